/*
 * A WebView that classifies each scroll as reaching the bottom, the top or neither, and reports it
 * to one listener that must be set before scrolling. It also restarts a fade-in on
 * YAZhonghzxDetial.instance's fadeView after one-pixel scroll steps and on touch release.
 */
package com.wellebex.winner.application.activitycontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;

public class ObservableWebView extends WebView {

	public interface OnScrollChangeListener {

		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onPageEnd(int l, int t, int oldl, int oldt);

		void onPageTop(int l, int t, int oldl, int oldt);
	}

	public OnScrollChangeListener scrollListener;

	public ObservableWebView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableWebView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Bottom is detected when the scaled content height is within one pixel of the viewport's
		// lower edge. For example, content 1000 at scale 2 gives 2000, and height 800 plus scrollY
		// 1200 also gives 2000, so onPageEnd fires.
		if (Math.abs(getContentHeight() * getScale()
				- (getHeight() + getScrollY())) < 1) {
			// 处于底端
			scrollListener.onPageEnd(l, t, oldl, oldt);
		} else {
			if (getScrollY() == 0) {
				scrollListener.onPageTop(l, t, oldl, oldt);
			} else {
				scrollListener.onScrollChanged(l, t, oldl, oldt);
			}

		}

		// An upward step of exactly one pixel sets scrolledUp; nothing in this class clears it.
		if (oldt - t == 1) {
			YAZhonghzxDetial.instance.scrolledUp = true;

		}
		if ((t - oldt == 1 || oldt - t == 1) && YAZhonghzxDetial.instance.fadeEnabled
				&& YAZhonghzxDetial.instance.scrolledUp) {

			YAZhonghzxDetial.instance.fadeView.setAlpha(0);
			YAZhonghzxDetial.instance.fadeView.animate().alpha(1f).setDuration(1500)
					.setListener(null);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		 boolean onTouchEvent = super.onTouchEvent(ev);
		 if(this.isClickable()){
		 switch (ev.getAction()) {
		 case MotionEvent.ACTION_UP:
		 if(YAZhonghzxDetial.instance.fadeEnabled){
			 YAZhonghzxDetial.instance.fadeView.setAlpha(0);
			 YAZhonghzxDetial.instance.fadeView.animate().alpha(1f).setDuration(1000)
			.setListener(null);
		 }
		
		
		 break;
		
		 default:
		 break;
		 }
		 }
		 // Reports the event as handled whenever the view is clickable, even if WebView did not
		 // consume it.
		 return onTouchEvent || this.isClickable();
	}

	public void setOnScrollChangeListener(
			OnScrollChangeListener scrollListener_) {
		scrollListener = scrollListener_;
	}
}
