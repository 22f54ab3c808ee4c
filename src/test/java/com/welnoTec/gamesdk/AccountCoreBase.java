/*
 * Shared setup for the account tests. Before each test it resets AccountServer, starts the local
 * servers on port 18631, clears any stored user and builds a fresh UserManager; after each test
 * the servers stop. Subclasses use logIn to reach a logged-in state, queue to read the stored
 * network-error records, and await to wait for effects that arrive from other threads.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnoTec.gamesdk.db.DBManager_NetworkError;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.manager.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountServer;
import standin.StandInServers;

/** The account server stand-in on the manifest's port, and a logged-in user as the login screen leaves it. */
public abstract class AccountCoreBase {

	protected Context ctx;
	protected UserManager um;

	@Before
	public void startServer() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		AccountServer.reset();
		StandInServers.start(18631);
		// Clearing the stored user keeps one test's session from carrying into the next one.
		UserDeclare.clearUser(ctx);
		um = new UserManager(ctx, null);
	}

	@After
	public void stopServer() {
		StandInServers.stop();
	}

	/** Registers, then logs in and keeps the session as LoginActivity.loginResult does. */
	protected User logIn(String name) {
		um.register(name, "secret1");
		JSONObject result = um.login(name, "secret1");
		User user = um.parseJSON(result);
		um.saveDataToXML(result, name);
		OtherManager.rememberCurrentUserName(ctx, name);
		UserDeclare.setUser(user);
		UserDeclare.saveUserToSP(ctx, result);
		return user;
	}

	protected List<?> queue() {
		// Each call opens and closes its own DBManager_NetworkError, so it reads the table as it
		// is now; HeartManagerTest treats a null result as the emptied queue.
		DBManager_NetworkError db = new DBManager_NetworkError(ctx);
		List<?> list = db.queryOrders();
		db.closeDB();
		return list;
	}

	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, then checks once more so that a
		// condition still false fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
