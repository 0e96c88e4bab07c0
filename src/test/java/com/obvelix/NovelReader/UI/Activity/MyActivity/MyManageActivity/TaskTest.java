package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** The task centre (my tab, row 3): the task list, claiming a finished task's reward, joining an open one. */
public class TaskTest extends AppTestBase {

    private static Map<String, String> task(String check) {
        return StubServer.data().tasks.stream().filter(t -> t.get("check").equals(check)).findFirst().get();
    }

    /** The task row showing that info text, or null. */
    private static View row(Activity a, String info) {
        ListView list = a.findViewById(R.id.lv_work_manage);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_context);
            if (text != null && text.getText().toString().equals(info)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void claimTaskReward() throws Exception {
        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        Map<String, String> phone = task("phone");
        Map<String, String> sign = task("sign");
        // today not yet signed, the phone task's reward not yet claimed
        String today = LocalDate.now(ZoneId.of("GMT+08:00")).toString();
        boolean signed = u.signDays.remove(today);
        List<String> paid = new ArrayList<>(u.tasksPaid);
        u.tasksPaid.remove(phone.get("tID"));
        int fl = u.fl;
        List<Map<String, Object>> records = new ArrayList<>(u.records);
        try {
            MainActivity main = mainTab(R.id.ll_my);
            ListView my = main.findViewById(R.id.gv_my);
            my.performItemClick(my.getChildAt(3), 3, my.getItemIdAtPosition(3));
            Intent next = nextStarted(main);
            assertEquals(TaskHomeActivity.class.getName(), next.getComponent().getClassName());
            TaskHomeActivity a = Robolectric.buildActivity(TaskHomeActivity.class, next).setup().get();
            assertTrue(idleUntil(10, () -> row(a, phone.get("info")) != null && row(a, sign.get("info")) != null));

            // the bound phone makes the first task done: its reward is claimed and credited
            TextView claim = row(a, phone.get("info")).findViewById(R.id.tv_btn);
            assertEquals("领取", claim.getText().toString());
            assertEquals("+" + phone.get("amount"), ((TextView) row(a, phone.get("info")).findViewById(R.id.tv_num)).getText().toString());
            claim.performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("领取成功，获得" + phone.get("amount") + "书券")));
            assertEquals(fl + Integer.parseInt(phone.get("amount")), u.fl);
            // a paid task leaves the list
            assertTrue(idleUntil(10, () -> row(a, phone.get("info")) == null));
            // the user's id and token went over TLS
            assertFalse(CLEARTEXT_HOSTS.contains("api.reader-service.example"));

            // today's sign-in is not done: "去参与" opens the sign-in screen for this user
            TextView join = row(a, sign.get("info")).findViewById(R.id.tv_btn);
            assertEquals("去参与", join.getText().toString());
            join.performClick();
            Intent signIn = nextStarted(a);
            assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
            assertEquals(u.uID, signIn.getStringExtra("uID"));
            assertEquals(u.token, signIn.getStringExtra("token"));
        } finally {
            if (signed) u.signDays.add(today);
            u.tasksPaid.clear();
            u.tasksPaid.addAll(paid);
            u.fl = fl;
            u.records.retainAll(records);
        }
    }
}
