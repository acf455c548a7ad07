/*
 * Base for the product lists. It holds the paging state, installs a pager listener and a row click
 * handler, and routes network replies to subclasses. Subclasses override loadPage to send a
 * request for the row offset, set requestId in init, and override onDataLoaded and openDetail. The
 * shared handler passes only replies whose function id equals requestId to onDataLoaded. That
 * method calls updatePageState, so the pager listener knows whether it may move forward or back.
 * offset counts rows and steps by pageSize.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.application.widget.pulllist.PullToRefreshListView;
import com.wellebex.winner.tools.HsHandler;

public class ProductBaseListView extends PullToRefreshListView {

	protected boolean needResetHeight = false;
	
	protected int offset;
	protected int pageSize = 20;
	protected boolean hasMore = false;
	protected boolean hasPrevious = false;
	protected boolean loading = false;
	protected int requestId = -1;
	protected int totalCount = 0;
	/**
	 * Starts at the pageSize default of 20. hasNextPage overwrites it with the row count of the
	 * final page.
	 */
	protected int lastPageSize = pageSize;
	
	protected TablePacket lastPacket;

	public ProductBaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProductBaseListView(Context context) {
		super(context);
		init();
	}
	public ProductBaseListView(Context context,boolean needResetHeight) {
		super(context);
		this.needResetHeight = needResetHeight;
		init();
	}

	/**
	 * Runs from the base constructors, so an override executes before the subclass's own field
	 * initializers and constructor body.
	 */
	protected void init() {
			listView.setDrawSelectorOnTop(false);
			listView.setCacheColorHint(0x00000000);
			ColorDrawable divider = new ColorDrawable(
					getResources().getColor(R.color.transparent));
			listView.setDivider(divider);
			listView.setDividerHeight(1);
			listView.setSelector(R.drawable.transparent);
			setOnItemClickListener(onItemClickListener);
			setPageChangListener(new PagerListener() {

				@Override
				public void onTopReached() {
					// Moves back one page (offset 40 becomes 20 with pageSize 20) and clears
					// loading so that loadPage will send.
					if (offset != 0) {
						offset = offset - pageSize;
						loading = false;
						loadPage(offset);
					}
				}

				@Override
				public void onBottomReached() {
					// Moves forward only when the last reply reported a next page.
					if (hasMore) {
						offset = (short) (offset + pageSize);
						loading = false;
						loadPage(offset);
					}
				}
			});
	}

	public void refresh() {
		offset = 0;
		loadPage(0);
	}

	protected void loadPage(int page) {
		
	}

	private boolean hasNextPage() {
		boolean isNextPage = false;
		// totalPage is the zero-based index of the last page. 45 rows at 20 per page give 2, so
		// offsets 0 and 20 report a next page, and at offset 20 lastPageSize becomes 45 % 20 = 5.
		// A total of 0 gives index 0 and no next page.
		int totalPage = (totalCount - 1) / pageSize;
		int currentPage = offset / pageSize;
		if (currentPage < totalPage) {
			isNextPage = true;
			if (currentPage == --totalPage) {
				lastPageSize = totalCount % pageSize;
			}
		}
		return isNextPage;
	}

	protected void updatePageState(TablePacket packet) {
		hasMore = this.hasNextPage();

		// There is a previous page whenever the offset is past the first row.
		if (offset == 0) {
			hasPrevious = false;
		} else {
			hasPrevious = true;
		}
	}


	/**
	 * errorResult does nothing, so a failed request leaves the list and the loading flag as they
	 * were.
	 */
	Handler handler = new HsHandler(){
		
		@Override
		public void errorResult() {
		}
		
		@Override
		public void hsHandleMessage(Message result) {
			INetworkEvent event = (INetworkEvent) result.obj;
			if(event.getFunctionId() == requestId){
				TablePacket packet = new TablePacket(event.getMessageBody());
				onDataLoaded(packet);
			}
		}
	};

	protected void onDataLoaded(TablePacket packet){
		
	}
	
	/**
	 * Builds a listener that steps pages in the same way as the one installed in init.
	 */
	protected PagerListener getPagerListener() {
		return new PagerListener() {

			@Override
			public void onTopReached() {

				if (offset != 0) {
					offset = offset - pageSize;
					loading = false;
					loadPage(offset);
				}
			}

			@Override
			public void onBottomReached() {
				if (hasMore) {
					offset = (short) (offset + pageSize);
					loading = false;
					loadPage(offset);
				}
			}
		};
	}


	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			openDetail(position);
			
		}

		
	};


	protected void openDetail(int position){
		
	}
	
	/**
	 * Needs an adapter already set. Each row is measured with unspecified size, and dividers count
	 * only between rows, so three 60-pixel rows with a 1-pixel divider give 182.
	 */
	public void resizeToContent(){
		 ListAdapter adapter = listView.getAdapter(); 
		  if (adapter != null) {
		   int totalHeight = 0; 
		 
		   for (int i = 0; i < adapter.getCount(); i++) {
			   View viewTmp = adapter.getView(i, null, this);
			   viewTmp.measure(0, 0);
		    totalHeight += viewTmp.getMeasuredHeight();
		   } 
		   ViewGroup.LayoutParams params = getLayoutParams();     
		   params.height = totalHeight +listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);      
		   setLayoutParams(params); 
		  } 
	}
	
}
