/*
 * Shows one entry of a list of InfoServiceData as a two-level expandable list. The groups are the
 * child services of groups.get(groupIndex). The children of group N come from the InfoIndexQuery
 * stored under key N in queryMap; its row index is moved to the child position before the title
 * and summary are read. Group rows change icon, button image and background with their expanded
 * state, and their "more" button forwards to another screen carrying that group's service details.
 * Lookups swallow exceptions and fall back to null or zero, so missing data shows as empty rows or
 * empty groups.
 */
package com.wellebex.winner.application.hsactivity.info.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.info.InfoIndexQuery;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 二级展开列表
 */
public class InfoExpandListAdapter extends BaseExpandableListAdapter {
	Context context;
	ArrayList<InfoServiceData> groups;
	int groupIndex;
	/**
	 * Keyed by group position. All children of a group share one query object, so its row index is
	 * whatever child was requested last.
	 */
	private HashMap<Integer, InfoIndexQuery> queryMap;
	private LayoutInflater inflater;

	public InfoExpandListAdapter(ArrayList<InfoServiceData> groups,HashMap<Integer, InfoIndexQuery> map, Context context, int groupIndex) {
		this.groups = groups;
		this.groupIndex = groupIndex;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.queryMap = map;
	}

	/**
	 * For a group with no map entry, get returns null and setRowIndex throws; the catch turns that
	 * into a null result.
	 */
	public InfoIndexQuery getQuery(int groupPosition, int childPosition) {
		InfoIndexQuery query;
		try {
			query = queryMap.get(groupPosition);
			query.setRowIndex(childPosition);
		} catch (Exception e) {
			query = null;
		}
		return query;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getQuery(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports id 0, and hasStableIds returns false.
		return 0;
	}

	private static class ChildView{
		private TextView titleView;
		private TextView bodyView;
	}
	
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		ChildView holder;
		// The holder is built only when a row is inflated and is kept as the view's tag, so
		// recycled rows skip the findViewById lookups.
		if(view == null){
			view = inflater.inflate(R.layout.info_expand_child_view, null);
			holder = new ChildView();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.bodyView = (TextView) view.findViewById(R.id.body);
			view.setTag(holder);
		}else{
			holder = (ChildView) view.getTag();
		}
		// Each getQuery call resets the row index to childPosition, so the title and summary below
		// both read the same row.
		if (getQuery(groupPosition, childPosition) != null && holder != null) {
			holder.titleView.setText(getQuery(groupPosition, childPosition)
					.getTitle());
			holder.bodyView.setText(getQuery(groupPosition,
					childPosition).getSummary());
		}
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		int result = 0;
		try {
			// A group without a query entry gets 0 children, because the null dereference is
			// caught.
			result = queryMap.get(groupPosition).getRowCount();
		} catch (Exception e) {
		}
		return result;
	}

	public InfoServiceData getGroupData(int position) {
		InfoServiceData data = null;
		try {
			// The position indexes the child services of the selected outer entry, not groups
			// itself. An index out of range yields null.
			data = groups.get(groupIndex).getChildService().get(position);
		} catch (Exception e) {
		}
		return data;
	}

	public Object getGroup(int groupPosition) {
		return getGroupData(groupPosition);
	}

	public int getGroupCount() {
		int count = 0;
		try {
			count = groups.get(groupIndex).getChildService().size();
		} catch (Exception e) {
		}
		return count;
	}

	public long getGroupId(int groupPosition) {
		return 0;
	}

	/**
	 * viewHolder 
	 *
	 */
	private static class GroupView{
		private TextView nameView;
		private ImageButton moreButton;
		private ImageView iconView;
	}
	
	public View getGroupView(final int position, boolean isExpanded, View converView,
			ViewGroup parent) {
		GroupView holder;
		View view = converView;
		if(view == null){
			view = inflater.inflate(R.layout.info_expand_group_view, null);
			holder = new GroupView();
			holder.nameView = (TextView) view.findViewById(R.id.lm_name);
			holder.moreButton = (ImageButton) view.findViewById(R.id.list_btn);
			holder.iconView = (ImageView) view.findViewById(R.id.group_icon);
			view.setTag(holder);
		}else{
			holder = (GroupView) view.getTag();
		}
		
		if(holder != null){
			// Both branches set all three visuals, so a recycled row never keeps the previous
			// group's expanded look.
			if (isExpanded) {
				holder.iconView.setBackgroundResource(R.drawable.zixun_icon_unfold_h);
				holder.moreButton.setImageResource(R.drawable.zixun_icon_more_h);
				view.setBackgroundColor(context.getResources().getColor(R.color.expand_list_group_h_background));
			}else {
				holder.iconView.setBackgroundResource(R.drawable.zixun_icon_unfold);
				holder.moreButton.setImageResource(R.drawable.zixun_icon_more);
				view.setBackgroundColor(context.getResources().getColor(R.color.expand_list_group_background));
			}
		}
						
		if (getGroupData(position) != null && holder != null) {
			holder.nameView.setText(getGroupData(position)
					.getName());
			
			// The listener is replaced on every bind and captures this position, so a recycled row
			// forwards the group it currently shows. The group data is read again when the click
			// happens.
			holder.moreButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InfoServiceData data = getGroupData(position);
					Intent intent = new Intent();
					intent.putExtra("activity_title_key", data.getName());
					intent.putExtra("info_service", data.getServiceNo());
					intent.putExtra("info_lock_flag", data.getLockFlag());
					// The branch flag comes from the outer entry, so every group sends the same
					// value.
					intent.putExtra("branch_no_send", groups.get(groupIndex).getNeedBranchNo());
					ForwardUtils.toActivity(context, "1-18-3", intent);
				}
			});
			// An unfocusable button leaves clicks on the rest of the row to the list, so group
			// expand and collapse keep working.
			holder.moreButton.setFocusable(false);
			holder.moreButton.setFocusableInTouchMode(false);
		}
		
		return view;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Returns the same map the adapter reads, so entries changed through it appear on the next
	 * bind.
	 */
	public HashMap<Integer, InfoIndexQuery> getQueryMap() {
		return queryMap;
	}

}
