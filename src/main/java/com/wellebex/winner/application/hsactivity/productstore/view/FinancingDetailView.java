/*
 * Shows one financing product's name and description. loadDetail requests function 720016 filtered
 * by prod_code, with start 1 and limit 1. networkHandler ignores replies with any other function
 * id, builds a TablePacket from the body and posts the UI update. Only the first row is read, and
 * an empty reply leaves the previous text unchanged.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.HsHandler;

/**
 * 融资产品详情：名称与说明，按产品代码查询(与融资列表同一功能号)。
 */
public class FinancingDetailView extends LinearLayout {

    private static final int FUNCTION_ID = 720016;

    private final TextView nameView;
    private final TextView explainView;

    private Handler networkHandler = new HsHandler() {
        @Override
        public void errorResult() {
        }

        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            if (event.getFunctionId() == FUNCTION_ID) {
                final TablePacket packet = new TablePacket(event.getMessageBody());
                // post queues the update on this view's message queue, so the TextViews are
                // changed on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (packet.getRowCount() > 0) {
                            packet.setRowIndex(0);
                            nameView.setText(packet.getString("prod_name"));
                            String desc = packet.getString("prod_desc");
                            // A null or empty description is replaced by a fixed placeholder,
                            // while the name is written as received.
                            explainView.setText(TextUtils.isEmpty(desc) ? "暂无说明" : desc);
                        }
                    }
                });
            }
        }
    };

    public FinancingDetailView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(20, 20, 20, 20);
        nameView = new TextView(context);
        nameView.setTextSize(18);
        explainView = new TextView(context);
        explainView.setPadding(0, 20, 0, 0);
        addView(nameView);
        addView(explainView);
    }

    public void loadDetail(String code) {
        TablePacket packet = new TablePacket(115, FUNCTION_ID);
        packet.putString("prod_code", code);
        packet.putString("start", "1");
        packet.putString("limit", "1");
        MacsNetManager.sendBizPacket(packet, networkHandler);
    }
}
