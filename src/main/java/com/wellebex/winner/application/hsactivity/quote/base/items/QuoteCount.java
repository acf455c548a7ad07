/*
 * A shared countdown that calls its listener's onTick every 3 seconds over a 30-second run. It
 * restarts itself on finish, so once started it keeps ticking until cancelled. getInstance creates
 * the instance lazily but does not start it, and a listener must be set before the first tick.
 */
package com.wellebex.winner.application.hsactivity.quote.base.items;

import android.os.CountDownTimer;

import com.wellebex.winner.tools.HsLog;

public class QuoteCount extends CountDownTimer {
    private FinishListener finishListener;
    private static QuoteCount instance;
    public QuoteCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public static QuoteCount getInstance() {
        if (instance == null) {
            synchronized (QuoteCount.class) {
                    instance = new QuoteCount(30 * 1000, 3 * 1000);
            }
        }
        return instance;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        HsLog.error("QuoteCount="+"倒计时=");
        finishListener.onTick();
    }

    @Override
    public void onFinish() {
        instance.start();
    }
    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void onTick();
    }
}
