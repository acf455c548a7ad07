package com.wellebex.webgmu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

/**
 * @description LuminanceSource implementation backed by an Android Bitmap.
 * 
 */
public final class RGBLuminanceSource extends LuminanceSource {

	private final byte[] luminances;

	/**
	 * If the file cannot be decoded, the Bitmap is null and the delegated constructor throws
	 * NullPointerException.
	 */
	public RGBLuminanceSource(String filePath) {
		this(decodeBitmapFile(filePath));
	}

	/**
	 * @description Create a new object with the specified image.
	 * 
	 * @param image
	 *            A Bitmap with RGB data.
	 */
	public RGBLuminanceSource(Bitmap image) {
		super(image.getWidth(), image.getHeight());
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);

		// Holds one byte per pixel in row-major order at index y * width + x. Alpha is ignored.
		luminances = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				int pixel = pixels[offset + x];
				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = pixel & 0xff;
				if (r == g && g == b) {
					// Image is already greyscale, so pick any channel.
					luminances[offset + x] = (byte) r;
				} else {
					// Calculate luminance cheaply, favoring green.
					luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
				}
			}
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// Reuses the caller's buffer when it is long enough, otherwise allocates one exactly width
		// long.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(luminances, y * width, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// Returns the internal array itself, not a copy. Callers must not modify it.
		return luminances;
	}

	private static Bitmap decodeBitmapFile(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		} else {
			return bitmap;
		}
	}

}
