/*
 * Tests downloading and buying chapters against the stub server: from the reader's menu through
 * DownLoadActivity's dialogs, from the catalogue's price button and custom-download dialog, and
 * straight through MyService's binder. Screens are reached as the app reaches them: catalogue,
 * then first chapter, then reader menu, then download. Dialogs are read through ShadowDialog's
 * latest dialog. Success is judged by chapter files under the book's folder, checked with
 * UIUtils.fileIsExists, and by the stub user's coins. Tests that spend coins or change a book
 * restore coins, fl, purchases and records in finally.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.PageFactory;
import com.obvelix.NovelReader.Service.MyService;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookListActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.OfflineCacheActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** Downloading chapters from the reader's menu and buying them in the catalogue's download dialogs. */
public class DownloadTest extends AppTestBase {

    @Before
    public void phone() {
        // Storage permissions are granted because chapters are written to files. Binding MyService
        // hands back the binder of a Robolectric-built service, so downloads run inside the test.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readerHost();
        // a bound service is created by the phone (MyService downloads VIP batches)
        shadowOf((Application) context).setComponentNameAndServiceForBindService(new ComponentName(context, MyService.class),
                Robolectric.setupService(MyService.class).onBind(null));
    }

    @Test
    public void freeChaptersFromTheReaderGoToTheChapterStoreAndTheOfflineList() throws Exception {
        Data.User u = signIn("10001");
        Data.Book book = book("100002");
        List<Data.Chapter> free = new ArrayList<>();
        // Free chapters are those with vip == 0.
        for (Data.Chapter c : chapters(book)) if (c.vip == 0) free.add(c);
        BookNewReadActivity reader = reader(book);
        reader.findViewById(R.id.tv_read_download).performClick();
        // DownLoadActivity is built from the intent the reader's download button started.
        DownLoadActivity download = Robolectric.buildActivity(DownLoadActivity.class, nextStarted(reader)).setup().get();

        Dialog dialog = shown();
        assertEquals("免费章节：" + free.size() + "章", text(dialog, R.id.tv_free_number));
        // The balance line joins coins and fl as "<coins>铜板+<fl>福利币".
        assertEquals(u.coins + "铜板+" + u.fl + "福利币", text(dialog, R.id.tv_download_balance));
        // The second free chapter is checked rather than the first, because opening the first
        // chapter in the reader already stored it.
        assertFalse(UIUtils.fileIsExists(book.bID, free.get(1).cID));
        int coins = u.coins;
        dialog.findViewById(R.id.ll_dialog_button).performClick();
        assertTrue(idleUntil(10, () -> UIUtils.fileIsExists(book.bID, free.get(free.size() - 1).cID)));
        // After the batch, a chapter's file exists exactly when it is free. The activity finishes
        // and no coins are spent.
        for (Data.Chapter c : chapters(book)) assertEquals(c.vip == 0, UIUtils.fileIsExists(book.bID, c.cID));
        assertTrue(download.isFinishing());
        assertEquals(coins, u.coins);

        OfflineCacheActivity offline = Robolectric.buildActivity(OfflineCacheActivity.class).setup().get();
        idle(0.5);
        // Built with no intent, the offline list shows this book first.
        assertTrue(texts(offline.findViewById(R.id.lv_offline)).startsWith(book.bName + "\n"));
    }

