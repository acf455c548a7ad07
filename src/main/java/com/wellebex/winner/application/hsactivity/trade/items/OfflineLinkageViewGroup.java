/*
 * Looks up an ETF code once six characters have been entered and reports the result through
 * CodeChangedListener. requestSuggestions records the request id, and the handler drops any reply
 * whose event id differs. A match with a non-blank name and exchange type reaches onCodeChanged.
 * No row, a blank field or a failed request reaches onCodeCleared, and every case but the failure
 * also shows a toast.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.trade.etf.EtfCodeInfoQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public class OfflineLinkageViewGroup extends LinkageViewGroup {

    CodeChangedListener codeChangedListener;

    public void setCodeChangedListener(CodeChangedListener listener) {
        this.codeChangedListener = listener;
    }

    @Override
    protected void requestSuggestions(CharSequence seq) {
        if (seq.length() == 6) {
            lookupRequestId = RequestAPI.queryEtfCodeInfo(seq, lookupHandler);
        }
    }

    /**
     * The id of the latest lookup; a newer request overwrites it, so replies to earlier requests
     * are ignored.
     */
    int lookupRequestId;
    private Handler lookupHandler = new HsHandler() {
        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            byte[] data = event.getMessageBody();
            final EtfCodeInfoQuery query = new EtfCodeInfoQuery(data);
            if (lookupRequestId != event.getEventId()) {
                return;
            }
            // Only the first row is used, and the name update and listener calls are wrapped in
            // post(...) instead of running inside the handler.
            if (query.getRowCount() >= 1) {
                query.setRowIndex(0);
                final String code = query.getExchangeType();
                post(new Runnable() {
                    @Override
                    public void run() {
                        nameText.setText(query.getStockName());

                        // A row with a blank stock name or exchange type counts as no match: the
                        // code is cleared and a toast is shown.
                        if (query.getStockName().trim().length() <= 0 || code.trim().length() <= 0) {
                            notifyListener(codeChangedListener);
                            Tool.showToast("无此证券代码");
                        } else {
                            if (codeChangedListener != null) {
                                codeChangedListener.onCodeChanged(query);
                            }
                        }
                    }
                });
            } else if (query.getRowCount() <= 0) {
                notifyListener(codeChangedListener);
                Tool.showToast("输入的股票代码不存在！");
            }
        }

        @Override
        public void errorResult() {
            notifyListener(codeChangedListener);
        }
    };

    public OfflineLinkageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineLinkageViewGroup(Context context) {
        super(context);
    }

    /**
     * The listener is called directly, so one must be set before any lookup ends in no match or an
     * error.
     */
    private void notifyListener(final CodeChangedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCodeCleared();
            }
        });
    }

    /**
     * onCodeChanged receives the query positioned on its first row; onCodeCleared signals that no
     * usable result came back.
     */
    public interface CodeChangedListener {

        void onCodeChanged(EtfCodeInfoQuery query);

        void onCodeCleared();
    }
}
