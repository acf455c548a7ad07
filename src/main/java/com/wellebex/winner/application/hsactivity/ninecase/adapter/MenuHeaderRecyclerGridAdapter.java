/*
 * Backs the draggable grid of entries already chosen on the edit screen. Each cell shows the
 * model's menu name and cached icon. While EditNineCaseActivity's static edit flag is set, a
 * corner button with a remove icon also appears. Pressing it goes to OnDeleteClickListener, but is
 * refused with a toast when only one entry remains. The base-class hooks bindViewHolder and
 * createItemHolder cast and forward to bindItem and createHolder.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.ninecase.BaseRecyclerItem;
import com.wellebex.winner.application.hsactivity.ninecase.EditNineCaseActivity;
import com.wellebex.winner.application.hsactivity.ninecase.adapter.holder.MenuHeaderRecyclerGridHolder;
import com.wellebex.winner.application.hsactivity.ninecase.recyclerview.BaseDraggableRecyclerAdapter;
import com.wellebex.winner.model.NineCaseModel;
import com.wellebex.winner.tools.NineCaseHelper;

import java.util.List;

/**
 * 编辑我的应用模块界面中的头部应用列表
 */

public class MenuHeaderRecyclerGridAdapter extends BaseDraggableRecyclerAdapter {

    private boolean editMode;

    OnDeleteClickListener deleteListener;

    /**
     * The base class hands over a generic item; this adapter works only with NineCaseModel items
     * and MenuHeaderRecyclerGridHolder holders, and any other type makes the cast throw.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, BaseRecyclerItem item) {
        bindItem((MenuHeaderRecyclerGridHolder) holder, (NineCaseModel) item);
    }

    // 外部回调
    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Passes the list and its RecyclerView to the draggable base, then sets drag mode 1.
     */
    public MenuHeaderRecyclerGridAdapter(List<NineCaseModel> items, RecyclerView recyclerView, boolean editMode) {
        super(items, recyclerView);
        this.editMode = editMode;
        setDragMode(1);
    }

    public MenuHeaderRecyclerGridHolder createHolder(ViewGroup parent, int viewType) {
        return new MenuHeaderRecyclerGridHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_grid_func, parent, false));
    }

    public void bindItem(final MenuHeaderRecyclerGridHolder holder, final NineCaseModel model) {
        // Visibility and background are set in both branches because holders are reused; a
        // recycled cell would otherwise keep the other mode's look.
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
                if (deleteListener != null) {
                    // Keeps at least one entry: with one left, the delete is refused and only a
                    // toast is shown.
                    if (getItemCount() == 1) {
                        Toast.makeText(WinnerApplication.getAppContext(), "请至少订阅一个业务功能入口！", Toast.LENGTH_SHORT).show();
                    } else {
                        // getAdapterPosition is read at press time, so the position reflects drags
                        // or removals made since the cell was bound.
                        deleteListener.onDeleteClick(v, model, holder.getAdapterPosition());
                    }
                }
            }
        });
        holder.itemGrid2.setText(model.getMenuName());
        Bitmap bitmap = NineCaseHelper.getInstance().getIconBitmap(model.getIcon());
        // A null bitmap clears the image, so a reused holder does not show the previous entry's
        // icon.
        if (bitmap != null) {
            holder.descText1.setImageBitmap(bitmap);
        } else {
            holder.descText1.setImageBitmap(null);
        }
        holder.itemGrid1.setImageResource(R.drawable.ninecase_edit_reduce);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    // 删除回调
    public interface OnDeleteClickListener {

        public void onDeleteClick(View view, NineCaseModel model, int position);
    }

}
