/*
 * Exercises the settings screen, reached from the my tab's gear, and the reading-preference and
 * message-push screens it opens. Each test signs in a stub user, opens the settings through
 * MainActivity, and follows the started intents to build the next screen. The checks cover the
 * cache size and clearing, the update row, the reading switches, which rows show when signed in or
 * out, the stored reading channel and push tags, and the per-user push switches kept in LitePal.
 * Server-side changes to the version map are put back in finally.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.SQLite.LitePal.PushCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import server.Data;
import server.StubServer;

/** The settings screen (my tab's gear) and the two screens it opens: reading preference and message push. */
public class SettingsTest extends AppTestBase {

    /** Opens the settings from the my tab, as a user does. */
    private ReadSetActivity openSettings() throws Exception {
        // mainTab opens the main screen on the my tab. The gear click is only recorded as a
        // started intent, so the settings screen is built from that intent.
        MainActivity main = mainTab(R.id.ll_my);
        main.findViewById(R.id.iv_my_set).performClick();
        Intent next = nextStarted(main);
        assertEquals(ReadSetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReadSetActivity.class, next).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsRows() throws Exception {
        // logged out, the log-out (account switch) row is hidden
        ReadSetActivity guest = Robolectric.buildActivity(ReadSetActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.rl_cancellation).getVisibility());
        // its tag request answers that no one is signed in and closes it; its sign-out must come before the sign-in below
        idleUntil(10, guest::isFinishing);

        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        // a downloaded chapter of 2.5 KB in the book cache
        File book = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/100001");
        book.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(book, "c10000101.txt"))) {
            // 2560 bytes is 2560/1024 = 2.5 KB, which the screen shows as "2.50K". After clearing,
            // it shows "0.0M" and the directory is gone.
            out.write(new byte[2560]);
        }
        // put returns the previous value, which the finally block restores. "true" makes the stub
        // announce a newer version.
        String offer = StubServer.data().version.put("offer", "true");
        try {
            ReadSetActivity a = openSettings();
            assertEquals("2.50K", text(a, R.id.tv_cache_value));
            a.findViewById(R.id.rl_clean_cache).performClick();
            assertEquals("0.0M", text(a, R.id.tv_cache_value));
            assertFalse(book.exists());

            // the server offers a newer version: the update row says so and is enabled
            assertTrue(idleUntil(10, () -> text(a, R.id.tv_update_value).equals("发现新版本" + StubServer.data().version.get("name"))));
            assertTrue(a.findViewById(R.id.rl_update).isEnabled());

            a.findViewById(R.id.ios_simple).performClick();
            // The simplified/traditional switch stores read_set_value as true, and the night
            // switch sets Config's day/night flag to true.
            assertTrue(preferences.getTextRead(context, "read_set_value", false));
            a.findViewById(R.id.night_os).performClick();
            assertTrue(new Config(context).getDayOrNight());

            // Drains the intents started so far, so that the next nextStarted returns the about
            // screen's intent and not an earlier one.
            while (nextStarted(a) != null) { }
            a.findViewById(R.id.rl_about).performClick();
            Intent about = nextStarted(a);
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
            AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
            // The about screen shows "V" followed by the installed package's versionName.
            assertEquals("V" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                    text(aboutScreen, R.id.tv_about_ditionname));

            while (nextStarted(a) != null) { } // what the screens' late replies started meanwhile
            a.findViewById(R.id.rl_account_management).performClick();
            assertEquals(AccountManagementActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            // Signed in, the log-out row is visible and opens AccountActivity with the user's name
            // as the uName extra.
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cancellation).getVisibility());
            a.findViewById(R.id.rl_cancellation).performClick();
            Intent account = nextStarted(a);
            assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
            assertEquals(u.uName, account.getStringExtra("uName"));
        } finally {
            StubServer.data().version.put("offer", offer);
        }
    }

    @Test
    public void readingPreference() throws Exception {
        // the guide's channel choice (GuideActivity): channel row 10, choiceness 0
        SQLiteDatabase channel = new PreferHelper(context).getWritableDatabase();
        // Seeds the state left by the guide: one channel row with prefer 10 and choiceness 0.
        channel.execSQL("insert into channel(prefer) values(?)", new Object[]{"10"});
        channel.close();
        preferences.setChoiceness(context, 0);
        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        ReadSetActivity settings = openSettings();
        settings.findViewById(R.id.ll_readset_reading).performClick();
        Intent next = nextStarted(settings);
        assertEquals(ReadingPreferenceActivity.class.getName(), next.getComponent().getClassName());
        ReadingPreferenceActivity a = Robolectric.buildActivity(ReadingPreferenceActivity.class, next).setup().get();
        idle(2); // the user's tags arrive from the server
        a.findViewById(R.id.tv_reading_preferemce_woman).performClick();
        // Choosing the women's channel and tapping complete closes the screen at once.
        a.findViewById(R.id.tv_reading_preferemce_complete).performClick();
        assertTrue(a.isFinishing());

        SQLiteDatabase db = new PreferHelper(context).getReadableDatabase();
        try (Cursor c = db.rawQuery("select prefer from channel", null)) {
            while (c.moveToNext()) assertEquals("20", c.getString(0));
            assertTrue(c.getCount() > 0);
        }
        db.close();
        assertEquals(1, preferences.getChoiceness(context));
        // the push tags: the user's tags from the server plus the new preference
        Set<String> tags = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getStringSet("tags", null);
        // Compared as sets, so order and duplicates do not matter: the user's comma-separated
        // server tags plus FROMDROID and PREFER20.
        Set<String> expected = new HashSet<>(Arrays.asList((u.tags + ",FROMDROID,PREFER20").split(",")));
        assertEquals(expected, tags);
    }

    @Test
    public void messagePush() throws Exception {
        signIn("10001");
        ReadSetActivity settings = openSettings();
        settings.findViewById(R.id.rl_push).performClick();
        Intent next = nextStarted(settings);
        assertEquals(MessagePushActivity.class.getName(), next.getComponent().getClassName());
        MessagePushActivity a = Robolectric.buildActivity(MessagePushActivity.class, next).setup().get();
        RecyclerView rows = a.findViewById(R.id.rv_push);
        idle(1);
        // The push switch state is read from the LitePal row for UID "111" before any taps.
        PushCache before = LitePal.where("UID = ?", "111").find(PushCache.class).get(0);

        // 收藏更新 (row 2), 签到 (row 3), 红包 (row 4): each tap flips its stored value (1 on, 2 off)
        for (int row : new int[]{2, 3, 4}) {
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.switch_os).performClick();
        }
        PushCache after = LitePal.where("UID = ?", "111").find(PushCache.class).get(0);
        // 3 minus the old value flips between the two stored states: 1 becomes 2 and 2 becomes 1.
        // Rows 2, 3 and 4 map to Three, Four and Fix.
        assertEquals(3 - before.getThree(), after.getThree());
        assertEquals(3 - before.getFour(), after.getFour());
        assertEquals(3 - before.getFix(), after.getFix());

        // 活动通知 (row 0) turned on while the system blocks notifications: the notification settings open
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        View activity = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_os);
        // If the activity switch is already on, one tap turns it off, so that the next tap is a
        // real turn-on.
        if (after.getTwo() == 1) activity.performClick();
        activity.performClick();
        assertEquals(1, LitePal.where("UID = ?", "111").find(PushCache.class).get(0).getTwo());
        Intent opened = nextStarted(a);
        while (opened != null && !"android.settings.APP_NOTIFICATION_SETTINGS".equals(opened.getAction())) opened = nextStarted(a);
        assertEquals(context.getPackageName(), opened.getStringExtra("app_package"));
    }
}
