/*
 * Shows home-screen shortcut icons as swipeable pages of two-row grids, with dots for the page
 * count. setDataList turns each CenterControlData into an inflated icon view. groupIntoPages
 * splits those views into pages of pageSize and wraps each page in an InsideGridView, and
 * showPages hands the pages to the ViewPager. Tapping an icon sends its data to bindData, which
 * either opens ControlHomeIconMoreSettingActivity or passes the item to
 * CenterControlUtils.handleEvent.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.base.items.NoticeNum;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class ControlHomeIconView extends LinearLayout implements ControlViewInterface {
	
	/** 每页图标数：列数的两倍（两行） **/
	private static final int pageSize = WinnerApplication.getInstance().getParamConfig().getTimeout("home_main_menu_column")*2;

	private ViewPager viewPager;

	NoticeNum dotIndicator;

	private ViewPageAdapter pageAdapter;


	/**
	 * Shared by every icon, it relies on createView having stored the item's CenterControlData as
	 * the clicked view's tag.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			CenterControlData data = (CenterControlData) v.getTag();

			bindData(data);
		}
	};

	public ControlHomeIconView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public ControlHomeIconView(Context context) {
		super(context);

		initView();
	}

	private void initView() {

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this view as parent attaches the layout and returns this view itself, so
		// the lookups below search its own children.
		View homeContentView = inflater.inflate(R.layout.home_icon_view_layout, this);

		viewPager = (ViewPager) homeContentView.findViewById(R.id.viewpage);
		dotIndicator = (NoticeNum) homeContentView.findViewById(R.id.dot);
	}

	/**
	 * The first call creates the adapter, and later calls clear the pager's children and swap in
	 * the new list. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the
	 * pager rebuild every page instead of keeping old ones.
	 */
	private void showPages(List<View> pages) {

		if (pageAdapter == null) {
			pageAdapter = new ViewPageAdapter();
			pageAdapter.setViews(pages);
			viewPager.setAdapter(pageAdapter);
		} else {
			viewPager.removeAllViews();
			pageAdapter.setViews(pages);
			pageAdapter.notifyDataSetChanged();
		}

		// One page or none needs no dots. Otherwise the dots are sized to the page count, and a
		// new listener replaces any earlier one to keep the selected dot in step with the swiped
		// page.
		if (pages.size() <= 1) {
			dotIndicator.setVisibility(View.GONE);
		} else {
			dotIndicator.setRadioBacks(R.color._bebebe, R.color.gray);
			dotIndicator.setNum(pages.size());
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int pos) {
					dotIndicator.setSelectedIndex(pos);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}
	}

	private List<View> createItemViews(List<CenterControlData> datas) {

		List<View> views = new ArrayList<View>();

		for (CenterControlData data : datas) {
			View rootView = this.createView(data);
			views.add(rootView);
		}

		return views;
	}
	
	@Override
	public View createView(CenterControlData data) {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.home_icon_button_item, null);

		ImageView imgView = (ImageView) rootView.findViewById(R.id.home_icon_imageview);

		TextView textView = (TextView) rootView.findViewById(R.id.home_icon_text);
		textView.setText(data.getText());

		imgView.setImageResource(R.drawable.icon_home_default);
		
		ControlToolUtils.loadImageWithPlaceholder(data.getImg(), imgView, getContext(), R.drawable.icon_home_default);
		
		// Only items with a non-empty event get a click listener. The more item built by the
		// presenter has its event set, so it is clickable.
		if(!Tool.isEmpty(data.getEvt())){
			View clickRootView = rootView.findViewById(R.id.home_icon_layout);
			clickRootView.setTag(data);
			clickRootView.setOnClickListener(itemClickListener);
		}
		
		return rootView;
	}
	
	@Override
	public void bindData(CenterControlData data) {
		
		// An item whose tag is set, such as the more item the presenter tags with "more", opens
		// the customisation activity instead of running its own event.
		if(data.getTag()!=null){
			Intent intent = new Intent(getContext(),ControlHomeIconMoreSettingActivity.class);
						
			getContext().startActivity(intent);
		}else{
			CenterControlUtils.handleEvent(data, getContext());
		}
	}
	
	@Override
	public Context getControlContext() {
		return getContext();
	}

	/**
	 * 将项目分类装入gridview中
	 */
	private List<View> groupIntoPages(List<View> views) {

		List<View> pages = new ArrayList<View>();

		// This is ceiling division. With pageSize 8, 16 views give 2 pages, and 11 views give 11 /
		// 8 + 1 = 2 pages, the second holding views 8 to 10.
		int page = views.size() % pageSize == 0 ? views.size() / pageSize : views.size()
				/ pageSize + 1;

		for (int i = 0; i < page; i++) {

			ArrayList<View> pageViews = new ArrayList<View>();
			// Takes the slice from i * pageSize up to (i + 1) * pageSize, cut short at the end of
			// the list on the last page.
			for (int j = i * pageSize; j < pageSize * (i + 1) && j < views.size(); j++) {
				pageViews.add(views.get(j));
			}

			InsideGridView gridview = new InsideGridView(getContext());

			android.widget.AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

			gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridview.setLayoutParams(params);
			gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridview.setHorizontalSpacing(0);
			gridview.setVerticalSpacing(0);

			gridview.setNumColumns(pageSize / 2);

			gridview.setAdapter(new GridViewAdapter(pageViews));

			pages.add(gridview);
		}

		return pages;
	}

	/**
	 * Serves views that createView built in advance, so convertView is never reused and getView
	 * returns the same view object each time.
	 */
	private class GridViewAdapter extends BaseAdapter {

		private List<View> items;

		public GridViewAdapter(List<View> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public View getItemAt(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return items.get(position);
		}

	}

	private class ViewPageAdapter extends PagerAdapter {

		private List<View> views;

		public void setViews(List<View> views) {
			this.views = views;
		}

		@Override
		public int getItemPosition(Object object) {

			return POSITION_NONE;
		}

		/**
		 * True only when the list exists and index is below its size. getCount passes index 0, so
		 * a null or empty list reports zero pages.
		 */
		private boolean isValidIndex(int index) {
			return views != null && views.size() > index;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			if (isValidIndex(position)) {
				((ViewPager) container).removeView(views.get(position));
			}
		}

		@Override
		public int getCount() {
			return isValidIndex(0) ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewGroup) container).addView(views.get(position));
			return isValidIndex(position) ? views.get(position) : null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	/**
	 * Null or empty input is ignored, which leaves any pages already shown in place.
	 */
	@Override
	public void setDataList(List<CenterControlData> dataList) {
		
		if(dataList != null && dataList.size() > 0){
			loadData(dataList); 
		}
	}

	private void loadData(List<CenterControlData> datas){
		
		if(datas != null && datas.size() > 0){
			List<View> views = createItemViews(datas);
			List<View> pages = groupIntoPages(views);
			showPages(pages);
		}
	}
}
