/*
 * Adds twelve network-error records and checks that only ten are kept, the tenth being action9, so
 * the first ten are kept in insertion order and the last two are dropped.
 */
package com.welnoTec.gamesdk.db;

import static org.junit.Assert.assertEquals;

import com.welnoTec.gamesdk.entity.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorQueueTest {

	@Test
	public void queueKeepsTheFirstTenRecords() throws Exception {
		DBManager_NetworkError db = new DBManager_NetworkError(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 12; i++) {
			db.add(new NetworkError("action" + i, "0", "refused"));
		}
		assertEquals(10, db.queryOrders().size());
		assertEquals("action9", db.queryOrders().get(9).naction);
		db.closeDB();
	}
}
