/*
 * Keeps the log directory bounded: when its total size exceeds 10 MB, it deletes the oldest fifth
 * of its files by modification time.
 */
package com.netease.neliveplayer.proxy.log;

import com.netease.neliveplayer.util.file.FileUtil;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

final class TrimTask implements Runnable {
    private final LogUploader owner;

    TrimTask(LogUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null logDir counts as size 0, so nothing is trimmed.
        long logSize = owner.logDir == null ? 0 : FileUtil.getFolderSize(new File(owner.logDir));
        long LOG_MAX_FOLDER_SIZE = 10 * 1024 * 1024;  // 10M
        if (logSize > LOG_MAX_FOLDER_SIZE) {
            File[] files = new File(owner.logDir).listFiles();

            // 按修改时间排序
            TreeMap<Long, String> fileMaps = new TreeMap<>();
            int k = 0;
            while (k < files.length) {
                fileMaps.put(files[k].lastModified(), files[k].getAbsolutePath());
                k++;
            }
            // The deletion count comes from integer division. For example, 12 entries give 12 / 5
            // = 2 deletions, and fewer than 5 entries delete nothing.
            int entrySize = fileMaps.entrySet().size();
            for (int i = 0; i < entrySize /  5; i++) {
                // pollFirstEntry removes the smallest key, which is the oldest modification time,
                // so each pass deletes the oldest remaining file.
                Map.Entry<Long, String> entry = fileMaps.pollFirstEntry();
                File tmp = new File(entry.getValue());
                // 删除日志文件
                tmp.delete();
            }
        }
    }
}
