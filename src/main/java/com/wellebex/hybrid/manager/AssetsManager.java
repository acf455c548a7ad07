/*
 * Copies the app's bundled asset folders into a private "docRoot" directory, and extracts the
 * "res/" entries of a zip archive onto disk. The constructor sets the layout: baseUrl is the
 * private directory, and assetsRoot is its "assets" subfolder, which init() fills with the
 * "hybrid" and "www" asset trees. copyAssetFiles walks an asset folder recursively and hands each
 * leaf to copyFile, which names the target after the path's last segment via getFileName.
 * extractASRC uses no instance state; it relies on buildEntryPath to mirror each entry's folders
 * under the destination.
 */
package com.wellebex.hybrid.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.wellebex.hybrid.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetsManager {
    private static final String TAG = AssetsManager.class.getName();
    private final Context context;
    private final String baseUrl;
    private boolean debug = false;
    private File assetsRoot = null; // 存放解压的资源

    public AssetsManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can NOT be null");
        }
        this.context = context;
        baseUrl = context.getDir("docRoot", Context.MODE_PRIVATE).getPath();
        assetsRoot = new File(baseUrl, "assets");
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        // In debug mode the bare name "android_asset" is returned instead of the private directory
        // path.
        return debug ? "android_asset" : baseUrl;
    }

    public String getAssetsPath() {
        return assetsRoot.getAbsolutePath();
    }

    public void setDebug(boolean f) {
        debug = f;
    }

    public boolean isDebug() {
        return debug;
    }

    private void init() {
        // Copies when debug is on or when nothing has been extracted yet. Otherwise an existing
        // assetsRoot is left as it is.
        if (debug || !assetsRoot.exists()) {
            AssetsManager.copyAssetFiles(context.getAssets(), "hybrid", assetsRoot.getAbsolutePath() + File.separator + "hybrid");
            AssetsManager.copyAssetFiles(context.getAssets(), "www", assetsRoot.getAbsolutePath() + File.separator + "www");
        }
    }

    public static void copyAssetFiles(AssetManager assetManager, String fromAssetPath, String toPath) {
        if (assetManager == null || fromAssetPath == null || toPath == null) {
            return;
        }
        try {
            // AssetManager.list returns an empty array for a plain file, so a file path is copied
            // directly as a single file.
            String[] files = assetManager.list(fromAssetPath);
            if (files.length == 0) {
                copyFile(assetManager, fromAssetPath, toPath);
                return;
            }
            for (String file : files) {
                try {
                    String path = fromAssetPath + File.separator + file;
                    // Each child is first tried as a file. If opening it fails, as it does for a
                    // subfolder, copyFile throws and the child is copied recursively into a
                    // same-named subfolder. Example: "www" holding "index.html" and "js" gives
                    // toPath/index.html, then a recursive call for "www/js" into toPath/js.
                    copyFile(assetManager, path, toPath);
                } catch (Exception e) {
                    copyAssetFiles(assetManager, fromAssetPath + File.separator + file, toPath + File.separator + file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyFile(AssetManager assetManager, String fromAssetPath, String toPath) throws Exception {
        // The target is toPath plus the last segment of the asset path: "www/js/app.js" with
        // toPath ".../www/js" becomes ".../www/js/app.js".
        File file = new File(toPath, getFileName(fromAssetPath));
        Log.i("AssetsManager", "copy file '" + fromAssetPath + "' to '" + file.getAbsolutePath() + "'");
        File parent = file.getParentFile();
        if (file.exists()) {
            file.delete();
        } else if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            return;
        }

        InputStream in = null;
        // A folder cannot be opened as a stream, so the empty placeholder is deleted and the
        // exception is rethrown. copyAssetFiles takes that as its signal to recurse.
        try {
            in = assetManager.open(fromAssetPath);
        } catch (IOException e) {
            file.delete();
            throw new Exception(e.getMessage(), e);
        }

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return;
        }

        try {
            // Copies in 4096-byte chunks until read returns zero or -1. Both streams are closed in
            // the finally block, even on an early return.
            byte[] buf = new byte[4096];
            int count = in.read(buf);
            while (count > 0) {
                fo.write(buf, 0, count);
                fo.flush();
                count = in.read(buf);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Splits on both "/" and "\" and keeps the last non-blank trimmed segment, so "www/js/" yields
     * "js". A null path, or one made only of separators, yields a random UUID.
     */
    private static String getFileName(String path) {
        String fileName;
        fileName = UUID.randomUUID().toString();

        if (path != null) {
            String[] items = path.split("[\\/]");

            for (int i = 0; i < items.length; ++i) {
                if (items[i].trim().length() > 0) {
                    fileName = items[i].trim();
                }
            }
        }

        return (fileName);
    }

    /**
     * Writes only regular entries under "res/". Entries whose name contains "../" are logged and
     * skipped before that check. Each entry is copied through one shared 4096-byte buffer, and its
     * streams are closed before the next entry.
     */
    public static void extractASRC(String srcPath, String destPath) throws IOException {
        ZipFile zipFile = new ZipFile(srcPath);
        Enumeration<?> entries = zipFile.entries();
        byte[] buffer = new byte[4096];

        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String entryPath = entry.getName();
            if (entryPath.contains("../")) {
                LogUtils.e(TAG,"unsecurity zipfile!");
                continue;
            }
            if (entry.isDirectory() || !entryPath.startsWith("res/")) {
                continue;
            }
            OutputStream out = new BufferedOutputStream(new FileOutputStream(buildEntryPath(destPath, entryPath)));
            InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
            int count;
            while ((count = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
        }
        zipFile.close();
    }

    /**
     * Rebuilds the entry's folders below destPath and creates any that are missing.
     * "res/raw/a.txt" with destPath "/d" creates "/d/res/raw" and returns "/d/res/raw/a.txt".
     */
    private static File buildEntryPath(String destPath, String entryPath) {
        String[] items = entryPath.split("/");
        File pf = new File(destPath);
        if (items.length > 1) {
            for (int i = 0; i < items.length - 1; i++) {
                pf = new File(pf, items[i]);
            }
        }
        if (!pf.exists()) {
            pf.mkdirs();
        }
        return (new File(pf, items[items.length - 1]));
    }
}
