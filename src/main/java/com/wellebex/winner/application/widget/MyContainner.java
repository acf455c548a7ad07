/*
 * A list that pages vertically and also scrolls every row sideways together, like a table. It
 * registers itself as its own page listener and passes top and bottom events to a PagerListener
 * and visible-range changes to a SinglePagerListener. The horizontal offset lives in the
 * DataAdapter: the gesture detector moves it on sideways drags, a Scroller animates it after a
 * sideways release, and syncScroll copies it to the second child of each row and of the title
 * layout. Because onInterceptTouchEvent claims every touch, onTouchEvent decides per event whether
 * the ListView handles it. cancelPress clears row highlights once a touch turns into a scroll.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;

import java.lang.reflect.Field;

/**
 * 分页容器
 */
public class MyContainner extends MovePageListView implements MovePageListView.OnPageMovedListener
{

	VelocityTracker velocityTracker;// 计算手指移动速度
	Scroller scroller;
	DataAdapter dataAdapter;//适配器
	/**
	 * scrolled marks a sideways drag in the current gesture so the release blocks item clicks.
	 * pullTriggered marks that the detector's onFling already fired a top event for this event.
	 * contextMenuEnabled is set only by a long press and cleared by any scroll or fling.
	 */
	boolean scrolled = false,pullTriggered = false,contextMenuEnabled = false;
	private boolean itemClickEnabled = true;
	/**
	 * Pixels held back at the far end: sideways drags and flings stop at getMaxScrollX() minus
	 * margin.
	 */
	int margin = 0;
	private float pageWidth;
	private PagerListener pagerListener;
	private SinglePagerListener singlePagerListener;
	LinearLayout titleLayout;
	private GestureDetector gestureDetector;

