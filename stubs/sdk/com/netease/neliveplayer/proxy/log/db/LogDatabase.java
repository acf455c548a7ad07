// Stand-in for the NetEase live player SDK (LogDatabase): the SQLite table of pending log uploads.
package com.netease.neliveplayer.proxy.log.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LogDatabase {
    public SQLiteDatabase database;
    private SQLiteOpenHelper mHelper;

    public void open(Context context) {
        mHelper = new SQLiteOpenHelper(context, "nelp_log.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE upload_log (id INTEGER PRIMARY KEY AUTOINCREMENT, file_path TEXT, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = mHelper.getWritableDatabase();
    }

    public List<LogEntry> queryAll() {
        List<LogEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        try (Cursor c = database.query("upload_log", new String[]{"id", "file_path", "content"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                LogEntry e = new LogEntry();
                e.id = c.getInt(0);
                e.filePath = c.getString(1);
                e.content = c.getString(2);
                list.add(e);
            }
        }
        return list;
    }

    public void close() {
        if (mHelper != null) {
            mHelper.close();
        }
        database = null;
    }
}
