package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The QY pay page: shows the order it is opened with (extra "data": user id, game name, server
 * id, channel, role id, role name, money, callback and package number, joined by '#').
 */
public class ShwoActivity extends Activity {

    static final String[] LABELS = {"用户ID", "游戏", "区服", "渠道", "角色ID", "角色名", "金额(元)", "透传信息", "包号"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getIntent().getStringExtra("data");
        String[] fields = data == null ? new String[0] : data.split("#", -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText(fields.length == LABELS.length ? "QY支付订单" : "订单信息不完整");
        root.addView(title);
        for (int i = 0; i < LABELS.length && i < fields.length; i++) {
            TextView line = new TextView(this);
            line.setText(LABELS[i] + "：" + fields[i]);
            root.addView(line);
        }
        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }
}
