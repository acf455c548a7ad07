// Stand-in for the video SDK's BaseHelper: the app context, OEM key and MeetingTool shared by the meeting helpers.
package com.qualerex.tool;

import android.content.Context;

public class BaseHelper {
    protected boolean mBInit = false;
    private Context mAppContext;
    private String mOemKey;
    private MeetingTool mMeetingTool;

    public boolean init(Context context, String oemKey) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mOemKey = oemKey;
        mMeetingTool = new MeetingTool(this);
        return true;
    }

    public Context GetAppContext() {
        return mAppContext;
    }

    public String GetOemKey() {
        return mOemKey;
    }

    public MeetingTool GetMeetingTool() {
        return mMeetingTool;
    }
}
