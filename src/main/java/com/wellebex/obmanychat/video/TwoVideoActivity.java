/*
 * Runs a two-way video session on a screen that stays on. onSetContentView makes a white
 * RelativeLayout that fills the window and becomes the whole content view. onInitPage then gets
 * the shared VideoManager, passes this activity to it, and starts it. If that startup throws, the
 * activity closes. The later lifecycle callbacks forward to videoManager, so they rely on
 * onInitPage having assigned it first.
 */
package com.wellebex.obmanychat.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wellebex.gmubase.widget.GMUBaseActivity;

public class TwoVideoActivity extends GMUBaseActivity {

    /**
     * Set to this in onInitPage and not read anywhere in this class.
     */
    public TwoVideoActivity activity;
    public VideoManager videoManager;
    public Context context;
    public RelativeLayout videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSetContentView(Context context, ViewGroup parrentView) {
        // Keeps the display from sleeping for as long as this window is showing, which covers the
        // whole video session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoLayout = new RelativeLayout(this);
        videoLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        videoLayout.setLayoutParams(rl);
        // Lets child views draw outside this layout's bounds instead of being cut off at its
        // edges.
        videoLayout.setClipChildren(false);
        setContentView(videoLayout);
    }

    @Override
    public void onInitPage() {
        try {
            this.activity = this;
            this.videoManager = VideoManager.getInstance();
            // The activity is passed twice, once for each of the manager's init parameters.
            videoManager.init(this, this);
            Log.i("tag", "要开始双向视频了");
            videoManager.start();
            videoLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } catch (Exception e) {
            // Any failure while starting the video closes the screen instead of leaving it blank.
            finish();
        }
    }

    /**
     * 按返回键退出
     *
     * @param keyCode
     * @param event
     * @return 返回true就是不希望执行系统默认行为
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back always closes the activity and never reaches the base class, so the default
                // back handling is skipped.
                finish();
                handled = true;
                break;
            }
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Each lifecycle callback below calls videoManager, so onInitPage must have assigned it by
        // this point.
        videoManager.onBackPressed();
        super.onPause();
    }

    @Override
    public void onRestart() {
        videoManager.restoreVideo();
        super.onRestart();
    }

    @Override
    public void onResume() {
        videoManager.onPause();
        super.onResume();
    }
}
