/*
 * Wraps an inner adapter with one header row that holds the my-apps grid. setHeaderItem installs
 * the group, and bindHeaderItem builds a fresh 4-column grid adapter for it and passes on the
 * stored listeners. addToMyApps and removeFromMyApps edit the group's list in place. resetData
 * compares that list with NineCaseHelper's and saves it when they differ, and dataChanged records
 * whether any of these steps changed something.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.ninecase.EditNineCaseActivity;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.holder.MenuEditRecyclerListHolder;
import com.wellebex.winner.application.hsactivity.ninecase.entity.EditItem;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.BaseHeaderFooterRecyclerAdapterWrapper;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.OnRecyclerItemClickListener;
import com.wellebex.winner.model.NineCaseModel;
import com.wellebex.winner.tools.NineCaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷入口编辑页：头部是“我的应用”(可拖动排序、删除)，下面是应用推荐列表。
 */
public class MenuRecyclerListHeaderWrapper extends BaseHeaderFooterRecyclerAdapterWrapper<EditItem, EditItem, MenuEditRecyclerListHolder, MenuEditRecyclerListHolder> {

    /** 头部“编辑/完成”的回调 */
    public interface OnHeadEditOnClickListener {
        void toggleEditMode();
    }

    /**
     * These listeners are given to each grid adapter at bind time, so setting one after a bind
     * takes effect only when the header is bound again.
     */
    private OnRecyclerItemClickListener<NineCaseModel> itemClickListener;
    private MenuHeaderRecyclerGridAdapter.OnDeleteClickListener deleteClickListener;
    private MenuRecyclerGridAdapter.OnAddClickListener addClickListener;
    private OnHeadEditOnClickListener headEditClickListener;
    /**
     * The current my-apps group; the same object is the single entry in headerItems.
     */
    private EditItem headerItem;
    /**
     * Once set to true, nothing in this class sets it back to false.
     */
    private boolean dataChanged;

    public MenuRecyclerListHeaderWrapper(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }

    public void setItemClickListener(OnRecyclerItemClickListener<NineCaseModel> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteClickListener(MenuHeaderRecyclerGridAdapter.OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setAddClickListener(MenuRecyclerGridAdapter.OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setHeadEditClickListener(OnHeadEditOnClickListener headEditClickListener) {
        this.headEditClickListener = headEditClickListener;
    }

    /** 换成新的“我的应用”组 */
    public void setHeaderItem(EditItem item) {
        headerItem = item;
        // Clearing before adding keeps exactly one header row.
        headerItems.clear();
        headerItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public MenuEditRecyclerListHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new MenuEditRecyclerListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_edit, parent, false));
    }

    @Override
    public MenuEditRecyclerListHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // Footer rows reuse the header layout, and bindFooterItem leaves them empty.
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void bindHeaderItem(MenuEditRecyclerListHolder holder, EditItem item) {
        holder.groupTitleText.setText(item.getGroupTitle());
        // editMode is a static flag read at bind time, so a change of mode appears only after the
        // header is bound again, for example through notifyDataSetChanged.
        holder.hintText.setText(EditNineCaseActivity.editMode ? "拖动调整顺序，点击减号移除" : "编辑");
        holder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set after binding.
                if (headEditClickListener != null) {
                    headEditClickListener.toggleEditMode();
                }
            }
        });
        // A new grid adapter and layout manager are made on every bind, so the grid follows the
        // current list and the current mode.
        MenuHeaderRecyclerGridAdapter gridAdapter = new MenuHeaderRecyclerGridAdapter(item.getMenuItemList(),
                holder.gridRecyclerView, EditNineCaseActivity.editMode);
        gridAdapter.setDeleteListener(deleteClickListener);
        gridAdapter.setClickListener(itemClickListener);
        holder.gridRecyclerView.setLayoutManager(new GridLayoutManager(holder.gridRecyclerView.getContext(), 4));
        holder.gridRecyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void bindFooterItem(MenuEditRecyclerListHolder holder, EditItem item) {
    }

    /** 把应用加入“我的应用”(已有则不加) */
    public void addToMyApps(List<NineCaseModel> moreApps, NineCaseModel item) {
        List<NineCaseModel> myApps = headerItem.getMenuItemList();
        // contains uses NineCaseModel.equals, so an equal item that is already present is skipped
        // and dataChanged is left as it is.
        if (!myApps.contains(item)) {
            myApps.add(item);
            dataChanged = true;
        }
    }

    public void removeFromMyApps(NineCaseModel item) {
        // List.remove returns false when nothing equal is present, so dataChanged turns true only
        // on a real removal.
        if (headerItem.getMenuItemList().remove(item)) {
            dataChanged = true;
        }
    }

    /** 离开编辑页时保存“我的应用”的内容与顺序(拖动排序也算改变) */
    public void resetData() {
        if (headerItem == null) {
            return;
        }
        // The copy gives NineCaseHelper a list separate from the one the grid edits.
        List<NineCaseModel> myApps = new ArrayList<NineCaseModel>(headerItem.getMenuItemList());
        // List.equals compares element by element in order, so a drag that only reorders, such as
        // [A,B] to [B,A], still counts as a change.
        if (!myApps.equals(NineCaseHelper.getInstance().getMyAppList())) {
            NineCaseHelper.getInstance().saveMyAppList(myApps);
            dataChanged = true;
        }
    }

    public boolean isDataChanged() {
        return dataChanged;
    }
}
