/*
 * Checks the offline-cache screen end to end under Robolectric. With nothing downloaded, its
 * delete button only toasts. A signed-in user then downloads a book's chapters through the
 * download screen, opens the cache list from row 4 of the my tab, sees the book with its folder
 * size, and deletes it. Deletion is checked three ways: the folder is gone, LitePal holds no
 * OfflineCache rows for the user, and the list is empty apart from footers.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.DownLoadActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.utils.DataCleanManager;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.Data;
import server.StubServer;

/** Offline cache (my tab, row 4): the books downloaded from the reader's download menu, listed with their size, and deleted. */
public class OfflineCacheTest extends AppTestBase {

    @Test
    public void offlineCache() throws Exception {
        // Storage permissions are granted first so the download and cache screens can read and
        // write the book folder on external storage.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // nothing downloaded yet: delete mode has nothing to offer
        OfflineCacheActivity empty = Robolectric.buildActivity(OfflineCacheActivity.class).setup().get();
        // This runs before sign-in and before any download, so the cache is empty and delete mode
        // can only show the toast.
        empty.findViewById(R.id.offline_cache_delete).performClick();
        assertTrue(ShadowToast.showedToast("尚无缓存书籍！"));

        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        // Takes the first stub book whose isVip is "0"; get() throws if the stub data has none.
        Data.Book book = StubServer.data().books.stream().filter(b -> "0".equals(b.isVip)).findFirst().get();
        Data.Chapter first = book.volumes.get(0).chapters.get(0);
        // Chapter files land in this folder as c<cID>.txt, which the wait below and the final
        // deletion check rely on.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + book.bID);

        // the reader's download menu (the extras the reader puts): the free chapters are downloaded
        Intent download = new Intent(context, DownLoadActivity.class).putExtra("bookId", book.bID).putExtra("BookName", book.bName)
                .putExtra("cName", first.cName).putExtra("cID", first.cID);
        Robolectric.buildActivity(DownLoadActivity.class, download).setup();
        // The download dialog appears asynchronously, so the test polls until the latest dialog's
        // button reads 下载 before clicking it.
        assertTrue(idleUntil(10, () -> ShadowDialog.getLatestDialog() != null
                && "下载".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button)).getText().toString())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_dialog_button).performClick();
        // This is the cID of the last chapter of the last volume; its file appearing is taken as
        // the end of the download.
        String last = book.volumes.get(book.volumes.size() - 1).chapters.get(book.volumes.get(book.volumes.size() - 1).chapters.size() - 1).cID;
        assertTrue(idleUntil(10, () -> new File(folder, "c" + last + ".txt").exists()));

        MainActivity main = mainTab(R.id.ll_my);
        ListView my = main.findViewById(R.id.gv_my);
        my.performItemClick(my.getChildAt(4), 4, my.getItemIdAtPosition(4));
        Intent next = nextStarted(main);
        assertEquals(OfflineCacheActivity.class.getName(), next.getComponent().getClassName());
        OfflineCacheActivity a = Robolectric.buildActivity(OfflineCacheActivity.class, next).setup().get();
        ListView list = a.findViewById(R.id.lv_offline);
        idle(0.5);
        // The adapter count includes footer views, so they are subtracted; exactly one book must
        // be listed.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(book.bName, ((TextView) list.getChildAt(0).findViewById(R.id.book_name)).getText().toString());
        // The size label must equal DataCleanManager.getCacheSize on the same folder, so screen
        // and helper must format sizes identically.
        assertEquals(DataCleanManager.getCacheSize(folder), ((TextView) list.getChildAt(0).findViewById(R.id.book_size)).getText().toString());

        // delete mode: pick the book, delete it
        a.findViewById(R.id.offline_cache_delete).performClick();
        // Each short idle lets the posted UI work run before the next step: entering delete mode,
        // selecting row 0, then pressing delete.
        idle(0.5);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0.5);
        a.findViewById(R.id.tv_delete).performClick();
        idle(0.5);
        assertFalse(folder.exists());
        assertEquals(0, LitePal.where("UID = ?", u.uID).find(OfflineCache.class).size());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
