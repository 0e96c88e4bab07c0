/*
 * Drives the sign-in screens in Robolectric against the in-process stub server and checks what
 * each way of signing in leaves behind. The SMS-code, password, third-party and one-click paths
 * all end in the local person table and the login preferences, which assertStored compares with
 * the stub server's user record. A third-party identity the server does not know gets a fresh
 * account and a link prompt, built by linkTip. From there the user either links to an existing
 * account or binds a phone number. Tests that change stub users' third-party ids restore them in
 * finally blocks, because later tests rely on those identities being unknown again.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.BindingPhoneLinkActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.CorrelationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.LinkTipActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.PhoneLoginActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Data;
import server.StubServer;

/** Sign-in and registration: SMS code, password, third-party and one-click sign-in, each stored in the person table. */
public class LoginTest extends AppTestBase {

    /**
     * A phone number that serverUserByPhone resolves to an existing stub user. It serves as the
     * valid number for the SMS and password sign-ins, as the old account to link to, and as the
     * number that is already taken when binding.
     */
    private static final String PHONE = "13800138000";

    /** The one-click page falls back to this screen, with no extras, when it cannot get a token. */
    private PhoneLoginActivity phoneLogin() {
        // The intent carries no extras. setup() runs the whole create/start/resume lifecycle, so
        // the returned screen is live and its views can be clicked.
        return Robolectric.buildActivity(PhoneLoginActivity.class, new Intent(context, PhoneLoginActivity.class)).setup().get();
    }

