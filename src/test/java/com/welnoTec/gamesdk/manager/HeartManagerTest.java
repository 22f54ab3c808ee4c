/*
 * Tests HeartManager's heartbeat against AccountServer; each test first clears the static
 * heartManager field so getHeartManager builds a fresh instance. The first test makes two requests
 * fail while the servers are stopped, which queues two network-error records. It then checks that
 * the heartbeat sends login, then alive with the role, posts the queued records and empties the
 * queue, and sends logout when stopped. The second test checks that a login sent while logged out,
 * and an alive sent without server and role, send nothing.
 */
package com.welnoTec.gamesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welnoTec.gamesdk.AccountCoreBase;
import com.welnoTec.gamesdk.UserDeclare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import standin.AccountServer;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class HeartManagerTest extends AccountCoreBase {

	@Before
	public void freshHeartManager() throws Exception {
		Field f = HeartManager.class.getDeclaredField("heartManager");
		f.setAccessible(true);
		f.set(null, null);
	}

	private boolean sent(String state) {
		// Other threads may append to heartbeats while it is read, so the loop holds the list's
		// lock.
		synchronized (AccountServer.heartbeats) {
			for (Map<String, String> h : AccountServer.heartbeats) {
				if (state.equals(h.get("state"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Returns once the app has the answers of its role reports, which leave one at a time. */
	private static void reportsAnswered() throws Exception {
		// Reads the private static REPORTS executor by reflection; an empty task submitted after
		// the reports finishes only once they have.
		Field f = UserManager.class.getDeclaredField("REPORTS");
		f.setAccessible(true);
		((ExecutorService) f.get(null)).submit(() -> { }).get(5, TimeUnit.SECONDS);
	}

	@Test
	public void heartbeatSendsLoginAliveQueuedErrorsAndLogout() throws Exception {
		logIn("player01");
		// Frequency 1, fetched again into the configuration, makes alive beats come quickly
		// instead of at the configured 300.
		AccountServer.conf.put("heartbeat_frequency", "1");
		um.parseCof(um.getSdkRuntimeConf());
		UserManager.setServer(ctx, "s1", "Server One");
		UserManager.setRole(ctx, "r1", "Hero");
		await(() -> AccountServer.roleReports.size() == 2);
		reportsAnswered(); // the server records a report before it answers
		// With the servers stopped, both the password login and the sign login fail and each
		// queues one record, hence the two below.
		StandInServers.stop();
		um.login("player01", "secret1");
		um.autoLogin(um.getUser(ctx, "player01"));
		StandInServers.start(18631);
		assertEquals(2, queue().size());

		HeartManager hm = HeartManager.getHeartManager(ctx);
		hm.startHeartbeat();
		await(() -> sent("login"));
		Map<String, String> login = AccountServer.heartbeats.get(0);
		assertEquals("player01", login.get("username"));
		assertEquals(UserDeclare.getUser(ctx).getAccesstoken(), login.get("accesstoken"));
		assertTrue(!sent("alive"));
		// A null queue here means the heartbeat has posted the queued records and emptied the
		// table.
		await(() -> sent("alive") && AccountServer.networkErrors.size() == 2 && queue() == null);
		// The first record posted is the password login, which failed first.
		assertEquals("login", AccountServer.networkErrors.get(0).get("naction"));
		assertEquals("Hero", AccountServer.heartbeats.get(1).get("role"));

		hm.stopHeartbeat(ctx);
		await(() -> sent("logout"));
	}

	@Test
	public void aliveNeedsServerAndRoleAndNothingIsSentLoggedOut() throws Exception {
		HeartManager hm = HeartManager.getHeartManager(ctx);
		hm.sendMessage("login", ctx);
		logIn("player02");
		StandInServers.stop();
		um.login("player02", "secret1");
		StandInServers.start(18631);
		hm.sendMessage("alive", ctx);
		hm.sendMessage("login", ctx);
		await(() -> sent("login"));
		// The pause lets any late beat arrive before the test checks that exactly one was sent.
		Thread.sleep(300);
		assertEquals(1, AccountServer.heartbeats.size());
		assertEquals(1, queue().size());
		assertTrue(AccountServer.networkErrors.isEmpty());
	}
}
