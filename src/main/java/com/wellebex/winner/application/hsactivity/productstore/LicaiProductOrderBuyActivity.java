/*
 * Order form for the current product, used both for a new order and for changing one. The "title"
 * extra decides which. Submitting checks both inputs and shows a confirm dialog. Its onOrderBuy
 * callback posts the order to the CRM, and a status of 1 opens a success dialog whose
 * onOrderBuySuccess callback closes the screen. The product code comes from runtime config, not
 * from an extra.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.widget.DialogView;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.tools.Tool;

/**
 * 预约购买 / 修改预约购买：填写姓名与预约金额(万元)，确认后向理财 CRM 提交当前产品(product_fund_code)的预约。
 */
public class LicaiProductOrderBuyActivity extends AbstractActivity implements DialogView.DialogClickCallBack {

    /**
     * Equal to "修改预约购买" only when changing an existing order; any other value, including null,
     * saves a new one.
     */
    private String title;
    private String productName;
    private EditText nameInput;
    private EditText moneyInput;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        productName = getIntent().getStringExtra("product_name");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        TextView nameView = new TextView(this);
        nameView.setText("预约产品：" + productName);
        layout.addView(nameView);
        nameInput = new EditText(this);
        nameInput.setHint("姓名");
        // For a change, the previous name and amount prefill the inputs; absent extras leave them
        // empty.
        nameInput.setText(getIntent().getStringExtra("custname"));
        layout.addView(nameInput);
        moneyInput = new EditText(this);
        moneyInput.setHint("预约金额(万元)");
        // The amount input accepts digits and a decimal point only, in units of ten thousand yuan.
        moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyInput.setText(getIntent().getStringExtra("order_money"));
        layout.addView(moneyInput);
        Button submit = new Button(this);
        submit.setText("提交预约");
        layout.addView(submit);
        setContentView(layout);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs must be non-empty before the confirm dialog appears.
                if (Tool.isEmpty(nameInput.getText().toString()) || Tool.isEmpty(moneyInput.getText().toString())) {
                    Tool.showToast("请填写姓名和预约金额");
                    return;
                }
                // Dialog type "2" shows the product name and amount. This activity is set as its
                // callback, so onOrderBuy below does the submit.
                DialogView dialog = new DialogView(LicaiProductOrderBuyActivity.this, "2", productName, moneyInput.getText().toString());
                dialog.setClickCallBack(LicaiProductOrderBuyActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    public void onOrderBuy() {
        JSONObject body = new JSONObject();
        body.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
        // The fund code was stored when the product was picked in the list screen.
        body.put("c_fundcode", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("product_fund_code"));
        body.put("product_name", productName);
        body.put("custname", nameInput.getText().toString());
        body.put("order_money", moneyInput.getText().toString());
        // "修改预约购买" goes to updateFundOrder; any other title goes to saveFundOrder.
        String path = "修改预约购买".equals(title) ? "/FundOrderController/updateFundOrder" : "/FundOrderController/saveFundOrder";
        LicaiFundInfoActivity.request(path, body, new BaseJsonFromServerReqCallback() {
            @Override
            public void onHttpFailure(String errorCode) {
                Tool.showToast("预约失败");
            }

            @Override
            public void onHttpSuccess(String responseMsg) {
                JSONObject json = JSON.parseObject(responseMsg);
                // Only status 1 counts as success and shows dialog type "3". That dialog's
                // onOrderBuySuccess callback finishes this screen.
                if (json.getIntValue("status") == 1) {
                    DialogView dialog = new DialogView(LicaiProductOrderBuyActivity.this, "3");
                    dialog.setClickCallBack(LicaiProductOrderBuyActivity.this);
                    dialog.show();
                } else {
                    // On any other status, the server's data field is shown as the message.
                    Tool.showToast(json.getString("data"));
                }
            }
        });
    }

    @Override
    public void onOrderBuySuccess() {
        finish();
    }

    /**
     * These dialog callbacks are part of DialogView.DialogClickCallBack but do nothing on this
     * screen.
     */
    @Override
    public void onUnbindAccount() {
    }

    @Override
    public void onUnmakeShidangxing() {
    }

    @Override
    public void onSelectedAssistant() {
    }

    @Override
    public CharSequence getCustomeTitle() {
        // Reads the extra again because the title field may not be set yet when this is called. A
        // missing title falls back to "预约购买".
        String title = getIntent().getStringExtra("title");
        return title == null ? "预约购买" : title;
    }
}
