/*
 * Base view for a paged list. `init` binds the layout's `android.R.id.list` `ListView` and its
 * optional empty view, attaches the click, scroll and touch listeners, and posts a focus request.
 * Touch moves, fling and idle scroll states, and the D-pad listener from `getKeyListener` each
 * detect a push past the first or last loaded row and record the direction in `scrollingDown`.
 * `checkPageLoad` then turns `position` and `pageSize` into `targetPosition` and calls the
 * subclass hooks `loadPage` (forward) or `scrollToPage` (back). The shared `loading` flag blocks
 * repeat requests until the next `ACTION_UP`, and `lockLoadTemporarily` clears `loadAllowed` for
 * three seconds at the ends of the data.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;

public abstract class AbstractListView extends BaseView {

	public static boolean enabled = false;

	/**
	 * 翻页的一页显示的条数
	 */
	protected short pageSize = 20;

	/**
	 * 记录当前页面的位置
	 */
	protected int position = 0;

	/**
	 * 是否向下滚动,true为向下,false为向上,对复杂的流程由这个
	 * 变量和滚动条位置来判断,代码初始化时,值确定为向下
	 */
	protected boolean scrollingDown = true;
	/**
	 * 是否允许页面底部加载
	 */
	protected boolean bottomLoadEnabled = true;

	/**
	 * Created on the constructing thread, so `focusRunnable` and the three-second unlock in
	 * `lockLoadTemporarily` run on that thread's looper.
	 */
	private Handler uiHandler = new Handler();

	protected ListAdapter	adapter;
	/**
	 * False during the first `init`; on any later `init` the stored adapter is reattached to the
	 * newly looked-up `ListView`.
	 */
	private boolean			initialized	= false;

	public ListView			listView;
	private Runnable		focusRunnable;

	protected View.OnKeyListener	keyListener;

	protected AbsListView.OnScrollListener	scrollListener;
	private View.OnTouchListener		touchListener;

	/**
	 * Creates a list view.
	 * 
	 * @param ctx
	 *            Context of the current activity.
	 */

	public AbstractListView(Context ctx,String presentationID,Bundle data) {
		
	  super(ctx,presentationID,data);

		// Posted from `init` instead of run inline, so the focus request runs after `init` has
		// returned.
		focusRunnable = new Runnable() {

			public void run() {
				if (listView != null)
					listView.focusableViewAvailable(listView);
			}
		};

	}

	@Override
	public void init() {
		View empty = findViewById(android.R.id.empty);

		// The list is required and `init` throws without it; the empty view is optional and, when
		// present, is shown by the `ListView` whenever the adapter has no rows.
		listView = (ListView) findViewById(android.R.id.list);
		if (listView == null)
			throw new RuntimeException("Your content must have a ListView or a HListView" + " whose id attribute is 'android.R.id.list' or 'R.id.HList'");
		if (empty != null) {
			listView.setEmptyView(empty);
		}

		listView.setOnItemClickListener(itemClickListener);
		// A subclass returning false from `supportsScroll` gets no scroll listener, so fling and
		// idle states never reach `checkPageLoad`.
		if (supportsScroll()) {
			if (listView != null) {
				listView.setOnScrollListener(getScrollListener());
			}
		}
		if (listView != null) {
			listView.setOnTouchListener(getTouchListener());
		}
		if (initialized) {
			if (listView != null) {
				setListAdapter(adapter);
			}
		}
		uiHandler.post(focusRunnable);
		initialized = true;

	}

	/**
	 * Forwards clicks to `onListItemClick`; the cast holds because this listener is only set on
	 * `listView`.
	 */
	AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener() {

												public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
													onListItemClick((ListView) parent, v, position, id);
												}
											};

	/**
	 * This method will be called when an item in the list is selected. Subclasses should override. Subclasses can call getListView().getItemAtPosition(position) if they
	 * need to access the data associated with the selected item.
	 * 
	 * @param parent
	 *            The HListView where the click happened
	 * @param v
	 *            The view that was clicked within the HListView
	 * @param position
	 *            The position of the view in the list
	 * @param id
	 *            The row id of the item that was clicked
	 */
	protected void onListItemClick(ListView parent, View v, int position, long id) {
	}

	/**
	 * This method will be called when an item in the list is selected. Subclasses should override. Subclasses can call getListView().getItemAtPosition(position) if they
	 * need to access the data associated with the selected item.
	 * 
	 * @param position
	 *            The position of the view in the list
	 * @param id
	 *            The row id of the item that was clicked
	 */
	protected void onListItemSelect(ListView parent, View v, int position, long id) {
	}

	/**
	 * Provide the cursor for the list view.
	 */
	public void setListAdapter(ListAdapter adapter) {
	  // Locks on this so that the stored adapter and the `ListView`'s adapter are replaced
	  // together.
	  synchronized (this) {
	    checkListView();
	    this.adapter = adapter;   
	    listView.setAdapter(adapter);
	  }
	}

	private void checkListView() {

	  if (listView != null) {
		}
	}

	/**
	 * Set the currently selected list item to the specified position with the adapter's data
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Does nothing when called before `init` has found the `ListView`.
		if (listView != null)
			listView.setSelection(position);

	}

	/**
	 * Get the activity's list view widget.
	 */
	public ListView getListView() {
		checkListView();
		return listView;
	}

	/**
	 * Y of the last `ACTION_DOWN`; `MOVE` and `UP` events compare against it, and a smaller Y
	 * (finger moved up) counts as `scrollingDown`.
	 */
	int	touchStartY	= 0;
	/**
	 * Set when a page request is issued and cleared only on `ACTION_UP`, so one gesture triggers
	 * at most one `checkPageLoad` from the touch and scroll paths.
	 */
	boolean loading=false;
	/**
	 * First-row offset of the page being requested, derived from `position` and `pageSize` and
	 * stored as a `short`.
	 */
	short targetPosition = 0;
	/**
	 * False for three seconds after `lockLoadTemporarily`, then restored by the delayed runnable.
	 */
	boolean loadAllowed = true;
	/**
	 * 
	 * 功能：获取当屏幕时间监听器 创建. <BR>
	 */
	protected View.OnTouchListener getTouchListener() {
		// Built once and cached, so every call returns the same listener and its `lastItemTop`
		// state persists.
		if (touchListener == null) {
			touchListener = new View.OnTouchListener() {
				// Top of the second-to-last visible row, captured once on the first qualifying
				// move; a bottom row whose top later rises above it means the list is being pushed
				// past its end.
				private int lastItemTop = -1;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					AbstractStockActivity abstractStockActivity = null;
					Context context = v.getContext();
					// The host's touch lock is toggled only when the context is an
					// `AbstractStockActivity`; other hosts skip it.
					if (context instanceof AbstractStockActivity) {
						abstractStockActivity = (AbstractStockActivity) v.getContext();
					}
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						touchStartY = (int) event.getY();
						break;

					case MotionEvent.ACTION_UP:
						if (abstractStockActivity != null) {
							abstractStockActivity.setTouchDisabled(false);
						}
						// Lifting the finger re-enables host touch handling and clears `loading`,
						// so the next gesture may request a page again.
						loading = false;
						if (event.getY() < touchStartY) {
							scrollingDown = true; //向上滑动
						} else {
							scrollingDown = false;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (abstractStockActivity != null) {
							abstractStockActivity.setTouchDisabled(true);
						}
						ListView  listView= getListView();
						int totalCount = listView.getCount();
						int lastPosition = listView.getLastVisiblePosition();
						int firstPosition=listView.getFirstVisiblePosition();
						int listViewCount=listView.getChildCount();
						if (event.getY() < touchStartY) {
							scrollingDown = true; //向上滑动
						} else {
							scrollingDown = false;
						}
						// When every row is already on screen, the child count equals the item
						// count and there is nothing to page.
						if(listViewCount != totalCount){
							if(lastItemTop == -1 && listView.getChildAt(lastPosition-firstPosition -1) != null){
								lastItemTop = listView.getChildAt(lastPosition-firstPosition -1).getTop();
							}
							// Pulling down at the top: the first child sits more than 50 pixels
							// below the list's top edge. The `break` skips the bottom check.
							if ((!scrollingDown) && listView.getChildAt(0)!=null && listView.getChildAt(0).getTop() >50) {
								if(!loading){
								   loading = true;
								checkPageLoad(firstPosition,lastPosition, listViewCount, totalCount);
								}
								break;
							}
							// Pushing up at the end: with 30 rows and rows 20..29 visible,
							// `lastPosition` 29 equals `totalCount` - 1, so child index 9 is
							// checked against `lastItemTop`.
							if (scrollingDown &&totalCount - 1 == lastPosition && listView.getChildAt(lastPosition-firstPosition) != null && listView.getChildAt(lastPosition-firstPosition).getTop() < lastItemTop) {
								if(!loading){
									  loading = true;
									checkPageLoad(firstPosition,lastPosition, listViewCount, totalCount);
								}
							}
						}
						break;

					default:
						break;
					}
					// Returning false leaves the event to the `ListView`, so normal scrolling
					// continues alongside this check.
					return false;
				}

			};
		}
		return touchListener;
	}

	/**
	 * 
	 * 功能：获取键盘监听器  创建.
	 * <BR>
	 */
	protected View.OnKeyListener getKeyListener() {
		if (keyListener == null) {
			keyListener = new View.OnKeyListener() {

				private int	childCount		= 0;
				private int	selectedPosition	= 0;
				private int	itemCount			= 0;

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean isKeyHandled = false;
					// Only the first press is handled; key repeats and releases fall through with
					// nothing done.
					if (event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_UP:
							childCount = getListView().getChildCount();
							selectedPosition = getListView().getSelectedItemPosition();
							scrollingDown = false;
							// Up on the first row pages back: `position` 45 with `pageSize` 20
							// gives `scrollToPage`(25, …). `Position` 10 gives -10, which is
							// clamped to 0 with no request. `Position` 0 locks loading instead.
							if(selectedPosition==0){
								if (position == 0) {
									lockLoadTemporarily(scrollingDown);
								} else {
									targetPosition=(short) (position - pageSize);
									if (targetPosition < 0) {
										targetPosition = 0;
									} else {
										scrollToPage(targetPosition, childCount);
									}
								}
							}
							

							break;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							childCount = getListView().getChildCount();
							itemCount = getListView().getCount();
							scrollingDown = true;
							selectedPosition = getListView().getSelectedItemPosition();
							// Down on the last row requests the next window: `position` 40 with 20
							// rows gives `loadPage`(60, …). If `position` + `itemCount` equals
							// `getMaxPosition`, loading is locked and the key is consumed.
							if (selectedPosition == itemCount - 1) {
								if (position + itemCount == getMaxPosition()) {
									lockLoadTemporarily(scrollingDown);
									isKeyHandled = true;
								} else {
									targetPosition = (short) (position + itemCount);
									loadPage(targetPosition, childCount);

								}
							}
							break;
						}
					}
					return isKeyHandled;
				}
			};
		}
		return keyListener;
	}
	/**
	 * 
	 * 功能：获取当前界面一共最大加载数量.
	 * <BR>
	 */
	protected int getMaxPosition(){
		// With this default of 0, the down-key end test matches only an empty window at offset 0.
		return 0;
		
	}
	/**
	 * 当前绘制屏幕时间监听器
	 */
	protected AbsListView.OnScrollListener getScrollListener() {
		if (scrollListener == null) {
			scrollListener = new AbsListView.OnScrollListener() {

				private int firstVisible=0;
				private int visibleCount=0;
				private int lastVisible=0;
				private int totalCount=0;
				// Screen Y of the leading row (the last child when `scrollingDown`, else the
				// first) recorded when touch scrolling starts; fling and idle compare against it.
				private int lastScreenY=0;
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if(view == null)
						return;
					int[] location = new int[2];
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						if(scrollingDown){
							if(view.getChildAt(visibleCount - 1) != null)
							    view.getChildAt(visibleCount - 1).getLocationOnScreen(location);
						}else{
							if(view.getChildAt(0) != null)
							    view.getChildAt(0).getLocationOnScreen(location);
						}
						// An unchanged Y means the fling did not move the leading row, so the list
						// is pinned at its top or bottom and a page load is tried. A null child
						// leaves Y at 0.
						if(location[1] == lastScreenY){
							if (firstVisible == 0 && !scrollingDown && !loading) {
								loading = true;
								checkPageLoad(firstVisible,lastVisible, visibleCount, totalCount);
							} else if (lastVisible == totalCount - 1 && scrollingDown && !loading) {
								loading = true;
								checkPageLoad(firstVisible,lastVisible, visibleCount, totalCount);
				
							}
						}
						break;
						
						

					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						// Starts at `Integer.MAX_VALUE` so that, if no child is measured,
						// `lastScreenY` cannot equal a real screen Y and the later fling or idle
						// test does not fire.
						int[] startLocation = new int[2]; 
						startLocation[0] = Integer.MAX_VALUE;
						startLocation[1] = Integer.MAX_VALUE;
						//如果在往下拉,就在visibleCount-1,
						try{
							if(scrollingDown && visibleCount>=1){
								if(view.getChildAt(visibleCount - 1) != null)
								    view.getChildAt(visibleCount - 1).getLocationOnScreen(startLocation);
								
							}else{
								if(view.getChildAt(0) != null)
								    view.getChildAt(0).getLocationOnScreen(startLocation);
							}							
					
						}catch(Exception e){
						e.printStackTrace();
						}
						lastScreenY = startLocation[1];
						
						break;
						
						

					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						int[] endLocation = new int[2]; 
						if(scrollingDown){
							if(view.getChildAt(visibleCount - 1) != null)
							    view.getChildAt(visibleCount - 1).getLocationOnScreen(endLocation);
						}else{
							if(view.getChildAt(0) != null)
							    view.getChildAt(0).getLocationOnScreen(endLocation);
						}
						// Same pinned-edge test as the fling case, applied when scrolling comes to
						// rest.
						if(endLocation[1] == lastScreenY){
							if (firstVisible == 0 && !scrollingDown && !loading) {
								loading = true;
								checkPageLoad(firstVisible,lastVisible, visibleCount, totalCount);
							} else if (lastVisible == totalCount - 1 && scrollingDown && !loading) {
								loading = true;
								checkPageLoad(firstVisible,lastVisible, visibleCount, totalCount);
				
							}
						}
						break;

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					int[] locationtemp = new int[2]; 
					View childAt = view.getChildAt(firstVisibleItem+visibleItemCount-1);
					if(childAt!=null){
						childAt.getLocationInWindow(locationtemp);
					}
				}
			};
		}
		return scrollListener;

	}

	/**
	 * 由于已经到达底部或者顶端了,所以变量初始化为第一页,或者最后一页<br>
	 * [*]由于页面已经设置,则只有走到最后,则暂时活动为false,3秒钟后恢复
	 * */
	private void checkPageLoad(int firstVisibleItem,int lastVisibleItem, int visibleCount, int totalCount) {
		// Forward with bottom loading enabled and the last row visible: `targetPosition` =
		// `position` + `totalCount` - 1. For example, `position` 0 and 20 rows give 19, the last
		// row now shown. With bottom loading disabled, reaching the last row locks loading
		// instead.
		if (scrollingDown) {
			if (bottomLoadEnabled) {
				if (lastVisibleItem == totalCount - 1) {
					targetPosition = (short) (position + totalCount - 1);
					loadPage(targetPosition, visibleCount);
				}
			} else {
				if (lastVisibleItem == totalCount - 1)
					this.lockLoadTemporarily(!bottomLoadEnabled);
			}

		} else {
			// Back at the first row uses the same `pageSize` step and clamp as the D-pad up key; a
			// negative result becomes 0 and locks loading.
			if (firstVisibleItem == 0) {
				targetPosition = (short) (position - pageSize);
				if (targetPosition < 0) {
					targetPosition = 0;
					this.lockLoadTemporarily(scrollingDown);
				} else
					scrollToPage(targetPosition, visibleCount);
			}
		}
		// `position` is assigned `targetPosition` on every call, so a call in which no branch
		// computed a target copies the previous target.
		position = targetPosition;
	}

	/**
	 * 当列表滑动到尾部时，进行下一页加载
	 */
	protected void loadPage(short tPos, int visibleCount) {
		
	}

	/**
	 * 功能：滑动到前一页面
		<BR>
	 */
	protected void scrollToPage(short tPos, int visibleCount) {
		
	}


	/**
	 * 功能：是否支持滚动
		<BR>
	 */
	protected boolean supportsScroll() {
		// Default true, so `init` attaches the scroll listener unless a subclass overrides this.
		return true;
	}
	/**
	 * 功能：活动锁定 暂时性加载
		<BR>
	 */
	protected void lockLoadTemporarily(boolean scrollingDown){
		// Only an unlocked state starts the timer; calls made while already locked do not extend
		// the three seconds.
		if(loadAllowed){
			loadAllowed=false;
			uiHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					loadAllowed=true;
					
				}
			}, 3000);
		}
		return;
	}

}
