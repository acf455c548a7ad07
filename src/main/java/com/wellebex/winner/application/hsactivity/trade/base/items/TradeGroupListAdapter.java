/*
 * Extends the trade list so that a header row comes before each run of consecutive rows that share
 * the same groupField value. setQuery builds a flat list of MyGroup entries: an index of NO_GROUP
 * (-1) marks a header, and any other index points to a query row. getCount, getView and bindView
 * all work through that list, so list positions differ from query rows.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class TradeGroupListAdapter extends TradeListAdapter {

	protected List<MyGroup> groups;
	protected String groupField;
	private int titleColor;
	private float titleTextSize;

	public TradeGroupListAdapter(Context context, String groupField) {
		super(context);
		this.groupField = groupField;
		titleColor = context.getResources().getColor(R.color.black);
		titleTextSize = Tool.pxToSp(Tool.getDimension(R.dimen.font_smaller));
	}

	public void setQuery(TradeQuery query, List<Integer> columns) {
		super.setQuery(query, columns);
		if (query != null) {
			// For example, the values A, A, B give the entries (A,-1), (A,0), (A,1), (B,-1),
			// (B,2): five positions for three rows. Runs are found by adjacency only, so A, B, A
			// produces two A headers.
			groups = new ArrayList<MyGroup>();
			String tempGroup = null;
			for (int i = 0; i < query.getRowCount(); i++) {
				query.setIndex(i);
				String group = query.getInfoByParam(groupField);
				if (tempGroup == null) {
					groups.add(new MyGroup(group, -1));
					groups.add(new MyGroup(group, i));
					tempGroup = group;
					continue;
				}
				if (tempGroup.equals(group)) {
					groups.add(new MyGroup(tempGroup, i));
				} else {
					tempGroup = group;
					groups.add(new MyGroup(tempGroup, -1));
					groups.add(new MyGroup(tempGroup, i));
				}
			}
		}
	}

	/**
	 * Maps a list position to a query row, or to -1 for a header. It reads groups without a null
	 * check, so setQuery must first have been called with a non-null query.
	 */
	public int getQueryIndex(int position) {
		return groups.get(position).index;
	}

	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is never reused, since a recycled view
		// could be a header when a data row is needed, or the reverse.
		if (getQueryIndex(position) == NO_GROUP) {
			convertView = new TextView(context);
			convertView.setBackgroundResource(R.drawable.zixun_datebar);
		} else {
			convertView = View.inflate(context, R.layout.trade_sixinfo_list_item, null);
		}
		bindView(position, convertView);
		return convertView;
	}

	protected void bindView(int position, View rootView) {
		if (getQueryIndex(position) == NO_GROUP) {
			TextView tv = (TextView) rootView;
			tv.setTextSize(titleTextSize);
			tv.setTextColor(titleColor);
			// Header rows are disabled, unclickable and unfocusable so they do not act as
			// selectable items.
			tv.setEnabled(false);
			tv.setClickable(false);
			tv.setFocusable(false);
			tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tv.setPadding(5, 0, tv.getPaddingRight(), 0);
			tv.setText(groups.get(position).text);
		} else {
			super.bindView(position, rootView);
		}
	}

	static class MyGroup {
		String text;
		int index;

		public MyGroup(String text, int index) {
			this.text = text;
			this.index = index;
		}
	}
}
