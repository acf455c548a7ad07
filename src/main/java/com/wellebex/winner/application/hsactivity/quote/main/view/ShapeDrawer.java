/*
 * Base for touch-drawn shapes that paint onto an off-screen bitmap tied to a host view.
 * handleTouch records where a gesture started and passes the start and current points to the
 * subclass's down, move and up hooks. It invalidates the view after each so it redraws. Subclasses
 * render through drawShape and can paint into bitmap via canvas once resizeBitmap has created
 * them.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public  abstract class ShapeDrawer {
    protected Paint paint;
    protected Bitmap bitmap;
    protected Canvas canvas;
    private View view;

    public ShapeDrawer(View view) {
        this.view = view;
        paint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Creates the ARGB_8888 bitmap and its canvas on the first call and again whenever the size
     * changes, recycling the old bitmap first. The same size keeps the existing bitmap and its
     * content.
     */
    public void resizeBitmap(int width, int height) {
        boolean resized = bitmap != null &&  (bitmap.getWidth() != width ||
        		bitmap.getHeight() != height);
        if (bitmap == null || resized) {
        	if (bitmap != null) {
        		bitmap.recycle();
        		bitmap = null;
        		canvas = null;
        	}
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    public abstract void reset();

    /**
     * Stored on ACTION_DOWN and passed unchanged to every move and up hook of that gesture.
     */
    private float touchStartX, touchStartY;
    protected abstract void onTouchDown(float x, float y);
    protected abstract void onTouchMove(float startX, float startY, float x, float y);
    protected abstract void onTouchUp(float startX, float startY, float endX, float endY);

    public boolean handleTouch(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                onTouchDown(x, y);
                view.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(touchStartX, touchStartY, x, y);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(touchStartX, touchStartY, x, y);
                view.invalidate();
                break;
            // Cancel neither calls a hook nor invalidates. Returning true claims the event stream,
            // so the following move and up events are delivered.
            case MotionEvent.ACTION_CANCEL:
                break;

        }
        return true;
    }

    public abstract void drawShape(Canvas canvas);
}
