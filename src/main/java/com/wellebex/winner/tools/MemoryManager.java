/*
 * Reports the device's storage and memory headroom. It gives free and total bytes for the internal
 * data partition and for external storage, each computed fresh from StatFs block size times block
 * count, plus a heap-limit check. Every method is static and keeps no state.
 */
package com.wellebex.winner.tools;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryManager {
    private static final String TAG = "MemoryManager";

    // 30MB
    private static final int MIN_AVAILABLE_BYTES = 1024*1024*30;
    /** 可用堆内存不少于 64MB 时视为内存充足 (页面缓存用强引用). */
    public static boolean hasEnoughMemory() {
        // Compares the heap ceiling the runtime allows, not the heap currently free, against 64 MB
        // (67,108,864 bytes).
        return Runtime.getRuntime().maxMemory() >= 64L * 1024 * 1024;
    }

    public static boolean isDataSpaceEnough(){
        long lData = getDataAvailableBytes();
        HsLog.debug(TAG, lData + "");
        // True when free data space is at least 30 MB, that is 31,457,280 bytes; exactly that
        // amount counts as enough.
        return lData >= MIN_AVAILABLE_BYTES;
    }

    public static long getDataAvailableBytes(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Both factors are longs before multiplying, so large partitions do not overflow int;
        // 4,096-byte blocks times 1,000,000 free blocks give 4,096,000,000.
        return blockSize * availableBlocks;
    }
    public static long getDataTotalBytes(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return blockSize * blockCount;
    }
    public static long getSdcardAvailableBytes(){
        // Throws rather than returning a size when external storage is not mounted, so test
        // isSdcardMounted first.
        if(!isSdcardMounted()) throw new RuntimeException("Don't have sdcard.");
        File fileDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(fileDir.getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        return blockSize * blocks;
    }

    public static long getSdcardTotalBytes(){
        if(!isSdcardMounted()) throw new RuntimeException("Don't have sdcard.");
        File fileDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(fileDir.getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getBlockCount();
        return blockSize * blocks;
    }

    public static boolean isSdcardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
