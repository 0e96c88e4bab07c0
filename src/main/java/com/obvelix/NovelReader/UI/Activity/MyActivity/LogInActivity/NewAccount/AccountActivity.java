/*
 * Lists the accounts saved in the local "person" table and switches the active account when one is
 * tapped. A tap copies that row's uID, token and uName into fields and posts message 291 to the
 * handler, which calls the userSwitch API. On a "TRUE" result it rewrites the row, sets the push
 * alias and, if the network is up, posts message 1110. That message fetches the user's tags,
 * merges them with the stored reading preference into push tags, then closes the screen. On
 * "FALSE" it deletes the row and opens a login screen. onResume re-reads the table so accounts
 * added through login show up, and the list footer offers adding an account or removing every
 * stored account.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.AccountInfo;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class AccountActivity extends Activity implements View.OnClickListener {
    private ListView lv_account_management;
    private TextView tv_account_name,exit_active_user;
    private ImageView iv_btn_selected;
    private LinearLayout ll_account_management_back,ll_add_new_account;
    /**
     * Row count cached by getCount and reused by getView to reverse positions, so getView depends
     * on getCount having run first.
     */
    private int mSize;
    /**
     * Parallel lists filled by querySQ in query order: the same index in all three describes the
     * same "person" row.
     */
    private ArrayList<String> mUNAMEArray,mUIDArray,mTOKENArray;
    /**
     * token, uID and uName hold the tapped account and are read by the handler; UID, TOKEN and
     * UName are scratch values in querySQ; prefer comes from getPrefer.
     */
    private String token,uID,uName,UID,TOKEN,UName,MEmber,prefer;
    private Intent mIntent;
    private DatabaseHelper dbHelper;
    private PreferHelper mPreferHelper;
    private AccountInfo mAccountInfo;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private JpushTagInfo mJpushTagInfo;
    private String tags = "";
    /**
     * Set in onCreate, so it refers to the most recently created instance.
     */
    public static AccountActivity instance = null;
    private Aly aly;
    private listAdapter mAdapter;
    /**
     * Each message builds a fresh RequestParams, HttpUtils and Gson before the switch, so nothing
     * is carried over from a previous request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // The same sTime goes into the signature and the API call, so both sides sign the
                // identical timestamp with the selected uID.
                case 291:// 使用UID,token登录token更新
                    long sTime = System.currentTimeMillis();
                    String sSign = SignatureUtil.tokenLogOn("LCREAD_ANDROID",sTime+"",uID,"GET", "http://a.novel-api.example/app/sso/userSwitch");
                    //token更新
                    RxHttpUtils.createApi(ApiService.class)
                            .userSwitch("LCREAD_ANDROID",sTime,sSign,uID,token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(AccountActivity.this),UIUtils.getAndroidId(AccountActivity.this))
                            .compose(Transformer.<AccountInfo>switchSchedulers())
                            .subscribe(new CommonObserver<AccountInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                                @Override
                                protected void onSuccess(AccountInfo mAccountInfo1) {
                                    mAccountInfo = mAccountInfo1;
                                    if (mAccountInfo != null) {
                                        // Deleting every row with the returned UID before the
                                        // insert leaves exactly one row for that account; the new
                                        // row keeps the tapped token and name and takes the member
                                        // value from the response.
                                        if (mAccountInfo.getDATA().getRESULT().equals("TRUE")) {   //token 有效，但与数据库里不相同
                                            SQLiteDatabase db0 = dbHelper.getWritableDatabase();// 初始化数据库
                                            for (int x = 0; x < mUIDArray.size(); x++) {
                                                if (mAccountInfo.getDATA().getUID().equals(mUIDArray.get(x))) {// 登陆UID与数据库重复
                                                    db0.delete("person", "UID = ?",
                                                            new String[] { mUIDArray.get(x) });// 则删除数据库中较老的token值
                                                }
                                            }
                                            //插入新的uid
                                            db0.execSQL(
                                                    "insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                                                    new Object[] { mAccountInfo.getDATA().getUID(), token, uName,
                                                            mAccountInfo.getDATA().getMEMBER() });
                                            // The database is closed before message 1110 is
                                            // posted, so the tag request runs without an open
                                            // handle.
                                            db0.close();

                                            //此处别名保存UID
                                            JpushUtil.setAlias(2,mAccountInfo.getDATA().getUID());

                                            //查询当前用户的tags
                                            if (UIUtils.isNetworkAvailable(AccountActivity.this)){
                                                handler.sendEmptyMessage(1110);
                                            }else {
                                                finish();
                                            }

                                        } else if (mAccountInfo.getDATA().getRESULT().equals("FALSE")) { // 账户失效，请重新登录
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            db.delete("person", "UID = ?", new String[] { uID });// 清除失效的账户token，uid等信息
                                            db.close();
                                            Toast.makeText(UIUtils.getContext(), "账户失效，请重新登录！",
                                                    Toast.LENGTH_SHORT).show();
                                            // Same branching as the add-account button: the "aly"
                                            // login method uses aly.logtoken, any other value
                                            // opens the full-screen login with XML set to
                                            // "account".
                                            if (preferences.getLoginmethod(AccountActivity.this).equals("aly")){
                                                aly.logtoken("account");
                                            }else {
                                                mIntent = new Intent(AccountActivity.this, ThirdLoginFullScreeActivity.class);
                                                mIntent.putExtra("XML","account");
                                                startActivity(mIntent);//启动登陆界面
                                                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                            }
                                        }

                                    }
                                }
                            });

                    break;
                // This message is only sent from the 291 success path, which guarantees
                // mAccountInfo is non-null here.
                case 1110:// 查询用户标签
                    params.addBodyParameter("uID",mAccountInfo.getDATA().getUID());
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getUserTagList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST,"https://a.novel-api.example/phone/account", params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    mJpushTagInfo = gson.fromJson(responseInfo.result,
                                            JpushTagInfo.class);
                                    if (mJpushTagInfo != null) {
                                        tags = mJpushTagInfo.getUSERTAGS();
                                        // Existing tags are kept and extended. For example, tags
                                        // "A,B" with prefer "3" become "A,B,FROMDROID,PREFER3",
                                        // while no tags and no preference give
                                        // "FROMDROID,NOPREPER".
                                        if (StringUtils.isEmpty(tags)){//之前没有标签
                                            if (StringUtils.isEmpty(prefer)){//没选择过偏好
                                                JpushUtil.setTags(1, "FROMDROID,NOPREPER");
                                            }else {
                                                JpushUtil.setTags(1, "FROMDROID,"+"PREFER"+prefer);
                                            }
                                        }else {//之前有标签
                                            if (StringUtils.isEmpty(prefer)){
                                                JpushUtil.setTags(1, tags+",FROMDROID,NOPREPER");
                                            }else {
                                                JpushUtil.setTags(1, tags+",FROMDROID,"+"PREFER"+prefer);
                                            }
                                        }
                                    }
                                    // The screen closes after the tag step whether parsing
                                    // produced a result or not, and onFailure closes it too.
                                    finish();
                                }
                                @Override
                                public void onFailure(HttpException e, String s) {
                                    finish();
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_account_management);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(this.getWindow());//沉浸式状态栏
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        instance = this;
        mUNAMEArray = new ArrayList<String>();
        mUIDArray = new ArrayList<String>();
        mTOKENArray = new ArrayList<String>();
        mIntent = new Intent();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mIntent = getIntent();
        aly = new Aly(this);
        // Stored data is loaded before the views and adapter are set up, so the list has rows as
        // soon as the adapter is attached.
        getPrefer();
        querySQ();
        findViews();
        initEvent();
    }

    /**
     * Every row of "channel" is read, and each one overwrites prefer, so the last row's value
     * wins. If the table is empty, prefer stays unset.
     */
    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel",null);
        while (cursor.moveToNext()) {
            prefer =""+ cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        db.close();
    }

    /**
     * The lists are cleared first because onResume calls this again after onCreate; without the
     * clear, rows would be duplicated.
     */
    private void querySQ() {// 查询数据库
        mUIDArray.clear();
        mTOKENArray.clear();
        mUNAMEArray.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            TOKEN = cursor.getString(cursor.getColumnIndex("Token"));
            UName = cursor.getString(cursor.getColumnIndex("UName"));
            mUIDArray.add(UID);
            mTOKENArray.add(TOKEN);
            mUNAMEArray.add(UName);
        }
        cursor.close();
        db.close();
    }

    private void findViews() {
        ll_account_management_back = (LinearLayout) findViewById(R.id.ll_account_management_back);
        lv_account_management = (ListView) findViewById(R.id.lv_account_management);
        // The footer takes the position right after the last account, which is why the item-click
        // handler ignores positions greater than or equal to the list size.
        View mView = UIUtils.inflate(R.layout.my_account_footer);
        lv_account_management.addFooterView(mView);
        ll_add_new_account = (LinearLayout) mView.findViewById(R.id.ll_add_new_account);
        exit_active_user = (TextView)mView.findViewById(R.id.exit_active_user);
    }

    private void initEvent() {
        mAdapter = new listAdapter();
        lv_account_management.setAdapter(mAdapter);
        ll_account_management_back.setOnClickListener(this);
        ll_add_new_account.setOnClickListener(this);
        exit_active_user.setOnClickListener(this);
        lv_account_management.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,int position, long l) {
                // Positions are reversed to match getView. With 3 accounts, position 0 reads index
                // 2, the newest row. Footer taps are ignored here.
                if (position >= mUNAMEArray.size()) {
                    return;
                }
                uID = mUIDArray.get((mUNAMEArray.size()-1-position));
                token = mTOKENArray.get((mUNAMEArray.size()-1-position));
                uName = mUNAMEArray.get((mUNAMEArray.size()-1-position));
                // Rows with an empty UID are ignored, so no switch request is sent for them.
                if (!StringUtils.isEmpty(uID)) {
                    handler.sendEmptyMessage(291);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_management_back:
                finish();
                break;
            case R.id.ll_add_new_account:
                if (preferences.getLoginmethod(this).equals("aly")){
                    aly.logtoken("account");
                }else {
                    mIntent = new Intent(AccountActivity.this, ThirdLoginFullScreeActivity.class);
                    mIntent.putExtra("XML","account");
                    startActivity(mIntent);//启动登陆界面
                    overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                break;
            // Logging out clears the login-shown flag and deletes rows by name for every listed
            // account. Any rows sharing a name are removed together, and then the screen closes.
            case R.id.exit_active_user:
                preferences.setlogin(this, "is_user_login_showed",false);

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                for (int x = 0; x < mUNAMEArray.size(); x++) {
                    db.delete("person", "UName = ?", new String[] { mUNAMEArray.get(x) });//按uname 删除所有帐号
                }
                db.close();
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here and notifying the adapter lets an account added on the login screen
        // appear when the user returns.
        querySQ();
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and only closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each row view is inflated anew, with no recycling. Position 0 gets the visible check mark,
     * and names are shown in reverse: with names [a,b,c], mSize is 3, so i=0 shows c marked and
     * i=2 shows a.
     */
    private class listAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            mSize = mUNAMEArray.size();
            return mSize;
        }
        @Override
        public Object getItem(int i) {
            return i;
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View mView = UIUtils.inflate(R.layout.account_list_item);
            iv_btn_selected = (ImageView) mView.findViewById(R.id.iv_btn_selected);
            tv_account_name = (TextView) mView.findViewById(R.id.tv_account_name);
            if (i==0)iv_btn_selected.setVisibility(View.VISIBLE);
            else iv_btn_selected.setVisibility(View.GONE);
            tv_account_name.setText(mUNAMEArray.get(mSize - 1 - i));
            return mView;
        }

    }
}
