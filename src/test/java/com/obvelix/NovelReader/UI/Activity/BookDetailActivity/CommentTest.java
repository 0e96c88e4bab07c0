/*
 * Exercises a book's comment screens against the stub server's comment list: the list opened from
 * the detail page, posting through the compose screen, the comment detail with its likes, replies
 * and coin rewards, and the discover screen's comment ranks. Screens are chained through the
 * intent each one started. controller keeps the ActivityController, so a test can pause and resume
 * a screen to make it reload after a login or a data change. Every test that writes to
 * StubServer.data() restores the counters, replies, likes, coins and records in finally, so other
 * tests see the same counts.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentCommendActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentDetailActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentSetActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.CommentRankActivity;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import server.Data;
import server.StubServer;

/** A book's comments from its detail page: the list, posting, the detail with replies and likes, rewarding one; and the comment ranks of discover. */
public class CommentTest extends BookJobTestBase {

    /**
     * All comment tests work on the first book of the stub data.
     */
    private static Data.Book book() {
        return StubServer.data().books.get(0);
    }

    private static Data.Comment comment(String dpID) {
        return StubServer.data().comments.stream().filter(c -> c.dpID.equals(dpID)).findFirst().get();
    }

    /**
     * Clicking the detail's comment row starts CommentActivity. The controller is returned rather
     * than the activity so that callers can pause and resume it.
     */
    private ActivityController<CommentActivity> openList(BookActivity detail) {
        detail.findViewById(R.id.ll_book_comment).performClick();
        return controller(CommentActivity.class, nextStarted(detail));
    }

