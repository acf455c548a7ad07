/*
 * Downloads a bitmap on a new thread for each call and sets it on the view through a main-looper
 * Handler. It can crop the image to a circle first. A failed download leaves the view unchanged.
 */
package com.wellebex.winner.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.wellebex.gmubase.utils.ImageTool;

/**
 * 网络图片载入 ImageView (后台下载, 主线程显示); isCircle 为 true 时裁成圆形 (头像).
 */
public class ImageViewUtil {
	public static boolean isCircle = false;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void loadImage(final ImageView imageView, final String url) {
		// isCircle is read once here, so changing it after the call does not alter this load.
		final boolean circle = isCircle;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageTool.downloadBitmap(url);
				// When the download fails, the view keeps its current image.
				if (bitmap == null) {
					return;
				}
				final Bitmap shown = circle ? toCircle(bitmap) : bitmap;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(shown);
					}
				});
			}
		}).start();
	}

	/**
	 * The shader is anchored at the source's top-left corner. A 200x100 image therefore gives a
	 * 100-pixel circle cut from its left square.
	 */
	private static Bitmap toCircle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
