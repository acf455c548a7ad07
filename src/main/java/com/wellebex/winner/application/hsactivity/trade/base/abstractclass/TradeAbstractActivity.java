package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.HsHandler;

/**
 * Base of the trade screens. Answers to the requests a screen sends with getHandler() come back
 * to onNetworkEvent; an answer with an error goes first to interceptNetworkEvent, and unless that
 * takes it, HsHandler shows the error. afterContentSet runs each time the layout is set.
 */
public abstract class TradeAbstractActivity extends AbstractActivity {

    protected Handler handler = new HsHandler() {
        @Override
        public void hsHandleMessage(Message msg) {
            // Only network events reach onNetworkEvent; other messages are dropped here.
            if (msg.obj instanceof INetworkEvent) {
                onNetworkEvent((INetworkEvent) msg.obj);
            }
        }

        @Override
        public void errorResult() {
            // Any error result closes the progress dialog.
            dismissProgressDialog();
        }

        @Override
        protected void handleNetworkError(INetworkEvent event) {
            // When interceptNetworkEvent returns true, the default error display is skipped.
            if (!interceptNetworkEvent(event)) {
                super.handleNetworkError(event);
            }
        }
    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView(int) call runs afterContentSet, a repeated one as well; only this
        // overload does.
        afterContentSet();
    }

    public Handler getHandler() {
        return handler;
    }

    protected void afterContentSet() {
    }

    /** An error answer the screen handles itself returns true; the default shows it. */
    protected boolean interceptNetworkEvent(INetworkEvent event) {
        return false;
    }

    protected void onNetworkEvent(INetworkEvent event) {
    }
}
