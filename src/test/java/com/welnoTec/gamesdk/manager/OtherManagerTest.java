/*
 * Checks the codes OtherManager.LoginGame returns. It gives 29 when the saved user signs in, -29
 * when the server refuses a changed sign or cannot be reached, and -777 when the remembered name
 * has no saved user. The unreachable case also queues one network-error record.
 */
package com.welnoTec.gamesdk.manager;

import static org.junit.Assert.assertEquals;

import com.welnoTec.gamesdk.AccountCoreBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class OtherManagerTest extends AccountCoreBase {

	@Test
	public void loginGameSignsInTheSavedUser() {
		logIn("player03");
		assertEquals(29, new OtherManager().LoginGame(ctx));
	}

	@Test
	public void loginGameRefusedUnreachableOrWithoutSavedUser() throws Exception {
		logIn("player04");
		AccountServer.accounts.get("player04").put("sign", "renewed");
		assertEquals(-29, new OtherManager().LoginGame(ctx));

		StandInServers.stop();
		assertEquals(-29, new OtherManager().LoginGame(ctx));
		assertEquals(1, queue().size());

		OtherManager.rememberCurrentUserName(ctx, "nobody");
		assertEquals(-777, new OtherManager().LoginGame(ctx));
	}
}
