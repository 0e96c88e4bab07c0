/*
 * Dialog-styled screen that quotes and then buys a whole book in one payment. initData reads the
 * book from the intent, loads the user id and token from the local person table, and calls post(0)
 * to fetch the price. show() fills the price views and sets isBought, which decides whether the
 * pay button buys through post(1) or just closes. Both requests sign first, then call, and treat
 * RETCODE 10010 as a lost login that wipes the local user. A purchase can start only after a quote
 * is stored in mFreeBuyInfo, because post(1) charges its COSTSUM.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseDialogActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 整本购买（限时一口价 / 折扣）：先查整本价格（evokewhole），确认后整本购买（buywhole）
 */
public class FreeBuyActivity extends BaseDialogActivity implements View.OnClickListener {

    private Intent mIntent;
    /**
     * Last quote accepted by post(0); it stays null until a reply arrives with RETCODE 200 and
     * DATA, and post(1) charges its COSTSUM.
     */
    private FreeBuyInfo mFreeBuyInfo;
    /**
     * Result of the last buy request; it is only read inside its own callback.
     */
    private FreeBuyResultInfo mFreeBuyResultInfo;

    private DatabaseHelper mDatabaseHelper;

    /**
     * Credentials set by getUID and sent with every request; both become "0" when the login flag
     * in preferences is off.
     */
    private String UID;
    private String token;

    /**
     * Book id, name and author from the intent; bID goes into both signatures and both requests.
     */
    private String bID;
    private String BName;
    private String AName;

