package com.eltevio.dgc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ServerStandIn;

/**
 * Runs the app as a phone would for the tests and the start: the server stand-in up (one per test JVM), the app's
 * base-URL setting pointed at it, activities started from the Intents the app sends.
 */
public final class AppRun {

    private static ServerStandIn server;
    private static Object app;

    private AppRun() {
    }

    /** The server stand-in, started on first use; the app's settings point at it. */
    public static synchronized ServerStandIn server() {
        if (server == null) {
            try {
                server = new ServerStandIn().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            server.proxyAllHttp();
        }
        if (app != org.robolectric.RuntimeEnvironment.getApplication()) {
            // each test starts with an empty server, as it starts with a new app
            app = org.robolectric.RuntimeEnvironment.getApplication();
            server.clear();
        }
        PrefsHelper.getInstance().putString(ImageUrlBuilder.BASE_URL_KEY, server.baseUrl());
        return server;
    }

    /** Starts an activity from an Intent (created, started, resumed, visible) and lets its requests answer. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view and lets what it started answer. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs the main looper until the background requests have answered (up to 5 s of quiet). */
    public static void settle() {
        waitFor(() -> false, 300);
    }

    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 5000);
    }

    private static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        do {
            main.idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        main.idle();
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
