/*
 * Renders a list of YACaiFuQuanEntity rows for a ListView. getView inflates the row layout only
 * when no recycled view is given, caches its children in a ViewHoder stored as the view's tag,
 * then binds the entity at that position. Binding colours the status label by fund status, picks a
 * risk icon, labels the date by status and shows the minimum amount in units of 10000. An optional
 * click listener is attached to each row's layout, with the row position as its tag.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

import java.util.List;

/**
 * 财富券列表的adapter
 */
public class YACfqZgAdapter extends BaseAdapter {

	private Context context;
	private List<YACaiFuQuanEntity> items;
	/**
	 * Optional; with the two-argument constructor it stays null and rows get no click handler.
	 */
	private View.OnClickListener itemClickListener;

	public YACfqZgAdapter(Context context, List<YACaiFuQuanEntity> items) {
		this.context = context;
		this.items = items;
	}

	public YACfqZgAdapter(Context context, List<YACaiFuQuanEntity> items,
			View.OnClickListener itemClickListener) {
		this.context = context;
		this.items = items;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return 0;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHoder;
		// A null convertView means a new row: inflate and cache the children. Otherwise the cached
		// holder is read back from the tag, so each findViewById runs once per row view.
		if (convertView == null) {
			viewHoder = new ViewHoder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ya_cfq_home_listview_item_layout, null);
			viewHoder.bottomLine = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_bottomview);
			viewHoder.topLine = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_topview);
			viewHoder.nameText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_1);
			viewHoder.typeText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_2);
			viewHoder.levelIcon = (ImageView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_3);
			viewHoder.infoText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_4);
			viewHoder.dateText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_5);
			viewHoder.durationText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_6);
			viewHoder.riskText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_7);
			viewHoder.returnText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_8);
			viewHoder.amountText = (TextView) convertView
					.findViewById(R.id.ya_cfq_home_listview_item_9);
			viewHoder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.ya_cfq_home_listview_itemlayout);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ViewHoder) convertView.getTag();
		}
		// The bottom line shows only on the last row, and the top line is hidden only on the
		// first. Example with three items: row 0 shows neither, row 1 shows the top line, row 2
		// shows both.
		if (items.size() - 1 == position) {
			viewHoder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHoder.bottomLine.setVisibility(View.GONE);
		}
		if (position == 0) {
			viewHoder.topLine.setVisibility(View.GONE);
		} else {
			viewHoder.topLine.setVisibility(View.VISIBLE);
		}
		viewHoder.nameText.setText(items.get(position).getFundName());
		viewHoder.typeText.setText(items.get(position).getFundStatusName());
		// An empty status skips the colour switch, leaving the label's background as it was.
		if (!Tool.isEmpty(items.get(position).getFundStatus())) {
			// The status text is parsed as an integer. 1 and 2 share a colour, 4 is grey, and 5 or
			// any unlisted value gets the _454545 default.
			switch (Integer.valueOf(items.get(position).getFundStatus())) {
			case 0:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color.ya_lc_2_0));
				break;

			case 1:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color.ya_lc_2_1));
				break;
			case 2:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color.ya_lc_2_1));
				break;
			case 3:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color.ya_lc_2_2));
				break;
			case 4:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color._797979));
				break;
			case 6:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color.ya_lc_2_6));
				break;
			default:
				viewHoder.typeText.setBackgroundColor(context.getResources()
						.getColor(R.color._454545));
				break;
			}
		}
		// Risk levels 1 to 5 each pick their own icon; any other value leaves the icon unchanged.
		switch (Integer.valueOf(items.get(position).getRiskLevel())) {// 风险等级
		case 1:
			viewHoder.levelIcon.setImageResource(R.drawable.cfq_level_1);
			break;
		case 2:
			viewHoder.levelIcon.setImageResource(R.drawable.cfq_level_2);
			break;
		case 3:
			viewHoder.levelIcon.setImageResource(R.drawable.cfq_level_3);
			break;
		case 4:
			viewHoder.levelIcon.setImageResource(R.drawable.cfq_level_4);
			break;
		case 5:
			viewHoder.levelIcon.setImageResource(R.drawable.cfq_level_5);
			break;
		}
		// The tag carries the row position, so the shared listener can call getTag on the clicked
		// view to find the row.
		if (itemClickListener != null) {
			viewHoder.itemLayout.setTag(position);
			viewHoder.itemLayout.setOnClickListener(itemClickListener);
		}
		viewHoder.infoText.setText(items.get(position).getInvestorName());

		// Statuses other than "0" and "1" get the label 起始, and "0" or "1" get 截止. Both read
		// getIssueEndDate and show "--" when it is null.
		if ((!"0".equals(items.get(position).getFundStatus()))
				&& (!"1".equals(items.get(position).getFundStatus()))) {
			String startDate = items.get(position).getIssueEndDate() != null ? items.get(
					position).getIssueEndDate() : "--";
			viewHoder.dateText.setText("起始：" + startDate);
		} else {
			String endDate = items.get(position).getIssueEndDate() != null ? items.get(
					position).getIssueEndDate() : "--";
			viewHoder.dateText.setText("截止：" + endDate);
		}

		// The duration number and its unit name are joined directly after the label, with no
		// separator.
		viewHoder.durationText.setText("存续期:"
				+ items.get(position).getTimeLimit()
				+ items.get(position).getTimeLimitUnitName());
		// riskText shows the last net value date and returnText the last net value.
		viewHoder.riskText.setText(items.get(position).getLastNetValueDate());
		viewHoder.returnText.setText(items.get(position).getLastNetValue());
		// Integer division drops the remainder: 50000 gives 5, shown as "5万元", and 15000 gives 1.
		int amount = Integer.valueOf(items.get(position).getMinSubscribeAmount()) / 10000;
		String content = amount + "万元";
		viewHoder.amountText.setText(content);
		return convertView;
	}

	/**
	 * One per row view, kept in the view's tag so recycled rows skip the lookups.
	 */
	class ViewHoder {
		TextView topLine;
		TextView bottomLine;
		TextView nameText;
		TextView typeText;
		ImageView levelIcon;// 风险等级
		TextView infoText;
		TextView dateText;
		TextView durationText;
		TextView riskText;
		TextView returnText;
		TextView amountText;// 金额，以万元显示
		LinearLayout itemLayout;

	}

}
