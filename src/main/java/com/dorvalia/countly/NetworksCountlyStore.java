/*
 * Keeps analytics events as rows in a SQLite database named Networks. The table name is
 * countly_v1_ plus the package name passed in, so several packages can share one database file
 * with separate tables. insertEntity adds a StoreEntity, queryEntities reads the oldest rows up to
 * a limit while dropping some type 1 rows, and deleteByIds removes rows by id.
 */
package com.dorvalia.countly;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class NetworksCountlyStore extends SQLiteOpenHelper {

    private static final String TAG = "NetworksCountlyStore";
    private static final String DB_NAME = "Networks";
    private static final int DB_VERSION = 1;
    private String tableName = "countly_v1_";

    public NetworksCountlyStore(Context context){
        super(context, DB_NAME, null, DB_VERSION);
        // SQLiteOpenHelper calls onCreate only for a new database file, so it is called here
        // directly. This makes sure this instance's table exists even when another instance
        // created the file.
        onCreate(getWritableDatabase());
    }

    public NetworksCountlyStore(Context context, String packageName){
        super(context, DB_NAME, null, DB_VERSION);
        tableName += packageName;
        onCreate(getWritableDatabase());
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+tableName+"( id INTEGER primary key autoincrement,  event VARCHAR(2000) NOT NULL, count INTEGER, time INTEGER, type INTEGER, session VARCHAR(200))");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates only this instance's table; tables for other package names stay as
        // they are.
        db.execSQL("DROP TABLE IF EXISTS "+tableName);
        onCreate(db);
    }

    public long insertEntity(StoreEntity entity){
        NetworksCountly.log(TAG,entity.getEvent());
        SQLiteDatabase db = this.getWritableDatabase();
        // The id column is left out of the values, so SQLite assigns it. The result is the new row
        // id, or -1 on failure.
        return db.insert(tableName, null, entity.toContentValues());

    }

    public List<StoreEntity> queryEntities(Integer limit){
        // A null limit means 10. Rows come in ascending id order, so the oldest are read first,
        // and the deletions below can leave fewer rows in the list than the limit.
        limit = limit == null ? 10 : limit;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(tableName, null, null, null, null, null,
                "id ASC", String.valueOf(limit));
        List<StoreEntity> list = new ArrayList<>();
        if(cursor.moveToFirst()){
            String session;
            String temp = "";
            for(int i=0; i < cursor.getCount(); i++){
                StoreEntity entity = new StoreEntity();
                // Columns are read by position in CREATE TABLE order (id, event, count, time,
                // type, session); type and session are not copied into the entity.
                entity.setId(cursor.getLong(0));
                entity.setEvent(cursor.getString(1));
                entity.setCount(cursor.getInt(2));
                entity.setTime(cursor.getLong(3));
                session = cursor.getString(5);
                // For type 1 rows, the row with the next id is read. If it has the same session,
                // this row is deleted rather than returned. temp is reset for each type 1 row, so
                // when no next row exists this row is returned.
                if (1 == cursor.getInt(4)) {
                    temp = null;
                    Cursor cursorSession = db.query(tableName,new String[]{"session"},
                            "id=? ", new String[] {""+(entity.getId()+1)}, null, null, null, null);
                    while (cursorSession.moveToNext()) {
                        temp = cursorSession.getString(0);
                    }
                    if (!session.equals(temp)) {
                        list.add(entity);
                    } else {
                        deleteByIds(""+entity.getId());
                    }
                    cursorSession.close();
                } else {
                    list.add(entity);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return  list;
    }

    public int deleteByIds(String ids){
        if(ids == null || ids.length() == 0){
            return 0;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        // ids is a comma-separated id list, such as 3,4,7, used as the IN clause; the result is
        // the number of rows deleted.
        return db.delete(tableName, "id IN ("+ids+")", null);
    }
}
