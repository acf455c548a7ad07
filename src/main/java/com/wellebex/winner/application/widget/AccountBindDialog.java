/*
 * Shows a dialog that reports an account binding result, with an icon chosen from a status code
 * and a message text, and reports presses of its bind button to an optional callback. The dialog
 * is built once in the constructor; show and dismiss do nothing if it is absent, and dismissing it
 * is left to the caller.
 */
package com.wellebex.winner.application.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class AccountBindDialog {
	private Dialog dialog;
	private String status;
	private String message;
	private Context context;

	public AccountBindDialog(Context context, String status, String message) {
		this.context = context;
		this.status = status;
		this.message = message;
		initDialog();
	}

	private void initDialog() {
		dialog = new Dialog(context, R.style.BindAlertDialogStyle);
		LinearLayout layout = createResultView(status);

		Button bindBtn = (Button) layout.findViewById(R.id.bind_account);
		// Field initializers run before the constructor body, so bindClickListener is already set
		// here.
		bindBtn.setOnClickListener(bindClickListener);
		dialog.setContentView(layout);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private View.OnClickListener bindClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The callback is read at click time, so setCallBack may be called after construction.
			if (callBack != null) {
				callBack.onConfirm();
			}
		}
	};

	private LinearLayout createResultView(String status) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.hy_account_bind_result, null);
		ImageView imageView = (ImageView) layout
				.findViewById(R.id.iv_bind_account);
		TextView textView = (TextView) layout.findViewById(R.id.tv_bind_account);
		textView.setText(message);
		// "1" picks the success icon and "0" the failure icon; any other value, including null,
		// keeps the layout's own image.
		if ("1".equals(status)) {
			imageView.setImageResource(R.drawable.account_bind_sucess);
		} else if ("0".equals(status)) {
			imageView.setImageResource(R.drawable.account_bind_fail);
		}
		return layout;
	}

	DialogClickCallBack callBack;

	public void setCallBack(DialogClickCallBack callBack) {
		this.callBack = callBack;
	}

	public interface DialogClickCallBack {
		public void onConfirm();
	}
}
