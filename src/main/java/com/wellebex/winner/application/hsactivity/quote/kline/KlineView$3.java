/*
 * Posted through the view's delayHandler when a long press is detected; it reads the saved downX
 * and downY and writes selectedIndex, where 0 means nothing is selected.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

// 长按处理：已有选中项时取消选中，否则在主图区域内按触点位置选中
class KlineView$3
    implements Runnable
{

    final KlineView view;

    KlineView$3(KlineView klineView)
    {
        view = klineView;
    }

    @Override
    public void run()
    {
        if(view.selectedIndex != 0)
        {
            view.selectedIndex = 0;
            view.resetCursor();
            view.refreshView();
        } else
        {
            float x = view.downX;
            float y = view.downY;
            // Touches outside the main chart change nothing.
            if(view.isInMainChart(x, y))
                if(!view.isCursorShown())
                {
                    view.selectedIndex = view.getIndexAtX(x);
                    view.refreshView();
                } else
                if(view.isInTouchArea(x, y))
                {
                    view.refreshView();
                } else
                {
                    int i = view.getIndexAtX(x);
                    view.selectedIndex = i;
                    view.refreshView();
                }
        }
    }
}
