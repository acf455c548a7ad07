/*
 * Shows a loading spinner while a page loads: onPageStarted replaces any open dialog with a new
 * cancelable one, and onPageFinished or a user cancel dismisses it and clears the field.
 */
package com.wellebex.hybrid.plugins;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import org.apache.cordova.CordovaPlugin;

/**
 * The Class PageLoadingPlugin.
 */
public class PageLoadingPlugin extends CordovaPlugin {
	protected ProgressDialog spinnerDialog = null;

	public Object onMessage(String id, Object data) {
		if ("onPageStarted".equals(id)) {
			// Dismissed first so a dialog from an earlier page start is closed before a new one is
			// posted.
			if (spinnerDialog != null) {
				spinnerDialog.dismiss();
				spinnerDialog = null;
			}
			final Activity activity = this.cordova.getActivity();
			if (!activity.isFinishing()) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Checked again on the UI thread because the activity may start finishing
						// after the task is posted.
						if (!activity.isFinishing()) {
							spinnerDialog = ProgressDialog.show(activity, "",
									"页面加载中，请稍候...", true, true,
									new DialogInterface.OnCancelListener() {
										public void onCancel(
												DialogInterface dialog) {
											spinnerDialog.dismiss();
											spinnerDialog = null;
										}
									});
						}
					}
				});
			}
		} else if ("onPageFinished".equals(id)) {
			if (spinnerDialog != null) {
				spinnerDialog.dismiss();
				spinnerDialog = null;
			}
		}
		return null;
	}
}
