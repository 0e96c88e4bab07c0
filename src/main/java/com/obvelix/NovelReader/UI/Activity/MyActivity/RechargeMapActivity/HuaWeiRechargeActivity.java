/*
 * Shows a list of recharge options to a logged-in user and turns a tapped option into a payment
 * through the HMS pay agent. On every resume it reads the user's ID, token and membership from the
 * local person table and a preference from the channel table. It then requests the recharge list.
 * A good list response fills the adapter and starts a second request for the user's push tags.
 * Tapping a priced row stores the amount in rmb and posts an order request, and the first order
 * entry in the reply becomes the PayReq handed to HMSAgent.Pay. All three requests read the fields
 * filled by initData, getUID and getPrefer.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.Adapter.HuaWeiRechargeAdapter;
import com.obvelix.NovelReader.http.DataInfo.HuaWeiPayInfo;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.http.DataInfo.RechargeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.JsonValidator;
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

/**
 * Runs as an activity on BaseNormalActivity hooks. initListener registers callbacks on
 * mRechargeAdapter, so initData must have built the adapter before initListener runs.
 */
public class HuaWeiRechargeActivity extends BaseNormalActivity implements View.OnClickListener {

    private LinearLayout llRechargeBack;            //返回
    private RecyclerView rvRecharge;                //充值列表

    /**
     * Shared by reference with mRechargeAdapter. Each good list response clears it and adds one
     * RechargeInfo, so the adapter builds all its rows from that single object.
     */
    private ArrayList<RechargeInfo> mList;                        //集合
    private HuaWeiRechargeAdapter mRechargeAdapter;         //充值页适配器
    private LinearLayoutManager layoutManager;              //线性管理器
    private DatabaseHelper mDatabaseHelper;                 //存储用户信息
    /**
     * Holds the last parsed getHuaweiList response. Item clicks read ITEMLIST from it with an
     * offset of one, because row 0 of the adapter does not map to an item.
     */
    private RechargeInfo mRechargeInfo;                     //充值实体类
    private JpushTagInfo mJpushTagInfo;                     //Tag实体类
    private JsonValidator mJsonValidator;                   //JSON校验库
    private Gson gson;                                      //GSON库
    private PreferHelper mPreferHelper;                     //存储首选项的类库
    private HuaWeiPayInfo mHuaWeiPayInfo;                    //充值支付实体类
    /**
     * Created with no Looper argument while initData runs, so it binds to that thread's looper.
     * The OkHttp callbacks post to it so that list, database and payment work leaves the network
     * worker thread.
     */
    private Handler mHandler;
    /**
     * Starts as the launch intent. The forum button replaces it with the ForumActivity intent, and
     * whichever one it holds is what setResult returns on back.
     */
    private Intent mIntent;
    private TextView rechargeGridHeadGift;//新用户充值tv

    //传递过来的标记
    private String xml;
    //用户信息（首选项,Tags,用户ID,Token,会员,用户名,充值金额）
    private String prefer, tags = "", UID, token, Member, uName, rmb;
    //bookId,cid,ISHOLIDAY
    private String bid = "0", cid = "0", ISHOLIDAY = "";

    @Override
    protected void initView() {
        //返回键
        llRechargeBack = (LinearLayout) findViewById(R.id.ll_recharge_back);
        //充值列表
        rvRecharge = (RecyclerView) findViewById(R.id.rv_recharge);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        mHandler = new Handler();
        //JSON校验库初始化
        mJsonValidator = new JsonValidator();
        //方便传递
        mIntent = new Intent();
        // Replaces the empty Intent built just above, so the extras below are read from the launch
        // intent.
        mIntent = getIntent();
        mList = new ArrayList<>();
        //用户信息数据库
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        //存储首选项
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        // Appending "" turns a missing extra into the text "null" instead of null, which is why
        // the checks below compare with "null". For example, with no "bid" extra, bid becomes
        // "null" and then "0".
        xml = mIntent.getStringExtra("XML") + "";
        bid = mIntent.getStringExtra("bid") + "";
        cid = mIntent.getStringExtra("cid") + "";
        ISHOLIDAY = mIntent.getStringExtra("ISHOLIDAY") + "";
        if(bid.equals("null")){bid = "0";}
        if(cid.equals("null")){cid = "0";}
        // Collapses the flag to two states: "1" when opened with "gift", and "0" for any other
        // value, including a missing extra. The back handlers test only for "1".
        if (xml.equals("gift")){
            xml = "1";
        }else{
            xml = "0";
        }
        // With no ISHOLIDAY extra, an empty string is sent with the order instead of the text
        // "null".
        if(ISHOLIDAY.equals("null")){ISHOLIDAY = "";}
        //实例化适配器
        mRechargeAdapter = new HuaWeiRechargeAdapter(HuaWeiRechargeActivity.this, mList);
        //实例化线性管理器
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //为列表安排线性管理器
        rvRecharge.setLayoutManager(layoutManager);
        //为列表安排适配器
        rvRecharge.setAdapter(mRechargeAdapter);
    }

