package com.game.buluolmz.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.game.buluolmz.MainActivity;
import com.game.buluolmz.SplashActivity;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.sdk.request.YYBRequest;
import com.tencent.ysdk.api.YSDKApi;
import com.welnoTec.gamesdk.LoginActivity;
import com.welnoTec.gamesdk.UserDeclare;
import com.welnoTec.gamesdk.manager.UserManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.AccountServer;
import standin.SdkServer;
import standin.StandInServers;

/**
 * Runs the app as the device would, under Robolectric: starts the stand-in servers on the port of
 * the manifest's server settings, launches the launcher, and then keeps the app moving (main
 * looper, clock, background requests, activities it starts, results they return).
 */
public class Host {

    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 200;
    private static final long LIMIT_MS = 10000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Running> stack = new ArrayList<>();
    /** Threads that were there before the app ran: the others are the app's background work. */
    private Set<Thread> before;
    /** The front activity and its texts, as last printed. */
    public String screen;

    private static class Running {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;

        Running(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** Starts the servers and the launcher, and waits until MainActivity has started the game. */
    public static Host launch() throws Exception {
        freshProcess();
        Host host = new Host();
        String server = String.valueOf(host.app.getPackageManager()
                .getApplicationInfo(host.app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("com_sdk_server"));
        StandInServers.start(URI.create(server).getPort());
        host.before = Thread.getAllStackTraces().keySet();
        host.open(new Intent(host.app, SplashActivity.class), null, -1);
        if (!host.settleUntil(() -> EgretNativeAndroid.current != null && EgretNativeAndroid.current.gameUrl != null)) {
            throw new IllegalStateException("the game did not start");
        }
        return host;
    }

    /**
     * A launch is a new process, but a Robolectric sandbox keeps its classes' statics from test to
     * test: forget an earlier run's player, SDKs, service device, server state and crash handler.
     */
    private static void freshProcess() throws Exception {
        EgretNativeAndroid.current = null;
        for (Class<?> type : new Class<?>[]{QYManager.class, YYBRequest.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        YYBRequest.mAntiAddictExecuteState = false;
        LoginActivity.isActivity = false;
        UserDeclare.setUser(null);
        UserManager.currentUser = null;
        YSDKApi.reset();
        SdkServer.reset();
        AccountServer.reset();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    public MainActivity main() {
        for (Running running : stack) {
            if (running.controller.get() instanceof MainActivity) {
                return (MainActivity) running.controller.get();
            }
        }
        return null;
    }

    /**
     * What a screen shows, in the order of its views: each shown text, an empty field as its
     * [hint], a check box with its state.
     */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            String text = field.getText().length() > 0 ? field.getText().toString()
                    : field.getHint() != null && field.getHint().length() > 0 ? "[" + field.getHint() + "]" : "";
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty()) {
                texts.append(texts.length() == 0 ? "" : " | ").append(text.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The activity on top, null when all have finished. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** A game-script call to a registered bridge, then settle; false when no bridge has that name. */
    public boolean call(String name, String message) {
        boolean called = EgretNativeAndroid.current.callFromScript(name, message);
        settle();
        return called;
    }

    /** What the app sent to the game script, {name, message}, oldest first. */
    public List<String[]> sent() {
        return EgretNativeAndroid.current.sentToScript;
    }

    /** The last message sent to the script under that name, null when none was. */
    public String last(String name) {
        List<String[]> sent = sent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[0].equals(name)) {
                return sent.get(i)[1];
            }
        }
        return null;
    }

    /** Lets the app run until nothing has happened for a while. */
    public void settle() {
        settleUntil(() -> false);
    }

    /** Lets the app run until the condition holds (true) or it has been quiet (false). */
    public boolean settleUntil(BooleanSupplier done) {
        long quiet = 0;
        for (long waited = 0; waited < LIMIT_MS; waited += STEP_MS) {
            if (done.getAsBoolean()) {
                return true;
            }
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() | step() | working();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            quiet = busy ? 0 : quiet + STEP_MS;
            if (quiet >= QUIET_MS && !(done.getAsBoolean())) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** True while a thread that the app started is running or waiting for a lock. */
    private boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if (!before.contains(thread) && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Opens what was started and closes what finished; true when anything changed. */
    private boolean step() {
        boolean changed = false;
        Activity top = front();
        ShadowActivity.IntentForResult started;
        while (top != null && (started = shadowOf(top).getNextStartedActivityForResult()) != null) {
            open(started.intent, top, started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Running running = stack.get(i);
            Activity activity = running.controller.get();
            if (activity.isFinishing()) {
                stack.remove(i);
                running.controller.pause().stop().destroy();
                if (running.caller != null && running.requestCode >= 0 && !running.caller.isFinishing()) {
                    shadowOf(running.caller).callOnActivityResult(running.requestCode,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("[host] nothing here handles " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(new Running(controller, caller, requestCode));
            controller.setup();
            screen = type.getSimpleName() + ": " + texts(controller.get().getWindow().getDecorView());
            System.out.println("[host] opens " + screen);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() throws Exception {
        StandInServers.stop();
        freshProcess();
    }
}
