/*
 * The base adapter for trade lists. It shows each row of a TradeQuery as up to six text cells,
 * laid out in three lines of two, and a column list decides which query columns fill them.
 * Subclasses remap positions through getQueryIndex and can override bindView or getTextColor. The
 * text color depends on colorType: profit lists are colored by the sign of the profit value,
 * entrust lists by buy or sell direction, and everything else is black.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {

	public static final int TYPE_ENTRUST = 0;
	public static final int TYPE_PROFIT = 1;
	/**
	 * The value subclasses return from getQueryIndex for rows that are not backed by a query row.
	 */
	public static final int NO_GROUP = -1;

	/**
	 * The query acts as a shared cursor. getItem and bindView move its current row with setIndex,
	 * so any later reader sees the last position asked for.
	 */
	protected TradeQuery query;
	protected List<Integer> columns;
	/**
	 * -1 matches neither TYPE_ENTRUST nor TYPE_PROFIT, so text stays black until setColorType is
	 * called.
	 */
	private int colorType = -1;
	protected Context context;

	public TradeListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return query == null ? 0 : query.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		if (query == null) {
			return null;
		}
		// The query object itself is returned, positioned on the row, so a later getItem or bind
		// call moves what the caller holds.
		query.setIndex(getQueryIndex(position));
		return query;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.trade_sixinfo_list_item, null);
		}
		bindView(position, convertView);
		return convertView;
	}

	protected void bindView(int position, View rootView) {
		LinearLayout[] linearGroup = { (LinearLayout) rootView.findViewById(R.id.sixinfo_firstlinear),
				(LinearLayout) rootView.findViewById(R.id.sixinfo_secondlinear),
				(LinearLayout) rootView.findViewById(R.id.sixinfo_thirdlinear) };
		TextView[] tvGroup = { (TextView) rootView.findViewById(R.id.tv0), (TextView) rootView.findViewById(R.id.tv1),
				(TextView) rootView.findViewById(R.id.tv2), (TextView) rootView.findViewById(R.id.tv3),
				(TextView) rootView.findViewById(R.id.tv4), (TextView) rootView.findViewById(R.id.tv5) };

		// The number of lines is half the column count, rounded up: 5 columns need 3 lines and 2
		// columns need 1. Lines past that count, or every line when there is no query, are hidden.
		// columns must be non-null here.
		int count = (columns.size() + 1) / 2;
		for (int i = 0; i < 3; i++) {
			if (i < count && query != null) {
				linearGroup[i].setVisibility(View.VISIBLE);
			} else {
				linearGroup[i].setVisibility(View.GONE);
			}
		}
		if (query != null) {
			query.setIndex(getQueryIndex(position));
			// At most six cells are filled and any extra columns are ignored. Every cell in the
			// row gets the same color.
			for (int i = 0; i < 6 && i < columns.size(); i++) {
				tvGroup[i].setText(query.getValue(columns.get(i)));
				tvGroup[i].setTextColor(getTextColor(query, colorType));
			}
		}
	}

	public void setQuery(TradeQuery query, List<Integer> columns) {
		this.query = query;
		// Without a column list, the first six column indexes are used, but only when the query
		// reports column names; otherwise columns keeps its earlier value. The query must be
		// non-null on this path.
		if (columns == null) {
			if (this.query.getColumnNames() != null) {
				this.columns = new ArrayList<Integer>(6);
				this.columns.add(0);
				this.columns.add(1);
				this.columns.add(2);
				this.columns.add(3);
				this.columns.add(4);
				this.columns.add(5);
			}
		} else {
			this.columns = columns;
		}
	}

	/**
	 * In the base class, list positions map one to one onto query rows.
	 */
	public int getQueryIndex(int position) {
		return position;
	}

	/**
	 * 
	 * @param type
	 *            TYPE_ENTRUST 委托列表 TYPE_PROFIT 持仓盈亏列表
	 */
	public void setColorType(int type) {
		this.colorType = type;
	}

	public int getTextColor(TradeQuery tradeQuery, int type) {
		if (type == TYPE_PROFIT) {
			// Profit uses income_balance, or hold_profit when that is empty. "12.5" gives -583913,
			// while "0" or a negative value gives -14700251. If the text cannot be parsed, a
			// leading "-" decides the color.
			String field = "";
			field = tradeQuery.getInfoByParam("income_balance");
			if (field.length() == 0)
				field = tradeQuery.getInfoByParam("hold_profit");

			if (field.length() != 0) {
				double v = 0;
				try {
					v = Double.parseDouble(field);
					return (v > 0) ? -583913 : -14700251;
				} catch (NumberFormatException e) {
					return field.startsWith("-") ? -14700251 : -583913;
				}
			}
		} else if (type == TYPE_ENTRUST) {
			String bs = tradeQuery.getInfoByParam("entrust_bs");
			// Entrust uses entrust_bs, or bs_name when entrust_bs is blank, and accepts either the
			// codes 1/2 or the labels. entrust_bs_name is read only when both are empty. A
			// non-empty value that matches nothing gives black.
			if (Tool.isBlank(bs)) {
				bs = tradeQuery.getInfoByParam("bs_name");
			}
			if (!Tool.isEmpty((CharSequence) bs)) {
				if ("1".equals(bs) || "买入".equals(bs) || "买".equals(bs)) {
					return -583913;
				} else if (("2".equals(bs)) || "卖出".equals(bs) || "卖".equals(bs)) {
					return -14700251;
				}
			} else {
				String bsName = tradeQuery.getInfoByParam("entrust_bs_name");
				if(!Tool.isEmpty((CharSequence) bsName)){
					if ("买入".equals(bsName)) {
						return -583913;
					} else if ("卖出".equals(bsName)) {
						return -14700251;
					}
				}
			}
		}
		return Color.BLACK;
	}
}