    @Test
    public void vipChaptersAreBoughtWithTheUsersCoins() throws Exception {
        // The user is taken from the data without signIn, so the catalogue is opened logged out.
        Data.User u = StubServer.data().users.get(0);
        int coins = u.coins, fl = u.fl;
        // A copy of the records is kept, because the purchase adds to the live list.
        List<Map<String, Object>> records = new ArrayList<>(u.records);
        Data.Book book = book("200002");
        try {
            // logged out: the price asks for a login, the one-click sign-in stand-in answers for the test user
            ActivityController<BookListActivity> controller = catalogue(book);
            BookListActivity list = controller.get();
            list.findViewById(R.id.rl_book_list_btn).performClick();
            assertTrue(idleUntil(10, () -> preferences.getlogin(context, "is_user_login_showed", false)));
            // Pausing and resuming makes the catalogue see the login before the second click.
            controller.pause().resume();

            // custom download: the price of the VIP chapters, as the server counts it
            list.findViewById(R.id.rl_book_list_btn).performClick();
            shown().findViewById(R.id.tv_download_custom).performClick();
            List<Data.Chapter> vip = new ArrayList<>();
            for (Data.Chapter c : chapters(book)) if (c.vip == 1) vip.add(c);
            // The cost is the VIP chapter count times the book's price. For example, 5 VIP
            // chapters at price "10" cost 50.
            int cost = vip.size() * Integer.parseInt(book.price);
            Dialog custom = shown();
            assertTrue(idleUntil(5, () -> (cost + "铜板").equals(text(custom, R.id.tv_custom_fee_copy))));
            assertEquals("付费章节：" + vip.size() + "章", text(custom, R.id.tv_custom_meet_number));
            assertEquals(coins + "铜板+" + fl + "福利币", text(custom, R.id.tv_custom_balance));

            // not enough coins: the button asks to recharge and opens the recharge screen
            u.coins = 0;
            // With no coins and fl at cost − 1, even both together are one short, so the button
            // changes away from its download label.
            u.fl = cost - 1;
            custom.findViewById(R.id.rl_custom_one).performClick();
            assertTrue(idleUntil(5, () -> !"下载".equals(text(custom, R.id.custom_button))));
            custom.findViewById(R.id.ll_custom_button).performClick();
            Intent recharge = nextStarted(list);
            assertEquals(RechargeHomeActivity.class.getName(), recharge.getComponent().getClassName());
            // The recharge screen is told which user to recharge.
            assertEquals(u.uID, recharge.getStringExtra("uID"));

            // back from recharging with coins: buying spends them and stores the chapters
            u.coins = coins;
            // Only coins are restored, and fl stays at cost − 1. On resume the dialog checks the
            // balance again and shows download.
            controller.pause().resume();
            assertTrue(idleUntil(5, () -> "下载".equals(text(custom, R.id.custom_button))));
            custom.findViewById(R.id.ll_custom_button).performClick();
            assertTrue(idleUntil(10, () -> UIUtils.fileIsExists(book.bID, vip.get(vip.size() - 1).cID)));
            for (Data.Chapter c : chapters(book)) assertTrue(UIUtils.fileIsExists(book.bID, c.cID));
            // The whole cost comes out of coins here, though fl still holds cost − 1. Every
            // chapter, free or VIP, is then stored.
            assertEquals(coins - cost, u.coins);
            assertFalse(custom.isShowing());
        } finally {
            u.coins = coins;
            u.fl = fl;
            // Chapter purchases are recorded as "<bID>:…" entries. A whole-book purchase, in the
            // next test, is the bare bID.
            u.bought.removeIf(b -> b.startsWith(book.bID + ":"));
            u.records.clear();
            u.records.addAll(records);
        }
    }

    @Test
    public void aBookSoldWholeIsSubscribedAtOnceFromTheReader() throws Exception {
        Data.User u = signIn("10001");
        int coins = u.coins, fl = u.fl;
        List<Map<String, Object>> records = new ArrayList<>(u.records);
        Data.Book book = book("200002");
        // saleType "2" puts the book on whole-book sale, and the finally block sets it back to
        // "1".
        book.saleType = "2";
        try {
            int cost = 0;
            // vip is 0 or 1, so the sum is the VIP count times the price.
            for (Data.Chapter c : chapters(book)) cost += c.vip * Integer.parseInt(book.price);
            BookNewReadActivity reader = reader(book);
            // not enough coins: the dialog's button opens the recharge screen
            u.coins = 0;
            u.fl = 0;
            reader.findViewById(R.id.tv_read_download).performClick();
            DownLoadActivity poor = Robolectric.buildActivity(DownLoadActivity.class, nextStarted(reader)).setup().get();
            Dialog whole = shown();
            // With a zero balance, the whole-book dialog's single button asks to recharge and
            // opens RechargeHomeActivity.
            assertEquals("余额不足，请充值！", text(whole, R.id.quanbendialog_button));
            whole.findViewById(R.id.quanbendialog_button).performClick();
            assertEquals(RechargeHomeActivity.class.getName(), nextStarted(poor).getComponent().getClassName());

            u.coins = coins;
            u.fl = fl;
            reader.findViewById(R.id.tv_read_download).performClick();
            DownLoadActivity download = Robolectric.buildActivity(DownLoadActivity.class, nextStarted(reader)).setup().get();
            Dialog dialog = shown();
            assertEquals(cost + "铜板", text(dialog, R.id.tv_quanbenmoney_sale));
            assertEquals("起始章：" + chapters(book).get(0).cName, text(dialog, R.id.tv_quanben_chapter));
            TextView button = dialog.findViewById(R.id.quanbendialog_button);
            // The first click buys the book: the label changes to download-all and the coins drop
            // by the cost. The second click downloads every chapter.
            button.performClick();
            assertTrue(idleUntil(5, () -> "下载全部章节".equals(button.getText().toString())));
            assertEquals(coins - cost, u.coins);
            button.performClick();
            assertTrue(idleUntil(10, () -> chapters(book).stream().allMatch(c -> UIUtils.fileIsExists(book.bID, c.cID))));
            assertTrue(download.isFinishing());
        } finally {
            book.saleType = "1";
            u.coins = coins;
            u.fl = fl;
            u.bought.removeIf(b -> b.equals(book.bID) || b.startsWith(book.bID + ":"));
            u.records.clear();
            u.records.addAll(records);
        }
    }

