/*
 * Builds the confirm dialog once in the constructor, then fills it for each use: showDialog writes
 * three prefixed labels and the button caption, then shows it. Each view carries a fixed resource
 * id, so a listener can tell the button by its id.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmgp.oasis.mnzj.R;

/** The pay dialog: goods, the game currency it costs, the balance; its button goes to the listener. */
public class YybPayDialog extends Dialog {

    private final TextView goods;
    private final TextView cost;
    private final TextView balance;
    private final Button button;

    public YybPayDialog(Context context, View.OnClickListener listener) {
        super(context);
        setTitle("确认支付");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        goods = new TextView(context);
        // These ids come from the app's resources, so the layout ids must exist there for this
        // class to compile.
        goods.setId(R.id.sdk_pay_goods);
        cost = new TextView(context);
        cost.setId(R.id.sdk_pay_cost);
        balance = new TextView(context);
        balance.setId(R.id.sdk_pay_balance);
        button = new Button(context);
        button.setId(R.id.sdk_pay_button);
        button.setOnClickListener(listener);
        root.addView(goods);
        root.addView(cost);
        root.addView(balance);
        root.addView(button);
        setContentView(root);
    }

    /**
     * Each call replaces all four texts before show(), so nothing from an earlier payment stays on
     * screen; a null text appears as "null" after its prefix, because string concatenation turns
     * null into that word.
     */
    public void showDialog(String goodsText, String costText, String balanceText, String buttonText) {
        goods.setText("商品：" + goodsText);
        cost.setText("需支付游戏币：" + costText);
        balance.setText("游戏币余额：" + balanceText);
        button.setText(buttonText);
        show();
    }
}
