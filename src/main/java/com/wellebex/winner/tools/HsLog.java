/*
 * Routes log calls at six levels either to a pluggable CustomLogger or to android.util.Log. For
 * every level except debug it also appends a timestamped line to a file on external storage. Each
 * public method checks its level flag, finds the calling frame through getCaller, and turns it
 * into a tag such as Foo.bar(Line:42) with buildTag before dispatching. Behaviour is set through
 * public static fields shared by all threads: tagPrefix, writeToFile, the per-level switches and
 * customLogger. A per-thread ReusableFormatter backs format, which is separate from the logging
 * path.
 */
package com.wellebex.winner.tools;

import android.os.Environment;
import android.util.Log;

import com.wellebex.winner.application.base.WinnerApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 日志输出.
 */
@SuppressWarnings("unused")
public class HsLog {
	/**
	 * Only MODE_SILENT is ever compared against logMode, and it suppresses android.util.Log
	 * output; the other values leave console output on, and file writing does not depend on the
	 * mode.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_FILE = 1;
	private static final int MODE_CONSOLE = 2;
	private static final int MODE_SILENT = 3;
	
	// 设置log输出模式
	private static int logMode = MODE_FILE;
	
	/**
	 * Added with a colon in front of tags built by the one-argument buildTag, e.g. prefix App
	 * gives App:Foo.bar(Line:42); it is left out when empty.
	 */
	public static String tagPrefix = "";
	/**
	 * Gates the file copy for error, info, verbose, warn and wtf; debug output never reaches the
	 * file whatever this is set to.
	 */
	public static boolean writeToFile = true;
	/**
	 * Read once when the class loads, so later storage changes are not picked up; every
	 * writeLogLine call from this class uses it as the base directory.
	 */
	public final static String externalDir = Environment.getExternalStorageDirectory().getPath();
	/**
	 * hh yields a 12-hour clock value, and the pattern has no AM/PM field.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss", Locale.SIMPLIFIED_CHINESE);
	/**
	 * Each level flag is checked first, so a disabled level skips tag building, console output and
	 * the file line alike.
	 */
	public static boolean debugEnabled = true;
	public static boolean errorEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean verboseEnabled = true;
	public static boolean warnEnabled = true;
	public static boolean wtfEnabled = true;
	/**
	 * When set, it receives every message in place of android.util.Log, but the file copy is still
	 * written when writeToFile is on.
	 */
	public static CustomLogger customLogger;//日志输出由customLogger控制

	/**
	 * Sink that replaces the console path. Its Throwable overloads get the caller tag plus
	 * whatever string the caller passed as tag, and warn(Throwable) and wtf(Throwable) land on its
	 * two-argument debug and error forms.
	 */
	public static interface CustomLogger {
		public void debug(String tag, String message);

		public void debug(String tag, String message, Throwable exception);

		public void error(String tag, String message);

		public void error(String tag, String message, Throwable exception);

		public void info(String tag, String message);

		public void info(String tag, String message, Throwable exception);

		public void verbose(String tag, String message);

		public void verbose(String tag, String message, Throwable exception);

		public void warn(String tag, String message);

		public void warn(String tag, String message, Throwable exception);
        
		public void wtf(String tag, String message);
        
		public void wtf(String tag, String message, Throwable exception);
        
		public void debug(String tag, Throwable exception);
        
		public void error(String tag, Throwable exception);
        
	}

	private HsLog() {}

	/**
	 * Strips the package from the caller's class name (keeping the part after the last dot, or the
	 * whole name if there is none) and formats it with method and line. For example, com.x.Foo,
	 * bar and 42 give Foo.bar(Line:42), and tagPrefix is then added if non-empty.
	 */
	private static String buildTag(StackTraceElement ste) {
		String className = ste.getClassName();
		className = className.substring(className.lastIndexOf(".") + 1);
		String tag = String.format("%s.%s(Line:%d)",
				new Object[] { className, ste.getMethodName(),
						Integer.valueOf(ste.getLineNumber()) });
		if(!Tool.isEmpty(tagPrefix)){
			tag = tagPrefix+":"+tag;
		}
		return tag;
	}

	private static String buildTag(String tag, StackTraceElement ste) {
		String className = ste.getClassName();
		className = className.substring(className.lastIndexOf(".") + 1);
		String fullTag = String.format("%s.%s(Line:%d)",
				new Object[] { className, ste.getMethodName(),
						Integer.valueOf(ste.getLineNumber()) });
		if(!Tool.isEmpty(tag)){
			fullTag = tag+":"+fullTag;
		}
		return fullTag;
	}
	
	/**
	 * Looks up the android_debug parameter and sets file mode only when it is empty; a non-empty
	 * value leaves logMode as it was.
	 */
	public static void refreshLogMode(){
		String mode = WinnerApplication.getInstance().getParamConfig().getValue("android_debug");
		if (Tool.isEmpty(mode)) {
			logMode = MODE_FILE;
		}			
	}
	
