/*
 * Runs a full-screen two-party video call screen. It enters a meeting from the intent's meetID,
 * shows one video full size and a smaller draggable one in the bottom-right corner, and offers
 * mic, camera, camera-switch, settings and hang-up controls. Meeting events arrive as messages on
 * mainHandler, whose Callback is handleMessage, which routes each code to a UI update, a video
 * rebind or leaveMeeting. View changes are posted to uiHandler, which must be created in onCreate
 * before any update method runs. The prompt text refreshes itself every second and the control bar
 * hides five seconds after the last touch or click, both through delayed mainHandler messages.
 */
package com.wellebex.qualerex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerex.cloudroomvideosdk.QualerexVideoMeeting;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.VideoUIView;
import com.qualerex.cloudroomvideosdk.model.ASTATUS;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UsrVideoId;
import com.qualerex.cloudroomvideosdk.model.UsrVideoInfo;
import com.qualerex.cloudroomvideosdk.model.VSTATUS;
import com.qualerex.cloudroomvideosdk.model.VideoCfg;
import com.wellebex.qualerex.R;
import com.wellebex.qualerex.common.MgrCallback;
import com.wellebex.qualerex.common.VideoCallback;
import com.wellebex.qualerex.common.VideoSDKHelper;
import com.wellebex.qualerex.tools.CRLog;
import com.wellebex.qualerex.tools.Tools;
import com.wellebex.qualerex.tools.UITool;
import com.wellebex.qualerex.util.QualeRexUtils;

import java.util.ArrayList;

/**
 * Serves as the Handler.Callback of mainHandler and as the touch listener of the window's decor
 * view, so a touch anywhere outside the draggable video shows the control bar.
 */
@SuppressLint({ "NewApi", "HandlerLeak", "ClickableViewAccessibility", "DefaultLocale" })
public class VideoActivity extends BaseActivity implements Callback, OnTouchListener{

	private static final String TAG = "VideoActivity";

	// Sent only by this class on delays: the prompt code drives the one-second refresh and the
	// hide code the five-second auto-hide.
	private static final int MSG_UPDATE_PROMPT = 10000;
	
	private static final int MSG_HIDE_OPTIONS = 10002;

	// Created in onCreate because handleEnterResult reads its VideoCfg and echo setting once entry
	// succeeds; the settings button also shows it.
	private SettingDialog settingDialog = null;

	// Which layout view each field points to depends on the status code read in onCreate, so code
	// must use these fields rather than the view IDs.
	private VideoUIView peerVideoView = null;
	private VideoUIView selfVideoView = null;
	
	TextView promptText = null;
	
	Button switchCameraButton = null;
	Button cameraButton = null;
	Button micButton = null;
	ProgressBar micProgressBar = null;
	
	// Control bar, made visible by showOptionsView and hidden by hideOptionsView.
	View optionsView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The window feature and flags above must be set before setContentView, since Android
		// throws when a feature is requested after content is set.
		setContentView(R.layout.hsobm_qualerex_activity_video);

		settingDialog = new SettingDialog(this);

		// set video rendtype
		if (QualeRexUtils.getInstance().getStatusCode().equals("1")) {
			// With status code "1" the roles swap: the view with ID yuv_self renders the peer, and
			// the peer view becomes the small draggable one. Otherwise the self view is small and
			// draggable.
			peerVideoView = (VideoUIView) findViewById(R.id.yuv_self);
			selfVideoView = (VideoUIView) findViewById(R.id.yuv_peer);
			peerVideoView.setOnTouchListener(videoTouchListener);
		} else {
			peerVideoView = (VideoUIView) findViewById(R.id.yuv_peer);
			selfVideoView = (VideoUIView) findViewById(R.id.yuv_self);
			selfVideoView.setOnTouchListener(videoTouchListener);
		}
		// Runs only after both fields are set, because it resizes them through their layout
		// params.
		adjustVideoSize();

