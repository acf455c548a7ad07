/*
 * Product detail view for asset-management products. loadDetail sends a request packet with
 * DETAIL_FUNCTION_ID, and the handler passes only responses with that id to showDetail. showDetail
 * fills the views from the response and saves the status for the buy button. The shared state is
 * financeCode, set when the request is sent, and productStatus, set when the response is shown.
 * Both are read by the click handler, which forwards to the subscribe or purchase page with the
 * code.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import com.wellebex.winner.application.hsactivity.productstore.model.ProductFields;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

/**
 * 金融(资管理财)产品详情：按 prod_profit_mode 显示净值或七日年化，风险、期限、规模、状态与说明，可购买。
 */
public class FinanceDetailView extends LinearLayout {

    /**
     * Used both to build the request packet and to pick its response out of the handler's
     * messages.
     */
    private static final int DETAIL_FUNCTION_ID = 729002;
    /**
     * Sent as prod_kind with every detail request from this view.
     */
    private static final String PRODUCT_KIND = "2";

    private TextView topValueView;
    private TextView topNameView;
    private TextView productExplainView;
    private TextView msg1View;
    private TextView msg2View;
    private TextView msg3View;
    private TextView msg4View;
    private TextView msg5View;
    private Button submitButton;
    private String financeCode;
    private String productStatus;

    /**
     * Messages for other function ids are ignored. errorResult is empty, so a failed request
     * leaves the view as it was.
     */
    private Handler networkHandler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            if (event.getFunctionId() == DETAIL_FUNCTION_ID) {
                showDetail(new TablePacket(event.getMessageBody()));
            }
        }
    };

    public FinanceDetailView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_service_detail_view, this, true);
        topValueView = (TextView) findViewById(R.id.top_value);
        topNameView = (TextView) findViewById(R.id.top_name);
        productExplainView = (TextView) findViewById(R.id.product_explain);
        msg1View = (TextView) findViewById(R.id.msg_1);
        msg2View = (TextView) findViewById(R.id.msg_2);
        msg3View = (TextView) findViewById(R.id.msg_3);
        msg4View = (TextView) findViewById(R.id.msg_4);
        msg5View = (TextView) findViewById(R.id.msg_5);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与银行理财相同：状态 0 认购、1 申购
                String code = "0".equals(productStatus) ? "1-21-21-3-3" : "1".equals(productStatus) ? "1-21-21-3-4" : null;
                if (code != null) {
                    Intent intent = new Intent();
                    intent.putExtra("finance_code", financeCode);
                    ForwardUtils.forwardWithSession(getContext(), code, intent);
                }
            }
        });
    }

    public void loadDetail(String code) {
        TablePacket packet = new TablePacket(115, DETAIL_FUNCTION_ID);
        packet.putString("prod_code", code);
        packet.putString("prod_kind", PRODUCT_KIND);
        // Set before sending, so the button forwards the code that was requested even before the
        // response arrives.
        financeCode = code;
        MacsNetManager.sendBizPacket(packet, networkHandler);
    }

    private void showDetail(final TablePacket packet) {
        // Posting through the handler runs the view updates on the handler's looper thread.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                String mode = packet.getString("prod_profit_mode");
                // Mode 0 is labelled 单位净值 and mode 1 七日年化. Any other mode, including null, is
                // labelled 预期年收益 here, which differs from ProductFields.firstLabel.
                topNameView.setText("0".equals(mode) ? "单位净值" : "1".equals(mode) ? "七日年化" : "预期年收益");
                String field = ProductFields.firstField(mode);
                // Mode 0 shows prod_nav with 4 decimals; any other mode shows prod_year_yield_rate
                // with 3 decimals and no "%" added here.
                topValueView.setText(NumberUtil.toScaledString(packet.getString(field), ProductFields.scale(field)));
                // For example, prod_risk_level "R3" or "3" becomes "中" before it is wrapped.
                msg1View.setText(Tool.wrapText(ProductFields.riskLevelText(packet.getString("prod_risk_level")), "", "风险"));
                msg2View.setText(Tool.wrapText(packet.getString("prod_term"), "限期", "天"));
                // A missing start balance becomes "--" before it is formatted as money.
                msg3View.setText(Tool.formatMoney(ProductFields.display(packet.getString("prod_start_balance"))));
                String scale = packet.getString("prod_scale");
                // Scale is shown with 2 decimals, or "--" when empty.
                msg4View.setText(TextUtils.isEmpty(scale) ? "--" : Tool.formatDecimal(2, scale));
                // Saved for the click handler, which chooses the forward target from it.
                productStatus = packet.getString("prod_status");
                msg5View.setText(ProductFields.statusText(productStatus));
                String desc = packet.getString("prod_desc");
                productExplainView.setText(TextUtils.isEmpty(desc) ? "暂无说明" : desc);
                submitButton.setText(ProductFields.buyButtonText(productStatus));
                // Enabled only for statuses 0 and 1, the two the click handler forwards.
                submitButton.setEnabled("0".equals(productStatus) || "1".equals(productStatus));
            }
        });
    }
}
