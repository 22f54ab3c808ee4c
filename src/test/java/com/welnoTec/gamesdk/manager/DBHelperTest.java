/*
 * Checks DBHelper's orders table. A new database is at version 2 and refuses a second row with the
 * same order id. A version-1 database whose table has no orderid column is upgraded to version 2,
 * keeps its old row and accepts a row with an order id.
 */
package com.welnoTec.gamesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static ContentValues order(String order, String id) {
		ContentValues v = new ContentValues();
		v.put(DBHelper.field_order, order);
		v.put(DBHelper.field_orderid, id);
		return v;
	}

	@Test
	public void createsOrdersWithUniqueOrderId() {
		SQLiteDatabase db = new DBHelper(ctx, "orders.db").getWritableDatabase();
		db.insertOrThrow(DBHelper.tb_orders, null, order("a", "o1"));
		// insertOrThrow raises SQLException on the uniqueness conflict, where insert would only
		// return -1.
		assertThrows(SQLException.class, () -> db.insertOrThrow(DBHelper.tb_orders, null, order("b", "o1")));
		assertEquals(2, db.getVersion());
		db.close();
	}

	@Test
	public void upgradesVersionOneAddingOrderId() {
		// The databases folder may not exist yet, and openOrCreateDatabase does not create parent
		// folders.
		ctx.getDatabasePath("old.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("old.db"), null);
		old.execSQL("CREATE TABLE tb_orders (id integer PRIMARY KEY AUTOINCREMENT, order_str text)");
		old.execSQL("INSERT INTO tb_orders (order_str) VALUES (?)", new Object[] { "kept" });
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = new DBHelper(ctx, "old.db").getWritableDatabase();
		assertEquals(2, db.getVersion());
		db.insertOrThrow(DBHelper.tb_orders, null, order("new", "o2"));
		// Two rows: the old row kept through the upgrade and the new one.
		assertEquals(2, db.rawQuery("SELECT orderid FROM tb_orders", null).getCount());
		db.close();
	}
}
