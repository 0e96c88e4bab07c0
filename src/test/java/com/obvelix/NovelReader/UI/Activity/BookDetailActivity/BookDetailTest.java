/*
 * Drives the book detail screen and the screens it opens through Robolectric against the stub
 * server's in-memory data. Each test starts an activity from an intent, waits with idleUntil for
 * the stub's answer to reach the views, and compares view text with values read back from
 * StubServer.data(). Follow-on screens are built from the intent the previous activity started,
 * taken with nextStarted, so the store's own navigation is exercised rather than a hand-made
 * intent. Tests that change shared data (signing in, adding to the shelf, adding fans) undo it in
 * finally blocks, so later tests start from the shipped data.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.AuthorPersonalActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.HeroActivity;
import com.obvelix.NovelReader.utils.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** Book detail, its catalogue, the author page and the top fans, each reached as the store reaches it. */
public class BookDetailTest extends AppTestBase {

    @Test
    public void detailShowsTheBookAndAddsItToTheShelf() throws Exception {
        // An id missing from the stub data: the detail must show its not-found toast and leave the
        // title view empty. This goes through start directly, because openBook would fail to find
        // the book.
        BookActivity unknown = start(BookActivity.class, detailIntent("999999"));
        assertTrue(idleUntil(10, () -> "书籍不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(unknown, R.id.tv_book_name));

        // The loop keeps the first book, in data order, that user 10001 does not yet have on the
        // shelf, so the add click has an effect to observe. If every book were already shelved, b
        // stays null and book.bID throws a NullPointerException.
        Data.User u = signIn("10001");
        Data.Book b = null;
        for (Data.Book x : StubServer.data().books) {
            if (b == null && !onShelf(u, x.bID)) b = x;
        }
        // A final copy is needed because the lambdas in idleUntil and removeIf capture it.
        final Data.Book book = b;
        try {
            BookActivity detail = openBook(book.bID);
            assertEquals(book.aName, text(detail, R.id.tv_book_author));
            assertEquals(book.intro, text(detail, R.id.tv_book_intro));
            // The newest chapter is the last chapter of the last volume. For example, with volumes
            // of 3 and 2 chapters it is the second volume's second chapter.
            List<Data.Chapter> last = book.volumes.get(book.volumes.size() - 1).chapters;
            assertEquals("最新：" + last.get(last.size() - 1).cName, text(detail, R.id.tv_new_chapter));

            detail.findViewById(R.id.tv_add_rack).performClick();
            // The test waits for the button's own label to change, then checks the stub user's
            // shelf and the toast. The label changes only after the server's reply has been
            // handled.
            assertTrue(idleUntil(10, () -> "已在书架".equals(text(detail, R.id.tv_add_rack))));
            assertTrue(onShelf(u, book.bID));
            assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removing by bID undoes the add even when an assertion above failed partway through.
            u.shelf.removeIf(s -> s.bID.equals(book.bID));
        }
    }

    @Test
    public void detailShowsTheRankAndTheContestLine() throws Exception {
        // by clicks 星河剑主 is second of all books, 总裁的契约甜妻 first; by olive branches each in its channel's contest
        // list: 星河剑主 (45) second behind 都市神医 (60), 总裁的契约甜妻 (90) first
        BookActivity second = openBook("100001");
        assertEquals("排名：2", text(second, R.id.tv_book_rank));
        // The gap is the distance in olive branches to the book ranked just above: 60 − 45 = 15
        // here. The leader has no book above it and shows 0.
        assertEquals("原创大赛第2名　橄榄枝45　差距15", text(second, R.id.tv_book_pk));
        BookActivity first = openBook("200002");
        assertEquals("排名：1", text(first, R.id.tv_book_rank));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_book_pk).getVisibility());
        assertEquals("原创大赛第1名　橄榄枝90　差距0", text(first, R.id.tv_book_pk));
    }

    @Test
    public void catalogueListsTheChaptersAndOpensAFreeOne() throws Exception {
        // The catalogue writes its index file to external storage, so both storage permissions are
        // granted on the shadow application first.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Data.Book book = StubServer.data().books.get(1);
        BookActivity detail = openBook(book.bID);
        detail.findViewById(R.id.rl_book_catalog).performClick();
        BookListActivity list = start(BookListActivity.class, nextStarted(detail));

        RecyclerView rows = list.findViewById(R.id.lv_book_list);
        int count = 0;
        // Expected rows are one header per volume plus its chapters. For example, volumes of 3 and
        // 4 chapters give (1+3)+(1+4) = 9.
        for (Data.Volume v : book.volumes) count += 1 + v.chapters.size();
        final int expected = count;
        assertTrue(idleUntil(10, () -> rows.getAdapter().getItemCount() == expected));
        // The short idle lets the RecyclerView lay out its rows before texts reads them.
        idle(0.5);
        Data.Chapter first = book.volumes.get(0).chapters.get(0);
        assertTrue(texts(rows).startsWith(book.volumes.get(0).vName + "\n" + first.cName));
        // The whole catalogue is also cached as cm<bID>.txt in the book's folder. Finding a
        // second-volume chapter name there shows that more than the first volume was written.
        assertTrue(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + book.bID + "/cm" + book.bID + ".txt")
                .contains(book.volumes.get(1).chapters.get(0).cName));

