// Stand-in for the Polyv video SDK (IPolyvOnVideoPlayErrorListener2).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayErrorListener2 {

    void onVideoPlayError(int errorReason);
}
