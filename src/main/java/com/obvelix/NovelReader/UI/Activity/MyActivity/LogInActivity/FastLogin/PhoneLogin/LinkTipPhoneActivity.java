/*
 * Asks a user who signed in by phone whether to link that number to an existing account, using the
 * UID, pNo, vCode, DCODE and CCODE extras it is started with. The two link buttons pass these
 * values on to GetNameActivity or PhoneCorrelationActivity, while the cancel text calls post() to
 * log in with the phone number alone. On a "true" reply, addData() stores the returned account in
 * the person table, and upData() moves rack entries from any person row whose Member is "-1" to
 * the new UID. Screens are closed through the static instance fields of this and the other login
 * activities.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.GetNameActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.LogHomeActivity;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;

/**
 * 说明：提示是否进行账户关联
 */

public class LinkTipPhoneActivity extends Activity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_cancel;
    private TextView btnBinding;
    private TextView btnCorrelation;
    private Intent mIntent;
    private String UID;
    private String pNo;
    private String vCode;
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    private Handler mHandler;
    private Gson gson;
    private DatabaseHelper mDatabaseHelper;
    private String UName, cachaUName;
    private String member;
    private String cachaID;
    private String DCODE, CCODE, uID, BID, bid;
    /**
     * KEYIDs already on the new account's rack, filled by upData and used to skip duplicates.
     */
    private ArrayList<String> mList;
    /**
     * Every UName read from the person table in addData.
     */
    private ArrayList<String> mStrings;

    /**
     * Set in onCreate so PhoneCorrelationActivity can close this screen after a successful link;
     * it holds the most recently created instance.
     */
    public static LinkTipPhoneActivity instance = null;

    /**
     * requestWindowFeature has to run before setContentView, because Android rejects feature
     * requests once content has been added to the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 去掉页面标题
         */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.link_tip_phone);
        super.onCreate(savedInstanceState);
        /**
         * 设置全面屏
         */
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        instance = this;

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        btnBinding = (TextView) findViewById(R.id.btn_binding);
        btnCorrelation = (TextView) findViewById(R.id.btn_correlation);
    }

    private void initData() {
        /*接收数据*/
        mIntent = new Intent();
        mIntent = getIntent();

        mHandler = new Handler();
        gson = new Gson();

        mList = new ArrayList<String>();
        mStrings = new ArrayList<String>();

        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        // Prefixing with "" turns a missing extra into the text "null" instead of a null
        // reference, so the form builder and the next screens get a non-null value.
        UID = "" + mIntent.getStringExtra("UID");
        pNo = "" + mIntent.getStringExtra("pNo");
        vCode = "" + mIntent.getStringExtra("vCode");
        DCODE = "" + mIntent.getStringExtra("DCODE");
        CCODE = "" + mIntent.getStringExtra("CCODE");
    }

    private void initEvent() {
        llBack.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
        btnCorrelation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Cancel means no linking: log straight in with the phone number; an IOException from
            // post() is only printed.
            case R.id.tv_cancel:
                try {
                    post();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_binding:
                /*直接绑定、默认不带账号密码登录*/
                mIntent = new Intent(LinkTipPhoneActivity.this, GetNameActivity.class);
                mIntent.putExtra("XML", "Link");
                mIntent.putExtra("UID", UID);
                mIntent.putExtra("pNo", pNo);
                mIntent.putExtra("VCode", vCode);
                mIntent.putExtra("dCode", DCODE);
                mIntent.putExtra("CCODE", CCODE);
                startActivity(mIntent);
                break;
            case R.id.btn_correlation:
                /*跳转到账号密码登录页面*/
                mIntent = new Intent(LinkTipPhoneActivity.this, PhoneCorrelationActivity.class);
                mIntent.putExtra("UID", UID);
                mIntent.putExtra("pNo", pNo);
                mIntent.putExtra("vCode", vCode);
                mIntent.putExtra("DCODE", DCODE);
                mIntent.putExtra("CCODE", CCODE);
                startActivity(mIntent);
                break;
        }
    }

    /*不关联，直接以手机号登录*/
    public void post() throws IOException {
        // OkHttp's enqueue runs both callbacks on a background thread, so they hand all UI work to
        // mHandler, which was created on the main thread in initData.
        FormBody requestBody = new FormBody.Builder()
                .add("uID", UID)
                .add("pNo", pNo)
                .add("vCode", vCode)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://a.reader-api.example/phone/default")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast and the screen closing run on the main thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast("网络异常，登录失败！");

                        // On network failure the login home screen is closed along with this one,
                        // through its static instance.
                        LogHomeActivity.instance.finish();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread; a reply that is not valid JSON for
                // PhoneLoginResultInfo leaves mPhoneLoginResultInfo null and falls to the
                // server-error branch.
                final String result = response.body().string();
                try {
                    mPhoneLoginResultInfo = gson.fromJson(result, PhoneLoginResultInfo.class);
                } catch (JsonParseException e) {
                    mPhoneLoginResultInfo = null;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the four listed result values are handled; any other value shows
                        // nothing and leaves this screen open.
                        if (mPhoneLoginResultInfo != null) {
                            if (mPhoneLoginResultInfo.getResult().equals("true")) {
                                // The returned account is written locally before the phone login,
                                // login home and this screen are closed.
                                addData();
                            /*关闭原有界面、返回上一级页面*/
                                PhoneLoginActivity.instance.finish();
                                LogHomeActivity.instance.finish();
                                LinkTipPhoneActivity.this.finish();
                            } else if (mPhoneLoginResultInfo.getResult().equals("false")) {
                                UIUtils.showToast("登录失败！");
                                LogHomeActivity.instance.finish();
                                finish();
                            } else if (mPhoneLoginResultInfo.getResult().equals("invalid")) {
                                UIUtils.showToast("验证码无效，登录失败！");
                                LogHomeActivity.instance.finish();
                                finish();
                            } else if (mPhoneLoginResultInfo.getResult().equals("occupy")) {
                                UIUtils.showToast("该手机号已被占用，请换号码再试");
                                LogHomeActivity.instance.finish();
                                finish();
                            }
                        } else {
                            /*手机号登录接口返回异常*/
                            UIUtils.showToast("服务器异常，登录失败！");
                            LogHomeActivity.instance.finish();
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks the user logged in, then rewrites the person table: each row whose Member is "-1" has
     * its rack entries merged into the returned UID and its offline cache removed, any row with
     * the returned UName is deleted, and the returned account is inserted as a new row.
     */
    private void addData() {
        preferences.setlogin(LinkTipPhoneActivity.this, "is_user_login_showed", true);//已登录

        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            // The "" prefix turns a null column into "null", so the equals checks below get a
            // non-null string.
            UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            member = "" + cursor.getString(cursor.getColumnIndex("Member"));

            if (member.equals("-1")) {
                cachaID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                cachaUName = UName;
                // upData reads cachaID, cachaUName and uID from these fields, so they must be set
                // before the call.
                uID = mPhoneLoginResultInfo.getUID();

                /*覆盖原有书架、删除临时表相关内容*/
                upData();

                // The cached account's offline cache is dropped only after its rack entries have
                // been moved.
                LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);
            }
            // Names are collected while the cursor is open and deleted afterwards, so no matching
            // row is removed during this scan.
            mStrings.add(UName);
        }
        cursor.close();

        // Removes any existing row with the returned UName so the insert leaves one row for that
        // name; rows "a" and "b" with returned name "b" leave "a" plus the new "b".
        for (int i = 0; i < mStrings.size(); i++) {
            if (mPhoneLoginResultInfo.getUName().equals(mStrings.get(i))) {
                db.delete("person", "UName = ?", new String[]{mStrings.get(i)});
            }
        }

        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mPhoneLoginResultInfo.getUID(), mPhoneLoginResultInfo.getToken(),
                        mPhoneLoginResultInfo.getUName(), mPhoneLoginResultInfo.getMember()});

        db.close();

       /*删除UID为0的离线缓存数据*/
        String[] str = new String[]{"UID = ?", "0"};
        // LitePal takes this array as its varargs conditions: the first element is the where
        // clause and "0" is its argument.
        LitePal.deleteAll(OfflineCache.class, str);
    }

    /**
     * Merges the cached account's rack into the new account. Example: if uID already has KEYIDs 5
     * and 7 and cachaID has 7 and 9, only the entry with KEYID 9 is moved to uID with ATYPE 10,
     * and the cachaID entry for 7 stays under cachaID.
     */
    private void upData() {
        List<RackCache> Xx = LitePal.where("UID = ?", uID).find(RackCache.class);
        if (Xx.size() != 0) {
            for (int i = 0; i < Xx.size(); i++) {
                BID = "" + Xx.get(i).getKEYID();
                mList.add(BID);
            }
        }

        List<RackCache> Aa = LitePal.where("UID = ?", cachaID).find(RackCache.class);
        if (Aa.size() != 0) {
            for (int j = 0; j < Aa.size(); j++) {
                bid = "" + Aa.get(j).getKEYID();
                if (!mList.contains(bid)) {
                    ContentValues mValues = new ContentValues();
                    // Integer.parseInt needs uID to be numeric text, or it throws
                    // NumberFormatException.
                    mValues.put("UID", Integer.parseInt(uID));
                    mValues.put("ATYPE", 10);

                    LitePal.updateAll(RackCache.class, mValues, "UID=? and KEYID=?", cachaID, bid);
                }
            }
        }
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // Removes the cached account's person row by the name addData read for it.
        db.delete("person", "UName = ?", new String[]{cachaUName});
    }
}
