/*
 * Performs one log upload on the executor, either through the SDK's own request or through an
 * app-provided upload listener, depending on config. On success it deletes the log file and its
 * database record. Whether or not the upload succeeds, it finishes by closing and clearing the
 * owner's shared database, so the next getLogDb call reopens it.
 */
package com.netease.neliveplayer.proxy.log;

import com.netease.neliveplayer.AppContextProvider;
import com.netease.neliveplayer.util.logging.Logger2;

import java.io.File;
import java.util.Map;

/**
 * Log上传任务
 */
final class UploadTask implements Runnable {
    private final String url;
    private final Map params;
    private final Map form;
    private final String filePath;
    private final int logId;
    private final LogUploader owner;

    UploadTask(LogUploader owner, String url, Map params, Map form, String filePath, int logId) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.form = form;
        this.filePath = filePath;
        this.logId = logId;
    }

    @Override
    public final void run() {
        boolean success = false;
        if (AppContextProvider.getConfig().uploadBySdk) {
            UploadRequest r = new UploadRequest(url, params, form);
            boolean ready = r.prepare();

            // gzip is true whenever the request holds at least one file, and sending is attempted
            // if prepare succeeded or there are files.
            boolean gzip = r.files.size() > 0;

            if (ready || gzip) {
                success = r.send(gzip, ready);
            }
        } else {
            if (AppContextProvider.getDataUploadListener() != null) {
                // The listener receives the same params and form maps; if no listener is set,
                // success stays false and nothing is deleted.
                success = AppContextProvider.getDataUploadListener().onDocumentUpload("http://stats.example/sdklog/uploadsdklog", params, form);
            }
        }

        if (success) {
            Logger2.disable();

            // 删除日志
            File logFile = new File(filePath);
            if (logFile.exists()) {
                Logger2.info("NELogUtils", "delete log file: " + logFile.delete() + "  " + filePath);
            }

            // 删除数据库记录
            if (this.logId != -1) {
                owner.deleteRecord(this.logId);
            }
        }

        if (owner.db != null) {
            owner.db.close();
            owner.db = null;
        }
    }
}
