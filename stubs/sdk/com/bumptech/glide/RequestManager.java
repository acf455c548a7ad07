// Stand-in for Glide's RequestManager: starts loads for one context.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context mContext;

    RequestManager(Context context) {
        mContext = context;
    }

    public RequestBuilder load(String source) {
        return new RequestBuilder(mContext).load(source);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(mContext).load(resourceId);
    }

    /** A load of an animated GIF (this stand-in shows its first frame). */
    public RequestBuilder asGif() {
        // Nothing marks this builder as a GIF load, unlike Glide, where asGif makes the load
        // decode to a GifDrawable.
        return new RequestBuilder(mContext);
    }
}
