/*
 * Blurs a mutable ARGB_8888 copy of a bitmap and leaves the source unchanged. Each of two rounds
 * averages every pixel with its neighbours within radius, first along rows and then along columns.
 * blurLines returns a new array each time, so a pass always reads unblurred input from its own
 * step.
 */
package com.wellebex.winner.tools;

import android.graphics.Bitmap;

/**
 * 图片模糊 (两遍盒式模糊, 近似高斯), 用于头像背景.
 */
public class FastBlurUtil {

	/** 返回模糊后的新图, radius 小于 1 时原图照返. */
	public static Bitmap doBlur(Bitmap source, int radius) {
		if (source == null || radius < 1) {
			return source;
		}
		// copy gives a mutable bitmap, so setPixels below is allowed and the source stays
		// untouched.
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			pix = blurLines(pix, w, h, radius, true);
			pix = blurLines(pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static int[] blurLines(int[] in, int w, int h, int r, boolean horizontal) {
		int[] out = new int[in.length];
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, count = 0;
				// The window is clamped to the line, so edge pixels average fewer neighbours. With
				// radius 2, pixel 0 averages pixels 0 to 2, a count of 3.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[horizontal ? line * w + k : k * w + line];
					// The unsigned shift keeps alpha in 0 to 255. A signed shift would add -1 for
					// an opaque pixel.
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					count++;
				}
				out[horizontal ? line * w + i : i * w + line] = ((a / count) << 24) | ((red / count) << 16) | ((g / count) << 8) | (b / count);
			}
		}
		return out;
	}
}
