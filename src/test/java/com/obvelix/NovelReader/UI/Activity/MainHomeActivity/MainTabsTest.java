/*
 * Launches MainActivity, taps one bottom tab at a time and reads the view tree the tab leaves in
 * fl_content. It compares the book names, account fields and tab icons found there with
 * StubServer's data. The main field always holds the activity from the latest startMain, and every
 * helper acts on it. So a test that signs in, changes server data or clears the session launches
 * again before tapping. View trees are walked recursively: texts are collected by view id, clicks
 * are made by visible text, and server books are looked up by channel or by id to build the
 * expected values.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.PicUrlCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.RankListActivityTest;
import com.obvelix.NovelReader.UI.view.Dialog.SigninDialog;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.Data;
import server.StubServer;

/** MainActivity's four tabs, each reached by a tap on it, showing its first screen from the server stand-in. */
public class MainTabsTest extends AppTestBase {

    /**
     * Replaced on each startMain call. tab and model always read from the most recent launch.
     */
    private Activity main;

    private void startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the first screen's server loads time to finish before any tab is tapped.
        idle(2);
    }

    private View tab(int id) throws InterruptedException {
        // Every tab shares the fl_content container, so the view returned holds what the tapped
        // tab placed there after idle(2).
        main.findViewById(id).performClick();
        idle(2);
        return main.findViewById(R.id.fl_content);
    }

    private static List<String> names(String prefer) {
        // Keeps the server list's order, since the tests compare it with the order shown on
        // screen.
        List<String> out = new ArrayList<>();
        for (Data.Book b : StubServer.data().books) {
            if (b.prefer.equals(prefer)) out.add(b.bName);
        }
        return out;
    }

    private static String name(String bID) {
        for (Data.Book b : StubServer.data().books) {
            if (b.bID.equals(bID)) return b.bName;
        }
        // Fails the test at once for an unknown id, instead of returning null into a later
        // comparison.
        throw new AssertionError("no book " + bID);
    }

    @Test
    public void rackShowsGuestRecommendationsAndTheUsersShelf() throws Exception {
        // a guest gets the recommendations, those of the stored channel first (choiceness 0: prefer 10)
        startMain();
        View rack = tab(R.id.ll_rack);
        List<String> shown = shown(rack, R.id.tv_rack_name);
        // Only a prefix is compared: the first names("10").size() rows must be channel 10's books
        // in server order. Rows after those are not checked.
        assertEquals(names("10"), shown.subList(0, names("10").size()));
        assertTrue(texts(rack), texts(rack).contains(StubServer.data().notices.get(0).get("title")));

        // the test user, with a book just put on the shelf, sees the shelf, last read first
        Data.User u = user("10001");
        // Book 500002 gets a read time of now, so it must sort first. The finally block removes it
        // so the server's shelf is left as found for later tests.
        Data.Shelf added = new Data.Shelf();
        added.bID = "500002";
        added.addTime = added.readTime = System.currentTimeMillis();
        u.shelf.add(added);
        List<String> shelf = new ArrayList<>();
        for (Data.Shelf s : u.shelf) shelf.add(name(s.bID));
        try {
            signIn(u.uID);
            startMain();
            shown = shown(tab(R.id.ll_rack), R.id.tv_rack_name);
        } finally {
            u.shelf.remove(added);
        }
        assertEquals(name("500002"), shown.get(0));
        // Set equality ignores order; the size check that follows rules out duplicates the set
        // would hide.
        assertEquals(new HashSet<>(shelf), new HashSet<>(shown));
        assertEquals(shelf.size(), shown.size());

        // a stale token: the session is dropped and the sign-in prompt shows
        new DatabaseHelper(context).getWritableDatabase().delete("person", null, null);
        signIn("10001", "stale-token");
        startMain();
        tab(R.id.ll_rack);
        // With a default of false, this passes when the flag was cleared or removed.
        assertFalse(preferences.getlogin(context, "is_user_login_showed", false));
        assertEquals(0, new DatabaseHelper(context).getReadableDatabase().rawQuery("select * from person", null).getCount());
        // Both the type and isShowing are checked, since a dismissed SigninDialog would still be
        // the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SigninDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void featuredShowsTheStoredChannelAndAnotherOnSwitch() throws Exception {
        // the guide's choice "女生": channel row 20, choiceness 1
        SQLiteDatabase db = new PreferHelper(context).getWritableDatabase();
        // The app reads the newest channel row, so this insert plus choiceness 1 sets channel 20
        // before the launch.
        db.execSQL("insert into channel(prefer) values(?)", new Object[]{"20"});
        db.close();
        preferences.setChoiceness(context, 1);
        startMain();
        tab(R.id.ll_rack);
        ViewPager pager = tab(R.id.ll_stack).findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Channel pages are looked up with their pager index as the tag, so tag 1 is the page at
        // item 1.
        List<String> shown = shown(pager.findViewWithTag(1), R.id.book_name);
        assertEquals(names("20").get(0), shown.get(0));
        // No channel 10 book may appear on the channel 20 page. The list is printed on failure.
        for (String book : names("10")) assertFalse(shown.toString(), shown.contains(book));

        // tapping "耽美" shows that channel's books and stores it
        click(main.findViewById(R.id.tab_layout), "耽美");
        idle(2);
        assertEquals(2, pager.getCurrentItem());
        // Switching tabs also stores the choice: the new page index 2 becomes the stored
        // choiceness.
        assertEquals(2, preferences.getChoiceness(context));
        shown = shown(pager.findViewWithTag(2), R.id.book_name);
        assertEquals(names("50").get(0), shown.get(0));
        for (String book : names("20")) assertFalse(shown.toString(), shown.contains(book));
    }

    @Test
    public void featuredKeepsItsChannelPagesWhenThePagerIsRefreshed() throws Exception {
        startMain();
        ViewPager pager = tab(R.id.ll_stack).findViewById(R.id.viewpager);
        int page = pager.getCurrentItem();
        // The refresh makes the adapter report its pages again. The current item must not move and
        // the count must stay 3.
        pager.getAdapter().notifyDataSetChanged();
        idle(1);
        assertEquals(page, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** The texts of the views with that id under root, in the order shown. */
    private static List<String> shown(View root, int id) {
        List<String> out = new ArrayList<>();
        // An invisible view hides its whole subtree, so nothing beneath a GONE or INVISIBLE view
        // is collected.
        if (root.getVisibility() != View.VISIBLE) return out;
        // A matching view is cast to TextView, so id must belong to a TextView or a subclass.
        if (root.getId() == id) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static void click(View root, String text) {
        // contentEquals compares the text as a CharSequence, so styled text in a tab still
        // matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void discoverListsItsEntriesAndOpensThem() throws Exception {
        startMain();
        ListView list = tab(R.id.ll_discover).findViewById(R.id.lv_discover);
        String shown = texts(list);
        // Pins both the entries and their order; the expected string ends each entry with a
        // newline.
        assertEquals("小说排行榜\n分类书库\n限时免费\n原创大赛\n书评点赞榜\n点赞赢红包\n红包广场\n", shown);

        // Position 0 must start the rank list with the viewpager extra 0; -1 is the default if the
        // extra is missing.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(main);
        assertEquals(RankListActivityTest.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("viewpager", -1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        next = nextStarted(main);
        assertEquals(ClassifyActivity.class.getName(), next.getComponent().getClassName());
        // A fresh run has choiceness 0, which the classify screen receives as prefer 10.
        assertEquals("10", next.getStringExtra("prefer"));
    }

    @Test
    public void myTabShowsTheGuestPromptThenTheUsersAccount() throws Exception {
        startMain();
        View my = tab(R.id.ll_my);
        assertTrue(texts(my), texts(my).contains("点击登录"));
        // As a guest, the balance reads 0 and the name field is absent or hidden.
        assertEquals(List.of("0"), shown(my, R.id.tv_member_balance));
        assertEquals(List.of(), shown(my, R.id.tv_member_name));

        Data.User u = user("10001");
        signIn(u.uID);
        startMain();
        my = tab(R.id.ll_my);
        assertFalse(texts(my), texts(my).contains("点击登录"));
        assertEquals(List.of(u.uName), shown(my, R.id.tv_member_name));
        assertEquals(List.of(String.valueOf(u.coins)), shown(my, R.id.tv_member_balance));
        assertEquals(List.of(String.valueOf(u.fl)), shown(my, R.id.tv_member_welfare));

        // a token the server no longer knows: tokenLogOn answers FALSE and the header asks to log in again
        new DatabaseHelper(context).getWritableDatabase().delete("person", null, null);
        signIn("10001", "stale-token");
        startMain();
        my = tab(R.id.ll_my);
        assertFalse(preferences.getlogin(context, "is_user_login_showed", false));
        assertTrue(texts(my), texts(my).contains("点击登录"));
        assertEquals(List.of(), shown(my, R.id.tv_member_name));
    }

    /** 720 px wide: the icons of width bucket 1 ("书架1" and "书架无1": shujia_s@46, shujia_n@46). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tabIconsComeFromTheServersButtons() throws Exception {
        // buttonCode is saved and restored, so setting it to 7 here does not reach later tests.
        // icon builds addresses under /button/7/.
        String code = StubServer.data().buttonCode;
        StubServer.data().buttonCode = "7";
        try {
            startMain();
            // The cached PicUrlCache row records which button set the launch fetched.
            assertEquals("7", LitePal.findAll(PicUrlCache.class).get(0).getCode());
            // At start, stack is selected (_s) and the rest unselected (_n). Each tab tap moves _s
            // to the tapped tab and sets the previous one back to _n.
            assertEquals(icon("jingxuan_s@46"), model(R.id.rp_stack));
            assertEquals(icon("shujia_n@46"), model(R.id.rp_rack));
            assertEquals(icon("faxian_n@46"), model(R.id.rp_discover));
            assertEquals(icon("wode_n@46"), model(R.id.rp_my));

            tab(R.id.ll_rack);
            assertEquals(icon("shujia_s@46"), model(R.id.rp_rack));
            assertEquals(icon("jingxuan_n@46"), model(R.id.rp_stack));
            tab(R.id.ll_my);
            assertEquals(icon("wode_s@46"), model(R.id.rp_my));
            assertEquals(icon("shujia_n@46"), model(R.id.rp_rack));
        } finally {
            StubServer.data().buttonCode = code;
        }
    }

    private static String icon(String key) {
        return StubServer.data().imageHost + "/button/7/" + key + ".png";
    }

    /** The address Glide was last asked to load into that ImageView. */
    private Object model(int id) {
        // A new target on the same ImageView reads the request Glide stored on that view, so it
        // reports the last load made into it. The address is the request's model field, read by
        // reflection.
        Object request = new DrawableImageViewTarget((ImageView) main.findViewById(id)).getRequest();
        assertNotNull(request);
        return ReflectionHelpers.getField(request, "model");
    }
}
