/*
 * Gesture listener for the K-line view. Scrolls, flings and long presses stop the parent from
 * intercepting the touch stream, and a long press posts the view's longPressRunnable. A single tap
 * either clears the current selection or adds one to the tap count of the chart area it hit.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.view.GestureDetector;
import android.view.MotionEvent;

class KlineView$4 implements GestureDetector.OnGestureListener {

    final KlineView view;

    KlineView$4(KlineView klineView)
    {
        view = klineView;
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // GestureDetector delivers the rest of a gesture only if onDown returns true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // With zero delay the long-press runnable runs on the handler's next turn instead of
        // inside this callback.
        view.delayHandler.postDelayed(view.longPressRunnable, 0L);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        if(view.selectedIndex != 0)
        {
            view.selectedIndex = 0;
            view.resetCursor();
        } else
        {
            // 按点击所在区域累计点击次数
            view.downY = event.getY();
            // Areas are split by y: above mainChartBottom counts as the main chart, below
            // indicatorY as the indicator area, and anything between as the volume area.
            if(view.downY < view.mainChartBottom)
            {
                view.mainChartTaps = view.mainChartTaps + 1;
            } else
            if(view.downY > view.indicatorY)
            {
                view.indicatorTaps = view.indicatorTaps + 1;
            } else
            {
                view.volumeAreaTaps = view.volumeAreaTaps + 1;
            }
        }
        // Redraws only when the five enabled flags do not sum to zero.
        if(view.maEnabled + view.expmaEnabled + view.sarEnabled + view.bollEnabled + view.pubuEnabled != 0)
            view.refreshView();
        return true;
    }
}
