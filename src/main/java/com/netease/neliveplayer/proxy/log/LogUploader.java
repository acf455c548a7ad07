/*
 * Sets up SDK log files and sends them to a stats endpoint. The constructor initialises the logger
 * in the log storage directory, posts a directory trim and a resend of the upload records stored
 * in the database to the "NELogUtils" handler, and writes a device header into the log. upload
 * turns a JSON object into string form fields and queues an UploadTask on a shared executor. That
 * task and ResendTask call back into deleteRecord and use the lazily opened database held in the
 * db field.
 */
package com.netease.neliveplayer.proxy.log;

import android.os.Build;

import com.netease.neliveplayer.AppContextProvider;
import com.netease.neliveplayer.proxy.device.DeviceInfo;
import com.netease.neliveplayer.proxy.log.db.LogDatabase;
import com.netease.neliveplayer.proxy.log.db.LogEntry;
import com.netease.neliveplayer.util.logging.Logger2;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.storage.StoragePaths;
import com.netease.neliveplayer.util.thread.ExecutorHolder;
import com.netease.neliveplayer.util.thread.ThreadHandlers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传器
 *
 */
public final class LogUploader {
    /**
     * Millisecond precision for the readable header time, while the JSON copy keeps epoch
     * milliseconds instead.
     */
    private DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.CHINA);
    public static String UPLOAD_URL = "http://stats.example/sdklog/uploadsdklog";

    /**
     * Metadata later sent as form fields with an upload; it starts with a placeholder url entry
     * and is filled in by buildLogHeader.
     */
    public JSONObject logJson = new JSONObject();
    public boolean enabled;
    public int currentLogId = -1;
    public LogDatabase db;
    public String sessionId;
    String logDir;
    private int logLevel;

    public LogUploader(int logLevel) {
        super();
        this.logLevel = logLevel;
        logDir = StoragePaths.getPath(StorageType.TYPE_LOG);
        enabled = AppContextProvider.getConfig().enabled;

        // The trim is posted before the logger is initialised, so it works on files already in the
        // directory.
        ThreadHandlers.getInstance().getHandler("NELogUtils").post(new TrimTask(this));

        Logger2.init(logDir, logLevel);
        // The current log file path doubles as the session identifier.
        sessionId = Logger2.getLogFilePath();
        try {
            logJson.put("url", "no_pull_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger2.debug("NELogUtils", buildLogHeader());

        // The stored records are read on the constructing thread, and only the resend work is
        // moved onto the handler.
        List<LogEntry> logs = getLogDb().queryAll();
        ThreadHandlers.getInstance().getHandler("NELogUtils").post(new ResendTask(this, logs));
    }

    /**
     * Opens the database on first use. UploadTask closes it and sets db to null after each upload,
     * so a later call opens a fresh one.
     */
    public final LogDatabase getLogDb() {
        if (db == null) {
            db = new LogDatabase();
            db.open(AppContextProvider.getContext());
        }
        return db;
    }

    /**
     * 删除数据库中的上传记录
     *
     * @param id 记录id
     */
    void deleteRecord(int id) {
        // If the handle never opened, the database field is null and the delete is silently
        // skipped; rows are matched by id in the upload_log table.
        LogDatabase logDb = getLogDb();
        if (logDb.database != null) {
            logDb.database.delete("upload_log", "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Each top-level value is flattened with toString, so nested objects become their JSON text;
     * for example {"type":1} becomes type="1". The file path travels separately under the sdkLog
     * field.
     */
    public final void upload(JSONObject logs, String filePath, int logId) {
        String url = UPLOAD_URL;

        Map<String, String> map = new HashMap<>();
        Iterator<String> i = logs.keys();
        while (i.hasNext()) {
            String key = i.next();
            map.put(key, logs.opt(key).toString());
        }
        Map<String, String> file = new HashMap<>();
        file.put("sdkLog", filePath);
        // The upload runs on the executor rather than the caller's thread; a logId of -1 means
        // there is no database record to delete after success.
        ExecutorHolder.getInstance().handler.post(new UploadTask(this, url, map, file, filePath, logId));
    }

    /**
     * 构造LOG 头信息
     *
     * @return 头信息数据
     */
    private String buildLogHeader() {
        // Builds the text header and fills logJson in one pass. Any exception stops both and
        // returns only what was appended so far.
        StringBuilder sb = new StringBuilder();
        try {
            logJson.put("type", 1);
            logJson.put("platform", 0);

            sb.append("create_time = " + timeFormat.format(new Date()) + "\n");
            logJson.put("create_time", System.currentTimeMillis());

            sb.append("vendor = " + android.os.Build.MANUFACTURER + "\n");
            logJson.put("manufacturer", Build.MODEL);

            sb.append("model = " + android.os.Build.MODEL + "\n");
            sb.append("cpuABI = " + Build.CPU_ABI + "\n");
            sb.append("osVersion = " + Build.VERSION.RELEASE + "\n");

            String deviceId = DeviceInfo.Holder.INSTANCE.getDeviceId2();
            sb.append("device_id = " + deviceId + "\n");
            logJson.put("device_id", deviceId);

            String networkType = DeviceInfo.Holder.INSTANCE.getNetworkTypeName();
            sb.append("network = " + networkType + "\n");
            logJson.put("network", networkType);

            String isp = DeviceInfo.Holder.INSTANCE.getOperatorName();
            sb.append("isp = " + isp + "\n");
            // The operator name is always written to the text header but added to the JSON only
            // when it is neither null nor the literal "null".
            if (isp != null && !"null".equals(isp)) {
                logJson.put("isp", isp);
            }
            sb.append("sdk_version = v1.6.0-and\n");
            logJson.put("sdk_version", "v1.6.0-and");

            sb.append("\r\n");
        } catch (Exception e) {
            //ingore
        }
        return sb.toString();
    }
}
