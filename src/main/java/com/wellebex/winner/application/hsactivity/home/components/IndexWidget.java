/*
 * Builds a horizontal strip of index cells from the home_indexs parameter and keeps it filled with
 * pushed quotes. getView creates the strip and calls loadIndexes, which rebuilds the cells and the
 * parallel codes list and subscribes them through quoteHandler. receiveData then writes the name,
 * the price and the change into the cell at the same position. onResume repeats loadIndexes once
 * the strip exists.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页指数：按参数 home_indexs("代码类型-代码",逗号分隔)的顺序显示各指数的名称、最新价和涨跌幅；
 * 点击进入"1-4-1"(IndexWidgetSetting)调整顺序，回到首页时按新顺序重排。
 */
public class IndexWidget extends DataInterface {
    /** 请求指数行情时所取的字段(名称 1、最新价 2、成交量 3、昨收 10，QuoteFieldsPacket 按这些编号读取)。 */
    public static final byte[] keyBytes = { 1, 2, 3, 10 };

    private LinearLayout strip;
    /**
     * Holds the parsed codes in the same order as the strip's children, so index i here and child
     * i there describe the same index.
     */
    private final List<CodeInfo> codes = new ArrayList<CodeInfo>();
    /** The strip's own quote answers (the page's handler hands every answer to every widget). */
    private final Handler quoteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof INetworkEvent) {
                receiveData((INetworkEvent) msg.obj);
            }
        }
    };

    public IndexWidget(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void getView(ViewGroup view) {
        strip = new LinearLayout(activity);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        view.addView(strip);
        loadIndexes();
    }

    /** Rebuilds the cells from home_indexs and asks the quotes of the listed codes. */
    private void loadIndexes() {
        codes.clear();
        strip.removeAllViews();
        for (String code : WinnerApplication.getInstance().getParamConfig().getValue("home_indexs").split(",")) {
            CodeInfo info = Tool.parseCodeInfo(code);
            // An entry that Tool.parseCodeInfo returns null for gets neither a code nor a cell,
            // which keeps the two lists aligned.
            if (info != null) {
                codes.add(info);
                TextView cell = new TextView(activity);
                cell.setGravity(Gravity.CENTER);
                // The cell shows the bare code until the first quote for it arrives.
                cell.setText(info.getCode());
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForwardUtils.toActivity(activity, "1-4-1", null);
                    }
                });
                strip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        RequestAPI.requestFieldsPush(codes, keyBytes, null, quoteHandler);
    }

    @Override
    public void receiveData(INetworkEvent event) {
        // An answer with another function id is dropped, and so is one that arrives before getView
        // has built the strip.
        if (event.getFunctionId() != 1039 || strip == null) {
            return;
        }
        QuoteFieldsPacket packet = new QuoteFieldsPacket(event.getMessageBody());
        for (int i = 0; i < codes.size() && i < strip.getChildCount(); i++) {
            // Only cells whose code the packet contains are updated; the others keep their
            // previous text.
            if (packet.selectCode(codes.get(i))) {
                float pre = packet.getPreClosePrice();
                // The change is taken against the previous close. Last 3100 against 3000 gives
                // 100*100/3000 = 3.333…, which is passed with 2 to Tool.formatDecimal and gets a %
                // suffix. A zero previous close shows -- instead of dividing by zero.
                String rate = pre == 0 ? "--" : Tool.formatDecimal((packet.getLastPrice() - pre) * 100 / pre, 2) + "%";
                ((TextView) strip.getChildAt(i)).setText(packet.getName() + "\n" + packet.getLastPriceText() + "\n" + rate);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Before getView runs the strip is null, so an early resume does nothing.
        if (strip != null) {
            loadIndexes();
        }
    }
}
