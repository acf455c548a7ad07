/*
 * Drives a separate meeting app, named by its package, from one shared instance: it launches and
 * kills the app, asks it to stop, and relays its status broadcasts to native callbacks. init
 * stores the package name and loads three sound clips into one SoundPool. The receivers set up by
 * the watch methods send broadcasts either to native methods or back into startMeetingActivity.
 * Each launch with a non-empty crmt is remembered, so that when the meeting package is added,
 * replaced or asked to restart, a delayed handler message replays it through restartMeetingApp.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qualerex.tool.MeetingTool.LOG_LEVEL;

import java.io.IOException;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MeetingMgrHelper extends BaseHelper{
	private static final String TAG = "MeetingMgrHelper";
	/**
	 * Created lazily by getInstance and never reset here, so every caller shares one set of
	 * receivers, sounds and saved launch intent.
	 */
	private static MeetingMgrHelper mInstance = null;
	private String mMeetingPackageName = null;
	private SoundPool mSoundPool = null;
	private int mSoundId = 0;//过度音乐id
	private int mSoundPlayId = 0;//正在播放的声音id
	/**
	 * SoundPool sample ids returned by load; the matching PlayId fields hold stream ids returned
	 * by play, where 0 means nothing is playing.
	 */
	private int mHeadsetConnectedId = 0;
	private int mHeadsetDisconnectedId = 0;
	private int mHeadsetConnectedPlayId = 0;
	private int mHeadsetDisconnectedPlayId = 0;
	/**
	 * Last launch intent that carried a non-empty crmt, kept so it can be replayed. It is cleared
	 * on meeting end and just before a replay, so one package event restarts the meeting once.
	 */
	private Intent mLastMeetingIntent = null;
	private static final int MSG_RESTARTMEETINGAPP = 3;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * singleton, so restartMeetingApp runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESTARTMEETINGAPP:
				restartMeetingApp();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private PackageReceiver mPackageReceiver = null;
	private class PackageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "PackageReceiver  action:"+action);
			// The filter also requires a package: data scheme, so ACTION_RESTART_MEETING only
			// arrives with package data. A missing URI throws inside the try and is only printed.
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)
					|| GetMeetingTool().ACTION_RESTART_MEETING.equals(action)) {
				try {
					String packageName = intent.getData().getSchemeSpecificPart();
					Log.d(TAG, "PackageReceiver  packageName:"+packageName+"  MeetingPackageName"+mMeetingPackageName);
					if (packageName != null && packageName.equals(mMeetingPackageName)) {
						// Checking for a pending message merges bursts into one restart. For
						// example, an app update sends PACKAGE_ADDED and then PACKAGE_REPLACED,
						// and both fall inside the 500 ms delay.
						if (!mHandler.hasMessages(MSG_RESTARTMEETINGAPP)) {
							mHandler.sendEmptyMessageDelayed(MSG_RESTARTMEETINGAPP, 500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	private ADReceiver mADReceiver = null;
	private class ADReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Forwards two plain-string actions to static ADTool calls. No extras are read.
			if ("ADTool.ACTION_GET_ADPOLICY".equals(action)) {
				ADTool.getAdvPolicy();
			}else if ("ADTool.ACTION_CALL_EXPERT".equals(action)) {
				ADTool.callExpert();
			}
		}
	}
	public static final String ACTION_RESTART_MEETINGMGR = TAG + ".ACTION_RESTART_MEETINGMGR";
	private MonitorReceiver mMonitorReceiver = null;
	private class MonitorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (GetMeetingTool().ACTION_MONITOR_RSP.equals(action)) {
				// The native monitor callback runs while holding the lock on the action string
				// object that GetMeetingTool exposes, so it is serialized with any other code
				// locking that same object.
				synchronized (GetMeetingTool().ACTION_MONITOR_RSP) {
					// Missing CRUISE defaults to -1 here and for the sub-mode change, but to 0 for
					// logging and running.
					int cruise = intent.getIntExtra("CRUISE", -1);
					onMonitorRsp(cruise);
				}
			}else if (GetMeetingTool().ACTION_MEETING_END.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:"+action);
				// Forgetting the launch intent stops a later package reinstall from relaunching a
				// meeting that has already ended.
				mLastMeetingIntent = null;
				onMeetingEnd();
			}else if (GetMeetingTool().ACTION_MEETING_LOGGING.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:"+action);
				int cruise = intent.getIntExtra("CRUISE", 0);
				onMeetingLogging(cruise);
			}else if (GetMeetingTool().ACTION_MEETING_RUNNING.equals(action)) {
				Log.d(TAG, "MonitorReceiver action:"+action);
				int cruise = intent.getIntExtra("CRUISE", 0);
				onMeetingRunning(cruise);
			}else if ("MeetingTool.ACTION_SUBMEETINGMODE_CHANFED".equals(action)) {
				Log.d(TAG, "mMonitorReceiver  "+action);
				int cruise = intent.getIntExtra("CRUISE", -1);
				onSubMeetingMode(cruise);
			}else if (GetMeetingTool().ACTION_MEETING_RSP.equals(action)) {
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "MeetingReceiver  action:"+action);
				// OLDCRUISE becomes currentCruise in startMeetingActivity, which decides whether
				// the running meeting process is kept or killed before relaunching.
				int oldCruise = intent.getIntExtra("OLDCRUISE", -1);
				String crmtStr = intent.getStringExtra("crmt");
				int cruise = intent.getIntExtra("CRUISE", 0);
				startMeetingActivity(crmtStr,cruise, oldCruise);
			}
		}
	}
	
	public static MeetingMgrHelper getInstance(){
		// Locks on the constant TAG string so that concurrent first calls create only one
		// instance.
		synchronized (TAG) {
			if (mInstance == null) {
				mInstance = new MeetingMgrHelper();
			}
		}
		return mInstance;
	}
	
	private MeetingMgrHelper(){
		try {
			// Loads the shared C++ runtime library once per process, when the singleton is built.
			System.loadLibrary("gnustl_shared");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean init(Context context, String initParam, String meetingPackageName) {
		Log.d(TAG, "init");
		// mBInit, from BaseHelper, makes the setup run once. Later calls keep the first package
		// name and skip the sound loading, but still reach resetAudioOutput.
		if (!mBInit) {
			super.init(context, initParam);
			mMeetingPackageName = meetingPackageName;
			// Cloud-box devices get their eth0 interface cycled and Bluetooth switched on before
			// audio setup.
			if (GetMeetingTool().bCloudBox()) {
				AndroidTool.runCommand("ifconfig eth0 down");
				AndroidTool.runCommand("ifconfig eth0 up");
				
				try {
					BluetoothAdapter.getDefaultAdapter().enable();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				if (GetMeetingTool().bCloudBox()) {
					AudioManager amanager=(AudioManager) GetAppContext().getSystemService(Context.AUDIO_SERVICE);
					// Sets ring volume to half of the maximum using integer division: a maximum of
					// 15 gives 7.
					amanager.setStreamVolume(AudioManager.STREAM_RING, amanager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2, 0);
				}
				// Up to 5 simultaneous streams on the ring stream. If an openFd throws
				// IOException, the remaining loads are skipped, those ids stay 0, and init still
				// completes.
				mSoundPool = new SoundPool(5,AudioManager.STREAM_RING,0);
				AssetManager assetManager = GetAppContext().getAssets();
				AssetFileDescriptor RingtoneFd = assetManager.openFd("Ringtone.ogg");
				AssetFileDescriptor HeadsetConnectedFd = assetManager.openFd("HeadsetConnected.ogg");
				AssetFileDescriptor HeadsetDisconnectedFd = assetManager.openFd("HeadsetDisconnected.ogg");
				mSoundId = mSoundPool.load(RingtoneFd, 1);
				mHeadsetConnectedId = mSoundPool.load(HeadsetConnectedFd, 1);
				mHeadsetDisconnectedId = mSoundPool.load(HeadsetDisconnectedFd, 1);
			} catch (IOException e) {
			}
			mBInit = true;
		}
		GetMeetingTool().resetAudioOutput();
		Log.d(TAG, "init meetingPackageName:"+mMeetingPackageName);
		return true;
	}

	private String getMeetingPackagename(){
		return mMeetingPackageName;
	}
	
	private void watchPackage(){
		Log.d(TAG, "watchPackage PackageReceiver ");
		// The null check prevents registering a second receiver on repeat calls.
		if (mPackageReceiver == null) {
			try {
				mPackageReceiver = new PackageReceiver();
				IntentFilter inf  = new IntentFilter();
				inf.addAction(Intent.ACTION_PACKAGE_ADDED);
				inf.addAction(Intent.ACTION_PACKAGE_REPLACED);
				inf.addAction(GetMeetingTool().ACTION_RESTART_MEETING);
				// Adding a data scheme means only intents whose data is a package: URI match,
				// including ACTION_RESTART_MEETING, whose URI must name the meeting package.
				inf.addDataScheme("package");
				GetAppContext().registerReceiver(mPackageReceiver, inf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void diswatchPackage(){
		if (mPackageReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mPackageReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void watchWDT(){
		Log.d(TAG, "watchWDT ADReceiver ");
		if (mADReceiver == null) {
			try {
				mADReceiver = new ADReceiver();
				IntentFilter inf  = new IntentFilter();
				inf.addAction("ADTool.ACTION_CALL_EXPERT");
				inf.addAction("ADTool.ACTION_GET_ADPOLICY");
				GetAppContext().registerReceiver(mADReceiver, inf);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void diswatchWDT(){
		if (mADReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mADReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void watchMonitor(){
		Log.d(TAG, "watchMonitor MonitorReceiver ");
		// Unlike the other watch methods, a registration failure here is not caught and propagates
		// to the caller.
		if (mMonitorReceiver == null) {
			mMonitorReceiver = new MonitorReceiver();
			IntentFilter monitorRspInf  = new IntentFilter();
			monitorRspInf.addAction(GetMeetingTool().ACTION_MONITOR_RSP);
			monitorRspInf.addAction(GetMeetingTool().ACTION_MEETING_END);
			monitorRspInf.addAction(GetMeetingTool().ACTION_MEETING_RUNNING);
			monitorRspInf.addAction(GetMeetingTool().ACTION_MEETING_LOGGING);
			monitorRspInf.addAction(GetMeetingTool().ACTION_MEETING_RSP);
			monitorRspInf.addAction("MeetingTool.ACTION_SUBMEETINGMODE_CHANFED");
			// The meeting side is this app's own package (QualerexVideoSDK.init), so only this app may send
			// these: not exported from Android 13, before that only senders holding the app's signature permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// Two registrations because RECEIVER_NOT_EXPORTED exists only from Android 13.
				// Older releases protect the receiver with a permission string built from this
				// app's package name.
				GetAppContext().registerReceiver(mMonitorReceiver, monitorRspInf, Context.RECEIVER_NOT_EXPORTED);
			} else {
				GetAppContext().registerReceiver(mMonitorReceiver, monitorRspInf, GetAppContext().getPackageName() + ".permission.MEETING_MONITOR", null);
			}
		}
	}
	
	private void diswatchMonitor(){
		if (mMonitorReceiver != null) {
			try {
				GetAppContext().unregisterReceiver(mMonitorReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Implemented in native code and called from MonitorReceiver on the thread that delivers the
	 * broadcast.
	 */
	private native void onMonitorRsp(int cruise);
	private native void onMeetingEnd();
	private native void onMeetingLogging(int cruise);
	private native void onMeetingRunning(int cruise);
	private native void onSubMeetingMode(int cruise);
	
	private void onMeetingStart(Intent intent){
		String crmt = intent.getStringExtra("crmt");
		// Only launches with a non-empty crmt are remembered, so restartMeetingApp always has a
		// crmt to resend.
		if (!TextUtils.isEmpty(crmt)) {
			int cruise = intent.getIntExtra("CRUISE", 0);
			GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "onMeetingStarted cruise:"+cruise);
			mLastMeetingIntent = intent;
		}
	}
	
	/**
	 * Called by the handler. Clearing the field first and then relaunching lets onMeetingStart
	 * store the new intent, so a later reinstall can relaunch again.
	 */
	final void restartMeetingApp(){
		if (mLastMeetingIntent != null) {
			Log.d(TAG, "restartMeetingApp");
			String crmt = mLastMeetingIntent.getStringExtra("crmt");
			int cruise = mLastMeetingIntent.getIntExtra("CRUISE", 0);

			mLastMeetingIntent = null;
			if (TextUtils.isEmpty(crmt)) {
				GetMeetingTool().javaLog(LOG_LEVEL.WARN, "restartMeetingApp crmt is null");
			}else{
				startMeetingActivity(crmt, cruise, -1);
			}
		}
	}
	
	private void playBackgroundMusic(){
		try {
			GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "playBackgroundMusic");
			stopBackgroundMusic();
			// A loop count of -1 repeats the clip until stopBackgroundMusic. Stopping first
			// ensures only one looping stream exists at a time.
			mSoundPlayId = mSoundPool.play(mSoundId, 1, 1, 1, -1, 1);
		} catch (Exception e) {
		}
	}
	
	private void stopBackgroundMusic(){
		if (mSoundPlayId != 0) {
			try {
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "stopBackgroundMusic");
				mSoundPool.stop(mSoundPlayId);
				mSoundPlayId = 0;
			} catch (Exception e) {
			}
		}
	}
	
	private void playConnectedMusic(){
		try {
			GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "playConnectedMusic");
			stopConnectedMusic();
			// A loop count of 0 plays the clip once. The previous stream is stopped first so clips
			// never overlap.
			mHeadsetConnectedPlayId = mSoundPool.play(mHeadsetConnectedId, 1, 1, 1, 0, 1);
		} catch (Exception e) {
		}
	}
	
	private void stopConnectedMusic(){
		if (mHeadsetConnectedPlayId != 0) {
			try {
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "stopConnectedMusic");
				mSoundPool.stop(mHeadsetConnectedPlayId);
				mHeadsetConnectedPlayId = 0;
			} catch (Exception e) {
			}
		}
	}
	
	private void playDisconnectedMusic(){
		try {
			GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "playDisconnectedMusic");
			stopDisconnectedMusic();
			mHeadsetDisconnectedPlayId = mSoundPool.play(mHeadsetDisconnectedId, 1, 1, 1, 0, 1);
		} catch (Exception e) {
		}
	}
	
	private void stopDisconnectedMusic(){
		if (mHeadsetDisconnectedPlayId != 0) {
			try {
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "stopDisconnectedMusic");
				mSoundPool.stop(mHeadsetDisconnectedPlayId);
				mHeadsetDisconnectedPlayId = 0;
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Public entry point: purpose cruise 0 and current cruise -1 are passed to isMeeting to decide
	 * whether to kill the running process.
	 */
	public boolean startMeeting(String crmtStr){
		return startMeetingActivity(crmtStr, 0, -1);
	}
	
	private boolean startMeetingActivity(String crmtStr,int purposeCruise,int currentCruise){
		boolean bStart = false;
		try {
			Context context = GetAppContext();
			Intent intent = new Intent(GetMeetingTool().ACTION_START_MEETING);
			intent.setPackage(mMeetingPackageName);
			intent.putExtra("crmt", crmtStr);
			intent.putExtra("CRUISE", purposeCruise);
			// If AndroidTool.checkApkExist rejects the intent, only a warning is logged and false
			// is returned, with no kill and no launch.
			if (!AndroidTool.checkApkExist(GetAppContext(), intent)) {
				GetMeetingTool().javaLog(LOG_LEVEL.WARN, "startMeeting apk not exist!");
			}else {
				// When isMeeting(currentCruise) holds, the running meeting process is left alive;
				// otherwise it is killed before the new launch.
				if (GetMeetingTool().isMeeting(currentCruise)) {
					crmtStr = null;
					purposeCruise = currentCruise;
				}else{
					killMeetingProcess();
				}
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "startMeeting startActivity cruise: "+purposeCruise
						+" oldCruise: "+currentCruise+" crmtStr:"+crmtStr);
				// NEW_TASK is required because the activity is started from the application
				// context, not from an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				onMeetingStart(intent);
				bStart = true;
			}
		} catch (Exception e) {
			GetMeetingTool().javaLog(LOG_LEVEL.WARN, "startMeeting fail");
			e.printStackTrace();
		}
		return bStart;
	}

	private void killMeetingProcess(){
		Context context = GetAppContext();
		// Skips the kill when the meeting package is this app, because killing it would end the
		// caller's own process.
		if (!context.getPackageName().equals(mMeetingPackageName)) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process: procList) {
				// Matches only a process whose name equals the package name exactly, so a process
				// such as pkg:remote is not killed, and only the first match is killed.
				if (mMeetingPackageName.equals(process.processName)) {
					GetMeetingTool().javaLog(LOG_LEVEL.INFO, "startMeetingActivity"+"  killProcess "+"PID: "+process.pid+"  processName="+process.processName);
					android.os.Process.killProcess(process.pid);
					break;
				}
			}
		}
	}
		
	private boolean stopMeeting(){
		boolean bStop = false;
		try {
			Context context = GetAppContext();
			Intent intent = new Intent(GetMeetingTool().ACTION_STOP_MEETING);
			intent.setPackage(mMeetingPackageName);
			// Returns true once the broadcast is sent; it does not confirm that the meeting
			// actually stopped.
			if (!AndroidTool.checkApkExist(GetAppContext(), mMeetingPackageName)) {
				GetMeetingTool().javaLog(LOG_LEVEL.WARN, "stopMeeting apk not exist!");
			}else {
				context.sendBroadcast(intent);
				GetMeetingTool().javaLog(LOG_LEVEL.DEBUG, "stopMeeting");
				bStop = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bStop;
	}
	
	private void restartMeetingMgr(){
		Intent intent = new Intent(ACTION_RESTART_MEETINGMGR);
		// A package: URI naming this app is attached so receivers filtering on the package scheme
		// can match the intent.
		intent.setData(Uri.parse("package:"+GetAppContext().getPackageName()));
		GetAppContext().sendBroadcast(intent);
	}
	
	private String getMeetAppVer() {
	    try {
	        PackageManager packageManager = GetAppContext().getPackageManager();
	        // Returns versionName, which may itself be null, or null when the meeting package is
	        // not installed.
	        PackageInfo packageInfo = packageManager.getPackageInfo(mMeetingPackageName, 0);
	        if (packageInfo != null) {
	           return packageInfo.versionName;
	        } 
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return null;
	}
	
}
