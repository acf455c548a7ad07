/*
 * Loads drawables from resource ids and tints or untints them, picking a platform API by SDK
 * version. The no-Context getDrawable and setTint both reach resources through the application
 * instance, and setTint resolves its colorRes argument through ColorKit, so callers pass a color
 * resource id rather than a packed color value. Both tint methods reject a null drawable with
 * IllegalArgumentException before touching it.
 */
package com.wellebex.winner.application.hsactivity.ninecase.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 图片的相关方法
 */
public class DrawableKit {
    public static Drawable getDrawable(int id) {
        return DrawableKit.getDrawable(WinnerApplication.getInstance(), id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        // From Lollipop, Context.getDrawable applies the context's theme; older versions fall back
        // to the deprecated Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }

    public static void setTint(Drawable drawable, int colorRes) {
        if (drawable == null) {
            throw new IllegalArgumentException("需要被着色的drawable不能为空");
        }
        // Above KitKat the tint goes through DrawableCompat; on KitKat and below a color filter
        // with the same SRC_ATOP mode gives the same visual result.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            DrawableCompat.setTint(drawable, ColorKit.getColor(colorRes));
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(ColorKit.getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void clearTint(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("需要被着色的drawable不能为空");
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // A tint of 0 is fully transparent, and with SRC_ATOP a transparent source leaves the
            // drawable's own pixels showing unchanged.
            DrawableCompat.setTint(drawable, 0);
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
