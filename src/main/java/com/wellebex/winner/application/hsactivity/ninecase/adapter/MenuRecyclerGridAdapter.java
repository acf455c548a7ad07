/*
 * Backs the grid of entries that can still be added on the edit screen, using the same cell layout
 * and holder as the chosen-entries grid. bindItem shows the menu name and icon. While
 * EditNineCaseActivity's static edit flag is set, it also shows an add button whose press goes to
 * OnAddClickListener; with no listener set, the press does nothing. The base-class hooks cast and
 * forward to bindItem and createHolder.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.application.hsactivity.ninecase.EditNineCaseActivity;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.holder.MenuHeaderRecyclerGridHolder;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.BaseSimpleRecyclerAdapter;
import com.wellebex.winner.model.NineCaseModel;
import com.wellebex.winner.tools.NineCaseHelper;

import java.util.List;

/**
 * 编辑我的应用模块界面中的更多应用列表
 */

public class MenuRecyclerGridAdapter extends BaseSimpleRecyclerAdapter {

    private boolean editMode;

    OnAddClickListener addListener;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, BaseRecyclerItem item) {
        // Items must be NineCaseModel and holders MenuHeaderRecyclerGridHolder, or the casts throw
        // ClassCastException.
        bindItem((MenuHeaderRecyclerGridHolder) holder, (NineCaseModel) item);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // 外部回调
    public void setAddListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }

    public MenuRecyclerGridAdapter(List items) {
        super(items);
    }

    public MenuHeaderRecyclerGridHolder createHolder(ViewGroup parent, int viewType) {
        return new MenuHeaderRecyclerGridHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_grid_func, parent, false));
    }

    public void bindItem(final MenuHeaderRecyclerGridHolder holder, final NineCaseModel model) {
        // Both branches set visibility and background, so a reused holder never keeps the other
        // mode's state.
        if (EditNineCaseActivity.editMode) {
            holder.itemGrid1.setVisibility(View.VISIBLE);
            holder.picView1.setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color._f7f6f6));
        } else {
            holder.itemGrid1.setVisibility(View.GONE);
            holder.picView1.setBackgroundColor(WinnerApplication.getAppContext().getResources().getColor(R.color.white_list_bg));
        }

        holder.itemGrid1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addListener != null) {
                    // The position is read when the button is pressed, so it reflects changes to
                    // the list made since this cell was bound.
                    addListener.onAddClick(v, model, holder.getAdapterPosition());
                }
            }
        });
        holder.itemGrid2.setText(model.getMenuName());
        Bitmap bitmap = NineCaseHelper.getInstance().getIconBitmap(model.getIcon());
        // Clearing the image when no bitmap is cached stops a reused cell from showing the old
        // icon.
        if (bitmap != null) {
            holder.descText1.setImageBitmap(bitmap);
        } else {
            holder.descText1.setImageBitmap(null);
        }
        // Unlike the chosen-entries grid, no item count is checked before an add is reported.
        holder.itemGrid1.setImageResource(R.drawable.ninecase_edit_add);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnAddClickListener {

        public void onAddClick(View view, NineCaseModel model, int position);
    }
}
