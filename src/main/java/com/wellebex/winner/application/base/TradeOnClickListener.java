/*
 * Click handler that makes the trade configuration's current session match a given trade type
 * before reporting to a callback. Nothing happens while the trade configuration is disabled. The
 * callback gets false when the current session already matched or a matching session was found and
 * made current, and true when no session of that type exists.
 */
package com.wellebex.winner.application.base;

import android.view.View;

import com.wellebex.winner.model.Session;

import java.util.List;

/**
 * 实现交易监听
 */
public class TradeOnClickListener implements View.OnClickListener {


    public interface OnTradeClick {
        void onTradeResult(View view, boolean bol);
    }

    private int sessionType = 0;

    private OnTradeClick listener;

    public TradeOnClickListener(int sessionType, OnTradeClick listener) {
        this.sessionType = sessionType;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (WinnerApplication.getInstance().getTradeInfoConfig().isEnabled()) {
            Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
            if (session == null || session.getTradeType().getId() != sessionType) {
                List<Session> sessions = WinnerApplication.getInstance()
                        .getTradeInfoConfig().getSessions();
                // The first session whose trade type id equals sessionType wins; with sessionType
                // 2 and sessions of types 1, 2, 2, the first type-2 session becomes current.
                for (Session s : sessions) {
                    if (s.getTradeType().getId() == sessionType) {
                        WinnerApplication.getInstance().getTradeInfoConfig()
                                .setCurrentSession(s);
                        if (listener != null) {
                            listener.onTradeResult(v, false);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onTradeResult(v, true);
                }
            } else {
                if (listener != null) {
                    listener.onTradeResult(v, false);
                }
            }
        }
    }

}
