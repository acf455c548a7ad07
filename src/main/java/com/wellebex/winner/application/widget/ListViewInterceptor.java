/*
 * Lets the user reorder list rows by dragging a row's dragId handle. On touch-down,
 * onInterceptTouchEvent checks that the touch falls inside the handle's horizontal span, snapshots
 * the row into a bitmap and shows it in a floating window added through WindowManager. While that
 * window exists and a drop listener is set, onTouchEvent consumes every event: it moves the image,
 * tracks the row under it, reports changes to OnDragListener and scrolls near the list edges.
 * Release or cancel removes the window and hands the start and end positions to
 * DropListener.onDrop. The handlers share position fields, scroll bounds and one scratch Rect.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.Tool;

public class ListViewInterceptor extends ListView {
	private static final String TAG = ListViewInterceptor.class.getSimpleName() ;
	private Context context ;

	/**
	 * 47dp in pixels; added to the status bar height it gives the highest y the floating image may
	 * move to.
	 */
	private int headerHeight;

	public static interface DropListener {
		void onDrop(int from, int to);
	}

	private DropListener dropListener;

	public static interface OnDragListener {
		void onDrag(int itemnumber, int x);
	}

	private OnDragListener dragListener;

	/**
	 * The system touch slop, used to widen the first scroll bounds around the touch-down point.
	 */
	private final int touchSlop;
	/**
	 * Auto-scroll starts when the finger goes above upperBound or below lowerBound, in list
	 * coordinates.
	 */
	private int upperBound;
	private int lowerBound;
	/**
	 * Raw screen y minus list y at touch-down, which turns list positions into window positions.
	 */
	private int screenOffsetY = 0;

	/**
	 * Added to the dragged row's top when choosing the drop row, so the target changes once that
	 * top is 32px into the next row.
	 */
	private int dragOffset = 32;
	/**
	 * Filled in by getStatusBarHeight and 0 until moveDragView first calls it.
	 */
	private int screenHeight = 0;
	private int itemOffsetY;

	/**
	 * fromPosition is where the drag began, dragPosition the row now under it, and
	 * previousPosition the last position sent to OnDragListener.
	 */
	private int fromPosition;
	private int dragPosition;
	private int dragItemHeight = 64;

	/**
	 * Scratch rectangle shared by the touch handlers and findPositionAt.
	 */
	private Rect hitRect = new Rect();

	private ViewGroup dragItem;
	private Bitmap dragBitmap;
	private ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;

	private int listHeight;
	private int previousPosition;

	public ListViewInterceptor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.context = context ;
		headerHeight = Tool.dpToPx(47.0F);
	}

	public ListViewInterceptor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context ;
		headerHeight = Tool.dpToPx(47.0F);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean allowSuper = true;
		// Drag mode lasts only while a floating image exists and a drop listener is set; in that
		// mode the base list never receives the event.
		if ((dropListener != null) && (dragView != null)) {
			int action = event.getAction();
			switch (action) {

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The floating window is removed first, then onDrop fires only if the last tracked
				// row is a valid adapter position.
				Rect r = hitRect;
				dragView.getDrawingRect(r);
				removeDragView();
				if (dropListener != null
						&& (dragPosition >= 0 && dragPosition < getCount()))
					dropListener.onDrop(fromPosition, dragPosition);
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int x = (int) event.getX();
				int y = (int) event.getY();
				moveDragView(x, y);
				// A result of -1 means the point is over no row, and then neither the target nor
				// scrolling changes.
				int itemNum = getDropPosition(y);
				if (itemNum >= 0) {
					if ((action == MotionEvent.ACTION_DOWN)
							|| (itemNum != dragPosition)) {
						// The drag listener is told on touch-down and afterwards only when the
						// target row changes.
						dragPosition = itemNum;
						notifyDragListener();
					}
					updateBounds(y);
					int speed = 0;
					// Example: listHeight 900, lowerBound 600 and upperBound 300: y 700 is below
					// the midpoint 750 and scrolls 4px a step, y 800 scrolls 16px, y 200 scrolls
					// -4px and y 100, under 150, scrolls -16px.
					if (y > lowerBound) {
						speed = y > (listHeight + lowerBound) / 2 ? 16 : 4;
					} else if (y < upperBound) {
						speed = y < upperBound / 2 ? -16 : -4;
					}
					if (speed != 0) {
						// The row at the list's vertical middle, or 64px plus a divider lower if
						// that point misses, is placed again speed pixels higher, so a positive
						// speed moves the content up.
						int ref = pointToPosition(0, listHeight / 2);
						if (ref == AdapterView.INVALID_POSITION) {
							ref = pointToPosition(0, listHeight / 2
									+ getDividerHeight() + 64);
						}
						View v = getChildAt(ref - getFirstVisiblePosition());
						if (v != null) {
							int pos = v.getTop();
							setSelectionFromTop(ref, pos - speed);
						}
					}
				}
				break;
			}
			allowSuper = false;
		}
		if (allowSuper)
			return super.onTouchEvent(event);
		else {
			return true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (dropListener != null) {
			int action = ev.getAction();
			switch (action)

			{
			// Case 0 is ACTION_DOWN; a touch that lands on no row starts no drag.
			case 0:
				Rect r = hitRect;
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemposition = pointToPosition(x, y);
				if (itemposition == AdapterView.INVALID_POSITION) {
					break;
				}
				dragItem = ((ViewGroup) getChildAt(itemposition
						- getFirstVisiblePosition()));
				// The finger's offset inside the row and the list's screen offset keep the
				// floating image under the finger as it moves.
				itemOffsetY = y - dragItem.getTop();
				screenOffsetY = ((int) ev.getRawY() - y);
				View ds = dragItem.findViewById(R.id.dragId);
				// Rows whose handle is hidden cannot be dragged.
				if (ds.getVisibility() != View.VISIBLE)
					break;
				r.left = ds.getLeft();
				r.right = ds.getRight();
				r.top = ds.getTop();
				r.bottom = ds.getBottom();
				if ((r.left >= x) || (x >= r.right)) {
					dragView = null;
					break;
				}
				// The row's drawing cache is copied into a bitmap that becomes the floating image.
				dragItem.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(dragItem.getDrawingCache());
				createDragView(bitmap, y);
				dragPosition = itemposition;
				fromPosition = dragPosition;
				previousPosition = dragPosition;
				listHeight = getHeight();
				int touchSlop = this.touchSlop;
				// The first bounds start at least a slop away from the finger, so a drag beginning
				// near an edge does not scroll at once; e.g. listHeight 900, y 200 and slop 16
				// give upperBound 184, which updateBounds lifts to 300 once y reaches 300.
				upperBound = Math.min(y - touchSlop, listHeight / 3);
				lowerBound = Math.max(y + touchSlop, listHeight * 2 / 3);
				// Returning false leaves the down event uncaught here; the drag then runs in
				// onTouchEvent while dragView is set.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void createDragView(Bitmap bitmap, int y) {
		// Any earlier floating view is removed first, so at most one window is added.
		removeDragView();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.y = y - itemOffsetY + screenOffsetY;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window takes neither focus nor touches, so events still reach the list beneath, and
		// its y is taken in screen coordinates.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		windowParams.alpha = 1.0F;
		ImageView imageView = new ImageView(getContext());
		imageView.setBackgroundResource(R.drawable.s_round_bord);
		imageView.setImageBitmap(bitmap);
		dragBitmap = bitmap;
		windowManager = ((WindowManager) getContext().getSystemService("window"));
		windowManager.addView(imageView, windowParams);
		dragView = imageView;
	}

	private void removeDragView() {
		// Removes the window and recycles the snapshot; nulling dragView also ends drag mode in
		// onTouchEvent.
		if (dragView != null) {
			WindowManager wm = (WindowManager) getContext().getSystemService(
					"window");
			wm.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	private void moveDragView(int x, int y) {
		// getStatusBarHeight also updates screenHeight, so it has to run before BottomY is
		// computed.
		int statusBarHeight = getStatusBarHeight(context) ;
		int TopY = headerHeight + statusBarHeight ;
		int BottomY = screenHeight - dipToPx(context, 44) - TopY ;
		windowParams.alpha = 1.0F;
		windowParams.y = (y - itemOffsetY + screenOffsetY);
		// The image follows the finger only while its top lies strictly between TopY and BottomY;
		// outside that band it stays where it last was.
		if ((windowParams.y > TopY) && (windowParams.y < BottomY))
			windowManager.updateViewLayout(dragView, windowParams);
	}

	private int getDropPosition(int y) {
		int diff = 0;
		y -= itemOffsetY;
		y += dragOffset;
		// Example: finger at y 250 with itemOffsetY 40 tests the point 242 (250 - 40 + 32); a
		// negative test point yields position 0.
		int pos = findPositionAt(0, y);
		return y >= 0 ? pos : diff;
	}

	private void updateBounds(int y) {
		int scrollZoneSize = listHeight / 3;
		if (y >= scrollZoneSize) {
			upperBound = scrollZoneSize;
		}
		if (y <= listHeight * 2 / 3) {
			lowerBound = (listHeight * 2 / 3);
		}
	}

	private void resizeChildren(boolean postLayout) {
		int px = 0;
		while (true) {
			View cv = getChildAt(px);
			if (cv == null) {
				if (postLayout) {
					int pos = getFirstVisiblePosition();
					int delta = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(pos, delta);
				}
				this.layoutChildren();
				if ((cv = getChildAt(px)) == null) {
					break;
				}
			}
			ViewGroup.LayoutParams params = cv.getLayoutParams();
			params.height = dragItemHeight;
			cv.setLayoutParams(params);
			cv.setVisibility(View.VISIBLE);
			px++;
		}
	}

	private void notifyDragListener() {
		int pos = dragPosition;
		if (dragListener != null) {
			dragListener.onDrag(previousPosition, pos);
			previousPosition = pos;
		}
	}

	private int findPositionAt(int x, int y) {
		Rect r = hitRect;
		int count = getChildCount() - 1;
		// Children are scanned from last to first, and a hit turns the child index into an adapter
		// position; -1 means no child contains the point.
		for (int i = count; i >= 0; i--) {
			View child = getChildAt(i);
			child.getHitRect(r);
			if (r.contains(x, y)) {
				return i + getFirstVisiblePosition();
			}
		}
		return -1;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setOnDragListener(OnDragListener listener) {
		dragListener = listener;
	}

	private int getStatusBarHeight(Context mContext){
		WindowManager wm = (WindowManager) getContext().getSystemService("window"); 
		// Besides returning the status bar height, this stores the display height in screenHeight.
		screenHeight = wm.getDefaultDisplay().getHeight(); 
		int statusBarHeight = 0; 
		try { 
			//获取status_bar_height资源的ID 
			Class<?> c = Class.forName("com.android.internal.R$dimen"); 
			Object o = c.newInstance(); 
			Field field = c.getField("status_bar_height"); 
			int x = Integer.parseInt(field.get(o).toString()); 
			statusBarHeight = this.getResources().getDimensionPixelSize(x); 
		} catch (Exception e) {
			e.printStackTrace(); 
		} 
        return statusBarHeight; 
	} 
	
	public static int dipToPx(Context mContext, float dipValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, cast to 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public static int pxToDip(Context mContext, float pixelValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dip the same way: 5px at density 1.5 gives about 3.83, cast to 4.
		return (int)(pixelValue / scale + 0.5f);
	}
	
}
