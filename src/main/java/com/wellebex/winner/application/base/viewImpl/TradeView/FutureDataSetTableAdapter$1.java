package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Row touch listener. It consumes every event, and a tap counts when UP lands within 100
 * px of the last DOWN on both axes.
 */
class FutureDataSetTableAdapter$1 implements View.OnTouchListener {
    final FutureDataSetTableAdapter adapter;
    final int position;

    FutureDataSetTableAdapter$1(FutureDataSetTableAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                this.adapter.downX=(int)event.getX();
                this.adapter.downY=((int)event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // 移动距离超过100时不当作点击
                if (Math.abs(event.getY()-this.adapter.downY)>100.0F) {
                    break;
                }
                if (Math.abs(event.getX() - this.adapter.downX) > 100.0F) {
                    break;
                }
                this.adapter.holdItemClick.onItemClick(view,position);
                break;
            default:
                break;
        }
        return true;
    }
}
