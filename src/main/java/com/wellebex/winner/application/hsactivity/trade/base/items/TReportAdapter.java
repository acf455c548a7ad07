/*
 * A list adapter for a two-sided report in which each row shows a call side, a middle key and a
 * put side, all from one TReportItem. getView fills a new or recycled row and stores each side's
 * code in the tag of that side's group view. It also attaches one shared click handler, which
 * reads the tag back and passes a non-empty code to the click listener. setItems keeps a reference
 * to the caller's list, and clearItems empties that same list.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.TReportItem;
import com.wellebex.winner.application.hsactivity.trade.items.TradeTReportView;

import java.util.List;

public class TReportAdapter extends BaseAdapter {

	protected Context context;
	protected List<TReportItem> items;
	public TradeTReportView.OnTReportItemClickListener clickListener;
	public TradeTReportView.OnTReportItemOnLongClickListener longClickListener;
	/**
	 * The handler depends on getView having set a tag on every group it is attached to. An empty
	 * tag means that side has no code, so the click is ignored.
	 */
	protected View.OnClickListener itemClickHandler = new View.OnClickListener() {
		public void onClick(View v) {
			if (clickListener != null) {
				String code = v.getTag().toString();
				if (!TextUtils.isEmpty(code)) {
					clickListener.onCodeClick(code);
				}
			}
		}
	};

	public TReportAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// When no list has been set, the adapter reports zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.trade_treport_list_item, null);
		}
		// The child views are looked up again on every call; the row's tag holds nothing, and only
		// the group views carry tags, which hold codes.
		View call_group = convertView.findViewById(R.id.trade_treport_list_item_c);
		View put_group = convertView.findViewById(R.id.trade_treport_list_item_p);
		TextView c_name = (TextView) convertView.findViewById(R.id.trade_treport_c_name);
		TextView c_code = (TextView) convertView.findViewById(R.id.trade_treport_c_code);
		TextView c_price = (TextView) convertView.findViewById(R.id.trade_treport_c_price);
		TextView r_price = (TextView) convertView.findViewById(R.id.trade_treport_price);
		TextView p_name = (TextView) convertView.findViewById(R.id.trade_treport_p_name);
		TextView p_code = (TextView) convertView.findViewById(R.id.trade_treport_p_code);
		TextView p_price = (TextView) convertView.findViewById(R.id.trade_treport_p_price);

		// getView reads items without a null check, so it relies on getCount having been non-zero,
		// which requires a list to be set.
		TReportItem item = items.get(position);
		// A null entry blanks every text and removes both click handlers. Without this, a recycled
		// row would keep the previous row's text and code.
		if (item == null) {
			c_name.setText("");
			c_code.setText("");
			c_price.setText("");
			r_price.setText("");
			p_name.setText("");
			p_code.setText("");
			p_price.setText("");
			call_group.setTag("");
			put_group.setTag("");
			call_group.setOnClickListener(null);
			put_group.setOnClickListener(null);
		} else {
			// The call code is both shown and stored as the group's tag, so the shared handler can
			// report it. With no call code, the tag becomes "", which the handler ignores.
			c_name.setText(item.getCallPrice());
			if (item.getCallCode() != null) {
				c_code.setText(item.getCallCode().getCode());
				c_price.setText(item.getCallName());
				call_group.setTag(item.getCallCode().getCode());
			} else {
				c_code.setText("");
				c_price.setText("");
				call_group.setTag("");
			}
			r_price.setText(item.getItemKey());
			p_name.setText(item.getPutPrice());
			if (item.getPutCode() != null) {
				p_code.setText(item.getPutCode().getCode());
				p_price.setText(item.getPutName());
				put_group.setTag(item.getPutCode().getCode());
			} else {
				p_code.setText("");
				p_price.setText("");
				put_group.setTag("");
			}
			// The handlers are attached again on every bind, because a recycled row may have had
			// them cleared by the null-entry branch.
			call_group.setOnClickListener(itemClickHandler);
			put_group.setOnClickListener(itemClickHandler);
		}
		return convertView;
	}

	/**
	 * No notifyDataSetChanged is sent here, so the list view keeps its old rows until the caller
	 * notifies it.
	 */
	public void setItems(List<TReportItem> items) {
		this.items = items;
	}

	/**
	 * Clears in place, which also empties the list object that was passed to setItems. When no
	 * list has been set, it does nothing and sends no notification.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
			this.notifyDataSetChanged();
		}
	}

	public void setClickListener(TradeTReportView.OnTReportItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(TradeTReportView.OnTReportItemOnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
}
