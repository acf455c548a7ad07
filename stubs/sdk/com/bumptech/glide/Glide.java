// Stand-in for Glide: loads images from URLs, files and resources into ImageViews.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds 32 bitmaps by count; Glide sizes its memory cache in bytes.
     */
    static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    /** The model each view waits for, so a late result of an earlier load is dropped. */
    static final Map<ImageView, Object> TARGETS = new WeakHashMap<>();

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
