/*
 * Pages through finance products with function 729001. Each request always sends prod_kind, and
 * adds type and sort fields only when they are non-empty. query resets offset to 0 and calls
 * loadPage, and the reply reaches onDataLoaded, which builds a fresh adapter and posts it to the
 * UI thread. The loading flag gates loadPage: it is set true after an empty result or after a
 * fixed-height resize, so no further pages are requested until query is called with loading false.
 * openDetail reads the clicked row from lastPacket and opens the detail screen with type "2".
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.FinanceListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 理财(资管)产品列表：标签与数值随 prod_profit_mode 变化，点击进入金融详情。
 */
public class FinanceListView extends ProductBaseListView {

	private static final int FUNCTION_ID_FINANCE = 729001;
	/**
	 * The single quotes are part of the string and are sent as they are.
	 */
	private static final String PROD_KIND_FINANCE = "'2'";

	FinanceListAdapter adapter;
	String prodType;
	String orderColumn;
	String orderDirection;

	public FinanceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FinanceListView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
		requestId = FUNCTION_ID_FINANCE;
	}

	/**
	 * 从第一页起按条件重新查询；loading 为 true 时不发请求。
	 */
	public void query(String prodType, boolean loading, String orderColumn, String orderDirection) {
		this.prodType = prodType;
		this.loading = loading;
		this.orderColumn = orderColumn;
		this.orderDirection = orderDirection;
		offset = 0;
		loadPage(offset);
	}

	@Override
	protected void loadPage(int page) {
		// Passing loading true to query therefore sends nothing, although the filter and sort
		// fields are still stored.
		if (loading)
			return;
		TablePacket packet = new TablePacket(115, FUNCTION_ID_FINANCE);
		// page is a row offset turned into a 1-based page number: with pageSize 10, offset 20
		// gives start 3.
		packet.putString("start", String.valueOf(page / pageSize + 1));
		packet.putString("limit", String.valueOf(pageSize));
		if (!Tool.isEmpty(prodType))
			packet.putString("prod_type", prodType);
		if (!Tool.isEmpty(orderColumn))
			packet.putString("order_column", orderColumn);
		if (!Tool.isEmpty(orderDirection))
			packet.putString("order_direction", orderDirection);
		packet.putString("prod_kind", PROD_KIND_FINANCE);
		MacsNetManager.sendBizPacket(packet, handler);
	}

	@Override
	protected void onDataLoaded(TablePacket packet) {
		onRefreshComplete();
		adapter = new FinanceListAdapter(getContext(), FinanceListItemView.class);
		// An empty reply outside resize mode posts an empty adapter to clear the list, shows a
		// toast and sets loading, so paging stops. In resize mode an empty reply takes the normal
		// path instead.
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
		try {
			// Integer.valueOf throws NumberFormatException on both null and non-numeric text, so a
			// missing or bad total becomes 0.
			totalCount = Integer.valueOf(packet.getString("l_total_count"));
		} catch (NumberFormatException e) {
			totalCount = 0;
		}
		updatePageState(packet);
		lastPacket = packet;
		adapter.setPacket(packet);
		handler.post(new Runnable() {
			public void run() {
				listView.setFocusable(false);
				setAdapter(adapter);
				// In resize mode the list is fitted to its rows and loading is set, so no further
				// page is fetched. Otherwise the page number is shown, e.g. offset 20 with
				// pageSize 10 gives page 3.
				if (needResetHeight) {
					resizeToContent();
					loading = true;
				} else {
					int pageNo = offset / pageSize + 1;
					setPageState(pageNo, hasPrevious, hasMore);
					Tool.showToast("第" + pageNo + "页");
				}
				listView.setFocusable(true);
			}
		});
	}

	@Override
	protected void openDetail(int position) {
		Intent intent = new Intent();
		// lastPacket must hold the page the list shows; position selects the row whose code and
		// short name are passed on.
		lastPacket.setRowIndex(position);
		intent.putExtra("product_detail_type", "2");
		intent.putExtra("product_code", lastPacket.getString("prod_code"));
		intent.putExtra("product_name", lastPacket.getString("prod_abbrname"));
		ForwardUtils.toActivity(getContext(), "1-50_1", intent);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setNeedResetHeight(boolean needResetHeight) {
		this.needResetHeight = needResetHeight;
	}
}
