// Stand-in for the Polyv video SDK (IPolyvOnVideoPlayErrorListener).
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.ijk.IjkVideoView;

public interface IPolyvOnVideoPlayErrorListener {

    void onVideoPlayError(IjkVideoView.ErrorReason errorReason);
}
