package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 关于：版本号、参数 about 中的产品说明与 copyright_possess_company 版权信息。
 */
public class AboutActivity extends AbstractActivity {

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 40, 30, 40);
        addText(layout, "版本：" + getWinnerApplication().getParamConfig().getValue("version_client"), Gravity.CENTER);
        addText(layout, getWinnerApplication().getParamConfig().getValue("about"), Gravity.LEFT);
        addText(layout, "版权所有：" + getWinnerApplication().getParamConfig().getValue("copyright_possess_company"), Gravity.CENTER);
        setContentView(layout);
    }

    /**
     * Appends a 15sp text line with 20 pixels of padding above and below.
     */
    private void addText(LinearLayout layout, String text, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(gravity);
        view.setTextSize(15);
        view.setPadding(0, 20, 0, 20);
        layout.addView(view);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "关于";
    }
}
