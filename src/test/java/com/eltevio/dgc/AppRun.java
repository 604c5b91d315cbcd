package com.eltevio.dgc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.util.prefs.PrefsHelper;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ChatStandIn;
import standin.PushStandIn;
import standin.ServerStandIn;

/**
 * Runs the app as a phone would for the tests and the start: the server, chat and push stand-ins up (one each per test
 * JVM), the app's settings pointed at them (base URL; push host and port of each user who logs in), activities
 * started from the Intents the app sends, and its services run: started ones are created and given their start
 * commands as the main looper runs, bound ones are created by Robolectric's real bound services; a service both started
 * and bound is one instance, as on a phone.
 */
public final class AppRun {

    /**
     * One server per test JVM. app marks which Application it was set up for, since each test gets
     * a new one.
     */
    private static ServerStandIn server;
    private static Object app;
    /**
     * Controllers of started services, keyed by class name, so each is created once per test.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Never reset, so start ids keep increasing across services and tests.
     */
    private static int startId;
    /** writes the push stand-in's address as the push host of whoever logs in (held: prefs keep listeners weakly) */
    private static final SharedPreferences.OnSharedPreferenceChangeListener pushHostSetting = (prefs, key) -> {
        // Push settings are per user, so a new udid means they must be written again.
        if ("s_udid".equals(key)) {
            pointPushHost();
        }
    };

    private AppRun() {
    }

    /** The server stand-in, started on first use; the app's settings point at it. */
    public static synchronized ServerStandIn server() {
        if (server == null) {
            try {
                server = new ServerStandIn().start(0);
                new ChatStandIn(server).start();
                new PushStandIn(server).start();
            } catch (java.io.IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Set before any activity is built, since launch calls server() first. This makes
            // Robolectric create real services when the app binds.
            server.proxyAllHttp();
            System.setProperty("robolectric.bindRealServices", "true");
        }
        // A new Application means a new test. Server state and services are cleared, and the
        // listener goes on the new app's preferences.
        if (app != org.robolectric.RuntimeEnvironment.getApplication()) {
            // each test starts with an empty server, as it starts with a new app
            app = org.robolectric.RuntimeEnvironment.getApplication();
            server.clear();
            services.clear();
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("s_oc_sp", Context.MODE_PRIVATE)
                    .registerOnSharedPreferenceChangeListener(pushHostSetting);
        }
        PrefsHelper.getInstance().putString(ImageUrlBuilder.BASE_URL_KEY, server.baseUrl());
        pointPushHost();
        return server;
    }

    /** The push host setting the app reads (one per user) points at the push stand-in. */
    private static void pointPushHost() {
        // The server's settings must hold push_host and push_port; a missing or non-numeric port
        // makes parseInt throw.
        PrefsHelper.getInstance().setAndroidHost(server.settings.get("push_host"));
        PrefsHelper.getInstance().setAndroidPost(Integer.parseInt(server.settings.get("push_port")));
    }

    /** Creates the services the app started (once each) and hands them their start commands. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        ShadowApplication shadowApp = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Each queued start intent is taken once; intents without a component are skipped.
        for (Intent intent; (intent = shadowApp.getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) {
                continue;
            }
            final Intent started = intent;
            // Only a service not yet created here is looked up among the bound ones. If the app
            // bound it first, that instance gets the command directly.
            Service bound = services.containsKey(intent.getComponent().getClassName()) ? null : boundInstance(intent.getComponent());
            if (bound != null) {
                // started and bound is one instance, as on a phone
                bound.onStartCommand(intent, 0, ++startId);
                continue;
            }
            ServiceController<?> service = services.computeIfAbsent(intent.getComponent().getClassName(), name -> {
                try {
                    ServiceController<?> created = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                    // a later bind gets this instance too
                    shadowApp.setComponentNameAndServiceForBindServiceForIntent(started, started.getComponent(), created.get().onBind(started));
                    return created;
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            });
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** The instance Robolectric's real bound services made when the app bound this service, if it did. */
    private static Service boundInstance(android.content.ComponentName component) {
        // Reads Robolectric's private fields by name; if they are named differently, this throws
        // IllegalStateException.
        try {
            Object shadow = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            java.lang.reflect.Field real = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("realBoundServices");
            real.setAccessible(true);
            Object bound = real.get(shadow);
            java.lang.reflect.Field records = bound.getClass().getDeclaredField("records");
            records.setAccessible(true);
            Object record = ((Map<?, ?>) records.get(bound)).get(component);
            if (record == null) {
                return null;
            }
            java.lang.reflect.Field service = record.getClass().getDeclaredField("service");
            service.setAccessible(true);
            return (Service) service.get(record);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        // The start may come from a callback, so this waits up to 5 s for it. If none comes, it
        // throws AssertionError.
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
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

    /** Taps a view as a user can: it must be shown and laid out with a size; then lets what it started answer. */
    public static void click(View view) {
        // Runs pending messages first, so layout has given the view its size.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (!shown(view)) {
            throw new AssertionError("a user can't tap " + view + ": " + (view.isShown() ? "0 px" : "not shown"));
        }
        view.performClick();
        settle();
    }

    /** Runs the main looper until the background requests have answered (the server quiet for 300 ms). */
    public static void settle() {
        // at least 300 ms, then until the server has been quiet for 300 ms (at most 10 s)
        ServerStandIn running = server != null ? server : server();
        long start = System.currentTimeMillis();
        // The 10 s cap returns without failing; the caller's asserts decide.
        waitFor(() -> System.currentTimeMillis() - start >= 300 && !running.activeWithin(300), 10000);
    }

    public static void waitFor(BooleanSupplier done) {
        waitFor(done, 5000);
    }

    public static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long last = System.currentTimeMillis();
        do {
            // the app's clock goes on with the real one while the main looper runs (delayed messages come due)
            long now = System.currentTimeMillis();
            // On the first pass no time has passed, so only messages due now run.
            main.idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            // Services started by the messages just run are created before done is checked.
            runStartedServices();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A short pause lets background threads answer between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting, whether or not done holds.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // On timeout, runs due messages one last time, then returns without failing.
        main.idle();
    }

    /** Shown, and laid out with a width and a height. */
    private static boolean shown(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The texts the screen shows (shown, with a size), top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or zero-size view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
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
            // Depth first, in child order.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
