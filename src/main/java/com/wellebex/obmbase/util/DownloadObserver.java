/*
 * Watches one DownloadManager download. On each change it reads the bytes received so far and the
 * total size, then passes the percentage to UpdateAppUtil.setProgress. The id given at
 * construction selects the download it tracks.
 */
package com.wellebex.obmbase.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

/**
 * 下载进度：下载记录变化时读出已下载与总字节数，交给UpdateAppUtil显示
 */
public class DownloadObserver extends ContentObserver {
    private final Context context;
    private final long downId;

    public DownloadObserver(Handler handler, Context context, long downId) {
        super(handler);
        this.context = context;
        this.downId = downId;
    }

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The query is filtered to this single download id.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downId));
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            long sofar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // No progress is sent while the total size is not yet positive. Multiplying before
            // dividing keeps integer precision: 3,000,000 of 12,000,000 bytes gives 25.
            if (total > 0) {
                UpdateAppUtil.setProgress((int) (sofar * 100 / total));
            }
        }
        cursor.close();
    }
}
