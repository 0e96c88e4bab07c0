/*
 * Checks that opening a shelf book in the reader leaves a browsing record. It also checks that the
 * shelf menu's trace entry lists that book and opens its detail. Storage permissions are granted
 * and battery status set before user 10001 signs in. The first shelf book's row is then clicked in
 * the rack. The reader is built from the captured intent so it actually runs and writes the
 * record. That record is checked in LitePal's BrowsingCache table by UID and BOOKID before the
 * history screen is opened and its single row clicked.
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.BrowsingCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import server.Data;
import server.StubServer;

/** Browsing history: a book opened from the shelf is listed under the shelf menu's 阅读痕迹. */
public class BrowsingTest extends AppTestBase {

    /** The shelf row (list mode) showing that book, or null. */
    private static View shelfRow(MainActivity main, String bName) {
        // Only rows currently attached to the RecyclerView are searched. The trailing newline
        // stops a name from matching a longer title that begins with it.
        RecyclerView rack = main.findViewById(R.id.rv_rack);
        for (int i = 0; rack != null && i < rack.getChildCount(); i++) {
            if (texts(rack.getChildAt(i)).contains(bName + "\n")) return rack.getChildAt(i);
        }
        return null;
    }

    @Test
    public void browsingHistory() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        batteryStatus();
        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        // The book is found by the first shelf entry's bID, giving the name and author the history
        // row must show.
        Data.Book book = StubServer.data().books.stream().filter(b -> b.bID.equals(u.shelf.get(0).bID)).findFirst().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        main.findViewById(R.id.ll_rack).performClick();
        assertTrue(idleUntil(10, () -> shelfRow(main, book.bName) != null));
        // Drains intents already started by the main screen, so the next nextStarted call returns
        // the one caused by the row click.
        while (nextStarted(main) != null) { }

        // the book opens in the reader, which records it
        shelfRow(main, book.bName).performClick();
        Intent[] read = new Intent[1];
        assertTrue(idleUntil(10, () -> (read[0] = nextStarted(main)) != null && BookNewReadActivity.class.getName().equals(read[0].getComponent().getClassName())));
        // Robolectric only records a started activity, so the reader is built here from that
        // intent; this is what makes it run and save the record.
        Robolectric.buildActivity(BookNewReadActivity.class, read[0]).setup();
        // Exactly one BrowsingCache row for this user and book must exist.
        assertTrue(idleUntil(10, () -> LitePal.where("UID = ? and BOOKID = ?", u.uID, book.bID).find(BrowsingCache.class).size() == 1));

        // shelf menu → 阅读痕迹
        main.findViewById(R.id.iv_checklist).performClick();
        PopupWindow menu = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.rack_ll_trace).performClick();
        Intent next = nextStarted(main);
        assertEquals(BrowsingActivity.class.getName(), next.getComponent().getClassName());
        BrowsingActivity history = Robolectric.buildActivity(BrowsingActivity.class, next).setup().get();
        ListView list = history.findViewById(R.id.lv_browsing_history);
        idle(0.5);
        // One entry is expected, the single book just read.
        assertEquals(1, list.getAdapter().getCount());
        String shown = texts(list.getChildAt(0));
        assertTrue(shown, shown.contains(book.bName + "\n") && shown.contains(book.aName));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(history);
        assertEquals(BookActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(book.bID, detail.getStringExtra("bookId"));
        // The detail intent carries the book's bID as bookId and "0" as lmId.
        assertEquals("0", detail.getStringExtra("lmId"));
    }
}
