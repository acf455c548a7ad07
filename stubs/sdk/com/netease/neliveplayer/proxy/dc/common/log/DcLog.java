// Stand-in for the NetEase live player SDK (DcLog): the data-collection log.
package com.netease.neliveplayer.proxy.dc.common.log;

import android.util.Log;

public class DcLog {

    public static void log(String msg) {
        Log.d("NEDataCollect", msg);
    }
}
