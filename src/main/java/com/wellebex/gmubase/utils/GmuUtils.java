package com.wellebex.gmubase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


/**
 * GMU通用工具：尺寸换算与图标加载
 */
public class GmuUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel, e.g. 3dp at density 1.5 is 4.5 +
        // 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** 按路径加载图标：以/开头为文件，否则为assets中的文件；加载不到时为null */
    public static Drawable loadDrawable(Context context, String path) {
        if (context == null || path == null || path.length() == 0) {
            return null;
        }
        Bitmap bitmap;
        // A leading '/' is read as an absolute file path.
        if (path.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            bitmap = ImageTool.loadAssetBitmap(context, path);
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
