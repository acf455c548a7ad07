/*
 * Shows one page of financing products from request 720016 in a list and opens the detail screen
 * for a tapped row. loadPage sends the page request, and onDataLoaded builds a fresh adapter from
 * the reply. The list update runs on the shared handler. The loading flag gates loadPage, and
 * onDataLoaded sets it after each reply. lastPacket keeps the last non-empty reply so that
 * openDetail can read the tapped row.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.FinancingListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 理财列表
 */
public class FinancingListView extends ProductBaseListView {
	
	/**
	 * Replaced by a new adapter on every reply, including empty ones.
	 */
	FinancingListAdapter adapter;
	
	boolean firstLoad = true;
	
	public FinancingListView(Context context) {
		super(context);
	}

	public FinancingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init() {
		super.init();
		
		this.requestId =  720016;
	}

	@Override
	protected void loadPage(int offset) {
		// While loading is true no request is sent. onDataLoaded sets it to true after every
		// reply, empty or not.
		if (loading == false) {
			
			TablePacket packet = new TablePacket(115, 720016);
	        // start is a 1-based page number: offset 40 with pageSize 20 gives "3". limit asks for
	        // one row more than a page, so a page size of 20 sends "21".
	        packet.putString("start", String.valueOf(offset / pageSize + 1));
	        packet.putString("limit", String.valueOf(pageSize + 1));
			MacsNetManager.sendBizPacket(packet, handler);
			
		}
	}

	
	@Override
	protected void onDataLoaded(TablePacket packet) {
		onRefreshComplete();
		
		adapter = new FinancingListAdapter(getContext(), FinancingListItemView.class);
		
		// An empty reply shows an empty adapter and a toast. It skips updatePageState and leaves
		// lastPacket holding the previous rows.
		if (packet.getRowCount() == 0) {
			handler.post(new Runnable(){
				public void run() {
					setAdapter(adapter);
				}
			});
			Tool.showToast("无展示内容");
			loading = true;
			return;
		}
		
		updatePageState(packet);
		this.lastPacket = packet;
        
		adapter.setPacket(packet);
        handler.post(new Runnable(){
			public void run() {
				setAdapter(adapter);
				
				
			    // This offset is the inherited field, because the runnable has no parameter by
			    // that name.
			    int pageIndex = offset / pageSize + 1;
			    
			    setPageState(pageIndex, FinancingListView.this.hasPrevious, FinancingListView.this.hasMore) ;
			    // The page-number toast is skipped for the first successful load only.
			    if (!firstLoad) {
                    Tool.showToast("第" + pageIndex + "页");
                }
			    
			    firstLoad = false;
			    loading = true;
			} 
        });
		
        
	}

	@Override
	protected void openDetail(int position) {
		Intent intent = new Intent();
		lastPacket.setRowIndex(position );
		intent.putExtra("product_detail_type", "3");
		intent.putExtra("product_code", lastPacket.getString("prod_code"));
		intent.putExtra("product_name", lastPacket.getString("prod_name"));
		// This second value replaces "3" under the same key, so the detail screen receives "1".
		intent.putExtra("product_detail_type", "1");
		
		ForwardUtils.toActivity(getContext(),  "1-50_1", intent);
	}
	
	
	
}
