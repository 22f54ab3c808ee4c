package com.welnoTec.gamesdk.interfa;

import android.content.Intent;

/** Told the login screen's result: the request code it was opened with and the user in "user". */
public interface ITopSDKEventsListener {

	void onEventDispatch(int eventType, Intent data);
}
