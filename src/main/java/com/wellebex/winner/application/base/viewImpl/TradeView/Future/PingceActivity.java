/*
 * Builds a vertical layout of two text views and a button once in onWellebexCreate, then refills
 * the texts in onResume from the current trade session's params, so a result stored while another
 * screen was on top shows on return. The button forwards to "4-6" and closes this page.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.Map;

/**
 * Risk evaluation of the trade account ("4-5"): the level and advice of the last questionnaire
 * (kept in the session by RiskAssessmentActivity), and the way to take it again, which starts with
 * the phone check ("4-6").
 */
public class PingceActivity extends AbstractActivity {

    /**
     * Created in onWellebexCreate and only filled in onResume, which depends on the create step
     * having run first.
     */
    private TextView levelView;
    private TextView adviceView;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        levelView = new TextView(this);
        adviceView = new TextView(this);
        Button again = new Button(this);
        again.setText("开始评测");
        // finish() after forwarding removes this page, so leaving the next screen does not land
        // back here.
        again.setOnClickListener(v -> {
            ForwardUtils.toActivityById(this, "4-6");
            finish();
        });
        layout.addView(levelView);
        layout.addView(adviceView);
        layout.addView(again);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lookup guards null, so having no session, no params map or no level key all lead to
        // the same not-evaluated branch.
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        Map<String, String> info = session == null ? null : session.getParams();
        String level = info == null ? null : info.get("corp_risk_level");
        if (Tool.isEmpty(level)) {
            levelView.setText("您尚未进行风险评测");
            // Cleared too, so advice shown on an earlier resume does not linger once the level is
            // gone.
            adviceView.setText("");
        } else {
            levelView.setText("风险等级：" + level);
            // A missing invest_advice key shows as an empty text.
            adviceView.setText(info.get("invest_advice") == null ? "" : info.get("invest_advice"));
        }
    }
}
