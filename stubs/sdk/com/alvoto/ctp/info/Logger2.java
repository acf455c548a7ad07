// Stand-in for the CTP terminal-info library's Logger2: its log, written to the system log.
package com.alvoto.ctp.info;

import android.util.Log;

class Logger2 {
    static final Logger2 instance = new Logger2();

    void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
