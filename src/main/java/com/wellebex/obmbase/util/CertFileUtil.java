/*
 * Stores and reads a per-account certificate password as a Base64-encoded file in the app's
 * internal files directory, and deletes files by path. Save and read both call getCertFileDir
 * first, which sets the shared static sdcardAble flag from the external storage mount state. They
 * then branch on that flag: when mounted they use a WELLEBEX_OBM_CERT subfolder, and otherwise
 * they use the files directory root. Results come back as strings, with negative numeric codes for
 * failures.
 */
package com.wellebex.obmbase.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.bouncycastle.util.encoders.Base64;

public class CertFileUtil {

    /**
     * Name of the subfolder created under getFilesDir() only while external storage is mounted.
     */
    private static String APPDIR = "WELLEBEX_OBM_CERT";
    /**
     * Shared static flag that is overwritten on every getCertFileDir call, so save and read depend
     * on calling that method just before they branch.
     */
    private static boolean sdcardAble = false;

    /**
     * 获取证书存放路径
     */
    public static String getCertFileDir(Context c) {
        String mCertFullPath = null;
        // 如果是手机是有ＳＤ卡的 就获取 应用私有目录下的证书目录　没有就获取应用私有目录 (都不在共享存储, 其他应用读不到)
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(c.getFilesDir(), APPDIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mCertFullPath = dir.getPath();
            sdcardAble = true;
        } else {
            mCertFullPath = c.getFilesDir().getPath();
            sdcardAble = false;
        }
        return mCertFullPath;
    }

    /**
     * 保存证书密码到指定文件
     */
    public static String saveCertPassFile(Context context, String account, String psd) {
        // Return codes are "-5" for an empty account, "-1" or "-2" for a write failure in the
        // mounted or unmounted branch, and "0" for success.
        if (account == null || "".equals(account)) {
            return "-5";
        }
        // For example, account "abc" gives "pwd_abc.sn". The mount state at call time decides
        // which folder holds it, so a read finds the file only when that state matches the one
        // seen at save time.
        String fileName = "pwd_" + account +".sn";
        String folder = getCertFileDir(context);
        if (sdcardAble) {
            LogFileUtils.writeLog("有内存卡：" + folder);
            Log.d("tag","有内存卡："+folder);
            try {
                FileOutputStream fos = new FileOutputStream(folder + "/" + fileName);
                // The bytes come from the platform default charset, and the read path decodes them
                // with the same default.
                byte[] encoded = Base64.encode(psd.getBytes());
                fos.write(encoded);
            } catch (Exception e) {
                e.printStackTrace();
                return "-1";
            }
        } else {
            LogFileUtils.writeLog("无内存卡：" + folder);
            Log.d("tag","无内存卡："+folder);
            try {
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                byte[] encoded = Base64.encode(psd.getBytes());
                fos.write(encoded);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return "0";
    }

    /**
     * 读取证书密码
     */
    public static String readCertPassFile(Context context, String account) {
        // A missing file or empty account gives "-10". A stored password equal to "-10" cannot be
        // told apart from that case.
        String psd = "-10";
        if (account == null || "".equals(account)) {
            return "-10";
        }
        String fileName = "pwd_" + account +".sn";
        String folder = getCertFileDir(context);
        if (sdcardAble) {
            try {
                FileInputStream fis;
                File file = new File(folder + "/" + fileName);
                if (file == null || !file.exists()) {
                    return "-10";
                }
                fis = new FileInputStream(folder + "/" + fileName);
                // Uses available() as the full file size and assumes one read() fills the buffer.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                psd = new String(Base64.decode(buffer));
            } catch (Exception e) {
                e.printStackTrace();
                return "-1";
            }
        } else {
            try {
                // openFileInput throws when the file is absent, so in this branch a missing file
                // yields "-2" rather than "-10".
                FileInputStream fis = context.openFileInput(fileName);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                psd = new String(Base64.decode(buffer));
            } catch (Exception e) {
                e.printStackTrace();
                return "-2";
            }
        }
        return psd;
    }

    /**
     * 删除一个文件
     *
     */
    public static boolean deleteFile(String pathname) {
        boolean result = false;
        File file = new File(pathname);
        // Directories and missing paths return false without any delete attempt.
        if (file.isFile() && file.exists()) {
            result = file.delete();
        }
        return result;
    }

}
