/*
 * Tests how UserDeclare keeps a session and its role. After logIn, the server, role and rank
 * setters each report to AccountServer and are saved, so getUser can rebuild the user after the
 * in-memory one is dropped. clearUser ends the session and empties the role preferences. The
 * second test sets the role before logging in and checks that none of it is kept or reported.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class UserDeclareTest extends AccountCoreBase {

	@Test
	public void keepsReportsAndClearsTheSession() throws Exception {
		User in = logIn("player05");
		UserManager.setServer(ctx, "s2", "Server Two");
		UserManager.setRole(ctx, "r2", "Mage");
		UserManager.setRank(ctx, "12");
		// The three setters give three reports; the third, from setRank, is the level-up and
		// carries the server, role name and rank set before it.
		await(() -> AccountServer.roleReports.size() == 3);

		// Dropping the in-memory user makes getUser rebuild it from saved data.
		UserDeclare.setUser(null);
		User kept = UserDeclare.getUser(ctx);
		assertEquals(in.getUserid(), kept.getUserid());
		assertEquals("s2", kept.getServerid());
		assertEquals("r2", kept.getRoleid());
		assertEquals("Mage", kept.getRolename());
		Map<String, String> levelUp = AccountServer.roleReports.get(2);
		assertEquals("levelup", levelUp.get("type"));
		assertEquals(in.getUserid(), levelUp.get("userid"));
		assertEquals("s2", levelUp.get("serverid"));
		assertEquals("Mage", levelUp.get("rolename"));
		assertEquals("12", levelUp.get("rank"));

		UserDeclare.clearUser(ctx);
		assertFalse(UserDeclare.isLogin(ctx));
		assertEquals("", ctx.getSharedPreferences("role", 0).getString("rank", ""));
	}

	@Test
	public void roleIsNeitherKeptNorReportedLoggedOut() throws Exception {
		UserManager.setServer(ctx, "s3", "Server Three");
		UserManager.setRole(ctx, "r3", "Archer");
		UserManager.setRank(ctx, "3");
		logIn("player06");
		UserDeclare.setUser(null);
		assertEquals("", UserDeclare.getUser(ctx).getRoleid());
		// The pause gives any late report time to reach the server before the list is checked as
		// empty.
		Thread.sleep(300);
		assertTrue(AccountServer.roleReports.isEmpty());
		assertEquals("", UserDeclare.getUser(ctx).getServerid());
	}
}
