/*
 * Receives JPush broadcasts and reacts according to the action. A registration id is saved to
 * preferences and, unless an alias is already recorded, used as the alias. A custom message shows
 * a tip dialog when the app is in the foreground and is rebroadcast while the splash screen is
 * resumed. A received notification is given a type and stored in the local news database, and an
 * opened notification starts either the main activity with warning text or the message-center
 * detail screen. Alias setting runs through aliasHandler and aliasCallback, which retries after a
 * timeout. The static pendingNotificationClick flag is raised on the paths that show or open
 * something.
 */
package com.wellebex.winner.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.messagecenter.MessageCenterContentTextViewActivity;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.service.MyDBUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.Iterator;
import java.util.Set;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "sysp";

	/**
	 * What code of the alias message; aliasHandler only logs messages with any other what.
	 */
	private static final int ALIAS_MSG_WHAT = 1001;
	
	/**
	 * Set when a custom message arrives and cleared by the next notification that has no type,
	 * which is then stored as type 3.
	 */
	private boolean messageReceived;
	/**
	 * Type code stored with each received notification; every notification-received broadcast
	 * overwrites it.
	 */
	private String notificationType = "1";
	/**
	 * Static, so the flag outlives the receiver instance; any reset goes through
	 * setPendingNotificationClick.
	 */
	private static boolean pendingNotificationClick = false;
	
	String registrationId;
	/**
	 * Context of the latest onReceive, kept for the alias callback and handler, which run later
	 * and get none passed in.
	 */
	Context context;
	
	/**
	 * Handles the JPush alias result. Code 0 records success in the JPush preferences, so a later
	 * registration does not request the alias again. Code 6002, a timeout, reschedules the same
	 * alias through aliasHandler after 60 seconds if a network is up. Any other code is only
	 * logged.
	 */
	final TagAliasCallback aliasCallback = new TagAliasCallback() {
		
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				// The setAlias flag written here is what onReceive checks before requesting an
				// alias; commit writes it synchronously.
				SharedPreferences.Editor sp = context.getSharedPreferences("JPush", Context.MODE_PRIVATE).edit();
				sp.putBoolean("setAlias", true);
				sp.putString("alias", alias);
				sp.commit();
				HsLog.info(LOG_TAG, "Set tag and alias success");
				break;
			case 6002: 
				HsLog.info(LOG_TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
				if (MyUtil.isNetworkConnected(context)) {
					// 1000 * 60 ms is 60 s; the alias travels as the message obj.
					aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(
							ALIAS_MSG_WHAT, alias), 1000 * 60);
				} else {
					HsLog.info(LOG_TAG, "No network");
				}
				break;
			default:
				HsLog.error(LOG_TAG, "Failed with errorCode = " + code);
				break;
			}
		}
	};
	
	/**
	 * Bound to the Looper of the thread that constructs the receiver; it turns each ALIAS_MSG_WHAT
	 * message into a setAliasAndTags call, with tags passed as null.
	 */
	final Handler aliasHandler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case ALIAS_MSG_WHAT:
				HsLog.info(LOG_TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(context, (String) message.obj, null, aliasCallback);
				break;
			default:
				HsLog.info(LOG_TAG, "Unhandled msg - " + message.what);
			}
		};
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored first so the alias callback and handler triggered below see this context.
		this.context = context;
		Bundle bundle = intent.getExtras();
		// Logs only the type value taken from the extra JSON, which is empty when there is none.
		HsLog.info(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extractType(bundle));
        
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			HsLog.info(LOG_TAG, "[MyReceiver] 接收Registration Id : " + registrationId);
			
			// Saved in its own preferences file under key regId, separate from the JPush alias
			// preferences read next.
			SharedPreferences sp = context.getSharedPreferences("cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("regId", registrationId);
			editor.commit();

	        SharedPreferences mSp = context.getSharedPreferences("JPush", Context.MODE_PRIVATE);
	        boolean isSetAlias = mSp.getBoolean("setAlias", false);
	        String alias = mSp.getString("alias", "");
	        // An alias is requested only if none is recorded as set and the stored alias differs
	        // from the new id. For example, on first launch setAlias is false and the alias is
	        // empty, so the registration id becomes the alias.
	        if (!isSetAlias && !registrationId.equals(alias)) {
				aliasHandler.sendMessage(aliasHandler.obtainMessage(ALIAS_MSG_WHAT, registrationId));
			}
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			HsLog.info(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			messageReceived = true;
			// Only in the foreground: raise the click flag and show the message text as a tip
			// through the shared FutureTradeDialog instance.
			if (!Tool.isAppInBackground(WinnerApplication.getAppContext())) {
				setPendingNotificationClick(true);
			FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP,
					bundle.getString(JPushInterface.EXTRA_MESSAGE));
			FutureTradeDialog.getInstance().show();
			}
			
			// Runs whether or not the dialog was shown; forwardToApp does nothing unless the
			// splash screen is resumed.
			forwardToApp(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			HsLog.info(LOG_TAG, "[MyReceiver] 接收到推送下来的通知"); 
			// Normalizes the type to one of 0 to 3. No type right after a custom message becomes 3
			// and clears messageReceived. No type otherwise becomes 2, and any other value outside
			// 0 to 3 also becomes 2. For example, type 7 is stored as 2 and type 1 is kept.
			notificationType = extractType(bundle);
			if (TextUtils.isEmpty(notificationType) && messageReceived) {
				notificationType = "3";
				messageReceived = false;
			} else if (TextUtils.isEmpty(notificationType) && !messageReceived) { 
				notificationType = "2";
			} else if (!TextUtils.isEmpty(notificationType)
					&& !"0".equals(notificationType)
					&& !"1".equals(notificationType)
					&& !"2".equals(notificationType)
					&& !"3".equals(notificationType)) {
				notificationType = "2";
			}
			
			HsLog.info(LOG_TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            // Persists the normalized type with the title and alert text as a news row in the
            // local database.
            MyDBUtils.getInstance(context).
            insertNews(notificationType, title, alert);	

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			HsLog.info(LOG_TAG, "[MyReceiver] 用户点击打开了通知");
			
			
			// Alert text containing the warning phrase opens the main activity with the alert
			// under warning_content instead of the message center.
			if (bundle.getString(JPushInterface.EXTRA_ALERT) != null && bundle.getString(JPushInterface.EXTRA_ALERT).contains("满足预警条件")) {
				Intent warningIntent = new Intent(context, HsMainActivity.class);
				warningIntent.putExtra("warning_content", bundle.getString(JPushInterface.EXTRA_ALERT));
				warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setPendingNotificationClick(true);
				context.startActivity(warningIntent);
			} else {
				//打开自定义的Activity
				Intent notificationIntent = new Intent(context, MessageCenterContentTextViewActivity.class);
				// Without extra JSON, nothing is started for a non-warning notification.
				if(!Tool.isEmpty(bundle
						.getString(JPushInterface.EXTRA_EXTRA))){
					try {
						// Copies push_msg_id, link and title from the extra JSON, plus a fixed
						// digest. If parsing fails, the error is printed and the activity still
						// starts with whatever extras were already put.
						JSONObject json = JSONObject.parseObject(bundle
								.getString(JPushInterface.EXTRA_EXTRA));   
						notificationIntent.putExtra("msg_id", json
								.getString("push_msg_id"));
						notificationIntent.putExtra("link",json
								.getString("link"));
						notificationIntent.putExtra("digest", "--");        
						notificationIntent.putExtra("title", json
								.getString("title"));
					} catch (JSONException e) {
						e.printStackTrace();
					}                        
	                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
	                // closes activities above an existing instance.
	                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                setPendingNotificationClick(true);
	                context.startActivity(notificationIntent);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			HsLog.info(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			// Only logged; the connection state changes nothing else here.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			HsLog.warn(LOG_TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			HsLog.info(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	// 将所有的 intent extra 数据拼接成字符串
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					HsLog.info(LOG_TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keySet().iterator();
					while (it.hasNext()) {
						String keyto = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								keyto + " - " + json.getString(keyto) + "]");
					}
				} catch (JSONException e) {					
					HsLog.error(LOG_TAG, "Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns the value of the type key in the JSON held under EXTRA_EXTRA. It walks every JSON
	 * key and keeps only the value for type, so {"type":"3","link":"x"} gives 3. It returns empty
	 * when the key, the extra or valid JSON is missing.
	 */
	private String extractType(Bundle bundle) {
		String type = "";
		for (String key : bundle.keySet()) {
			if(key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					HsLog.info(LOG_TAG, "This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keySet().iterator();
					while (it.hasNext()) {
						String keyto = it.next().toString();
						type = "type".equals(keyto) ? json.getString(keyto) : type;
					}
				} catch (JSONException e) {					
					HsLog.error(LOG_TAG, "Get message extra JSON error!");
				}
			}
		}
		return type;
	}

	//broadcast the custom message
	private void forwardToApp(Context context, Bundle bundle) {
		// Rebroadcasts the custom message only while SplashActivity reports itself resumed. The
		// extras are attached only when they parse to a non-empty JSON object; a parse failure
		// just leaves them off.
		if (SplashActivity.resumed) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Receivers listening for this action get the message text under message and the raw
			// extras JSON under extras.
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			if (!TextUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = JSONObject.parseObject(extras);
					if (null != extraJson && extraJson.size() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}
			}
			context.sendBroadcast(msgIntent);
		}
	}
	
	/**
	 * Set only by a registration broadcast handled by this same instance; null otherwise.
	 */
	public String getRegistrationId() {
		return registrationId;
	}

	public static void setPendingNotificationClick(boolean pendingNotificationClick) {
		MyReceiver.pendingNotificationClick = pendingNotificationClick;
	}
	
	public static boolean isPendingNotificationClick() {
		return MyReceiver.pendingNotificationClick;
	}
	
}
