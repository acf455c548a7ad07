/*
 * Shows swipeable pages from a ListAdapter in a ViewFlipper, with a NoticeNum dot indicator kept
 * in step. Both constructors run initView to inflate the layout. setAdapter clears the pages and
 * subscribes, but pages are built only when the adapter later reports a change, which triggers
 * refreshViews. Touches pass through a GestureDetector first, and a fling moves both the flipper
 * and the indicator by one.
 */
package com.wellebex.winner.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.base.items.NoticeNum;

public class PointFlipper extends LinearLayout implements GestureDetector.OnGestureListener {
	private ViewFlipper flipper;

	private NoticeNum numIndicator;
	private ListAdapter adapter;

	private GestureDetector gestureDetector;

	public PointFlipper(Context context) {
		super(context);
		initView();
	}

	public PointFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	protected void initView() {
		View view = inflate(getContext(), R.layout.trade_hold_money_view, this);
		flipper = (ViewFlipper) view.findViewById(R.id.trade_hold_money_flipper);
		numIndicator = (NoticeNum) view.findViewById(R.id.trade_hold_money_num);
		numIndicator.setRadioOffBack(R.drawable.btn_radio_off);
		// Shows no dots until the adapter first reports its contents.
		numIndicator.setNum(0);
		gestureDetector = new GestureDetector(getContext(), this);
	}

	public void setAdapter(ListAdapter adapter) {
		flipper.removeAllViews();
		this.adapter = adapter;
		if (this.adapter != null) {
			// Subscribing makes each notifyDataSetChanged rebuild the pages through refreshViews.
			this.adapter.registerDataSetObserver(dataObserver);
		}
	}

	final void refreshViews() {
		if (adapter != null) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				// getChildAt returns null past the current child count, so a new position gets a
				// fresh view from getView.
				View oldView = flipper.getChildAt(i);
				View newView = adapter.getView(i, oldView, flipper);
				// If the adapter reused the existing child, nothing moves. Otherwise the new view
				// takes the old one's index.
				if (oldView != newView) {
					if (oldView != null) {
						flipper.removeView(oldView);
					}
					flipper.addView(newView, i);
				}
			}
			numIndicator.setNum(count);
		}
	}

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			refreshViews();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			refreshViews();
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the down event unconsumed, so dispatchTouchEvent hands it to the
		// child pages.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flips when there is no adapter or more than one page. With one page the fling is not
		// consumed.
		if (adapter == null || adapter.getCount() > 1) {
			// Example: start x 100, end x 200 gives 100 > 10, so the previous page shows. An end x
			// of 105 (diff 5) or any leftward fling shows the next page.
			if ((e2.getX()) - (e1.getX()) > 10) {
				flipper.setInAnimation(getContext(), R.anim.push_left_in);
				flipper.setOutAnimation(getContext(), R.anim.push_left_out);
				flipper.showPrevious();
				numIndicator.selectPrevious();
			} else {
				flipper.setInAnimation(getContext(), R.anim.push_right_in);
				flipper.setOutAnimation(getContext(), R.anim.push_right_out);
				flipper.showNext();
				numIndicator.selectNext();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops ancestors such as a scrolling list from taking over this gesture.
		getParent().requestDisallowInterceptTouchEvent(true);
		// Children get every event the detector does not consume, and a handled fling is kept from
		// them.
		if (!gestureDetector.onTouchEvent(ev)) {
			super.dispatchTouchEvent(ev);
		}
		// Always true, so this view keeps getting the rest of the gesture even if no child wants
		// it.
		return true;
	}

	public void setPointBackgroundColor(int color) {
		// Sets the background of the whole indicator view.
		numIndicator.setBackgroundColor(color);
	}
}
