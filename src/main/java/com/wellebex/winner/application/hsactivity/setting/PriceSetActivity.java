/*
 * Lets the user pick one of four order price types and stores the chosen text in the runtime
 * config. The intent extra isdrawprice picks the key: drawline_price when it is true,
 * fanshou_price otherwise. The same key also picks the title.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * 委托价格设置：isdrawprice 为 true 时设画线下单价格(drawline_price)，否则设反手价格(fanshou_price)。
 */
public class PriceSetActivity extends AbstractActivity {
    private static final String[] PRICES = { "对手价", "排队价", "市价", "超价" };
    private String key;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        key = getIntent().getBooleanExtra("isdrawprice", false) ? "drawline_price" : "fanshou_price";
        String current = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue(key);
        RadioGroup group = new RadioGroup(this);
        group.setPadding(30, 20, 30, 20);
        for (int i = 0; i < PRICES.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1, so button i has id i+1; the listener maps the id back to PRICES.
            button.setId(i + 1);
            button.setText(PRICES[i]);
            button.setPadding(10, 24, 10, 24);
            group.addView(button);
            // The stored text preselects its button; an unset or unknown value leaves no button
            // checked.
            if (PRICES[i].equals(current)) {
                button.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saves the text, not the index: checking id 3 stores PRICES[2], 市价.
                WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(key, PRICES[checkedId - 1]);
            }
        });
        setContentView(group);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return "drawline_price".equals(key) ? "画线下单价格" : "反手价格";
    }
}
