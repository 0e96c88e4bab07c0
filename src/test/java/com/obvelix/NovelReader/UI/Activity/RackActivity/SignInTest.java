/*
 * Two Robolectric tests drive the daily sign-in against the StubServer's in-memory data for test
 * user 10001. Each test first removes today from the user's signDays and copies fl and records. It
 * then works out the expected gift with nextGift, drives one of the two sign-in screens, and
 * checks the shown reward, the fl credit and the day counter. The finally block puts the user back
 * as found. Dates are compared as the yyyy-MM-dd strings that today() produces, so the prefix
 * substring(0, 7) selects the current month.
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.view.Dialog.SignDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/**
 * Daily sign-in: the shelf's sign-in screen signs today on opening; the older screen (task list) signs on a tap.
 * The video bonus of the shelf's screen goes through the ad SDK (cn.ixdania.admobgensdk.AdSdkTest).
 */
public class SignInTest extends AppTestBase {

    private static String today() {
        // Formats the current date at GMT+08:00 as ISO yyyy-MM-dd. This is the same string form
        // the tests add to and remove from signDays.
        return LocalDate.now(ZoneId.of("GMT+08:00")).toString();
    }

    /** The reward of the slot today's sign-in takes (the cycle of seven slots). */
    private static Map<String, String> nextGift(Data.User u) {
        // Counts this month's signed days. Today has already been removed, so the count covers
        // only earlier days. The count mod 7 picks the slot: 9 earlier days gives 9 % 7 = 2, the
        // third entry of signGifts.
        long month = u.signDays.stream().filter(d -> d.startsWith(today().substring(0, 7))).count();
        return StubServer.data().signGifts.get((int) (month % 7));
    }

