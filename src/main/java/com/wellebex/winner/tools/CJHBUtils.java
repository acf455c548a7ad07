/*
 * scheduleEntrustCheck posts a futures order's entrust number to a static handler; thirteen
 * seconds later handleMessage looks it up in the current session's futures message map and, if it
 * is still there, removes it and shows a toast asking for a manual opening order.
 */
package com.wellebex.winner.tools;

import android.os.Handler;
import android.os.Message;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureFanShouMessage;
import com.wellebex.winner.model.Session;

import java.util.Map;

// 期货反手：平仓委托发出13秒后仍未反手开仓则提示手动下单
public class CJHBUtils {
	
	private static final int			DELAY_MS	= 1000 * 13;
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that first
	 * loads this class.
	 */
	private static Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.obj != null){
				Session tmp = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
				if (tmp != null) {
					Map<String, FutureFanShouMessage> map = tmp.getFutureMessages();
					if (map.containsKey(msg.obj)) {
						map.remove(msg.obj);
						// If the toast call with an explicit context throws, the overload without
						// a context is tried instead.
						try {
							Tool.showToast(WinnerApplication.getAppContext(),"平仓委托已发送，如遇反手开仓失败，请手动下发委托开仓指令");
						} catch (Exception e) {
							Tool.showToast("平仓委托已发送，如遇反手开仓失败，请手动下发委托开仓指令");
						}
					}
				}
			}
		}
		
	};

	/**延时清空缓存**/
	public static void scheduleEntrustCheck(FutureFanShouMessage entrust) {
		// A null entrust or a time of 0 schedules nothing.
		if (entrust != null && 0 != entrust.getTime()) {
			String entrustNo = entrust.getEntrust_no();
			Message message = Message.obtain();
			message.obj = entrustNo;
			handler.sendMessageDelayed(message, DELAY_MS);
		}
	}
	
}
