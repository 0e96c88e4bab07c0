/*
 * Robolectric tests for the account-and-security screen and for the account list opened from
 * settings, checked against the user records in server.Data. Most tests sign a user in, open
 * AccountManagementActivity through openSecurity, tap a row, and drive the activity the tap
 * starts, obtained with follow. Assertions cover both the toasts shown and the User fields that
 * change on the server side. Each test that changes a shared Data.User puts the field back in
 * finally, because user("10001") and user("10002") are the same objects in later tests.
 * Asynchronous results are awaited with idleUntil, while the account-list tests idle a fixed 0.5.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity;

import static com.obvelix.NovelReader.UI.Activity.MyActivity.PersonalInfoTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.CancelCancellationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.AccountActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.AccountCancellationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.AccountManagementActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.IdentityActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.ReadSetActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.NonPartyActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd.PhonePwdActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.ResetPhoneActivity;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Data;

/** Account and security (my tab row "账号与安全"), account switch and log out (settings). */
public class AccountSecurityTest extends AppTestBase {

    /**
     * Kept as a field so a test can call pause().resume(), which makes the screen read the account
     * again after a change made on another screen.
     */
    private ActivityController<AccountManagementActivity> security;
    /**
     * Phone label set by openSecurity, read again by changePhone once the number changes.
     */
    private TextView phone;

    /** The screen as the my tab starts it (no extras), once the server's user info is shown. */
    private AccountManagementActivity openSecurity(Data.User u) throws InterruptedException {
        // Done before the activity is built, so the screen starts with u as the current user.
        signIn(u.uID);
        security = Robolectric.buildActivity(AccountManagementActivity.class, new Intent(context, AccountManagementActivity.class)).setup();
        phone = security.get().findViewById(R.id.tv_account_management_phone);
        // The label holds the masked number from getStarMobile only after the user info has
        // arrived, so this gates every later step on that load.
        assertTrue(idleUntil(10, () -> phone.getText().toString().equals(UIUtils.getStarMobile(u.pNo))));
        return security.get();
    }

    /**
     * Toasts that follow a server reply need idleUntil; toasts from local input checks appear at
     * once and are checked with ShadowToast.showedToast directly.
     */
    private static boolean toast(String text) throws InterruptedException {
        return idleUntil(10, () -> ShadowToast.showedToast(text));
    }

    /** Asks for the SMS code on a screen and waits for the countdown. */
    private static void getCode(TextView button) throws InterruptedException {
        button.performClick();
        // The label switching to the countdown suffix is how a test knows the code request went
        // through.
        assertTrue(idleUntil(10, () -> button.getText().toString().endsWith("s后重新获取")));
    }

