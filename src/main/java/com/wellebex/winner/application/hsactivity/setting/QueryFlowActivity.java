/*
 * Shows network traffic figures from MacsNetManager and the runtime config, and lets the user
 * reset them. onWellebexCreate reads three things: the current queue size, the stored
 * "flow_history" total and the "flow_reset_time" stamp. It formats them as KB and last-reset text
 * and fills three TextViews. The reset button opens the shared FutureTradeDialog. Its primary
 * button clears the queues, stores "0" and the current time in the runtime config, then recomputes
 * and redraws the same three values.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.Tool;

public class QueryFlowActivity extends AbstractActivity {

    /**
     * These formatted strings are the values last put on screen; they are rebuilt at creation and
     * again after each reset.
     */
    String lastResetTime;
    String currentFlow;
    String totalFlow;
    TextView lastResetTimeView;
    TextView currentFlowView;
    TextView totalAccessView;
    private Button resetFlowButton;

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
        setContentView(R.layout.activity_query_flow);
        lastResetTimeView = (TextView) findViewById(R.id.last_reset_time);
        currentFlowView = (TextView) findViewById(R.id.current_flow);
        totalAccessView = (TextView) findViewById(R.id.total_access_history);
        resetFlowButton = (Button) findViewById(R.id.reset_flow);
        // Theme style "1" gives the reset button the blue submit background; any other value,
        // including a missing one, keeps the layout's own background.
        if ("1".equals(WinnerApplication.getInstance()
                .getParamConfig().getValue("app_theme_style"))) {
            resetFlowButton.setBackgroundResource(R.drawable.submit_shape_blue);
        }
        // The current figure divides the live queue size by 1024 and appends KB; with integer
        // operands 2200 becomes 2, shown as 2KB, and anything under 1024 shows as 0KB.
        currentFlow = (MacsNetManager.getQueueSize()) / 1024 + "KB";
        // The total adds the persisted history to the live queue size before dividing, so with
        // integer operands 3000 + 2200 = 5200 gives 5200 / 1024 = 5 and the text 5KB.
        totalFlow = (WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigInt("flow_history") + MacsNetManager
                .getQueueSize()) / 1024 + "KB";
        lastResetTime = WinnerApplication.getInstance().getRuntimeConfig()
                .getConfigValue("flow_reset_time").trim();
        lastResetTimeView.setText("上次重置时间：" + lastResetTime);
        currentFlowView.setText(currentFlow);
        totalAccessView.setText(totalFlow);
        resetFlowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // FutureTradeDialog is one shared instance, so the order matters: showDialog
                // configures it, then the primary button's listener is replaced on every tap, and
                // show() comes last so the listener set here is the one that runs.
                FutureTradeDialog.getInstance().showDialog(QueryFlowActivity.this, FutureTradeDialog.TYPE_PROMPT_WHITE, "确定重置流量统计？");
                FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	FutureTradeDialog.getInstance().hide();
                        // Queues are cleared before anything is re-read, so the current figure
                        // recomputed below reflects the emptied queues and the total starts again
                        // from the zeroed history.
                        MacsNetManager.clearQueues();
                        WinnerApplication.getInstance().getRuntimeConfig()
                                .setConfigValue("flow_history", "0");
                        WinnerApplication.getInstance().getRuntimeConfig()
                                .setConfigValue("flow_reset_time", Tool.getCurrentTime());
                        Toast.makeText(QueryFlowActivity.this.getApplicationContext(), "流量重置成功", Toast.LENGTH_SHORT).show();

                        // This uses the same formulas as onWellebexCreate. Keep both copies in step
                        // or the screen will disagree with itself after a reset.
                        currentFlow = (MacsNetManager.getQueueSize()) / 1024 + "KB";
                        totalFlow = (WinnerApplication.getInstance()
                                .getRuntimeConfig()
                                .getConfigInt("flow_history") + MacsNetManager
                                .getQueueSize()) / 1024 + "KB";
                        lastResetTime = WinnerApplication.getInstance()
                                .getRuntimeConfig()
                                .getConfigValue("flow_reset_time").trim();
                        lastResetTimeView.setText("上次重置时间：" + lastResetTime);
                        currentFlowView.setText(currentFlow);
                        totalAccessView.setText(totalFlow);
                    }
                });
                FutureTradeDialog.getInstance().show();
            }
        });

    }

    @Override
    protected void createTitleView() {
        super.createTitleView();
        // Hides the search button of the title bar that the superclass call builds.
        getSearchBtn().setVisibility(View.GONE);

    }

    public String getTitleText() {
        return "流量统计";
    }
}
