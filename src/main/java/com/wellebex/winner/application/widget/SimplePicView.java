/*
 * Holds a single ImageView that fills this layout and crops its image from the centre; one
 * constructor also puts a background resource on that image view.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 一张图片View
 *
 */
public class SimplePicView extends LinearLayout {

    ImageView imageView;

    public SimplePicView(Context context) {
        super(context);
        initImageView(context);
    }

    public SimplePicView(Context context, int res) {
        super(context);
        initImageViewWithBackground(context, res);
    }

    /**
     * The resource becomes the image view's background, not its image, so the CENTER_CROP scale
     * type does not apply to it.
     */
    private void initImageViewWithBackground(Context context, int background) {
        initImageView(context);
        imageView.setBackgroundResource(background);
    }

    private void initImageView(Context context) {
        imageView = new ImageView(context);
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(p);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
    }
}
