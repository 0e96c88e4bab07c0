/*
 * Shows a book's gift panel, sends a chosen gift for that book, and keeps the login and balance
 * footer in step with the server's answer. initView builds the grid with a notice header and a
 * login/balance footer. initData then wires the adapter and dialogs onto those views, and
 * initListener attaches handlers to the dialogs, so the three must run in that order. Each
 * onResume reloads the user fields from SQLite and calls send(0). send posts a form with OkHttp,
 * parses the JSON with Gson on the worker thread, and posts every view change through mHandler. If
 * the server rejects the login, the local login record is cleared and the login panel is shown
 * instead.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseDialogActivity;
import com.obvelix.NovelReader.UI.Adapter.GiftAdapter;
import com.obvelix.NovelReader.UI.view.Dialog.RechargeHintDialog;
import com.obvelix.NovelReader.UI.view.Dialog.RechargeSuccessDialog;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.http.DataInfo.GiftListInfo;
import com.obvelix.NovelReader.http.DataInfo.GiftResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GiftActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView gift_title;
    private GridViewWithHeaderAndFooter gv_gift;
    /**
     * Becomes visible only when the server's balance text is exactly "0", and opens the recharge
     * screen.
     */
    private LinearLayout llRecharge;                //充值
    /**
     * Each place that changes ll_gift_foot or ll_login shows one of them and hides the other: the
     * normal footer for a logged-in member, the login panel otherwise.
     */
    private LinearLayout ll_gift_foot;
    private TextView tv_gift_ad;
    private LinearLayout ll_login;
    private ImageView ivLogin;
    //余额
    private TextView tv_money_number;
    //数据类
    private GiftListInfo mGiftListInfo;
    private Gson gson;
    /**
     * Created in initData with the no-argument constructor, so it posts to the looper of the
     * thread that ran initData. The OkHttp callbacks use it to reach the views.
     */
    private Handler mHandler;
    private Intent mIntent;
    /**
     * GiftAdapter receives this same list object. send(0) clears and refills it and never
     * reassigns it.
     */
    private ArrayList<GiftListInfo.GLISTBean> mGLISTBeans;
    /**
     * Holds MEMBER then DISCOUNT from the last send(0) reply that had a balance, in that order,
     * for the adapter.
     */
    private ArrayList<String> mStrings;
    private GiftAdapter mGiftAdapter;
    /**
     * GIFTNUM of the gift last tapped in the adapter; send(1) posts it as gvalue.
     */
    private String value;
    private GiftResultInfo mGiftResultInfo;
    private RechargeHintDialog mRechargeHintDialog;
    private RechargeSuccessDialog mRechargeSuccessDialog;
    private Aly aly;
    //本地传递 ID
    private String UID ;
    /**
     * getUID fills token, UID, Member and uName from the person table, and sets all four to "0"
     * when the login preference is false.
     */
    private String token;
    private String Member;
    /**
     * Book id from the launching intent. Every request sends it as bID.
     */
    private String bID;
    private String uName;

    //数据库
    private DatabaseHelper mDatabaseHelper;


    /**
     * Builds the header and footer views and attaches them to the grid. It only looks up views, so
     * initData, which sets the adapter on gv_gift, must come after it.
     */
    @Override
    protected void initView() {
        gift_title = (TextView) findViewById(R.id.gift_title);
        gv_gift = (GridViewWithHeaderAndFooter) findViewById(R.id.gv_gift);

        /*
        *  添加头部
        */
        View view = UIUtils.inflate(R.layout.gift_grid_head);
        tv_gift_ad = view.findViewById(R.id.tv_gift_ad);//公告赞助说明

        // The header carries tv_gift_ad, which send fills with the notice text from each reply.
        gv_gift.addHeaderView(view);//页眉、页脚

        /*
         *  添加脚部
         */
        View view1 = UIUtils.inflate(R.layout.gift_grid_foot);
        // The footer holds two alternative panels: ll_login with the login button, and
        // ll_gift_foot with the balance and recharge button.
        ll_login = view1.findViewById(R.id.ll_login);//登录面板
        ivLogin = view1.findViewById(R.id.iv_login);//登录
        ll_gift_foot = view1.findViewById(R.id.ll_gift_foot);//正常面板

        llRecharge = view1.findViewById(R.id.ll_recharge);
        tv_money_number = view1.findViewById(R.id.tv_money_number);//余额
        gv_gift.addFooterView(view1);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.gift_home;
    }

    /**
     * Creates the shared helpers (database, Gson, Handler, adapter, dialogs) and reads the book
     * id. The user fields are still unset here; onResume loads them before any request is sent.
     */
    @Override
    protected void initData() {

        //数据库初始化
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        //gson初始化
        gson = new Gson();
        //Handler
        mHandler = new Handler();
        //GridView
        mGLISTBeans = new ArrayList<GiftListInfo.GLISTBean>();
        mStrings = new ArrayList<String>();
        // mListener is a field initializer, so it is already assigned when this constructor call
        // passes it along.
        mGiftAdapter = new GiftAdapter(GiftActivity.this,mGLISTBeans,mStrings,mListener);
        //充值提示
        mRechargeHintDialog = new RechargeHintDialog(this, R.style.dialog_corners);
        // Neither dialog can be dismissed with back or an outside tap. Only the listeners' back,
        // recharge and refreshRechargeUI calls close them.
        mRechargeHintDialog.setCancelable(false);
        mRechargeSuccessDialog = new RechargeSuccessDialog(this, R.style.dialog_corners, listener);
        mRechargeSuccessDialog.setCancelable(false);
        //意图
        mIntent = new Intent();
        // mIntent keeps the launching intent, and the recharge paths later retarget this same
        // object with setClass. Any extras it already carries, such as bookId, therefore travel
        // along.
        mIntent = getIntent();
        // Concatenating with "" always yields a String. A missing extra becomes the text "null",
        // not a null reference.
        bID = "" + mIntent.getStringExtra("bookId");

        //赋值
        gv_gift.setAdapter(mGiftAdapter);

        //阿里云初始化
        aly = new Aly(this);
    }

    /**
     * Must run after initData, because it registers on mRechargeHintDialog, which initData
     * creates.
     */
    @Override
    protected void initListener() {
        gift_title.setOnClickListener(this);
        ivLogin.setOnClickListener(this);
        llRecharge.setOnClickListener(this);

        //GridView - item点击事件
        gv_gift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks go in order: a logged-out user (UID "0") is asked to log in; Member
                // "-1" gets the guest message; a member can select a gift only after a reply with
                // a non-null balance has arrived.
                if (UID.equals("0")) {
                    UIUtils.showToast("送礼物要先登录！");
                } else if(!Member.equals("-1")){
                    if (mGiftListInfo != null && mGiftListInfo.getUTB() != null) {
                        // Selecting only moves the adapter's highlight. Sending happens through
                        // the adapter's own click callback, mListener.
                        if (position < parent.getCount()) {
                            //点击 -> 更新数据
                            mGiftAdapter.setSelection(position);
                            mGiftAdapter.notifyDataSetChanged();
                        }
                    } else {
                        UIUtils.showToast("余额不足！");
                    }
                }else {
                    UIUtils.showToast("游客送礼要先登录书友账号！");
                }
            }
        });

        //充值提示弹窗监听，监听中监听
        mRechargeHintDialog.setRechargeListener(new RechargeHintDialog.RechargeHintListener() {
            @Override
            public void back() {
                mRechargeHintDialog.dismiss();
            }

            @Override
            public void recharge() {
                // Uses mIntent as it stands, which may be the launching intent or the login intent
                // set in onClick. The XML extra is overwritten with "gift" either way.
                mIntent.setClass(GiftActivity.this, RechargeHomeActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("XML", "gift");
                startActivityForResult(mIntent, 2);
                mRechargeHintDialog.dismiss();
            }
        });
    }

    /**
     * Handles three views: the title closes with a fade, the login image starts a login flow, and
     * the recharge row opens recharging for a result with request code 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_title:
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.iv_login:
                //阿里云登录
                if (preferences.getLoginmethod(this).equals("aly")){
                    aly.logtoken("BookRead");
                }else {
                    // This replaces mIntent, so a later recharge tap reuses this intent object.
                    mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
                    mIntent.putExtra("XML", "BookRead");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.anim_login_bottom_in,R.anim.anim_login_bottom_silent);
                }
                break;
            case R.id.ll_recharge:
                // Passes the current UID and token, which are "0" when logged out.
                mIntent.setClass(GiftActivity.this, RechargeHomeActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("XML", "gift");
                startActivityForResult(mIntent,2);
                break;
        }
    }

    /**
     * The switch is on resultCode, not requestCode, so any returning activity that sets 1 or 2
     * triggers these paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                // Result 1 reloads the user and refreshes the footer. The onResume that follows
                // does the same again, so two send(0) calls go out.
                getUID();//获取本地保存文件中的数据（UID）
                upView();
                break;
            //充值成功
            case 2:
                // Result 2 only refetches the notice and balance through send(2); the gift list is
                // left as it is.
                send(2);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on first show and after every return from login or recharge. getUID must come before
     * upView, because upView and send read UID, Member and token.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUID();//获取本地保存文件中的数据（UID）
        upView();
    }

    //返回键关闭activity
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
        // Back finishes with the same fade as the title tap and returns without passing the key to
        // super. Other keys use the default handling.
        if (keyCode == keyEvent.KEYCODE_BACK) {
            finish();
            //页面切换动画
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }

    }

    //刷新视图
    private void upView() {
        // UID "0" (logged out) and Member "-1" both get the login panel; any other user gets the
        // balance footer. send(0) then runs in every case, so guests also load the gift list.
        if (UID.equals("0")) {
            ll_login.setVisibility(View.VISIBLE);
            ll_gift_foot.setVisibility(View.GONE);
        } else if (Member.equals("-1")) {
            ll_login.setVisibility(View.VISIBLE);
            ll_gift_foot.setVisibility(View.GONE);
        } else {
            ll_login.setVisibility(View.GONE);
            ll_gift_foot.setVisibility(View.VISIBLE);
        }
        send(0);
    }

    //自定义监听点击事件
    private GiftAdapter.MyClickListener mListener = new GiftAdapter.MyClickListener() {

        // Called by GiftAdapter with the tapped index into mGiftListInfo's GLIST. That makes
        // mGiftListInfo a precondition, so a send(0) reply must have arrived.
        @Override
        public void myOnClick(int position, View v) {
            value = mGiftListInfo.getGLIST().get(position).getGIFTNUM();
            // Compares as integers, so both GIFTNUM and UTB must be decimal strings. Example:
            // GIFTNUM "100" with UTB "50" gives 100 > 50 and opens the recharge hint; GIFTNUM "50"
            // with UTB "50" sends the gift.
            if(Integer.parseInt(value) > Integer.parseInt(mGiftListInfo.getUTB())){
                mRechargeHintDialog.show();
            }else {
                send(1);
            }
        }
    };

    //自定义监听点击事件
    private RechargeSuccessDialog.RechargeListener listener = new RechargeSuccessDialog.RechargeListener() {
        // Shown after a successful gift. Confirming it closes the dialog and refetches the balance
        // through send(2), so the spent amount shows.
        @Override
        public void refreshRechargeUI() {
            mRechargeSuccessDialog.dismiss();
            send(2);
        }
    };


    /**
     * 计算GridView的高度
     *
     * @param gridView
     */
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // Without an adapter there is nothing to measure, and the layout height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // Measures only the first item of each row, so every item in a row is assumed to be as
        // tall as that one. Example: 7 items in 3 columns measures indexes 0, 3 and 6, which gives
        // three rows.
        int columns = gridView.getNumColumns();
        int totalHeight = 0;
        //每行取第一个item计算行高
        for (int i = 0; i < listAdapter.getCount(); i += columns) {
            //获取item对应的View
            View listItem = listAdapter.getView(i, null, gridView);
            if (listItem != null) {
                // A measure spec of 0 means UNSPECIFIED with size 0, so each item reports its
                // natural height without parent limits.
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  //累加每行的高度
            }
        }

        // The sum of the row heights becomes the fixed layout height. Vertical spacing and padding
        // are not added.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }


    /**
     * The number picks the request: 0 loads the gift list, balance and notice; 1 sends the gift
     * for value; 2 reloads only the notice and balance after a recharge or gift. Each call builds
     * its own OkHttpClient and returns at once; replies arrive later on an OkHttp thread.
     */
    private void send(int number) {
        //创建OkhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();

        // Each case fills this builder in one of two forms: with the extra mType field from
        // UIUtils.getPhoneName() when the UIUtils device check passes, and without it otherwise.
        FormBody.Builder formBody;
        switch (number) {
            //2、充值完成，重新请求数据
            case 2:
                //创建Formbody.Builder对象
                if (UIUtils.IsHuaWei()){
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("doWhat","bookGiftInfo")
                            .add("bID",bID)
                            .add("aType", "20")
                            .add("mType", UIUtils.getPhoneName());

                }else {
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("doWhat","bookGiftInfo")
                            .add("bID",bID)
                            .add("aType", "20");
                }
                FormBody bookGiftBody = formBody.build();
                //创建Request
                Request bookGiftRequest = new Request.Builder().url("https://api.novel.example/phone/gift").post(bookGiftBody).build();

                // Same endpoint and fields as case 0, but the reply handler below leaves the grid
                // and mStrings untouched.
                Call bookGiftCall = mOkHttpClient.newCall(bookGiftRequest);

                // enqueue returns at once. The callbacks run on an OkHttp thread, so every view
                // change below goes through mHandler.
                bookGiftCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        //服务器返回的数据
                        String jsonResult2 = response.body().string();

                        LogUtils.i("jsonResult2:"+jsonResult2);
                        // An empty body changes nothing on this path, and a failed call here shows
                        // nothing either.
                        if (!StringUtils.isEmpty(jsonResult2)) {
                            // mGiftListInfo is written on the OkHttp thread and read later by the
                            // posted runnable and by the click handlers. A newer reply can replace
                            // it before an older runnable runs.
                            mGiftListInfo = gson.fromJson(jsonResult2, GiftListInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiftListInfo != null) {
                                            // Only the exact text "TRUE" counts as logged in. Any
                                            // other LOGIN value takes the logout branch.
                                            if(mGiftListInfo.getLOGIN().equals("TRUE")){//登录失败验证
                                                tv_gift_ad.setText(mGiftListInfo.getGNOTICE());//赞助说明
                                                // A reply without UTB leaves the previous balance
                                                // text and recharge visibility in place.
                                                if (mGiftListInfo.getUTB() != null) {
                                                    tv_money_number.setText("余额："+mGiftListInfo.getUTB()+" 铜板");
                                                    //当余额为0时显示充值
                                                    if(mGiftListInfo.getUTB().equals("0")){
                                                        llRecharge.setVisibility(View.VISIBLE);
                                                    }else {
                                                        llRecharge.setVisibility(View.GONE);
                                                    }
                                                }
                                            }else {

                                                //退出时清楚状态
                                                preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                                // Logout clears the login preference and deletes
                                                // this UID's row from the person table. UID stays as
                                                // it is in memory until the next getUID, which then
                                                // resets it to "0" because the preference is now
                                                // false.
                                                SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

                                                db.delete("person", "UID = ?", new String[]{UID});
                                                db.close();
                                                // A user who was already logged out (UID "0") gets
                                                // no expiry toast, but the login panel is still
                                                // shown.
                                                if(!UID.equals("0")){
                                                    UIUtils.showToast("登录失效，需要重新登录");
                                                }
                                                ll_login.setVisibility(View.VISIBLE);
                                                ll_gift_foot.setVisibility(View.GONE);
                                            }
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            //1、发送礼物
            case 1:
                //创建Formbody.Builder对象
                if (UIUtils.IsHuaWei()){
                    // Sends the tapped gift's GIFTNUM as gvalue, along with uName, to the praise
                    // endpoint.
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("uName", uName)
                            .add("doWhat", "addBookGift")
                            .add("aType", "20")
                            .add("bID", bID)
                            .add("gvalue", value)
                            .add("mType", UIUtils.getPhoneName());
                }else {
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("uName", uName)
                            .add("doWhat", "addBookGift")
                            .add("aType", "20")
                            .add("bID", bID)
                            .add("gvalue", value);
                }
                //创建RequestBody对象
                FormBody build = formBody.build();
                //创建Request
                Request request = new Request.Builder().url("https://api.novel.example/phone/praise").post(build).build();

                // Unlike case 2, this request shows the server-busy toast when the call fails.
                Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp runs this callback on a worker thread that has no looper,
                        // so the toast is posted to the thread that mHandler belongs to.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {

                        //服务器返回的数据
                        String jsonResult = response.body().string();
                        LogUtils.i(jsonResult);
                        // An empty body and a body that Gson turns into null both end in the same
                        // server-busy toast.
                        if (!StringUtils.isEmpty(jsonResult)) {
                            mGiftResultInfo = gson.fromJson(jsonResult, GiftResultInfo.class);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiftResultInfo != null) {
                                        // A LOGIN field in the reply is treated as a login check.
                                        // Only "FALSE" logs the user out, any other value does
                                        // nothing, and RESULT is read only when LOGIN is absent.
                                        if (mGiftResultInfo.getLOGIN() != null){
                                            if(mGiftResultInfo.getLOGIN().equals("FALSE")) {
                                                //退出时清楚状态
                                                preferences.setlogin(UIUtils.getContext(),"is_user_login_showed",false);
                                                SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

                                                db.delete("person", "UID = ?", new String[]{UID});
                                                db.close();

                                                UIUtils.showToast("登录失效，需要重新登录");
                                                ll_login.setVisibility(View.VISIBLE);
                                                ll_gift_foot.setVisibility(View.GONE);
                                            }
                                        }else {
                                            /*
                                              TRUE	发送成功
                                              INSUFFICIENT	余额不足
                                              FORBID    	禁止送礼
                                              FALSE 	服务器忙，请稍候再试！
                                             */
                                            switch (mGiftResultInfo.getRESULT()) {
                                                // On success, the confirmation dialog gets SNAME,
                                                // RNAME, GNAME and GCOST from the reply. The balance
                                                // is refetched only when the user confirms it
                                                // (refreshRechargeUI).
                                                case "TRUE":
                                                    mRechargeSuccessDialog.show();
                                                    String sname = mGiftResultInfo.getSNAME();
                                                    String rname = mGiftResultInfo.getRNAME();
                                                    String gname = mGiftResultInfo.getGNAME();
                                                    String gcost = mGiftResultInfo.getGCOST();
                                                    mRechargeSuccessDialog.upData(sname, rname, gname, gcost);
                                                    break;
                                                // The server can still reject the gift for its
                                                // balance even after the local comparison in
                                                // mListener passed; the same recharge hint dialog is
                                                // shown then.
                                                case "INSUFFICIENT":
                                                    mRechargeHintDialog.show();
                                                    break;
                                                case "FALSE":
                                                    UIUtils.showToast("服务器正忙，请稍后再试！");
                                                    break;
                                                case "FORBID":
                                                    UIUtils.showToast("本书禁止接收礼物！");
                                                    break;
                                                // Any other RESULT value, including none, is
                                                // silently ignored.
                                                default:
                                                    break;
                                            }
                                        }
                                    } else {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    }
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                        }
                    }
                });
                break;
            //0、初始化界面数据
            case 0:
                //创建Formbody.Builder对象
                if (UIUtils.IsHuaWei()){
                    // The initial load uses the same endpoint and fields as case 2. Only this
                    // handler fills the grid, so a list appears only after a send(0) reply.
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("doWhat","bookGiftInfo")
                            .add("bID",bID)
                            .add("aType", "20")
                            .add("mType", UIUtils.getPhoneName());

                }else {
                    formBody = new FormBody.Builder()
                            .add("uID", UID)
                            .add("token", token)
                            .add("doWhat","bookGiftInfo")
                            .add("bID",bID)
                            .add("aType", "20");
                }
                FormBody body = formBody.build();
                //创建Request
                Request bookGifRequest = new Request.Builder().url("https://api.novel.example/phone/gift").post(body).build();

                Call bookGifCall = mOkHttpClient.newCall(bookGifRequest);

                bookGifCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        //服务器返回的数据
                        String jsonResult = response.body()!= null ? response.body().string():null;

                        LogUtils.i(jsonResult);
                        if (!StringUtils.isEmpty(jsonResult)) {
                            mGiftListInfo = gson.fromJson(jsonResult, GiftListInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGiftListInfo != null) {
                                        // The notice is set first, so it updates even when the
                                        // LOGIN check further down logs the user out.
                                        tv_gift_ad.setText(mGiftListInfo.getGNOTICE());//赞助说明
                                        if (mGiftListInfo.getUTB() != null) {
                                            tv_money_number.setText("余额："+mGiftListInfo.getUTB()+" 铜板");
                                            //当余额为0时显示充值
                                            if(mGiftListInfo.getUTB().equals("0")){
                                                llRecharge.setVisibility(View.VISIBLE);
                                            }else {
                                                llRecharge.setVisibility(View.GONE);
                                            }

                                            // mStrings is rebuilt only when UTB is present. A
                                            // reply without a balance keeps the previous MEMBER
                                            // and DISCOUNT values.
                                            mStrings.clear();
                                            mStrings.add(mGiftListInfo.getMEMBER());
                                            mStrings.add(mGiftListInfo.getDISCOUNT());

                                            //GridView显示数据
                                            if (mGiftListInfo.getGLIST().size() > 0) {
                                                mGLISTBeans.clear();
                                                mGLISTBeans.addAll(mGiftListInfo.getGLIST());
                                                mGiftAdapter.notifyDataSetChanged();
                                                //动态设置 GridView 高度
                                                setGridViewHeight(gv_gift);
                                                mGiftAdapter.notifyDataSetChanged();
                                            }

                                        }else {
                                            /*
                                             *  GridView 显示信息
                                             */
                                            if (mGiftListInfo.getGLIST().size() > 0) {
                                                mGLISTBeans.clear();
                                                mGLISTBeans.addAll(mGiftListInfo.getGLIST());
                                                mGiftAdapter.notifyDataSetChanged();
                                                //动态设置 GridView 高度
                                                setGridViewHeight(gv_gift);
                                                mGiftAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // Runs after the views are filled. A rejected login still
                                        // shows the gift list, but switches the footer to the
                                        // login panel.
                                        if(!mGiftListInfo.getLOGIN().equals("TRUE")){//登录失败验证
                                            //退出时清楚状态
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();

                                            db.delete("person", "UID = ?", new String[]{UID});
                                            db.close();

                                            // For a user already logged out (UID "0"), LOGIN is
                                            // expected to be false, so the toast is skipped to
                                            // avoid nagging on every load.
                                            if(!UID.equals("0")){
                                                UIUtils.showToast("登录失效，需要重新登录");
                                            }

                                            ll_login.setVisibility(View.VISIBLE);
                                            ll_gift_foot.setVisibility(View.GONE);
                                        }
                                    } else {

                                        // Gson returned null for a non-empty body, so it is
                                        // treated like a failed request.
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    }
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 获取UID
     */
    private void getUID() {
        // Loads the stored user fields, which every request and visibility check reads. It must
        // run before upView or send.
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();

        Cursor cursor = db.rawQuery("select * from person", null);
        // Every row overwrites the four fields, so the last row read wins. An empty table leaves
        // the fields as they were, which is null on the first call.
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();

        // The preference is the deciding switch. When it is false, the user counts as logged out
        // whatever the table holds, and all four fields become "0", the value the other methods
        // test against.
        if(!preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false)){
            UID = "0";
            token = "0";
            Member = "0";
            uName = "0";
        }
    }



}
