/*
 * Lets page scripts change the header, open non-web URLs and ask about rotation. The add and
 * remove methods show or hide the first left or right header button and keep the page's action in
 * its tag. loadOtherScheme hands a URL to whatever app can view it, and the orientation check
 * reads the system auto-rotate setting.
 */
package com.wellebex.webgmu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.wellebex.gmubase.widget.CommonWebFragment;

/**
 * web GMU页面：在CommonWebFragment之上提供页面可改的导航栏按钮、文档下载、其他scheme的打开与横竖屏。
 */
public class WebGMUFragment extends CommonWebFragment {

    /** 页面通过native.setScreenOrientation设置的方向 */
    public String screenOrientationFromJSAPI = "portrait";

    public void addRightButton(String title, Bitmap icon, String action) {
        setButton(getHeader().getRightBtn1(), title, icon, action);
    }

    public void addLeftButton(String title, Bitmap icon, String action) {
        setButton(getHeader().getLeftBtn1(), title, icon, action);
    }

    public void removeRightButton() {
        hideButton(getHeader().getRightBtn1());
    }

    public void removeLeftButton() {
        hideButton(getHeader().getLeftBtn1());
    }

    /**
     * With an icon the button shows only the bitmap as its background; without one it shows the
     * title and no background, so the icon wins when both are given.
     */
    private void setButton(Button button, String title, Bitmap icon, String action) {
        button.setVisibility(View.VISIBLE);
        if (icon != null) {
            button.setText("");
            button.setBackgroundDrawable(new BitmapDrawable(getResources(), icon));
        } else {
            button.setBackgroundDrawable(null);
            button.setText(title);
        }
        // 点击时按tag打开（见PageBaseFragment.onRight2ButtonClicked）
        button.setTag(action);
    }

    private void hideButton(Button button) {
        button.setVisibility(View.GONE);
        // The tag is cleared as well, so a hidden button keeps no stale action.
        button.setTag(null);
    }

    /**
     * 文档（pdf、doc、xls）交给系统下载或打开
     */
    public void donwloadFile(String url) {
        // Uses the same ACTION_VIEW path as other schemes, so whichever app the system picks for
        // the URL handles it.
        loadOtherScheme(url);
    }

    /**
     * http以外的地址（tel:、mailto:、其他应用的scheme）交给系统处理
     */
    public void loadOtherScheme(String url) {
        // With an empty URL or a detached fragment, nothing is started.
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "没有可以打开该地址的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 系统开着自动旋转时屏幕随手机转动，页面设置的方向不生效
     */
    public boolean isPhoneOrientationEventListenerValid() {
        // Reads ACCELEROMETER_ROTATION and treats an unset value as 0, meaning off. It needs an
        // attached activity, because getActivity is used without a check.
        return Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
