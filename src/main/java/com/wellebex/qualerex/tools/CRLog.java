/*
 * Thin static wrappers that prefix each message with its tag and a colon, then pass it to the
 * video SDK's log at a fixed level per method.
 */
package com.wellebex.qualerex.tools;

import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;

/**
 * 日志打印类
 * 
 */
public class CRLog {
    /**
     * All four public methods funnel here, so every entry reads "tag:msg", e.g. tag "Main" and msg
     * "start" give "Main:start".
     */
    private static void write(SDK_LOG_LEVEL_DEF level, String tag, String msg){
        QualerexVideoSDK.getInstance().writeLog(level, tag + ":" + msg);
    }
    
    public static void debug(String tag,String msg){
        write(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG, tag, msg);
    }
    
    public static void info(String tag,String msg){
        write(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO, tag, msg);
    }
    
    public static void warn(String tag,String msg){
        write(SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN, tag, msg);
    }
    
    public static void error(String tag,String msg){
        write(SDK_LOG_LEVEL_DEF.SDKLEVEL_ERR, tag, msg);
    }
}
