package com.obvelix.NovelReader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvelix.NovelReader.ReadList.Views.PageFactory;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The host the app runs on in tests and in README's start: the server stand-in (stubs/server),
 * reached through the proxy settings in surefire's argLine, and a device id as a phone has one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    protected Context context;

    /**
     * The hosts the app opened a plain http connection to, as each new connection asks the proxy
     * settings; kept over all the tests of a class loader, since a pooled connection asks no more.
     */
    protected static final Set<String> CLEARTEXT_HOSTS = ConcurrentHashMap.newKeySet();
    private static ProxySelector systemProxies;

    /** Before the application is made, since its onCreate already calls the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        server.StubServer.start(Integer.getInteger("stub.port", 18080));
        systemProxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equals(uri.getScheme())) CLEARTEXT_HOSTS.add(uri.getHost());
                return systemProxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                systemProxies.connectFailed(uri, address, e);
            }
        });
    }

    @AfterClass
    public static void restoreProxies() {
        ProxySelector.setDefault(systemProxies);
    }

    @Before
    public void startHost() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // a device has an id, which it also answers through Settings.System; Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Lets the main looper's clock run along with the real one for that long, so that network replies arrive. */
    protected static void idle(double seconds) throws InterruptedException {
        for (long step = 0; step < seconds * 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Idles as above until the condition holds (true) or the time is up (false). */
    protected static boolean idleUntil(double seconds, BooleanSupplier condition) throws InterruptedException {
        for (long step = 0; step < seconds * 20; step++) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** All the texts a view tree shows, one line each. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A finger's tap on the view, at that share of its width, half way down (the reader's page turns by where it is tapped). */
    protected static void tap(View view, float at) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * at, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        idle(0.5);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs the server's user in as the login screens store it: a person row (the last row is the current account) and the login preferences. */
    protected server.Data.User signIn(String uID) {
        return signIn(uID, user(uID).token);
    }

    /** As above with that token in the person row (one the server no longer knows, for the paths that sign out). */
    protected server.Data.User signIn(String uID, String token) {
        server.Data.User u = user(uID);
        android.database.sqlite.SQLiteDatabase db = new com.obvelix.NovelReader.SQLite.DatabaseHelper(context).getWritableDatabase();
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{u.uID, token, u.uName, u.member});
        db.close();
        com.obvelix.NovelReader.shared.preferences.preferences.setLoginmethod(context, "aly");
        com.obvelix.NovelReader.shared.preferences.preferences.setLoginuname(context, u.uName);
        com.obvelix.NovelReader.shared.preferences.preferences.setLoginphone(context, u.uID);
        com.obvelix.NovelReader.shared.preferences.preferences.setlogin(context, "is_user_login_showed", true);
        return u;
    }

    /** The server's user of that uID. */
    protected static server.Data.User user(String uID) {
        return server.StubServer.data().users.stream().filter(x -> x.uID.equals(uID)).findFirst().get();
    }

    /** The main screen with that tab (R.id.ll_my, ll_rack...) tapped. */
    protected static MainActivity mainTab(int tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        main.findViewById(tab).performClick();
        idle(1);
        return main;
    }

    private boolean reader;

    /** For the tests that open the reader: a phone's battery status (the sticky broadcast the page footer reads) and a new
     *  page engine, forgotten again after the test (PageFactory is one per process, made with its application; each test has a new application). */
    protected void readerHost() {
        batteryStatus();
        ReflectionHelpers.setStaticField(PageFactory.class, "pageFactory", null);
        reader = true;
    }

    @After
    public void forgetPageFactory() {
        if (reader) ReflectionHelpers.setStaticField(PageFactory.class, "pageFactory", null);
    }

    /** A phone's battery status, which the reader draws. */
    protected void batteryStatus() {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }
}
