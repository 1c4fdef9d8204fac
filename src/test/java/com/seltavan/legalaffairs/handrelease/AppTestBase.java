/*
 * Shared base for the app's Robolectric tests. Before each test it starts a stub server on a free
 * port, points the app's base URL at it, makes RxJava's IO work run at once and begins collecting
 * uncaught throwables; after each test it stops the server and fails if anything was collected.
 * The static helpers act the way a user does: they open screens, type, click and drag the refresh
 * layout. await polls the main looper until a condition holds. pref reads the app's preferences,
 * and post calls the server directly to set up or check its data.
 */
package com.seltavan.legalaffairs.handrelease;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltavan.legalaffairs.handrelease.data.net.UserNetWorks;
import com.seltavan.legalaffairs.handrelease.data.utils.SharedPreferencesUtils;
import com.seltavan.legalaffairs.handrelease.view.activity.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

/** Starts a fresh stub server for each test and drives screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Phone numbers the tests log in with; login(phone) pairs each one with the password 123456.
     */
    public static final String LEADER = "13800000001", MEMBER = "13800000002", MEMBER3 = "13800000003";
    protected StubServer server;
    /** What the app threw on the main thread and nothing caught (RxJava hands it to this handler), or threw in an answer's handler. */
    private final List<Throwable> uncaught = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // each test has its own files folder, while FileProvider keeps the first one it saw for good
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Port 0 lets the server pick a free port, so every test gets a fresh server with its own
        // data.
        server = StubServer.start(0);
        // Set before any screen opens, so every request made during the test reaches this server.
        UserNetWorks.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        // requests run as they are made, so their answers queue on the main thread in the order asked
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // Under Robolectric the test thread also runs the main looper, so this handler receives
        // what a posted task throws.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // what an answer's handler threw goes to its own onError, which only prints it; a failed connection is no fault
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                // A refused connection shows up as an IOException, which tests cause on purpose by
                // pointing BASE_URL at a closed port; every other throwable is collected.
                if (!(e instanceof IOException)) uncaught.add(e);
            }
        });
    }

    @After
    public void stopServer() {
        // The server is stopped before the check below, so a test that failed still frees its
        // port.
        server.stop();
        RxJavaHooks.setOnIOScheduler(null);
        // Only the first collected throwable becomes the cause; any others are not reported.
        if (!uncaught.isEmpty()) throw new AssertionError("the app threw on the main thread", uncaught.get(0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; network answers arrive there. */
    public static void await(String what, Callable<Boolean> condition) {
        // The deadline is 10 s of wall-clock time, because idling the looper does not advance real
        // time.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (condition.call()) return;
                // The condition is checked before the deadline, so it is always tried at least
                // once.
                if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is an Error and not an Exception, so it passes
            // through unwrapped; only exceptions from the condition or from the sleep get wrapped
            // here.
            throw new AssertionError(e);
        }
    }

    /** A finger drag on the refresh layout (down: dy > 0, up: dy < 0). */
    public static void drag(Activity a, float dy) {
        View layout = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Three points starting at y 500: for example, dy -400 gives 500, 300 and 100, which is a
        // drag upward; x stays at 200 throughout.
        float[] ys = {500, 500 + dy / 2, 500 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All three events share the down time t and are spaced 50 ms apart, which makes them
            // one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A drag, then the layout's 1 s delay. */
    public static void pull(Activity a, float dy) {
        drag(a, dy);
        // Advancing the paused main-looper clock runs whatever the layout posted with a delay of
        // up to 1 s, without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    public static void awaitToast(final String text) {
        // Only the latest toast counts, so if it already has this text, the wait returns at once.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        // performClick calls the listener directly, whether or not the view is laid out; the idle
        // then runs what the listener posted.
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes one intent off Robolectric's queue of started activities, so a second
        // call returns the following intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and shows the screen that an intent of the app asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is in the
        // resumed state when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static String pref(String key) {
        return SharedPreferencesUtils.getString(key, "String", "");
    }

    public static Intent login(String phone) {
        return login(phone, "123456");
    }

    /** Logs in through the log-in screen, as a user does; returns the screen it opened. */
    public static Intent login(String phone, String password) {
        SharedPreferencesUtils.putBoolean("login", "boolean", false); // so that the wait below sees this log-in
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.Edir_Phone, phone);
        type(login, R.id.Edit_Password, password);
        click(login, R.id.Text_Login);
        await("log-in", () -> SharedPreferencesUtils.getBoolean("login", "boolean", false));
        // Returns null if the app started no screen after the log-in.
        return nextStarted();
    }

    /** Asks the stub server directly, to see what it holds or to set it up. */
    public static String post(String api, String form) throws Exception {
        // The form goes to BASE_URL + "api/" + api; setDoOutput makes HttpURLConnection send the
        // request as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(UserNetWorks.BASE_URL + "api/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body makes next throw
            // NoSuchElementException, and a non-2xx status makes getInputStream throw an
            // IOException.
            return in.useDelimiter("\\A").next();
        }
    }
}
