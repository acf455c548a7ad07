/*
 * Shows one bank product's detail and a buy button. loadDetail stores the code and sends a request
 * with that code and kind "6" through MacsNetManager, with networkHandler as the receiver. The
 * handler passes only events with DETAIL_FUNCTION_ID to showDetail, which posts the text updates
 * through the same handler. showDetail also stores prod_status in productStatus, which decides the
 * button's text, whether the code enables it, and where a click forwards. financeCode and
 * productStatus stay null until loadDetail is called and a response arrives.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import com.wellebex.winner.application.hsactivity.productstore.model.ProductFields;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class BankFinanDetailView extends LinearLayout {
    TextView topValueView ;
    TextView productExplainView ;
    TextView msg1View ;
    TextView msg2View ;
    TextView msg4View ;
    TextView msg3View ;
    TextView msg5View ;
    Button submitButton ;
    /**
     * Code from the last loadDetail call; the submit click forwards it as the finance_code extra.
     */
    String financeCode;
    /**
     * prod_status from the last response; it stays null until one arrives, so a click before then
     * forwards nothing.
     */
    String productStatus;

    private static final String PRODUCT_KIND = "6";
    /**
     * Same number as the function id in the packet built by loadDetail; the handler ignores events
     * with any other id.
     */
    private static final int DETAIL_FUNCTION_ID = 729002;

    /**
     * Status "0" and status "1" map to two different forward codes. Any other status, or no status
     * yet, makes the click do nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.submit){
                String code = null;
                if("0".equals(productStatus)){
                    code = "1-21-21-3-3";
                }else if("1".equals(productStatus)){
                    code = "1-21-21-3-4";
                }
                if(code != null){
                    Intent intent = new Intent();
                    intent.putExtra("finance_code",financeCode);
                    ForwardUtils.forwardWithSession(BankFinanDetailView.this.getContext(),code,intent);
                }
            }
        }
    };

    /**
     * errorResult is empty, so a failed request leaves every view as it was.
     */
    Handler networkHandler = new HsHandler() {
        @Override
        public void errorResult() {

        }

        @Override
        public void hsHandleMessage(Message msg) {

            INetworkEvent notice = (INetworkEvent) msg.obj;
            if (notice.getFunctionId() == DETAIL_FUNCTION_ID) {
                // Wraps the response body in a TablePacket and hands it to showDetail.
                TablePacket packet = new TablePacket(notice.getMessageBody());
                showDetail(packet);
            }
        }
    };

    public BankFinanDetailView(Context context) {
        super(context);
        initViews();
    }

    public BankFinanDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view, caches the text views, sets the fixed top name and unit,
     * and wires the submit click. The findViewById lookups must follow inflate, because the views
     * exist only after it.
     */
    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.product_service_detail_view, this, true);

        topValueView = (TextView)findViewById(R.id.top_value);
        TextView t = (TextView)findViewById(R.id.top_name);
        t.setText("预期年收益");
        t = (TextView)findViewById(R.id.top_unit);
        t.setText("%");
        productExplainView = (TextView)findViewById(R.id.product_explain);
        msg1View = (TextView)findViewById(R.id.msg_1);
        msg2View = (TextView)findViewById(R.id.msg_2);
        msg3View = (TextView)findViewById(R.id.msg_3);
        msg4View = (TextView)findViewById(R.id.msg_4);
        msg5View = (TextView)findViewById(R.id.msg_5);
        submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(clickListener);
    }

    /**
     * 加载详细信息
     * @param code
     */
    public void loadDetail(String code) {

        TablePacket packet = new TablePacket(115, 729002);
        packet.putString("prod_code", code);
        packet.putString("prod_kind", PRODUCT_KIND);
        // Stored before the send so the click handler forwards the code that was requested.
        financeCode = code;
        MacsNetManager.sendBizPacket(packet, networkHandler);
    }

    private void showDetail(final TablePacket packet) {
        // All view updates run through the handler's post, on the thread of that handler's looper.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                String fieldText = packet.getString("prod_year_yield_rate");
                // The yearly yield is rescaled to 3 decimals before it is shown as the top value.
                fieldText = NumberUtil.toScaledString(fieldText,3);
                topValueView.setText(fieldText);
                fieldText = packet.getString("prod_risk_level");
                fieldText = ProductFields.riskLevelText(fieldText);
                fieldText = Tool.wrapText(fieldText, "", "风险");
                msg1View.setText(fieldText);
                fieldText = packet.getString("prod_term");
                // The term is wrapped with the prefix 限期 and the suffix 天.
                fieldText = Tool.wrapText(fieldText, "限期", "天");
                msg2View.setText(fieldText);
                fieldText = packet.getString("prod_code");
                fieldText = Tool.getBuyTime(fieldText);
                // 个月 is appended to whatever Tool.getBuyTime returns for the code.
                msg3View.setText(fieldText+"个月");

                fieldText = packet.getString("prod_scale");
                // An empty scale shows "--"; any other value is formatted by Tool.formatDecimal
                // with 2 decimals.
                if(TextUtils.isEmpty(fieldText)){
                    msg4View.setText("--");
                }else {
                    fieldText= Tool.formatDecimal(2, fieldText);
                    msg4View.setText(fieldText);
                }

                // Saved in the field so the click listener picks the forward code from the same
                // status.
                productStatus = packet.getString("prod_status");
                msg5View.setText(ProductFields.statusText(productStatus));

                fieldText = packet.getString("prod_desc");
                if(TextUtils.isEmpty(fieldText)){
                    productExplainView.setText("暂无说明");
                }else {
                    productExplainView.setText(fieldText);
                }


                fieldText = ProductFields.buyButtonText(productStatus);
                submitButton.setText(fieldText);
                // This block only enables the button; for other statuses it keeps the enabled
                // state it already had.
                if("0".equals(productStatus)||"1".equals(productStatus)){
                    submitButton.setEnabled(true);
                }
            }
        });
    }
}
