/*
 * Exercises LoginActivity's panels against AccountServer. The tests cover quick and named
 * registration, registration by phone with SMS codes, password login and the saved-account list,
 * an unreadable account file, and password recovery with the customer-service panel. Each test
 * opens a screen with open, drives views by resource name through type and click, and waits with
 * until, which idles the main looper between polls because server answers arrive on other threads.
 * The listener set in start collects each User handed to the game, so loggedIn shows when the game
 * received a user and which one.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoTec.gamesdk.entity.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountServer;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * The listener fills this from each result's user extra, in login order.
	 */
	final List<User> loggedIn = new ArrayList<User>();
	ActivityController<LoginActivity> controller;
	LoginActivity a;

	@Before
	public void start() throws Exception {
		// Server state is reset before any screen is built, because open waits for the runtime
		// configuration fetched from that server.
		AccountServer.reset();
		StandInServers.start(18631);
		// The game's side: the screen hands the logged-in user to this listener.
		LoginActivity.login(1, (code, data) -> loggedIn.add((User) data.getSerializableExtra("user")),
				Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void stop() {
		if (controller != null) {
			// Pausing, stopping and destroying take the screen through the end of its lifecycle so
			// no live screen outlives the test.
			controller.pause().stop().destroy();
		}
		StandInServers.stop();
	}

	void open() {
		// Reopening tears down the previous screen first; this is how a test simulates coming back
		// to the login screen later.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(LoginActivity.class).setup();
		a = controller.get();
		assertTrue(until(() -> a.isgetSdkRuntimeConfFinish)); // the runtime configuration has come in
	}

	/**
	 * Adds an account to AccountServer. The user id is "u-" plus the name, so player02 gets
	 * u-player02; an empty phone gives bind_phone 0 and any other phone gives 1.
	 */
	static void account(String name, String password, String phone) throws Exception {
		AccountServer.accounts.put(name, new JSONObject().put("userid", "u-" + name).put("username", name)
				.put("password", password).put("sign", "sign-" + name).put("phone", phone)
				.put("bind_phone", phone.isEmpty() ? "0" : "1").put("bind_username", ""));
	}

	void type(String view, String text) {
		((TextView) a.findViewByName(view)).setText(text);
	}

	void click(String view) {
		// performClick returns false when the view has no click listener, and the view name
		// becomes the failure message.
		assertTrue(view, a.findViewByName(view).performClick());
		// Idling after the click runs whatever the handler posted before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean shown(String view) {
		// isShown is true only when the view and all its parents are visible, so a hidden panel
		// reads false.
		return a.findViewByName(view).isShown();
	}

	/**
	 * Polls up to 500 times, 20 ms apart, about ten seconds; an interrupt ends the wait as a
	 * failure.
	 */
	static boolean until(BooleanSupplier done) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	void toast(String text) {
		// Waits until the latest toast has exactly this text.
		assertTrue(text, until(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	String text(String view) {
		return ((TextView) a.findViewByName(view)).getText().toString();
	}

	@Test
	public void quickRegisterFillsTheRegisterPanelAndConfirmingLogsInThenBindsThePhone() {
		open();
		assertTrue(shown("ll_login"));
		click("btn_to_register");
		assertTrue(until(() -> shown("ll_register")));
		// Quick register creates the account on the server before the panel shows: the name starts
		// with qk and the password field holds the server's stored password.
		String name = text("et_register_input_username");
		assertTrue(name, name.startsWith("qk") && AccountServer.accounts.containsKey(name));
		assertEquals(AccountServer.accounts.get(name).optString("password"), text("et_register_input_pass"));

		click("btn_register_confirm");
		// a new account has no phone: the binding panel comes before the game gets the user
		assertTrue(until(() -> shown("ll_binding_phone")));
		assertTrue(loggedIn.isEmpty());
		type("et_binding_phone_input_phone", "13912345678");
		click("btn_binding_phone_send_sms");
		toast("短信已下发成功");
		// The code comes from what AccountServer recorded for this phone when the SMS was sent.
		type("et_binding_phone_input_sms", AccountServer.smsCodes.get("13912345678"));
		click("btn_binding_phone_binding");
		toast("绑定成功");
		assertEquals("13912345678", AccountServer.accounts.get(name).optString("phone"));
		assertEquals(AccountServer.accounts.get(name).optString("userid"), loggedIn.get(0).getUserid());
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerByNameCreatesTheAccountAndLaterSkipsBinding() {
		open();
		click("btn_to_register");
		assertTrue(until(() -> shown("ll_register")));
		type("et_register_input_username", "player01");
		type("et_register_input_pass", "secret1");
		click("btn_register_confirm");
		// A named account also has no phone, so binding is offered; latter skips it and the game
		// gets the user at once.
		assertTrue(until(() -> shown("ll_binding_phone")));
		assertTrue(AccountServer.accounts.containsKey("player01"));
		click("btn_binding_phone_latter");
		assertEquals(AccountServer.accounts.get("player01").optString("userid"), loggedIn.get(0).getUserid());
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerByPhoneChecksTheSmsCode() throws Exception {
		account("player02", "secret3", "13700002222");
		open();
		click("btn_to_register");
		assertTrue(until(() -> shown("ll_register")));
		click("btn_register_by_phone");
		assertTrue(shown("ll_register_by_phone"));
		type("et_registerbp_phone", "13700002222"); // already bound: the server refuses the SMS
		click("btn_registerbp_send_sms");
		toast("该手机号码已被使用");
		type("et_registerbp_phone", "13800001111");
		click("btn_registerbp_send_sms");
		toast("短信已下发成功");
		type("et_registerbp_input_pass", "secret2");
		// A wrong code is refused and the phone panel stays open, so the correct code can be tried
		// next.
		type("et_registerbp_input_sms", "000000");
		click("btn_registerbp_confirm");
		toast("验证码错误");
		assertTrue(shown("ll_register_by_phone"));

		type("et_registerbp_input_sms", AccountServer.smsCodes.get("13800001111"));
		click("btn_registerbp_confirm");
		// the phone is the account's name and is bound, so the game gets the user at once
		assertTrue(until(() -> !loggedIn.isEmpty()));
		assertEquals("1", AccountServer.accounts.get("13800001111").optString("bind_phone"));
		assertEquals(AccountServer.accounts.get("13800001111").optString("userid"), loggedIn.get(0).getUserid());
	}

	@Test
	public void passwordLoginThenTheSavedAccountLogsInBySign() throws Exception {
		account("player02", "secret3", "13700002222");
		open();
		// With an empty name the login is refused on the screen.
		click("btn_login");
		toast("请输入账号");
		type("et_login_input_username", "player02");
		type("et_login_input_pass", "wrong1");
		click("btn_login");
		toast("用户名或密码错误");
		type("et_login_input_pass", "secret3");
		click("btn_login");
		assertTrue(until(() -> loggedIn.size() == 1));
		assertEquals("u-player02", loggedIn.get(0).getUserid());

		// next time: the saved account is offered, and picking it logs in with its saved sign
		open();
		// On reopening, the last account's name is filled in.
		assertTrue(until(() -> "player02".equals(text("et_login_input_username"))));
		// The typed name is overwritten first, so after the pick the field can only hold the name
		// from the chosen row.
		type("et_login_input_username", "someone");
		click("btn_login_showList_click");
		ListView list = (ListView) a.findViewByName("lv_userlist");
		assertTrue(list.isShown());
		// One row, because only player02 has logged in on this device.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(until(() -> "player02".equals(text("et_login_input_username"))));
		assertTrue(!list.isShown());
		// The password field is not typed again, yet this second login succeeds.
		click("btn_login");
		assertTrue(until(() -> loggedIn.size() == 2));
		assertEquals("u-player02", loggedIn.get(1).getUserid());
	}

	@Test
	public void aBrokenAccountFileOnTheCardStillOffersItsName() throws Exception {
		// External storage is marked mounted and the account file holds only "{", which is not
		// valid JSON; the name player04 is still offered, taken from the file name.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File users = new File(Environment.getExternalStorageDirectory(), "pgame_sdk/users");
		users.mkdirs();
		Files.write(new File(users, "player04.json").toPath(), "{".getBytes());
		open();
		assertTrue(until(() -> "player04".equals(text("et_login_input_username"))));
	}

	@Test
	public void findPasswordSendsTheSmsAndCustomerServiceShowsTheContacts() throws Exception {
		account("player03", "secret4", "13600003333");
		// serviceQQ comes from the runtime configuration fetched during open, so it is set before
		// open.
		AccountServer.conf.put("serviceQQ", "12345");
		open();
		click("btn_login_findpass");
		assertTrue(shown("ll_findpass"));
		type("et_findpass_input_username", "player03");
		type("et_findpass_input_phone", "13600003333");
		click("btn_findpass_ok");
		toast("短信已下发成功");

		click("btn_findpass_customer");
		assertTrue(shown("ll_customer"));
		assertEquals("客服QQ：12345", text("tv_customer_talk_to"));
		assertEquals("客服电话：400-000-0000", text("tv_customer_number"));
		// Back returns to the recovery panel, not to the login panel.
		click("btn_customer_back");
		assertTrue(shown("ll_findpass"));
	}
}
