/*
 * Receives every network reply for EntrustActivity and routes it. A null event, or one with a
 * non-zero return code, takes the error path, which closes the progress dialog, shows any error
 * text and re-enables the OK button. Order replies re-enable the button and go to onEntrustResult.
 * All other replies go to dispatchNetworkEvent.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

class RequestHandler extends HsHandler {
	
	final EntrustActivity activity;

	RequestHandler(EntrustActivity activity) {
		this.activity = activity;
	}

	@Override
	public void hsHandleMessage(Message msg) {
		/**方法名：hsHandleMessage
		* 入参：[android.os.Message]
		* 返回值 ：VOID
		* 功能描述：作为messageHandler的请求的接收处理方法。
		**/
		final INetworkEvent networkEvent = (INetworkEvent) msg.obj;
		if(null == networkEvent) {
			errorResult();
		} else {
			// The return code is checked first, so a failed order reply never reaches
			// onEntrustResult.
			if (networkEvent.getReturnCode() != 0) {
				handleNetworkError(networkEvent);
			} else if(networkEvent.getFunctionId() == activity.entrustSuccessCode){
				activity.setButtonEnabled(true);
				activity. onEntrustResult(networkEvent);
			} else {

				activity.dispatchNetworkEvent(networkEvent);
			}
		}
	}

	@Override
	public void errorResult() {
		if(activity.isProgressDialogShowing()) {
			activity.dismissProgressDialog();
		}
		// The button state is read on the current thread; if the button is disabled, it is
		// re-enabled on the UI thread.
		if(!activity.isButtonEnabled()) {
			activity.runOnUiThread(new EnableButtonRunnable(this));
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void handleNetworkError(INetworkEvent networkEvent) {
		TablePacket packet = new TablePacket(networkEvent.getMessageBody());
		
		String info = packet.getErrorInfo();
		// Function id 7766 uses Tool's toast directly; other ids go through showToast2, which
		// skips a null message.
		if (networkEvent.getFunctionId() == 7766) {
			
			
			Tool.showToast(networkEvent.getErrorInfo());

		} else {
			
			activity.showToast2(networkEvent.getErrorInfo());
		}
		
		errorResult();
	}

}
