/*
 * Shows a single info title line inflated from a layout, with a setter that recolors its text from
 * a color value rather than a resource id.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;

/**
 * 资讯标题 <br/>
 */
public class InfoTitleView extends BaseListItemView {

	protected TextView titleText;

	public InfoTitleView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.info_list_item, this, true);
		titleText = (TextView) findViewById(R.id.info_text);
	}

	public void setTextColor(int color) {
		titleText.setTextColor(color);
	}

}