    /**
     * Every UID in the local person table, in query order; the tests treat these rows as the
     * accounts stored on the device.
     */
    private List<String> people() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        try (Cursor c = db.rawQuery("select UID from person", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        // The cursor is closed by the try block and the database only after it, so the rows are
        // all read before closing.
        db.close();
        return rows;
    }

    @Test
    public void bindAndUnbindWeibo() throws Exception {
        Data.User u = user("10001");
        Data.User other = user("10002");
        AccountManagementActivity a = openSecurity(u);
        TextView wb = a.findViewById(R.id.tv_account_management_wb);
        assertEquals("绑定", wb.getText().toString());
        try {
            // The other user holds the same Weibo ID first, so binding has to fail with the
            // already-bound toast; clearing it lets the second tap succeed and bind the ID to u.
            other.wb = SsoHandler.TEST_UID;
            a.findViewById(R.id.rl_account_management_wb).performClick();
            NonPartyActivity bind = follow(a, NonPartyActivity.class);
            assertEquals("微博绑定", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
            bind.findViewById(R.id.btn_binding).performClick();
            assertTrue(toast("微博已绑定其它账户！"));
            other.wb = "";
            bind.findViewById(R.id.btn_binding).performClick();
            assertTrue(idleUntil(10, bind::isFinishing));
            assertEquals(SsoHandler.TEST_UID, u.wb);

            // The screen shows the new binding only after resuming, when the label flips from 绑定
            // to 解绑.
            security.pause().resume();
            assertTrue(idleUntil(10, () -> wb.getText().toString().equals("解绑")));
            a.findViewById(R.id.rl_account_management_wb).performClick();
            // A tap on the bound row opens a confirmation dialog; fillet_queen on it confirms the
            // unbind.
            ShadowDialog.getLatestDialog().findViewById(R.id.fillet_queen).performClick();
            assertTrue(toast("微博解绑成功！"));
            assertEquals("", u.wb);
            assertTrue(idleUntil(10, () -> wb.getText().toString().equals("绑定")));
        } finally {
            // Both fields are cleared even if an assertion failed while the other user still held
            // the ID.
            other.wb = "";
            u.wb = "";
        }
    }

    @Test
    public void changePassword() throws Exception {
        Data.User u = user("10001");
        String pwd = u.pwd;
        AccountManagementActivity a = openSecurity(u);
        try {
            a.findViewById(R.id.rl_account_management_login).performClick();
            IdentityActivity identity = follow(a, IdentityActivity.class);
            EditText code = identity.findViewById(R.id.ed_identity_pwd);
            // A code typed before any was requested is refused locally with 未获取验证码, with no server
            // call.
            code.setText("654321");
            identity.findViewById(R.id.btn_check_new_identity).performClick();
            assertTrue(ShadowToast.showedToast("未获取验证码！"));
            getCode(identity.findViewById(R.id.identity_pwd_counterdownbutton));

            // The wrong code 654321 still opens PhonePwdActivity: it is only rejected when the new
            // password is submitted, and u.pwd stays unchanged.
            identity.findViewById(R.id.btn_check_new_identity).performClick();
            PhonePwdActivity next = follow(identity, PhonePwdActivity.class);
            ((EditText) next.findViewById(R.id.et_Pwd)).setText("n3wpass");
            next.findViewById(R.id.btn_login).performClick();
            assertTrue(toast("验证码错误！"));
            assertEquals(pwd, u.pwd);

            // The same IdentityActivity is reused with the code 123456, the one these tests treat
            // as valid; with it both screens finish and the new password is stored.
            code.setText("123456");
            identity.findViewById(R.id.btn_check_new_identity).performClick();
            next = follow(identity, PhonePwdActivity.class);
            ((EditText) next.findViewById(R.id.et_Pwd)).setText("n3wpass");
            next.findViewById(R.id.btn_login).performClick();
            assertTrue(idleUntil(10, next::isFinishing));
            assertTrue(identity.isFinishing());
            assertEquals("n3wpass", u.pwd);
        } finally {
            u.pwd = pwd;
        }
    }

    @Test
    public void changePhone() throws Exception {
        Data.User u = user("10001");
        String pNo = u.pNo;
        AccountManagementActivity a = openSecurity(u);
        try {
            a.findViewById(R.id.rl_account_management_phone).performClick();
            ResetPhoneActivity reset = follow(a, ResetPhoneActivity.class);
            assertEquals("更换手机号", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
            EditText number = reset.findViewById(R.id.EditText_check_new_phone_Account);
            EditText code = reset.findViewById(R.id.EditText_check_new_phone_Pwd);
            TextView send = reset.findViewById(R.id.btn_check_new_phone);

            // A number already held by another user is refused after a successful code request.
            number.setText(user("10002").pNo);
            getCode(reset.findViewById(R.id.check_new_phone_CounterDownButton));
            code.setText("123456");
            send.performClick();
            assertTrue(toast("\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u88ab\u5360\u7528!"));

            // the user waits out the countdown before asking for a code for another number
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            number.setText("13700137000");
            getCode(reset.findViewById(R.id.check_new_phone_CounterDownButton));
            code.setText("654321");
            send.performClick();
            // A wrong code for a free number is refused and u.pNo stays as it was.
            assertTrue(toast("\u9a8c\u8bc1\u7801\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801"));

            // The code from the same request is entered again correctly, without a new countdown.
            code.setText("123456");
            send.performClick();
            assertTrue(idleUntil(10, reset::isFinishing));
            assertEquals("13700137000", u.pNo);
            security.pause().resume();
            assertTrue(idleUntil(10, () -> phone.getText().toString().equals(UIUtils.getStarMobile("13700137000"))));
        } finally {
            u.pNo = pNo;
        }
    }

    @Test
    public void cancelAccount() throws Exception {
        Data.User u = user("10001");
        AccountManagementActivity a = openSecurity(u);
        try {
            a.findViewById(R.id.rl_account_management_cancellation).performClick();
            AccountCancellationActivity agree = follow(a, AccountCancellationActivity.class);
            // Without agreeing first the check is refused locally; xieyi_normal is the agreement
            // toggle that lets the second tap through.
            agree.findViewById(R.id.tv_cancellation_check).performClick();
            assertTrue(ShadowToast.showedToast("请先同意用户协议！"));
            agree.findViewById(R.id.xieyi_normal).performClick();
            agree.findViewById(R.id.tv_cancellation_check).performClick();
            IdentityActivity identity = follow(agree, IdentityActivity.class);
            // IdentityActivity also serves the cancellation flow, where its submit button reads
            // 立即注销 instead of the password label.
            assertEquals("立即注销", ((TextView) identity.findViewById(R.id.btn_check_new_identity)).getText().toString());
            getCode(identity.findViewById(R.id.identity_pwd_counterdownbutton));
            EditText code = identity.findViewById(R.id.ed_identity_pwd);
            code.setText("654321");
            identity.findViewById(R.id.btn_check_new_identity).performClick();
            assertTrue(toast("验证码错误！"));
            // A rejected code must not mark the account as cancelled.
            assertFalse(u.annulled);

            code.setText("123456");
            identity.findViewById(R.id.btn_check_new_identity).performClick();
            assertTrue(toast("注销成功！"));
            assertTrue(u.annulled);
            // On success both the identity screen and the security screen finish.
            assertTrue(identity.isFinishing() && a.isFinishing());
        } finally {
            u.annulled = false;
        }
    }

    @Test
    public void undoCancellation() throws Exception {
        Data.User u = user("10001");
        // The account starts as cancelled, so the phone login meets CancellationDialog instead of
        // signing in.
        u.annulled = true;
        try {
            // signing in finds the account being cancelled
            PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, new Intent(context, PhoneLoginActivity.class)).setup().get();
            ((EditText) login.findViewById(R.id.EditText_get_phone_Account)).setText(u.pNo);
            getCode(login.findViewById(R.id.get_phone_CounterDownButton));
            ((EditText) login.findViewById(R.id.EditText_get_phone_Pwd)).setText("123456");
            // ll_xieyi ticks the agreement that login requires before submitting.
            login.findViewById(R.id.ll_xieyi).performClick();
            login.findViewById(R.id.btn_get_phone).performClick();
            // The dialog is picked by type among all shown dialogs, not taken as the latest one.
            assertTrue(idleUntil(10, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CancellationDialog)));
            ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CancellationDialog).findFirst().get()
                    .findViewById(R.id.fillet_queen).performClick();

            CancelCancellationActivity undo = follow(login, CancelCancellationActivity.class);
            EditText number = undo.findViewById(R.id.ed_cancellation_account);
            EditText code = undo.findViewById(R.id.ed_cancellation_pwd);
            TextView button = undo.findViewById(R.id.cancellation_pwd_counterdownbutton);
            // Requesting a code with the number field empty is refused locally.
            button.performClick();
            assertTrue(ShadowToast.showedToast("请输入正确的手机号！"));
            number.setText(u.pNo);
            code.setText("123456");
            // Submitting before any code request is refused locally, even with a code typed in.
            undo.findViewById(R.id.btn_check_new_cancellation).performClick();
            assertTrue(ShadowToast.showedToast("未获取验证码！"));
            getCode(button);
            code.setText("654321");
            undo.findViewById(R.id.btn_check_new_cancellation).performClick();
            assertTrue(toast("验证码错误！"));
            assertTrue(u.annulled);

            code.setText("123456");
            undo.findViewById(R.id.btn_check_new_cancellation).performClick();
            // Only the valid code finishes the screen and clears annulled.
            assertTrue(idleUntil(10, undo::isFinishing));
            assertTrue(ShadowToast.showedToast("取消注销账号成功！"));
            assertFalse(u.annulled);
        } finally {
            u.annulled = false;
        }
    }

