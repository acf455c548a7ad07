/*
 * Base view for trade screens. `init` applies the trade theme and builds a full-width, focusable,
 * outside-dismissable popup from the trade title layout. `resultHandler` routes network replies
 * back to the subclass: it first hides the main activity's loading indicator, then passes any
 * `INetworkEvent` payload to `onEventResult`. Network errors go to `handleEvent` first and reach
 * the default handling only when it returns false. `logout` drops the current trade session and
 * switches to one of two views depending on whether a session is still current.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;
import com.umeng.analytics.MobclickAgent;

/**
 * 交易View基类 <br>
 * PopWindow支持
 */
public abstract class AbstractTradePageView extends BaseView {
	/**
	 * 下拉菜单PopWindow
	 */
	private PopupWindow popupWindow;

	public AbstractTradePageView(Context ctx, String presentationID, Bundle data) {
		super(ctx, presentationID, data);

	}

	@Override
	protected void init() {
		context.setTheme(R.style.tradeTheme);
		View v = inflater.inflate(R.layout.trade_title_pop, null);
		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 添加标题popWin的样式修正
		Button button = (Button) v.findViewById(R.id.trade_stock_button);
		Tool.setButtonStyle(button);

	}

	protected void onDataLoad() {

	}
	
	protected boolean handleEvent(INetworkEvent event){
		
		return false;
		
	}
	protected void onEventResult(INetworkEvent event){
		
	}
	
	protected Handler resultHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
	        ((HsMainActivity)context).hideLoading();
			if (msg != null) {
				if (msg.obj != null && msg.obj instanceof INetworkEvent) {
					INetworkEvent event = INetworkEvent.class.cast(msg.obj);
					AbstractTradePageView.this.onEventResult(event);
				}
			}

		}

		@Override
		public void errorResult() {
			((HsMainActivity)context).hideLoading();
		}

		@Override
		protected void handleNetworkError(INetworkEvent event) {
			// Returning true from `handleEvent` suppresses the handler's default network-error
			// handling.
			if(!handleEvent(event))  
				super.handleNetworkError(event);
		}

	};

	/**
	 * 登出
	 */
	public final void logout() {
		WinnerApplication.getInstance().getTradeInfoConfig().removeCurrentSession();
		MobclickAgent.onProfileSignOff();
		// If another session is still current after the removal, one view is opened; otherwise the
		// other is.
		if(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null){
			UiManager.getInstance().changeView("1-21-32", null);
		}else{
			UiManager.getInstance().changeView("1-21-1", null);
		}
	}

	/**
	 * 获取交易view通用的Handler
	 * 
	 * @return Handler
	 */
	public Handler getHandler() {
		return resultHandler;
	}

}
