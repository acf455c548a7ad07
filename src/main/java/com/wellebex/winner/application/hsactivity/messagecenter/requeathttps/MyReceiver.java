/*
 * Handles broadcasts from the push SDK and turns each action into an app-side effect. Registration
 * ids are saved to private preferences, and custom messages are re-broadcast inside the app.
 * Warning alerts either show a dialog or reopen the app, and other tapped notifications open the
 * message-center screen. The static active flag records that a notification tap started an
 * activity. formatExtras only feeds the debug log line.
 */
package com.wellebex.winner.application.hsactivity.messagecenter.requeathttps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterContentTextViewActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.Iterator;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Set true after a notification tap launches an activity; only setActive changes it, so it
	 * stays true until a caller resets it.
	 */
	private static boolean active = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		HsLog.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
		// The id is stored under key "regId" in a preferences file named after the extra key;
		// commit writes synchronously before onReceive returns.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			HsLog.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			HsLog.info(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			SharedPreferences prefs = context.getSharedPreferences(
					"cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("regId", regId);
			editor.commit();
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			HsLog.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			forwardMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			HsLog.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt yields 0 if the extra is absent.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			HsLog.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			// All three must hold for the dialog: app in the foreground, the alert text contains
			// the fixed warning phrase, and the application context is not a SplashActivity.
			if (!Tool.isAppInBackground(WinnerApplication.getAppContext()) && bundle.getString("cn.jpush.android.ALERT") != null &&
					bundle.getString("cn.jpush.android.ALERT").contains("满足预警条件") && !(WinnerApplication.getAppContext() instanceof SplashActivity)) {//包含预警
				FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, bundle.getString("cn.jpush.android.ALERT"));
				FutureTradeDialog.getInstance().show();
			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

			if (bundle.getString("cn.jpush.android.ALERT") != null && bundle.getString("cn.jpush.android.ALERT").contains("满足预警条件")) {//包含预警
				// A tapped warning while the app is in the foreground starts nothing here.
				if (Tool.isAppInBackground(WinnerApplication.getAppContext())) {
					// Targets the class of whatever object getAppContext returns. NEW_TASK is
					// required because a receiver context is not an activity.
					Intent i = new Intent(context, WinnerApplication.getAppContext().getClass());
					i.putExtra("warning_content", bundle.getString("cn.jpush.android.ALERT"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
					setActive(true);
				}

			} else {
				Intent i = new Intent(context, MessageCenterContentTextViewActivity.class);
				// With no EXTRA nothing is opened. If parsing fails, the activity still starts
				// with whatever extras were set before the exception. digest is always "--".
				if (!Tool.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					try {
						JSONObject json = JSONObject.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
						i.putExtra("msg_id", json.getString("push_msg_id"));
						i.putExtra("link", json.getString("link"));
						i.putExtra("digest", "--");
						i.putExtra("title", json.getString("title"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					setActive(true);
					context.startActivity(i);
				}
			}
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			HsLog.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			HsLog.error(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			HsLog.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 格式化所有的 intent extra 数据
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Keys known to hold an int or a boolean use typed getters. All others are read as
		// strings, so a non-string value shows as null.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					HsLog.info(TAG, "This message has no Extra data");
					continue;
				}

				try {
					org.json.JSONObject json = new org.json.JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each pair of the EXTRA JSON becomes its own line. For example, EXTRA
						// {"a":1} yields "key:cn.jpush.android.EXTRA, value: [a - 1]".
						Object obj = json.optString(myKey);
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + obj + "]");
					}
				} catch (org.json.JSONException e) {
					HsLog.error(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 将自定义消息以广播转发
	private void forwardMessage(Context context, Bundle bundle) {
		// Messages are dropped unless SplashActivity.resumed is true, so nothing is forwarded
		// while the app is in the background.
		if (SplashActivity.resumed == false)//在后台
			return;
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		// Limiting the broadcast to this package keeps other apps from receiving the message.
		msgIntent.setPackage(context.getPackageName());
		msgIntent.putExtra("message", message);
		if (!TextUtils.isEmpty(extras)) {
			try {
				org.json.JSONObject extraJson = new org.json.JSONObject(extras);
				// Extras are attached only when they parse as a non-empty JSON object. "{}" or
				// invalid JSON omits them, but the message is still sent.
				if (extraJson != null && extraJson.length() > 0) {
					msgIntent.putExtra("extras", extras);
				}
			} catch (org.json.JSONException e) {

			}
		}
		context.sendBroadcast(msgIntent);
	}

	/**
	 * Callers use this pair to reset or query whether a notification tap opened a screen.
	 */
	public static void setActive(boolean active) {
		MyReceiver.active = active;
	}

	public static boolean isActive() {
		return active;
	}

}
