/*
 * Keeps a local SQLite cache of securities reference data: code, name and pinyin rows in three
 * tables with the same columns, picked by market bit, plus tables for security types, trading
 * sessions and per-market CRC values. getInstance creates and opens one shared instance, and every
 * insert, update, delete and query method then goes through its single writable database handle.
 * getTableName maps a market type through MarketTypeUtils.getMarketBits to the securities, hkstock
 * or futures table and falls back to securities. Bulk writes can be grouped by calling
 * beginTransaction, setTransactionSuccessful and endTransaction in that order. The query methods
 * turn cursor rows into SecuType, SecuInfo, MarketCRC, SecuMarketData, SecuTypeTime and StockInfo
 * objects.
 */
package com.wellebex.armo.quote.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.StockInfo;
import com.wellebex.armo.quote.initdata.MarketCRC;
import com.wellebex.armo.quote.initdata.SecuInfo;
import com.wellebex.armo.quote.initdata.SecuMarketData;
import com.wellebex.armo.quote.initdata.SecuType;
import com.wellebex.armo.quote.initdata.SecuTypeTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Callers are expected to use getInstance; a directly built instance does nothing until open() has
 * been called on it.
 */
public class InitDataDB {
    public static final String DATABASE_NAME = "initdata_db";

    /**
     * These three tables share one column layout, and a row goes into one of them according to the
     * market bits of its type.
     */
    public static final String TABLE_SECURITIES = "securities";
    public static final String TABLE_HKSTOCK = "hkstock";
    public static final String TABLE_FUTURES = "futures";

    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";
    /**
     * The three pinyin columns take up to three entries of the pyjs list, filled in list order.
     */
    public static final String COLUMN_PYJC1 = "pyjc1";
    public static final String COLUMN_PYJC2 = "pyjc2";
    public static final String COLUMN_PYJC3 = "pyjc3";
    public static final String COLUMN_TYPE = "type";

    public static final String TABLE_SECU_TYPE_TIME = "secutypettime";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_OPEN_TIME = "opentime";
    public static final String COLUMN_CLOSE_TIME = "closetime";
    public static final String COLUMN_STOCK_TYPE = "stockType";

    public static final String TABLE_SECU_TYPE = "secutype";
    public static final String COLUMN_TYPE_NAME = "typeName";
    public static final String COLUMN_MARKET_TYPE = "marketType";
    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_PRICE_UNIT = "priceUnit";
    public static final String COLUMN_TOTAL_TIME = "totalTime";

    /**
     * The CREATE TABLE statement in onCreate spells this same name, so change both together.
     */
    public static final String TABLE_SECU_MARKET_DATA = "secumarketdata ";
    public static final String COLUMN_TYPE_NAME_ALT = "typeName";
    public static final String COLUMN_CRC = "crc";
    public static final String COLUMN_COUNT = "count";

    /**
     * This is set once by getInstance and then kept for the life of the process.
     */
    private static InitDataDB sInstance = null;
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database = null;
    /**
     * Because this is static, the counter is shared by every instance and every call; searchStocks
     * resets it and then uses it to count rows skipped and added for the paging window.
     */
    private static int resultCount = 0;

    private Context context;
    /**
     * This value is only reached through getPageSize and setPageSize and starts at 100.
     */
    private int pageSize = 100;
    /**
     * This value is written into the id column of each secutypettime row and then incremented, so
     * the sequence starts again at 1 on every new InitDataDB.
     */
    public int nextId = 1;

