/*
 * Drives MainActivity through Robolectric launches and checks what it shows or starts at start-up:
 * the push-notification prompt, the Wi-Fi-only update offer, the first-run privacy consent with
 * device registration, and deep links. Several launches can run in one test. Dialogs are found by
 * scanning ShadowDialog's shown list back to a size recorded before the launch, so dialogs from
 * earlier launches are ignored. Taps go through tap, so the main looper runs after each click. The
 * push prompt's timing is kept in a LitePal PushCache row for UID 111, which the tests backdate
 * between launches. The channel choice is read back from PreferHelper's channel table.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.PushCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.MessagePushActivity;
import com.obvelix.NovelReader.UI.Dialog.HintDialog;
import com.obvelix.NovelReader.UI.Dialog.PrivacyDialog;
import com.obvelix.NovelReader.UI.view.Dialog.PushDialog;
import com.obvelix.NovelReader.UI.view.Dialog.VersionManageDialog;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** The prompts and links MainActivity handles on start: push prompt, update check, privacy consent, deep link. */
public class MainPromptsTest extends AppTestBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. DAY / 24 is one hour, or
     * 3,600,000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * setup() takes the activity through create, start and resume, so whatever MainActivity begins
     * at start-up has begun by the time this returns. Callers either destroy it or keep it for
     * later asserts.
     */
    private ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Scans from the newest shown dialog down to index before and returns the newest one of the
     * type that is still showing, or null. Passing 0 searches every dialog of the test. The cast
     * is backed by the isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type, int before) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in the shown list, hence the isShowing test. With three dialogs
        // and before = 1, indices 2 and then 1 are checked.
        for (int i = all.size() - 1; i >= before; i--) {
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return (T) all.get(i);
        }
        return null;
    }

    /** A user's tap: one click, then the frame runs (ButterKnife's listeners take one click a frame). */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, such as a dismiss or an activity
        // start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PushCache pushRow() {
        // get(0) throws if no row exists yet, so call this only after a launch has made the row.
        return LitePal.where("UID = ?", "111").find(PushCache.class).get(0);
    }

    /**
     * Backdates the prompt stamp. updateAll with a fresh PushCache writes the assigned field into
     * existing rows for UID 111 and adds none, so a launch must have created the row first.
     */
    private static void seedPushTime(long time) {
        PushCache row = new PushCache();
        row.setOne(time);
        row.updateAll("UID = ?", "111");
    }

    private static Intent startedOf(Activity activity, Class<?> type) {
        // Reads started intents in turn until one names type's class and returns it, or returns
        // null once nextStarted gives null. Non-matching intents met on the way are skipped.
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private String lastChannel() {
        // The channel in use is the prefer value of the row with the highest channelid. It is null
        // when the table is empty. Try-with-resources closes both the cursor and the database.
        try (SQLiteDatabase db = new PreferHelper(context).getReadableDatabase();
             Cursor c = db.rawQuery("select prefer from channel order by channelid desc limit 1", null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The gap is bracketed rather than measured: one hour ago must not prompt and four days ago
     * must, with a fresh launch for each.
     */
    @Test
    public void pushPromptShowsAtMostOnceEveryThreeDays() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // start is read before the launch, so a stamp written during it must be at least start.
        long start = System.currentTimeMillis();
        // first launch with notifications on: the row is made, stamped now, and no prompt
        launch(new Intent()).destroy();
        assertTrue(pushRow().getOne() >= start);
        assertNull(shown(PushDialog.class, 0));
        // notifications off, but the row says an hour ago: no prompt
        shadowOf(nm).setNotificationsEnabled(false);
        seedPushTime(System.currentTimeMillis() - DAY / 24);
        // Counting first limits the search to dialogs from this launch, since the dialog list
        // keeps growing across launches.
        int before = ShadowDialog.getShownDialogs().size();
        launch(new Intent()).destroy();
        assertNull(shown(PushDialog.class, before));
        // four days ago: the prompt shows and the row is stamped anew; "turn on" opens the push settings
        seedPushTime(System.currentTimeMillis() - 4 * DAY);
        before = ShadowDialog.getShownDialogs().size();
        MainActivity main = launch(new Intent()).get();
        PushDialog dialog = shown(PushDialog.class, before);
        // A re-stamped row falls within the last day; the four-day-old stamp would fail this
        // check.
        assertTrue(pushRow().getOne() > System.currentTimeMillis() - DAY);
        assertEquals(2, pushRow().getTwo());
        // Empties the started-intent queue, so the next nextStarted returns only what the tap
        // starts.
        while (nextStarted(main) != null) { }
        tap(dialog, R.id.tv_push_start);
        assertFalse(dialog.isShowing());
        assertEquals(MessagePushActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // four days on again: "later" closes it and opens nothing
        seedPushTime(System.currentTimeMillis() - 4 * DAY);
        before = ShadowDialog.getShownDialogs().size();
        main = launch(new Intent()).get();
        dialog = shown(PushDialog.class, before);
        while (nextStarted(main) != null) { }
        tap(dialog, R.id.tv_push_back);
        assertFalse(dialog.isShowing());
        // null shows that "later" started no activity.
        assertNull(nextStarted(main));
    }

    @Test
    public void updateCheckOffersTheServersVersionOnWifiOnly() throws Exception {
        // version is StubServer's shared map, so the finally block resets offer to false for the
        // tests that follow.
        Map<String, String> version = StubServer.data().version;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // offer is true while still on mobile data, so an absent dialog here is due to the
            // network, not to the server.
            version.put("offer", "true");
            // on mobile data (the host's default) the app checks nothing
            launch(new Intent()).destroy();
            idle(2);
            assertNull(shown(VersionManageDialog.class, 0));
            // on Wi-Fi, as a phone at home
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // On Wi-Fi, offer false must also show no dialog: the offer comes from the server's
            // answer, not from Wi-Fi alone.
            version.put("offer", "false");
            launch(new Intent()).destroy();
            idle(2);
            assertNull(shown(VersionManageDialog.class, 0));
            version.put("offer", "true");
            // This launch is not destroyed, because the dialog shows from the live activity while
            // idleUntil waits, bounded by 5, for the reply.
            launch(new Intent());
            assertTrue(idleUntil(5, () -> shown(VersionManageDialog.class, 0) != null));
            VersionManageDialog dialog = shown(VersionManageDialog.class, 0);
            // The label is "V" followed by the server's version name; a name of 2.1 would read
            // V2.1.
            assertEquals("V" + version.get("name"), ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_text)).getText().toString().endsWith(version.get("info")));
            tap(dialog, R.id.tv_close);
            assertFalse(dialog.isShowing());
        } finally {
            version.put("offer", "false");
        }
    }

    @Test
    public void firstRunAsksConsentAndRegistersTheDevice() throws Exception {
        // The nanoTime suffix gives each run its own id. % 1_000_000_000_000 keeps at most twelve
        // digits after the "86" prefix.
        String imei = "86" + (System.nanoTime() % 1_000_000_000_000L);
        // Permission and device id are set before the launch, so the id the app reads is this
        // imei.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        ActivityController<MainActivity> first = launch(new Intent());
        // Registration is checked on the server side, by waiting until StubServer's imeis set
        // holds the id.
        assertTrue(idleUntil(5, () -> StubServer.data().imeis.contains(imei)));
        idle(0.5);
        // With a default of true, only a stored false passes, so item_time must have been written
        // by this launch.
        assertFalse(context.getSharedPreferences("first_login_ap", Context.MODE_PRIVATE).getBoolean("item_time", true));
        PrivacyDialog privacy = shown(PrivacyDialog.class, 0);
        // declining explains why and asks again
        tap(privacy, R.id.tv_disagree);
        HintDialog hint = shown(HintDialog.class, 0);
        tap(hint, R.id.confirm);
        assertFalse(hint.isShowing());
        assertTrue(privacy.isShowing());
        // With a default of true, this passes whether start_time is stored true or not yet stored
        // while consent is pending.
        assertTrue(context.getSharedPreferences("first_login_ap", Context.MODE_PRIVATE).getBoolean("start_time", true));
        tap(privacy, R.id.tv_consent);
        assertFalse(privacy.isShowing());
        // Consent must store false, because the default of true would fail here.
        assertFalse(context.getSharedPreferences("first_login_ap", Context.MODE_PRIVATE).getBoolean("start_time", true));
        // The full teardown runs before the second launch, as it would on a real second start of
        // the app.
        first.pause().stop().destroy();
        // the second run neither asks nor registers again
        StubServer.data().imeis.remove(imei);
        int before = ShadowDialog.getShownDialogs().size();
        launch(new Intent());
        idle(2);
        assertNull(shown(PrivacyDialog.class, before));
        assertFalse(StubServer.data().imeis.contains(imei));
    }

    @Test
    public void deepLinkOpensTheBookAndSetsTheChannel() throws Exception {
        Data.Book book = null;
        // Picks the first book with prefer 50. If none exists, book stays null and building the
        // link throws.
        for (Data.Book b : StubServer.data().books) if (book == null && "50".equals(b.prefer)) book = b;
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("novelreader://open?fromPage=BOOKINDEX&bID=" + book.bID + "&ImID=6002354&prefer=" + book.prefer));
        // Checks that the manifest routes the novelreader scheme to MainActivity, so the link is
        // not only passed directly.
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = launch(link).get();
        Intent opened = startedOf(main, BookActivity.class);
        assertEquals(book.bID, opened.getStringExtra("bookId"));
        assertEquals("6002354", opened.getStringExtra("lmId"));
        // A channel link of 50 leads to choiceness 2, which is also the ViewPager page checked two
        // lines below.
        assertEquals(2, preferences.getChoiceness(context));
        assertEquals(book.prefer, lastChannel());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // Replays the started intent in a real BookActivity to check that its extras load the
        // linked book's name.
        Activity bookScreen = Robolectric.buildActivity(BookActivity.class, opened).setup().get();
        String name = book.bName;
        assertTrue(idleUntil(5, () -> texts(bookScreen.getWindow().getDecorView()).contains(name)));
        // a link to another page with an unknown channel opens nothing and keeps the channel
        main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("novelreader://open?fromPage=BOOKJX&bID=" + book.bID + "&prefer=30"))).get();
        assertNull(startedOf(main, BookActivity.class));
        assertEquals(2, preferences.getChoiceness(context));
        assertEquals(book.prefer, lastChannel());
    }
}
