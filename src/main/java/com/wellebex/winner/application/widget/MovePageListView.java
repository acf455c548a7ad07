/*
 * Turns vertical scrolling of a ListView into top and bottom page events for an
 * OnPageMovedListener. The touch listener records where a gesture started and sets movingUp from
 * the finger's direction. When a drag begins, the scroll listener notes the screen Y of the row at
 * the edge the finger moves toward. When a fling or idle state follows, it fires onBottomReached
 * or onTopReached if the list sits at that end and that row has not moved. loadTriggered keeps
 * repeats down, and each idle state also reports the visible position range.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellebex.winner.tools.HsLog;

/**
 * 应用拖拽分页的listview,做垂直上下方向两页的数据切换
 */
public class MovePageListView extends ListView
{

	/**
	 * Y of the finger at touch-down, and the screen Y of the last and first child recorded when a
	 * drag begins; later states compare against these to tell whether the list was able to move.
	 */
	int touchStartY = 0, lastChildY, firstChildY;
	/**
	 * movingUp picks which edge is checked. loadTriggered is set when a top or bottom event fires
	 * and cleared on every move or up event, so the idle state that follows a fling does not fire
	 * the same event a second time.
	 */
	boolean movingUp, loadTriggered = false;

	protected void initDirection()
	{
		movingUp = true;
	}

	public interface OnPageMovedListener
	{
		public void onTopReached();

		public void onBottomReached();

		public void onVisibleRangeChanged(int first, int last);
	}

	public boolean isMovingUp()
	{
		return movingUp;
	}

	protected OnPageMovedListener pageMovedListener;

	public MovePageListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Each of these setters keeps only one listener, so a later setOnTouchListener or
		// setOnScrollListener call on this view replaces these and turns off the page detection.
		setOnTouchListener(touchListener);
		setOnKeyListener(keyListener);
		setOnScrollListener(scrollListener);
		initDirection();
	}

	public MovePageListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnTouchListener(touchListener);
		setOnKeyListener(keyListener);
		setOnScrollListener(scrollListener);
		initDirection();
	}

	public MovePageListView(Context context)
	{
		super(context);
		setOnTouchListener(touchListener);
		setOnKeyListener(keyListener);
		setOnScrollListener(scrollListener);
		initDirection();
	}

	public void setOnPageMovedListener(OnPageMovedListener l)
	{
		pageMovedListener = l;
	}

	private OnTouchListener touchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				HsLog.debug("NewsListView", " touch Y");
				touchStartY = (int) event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Direction is judged against the down point, not the last step: a release above
				// where the finger went down counts as moving up, toward the end of the list.
				if (event.getY() < touchStartY)
				{
					movingUp = true;
				}
				else
				{
					movingUp = false;
				}
				// There is no break here, so control continues into the ACTION_MOVE case, which
				// sets the same two fields again.
				loadTriggered = false;
			case MotionEvent.ACTION_MOVE:
				if (event.getY() < touchStartY)
				{
					movingUp = true;
				}
				else
				{
					movingUp = false;
				}
				loadTriggered = false;
				break;
			}
			// Returning false leaves the event to the ListView's own touch handling.
			return false;
		}
	};

	private OnKeyListener keyListener = new OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if (event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP)
			{
				switch (keyCode)
				{
				default:
					break;
				}
			}
			return false;
		}
	};

	protected OnScrollListener scrollListener = new OnScrollListener()
	{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (view == null)
				return;
			switch (scrollState)
			{
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Start of a drag: store the screen Y of the row at the edge the finger moves
				// toward. If the list is already at that end, the row cannot move, and the later
				// checks will see the same Y.
				int[] location = { Integer.MAX_VALUE, Integer.MAX_VALUE };
				if (movingUp)
				{
					int at = view.getChildCount() - 1;
					if (view.getChildAt(at) != null)
					{
						view.getChildAt(at).getLocationOnScreen(location);
						lastChildY = location[1];
					}
				}
				else
				{
					if (view.getChildAt(0) != null)
					{
						view.getChildAt(0).getLocationOnScreen(location);
						firstChildY = location[1];
					}
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				int[] locationScroll = new int[2];
				if (movingUp)
				{
					int at = view.getChildCount() - 1;
					if (view.getChildAt(at) != null)
					{
						view.getChildAt(at).getLocationOnScreen(locationScroll);
					}
					// Example: with 20 items the last visible position must be 19. If the last row
					// stood at screen Y 800 when the drag began and still does, the list could not
					// scroll further, so onBottomReached fires once.
					if (view.getCount() - 1 == view.getLastVisiblePosition()
							&& locationScroll[1] == lastChildY && !loadTriggered)
					{
						loadTriggered = true;
						if (pageMovedListener != null)
							pageMovedListener.onBottomReached();
					}
				}
				else
				{
					if (view.getChildAt(0) != null)
					{
						view.getChildAt(0).getLocationOnScreen(locationScroll);
					}
					// Mirror of the bottom check: position 0 is visible and the first row still
					// sits where it was when the drag began.
					if (view.getFirstVisiblePosition() == 0
							&& locationScroll[1] == firstChildY && !loadTriggered)
					{
						loadTriggered = true;
						if (pageMovedListener != null)
							pageMovedListener.onTopReached();
					}
				}
				break;
			case OnScrollListener.SCROLL_STATE_IDLE:// 当不滚动时
				// Every return to rest reports the visible range, then repeats the edge checks of
				// the fling state, so a slow drag that ends without a fling can still page.
				if (pageMovedListener != null)
					pageMovedListener.onVisibleRangeChanged(
							getFirstVisiblePosition(), getLastVisiblePosition());
				int[] locationIdle = new int[2];
				if (movingUp)
				{
					int at = view.getChildCount() - 1;
					if (view.getChildAt(at) != null)
					{
						view.getChildAt(at).getLocationOnScreen(locationIdle);
					}
					if (view.getCount() - 1 == view.getLastVisiblePosition()
							&& locationIdle[1] == lastChildY && !loadTriggered)
					{
						loadTriggered = true;
						if (pageMovedListener != null)
							pageMovedListener.onBottomReached();
					}
				}
				else
				{
					if (view.getChildAt(0) != null)
					{
						view.getChildAt(0).getLocationOnScreen(locationIdle);
					}
					if (view.getFirstVisiblePosition() == 0
							&& locationIdle[1] == firstChildY && !loadTriggered)
					{
						loadTriggered = true;
						if (pageMovedListener != null)
							pageMovedListener.onTopReached();
					}
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
		}

	};

}