    @Test
    public void listAndPostAComment() throws Exception {
        Data d = StubServer.data();
        // shown counts this book's comments. The list adapter holds one row more than that.
        long shown = d.comments.stream().filter(c -> c.bID.equals(book().bID)).count();
        Data.Comment first = d.comments.stream().filter(c -> c.bID.equals(book().bID)).findFirst().get();
        ActivityController<CommentActivity> list = openList(openBook(book()));
        ListView rows = list.get().findViewById(R.id.lv_rack_comment_list);
        // A row's text is the user name, the rating line, title, content, and the read and reply
        // counts, joined by newlines.
        assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() == shown + 1
                && texts(rows).contains(first.uName + "\n评分为" + first.star + "分\n" + first.title + "\n" + first.content
                + "\n阅读(" + first.clicks + ") | 评论(" + first.replies.size() + ")")));
        // While logged out, the post button only toasts and starts nothing.
        list.get().findViewById(R.id.ll_rack_comment_btn).performClick();
        assertTrue(toast("未登录用户不能发表评论！"));

        // After signing in, a fresh detail and list are opened, because the screens opened earlier
        // were set up while logged out.
        Data.User u = signIn("10001");
        list = openList(openBook(book()));
        list.get().findViewById(R.id.ll_rack_comment_btn).performClick();
        CommentActivity screen = list.get();
        Intent[] next = new Intent[1];
        // The compose screen is started asynchronously, so the test waits for its intent.
        assertTrue(idleUntil(10, () -> (next[0] = nextStarted(screen)) != null));
        CommentSetActivity set = start(CommentSetActivity.class, next[0]);
        EditText title = set.findViewById(R.id.et_comment_title);
        EditText content = set.findViewById(R.id.et_comment_message);
        // Validation runs in order: the empty title is rejected first, then content shorter than
        // five characters ("太短" has two).
        set.findViewById(R.id.tv_rack_comment_report).performClick();
        assertTrue(toast("标题不能为空!"));
        title.setText("星光入体写得好");
        content.setText("太短");
        set.findViewById(R.id.tv_rack_comment_report).performClick();
        assertTrue(toast("内容不得少于5个字！"));
        content.setText("断剑认主那一段，读得人热血沸腾。");
        ((RatingBar) set.findViewById(R.id.rack_comment_rb)).setRating(3.5f);
        set.findViewById(R.id.tv_rack_comment_report).performClick();
        try {
            assertTrue(idleUntil(10, set::isFinishing));
            assertTrue(toast("书评发表成功"));
            // The new comment is at index 0 of the shared list, ahead of the shipped ones.
            Data.Comment made = d.comments.get(0);
            assertEquals(book().bID + "|" + u.uID + "|星光入体写得好|7|断剑认主那一段，读得人热血沸腾。",
                    made.bID + "|" + made.uID + "|" + made.title + "|" + made.star + "|" + made.content);
            // Pausing and resuming the list makes it reload. It then has one more row, and the new
            // comment comes first.
            list.pause().resume();
            assertTrue(idleUntil(10, () -> rows(screen).getAdapter().getCount() == shown + 2
                    && texts(rows(screen)).startsWith(u.uName + "\n评分为7分\n星光入体写得好\n断剑认主那一段，读得人热血沸腾。")));
        } finally {
            // Cleanup matches on the content, because the comment's dpID comes from the stub
            // server.
            d.comments.removeIf(c -> c.content.equals("断剑认主那一段，读得人热血沸腾。"));
        }
    }

    private static ListView rows(CommentActivity list) {
        return list.findViewById(R.id.lv_rack_comment_list);
    }

    @Test
    public void detailShowsRepliesTakesALikeAndAReply() throws Exception {
        Data.Comment c = StubServer.data().comments.stream().filter(x -> x.bID.equals(book().bID)).findFirst().get();
        // The counters are saved so that the finally block can put back the like, the reply and
        // any read counted by opening the detail.
        int clicks = c.clicks, favs = c.favs, replies = c.replies.size();
        ActivityController<CommentActivity> list = openList(openBook(book()));
        ListView rows = rows(list.get());
        assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() > 1));
        // Position 0 is the book's first comment.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ActivityController<CommentDetailActivity> detail = controller(CommentDetailActivity.class, nextStarted(list.get()));
        CommentDetailActivity screen = detail.get();
        ListView posts = screen.findViewById(R.id.lv_rack_comment_list);
        try {
            // The detail adapter holds two rows, one per reply, and one more. For example, 3
            // replies give 6 rows, and the new reply makes it 7.
            assertTrue(idleUntil(10, () -> posts.getAdapter().getCount() == 2 + replies + 1
                    && texts(posts).contains(c.replies.get(0).get("uName") + "\n")));
            assertEquals("【" + book().bName + "】" + c.title, text(screen, R.id.comment_detail_head_title));
            assertEquals(c.content, text(screen, R.id.comment_detail_head_context));
            assertEquals("回复 " + replies, text(screen, R.id.comment_detail_head_return));
            assertTrue(texts(posts).contains(c.replies.get(0).get("content")));
            screen.findViewById(R.id.comment_detail_head_zan).performClick();
            assertTrue(toast("点赞功能需要登录后使用！"));

            signIn("10001");
            // Pausing and resuming lets the detail pick up the login, and the idle gives it time
            // to reload before the next click.
            detail.pause().resume();
            idle(1);
            screen.findViewById(R.id.comment_detail_head_zan).performClick();
            // The first like raises favs by one, and a second like from the same user is refused
            // with its own toast.
            assertTrue(idleUntil(10, () -> toast("点赞成功")));
            assertEquals(favs + 1, c.favs);
            screen.findViewById(R.id.comment_detail_head_zan).performClick();
            assertTrue(idleUntil(10, () -> toast("您已经赞过了")));

            EditText reply = screen.findViewById(R.id.et_comment_detail);
            reply.performClick();
            // Clicking the field brings up the reply input, and the test waits until the field's
            // input type is no longer 0 before typing.
            assertTrue(idleUntil(10, () -> reply.getInputType() != 0));
            reply.setText("林辰的剑终会见到星河。");
            screen.findViewById(R.id.tv_comment_send).performClick();
            assertTrue(idleUntil(10, () -> toast("回复成功")));
            assertTrue(idleUntil(10, () -> texts(posts).contains("林辰的剑终会见到星河。")));
            assertEquals(2 + replies + 1 + 1, posts.getAdapter().getCount());
            // The reply is appended at index replies, right after the comment's existing replies.
            assertEquals("林辰的剑终会见到星河。", c.replies.get(replies).get("content"));
        } finally {
            while (c.replies.size() > replies) c.replies.remove(replies);
            // The finally block drops every reply past the saved count, then removes 10001's like
            // and restores the counts.
            c.favUsers.remove("10001");
            c.favs = favs;
            c.clicks = clicks;
        }
    }

    @Test
    public void rewardACommentSpendsCoinsAndTurnsItsIconRed() throws Exception {
        Data.User u = signIn("10001");
        // The coin balance and record count are saved before the reward.
        int coins = u.coins, records = u.records.size();
        Data.Comment c = StubServer.data().comments.stream().filter(x -> x.bID.equals(book().bID)).findFirst().get();
        int praise = c.praise, clicks = c.clicks;
        ActivityController<CommentActivity> list = openList(openBook(book()));
        ListView rows = rows(list.get());
        assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() > 1));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ActivityController<CommentDetailActivity> shown = controller(CommentDetailActivity.class, nextStarted(list.get()));
        CommentDetailActivity detail = shown.get();
        View give = detail.findViewById(R.id.comment_detail_head_give);
        // The reward icon uses shang_grey until this user has rewarded the comment, and shang_red
        // afterwards.
        assertTrue(idleUntil(10, () -> shadowOf(give.getBackground()).getCreatedFromResId() == R.mipmap.shang_grey));
        give.performClick();
        CommentCommendActivity reward = start(CommentCommendActivity.class, nextStarted(detail));
        try {
            // The reward screen shows the user's coins, and its login hint is hidden because the
            // user is signed in.
            assertTrue(idleUntil(10, () -> text(reward, R.id.rack_tv_commend_money).equals(coins + "铜板")));
            assertEquals(View.GONE, reward.findViewById(R.id.tv_rack_commend_login).getVisibility());
            // Picking 1000 brings up the recharge panel. Picking 100 then pays, and the panel is
            // hidden again.
            reward.findViewById(R.id.rl_rack_1000).performClick();
            assertEquals(View.VISIBLE, reward.findViewById(R.id.ll_rack_commend_recharge).getVisibility());
            reward.findViewById(R.id.rl_rack_100).performClick();
            assertTrue(idleUntil(10, () -> toast("打赏成功")));
            assertTrue(idleUntil(10, () -> text(reward, R.id.rack_tv_commend_money).equals((coins - 100) + "铜板")));
            // The 100 coins move from the user's balance to the comment's praise.
            assertEquals(coins - 100, u.coins);
            assertEquals(praise + 100, c.praise);
            assertEquals(View.GONE, reward.findViewById(R.id.ll_rack_commend_recharge).getVisibility());
            // Pausing and resuming the detail makes it fetch the reward state again, which turns
            // the icon red.
            shown.pause().resume();
            assertTrue(idleUntil(10, () -> shadowOf(give.getBackground()).getCreatedFromResId() == R.mipmap.shang_red));
        } finally {
            // The records added by the reward are taken off the front of the list until the saved
            // count is back.
            c.praiseUsers.remove(u.uID);
            u.coins = coins;
            c.praise = praise;
            c.clicks = clicks;
            while (u.records.size() > records) u.records.remove(0);
        }
    }

    @Test
    public void discoverRanksCommentsByLikes() throws Exception {
        Data d = StubServer.data();
        // A comment on another book, dated ten days back, with 99 likes.
        Data.Comment old = new Data.Comment();
        old.dpID = "5901";
        old.bID = "200001";
        old.uID = "10002";
        old.uName = "书虫小白";
        old.title = "上月的好评";
        old.content = "长安的绣坊写得真细。";
        old.favs = 99;
        // The time is written as yyyy-MM-dd HH:mm:ss in GMT+08. 10 × 86,400,000 ms is ten days.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        old.time = f.format(new Date(System.currentTimeMillis() - 10 * 86_400_000L));
        d.comments.add(old);
        try {
            ActivityController<MainActivity> main = controller(MainActivity.class, new Intent());
            idle(1);
            main.get().findViewById(R.id.ll_discover).performClick();
            idle(1);
            ListView entries = main.get().findViewById(R.id.lv_discover);
            // Position 5 of the discover list opens the comment ranks.
            entries.performItemClick(entries.getChildAt(5), 5, 5);
            CommentRankActivity rank = start(CommentRankActivity.class, nextStarted(main.get()));
            ListView rows = rank.findViewById(R.id.lv_result);
            // the day's list: the shipped comments, most liked first; the old one is not among them
            Data.Comment top = d.comments.stream().filter(c -> c != old).max((a, b) -> a.favs - b.favs).get();
            // d.comments.size() also counts the old comment. On the day's tab it therefore equals
            // the shipped comments plus one extra row, and the old one must be absent.
            assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() == d.comments.size()
                    && texts(rows).startsWith(top.uName + "\n评分为" + top.star + "分\n" + top.title)));
            assertTrue(texts(rows).contains("点赞 ( " + top.favs + " )"));
            assertTrue(!texts(rows).contains(old.title));

            ListView tabs = rank.findViewById(R.id.lv_title);
            // The second tab also lists the old comment, so it has one row more, and the old
            // comment with its 99 likes comes first.
            tabs.performItemClick(tabs.getChildAt(1), 1, 1);
            assertTrue(idleUntil(10, () -> rows.getAdapter().getCount() == d.comments.size() + 1
                    && texts(rows).startsWith(old.uName + "\n评分为" + old.star + "分\n" + old.title)));

            rows.performItemClick(rows.getChildAt(0), 0, 0);
            Intent open = nextStarted(rank);
            assertEquals(CommentDetailActivity.class.getName(), open.getComponent().getClassName());
            // A rank row opens the comment detail by the comment's dpID.
            assertEquals(old.dpID, open.getStringExtra("dpID"));
        } finally {
            d.comments.remove(old);
        }
    }
}
