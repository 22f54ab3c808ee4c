/*
 * Calls UserManager's account requests directly against AccountServer and checks the codes they
 * return. It covers register, login and sign login, the SMS codes for registration and binding,
 * password recovery, and quick registration later bound to a chosen name. It also checks that the
 * runtime configuration lands in the cof preferences, and that a failed fetch leaves those
 * preferences unchanged while queuing a record with action conf.
 */
package com.welnoTec.gamesdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.welnoTec.gamesdk.AccountCoreBase;
import com.welnoTec.gamesdk.entity.User;
import com.welnoTec.gamesdk.util.SharePreUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AccountServer;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest extends AccountCoreBase {

	@Test
	public void loginAnswersCodesAndMessages() {
		// Register answers code 2 on success; registering the same name again returns a message
		// about the existing name.
		assertEquals(2, um.register("player07", "secret1").optInt("code"));
		assertEquals("用户名已存在", um.parseJSON(um.register("player07", "other11")).getMessage());
		User refused = um.parseJSON(um.login("player07", "wrong"));
		assertEquals(-1, refused.getCode());
		assertEquals("用户名或密码错误", refused.getMessage());
		User in = um.parseJSON(um.login("player07", "secret1"));
		assertEquals(1, in.getCode());
		// autoLogin is the sign login: it answers 5 with the sign from login and -5 once the sign
		// no longer matches.
		assertEquals(5, um.autoLogin(in).optInt("code"));
		in.setSign("stale");
		assertEquals(-5, um.autoLogin(in).optInt("code"));
	}

	@Test
	public void smsRegisterBindingAndPasswordSms() {
		String phone = "13800138000";
		// Sending answers 20, a wrong code answers 22 and the recorded code answers 21.
		assertEquals("20", um.getSmsCodeForRegister(phone).optString("code"));
		assertEquals("22", um.valSmsCodeForRegister(phone, "000000").optString("code"));
		assertEquals("21", um.valSmsCodeForRegister(phone, AccountServer.smsCodes.get(phone)).optString("code"));
		// Registering with the phone number as the name marks the account as bound to that phone.
		assertEquals("1", um.parseJSON(um.register(phone, "secret1")).getBind_phone());
		// findPassword answers 7008 when the phone matches the account's and 7009 when it does
		// not.
		assertEquals("7008", um.findPassword(phone, phone).optString("code"));
		assertEquals("7009", um.findPassword(phone, "13900139000").optString("code"));

		logIn("player08");
		// Sending to the new phone records its code, valSmsCode then binds the phone to the
		// logged-in player08, and recovery through that phone succeeds.
		um.getSmsCodeForRegister("13900139000");
		JSONObject bound = um.valSmsCode("13900139000", AccountServer.smsCodes.get("13900139000"));
		assertEquals("21", bound.optString("code"));
		assertEquals("7008", um.findPassword("player08", "13900139000").optString("code"));
	}

	@Test
	public void quickRegisterThenBindToOwnName() {
		User quick = um.parseJSON(um.quickLogin());
		assertEquals(2, quick.getCode());
		assertEquals(1, um.login(quick.getUsername(), quick.getPassword()).optInt("code"));
		// Binding renames the quick account: the user id stays, the new name logs in and the old
		// name no longer does.
		User bound = um.parseJSON(um.bindingQuickLoginData("player09", "secret9", quick.getUsername()));
		assertEquals(13, bound.getCode());
		assertEquals(quick.getUserid(), bound.getUserid());
		assertEquals(1, um.login("player09", "secret9").optInt("code"));
		assertEquals(-1, um.login(quick.getUsername(), quick.getPassword()).optInt("code"));
	}

	@Test
	public void runtimeConfigurationFillsCofAndSurvivesAFailedFetch() {
		AccountServer.conf.put("image", "http://127.0.0.1:18631/exit.png");
		AccountServer.conf.put("serviceQQ", "123456");
		um.parseCof(um.getSdkRuntimeConf());
		SharedPreferences cof = ctx.getSharedPreferences("cof", 0);
		assertEquals("http://127.0.0.1:18631/exit.png", cof.getString("image", ""));
		// This test does not set heartbeat_frequency, yet the stored value is 300.
		assertEquals("300", cof.getString("heartbeat_frequency", ""));
		assertEquals("123456", new SharePreUtil(ctx).getCustomerService().serviceQQ);

		// With the servers stopped the fetch fails; the stored image stays and the failure is
		// queued with action conf.
		StandInServers.stop();
		um.parseCof(um.getSdkRuntimeConf());
		assertEquals("http://127.0.0.1:18631/exit.png", cof.getString("image", ""));
		assertEquals("conf", ((com.welnoTec.gamesdk.entity.NetworkError) queue().get(0)).naction);
	}
}