		promptText = (TextView) findViewById(R.id.tv_prompt);

		optionsView = findViewById(R.id.view_options);

		switchCameraButton = (Button) findViewById(R.id.btn_switchcamera);
		cameraButton = (Button) findViewById(R.id.btn_camera);
		micButton = (Button) findViewById(R.id.btn_mic);
		micProgressBar = (ProgressBar) findViewById(R.id.pb_mic);

		// Must exist before updateCameraState and the other update calls below, which all post to
		// it. Created on the main thread, it shares the main looper with mainHandler.
		uiHandler = new Handler();

		// Lets the shared callback objects deliver meeting events to this activity; leaveMeeting
		// and onDestroy undo it.
		VideoCallback.getInstance().registerCallback(this);
		MgrCallback.getInstance().registerCallback(this);

		// If the app stays in the background past the helper's timeout, the check is stopped and
		// the meeting left, which finishes the activity.
		VideoSDKHelper.getInstance().startBackgroundCheck(
				new VideoSDKHelper.CheckBackgroundCallback() {
					@Override
					public void onBackgroundTimeout() {
						VideoSDKHelper.getInstance().stopBackgroundCheck();
						leaveMeeting();
					}
				});

		// Shows the pre-meeting state of the buttons and prompt; handleEnterResult repeats these
		// calls on success.
		updateCameraState();
		updatePromptText();
		updateMicState();