    @Test
    public void signInFromShelf() throws Exception {
        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        // remove reports whether today was already signed. That flag lets the finally block
        // restore the entry exactly.
        boolean signed = u.signDays.remove(today()); // start from an unsigned day
        int fl = u.fl;
        // A copy taken before signing, so that retainAll in the finally block can drop any record
        // the sign-in appends.
        List<Map<String, Object>> records = new ArrayList<>(u.records);
        // Must be computed before the screen signs. Afterwards the month count includes today and
        // would point at the next slot.
        Map<String, String> gift = nextGift(u);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            idle(1);
            main.get().findViewById(R.id.ll_rack).performClick();
            idle(1);
            main.get().findViewById(R.id.sign_in).performClick();
            // The shelf's sign-in button is expected to start SignInNewActivity. Its intent is
            // reused below so the screen gets the same extras.
            Intent next = nextStarted(main.get());
            assertEquals(SignInNewActivity.class.getName(), next.getComponent().getClassName());
            SignInNewActivity a = Robolectric.buildActivity(SignInNewActivity.class, next).setup().get();
            // today is unsigned: the screen signs at once and shows the reward in its dialog
            assertTrue(idleUntil(10, () -> ShadowDialog.getLatestDialog() instanceof SignDialog && ShadowDialog.getLatestDialog().isShowing()));
            // The latest shown dialog is the SignDialog waited for above. It shows the gift's
            // amount as "+num" and its type in the title.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("+" + gift.get("num"), ((TextView) dialog.findViewById(R.id.tv_dialog_num)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString().contains(gift.get("type")));
            assertTrue(u.signDays.contains(today()));
            // The stub credits the gift's num to fl. For example, fl 100 with a gift of num 20
            // must read 120.
            assertEquals(fl + Integer.parseInt(gift.get("num")), u.fl);
            // Recounted after signing, so today is included. This is the label text the screen is
            // expected to reach.
            String days = "本月已累计签到" + u.signDays.stream().filter(d -> d.startsWith(today().substring(0, 7))).count() + "天";
            assertTrue(idleUntil(10, () -> days.equals(((TextView) a.findViewById(R.id.tv_sign_day)).getText().toString())));
            dialog.findViewById(R.id.img_sign_close).performClick();
            assertFalse(dialog.isShowing());

            // opened again the same day: shown as signed, no second sign-in
            int dialogs = ShadowDialog.getShownDialogs().size();
            // A second instance opened with the same intent on the same day.
            SignInNewActivity again = Robolectric.buildActivity(SignInNewActivity.class, next).setup().get();
            assertTrue(idleUntil(10, () -> days.equals(((TextView) again.findViewById(R.id.tv_sign_day)).getText().toString())));
            idle(1);
            // An unchanged count of shown dialogs means this second instance showed no new reward
            // dialog.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            // fl still holds a single credit, so no second sign-in reached the server.
            assertEquals(fl + Integer.parseInt(gift.get("num")), u.fl);
        } finally {
            // Restores signDays, fl and records whatever the assertions did, so other tests see
            // the user unchanged.
            u.signDays.remove(today());
            if (signed) u.signDays.add(today());
            u.fl = fl;
            u.records.retainAll(records);
        }
    }

    /**
     * Covers the older SignInActivity. First a session of "0" values must be refused, then a real
     * session signs only on tapping the gift button.
     */
    @Test
    public void signInFromTaskList() throws Exception {
        // the task list's "去参与" on the sign-in task puts uID, token and uName
        Intent logout = new Intent(context, SignInActivity.class).putExtra("uID", "0").putExtra("token", "0").putExtra("uName", "0");
        // With uID, token and uName all "0", the screen is expected to toast the not-logged-in
        // message instead of signing.
        Robolectric.buildActivity(SignInActivity.class, logout).setup();
        assertTrue(ShadowToast.showedToast("尚未登录账户或账户失效，请重新登录过后方可正常签到！"));

        signIn("10001");
        Data.User u = StubServer.data().users.get(0); // the test user, 10001
        boolean signed = u.signDays.remove(today()); // start from an unsigned day
        int fl = u.fl;
        List<Map<String, Object>> records = new ArrayList<>(u.records);
        Map<String, String> gift = nextGift(u);
        try {
            Intent intent = new Intent(context, SignInActivity.class).putExtra("uID", u.uID).putExtra("token", u.token).putExtra("uName", u.uName);
            SignInActivity a = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
            TextView days = a.findViewById(R.id.tv_sign_day);
            // Before signing, the label shows the month count mod 7. For example, 8 earlier days
            // shows "1天".
            String before = u.signDays.stream().filter(d -> d.startsWith(today().substring(0, 7))).count() % 7 + "天";
            assertTrue(idleUntil(10, () -> before.equals(days.getText().toString())));
            a.findViewById(R.id.tv_sign_get_gift).performClick();
            // The success toast is built from the gift's num followed by its type.
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("签到成功，获得" + gift.get("num") + gift.get("type"))));
            assertEquals(fl + Integer.parseInt(gift.get("num")), u.fl);
            // After signing, (n - 1) % 7 + 1 keeps a full cycle at 7 instead of 0. For example, 7
            // days gives 6 % 7 + 1 = 7 ("7天"), and 8 days gives 1.
            String after = (u.signDays.stream().filter(d -> d.startsWith(today().substring(0, 7))).count() - 1) % 7 + 1 + "天";
            assertTrue(idleUntil(10, () -> after.equals(days.getText().toString())));

            // A second tap the same day must give the already-signed toast and leave fl at one
            // credit.
            a.findViewById(R.id.tv_sign_get_gift).performClick();
            assertTrue(idleUntil(10, () -> ShadowToast.showedToast("今天已经签到过了")));
            assertEquals(fl + Integer.parseInt(gift.get("num")), u.fl);
            // the user's id and token went over TLS
            assertFalse(CLEARTEXT_HOSTS.contains("api.novel-reader.example"));
        } finally {
            // Same restore as in the shelf test.
            u.signDays.remove(today());
            if (signed) u.signDays.add(today());
            u.fl = fl;
            u.records.retainAll(records);
        }
    }
}
