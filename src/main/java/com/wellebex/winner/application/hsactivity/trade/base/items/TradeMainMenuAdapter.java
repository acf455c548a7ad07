/*
 * Lists the trade main-menu entries and shows each TradeSysConfigItem's caption in a recycled row;
 * a null entry shows an empty title.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;

import java.util.ArrayList;

public class TradeMainMenuAdapter extends BaseAdapter {

	/**
	 * Created once and only changed in place by setItems, so the adapter keeps its own copy of the
	 * entries rather than the caller's list.
	 */
	private ArrayList<TradeSysConfig.TradeSysConfigItem> items = new ArrayList<TradeSysConfig.TradeSysConfigItem>();
	private Context context;

	public TradeMainMenuAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.winner_trade_main_menu_item, null);
		}
		TextView titleTextView = (TextView) convertView.findViewById(R.id.text);
		TradeSysConfig.TradeSysConfigItem item = items.get(index);
		titleTextView.setText(item != null ? item.getCaption() : "");
		return convertView;
	}

	/**
	 * 交易主菜单功能
	 * 
	 * @param list
	 */
	public void setItems(ArrayList<TradeSysConfig.TradeSysConfigItem> list) {
		// Copies the entries, so later changes to the passed list do not show here. The list must
		// be non-null, and no notifyDataSetChanged is sent, so the caller must refresh the view.
		items.clear();
		items.addAll(list);
	}
}
