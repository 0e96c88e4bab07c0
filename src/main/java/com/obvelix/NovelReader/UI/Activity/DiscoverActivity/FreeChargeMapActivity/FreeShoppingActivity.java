/*
 * Shows a bulk-purchase dialog for books whose list arrives in the intent, and lets the user pay
 * for them. initData reads the stored user credentials and binds a four-column grid. It then calls
 * post(0) to fetch a cart quote, which fills the price, discount and balance views. The quote also
 * sets isBought, which decides whether the pay button buys or only closes the screen. Pressing pay
 * calls post(1), which reuses the quoted PAYSUM and reports the server's outcome. In either
 * request, a server report of an expired login clears the local login flag and the person row,
 * then closes the screen.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseDialogActivity;
import com.obvelix.NovelReader.UI.Adapter.FreeShoppingAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyResultInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeShoppingInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class FreeShoppingActivity extends BaseDialogActivity implements View.OnClickListener {

    private RecyclerView rv_free;

    private Handler mHandler;
    private Intent mIntent;
    /**
     * Latest cart quote from post(0). It stays null until the first successful response, and
     * post(1) reads its PAYSUM, so buying is only allowed once this is set.
     */
    private FreeShoppingInfo mFreeShoppingInfo;
    private FreeBuyResultInfo mFreeBuyResultInfo;
    private FreeShoppingAdapter mFreeShoppingAdapter;
    /**
     * Backing list shared with mFreeShoppingAdapter. It is cleared and refilled in place, then the
     * adapter is notified, so the adapter keeps the same list instance.
     */
    private ArrayList<FreeShoppingInfo.DATABean.BOOKSBean> mList;
    private GridLayoutManager layoutManager;

    private DatabaseHelper mDatabaseHelper;

    /**
     * Credentials are filled by getUID from the local person table, or set to "0" when the login
     * flag is off. They are sent with both requests and also used to delete the person row on
     * logout.
     */
    private String UID;
    private String token;
    /**
     * Book list string from the "bList" extra. A missing extra becomes the text "null" through the
     * string concatenation, and the same value is signed and sent by both requests.
     */
    private String bList;
    private String uName;
    private String Member;

    private Gson gson;
    private TextView tvNewPrice, tvOldPrice, tv_context, tvMoney, btnCancel, btnPay, tv_msg;
    /**
     * True when the quoted cart can be paid. It starts true, and each quote rescans it; the value
     * routes the pay button to post(1) or to finish.
     */
    private boolean isBought = true;

    @Override
    protected void initView() {
        rv_free = (RecyclerView) findViewById(R.id.rv_free);

        tvNewPrice = (TextView) findViewById(R.id.tv_new_price);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        tv_context = (TextView) findViewById(R.id.tv_context);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnPay = (TextView) findViewById(R.id.btn_pay);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
    }

    /**
     * Setup order matters here: credentials must be loaded by getUID before post(0) signs and
     * sends them. mHandler is created on the thread that runs this method, so later UI updates are
     * posted back to that thread.
     */
    @Override
    protected void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mIntent = new Intent();
        mIntent = getIntent();
        mList = new ArrayList<>();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mFreeShoppingAdapter = new FreeShoppingAdapter(this, mList);
        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        bList = "" + mIntent.getStringExtra("bList");

        getUID();

        rv_free.setLayoutManager(layoutManager);
        rv_free.setAdapter(mFreeShoppingAdapter);
        rv_free.setItemAnimator(new DefaultItemAnimator());

        // The first quote request. Until it succeeds, mFreeShoppingInfo is null and pressing pay
        // does nothing.
        post(0);
    }

    @Override
    protected void initListener() {
        btnCancel.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    /**
     * Reads every row of the person table, so when there are several rows the last one wins. If
     * the "is_user_login_showed" preference is false, all four fields are replaced with "0"
     * regardless of what the table holds.
     */
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String sql = "select * from person";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            Member = "0";
            uName = "0";
        }
    }

    /**
     * Cancel always closes with a fade. Pay calls post(1) only when the quote allows buying and
     * has already arrived; otherwise, when buying is blocked, the button just closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                FreeShoppingActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_pay:
                if (isBought) {
                    if (mFreeShoppingInfo != null) {
                        post(1);
                    }
                } else {
                    FreeShoppingActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The back key closes the screen with the same fade as cancel and returns false, so the event
     * is not reported as handled. All other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FreeShoppingActivity.this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * i selects the request: 0 fetches the cart quote and 1 submits the purchase, and any other
     * value does nothing. Both build a signature from the user agent, the timestamp as a string,
     * bList, UID, the method "GET" and the matching URL. The same timestamp value is also sent
     * alongside, so the server can check it.
     */
    private void post(final int i) {
        OkHttpClient client = new OkHttpClient();
        String url1 = "http://api.novelreader.example/app/subscribe/evokecart";
        String url2 = "http://api.novelreader.example/app/subscribe/buycart";

        long timeStamp;
        String UserAgent;


        switch (i) {
            case 0:
                timeStamp = System.currentTimeMillis();
                UserAgent = "READERAPP_ANDROID";
                String sign = SignatureUtil.evokecart(UserAgent, "" + timeStamp, bList, UID, "GET", url1);
                RxHttpUtils.createApi(ApiService.class).evokecart(UserAgent, timeStamp, sign, bList, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeShoppingInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeShoppingInfo>() {
                            @Override
                            protected void onError(String errorMsg) {

                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(final FreeShoppingInfo freeShoppingInfo) {

                                if (freeShoppingInfo != null) {
                                    mFreeShoppingInfo = freeShoppingInfo;
                                    // The result is handed to mHandler so the view and list
                                    // changes run on the thread that created the handler.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFreeShoppingInfo != null) {

                                                // A null LOGIN field means the session is valid and
                                                // the quote is shown. Otherwise only the value
                                                // "FALSE" is acted on, and any other value leaves
                                                // the screen unchanged.
                                                if (mFreeShoppingInfo.getDATA().getLOGIN() == null) {

                                                    mList.clear();
                                                    mList.addAll(mFreeShoppingInfo.getDATA().getBOOKS());
                                                    mFreeShoppingAdapter.notifyDataSetChanged();

                                                    tvNewPrice.setText(mFreeShoppingInfo.getDATA().getPAYSUM() + "铜板");
                                                    tvOldPrice.setText(mFreeShoppingInfo.getDATA().getALLSUM() + "铜板");
                                                    // Setting the strike-through flag together with
                                                    // anti-aliasing marks the old total as the
                                                    // crossed-out original price.
                                                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                                                    // DISCOUNT is parsed as an integer and divided by 10
                                                    // using integer division. For example, "85" becomes
                                                    // 8 and "80" becomes 8, so only the tens digit is
                                                    // shown in the discount label.
                                                    int ddd = Integer.parseInt(mFreeShoppingInfo.getDATA().getDISCOUNT());
                                                    tv_context.setText("共" + mFreeShoppingInfo.getDATA().getBNUM() + "本书籍(" + ddd / 10 + "折优惠)");
                                                    tvMoney.setText(mFreeShoppingInfo.getDATA().getUTB() + "铜板");

                                                    // Scans the books and stops at the first one marked
                                                    // BOUGHT or OCCUPY, which leaves isBought false. For
                                                    // example, the statuses [NEW, BOUGHT, NEW] stop at
                                                    // index 1 with false. With an empty book list the
                                                    // loop never runs, so isBought keeps its previous
                                                    // value.
                                                    for (int j = 0; j < mFreeShoppingInfo.getDATA().getBOOKS().size(); j++) {

                                                        String subscribe = mFreeShoppingInfo.getDATA().getBOOKS().get(j).getSUBSCRIBE();
                                                        switch (subscribe) {
                                                            case "BOUGHT":
                                                                isBought = false;
                                                                break;
                                                            case "OCCUPY":
                                                                isBought = false;
                                                                break;
                                                            default:
                                                                isBought = true;
                                                                break;
                                                        }

                                                        if (!isBought) {
                                                            break;
                                                        }
                                                    }

                                                    // tv_msg is shown only when some book blocks the
                                                    // purchase, and the pay button text changes to match
                                                    // the state.
                                                    if (isBought) { //可以购买
                                                        tv_msg.setVisibility(View.GONE);
                                                        btnPay.setText("确认支付");
                                                    } else {
                                                        tv_msg.setVisibility(View.VISIBLE);
                                                        btnPay.setText("请重新选择");
                                                    }


                                                } else {
                                                    if (mFreeShoppingInfo.getDATA().getLOGIN().equals("FALSE")) {
                                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                                        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                                                        // Removes the stored credentials for this UID so
                                                        // that getUID finds no valid user next time. This
                                                        // runs together with clearing the login preference.
                                                        db.delete("person", "UID = ?", new String[]{UID});
                                                        db.close();
                                                        UIUtils.showToast("登录失效，需要重新登录");
                                                        FreeShoppingActivity.this.finish();
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
                            }
                        });
                break;
            case 1:
                timeStamp = System.currentTimeMillis();
                UserAgent = "READERAPP_ANDROID";
                // The amount signed and sent is the PAYSUM from the last quote. This relies on
                // onClick having checked that mFreeShoppingInfo is not null.
                String sign1 = SignatureUtil.buycart(UserAgent, "" + timeStamp, bList, mFreeShoppingInfo.getDATA().getPAYSUM(), UID, "GET", url2);
                RxHttpUtils.createApi(ApiService.class).buycart(UserAgent, timeStamp, sign1, bList, mFreeShoppingInfo.getDATA().getPAYSUM(), UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeBuyResultInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeBuyResultInfo>() {
                            @Override
                            protected void onError(String errorMsg) {

                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(final FreeBuyResultInfo freeBuyResultInfo) {
                                mFreeBuyResultInfo = freeBuyResultInfo;
                                if (mFreeBuyResultInfo != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mFreeBuyResultInfo != null) {

                                                // Return code 10010 means an expired login and is
                                                // handled the same way as LOGIN "FALSE" in the quote
                                                // path. Any code other than 10010 or 200 is ignored.
                                                if (mFreeBuyResultInfo.getRETCODE() == 10010) {
                                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                                    SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                                                    db.delete("person", "UID = ?", new String[]{UID});
                                                    db.close();
                                                    UIUtils.showToast("登录失效，需要重新登录");
                                                    FreeShoppingActivity.this.finish();
                                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                } else if (mFreeBuyResultInfo.getRETCODE() == 200) {

                                                    String subscribe = mFreeBuyResultInfo.getDATA().getSUBSCRIBE();
                                                    switch (subscribe) {
                                                        case "TRUE":
                                                            UIUtils.showToast("购买成功!");
                                                            FreeShoppingActivity.this.finish();
                                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                            break;
                                                        case "FALSE":
                                                            UIUtils.showToast("购买失败!");
                                                            break;
                                                        // Insufficient balance triggers a new post(0), which
                                                        // refreshes the prices, the balance and isBought
                                                        // shown in the dialog.
                                                        case "INSUFFICIENT":
                                                            UIUtils.showToast("购买余额不足!");

                                                            //重新再获取一遍（更新状态）
                                                            post(0);
                                                            break;
                                                        case "BOUGHT":
                                                            UIUtils.showToast("已买过，不需再次购买!");
                                                            break;
                                                        case "WRONGTYPE":
                                                            UIUtils.showToast("本书不支持单本订阅!");
                                                            break;
                                                        default:
                                                            break;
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
                            }
                        });
                break;
        }
    }


    /**
     * Layout inflated by the base dialog activity for this screen.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.free_shopping_home;
    }
}
