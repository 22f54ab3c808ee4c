/*
 * Drives the account flow from the game side through Host. The init and login calls open
 * LoginActivity. Typing a stored account's name and password and clicking login sends an _onLogin_
 * callback with the user id. Three role reports reach AccountServer as create, enter and levelup,
 * and a switch-user call logs out and opens a new login screen.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.game.buluolmz.start.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AccountServer;
import standin.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginFromGameTest {
	Host host;

	@Before
	public void launch() throws Exception {
		host = Host.launch();
		SdkServer.apexl = "1"; // the account mode, as the SDK server's platform info says at init
	}

	@After
	public void close() throws Exception {
		host.close();
	}

	@Test
	public void loginScreenLogsInReportsTheRoleAndSwitchUserReopensIt() throws Exception {
		// The account has bind_phone 1, so after login the screen hands the user straight back to
		// the game with no binding step.
		AccountServer.accounts.put("player09", new JSONObject().put("userid", "90009").put("username", "player09")
				.put("password", "secret9").put("sign", "s9").put("phone", "13900009999").put("bind_phone", "1")
				.put("bind_username", ""));
		host.call("_initSdk", "");
		host.call("_onLogin", "");
		LoginActivity login = (LoginActivity) host.front();
		((TextView) login.findViewByName("et_login_input_username")).setText("player09");
		((TextView) login.findViewByName("et_login_input_pass")).setText("secret9");
		login.findViewByName("btn_login").performClick();
		assertTrue(host.settleUntil(() -> host.last("_onLogin_") != null));
		// The callback text must contain the account's user id 90009 in the pattern shown; the
		// assertion message prints the whole callback if it does not.
		assertTrue(host.last("_onLogin_"), host.last("_onLogin_").contains("'zid':%90009%"));
		assertTrue(login.isFinishing());

		// Role template where %s is the level and %d the report type: 0 gives create, 1 gives
		// enter, 2 gives levelup, as the expected list below shows.
		String role = "{'roleId':'r1','roleName':'Hero','serverId':'s1','serverName':'One','roleLevel':'%s',"
				+ "'createRoleTime':'1','type':%d}";
		host.call("_onReport1", String.format(role, "1", 0));
		host.call("_onReport2", String.format(role, "1", 1));
		host.call("_onReport3", String.format(role, "2", 2));
		assertTrue(host.settleUntil(() -> AccountServer.roleReports.size() == 3));
		List<String> types = new ArrayList<String>();
		for (java.util.Map<String, String> report : AccountServer.roleReports) {
			types.add(report.get("type") + "/" + report.get("roleid") + "/" + report.get("rank"));
		}
		// Only the level-up report carries a rank, here 2, so the first two entries end with an
		// empty third part.
		assertEquals("[create/r1/, enter/r1/, levelup/r1/2]", types.toString());
		assertEquals("r1", UserDeclare.getUser(login).getRoleid());

		// Switching user logs out first, then opens a new LoginActivity instead of reusing the
		// finished one.
		host.call("_onSwitchUser", "");
		assertNotNull(host.last("_onLogout_success"));
		assertTrue(host.front() instanceof LoginActivity);
		assertTrue(host.front() != login);
	}
}