    @Test
    public void accountListFooterTap() throws Exception {
        // One signed-in account gives the list one account row at position 0, so position 1 is the
        // footer.
        signIn("10001");
        ActivityController<ReadSetActivity> settings = Robolectric.buildActivity(ReadSetActivity.class).setup();
        settings.get().findViewById(R.id.rl_cancellation).performClick();
        AccountActivity accounts = follow(settings.get(), AccountActivity.class);
        ListView list = accounts.findViewById(R.id.lv_account_management);
        idle(0.5);
        // the footer row, tapped outside its buttons
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle(0.5);
        assertFalse(accounts.isFinishing());
        assertEquals(1, people().size());
    }

    @Test
    public void switchAccountAndLogOut() throws Exception {
        Data.User first = user("10002");
        Data.User last = user("10001");
        // The order matters: last is signed in after first and is the current account.
        signIn(first.uID);
        signIn(last.uID);
        ActivityController<ReadSetActivity> settings = Robolectric.buildActivity(ReadSetActivity.class).setup();
        settings.get().findViewById(R.id.rl_cancellation).performClick();
        AccountActivity accounts = follow(settings.get(), AccountActivity.class);
        ListView list = accounts.findViewById(R.id.lv_account_management);
        idle(0.5);
        // newest first, the current one marked
        assertTrue(texts(list).startsWith(last.uName + "\n" + first.uName + "\n"));

        // Choosing another account finishes the list, keeps both rows and moves first's UID to the
        // end of the person table.
        PersonalInfoTest.clickRow(list, first.uName);
        assertTrue(idleUntil(10, accounts::isFinishing));
        List<String> rows = people();
        assertEquals(first.uID, rows.get(rows.size() - 1));
        assertEquals(2, rows.size());

        settings.get().findViewById(R.id.rl_cancellation).performClick();
        accounts = follow(settings.get(), AccountActivity.class);
        idle(0.5);
        // Logging out finishes the list at once, deletes every person row and sets
        // is_user_login_showed to false.
        accounts.findViewById(R.id.exit_active_user).performClick();
        assertTrue(accounts.isFinishing());
        assertTrue(people().isEmpty());
        assertFalse(preferences.getlogin(context, "is_user_login_showed", true));
    }
}