	/**
	 * The single argument is logged as the message under a tag built purely from the caller.
	 */
	public static void debug(String tag) {
		if (debugEnabled) {
			String tagName = buildTag(getCaller());
			if (customLogger != null)
				customLogger.debug(tagName, tag);
			else if(logMode != MODE_SILENT)
				Log.d(tagName, tag);
		}
	}

	public static void debug(String tag, String message) {
		if (debugEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(tag, element);
			if (customLogger != null)
				customLogger.debug(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.d(tagName, message);
		}
	}

	/**
	 * Here tag is sent as the message text, while the tag shown comes from the caller frame and
	 * tagPrefix.
	 */
	public static void debug(String tag, Throwable exception) {
		if (debugEnabled) {
			StackTraceElement element = getCaller();

			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.debug(tagName, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.d(tagName, tag, exception);
		}
	}

	/**
	 * Console and file output are independent steps: the customLogger or Log branch runs first,
	 * then the file line is appended if writeToFile is set, even when logMode is silent.
	 */
	public static void error(String message) {
		if (errorEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.error(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.e(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	public static void error(String tag, String message) {
		if (errorEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(tag, element);
			if (customLogger != null)
				customLogger.error(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.e(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	/**
	 * The custom logger gets the fixed text error, while Log.e and the file get
	 * exception.getMessage(); a null message is written to the file as the text null.
	 */
	public static void error(Throwable exception) {
		if (errorEnabled) {
			StackTraceElement element = getCaller();

			String tag = buildTag(element);

			if (customLogger != null)
				customLogger.error(tag, "error", exception);
			else if(logMode != MODE_SILENT)
				Log.e(tag, exception.getMessage(), exception);
			if (writeToFile)
				writeLogLine(externalDir, tag, exception.getMessage());
		}
	}

	/**
	 * The passed tag string becomes the console message, but the file line carries
	 * exception.getMessage() instead, so the two outputs differ.
	 */
	public static void error(String tag, Throwable exception) {
		if (errorEnabled) {
			StackTraceElement element = getCaller();

			String fullTag = buildTag(element);

			if (customLogger != null)
				customLogger.error(fullTag, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.e(fullTag, tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, fullTag, exception.getMessage());
		}
	}

	public static void info(String message) {
		if (infoEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.info(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.i(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	public static void info(String tag, String message) {
		if (infoEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(tag, element);
			if (customLogger != null)
				customLogger.info(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.i(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	/**
	 * Unlike error(String, Throwable), this form and the verbose, warn and wtf forms with the same
	 * signature write the tag string to the file rather than anything from the exception.
	 */
	public static void info(String tag, Throwable exception) {
		if (infoEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.info(tagName, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.i(tagName, tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, tagName, tag);
		}
	}

	public static void verbose(String message) {
		if (verboseEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.verbose(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.v(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	public static void verbose(String tag, String message) {
		if (verboseEnabled) {
			StackTraceElement element = getCaller();
			String fullTag = buildTag(tag, element);
			if (customLogger != null)
				customLogger.verbose(fullTag, message);
			else if(logMode != MODE_SILENT)
				Log.v(fullTag, message);
			if (writeToFile)
				writeLogLine(externalDir, fullTag, message);
		}
	}

	public static void verbose(String tag, Throwable exception) {
		if (verboseEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.verbose(tagName, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.v(tagName, tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, tagName, tag);
		}

	}

	public static void warn(String message) {
		if (warnEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.warn(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.w(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	public static void warn(String tag, String message) {
		if (warnEnabled) {
			StackTraceElement element = getCaller();
			String fullTag = buildTag(tag, element);
			if (customLogger != null)
				customLogger.warn(fullTag, message);
			else if(logMode != MODE_SILENT)
				Log.w(fullTag, message);
			if (writeToFile)
				writeLogLine(externalDir, fullTag, message);
		}
	}

	public static void warn(String tag, Throwable exception) {
		if (warnEnabled) {
			StackTraceElement element = getCaller();

			String tagName = buildTag(element);

			if (customLogger != null)
				customLogger.warn(tagName, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.w(tagName, tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, tagName, tag);
		}
	}

	/**
	 * 以警告级别记录异常
	 */
	public static void warn(Throwable exception) {
		// With a custom logger this level is routed to its debug(tag, Throwable) method; the file
		// line uses exception.toString(), i.e. class name plus message.
		if (warnEnabled) {
			StackTraceElement element = getCaller();

			String tag = buildTag(element);

			if (customLogger != null)
				customLogger.debug(tag, exception);
			else if(logMode != MODE_SILENT)
				Log.w(tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, tag, exception.toString());
		}
	}

	public static void wtf(String message) {
		if (wtfEnabled) {
			StackTraceElement element = getCaller();
			String tagName = buildTag(element);
			if (customLogger != null)
				customLogger.wtf(tagName, message);
			else if(logMode != MODE_SILENT)
				Log.wtf(tagName, message);
			if (writeToFile)
				writeLogLine(externalDir, tagName, message);
		}
	}

	public static void wtf(String tag, String message) {
		if (wtfEnabled) {
			StackTraceElement element = getCaller();
			String fullTag = buildTag(tag, element);
			if (customLogger != null)
				customLogger.wtf(fullTag, message);
			else if(logMode != MODE_SILENT)
				Log.wtf(fullTag, message);
			if (writeToFile)
				writeLogLine(externalDir, fullTag, message);
		}
	}

	public static void wtf(String tag, Throwable exception) {
		if (wtfEnabled) {
			StackTraceElement element = getCaller();

			String fullTag = buildTag(element);

			if (customLogger != null)
				customLogger.wtf(fullTag, tag, exception);
			else if(logMode != MODE_SILENT)
				Log.wtf(fullTag, tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, fullTag, tag);
		}
	}

	/**
	 * The custom logger receives this through error(tag, Throwable), not a wtf method, and the
	 * file line again uses exception.toString().
	 */
	public static void wtf(Throwable exception) {
		if (wtfEnabled) {
			StackTraceElement element = getCaller();

			String tag = buildTag(element);

			if (customLogger != null)
				customLogger.error(tag, exception);
			else if(logMode != MODE_SILENT)
				Log.wtf(tag, exception);
			if (writeToFile)
				writeLogLine(externalDir, tag, exception.toString());
		}
	}

	/**
	 * Reads a fixed stack depth, so it must be called directly from a public logging method of
	 * this class; putting another wrapper layer between them would make every tag name the wrong
	 * frame.
	 */
	private static StackTraceElement getCaller() {
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		return traces[4];
	}

	/**
	 * 写入log文件
	 */
	public static void writeLogLine(String file_dir, String tag, String msg) {
		if (isExternalStorageReady()) {
			String time=dateFormat.format(new Date());
			
			// The file name embeds Tool.getLogFileStamp(), so each distinct stamp value starts a
			// new file in the same subdirectory of file_dir.
			String path = file_dir + "/hundsunlogs/log-"+Tool.getLogFileStamp()+"-6.1.4.25.log";

			File file = new File(path);
			// Missing directories and the file are created before appending; if that fails, the
			// write below still runs and its error is printed and swallowed.
			if (!file.exists()) {
				createLogFile(path);
			}

			BufferedWriter output = null;
			try {
				// The stream is opened in append mode for each line and closed in finally, so no
				// handle stays open between calls; each line reads time, tag, message and ends
				// with CRLF.
				output = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file, true)));
				output.write(time+" "+tag + " " + msg + "\r\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {// 使用finally块来关闭输出流
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 创建log文件
	 */
	public static void createLogFile(String path) {
		// Requires path to contain a slash, which writeLogLine always provides; without one,
		// lastIndexOf returns -1 and substring throws.
		String dir = path.substring(0, path.lastIndexOf("/"));
		File file = new File(path);
		File filedir = new File(dir);
		// createNewFile errors are printed, not thrown, so callers cannot tell that the file is
		// still missing.
		if (!file.exists()) {
			filedir.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Formats with the calling thread's own ReusableFormatter, so threads do not share a Formatter
	 * or buffer; e.g. format("%d-%s", 3, "a") returns 3-a.
	 */
	public static String format(String fmt, Object... args) {
		return formatterHolder.get().format(fmt, args);
	}

	/**
	 * Wraps one Formatter around one StringBuilder so repeated calls reuse both objects instead of
	 * allocating new ones.
	 */
	static class ReusableFormatter {

		private Formatter formatter;
		private StringBuilder builder;

		public ReusableFormatter() {
			builder = new StringBuilder();
			formatter = new Formatter(builder);
		}

		public String format(String fmt, Object... args) {
			formatter.format(fmt, args);

			// Reading and then clearing is needed because the Formatter keeps appending to the
			// builder; without setLength(0), the second call would return the first result
			// followed by the second.
			String str = builder.toString();
			builder.setLength(0);

			return str;
		}

	}

	/**
	 * initialValue creates a formatter lazily, the first time each thread calls format.
	 */
	private static final ThreadLocal<ReusableFormatter> formatterHolder = new ThreadLocal<ReusableFormatter>() {
		@Override
		protected ReusableFormatter initialValue() {
			return new ReusableFormatter();
		}
	};

	/**
	 * Counts storage as ready if it is mounted or if its root directory exists, so either
	 * condition alone allows a write attempt.
	 */
	private static boolean isExternalStorageReady() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageDirectory().exists();
	}
}
