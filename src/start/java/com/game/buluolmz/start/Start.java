package com.game.buluolmz.start;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

import standin.SdkServer;

/**
 * The start: runs the app under Robolectric (see Host), then reads game-script calls from
 * standard input, one a line as "NAME MESSAGE", hands each to the bridge of that name, and prints
 * what the app sends to the script, the toasts, the texts of the dialogs and screens it shows and
 * what it logs. A line "click TEXT" presses the button showing TEXT and "type HINT TEXT" puts TEXT
 * into the field whose hint is HINT, as a player would. The SDK server's platform flags come from
 * the environment, APEXL and APEXP ("0" when unset).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int shown;
    private Toast toast;
    private Object dialog;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Host host = Host.launch();
        SdkServer.apexl = Objects.requireNonNullElse(System.getenv("APEXL"), "0");
        SdkServer.apexp = Objects.requireNonNullElse(System.getenv("APEXP"), "0");
        try {
            report(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                int space = line.indexOf(' ');
                String name = space < 0 ? line : line.substring(0, space);
                String message = space < 0 ? "" : line.substring(space + 1);
                System.out.println("> " + name + " " + message);
                if (name.equals("click")) {
                    System.out.println(click(host, message) ? "[start] clicked " + message : "[start] nothing shows " + message);
                    host.settle();
                } else if (name.equals("type")) {
                    System.out.println(type(host, message) ? "[start] typed " + message : "[start] no field shows " + message);
                    host.settle();
                } else if (!host.call(name, message)) {
                    System.out.println("[start] no bridge named " + name);
                }
                report(host);
            }
        } finally {
            host.close();
        }
    }

    /** The dialog on top, or else the front activity. */
    private View top(Host host) {
        Dialog top = ShadowDialog.getLatestDialog();
        return top != null && top.isShowing() ? top.getWindow().getDecorView()
                : host.front().getWindow().getDecorView();
    }

    /** Clicks the view showing that text, in the dialog on top or else in the front activity. */
    private boolean click(Host host, String text) {
        ArrayList<View> found = new ArrayList<>();
        top(host).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).performClick();
    }

    /** "HINT TEXT": types TEXT into the shown field whose hint is HINT, on the top as click does. */
    private boolean type(Host host, String line) {
        int space = line.indexOf(' ');
        TextView field = field(top(host), space < 0 ? line : line.substring(0, space));
        if (field == null) {
            return false;
        }
        field.requestFocus();
        field.setText(space < 0 ? "" : line.substring(space + 1));
        return true;
    }

    private TextView field(View view, String hint) {
        if (view instanceof TextView && view.isShown() && hint.equals(String.valueOf(((TextView) view).getHint()))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView field = field(((ViewGroup) view).getChildAt(i), hint);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private void report(Host host) {
        while (shown < host.sent().size()) {
            String[] sent = host.sent().get(shown++);
            System.out.println("[to script] " + sent[0] + " " + sent[1]);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("[dialog] " + dialog.getClass().getSimpleName() + " shown: "
                    + Host.texts(latest.getWindow().getDecorView()));
        }
        if (host.front() != null) {
            String screen = host.front().getClass().getSimpleName() + ": " + Host.texts(host.front().getWindow().getDecorView());
            if (!screen.equals(host.screen)) {
                host.screen = screen;
                System.out.println("[screen] " + screen);
            }
        }
    }
}
