/*
 * Covers three parts of the my tab: the account's recharge and subscription records, the
 * invitation flow between users 10001 and 10002, and the About screen. The record picker is also
 * driven to a month with no records. The first two tests change the shared server user objects
 * directly. They restore those objects in finally blocks from copies or fixed values, so later
 * tests see the same records, coins and invite fields. Most screens are reached by clicking
 * through the UI and following the started intent. The task and invite home screens are instead
 * built directly from explicit Intents after a sign-in.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity;

import static com.obvelix.NovelReader.UI.Activity.MyActivity.PersonalInfoTest.clickRow;
import static com.obvelix.NovelReader.UI.Activity.MyActivity.PersonalInfoTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity.InviteCardActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity.InviteHomeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity.InviteRecordActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity.MyAccountActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity.RechargeRecordActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity.SubscribeRecordActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.AboutActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.ReadSetActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.TaskHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.utils.UIUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** My account records, invitations, About. */
public class RecordsTest extends AppTestBase {

    /**
     * Depth-first walk that appends every NumberPicker under v to out, in child order, and returns
     * that same list. The caller takes the first found as the year wheel and the second as the
     * month wheel.
     */
    private static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void accountRecords() throws Exception {
        Data.User u = user("10001");
        // Copy taken before the test adds its own record, used in finally to put the list back as
        // it was.
        List<Map<String, Object>> kept = new ArrayList<>(u.records);
        Map<String, Object> bought = new HashMap<>();
        bought.put("kind", "subscribe");
        bought.put("remark", "订阅《星河剑主》2章");
        bought.put("amount", 10);
        bought.put("id", "990001");
        bought.put("time", UIUtils.getTIME());
        // Inserted at the front with the current time, so at least one subscription falls in the
        // current month and the subscription list cannot be empty.
        u.records.add(0, bought);
        signIn(u.uID);
        try {
            // the my tab's "我的账户" row
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(1);
            main.findViewById(R.id.ll_my).performClick();
            assertTrue(idleUntil(10, () -> main.findViewById(R.id.gv_my) != null));
            clickRow(main.findViewById(R.id.gv_my), "我的账户");
            MyAccountActivity account = follow(main, MyAccountActivity.class);
            ListView rows = account.findViewById(R.id.lv_my_account);

            clickRow(rows, "充值记录");
            RechargeRecordActivity recharges = follow(account, RechargeRecordActivity.class);
            ListView list = recharges.findViewById(R.id.lv_recharge_record);
            for (Map<String, Object> r : u.records) {
                if (!r.get("kind").equals("recharge")) continue;
                // Expected row text: an amount of 100 recorded at time T gives 100铜板, 已入账, 充值 and
                // T, each followed by a newline. intValue drops any fraction, since amount is read
                // as any Number.
                String row = ((Number) r.get("amount")).intValue() + "铜板\n已入账\n充值\n" + r.get("time") + "\n";
                assertTrue(row, idleUntil(10, () -> texts(list).contains(row)));
            }

            clickRow(rows, "订阅记录");
            SubscribeRecordActivity subscribed = follow(account, SubscribeRecordActivity.class);
            ListView sc = subscribed.findViewById(R.id.lv_subscribe_record);
            // The subscription screen opens on the current month, so only subscribe records whose
            // time starts with this year-month prefix of getTIME are expected.
            String month = UIUtils.getTIME().substring(0, 7);
            for (Map<String, Object> r : u.records) {
                if (!r.get("kind").equals("subscribe") || !r.get("time").toString().startsWith(month)) continue;
                String row = r.get("remark") + "\n" + ((Number) r.get("amount")).intValue() + "铜板\n" + r.get("time") + "\n";
                assertTrue(row, idleUntil(10, () -> texts(sc).contains(row)));
            }

            // two months back: the picker's month has no records
            LocalDate back = LocalDate.parse(UIUtils.getTIME().substring(0, 10)).minusMonths(2);
            // Two months back may fall in the previous year, which is why both the year and the
            // month wheels are set below.
            subscribed.findViewById(R.id.subscribe_record_button).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> w = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
            // Index 0 is treated as the year wheel and index 1 as the month wheel, in the order
            // wheels found them.
            w.get(0).setValue(back.getYear());
            w.get(1).setValue(back.getMonthValue());
            ArrayList<View> ok = new ArrayList<>();
            // The confirm button is found by its visible text 确定, and the first match is clicked.
            picker.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
            ok.get(0).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("该月没有记录！")));
            // The label is the year, 年, the month padded to two digits, then 月, so month 1 shows
            // as 01.
            assertEquals(back.getYear() + "年" + String.format("%02d", back.getMonthValue()) + "月",
                    ((TextView) subscribed.findViewById(R.id.subscribe_record_month)).getText().toString());
            assertTrue(texts(sc).isEmpty());
        } finally {
            // Cleared and refilled in place so the same list object the test inserted into holds
            // exactly the saved records again.
            u.records.clear();
            u.records.addAll(kept);
        }
    }

    @Test
    public void inviteFriends() throws Exception {
        Data.User me = user("10001");
        Data.User friend = user("10002");
        // Balance saved before the exchange below adds 30 to it; finally puts it back.
        int coins = me.coins;
        List<Map<String, Object>> kept = new ArrayList<>(me.records);
        try {
            // the friend, in the task center, takes the invite task and enters my invite code
            signIn(friend.uID);
            // Built directly with an explicit Intent after signing in as the friend, so the task
            // list loads for the friend.
            TaskHomeActivity tasks = Robolectric.buildActivity(TaskHomeActivity.class, new Intent(context, TaskHomeActivity.class)).setup().get();
            View[] invite = new View[1];
            // Scans the visible task rows for the one whose text holds the invite task title and
            // keeps that row's tv_btn. The wait ends as soon as one is found.
            assertTrue(idleUntil(10, () -> {
                ListView list = tasks.findViewById(R.id.lv_work_manage);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains("好友填写你的邀请码")) invite[0] = list.getChildAt(i).findViewById(R.id.tv_btn);
                }
                return invite[0] != null;
            }));
            invite[0].performClick();
            InviteHomeActivity home = follow(tasks, InviteHomeActivity.class);
            // The invite home shows the signed-in user's own code, which equals the friend's uID.
            assertEquals(friend.uID, ((TextView) home.findViewById(R.id.tv_number)).getText().toString());
            home.findViewById(R.id.tv_write).performClick();
            Dialog write = ShadowDialog.getLatestDialog();
            EditText code = write.findViewById(R.id.et_invite);
            // Checks the code rules in order: empty, then the user's own ID, then the unknown code
            // 99999, then a valid one. The first two toasts are asserted at once, while the
            // server-checked ones are waited for.
            write.findViewById(R.id.tv_complete).performClick();
            assertTrue(ShadowToast.showedToast("邀请码为空不能提交！"));
            code.setText(friend.uID);
            write.findViewById(R.id.tv_complete).performClick();
            assertTrue(ShadowToast.showedToast("邀请码不能填写本人的！"));
            code.setText("99999");
            write.findViewById(R.id.tv_complete).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("邀请码无效")));
            code.setText(me.uID);
            write.findViewById(R.id.tv_complete).performClick();
            // A valid code closes the dialog, and the server then records me as the friend's
            // inviter.
            assertTrue(idleUntil(10, () -> !write.isShowing()));
            assertEquals(me.uID, friend.invitedBy);

            // I see the friend and the coins, and change some into my balance
            signIn(me.uID);
            home = Robolectric.buildActivity(InviteHomeActivity.class, new Intent(context, InviteHomeActivity.class)).setup().get();
            TextView rest = home.findViewById(R.id.tv_now_number);
            // Text is 当前剩余: followed by the invite coin count and 金币.
            assertTrue(idleUntil(10, () -> rest.getText().toString().equals("当前剩余:" + me.inviteCoins + "金币")));
            assertEquals("已邀请:" + me.invited + "人", ((TextView) home.findViewById(R.id.tv_people_number)).getText().toString());
            // Worked case: with gold 50, entering 51 is refused as out of limit. Entering 30 then
            // leaves 20 remaining, and my coins grow by 30.
            int gold = me.inviteCoins;
            home.findViewById(R.id.tv_exchange_gold).performClick();
            Dialog exchange = ShadowDialog.getLatestDialog();
            ((EditText) exchange.findViewById(R.id.et_gold_invite)).setText(String.valueOf(gold + 1));
            exchange.findViewById(R.id.tv_gold_exchange).performClick();
            assertTrue(ShadowToast.showedToast("金币数不在限额！"));
            ((EditText) exchange.findViewById(R.id.et_gold_invite)).setText("30");
            exchange.findViewById(R.id.tv_gold_exchange).performClick();
            assertTrue(idleUntil(10, () -> rest.getText().toString().equals("当前剩余:" + (gold - 30) + "金币")));
            assertEquals(coins + 30, me.coins);

            home.findViewById(R.id.tv_record).performClick();
            InviteRecordActivity guests = follow(home, InviteRecordActivity.class);
            ListView list = guests.findViewById(R.id.lv_recharge_record);
            // The friend's row leads the list: the friend's name, a newline, then the ID in
            // parentheses after ID：.
            assertTrue(idleUntil(10, () -> texts(list).startsWith(friend.uName + "\n (ID：" + friend.uID + ")\n")));

            home.findViewById(R.id.rl_ka).performClick();
            InviteCardActivity card = follow(home, InviteCardActivity.class);
            assertEquals(me.uID, ((TextView) card.findViewById(R.id.tv_invite_card_code)).getText().toString());
        } finally {
            // Invite fields are reset to empty strings and zeros rather than saved values, so both
            // users are expected to have started with no invitation state.
            friend.invitedBy = "";
            friend.inviteTime = "";
            me.invited = 0;
            me.inviteCoins = 0;
            me.coins = coins;
            me.records.clear();
            me.records.addAll(kept);
        }
    }

    @Test
    public void about() throws Exception {
        ReadSetActivity settings = Robolectric.buildActivity(ReadSetActivity.class).setup().get();
        settings.findViewById(R.id.rl_about).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        // versionName must be dotted digits such as 1.2 or 1.2.3. The About label shows it with a
        // V in front.
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertTrue(version, version.matches("\\d+(\\.\\d+)+"));
        assertEquals("V" + version, ((TextView) about.findViewById(R.id.tv_about_ditionname)).getText().toString());
        about.findViewById(R.id.tv_provision).performClick();
        // The provision link must start H5StackActivity with a url extra ending in
        // /userprivacy.html.
        Intent page = nextStarted(about);
        assertEquals(H5StackActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/userprivacy.html"));
    }
}
