/*
 * A custom-drawn two-state switch. setOpened stores the state and redraws, and onClick flips the
 * state and then reports it to the listener. onDraw paints a pill-shaped track with a knob at one
 * end.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 消息设置的开关：点击切换开/关，并通知监听者。
 */
public class SwitchView extends View implements View.OnClickListener {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // invalidate schedules onDraw, so the knob moves to the end that matches the new state.
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so toggleToOn sees the switch already open.
        setOpened(!opened);
        if (listener != null) {
            if (opened) {
                listener.toggleToOn(this);
            } else {
                listener.toggleToOff(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is at most twice its height wide, and a radius of h/2 rounds its ends. Height
        // 40 and width 100 give w = 80 and a knob of radius 18, centred at 60 when open and at 20
        // when closed.
        float h = getHeight(), w = Math.min(getWidth(), h * 2);
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#4EBB4E") : Color.LTGRAY);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