	public MyContainner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnPageMovedListener(this);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.HListView);
		// Read from the first attribute of the HListView styleable, with 18 as the default;
		// setAdapter hands it to the adapter as its text size.
		pageWidth = typedArray.getFloat(0, 18f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener()
		{

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY)
			{
				boolean res = false;
				int gX = dataAdapter.getScrollX();
				contextMenuEnabled = false;//禁用长按菜单
				// Only a mostly horizontal step scrolls sideways; vertical steps return false and
				// are left to the list. Example: distanceX 12 and distanceY 3 at offset 100 move
				// the offset to 112, capped at getMaxScrollX() - margin.
				if (Math.abs(distanceX) > Math.abs(distanceY))
				{
					cancelPress(e2);
					int tg = (int) distanceX + gX;
					// A step that would go below zero is consumed but leaves the offset unchanged.
					if (tg < 0)
					{
						res = true;
					}
					else
					{
						if (tg > dataAdapter.getMaxScrollX() - margin)
						{
							tg = dataAdapter.getMaxScrollX() - margin;
						}
						// A running fling is first jumped to its end offset, so the drag continues
						// from where the animation was heading.
						if (!scroller.isFinished())
						{
							scroller.abortAnimation();
							dataAdapter.setScrollX(scroller.getFinalX());
							syncScroll();
						}
						dataAdapter.setScrollX(tg);
						syncScroll();
						scrolled = true;
						requestLayout();
						invalidate();
						res = true;
					}
				}
				return res;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{

				contextMenuEnabled = true;

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// A quick downward fling (over 200 px/s down, under 200 px/s sideways) while the
				// list is at its very top calls onTopReached directly. Setting loadTriggered stops
				// the scroll listener from firing it again, and pullTriggered tells onTouchEvent
				// not to fire it again either.
				if (getFirstVisiblePosition() == 0
						&&Math.abs(velocityY) > 200&&Math.abs(velocityX) < 200 && velocityY > 0
						&& getScrollY() == 0&&!loadTriggered)
				{
					onTopReached();
					loadTriggered = true;
					pullTriggered = true;
				}
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e)
			{
				return false;
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// Only a DataAdapter holds the shared horizontal offset, so any other adapter throws.
		if (adapter instanceof DataAdapter)
		{
			dataAdapter = (DataAdapter) adapter;
			dataAdapter.setTextSize(pageWidth);
		}
		else
		{
			throw new RuntimeException("must use DataAdapter");
		}
		// Any fling is stopped and the offset reset to 0 before the new data is shown, so the rows
		// start at the left edge.
		if (!scroller.isFinished())
		{
			scroller.abortAnimation();
		}
		dataAdapter.setScrollX(0);
		syncScroll();
		super.setAdapter(adapter);
	}

	public void setMargin(int margin)
	{
		this.margin = margin;
	}

	public void setPageListener(PagerListener pagerListener)
	{
		this.pagerListener = pagerListener;
	}

	public void setSinglePagerListener(SinglePagerListener singlePagerListener)
	{
		this.singlePagerListener = singlePagerListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Taking every touch keeps row children from handling drags themselves; all routing
		// happens in onTouchEvent.
		return true;
	}

	@Override
	public void computeScroll()
	{
		// Called during drawing while a fling runs. Each frame writes the Scroller position,
		// clamped at 0, into the adapter and the rows.
		if (scroller.computeScrollOffset())
		{
			int cx = scroller.getCurrX();
			if (cx < 0)
			{
				cx = 0;
			}
			dataAdapter.setScrollX(cx);
			syncScroll();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean r = true;
		// This is cleared before the detector runs, so below it is true only if this same event's
		// onFling fired onTopReached. That keeps the empty-list check at ACTION_UP from firing a
		// second time.
		pullTriggered = false;
		int ac = event.getAction();
		boolean cancelPress = false, une = false, un = false;
		// une is true when the detector did not consume the event; only then is the ListView's own
		// handling run.
		une = !gestureDetector.onTouchEvent(event);
		if (velocityTracker == null)
		{
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (ac)
		{
		case MotionEvent.ACTION_DOWN:
			scrolled = false;
			itemClickEnabled = true;
			cancelPress = false;
			if (!scroller.isFinished())
			{
				scroller.abortAnimation();
				dataAdapter.setScrollX(scroller.getFinalX());
				cancelPress = true;
			}
			syncScroll();
			int pos = pointToPosition((int) event.getX(), (int) event.getY());
			// pressedView keeps the row under the first finger until cancelPress clears it.
			// getChildAt gives null when the point is on no row.
			if (pressedView == null)
			{
				pressedView = getChildAt(pos - getFirstVisiblePosition());
			}
			if (dataAdapter.getCount() == 0)
			{
				un = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			cancelPress = true;
			break;
		case MotionEvent.ACTION_UP:
			// 计算速度
			velocityTracker.computeCurrentVelocity(1000);
			// After computeCurrentVelocity(1000) the velocities are in pixels per second, the same
			// scale as the 200 and 50 thresholds.
			float vx = velocityTracker.getXVelocity();
			float vy = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrolled)
			{
				contextMenuEnabled = false;
				itemClickEnabled = false;
				cancelPress = true;
			}
			// An empty list cannot scroll, so a quick downward release stands in for the top
			// event.
			if (dataAdapter.getCount() == 0 && !pullTriggered
					&& Math.abs(vy) > 200 && Math.abs(vx) < 200 && vy > 0)
			{
				onTopReached();
			}
			//滑动效果
			if (Math.abs(vx) > 50 && Math.abs(vy) < Math.abs(vx))
			{
				// A mostly sideways release flings the offset between 0 and the margin-reduced
				// maximum. The velocity is negated because a finger moving left must raise
				// scrollX. The early return skips the ListView's handling and the press cancel.
				scroller.fling(dataAdapter.getScrollX(), 0, (int) -vx, 0, 0,
						dataAdapter.getMaxScrollX() - margin, 0, 0);
				contextMenuEnabled = false;
				postInvalidate();
				itemClickEnabled = false;
				return r;
			}
			break;
		}
		// With no rows, or when the detector consumed the event, the result is un, which is true
		// only for a down event on an empty list.
		if (dataAdapter.getCount() == 0 || !une)
		{
			r = un;
		}
		else
		{
			// Exceptions from the ListView's handling are printed, and the event is answered as
			// for an empty list.
			try
			{
				r = super.onTouchEvent(event);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				r = un;
			}
		}
		if(cancelPress)
		{
			cancelPress(event);
		}
		return r;
	}

	public void applyPadding(int top, int bottom, int left, int right)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			ViewGroup p =  (ViewGroup) getChildAt(i);
			p.setPadding(left, top, right, bottom);
		}
		// The adapter takes the values in the order top, bottom, left, right, unlike setPadding
		// above. The divider width is the sum of the two side paddings.
		this.dataAdapter.setPadding(top, bottom, left, right);
		this.dataAdapter.setDividerWidth(left + right);
	}

	/**
	 * Each row must be a ViewGroup whose child at index 1 is the part that scrolls; other row
	 * layouts throw here. The title's second child is moved only when some row was out of step or
	 * the list is empty.
	 */
	final void syncScroll()
	{
		boolean nsync = false;
		for (int i = 0; i < getChildCount(); i++)
		{
			ViewGroup p = (ViewGroup) getChildAt(i);
			View o = p.getChildAt(1);
			if (o.getScrollX() != this.dataAdapter.getScrollX())
			{
				nsync = true;
			}
			o.scrollTo(this.dataAdapter.getScrollX(), 0);
		}
		if (nsync || this.dataAdapter.getCount() == 0)
		{
			if (titleLayout != null)
			{
				if (titleLayout.getChildAt(1) instanceof ViewGroup)
				{
					((ViewGroup) (titleLayout.getChildAt(1))).scrollTo(
							dataAdapter.getScrollX(), 0);
				}
			}
		}
		postInvalidate();
	}

	@Override
	public void createContextMenu(ContextMenu menu)
	{
		if (contextMenuEnabled)//只能移动的时候禁用长按菜单
			super.createContextMenu(menu);
	}

	@Override
	public boolean performItemClick(View view, int position, long id)
	{
		return itemClickEnabled ? super.performItemClick(view, position, id) : false;
	}

	public void setTitle(LinearLayout header)
	{
		titleLayout = header;
	}

	private View pressedView;

	/**
	 * Clears pressed and selected state on this view, the row under the event, the selected row
	 * and the remembered pressed row. It then removes AbsListView's private pending tap-check
	 * callback by reflection, so it does not run after the touch became a scroll. If that field
	 * cannot be reached, the exception is printed and the rest still applies.
	 */
	final void cancelPress(MotionEvent event)
	{
		setPressed(false);
		setSelected(false);
		int p = pointToPosition((int) event.getX(), (int) event.getY());
		View sel = getSelectedView();
		View vo = getChildAt(p - getFirstVisiblePosition());
		if (vo != null)
		{
			vo.setPressed(false);
			vo.setSelected(false);
		}
		if (sel != null)
		{
			sel.setSelected(false);
			sel.setPressed(false);
		}
		if (pressedView != null)
		{
			pressedView.setPressed(false);
			pressedView.setSelected(false);
			pressedView = null;
		}
		try
		{
			Field f = AbsListView.class
					.getDeclaredField("mPendingCheckForTap");
			f.setAccessible(true);
			Runnable r = (Runnable) f.get(this);
			if (r != null)
			{
				removeCallbacks(r);
			}
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 到达顶部的时候回调
	 */
	@Override
	public void onTopReached()
	{
		// Reached from the scroll listener and directly from the fling and empty-list paths;
		// without a PagerListener the event is dropped.
		if (pagerListener != null)
		{
			pagerListener.onTopReached();
		}

	}

	/**
	 * 到达底部的时候回调
	 */
	@Override
	public void onBottomReached()
	{
		if (pagerListener != null)
		{
			pagerListener.onBottomReached();
		}

	}

	/**
	 * 显示的可见页体变化时回调
	 */
	@Override
	public void onVisibleRangeChanged(int start, int end)
	{
		// Fired each time the list comes to rest, with the first and last visible positions.
		if (singlePagerListener != null)
		{
			singlePagerListener.onPageChanged(start, end);
		}

	}

}