    /**
     * 添加监听
     */
    @Override
    protected void initListener() {
        //返回键
        llRechargeBack.setOnClickListener(this);
        /**
         * 充值的点击事件
         */
        mRechargeAdapter.setOnItemClickListener(new HuaWeiRechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows of view type 1 start a payment, and taps on other rows are ignored.
                // For example, tapping position 3 reads ITEMLIST index 2. A price of "9.99" goes
                // through Float.parseFloat and an int cast and becomes "9", so the fraction is cut
                // off, not rounded.
                if (mRechargeAdapter.getItemViewType(position) == 1) {
                    //充值的金额
                    rmb = mRechargeInfo.getITEMLIST().get(position - 1).getITEMPRICE();
                    //充值金额为整型
                    rmb = (int) Float.parseFloat(rmb) + "";
                    //调取支付接口进行充值操作
                    post(2);
                }
            }
        });
        // The adapter's button opens ForumActivity with fixed tID and type extras. Because mIntent
        // is overwritten here, a later back press in gift mode returns this forum intent as the
        // result data.
        mRechargeAdapter.BtnOnclick(new HuaWeiRechargeAdapter.BtnInterface() {
            @Override
            public void onclick(View view, int position) {
                //跳转到论坛
                mIntent = new Intent(HuaWeiRechargeActivity.this, ForumActivity.class);
                mIntent.putExtra("tID", "9051438");
                mIntent.putExtra("type", "9001");
                startActivity(mIntent);
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_recharge_back:
                // Only in gift mode does the caller get result code 2 with mIntent. Otherwise the
                // activity closes without setting a result.
                if (xml.equals("1")) {
                    setResult(2, mIntent);
                    finish();
                } else {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back button. Returning true consumes the key so the default back
        // handling does not also run; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (xml.equals("1")) {
                setResult(2, mIntent);
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on every return to the screen, so the user data and the list are reloaded after login
     * or payment screens close. getUID must run before post(0) because the request sends UID and
     * token.
     */
    protected void onResume() {
        super.onResume();
        getUID();
        getPrefer();
        //获取充值信息
        if (!UID.equals("0")) {
            post(0);
        } else {
            UIUtils.showToast("充值请先登录账户！");
        }
    }

    /**
     * POST异步请求方法,0，充值信息；1，推送Tags; 2,充值支付
     */
    private void post(int type) {
        //创建OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The type argument picks one of three requests: 0 loads the list, 1 loads push tags, and
        // 2 creates an order. Type 1 starts only from a valid type 0 response, and type 2 only
        // from an item click.
        switch (type) {
            case 0:
                //充值信息
                FormBody formBodyOne = new FormBody.Builder()
                        .add("uID", UID)
                        .add("token", token)
                        .add("doWhat", "getHuaweiList")
                        .build();
                //创建一个Request
                final Request requestOne = new Request.Builder()
                        .url("https://api.novelapp.example/app/order")
                        .post(formBodyOne)
                        .build();
                //创建Call请求对象
                Call callOne = mOkHttpClient.newCall(requestOne);
                //请求加入调度
                callOne.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // enqueue callbacks run on an OkHttp worker thread. showToast posts the
                        // toast to the main thread.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is kept in jsonResult for logging
                        // and parsing.
                        String jsonResult = response.body().string();
                        LogUtils.i("jsonResult:" + jsonResult);
                        if (!StringUtils.isEmpty(jsonResult)) {
                            // Parsed on the worker thread into a field. The main-thread runnable
                            // then reads that field, so a newer response can replace it before the
                            // runnable runs.
                            mRechargeInfo = gson.fromJson(jsonResult, RechargeInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A LOGIN value of "FALSE" means the session was rejected. The
                                    // login flag is cleared and this user's row is deleted, so the
                                    // next getUID returns "0" and onResume stops sending requests.
                                    if (mRechargeInfo != null) {
                                        //是否登陆状态有效
                                        if (mRechargeInfo.getLOGIN().equals("FALSE")) {
                                            //设置没有登陆过
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            //清除登陆信息
                                            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                                            // Deletes only the row matching the current UID, even
                                            // though the database was opened through
                                            // getReadableDatabase.
                                            db.delete("person", "UID = ?", new String[]{UID});
                                            db.close();
                                            UIUtils.showToast("登录失效，需要重新登录");
                                        } else {
                                            //会员信息是否正确
                                            if (!Member.equals(mRechargeInfo.getMEMBER())) {
                                                // Writes the server's MEMBER value into the local
                                                // row only when it differs from the cached Member,
                                                // so the next getUID sees the updated membership.
                                                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                                ContentValues values = new ContentValues();
                                                values.put("Member", mRechargeInfo.getMEMBER());
                                                db.update("person", values, "UID=?", new String[]{UID});
                                                db.close();
                                            }
                                            //首先清除集合所有数据
                                            mList.clear();
                                            //添加充值主页
                                            mList.add(mRechargeInfo);
                                            //通知数据改变
                                            mRechargeAdapter.notifyDataSetChanged();
                                            //运行推送
                                            post(1);
                                        }
                                    } else {
                                        // Any type 0 failure leaves mList and the adapter as they
                                        // were, so an older list stays on screen.
                                        UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                                    }
                                }
                            });
                        } else {
                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                        }
                    }
                });
                break;

            // Posts to a different endpoint than the list and order requests, with the same uID
            // and token fields.
            case 1:
                //推送
                FormBody formBodyTwo = new FormBody.Builder()
                        .add("uID", UID)
                        .add("token", token)
                        .add("doWhat", "getUserTagList")
                        .build();
                //创建一个Request
                final Request requestTwo = new Request.Builder()
                        .url("https://api.novelapp.example/phone/account")
                        .post(formBodyTwo)
                        .build();
                //创建Call对象
                Call callTwo = mOkHttpClient.newCall(requestTwo);
                //请求加入调度
                callTwo.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    //Handler处理UI操作
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String jsonResult = response.body().string();
                        LogUtils.i("jsonResult:" + jsonResult);
                        if (!StringUtils.isEmpty(jsonResult)) {
                            // Only this request validates the JSON before Gson parses it. Invalid
                            // text gets the same toast as an empty body.
                            if (mJsonValidator.validate(jsonResult)) {
                                mJpushTagInfo = gson.fromJson(jsonResult, JpushTagInfo.class);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Builds a comma-separated tag string from the server
                                        // tags, a fixed FROMDROID tag and a preference tag. For
                                        // example, tags "A,B" with prefer "3" give
                                        // "A,B,FROMDROID,PREFER3", and empty tags with an empty
                                        // prefer give "FROMDROID,NOPREPER".
                                        if (mJpushTagInfo != null) {
                                            //服务器端返回的内容
                                            tags = mJpushTagInfo.getUSERTAGS() + "";
                                            //设置Tag
                                            if (StringUtils.isEmpty(tags)) {
                                                if (StringUtils.isEmpty(prefer)) {
                                                    JpushUtil.setTags(1, "FROMDROID,NOPREPER");
                                                } else {
                                                    JpushUtil.setTags(1, "FROMDROID,PREFER" + prefer);
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(prefer)) {
                                                    JpushUtil.setTags(1, tags + ",FROMDROID,NOPREPER");
                                                } else {
                                                    JpushUtil.setTags(1, tags + ",FROMDROID,PREFER" + prefer);
                                                }
                                            }
                                        } else {
                                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                                        }
                                    }
                                });
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        } else {
                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                        }
                    }
                });
                break;

            // Sends rmb from the click handler, and bid, cid and ISHOLIDAY as normalised in
            // initData, so unset book and chapter IDs go out as "0".
            case 2:
                //充值支付（华为支付）
                FormBody formBodyThree = new FormBody.Builder()
                        .add("uID", UID)
                        .add("token", token)
                        .add("doWhat", "addOrder")
                        .add("rmb", rmb)
                        .add("bID", bid)
                        .add("cID", cid)
                        .add("ISHOLIDAY", ISHOLIDAY)
                        .build();
                //创建Request
                final Request requestThree = new Request.Builder()
                        .url("https://api.novelapp.example/huawei/order")
                        .post(formBodyThree)
                        .build();
                //创建Call对象
                Call callThree = mOkHttpClient.newCall(requestThree);
                //请求加入调度
                callThree.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    //Handler处理UI操作
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String jsonResult = response.body().string();
                        LogUtils.i("jsonResult:" + jsonResult);
                        if (!StringUtils.isEmpty(jsonResult)) {
                            // A non-null parse is passed straight to HWPay on the main thread;
                            // fields inside it are not checked first.
                            mHuaWeiPayInfo = gson.fromJson(jsonResult, HuaWeiPayInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHuaWeiPayInfo != null) {
                                        HWPay(mHuaWeiPayInfo);
                                    } else {
                                        UIUtils.showToast("服务器异常，暂时无法进行支付！");
                                    }
                                }
                            });
                        } else {
                            UIUtils.showToast("服务器异常，暂时无法进行支付！");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Hands the order to HMSAgent.Pay and handles the result in PayHandler. Codes -1005, 30002 and
     * 30005 show the server-error toast; any other code except 0 with a non-null result is only
     * written to the log.
     */
    private void HWPay(HuaWeiPayInfo payInfo) {
        HMSAgent.Pay.pay(createPayReq(payInfo), new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo resultInfo) {
                //retCode为0且resultInfo不为空时支付成功
                if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                    //服务器异常
                    UIUtils.showToast("服务器异常，暂时无法进行支付！");
                } else {
                    if (retCode == 0 && resultInfo != null) {
                        //pay success
                    } else {
                        LogUtils.i("pay: onResult: pay fail=" + retCode);
                    }
                }
            }
        });
    }

    /**
     * Copies every field from entry 0 of getOrderInfo(), so an empty list throws
     * IndexOutOfBoundsException. The sign comes from the server response and is not computed here.
     */
    private PayReq createPayReq(HuaWeiPayInfo payInfo) {
        PayReq payReq = new PayReq();
        payReq.productName = payInfo.getOrderInfo().get(0).getProductName();
        payReq.productDesc = payInfo.getOrderInfo().get(0).getProductDesc();
        payReq.merchantId = payInfo.getOrderInfo().get(0).getMerchantId();
        payReq.applicationID = payInfo.getOrderInfo().get(0).getApplicationID();
        payReq.amount = payInfo.getOrderInfo().get(0).getAmount();
        payReq.requestId = payInfo.getOrderInfo().get(0).getRequestId();
        payReq.country = payInfo.getOrderInfo().get(0).getCountry();
        payReq.currency = payInfo.getOrderInfo().get(0).getCurrency();
        // sdkChannel arrives as text and is parsed with Integer.parseInt, so a non-numeric or
        // missing value throws NumberFormatException before the pay call.
        payReq.sdkChannel = Integer.parseInt(payInfo.getOrderInfo().get(0).getSdkChannel());
        payReq.urlVer = payInfo.getOrderInfo().get(0).getUrlVer();
        payReq.merchantName = payInfo.getOrderInfo().get(0).getMerchantName();
        payReq.serviceCatalog = payInfo.getOrderInfo().get(0).getServiceCatalog();
        //扩展信息
        payReq.extReserved = "这是华为支付的功能";
        payReq.url = payInfo.getOrderInfo().get(0).getUrl();
        payReq.sign = payInfo.getOrderInfo().get(0).getSign();
        return payReq;
    }

    /**
     * Builds an OrderRequest from entry 0's request ID and merchant ID, the current time in
     * milliseconds and key type "1".
     */
    private OrderRequest createOrderRequest(HuaWeiPayInfo payInfo) {
        OrderRequest getReq = new OrderRequest();
        getReq.setRequestId(payInfo.getOrderInfo().get(0).getRequestId());
        getReq.setTime(String.valueOf(System.currentTimeMillis()));
        getReq.setKeyType("1");
        getReq.setMerchantId(payInfo.getOrderInfo().get(0).getMerchantId());
        // Builds the string to sign from the fields already set on getReq, so the sign must be
        // computed after all the setters above. The entry's sign value is passed as the second
        // argument to rsaSign.
        getReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(getReq), payInfo.getOrderInfo().get(0).getSign());
        return getReq;
    }

    /**
     * 获取用户的ID,Token,Member,UserName。存储在数据库中person表中
     */
    private void getUID() {
        //初始化数据库
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Reads every row, and each pass overwrites the four fields, so with several rows the last
        // one read wins. With no rows the fields keep their earlier values.
        Cursor cursor = db.rawQuery("select * from person", null);
        //遍历数据库
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();
        //状态不正确
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            // When the login flag is false, all four fields become "0" whatever the table holds.
            // onResume then treats the user as logged out.
            UID = "0";
            token = "0";
            Member = "0";
            uName = "0";
        }
    }

    /**
     * 获取首选项
     */
    private void getPrefer() {
        //初始化数据库
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        // As with the person table, the last row read sets prefer. Appending "" turns a null
        // column into the text "null".
        Cursor cursor = db.rawQuery("select * from channel", null);
        //遍历数据库
        while (cursor.moveToNext()) {
            prefer = cursor.getString(cursor.getColumnIndex("prefer")) + "";
        }
        cursor.close();
        //关闭数据库
        db.close();
    }

    @Override
    public int getLayoutRes() {
        // Supplies the hw_recharge layout, which must contain the ll_recharge_back and rv_recharge
        // views that initView looks up.
        return R.layout.hw_recharge;
    }

}
