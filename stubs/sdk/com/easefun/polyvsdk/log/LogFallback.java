// Stand-in for the Polyv video SDK (LogFallback): where log lines go when the log file cannot be written: the system log.
package com.easefun.polyvsdk.log;

import android.util.Log;

import java.util.List;

public class LogFallback {

    public static void write(String moduleName, String msg, List<String> logLines) {
        Log.e("polyvlog-" + moduleName, msg);
        if (logLines != null) {
            for (String line : logLines) {
                Log.e("polyvlog-" + moduleName, line);
            }
        }
    }
}
