// Stand-in for Glide's BitmapPool: bitmaps offered for reuse.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

/**
 * Only get is declared here. Glide's BitmapPool also has put, getDirty and clearMemory.
 */
public interface BitmapPool {

    /** A bitmap of the given size and config to draw into, or null when none is free. */
    Bitmap get(int width, int height, Bitmap.Config config);
}
