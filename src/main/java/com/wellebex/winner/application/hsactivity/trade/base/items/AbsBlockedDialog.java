/*
 * Modal dialog whose showBlocking displays it and returns only after a button is pressed, giving
 * the value the subclass maps to that button. It runs a nested Looper loop on the UI thread. It
 * leaves that loop when a button click posts a message whose handler throws. show does nothing, so
 * showBlocking is the only way to display it.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 阻塞式Dialog的抽象基类
 *
 *
 *
 */
public abstract class AbsBlockedDialog extends AlertDialog {

	Handler handler;

	Object result;

	private boolean blocking = false;


	public AbsBlockedDialog(Context context) {
		super(context);
		this.setCancelable(false);
	}

	public void addButton(int which) {

		switch (which) {
		case BUTTON_POSITIVE:

			this.setButton(BUTTON_POSITIVE, "确定", buttonListener);
			break;
		case BUTTON_NEUTRAL:

			this.setButton(BUTTON_NEUTRAL, "取消", buttonListener);
			break;
		case BUTTON_NEGATIVE:

			this.setButton(BUTTON_NEGATIVE, "返回", buttonListener);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示对话框并阻塞，直到按钮被点击后返回结果
	 */
	public Object showBlocking() {
		runBlockingLoop();
		return result;
	}

	/**
	 * 开始阻塞，直到清空并且销毁Dialog
	 *
	 * <code>This must be called by the UI thread</code>
	 */
	private void runBlockingLoop() {
		if (!blocking) {
			blocking = true;
			super.dismiss();
		}
		// 收到按钮消息后抛出异常，用以跳出下面的消息循环
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Escapes the nested Looper.loop; the catch in this method swallows it so
				// showBlocking can return.
				throw new RuntimeException();
			}
		};

		super.show();
		try {
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException re) {
		}
	}

	private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			result = null;
			// Stored before the message is sent, so showBlocking reads it once the loop ends.
			result = getResultForButton(which);
			dismiss();

			Message m = handler.obtainMessage();
			handler.sendMessage(m);
		}
	};

	protected abstract Object getResultForButton(int which);

	/**
	 * 无效调用
	 */
	@Override
	public void show() {
	}

	@Override
	public void dismiss() {
		this.blocking = false;
		super.dismiss();
	}

}
