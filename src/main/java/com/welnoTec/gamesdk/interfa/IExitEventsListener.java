package com.welnoTec.gamesdk.interfa;

/** Told when the player confirms leaving the game. */
public interface IExitEventsListener {

	void onExitEventDispatch();
}
