/*
 * Shows the update-related UI through static methods: toasts, a custom notification dialog, alert
 * and confirm dialogs, and a delayed full-screen loading dialog. Static fields hold the currently
 * tracked notification dialog and loading dialog, so showSystemNotification and showDialog refuse
 * to open a second one, and their click and cancel handlers clear the reference they set.
 * showLoading and dismissLoading share the loading flag and a lazily created Handler, which lets a
 * dismiss cancel a show still waiting on its delay. The notification and confirm dialog methods
 * skip work when isContextInvalid reports a null context or a finishing activity.
 */
package com.wellebex.onlineupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.gmubase.R;

public final class OnlineUpdateNotificationHelper {
	/**
	 * Set by showLoading and cleared by dismissLoading; the delayed runnable shows nothing once it
	 * is false.
	 */
	static boolean loading = false;
	/**
	 * The single tracked notification dialog; while it is non-null, showSystemNotification and
	 * showDialog return early, while showConfirmDialog replaces it.
	 */
	static AlertDialog notificationDialog = null;
	static Dialog loadingDialog = null;
	/**
	 * Created on the thread of the first showLoading call and reused, so delayed loading runnables
	 * run on that thread.
	 */
	private static Handler handler;
	
	public static void showToast(Context context, String text) {
        Toast toastView = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // 设置Toast显示的位置
        toastView.setGravity(Gravity.CENTER, 0, 20);
        toastView.show();
	}
	
