/*
 * Connects Android system events and device settings to a native meeting engine. The constructor
 * builds OEM-suffixed broadcast action names and reads /system/box.ini to choose cloud-box mode,
 * which in turn picks the audio stream that every volume helper uses. The watch methods each
 * register one receiver or listener, and most of them are skipped if already registered. The USB,
 * storage, screen, network and wired-headset receivers forward to native callbacks only once the
 * native-library flag is set; that flag is guarded by a lock on a string literal. Other helpers
 * open settings screens, copy assets and install an audio plugin with root shell commands on a
 * background thread.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint({ "InlinedApi", "HandlerLeak" })
public class MeetingTool {

	// Sent by onWebSvrChanged as a plain broadcast with no extras.
	public static final String ACTION_WEBSVR_CHANGED = "MeetingTool.ACTION_WEBSVR_CHANGED";
	public static final String ACTION_SUBMEETINGMODE_CHANFED = "MeetingTool.ACTION_SUBMEETINGMODE_CHANFED";

	// Meeting modes; isMeeting counts NORMAL, CRUISER and CRUISED_1V1 as an active meeting, but
	// not NULL or CRUISED.
	public static final int MEET_NULL = -1;
	public static final int MEET_NORMAL = 0;
	public static final int MEET_CRUISER = 1;
	public static final int MEET_CRUISED = 2;
	public static final int MEET_CRUISED_1V1 = 3;

	public static final String KEYCODE_QUALEREX_HOME = "keycode_qualerex_home";
	public static final String KEYCODE_QUALEREX_RECENT = "keycode_qualerex_recent";
	public static final String KEYCODE_QUALEREX_SWITCH_CAMERA = "keycode_qualerex_switch_camera";

	public static final String PARAM_OLDCRUISE = "OLDCRUISE";
	public static final String PARAM_PACKAGENAME = "PACKAGENAME";
	public static final String PARAM_CRUISE = "CRUISE";

	public static final String MEETING_PERMISSION = "com.meeting";// 会议进行权限
	public static final String PARAM_CRMT = "crmt";

	// Supplies the application context, OEM key and MeetingTool instance; it must be usable before
	// init runs, because the constructor calls init at once.
	BaseHelper mBaseHelper = null;

	// The stream that all volume getters and setters act on. setBCloudBox sets it to STREAM_MUSIC
	// in cloud-box mode and to STREAM_VOICE_CALL otherwise.
	private int mAudioStreanType = AudioManager.STREAM_VOICE_CALL;
	private boolean mBCloudBox = false;

	// Builds the per-OEM action names and decides cloud-box mode before the object is returned.
	protected MeetingTool(BaseHelper baseHelp) {
		mBaseHelper = baseHelp;
		init();
	}

	private void init() {
		// Overwrites the field initialisers with OEM-specific names. For example, key "Abc" gives
		// "MeetingTool.ACTION_START_MEETING_Abc", so builds with different keys send and receive
		// distinct actions.
		ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_"
				+ mBaseHelper.GetOemKey();
		ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_"
				+ mBaseHelper.GetOemKey();
		ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_"
				+ mBaseHelper.GetOemKey();
		ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_"
				+ mBaseHelper.GetOemKey();
		ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_"
				+ mBaseHelper.GetOemKey();
		ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_"
				+ mBaseHelper.GetOemKey();
		ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_"
				+ mBaseHelper.GetOemKey();
		ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_"
				+ mBaseHelper.GetOemKey();
		ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_"
				+ mBaseHelper.GetOemKey();

		// Stays empty if the file is missing or unreadable, or if boxLoginID is absent (trim on
		// the null result throws, and the exception is swallowed). Any such failure therefore
		// means the device is not a cloud box.
		String loginID = "";
		try {
			FileInputStream inputFile = new FileInputStream("/system/box.ini");
			Properties properties = new Properties();
			properties.load(inputFile);
			loginID = properties.getProperty("boxLoginID").trim();
			inputFile.close();
		} catch (Exception e) {
		}
		setBCloudBox(!TextUtils.isEmpty(loginID) ? true : false);

		if (bCloudBox()) {

			// Only in cloud-box mode, turns on automatic network time through a settings shell
			// command.
			AndroidTool.runCommand("settings put global auto_time 1");//自动时间

		}

	}

	// Gate for calls into native code; calling a native method before its library is loaded throws
	// UnsatisfiedLinkError. Read and written only under the "MeetingTool" lock.
	private boolean mMeetLibsLoad = false;

	// Set when the headset profile reports connected and cleared when it reports disconnected.
	// While it is set, an ACL-level disconnect is not reported separately.
	private boolean mHasConnectedBT = false;// 是否连接过蓝牙

	private void meetLibsLoad(boolean load) {
		// A string literal is interned, so every MeetingTool instance, and any other code locking
		// the same literal, shares this monitor.
		synchronized ("MeetingTool") {
			mMeetLibsLoad = load;
		}

	}

	private void KillProcess(int processid, int signal) {
		android.os.Process.killProcess(processid);
	}

	private int GetCurrentProcessId() {
		return android.os.Process.myPid();
	}

	public boolean isMeeting(int iMeetingMode) {
		if (iMeetingMode == MeetingTool.MEET_CRUISER
				|| iMeetingMode == MeetingTool.MEET_NORMAL
				|| iMeetingMode == MeetingTool.MEET_CRUISED_1V1) {
			return true;
		}
		return false;
	}

	// Native callbacks into the meeting engine. Most receivers below call them only after checking
	// isMeetLibsLoad.
	private native void hdInfoChanged();

	private native void usbDeviceChanged();

	private native void screenStateChanged(boolean bOpened);

	private native void networkChanged();

	private native void headsetChanged(boolean bHeadset, boolean bMicrophone);

	private native void bluetoothHeadsetChanged(boolean bBluetoothHeadset);

	private native void phoneCallStateChanged(int iState, String szPhone);

	// iLevel is the ordinal of LOG_LEVEL, passed by the public javaLog overload.
	private native void javaLog(int iLevel, String szContent);

	// Ordinals DEBUG=0 through CRIT=4 are sent to native code, so reordering the constants changes
	// the levels the engine sees.
	public enum LOG_LEVEL {
		DEBUG, INFO, WARN, ERR, CRIT
	}

	// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
	// context rather than an activity. Returns false if the start throws.
	private boolean GoSysSeeting() {
		try {
			Intent in = new Intent("android.settings.SETTINGS");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBaseHelper.GetAppContext().startActivity(in);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	// Tries the sub-settings Wi-Fi screen first, then the standard Wi-Fi screen, then general
	// settings. It returns false only when both Wi-Fi intents fail, even if general settings then
	// opens.
	private boolean GoSysWifiSetting() {

		try {
			Intent in = new Intent("android.settings.sub.WIFI_SETTINGS");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBaseHelper.GetAppContext().startActivity(in);
		} catch (Exception e) {
			try {

				Intent in = new Intent("android.settings.WIFI_SETTINGS");
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mBaseHelper.GetAppContext().startActivity(in);
			} catch (Exception e2) {
				GoSysSeeting();
				return false;
			}
		}
		return true;
	}

	// Same fallback chain as the Wi-Fi helper, with the wireless settings screen as the second
	// choice.
	private boolean GoSysWiredSetting() {
		try {
			Intent in = new Intent("android.settings.sub.WIRED_SETTINGS");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBaseHelper.GetAppContext().startActivity(in);
		} catch (Exception e) {

			try {

				Intent in = new Intent("android.settings.WIRELESS_SETTINGS");
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mBaseHelper.GetAppContext().startActivity(in);
			} catch (Exception e2) {
				GoSysSeeting();
				return false;
			}

		}
		return true;
	}

	private void onWebSvrChanged() {
		Intent intent = new Intent(ACTION_WEBSVR_CHANGED);
		mBaseHelper.GetAppContext().sendBroadcast(intent);
	}

	// Called by the USB receiver on every attach or detach and after a successful plugin install.
	public void resetAudioOutput() {

	}

	// Streams the named asset to targetPath in 8 KB chunks. Any exception returns false and may
	// leave a partial file behind, and close errors in finally are ignored.
	final boolean copyAssert(Context context, String targetPath,
			String sourceFileName) {
		InputStream in = null;
		OutputStream out = null;
		FileOutputStream fos = null;
		try {
			in = context.getResources().getAssets().open(sourceFileName);
			fos = new FileOutputStream(targetPath);
			out = new BufferedOutputStream(fos);
			int len = -1;
			byte[] b = new byte[8192];
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				in.close();
				out.close();
				fos.close();
			} catch (Exception e2) {
			}
		}
	}

	final private static String PLUGIN_NAME = "AudioPlugin.apk";
	final private static String TAG = "MeetingTool";

	/** 安装AudioPlugin */
	public boolean installAudioPlugin(final Context context) {
		Log.d(TAG, "installAudioPlugin");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					/** 移动录音文件 */
					{

						// Deletes the old sound files before copying so a fresh copy replaces them
						// each time; a failed copy here does not stop the plugin step.
						String targetPath = AndroidTool
								.getAppPath(mBaseHelper.GetAppContext())
								+ "/" + "HeadsetConnected.wav";
						File target = new File(targetPath);
						if (target.exists()) {
							target.delete();
						}
						copyAssert(context, targetPath, "HeadsetConnected.wav");
						targetPath = AndroidTool.getAppPath(mBaseHelper
								.GetAppContext()) + "/" + "HeadsetDisconnected.wav";
						target = new File(targetPath);
						if (target.exists()) {
							target.delete();
						}
						copyAssert(context, targetPath, "HeadsetDisconnected.wav");
					}

					String targetPath = AndroidTool.getAppPath(mBaseHelper
							.GetAppContext()) + "/" + PLUGIN_NAME;
					File target = new File(targetPath);
					if (target.exists()) {
						target.delete();
					}
					// Deleting a failed copy makes the exists check below false, so a partial APK
					// is never installed.
					if (!copyAssert(context, targetPath, PLUGIN_NAME)) {
						target.delete();
					}

					/** 系统中没有插件或插件版本较旧时，安装插件 */
					File systemPlugin = new File("/system/app/" + PLUGIN_NAME);
					// Installs when there is no system copy, or when the asset's versionCode is
					// higher. For example, system 5 and asset 4 returns early, while asset 6
					// proceeds to install.
					if (target.exists()) {
						if (systemPlugin.exists()) {
							PackageManager pack = context.getPackageManager();
							PackageInfo sysPackage = pack.getPackageArchiveInfo(
									"/system/app/" + PLUGIN_NAME, 0);
							PackageInfo dataPackage = pack
									.getPackageArchiveInfo(
											target.getAbsolutePath(), 0);
							if (sysPackage.versionCode >= dataPackage.versionCode) {
								return;
							}
						}

						// Run as root in order: make the APK world-readable, remount /system
						// read-write, copy it into /system/app, then reinstall it with pm. An exit
						// code of 0 counts as success.
						List<String> cmds = new ArrayList<String>();
						cmds.add("chmod 644 " + targetPath);
						cmds.add("mount -o rw,remount /system ");
						cmds.add("cp " + targetPath + " /system/app");
						cmds.add("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r "
								+ "/system/app/" + PLUGIN_NAME);
						if (AndroidTool.suCommand(cmds) == 0) {
							mBaseHelper.GetMeetingTool().resetAudioOutput();
						} else {
							Log.w(TAG, "installAudioPlugin  fail");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

		return true;
	}

	@SuppressLint("SdCardPath")
	private String getMgrPath() {
		try {
			String mgrPackageName = MeetingPackageHelper
					.getMeetingMgrPackageName(mBaseHelper.GetOemKey());
			if (TextUtils.isEmpty(mgrPackageName)) {
				// For example, OEM key "Abc" gives "com.qualerex.AbcMgr", whose last segment
				// "AbcMgr" becomes the folder name.
				mgrPackageName = "com.qualerex" + "." + mBaseHelper.GetOemKey()
						+ "Mgr";
			}
			String[] parts = mgrPackageName.split("\\.");
			String currentAppName = parts[parts.length - 1];

			String mgrPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + currentAppName;
			File file = new File(mgrPath);
			if (file.exists()) {
				return mgrPath;
			}
			Context mangerContext = mBaseHelper.GetAppContext()
					.createPackageContext(mgrPackageName,
							Context.MODE_WORLD_READABLE
									+ Context.MODE_WORLD_WRITEABLE);
			// getDir creates the directory if needed; an empty path falls through to the app-path
			// fallback.
			mgrPath = mangerContext.getDir("" + currentAppName,
					Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE)
					.getAbsolutePath();
			if (!TextUtils.isEmpty(mgrPath)) {
				return mgrPath;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return AndroidTool.getAppPath(mBaseHelper.GetAppContext());
	}

	public int getAudioStreanType() {
		return mAudioStreanType;
	}

	private void setAudioStreanType(int audioStreamType) {
		mAudioStreanType = audioStreamType;
	}

	public boolean bCloudBox() {
		return mBCloudBox;
	}

	// Under the shared lock, records the mode, picks the stream and logs its maximum and current
	// volume for diagnosis.
	private void setBCloudBox(boolean bCloundBox) {
		synchronized ("MeetingTool") {

			mBCloudBox = bCloundBox;

			final int audioStreanType = mBCloudBox ? AudioManager.STREAM_MUSIC
					: AudioManager.STREAM_VOICE_CALL;

			setAudioStreanType(audioStreanType);

			AudioManager audioManager = (AudioManager) mBaseHelper
					.GetAppContext().getSystemService(Context.AUDIO_SERVICE);
			Log.d(TAG, "setBCloudBox audioStreanType:" + audioStreanType
					+ "  maxVolume:"
					+ audioManager.getStreamMaxVolume(audioStreanType)
					+ "  volume:"
					+ audioManager.getStreamVolume(audioStreanType));

		}
	}

	// Clamps the request to the range 0 to max of the current stream; with a max of 15, 20 becomes
	// 15 and -3 becomes 0. It then notifies the native engine through updateEngVolume.
	public void setStreamVolume(int iVolume, boolean bShowUi) {
		AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		iVolume = iVolume <= audioManager.getStreamMaxVolume(mAudioStreanType) ? iVolume
				: audioManager.getStreamMaxVolume(mAudioStreanType);
		iVolume = iVolume >= 0 ? iVolume : 0;
		audioManager.setStreamVolume(mAudioStreanType, iVolume,
				bShowUi ? AudioManager.FLAG_SHOW_UI : 0);

		Log.d(TAG, "setStreamVolume volume:" + iVolume + "  showUi:" + bShowUi);
		updateEngVolume();

	}

	private int getStreamVolume() {
		AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(mAudioStreanType);
	}

	// Created at construction, so it posts to the constructing thread's looper;
	// watchPhoneCallState uses it to create and register the listener on that thread.
	private Handler mMainHandler = new Handler();

	private int getStreamMaxVolume() {
		AudioManager audioManager = (AudioManager) mBaseHelper.GetAppContext()
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(mAudioStreanType);
	}

	public float screenDpi() {
		return AndroidTool.screenDpi(mBaseHelper.GetAppContext());
	}

	public float screenScale() {
		return AndroidTool.screenScale(mBaseHelper.GetAppContext());
	}

	// Runs a single top sample of the ten busiest processes off the calling thread, then logs it
	// at WARN. The log is dropped if the native libraries are not yet loaded.
	private void logTopProcess() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = AndroidTool.execCommand("top -m " + 10
						+ " -n " + 1 + " -d " + 1);
				javaLog(LOG_LEVEL.WARN, "current top process:" + result);

			}
		}).start();
	}

	public native void updateEngVolume();

	// A null field means that receiver is not yet registered; each watch method checks it so
	// registration happens at most once.
	private UsbReceiver mUsbReceiver = null;
	private HDInfoChangeReceiver mHDInfoChangeReceiver = null;
	private ScreenReceiver mScreenReceiver = null;
	private NetChangeReceiver mNetChangeReceiver = null;
	private BluetoothHeadsetReceiver mBluetoothHeadsetReceiver = null;
	private HeadsetReceiver mHeadsetReceiver = null;
	PhoneCallStateListener mPhoneCallStateListener = null;

	public boolean isMeetLibsLoad() {
		synchronized ("MeetingTool") {
			return mMeetLibsLoad;
		}
	}

	// Register with the application context, so the receivers live as long as the process rather
	// than any one activity.
	private void watchUsb() {
		if (null == mUsbReceiver) {
			Context c = mBaseHelper.GetAppContext();
			mUsbReceiver = new UsbReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			c.registerReceiver(mUsbReceiver, filter);
		}

	}

	private void watchHDInfo() {
		if (null == mHDInfoChangeReceiver) {
			Context c = mBaseHelper.GetAppContext();
			mHDInfoChangeReceiver = new HDInfoChangeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			c.registerReceiver(mHDInfoChangeReceiver, filter);
		}
	}

	private void watchScreenState() {

		if (null == mScreenReceiver) {
			Context c = mBaseHelper.GetAppContext();
			mScreenReceiver = new ScreenReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			c.registerReceiver(mScreenReceiver, filter);
		}
	}

	private void watchNetwork() {
		if (null == mNetChangeReceiver) {
			Context c = mBaseHelper.GetAppContext();
			mNetChangeReceiver = new NetChangeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			c.registerReceiver(mNetChangeReceiver, filter);
		}
	}

	// Returns true only when a default adapter exists, is enabled and the profile state check
	// matches; any exception yields false.
	@SuppressLint("NewApi")
	private boolean isBluetoothHeadsetConnect() {
		try {
			BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
			if (null != btAdapter && btAdapter.isEnabled()
					&& 2 == btAdapter.getProfileConnectionState(1)) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	// Listens for headset connection state, SCO audio state and ACL connect or disconnect.
	// Registration errors are swallowed, with the field already assigned.
	private void watchBluetoothHeadset() {
		if (null == mBluetoothHeadsetReceiver) {
			try {
				Log.d(TAG, "watchBluetoothHeadset  mBluetoothHeadsetReceiver");
				Context c = mBaseHelper.GetAppContext();
				mBluetoothHeadsetReceiver = new BluetoothHeadsetReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
				filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
				filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
				filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
				c.registerReceiver(mBluetoothHeadsetReceiver, filter);

			} catch (Exception e) {
			}
		}
	}

	private void watchHeadset() {
		if (null == mHeadsetReceiver) {
			Context c = mBaseHelper.GetAppContext();
			mHeadsetReceiver = new HeadsetReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			c.registerReceiver(mHeadsetReceiver, filter);
		}
	}

	// The listener is created inside the posted runnable, so the null check stays true until the
	// handler has run it.
	private void watchPhoneCallState() {
		if (null == mPhoneCallStateListener) {
			mMainHandler.post(new Runnable() {

				@Override
				public void run() {

					TelephonyManager manager = (TelephonyManager) mBaseHelper
							.GetAppContext().getSystemService(
									Context.TELEPHONY_SERVICE);
					mPhoneCallStateListener = new PhoneCallStateListener();
					manager.listen(mPhoneCallStateListener,
							PhoneStateListener.LISTEN_CALL_STATE);
				}
			});
		}
	}

	// Drops the message silently until the native libraries are flagged as loaded. The lock is
	// released before the native call so logging does not hold it.
	public void javaLog(LOG_LEVEL iLogLevel, String szContext) {
		synchronized ("MeetingTool") {
			if (!mMeetLibsLoad) {
				return;
			}
		}
		javaLog(iLogLevel.ordinal(), szContext);
	}

	// Instance fields, not constants: these unsuffixed defaults are replaced in init with
	// OEM-suffixed names.
	public String ACTION_RESTART_MEETING = "MeetingTool.ACTION_RESTART_MEETING_";
	public String ACTION_START_MEETING = "MeetingTool.ACTION_START_MEETING_";
	public String ACTION_MEETING_RSP = "MeetingTool.ACTION_START_MEETING_RSP_";
	public String ACTION_STOP_MEETING = "MeetingTool.ACTION_STOP_MEETING_";

	public String ACTION_MONITOR = "MeetingMonitor.ACTION_MONITOR_";
	public String ACTION_MONITOR_RSP = "MeetingMonitor.ACTION_MONITOR_RSP_";
	public String ACTION_MEETING_LOGGING = "MeetingMonitor.ACTION_MEETING_LOGGING_";
	public String ACTION_MEETING_RUNNING = "MeetingMonitor.ACTION_MEETING_RUNNING_";
	public String ACTION_MEETING_END = "MeetingMonitor.ACTION_MEETIiNG_END_";

	private class UsbReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Audio output is reset on every USB change, even before the native libraries load.
			resetAudioOutput();
			if (isMeetLibsLoad()) {

				usbDeviceChanged();
			}
		}
	}

	private class HDInfoChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isMeetLibsLoad()) {

				hdInfoChanged();
			}
		}
	}

	private class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isMeetLibsLoad()) {
				// Screen on/off is forwarded only in cloud-box mode; any other action is ignored.
				if (bCloudBox()) {
					String action = intent.getAction();
					if (Intent.ACTION_SCREEN_OFF.equals(action)) {
						screenStateChanged(false);
					} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
						screenStateChanged(true);
					}

				}
			}

		}
	}

	private class NetChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs the network type on every connectivity broadcast, whether or not the engine is
			// loaded.
			Log.d(TAG,
					"NetChangeReceiver  "
							+ AndroidTool.getNetworkTypeStr(mBaseHelper
									.GetAppContext()));
			if (isMeetLibsLoad()) {

				networkChanged();
			}
		}
	}

	private class HeadsetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// For ACTION_HEADSET_PLUG, state 1 means plugged in; hasMicrophone defaults to false
			// when absent.
			if (intent.hasExtra("state") && isMeetLibsLoad()) {
				javaLog(MeetingTool.LOG_LEVEL.DEBUG, "HeadsetReceiver :"
						+ intent.getIntExtra("state", 0));

				boolean bMicrophone = false;

				if (intent.hasExtra("hasMicrophone")) {
					bMicrophone = intent.getBooleanExtra("hasMicrophone", false);
				}

				headsetChanged(intent.getIntExtra("state", 0) == 1, bMicrophone);
			}
		}

	}

	private class BluetoothHeadsetReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Profile CONNECTED reports true and DISCONNECTED reports false; other states such as
			// connecting are ignored. ACL connects are ignored, and an ACL disconnect reports
			// false only when no profile connection is recorded.
			String action = intent.getAction();
			Log.d(TAG, "BluetoothHeadsetReceiver : " + action);
			if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
					.equals(action)) {
				int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
						BluetoothHeadset.STATE_DISCONNECTED);
				if (state == BluetoothHeadset.STATE_CONNECTED) {

					mHasConnectedBT = true;
					bluetoothHeadsetChanged(true);

				} else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
					mHasConnectedBT = false;
					bluetoothHeadsetChanged(false);
				}
			} else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
				// ACL 连接时不做处理

			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
				if (!mHasConnectedBT) {
					bluetoothHeadsetChanged(false);
				}

			}
		}

	}

	// Only a ringing call passes the incoming number to native code; off-hook and idle pass an
	// empty string, and other states are ignored.
	class PhoneCallStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				phoneCallStateChanged(state, incomingNumber);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				phoneCallStateChanged(state, "");
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				phoneCallStateChanged(state, "");
			default:
				break;
			}

		}
	}



}
