/*
 * Shows the recharge packages in a grid and starts a paid order through Alipay or WeChat for the
 * package the user taps. onCreate binds the views, reads the launch extras and the stored payment
 * choice, then wires the listeners. Each onResume sends message 291 to handler, which loads the
 * package list, syncs the local member value, fills the header and refreshes the grid. Only after
 * that succeeds does it send 1110 to fetch the user's push tags. The shared isPay flag, set from
 * preferences or by the two toggles, decides whether a tap goes to send() (Alipay) or post()
 * (WeChat).
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity;

import android.app.Activity;
import android.content.ContentValues;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.http.DataInfo.RechargeDetailInfo;
import com.obvelix.NovelReader.http.DataInfo.RechargeInfo;
import com.obvelix.NovelReader.http.DataInfo.WxPayInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RechargeHomeActivity extends Activity implements View.OnClickListener {

    /**
     * Message code that payRunnable posts to nHandler once the Alipay payV2 call returns; nHandler
     * reacts to no other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    private LinearLayout ll_my_recharge_back;

    private GridViewWithHeaderAndFooter gv_recharge;

    //顶部控件
    private TextView rechargeGridHeadNumber;
    private TextView rechargeGridHead;
    private TextView rechargeGridHeadGift;
    private LinearLayout ll_zhi_fu_bao, ll_wx;// 支付宝 微信  点击事件
    private TextView iv_bg_one, iv_bg_two;

    //底部控件
    private TextView recharge_grid_footer_hint;

    private GridAdapter mGridAdapter;

    /**
     * Backgrounds for the first six grid cells by position. getView skips positions at 6 or above,
     * so those cells keep whatever background the inflated or recycled view already had.
     */
    private int[] icon = {
            R.mipmap.chongzhi_tuijian1,
            R.mipmap.chongzhi_tuijian2,
            R.mipmap.chongzhi_tuijian3,
            R.mipmap.chongzhi_tuijian4,
            R.mipmap.chongzhi_tuijian5,
            R.mipmap.chongzhi_tuijian6
    };

    /**
     * Null until a 291 response is parsed. The adapter's getCount and the item click handler both
     * check it before reading the item list.
     */
    private RechargeInfo mRechargeInfo;
    private RechargeDetailInfo mRechargeDetailInfo;
    private JsonValidator mJsonValidator;
    private String uID;
    private String token;
    /**
     * After upData this is "1" when the launching intent's XML extra was "gift", otherwise "0".
     * The back paths use it to decide whether to return result code 2.
     */
    private String xml;
    /**
     * Member column from the last row read out of the person table, compared with the server's
     * MEMBER to decide whether the row needs updating.
     */
    private String member;
    /**
     * Whole-yuan part of the tapped item's price as text, set on every grid click before an order
     * is sent. For example "30.00" gives "30" and "9.9" gives "9".
     */
    private String rmb;
    /**
     * User tags returned by the server; handler case 1110 appends the FROMDROID and preference
     * tags to them.
     */
    private String tags = "";
    /**
     * prefer column from the last row of the channel table; it stays null when that table has no
     * rows.
     */
    private String prefer;
    /**
     * "1" selects Alipay (send) and "2" selects WeChat (post). The value comes from the stored
     * pay_type in upData and changes when a toggle is tapped.
     */
    private String isPay = "1";

    private Intent mIntent;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private DatabaseHelper mDatabaseHelper;
    private PreferHelper mPreferHelper;
    private JpushTagInfo mJpushTagInfo;

    //微信支付
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";    // APP_ID
    private static final String PARTNER_ID = "YOUR_PARTNER_ID";    // 商户号
    private static final String PACKAGE = "Sign=WXPay";
    private IWXAPI api;
    private WxPayInfo mWxPayInfo;

    /**
     * bid, cid and ISHOLIDAY are sent with every order. upData turns a missing extra, which reads
     * as "null", back into these defaults.
     */
    private String bid = "0";
    private String cid = "0";
    private String ISHOLIDAY = "";

    /**
     * Created in upData on the main thread. OkHttp callbacks post their results through it so the
     * views and toasts are touched on the main thread.
     */
    private Handler mHandler;

    /**
     * Dispatches by message code. 291 loads the package list and 1110 loads push tags. Each
     * message builds fresh RequestParams, HttpUtils and Gson, and that gson is also used later by
     * post() and send(). 1110 is sent only from a successful 291 response.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // Combines the server tags with FROMDROID and a preference tag. For example, tags
                // "A,B" with prefer "3" become "A,B,FROMDROID,PREFER3", while empty tags and an
                // empty prefer give "FROMDROID,NOPREPER".
                case 1110:
                    // 极光推送标签设置
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getUserTagList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/phone/account", params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    if (mJsonValidator.validate(responseInfo.result)) {
                                        mJpushTagInfo = gson.fromJson(responseInfo.result, JpushTagInfo.class);
                                        if (mJpushTagInfo != null) {
                                            tags = mJpushTagInfo.getUSERTAGS() + "";
                                            if (StringUtils.isEmpty(tags)) {
                                                if (StringUtils.isEmpty(prefer)) {
                                                    JpushUtil.setTags(1, "FROMDROID,NOPREPER");
                                                } else {
                                                    JpushUtil.setTags(1, "FROMDROID,PREFER" + prefer);
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(prefer)) {
                                                    JpushUtil.setTags(1, tags + "," + "FROMDROID,NOPREPER");
                                                } else {
                                                    JpushUtil.setTags(1, tags + ",FROMDROID,PREFER" + prefer);
                                                }
                                            }
                                        }
                                    }
                                }
                                // A failed tag request is ignored, so no push tags are set in that
                                // case.
                                @Override
                                public void onFailure(HttpException e, String s) {

                                }
                            });
                    break;
                // Loads the packages and balances. Invalid JSON and a null parse result both show
                // the same server-error toast and leave the grid unchanged.
                case 291: // 充值接口
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getItemList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/app/order",
                            params, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    if (!mJsonValidator.validate(responseInfo.result)) {
                                        UIUtils.showToast("服务器异常，暂时无法获得数据！");
                                        return;
                                    }
                                    mRechargeInfo = gson.fromJson(responseInfo.result, RechargeInfo.class);
                                    if (mRechargeInfo == null) {
                                        UIUtils.showToast("服务器异常，暂时无法获得数据！");
                                    } else {
                                        // The server still accepts this uID and token. The local
                                        // member value is synced, the header is filled, the grid
                                        // is refreshed, and then the tag request is chained.
                                        if (mRechargeInfo.getLOGIN().equals("TRUE")) {
                                            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                            Cursor personCursor = db.rawQuery("select * from person", null);
                                            // With several person rows the loop keeps the last
                                            // Member value.
                                            while (personCursor.moveToNext()) {
                                                member = personCursor.getString(personCursor.getColumnIndex("Member"));
                                            }
                                            personCursor.close();
                                            // The row is written only when the server's MEMBER
                                            // differs, and the update matches on the current uID.
                                            if (!member.equals(mRechargeInfo.getMEMBER())) {
                                                ContentValues values = new ContentValues();
                                                values.put("Member", mRechargeInfo.getMEMBER());
                                                db.update("person", values, "UID=?", new String[]{uID});
                                            }
                                            db.close();

                                            rechargeGridHeadNumber.setText(mRechargeInfo.getRESTNUM());

                                            // A RESTFLQ value of "0" hides the welfare line. Any
                                            // other value shows it together with its FLLIFE
                                            // period.
                                            if (mRechargeInfo.getRESTFLQ().equals("0")) {
                                                rechargeGridHead.setVisibility(View.GONE);
                                            } else {
                                                rechargeGridHead.setVisibility(View.VISIBLE);
                                                rechargeGridHead.setText("福利币：" + mRechargeInfo.getRESTFLQ() + " （有效期" + mRechargeInfo.getFLLIFE() + "）");
                                            }

                                            if (mRechargeInfo.getISHOLIDAY().equals("1")) {
                                                rechargeGridHeadGift.setVisibility(View.VISIBLE);
                                                rechargeGridHeadGift.setText(mRechargeInfo.getHOLIDAYINFO());
                                            } else {
                                                rechargeGridHeadGift.setVisibility(View.GONE);
                                            }

                                            // Makes the adapter re-read mRechargeInfo, so getCount
                                            // now returns the size of the new item list.
                                            mGridAdapter.notifyDataSetChanged();
                                            handler.sendEmptyMessage(1110);
                                        } else {
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                            db.delete("person", "UID = ?", new String[]{uID});
                                            db.close();
                                            UIUtils.showToast("登录失效，需要重新登录");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
            }
        }
    };

    // 支付宝支付结果
    private Handler nHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    mIntent = new Intent(RechargeHomeActivity.this, RechargeDetailResultActivity.class);
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_home);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        //设置状态栏透明, 且设置状态栏字体颜色
        // 显示深色字体 flag = true
        //显示浅色字体 flag = false
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        // findView must run first because upData sets the adapter and backgrounds on the views it
        // binds, and initEvent attaches listeners to them.
        findView();
        upData();
        initEvent();
    }

    /**
     * Reads every channel row, and the last prefer value wins. Appending "" turns a null column
     * into the string "null".
     */
    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor personCursor = db.rawQuery("select * from channel", null);
        while (personCursor.moveToNext()) {
            prefer = personCursor.getString(personCursor.getColumnIndex("prefer")) + "";
        }
        personCursor.close();
        db.close();
    }

    /**
     * Creates the WeChat API object and registers APP_ID. It runs whenever WeChat is selected, so
     * api is ready before sendPayRequest uses it.
     */
    private void initWeChat() {
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * Combines the fixed app, partner and package values with the prepay id, nonce, timestamp and
     * signature from the server's WxPayInfo. It relies on post() having filled mWxPayInfo and on
     * initWeChat having set api.
     */
    private void sendPayRequest() {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = mWxPayInfo.getPREPAYID();
        req.packageValue = PACKAGE;
        req.nonceStr = mWxPayInfo.getNONCESTR();
        req.timeStamp = mWxPayInfo.getTIMESTAMP();
        req.sign = mWxPayInfo.getORDERSIGN();
        api.sendReq(req);
    }

    /**
     * The header holds the balance texts and both payment toggles, and the footer holds the help
     * link. Both are inflated separately and attached to the grid, so their views are looked up in
     * the inflated views and not in the activity.
     */
    private void findView() {
        ll_my_recharge_back = (LinearLayout) findViewById(R.id.ll_my_recharge_back);
        gv_recharge = (GridViewWithHeaderAndFooter) findViewById(R.id.gv_recharge);

        //获得顶部布局并且自带findview
        View headerView = UIUtils.inflate(R.layout.recharge_grid_head);
        rechargeGridHeadNumber = (TextView) headerView.findViewById(R.id.recharge_grid_head_number);
        rechargeGridHead = (TextView) headerView.findViewById(R.id.recharge_grid_head_welfare);
        rechargeGridHeadGift = (TextView) headerView.findViewById(R.id.recharge_grid_head_gift);
        ll_zhi_fu_bao = (LinearLayout) headerView.findViewById(R.id.ll_zhi_fu_bao);
        ll_wx = (LinearLayout) headerView.findViewById(R.id.ll_wx);
        iv_bg_one = (TextView) headerView.findViewById(R.id.iv_bg_one);
        iv_bg_two = (TextView) headerView.findViewById(R.id.iv_bg_two);
        //设置头条
        gv_recharge.addHeaderView(headerView);

        //获得底部布局布局并且自带findview
        View footerView = UIUtils.inflate(R.layout.recharge_grid_foot);
        recharge_grid_footer_hint = (TextView) footerView.findViewById(R.id.recharge_grid_footer_hint);
        //设置尾条
        gv_recharge.addFooterView(footerView);

    }

    /**
     * String concatenation with "" turns a missing extra into the text "null". That is why bid,
     * cid and ISHOLIDAY are compared with "null" below.
     */
    private void upData() {
        mHandler = new Handler();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mJsonValidator = new JsonValidator();
        mIntent = new Intent();
        mIntent = getIntent();
        uID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        xml = mIntent.getStringExtra("XML") + "";
        bid = mIntent.getStringExtra("bid") + "";
        cid = mIntent.getStringExtra("cid") + "";
        ISHOLIDAY = mIntent.getStringExtra("ISHOLIDAY") + "";
        // Any XML value other than "gift", including a missing one, becomes "0".
        if (xml.equals("gift")) {
            xml = "1";
        } else {
            xml = "0";
        }

        if (bid.equals("null")) {
            bid = "0";
        }

        if (cid.equals("null")) {
            cid = "0";
        }

        if (ISHOLIDAY.equals("null")) {
            ISHOLIDAY = "";
        }

        // Loads prefer now so it is available when case 1110 builds the tags.
        getPrefer();

        // The adapter is attached while mRechargeInfo is still null, so the grid stays empty until
        // the first 291 response arrives.
        mGridAdapter = new GridAdapter();
        gv_recharge.setAdapter(mGridAdapter);

        // A stored pay_type of true means WeChat was chosen last time. WeChat is also initialised
        // here so that post() can pay without the toggle being tapped again.
        if (preferences.getPayType(UIUtils.getContext(), "pay_type", false)) {
            isPay = "2";
            initWeChat();
            iv_bg_one.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong);
            iv_bg_two.setBackgroundResource(R.mipmap.chongzhi_weixin_xuanzhong);
        } else {
            isPay = "1";
            iv_bg_one.setBackgroundResource(R.mipmap.chongzhi_zhifubao_xuanzhong);
            iv_bg_two.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong);
        }
    }

    private void initEvent() {
        ll_my_recharge_back.setOnClickListener(this);
        rechargeGridHeadGift.setOnClickListener(this);
        recharge_grid_footer_hint.setOnClickListener(this);
        ll_zhi_fu_bao.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        gv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the list has loaded, and taps at positions at or past the item
                // count, are ignored.
                if (mRechargeInfo != null) {
                    if (position < mRechargeInfo.getITEMLIST().size()) {
                        // The price is parsed as a float and cast to int, which drops any
                        // decimals. For example "19.90" gives 19.9f and then "19".
                        rmb = (int) Float.parseFloat(mRechargeInfo.getITEMLIST().get(position).getITEMPRICE()) + "";
                        if (isPay.equals("1")) {
                            send();
                        } else if (isPay.equals("2")) {
                            post();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a WeChat order form to the wx endpoint and parses the reply into WxPayInfo on OkHttp's
     * worker thread. The result is then handled on the main thread through mHandler: a STATE of
     * "SUCCESS" launches the WeChat pay request, and anything else shows a toast.
     */
    private void post() {
        RequestBody body = new FormBody.Builder()
                .add("doWhat", "addOrder")
                .add("uID", uID)
                .add("token", token)
                .add("rmb", rmb)
                .add("bID", bid)
                .add("cID", cid)
                .add("ISHOLIDAY", ISHOLIDAY)
                .build();

        Request request = new Request.Builder()
                .url("https://api.reader.example/wx/order")
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs on an OkHttp worker thread. showToast posts the toast to the main
                // thread.
                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no response body this stays null, Gson returns null for it, and the
                // main-thread branch then shows the busy toast.
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                mWxPayInfo = gson.fromJson(body, WxPayInfo.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWxPayInfo != null) {
                            if (mWxPayInfo.getSTATE().equals("SUCCESS")) {
                                sendPayRequest();
                            } else {
                                UIUtils.showToast("当前交易不可发起，详情联系客服！");
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the same order form to the Alipay endpoint and parses the reply into
     * RechargeDetailInfo. On the main thread it stores the signed ORDERINFO and starts payRunnable
     * on a new thread, because PayTask.payV2 blocks until the payment flow ends.
     */
    private void send() {
        RequestBody body = new FormBody.Builder()
                .add("doWhat", "addOrder")
                .add("uID", uID)
                .add("token", token)
                .add("rmb", rmb)
                .add("bID", bid)
                .add("cID", cid)
                .add("ISHOLIDAY", ISHOLIDAY)
                .build();

        Request request = new Request.Builder()
                .url("https://api.reader.example/ali/order")
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                mRechargeDetailInfo = gson.fromJson(body, RechargeDetailInfo.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRechargeDetailInfo == null) {
                            UIUtils.showToast("服务器异常，暂时无法获得数据！");
                        } else {
                            orderInfo = mRechargeDetailInfo.getORDERINFO();
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared between send's main-thread callback and payRunnable. It is assigned before the pay
     * thread starts, so the thread reads the current order.
     */
    private String orderInfo = "";

    /**
     * Runs the Alipay payment with the loading dialog enabled and hands the result map to
     * nHandler, so that the next screen is opened on the main thread.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(RechargeHomeActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            nHandler.sendMessage(msg);
        }
    };

    /**
     * The list is reloaded on every resume, including the return from a payment or result screen,
     * so the balance is refreshed. A uID of "0" only shows the login toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 顶部信息
        if (!uID.equals("0")) {
            handler.sendEmptyMessage(291);
        } else {
            UIUtils.showToast("充值请先登录账户！");
        }

    }

    /**
     * The hardware back key behaves like the back button: it sets result code 2 only when the
     * screen was opened with XML "gift", and finishes in both cases.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (xml.equals("1")) {
                setResult(2, mIntent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Handles the back button, the forum link in the footer and the two payment toggles. Each
     * toggle stores its choice, so the next upData restores it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_my_recharge_back:
                if (xml.equals("1")) {
                    setResult(2, mIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.recharge_grid_footer_hint:
                // Opens the forum screen with fixed tID and type extras. This replaces mIntent,
                // and mIntent is the object later passed to setResult.
                mIntent = new Intent(RechargeHomeActivity.this, ForumActivity.class);
                mIntent.putExtra("tID", "9051438");
                mIntent.putExtra("type", "9001");
                startActivity(mIntent);
                break;
            case R.id.ll_zhi_fu_bao:
                preferences.setPayType(RechargeHomeActivity.this, "pay_type", false);
                isPay = "1";
                iv_bg_one.setBackgroundResource(R.mipmap.chongzhi_zhifubao_xuanzhong);
                iv_bg_two.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong);
                break;
            case R.id.ll_wx:
                preferences.setPayType(RechargeHomeActivity.this, "pay_type", true);
                isPay = "2";
                initWeChat();
                iv_bg_one.setBackgroundResource(R.mipmap.chongzhi_weixuanzhong);
                iv_bg_two.setBackgroundResource(R.mipmap.chongzhi_weixin_xuanzhong);
                break;
        }

    }


    /**
     * Shows one cell per item in mRechargeInfo and returns no cells while it is null. getItem and
     * getItemId both return the position.
     */
    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mRechargeInfo == null) {
                return 0;
            }
            return mRechargeInfo.getITEMLIST().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // A recycled cell reuses the HolderView stored in its tag, so the child views are only
            // looked up when a cell is first inflated.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.recharge_grid_item);
                holderView = new HolderView();
                holderView.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);//包裹
                holderView.rechargeGridMoney = (TextView) convertView.findViewById(R.id.recharge_grid_money);
                holderView.recharge_grid_unit = (TextView) convertView.findViewById(R.id.recharge_grid_unit);
                holderView.rechargeGridNumber = (TextView) convertView.findViewById(R.id.recharge_grid_number);
                holderView.recharge_grid_gift = (TextView) convertView.findViewById(R.id.recharge_grid_gift);
                holderView.recharge_grid_info = (TextView) convertView.findViewById(R.id.recharge_grid_info);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }

            //背景处理
            if (position < icon.length) {
                holderView.rl_bg.setBackgroundResource(icon[position]);
            }
            //设置主题
            holderView.rechargeGridNumber.setText(mRechargeInfo.getITEMLIST().get(position).getITEMNAME());
            //设置标题
            holderView.recharge_grid_unit.setText(mRechargeInfo.getITEMLIST().get(position).getITEMTITLE());
            //设置充值多少钱
            holderView.rechargeGridMoney.setText("￥" +
                    mRechargeInfo.getITEMLIST().get(position).getITEMPRICE());

            //福利币众多赠送
            if (mRechargeInfo.getITEMLIST().get(position).getITEMFLQ().equals("0")) {
                holderView.recharge_grid_gift.setText("");
            } else {
                holderView.recharge_grid_gift.setText("赠" + mRechargeInfo.getITEMLIST().get(position).getITEMFLQ() + "福利币");
            }

            //活动信息
            holderView.recharge_grid_info.setText(mRechargeInfo.getITEMLIST().get(position).getITEMINFO());

            return convertView;
        }

        /**
         * Caches one cell's child views so that getView can fill a recycled cell without calling
         * findViewById again.
         */
        private class HolderView {
            private RelativeLayout rl_bg; //背景
            private TextView rechargeGridMoney; // 原价
            private TextView rechargeGridNumber; //主题
            private TextView recharge_grid_unit; // 标题
            private TextView recharge_grid_info; // 活动信息
            private TextView recharge_grid_gift; // 福利币
        }

    }
}
