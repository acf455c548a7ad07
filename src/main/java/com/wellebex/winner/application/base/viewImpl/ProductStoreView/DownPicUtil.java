package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.wellebex.winner.tools.HsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture shown in a web page (an http(s) address or a base64 "data:image" URL) to the
 * public Pictures folder. The download runs on its own thread; the listener is called on the main
 * thread with the saved file's path, and not at all when the download fails.
 */
public class DownPicUtil {

	public interface DownFinishListener {
		void getDownPath(String path);
	}

	public static void downloadPic(final String url, final DownFinishListener listener) {
		// Null or empty returns at once; the listener is never called.
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String path = save(url);
				// On failure save returns null and nothing is posted. The listener runs on the
				// main looper, so it may touch views.
				if (path != null && listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.getDownPath(path);
						}
					});
				}
			}
		}, "DownPicUtil").start();
	}

	private static String save(String url) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			HsLog.error("DownPicUtil", "cannot create " + dir);
			return null;
		}
		boolean isData = url.startsWith("data:image");
		String ext = ".jpg";
		// A data URL is typed by its prefix. Otherwise ".png" anywhere in the address, in any
		// case, picks png; everything else is saved as jpg.
		if (isData ? url.startsWith("data:image/png") : url.toLowerCase().contains(".png")) {
			ext = ".png";
		}
		File file = new File(dir, System.currentTimeMillis() + ext);
		OutputStream out = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			out = new FileOutputStream(file);
			if (isData) {
				// The payload is what follows the first comma; with no comma, indexOf is -1 and
				// the whole string is decoded. Bad base64 throws and is handled below.
				out.write(Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT));
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
				// 15 s to connect and 30 s between reads before the download fails.
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				in = conn.getInputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			HsLog.error("DownPicUtil", "save failed: " + e);
			// Any failure removes the partly written file, so no broken picture is left in the
			// folder.
			file.delete();
			return null;
		} finally {
			// A failure while closing is swallowed, so the path is still returned.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
			if (conn != null) conn.disconnect();
		}
	}
}
