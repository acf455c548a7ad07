/*
 * Click listener that calls moveCursor with 20 for a view id of 0 and with 19 for an id of 1; any
 * other id does nothing.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.view.View;

class KlineView$5 implements View.OnClickListener
{
    final KlineView view;

    KlineView$5(KlineView klineView)
    {
        view = klineView;
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case 0:
                view.moveCursor(20);
                break;
            case 1:
                view.moveCursor(19);
                break;
        }
    }
}