    private TextView tvTitle, tvBookName, tvAuthor, tvNewPrice, tvOldPrice, tvMoney, btnCancel, btnPay, tv_msg;
    /**
     * True when the pay button should buy. It starts true, so a tap before the quote arrives still
     * reaches the mFreeBuyInfo null check instead of closing; show() resets it.
     */
    private boolean isBought = true;

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_free_buy_title);
        tvBookName = (TextView) findViewById(R.id.tv_book_name);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvNewPrice = (TextView) findViewById(R.id.tv_new_price);
        tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnPay = (TextView) findViewById(R.id.btn_pay);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        mIntent = getIntent();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // Prefixing "" turns a missing extra into the text "null" rather than null, so later
        // string use does not throw.
        bID = "" + mIntent.getStringExtra("bID");
        BName = "" + mIntent.getStringExtra("BName");
        AName = "" + mIntent.getStringExtra("AName");

        // Must run before post(0), which signs with UID and sends token.
        getUID();

        tvBookName.setText("《" + BName + "》");
        tvAuthor.setText(AName);

        // Fetches the quote; show() runs only when it succeeds, so until then the price views keep
        // their layout defaults.
        post(0);
    }

    @Override
    protected void initListener() {
        btnCancel.setOnClickListener(this);
        btnPay.setOnClickListener(this);
    }

    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        String sql = "select * from person";
        Cursor cursor = db.rawQuery(sql, null);
        // Each row overwrites both fields, so the last person row wins; with no rows and the flag
        // on, UID and token stay null.
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
        }
        cursor.close();
        db.close();
        // The preference flag overrides the table: when logged out, UID and token are "0" even if
        // a row exists.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                close();
                break;
            case R.id.btn_pay:
                // When isBought is true, a tap buys only once a quote is stored; when it is false,
                // the button acts as close.
                if (isBought) {
                    if (mFreeBuyInfo != null) {
                        post(1);
                    }
                } else {
                    close();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through close() so it gets the same fade as the cancel button.
            close();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void close() {
        FreeBuyActivity.this.finish();
        // The platform applies this fade only when it is called right after finish().
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //登录失效：清除登录状态和本地用户
    private void loginLost() {
        // The flag is cleared first, so any later getUID yields "0"; the deleted row is the one
        // matching the UID that the failed request used.
        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        db.delete("person", "UID = ?", new String[]{UID});
        db.close();
        UIUtils.showToast("登录失效，需要重新登录");
        close();
    }

    //显示整本价格：折扣书划掉原价，一口价只显示价格
    private void show() {
        // Precondition: post(0) has stored a quote with non-null DATA.
        FreeBuyInfo.DATABean data = mFreeBuyInfo.getDATA();
        tvNewPrice.setText(data.getCOSTSUM() + "铜板");
        // ISDISCOUNT "1" shows the list price struck through beside COSTSUM; for example, a
        // PRICENUM of 300 and a COSTSUM of 150 show 300 crossed out next to 150.
        if ("1".equals(data.getISDISCOUNT())) {
            tvTitle.setText("折扣购买");
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText(data.getPRICENUM() + "铜板");
            // setFlags replaces the existing paint flags, so anti-aliasing is set again together
            // with the strike-through.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvTitle.setText("一口价购买");
            tvOldPrice.setVisibility(View.GONE);
        }
        tvMoney.setText(data.getUTB() + "铜板");

        // Prefixing "" turns a null SUBSCRIBE into "null", which falls to the default branch;
        // switching on a null String would throw.
        String subscribe = "" + data.getSUBSCRIBE();
        // ISFREE "1" wins over SUBSCRIBE, so a free book never offers payment. Otherwise BOUGHT,
        // OCCUPY and WRONGTYPE block buying, and any other value allows it.
        if ("1".equals(data.getISFREE())) {
            isBought = false;
            tv_msg.setText("本书限时免费，可直接阅读");
        } else {
            switch (subscribe) {
                case "BOUGHT":
                    isBought = false;
                    tv_msg.setText("已买过，不需再次购买");
                    break;
                case "OCCUPY":
                case "WRONGTYPE":
                    isBought = false;
                    tv_msg.setText("本书不支持整本购买");
                    break;
                default:
                    isBought = true;
                    break;
            }
        }
        // When buying is allowed the message is hidden; otherwise the reason is shown and the pay
        // button becomes a close button.
        if (isBought) { //可以购买
            tv_msg.setVisibility(View.GONE);
            btnPay.setText("确认支付");
        } else {
            tv_msg.setVisibility(View.VISIBLE);
            btnPay.setText("关闭");
        }
    }

    /**
     * i picks the request: 0 fetches the quote and 1 buys at the quoted COSTSUM; any other value
     * does nothing.
     */
    private void post(final int i) {
        String url1 = "http://api.novelreader.example/app/subscribe/evokewhole";
        String url2 = "http://api.novelreader.example/app/subscribe/buywhole";

        long timeStamp;
        String UserAgent;

        switch (i) {
            case 0:
                // The same timeStamp and UserAgent go into both the signature and the request, so
                // the signed and the sent values match.
                timeStamp = System.currentTimeMillis();
                UserAgent = "READERAPP_ANDROID";
                //签名参数与选书结算相同（平台、时间、书、用户），书单换成这一本书
                String sign = SignatureUtil.evokecart(UserAgent, "" + timeStamp, bID, UID, "GET", url1);
                RxHttpUtils.createApi(ApiService.class).evokewhold(UserAgent, timeStamp, sign, bID, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeBuyInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeBuyInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                // Network or parse failures only show a toast; the dialog stays
                                // open with whatever it already showed.
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(FreeBuyInfo freeBuyInfo) {
                                // Checked in order: a null body, a lost login (10010), success
                                // with DATA, and then any other reply, which shows the server's
                                // MSG.
                                if (freeBuyInfo == null) {
                                    UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                                } else if (freeBuyInfo.getRETCODE() == 10010) {
                                    loginLost();
                                } else if (freeBuyInfo.getRETCODE() == 200 && freeBuyInfo.getDATA() != null) {
                                    // Stored before show(), which reads it, and kept for post(1).
                                    mFreeBuyInfo = freeBuyInfo;
                                    show();
                                } else {
                                    UIUtils.showToast("" + freeBuyInfo.getMSG());
                                }
                            }
                        });
                break;
            case 1:
                timeStamp = System.currentTimeMillis();
                UserAgent = "READERAPP_ANDROID";
                // The amount charged is the COSTSUM of the last quote, the same value shown as the
                // new price.
                String cost = mFreeBuyInfo.getDATA().getCOSTSUM();
                // Unlike the quote signature, the buy signature also covers the cost.
                String sign1 = SignatureUtil.buycart(UserAgent, "" + timeStamp, bID, cost, UID, "GET", url2);
                RxHttpUtils.createApi(ApiService.class).buywhole(UserAgent, timeStamp, sign1, bID, cost, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeBuyResultInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeBuyResultInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(FreeBuyResultInfo freeBuyResultInfo) {
                                mFreeBuyResultInfo = freeBuyResultInfo;
                                if (mFreeBuyResultInfo == null) {
                                    UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                                } else if (mFreeBuyResultInfo.getRETCODE() == 10010) {
                                    loginLost();
                                } else if (mFreeBuyResultInfo.getRETCODE() == 200) {
                                    // SUBSCRIBE decides the outcome: only TRUE closes the screen,
                                    // and every other value shows a toast and leaves it open.
                                    String subscribe = "" + mFreeBuyResultInfo.getDATA().getSUBSCRIBE();
                                    switch (subscribe) {
                                        case "TRUE":
                                            UIUtils.showToast("购买成功!");
                                            close();
                                            break;
                                        case "FALSE":
                                            UIUtils.showToast("购买失败!");
                                            break;
                                        case "INSUFFICIENT":
                                            // The refreshed quote replaces mFreeBuyInfo, so the
                                            // next tap on pay uses its COSTSUM.
                                            UIUtils.showToast("购买余额不足!");

                                            //重新再获取一遍（更新状态）
                                            post(0);
                                            break;
                                        case "BOUGHT":
                                            UIUtils.showToast("已买过，不需再次购买!");
                                            break;
                                        case "WRONGTYPE":
                                            UIUtils.showToast("本书不支持整本购买!");
                                            break;
                                        // Unknown SUBSCRIBE values, including "null" from a
                                        // missing one, are ignored without a message.
                                        default:
                                            break;
                                    }
                                } else {
                                    UIUtils.showToast("" + mFreeBuyResultInfo.getMSG());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.free_buy_home;
    }
}
