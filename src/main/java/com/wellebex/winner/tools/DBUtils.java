/*
 * Singleton SQLiteOpenHelper on the application context with two tables. In params, key is the
 * primary key; getValue, save, insert, update and remove work on single rows, each synchronized on
 * this helper. In config, rows are addressed by key, subtype and func with no unique constraint;
 * findConfig, insertConfig and updateConfig work on these rows, and getSystemValue reads the
 * system rows. query and queryParams return open cursors that the caller must close.
 */
package com.wellebex.winner.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用本地库: params 表存放键值 (服务器参数、账号记录、下载的配置串等), config 表存放带子类型的配置行
 * (子类型 3 为桌面/功能定制, 模块版本记录, 分级参数等).
 */
public class DBUtils extends SQLiteOpenHelper {
	private static final String DB_NAME = "winner.db";
	private static final int DB_VERSION = 1;
	private static final String T_PARAMS = "params";
	private static final String T_CONFIG = "config";
	/**
	 * Key of the config rows that hold device-level values; getSystemValue picks one of them by
	 * subtype.
	 */
	private static final String SYSTEM_KEY = "system";

	private static DBUtils instance;

	/**
	 * The application context lets the singleton outlive any activity that first asked for it.
	 */
	private DBUtils(Context context) {
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized, so concurrent first calls build only one helper. The context passed on later
	 * calls is ignored.
	 */
	public static synchronized DBUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DBUtils(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key allows at most one params row per key. config has no such constraint and
		// can hold several rows with the same key and subtype.
		db.execSQL("CREATE TABLE " + T_PARAMS + " (key TEXT PRIMARY KEY, value TEXT, profile TEXT)");
		db.execSQL("CREATE TABLE " + T_CONFIG + " (key TEXT, subtype INTEGER, value TEXT, func TEXT, functype TEXT, reqtimes TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getDbName() {
		return DB_NAME;
	}

	/**
	 * getWritableDatabase opens the file on first use and runs onCreate when the file is new.
	 * Later calls return the already open database.
	 */
	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/** params 表中 key 的值, 没有该行时为 null. */
	public synchronized String getValue(String key) {
		Cursor c = getDatabase().query(T_PARAMS, new String[] { "value" }, "key=?", new String[] { key }, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * A second insert of an existing key breaks the primary key. SQLiteDatabase.insert then
	 * returns -1 instead of throwing, so callers that want to overwrite use save.
	 */
	public synchronized void insert(String key, String value, String profile) {
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("value", value);
		cv.put("profile", profile);
		getDatabase().insert(T_PARAMS, null, cv);
	}

	/**
	 * Only value and profile change. If no row has the key, nothing is updated.
	 */
	public synchronized void update(String key, String value, String profile) {
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		cv.put("profile", profile);
		getDatabase().update(T_PARAMS, cv, "key=?", new String[] { key });
	}

	/** 有则更新, 无则插入. */
	public synchronized void save(String key, String value, String profile) {
		// The check and the write run under one lock, because both methods are synchronized on
		// this helper and the lock is reentrant. No other synchronized call can slip in between.
		if (getValue(key) == null) {
			insert(key, value, profile);
		} else {
			update(key, value, profile);
		}
	}

	public synchronized void remove(String key) {
		getDatabase().delete(T_PARAMS, "key=?", new String[] { key });
	}

	/** params 表全部行, 列 0 为 key, 列 1 为 value. */
	public Cursor queryParams() {
		return getDatabase().query(T_PARAMS, new String[] { "key", "value", "profile" }, null, null, null, null, null);
	}

	public synchronized void clearParams() {
		getDatabase().delete(T_PARAMS, null, null);
	}

	/** config 表中子类型为 subType 的行 (key 为 null 时不限 key), 列序 key, subtype, value, func, functype, reqtimes. */
	public Cursor query(String key, int subType) {
		if (key == null) {
			// subType is bound as text. The INTEGER column's affinity converts it for the
			// comparison, so 3 matches rows stored as 3.
			return getDatabase().query(T_CONFIG, null, "subtype=?", new String[] { String.valueOf(subType) }, null, null, null);
		}
		return getDatabase().query(T_CONFIG, null, "key=? AND subtype=?", new String[] { key, String.valueOf(subType) }, null, null, null);
	}

	/** config 表中按 key, subtype, func 找到的行的 value, 没有该行时为 null. */
	public synchronized String findConfig(String key, int subType, String func) {
		Cursor c = getDatabase().query(T_CONFIG, new String[] { "value" }, "key=? AND subtype=? AND func=?",
				new String[] { key, String.valueOf(subType), func }, null, null, null);
		try {
			// A row whose value is null reads as "". Callers can therefore tell a stored empty
			// config ("") from a missing one (null).
			return c.moveToFirst() ? nullToEmpty(c.getString(0)) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Inserting a key, subtype and func that already exist adds a second row. findConfig then
	 * returns the first row the query yields.
	 */
	public synchronized void insertConfig(String key, int subType, String value, String func, String funcType, String reqTimes) {
		ContentValues cv = new ContentValues();
		cv.put("key", key);
		cv.put("subtype", subType);
		cv.put("value", value);
		cv.put("func", func);
		cv.put("functype", funcType);
		cv.put("reqtimes", reqTimes);
		getDatabase().insert(T_CONFIG, null, cv);
	}

	/**
	 * Rows are matched on key, subtype and func, and only value, functype and reqtimes are
	 * rewritten. If no row matches, nothing changes.
	 */
	public synchronized void updateConfig(String key, int subType, String value, String func, String funcType, String reqTimes) {
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		cv.put("functype", funcType);
		cv.put("reqtimes", reqTimes);
		getDatabase().update(T_CONFIG, cv, "key=? AND subtype=? AND func=?", new String[] { key, String.valueOf(subType), func });
	}

	/** 系统信息行 (key 为 system) 中子类型为 subType 的值, 如 3 设备号, 4 渠道号. */
	public synchronized String getSystemValue(int subType) {
		Cursor c = query(SYSTEM_KEY, subType);
		try {
			// The projection is null, so columns come in table order key, subtype, value, and
			// index 2 is value. When several rows share the subtype, the first one is taken.
			return c.moveToFirst() ? c.getString(2) : null;
		} finally {
			c.close();
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
