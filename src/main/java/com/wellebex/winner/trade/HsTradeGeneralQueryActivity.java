/*
 * Shows the results of one configurable trade query as a titled list, with a detail popup for a
 * tapped row. On create, the activity asks the business factory for the query logic tied to its
 * activity id and takes its request packet. When that logic enables date search, requests are sent
 * only from the date search view. Otherwise the packet is sent each time the activity resumes.
 * Each response goes to networkHandler, which fills the list adapter and keeps the packet that the
 * detail window reads.
 */
package com.wellebex.winner.trade;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListItemDetailWindow;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.BusinessFactory;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.query.TradeGeneralQuery;
import com.wellebex.winner.trade.query.TradeQueryBusiness;
import com.wellebex.winner.trade.views.TradeDateSearchView;
import com.wellebex.winner.trade.views.listview.OnItemMenuClickListener;
import com.wellebex.winner.trade.views.listview.TitleListMenuItem;
import com.wellebex.winner.trade.views.listview.TitleListView;
import com.wellebex.winner.trade.views.listview.TitleListViewAdapter;

/**
 * 通用查询界面
 */
public class HsTradeGeneralQueryActivity extends TradeAbstractActivity {

	TitleListView titleListView;
	/**
	 * The same packet is sent on every request, and the date listener writes into it, so the dates
	 * from the last search stay in it.
	 */
	TablePacket requestPacket;
	TradeQueryBusiness queryBusiness;
	/**
	 * Rebuilt as a TradeQuery from each response body, so the cast in onItemClick holds once a
	 * response has arrived.
	 */
	TablePacket resultPacket;
	TitleListViewAdapter listAdapter;
	
	private TradeDateSearchView dateSearchView;
	private boolean dateSearchEnabled;

	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.trade_general_query_activity);

		dateSearchView = (TradeDateSearchView)findViewById(R.id.date_search);
		titleListView = (TitleListView) findViewById(R.id.trade_titlelist);
		
		titleListView.setOnItemMenuClickListener(menuClickListener);
		dateSearchView.setOnDateSearchListener(dateSearchListener);

		queryBusiness = BusinessFactory.createQueryBusiness(getActivityId());
		requestPacket = queryBusiness.getQueryPacket();

		// With no packet the activity only shows this toast, and onResume then skips both the
		// adapter and the request.
		if (requestPacket == null) {
			Tool.showToast("功能号未配置或配置有误~");
		}

		// Only a TradeGeneralQuery can turn date search on; for any other query dateSearchEnabled
		// stays false, so the packet is sent on every resume.
		if (queryBusiness instanceof TradeGeneralQuery) {
			dateSearchEnabled = ((TradeGeneralQuery)queryBusiness).isShowDate();
			
			if (dateSearchEnabled) dateSearchView.setVisibility(View.VISIBLE);
			else dateSearchView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (requestPacket != null) {
			// A new adapter is made on every resume, so the list stays empty until the next
			// response fills it.
			listAdapter = new TitleListViewAdapter(this);
			titleListView.setAdapter(listAdapter);

			// In date mode resume sends nothing and only warns when the end date is earlier than
			// the start date; the request goes out from onDateSearch.
			if (dateSearchEnabled) {
				if (!dateSearchView.isDateRangeValid()) {
					Tool.showToast("截止时间不能早于开始时间，请重新输入");
				}
			} else {
				RequestAPI.sendRequest(requestPacket, networkHandler, true);	
			}
		}
	}

	HsHandler networkHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			
			if (queryBusiness != null) {
				listAdapter.setItems(queryBusiness.getItems(event));
				listAdapter.setTitle(queryBusiness.getTitle());
				titleListView.bindTitle(listAdapter);
				listAdapter.notifyDataSetChanged();

				resultPacket = new TradeQuery(event.getMessageBody());
			}
		}

		@Override
		public void errorResult() {

		}
	};
	
	private TradeDateSearchView.OnDateSearchListener dateSearchListener = new TradeDateSearchView.OnDateSearchListener() {
		
		@Override
		public void onDateSearch(String beginDate, String endDate) {
			if (requestPacket != null) {
				// Hyphens are stripped from the dates, and the begin date is written under both
				// begin_date and start_date.
				requestPacket.putString("begin_date", beginDate.replace("-", ""));
				requestPacket.putString("start_date", beginDate.replace("-", ""));
				requestPacket.putString("end_date", endDate.replace("-", ""));

				RequestAPI.sendRequest(requestPacket, networkHandler, true);
			}
		}
	};

	TradeListItemDetailWindow detailWindow;
	private OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {

		@Override
		public void onMenuItemClick(TitleListViewAdapter adapter, TitleListMenuItem item, int position, int id) {
			
		}

		@Override
		public void onItemClick(int position) {
			// The popup is built on the first tap and then reused, with only its title and row
			// reset on each tap.
			if (detailWindow == null) {
				detailWindow = new TradeListItemDetailWindow(HsTradeGeneralQueryActivity.this);
				detailWindow.setFocusable(true);
				detailWindow.setOutsideTouchable(false);
			}

			detailWindow.setTitle("详情");
			detailWindow.setQuery((TradeQuery) resultPacket, position);
			detailWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

	};
}
