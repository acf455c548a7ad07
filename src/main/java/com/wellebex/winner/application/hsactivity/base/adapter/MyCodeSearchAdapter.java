/*
 * Shows stocks, name and code, in a filterable list, taking its rows from its own stocks list
 * rather than the strings handed to the ArrayAdapter superclass. The superclass receives only the
 * layout and those strings; count, items, lookups and views all read stocks. Its filter does not
 * narrow anything and passes the whole list through.
 */
package com.wellebex.winner.application.hsactivity.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class MyCodeSearchAdapter extends ArrayAdapter {
	/**
	 * Created on the first getFilter call and reused after that.
	 */
	private ArrayFilter filter;

	/**
	 * Holds the caller's list by reference, so clear() empties that same list.
	 */
	private ArrayList<Stock> stocks;
	private LayoutInflater inflater;

	/**
	 * 获得股票对象
	 */
	public Stock getStock(int position) {
		if(stocks !=null){
			return stocks.get(position);
		}else{
			return null;
		}
	}

	/**
	 * @param list
	 *            股票集合
	 */
	public MyCodeSearchAdapter(Context context, ArrayList<Stock> list, ArrayList<String> strings) {
		super(context, R.layout.trade_code_tip_item1, strings);
		this.inflater = LayoutInflater.from(context);
		this.stocks = list;
	}

	@Override
	public int getCount() {
		// Both branches give the list size; an empty list gives 0.
		return stocks.size() == 0 ? 0 : stocks.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ArrayFilter();
		}
		return filter;
	}

	/**
	 * 通过代码获得股票对象
	 */
	public Stock findStockByCode(String code) {
		// Returns the first stock whose code matches ignoring case; a blank code returns null.
		if (Tool.isBlank(code) || stocks == null)
			return null;
		for (int i = 0; i < stocks.size(); i++) {
			if (code.equalsIgnoreCase(stocks.get(i).getCode()))
				return stocks.get(i);
		}
		return null;
	}

	@Override
	public void clear() {
		// Only stocks is emptied; the strings given to the superclass stay, and no refresh is
		// issued.
		this.stocks.clear();
	}

	/**
	 * 通过位置获取代码
	 */
	public String getCodeAt(int position) {
		return stocks.get(position).getCode();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 股票列表的过滤器
	 */
	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// The prefix is not used. The whole list passes when it holds at least one
			// stock, so only an empty list yields an empty result.
			if (MyCodeSearchAdapter.this.stocks.size() > 0) {
				results.values = MyCodeSearchAdapter.this.stocks;
				results.count = MyCodeSearchAdapter.this.stocks.size();
			} else {
				results.values = null;
				results.count = 0;
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// With no stock, no refresh is triggered.
			if (results.count > 0) {
				MyCodeSearchAdapter.this.notifyDataSetChanged();
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// The item is the code string, not the Stock; use getStock for the object.
		return getCodeAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;

		// A new row is inflated once and its views cached in a ViewHolder stored as the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {
			view = inflater.inflate(R.layout.trade_code_tip_item1, null);

			holder = new ViewHolder();

			holder.nameView = (TextView) view.findViewById(R.id.codename);
			holder.codeView = (TextView) view.findViewById(R.id.codenumber);
			holder.rowLayout = (RelativeLayout) view.findViewById(R.id.item);
			holder.lineLayout = (LinearLayout) view.findViewById(R.id.linear);

			view.setTag(holder);
		} else {
			view = convertView;

			holder = (ViewHolder) view.getTag();
		}

		// A null entry leaves the texts as they were, which on a recycled row are the previous
		// row's.
		if (this.stocks.get(position) != null) {
			holder.nameView.setText(this.stocks.get(position).getStockName());
			holder.codeView.setText(this.stocks.get(position).getCode());
		}

		// 设置背景色
		holder.rowLayout.setBackgroundColor(ColorUtils.getListBackground());
		// 设置分隔线颜色
		holder.lineLayout.setBackgroundColor(ColorUtils.getDividerColor());
		// Colours are read from ColorUtils on every bind rather than only when the row is created.
		holder.nameView.setTextColor(ColorUtils.getListTextColor());
		holder.codeView.setTextColor(ColorUtils.getListTextColor());

		return view;
	}

	private static class ViewHolder {
		TextView nameView;
		TextView codeView;
		RelativeLayout rowLayout;
		LinearLayout lineLayout;
	}

}
