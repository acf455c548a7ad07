/*
 * Keeps news records (type, title, content) in one SQLite table and offers insert, update, delete
 * and query helpers over it. One helper object is created lazily from the first non-null Context
 * and then reused, so every caller shares one database. The read methods turn cursor rows into
 * News objects and also keep the returned list in newsList, which the next read replaces.
 */
package com.wellebex.winner.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDBUtils extends SQLiteOpenHelper {
	private static final String dbName = "todo_db";
	private static final String tableName = "todo_table";
	private static final int dbVersion = 1;
	public static final String idColumn = "_id";
	public static final String typeColumn = "todo_type";
	public static final String timeColumn = "todo_time";
	public static final String titleColumn = "todo_title";
	public static final String contentColumn = "todo_content";
	/**
	 * Stays null until getInstance is called with a non-null context.
	 */
	private static MyDBUtils instance = null;
	private ArrayList<News> newsList;

	private MyDBUtils(Context context) {
		super(context, dbName, null, dbVersion);
	}

	public static MyDBUtils getInstance(Context context) {
		// If the first call passes a null context, instance stays null and null is returned; once
		// the helper exists, later contexts are ignored.
		if (instance == null && context != null) {
			instance = new MyDBUtils(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String stmt = "CREATE TABLE " + tableName + " (" + idColumn
				+ " INTEGER primary key autoincrement,  " + typeColumn
				+ " text, " + titleColumn + " text, " + contentColumn
				+ " text)";
		db.execSQL(stmt);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and builds it again empty, so stored rows are lost on
		// upgrade.
		final String stmt = "DROP TABLE IF EXISTS " + tableName;
		db.execSQL(stmt);
		onCreate(db);
	}

	public Cursor queryAll() {
		SQLiteDatabase db = getReadableDatabase();
		// Null arguments select every column of every row; the caller owns the returned cursor and
		// must close it.
		return db.query(tableName, null, null, null, null, null, null);
	}

	public long insertNews(String type, String title, String content) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put(typeColumn, type);
		initialValues.put(titleColumn, title);
		initialValues.put(contentColumn, content);
		// Returns the new row's _id, or -1 when SQLite rejects the insert.
		return db.insert(tableName, null, initialValues);
	}

	public void deleteNews(int rowIndex) {
		SQLiteDatabase db = getWritableDatabase();
		// rowIndex is matched against _id, not against a list position; an _id with no row deletes
		// nothing.
		db.delete(tableName, idColumn + " = ?",
				new String[] { Integer.toString(rowIndex) });
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tableName, null, null);
	}

	public void updateNews(int rowId, String type, String title, String content) {
		SQLiteDatabase db = getWritableDatabase();
		String where = MyDBUtils.idColumn + " = ?";
		String[] whereValue = { Integer.toString(rowId) };
		ContentValues cv = new ContentValues();
		cv.put(MyDBUtils.typeColumn, type);
		cv.put(MyDBUtils.titleColumn, title);
		cv.put(MyDBUtils.contentColumn, content);
		// All three text columns of the row with this _id are overwritten; the count of changed
		// rows is discarded.
		db.update(MyDBUtils.tableName, cv, where, whereValue);
	}

	public List<News> getAllNews() {
		newsList = new ArrayList<News>();
		Cursor c = queryAll();
		News news = null;
		while (c.moveToNext()) {
			String newsType = c.getString(c.getColumnIndex(MyDBUtils.typeColumn));
			String newsTitle = c.getString(c
					.getColumnIndex(MyDBUtils.titleColumn));
			String newsContent = c.getString(c
					.getColumnIndex(MyDBUtils.contentColumn));
			news = new News(newsType, newsTitle, newsContent);
			newsList.add(news);
		}
		c.close();
		return newsList;
	}
	
	public List<News> getNewsByType(String type) {
		newsList = new ArrayList<News>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(tableName, null, typeColumn + "=?", new String[]{type}, null, null, null);
		News news = null;
		while (c.moveToNext()) {
			String newsTitle = c.getString(c
					.getColumnIndex(MyDBUtils.titleColumn));
			String newsContent = c.getString(c
					.getColumnIndex(MyDBUtils.contentColumn));
			// The type comes from the argument, because the where clause makes every row's type
			// equal to it.
			news = new News(type, newsTitle, newsContent);
			newsList.add(news);
		}
		c.close();
		return newsList;
	}
}