    /**
     * The constructor only stores the context; the helper and database are created later by
     * open().
     */
    public InitDataDB(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized so that concurrent first calls build and open only one instance;
     * later calls ignore their context argument and return the existing instance.
     */
    public static synchronized InitDataDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InitDataDB(context);
            sInstance.open();
        }
        return sInstance;
    }

    /**
     * Schema version 1; onCreate builds all six tables and the code indexes, and IF NOT EXISTS
     * lets it run again without error.
     */
    public static final class CodeSQLHelper extends SQLiteOpenHelper {
        public CodeSQLHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Each table gets its own autoincrement _id key, separate from the data columns such
            // as the id column of secutypettime.
            db.execSQL("CREATE TABLE IF NOT EXISTS secumarketdata  (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "typeName TEXT,marketType INTEGER,crc INTEGER,count INTEGER)");

            db.execSQL("CREATE TABLE IF NOT EXISTS secutype (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "typeName TEXT,stockType INTEGER,marketType INTEGER,total INTEGER,priceUnit INTEGER,totalTime INTEGER )");

            db.execSQL("CREATE TABLE IF NOT EXISTS secutypettime (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "id INTEGER,opentime INTEGER,closetime INTEGER,stockType INTEGER)");

            db.execSQL("CREATE TABLE IF NOT EXISTS securities (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "code TEXT,name TEXT,pyjc1 TEXT,pyjc2 TEXT,pyjc3 TEXT,type INTEGER)");

            db.execSQL("CREATE TABLE IF NOT EXISTS hkstock (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "code TEXT,name TEXT,pyjc1 TEXT,pyjc2 TEXT,pyjc3 TEXT,type INTEGER)");

            db.execSQL("CREATE TABLE IF NOT EXISTS futures (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "code TEXT,name TEXT,pyjc1 TEXT,pyjc2 TEXT,pyjc3 TEXT,type INTEGER)");

            // These indexes cover the code column, which updates, deletes and lookups on the three
            // securities tables filter on.
            db.execSQL("CREATE INDEX IF NOT EXISTS stock_index ON securities(code)");
            db.execSQL("CREATE INDEX IF NOT EXISTS futures_index ON futures(code)");
            db.execSQL("CREATE INDEX IF NOT EXISTS hk_index ON hkstock(code)");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            // The dropped table notes is not one of the tables created here, and onCreate's IF NOT
            // EXISTS keeps the existing tables and their rows as they are.
            db.execSQL("DROP TABLE IF EXISTS notes");
            onCreate(db);
        }
    }

    /**
     * If opening fails, the exception is only printed and database stays null, so any later call
     * that uses it throws a NullPointerException.
     */
    public void open() {
        try {
            dbHelper = new CodeSQLHelper(context);
            this.database = dbHelper.getWritableDatabase();
            // The locale set here is the one the database uses for its localized collation.
            database.setLocale(Locale.CHINESE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This needs open() to have run first, because dbHelper is used without a null check;
     * getInstance still returns this instance after close, so open() must be called again before
     * further use.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
        dbHelper.close();
    }

    /**
     * Wrap bulk inserts in these three calls; if setTransactionSuccessful is not reached before
     * endTransaction, every change since beginTransaction is rolled back.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int i) {
        pageSize = i;
    }

    // 增
    public void insertSecurity(String code, String name, List<String> pyjs,
            short type) {
        // Builds one row for the table picked by type: a pyjs list of 1 to 3 entries fills pyjc1
        // onward with the rest set to null (for example ["a","b"] gives a, b, null), a list of any
        // other size writes three nulls, and a null list leaves the pinyin columns out so they
        // take the column default.
        ContentValues initialValues = new ContentValues();
        initialValues.put(COLUMN_CODE, code);
        initialValues.put(COLUMN_NAME, name);

        if (pyjs != null) {

            switch (pyjs.size()) {
            case 1:
                initialValues.put(COLUMN_PYJC1, pyjs.get(0));
                initialValues.put(COLUMN_PYJC2, (String) null);
                initialValues.put(COLUMN_PYJC3, (String) null);
                break;
            case 2:
                initialValues.put(COLUMN_PYJC1, pyjs.get(0));
                initialValues.put(COLUMN_PYJC2, pyjs.get(1));
                initialValues.put(COLUMN_PYJC3, (String) null);
                break;
            case 3:
                initialValues.put(COLUMN_PYJC1, pyjs.get(0));
                initialValues.put(COLUMN_PYJC2, pyjs.get(1));
                initialValues.put(COLUMN_PYJC3, pyjs.get(2));
                break;
            default:
                initialValues.put(COLUMN_PYJC1, (String) null);
                initialValues.put(COLUMN_PYJC2, (String) null);
                initialValues.put(COLUMN_PYJC3, (String) null);
                break;
            }

        }
        // The type is stored in the row and is also what getTableName uses to pick the target
        // table.
        initialValues.put(COLUMN_TYPE, type);

        // Failures never reach the caller: insert returns -1 on error, which is ignored here, and
        // any thrown exception is only printed.
        try {
            String tableName = getTableName(type);
            // The null-column hack only matters for an empty row, and that cannot happen here
            // because code is always put.
            database.insert(tableName, COLUMN_CODE, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call stamps its row with the current nextId and then increments it, so the first three
     * calls after construction write ids 1, 2 and 3; getSecuTypeTimes reads the rows back by
     * stockType.
     */
    public void insertSecuTypeTime(int openTime, int closeTime, short stockType) {
        ContentValues aContentValues = new ContentValues();
        aContentValues.put(COLUMN_ID, nextId++);
        aContentValues.put(COLUMN_OPEN_TIME, openTime);
        aContentValues.put(COLUMN_CLOSE_TIME, closeTime);
        aContentValues.put(COLUMN_STOCK_TYPE, stockType);
        try {
            database.insert(TABLE_SECU_TYPE_TIME, COLUMN_ID, aContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * secutype，证券类型信息.
     */
    public void insertSecuType(String typeName, short stockType,
            short marketType, int total, int priceUnit, int totalTime) {
        // Nothing makes typeName unique, so calling this twice with the same name stores two rows,
        // and updateSecuType then matches both of them.
        ContentValues aContentValues = new ContentValues();
        aContentValues.put(COLUMN_TYPE_NAME, typeName);
        aContentValues.put(COLUMN_STOCK_TYPE, stockType);
        aContentValues.put(COLUMN_MARKET_TYPE, marketType);
        aContentValues.put(COLUMN_TOTAL, total);
        aContentValues.put(COLUMN_PRICE_UNIT, priceUnit);
        aContentValues.put(COLUMN_TOTAL_TIME, totalTime);
        try {
            database.insert(TABLE_SECU_TYPE, COLUMN_TYPE_NAME, aContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * secumarketdata，市场数据.
     */
    public void insertSecuMarketData(String typeName, short marketType,
            int crc, int count) {
        // getMarketCRCs and getSecuMarketDatas read these rows back; they take marketType and crc
        // from each row, and getSecuMarketDatas also takes typeName.
        ContentValues aContentValues = new ContentValues();
        aContentValues.put(COLUMN_TYPE_NAME, typeName);
        aContentValues.put(COLUMN_MARKET_TYPE, marketType);
        aContentValues.put(COLUMN_CRC, crc);
        aContentValues.put(COLUMN_COUNT, count);
        try {
            database.insert(TABLE_SECU_MARKET_DATA, COLUMN_TYPE_NAME,
                    aContentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 改
    public boolean updateSecurity(String code, String name, List<String> pyjs,
            short type) {
        // The pinyin columns use the same size mapping as insertSecurity, and a null pyjs leaves
        // the stored pinyin unchanged; every row with this code in the table picked by type is
        // rewritten, and exceptions are not caught, so they reach the caller.
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_CODE, code);
        newValues.put(COLUMN_NAME, name);
        if (pyjs != null) {
            switch (pyjs.size()) {
            case 1:
                newValues.put(COLUMN_PYJC1, pyjs.get(0));
                newValues.put(COLUMN_PYJC2, (String) null);
                newValues.put(COLUMN_PYJC3, (String) null);
                break;
            case 2:
                newValues.put(COLUMN_PYJC1, pyjs.get(0));
                newValues.put(COLUMN_PYJC2, pyjs.get(1));
                newValues.put(COLUMN_PYJC3, (String) null);
                break;
            case 3:
                newValues.put(COLUMN_PYJC1, pyjs.get(0));
                newValues.put(COLUMN_PYJC2, pyjs.get(1));
                newValues.put(COLUMN_PYJC3, pyjs.get(2));
                break;
            default:
                newValues.put(COLUMN_PYJC1, (String) null);
                newValues.put(COLUMN_PYJC2, (String) null);
                newValues.put(COLUMN_PYJC3, (String) null);
                break;
            }
        }
        newValues.put(COLUMN_TYPE, type);
        // The target table comes from the new type, so if the type now maps to a different table,
        // rows in the old table are not touched and the method returns false.
        String tableName = getTableName(type);
        return database.update(tableName, newValues,
                COLUMN_CODE + "=?", new String[] { code }) > 0;
    }

    // secutype
    public boolean updateSecuType(String typeName, short stockType,
            short marketType, int total, int priceUnit, int totalTime) {
        // Rows are matched by typeName and every matching row is overwritten; the result is true
        // when at least one row changed.
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_TYPE_NAME, typeName);
        newValues.put(COLUMN_STOCK_TYPE, stockType);
        newValues.put(COLUMN_MARKET_TYPE, marketType);
        newValues.put(COLUMN_TOTAL, total);
        newValues.put(COLUMN_PRICE_UNIT, priceUnit);
        newValues.put(COLUMN_TOTAL_TIME, totalTime);
        return database.update(TABLE_SECU_TYPE, newValues, COLUMN_TYPE_NAME
                + "=?", new String[] { typeName }) > 0;
    }

    // secumarketdata
    public boolean updateSecuMarketData(String typeName, short marketType,
            int crc, int count) {
        // Matches by typeName the same way updateSecuType does, and returns false when no market
        // row has that name.
        ContentValues newValues = new ContentValues();
        newValues.put(COLUMN_TYPE_NAME, typeName);
        newValues.put(COLUMN_MARKET_TYPE, marketType);
        newValues.put(COLUMN_CRC, crc);
        newValues.put(COLUMN_COUNT, count);
        return database.update(TABLE_SECU_MARKET_DATA, newValues,
                COLUMN_TYPE_NAME + "=?", new String[] { typeName }) > 0;
    }

    // 删
    public boolean deleteWhereStringEquals(String table, String columnName,
            String value) {
        // The value is bound as a query argument, but table and columnName are inserted into the
        // SQL as text, so they must be real table and column names.
        return database.delete(table, columnName + "=?",
                new String[] { value }) > 0;
    }

    public boolean deleteWhereIntEquals(String table, String columnName,
            int value) {
        // The integer is written straight into the clause; for example, column id and value 5 give
        // the condition id=5.
        return database.delete(table, columnName + "=" + value, null) > 0;
    }

    /**
     * The marketType argument only picks the table through getTableName, and the string match is
     * then done by deleteWhereStringEquals.
     */
    public boolean deleteByTypeColumn(String columnName, String value,
            short marketType) {
        String tableName = getTableName(marketType);
        return deleteWhereStringEquals(tableName, columnName, value);
    }

    /**
     * A null where clause deletes every row; the result is false for a table that was already
     * empty, because no row was deleted.
     */
    public boolean clearTable(String tableName) {
        return database.delete(tableName, null, null) > 0;
    }

    // 查

    public Cursor queryDistinctByString(String table, String columnName,
            String value) throws SQLException {
        // The whole table is returned only when both columnName and value are null; since every
        // row carries a unique _id, DISTINCT over all columns still returns each matching row.
        Cursor result = null;
        if (table != null && columnName == null && value == null) {
            result = database.query(true, table, null, null, null, null, null,
                    null, null);
        } else {
            result = database.query(true, table, null, columnName + "=?",
                    new String[] { value }, null, null, null, null);
        }
        return result;
    }

    public Cursor queryDistinctByInt(String table, String columnName, int value)
            throws SQLException {
        // When columnName is null the value is ignored and the whole table is returned; otherwise
        // the integer is written into the condition as text.
        Cursor result = null;
        if (table != null && columnName == null) {
            result = database.query(true, table, null, null, null, null, null,
                    null, null);
        } else {
            result = database.query(true, table, null, columnName + "=" + value,
                    null, null, null, null, null);
        }
        return result;
    }

    /**
     * The value is wrapped in quotes, and SQLite converts it when comparing against these INTEGER
     * columns; at most 100 rows come back, for example WHERE stockType = '3' limit 100.
     */
    private Cursor queryLimited(String tableName, String columnName, int value)
            throws SQLException {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * FROM ");
        sb.append(tableName);
        sb.append(" WHERE ");
        sb.append(columnName);
        sb.append(" = ");
        sb.append("'").append(value).append("'");
        sb.append(" limit 100");
        String sql = sb.toString();
        return database.rawQuery(sql, null);
    }

    /**
     * Selects the securities, hkstock or futures table from marketType and then runs an equality
     * query on the given column.
     */
    public Cursor queryByTypeColumn(String columnName, String value,
            short marketType) throws SQLException {
        String tableName = getTableName(marketType);
        return queryDistinctByString(tableName, columnName, value);
    }

    /**
     * secutype表记录转换.
     */
    public SecuType findSecuType(short stockType) {
        // Only the first matching row is used, and null is returned when none matches; total,
        // priceUnit and totalTime are read with getShort, so the stored values must fit in 16
        // bits, and stockType itself is not copied into the result.
        SecuType ret = null;
        Cursor cursor = this.queryLimited(TABLE_SECU_TYPE, COLUMN_STOCK_TYPE,
                stockType);
        if (cursor.moveToFirst()) {
            ret = new SecuType();
            ret.setTypeName(cursor.getString(cursor
                    .getColumnIndex(COLUMN_TYPE_NAME)));
            ret.setMarketType(cursor.getShort(cursor
                    .getColumnIndex(COLUMN_MARKET_TYPE)));
            ret.setTotalCount(cursor.getShort(cursor
                    .getColumnIndex(COLUMN_TOTAL)));
            ret.setPriceUnit(cursor.getShort(cursor
                    .getColumnIndex(COLUMN_PRICE_UNIT)));
            ret.setTotalOpenTime(cursor.getShort(cursor
                    .getColumnIndex(COLUMN_TOTAL_TIME)));
            cursor.close();
        } else {
            cursor.close();
            ret = null;
        }
        return ret;
    }

    /**
     * Gives up to 100 types for the market, and returns null rather than an empty list when the
     * market has none.
     */
    public List<SecuType> findSecuTypesByMarket(short marketType) {
        List<SecuType> ret = null;
        ret = new ArrayList<SecuType>();
        Cursor cursor = this.queryLimited(TABLE_SECU_TYPE, COLUMN_MARKET_TYPE,
                marketType);
        if (cursor.moveToFirst()) {
            do {
                SecuType secuType = new SecuType();
                secuType.setTypeName(cursor.getString(cursor
                        .getColumnIndex(COLUMN_TYPE_NAME)));
                secuType.setMarketType(cursor.getShort(cursor
                        .getColumnIndex(COLUMN_MARKET_TYPE)));
                secuType.setTotalCount(cursor.getShort(cursor
                        .getColumnIndex(COLUMN_TOTAL)));
                secuType.setPriceUnit(cursor.getShort(cursor
                        .getColumnIndex(COLUMN_PRICE_UNIT)));
                secuType.setTotalOpenTime(cursor.getShort(cursor
                        .getColumnIndex(COLUMN_TOTAL_TIME)));
                ret.add(secuType);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            ret = null;
        }
        return ret;
    }

    /**
     * 按市场获得证券数据.
     */
    public List<SecuInfo> getSecuInfos(short codeType) {
        // Returns the first 100 rows stored with this type, in the table that the type maps to.
        return getSecuInfosByType(codeType, 0, 100);
    }

    /**
     * 按类别获取证券信息
     */
    public List<SecuInfo> getSecuInfosByType(short type, int start, int end) {
        // SQLite reads LIMIT a , b as offset a and count b, so end is a row count and not an end
        // index: start 100 with end 100 gives rows 101 to 200. An empty result gives null.
        List<SecuInfo> ret = null;
        ret = new ArrayList<SecuInfo>();

        String searchCon = null;
        String fromTable = null;
        String value = null;
        Cursor cursor = null;

        value = String.valueOf(type);
        searchCon = "type";
        fromTable = getTableName(type);

        int startPos = start;
        int endPos = end;

        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * FROM ");
        sb.append(fromTable);
        sb.append(" WHERE ");
        sb.append(searchCon);
        sb.append("='").append(value).append("'");
        sb.append(" LIMIT ");
        sb.append(startPos);
        sb.append(" , ");
        sb.append(endPos);
        String sql = sb.toString();
        cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SecuInfo ci = new SecuInfo();
                    ci.setCode(cursor.getString(cursor
                            .getColumnIndex(COLUMN_CODE)));
                    ci.setStockName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME)));
                    // The pinyin list always has three entries, including stored nulls, even when
                    // fewer were given at insert.
                    List<String> pyjs = new ArrayList<String>();
                    pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC1)));
                    pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC2)));
                    pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC3)));
                    ci.setPyjc(pyjs);
                    ci.setCodeType(cursor.getShort(cursor
                            .getColumnIndex(COLUMN_TYPE)));
                    ret.add(ci);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
                ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }

    /**
     * 数据库证券查询(代码).
     */
    public List<SecuInfo> searchSecuInfosByCode(String code, int marketType,
            int limitCount) {
        // A null or empty code gives null, while a code with no match gives an empty list; the
        // code is uppercased and must match exactly, and limitCount is appended as text.
        List<SecuInfo> ret = null;
        if (code != null && !("".equals(code))) {
            ret = new ArrayList<SecuInfo>();
            // The int market type is narrowed to a short before getTableName maps it to a table.
            String fromTable = getTableName((short) marketType);
            String searchCon = COLUMN_CODE;
            String value = code.toUpperCase();
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ");
            sb.append(fromTable);
            sb.append(" WHERE ");
            sb.append(searchCon);
            sb.append(" = ?");
            sb.append(" LIMIT " + limitCount);

            String sql = sb.toString();

            Cursor cursor = database.rawQuery(sql, new String[] { value });
            if (cursor.moveToFirst()) {
                do {
                    SecuInfo ci = new SecuInfo();
                    ci.setCode(cursor.getString(cursor
                            .getColumnIndex(COLUMN_CODE)));
                    ci.setStockName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_NAME)));
                    List<String> pyjs = new ArrayList<String>();
                    pyjs.add(cursor
                            .getString(cursor.getColumnIndex(COLUMN_PYJC1)));
                    pyjs.add(cursor
                            .getString(cursor.getColumnIndex(COLUMN_PYJC2)));
                    pyjs.add(cursor
                            .getString(cursor.getColumnIndex(COLUMN_PYJC3)));
                    ci.setPyjc(pyjs);
                    ci.setCodeType(cursor.getShort(cursor
                            .getColumnIndex(COLUMN_TYPE)));
                    ret.add(ci);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * 获取具体的证券，送入类型< code,type >.
     */
    public SecuInfo findSecuInfo(CodeInfo codeInfo) {
        // The code is bound as an argument, while the type is written in quotes and read from the
        // same table that type maps to; the result is null when codeInfo is null or no row
        // matches.
        SecuInfo ret = null;
        if (codeInfo != null) {
            String code = codeInfo.getCode();
            String searchCon1 = COLUMN_CODE;
            String searchCon2 = COLUMN_TYPE;
            short type = (short) codeInfo.getCodeType();
            String fromTable = getTableName(type);

            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ");
            sb.append(fromTable);
            sb.append(" WHERE ");
            sb.append(searchCon1);
            sb.append(" = ?");
            sb.append(" and ");
            sb.append(searchCon2);
            sb.append(" = ");
            sb.append("'").append(type).append("'");
            sb.append(" LIMIT 1");
            String sql = sb.toString();

            Cursor cursor = database.rawQuery(sql, new String[] { code });
            if (cursor.moveToFirst()) {
                ret = new SecuInfo();
                ret.setCode(cursor.getString(cursor.getColumnIndex(COLUMN_CODE)));
                ret.setStockName(cursor.getString(cursor
                        .getColumnIndex(COLUMN_NAME)));
                List<String> pyjs = new ArrayList<String>();
                pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC1)));
                pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC2)));
                pyjs.add(cursor.getString(cursor.getColumnIndex(COLUMN_PYJC3)));
                ret.setPyjc(pyjs);
                ret.setCodeType(cursor.getShort(cursor
                        .getColumnIndex(COLUMN_TYPE)));
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Builds one MarketCRC per secumarketdata row, so a market stored twice shows up twice; an
     * empty table gives null.
     */
    public List<MarketCRC> getMarketCRCs() {
        List<MarketCRC> ret = null;
        ret = new ArrayList<MarketCRC>();
        Cursor cursor = queryDistinctByString(TABLE_SECU_MARKET_DATA, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                short marketType = cursor.getShort(cursor
                        .getColumnIndex(COLUMN_MARKET_TYPE));
                int crc = cursor.getInt(cursor.getColumnIndex(COLUMN_CRC));
                MarketCRC marketCrc = new MarketCRC(marketType, crc);
                ret.add(marketCrc);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            ret = null;
        }
        return ret;
    }

    /**
     * 市场
     */
    public List<SecuMarketData> getSecuMarketDatas() {
        // Like getMarketCRCs, but each entry also carries typeName as its market name; the count
        // column is not read here.
        List<SecuMarketData> ret = null;
        ret = new ArrayList<SecuMarketData>();
        Cursor cursor = queryDistinctByString(TABLE_SECU_MARKET_DATA, null,
                null);
        if (cursor.moveToFirst()) {
            do {
                SecuMarketData marketData = new SecuMarketData();
                marketData.setMarketName(cursor.getString(cursor
                        .getColumnIndex(COLUMN_TYPE_NAME)));
                short marketType = cursor.getShort(cursor
                        .getColumnIndex(COLUMN_MARKET_TYPE));
                int crc = cursor.getInt(cursor.getColumnIndex(COLUMN_CRC));
                MarketCRC marketCrc = new MarketCRC(marketType, crc);
                marketData.setMarketCRC(marketCrc);
                ret.add(marketData);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            ret = null;
        }
        return ret;

    }

    /**
     * Unlike the other finders, this one returns an empty list when nothing matches, with at most
     * 100 sessions; the open and close times are read with getShort.
     */
    public List<SecuTypeTime> getSecuTypeTimes(short stockType) {
        List<SecuTypeTime> ret = null;
        ret = new ArrayList<SecuTypeTime>();
        Cursor cursor = queryLimited(TABLE_SECU_TYPE_TIME, COLUMN_STOCK_TYPE,
                stockType);
        if (cursor.moveToFirst()) {
            do {
                short openTime = cursor.getShort(cursor
                        .getColumnIndex(COLUMN_OPEN_TIME));
                short closeTime = cursor.getShort(cursor
                        .getColumnIndex(COLUMN_CLOSE_TIME));
                SecuTypeTime secuTypeTime = new SecuTypeTime(openTime, closeTime);
                ret.add(secuTypeTime);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }

    /**
     * 股票查找.
     */
    public List<StockInfo> searchStocks(String codeOrPy, int startPos,
            int searchCount, List<Integer> codeMarketBits) {
        // The result is null when codeMarketBits is null or empty; otherwise the rows from each
        // chosen table are joined in order, and a window of startPos and searchCount is cut from
        // them.
        List<StockInfo> ret = null;
        if (codeMarketBits != null) {
            if (codeMarketBits.size() != 0) {
                ret = new ArrayList<StockInfo>();
                // Resetting the shared static counter here means two searches running at the same
                // time disturb each other's paging.
                resultCount = 0;
                // This set holds the codes already returned, across all tables, so a code found in
                // two tables appears once and the table searched first wins.
                Set<String> set = new HashSet<String>();

                // 获得市场对应的表
                List<String> tableNames = new ArrayList<String>();
                Iterator<Integer> contentIte = codeMarketBits.iterator();
                int curMarket;
                while (contentIte.hasNext()) {
                    curMarket = contentIte.next();
                    // Only the bits 4096, 16384 and 8192 add a table; other values are skipped,
                    // and a value listed twice makes its table searched twice.
                    if (curMarket == 4096) {
                        tableNames.add(TABLE_SECURITIES);
                    }
                    if (curMarket == 16384) {
                        tableNames.add(TABLE_FUTURES);
                    }

                    if (curMarket == 8192) {
                        tableNames.add(TABLE_HKSTOCK);
                    }
                }

                String value = codeOrPy;
                for (int mi = 0; mi < tableNames.size(); mi++) {
                    String fromTable = tableNames.get(mi).toString();

                    StringBuffer sb = new StringBuffer();
                    sb.append("SELECT * FROM ");
                    sb.append(fromTable);
                    sb.append(" WHERE ");
                    sb.append(COLUMN_CODE);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_CODE);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC3);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC2);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC1);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC3);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC2);
                    sb.append(" like ?");
                    sb.append(" or ");
                    sb.append(COLUMN_PYJC1);
                    sb.append(" like ?");

                    // 代码可前缀或后缀匹配，拼音简称仅前缀匹配
                    String[] args = new String[] { value + "%", "%" + value,
                            value + "%", value + "%", value + "%",
                            value + "%", value + "%", value + "%" };

                    String CODE_SQL_WHERE_FORMAT = sb.toString();
                    Cursor cursor = database.rawQuery(CODE_SQL_WHERE_FORMAT,
                            args);
                    if (cursor.moveToFirst()) {
                        do {
                            // The first startPos matching rows are skipped, duplicates included;
                            // after that, new codes are added until the count reaches startPos +
                            // searchCount, so startPos 20 with searchCount 10 returns the 21st to
                            // 30th results, and duplicates inside the window use no slot.
                            if (resultCount < startPos) {
                                resultCount++;
                            } else if (resultCount >= startPos + searchCount) {
                                cursor.close();
                                return ret;
                            } else {
                                boolean isContain = set.contains(cursor
                                        .getString(cursor
                                                .getColumnIndex(COLUMN_CODE)));
                                if (!isContain) {
                                    StockInfo si = new StockInfo();
                                    si.setCode(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_CODE)));
                                    si.setStockName(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_NAME)));
                                    si.setStockPinyin1(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_PYJC1)));
                                    si.setStockPinyin2(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_PYJC2)));
                                    si.setStockPinyin3(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_PYJC3)));
                                    si.setCodeType(cursor.getShort(cursor
                                            .getColumnIndex(COLUMN_TYPE)));
                                    ret.add(si);
                                    set.add(cursor.getString(cursor
                                            .getColumnIndex(COLUMN_CODE)));
                                    resultCount++;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * 依据市场.
     */
    private static String getTableName(short marketType) {
        // Any market whose bits are not 4096, 8192 or 16384 falls back to the securities table.
        String ret = TABLE_SECURITIES;
        int marketTypeBit = MarketTypeUtils.getMarketBits(marketType);
        if (4096 == marketTypeBit) {
            ret = TABLE_SECURITIES;
        } else if (8192 == marketTypeBit) {
            ret = TABLE_HKSTOCK;
        } else if (16384 == marketTypeBit) {
            ret = TABLE_FUTURES;
        }
        return ret;
    }

    /**
     * Returns false when open() failed and database is null; otherwise it reports a lock held by
     * this thread or by any other thread.
     */
    public boolean isDbLocked() {
        return database != null
                && (database.isDbLockedByCurrentThread() || database
                        .isDbLockedByOtherThreads());
    }
}
