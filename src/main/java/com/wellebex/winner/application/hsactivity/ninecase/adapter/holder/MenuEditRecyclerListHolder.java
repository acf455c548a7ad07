/*
 * Holds the views of one group row on the shortcut editing screen: its title, a hint line and a
 * nested grid of that group's apps. They are looked up once from the row layout when the holder is
 * built, so binding code reuses them without searching again.
 */
package com.wellebex.winner.application.hsactivity.ninecase.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * 快捷入口编辑页的一组：组标题、提示与该组应用的表格。
 */
public class MenuEditRecyclerListHolder extends RecyclerView.ViewHolder {

    public TextView groupTitleText;
    public TextView hintText;
    public RecyclerView gridRecyclerView;

    public MenuEditRecyclerListHolder(View itemView) {
        super(itemView);
        groupTitleText = (TextView) itemView.findViewById(R.id.title);
        hintText = (TextView) itemView.findViewById(R.id.tips_text);
        // The nested list is only found here; this holder sets no adapter or layout manager on it.
        gridRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }
}
