/*
 * Base dialog that applies a fixed style and layout, sizes its window to wrap its content, and
 * centers it on screen. It calls the subclass's initContent from inside the constructor, so
 * subclass field initializers have not run yet when initContent executes. With a non-Activity
 * context, the window is made a system alert so it can still be shown.
 */
package com.wellebex.webgmu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

public abstract class CustomDialog extends Dialog {
	private Context context;

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		setContentView(R.layout.custom_dialog);
		setupWindow();
	}

	public void setupWindow() {
		Window window = this.getWindow();
		LayoutParams windowParams = window.getAttributes();
		windowParams.width = LayoutParams.WRAP_CONTENT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
		windowParams.gravity = Gravity.CENTER;
		window.setAttributes(windowParams);

		initContent();

		if (!(context instanceof Activity)) {
			this.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
		}

	}

	abstract public void initContent();

	public CustomDialog closeDialog(){
		this.dismiss();
		return this;
	}
}
