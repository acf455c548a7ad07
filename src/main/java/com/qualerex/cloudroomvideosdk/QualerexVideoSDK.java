/*
 * Starts the native video SDK in several steps. Two helper classes are set up with the OEM ID and
 * package name, the native libraries are loaded, a WebRTC context registry records the Context,
 * and the native init result is turned into an error enum. If any earlier step fails, init returns
 * CRVIDEOSDK_UNKNOWERR before the later steps run. The remaining methods are native, so they
 * depend on the libraries that init loads.
 */
package com.qualerex.cloudroomvideosdk;

import android.content.Context;
import android.util.Log;

import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;
import com.qualerex.cloudroomvideosdk.model.SdkInitDat;
import com.qualerex.tool.AndroidTool;
import com.qualerex.tool.MeetingHelper;
import com.qualerex.tool.MeetingMgrHelper;

import org.webrtc.webrtcdemo.NativeWebRtcContextRegistry;

public class QualerexVideoSDK {
	private static String TAG = "QualerexVideoSDK";
	private static QualerexVideoSDK mInstance = null;
    
    
	private NativeWebRtcContextRegistry contextRegistry = null;
	
    private QualerexVideoSDK() {
    	
    }
    
    public static QualerexVideoSDK getInstance() {
        synchronized (TAG) {
        	if (mInstance == null) {
                mInstance = new QualerexVideoSDK();
            }
        }
    	
    	return mInstance;
    }
    
    
    public CRVIDEOSDK_ERR_DEF init(Context context, SdkInitDat logonCfg) {
    	boolean result = MeetingMgrHelper.getInstance().init(context, logonCfg.oemID, context.getPackageName());
    	if(!result){
    		Log.e(TAG, "initSDK fail!(MeetingMgrHelper)");
    		return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_UNKNOWERR;
    	}

    	result = MeetingHelper.getInstance().init(context, logonCfg.oemID, context.getPackageName());
    	if(!result){
    		Log.e(TAG, "initSDK fail!(MeetingHelper)");
    		return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_UNKNOWERR;
    	}
    	
    	try {
    		// A failed load, including UnsatisfiedLinkError, returns an error instead of
    		// propagating; the native methods below cannot be used until the last library is
    		// loaded.
    		System.loadLibrary("gnustl_shared");
    		System.loadLibrary("Qt5Core");
    		System.loadLibrary("Qt5AndroidExtras");
    		System.loadLibrary("Qt5Network");
    		System.loadLibrary("QualerexVideoSDK_Android");
    	} catch (Exception | UnsatisfiedLinkError e) {
    		Log.e(TAG, "initSDK loadLibrary fail!");
    		return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_UNKNOWERR;
    	}

    	// Registers the application Context before the native init call.
    	contextRegistry = new NativeWebRtcContextRegistry();
        contextRegistry.register(context);
    	
    	int nError = init(logonCfg);
    	
    	// Native codes index the enum by ordinal: nError 3 returns values[3], while 0, negative
    	// and too-large codes all return values[0].
    	CRVIDEOSDK_ERR_DEF[] values = CRVIDEOSDK_ERR_DEF.values();
    	if (nError > 0 && nError < values.length) {
    		CRVIDEOSDK_ERR_DEF errRlst = values[nError];
    		writeLog(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG, "initSDK supportOpenGLES20 " + AndroidTool.supportOpenGLES20(context));
    		return errRlst;
    	}
    	else {
    		return values[0];
    	}
    }
    
    private native int init(SdkInitDat logonCfg);
    public native void uninit();
    public native boolean isInitSuccess();
    public native String GetQualerexVideoSDKVer();
    private native void writeLog(int nLevel, String log);
    /**
     * Levels are sent to native code as their enum ordinal.
     */
    public void writeLog(SDK_LOG_LEVEL_DEF nLevel, String log) {
    	writeLog(nLevel.ordinal(), log);
    }
    
    public native void setServerAddr(String serverIP);
    public native String serverAddr();
    
    public native void setSDKParams(String sdkParams);
    
    public native void setLogOpen(boolean logopen);
    public native void startLogReport(String uuid, String log);
    public native void stopLogReport();
}
