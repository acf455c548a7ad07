// Stand-in for the video SDK's ADTool: the advertising policy and expert-call requests; there is no ad service here, so they only log.
package com.qualerex.tool;

import android.util.Log;

public class ADTool {

    public static void getAdvPolicy() {
        Log.d("ADTool", "no advertising policy service");
    }

    public static void callExpert() {
        Log.d("ADTool", "no expert call service");
    }
}
