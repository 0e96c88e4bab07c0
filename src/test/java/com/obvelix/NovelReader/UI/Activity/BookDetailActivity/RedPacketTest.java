/*
 * Drives the red-packet screens with Robolectric against the in-memory StubServer data: sending a
 * packet from a book's detail page, grabbing one and thanking its sender, browsing the packet
 * square and its rank list, and listing the signed-in reader's own packets. Each step takes the
 * intent the previous screen started (nextStarted) and starts that activity, then waits with
 * idleUntil for the asynchronous load before asserting on screen text and on the shared Data
 * objects. Tests that change shared data snapshot it first, through keep or by hand, and put it
 * back in finally so later tests see the seeded state.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedDetailActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedDialogActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedPacketHomeActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedPacketTypeActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.MyRedActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.RedEnvelopesHomeActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.RedRankListActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** Red packets: sending and grabbing one from the book detail, the square, my packets and the ranks of discover. */
public class RedPacketTest extends BookJobTestBase {

    /**
     * The first seeded book; every test here measures against it, so the seed must give it a
     * detail page and at least one packet.
     */
    private static Data.Book book() {
        return StubServer.data().books.get(0);
    }

    /** The state a test changes, put back afterwards. */
    private static Runnable keep(Data.User u, Data.RedPacket p) {
        // Counts are taken as plain ints; the restore trims records from index 0, so it undoes
        // only entries that were inserted at the head of the list.
        int coins = u.coins, records = u.records.size();
        // A copy, because grabbing adds to the live got list; the restore refills that same list
        // object with clear and addAll.
        List<Map<String, String>> got = new ArrayList<>(p.got);
        String state = p.state;
        // The restore's retainAll against this copy drops any packet created during the test, such
        // as the one sent, while keeping the seeded ones.
        List<Data.RedPacket> packets = new ArrayList<>(StubServer.data().redPackets);
        // Returned as a Runnable so the snapshot is taken before the test acts and applied only in
        // its finally block.
        return () -> {
            u.coins = coins;
            while (u.records.size() > records) u.records.remove(0);
            p.got.clear();
            p.got.addAll(got);
            p.state = state;
            StubServer.data().redPackets.retainAll(packets);
        };
    }

