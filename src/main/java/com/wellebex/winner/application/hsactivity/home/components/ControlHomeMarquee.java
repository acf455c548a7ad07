/*
 * Shows notice texts in a ViewFlipper, one TextView per CenterControlData, and cycles them when
 * there is more than one. setDataList hides the whole view for null or empty input and otherwise
 * rebuilds the flipper's children. Tapping a text hands its data to
 * CenterControlUtils.handleEvent.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.wellebex.winner.R;

import java.util.List;

public class ControlHomeMarquee extends LinearLayout implements ControlViewInterface {

	/**
	 * 根布局
	 */
	private View rootView;
	/**
	 * 跑马灯的容器
	 */
	FrameLayout marqueeContainer;
	/**
	 * 翻页控件
	 */
	private ViewFlipper flipper;
	
	private Context context;
	
	/**
	 * Reads the CenterControlData that createView stored as the tapped TextView's tag.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			CenterControlData data = (CenterControlData) v.getTag();
			
			bindData(data);
		}
	};

	public ControlHomeMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ControlHomeMarquee(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	private void showItems(List<CenterControlData> centerDatas) {

		if (centerDatas != null && centerDatas.size() > 0) {

			// Old items are cleared first, so repeated calls replace the items rather than add to
			// them.
			flipper.removeAllViews();

			for (CenterControlData data : centerDatas) {

				View view = createView(data);

				flipper.addView(view);
			}

			// A single item is shown without flipping.
			if (centerDatas.size() > 1) {
				flipper.startFlipping();
			}

		} else {
			// rootView is this view, because inflate with a parent returns that parent, so this
			// hides the whole marquee.
			rootView.setVisibility(View.GONE);
		}
	}

	@Override
	public View createView(CenterControlData data) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// The item layout's root is cast straight to TextView, so that layout needs a TextView as
		// its root.
		TextView textView = (TextView) inflater.inflate(R.layout.home_marquee_item, null);

		textView.setTag(data);
		textView.setOnClickListener(itemClickListener);

		textView.setText(data.getText());

		return textView;
	}
	
	@Override
	public void bindData(CenterControlData data) {
		CenterControlUtils.handleEvent(data,getContext());
	}
	
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		rootView = inflater.inflate(R.layout.home_marquee_view_layout, this);

		flipper = (ViewFlipper) rootView.findViewById(R.id.viewfipper);

		marqueeContainer = (FrameLayout) rootView.findViewById(R.id.fl_home_marquee);

		ImageButton delete = (ImageButton) rootView.findViewById(R.id.home_notice_delete);
		// The close button is hidden from the start; its listener would hide only the inner
		// container, not this view.
		delete.setVisibility(View.GONE);
		delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				marqueeContainer.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public Context getControlContext() {
		return getContext();
	}

	@Override
	public void setDataList(List<CenterControlData> dataList) {
		
		if(dataList != null && dataList.size() > 0){
			this.setVisibility(View.VISIBLE);
			showItems(dataList);
		}else{
			this.setVisibility(View.GONE);
		}
	}
	
}
