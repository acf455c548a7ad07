/*
 * Wraps an Android Dialog with two buttons side by side. builder() must run first: it creates the
 * dialog and both buttons, which setPositiveButton, setNegativeButton, show and dismiss all use,
 * so calling them earlier throws NullPointerException. Calling builder again replaces the dialog
 * and drops earlier button settings.
 */
package com.wellebex.winner.receiver;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 两个按钮的确认框：new AlertDialog(context).builder() 后设按钮(文字为空时用“确定”/“取消”)并 show()。
 */
public class AlertDialog {

	private final Context context;
	private Dialog dialog;
	private Button positiveButton;
	private Button negativeButton;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		// Padding is in pixels, so it looks smaller on denser screens.
		layout.setPadding(20, 20, 20, 20);
		negativeButton = new Button(context);
		negativeButton.setText("取消");
		positiveButton = new Button(context);
		positiveButton.setText("确定");
		// Cancel goes on the left and confirm on the right; equal weights split the width in half.
		layout.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		dialog.setContentView(layout);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(positiveButton, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(negativeButton, text, listener);
		return this;
	}

	private void setButton(Button button, String text, View.OnClickListener listener) {
		// Null or empty text keeps the default label. The listener is set either way, and nothing
		// dismisses the dialog on click, so the listener must call dismiss.
		if (!TextUtils.isEmpty(text)) {
			button.setText(text);
		}
		button.setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
