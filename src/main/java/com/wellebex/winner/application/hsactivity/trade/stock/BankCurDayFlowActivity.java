/*
 * Queries and lists the current day's flow records. On create, the current session's trade type id
 * is read into flowType, which defaults to 1. isAutoRefresh then sends one request chosen by
 * flowType, with start and end date both set to today. Replies return through dispatchMessage,
 * which shows the rows for function ids 501 and 1012 and toasts when none came back.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.os.Bundle;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoViewBsName;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 银证当日流水
 *
 */
public class BankCurDayFlowActivity extends TradeListActivity<SixInfoViewBsName> {

	/**
	 * Trade type id of the current session, or 1 when there is no session; it decides which
	 * request isAutoRefresh builds.
	 */
	private int flowType = 1;
	
	@Override
	protected void dispatchMessage(Message msg) {
		// Messages whose payload is not a network event are ignored before any dialog handling.
		if (msg.obj == null || !(msg.obj instanceof INetworkEvent))
			return;

			dismissProgressDialog();
			INetworkEvent event = (INetworkEvent) msg.obj;
			// A nonzero return code shows the server's error text and stops, so no table update
			// happens.
			if (event.getReturnCode() != 0) {
				dismissProgressDialog();
				Tool.showToast(event.getErrorInfo());
				return;
			}
			int requestId = event.getFunctionId();
			byte[] data = event.getMessageBody();

			dismissProgressDialog();
			if (data == null) {
				return;
			}

			TradeQuery query = new TradeQuery(data);

			// 501 and 1012 are the function ids of the requests sent in isAutoRefresh; replies
			// with any other id are dropped.
			switch (requestId) {
			case 501:
			case 1012:
				if (query == null || query.getRawDataset() == null) {
					return;
				}

				showQueryResult(query);
				// An empty result is still passed to showQueryResult first, so the list is redrawn
				// empty before the toast.
				if (query.getRowCount() <= 0)
				{
					showToast("没有流水记录!");
				}

				break;
			default:
				break;
			}
	}
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		flowType = 1;
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()!=null){
			flowType =  WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId();
		}
		setContentView(R.layout.trade_stocklist_activity);
		super.onWellebexCreate(bundle);
	    lastTitle = "1-21-6-3";
	}

	@Override
	protected boolean isAutoRefresh() {
		showProgressDialog();

		// flowType 2 sends 111/1012 through sendDirect; 1, 3 and 4 send 501 with 103, 112 or 18
		// through sendTradeQuery; any other value sends nothing.
		if (flowType==2) {
			TradeQuery query = new TradeQuery(111,1012);
			// 设置参数
			query.putString("start_date", formatDate(System
					.currentTimeMillis()));
			query.putString("end_date", formatDate(System.currentTimeMillis()));
			RequestAPI.sendDirect(query, replyHandler);
		} else if(flowType==1) {
			TradeQuery query = new TradeQuery(103, 501);
			query.putString("start_date", formatDate(System
					.currentTimeMillis()));
			query.putString("end_date", formatDate(System.currentTimeMillis()));
			RequestAPI.sendTradeQuery(query, replyHandler);
		}else if(flowType==3) {
			TradeQuery query = new TradeQuery(112, 501);
			query.putString("start_date", formatDate(System
					.currentTimeMillis()));
			query.putString("end_date", formatDate(System.currentTimeMillis()));
			RequestAPI.sendTradeQuery(query, replyHandler);
		}else if(flowType==4) {
			TradeQuery query = new TradeQuery(18, 501);
			query.putString("start_date", formatDate(System
					.currentTimeMillis()));
			query.putString("end_date", formatDate(System.currentTimeMillis()));
			RequestAPI.sendTradeQuery(query, replyHandler);
		}
		return true;
	}

	/**
	 * Formats epoch milliseconds as yyyyMMdd in GMT+8 whatever the device zone is. Calendar.MONTH
	 * is zero-based, hence the +1, and single digits are zero-padded, so month 3 and day 7 give
	 * the suffix 0307 after the year.
	 */
	public static String formatDate(long date) {
		Date date_temp = new Date(date);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		calendar.setTime(date_temp);
		int month = (calendar.get(Calendar.MONTH) + 1);
		int day = (calendar.get(Calendar.DAY_OF_MONTH));
		// The year int is joined to a String on the right, so this is concatenation, not addition.
		return calendar.get(Calendar.YEAR)
				+ (month > 9 ? Integer.toString(month) : "0" + month)
				+ (day > 9 ? Integer.toString(day) : "0" + day);
	}

}
