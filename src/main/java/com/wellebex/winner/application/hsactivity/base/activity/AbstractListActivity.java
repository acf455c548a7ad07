/*
 * Binds the screen's ListView and adds paging on top of it, sending "next page" and "previous
 * page" requests to subclass hooks. Three detectors decide when the user is pushing past an edge:
 * a touch listener, a key listener and a scroll listener. Only the scroll listener is installed
 * automatically, in onContentChanged. The other two are built lazily through their getters for
 * subclasses to attach. They share the direction flag scrollDown, the in-flight flag loading and
 * the offsets pageStart and nextOffset. handleScroll turns a detected edge into an onPageLoad or
 * onPreviousPage call, or into a throttled toast when there is nothing more to load.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellebex.winner.tools.Tool;

public abstract class AbstractListActivity extends AbstractActivity 
{
	
	public ListView listView;
	protected ListAdapter listAdapter;
	/**
	 * Paging state read and written by all three detectors. pageStart is the data offset of the
	 * first row shown, and offsets are narrowed to short, so they must stay at or below 32767.
	 * scrollDown starts true, meaning "toward later rows".
	 */
	public short pageSize = 20;
	public int pageStart = 0;
	public boolean scrollDown = true;
	public int pageIndex = 0;
	/**
	 * When false, reaching the bottom shows the end-of-list hint instead of requesting more data.
	 */
	public boolean loadMoreEnabled = true;
	protected View.OnKeyListener keyListener;
	protected AbsListView.OnScrollListener scrollListener;
	private Handler handler = new Handler();
	private boolean initialized = false;
	/**
	 * Offers focus to the list; posted from onContentChanged so it runs after the current message
	 * is handled.
	 */
	private Runnable focusRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			if (listView!=null) 
			{
				listView.focusableViewAvailable(listView);
			}
		}
	};

	/**
     * 列表item点击事件 
     */
	protected void onListItemClick(ListView parent, View v, int position, long id)
	{
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		checkListView();
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onContentChanged() 
	{
		// The content must contain a view with id android.R.id.list, otherwise this throws. The
		// empty view is optional.
		super.onContentChanged();
		View emptyView = findViewById(android.R.id.empty); 
		listView = (ListView)findViewById(android.R.id.list);
		if (listView == null)
        {
			throw new RuntimeException("Your content must have a ListView or a HListView whose id attribute is " + "'android.R.id.list' or 'R.id.HList'");
        }
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);
		if (shouldUseScrollListener() && listView != null)
	    {
			listView.setOnScrollListener(getScrollListener());
	    }
		// On the second and later content changes, the stored adapter is attached again to the
		// newly found ListView, so replacing the layout keeps the data.
		if (initialized)
        {
            setListAdapter(listAdapter);
        }
        handler.post(focusRunnable);
        initialized = true;
	}
	
	/**
	 * Needs listView to be bound first, so call it only after setContentView has triggered
	 * onContentChanged; before that, listView is null.
	 */
	public void setListAdapter(ListAdapter adapter)
    {
        synchronized (this)
        {
            checkListView();
            this.listAdapter = adapter;
            listView.setAdapter(adapter);
        }
    }
	
	private void checkListView()
    {
		if(listView!=null)
		{
		}
   }
	 
    public void setSelection2(int selection)
    {
    	if(listView!=null)
    	{
    		listView.setSelection(selection);
    	}
    }
    
    public ListView getListView() 
    {
        checkListView();
        return listView;
    }
    public Adapter getAdapter()
    {
        // Returns null until a list is bound, even if an adapter was already stored.
        return listView!=null ? listAdapter : null;
    } 
    
    int touchStartY = 0;
    /**
     * Set just before handleScroll so one gesture cannot trigger two loads. The touch listener
     * clears it on finger up.
     */
    boolean loading = false;
    private View.OnTouchListener touchListener;   
    protected View.OnTouchListener getTouchListener()
	{
		if (touchListener == null) 
		{
			touchListener = new View.OnTouchListener()
			{
				int lastChild_top = -1;
	            @Override
	            public boolean onTouch(View v, MotionEvent event) 
	            {
	                  // Returns false for every event so the list still scrolls normally. A finger
	                  // moving upward (Y decreasing) means the content advances toward later rows,
	                  // so scrollDown becomes true.
	                  switch (event.getAction()) 
	                  {
	                    case MotionEvent.ACTION_DOWN:
	                    {
	                        touchStartY = (int) event.getY(); 
	                        break; 
	                    }
	                    case MotionEvent.ACTION_UP: 
	                    {
	                    	// If a load was triggered during this gesture, pageIndex goes back to
	                    	// 0 before loading is cleared.
	                    	if(loading)
	                    	{
	                    		pageIndex = 0;
	                    	}
	                    	loading = false;
	                    	
	                        if (event.getY() < touchStartY)
	                        {
	                           scrollDown = true;
	                        } 
	                        else 
	                        {
	                           scrollDown = false;
	                        }
	                        break;
	                    }
	                    case MotionEvent.ACTION_MOVE: 
	                    {
	                    	ListView hList = getListView();
	                    	int totalCount = hList.getCount();
	                    	//根据listView的滚动，算出看到的Item个数
	                        int last = hList.getLastVisiblePosition();
	                        int first = hList.getFirstVisiblePosition();
	                        int visiblePage = hList.getChildCount();
	                        //上滚为true,下滚为false
	                        if (event.getY() < touchStartY)
	                        {
	                        	scrollDown = true;
	                        }
	                        else
	                        {
	                        	scrollDown = false;
	                        }
	                        
	                        // Edges are only checked when some rows are off screen; with every row
	                        // visible, no paging is attempted.
	                        if(visiblePage!=totalCount)
	                        {
	                        	// Recorded once per listener: the top of the second-to-last
	                        	// visible child. For example, with first=10 and last=19, child
	                        	// index 8.
	                        	if(lastChild_top==-1 &&hList.getChildAt(last - first -1)!=null)
	                        	{
	                        		//第一次
	                        		lastChild_top = hList.getChildAt(last - first -1).getTop();
	                        	}
	                        	//下拉到顶部时加载上一页
	                        	if (!scrollDown && hList.getChildAt(0) != null && hList.getChildAt(0).getTop() > 50 && !loading) 
	                        	{
	                        		loading = true;
	                        		handleScroll(first, last, visiblePage, totalCount);
	                        	}
	                        	//上划到底部时加载下一页
	                        	else if(scrollDown && totalCount-1==last && hList.getChildAt(last - first)!=null&& hList.getChildAt(last - first).getTop()<lastChild_top && !loading){
	                        		loading = true;
	                        		handleScroll(first, last, visiblePage, totalCount);
	                        	}
	                        } 
	                        break;
	                    } 
	                 }
	                 return false;
	            }
			};
	    }
		return touchListener;
	}
	protected View.OnKeyListener getKeyListener()
	{
		if (keyListener == null) 
		{
			keyListener = new View.OnKeyListener()
			{

				private int childCount = 0;
				private int totalCount = 0;
				private int position = 0;

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// Only the first key-down is handled; auto-repeats and key-ups pass through
					// untouched.
					if (event.getRepeatCount() != 0)
						return false;
					if (event.getAction() == KeyEvent.ACTION_UP)
					{
						return false;
					}

					switch (keyCode)
					{
					//上
					case KeyEvent.KEYCODE_DPAD_UP:
					{
						childCount = getListView().getChildCount();
						position = getListView().getSelectedItemPosition();
						scrollDown = false;
						
						if (position == 0)
						{
							if (pageStart == 0)
							{	
								showEdgeHint(scrollDown);
							}
							else
							{
								// One page back, clamped at 0. For example, pageStart 10 and
								// pageSize 20 gives -10, which becomes 0. Unlike handleScroll,
								// this path does not update pageStart.
								nextOffset = (short) (pageStart-pageSize);
								if(nextOffset < 0)
								{
									nextOffset = 0;
								}
								onPreviousPage(nextOffset,childCount);
								
							}
						}
						break;
					}
					//下
					case KeyEvent.KEYCODE_DPAD_DOWN:
					{
						childCount = getListView().getChildCount();
						totalCount = getListView().getCount();
						scrollDown = true;
						position = getListView().getSelectedItemPosition();
						if (position == totalCount - 1)
						{
							// With the default getTotalCount of 0, this end test only holds when
							// pageStart and the count are both 0. For example, pageStart 40, 20
							// rows and total 100 request offset 60. At the end the key is
							// consumed.
							if (pageStart + totalCount == getTotalCount())
							{
								showEdgeHint(scrollDown);
								return true;
							}
							else
							{
								nextOffset = (short) (pageStart + totalCount);
								onPageLoad(nextOffset,childCount);
							}
						}
						break;
					}

					}

					return false;
				}
			};
		}
		return keyListener;
	}
	
	protected int getTotalCount()
	{
		return 0;
	}
	
	protected AbsListView.OnScrollListener getScrollListener() 
	{
		if (scrollListener == null) 
		{
			scrollListener = new AbsListView.OnScrollListener() 
			{
				
				private int  firstVisible = 0;
				private int  visibleCount = 0;
				private int  lastVisible = 0;
				private int  totalCount = 0;
				/**
				 * 默认使用ListView滑动时检测
				 */
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					// The scroll listener never sets scrollDown itself; it relies on the direction
					// left by the touch or key listener.
					if(view==null) return ; 
					switch (scrollState) 
					{
					// 静止状态
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						int[] location = new int[2];
						//根据ScrollDown标识获取行所在位置，向上加载用第一行
						if(scrollDown){
							if(view.getChildAt(visibleCount - 1)!=null)
							{
								view.getChildAt(visibleCount -1).getLocationOnScreen(location);
							}
						}
						else
						{
							if(view.getChildAt(0)!=null)
							{
								view.getChildAt(0).getLocationOnScreen(location);
							}
						}
						//行位置与触摸滚动时记录的位置一致时准备加载
						if(location[1] == edgeListViewY){
							//第一项可见时加载上一页
							if(firstVisible == 0 && !scrollDown && !loading) 
							{
								loading = true;
								handleScroll(firstVisible, lastVisible, visibleCount, totalCount);
							}
							//最后一项可见时加载下一页
							else if(lastVisible == totalCount-1 && scrollDown && !loading)
							{
								loading = true;
								handleScroll(firstVisible, lastVisible, visibleCount, totalCount);
							}
						}
						break;
					//手指触摸滚动时记录边沿行的位置
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						// Starts at MAX_VALUE so that, if no edge child exists, the later equality
						// test in IDLE and FLING cannot match a real row position.
						int[] edgeLocation = {Integer.MAX_VALUE, Integer.MAX_VALUE};
						try
						{
							if(scrollDown && visibleCount >= 1){
								if(view.getChildAt(visibleCount - 1)!=null)
								{
									view.getChildAt(visibleCount -1).getLocationOnScreen(edgeLocation);
								}
							}
							else
							{
								if(view.getChildAt(0)!=null)
								{
									view.getChildAt(0).getLocationOnScreen(edgeLocation);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						edgeListViewY = edgeLocation[1];
						break;
					// 快速抛滑状态，finger脱离screen后，由于屏幕正在因为惯性翻动
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						firstVisible = view.getFirstVisiblePosition();
						lastVisible = view.getLastVisiblePosition();
						visibleCount = view.getChildCount();
						totalCount = view.getCount();
						int[] tempLocation = new int[2];
						if(scrollDown){
							if(view.getChildAt(visibleCount - 1)!=null)
							{
								view.getChildAt(visibleCount -1).getLocationOnScreen(tempLocation);
							}
						}
						else
						{
							if(view.getChildAt(0)!=null)
							{
								view.getChildAt(0).getLocationOnScreen(tempLocation);
							}
						}
						//行位置与触摸滚动时记录的位置一致时准备加载
						if(tempLocation[1] == edgeListViewY){
							//第一项可见时加载上一页
							if(firstVisible == 0 && !scrollDown && !loading) 
							{
								loading = true;
								handleScroll(firstVisible, lastVisible, visibleCount, totalCount);
							}
							//最后一项可见时加载下一页
							else if(lastVisible == totalCount-1 && scrollDown && !loading)
							{
								loading = true;
								handleScroll(firstVisible, lastVisible, visibleCount, totalCount);
							}
						}
						break;
					}

				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					int[] location = new int[2];
					View item = view.getChildAt(firstVisibleItem + visibleItemCount - 1);

					if (item != null) {
						item.getLocationInWindow(location);
					}
				}
				
				private int edgeListViewY;
			};
		}
		return scrollListener;
	}
	
	short nextOffset = 0;
	
	/**
	 * The first argument to the hooks is a data offset, and the second a row count taken from the
	 * caller. pageStart is set to nextOffset at the end of every call, whichever branch ran.
	 */
	private void handleScroll(int firstVisible, int lastVisible, int visibleCount,
			int totalCount)
	{
		if(scrollDown)
		{
			if(loadMoreEnabled)
			{
				if(lastVisible==totalCount-1)
				{
					// For example, pageStart 0 with 20 rows loaded requests offset 19.
					nextOffset = (short) (this.pageStart+totalCount-1);
					onPageLoad(nextOffset,visibleCount);
				}
			}
			else
			{
				if(lastVisible == totalCount-1)
				{
					// Since loadMoreEnabled is false here, this always shows the end-of-list
					// message.
					showEdgeHint(!loadMoreEnabled);
				}
			}
		}
		else
		{
			if(firstVisible==0)
			{
				// For example, pageStart 50 and pageSize 20 gives 30. pageStart 10 gives -10,
				// which is clamped to 0 and reported with pageSize-1 rows (19). At pageStart 0
				// only the first-page hint is shown.
				nextOffset = (short) (pageStart-pageSize);
				if(nextOffset < 0)
				{
					nextOffset = 0;
					//当用户往上切换，如果pageStart已等于0，则发出消息
					if(pageStart!=0)
					{
					onPreviousPage(nextOffset,pageSize-1);
					}else{
						showEdgeHint(scrollDown);
						
					}
				}
				else
				{
					onPreviousPage(nextOffset,visibleCount);
				}
			}
		}
		this.pageStart = nextOffset;
	}
	
	/**
	 * 加载更多时
	 */
	protected void onPageLoad(short requestCount,int pageIndex)
	{
	}
	
	/**
	 * 翻页时
	 */
	protected void onPreviousPage(short requestCount,int pageIndex)
	{
	}
	
	protected void onListRefresh()
	{
	}
	
	/**
	 * 是否使用滚动监听器
	 */
	public boolean shouldUseScrollListener()
	{
		return true;
	}
	boolean hintEnabled = true;
	/**
	 * Throttled: after one toast, further calls are ignored for 3000 ms until the posted runnable
	 * re-enables hints. true selects the end-of-list message, false the start-of-list one.
	 */
	protected void showEdgeHint(boolean scrollDown)
	{
		if(hintEnabled)
		{
			hintEnabled = false;
			handler.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					hintEnabled = true;
				}
			}, 3000);
			if(scrollDown)
				Tool.showToast("已经是最后一页了");
			else
				Tool.showToast("已经是第一页了");
		}
	}
	/**
     * 固定字体缩放为1
     * 
     * @see android.content.Context#getResources()
     */
    @Override
    public Resources getResources() 
    {
    	Resources resources = super.getResources();
    	Configuration config = resources.getConfiguration();
    	DisplayMetrics dm = resources.getDisplayMetrics();
    	// Same font pinning as the double-title screen: fontScale is forced to 1 and scaledDensity
    	// is reset to density on newer platforms.
    	if (resources != null && config.fontScale != 1) 
    	{
    		config.fontScale = (float) 1.0;
    		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    		{
    			resources= createConfigurationContext(config).getResources();
    			dm.scaledDensity = dm.density *config.fontScale;
    		}
    		else
    			resources.updateConfiguration(config, dm);	
    	}
    	return resources;
    }
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
    {
    	@Override
    	public void onItemClick(AdapterView<?> parent, View v, int position,long id)
    	{
    		// The cast holds because this listener is only registered on the ListView in
    		// onContentChanged.
    		onListItemClick((ListView)parent, v, position, id);
    	}
	};
}
