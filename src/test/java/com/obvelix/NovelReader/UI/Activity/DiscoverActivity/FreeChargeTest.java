/*
 * Tests the limited-time offer screens opened from discover: a discounted cart of two or more VIP
 * books, one whole book at the discount, the free section's more list, and opening with no channel
 * chosen. openOffers seeds the channel table and choiceness preference, signs in, snapshots the
 * test user's coins, fl, bought and records into fields, then walks from MainActivity to
 * FreeChargeActivity. Any test that called openOffers must call restore, which writes those fields
 * back. Prices are recomputed here with price and the 80% discount and compared with the screen
 * text and the balance left after the stub server's purchase.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeBuyActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeChargeActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeMoreActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeShoppingActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.Data;
import server.StubServer;

/** Limited-time offers (discover, row 2): the cart of two or more VIP books, and a whole book at the discount. */
public class FreeChargeTest extends AppTestBase {

    /**
     * Set by openOffers and read by restore; JUnit makes a new instance per test, so they never
     * carry over between tests.
     */
    private Data.User user;
    private int coins;
    private int fl;
    private List<String> bought;
    private List<Map<String, Object>> records;

    /** The list of offers, opened from the discover tab. */
    private FreeChargeActivity openOffers() throws Exception {
        // the guide's channel choice (GuideActivity): channel row 10, choiceness 0
        SQLiteDatabase channel = new PreferHelper(context).getWritableDatabase();
        // Channel 10 is the prefer value the book filters in these tests select on.
        channel.execSQL("insert into channel(prefer) values(?)", new Object[]{"10"});
        channel.close();
        preferences.setChoiceness(context, 0);
        signIn("10001");
        // Used through the data object directly so its fields can be changed and checked.
        user = StubServer.data().users.get(0); // the test user, 10001
        coins = user.coins;
        fl = user.fl;
        // Copied before clearing so restore can put the owned books back.
        bought = new ArrayList<>(user.bought);
        user.bought.clear(); // a reader who owns none of the offered books yet
        // restore's retainAll against this copy removes any record added by a purchase.
        records = new ArrayList<>(user.records);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        main.findViewById(R.id.ll_discover).performClick();
        idle(1);
        ListView discover = main.findViewById(R.id.lv_discover);
        // Discover row 2 is the offers entry.
        discover.performItemClick(discover.getChildAt(2), 2, discover.getItemIdAtPosition(2));
        Intent next = nextStarted(main);
        assertEquals(FreeChargeActivity.class.getName(), next.getComponent().getClassName());
        FreeChargeActivity a = Robolectric.buildActivity(FreeChargeActivity.class, next).setup().get();
        // Rows arrive asynchronously; the extra half second lets later bindings finish too.
        assertTrue(idleUntil(10, () -> rows(a).getAdapter().getItemCount() > 0));
        idle(0.5);
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_free_charge);
    }

    /** The row of that book under that section title (each book row follows its section's title row; no book: the title row), scrolled into view. */
    private static View row(Activity a, String section, String bName) {
        // Each position is scrolled into view and the looper idled, because
        // findViewHolderForAdapterPosition returns null for holders not laid out.
        RecyclerView list = rows(a);
        boolean in = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = item.findViewById(R.id.tv_free_title);
            TextView name = item.findViewById(R.id.book_name);
            // A title row sets whether the walk is inside the wanted section; the next title row
            // ends it.
            if (title != null) in = section.equals(title.getText().toString());
            // With no book name, the section's title row itself is returned.
            if (in && title != null && bName == null) return item;
            else if (in && name != null && bName.equals(name.getText().toString())) return item;
        }
        // Null when nothing matches; seeMore relies on this to tell which books are listed.
        return null;
    }

    private void restore() {
        user.coins = coins;
        user.fl = fl;
        user.bought.clear();
        user.bought.addAll(bought);
        // retainAll keeps only the snapshot's records, dropping those added during the test.
        user.records.retainAll(records);
    }

    /**
     * Full price is the sum of every chapter's vip value times the book's price, e.g. 12 VIP
     * chapters at 5 make 60; a non-numeric price throws.
     */
    private static int price(Data.Book b) {
        int n = 0;
        for (Data.Volume v : b.volumes) for (Data.Chapter c : v.chapters) n += c.vip;
        return n * Integer.parseInt(b.price);
    }

    @Test
    public void buyCart() throws Exception {
        FreeChargeActivity a = openOffers();
        try {
            List<Data.Book> vip = new ArrayList<>();
            // Any book whose isVip is not "0" counts as VIP, in data order.
            for (Data.Book b : StubServer.data().books) if (!"0".equals(b.isVip)) vip.add(b);
            // fewer than two books picked: the button asks for two and opens nothing
            row(a, "精品特价", vip.get(0).bName).performClick();
            idle(0.5);
            // The checkout button lives in the discount section's title row, fetched again after
            // each pick because the row is rebound.
            TextView settle = row(a, "限时折扣", null).findViewById(R.id.tv_btn_free);
            // Drains every intent already started so the assertNull below sees only what this
            // click starts.
            while (nextStarted(a) != null) { }
            assertEquals("最少选择2本书籍", settle.getText().toString());
            settle.performClick();
            assertNull(nextStarted(a));
            row(a, "精品特价", vip.get(1).bName).performClick();
            idle(0.5);
            settle = row(a, "限时折扣", null).findViewById(R.id.tv_btn_free);
            assertEquals("选好了，去结算", settle.getText().toString());
            settle.performClick();
            Intent next = nextStarted(a);
            assertEquals(FreeShoppingActivity.class.getName(), next.getComponent().getClassName());
            // The cart gets the picked ids comma-joined in pick order.
            assertEquals(vip.get(0).bID + "," + vip.get(1).bID, next.getStringExtra("bList"));

            int all = price(vip.get(0)) + price(vip.get(1));
            // 80% by integer division, e.g. 127 full becomes 10160 / 100 = 101.
            int pay = all * 80 / 100;
            // One coin short, with fl at 0 as well, so payment must fail.
            user.coins = pay - 1; // with no 福利币 either
            user.fl = 0;
            FreeShoppingActivity cart = Robolectric.buildActivity(FreeShoppingActivity.class, next).setup().get();
            TextView payText = cart.findViewById(R.id.tv_new_price);
            assertTrue(idleUntil(10, () -> payText.getText().toString().equals(pay + "铜板")));
            assertEquals(all + "铜板", ((TextView) cart.findViewById(R.id.tv_old_price)).getText().toString());
            assertEquals("共2本书籍(8折优惠)", ((TextView) cart.findViewById(R.id.tv_context)).getText().toString());
            assertEquals((pay - 1) + "铜板", ((TextView) cart.findViewById(R.id.tv_money)).getText().toString());
            cart.findViewById(R.id.btn_pay).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("购买余额不足!")));
            // The failed payment leaves the balance untouched.
            assertEquals(pay - 1, user.coins);

            // With the original balance restored the same cart can be paid.
            user.coins = coins;
            cart.findViewById(R.id.btn_pay).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("购买成功!")));
            assertTrue(cart.isFinishing());
            assertEquals(coins - pay, user.coins);
            // Both books are added to bought, which openOffers emptied.
            assertTrue(user.bought.contains(vip.get(0).bID) && user.bought.contains(vip.get(1).bID));
        } finally {
            restore();
        }
    }

    @Test
    public void buyWholeBook() throws Exception {
        FreeChargeActivity a = openOffers();
        try {
            // The first VIP book of channel 10, which the discount section lists.
            Data.Book book = StubServer.data().books.stream().filter(b -> b.prefer.equals("10") && !"0".equals(b.isVip)).findFirst().get();
            row(a, "限时折扣", book.bName).performClick();
            Intent next = nextStarted(a);
            assertEquals(FreeBuyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(book.bID, next.getStringExtra("bID"));
            assertEquals(book.bName, next.getStringExtra("BName"));
            assertEquals(book.aName, next.getStringExtra("AName"));

            int pay = price(book) * 80 / 100;
            FreeBuyActivity buy = Robolectric.buildActivity(FreeBuyActivity.class, next).setup().get();
            TextView payText = buy.findViewById(R.id.tv_new_price);
            assertTrue(idleUntil(10, () -> payText.getText().toString().equals(pay + "铜板")));
            assertEquals(price(book) + "铜板", ((TextView) buy.findViewById(R.id.tv_old_price)).getText().toString());
            assertEquals("《" + book.bName + "》", ((TextView) buy.findViewById(R.id.tv_book_name)).getText().toString());
            // The balance shown is the one snapshot in openOffers, since nothing has been spent
            // yet.
            assertEquals(coins + "铜板", ((TextView) buy.findViewById(R.id.tv_money)).getText().toString());
            buy.findViewById(R.id.btn_pay).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("购买成功!")));
            assertEquals(coins - pay, user.coins);
            assertTrue(user.bought.contains(book.bID));

            // opened again: already bought, nothing more to pay
            FreeBuyActivity again = Robolectric.buildActivity(FreeBuyActivity.class, next).setup().get();
            // The bought state is read from the server, so the message appears only after the
            // load.
            TextView msg = again.findViewById(R.id.tv_msg);
            assertTrue(idleUntil(10, () -> msg.getVisibility() == View.VISIBLE));
            assertEquals("已买过，不需再次购买", msg.getText().toString());
            again.findViewById(R.id.btn_pay).performClick();
            // For a book already owned, the pay button only closes the screen.
            assertTrue(again.isFinishing());
            // The second visit charges nothing.
            assertEquals(coins - pay, user.coins);
        } finally {
            restore();
        }
    }

    @Test
    public void seeMore() throws Exception {
        FreeChargeActivity a = openOffers();
        // the free section's 查看更多 opens the whole section (the default channel's free books)
        row(a, "限时免费", null).findViewById(R.id.ll_more).performClick();
        Intent next = nextStarted(a);
        assertEquals(FreeMoreActivity.class.getName(), next.getComponent().getClassName());
        FreeMoreActivity more = Robolectric.buildActivity(FreeMoreActivity.class, next).setup().get();
        assertTrue(idleUntil(10, () -> rows(more).getAdapter().getItemCount() > 0));
        // The channel's free books in data order; the more screen must list them all in that
        // order.
        List<String> want = StubServer.data().books.stream().filter(b -> b.prefer.equals("10") && "0".equals(b.isVip))
                .map(b -> b.bName).collect(Collectors.toList());
        List<String> shown = new ArrayList<>();
        for (String name : want) if (row(more, "限时免费", name) != null) shown.add(name);
        assertEquals(want, shown);
        // One extra adapter item for the section's title row.
        assertEquals(want.size() + 1, rows(more).getAdapter().getItemCount());
    }

    @Test
    public void offersOpenWithNoChannelChosen() throws Exception {
        // no channel row yet (the guide's choice was never made): the default channel's offers
        FreeChargeActivity a = Robolectric.buildActivity(FreeChargeActivity.class).setup().get();
        // No channel row and no sign-in here, so the screen loads the default channel without any
        // user data to restore.
        assertTrue(idleUntil(10, () -> rows(a).getAdapter().getItemCount() > 0));
        // The free section's title row is present even with the default channel.
        assertTrue(row(a, "限时免费", null) != null);
    }
}
