package com.wellebex.winner.application.hsactivity.trade.hsmdb;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Session;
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
 * Draw-line orders: the price drawn on the time-share chart goes to the draw-line order service
 * (setting "drawline_url") with the account of the trade session, which watches the price and
 * sends the order when it is reached.
 */
public class DrawLineTradeUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init finds a session. Once set, it serves every later order; a new session is
     * picked up only by calling init again.
     */
    private static Map<String, String> accountParams;

    /** Takes the account of the trade session just logged in. */
    public static void init() {
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session == null) {
            accountParams = null;
            return;
        }
        accountParams = new HashMap<String, String>();
        accountParams.put("fund_account", session.getFundAccount());
        accountParams.put("client_id", session.getClientId());
    }

    /** Sends one draw-line order (price mode, price, lots, direction ...); the answer is shown as a toast. */
    public static void submitEntrust(Map<String, String> order) {
        // Retries init once, so a session that has appeared since is used.
        if (accountParams == null) {
            init();
        }
        if (accountParams == null) {
            show("请先登录交易");
            return;
        }
        // The account fields go in first, so entries in order with the same keys replace them.
        Map<String, String> params = new HashMap<String, String>(accountParams);
        params.putAll(order);
        OkHttpUtils.post(WinnerApplication.getInstance().getParamConfig().getValue("drawline_url"), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("画线下单失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status. A body that is not JSON shows the
                // generic failure text.
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // flag "0" means the order was accepted; otherwise the server's msg is shown,
                    // or a default text.
                    show("0".equals(json.optString("flag")) ? "画线委托已提交" : json.optString("msg", "画线下单失败"));
                } catch (JSONException e) {
                    show("画线下单失败");
                }
            }
        });
    }

    private static void show(final String text) {
        // OkHttp callbacks run off the main thread, so the toast is posted to the main looper.
        mainHandler.post(() -> Toast.makeText(WinnerApplication.getAppContext(), text, Toast.LENGTH_SHORT).show());
    }
}