		// A missing or non-positive meetID skips entry, leaving the screen open with no meeting
		// entered.
		int meetID = getIntent().getIntExtra("meetID", 0);
		String accessPwd = getIntent().getStringExtra("password");
		// enter meeting if intent has meetID
		if (meetID > 0) {
			VideoSDKHelper.getInstance().enterMeeting2(meetID, accessPwd);
			// The progress dialog is posted rather than shown inline; handleEnterResult dismisses
			// it on either outcome.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					showEnteringDialog();
				}
			});
		}

		// 音量控制默认调节通话音量
		setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		// 触摸屏幕时显示控制视图
		getWindow().getDecorView().setOnTouchListener(this);
	}

	// Sizes the small video at a fixed 160dp width, with a height set by the proportion type in
	// the status message: "1" gives 16:9, "3" gives 4:3, and "2" or anything else a square. At
	// density 2 the width is 320px, and type "1" gives 320*16/9 = 568px height. The view is pinned
	// bottom-right, 70dp above the bottom, and drawn as a media overlay so it appears above the
	// full-size video.
	private void applyVideoProportion() {

		int videoWidth = dpToPx(VideoActivity.this, 160);
		String videoProportionType = QualeRexUtils.getInstance()
				.getStatusMessage();
		Log.d("tag", "videoProportionType;" + videoProportionType);
		if (videoProportionType.equals("1")) {
			videoWidth = videoWidth * 16 / 9;
		} else if (videoProportionType.equals("2")) {
			videoWidth = videoWidth;
		} else if (videoProportionType.equals("3")) {
			videoWidth = videoWidth * 4 / 3;
		} else {
			videoWidth = videoWidth;
		}
		VideoUIView videoView;
		if (QualeRexUtils.getInstance().getStatusCode().equals("1")) {
			videoView = peerVideoView;
		} else {
			videoView = selfVideoView;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView
				.getLayoutParams();
		layoutParams.height = videoWidth;
		layoutParams.width = dpToPx(VideoActivity.this, 160);
		layoutParams.setMargins(0, 0, 0, dpToPx(VideoActivity.this, 70));
		Log.d("tag", "videoWinType;" + QualeRexUtils.getInstance().getStatusCode());
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoView.setLayoutParams(layoutParams);
		videoView.setZOrderMediaOverlay(true);
	}

	// Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 70dp gives
	// 192.5 + 0.5, so 193px.
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private void adjustVideoSize() {

		// get window param
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;

		if (!QualeRexUtils.getInstance().getStatusCode().equals("1")) {
			float currentWhithScale = width * height / (width * 9 / 16);
			int videoWidth = (int) currentWhithScale;
			VideoUIView videoView = peerVideoView;
			// The cast requires the peer view's params to be LinearLayout params; any other type
			// throws ClassCastException.
			android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) videoView
					.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = videoWidth;
			layoutParams.setMargins((width - videoWidth) / 2, 0, 0, 0);
			Log.i(TAG, "********************setVideoSize********************W:"
					+ videoWidth);
			videoView.setLayoutParams(layoutParams);
		}
		applyVideoProportion();
	}

	// Shows a blocking progress dialog while entry is pending.
	final void showEnteringDialog() {
		UITool.showProcessDialog(this, getString(R.string.entering));
	}

	// Undoes what onCreate and entry set up. Removing MSG_UPDATE_PROMPT ends the one-second
	// refresh loop, which would otherwise keep posting prompt updates.
	@Override
	protected void onDestroy() {

		super.onDestroy();

		VideoCallback.getInstance().unregisterCallback(this);
		MgrCallback.getInstance().unregisterCallback(this);

		unregisterHeadsetReceiver();
		QualerexVideoMeeting.getInstance().exitMeeting();
		VideoSDKHelper.getInstance().stopBackgroundCheck();
		uiHandler.removeCallbacksAndMessages(null);
		mainHandler.removeMessages(MSG_UPDATE_PROMPT);
	}

	// The back key is swallowed on both down and up, so the screen is left only by the hang-up
	// button, a meeting event or the background timeout.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyUp(keyCode, event);
	}

	// Codes dispatched by handleMessage; MSG_UPDATE_DEFAULT_VIDEO is also sent by switchCamera.
	private static final int MSG_ENTER_RESULT = 101;
	private static final int MSG_UPDATE_MIC_STATUS = 102;
	private static final int MSG_UPDATE_SWITCHCAMERA = 103;
	private static final int MSG_UPDATE_DEFAULT_VIDEO = 111;
	private static final int MSG_UPDATE_CAMERA_STATUS = 106;
	private static final int MSG_UPDATE_MIC_LEVEL = 105;
	private static final int MSG_SERVER_DISCONNECT = 107;
	private static final int MSG_STOP_MEETING = 110;
	
	private static final int MSG_hangup = 17;
	private static final int MSG_NOTIFY_hangup = 18;

	// Runs on the main thread for every mainHandler message, and codes not listed are ignored.
	// Returning false passes the message on to the Handler's own handleMessage, which does nothing
	// for a plain Handler.
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_ENTER_RESULT:
			CRVIDEOSDK_ERR_DEF result = (CRVIDEOSDK_ERR_DEF) msg.obj;
			handleEnterResult(result);
			break;
		case MSG_UPDATE_MIC_STATUS:

			// msg.obj must be a user ID String, and only the local user's level moves the bar. The
			// modulo keeps the value inside the bar: with a max of 100, an arg2 of 130 shows 30.
			if (QualerexVideoMeeting.getInstance().getMyUserID()
					.equals((String) msg.obj)) {
				micProgressBar.setProgress(msg.arg2 % micProgressBar.getMax());
			}

			break;
		case MSG_UPDATE_SWITCHCAMERA:
			updateSwitchCameraVisibility();
			break;

		case MSG_UPDATE_CAMERA_STATUS: {
			final String userId = (String) msg.obj;
			updateCameraState();
			// rebind watched videos if the change concerns this user
			String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
			String account = VideoSDKHelper.getInstance().getAccount();

			if (userId != null
					&& (userId.equals(account) || userId.equals(myUserId))) {
				bindWatchableVideos();
			}
			break;
		}
		case MSG_UPDATE_MIC_LEVEL:
			updateMicState();
			break;
		// A dropped meeting and a stopped meeting both show a toast and then leave, which finishes
		// the activity.
		case MSG_SERVER_DISCONNECT: {
			QualeRexUtils.getInstance().showToast(R.string.meet_dropped);
			leaveMeeting();
			break;
		}
		case MSG_STOP_MEETING:
			QualeRexUtils.getInstance().showToast(R.string.meet_stopped);
			leaveMeeting();
			break;
		// After switchCamera changes the default camera, this rebinds the views so the self view
		// shows the new video.
		case MSG_UPDATE_DEFAULT_VIDEO: {
			String userId = (String) msg.obj;
			// rebind watched videos if the change concerns this user
			String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();

			String account = VideoSDKHelper.getInstance().getAccount();
			if (userId != null
					&& (userId.equals(account) || userId.equals(myUserId))) {
				bindWatchableVideos();
			}
			break;
		}
		// Each refresh schedules the next one inside updatePromptText, giving an update once per
		// second.
		case MSG_UPDATE_PROMPT:
			updatePromptText();
			break;
		case MSG_HIDE_OPTIONS:
			hideOptionsView();
			break;
		case MSG_hangup:
			leaveMeeting();
			break;
		case MSG_NOTIFY_hangup:
			onCallHangup();
			break;
		}
		return false;
	}

	// Unregisters first so no further meeting events reach a finishing activity, then exits the
	// meeting; onDestroy later repeats the unregister and exit calls.
	final void leaveMeeting() {
		VideoCallback.getInstance().unregisterCallback(this);
		MgrCallback.getInstance().unregisterCallback(this);
		finish();
		QualerexVideoMeeting.getInstance().exitMeeting();
	}

	/**
	 * Handles the result of entering the meeting.
	 */
	private void handleEnterResult(CRVIDEOSDK_ERR_DEF result) {
		// Dismisses the dialog from showEnteringDialog before either branch runs.
		UITool.dismissProcessDialog(this);

		if (result == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR) {

			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

			// The null check inside stops a second successful entry from registering a second
			// receiver.
			registerHeadsetReceiver();

			QualeRexUtils.getInstance().showToast(R.string.enter_success);

			updateCameraState();
			updatePromptText();
			updateMicState();

			ArrayList<String> micDevices = new ArrayList<String>();
			ArrayList<String> speakerDevices = new ArrayList<String>();
			QualerexVideoMeeting.getInstance().getAudioDeviceName(micDevices,
					speakerDevices);
			CRLog.debug(TAG, "enterSuccess  mics:" + micDevices.toString()
					+ "  spearks:" + speakerDevices.toString());

			// 设置默认使用前置摄像头
			String userId = QualerexVideoMeeting.getInstance().getMyUserID();
			ArrayList<UsrVideoInfo> infos = QualerexVideoMeeting.getInstance()
					.getAllVideoInfo(userId);
			for (UsrVideoInfo info : infos) {
				if (info.videoName.contains("FRONT")) {
					QualerexVideoMeeting.getInstance().setDefaultVideo(userId,
							info.videoID);
					break;
				} else {
					continue;
				}
			}

			// 开启自己的视频和语音
			QualerexVideoMeeting.getInstance().openMic(userId);
			QualerexVideoMeeting.getInstance().openVideo(userId);

			// 视频相关配置
			VideoCfg videoCfg = settingDialog.buildVideoCfg();
			settingDialog.enableAudioEc();

			QualerexVideoMeeting.getInstance().setVideoCfg(videoCfg);

			// if headset is on, set default speaker isn't on
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			QualerexVideoMeeting.getInstance().setSpeakerOut(
					!audioManager.isWiredHeadsetOn());

			hideOptionsView();

		} else {
			// On failure the call is hung up using the stored password as the call ID, and then
			// the meeting is left.
			QualeRexUtils.getInstance().showErrorToast(R.string.enter_fail,
					result);
			QualerexVideoMgr.getInstance().hangupCall(
					VideoSDKHelper.getInstance().getPassword(), "VideoActivity");
			leaveMeeting();
		}
	}

	/**
	 * video audio bind method
	 */
	private void bindWatchableVideos() {
		// Every watchable video of the local user is watched, and the last one goes to the self
		// view. Of other users, only the first video is watched and shown in the peer view. For
		// [me:1, a:1, me:2, b:1] the self view gets me:2, the peer view gets a:1, and the watch
		// list is [me:1, a:1, me:2]. A side with no entry gets null.
		ArrayList<UsrVideoId> videoIds = QualerexVideoMeeting.getInstance()
				.getWatchableVideos();
		ArrayList<UsrVideoId> watchVideos = new ArrayList<UsrVideoId>();

		String myUserId = QualerexVideoMeeting.getInstance().getMyUserID();
		UsrVideoId[] mixVideoIds = new UsrVideoId[] { null, null };

		// loop UsrVideoId list, find (peer|self)Video,
		// setUsrVieoId and add watch videos list
		for (UsrVideoId videoId : videoIds) {

			if (videoId.userId.equals(myUserId)) {
				mixVideoIds[0] = videoId;
				watchVideos.add(videoId);
			} else {
				if (mixVideoIds[1] == null) {
					mixVideoIds[1] = videoId;
					watchVideos.add(videoId);
				}
			}
		}

		selfVideoView.setUsrVideoId(mixVideoIds[0]);
		peerVideoView.setUsrVideoId(mixVideoIds[1]);
		CRLog.debug(TAG, "WatchableVideos:" + videoIds.size() + " watchVideos:"
				+ watchVideos.size());
		QualerexVideoMeeting.getInstance().watchVideos(watchVideos);
	}

	// Reads the video status now but posts the text change. Opening counts as open, so the button
	// then offers to close the camera.
	private void updateCameraState() {

		String userId = QualerexVideoMeeting.getInstance().getMyUserID();

		VSTATUS status = QualerexVideoMeeting.getInstance().getVideoStatus(
				userId);

		if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					cameraButton.setText(R.string.close_camera);
				}
			});
		} else {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					cameraButton.setText(R.string.open_camera);
				}
			});
		}

		updateSwitchCameraVisibility();
	}

	// The status is read inside the posted runnable, so it reflects the state when the runnable
	// runs. The level bar shows only while the mic is open or opening.
	private void updateMicState() {

		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				String userId = QualerexVideoMeeting.getInstance()
						.getMyUserID();

				ASTATUS status = QualerexVideoMeeting.getInstance()
						.getAudioStatus(userId);

				if (status == ASTATUS.AOPEN || status == ASTATUS.AOPENING) {
					micButton.setText(R.string.close_mic);
				} else {
					micButton.setText(R.string.open_mic);
				}

				boolean needShow = (status == ASTATUS.AOPEN || status == ASTATUS.AOPENING);
				micProgressBar.setVisibility(needShow ? View.VISIBLE
						: View.GONE);
			}
		});
	}

	// The switch button shows whenever video is open, and also while it is opening if the user has
	// more than one camera.
	private void updateSwitchCameraVisibility() {

		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				String userId = QualerexVideoMeeting.getInstance()
						.getMyUserID();
				ArrayList<UsrVideoInfo> infos = QualerexVideoMeeting
						.getInstance().getAllVideoInfo(userId);
				VSTATUS status = QualerexVideoMeeting.getInstance()
						.getVideoStatus(userId);

				boolean needShow = (status == VSTATUS.VOPEN || (status == VSTATUS.VOPENING && infos
						.size() > 1));
				switchCameraButton.setVisibility(needShow ? View.VISIBLE
						: View.GONE);
			}
		});
	}

	// Each run removes any pending prompt message and schedules another in 1000 ms, so only one
	// refresh is ever pending. Elapsed time is appended only when the enter time is positive and
	// in the past. The millisecond difference is cast to int before the division, so 125,000 ms
	// gives 125 seconds for Tools.formatDuration.
	private void updatePromptText() {

		uiHandler.post(new Runnable() {

			@Override
			public void run() {

				mainHandler.removeMessages(MSG_UPDATE_PROMPT);
				mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROMPT, 1000);

				String myAccount = VideoSDKHelper.getInstance().getAccount();
				String promptStr = getString(R.string.meeting_prompt1,
						myAccount);

				long enterStartTime = VideoSDKHelper.getInstance()
						.getMeetingEnterTime();
				if (enterStartTime > 0
						&& enterStartTime < System.currentTimeMillis()) {
					int enterDuration = (int) (System.currentTimeMillis() - enterStartTime) / 1000;
					promptStr += getString(R.string.meeting_prompt2,
							Tools.formatDuration(enterDuration));
				}

				promptText.setText(promptStr);
			}
		});
	}

	/**
	 * on button click
	 */
	public void onViewClick(View v) {

		// Every click restarts the five-second timer that hides the control bar.
		mainHandler.removeMessages(MSG_HIDE_OPTIONS);
		mainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTIONS, 5000);

		if (v.getId() == R.id.btn_hangup) {

			// Hang-up asks for confirmation first. Confirming hangs up the call only when a call
			// ID is stored but leaves the meeting either way; cancelling does nothing.
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("请等待见证端挂断。若您强制挂断，后续开户流程需重新视频见证。")
					.setPositiveButton("挂断", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String callId = VideoSDKHelper.getInstance()
									.getPassword();
							if (!TextUtils.isEmpty(callId)) {
								QualerexVideoMgr.getInstance().hangupCall(
										callId, "VideoActivity");
							}
							leaveMeeting();
						}
					})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		} else if (v.getId() == R.id.btn_mic) {

			// Opening counts as open, so a click while the mic is opening closes it. The button
			// text is not changed here; it updates when handleMessage runs updateMicState.
			String userId = QualerexVideoMeeting.getInstance().getMyUserID();
			ASTATUS status = QualerexVideoMeeting.getInstance()
					.getAudioStatus(userId);
			if (status == ASTATUS.AOPEN || status == ASTATUS.AOPENING) {
				QualerexVideoMeeting.getInstance().closeMic(userId);
			} else {
				QualerexVideoMeeting.getInstance().openMic(userId);
			}

		} else if (v.getId() == R.id.btn_camera) {

			String userId = QualerexVideoMeeting.getInstance().getMyUserID();
			VSTATUS status = QualerexVideoMeeting.getInstance()
					.getVideoStatus(userId);
			if (status == VSTATUS.VOPEN || status == VSTATUS.VOPENING) {
				QualerexVideoMeeting.getInstance().closeVideo(userId);
			} else {
				QualerexVideoMeeting.getInstance().openVideo(userId);
			}

		} else if (v.getId() == R.id.btn_switchcamera) {
			switchCamera();
		} else if (v.getId() == R.id.btn_setting) {
			settingDialog.show();
		}
	}

	/**
	 * switch camera
	 */
	private void switchCamera() {

		// Does nothing unless the user has at least two cameras. It then picks the last camera
		// listed after the current default, or the first camera if the current one is last or
		// absent. With two cameras this alternates between them; for IDs [1, 2, 3] with 1 current,
		// it picks 3. The posted message makes handleMessage rebind the views.
		String userId = QualerexVideoMeeting.getInstance().getMyUserID();
		short currentId = QualerexVideoMeeting.getInstance().getDefaultVideo(
				userId);
		ArrayList<UsrVideoInfo> infos = QualerexVideoMeeting.getInstance()
				.getAllVideoInfo(userId);

		Log.i(TAG, "********************switchCamera********************"
				+ infos.size());
		if (infos.size() > 1) {

			UsrVideoInfo nextInfo = infos.get(0);
			boolean findNext = false;
			for (UsrVideoInfo info : infos) {
				if (findNext) {
					nextInfo = info;
				} else if (info.videoID == currentId) {
					findNext = true;
				}
			}
			QualerexVideoMeeting.getInstance().setDefaultVideo(nextInfo.userId,
					nextInfo.videoID);
			Message msg = mainHandler.obtainMessage(MSG_UPDATE_DEFAULT_VIDEO);
			msg.arg1 = nextInfo.videoID;
			msg.obj = nextInfo.userId;
			msg.sendToTarget();
		}
	}

	// Handles MSG_NOTIFY_hangup by leaving the meeting.
	private void onCallHangup() {
		Log.d(TAG, "-----####-------------notifyCallHangup-------------------");
		leaveMeeting();
	}

	// Created in onCreate; every view update in this class is posted here.
	private Handler uiHandler = null;

	/**
	 * main handler
	 */
	public Handler mainHandler = new Handler(this);

	/**
	 * default video control bar show
	 */
	private void showOptionsView() {
		// Restarting the hide timer on every show keeps the bar visible for five seconds after the
		// latest touch.
		mainHandler.removeMessages(MSG_HIDE_OPTIONS);
		mainHandler.sendEmptyMessageDelayed(MSG_HIDE_OPTIONS, 5000);

		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				optionsView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void hideOptionsView() {
		// Cancels the pending auto-hide, because the bar is being hidden now.
		mainHandler.removeMessages(MSG_HIDE_OPTIONS);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				optionsView.setVisibility(View.GONE);
			}
		});
	}

	// Non-null exactly while registered; the guards in the register and unregister methods rely on
	// this.
	private HeadsetReceiver headsetReceiver = null;

	private void registerHeadsetReceiver() {
		if (headsetReceiver == null) {
			headsetReceiver = new HeadsetReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.HEADSET_PLUG");
			registerReceiver(headsetReceiver, filter);
		}
	}

	private void unregisterHeadsetReceiver() {
		if (headsetReceiver != null) {
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
	}

	/**
	 * receiver broadcast for headset event
	 */
	private class HeadsetReceiver extends BroadcastReceiver {
		/**
		 * Acts only on intents that carry a "state" extra: state 1 turns speaker output off, and
		 * any other value turns it on.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			CRLog.debug(TAG, "HeadsetReceiver : " + intent.getAction());

			if (intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", 0);
				CRLog.debug(TAG, "HeadsetReceiver state:" + state);
				
				// if headset is on, set default speaker isn't on
				QualerexVideoMeeting.getInstance().setSpeakerOut(
						state == 1 ? false : true);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Both down and up show the control bar, and returning true consumes every event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP: {
			showOptionsView();
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			break;
		}
		}

		return true;
	}

	/**
	 * peer and self view can move up down,left right
	 */
	private OnTouchListener videoTouchListener = new OnTouchListener() {

		// Last raw touch position, kept between calls so each move applies only the delta since
		// the previous event.
		private int lastX, lastY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			// Moves the view by the finger's delta and clamps it inside the screen without
			// changing its size. On a 1080px-wide screen, a 320px view at left 800 moved by 50
			// gets right 1170, which clamps to right 1080 and left 760.
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;

				DisplayMetrics dm = getResources().getDisplayMetrics();
				int maxw = dm.widthPixels;
				int maxh = dm.heightPixels;
				int top = dy + v.getTop();
				int left = dx + v.getLeft();
				int right = dx + v.getRight();
				int bottom = dy + v.getBottom();

				// keep the view inside the screen
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}
				if (right > maxw) {
					right = maxw;
					left = maxw - v.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (bottom > maxh) {
					bottom = maxh;
					top = maxh - v.getHeight();
				}

				// Positions the view directly through layout rather than through its layout
				// params.
				v.layout(left, top, right, bottom);

				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return true;
		}

	};

}
