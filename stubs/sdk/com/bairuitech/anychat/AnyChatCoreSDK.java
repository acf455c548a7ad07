// Stand-in for the AnyChat SDK (AnyChatCoreSDK): the video-call engine and its server cannot be had, so a connect attempt reports failure; options and devices are kept.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {
    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();
    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();

    private static AnyChatCoreSDK sInstance;
    private static final Map<Integer, Integer> INT_OPTIONS = new HashMap<>();
    private static final Map<Integer, String> STRING_OPTIONS = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent mBaseEvent;
    /**
     * The text, transfer, state and video-call handlers are only stored and never called here,
     * whereas the SDK delivers server events through them.
     */
    private AnyChatTextMsgEvent mTextEvent;
    private AnyChatTransDataEvent mTransDataEvent;
    private AnyChatStateChgEvent mStateEvent;
    private AnyChatVideoCallEvent mVideoCallEvent;
    private String mVideoCapture;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnyChatCoreSDK();
        }
        return sInstance;
    }

    public static int SetSDKOptionInt(int option, int value) {
        // Here options are only kept in maps and change no behaviour; string options are never
        // read back.
        INT_OPTIONS.put(option, value);
        return 0;
    }

    public static int GetSDKOptionInt(int option) {
        Integer value = INT_OPTIONS.get(option);
        return value == null ? 0 : value;
    }

    public static int SetSDKOptionString(int option, String value) {
        STRING_OPTIONS.put(option, value);
        return 0;
    }

    public void SetBaseEvent(AnyChatBaseEvent e) {
        mBaseEvent = e;
    }

    public void SetTextMessageEvent(AnyChatTextMsgEvent e) {
        mTextEvent = e;
    }

    public void SetTransDataEvent(AnyChatTransDataEvent e) {
        mTransDataEvent = e;
    }

    public void SetStateChgEvent(AnyChatStateChgEvent e) {
        mStateEvent = e;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent e) {
        mVideoCallEvent = e;
    }

    public int InitSDK(int osVersion, int flags) {
        return 0;
    }

    /** No video server is reachable through this stand-in: the connection fails. */
    public int Connect(String address, int port) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBaseEvent != null) {
                    mBaseEvent.OnAnyChatConnectMessage(false);
                }
            }
        });
        return 0;
    }

    /**
     * Fails at once with -1 and raises no OnAnyChatLoginMessage, whereas the SDK reports the login
     * outcome through that event.
     */
    public int Login(String user, String password) {
        return -1;
    }

    public int EnterRoom(int roomId, String password) {
        return -1;
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public int Logout() {
        return 0;
    }

    public int Release() {
        return 0;
    }

    public int UserCameraControl(int userId, int open) {
        return -1;
    }

    public int UserSpeakControl(int userId, int open) {
        return -1;
    }

    public String[] EnumVideoCapture() {
        String[] names = new String[mCameraHelper.GetCameraNumber()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Camera " + i;
        }
        return names;
    }

    public int SelectVideoCapture(String name) {
        mVideoCapture = name;
        return 0;
    }

    public String GetCurVideoCapture() {
        return mVideoCapture;
    }

    /** 0: no camera open for the user (nobody is in a room here). */
    public int GetCameraState(int userId) {
        return 0;
    }

    public int GetUserVideoWidth(int userId) {
        return 0;
    }

    public int GetUserVideoHeight(int userId) {
        return 0;
    }

    public int SetVideoPos(int userId, Surface surface, int left, int top, int right, int bottom) {
        return 0;
    }

    public int SendTextMessage(int userId, int secret, String message) {
        return -1;
    }

    public int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        return -1;
    }
}
