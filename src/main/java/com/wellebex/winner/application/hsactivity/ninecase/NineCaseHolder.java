/*
 * ViewHolder for a row of two item cells, each made of a container, a caption and an image. All
 * six views are looked up once by id when the holder is created, so binding code can reuse them
 * without searching again.
 */
package com.wellebex.winner.application.hsactivity.ninecase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class NineCaseHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemGrid1;
    public TextView descText1;
    public ImageView picView1;

    public LinearLayout itemGrid2;
    public TextView descText2;
    public ImageView picView2;

    public NineCaseHolder(View itemView) {
        super(itemView);

        // The inflated row needs every one of these ids; if an id is absent, findViewById returns
        // null and that field is left null.
        itemGrid1 = (LinearLayout) itemView.findViewById(R.id.item_grid1);
        descText1 = (TextView) itemView.findViewById(R.id.desc1);
        picView1 = (ImageView) itemView.findViewById(R.id.pic1);

        itemGrid2 = (LinearLayout) itemView.findViewById(R.id.item_grid2);
        descText2 = (TextView) itemView.findViewById(R.id.desc2);
        picView2 = (ImageView) itemView.findViewById(R.id.pic2);
    }
}
