/*
 * Live-watch page built in code: a black FrameLayout holds a full-size PolyvVideoView and a
 * top-left caption naming the channel id from the intent. Playback starts in onResume and pauses
 * in onPause, and the page closes with a toast when no id was passed.
 */
package com.wellebex.polyvlive.watch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 直播观看页：播放intent中channleId指定的保利威直播频道，离开页面时暂停
 */
public class PolyvMainActivity extends Activity {
    private PolyvVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is spelled channleId, and senders must use exactly this key.
        String channelId = getIntent().getStringExtra("channleId");
        if (TextUtils.isEmpty(channelId)) {
            Toast.makeText(this, "直播频道未配置", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here leaves videoView null, which is why onResume and onPause check it.
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new PolyvVideoView(this);
        // The video view is added first so that the caption, added after it, draws on top.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText("直播频道 " + channelId);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        setContentView(root);
        videoView.setPlayerBufferingViewVisibility(android.view.View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            videoView.pause(false);
        }
        super.onPause();
    }
}
