/*
 * Adapter for a four-column grid. Each item with a title becomes a Button with its icon above the
 * text, tagged with the item's type and sharing one click listener. Items that are null or have no
 * title become blank TextViews of the same height and background. setItems pads the list in place
 * to a multiple of four, so the last grid row is always full. The background resource is applied
 * only when a cell view is first created.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.model.HsNinecaseItem;

import java.util.List;

public class HsNinecaseAdapter extends BaseAdapter {
    private Context context;
    private int cellHeight;
    private List<HsNinecaseItem> items;
    private View.OnClickListener clickListener;
    /**
     * Resource id for cell backgrounds; HsNinecaseView replaces it before attaching this adapter.
     */
    private int itemBackground = R.color._fafafa;

    public HsNinecaseAdapter(Context context) {
        this.context = context;
        this.cellHeight = this.context.getResources().getDimensionPixelSize(R.dimen.ninecase_case_height);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null instead of throwing.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	    // getView is only called when getCount is above 0, which means items is non-null here.
	    HsNinecaseItem item = this.items.get(position);
        Button btn = null;

        if (item == null || item.title == null) {
            // An existing TextView is reused as it is; a Button, or no view, is replaced with a
            // new blank cell.
            if (convertView == null || convertView instanceof Button) {
                TextView tv = new TextView(this.context);
                convertView = tv;
                tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.cellHeight));
                tv.setBackgroundResource(this.itemBackground);
                tv.setPadding(0, 20, 0, 20);
            }
        } else {
        	String title = item.title;
        	Drawable icon = item.iconResId == -1 ?
        			null : this.context.getResources().getDrawable(item.iconResId);
            Object tag = item.type;

            // Only a recycled Button is reused. The listener and background are set only when a
            // Button is created, so a listener passed in a later setItems reaches only new
            // Buttons.
            if (convertView == null || !(convertView instanceof Button)) {
                btn = new Button(this.context);
                convertView = btn;
                btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.cellHeight));
                btn.setBackgroundResource(this.itemBackground);
                btn.setPadding(0, 20, 0, 20);
                btn.setCompoundDrawablePadding(10);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                btn.setTextColor(this.context.getResources().getColor(R.color.btn_color_selector));
                btn.setOnClickListener(this.clickListener);
            } else {
                btn = (Button) convertView;
                convertView = btn;
            }

            btn.setText(title);
            ((Button)convertView).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

            btn.setTag(tag);
        }

        return convertView;
    }

    public void setItems(List<HsNinecaseItem> items, View.OnClickListener onClickListener) {
        this.items = items;
        // Filler count is 4 minus the remainder: 6 items gives remainder 2 and adds 2 blanks to
        // make 8, while 8 items adds none. The caller's list must be non-null and mutable, since
        // it is changed in place.
        int remainder = this.items.size()%4;
        if(remainder > 0) {
            remainder = 4 - remainder;
        }
        for (int i = 0; i < remainder; i++) {
            this.items.add(new HsNinecaseItem());
        }
        this.clickListener = onClickListener;
    }

    /**
     * Affects only cells created after this call.
     */
    public void setItemBackground(int resid){
        this.itemBackground = resid;
    }
}
