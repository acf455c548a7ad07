/*
 * Draws one straight line by touch over a backing bitmap. onTouchDown starts the path, and each
 * onTouchMove rebuilds it as one segment between the current point and the supplied previous
 * point. onTouchUp draws that segment onto the inherited canvas and then clears the path.
 * drawShape paints the bitmap and then the live path, so finished and in-progress lines both show.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class LineDrawer extends ShapeDrawer {

    private Paint linePaint;

    private Path path;

    /**
     * Movement below this on both axes is ignored; a move of 3 by 3 leaves the path empty.
     */
    private static final float minDistance = 4.0f;

    private float lastX, lastY;

    public LineDrawer(View view) {
        super(view);
        path = new Path();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(0xFF325EEB);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2);
    }

    @Override
    public void drawShape(Canvas canvas) {
        // The bitmap goes first so the in-progress path is drawn over earlier finished strokes.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public void onTouchDown(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void onTouchMove(float x, float y, float lastX, float lastY) {
        // The path is reset before the distance test, so a move below the threshold also clears
        // the preview.
        path.reset();
        float dx = Math.abs(lastX - x);
        float dy = Math.abs(lastY - y);
        if (dx >= minDistance || dy >= minDistance) {
            path.moveTo(x, y);
            path.lineTo(lastX, lastY);
            this.lastX = lastX;
            this.lastY = lastY;
        }
    }

    @Override
    public void onTouchUp(float x, float y, float x1, float y1) {
        float dx = Math.abs(x1 - x);
        float dy = Math.abs(y1 - y);
        if (dx >= minDistance || dy >= minDistance) {
            this.lastX = x1;
            this.lastY = y1;
            path.lineTo(lastX, lastY);
            canvas.drawPath(path, linePaint);
        }
        path.reset();
    }

    @Override
    public void reset() {
        if (canvas != null) {
            Paint clearPaint = new Paint();
            // CLEAR mode turns every pixel of the canvas transparent; nothing happens while canvas
            // is null.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(clearPaint);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }
}
