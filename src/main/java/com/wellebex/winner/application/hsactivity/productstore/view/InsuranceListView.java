/*
 * Lists insurance products in pages fetched from the server, and opens a product's detail screen
 * when a row is tapped. query or the inherited refresh resets the row offset and calls loadPage.
 * loadPage builds a request for function 729001 with the page number, page size, the fixed product
 * kind and any optional type or ordering filters. The base handler passes each matching reply to
 * onDataLoaded, which fills a fresh adapter, updates paging state and keeps the packet in
 * lastPacket for openDetail. The loading flag is shared with the base class, and while it is true
 * loadPage sends nothing.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.FinanceListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class InsuranceListView extends ProductBaseListView {

	private static final int FUNCTION_ID_INSURANCE = 729001;
	
	FinanceListAdapter adapter;
	
	String orderColumn;
	String orderDirection;
	
	
	String prodType;
	
	private static final String PROD_KIND_INSURANCE = "'4'";
	
	public InsuranceListView(Context context, boolean needResetHeight) {
		super(context);
		this.needResetHeight = needResetHeight;
	}

	public InsuranceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InsuranceListView(Context context) {
		super(context);
	}

	@Override
	protected void loadPage(int page) {
		if (loading)
			return;
		// The argument is a row offset, not a page number, and start is the one-based page: offset
		// 40 with pageSize 20 sends start "3".
		TablePacket packet = new TablePacket(115, FUNCTION_ID_INSURANCE);
		packet.putString("start", String.valueOf(page / pageSize + 1));
		packet.putString("limit", String.valueOf(pageSize));
		if(!Tool.isEmpty(prodType))
			packet.putString("prod_type", prodType);
		if(!Tool.isEmpty(orderColumn))
			packet.putString("order_column", orderColumn);
		if(!Tool.isEmpty(orderDirection))
			packet.putString("order_direction", orderDirection);
		packet.putString("prod_kind", PROD_KIND_INSURANCE);
		MacsNetManager.sendBizPacket(packet, handler);
	}

	@Override
	protected void init() {
		super.init();
		requestId = FUNCTION_ID_INSURANCE;
	}
	
	
	public void query(String prodType, boolean loading,String orderColumn,String orderDirection){
		this.orderColumn=orderColumn;
		this.orderDirection=orderDirection;
		this.prodType = prodType;
		// Passing loading as true resets the offset, but the loadPage call below then returns at
		// once, so no request is sent.
		this.loading = loading;
		offset = 0;
		loadPage(offset);
	}
	
	@Override
	protected void onDataLoaded(TablePacket packet) {
		
		onRefreshComplete();
		
		adapter = new FinanceListAdapter(getContext(),FinanceListItemView.class);
		
		
		// An empty reply in paging mode shows an empty list and sets loading, so loadPage sends
		// nothing until query or a pager callback clears the flag. Embedded lists
		// (needResetHeight) fall through instead and are resized to zero rows.
		if (packet.getRowCount() == 0 && !needResetHeight) {
			handler.post(new Runnable() {
				public void run() {
					setAdapter(adapter);
				}
			});
			Tool.showToast("无展示内容");
			loading = true;
			return;
		}
		
		String totalCountString = packet.getString("l_total_count");
		try {
			// A missing or non-numeric l_total_count gives a total of 0, and updatePageState then
			// reports no next page.
			totalCount = Integer.valueOf(totalCountString);
		} catch (NumberFormatException e) {
			totalCount = 0;
		}
		
		// 判断前后页
		updatePageState(packet);
		
		lastPacket = packet;
		
		adapter.setPacket(packet);
		
		handler.post(new Runnable() {
			public void run() {
				listView.setFocusable(false);
				setAdapter(adapter);
				if (needResetHeight) {
					resizeToContent();
				} else {
					// Page number shown to the user: offset 20 with pageSize 20 gives page 2.
					int pageNo = offset / pageSize + 1;
					setPageState(pageNo, hasPrevious,
							hasMore);
					Tool.showToast("第" + pageNo + "页");

				}
				listView.setFocusable(true);
				// Embedded lists load once, because setting loading here blocks later loadPage
				// calls until the flag is cleared.
				if (needResetHeight) {
					loading = true;
				}
			}
		});
	}
	
	@Override
	protected void openDetail(int position) {
		
		Intent intent = new Intent();
		// position selects a row of the last loaded page, and that row's code and abbreviated name
		// are passed to the detail screen.
		lastPacket.setRowIndex(position);
		String profitMode = lastPacket.getString("prod_profit_mode");
		if(!TextUtils.isEmpty(profitMode) && ("0".equals(profitMode) || "1".equals(profitMode))) {
			intent.putExtra("product_detail_type", "2");
		} else {
			intent.putExtra("product_detail_type", "2");
		}
		intent.putExtra("product_code", lastPacket.getString("prod_code"));
		intent.putExtra("product_name", lastPacket.getString("prod_abbrname"));
		ForwardUtils.toActivity(getContext(),"1-50_1",intent);
	}

	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	public void setNeedResetHeight(boolean needResetHeight) {
		this.needResetHeight = needResetHeight;
	};
	
}
