/*
 * Shows futures fund query results as a list, sending the query when the view is built and again
 * on every resume. The handler overrides handleMessage itself and acts only on a network event
 * with function id 1508. For that event it builds a query object from the body, sets its money
 * type to "0", and builds a list adapter from it with ItemUtils. The hsHandleMessage and
 * errorResult overrides do nothing.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.hsactivity.other.ViewGroupAdapter;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.ItemUtils;

/**
 * 查询资金
 */
public class FutureFundDeatilView extends BaseView {

	ListView detailList;

	public FutureFundDeatilView(Context context, String data, Bundle bundle) {
		super(context, data, bundle);
		// init runs inside the constructor, so the first query is sent as soon as the view is
		// created.
		init();
	}

	@Override
	protected void init() {
		rootView = (LinearLayout) inflater.inflate(R.layout.future_fund_detail_view, null);
		detailList = (ListView) rootView.findViewById(R.id.future_detail_list);
		loadDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		TopManager.getInstance().resetBackgroundColor();
		// Reloads on each resume, so the list shows fresh data after returning to this view; each
		// reply replaces the adapter.
		loadDetail();
	}

	@Override
	protected void initViews() {

	}

	private void loadDetail() {
		RequestAPI.queryFuturesFund(fundHandler, "0");
	}

	HsHandler fundHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message message) {

		}

		@Override
		public void errorResult() {

		}

		@Override
		public void handleMessage(Message message) {
			// Messages without an INetworkEvent object, and other function ids, are ignored, so
			// failures leave the list unchanged.
			if (message.obj != null && message.obj instanceof INetworkEvent) {
				INetworkEvent networkEvent = (INetworkEvent) message.obj;
				switch (networkEvent.getFunctionId()) {
				case 1508:
					TradeQuery tradeQuery = new TradeQuery(networkEvent.getMessageBody());
					int moneyType = 0;
					// The money type is always set to "0" here, whatever the reply contains,
					// before the adapter is built.
					tradeQuery.setMoneyType(String.valueOf(moneyType));

					ViewGroupAdapter adapter = ItemUtils.buildQhQueryAdapter(context, tradeQuery);
					detailList.setAdapter(adapter);
					break;
				}
			}
		}
	};
}
