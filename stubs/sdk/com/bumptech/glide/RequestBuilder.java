// Stand-in for Glide's RequestBuilder: decodes the image off the main thread and puts it into the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private final Context mContext;
    private Object mModel;
    private RequestOptions mOptions = new RequestOptions();

    RequestBuilder(Context context) {
        mContext = context;
    }

    public RequestBuilder load(Object model) {
        mModel = model;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        mOptions = options;
        return this;
    }

    public void into(final ImageView view) {
        final Object model = mModel;
        Glide.TARGETS.put(view, model);
        // A resource id is shown at once, without placeholder or options, where Glide loads it
        // through its usual pipeline.
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Bitmap cached = model == null ? null : Glide.CACHE.get(model.toString());
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (mOptions.getPlaceholderId() != 0) {
            view.setImageResource(mOptions.getPlaceholderId());
        }
        if (model == null) {
            return;
        }
        // The memory cache is filled only when the disk cache strategy keeps results, whereas
        // Glide's memory cache does not depend on that strategy.
        final boolean keep = mOptions.getDiskCacheStrategy().cachesResult();
        Glide.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(model.toString());
                if (bitmap == null) {
                    return;
                }
                if (keep) {
                    Glide.CACHE.put(model.toString(), bitmap);
                }
                Glide.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Glide.TARGETS.get(view) == model) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String source) {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        try {
            InputStream in;
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                in = new URL(source).openStream();
            } else if (scheme == null || "file".equals(scheme)) {
                return BitmapFactory.decodeFile(scheme == null ? source : uri.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                in = mContext.getContentResolver().openInputStream(uri);
            } else {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
