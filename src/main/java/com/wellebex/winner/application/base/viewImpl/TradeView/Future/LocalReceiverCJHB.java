/*
 * Handles a fill broadcast for futures trades: it may show a fill popup, matches the fill against
 * the session's pending reverse-order records, and sends the opposite open order once the recorded
 * amount is filled. The static handler is shared by every receiver instance and has two jobs: it
 * receives the confirm response from RequestAPI, and it runs a refresh that is delayed and
 * debounced. onReceive sets accountType, context and the handler before handleFilledEntrust runs,
 * because sendOppositeOrder reads all three. The refresh reloads the stock-detail activity if one
 * exists, and otherwise the current FutureTradeView.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsEntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class LocalReceiverCJHB extends BroadcastReceiver{

	/**
	 * Static, so it is shared across receiver instances; it is created lazily in onReceive and
	 * bound to the looper of the thread that first runs it.
	 */
	private static CjhbHandler handler ;
	/**
	 * Refreshed on every broadcast from the current session's trade server type, or null when
	 * there is no session.
	 */
	private String accountType;
	private static final int REFRESH_MESSAGE_WHAT = 0x218;
	private static class CjhbHandler extends Handler{
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.obj instanceof INetworkEvent){
				INetworkEvent event = (INetworkEvent)msg.obj;
				// Success needs both error number "0" and return code 0; the failure toast is
				// shown before the switch, whatever the function id.
				boolean sucessful = event.getErrorNo().equals("0") && event.getReturnCode() == 0;
			
				if(!sucessful){
					//失败
					Tool.showToast("反手开仓失败:"+event.getErrorInfo());
				}
				switch (event.getFunctionId()) {
				//期货委托确认应答
				case FutsEntrustConfirmPacket.FUNCTION_ID:
					// A failed confirm response stops here, so the refresh check below never runs
					// for it.
					if(!sucessful){
						return;
					}
					FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket(event.getMessageBody());
					String entrustNo = packet.getEntrustNo();
					//成功
					String message = "委托成功";
					// For example, entrustNo "123" adds a second line with that number; a blank or
					// null number leaves only the success text.
					if(entrustNo != null && entrustNo.trim().length() >0)
					{
						message+="\n委托编号："+entrustNo;
					}
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, message);
					FutureTradeDialog.getInstance().show();
					MobclickAgent.onEvent(WinnerApplication.getAppContext(), "trade_ID");
					// Returning here keeps a handled confirm response from reaching the refresh
					// branch.
					return;
				default:
					break;
				}
			}
			
			if(msg.obj instanceof Intent){
				Intent intent = (Intent)msg.obj;
			}
			// Only messages posted by onReceive carry this what; the stock-detail activity takes
			// priority over the current view.
			if(msg.what == REFRESH_MESSAGE_WHAT){
				Activity activity = WinnerApplication.getInstance().findStockDetailActivity();
				BaseView view = UiManager.getInstance().getCurrentView();
				if(activity != null){
					((MyStockDetail53Activity) activity).refreshTradeData();
				}else if(view != null){
					if(view instanceof FutureTradeView){
						((FutureTradeView) view).reloadSession();
						((FutureTradeView) view).clearBottomData();
					}
				}
			}
			
		}
	}
	
	/**
	 * Context of the latest broadcast, used by sendOppositeOrder for its error dialog.
	 */
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Session currentSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		accountType = currentSession != null ? currentSession.getTradeServerType() : null;
		if(handler == null)
		{
			handler = new CjhbHandler();
		}
		// The popup and fill handling run right away; only the view refresh is deferred.
		showTradeSuccessPopup(intent);
		handleFilledEntrust(intent);
		// Dropping the pending refresh before posting means a burst of broadcasts within 300 ms
		// produces one refresh, carrying the last intent.
		handler.removeMessages(REFRESH_MESSAGE_WHAT);
		Message msg = Message.obtain();
		msg.what = REFRESH_MESSAGE_WHAT;
		msg.obj = intent;
		handler.sendMessageDelayed(msg, 300);
	}

	public void showTradeSuccessPopup(Intent intent) {
		// The whole popup is turned off by this runtime flag.
		if(!WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("trade_success_popupwindow"))
		{
			return;
		}
		String code = intent.getStringExtra("code");
		String price = intent.getStringExtra("price");
		String amount = intent.getStringExtra("amount");
		String option = intent.getStringExtra("direction");
		String bs = intent.getStringExtra("entrust_bs");
		String entrust_no = intent.getStringExtra("entrust_no").trim();
		
		String optionStr = describeEntrust(bs, option);
		
		// A literal "null" code is treated like a missing one.
		if(Tool.isBlank(code) || "null".equals(code))
		{
			return ;
		}
		// The price uses the decimals derived from the code; the amount is formatted with 0
		// decimals.
		int market = Tool.getPriceDecimals(code);
		
		String name = Tool.getCodeName(code);
		
		String codeAndName = "成交("+name
				+","+Tool.formatDecimal(market, price)
				+","+optionStr+Tool.formatDecimal(0, amount)+"手"
				+",委托号"+entrust_no+")";
		Context context = WinnerApplication.getAppContext();
		if (context != null) {
			// Only the main activity and AbstractActivity subclasses have a popup; any other
			// context gets nothing.
			if (!((Activity) context).isFinishing() && !Tool.isAppInBackground(context)) {
				if (context instanceof HsMainActivity) {
					((HsMainActivity) context).getFutureTradeBackPopup().showMessage(codeAndName);
				}else if (context instanceof AbstractActivity) {
					((AbstractActivity)context).getFutureTradeBackPopupWIndow().showMessage(codeAndName);
				}
			}
		}
	}


	/**
	 * bs "1" maps to buy and any other non-empty value to sell; option "1" to "4" appends a
	 * suffix, and other values append nothing. For example, bs "2" with option "4" gives "卖平今",
	 * and two empty inputs give "".
	 */
	public String describeEntrust(String bs, String option) {
		String optionStr = "";
		if(!Tool.isEmpty((CharSequence) bs))
		{
			if("1".equals(bs))
			{
				optionStr = "买";
			}else
			{
				optionStr = "卖";
			}
		}
		if(!Tool.isEmpty((CharSequence) option))
		{
			if("1".equals(option))
			{
				optionStr+="开";
			}else if("2".equals(option))
			{
				optionStr+="平";
			}else if("3".equals(option))
			{
				optionStr+="交割";
			}else if("4".equals(option))
			{
				optionStr+="平今";
			}
		}
		return optionStr;
	}
	
	/**
	 * Pending records are keyed by trimmed entrust number and live in the session's map; a fill
	 * with no matching record is ignored.
	 */
	public void handleFilledEntrust(Intent intent)
	{
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		if(session == null)
		{
			return ;
		}
		Map<String, FutureFanShouMessage> messages = session.getFutureMessages();
		if(messages == null || messages.size() ==0)
		{
			return ;
		}
		long time = System.currentTimeMillis();
		String entrust_no = intent.getStringExtra("entrust_no").trim();
		if(messages.get(entrust_no.trim()) == null)
		{
			return ;
		}
		// A record older than 10 s is dropped without sending. For example, a record stamped at t
		// and a fill at t+10001 ms counts as stale.
		if(time - 10*1000 >messages.get(entrust_no.trim()).getTime())
		{
			//反手开仓失败
			messages.remove(entrust_no.trim());
			//是否通知反手开仓失败
			if(WinnerApplication.getInstance().getParamConfig().getBoolean("trade_fanshow_notify"))
			{
				// The dialog call is wrapped because it can fail on the application context; the
				// toast carries the same text.
				try {
					Tool.showAlertDialog(WinnerApplication.getAppContext(), "平仓委托已发送，如遇反手开仓失败，请手动下发委托开仓指令", null);
				} catch (Exception e) {
					Tool.showToast("平仓委托已发送，如遇反手开仓失败，请手动下发委托开仓指令");
				}
			}
			return;
		}
		BaseView view = UiManager.getInstance().getCurrentView();
		// The amount is parsed as a double and then truncated, so "3.0" becomes 3.
		int amount_now = (int) Double.parseDouble(intent.getStringExtra("amount"));
		int amount_need = messages.get(entrust_no).getAmount();
		//如果两个数字相等，说明已经全部成交，可以下反手单了
		if(amount_now == amount_need)
		{
			// The order is sent before the record is removed, because sendOppositeOrder needs that
			// record.
			sendOppositeOrder(messages.get(entrust_no));
			messages.remove(entrust_no);
			messages.remove(entrust_no);
			if(view != null)
			{
				if(view instanceof FutureTradeView)
				{
					((FutureTradeView) view).getPendingMessages().remove(entrust_no);
				}
			}
		}else if(amount_now < amount_need)
		{
			int pre_amount_amount = messages.get(entrust_no).getSussess_amount();
			// Partial fills add up: if need is 5 and 2 were seen before, a fill of 3 triggers the
			// send, while a fill of 1 stores 3.
			if(amount_now + pre_amount_amount == amount_need)
			{
				sendOppositeOrder(messages.get(entrust_no));
				messages.remove(entrust_no);
				messages.remove(entrust_no);
				if(view != null)
				{
					if(view instanceof FutureTradeView)
					{
						((FutureTradeView) view).getPendingMessages().remove(entrust_no);
					}
				}
			}else
			{
				messages.get(entrust_no).setSussess_amount(pre_amount_amount + amount_now);
			}
		}else
		{
			// A fill larger than the recorded amount drops the record with no reverse order.
			messages.remove(entrust_no);
		}
		
	}
	
	public void sendOppositeOrder(FutureFanShouMessage message)
	{
		if(message == null)
		{
			return ;
		}
		// The direction flips: "1" becomes "2", and any other value becomes "1". The futures
		// direction is fixed at "1", with the same amount and the recorded opening price.
		String entrust_bs = "1".equals(message.getEntrust_bs())?"2":"1";
		FutsEntrustConfirmPacket packet = new FutsEntrustConfirmPacket();
		packet.putString("opposite_flag", "1");
		packet.setContractCode(message.getContract_code());
		packet.setEntrustBs(entrust_bs);
		packet.setFuturesDirection("1");
		packet.setHedgeType("0");
		packet.setEntrustAmount(message.getAmount()+"");
		packet.setEntrustPrice(message.getKaicang_price());
		
		// Optional order properties are copied only when they are non-blank.
		if(!Tool.isBlank(message.getEntrust_prop())){
			packet.putString("entrust_prop", message.getEntrust_prop());
		}
		if(!Tool.isBlank(message.getTime_condition())){
			packet.putString("time_condition", message.getTime_condition());
		}
		
		packet.setExchangeType(message.getCurFExchType());
		// The seat number is set only for account type "1", read when the broadcast
		// arrived.
		if("1".equals(accountType)){
			packet.setSeatNo(message.getSeat_no());
		}
		
		// Seat ids are looked up by exchange type, and the first id becomes the account id; the
		// confirm response goes back to the shared handler.
		Map map =  WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getSeatIdsByKey();
		List<String> ids = (List) map.get(message.getCurFExchType());
		if(ids==null){
			FutureTradeDialog.getInstance().showDialog(context,FutureTradeDialog.TYPE_TIP,"获取账户信息失败!");
			FutureTradeDialog.getInstance().show();
		} else {
			packet.setAccountId(ids.get(0));
			RequestAPI.confirmFutsEntrust(packet, handler);
		}
		
	}
}
