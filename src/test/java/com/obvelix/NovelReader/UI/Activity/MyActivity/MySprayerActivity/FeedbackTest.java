/*
 * Drives the feedback-ticket flow under Robolectric against the stub server. A guest is refused a
 * new ticket. A signed-in user then files one, sees it listed as pending, replies to it and rates
 * it, with each step checked on screen and in StubServer's sheets list. A second test checks that
 * the footer row of an empty list starts nothing. tickets() is the shared way in from the my tab,
 * and the first test's finally removes every sheet owned by the user so later runs start from
 * zero.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** Feedback tickets ("我要吐槽" on the my tab): a new ticket is stored and listed, answered and rated. */
public class FeedbackTest extends AppTestBase {

    /** Taps "我要吐槽" on the my tab and opens the ticket list it starts. */
    private ActivityController<SprayerActivity> tickets(MainActivity main) throws InterruptedException {
        ListView rows = main.findViewById(R.id.gv_my);
        // Row 9 of the my tab list is the ticket entry; its position is also passed as the item
        // id.
        rows.performItemClick(rows.getChildAt(9), 9, 9);
        Intent next;
        // Intents without a component are skipped, so the first started intent that names a class
        // is the one checked below.
        while ((next = nextStarted(main)) != null && next.getComponent() == null) {
            // the main screen's own prompts
        }
        assertEquals(SprayerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SprayerActivity.class, next).setup();
    }

    /**
     * Polls for the toast because most of these messages appear only after an asynchronous server
     * answer.
     */
    private static boolean toast(String text) throws InterruptedException {
        return idleUntil(10, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void newTicketIsListedAnsweredAndRated() throws Exception {
        // The main screen is built before sign-in, so the first visit to the ticket list is as a
        // guest.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        main.get().findViewById(R.id.ll_my).performClick();
        idle(1);
        SprayerActivity guest = tickets(main.get()).get();
        guest.findViewById(R.id.sprayer_list_head_new).performClick();
        assertTrue(toast("未登录状态无法发布工单！"));

        Data.User u = signIn("10001");
        String desc = "夜间模式下目录页字太暗，看不清章节名。";
        List<Map<String, Object>> sheets = StubServer.data().sheets;
        try {
            // back from the sign-in screen, the my tab shows the account
            main.pause().stop().restart().start().resume();
            idle(1);
            ActivityController<SprayerActivity> list = tickets(main.get());
            TextView count = list.get().findViewById(R.id.sprayer_list_head_number);
            // The header count must start at 0 because this user has no sheets; the finally block
            // keeps that true for later runs.
            assertTrue(idleUntil(10, () -> count.getText().toString().equals("0")));
            list.get().findViewById(R.id.sprayer_list_head_new).performClick();

            // The form is built from the intent the list started, so it gets whatever extras the
            // list passes.
            NewSprayerActivity form = Robolectric.buildActivity(NewSprayerActivity.class, nextStarted(list.get())).setup().get();
            form.findViewById(R.id.new_sprayer_keep).performClick();
            // An empty description is refused before the fields are filled in.
            assertTrue(toast("描述内容不得为空"));
            ((EditText) form.findViewById(R.id.et_new_sprayer)).setText(desc);
            ((EditText) form.findViewById(R.id.ev_new_sprayer_phone)).setText(u.pNo);
            form.findViewById(R.id.new_sprayer_urgent).performClick();
            form.findViewById(R.id.new_sprayer_keep).performClick();
            assertTrue(toast("发送成功！"));
            assertTrue(form.isFinishing());
            // The new ticket is expected at index 0 of the stub's sheets list, carrying the
            // description and the user's id.
            assertEquals(desc, sheets.get(0).get("desc"));
            assertEquals(u.uID, sheets.get(0).get("uID"));

            // Pausing and resuming the list makes it reload, so the new row and a count of 1 can
            // appear.
            list.pause().resume();
            ListView rows = list.get().findViewById(R.id.lv_sprayer_list);
            assertTrue(idleUntil(10, () -> texts(rows).contains(desc) && count.getText().toString().equals("1")));
            assertTrue(texts(rows).contains("待处理"));
            rows.performItemClick(rows.getChildAt(0), 0, 0);

            // The detail screen is opened from row 0, the ticket just filed.
            SprayerDetailActivity detail = Robolectric.buildActivity(SprayerDetailActivity.class, nextStarted(list.get())).setup().get();
            View page = detail.getWindow().getDecorView();
            assertTrue(idleUntil(10, () -> texts(page).contains(desc)));
            assertTrue(texts(page).contains("紧急工单"));
            assertTrue(texts(page).contains(u.uName));
            detail.findViewById(R.id.tv_sprayer_detail_send).performClick();
            assertTrue(toast("回复内容不得为空！"));
            String reply = "补充：白天模式正常。";
            ((EditText) detail.findViewById(R.id.et_sprayer_detail)).setText(reply);
            detail.findViewById(R.id.tv_sprayer_detail_send).performClick();
            View replies = detail.findViewById(R.id.lv_sprayer_detail);
            assertTrue(idleUntil(10, () -> texts(replies).contains(reply)));
            // Sending a reply moves the stub ticket's state to "20"; rating it with the yes footer
            // moves it to "50".
            assertEquals("20", sheets.get(0).get("state"));

            detail.findViewById(R.id.sprayer_detail_foot_yes).performClick();
            assertTrue(toast("评论成功！"));
            assertEquals("50", sheets.get(0).get("state"));
        } finally {
            // Removes every sheet owned by this user, including any left by a failed assert
            // midway.
            sheets.removeIf(s -> u.uID.equals(s.get("uID")));
        }
    }

    @Test
    public void tappingTheFooterOfTheTicketListOpensNothing() throws Exception {
        Data.User u = signIn("10001");
        // Builds the list directly with the extras it reads, skipping the my tab.
        Intent open = new Intent().putExtra("uID", u.uID).putExtra("token", u.token).putExtra("uName", u.uName);
        SprayerActivity list = Robolectric.buildActivity(SprayerActivity.class, open).setup().get();
        TextView count = list.findViewById(R.id.sprayer_list_head_number);
        assertTrue(idleUntil(10, () -> count.getText().toString().equals("0")));
        ListView rows = list.findViewById(R.id.lv_sprayer_list);
        // no tickets: the only row is the footer
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Position 0 is the footer here, so tapping it must start no activity and nextStarted
        // returns null.
        assertNull(nextStarted(list));
    }
}
