// Stand-in for the NetEase live player SDK (LogEntry): one pending log upload.
package com.netease.neliveplayer.proxy.log.db;

public class LogEntry {
    public int id;
    public String filePath;
    public String content;
}
