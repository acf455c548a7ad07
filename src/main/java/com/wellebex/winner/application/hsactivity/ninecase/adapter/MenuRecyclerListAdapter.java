/*
 * Backs the list of groups on the edit screen; each row holds its own four-column
 * MenuRecyclerGridAdapter built from the group's menu entries. For rows titled "我的应用" and "更多应用",
 * the grid adapters are kept in fields. The add, remove and refresh methods change those adapters'
 * item lists directly and then redraw them. The click and add listeners are handed to the grid
 * adapters only while rows bind, so they must be set before the rows are shown.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.application.hsactivity.ninecase.EditNineCaseActivity;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.holder.MenuEditRecyclerListHolder;
import com.wellebex.winner.application.hsactivity.ninecase.entity.EditItem;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.BaseSimpleRecyclerAdapter;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.OnRecyclerItemClickListener;
import com.wellebex.winner.model.NineCaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑我的应用模块中的列表项
 */
public class MenuRecyclerListAdapter extends BaseSimpleRecyclerAdapter {

    /**
     * Passed on to the grids of both kept groups at bind time; other groups get no click listener.
     */
    private OnRecyclerItemClickListener<NineCaseModel> itemClickListener;

    private MenuRecyclerGridAdapter.OnAddClickListener addClickListener;

    /**
     * Hold the grid adapters from the latest bind of the matching rows; they stay null until that
     * row has been bound.
     */
    private MenuRecyclerGridAdapter myAppsAdapter;
    private MenuRecyclerGridAdapter moreAppsAdapter;


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, BaseRecyclerItem item) {
        bindItem((MenuEditRecyclerListHolder) holder, (EditItem) item);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItemClickListener(OnRecyclerItemClickListener<NineCaseModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAddClickListener(MenuRecyclerGridAdapter.OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public MenuRecyclerListAdapter(List items) {
        super(items);
    }

    public MenuEditRecyclerListHolder createHolder(ViewGroup parent, int viewType) {
        return new MenuEditRecyclerListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_edit, parent, false));
    }

    /**
     * hintText is set only in edit mode; otherwise it is left as it is.
     */
    public void bindItem(final MenuEditRecyclerListHolder holder, EditItem item) {
        holder.groupTitleText.setText(item.getGroupTitle());
        if (EditNineCaseActivity.editMode) {
            holder.hintText.setText("点击加号添加应用");
        }

        // A new grid adapter is made on every bind, and the kept field for the group is replaced
        // by the newest one.
        final MenuRecyclerGridAdapter gridAdapter = new MenuRecyclerGridAdapter(item.getMenuItemList());
        holder.gridRecyclerView.setLayoutManager(new GridLayoutManager(holder.gridRecyclerView.getContext(), 4));
        holder.gridRecyclerView.setAdapter(gridAdapter);

        // Groups are told apart by their exact title text; only the "更多应用" grid receives the add
        // listener.
        if ("我的应用".equals(item.getGroupTitle())) {
            myAppsAdapter = gridAdapter;
            gridAdapter.setClickListener(itemClickListener);
        } else if ("更多应用".equals(item.getGroupTitle())) {
            moreAppsAdapter = gridAdapter;
            moreAppsAdapter.setClickListener(itemClickListener);
            moreAppsAdapter.setAddListener(addClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void refreshMyApps(String groupTitle, NineCaseModel item) {
        // Redraws the whole grid, and does nothing until the my-apps row has been bound.
        if (myAppsAdapter != null) {
            myAppsAdapter.notifyDataSetChanged();
        }
    }

    public void refreshMoreApps(String groupTitle, NineCaseModel item) {
        if (moreAppsAdapter != null) {
            moreAppsAdapter.notifyDataSetChanged();
        }
    }

    public void addToMyApps(String groupTitle, NineCaseModel item) {
        // Skips items the list already holds, compared by equals. Otherwise it inserts at
        // item.getIndex(), which must lie between 0 and the list size, or List.add throws
        // IndexOutOfBoundsException.
        if (myAppsAdapter != null && !myAppsAdapter.getItems().contains(item)) {
            myAppsAdapter.getItems().add(item.getIndex(), item);
            myAppsAdapter.notifyDataSetChanged();
        }
    }

    public void addToMoreApps(String groupTitle, NineCaseModel item) {
        if (moreAppsAdapter != null && !moreAppsAdapter.getItems().contains(item)) {
            // Appends at the end, skipping items already present.
            moreAppsAdapter.getItems().add(item);
            moreAppsAdapter.notifyDataSetChanged();
        }
    }

    public void removeFromMyApps(String groupTitle, NineCaseModel item) {
        if (myAppsAdapter != null) {
            // Removing an absent item leaves the list unchanged; the grid is redrawn either way.
            myAppsAdapter.getItems().remove(item);
            myAppsAdapter.notifyDataSetChanged();
        }
    }

    public void removeFromMoreApps(String groupTitle, NineCaseModel item) {
        if (moreAppsAdapter != null) {
            moreAppsAdapter.getItems().remove(item);
            moreAppsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the more-apps grid's getItems() result itself, or a new empty list if that row has
     * not been bound yet.
     */
    public List<NineCaseModel> getMoreAppsItems() {
        List<NineCaseModel> models = new ArrayList<>();
        if (moreAppsAdapter != null) {
            models = moreAppsAdapter.getItems();
        }
        return models;
    }

}
