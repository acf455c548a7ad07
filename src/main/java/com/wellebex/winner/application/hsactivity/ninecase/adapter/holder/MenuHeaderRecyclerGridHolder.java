/*
 * Holds the views of one app cell on the shortcut editing screen: its frame, icon, name and corner
 * add/remove button. Each is looked up once by id when the holder is built, so binding can set
 * them directly.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * 快捷入口编辑页的一格应用：底框、图标、名称与角上的增/删按钮。
 */
public class MenuHeaderRecyclerGridHolder extends RecyclerView.ViewHolder {

    /** 角上的增/删按钮 */
    public ImageView itemGrid1;
    /** 底框 */
    public View picView1;
    /** 名称 */
    public TextView itemGrid2;
    /** 图标 */
    public ImageView descText1;

    /**
     * Each field is bound to the view with the matching id in the cell layout, for example
     * itemGrid1 to R.id.item_grid1. So go by the field comments, not by the field names, to know
     * which view is which.
     */
    public MenuHeaderRecyclerGridHolder(View itemView) {
        super(itemView);
        itemGrid1 = (ImageView) itemView.findViewById(R.id.item_grid1);
        picView1 = itemView.findViewById(R.id.pic1);
        itemGrid2 = (TextView) itemView.findViewById(R.id.item_grid2);
        descText1 = (ImageView) itemView.findViewById(R.id.desc1);
    }
}
