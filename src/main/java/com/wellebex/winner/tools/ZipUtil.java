/*
 * Zips a directory tree into one archive, extracts an archive into a directory, and copies an
 * asset or a byte array into a file. A single lazily created instance holds one 4 KB buffer that
 * both zipping and unzipping use. The _zipFile stream set in zipDirectory is what addToZip writes
 * to while it recurses. Each file operation catches its own errors and prints the stack trace
 * rather than reporting failure to the caller.
 */
package com.wellebex.winner.tools;

import android.content.Context;

import com.wellebex.winner.application.base.WinnerApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	private int bufferSize;
	private byte[] buffer;
	/**
	 * Set for the length of one zipDirectory call. addToZip writes through this field rather than
	 * its out parameter, so the field must be set first.
	 */
	private ZipOutputStream _zipFile;
	private ZipFile zipFile;

	private ZipUtil() {
		super();
		bufferSize = 4 * 1024;
		buffer = new byte[bufferSize];
	}

	public static ZipUtil getInstance() {
		if (instance == null) {
			instance = new ZipUtil();
		}
		return instance;
	}

	public void zipDirectory(String desFile, String zipFileName) {
		File dir = new File(desFile);
		try {
			_zipFile = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
			_zipFile.setComment("comment");
			// 压缩的算法
			_zipFile.setMethod(ZipOutputStream.DEFLATED);
			// 打包的压缩等级为最好
			_zipFile.setLevel(Deflater.BEST_COMPRESSION);

			// Starting with an empty prefix makes the source directory's own name the top-level
			// folder in the archive, for example "logs/a.txt".
			addToZip(dir, _zipFile, "");
			_zipFile.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void addToZip(File source, ZipOutputStream out, String currentPath) throws IOException {
		int len;
		String files;
		HsLog.info("遍历文件：" + source.getName());
		if (source.isDirectory()) {
			// 遍历源文件夹，并把里面所有内容Zip到ZipOutStream
			files = currentPath + source.getName() + File.separator;

			File[] contents = source.listFiles();

			// listFiles returns null when the directory can't be listed, and such a directory is
			// skipped without an entry.
			if (contents != null) {
				if (contents.length == 0) {
					// An empty directory gets an entry ending in the separator so it still appears
					// after extraction.
					_zipFile.putNextEntry(new ZipEntry(files));
					_zipFile.closeEntry();
				} else {
					for (File content : contents) {
						addToZip(content, out, currentPath + source.getName() + File.separator);
					}
				}
			}
		} else {
			// 如果是一个文件直接，直接编为ZipEntry写入到Zip中
			FileInputStream in = new FileInputStream(source);
			_zipFile.putNextEntry(new ZipEntry(currentPath + source.getName()));
			// Copies until read returns -1; the > 0 test also stops on a 0-byte read.
			while ((len = in.read(buffer)) > 0) {
				_zipFile.write(buffer, 0, len);

			}
			_zipFile.closeEntry();
			in.close();
		}
	}

	public void unzipFile(String zipFileName, String outPutPath) {

		if (!fileExists(outPutPath)) {
			new File(outPutPath).mkdirs();

		}

		try {
			zipFile = new ZipFile(zipFileName);
			// This is the canonical target path with a trailing separator, so the prefix test
			// below can't match a sibling such as "out2" when the target is "out".
			String outputRoot = new File(outPutPath).getCanonicalPath() + File.separator;
			Enumeration<?> enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
				File unzipFile = new File(outPutPath + File.separator + zipEntry.getName());
				// 跳过解压后会落在目标目录之外的条目
				if (!unzipFile.getCanonicalPath().startsWith(outputRoot)) {
					continue;
				}
				if (zipEntry.isDirectory()) {

					unzipFile.mkdirs();
				} else {

					File parentFile = unzipFile.getParentFile();
					// An archive need not hold separate directory entries, so each file's parent
					// directories are created before it is written.
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}

					InputStream in = zipFile.getInputStream(zipEntry);
					FileOutputStream out = new FileOutputStream(unzipFile);
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
				}

			}
			zipFile.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从assets目录中复制文件到指定的文件中
	 * 
	 * @param assetfileName
	 *            存放在assets中的文件名称
	 * @param fileName
	 *            目标文件名称
	 * @param filepath
	 *            目标文件所在的目录
	 */
	public void copyAssetToFile(String assetfileName, String fileName, String filepath) {
		try {

			File path = new File(filepath);

			if (!path.exists()) {

				path.mkdirs();
			}
			// The file is opened from fileName alone; filepath is only created, so fileName has to
			// carry the full path.
			File file = new File(fileName);

			if (!file.exists()) {
				file.createNewFile();

			}

			InputStream myinput;
			Context ctx = WinnerApplication.getInstance();
			// Reads through the application instance, so callers need not pass a Context.
			myinput = ctx.getResources().getAssets().open(assetfileName);
			FileOutputStream myoutput = new FileOutputStream(file);

			byte[] myBuff;
			myBuff = new byte[1024];
			int read = 0;
			// Copies in 1 KB chunks until the stream reports its end with -1.
			while ((read = myinput.read(myBuff)) != -1) {
				myoutput.write(myBuff, 0, read);
			}

			myoutput.close();
			myinput.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void writeBytesToFile(byte[] bytes, String fileName, String filepath) {
		try {

			File path = new File(filepath);

			if (!path.exists()) {

				path.mkdirs();
			}
			File file = new File(fileName);

			if (!file.exists()) {
				file.createNewFile();

			}

			// Wrapping the array in a stream lets it use the same chunked copy as copyAssetToFile.
			InputStream myinput = new ByteArrayInputStream(bytes);
			FileOutputStream myoutput = new FileOutputStream(file);

			byte[] myBuff;
			myBuff = new byte[1024];
			int read = 0;
			while ((read = myinput.read(myBuff)) != -1) {
				myoutput.write(myBuff, 0, read);
			}

			myoutput.close();
			myinput.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean fileExists(String pathname) {
		boolean exsist = false;

		try {
			// Any exception thrown by the check yields false.
			File file = new File(pathname);
			if (file.exists()) {
				exsist = true;
			}
		} catch (Exception e) {
		}
		return exsist;
	}

	/**
	 * The shared instance that getInstance creates on its first call and then returns.
	 */
	private static ZipUtil instance = null;

}
