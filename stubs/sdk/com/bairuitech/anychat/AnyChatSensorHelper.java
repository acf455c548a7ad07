// Stand-in for the AnyChat SDK (AnyChatSensorHelper): the orientation sensor the video rotation follows (not read here).
package com.bairuitech.anychat;

import android.content.Context;

public class AnyChatSensorHelper {
    private Context mContext;

    public void InitSensor(Context context) {
        mContext = context;
    }

    public void DestroySensor() {
        mContext = null;
    }
}
