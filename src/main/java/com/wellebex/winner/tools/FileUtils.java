/*
 * Keeps runtime parameters in a Properties object that the singleton loads from the private store
 * file once, when it is first created. setValue changes only memory; save writes the whole set
 * back to the file, and clearAll empties both memory and the file. The bundled asset is opened
 * separately through openConfigStream and is not merged into these values.
 */
package com.wellebex.winner.tools;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 应用的配置文件: 随包的 assets/winner.properties (站点列表, 服务器地址等) 由 openConfigStream 打开;
 * 运行中写入的参数 (type 为 1 的参数) 存在私有目录的 winner_file.properties 中.
 */
public class FileUtils {
	public static final String CONFIG_ASSET = "winner.properties";
	private static final String STORE_FILE = "winner_file.properties";
	private static FileUtils instance;

	private final Properties values = new Properties();
	private final File storeFile;

	/**
	 * A failed read is printed, and values keeps whatever load got through, possibly nothing.
	 */
	private FileUtils(Context context) {
		storeFile = new File(context.getFilesDir(), STORE_FILE);
		if (storeFile.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(storeFile);
				values.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(in);
			}
		}
	}

	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			// The instance is always built from the application instance, so callers need no
			// context.
			instance = new FileUtils(WinnerApplication.getInstance());
		}
		return instance;
	}

	/** 随包的配置文件流, 由调用方关闭. */
	public static InputStream openConfigStream(Context context) throws IOException {
		return context.getAssets().open(CONFIG_ASSET);
	}

	public synchronized Map<String, String> getAll() {
		Map<String, String> map = new HashMap<String, String>();
		// The values are copied into a new map, so callers can change it without touching the
		// stored values.
		for (String key : values.stringPropertyNames()) {
			map.put(key, values.getProperty(key));
		}
		return map;
	}

	public synchronized void setValue(String key, String value) {
		// A null value removes the key, because Properties does not accept null values.
		if (value == null) {
			values.remove(key);
		} else {
			values.setProperty(key, value);
		}
	}

	/**
	 * Rewrites the file from memory. A setValue that is not followed by save lasts only as long as
	 * the process.
	 */
	public synchronized void save() {
		OutputStream out = null;
		try {
			out = new FileOutputStream(storeFile);
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	public synchronized void clearAll() {
		values.clear();
		// The file is deleted right away, so nothing remains even without a later save.
		storeFile.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
