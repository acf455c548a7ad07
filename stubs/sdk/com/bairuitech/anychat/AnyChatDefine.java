// Stand-in for the AnyChat SDK (AnyChatDefine): video call event codes.
package com.bairuitech.anychat;

public class AnyChatDefine {
    public static final int BRAC_VIDEOCALL_EVENT_REQUEST = 1;
    public static final int BRAC_VIDEOCALL_EVENT_REPLY = 2;
    public static final int BRAC_VIDEOCALL_EVENT_START = 3;
    public static final int BRAC_VIDEOCALL_EVENT_FINISH = 4;
}