    @Test
    public void sendARedPacketSpendsCoins() throws Exception {
        Data.User u = signIn("10001");
        // Packet 0 is passed because a sent packet is expected to appear at index 0 of the list.
        Runnable restore = keep(u, StubServer.data().redPackets.get(0));
        try {
            BookActivity detail = openBook(book());
            detail.findViewById(R.id.tv_send_red).performClick();
            RedPacketHomeActivity home = start(RedPacketHomeActivity.class, nextStarted(detail));
            GridView sums = home.findViewById(R.id.gv_red_home);
            // The amount grid fills asynchronously; three cells must exist before any of them can
            // be clicked.
            assertTrue(idleUntil(10, () -> sums.getChildCount() == 3));
            // the dearest packet costs more than the reader has
            sums.performItemClick(sums.getChildAt(2), 2, 2);
            // Picking the third cell puts its amount, 1000, into the sum field.
            assertEquals("1000", text(home, R.id.red_packet_sum));
            home.findViewById(R.id.btn_red_packet).performClick();
            // The send is refused with a balance toast, and nothing is spent.
            assertTrue(idleUntil(10, () -> toast("余额不足，请先充值")));

            // The middle cell is the 500 amount the reader can afford; the sent packet's sum and
            // the zero balance at the end are both checked against it.
            sums.performItemClick(sums.getChildAt(1), 1, 1);
            ListView options = home.findViewById(R.id.lv_red_home);
            // The second option row opens the packet-type picker as a separate activity.
            options.performItemClick(options.getChildAt(1), 1, 1);
            Intent pick = nextStarted(home);
            RedPacketTypeActivity type = start(RedPacketTypeActivity.class, pick);
            type.findViewById(R.id.iv_two).performClick();
            // Robolectric does not deliver activity results by itself, so the picker's result code
            // and intent are handed back to the home screen here.
            shadowOf(home).receiveResult(pick, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
            assertTrue(idleUntil(10, () -> texts(options).contains("订阅红包")));
            ((EditText) home.findViewById(R.id.et_red_packet)).setText("星河剑主加油");
            home.findViewById(R.id.btn_red_packet).performClick();
            // A successful send finishes the home screen before the toast is checked.
            assertTrue(idleUntil(10, home::isFinishing));
            assertTrue(toast("红包已发出"));
            Data.RedPacket sent = StubServer.data().redPackets.get(0);
            // Joining the fields with | compares them all in one assertion: book, sender, sum 500,
            // 10 pieces, type 3 as set after picking iv_two, and the typed remark.
            assertEquals(book().bID + "|" + u.uID + "|500|10|3|星河剑主加油",
                    sent.bID + "|" + sent.sID + "|" + sent.sum + "|" + sent.pieces + "|" + sent.rType + "|" + sent.remark);
            // The reader spends all 500 coins, leaving 0.
            assertEquals(0, u.coins);
        } finally {
            restore.run();
        }
    }

    @Test
    public void grabARedPacketAndThankTheSender() throws Exception {
        Data.User u = signIn("10001");
        // The first packet belonging to the test book; get() throws if the seed has none.
        Data.RedPacket p = StubServer.data().redPackets.stream().filter(x -> x.bID.equals(book().bID)).findFirst().get();
        Runnable restore = keep(u, p);
        try {
            BookActivity detail = openBook(book());
            ListView packets = detail.findViewById(R.id.lv_book_red);
            // texts joins a row's text views with newlines, so this matches sender, type, remark
            // and the grab button in one string.
            assertTrue(idleUntil(10, () -> texts(packets).contains(p.sName + "\n普通红包\n" + p.remark + "\n马上抢")));
            packets.getChildAt(0).findViewById(R.id.tv_red_btn).performClick();
            Intent grab = nextStarted(detail);
            RedDialogActivity dialog = start(RedDialogActivity.class, grab);
            assertEquals("来自《" + book().bName + "》", text(dialog, R.id.tv_book_name));
            // The expected share for this grab, e.g. sum 500 and 10 pieces give (500 - 20) / 9 =
            // 53 by integer division.
            int share = (p.sum - 20) / (p.pieces - 1);
            dialog.findViewById(R.id.iv_open).performClick();
            assertTrue(idleUntil(10, dialog::isFinishing));
            assertTrue(toast("恭喜您抢到" + share + "铜板"));
            RedDetailActivity result = start(RedDetailActivity.class, nextStarted(dialog));
            ListView grabbed = result.findViewById(R.id.lv_red_detail);
            // Once loaded, the detail list must hold 2 + 2 + 1 = 5 entries and include the
            // grabber's row with its default message.
            assertTrue(idleUntil(10, () -> grabbed.getAdapter().getCount() == 2 + 2 + 1 && texts(grabbed).contains(u.uName + "\n留言")));
            assertEquals(String.valueOf(share), text(result, R.id.tv_money_number));
            // The header reports two fewer packets than pieces, e.g. 10 pieces leave 8.
            assertEquals(p.pieces + "个红包共" + p.sum + "个铜板，还剩" + (p.pieces - 2) + "个红包", text(result, R.id.red_packet_detail_context));
            // The grabber's balance rises from 500 by the share, e.g. to 553.
            assertEquals(u.coins, 500 + share);

            // Counting shown dialogs first makes the index of the thank-you dialog opened by the
            // next click known.
            int dialogs = ShadowDialog.getShownDialogs().size();
            grabbed.getChildAt(2).findViewById(R.id.tv_remark).performClick();
            Dialog thanks = ShadowDialog.getShownDialogs().get(dialogs);
            ((EditText) thanks.findViewById(R.id.et_remark)).setText("谢谢大佬");
            thanks.findViewById(R.id.tv_remark_send).performClick();
            assertTrue(idleUntil(10, () -> toast("感谢语已发送")));
            assertTrue(idleUntil(10, () -> texts(grabbed).contains(u.uName + "\n谢谢大佬")));

            // The same intent is reused; since got now holds this reader, a second open is
            // refused.
            RedDialogActivity again = start(RedDialogActivity.class, grab);
            again.findViewById(R.id.iv_open).performClick();
            assertTrue(idleUntil(10, () -> toast("您已经领过这个红包了")));

            // the book's record tab lists who grabbed its packets
            detail.findViewById(R.id.tv_red_record).performClick();
            // The record tab opens RedPacketHomeActivity again, this time showing the record list.
            RedPacketHomeActivity records = start(RedPacketHomeActivity.class, nextStarted(detail));
            ListView rows = records.findViewById(R.id.lv_red_record);
            // The record list must hold 2 + 1 + 1 = 4 entries and show the grabber with the
            // amount.
            assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() == 2 + 1 + 1
                    && texts(rows).contains(u.uName) && texts(rows).contains(share + "铜板")));
        } finally {
            restore.run();
        }
    }

    @Test
    public void squareListsPacketsAndRanksThem() throws Exception {
        // No one is signed in here, which the my-packets check below relies on.
        Data d = StubServer.data();
        MainActivity main = start(MainActivity.class, new Intent());
        idle(1);
        main.findViewById(R.id.ll_discover).performClick();
        idle(1);
        ListView entries = main.findViewById(R.id.lv_discover);
        // Discover row 6 opens the packet square.
        entries.performItemClick(entries.getChildAt(6), 6, 6);
        RedEnvelopesHomeActivity square = start(RedEnvelopesHomeActivity.class, nextStarted(main));
        ListView list = square.findViewById(R.id.lv_red_envelopes);
        Data.RedPacket p = d.redPackets.get(0);
        // The adapter holds one more item than there are packets, and packet 0's row shows the
        // book name rather than the sender.
        assertTrue(idleUntil(10, () -> list.getAdapter().getCount() == 1 + d.redPackets.size()
                && texts(list).contains(book().bName + "\n普通红包\n" + p.remark + "\n马上抢")));
        // The grab line is built from packet 0's first got entry, read by its uName and amount
        // keys.
        assertTrue(texts(list).contains(p.got.get(0).get("uName") + "打开了" + p.sName + "的红包，获得" + p.got.get(0).get("amount") + "铜板"));
        square.findViewById(R.id.tv_btn_my).performClick();
        // Without a signed-in user the my-packets button only shows a toast.
        assertTrue(toast("登录后才可查看我的红包！"));

        square.findViewById(R.id.iv_works).performClick();
        RedRankListActivity rank = start(RedRankListActivity.class, nextStarted(square));
        assertEquals("作品排行榜", text(rank, R.id.tv_title));
        ViewPager pages = rank.findViewById(R.id.viewpager);
        // The rank pager lists the book with packet 0's sum as its coin figure.
        assertTrue(idleUntil(10, () -> texts(pages).contains(book().bName + "\n" + p.sum + "\n铜板")));
    }

    @Test
    public void myPacketsListWhatIGotAndSent() throws Exception {
        Data d = StubServer.data();
        Data.User u = signIn("10001");
        // A packet sent by the test user, built by hand and appended; no type or state is set.
        Data.RedPacket mine = new Data.RedPacket();
        mine.hbID = "7901";
        mine.bID = "200001";
        mine.sID = u.uID;
        mine.sName = u.uName;
        mine.remark = "长安好书";
        mine.time = "2024-05-01 10:00:00";
        mine.sum = 300;
        mine.pieces = 3;
        // A grab record using the same keys the screens read: uID, uName, amount and time.
        Map<String, String> g = new HashMap<>();
        g.put("uID", u.uID);
        g.put("uName", u.uName);
        g.put("amount", "35");
        g.put("time", "2024-05-01 11:00:00");
        // Adding the user's grab to packet 0 gives the got page one packet worth 35.
        d.redPackets.get(0).got.add(g);
        // Appended at the end so packet 0 stays first for the other tests.
        d.redPackets.add(mine);
        try {
            RedEnvelopesHomeActivity square = start(RedEnvelopesHomeActivity.class, new Intent());
            square.findViewById(R.id.tv_btn_my).performClick();
            MyRedActivity my = start(MyRedActivity.class, nextStarted(square));
            ViewPager pages = my.findViewById(R.id.viewpager);
            // The first page sums the user's grabs: 35 coins from 1 packet, plus the packet's own
            // row.
            assertTrue(idleUntil(10, () -> texts(pages).contains(u.uName + "共捡到\n35\n铜板\n1个红包")
                    && texts(pages).contains(book().bName + "\n" + d.redPackets.get(0).sName + "的红包")));
            // Page 1 lists packets the user sent, recognised by the remark.
            pages.setCurrentItem(1);
            assertTrue(idleUntil(10, () -> texts(pages).contains("长安好书")));
        } finally {
            // Both additions are removed by identity, since this test takes no snapshot with keep.
            d.redPackets.remove(mine);
            d.redPackets.get(0).got.remove(g);
        }
    }
}
