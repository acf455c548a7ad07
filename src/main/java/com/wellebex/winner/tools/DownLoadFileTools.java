/*
 * Downloads a URL into a file in the background, with 15 s connect and 30 s read timeouts. The
 * target is setSaveFile's file, or else external storage/params[1]/params[2]. On the main thread,
 * the task toasts before starting, installs a finished .apk, and otherwise toasts success or
 * failure.
 */
package com.wellebex.winner.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到外部存储. 参数: 地址, 目录名 (包名), 文件名, 标记. 下载完的安装包直接提示安装.
 */
public class DownLoadFileTools extends AsyncTask<String, Integer, File> {
	private final Context context;
	private File saveFile;

	public DownLoadFileTools(Context context) {
		this.context = context;
	}

	/** 保存位置; 不设时为 外部存储/目录名/文件名. */
	public void setSaveFile(File file) {
		this.saveFile = file;
	}

	@Override
	protected void onPreExecute() {
		Tool.showToast(context, "开始下载...");
	}

	@Override
	protected File doInBackground(String... params) {
		// An explicit save file makes params[1] and params[2] unused; params[0] is always the URL.
		File file = saveFile != null ? saveFile
				: new File(Environment.getExternalStorageDirectory() + "/" + params[1] + "/" + params[2]);
		// Missing parent directories are created before the stream opens, so FileOutputStream does
		// not fail on a fresh path.
		file.getParentFile().mkdirs();
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the copy.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			// A partial file is deleted on any I/O error. The null result then makes onPostExecute
			// show the failure toast.
			file.delete();
			return null;
		} finally {
			// Streams are closed, and the connection disconnected, on both success and failure
			// paths.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file == null) {
			Tool.showToast(context, "下载失败");
		} else if (file.getName().endsWith(".apk")) {
			Tool.installApk(file, context);
		} else {
			Tool.showToast(context, "下载完成: " + file.getPath());
		}
	}
}
