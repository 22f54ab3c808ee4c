/*
 * Stores network error records in the local SQLite table tb_networkerrors, whose handle the
 * constructor opens writable once and every method reuses until closeDB is called. add caps the
 * table at ten rows by counting the existing ones first, and queryOrders reads all rows back as
 * NetworkError objects. deleteAll and deleteById remove rows, and each method returns without
 * touching the table when the handle is null.
 */
package com.welnoTec.gamesdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnoTec.gamesdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError {

	public final static String db_name = "networkerror";

	private SQLiteDatabase db;
	private DBHelper_NetworkError helper;

	public DBManager_NetworkError(Context context) {
		helper = new DBHelper_NetworkError(context, db_name+".db");
		db = helper.getWritableDatabase();
	}


	/**
	 * 添加操作（已有10条及以上记录时不再添加）
	 * 
	 * @param e
	 * @throws Exception
	 */
	public void add(NetworkError e) throws Exception {
		if (e != null && db != null) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM tb_networkerrors");
			// Counts rows by fetching the whole table; once ten are stored, later errors are
			// dropped, not queued.
			Cursor cursor = db.rawQuery(sql.toString(), null);
			int count = cursor.getCount();
			cursor.close();
			if (count >= 10){
				return;
			}
			db.beginTransaction();
			try {
				// The leading null lets SQLite assign the row id in the first column; the four
				// values fill the remaining columns in table order, so that order must match the
				// table definition.
				db.execSQL(
						"INSERT INTO tb_networkerrors VALUES(null, ?, ?, ?, ?)",
						new Object[] { e.ntime, e.naction, e.ncode, e.nstatus });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 删除操作
	 * 
	 */
	public int deleteAll() {
		if (db != null) {
			return db.delete("tb_networkerrors", null, null);
		} else {
			return 0;
		}
	}

	/**
	 * 删除操作
	 * 
	 */
	public int deleteById(String id) {
		if (db != null) {
			String condition = "nid=?";
			// String.valueOf turns a null id into the text "null", which is bound as the argument
			// instead of throwing.
			String[] whereArgs = new String[] { String.valueOf(id) };
			return db.delete("tb_networkerrors", condition,
					whereArgs);
		} else {
			// Returns -1 here, unlike deleteAll's 0, so a caller can tell a missing handle from no
			// matching row.
			return -1;
		}
	}
	
	/**
	 * 查询所有保存的网络错误记录，没有记录时返回null
	 */
	public ArrayList<NetworkError> queryOrders() {
		ArrayList<NetworkError> list = null;
		if (db != null) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM tb_networkerrors");
			Cursor cursor = db.rawQuery(sql.toString(), null);
			// An empty table leaves list null rather than empty, so callers must check for null.
			if (cursor != null && cursor.getCount() > 0) {
				list = new ArrayList<NetworkError>();
				while (cursor.moveToNext()) {
					NetworkError e = new NetworkError();
					e.nid = cursor.getString(cursor.getColumnIndex("nid"));
					e.ntime = cursor.getString(cursor.getColumnIndex("ntime"));
					e.naction = cursor.getString(cursor.getColumnIndex("naction"));
					e.ncode = cursor.getString(cursor.getColumnIndex("ncode"));
					e.nstatus = cursor.getString(cursor.getColumnIndex("nstatus"));
					list.add(e);
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		}
			return list;
	}

	/**
	 * 关闭数据库操作
	 * 
	 */
	public void closeDB() {
		if (db != null) {
			db.close();
		}
	}

}
