/*
 * Extends ViewFlipper to handle swipes and taps itself by feeding touch events to a
 * GestureDetector whose callbacks this class implements. A press stops automatic flipping. Release
 * restarts it and reports a click if the detector saw a single tap. A horizontal fling longer than
 * 120 px steps backward or forward and resumes flipping. enableAutoStart gates both automatic
 * flipping and fling navigation. Every flip reports the displayed child index to the focus
 * listener.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.wellebex.winner.R;

/**
 * 自带滑动监听的viewFlipper
 * 
 */
public class GestureViewFliper extends ViewFlipper implements
		GestureDetector.OnGestureListener {

	GestureDetector gestureDetector = null;
	private Context context = null;
	FlipperFacousChangedListener facousChangedListener = null;
	FlipperOnClickListener clickListener = null;
	
	/**
	 * False by default, so startFlipping and setAutoStart(true) do nothing, and flings are
	 * ignored, until it is enabled.
	 */
	private boolean enableAutoStart = false;
	/**
	 * Set by onSingleTapUp and cleared by onDown, so it only reflects the current press.
	 */
	private boolean tapped = false;

	public GestureViewFliper(Context context) {
		this(context, null);
	}

	public GestureViewFliper(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(context, this);
		setLongClickable(true);
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	public boolean isEnableAutoStart() {
		return enableAutoStart;
	}

	public void setEnableAutoStart(boolean enableAutoStart) {
		this.enableAutoStart = enableAutoStart;
	}

	@Override
	public void startFlipping() {
		if(enableAutoStart){
			super.startFlipping();
			// Automatic flips use the push_right pair, and the fling handler resets this pair
			// whenever a swipe goes the other way.
			setInAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_right_in));
			setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_right_out));
		}
	}
	
	@Override
	public void setAutoStart(boolean autoStart) {
		// Turning auto start off always passes through; turning it on does so only when
		// enableAutoStart is true.
		if(autoStart){
			if(enableAutoStart){
				super.setAutoStart(autoStart);
			}
		}else{
			super.setAutoStart(autoStart);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopFlipping();
			setAutoStart(false);
			break;

		case MotionEvent.ACTION_UP:
			startFlipping();
			setAutoStart(true);
			// A click fires only when the detector has recorded a single tap for this press, so a
			// drag or fling ending in ACTION_UP does not count as a click.
			if(clickListener != null && tapped) {
				clickListener.onFlipperClick();
			}
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		tapped = false;
		stopFlipping();
		setAutoStart(false);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(enableAutoStart){
			// Measured from the press point. Moving from x=100 to x=300 gives +200, which shows
			// the previous child. Moving from 300 to 100 gives −200, which shows the next child.
			// An 80 px move either way returns false and nothing changes.
			if ((e2.getX() - e1.getX()) > 120) {
				this.setInAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_left_out));
				this.setOutAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_left_in));
				GestureViewFliper.this.showPrevious();
				setAutoStart(true);
				GestureViewFliper.this.startFlipping();
				return true;
			} else if ((e2.getX() - e1.getX()) < -120) {
				GestureViewFliper.this.setOutAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_right_out));
				GestureViewFliper.this.setInAnimation(AnimationUtils.loadAnimation(context,
						R.anim.push_right_in));
				GestureViewFliper.this.showNext();
				setAutoStart(true);
				GestureViewFliper.this.startFlipping();
				return true;
			}
		}
		return false;
	}

	@Override
	public void showNext() {
		super.showNext();
		// The listener is called without a null check, so setOnFacousChangedListener must be
		// called before any flip, including automatic ones.
		facousChangedListener.onFlipperFocusChanged(getDisplayedChild());
	}
	
	@Override
	public void showPrevious() {
		super.showPrevious();
		facousChangedListener.onFlipperFocusChanged(getDisplayedChild());
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Reports scrolls as consumed, but no scroll moves the flipper; only a fling does.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		tapped = true;
		return false;
	}

	public void setOnFacousChangedListener(
			FlipperFacousChangedListener facousChangedListener) {
		this.facousChangedListener = facousChangedListener;
	}
	
	public void setFlipperOnClickListener(FlipperOnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Receives the getDisplayedChild index after showNext or showPrevious.
	 */
	public interface FlipperFacousChangedListener {

		/**
		 * 用于回调当FlipperView子页面发生切换的时候，所展示的视图的序号
		 * 
		 * @param viewNo
		 */
		public void onFlipperFocusChanged(int viewNo);
	}
	
	public interface FlipperOnClickListener {
		/**
		 * 点击事件
		 */
		public void onFlipperClick();
	}
}
