// Stand-in for Glide's RequestOptions: placeholder and cache strategy of a load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private int mPlaceholderId;
    /**
     * Loads default to RESOURCE in this stub. Glide's default is AUTOMATIC.
     */
    private DiskCacheStrategy mDiskCacheStrategy = DiskCacheStrategy.RESOURCE;

    /** The drawable shown until the image is there (and kept if it cannot be loaded). */
    public RequestOptions placeholder(int resourceId) {
        mPlaceholderId = resourceId;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        mDiskCacheStrategy = strategy;
        return this;
    }

    public int getPlaceholderId() {
        return mPlaceholderId;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return mDiskCacheStrategy;
    }
}
