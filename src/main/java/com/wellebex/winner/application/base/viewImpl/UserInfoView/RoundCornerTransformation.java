/*
 * Glide bitmap transformation that redraws the source at its own size with rounded corners, radius
 * 10 by default or the value given to the constructor. transform hands off to roundCorners, which
 * takes a pool bitmap or creates one and paints the source through a BitmapShader inside a rounded
 * rectangle covering its full bounds.
 */
package com.wellebex.winner.application.base.viewImpl.UserInfoView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundCornerTransformation extends BitmapTransformation {

    private float radius;

    /**
     * The context argument is not used by either constructor.
     */
    public RoundCornerTransformation(Context context) {
        radius = 10;
    }

    /**
     * 设置圆角大小
     *
     * @param context
     * @param radius  圆角大小，值越大，圆角越大
     */
    public RoundCornerTransformation(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    /**
     * 圆角
     *
     * @param pool
     * @param source 原图
     * @return 圆角图
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // Because the result has the same size as the source, the shader maps source pixels one to
        // one, and drawRoundRect paints them only inside the rounded shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getCacheKey() {
        return getClass().getName();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
