/*
 * Refreshes futures account data after a deal report by chaining four queries through one shared
 * static handler. startQueryAfterReport sends the fund query only when the current session is of
 * trade type two. Each reply is parsed and stored on the current session, and the next query is
 * sent from the handler: fund, then holding, then entrust, then delivery, where the chain stops. A
 * non-zero return code shows a toast and ends the chain at that step.
 */
package com.wellebex.winner.trade.request;

import android.annotation.SuppressLint;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsClientFundQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

public class TradeRequestUtils {
	public void initMainLooper() {
		WinnerApplication.getAppContext().getMainLooper();
	}
	
	public static void startQueryAfterReport(){
		HsLog.info("MACsNetManager", "成交回报回来后开始请求持仓zijin");
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		// A null session counts as not switched, so no query is sent.
		boolean hasSwitched = session != null && session.isTradeTypeTwo();
		// 如果账户是期货的账户
		if (hasSwitched) {
			requestFundQuery();
		}
	}

	@SuppressLint("HandlerLeak")
	protected static HsHandler handler = new HsHandler() {
		@Override public void hsHandleMessage(Message msg) {}
		@Override public void errorResult() {}

		// Messages whose payload is not an INetworkEvent are ignored.
		@Override public void handleMessage(Message msg) {
			if (msg.obj instanceof INetworkEvent) {
				INetworkEvent event = (INetworkEvent) msg.obj;
			    // 出现异常的情况
				if (event.getReturnCode() != 0) {
					Tool.showToast(event.getErrorInfo());
				}else{
					// Each case stores its reply on the current session and, except for the last,
					// sends the next query in the chain.
					switch (event.getFunctionId()) {
					case 1503:
						HsLog.info("交易请求", "1503回包");
						TradeQuery contractQuery = new TradeQuery(event.getMessageBody());
						// This assumes the futures session is still current, as checked once in
						// startQueryAfterReport.
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setPrimaryTradeQuery(contractQuery);
						requestEntrustQuery();
						break;
					case 1504:
						HsLog.info("交易请求", "1504回包");
						TradeQuery entrustQuery = new TradeQuery(event.getMessageBody());
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setSecondaryTradeQuery(entrustQuery);
						requestDeliveryQuery();
						break;
					case 1506:
						HsLog.info("交易请求", "1506回包");
						TradeQuery deliveryQuery = new TradeQuery(event.getMessageBody());
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setTertiaryTradeQuery(deliveryQuery);
						break;
					case FutsClientFundQuery.FUNCTION_ID:
						HsLog.info("交易请求", "1508回包");
						FutsClientFundQuery fundQuery = new FutsClientFundQuery(event.getMessageBody());
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().setFutsFundQuery(fundQuery);
						requestHoldingQuery();
						break;

					// Replies with any other function id are dropped and send no further query.
					default:
						break;
					}
				}
			}
		}
	};


	/**
	 * Starts the chain. The fund reply is handled by the FUNCTION_ID case, which then requests
	 * holdings.
	 */
	private static void requestFundQuery() {
		HsLog.info("交易请求", "1508发包");
		RequestAPI.queryFuturesClientFund(handler);
	}

	/**
	 * 发起持仓查询
	 */
	static void requestHoldingQuery(){
		HsLog.info("交易请求", "1503发包");
		RequestAPI.queryFuturesPosition(handler);
	}

	/**
	 * 发起委托查询
	 */
	static void requestEntrustQuery(){
		HsLog.info("交易请求", "1504发包");
		RequestAPI.queryFuturesEntrust(handler);
	}

	/**
	 * 发起交割查询
	 */
	static void requestDeliveryQuery(){
		HsLog.info("交易请求", "1506    发包");
		RequestAPI.queryFuturesDeals(handler);
	}
}
