// Stand-in for the AnyChat SDK (AnyChatDefine): video call event codes.
package com.bairuitech.anychat;

public class AnyChatDefine {
    public static final int BRAC_VIDEOCALL_EVENT_FINISH = 4;
}
