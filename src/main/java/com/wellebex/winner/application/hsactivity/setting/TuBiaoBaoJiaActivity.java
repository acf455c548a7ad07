/*
 * Lets the user choose what the quote bar above the charts shows. The choice is stored in the
 * runtime config key tubiaobaojia as its index in MODES.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 图表报价页面内容设置：分时/K线图上方报价栏显示的内容，存于 tubiaobaojia(0 不显示，1 买卖仓，2 最低最高成交量)。
 */
public class TuBiaoBaoJiaActivity extends AbstractActivity {
    private static final String[] MODES = { "不显示", "买价 卖价 持仓", "最低 最高 成交量" };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        int mode = WinnerApplication.getInstance().getRuntimeConfig().getConfigInt("tubiaobaojia");
        RadioGroup group = new RadioGroup(this);
        group.setPadding(30, 20, 30, 20);
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Button i gets id i+1, and a stored index i checks button i, so an index outside 0 to
            // 2 checks no button.
            button.setId(i + 1);
            button.setText(MODES[i]);
            button.setPadding(10, 24, 10, 24);
            group.addView(button);
            if (i == mode) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the id minus one; for example, checking the third button (id 3) saves
                // "2".
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("tubiaobaojia", String.valueOf(checkedId - 1));
            }
        });
        setContentView(group);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "图表报价页面内容设置";
    }
}
