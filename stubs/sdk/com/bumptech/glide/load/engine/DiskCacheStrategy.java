// Stand-in for Glide's DiskCacheStrategy: whether a loaded image is kept for the next load of the same source.
package com.bumptech.glide.load.engine;

/**
 * Only RESOURCE exists here. Glide also defines ALL, NONE, DATA and AUTOMATIC.
 */
public final class DiskCacheStrategy {
    /** Keeps the decoded image (the one strategy the callers pick). */
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy(true);

    private final boolean mCacheResult;

    private DiskCacheStrategy(boolean cacheResult) {
        mCacheResult = cacheResult;
    }

    public boolean cachesResult() {
        return mCacheResult;
    }
}
