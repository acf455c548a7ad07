/*
 * A process-wide helper built on BaseHelper. It loads the shared C++ runtime library when the
 * singleton is built and initializes the base once with an app key. It also listens for a restart
 * broadcast carrying a package URI. When that URI names the manager package given to init, it
 * posts a Handler message that relaunches that package 500 ms later.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
public class MeetingHelper  extends BaseHelper {
	private static final String TAG = "MeetingHelper";
	

	
	private static MeetingHelper mInstance = null;
	public static MeetingHelper getInstance()
	{
		// The null check sits inside the lock, so concurrent first calls still create only one
		// instance.
		synchronized (TAG) 
		{
			if(mInstance == null)
			{
				mInstance = new MeetingHelper();
			}
		}
		return mInstance;
	}
	
	private MeetingHelper()
	{
		try
		{
			System.loadLibrary("gnustl_shared");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean init(Context context,String sdkAppKey,String mgrPackageName) {
		
		Log.d(TAG, "init");
		// mBInit makes repeat calls no-ops that still return true; the package name is stored
		// before the receiver is registered, so incoming broadcasts can compare against it.
		if(mBInit == false ){
			mMgrPackageName = mgrPackageName;
			super.init(context,sdkAppKey);
			GetMeetingTool().resetAudioOutput();
			
			IntentFilter itf = new IntentFilter();
			itf.addAction("MeetingMgrHelper.ACTION_RESTART_MEETINGMGR");
			// With a data scheme set, only intents carrying a package: URI match this filter.
			itf.addDataScheme("package");
			GetAppContext().registerReceiver(mMeetingMgrReceiver, itf);
			mBInit = true;
		}
		
		return true;
	}
	
	private void restartMeeting()
	{
		Log.d(TAG, "restartMeeting");
		Intent intent_restartMeetingMgrApp = new Intent( MeetingHelper.getInstance().GetMeetingTool().ACTION_RESTART_MEETING);
		// Addresses the broadcast to this app's own package via a package: URI.
		intent_restartMeetingMgrApp.setData(Uri.parse("package:"+ GetAppContext().getPackageName() ));		
		GetAppContext().sendBroadcast(intent_restartMeetingMgrApp);
	}
	
	private static final int MSG_RESTARTMEETINGMGRAPP =3;
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESTARTMEETINGMGRAPP:
				{
					AndroidTool.StartApplicationWithPackageName( GetAppContext(), mMgrPackageName );
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	String mMgrPackageName = null;
	private BroadcastReceiver mMeetingMgrReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				Log.d(TAG,  "MeetingMgrReceiver  action:" +  action );
				if ( "MeetingMgrHelper.ACTION_RESTART_MEETINGMGR".equals(action)  ) {
					// For package:x the scheme-specific part is x; an intent without data throws
					// here and is swallowed by the catch.
					String packageName = intent.getData().getSchemeSpecificPart();
					Log.d(TAG,  "MeetingMgrReceiver  packageName:" +  packageName + "  MgrPackageName:"+mMgrPackageName);
					if ( packageName != null && packageName.equals(mMgrPackageName) ) {
						// 延时重启
						mHandler.sendEmptyMessageDelayed(MSG_RESTARTMEETINGMGRAPP, 500);
					}
				}
			} catch (Exception e) {
				
			}
		}
	};

	private float screenScale()
	{
		// Only logs a null context; the call below still goes ahead with it.
		if(GetAppContext() == null)
		{
			Log.w(TAG, "screenScale context is null");
		}
		
		return AndroidTool.screenScale(GetAppContext());
	}
}
