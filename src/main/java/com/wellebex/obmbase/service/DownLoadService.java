/*
 * Downloads an update APK with the system DownloadManager and, when the download finishes, checks
 * it and opens it for installation. onStartCommand reads the URL from the intent and deletes any
 * earlier AppUpdate.apk in the public Downloads folder. It then calls initDownManager, which
 * enqueues the request and registers DownloadCompleteReceiver. The receiver turns the finished
 * download into a file path and reads the archive's package info. It installs only when the
 * package name equals this app's and the versionCode is higher; otherwise it removes the download
 * and stops the service. The fields manager and receiver are set in initDownManager and used later
 * by the receiver and onDestroy.
 */
package com.wellebex.obmbase.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.wellebex.obmbase.util.DownloadObserver;
import com.wellebex.obmbase.util.UpdateAppUtil;

import java.io.File;

public class DownLoadService extends Service {

    /**
     * Base file name. The download is saved as name + ".apk", and onStartCommand builds the same
     * path to delete the old copy, so both places depend on this value.
     */
    private String name = "AppUpdate";
    private String url;
    /**
     * Stays -2 until enqueue returns an id. The receiver reads the id from the broadcast instead
     * of from this field.
     */
    private long downId = -2;
    /**
     * The Downloads directory name with slashes on both sides, so onStartCommand can place it
     * between the external storage root and the file name.
     */
    private String DOWNLOADPATH = "/" + Environment.DIRECTORY_DOWNLOADS + "/";
    private DownloadManager manager;
    private DownloadCompleteReceiver receiver;
    private DownloadObserver mDownloadObserver;
    private static final String TAG = "upd:UpdateApp ----";

    /**
     * The url field must already be set by onStartCommand. The intent argument is not read here.
     */
    private void initDownManager(Intent intent) {
        this.manager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension, so a URL ending in ".apk" gets the APK
        // type. An extension the map doesn't know yields null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        down.setMimeType(mimeString);
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        down.setVisibleInDownloadsUi(true);
        // This destination is the same path that onStartCommand deletes beforehand.
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        down.setTitle("update");
        // enqueue starts the download asynchronously and returns its id, which is passed to
        // UpdateAppUtil.obServer.
        downId = manager.enqueue(down);
        UpdateAppUtil.obServer(downId);
        // The receiver is registered only after enqueue succeeds. Any exception above skips
        // registration and goes to the catch block in onStartCommand.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because START_NOT_STICKY is returned, the system won't restart this service with a null
        // intent after killing it.
        url = intent.getStringExtra("downloadurl");
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOADPATH + name + ".apk";
        // Removes a leftover APK from an earlier run so the new download lands at the expected
        // name.
        if (new File(filePath).exists()) {
            deleteFileWithPath(filePath);
        }
        // Any failure while setting up the download falls back to this app's market page. If no
        // activity can open that URI, a failure toast is shown instead.
        try {
            initDownManager(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
            } catch (Exception e1) {
                Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        // receiver is non-null once initDownManager has reached its assignment.
        if (receiver != null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * An inner (non-static) class, so it can use the outer manager field and call
     * DownLoadService.this.stopSelf().
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                //通知栏消失
                UpdateAppUtil.closeProgress();
                //获取下载任务的标识
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Log.i(TAG, "下载APK - 完成:" + downloadApkId);
                // getUriForDownloadedFile returns null when the download did not complete
                // successfully, and that case shows the failure toast.
                if (manager.getUriForDownloadedFile(downloadApkId) != null) {
                    Uri downloadURI = manager.getUriForDownloadedFile(downloadApkId);
                    // getPackageArchiveInfo needs a filesystem path, so the content or file URI is
                    // converted to one first.
                    String realFilePath = getRealFilePath(context, downloadURI);
                    PackageInfo packageInfo = getApkInfo(context, realFilePath);
                    if (compare(packageInfo, context)) {
                        Log.i(TAG, "APK校验通过");
                        installAPK(context, realFilePath);
                        // Returning here skips stopSelf, so the service keeps running after the
                        // installer is launched. Every other path falls through to stop it.
                        return;
                    } else {
                        Log.i(TAG, "APK校验不通过");
                        // Removing the id makes DownloadManager drop the entry and its downloaded
                        // file, so an APK that failed the check is not kept.
                        manager.remove(downloadApkId);
                    }

                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
                // Stopping the service triggers onDestroy, which unregisters this receiver.
                DownLoadService.this.stopSelf();
            }
        }

        /**
         * APK覆盖安装
         */
        private void installAPK(Context context, String filePath) {

            Log.i(TAG, "安装APK - 开始");
            File apkFile = new File(filePath);
            // If nothing exists at the resolved path, the user gets a failure toast instead of an
            // installer launch.
            if (!apkFile.exists()) {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                return;
            }

            openFile(apkFile, context);


        }


        /**
         * 比较下载版本与当前版本兼容情况
         */
        private boolean compare(PackageInfo apkInfo, Context context) {

            // A null apkInfo means the archive couldn't be parsed or its path wasn't resolved.
            if (apkInfo == null) {
                Log.i(TAG, "compare：null");
                return false;
            }
            String localPackage = context.getPackageName();
            // The APK must have the same package name as the running app; otherwise the user sees
            // a package-conflict toast and the method returns false.
            if (localPackage.equals(apkInfo.packageName)) {

                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(localPackage, 0);
                    Log.i(TAG, "APK版本：" + apkInfo.versionCode + " 当前版本：" + packageInfo.versionCode);
                    // Requires a strictly higher version. For example, a downloaded 12 against an
                    // installed 12 returns false and shows the "not needed" toast.
                    if (apkInfo.versionCode > packageInfo.versionCode) {
                        return true;
                    } else {
                        Toast.makeText(context, "安装包版本小于等于当前版本，无需安装！", Toast.LENGTH_SHORT).show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "安装包包名冲突", Toast.LENGTH_SHORT).show();
            }
            return false;
        }


        /**
         * 获取APK程序信息
         */
        private PackageInfo getApkInfo(Context context, String apkPath) {
            Log.i(TAG, "安装包路径：" + apkPath);
            PackageManager pm = context.getPackageManager();
            // Returns null when the file is not a parsable APK. GET_ACTIVITIES also fills in the
            // activity list, which compare does not use.
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                return info;
            }
            return null;
        }

    }

    /**
     * 通过Uri获取文件绝对路径
     */
    public String getRealFilePath(final Context context, final Uri uri) {

        // Handles three cases: a URI with no scheme or a file scheme yields its path, a content
        // URI is queried for its data column, and any other scheme yields null.
        if (null == uri) return null;

        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries only the data column, named through the MediaStore images constant.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // An index of -1 means the provider has no such column, and the method then
                    // returns null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 打开文件
     */
    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            // Grants the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件。
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            // Before N, a plain file URI works, and the MIME type is derived from the extension.
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }

        try {
            // With no activity able to handle the intent, an exception is thrown; it is caught
            // here and shown as a toast.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param file
     */
    public String getMIMEType(File file) {

        String type = "";
        String name = file.getName();
        // Takes the text after the last dot: "AppUpdate.apk" gives "apk". With no dot, lastIndexOf
        // returns -1, so the whole name is used in lower case.
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);

        return type;
    }

    public static boolean deleteFileWithPath(String filePath) {
        SecurityManager checker = new SecurityManager();
        File f = new File(filePath);
        checker.checkDelete(filePath);
        // Only regular files are deleted; directories and missing paths return false. A return of
        // true means a file existed when delete was called.
        if (f.isFile()) {
            f.delete();
            return true;
        }
        return false;
    }
}
