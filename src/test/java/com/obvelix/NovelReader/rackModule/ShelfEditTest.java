/*
 * Removes two books from user 10001's shelf by two routes and checks the server shelf, the local
 * RackCache table and the visible rows. In edit mode, a long press shows the delete bar and
 * deleting with nothing picked is refused. Picking the first book and deleting then succeeds, and
 * the bar hides again. The second book goes through its row's more menu. The shelf list is copied
 * first and refilled in place in finally, so the shared user object keeps its original entries.
 */
package com.obvelix.NovelReader.rackModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Data;
import server.StubServer;

/** Taking books off the shelf: edit mode (long press, pick, delete) and the book's own menu (更多 → 删除). */
public class ShelfEditTest extends AppTestBase {

    /** The shelf row (list mode) showing that book, or null. */
    private static View shelfRow(MainActivity main, String bName) {
        // Looks only at rows currently attached to the RecyclerView; the trailing newline keeps a
        // name from matching a longer title that starts with it.
        RecyclerView rack = main.findViewById(R.id.rv_rack);
        for (int i = 0; rack != null && i < rack.getChildCount(); i++) {
            if (texts(rack.getChildAt(i)).contains(bName + "\n")) return rack.getChildAt(i);
        }
        return null;
    }

    private static String name(String bID) {
        // Name of the server book with this bID; get() throws if no such book exists.
        return StubServer.data().books.stream().filter(b -> b.bID.equals(bID)).findFirst().get().bName;
    }

    @Test
    public void deleteFromShelf() throws Exception {
        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        List<Data.Shelf> shelf = new ArrayList<>(u.shelf);
        // The test needs at least two shelf entries, and their names are read before any deletion.
        String first = name(shelf.get(0).bID);
        String second = name(shelf.get(1).bID);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(1);
            main.findViewById(R.id.ll_rack).performClick();
            assertTrue(idleUntil(10, () -> shelfRow(main, first) != null && shelfRow(main, second) != null));

            // edit mode: nothing picked yet, then the first book picked and deleted
            shelfRow(main, first).performLongClick();
            // The long press must have turned edit mode on, which shows this bottom delete bar.
            View delete = main.findViewById(R.id.bottom_button);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            assertTrue(ShadowToast.showedToast("请选择您要删除的书籍！"));
            shelfRow(main, first).performClick();
            delete.performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("删除成功!")));
            // The user is read again from the server list to show the first book's entry is gone
            // there.
            assertNull(StubServer.data().users.get(0).shelf.stream().filter(s -> s.bID.equals(shelf.get(0).bID)).findFirst().orElse(null));
            // The local cache row for this user and book, keyed by UID and KEYID, must be gone
            // too.
            assertEquals(0, LitePal.where("UID = ? and KEYID = ?", u.uID, shelf.get(0).bID).find(RackCache.class).size());
            assertTrue(idleUntil(10, () -> shelfRow(main, first) == null));
            assertEquals(View.GONE, delete.getVisibility());

            // the second book's own menu: 删除
            ShadowToast.reset();
            // Toasts were cleared just before, so the 删除成功! check below can only pass on a new
            // toast from this delete.
            shelfRow(main, second).findViewById(R.id.ll_more).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            menu.findViewById(R.id.ll_rack_book_delete).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("删除成功!")));
            assertTrue(u.shelf.stream().noneMatch(s -> s.bID.equals(shelf.get(1).bID)));
            assertTrue(idleUntil(10, () -> shelfRow(main, second) == null));
        } finally {
            // Cleared and refilled rather than replaced, because u is the same object the server
            // holds.
            u.shelf.clear();
            u.shelf.addAll(shelf);
        }
    }
}
