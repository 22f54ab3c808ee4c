package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The page the action com.crash.start opens after an uncaught exception: shows extra "message". */
public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("程序出现异常：\n" + (message == null ? "(无信息)" : message));
        setContentView(text);
    }
}
