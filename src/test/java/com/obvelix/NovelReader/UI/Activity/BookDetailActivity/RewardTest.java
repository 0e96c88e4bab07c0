/*
 * Exercises what a reader gives a book, against StubServer's in-memory data: the gift grid, the
 * reward and recommendation-vote panels of CommendActivity, and contest olive branches reached
 * from the discover contest list. Each test signs in user 10001, drives clicks, waits with
 * idleUntil for the server round trip, then checks both the screen text and the changed fields of
 * the shared Data.User and Data.Book. Coins, praise, votes, olive counts and the user's daily map
 * are reset in finally blocks because every test shares one data set.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.GiftActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.OriginalNewActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.view.Dialog.RechargeHintDialog;
import com.obvelix.NovelReader.UI.view.Dialog.RechargeSuccessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import server.Data;
import server.StubServer;

/** What a reader gives a book from its detail page: gifts, a reward, recommendation votes and contest olive branches. */
public class RewardTest extends BookJobTestBase {

    /**
     * The first seeded book, the target of the gift, reward and vote tests.
     */
    private static Data.Book book() {
        return StubServer.data().books.get(0);
    }

    /** The grid cell showing that gift. */
    private static View cell(GridView grid, String name) {
        // Only laid-out children are searched; matching name plus a newline keeps a name from
        // matching a longer name that starts with it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).startsWith(name + "\n")) return grid.getChildAt(i);
        }
        // Fails the test with the grid's whole text when the cell is missing.
        throw new AssertionError(name + " not in " + texts(grid));
    }

    private static void pick(GridView grid, String name) {
        View cell = cell(grid, name);
        // The position comes from the view itself, the id is passed as 0, and the main looper is
        // idled so the selection is applied before the caller reads the grid.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void giveAGiftSpendsCoins() throws Exception {
        Data.Book b = book();
        // Opened directly and signed out, with the book id as the bookId extra, to check the login
        // guard.
        GiftActivity out = start(GiftActivity.class, new Intent().putExtra("bookId", b.bID));
        GridView gifts = out.findViewById(R.id.gv_gift);
        assertTrue(idleUntil(10, () -> texts(gifts).contains("城堡\n1000铜板")));
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.ll_login).getVisibility());
        pick(gifts, "鲜花");
        assertTrue(toast("送礼物要先登录！"));

        Data.User u = signIn("10001");
        // Snapshot of everything the purchases change, restored in finally.
        int coins = u.coins, praise = b.praise, records = u.records.size();
        BookActivity detail = openBook(b);
        detail.findViewById(R.id.ll_book_gift).performClick();
        GiftActivity gift = start(GiftActivity.class, nextStarted(detail));
        GridView grid = gift.findViewById(R.id.gv_gift);
        try {
            // The balance line must show the snapshot before any purchase.
            assertTrue(idleUntil(10, () -> texts(grid).contains("余额：" + coins + " 铜板")));
            // dearer than the balance: the recharge hint, which leads to recharging
            pick(grid, "城堡");
            // The buy button sits in the cell whose text starts with that price label.
            cell(grid, "未付费会员价").findViewById(R.id.tv_btn).performClick();
            assertTrue(lastDialog() instanceof RechargeHintDialog && lastDialog().isShowing());
            lastDialog().findViewById(R.id.tv_recharge_hint_go).performClick();
            Intent recharge = nextStarted(gift);
            assertEquals(RechargeHomeActivity.class.getName(), recharge.getComponent().getClassName());
            // The recharge screen is told, through the XML extra, that it was opened from the gift
            // screen.
            assertEquals("gift", recharge.getStringExtra("XML"));

            // A 100-coin gift the balance covers, so this purchase goes through.
            pick(grid, "宝剑");
            cell(grid, "未付费会员价").findViewById(R.id.tv_btn).performClick();
            assertTrue(idleUntil(10, () -> lastDialog() instanceof RechargeSuccessDialog));
            // The dialog text is cut at a newline followed by a full-width parenthesis and
            // trimmed, so only the giver, gift and cost are compared.
            assertEquals(u.uName + "送给" + b.aName + "宝剑！\n共花费100铜板", texts(lastDialog().findViewById(R.id.tv_content).getRootView())
                    .replaceAll("\n（.*", "").trim());
            // The gift takes 100 coins from the giver and adds 100 to the book's praise.
            assertEquals(coins - 100, u.coins);
            assertEquals(praise + 100, b.praise);

            // spent elsewhere meanwhile: the server finds too little and the hint comes up
            u.coins = 30;
            pick(grid, "咖啡");
            cell(grid, "未付费会员价").findViewById(R.id.tv_btn).performClick();
            assertTrue(idleUntil(10, () -> lastDialog() instanceof RechargeHintDialog && lastDialog().isShowing()));
            // The refused purchase leaves the forced balance of 30 unchanged.
            assertEquals(30, u.coins);
        } finally {
            u.coins = coins;
            b.praise = praise;
            while (u.records.size() > records) u.records.remove(0);
        }
    }

    /**
     * The detail page's vote entry opens CommendActivity; the reward and vote tests both start
     * from here.
     */
    private CommendActivity openCommend(Data.Book b) throws InterruptedException {
        BookActivity detail = openBook(b);
        detail.findViewById(R.id.ll_book_vote).performClick();
        return start(CommendActivity.class, nextStarted(detail));
    }

    @Test
    public void rewardTheBookSpendsCoins() throws Exception {
        Data.User u = signIn("10001");
        Data.Book b = book();
        int coins = u.coins, praise = b.praise, records = u.records.size();
        try {
            CommendActivity reward = openCommend(b);
            // The balance text waits for the server load before any click.
            assertTrue(idleUntil(10, () -> text(reward, R.id.rack_tv_commend_money).equals(coins + "铜板")));
            reward.findViewById(R.id.rl_rack_1000).performClick();
            // 1000 is more than the balance, so the recharge panel is shown instead of a purchase.
            assertEquals(View.VISIBLE, reward.findViewById(R.id.ll_rack_commend_recharge).getVisibility());
            reward.findViewById(R.id.rl_rack_100).performClick();
            assertTrue(idleUntil(10, () -> toast("打赏成功，感谢您对作者的支持")));
            assertTrue(idleUntil(10, () -> text(reward, R.id.rack_tv_commend_money).equals((coins - 100) + "铜板")));
            assertEquals(praise + 100, b.praise);
            // The book with the smallest praise above this one's; e.g. 800 against 700 means 101
            // more coins to pass it. get() throws if this book already leads.
            Data.Book above = StubServer.data().books.stream().filter(x -> x.praise > b.praise).min((x, y) -> x.praise - y.praise).get();
            assertEquals("还差" + (above.praise - b.praise + 1) + "铜板 就可以前进一名！", text(reward, R.id.tv_rack_exceptional_comment));
        } finally {
            u.coins = coins;
            b.praise = praise;
            while (u.records.size() > records) u.records.remove(0);
        }
    }

    @Test
    public void voteForTheBookUsesTheDaysVotes() throws Exception {
        Data.User u = signIn("10001");
        Data.Book b = book();
        int votes = b.votes;
        try {
            CommendActivity vote = openCommend(b);
            vote.findViewById(R.id.rack_ll_commend).performClick();
            // This switches the panel to votes; the signed-in reader starts the day with 3.
            assertTrue(idleUntil(10, () -> text(vote, R.id.tv_rack_bill_number).equals("(今日剩余：3张)")));
            assertEquals("本周已有" + votes + "推荐票，", text(vote, R.id.tv_rack_home_commend));
            // This button spends all 3 remaining votes at once, so the count drops to 0 and the
            // weekly total rises by 3.
            vote.findViewById(R.id.tv_rack_commend_2).performClick();
            assertTrue(idleUntil(10, () -> toast("投票成功")));
            assertTrue(idleUntil(10, () -> text(vote, R.id.tv_rack_bill_number).equals("(今日剩余：0张)")));
            assertEquals("本周已有" + (votes + 3) + "推荐票，", text(vote, R.id.tv_rack_home_commend));
            vote.findViewById(R.id.tv_rack_commend_1).performClick();
            assertTrue(idleUntil(10, () -> toast("今日推荐票已用完")));
            assertEquals(votes + 3, b.votes);
        } finally {
            b.votes = votes;
            // Daily allowances are tracked in u.daily, so an empty map restores the full day's
            // votes.
            u.daily = new HashMap<>();
        }
    }

    @Test
    public void contestOliveBranchesRaiseThePkValue() throws Exception {
        Data.User u = signIn("10001");
        // the contest list of discover: its first channel's leader, voted for from its row
        OriginalNewActivity contests = start(OriginalNewActivity.class, new Intent());
        // The pager's first page is found by tag 0, and its result list by id.
        RecyclerView rows = ((ViewPager) contests.findViewById(R.id.viewpager)).findViewWithTag(0).findViewById(R.id.rv_original_result);
        assertTrue(idleUntil(10, () -> rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_original_vote).performClick();
        Intent vote = nextStarted(contests);
        // The book on the vote screen is identified by the bookId extra of the started intent.
        Data.Book b = StubServer.data().books.stream().filter(x -> x.bID.equals(vote.getStringExtra("bookId"))).findFirst().get();
        // The first row must be the channel-10 book with the most olive branches.
        assertEquals(b, StubServer.data().books.stream().filter(x -> x.prefer.equals("10")).max((x, y) -> x.olive - y.olive).get());
        int olive = b.olive;
        try {
            CommendActivity contest = start(CommendActivity.class, vote);
            assertTrue(idleUntil(10, () -> text(contest, R.id.tv_all_pk).equals(olive + " PK值)")));
            // The signed-in reader has 2 branches left.
            assertEquals("(剩余：2)", text(contest, R.id.tv_number3));
            // One branch adds 3 PK, e.g. 40 becomes 43, and leaves 1.
            contest.findViewById(R.id.tv_one_tou3).performClick();
            assertTrue(idleUntil(10, () -> toast("赠送成功")));
            assertTrue(idleUntil(10, () -> text(contest, R.id.tv_all_pk).equals((olive + 3) + " PK值)")));
            assertEquals("(剩余：1)", text(contest, R.id.tv_number3));
            // The all button spends the last branch, for a total of olive + 6.
            contest.findViewById(R.id.tv_all_tou3).performClick();
            assertTrue(idleUntil(10, () -> text(contest, R.id.tv_number3).equals("(剩余：0)")));
            contest.findViewById(R.id.tv_one_tou3).performClick();
            assertTrue(idleUntil(10, () -> toast("橄榄枝不足")));
            assertEquals(olive + 6, b.olive);
            // The place counts books with more olive across all books, not just channel 10, plus
            // one.
            long place = StubServer.data().books.stream().filter(x -> x.olive > b.olive).count() + 1;
            assertEquals("目前为原创大赛第 " + place + " 名 ( ", text(contest, R.id.tv_pk_rank));
        } finally {
            b.olive = olive;
            // Resetting the daily map restores the branches spent.
            u.daily = new HashMap<>();
        }
    }
}
