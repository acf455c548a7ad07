/*
 * Shows one button per document, each opening its page with isSign passed as is_showname, and a
 * confirm button. Read state lives in public static flags that nothing in this class sets. allRead
 * picks which flags count by isSign, and only when it passes does confirm post client_id and
 * is_sign to the risk server. A flag of "0" in the reply finishes the screen; any other reply
 * keeps it open.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * After the questionnaire: the answered paper, the suitability matching opinion and the risk
 * disclosure must each be read before the result is confirmed. "isSign" T is the second pass, in
 * which the documents are signed (their is_showname mode); the disclosure keeps one read flag.
 */
public class RiskConfirmActivity extends AbstractActivity {

    /**
     * Static, so they are shared by all instances and outlive this activity; nothing here resets
     * them, so a flag set earlier still counts.
     */
    public static boolean isRead1;
    public static boolean isread2;
    public static boolean isread3;
    /**
     * When isSign is "T", these replace isRead1 and isread2; isread3 counts in both passes.
     */
    public static boolean second_isRead1;
    public static boolean second_isread2;

    private String isSign;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Null when the extra is missing; allRead then uses the first-pass flags, and null is
        // passed on as is_showname and put into the params.
        isSign = getIntent().getStringExtra("isSign");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addDocument(layout, "风险测评问卷", TestPaperReViewActivity.class);
        addDocument(layout, "适当性匹配意见书", RiskMatchingBookActivity.class);
        addDocument(layout, "风险揭示书", RiskWarningBook.class);
        Button confirm = new Button(this);
        confirm.setText("确认");
        confirm.setOnClickListener(v -> confirm());
        layout.addView(confirm);
        setContentView(layout);
    }

    private void addDocument(LinearLayout layout, String title, final Class<?> page) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(v -> {
            Intent intent = new Intent(this, page);
            intent.putExtra("is_showname", isSign);
            startActivity(intent);
        });
        layout.addView(button);
    }

    private boolean allRead() {
        // Example: with isSign "T", second_isRead1 and second_isread2 true and isread3 false, the
        // result is false. Any other isSign, null included, checks isRead1, isread2 and isread3.
        return "T".equals(isSign) ? second_isRead1 && second_isread2 && isread3 : isRead1 && isread2 && isread3;
    }

    /** Records the confirmation with the risk server (a document task for the client). */
    private void confirm() {
        if (!allRead()) {
            Toast.makeText(this, "请先阅读全部文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The client id comes from the current trade session.
        params.put("client_id", WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId());
        params.put("is_sign", isSign);
        // OkHttp runs this callback off the UI thread, so every result path shows its toast
        // through runOnUiThread.
        OkHttpUtils.post(RiskRequset.add_task_server, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(RiskConfirmActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread,
                // because reading it is blocking I/O.
                String body = response.body().string();
                runOnUiThread(() -> {
                    try {
                        JSONObject json = new JSONObject(body);
                        // Only flag "0" counts as success; any other flag shows msg, or the
                        // default text when msg is absent, and leaves the screen open for another
                        // try.
                        if ("0".equals(json.optString("flag"))) {
                            Toast.makeText(RiskConfirmActivity.this, "确认成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RiskConfirmActivity.this, json.optString("msg", "确认失败"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON shows the failure text without finishing.
                        Toast.makeText(RiskConfirmActivity.this, "确认失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
