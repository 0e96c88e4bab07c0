package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.SQLite.LitePal.VersionCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.global.ReaderApplication;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import server.Data;
import server.StubServer;

/** The start: the application, the splash advert and the first-run guide. */
public class StartPathTest extends AppTestBase {

    /** A Huawei phone, so that onCreate also starts the HMS agent. */
    public static class HuaweiPhone extends ReaderApplication {
        @Override
        public void onCreate() {
            // Set before super.onCreate, because onCreate is where the manufacturer is checked.
            ShadowBuild.setManufacturer("HUAWEI");
            super.onCreate();
        }
    }

    @Test
    @Config(application = HuaweiPhone.class)
    public void applicationStartsWholeAndReportsReadingWhenTheAppGoesToTheBackground() throws Exception {
        // The configured application class must be the instance the app hands out.
        assertSame(context, ReaderApplication.getInstance());
        // signed in as the login screens store it; reading progress as the reader stores it (ATYPE "50")
        Data.User user = StubServer.data().users.get(0);
        signIn(user.uID);
        readInBackground(user.uID, 100002, 10000203);
        RackCache row = LitePal.where("KEYID = ?", "100002").find(RackCache.class).get(0);
        // A successful report turns the row's ATYPE from "50" to "0" and puts the chapter on the
        // server shelf.
        assertEquals("0", row.getATYPE());
        boolean onShelf = false;
        // Any matching entry counts, whatever its position.
        for (Data.Shelf s : user.shelf) onShelf |= s.bID.equals("100002") && s.cID.equals("10000203");
        assertTrue(onShelf);

        // a sign-in that no longer holds: the server answers LOGIN FALSE, the app signs out
        new DatabaseHelper(context).getWritableDatabase().delete("person", null, null);
        signIn(user.uID, "expired-token");
        readInBackground(user.uID, 100001, 10000104);
        // With default true, this passes only if the flag was stored as false.
        assertFalse(preferences.getlogin(context, "is_user_login_showed", true));
        Cursor c = new DatabaseHelper(context).getReadableDatabase().rawQuery("select * from person", null);
        assertEquals(0, c.getCount());
        c.close();
        assertEquals("登录失效，需要重新登录", ShadowToast.getTextOfLatestToast());
        // A failed report leaves ATYPE at "50", unlike the "0" above.
        assertEquals("50", LitePal.where("KEYID = ?", "100001").find(RackCache.class).get(0).getATYPE());
    }

    /** A book of the shelf read to a chapter, then the app leaves the screen (the home key). */
    private void readInBackground(String uID, int bID, int cID) throws Exception {
        RackCache cache = new RackCache();
        cache.setUID(uID);
        cache.setKEYID(bID);
        cache.setMCID(cID);
        cache.setINTADMINTIME(System.currentTimeMillis());
        cache.setATYPE("50");
        cache.save();
        ActivityController<AdvertActivity> splash = Robolectric.buildActivity(AdvertActivity.class).setup();
        // Pause then stop, the order Android uses when the app leaves the screen.
        splash.pause().stop();
        idle(2);
    }

    @Test
    public void splashCountsDownFiveSecondsSkipsAndOpensTheAdvertPage() {
        // first run: after 5 s the guide, not before
        AdvertActivity splash = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        assertEquals("跳过", texts(splash.findViewById(R.id.btn_time)).trim());
        // Four seconds open nothing and the fifth opens the guide: a check on both sides of the 5
        // s limit.
        clock(4);
        assertNull(nextStarted(splash));
        clock(1);
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Back on the splash stops the countdown: nothing opens later
        splash = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Six seconds outlast the 5 s countdown.
        clock(6);
        assertNull(nextStarted(splash));

        // the advert image opens its web page; leaving it goes on to the guide on first run
        splash = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        splash.findViewById(R.id.iv_btn).performClick();
        Intent page = nextStarted(splash);
        assertEquals(H5AdvertActivity.class.getName(), page.getComponent().getClassName());
        // The page carries no extras, yet the WebView must load the advert address.
        assertNull(page.getExtras());
        H5AdvertActivity h5 = Robolectric.buildActivity(H5AdvertActivity.class, page).setup().get();
        assertEquals("https://shop.example", shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());
        h5.findViewById(R.id.iv_back).performClick();
        assertEquals(GuideActivity.class.getName(), nextStarted(h5).getComponent().getClassName());
        // The splash countdown must not open the guide a second time.
        clock(6);
        assertNull(nextStarted(splash));

        // later runs (the guide has been shown): skip goes to the main screen at once, and only once
        preferences.setBoolean(context, "is_user_guide_showed", true);
        splash = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        splash.findViewById(R.id.btn_time).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        clock(6);
        assertNull(nextStarted(splash));
    }

    /**
     * Advances only the main looper's clock, running the delayed tasks due in that span. No real
     * time passes.
     */
    private static void clock(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void guideStoresTheChosenChannelAndPushTagsThenOpensTheMainScreen() {
        // no choice: the start button asks for one and nothing is stored
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        assertEquals("请先选择你的喜好！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(guide));
        assertFalse(preferences.getBoolean(context, "is_user_guide_showed", false));

        int[] tiles = {R.id.guide_man, R.id.guide_woman, R.id.guide_colleagues};
        String[] prefers = {"10", "20", "50"};
        // Each pass gets a new guide but the same preferences and database, so channel rows
        // accumulate and every check reads the latest choice.
        for (int choice = 0; choice < tiles.length; choice++) {
            guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            guide.findViewById(tiles[choice]).performClick();
            guide.findViewById(R.id.btn_start).performClick();
            assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
            assertTrue(guide.isFinishing());

            assertTrue(preferences.getBoolean(context, "is_user_guide_showed", false));
            assertEquals(choice, preferences.getChoiceness(context));
            assertEquals(prefers[choice], lastPrefer());
            android.content.SharedPreferences push = context.getSharedPreferences("jpush_stand_in", Activity.MODE_PRIVATE);
            assertEquals("0", push.getString("alias", null));
            // For choice 1, for example, the tags are FROMDROID and PREFER20.
            assertEquals(new HashSet<>(Arrays.asList("FROMDROID", "PREFER" + prefers[choice])), push.getStringSet("tags", null));
        }
        // Three guide runs leave exactly one row for code "111", not three.
        assertEquals(1, LitePal.where("code = ?", "111").find(VersionCache.class).size());
    }

    /** The channel the app reads: the last row of perferdb's channel table. */
    private String lastPrefer() {
        // Returns the last row the cursor yields, or null for an empty table.
        Cursor c = new PreferHelper(context).getReadableDatabase().rawQuery("select prefer from channel", null);
        String prefer = null;
        while (c.moveToNext()) prefer = c.getString(0);
        c.close();
        return prefer;
    }
}