    /** The current account: the last person row (UID, Token, UName, Member), or null. */
    private String[] lastPerson() {
        // Opens a fresh helper on each call so that rows written by the app since the last call
        // are seen.
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        String[] row = null;
        // The loop keeps only the final row, so a guest row that comes before the signed-in one
        // does not count. An empty table leaves row null.
        try (Cursor c = db.rawQuery("select UID, Token, UName, Member from person", null)) {
            while (c.moveToNext()) row = new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)};
        }
        db.close();
        return row;
    }

    /**
     * Member is read by lastPerson but not compared here. Note that the login-phone preference is
     * expected to hold the user's UID, not a phone number.
     */
    private void assertStored(String uID, String method) {
        Data.User u = user(uID);
        String[] row = lastPerson();
        assertEquals(u.uID, row[0]);
        assertEquals(u.token, row[1]);
        assertEquals(u.uName, row[2]);
        assertEquals(uID, preferences.getLoginphone(context));
        assertEquals(method, preferences.getLoginmethod(context));
        assertTrue(preferences.getlogin(context, "is_user_login_showed", false));
    }

    private static Data.User serverUserByPhone(String pNo) {
        // A linear scan that returns the first user with that number, or null when none has it.
        // Callers read .uID straight away.
        for (Data.User u : StubServer.data().users) if (pNo.equals(u.pNo)) return u;
        return null;
    }

    private static boolean toastIs(String text) {
        // Robolectric's showedToast matches any toast shown since the last reset, not only the
        // newest one. That is why a repeated check of the same text needs ShadowToast.reset first.
        return ShadowToast.showedToast(text);
    }

    /** A sign-in with that third-party button of an identity the server has never seen: its new account's link prompt. */
    private LinkTipActivity linkTip(int button) throws InterruptedException {
        PhoneLoginActivity a = phoneLogin();
        // Ticks the user-agreement box first. Without it, a third-party button only shows the
        // agreement toast (see qqLogin) and starts nothing.
        a.findViewById(R.id.ll_xieyi).performClick();
        a.findViewById(button).performClick();
        assertTrue(idleUntil(10, () -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = nextStarted(a);
        assertEquals(LinkTipActivity.class.getName(), next.getComponent().getClassName());
        // The prompt is built from the captured intent, so its UID extra, the new account's id,
        // reaches the screen.
        return Robolectric.buildActivity(LinkTipActivity.class, next).setup().get();
    }

    @Test
    public void smsCodeLogin() throws Exception {
        PhoneLoginActivity a = phoneLogin();
        EditText phone = a.findViewById(R.id.EditText_get_phone_Account);
        EditText code = a.findViewById(R.id.EditText_get_phone_Pwd);
        TextView getCode = a.findViewById(R.id.get_phone_CounterDownButton);
        getCode.performClick();
        // An empty phone field is rejected before any request is sent.
        assertTrue(toastIs("请输入正确的手机号！"));
        phone.setText("2380013800");
        // Without the reset, the toast from the empty-field click would satisfy the next assertion
        // by itself.
        ShadowToast.reset();
        getCode.performClick();
        // A 10-digit number beginning with 2 is rejected as well.
        assertTrue(toastIs("请输入正确的手机号！"));

        phone.setText(PHONE);
        getCode.performClick();
        // The countdown label appears only once the send-code request has gone through, and the
        // button stays disabled while it runs.
        assertTrue(idleUntil(10, () -> getCode.getText().toString().endsWith("s后重新获取")));
        assertTrue(!getCode.isEnabled());
        code.setText("654321");
        a.findViewById(R.id.ll_xieyi).performClick();
        a.findViewById(R.id.btn_get_phone).performClick();
        // The stub rejects 654321 and accepts 123456, as the next step shows.
        assertTrue(idleUntil(10, () -> toastIs("验证码错误！")));

        code.setText("123456");
        a.findViewById(R.id.btn_get_phone).performClick();
        // The screen finishing is the sign of success. The method stored for an SMS sign-in is
        // "aly".
        assertTrue(idleUntil(10, a::isFinishing));
        assertStored(serverUserByPhone(PHONE).uID, "aly");
    }

    @Test
    public void smsCodeLoginTakesOverGuestAccount() throws Exception {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // A guest row with Member -1 is inserted ahead of any real account, to check that a real
        // sign-in replaces it.
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)", new Object[]{"555", "guest-token", "guest555", "-1"});
        db.close();
        PhoneLoginActivity a = phoneLogin();
        ((EditText) a.findViewById(R.id.EditText_get_phone_Account)).setText(PHONE);
        TextView getCode = a.findViewById(R.id.get_phone_CounterDownButton);
        getCode.performClick();
        assertTrue(idleUntil(10, () -> !getCode.isEnabled()));
        ((EditText) a.findViewById(R.id.EditText_get_phone_Pwd)).setText("123456");
        a.findViewById(R.id.ll_xieyi).performClick();
        a.findViewById(R.id.btn_get_phone).performClick();
        assertTrue(idleUntil(10, a::isFinishing));
        assertStored(serverUserByPhone(PHONE).uID, "aly");
        db = new DatabaseHelper(context).getReadableDatabase();
        // The guest's name must no longer be in the table: the sign-in removed the guest row
        // rather than only appending the new account after it.
        try (Cursor c = db.rawQuery("select UID from person where UName = ?", new String[]{"guest555"})) {
            assertEquals(0, c.getCount());
        }
        db.close();
    }

    @Test
    public void passwordLogin() throws Exception {
        PhoneLoginActivity phoneLogin = phoneLogin();
        // The sign-up link opens LogHomeActivity, which is the account/password form.
        phoneLogin.findViewById(R.id.TextView_phnoe_SignUp).performClick();
        Intent next = nextStarted(phoneLogin);
        assertEquals(LogHomeActivity.class.getName(), next.getComponent().getClassName());
        LogHomeActivity a = Robolectric.buildActivity(LogHomeActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.EditText_Login_Account)).setText(PHONE);
        EditText pwd = a.findViewById(R.id.EditText_Login_Pwd);
        pwd.setText("111111");
        a.findViewById(R.id.ll_xieyi).performClick();
        a.findViewById(R.id.btn_my_login).performClick();
        // 111111 is a wrong password for PHONE and gives the bad-credentials toast.
        assertTrue(idleUntil(10, () -> toastIs("通行证或者密码错误！")));

        pwd.setText("123456");
        a.findViewById(R.id.btn_my_login).performClick();
        assertTrue(idleUntil(10, a::isFinishing));
        assertStored(serverUserByPhone(PHONE).uID, "aly");
        // the account and password, like all the app's API calls (its base address), went over TLS
        assertFalse(CLEARTEXT_HOSTS.contains("a.books.example"));
    }

    @Test
    public void qqLogin() throws Exception {
        PhoneLoginActivity a = phoneLogin();
        a.findViewById(R.id.tv_qq).performClick();
        assertTrue(toastIs("请先同意用户协议！"));
        a.findViewById(R.id.ll_xieyi).performClick();
        // With the agreement ticked, the WeChat button fails only because no client is installed
        // in the test environment.
        a.findViewById(R.id.tv_wx).performClick();
        assertTrue(toastIs("请先安装微信客户端！"));

        user("10002").qq = Tencent.TEST_ACCESS_TOKEN; // an identity the server knows (a new one gets the link prompt)
        try {
            a.findViewById(R.id.tv_qq).performClick();
            assertTrue(idleUntil(10, a::isFinishing));
            // Finds whichever user holds the token, rather than assuming it is 10002.
            Data.User u = StubServer.data().users.stream().filter(x -> Tencent.TEST_ACCESS_TOKEN.equals(x.qq)).findFirst().get();
            assertStored(u.uID, "qq");
        } finally {
            // The reset lets later tests' QQ sign-ins see an unknown identity and reach the link
            // prompt.
            user("10002").qq = "";
        }
    }

    @Test
    public void qqLinkToOldAccount() throws Exception {
        Data.User old = serverUserByPhone(PHONE);
        try {
            LinkTipActivity tip = linkTip(R.id.tv_qq);
            Data.User fresh = user(tip.getIntent().getStringExtra("UID"));
            // The new account is already stored locally as the current one before any linking
            // happens.
            assertEquals(fresh.uID, lastPerson()[0]);
            tip.findViewById(R.id.btn_correlation).performClick();
            CorrelationActivity c = Robolectric.buildActivity(CorrelationActivity.class, nextStarted(tip)).setup().get();
            ((EditText) c.findViewById(R.id.EditText_Login_Account)).setText(PHONE);
            EditText pwd = c.findViewById(R.id.EditText_Login_Pwd);
            pwd.setText("111111");
            c.findViewById(R.id.btn_login).performClick();
            // A wrong password makes linking fail with the server-busy toast instead of a
            // credentials message.
            assertTrue(idleUntil(10, () -> toastIs("服务器繁忙，关联失败！")));

            pwd.setText("123456");
            c.findViewById(R.id.btn_login).performClick();
            assertTrue(idleUntil(10, c::isFinishing));
            assertTrue(toastIs("关联成功！"));
            // After linking, the local token is the old account's, and the QQ token has moved from
            // the fresh account to the old one.
            assertEquals(old.token, lastPerson()[1]);
            assertEquals(Tencent.TEST_ACCESS_TOKEN, old.qq);
            assertEquals("", fresh.qq);
            // the next QQ sign-in lands on the old account (the screen, seeing an account, closes at once)
            PhoneLoginActivity again = phoneLogin();
            again.findViewById(R.id.ll_xieyi).performClick();
            again.findViewById(R.id.tv_qq).performClick();
            assertTrue(idleUntil(10, () -> old.uID.equals(preferences.getLoginphone(context))));
            assertStored(old.uID, "qq");
        } finally {
            // Clears every user's QQ id, including the fresh account's and the old one's, so that
            // other tests start unlinked.
            StubServer.data().users.forEach(x -> x.qq = "");
        }
    }

    @Test
    public void weiboBindPhoneToNewAccount() throws Exception {
        try {
            LinkTipActivity tip = linkTip(R.id.tv_wb);
            Data.User fresh = user(tip.getIntent().getStringExtra("UID"));
            tip.findViewById(R.id.btn_binding).performClick();
            BindingPhoneLinkActivity b = Robolectric.buildActivity(BindingPhoneLinkActivity.class, nextStarted(tip)).setup().get();
            EditText phone = b.findViewById(R.id.et_Account);
            phone.setText("13600136000");
            EditText code = b.findViewById(R.id.et_Pwd);
            // 111111 is the wrong code, so the first bind attempt fails and the fresh account
            // keeps an empty phone.
            code.setText("111111");
            TextView getCode = b.findViewById(R.id.get_phone_CounterDownButton);
            getCode.performClick();
            assertTrue(idleUntil(10, () -> !getCode.isEnabled()));
            b.findViewById(R.id.btn_login).performClick();
            assertTrue(idleUntil(10, () -> toastIs("验证码错误，可尝试重新获取验证码！")));
            assertEquals("", fresh.pNo);
            phone.setText(PHONE);
            b.findViewById(R.id.btn_login).performClick();
            // PHONE belongs to another stub user, so it cannot be bound here.
            assertTrue(idleUntil(10, () -> toastIs("该手机号已经被其他账户占用！")));

            phone.setText("13600136000");
            code.setText("123456");
            b.findViewById(R.id.btn_login).performClick();
            // With the unused number and the right code, the number and the Weibo uid end up on
            // the fresh account, which is stored with method "wb".
            assertTrue(idleUntil(10, b::isFinishing));
            assertEquals("13600136000", fresh.pNo);
            assertEquals(SsoHandler.TEST_UID, fresh.wb);
            assertStored(fresh.uID, "wb");
        } finally {
            // Frees both the Weibo uid and the bound number on any user holding them, so the uid
            // is unknown again and 13600136000 is unused.
            for (Data.User x : StubServer.data().users) if (SsoHandler.TEST_UID.equals(x.wb)) x.wb = x.pNo = "";
        }
    }

    @Test
    public void oneClickLoginFromMyTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1);
        // Switches to the my tab. The idle calls give the tab's views and requests time to settle
        // before the next click.
        main.get().findViewById(R.id.ll_my).performClick();
        idle(1);
        main.get().findViewById(R.id.rl_my_home_login).performClick();
        // The one-click flow finishes without a visible form, so the test waits for a person row
        // instead of watching for a screen to finish.
        assertTrue(idleUntil(10, () -> lastPerson() != null));
        // The operator helper reports TEST_PHONE_NUMBER, and the stub server has a user with that
        // number.
        Data.User u = serverUserByPhone(PhoneNumberAuthHelper.TEST_PHONE_NUMBER);
        assertStored(u.uID, "aly");
        // the operator's page closes and the my tab comes back with the account
        main.pause().resume();
        idle(1);
        // After the resume, the personal row's texts must include the signed-in user's name.
        assertTrue(texts(main.get().findViewById(R.id.rl_btn_personal)).contains(u.uName));
    }
}
