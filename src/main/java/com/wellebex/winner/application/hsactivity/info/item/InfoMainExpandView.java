/*
 * Hosts an info page made of a scrolling tab bar, an expandable list, an empty-state panel and a
 * button that forwards to another screen through ForwardUtils. The list's expand, collapse and
 * child-click events are caught here and passed to any listeners the caller has set. Each event is
 * then followed by adjustListHeight, which sizes the list to fit all visible rows. The adapter
 * comes in through setExpandListAdapter, which also sizes the list once, and the tab bar is fed
 * through the ScrollMenu setters.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;

import java.util.ArrayList;

public class InfoMainExpandView extends LinearLayout {

	private ScrollMenuBar menuBar;
	private ExpandableListView expandList;
	private LinearLayout emptyView;

	public InfoMainExpandView(Context context) {
		super(context);
		initViews();
	}

	public InfoMainExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Takes View visibility constants, so the caller can switch between the list and the empty
	 * panel, for example VISIBLE and GONE.
	 */
	public void setViewVisibilities(int groupVisibility, int emptyVisibility) {
		expandList.setVisibility(groupVisibility);
		emptyView.setVisibility(emptyVisibility);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.info_expand_main_view, this);
		this.expandList = (ExpandableListView) findViewById(R.id.expandableInfo);
		this.emptyView = (LinearLayout) findViewById(R.id.empty);

		findViewById(R.id.info_main_tradelogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Context context = getContext();
				ForwardUtils.toActivityById(context, "1-21-1");
			}
		});

		this.menuBar = (ScrollMenuBar) findViewById(R.id.top_bar);
		expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				// The caller's listener is told first, and the height is recomputed afterwards for
				// the new expanded state.
				if (null != groupExpandListener) {
					groupExpandListener.onGroupExpand(groupPosition);
				}
				adjustListHeight();
			}

		});
		expandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			public void onGroupCollapse(int groupPosition) {
				adjustListHeight();
			}
		});

		expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if (null != childClickListener) {
					childClickListener.onChildClick(parent, v, groupPosition, childPosition, id);
				}
				adjustListHeight();
				// Returning true marks the child click as handled by this view.
				return true;
			}
		});
	}

	/**
	 * Adds the measured height of every group row, and of every child row in expanded groups only,
	 * plus one divider for each gap between rows. With 3 groups, one expanded with 2 children, and
	 * a 2 px divider, there are 3 - 1 + 2 = 4 gaps, adding 8 px. Rows are built fresh from the
	 * adapter with no recycled view and measured with a zero spec, which Android treats as
	 * unspecified size. With no adapter the height is left alone.
	 */
	public void adjustListHeight() {
		ExpandableListAdapter adapter = expandList.getExpandableListAdapter();
		View view;
		if (null != adapter) {
			int groupLength = adapter.getGroupCount();
			int height = 0;
			int childCount = 0;
			for (int i = 0; i < groupLength; i++) {
				view = adapter.getGroupView(i, false, null, expandList);
				view.measure(0, 0);
				height += view.getMeasuredHeight();

				if (expandList.isGroupExpanded(i)) {
					int child = adapter.getChildrenCount(i);
					for (int j = 0; j < child; j++) {
						view = adapter.getChildView(i, j, false, null, expandList);
						view.measure(0, 0);
						height += view.getMeasuredHeight();
					}
					childCount += adapter.getChildrenCount(i);
				}
			}
			int childLength = childCount;
			int gap = expandList.getDividerHeight();
			ViewGroup.LayoutParams params = expandList.getLayoutParams();
			params.height = height + gap * (adapter.getGroupCount() - 1 + childLength);
			expandList.setLayoutParams(params);
		}
	}

	public void setScrollMenuTexts(ArrayList<String> tabs) {
		this.menuBar.setText(tabs);
	}

	public void setScrollMenuCheckListener(ScrollMenuOnCheckedListenner listen) {
		this.menuBar.setCheckedListener(listen);
	}

	public void setExpandListAdapter(ExpandableListAdapter adapter) {
		this.expandList.setAdapter(adapter);
		this.adjustListHeight();
	}

	ExpandableListView.OnGroupExpandListener groupExpandListener;
	ExpandableListView.OnChildClickListener childClickListener;

	public void setOnGroupExpandListener(ExpandableListView.OnGroupExpandListener groupExpandListener) {
		this.groupExpandListener = groupExpandListener;
	}

	public void setOnChildClickListener(ExpandableListView.OnChildClickListener childClickListener) {
		this.childClickListener = childClickListener;
	}

	public ExpandableListView getExpandList() {
		return expandList;
	}
}
