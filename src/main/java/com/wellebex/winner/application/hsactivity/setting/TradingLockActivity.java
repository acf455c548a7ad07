/*
 * Lets the user pick a trading lock interval from six fixed choices: 1, 5, 15, 30, 60 or 120
 * minutes. The runtime config key "trade_timeinterval" holds the interval in seconds.
 * refreshSelection converts it to minutes and marks the matching row with its icon and a highlight
 * color. Tapping a row writes the new value in seconds, closes the screen with a slide animation
 * and sets a "flag" entry in the "loginUser" shared preferences. The toast tells the user the
 * change takes effect after a restart.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class TradingLockActivity extends AbstractActivity {
    /**
     * These are the check icons, one per row; refreshSelection makes at most one of them visible
     * and leaves the rest as the layout set them.
     */
    private ImageView oneMinuteIcon;
    private ImageView fiveMinuteIcon;
    private ImageView fifteenMinuteIcon;
    private ImageView thirtyMinuteIcon;
    private ImageView sixtyMinuteIcon;
    private ImageView oneTwentyMinuteIcon;
    /**
     * 1分钟
     */
    private LinearLayout oneMinuteRow;
    /**
     * 5分钟
     */
    private LinearLayout fiveMinuteRow;
    /**
     * 15分钟
     */
    private LinearLayout fifteenMinuteRow;
    /**
     * 30分钟
     */
    private LinearLayout thirtyMinuteRow;
    /** 60分钟 */
    private LinearLayout sixtyMinuteRow;
    /**
     * 120分钟
     */
    private LinearLayout oneTwentyMinuteRow;
    /**
     * 1分钟
     */
    private TextView oneMinuteText;
    /**
     * 5分钟
     */
    private TextView fiveMinuteText;
    /**
     * 15分钟
     */
    private TextView fifteenMinuteText;
    /**
     * 30分钟
     */
    private TextView thirtyMinuteText;
    /** 60分钟 */
    private TextView sixtyMinuteText;
    /**
     * 120分钟
     */
    private TextView oneTwentyMinuteText;
    public static SharedPreferences preferences;
    public static int defaultInterval = 10;
    /**
     * Minutes derived from the stored seconds; refreshSelection overwrites it before the switch
     * reads it.
     */
    private int currentInterval = 10;
    /**
     * Read once when the activity object is constructed, before onCreate, so the WinnerApplication
     * instance must exist by then and a theme change made while the screen is open is not picked
     * up.
     */
    private String themeStyle = WinnerApplication.getInstance()
            .getParamConfig().getValue("app_theme_style");

    @Override
    public CharSequence getCustomeTitle() {
        return getTitleText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trading_lock);
        // 1分钟
        oneMinuteRow = (LinearLayout) findViewById(R.id.reading_1);
        // 5分钟
        fiveMinuteRow = (LinearLayout) findViewById(R.id.reading_5);
        // 15分钟
        fifteenMinuteRow = (LinearLayout) findViewById(R.id.reading_15);
        // 30分钟
        thirtyMinuteRow = (LinearLayout) findViewById(R.id.reading_30);
        /** 60分钟 */
        sixtyMinuteRow = (LinearLayout) findViewById(R.id.reading_60);
        // 120分钟
        oneTwentyMinuteRow = (LinearLayout) findViewById(R.id.reading_120);

        // 1分钟
        oneMinuteText = (TextView) findViewById(R.id.reading_1_tv);
        // 5分钟
        fiveMinuteText = (TextView) findViewById(R.id.reading_5_tv);
        // 15分钟
        fifteenMinuteText = (TextView) findViewById(R.id.reading_15_tv);
        // 30分钟
        thirtyMinuteText = (TextView) findViewById(R.id.reading_30_tv);
        // 60分钟
        sixtyMinuteText = (TextView) findViewById(R.id.reading_60_tv);
        // 120分钟
        oneTwentyMinuteText = (TextView) findViewById(R.id.reading_120_tv);

        // 1分钟图标
        oneMinuteIcon = (ImageView) findViewById(R.id.image1);
        // 5分钟图标
        fiveMinuteIcon = (ImageView) findViewById(R.id.image5);
        // 15分钟图标
        fifteenMinuteIcon = (ImageView) findViewById(R.id.image15);
        // 30分钟图标
        thirtyMinuteIcon = (ImageView) findViewById(R.id.image30);
        /** 60分钟图标 */
        sixtyMinuteIcon = (ImageView) findViewById(R.id.image60);
        // 120分钟图标
        oneTwentyMinuteIcon = (ImageView) findViewById(R.id.image120);
        // Must follow every lookup above, since it touches the icons and texts. It runs only once,
        // because a row tap finishes the activity.
        refreshSelection();

        // Each row saves its minutes and then leaves; for example, the 15-minute row stores "900".
        oneMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(1);
                saveAndExit();
            }
        });
        fiveMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(5);
                saveAndExit();
            }
        });
        fifteenMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(15);
                saveAndExit();
            }
        });
        thirtyMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(30);
                saveAndExit();
            }
        });
        sixtyMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(60);
                saveAndExit();
            }
        });
        oneTwentyMinuteRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInterval(120);
                saveAndExit();
            }
        });
    }

    /**
     * 刷新选择的时间
     */
    private void refreshSelection() {
        // The stored value is whole seconds as a decimal string, and integer division by 60 gives
        // minutes, so "900" becomes 15 and "90" becomes 1. parseInt throws on a non-numeric or
        // missing value. A result outside the six choices falls to default and leaves every row
        // unmarked.
        currentInterval = Integer.parseInt(WinnerApplication
                .getInstance().getRuntimeConfig().getConfigValue("trade_timeinterval")) /60;
        switch (currentInterval) {
            // Each case shows the row's icon and colors its text _EB3349, then replaces that color
            // with _3491f6 when the theme style is "1".
            case 1:
                oneMinuteIcon.setVisibility(View.VISIBLE);
                oneMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    oneMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            case 5:
                fiveMinuteIcon.setVisibility(View.VISIBLE);
                fiveMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    fiveMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            case 15:
                fifteenMinuteIcon.setVisibility(View.VISIBLE);
                fifteenMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    fifteenMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            case 30:
                thirtyMinuteIcon.setVisibility(View.VISIBLE);
                thirtyMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    thirtyMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            case 60:
                sixtyMinuteIcon.setVisibility(View.VISIBLE);
                sixtyMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    sixtyMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            case 120:
                oneTwentyMinuteIcon.setVisibility(View.VISIBLE);
                oneTwentyMinuteText.setTextColor(getResources().getColor(
                        R.color._EB3349));
                if ("1".equals(themeStyle)) {
                    oneTwentyMinuteText.setTextColor(getResources().getColor(
                            R.color._3491f6));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存用户选择的时间
     */
    public void saveInterval(int i) {
        // Stores minutes converted to seconds as a string, the unit refreshSelection expects: 120
        // becomes "7200".
        WinnerApplication
                .getInstance()
                .getRuntimeConfig()
                .setConfigValue("trade_timeinterval", i*60 + "");
    }

    /**
     * 保存并退出
     */
    final void saveAndExit() {
        // finish() only schedules the close, so the transition override, the toast and the
        // preference write after it still run.
        finish();
        overridePendingTransition(R.anim.activity_in_left,
                R.anim.activity_out_right);
        Toast.makeText(getApplicationContext(), "修改成功,重启程序后生效",
                Toast.LENGTH_SHORT).show();
        // commit() writes the "loginUser" preferences synchronously on this thread; its boolean
        // result is not checked.
        SharedPreferences.Editor mIsSettingedit = this.getSharedPreferences(
                "loginUser", Context.MODE_PRIVATE).edit();
        mIsSettingedit.putString("flag", "true");
        mIsSettingedit.commit();
    }

    @Override
    protected boolean isNeedTopJiange() {
        return true;
    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        getSearchBtn().setVisibility(View.GONE);
    }

    public String getTitleText() {
        return "锁定时间设置";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without the slide animation used by saveAndExit and consumes the key; all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void handleLeftHomeButton() {
        // The title bar's left button also just closes the screen, without saving an interval.
        finish();
    }
}
