/*
 * Opens the store's list screens (rankings, categories, original contest, free charge) directly
 * with the extras their shortcuts pass. It waits with idleUntil for each list to fill from
 * StubServer data. The shown book names are compared with an ordering that channel() computes from
 * the same data, largest counter first. Most tests end by tapping a row and checking that the
 * started intent targets BookActivity with that book's bID. The helpers walk view trees to collect
 * TextView texts by id. The categories test adds a temporary book to the shared data and removes
 * it in its finally block.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity.FreeChargeActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.OriginalNewActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import server.Data;
import server.StubServer;

/** The store's lists, each opened as the featured tab's shortcuts and the discover rows open them. */
public class StoreListsTest extends AppTestBase {

    /**
     * With "viewpager" 0 the ranking screen opens on the first page. That page's view is found by
     * its tag 0.
     */
    @Test
    public void rankingsShowTheChosenRanksBooks() throws Exception {
        // the 排行 shortcut on the boys' channel (ManFragment, DiscoverFragment row 0)
        RankListActivityTest ranks = start(RankListActivityTest.class, new Intent().putExtra("viewpager", 0));
        assertEquals(0, ((ViewPager) ranks.findViewById(R.id.viewpager)).getCurrentItem());
        View page = ranks.findViewById(R.id.viewpager).findViewWithTag(0);
        RecyclerView rankList = page.findViewById(R.id.rv_rank_list);
        RecyclerView books = page.findViewById(R.id.rv_rank_result);
        List<String> titles = StubServer.data().ranks.stream().map(k -> k.get("title")).collect(Collectors.toList());
        // lines(titles) ends each title with '\n', the form the comparison with texts(rankList)
        // uses.
        assertTrue(idleUntil(10, () -> texts(rankList).equals(lines(titles))));
        // Before any rank is chosen, the boys' channel ("10") is expected to be ordered by clicks.
        assertTrue(idleUntil(10, () -> names(books).equals(channel("10", b -> b.clicks))));

        // 人气榜 ranks by favourites
        int popular = titles.indexOf("人气榜");
        // Taps the 人气榜 row by its index in the server's rank list. The list is expected to re-sort
        // by favs.
        rankList.findViewHolderForAdapterPosition(popular).itemView.performClick();
        List<String> byFavs = channel("10", b -> b.favs);
        assertTrue(idleUntil(10, () -> names(books).equals(byFavs)));

        // The first row is the top book by favs, so the started intent must carry that book's bID
        // with lmId "0".
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(ranks);
        assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book(byFavs.get(0)).bID, open.getStringExtra("bookId"));
        assertEquals("0", open.getStringExtra("lmId"));
    }

    @Test
    public void categoriesOpenAListThatTheFiltersNarrow() throws Exception {
        Data d = StubServer.data();
        Data.Book city = book("都市神医");
        // a second, free and ongoing book in the same category, read more often
        Data.Book extra = new Data.Book();
        extra.bID = "100009";
        extra.bName = "都市小神农";
        extra.aID = "10003";
        extra.aName = city.aName;
        extra.prefer = city.prefer;
        extra.btID = city.btID;
        extra.btName = city.btName;
        extra.intro = "回乡种田，也能种出一片天。";
        extra.isVip = "0";
        extra.clicks = city.clicks + 1;
        Data.Volume v = new Data.Volume();
        Data.Chapter c = new Data.Chapter();
        c.cID = "10000901";
        c.cName = "第一章 回乡";
        c.text = "大学毕业那年，他回到了村里。";
        v.vID = "1000091";
        v.vName = "第一卷";
        v.chapters.add(c);
        extra.volumes.add(v);
        // Added to the shared data every later request reads. The finally block removes it again.
        d.books.add(extra);
        try {
            // the 分类 shortcut on the boys' channel
            ClassifyActivity classify = start(ClassifyActivity.class,
                    new Intent().putExtra("vip", 0).putExtra("state", 0).putExtra("prefer", "10"));
            RecyclerView sorts = classify.findViewById(R.id.rv_classify);
            // The category row shows its book count, expected here to be 2: city and the added
            // book.
            assertTrue(idleUntil(10, () -> texts(sorts).contains(city.btName + "\n2 本")));
            // Every category of every channel in the data must appear in the list.
            for (List<Map<String, String>> channel : d.sorts.values()) {
                for (Map<String, String> s : channel) assertTrue(texts(sorts).contains(s.get("btName")));
            }
            assertEquals("最近访问\n男生\n女生\n耽美\n", texts(classify.findViewById(R.id.leftRecyclerView)));

            // Takes the first laid-out row whose text starts with city's category name.
            // findViewHolderForAdapterPosition gives null for rows not laid out, hence the null
            // check.
            int row = -1;
            for (int i = 0; i < sorts.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = sorts.findViewHolderForAdapterPosition(i);
                if (row < 0 && h != null && texts(h.itemView).startsWith(city.btName + "\n")) row = i;
            }
            sorts.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent open = nextStarted(classify);
            // The category is passed as an int "data" (btID parsed) and the channel as an int
            // "prefer".
            assertEquals(Integer.parseInt(city.btID), open.getIntExtra("data", -1));
            assertEquals(10, open.getIntExtra("prefer", -1));

            ClassifyDetailActivity detail = start(ClassifyDetailActivity.class, open);
            ListView list = detail.findViewById(R.id.lv_detail_classify);
            // The added book comes first because it has more clicks.
            assertTrue(idleUntil(10, () -> names(list).equals(List.of(extra.bName, city.bName))));
            // The screen stores the last category as name:btID:prefer.
            assertEquals(city.btName + ":" + city.btID + ":10", preferences.getClassification(context));
            // two headers come before the books
            list.performItemClick(null, 2, 2);
            // Position 2 is the first book after the two headers, which is the added book.
            assertEquals(extra.bID, nextStarted(detail).getStringExtra("bookId"));

            // 免费 (vip 10): only the free one stays
            AdapterView<?> read = detail.findViewById(R.id.hlv_classify_read);
            // Index 1 of the read filter is 免费 (vip 10). Only the free added book should remain.
            read.performItemClick(read.getChildAt(1), 1, 1);
            assertTrue(idleUntil(10, () -> names(list).equals(List.of(extra.bName))));
            // 已完结 (state 20) on top, tapped while a new 免费 page is still on its way, which must
            // then not show: nothing is both free and finished in 都市
            AdapterView<?> state = detail.findViewById(R.id.hlv_classify_books);
            // Taps 免费 again and then 已完结 at once, so the answer for the 免费 page arrives after the
            // state filter has changed.
            read.performItemClick(read.getChildAt(1), 1, 1);
            state.performItemClick(state.getChildAt(2), 2, 2);
            assertTrue(idleUntil(10, () -> names(list).isEmpty() && list.isEnabled()));
            // Idles one more round after the list settled, so a late 免费 answer would have had time
            // to refill the list.
            idle(1);
            assertTrue(names(list).isEmpty());

        } finally {
            // Removes the added book even when an assertion failed above.
            d.books.remove(extra);
        }
    }

    /**
     * Each of the three tabs (prefer 10, 20 and 50, at tags 0 to 2) must list its channel's books
     * by olive, with rank "1" before the top name.
     */
    @Test
    public void originalContestListsEachChannelByOliveBranches() throws Exception {
        OriginalNewActivity contest = start(OriginalNewActivity.class, new Intent());
        ViewPager pager = contest.findViewById(R.id.viewpager);
        String[] prefers = {"10", "20", "50"};
        for (int i = 0; i < prefers.length; i++) {
            RecyclerView rows = pager.findViewWithTag(i).findViewById(R.id.rv_original_result);
            List<String> expected = channel(prefers[i], b -> b.olive);
            assertTrue(idleUntil(10, () -> bookNames(rows, R.id.tv_original_bookname).equals(expected)));
            assertTrue(texts(rows).startsWith("1\n" + expected.get(0) + "\n"));
        }
        RecyclerView girls = pager.findViewWithTag(1).findViewById(R.id.rv_original_result);
        // Taps the top row of the second tab (prefer 20). The started intent must carry that
        // channel's top olive book.
        girls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_original_background).performClick();
        Intent open = nextStarted(contest);
        assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book(channel("20", b -> b.olive).get(0)).bID, open.getStringExtra("bookId"));
    }

    @Test
    public void freeChargeListsTheChannelsOffers() throws Exception {
        // the guide's channel choice, which the screen reads
        SQLiteDatabase db = new PreferHelper(context).getWritableDatabase();
        // Stores channel 20 in PreferHelper's channel table. The free-charge screen reads it to
        // pick the channel.
        db.execSQL("insert into channel(prefer) values(?)", new Object[]{"20"});
        db.close();
        FreeChargeActivity free = start(FreeChargeActivity.class, new Intent());
        RecyclerView rows = free.findViewById(R.id.rv_free_charge);
        List<Data.Book> girls = StubServer.data().books.stream().filter(b -> b.prefer.equals("20")).collect(Collectors.toList());
        // Waits until the list holds at least two rows more than the channel's books. It then
        // idles another half second before reading texts.
        assertTrue(idleUntil(10, () -> rows.getAdapter().getItemCount() >= girls.size() + 2));
        idle(0.5);
        // The first free book of channel 20. get() throws if that channel has no free book.
        Data.Book freeBook = girls.stream().filter(b -> b.isVip.equals("0")).findFirst().get();
        assertTrue(texts(rows).contains(freeBook.bName));

        // Clicks every laid-out row whose text starts with that book's name. Null holders are rows
        // not laid out and are skipped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).startsWith(freeBook.bName)) h.itemView.performClick();
        }
        Intent open = nextStarted(free);
        assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(freeBook.bID, open.getStringExtra("bookId"));
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails fast when a screen under test did not start an activity and nextStarted gave null.
        assertNotNull(intent);
        // setClass replaces any component already in the intent. A bare Intent carrying only
        // extras, or an intent captured from another screen, opens the screen asked for.
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /** The names of the channel's books, largest counter first, as the server ranks them. */
    private static List<String> channel(String prefer, ToLongFunction<Data.Book> by) {
        // Filters by prefer and sorts descending by the chosen counter. The sort is stable, so
        // books with equal counters keep their order in the data.
        return StubServer.data().books.stream().filter(b -> b.prefer.equals(prefer))
                .sorted(Comparator.comparingLong(by).reversed()).map(b -> b.bName).collect(Collectors.toList());
    }

    private static Data.Book book(String name) {
        // Matches on the exact name. get() throws NoSuchElementException when no book has it.
        return StubServer.data().books.stream().filter(b -> b.bName.equals(name)).findFirst().get();
    }

    private static String lines(List<String> all) {
        StringBuilder out = new StringBuilder();
        // Every entry, the last one included, is followed by '\n'. An empty list gives "".
        for (String s : all) out.append(s).append('\n');
        return out.toString();
    }

    /** Book names shown in a list (the #book_name of each row). */
    private static List<String> names(View list) {
        // Uses the book_name id that the ranking and category rows share.
        return bookNames(list, R.id.book_name);
    }

    private static List<String> bookNames(View list, int id) {
        List<String> out = new ArrayList<>();
        collect(list, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // Depth-first in child order, so names come out in on-screen order. Only attached views
        // are visited, which for a RecyclerView or ListView means only rows currently laid out.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
