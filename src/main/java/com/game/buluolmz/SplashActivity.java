package com.game.buluolmz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens MainActivity with this intent's extras (MainActivity reads preloadPath
 * from them) and stays under it until MainActivity's exit finishes it.
 */
public class SplashActivity extends Activity {

    public static SplashActivity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
