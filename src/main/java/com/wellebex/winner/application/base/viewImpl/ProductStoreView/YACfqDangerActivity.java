/*
 * Shows the qualified-investor statement as scrollable text above two buttons. Agreeing writes
 * "isdanger" = "true" to the runtime config and closes the page; declining closes it without
 * writing anything.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

/**
 * Qualified-investor statement ("1-50-1"). Agreeing records it ("isdanger"), after which the
 * wealth products and the account page treat the statement as made; declining leaves it unmade.
 */
public class YACfqDangerActivity extends AbstractActivity {

    /**
     * Fixed text shown as it is; editing it changes only what is displayed, not the value that
     * agreeing records.
     */
    private static final String STATEMENT = "合格投资者声明\n\n"
            + "本人承诺符合私募投资基金合格投资者条件：具备相应风险识别能力和风险承担能力，"
            + "投资于单只私募基金的金额不低于100万元，且金融资产不低于300万元或者最近三年个人年均收入不低于50万元。\n\n"
            + "本人承诺所提供的信息真实、准确、完整，投资资金来源合法，不存在非法汇集他人资金投资的情形，"
            + "并已知悉私募基金的投资风险，愿意自行承担投资损失。";

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setText(STATEMENT);
        scroll.addView(text);
        // Zero height with weight 1 gives the scroll area all the height the buttons leave, so a
        // long statement scrolls while both buttons stay on screen.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button agree = new Button(this);
        agree.setText("我已阅读并同意");
        agree.setOnClickListener(v -> {
            // The value is written before finish(), so it is already in the config when the
            // previous screen comes back.
            WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("isdanger", "true");
            finish();
        });
        Button decline = new Button(this);
        decline.setText("不同意");
        // Declining writes nothing, so a "true" recorded by an earlier agreement stays in place.
        decline.setOnClickListener(v -> finish());
        layout.addView(agree);
        layout.addView(decline);
        setContentView(layout);
    }
}
