package com.welnoTec.gamesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The queue of failed account-server requests (table tb_networkerrors). */
public class DBHelper_NetworkError extends SQLiteOpenHelper {

	private final static int version = 1;

	public DBHelper_NetworkError(Context context, String name) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters: DBManager_NetworkError inserts (null, ntime, naction, ncode, nstatus).
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_networkerrors (nid integer PRIMARY KEY AUTOINCREMENT,"
				+ " ntime text, naction text, ncode text, nstatus text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
