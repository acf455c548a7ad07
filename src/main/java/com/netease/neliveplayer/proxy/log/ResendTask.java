/*
 * Retries uploads recorded in the database by an earlier session. For each stored entry whose log
 * file still exists, it passes the saved JSON, path and id to upload; otherwise it deletes the
 * record.
 */
package com.netease.neliveplayer.proxy.log;

import com.netease.neliveplayer.proxy.log.db.LogEntry;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

final class ResendTask implements Runnable {
    private final List logs;
    private final LogUploader owner;

    ResendTask(LogUploader owner, List logs) {
        this.owner = owner;
        this.logs = logs;
    }

    @Override
    public final void run() {
        try {
            for (Object l : logs) {
                LogEntry log = (LogEntry) l;
                // The per-entry catch means a malformed JSON content or bad path skips only that
                // entry, and the remaining entries are still processed.
                try {
                    JSONObject logJson = new JSONObject(log.content);
                    File file = new File(log.filePath);
                    if (file.exists()) {
                        owner.upload(logJson, log.filePath, log.id);
                    } else {
                        owner.deleteRecord(log.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