    @Test
    public void aSecondDownloadWhileOneRunsWritesEachBookToItsOwnFolder() throws Exception {
        Data.User u = signIn("10001");
        Data.Book first = book("100001"), second = book("100002");
        String a = chapters(first).get(0).cID, b = chapters(second).get(0).cID;
        // The binder is taken from its own service instance and driven directly, without any
        // screen.
        MyService.DownLoadBinder binder = (MyService.DownLoadBinder) Robolectric.setupService(MyService.class).onBind(null);
        idle(0.5);
        binder.startDownLoad(new ArrayList<>(Arrays.asList(a)), first.bID, u.uID, u.token, new ArrayList<>(Arrays.asList("1")));
        // the first book's request goes out; the second download starts before its answer is handled
        shadowOf(Looper.getMainLooper()).runOneTask();
        // This starts while the first book's answer is still queued on the main looper.
        binder.startDownLoad(new ArrayList<>(Arrays.asList(b)), second.bID, u.uID, u.token, new ArrayList<>(Arrays.asList("1")));
        assertTrue(idleUntil(10, () -> UIUtils.fileIsExists(second.bID, b)));
        idle(1);
        // The first book's chapter must not have been written into the second book's folder.
        assertFalse(UIUtils.fileIsExists(second.bID, a));
    }

    /** The book's first chapter in the reader, opened from the catalogue, its menu shown. */
    private BookNewReadActivity reader(Data.Book book) throws InterruptedException {
        // Position 1 is the first chapter row, below the first volume's header.
        BookListActivity list = catalogue(book).get();
        RecyclerView rows = list.findViewById(R.id.lv_book_list);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] open = new Intent[1];
        assertTrue(idleUntil(10, () -> (open[0] = nextStarted(list)) != null));
        BookNewReadActivity reader = Robolectric.buildActivity(BookNewReadActivity.class, open[0]).setup().get();
        // The reader is ready once the PageFactory singleton has a current page. Then a tap at
        // 0.5f on the page view brings up the menu.
        assertTrue(idleUntil(5, () -> PageFactory.getInstance().getCurrentPage() != null));
        tap(reader.findViewById(R.id.bookpage), 0.5f);
        return reader;
    }

    /** The catalogue as the reader's directory button opens it, its chapter list loaded. */
    private ActivityController<BookListActivity> catalogue(Data.Book book) throws InterruptedException {
        // These are the extras the reader's directory button passes. The author id is parsed to an
        // int, which throws NumberFormatException if aID is not numeric.
        Intent intent = new Intent(context, BookListActivity.class).putExtra("bID", book.bID).putExtra("BOOKNAME", book.bName)
                .putExtra("ISVIP", book.isVip).putExtra("AID", Integer.parseInt(book.aID)).putExtra("ANAME", book.aName);
        ActivityController<BookListActivity> controller = Robolectric.buildActivity(BookListActivity.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.lv_book_list);
        assertTrue(idleUntil(10, () -> rows.getAdapter().getItemCount() > 0));
        idle(0.5);
        return controller;
    }

    /** The dialog the last price reply showed. */
    private static Dialog shown() throws InterruptedException {
        // The test waits until the latest dialog exists and is showing. The same dialog is then
        // returned.
        assertTrue(idleUntil(10, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Data.Book book(String bID) {
        for (Data.Book b : StubServer.data().books) if (b.bID.equals(bID)) return b;
        // An unknown id fails the test with an AssertionError naming it.
        throw new AssertionError(bID);
    }

    private static List<Data.Chapter> chapters(Data.Book book) {
        // Chapters are flattened in volume order, so index 0 is the first volume's first chapter.
        List<Data.Chapter> all = new ArrayList<>();
        for (Data.Volume v : book.volumes) all.addAll(v.chapters);
        return all;
    }
}
