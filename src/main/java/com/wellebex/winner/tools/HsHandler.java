/*
 * Base Handler for network replies: handleMessage sends empty or non-INetworkEvent messages to a
 * no-data toast, nonzero return codes to error, and successful events to the subclass's
 * hsHandleMessage. In this class each failure path ends with exactly one errorResult call, so
 * subclasses can reset their state there.
 */
package com.wellebex.winner.tools;

import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.error.ErrorUtils;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;

/**
 * 网络请求消息的响应处理类，在这里集中处理请求的错误情况，正常的处理逻辑在子类中实现
 */
public abstract class HsHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
		if (msg == null || msg.obj == null) {// 无数据返回错误
            handleNoData();
        } else {
            if (msg.obj instanceof INetworkEvent) {
                INetworkEvent err = (INetworkEvent) msg.obj;
				// A return code of 0 is the only success value; anything else goes to error.
				if (err.getReturnCode() != 0) {
                    error(err);
                } else {
                    hsHandleMessage(msg);
                }
            } else {
                handleNoData();
            }
        }
    }

    /**
     * 处理网络错误
     * 
     * @param networkEvent
     * 
     */
    protected void handleNetworkError(INetworkEvent networkEvent) {
        try {
			// A dialog is shown only for non-blank error text and a function id other than 60000.
			// The TYPE_TIP style is used on MyStockDetail53Activity or MainMarketView, and
			// TYPE_TIP_WHITE elsewhere.
			if (networkEvent.getErrorInfo().trim().length() != 0 && networkEvent.getFunctionId() != 60000) {
				if (WinnerApplication.getAppContext() instanceof MyStockDetail53Activity || UiManager.getInstance().getCurrentView() instanceof MainMarketView) {
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, networkEvent.getErrorInfo());
				} else {
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, networkEvent.getErrorInfo());
				}
				FutureTradeDialog.getInstance().show();
			}
        } catch (Exception e) {
            // Any exception while building the dialog, such as null error text, is printed and
            // swallowed, so errorResult below still runs.
            e.printStackTrace();
        }
        errorResult();
    }

    /**
     * 处理数据错误
     * 
     * @param networkEvent
     * 
     */
    protected void handleDataError(INetworkEvent networkEvent) {
		Tool.showToast("数据返回错误，请稍后再试！");
        errorResult();
    }

    public void error(INetworkEvent networkEvent) {
		String errorNo = networkEvent.getErrorNo();
		// A missing or non-numeric error number counts as a data error. Numeric codes -10500 and
		// -10400 show the ErrorUtils message, -10300 and -10200 only call errorResult, and all
		// other codes go to handleNetworkError.
		if (errorNo == null || !Tool.isNumeric(errorNo)) {// 数据返回错误
            handleDataError(networkEvent);
        } else {
            int e = Integer.parseInt(errorNo);
            switch (e) {
            case -10500:
            case -10400:
				if (WinnerApplication.getAppContext() instanceof MyStockDetail53Activity || UiManager.getInstance().getCurrentView() instanceof MainMarketView) {
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, ErrorUtils.getErrorMessage(e));
				} else {
					FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, ErrorUtils.getErrorMessage(e));
				}
                errorResult();
                break;
            case -10300:
            case -10200:
                errorResult();
                break;
            default:// 其他错误
                handleNetworkError(networkEvent);
                break;
            }
        }

    }

    private void handleNoData() {
		Tool.showToast("无数据返回，请稍后再试！");
        errorResult();
    }

    /**
     * 错误消息的响应处理操作
     */
    public abstract void errorResult();

    /**
     * 消息响应处理逻辑
     * 
     * @param msg
     */
    public abstract void hsHandleMessage(Message msg);
}