        // Position 1 is the first chapter, because position 0 is the first volume's header.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] reader = new Intent[1];
        // The intent is kept in an array because a lambda cannot assign a local variable. The
        // reader starts only after the chapter has been fetched and stored, which the file check
        // below confirms.
        assertTrue(idleUntil(10, () -> (reader[0] = nextStarted(list)) != null));
        assertEquals(BookNewReadActivity.class.getName(), reader[0].getComponent().getClassName());
        assertEquals(first.cID, reader[0].getStringExtra("cID"));
        assertEquals(0, reader[0].getIntExtra("cIdRank", -1));
        assertTrue(UIUtils.fileIsExists(book.bID, first.cID));
    }

    @Test
    public void authorPageListsTheAuthorsBooksAndOpensOne() throws Exception {
        // Author id "1" has no column in the stub data, so the page only shows its toast.
        AuthorPersonalActivity nobody = start(AuthorPersonalActivity.class,
                new Intent().putExtra("uID", "1").putExtra("uName", "无名"));
        assertTrue(idleUntil(10, () -> "该作者暂未开通作家专栏!".equals(ShadowToast.getTextOfLatestToast())));

        Data.Book book = StubServer.data().books.get(2);
        BookActivity detail = openBook(book.bID);
        detail.findViewById(R.id.tv_book_author).performClick();
        AuthorPersonalActivity page = start(AuthorPersonalActivity.class, nextStarted(detail));
        List<String> names = new ArrayList<>();
        for (Data.Book x : StubServer.data().books) {
            if (x.aID.equals(book.aID)) names.add(x.bName);
        }
        ListView books = page.findViewById(R.id.lv_author_book);
        // The list has one header row above the books, hence names.size() + 1. Its text carries
        // the count, e.g. "作品列表(2)" for two books.
        assertTrue(idleUntil(10, () -> books.getAdapter().getCount() == names.size() + 1));
        idle(0.5);
        assertEquals(book.aName, text(page, R.id.author_name));
        assertTrue(texts(books).contains("作品列表(" + names.size() + ")\n" + names.get(0)));

        // Position 1 is the first book after the header. The detail intent it starts carries lmId
        // "100", not the banner's "6002354" that detailIntent uses.
        books.performItemClick(books.getChildAt(1), 1, 1);
        Intent open = nextStarted(page);
        assertEquals(BookActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book.bID, open.getStringExtra("bookId"));
        assertEquals("100", open.getStringExtra("lmId"));
    }

    @Test
    public void topFansListsWhoGaveMost() throws Exception {
        Data d = StubServer.data();
        Data.Book book = d.books.get(3);
        List<Data.User> fans = new ArrayList<>();
        // Four fans each give one gift for this book. Sorted by amount the order is 9500, 3000,
        // 1200, 200, which is fans 1, 3, 2, 0 in the expected text.
        int[] gifts = {200, 9500, 1200, 3000};
        for (int i = 0; i < gifts.length; i++) {
            Data.User fan = new Data.User();
            fan.uID = String.valueOf(19001 + i);
            fan.uName = "粉丝" + i;
            fan.token = "t" + i;
            Map<String, Object> gift = new HashMap<>();
            gift.put("kind", "gift");
            gift.put("remark", "赠送《" + book.bName + "》鲜花");
            gift.put("amount", gifts[i]);
            fan.records.add(gift);
            fans.add(fan);
        }
        // The fans join the shared user list and are removed by identity in the finally block.
        d.users.addAll(fans);
        try {
            BookActivity detail = openBook(book.bID);
            detail.findViewById(R.id.ll_book_fans).performClick();
            HeroActivity hero = start(HeroActivity.class, nextStarted(detail));
            ListView rows = hero.findViewById(R.id.lv_hero);
            // The adapter holds one row more than the four fans.
            assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() == gifts.length + 1));
            idle(0.5);
            // most given first: 9500 (level 10), 3000, 1200, then the fourth place by its number
            assertEquals("粉丝1\n盟主\n粉丝3\n舵主\n粉丝2\n书童\n4\n粉丝0\n书童\n", texts(rows));
        } finally {
            d.users.removeAll(fans);
        }
    }

    // ---- the store's way in, and the account a logged-in reader has ----

    private Intent detailIntent(String bookId) {
        // as a featured banner in ManFragment starts it
        return new Intent().putExtra("bookId", bookId).putExtra("lmId", "6002354");
    }

    /**
     * The name view is compared with the stub's bName for that id. findFirst().get() throws
     * NoSuchElementException for an unknown id, so only existing books can be opened this way.
     */
    private BookActivity openBook(String bookId) throws InterruptedException {
        BookActivity detail = start(BookActivity.class, detailIntent(bookId));
        assertTrue(idleUntil(10, () -> text(detail, R.id.tv_book_name).equals(StubServer.data().books.stream()
                .filter(b -> b.bID.equals(bookId)).findFirst().get().bName)));
        return detail;
    }

    /**
     * assertNotNull fails clearly when no activity was started. setClass retargets the intent at
     * type, and setup() runs the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    /**
     * This throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean onShelf(Data.User u, String bID) {
        return u.shelf.stream().anyMatch(s -> s.bID.equals(bID));
    }
}
