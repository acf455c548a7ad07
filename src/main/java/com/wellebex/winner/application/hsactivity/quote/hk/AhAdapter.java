/*
 * Backs the A/H list with a list of AhItem. Each row is drawn by an AhItemView, reused when the
 * ListView passes one back and then given that position's item.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AhAdapter extends BaseAdapter {

	private List<AhItem> items = new ArrayList<AhItem>();
	private Context context;

	public AhAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The given list reference is stored, not copied, and the list view is notified so it redraws.
	 */
	public void setItems(List<AhItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItem(AhItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return  items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal the index in items. Click handlers use the id to fetch the row's AhItem
		// through getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AhItemView itemView;
		if (convertView != null) {
			itemView = (AhItemView) convertView;
		} else {
			itemView = new AhItemView(this.context);
		}
		itemView.setModel(items.get(position));
		return itemView;
	}

}
