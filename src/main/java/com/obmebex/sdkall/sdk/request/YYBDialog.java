/*
 * Builds a titled dialog holding a vertical column with one button per name, all sharing the
 * caller's listener, which tells them apart by view id.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** The login chooser: QQ (view id 1) or WeChat (view id 2); each click goes to the listener. */
public class YYBDialog extends Dialog {

    public YYBDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        setTitle("选择登录方式");
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        String[] names = {"QQ登录", "微信登录"};
        for (int i = 0; i < names.length; i++) {
            Button button = new Button(activity);
            // Ids start at 1, so the first name gets id 1 and the second id 2; a name added to the
            // array takes the next id, which the listener must then handle.
            button.setId(i + 1);
            button.setText(names[i]);
            button.setOnClickListener(listener);
            root.addView(button);
        }
        setContentView(root);
    }
}
