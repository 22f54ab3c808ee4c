/*
 * Builds UserListActivity with a names list in its intent. It checks that row 1 shows bob0002, and
 * that picking that row finishes the activity with result code 200 and the name in the name extra.
 * Views are found by resource name through RHelper.
 */
package com.welnoTec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoTec.gamesdk.util.RHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

	@Test
	public void thePickedNameIsReturnedWithResultCode200() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
				.putStringArrayListExtra("names", new ArrayList<String>(Arrays.asList("alice01", "bob0002")));
		UserListActivity a = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(RHelper.getIdResIDByName(a, "lv_userlist"));
		// getView builds the row for position 1 directly, without waiting for the list to lay
		// itself out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("bob0002", ((TextView) row.findViewById(RHelper.getIdResIDByName(a, "tv_userName"))).getText().toString());

		// performItemClick calls the item listener as a tap on the row would.
		list.performItemClick(row, 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(200, shadowOf(a).getResultCode());
		assertEquals("bob0002", shadowOf(a).getResultIntent().getStringExtra("name"));
	}
}
