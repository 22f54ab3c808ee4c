/*
 * Creates and migrates the tb_orders SQLite table, which holds an auto-increment id, the order
 * text and a unique order id. A fresh database at schema version 2 gets all three columns, while
 * an existing version 1 database is upgraded by adding the orderid column.
 */
package com.welnoTec.gamesdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context ctx, String name) {
		// Uses the default cursor factory and schema version 2.
		this(ctx, name, null, version);
	}

	public DBHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(ctx, name, factory, version);
	}

	private final static int version = 2;
	public final static String tb_orders = "tb_orders";
	public final static String field_id = "id";
	public final static String field_order = "order_str";
	public final static String field_orderid = "orderid";

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql_customer = new StringBuilder();
		sql_customer.append(" CREATE TABLE IF NOT EXISTS "	+ tb_orders + " (");
		sql_customer.append(" " + field_id+ " integer PRIMARY KEY AUTOINCREMENT,");
		sql_customer.append(" " + field_order+ " text,");
		// Last column, so no trailing comma before the closing parenthesis.
		sql_customer.append(" " + field_orderid+ " text UNIQUE");
		sql_customer.append(" );");
		db.execSQL(sql_customer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 needs a change; the added column has no UNIQUE constraint, because
		// SQLite's ALTER TABLE ADD COLUMN does not accept one.
		if(oldVersion==1){
			db.execSQL("alter table "+tb_orders+" add "+field_orderid+" text");
		}
	}

}
