/*
 * Runnable that schedules a redraw of the owning KlineView by invalidating it.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

class KlineView$2 implements Runnable
{

    final KlineView view;

    KlineView$2(KlineView klineView)
    {
        view = klineView;
    }

    @Override
    public void run()
    {
        view.invalidate();
    }
}
