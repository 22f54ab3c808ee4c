/*
 * Checks both ways ExitActivity.exit asks the player before leaving. With an image URL in the cof
 * preferences it starts ExitActivity, which loads that image from a local HTTP server. With no URL
 * it shows a system AlertDialog. In both cases confirming runs the callback once and clears the
 * saved user; game() gives each test a plain activity that holds a saved login and a current User.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.welnoTec.gamesdk.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
	/**
	 * Bytes served as the exit image; the test only needs the ImageView to end up with a drawable.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
	HttpServer images;
	/**
	 * Counts calls of the exit callback; each test expects exactly one.
	 */
	int exits;

	@After
	public void stop() {
		if (images != null) {
			images.stop(0);
		}
	}

	Activity game() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// A saved login in login_user gives getUser something that confirming must clear.
		game.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit().putString("user", "{\"code\":1}").commit();
		UserDeclare.setUser(new User());
		return game;
	}

	@Test
	public void withAnImageTheExitPageShowsItAndConfirmingClearsTheUser() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// URL is built.
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/exit.png", ex -> {
			ex.sendResponseHeaders(200, PNG.length);
			ex.getResponseBody().write(PNG);
			ex.close();
		});
		images.start();
		Activity game = game();
		game.getSharedPreferences("cof", Context.MODE_PRIVATE).edit()
				.putString("image", "http://127.0.0.1:" + images.getAddress().getPort() + "/exit.png").commit();

		// exit only starts ExitActivity on the game, so the test takes the started intent and
		// builds the activity from it.
		ExitActivity.exit(game, () -> exits++);
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<ExitActivity> c = Robolectric.buildActivity(ExitActivity.class, started).setup();
		ImageView image = (ImageView) c.get().findViewByName("iv_content");
		// The image arrives off the main thread, so until idles the looper and polls until the
		// drawable is set.
		assertTrue(LoginActivityTest.until(() -> image.getDrawable() != null));

		c.get().findViewByName("btn_exit_to_confirm").performClick();
		assertTrue(c.get().isFinishing());
		assertEquals(1, exits);
		assertNull(UserDeclare.getUser(game));
	}

	@Test
	public void withoutAnImageTheSystemDialogAsks() {
		Activity game = game();
		ExitActivity.exit(game, () -> exits++);
		// With no image configured, nothing is started and the question comes as the latest
		// AlertDialog.
		assertNull(shadowOf(game).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// In this dialog the negative button is the one that confirms exiting, as the callback
		// count shows.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, exits);
		assertNull(UserDeclare.getUser(game));
	}
}
