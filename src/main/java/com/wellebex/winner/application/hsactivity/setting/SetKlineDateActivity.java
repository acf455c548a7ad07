/*
 * Preference screen for K-line settings, with a custom title bar chosen by theme style. onCreate
 * requests the custom title feature, picks the blue or default title layout and loads the
 * preferences. It then hides the inner title view, fixes the title bar at 47dp and wires two
 * preferences. "kline_date_set" forwards to the activity with id "1-20-6". "kline_time_set_show"
 * is a checkbox whose checked state is the inverse of the stored runtime flag, and each click
 * flips that flag.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

public class SetKlineDateActivity extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    protected ImageButton backButton;
    private TextView titleText;
    /**
     * Finishes the activity only for clicks from the left back button; any other view id is
     * ignored.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_back_button:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 使用自定义标题栏
        boolean flag = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The requestWindowFeature call just above has to run before super.onCreate and before any
        // content is added, since Android accepts window features only that early. The
        // setFeatureInt calls below rely on it.
        super.onCreate(savedInstanceState);
        HsLog.error("HSJSHSHHS", "" + flag);
        // Theme style "1" selects the blue title layout; every other value, including a missing
        // one, gets the default layout.
        if ("1".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("app_theme_style"))) {
            // 设置标题栏
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.winner_title_blue);
        } else {
            // 设置标题栏
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.winner_title);
        }

        addPreferencesFromResource(R.layout.activity_set_kline_date);

        //修改标题高度和大小
        findViewById(R.id.title_view).setVisibility(View.GONE);
        // The title bar is forced to 47dp, converted to pixels, and full width, overriding
        // whatever size the chosen title layout declares.
        RelativeLayout mTitleLayout =
                (RelativeLayout) findViewById(R.id.title_layout);
        ViewGroup.LayoutParams layoutParams = mTitleLayout.getLayoutParams();
        layoutParams.height = Tool.dpToPx(47.0F);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTitleLayout.setLayoutParams(layoutParams);

        // The cast expects the resource to declare "kline_date_set" as a
        // DoubleTextViewOnePreference; the null check covers only a missing key.
        DoubleTextViewOnePreference preference = (DoubleTextViewOnePreference) findPreference("kline_date_set");
        if (preference != null) {
            preference
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        public boolean onPreferenceClick(Preference preference) {
                            ForwardUtils.toActivityById(SetKlineDateActivity.this,"1-20-6");
                            // Returning false leaves the click to the framework's default
                            // preference handling after the forward has started.
                            return false;
                        }
                    });

        }
        CheckBoxPreference timeShowPreference = (CheckBoxPreference) findPreference("kline_time_set_show");
        if ("1".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("app_theme_style"))) {
            timeShowPreference.setWidgetLayoutResource(R.layout.setting_chicang_checkbox_blue);
        }
        // The checkbox shows the inverse of the stored flag: a stored true appears unchecked and a
        // stored false appears checked. onPreferenceClick flips the stored value on every click,
        // which keeps this inverse relation as the checkbox toggles.
        timeShowPreference.setChecked(!Boolean.valueOf(WinnerApplication
                .getInstance().getRuntimeConfig()
                .getConfigBoolean("kline_time_set_show")));
        timeShowPreference.setOnPreferenceClickListener(this);
        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.left_back_button);
        backButton.setOnClickListener(backClickListener);
        backButton.setImageResource(R.drawable.home_title_btn_back);
        backButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getTitleText().toString().trim());
    }

    /**
     * 标题
     */
    public CharSequence getTitleText() {
        return "K线周期设置";
    }

    /**
     * Only the "kline_time_set_show" key is handled. It writes the opposite of the current stored
     * value as the string "true" or "false". Returning false lets the framework carry on with its
     * default click handling.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("kline_time_set_show".equals(preference.getKey())) {
            if (Boolean.valueOf(WinnerApplication.getInstance()
                    .getRuntimeConfig()
                    .getConfigBoolean("kline_time_set_show"))) {
                WinnerApplication
                        .getInstance()
                        .getRuntimeConfig()
                        .setConfigValue("kline_time_set_show",
                                "false");
            } else {
                WinnerApplication
                        .getInstance()
                        .getRuntimeConfig()
                        .setConfigValue("kline_time_set_show",
                                "true");
            }
        }
        return false;
    }

}