	public static void showSystemNotification(Context context, String text) {
		// Opens only when no notification is tracked, the text is non-empty and the context is
		// usable.
		if (notificationDialog == null && !TextUtils.isEmpty(text) && !isContextInvalid(context)) {
        	View inputView = View.inflate(context, R.layout.hlgb_qii_widget_system_notification, null);
        	
        	((TextView) inputView.findViewById(R.id.system_notification_content)).setText(text);
        	// The builder's dialog is shown first, and its content is then replaced with the
        	// inflated view holding the text and the close button.
        	final AlertDialog dialog = new AlertDialog.Builder(context).show();
        	notificationDialog = dialog;
			notificationDialog.setContentView(inputView);
			notificationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					// Compared by identity so that cancelling an older dialog does not clear a
					// newer one's reference.
					if (notificationDialog == d) {
						notificationDialog = null;
					}
				}
			});
			notificationDialog.setCanceledOnTouchOutside(false);
			notificationDialog.getWindow().setBackgroundDrawableResource(R.drawable.hlgb_x_style_rounded_rectangle_system_notification);
			
			// 设置监听器
			inputView.findViewById(R.id.system_notification_button).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(notificationDialog == dialog) {
						notificationDialog = null;
					}
				}
			});
        }
	}
	
	public static void showLoading(final Activity activity, final String text,  boolean isDelay) {
	    // The delay is 1000 ms with isDelay, else 0; the post still runs asynchronously either
	    // way.
	    int delayTime = 0;
	    if(isDelay){
	        delayTime = 1000;
        }

		final Context context = activity.getApplicationContext();
		// While a show is pending, loadingDialog is still null, so another call can post again;
		// the runnable's own null check keeps only the first dialog.
		if(context == null || loadingDialog != null){
			return;
		}
		if(activity != null && !activity.isFinishing()) {
			if(handler == null) {
				handler = new Handler();
			}
			// Set before posting so that a dismissLoading during the delay clears it; for example,
			// with isDelay and a dismiss at 500 ms, the runnable at 1000 ms sees false and
			// returns.
			loading = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(loading && !activity.isFinishing()){
						if(loadingDialog != null) {
							return;
						}
						Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
						Dialog dialog = new Dialog(activity, R.style.hlgb_qii_progress_dialog) {

							@Override
							public boolean dispatchKeyEvent(KeyEvent event) {
								// Back key release goes through dismissLoading so that the static
								// flag and reference are reset, not just the window.
								if(event.getKeyCode() == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_UP) {
									dismissLoading();
								}
								return super.dispatchKeyEvent(event);

							}
						};
						Window dialogWindow = dialog.getWindow();
						dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
						WindowManager.LayoutParams  layoutParams = dialogWindow.getAttributes();
						// The window is sized to the full display; the content is then laid out at
						// display width minus 20.
						layoutParams.height = defaultDisplay.getHeight();
						layoutParams.width = defaultDisplay.getWidth();
						dialogWindow.setAttributes(layoutParams);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(false);
						View inflate = LinearLayout.inflate(activity, R.layout.hlgb_qii_progress_dialog, null);

						TextView loadText = (TextView)inflate.findViewById(R.id.qii_msg_loadding_clew);
						if(!TextUtils.isEmpty(text)) {
							loadText.setText(text);
						}
						View imageView = inflate.findViewById(R.id.loading_img);
						Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.hlgb_loading_animation);
						imageView.startAnimation(loadingAnimation);
						dialog.addContentView(inflate, new LinearLayout.LayoutParams(defaultDisplay.getWidth() - 20, ViewGroup.LayoutParams.MATCH_PARENT));
						// Stored so that dismissLoading can find and close it and later
						// showLoading calls return early.
						loadingDialog = dialog;
						dialog.show();
					}
				}
			}, delayTime);
		}
	}
	
	/**
	 * Clearing loading first cancels a pending delayed show; the reference is nulled even if the
	 * dialog was not showing.
	 */
	public static void dismissLoading() {
		loading = false;
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * Single-button alert that is not cancelable, so the button is the only way out; it is skipped
	 * entirely when a notification dialog is tracked or the context is invalid.
	 */
	public static void showDialog(Context context, String message, final DialogInterface.OnClickListener listener, String title, String buttonText) {
		if (notificationDialog != null || isContextInvalid(context)) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_alert);

		builder.setTitle(title).setMessage(message);
		DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The reference is cleared before the caller's listener runs, so that listener can
				// open another dialog.
				notificationDialog = null;
				dialog.dismiss();
				if(listener != null){
					listener.onClick(dialog, which);
				}
			};
		};
		builder.setCancelable(false);
		// The one button uses the negative slot, so the listener receives BUTTON_NEGATIVE as
		// which.
		builder.setNegativeButton(buttonText, buttonListener);
		notificationDialog = builder.show();
		notificationDialog.setCanceledOnTouchOutside(false);
	}
    
	public static void showConfirmDialog(Context context, String title, String message, String posiButtonText, final DialogInterface.OnClickListener positiveListener, String negaButtonText, final DialogInterface.OnClickListener negativeListener) {
		// No tracked-dialog check here, so it can open over an existing notification and overwrite
		// the reference.
		if (isContextInvalid(context)) {
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setIcon(android.R.drawable.ic_dialog_alert);
		
		builder.setTitle(title).setMessage(message);
		// One listener serves both buttons and dispatches on which to the matching caller
		// listener.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				notificationDialog = null;
				if (DialogInterface.BUTTON_POSITIVE == which && positiveListener != null) {
					positiveListener.onClick(dialog, which);
				} else if (DialogInterface.BUTTON_NEGATIVE == which && negativeListener != null) {
					negativeListener.onClick(dialog, which);
				}
			}
		};
		// An empty label omits that button; with both labels empty, the dialog can only be
		// cancelled with the back key.
		if (!TextUtils.isEmpty(posiButtonText)) {
			builder.setPositiveButton(posiButtonText, listener);
		}
		if (!TextUtils.isEmpty(negaButtonText)) {
			builder.setNegativeButton(negaButtonText, listener);
		}
		// A back-key cancel clears the reference only if it still points to this dialog; neither
		// caller listener runs.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (notificationDialog == dialog) {
					notificationDialog = null;
				}
			}
		});
		notificationDialog = builder.show();
		notificationDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Null is invalid, an Activity is valid only while it is not finishing, and any other Context
	 * counts as valid.
	 */
	private static boolean isContextInvalid(Context context) {
		boolean isContextInvalid = true;
		if(context != null) {
			if(context instanceof Activity) {
				Activity c = (Activity) context;
				if(c != null && !c.isFinishing()) {
					isContextInvalid = false;
				}
			} else {
				isContextInvalid = false;
			}
		}
		return isContextInvalid;
	}
}
