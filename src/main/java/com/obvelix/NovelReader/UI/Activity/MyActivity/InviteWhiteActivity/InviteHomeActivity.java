/*
 * Shows the signed-in user's invite summary and lets them open an invite card, enter an inviter's
 * code, exchange earned gold coins and view their records. Credentials come from the last row of
 * the local person table and are reset to "0" when the saved login flag is off. Click handlers
 * check login and account type, then post a message code to the handler. The handler sends a POST
 * to the invite service and parses the JSON reply with Gson. The summary reply fills gold, which
 * the exchange flow needs before it opens its dialog.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.view.Dialog.ExchangeGoldDialog;
import com.obvelix.NovelReader.UI.view.Dialog.InviteNumberDialog;
import com.obvelix.NovelReader.http.DataInfo.DpFavInfo;
import com.obvelix.NovelReader.http.DataInfo.GoldResultInfo;
import com.obvelix.NovelReader.http.DataInfo.InviteHomeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class InviteHomeActivity extends Activity implements View.OnClickListener {

    private LinearLayout llInviteBack;
    private RelativeLayout rlKa;
    private TextView tvNumber, tvPeopleNumber;
    private TextView tvAllNumber, tvNowNumber;
    private TextView tvWrite, tvExchangeGold, tvRecord;

    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Gson gson;
    /**
     * Credentials read by getUID; each holds "0" when the user is logged out, and Member "-1"
     * marks a temporary account.
     */
    private String UID, Token, UName, Member, iCode;
    private Intent mIntent;
    /**
     * Full screen size in pixels, read in onCreate before CreateDialog so both dialogs can be
     * stretched to the screen width.
     */
    private int M_NSCREENWIDTH, M_NSCREENHEIGHT;


    private InviteHomeInfo mInviteHomeInfo;
    private DpFavInfo mDpFavInfo;
    private GoldResultInfo mGoldResultInfo;


    /**
     * Bottom sheet for entering an inviter's code; its window, layout params and child views are
     * wired in CreateDialog and initView.
     */
    private InviteNumberDialog dialog;
    private Window dialogWindow;
    private WindowManager.LayoutParams lp;
    private View view;
    private LinearLayout ll_custom_title;
    private TextView iv_custom_back;
    private EditText et_invite;
    private TextView tv_complete;


    /**
     * Bottom sheet for exchanging coins, set up the same way as the invite-code dialog.
     */
    private ExchangeGoldDialog mGoldDialog;
    private Window mWindow;
    private WindowManager.LayoutParams mParams;
    private View mView;
    private LinearLayout ll_gold_title;
    private TextView iv_gold_back;
    private TextView tv_gold_number;
    private EditText et_gold_invite;
    private TextView tv_gold_exchange;
    /**
     * Remaining coin count as text, filled only by a successful summary or exchange reply; while
     * empty, the exchange dialog refuses to open.
     */
    private String gold = "";

    private DatabaseHelper dbHelper;
    /**
     * Exchange amount exactly as typed, sent unchanged as gcNum; num is its parsed value, used
     * only for the range check.
     */
    private String number;
    private int num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invite_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//字体颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        M_NSCREENWIDTH = dm.widthPixels;
        M_NSCREENHEIGHT = dm.heightPixels;
        // Order matters here: the dialogs need the measured width, initView reads their custom
        // views, and initData writes into views that initView binds.
        CreateDialog();//创建dialog
        initView();
        initData();
        initEvent();
    }

    /**
     * Both dialogs get the same treatment: pinned to the bottom of the screen, as wide as the
     * screen, and dismissed by a touch outside.
     */
    private void CreateDialog() {
        dialog = new InviteNumberDialog(this, R.style.download);
        dialogWindow = dialog.getWindow();
        lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        view = dialog.getCustomView();
        // The width is changed on the params object, so it takes effect only once setAttributes
        // hands it back to the window.
        lp.width = M_NSCREENWIDTH;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        mGoldDialog = new ExchangeGoldDialog(this, R.style.download);
        mWindow = mGoldDialog.getWindow();
        mParams = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        mView = mGoldDialog.getCustomView();
        mParams.width = M_NSCREENWIDTH;
        mWindow.setAttributes(mParams);
        mGoldDialog.setCanceledOnTouchOutside(true);
    }


    /**
     * Activity views come from the layout, while the dialog controls are looked up inside each
     * dialog's custom view, not through findViewById on the activity.
     */
    private void initView() {
        llInviteBack = (LinearLayout) findViewById(R.id.ll_invite_back);
        rlKa = (RelativeLayout) findViewById(R.id.rl_ka);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvPeopleNumber = (TextView) findViewById(R.id.tv_people_number);
        tvAllNumber = (TextView) findViewById(R.id.tv_all_number);
        tvNowNumber = (TextView) findViewById(R.id.tv_now_number);
        tvWrite = (TextView) findViewById(R.id.tv_write);
        tvExchangeGold = (TextView) findViewById(R.id.tv_exchange_gold);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        //填写邀请码
        ll_custom_title = (LinearLayout) view.findViewById(R.id.ll_custom_title);
        iv_custom_back = (TextView) view.findViewById(R.id.iv_custom_back);
        et_invite = (EditText) view.findViewById(R.id.et_invite);
        tv_complete = (TextView) view.findViewById(R.id.tv_complete);
        //兑换金币
        ll_gold_title = (LinearLayout) mView.findViewById(R.id.ll_gold_title);
        iv_gold_back = (TextView) mView.findViewById(R.id.iv_gold_back);
        tv_gold_number = (TextView) mView.findViewById(R.id.tv_gold_number);
        et_gold_invite = (EditText) mView.findViewById(R.id.et_gold_invite);
        tv_gold_exchange = (TextView) mView.findViewById(R.id.tv_gold_exchange);
    }

    /**
     * Loads credentials, shows the user's ID unless logged out, then asks the handler for the
     * invite summary.
     */
    private void initData() {
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        getUID();
        if (!UID.equals("0")) {
            tvNumber.setText(UID);
        }
        // 291 is the handler's code for the summary request; its reply fills the three count
        // labels and gold.
        handler.sendEmptyMessage(291);
    }

    private void initEvent() {
        llInviteBack.setOnClickListener(this);
        rlKa.setOnClickListener(this);
        tvWrite.setOnClickListener(this);
        tvExchangeGold.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        //填写邀请码
        ll_custom_title.setOnClickListener(this);
        iv_custom_back.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        //兑换金币
        ll_gold_title.setOnClickListener(this);
        iv_gold_back.setOnClickListener(this);
        tv_gold_exchange.setOnClickListener(this);
    }

    /**
     * Opens the database, copies the credential columns, then closes both cursor and database
     * before returning.
     */
    private void getUID() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        // Every row overwrites the fields, so with several rows the last one wins.
        while (cursor.moveToNext()) {
            // The empty-string prefix turns a null column value into the text "null" rather than a
            // null reference.
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            Token = "" + cursor.getString(cursor.getColumnIndex("Token"));
            UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        // Without the saved login flag, any stored row is ignored and all four fields become "0",
        // which the click guards treat as logged out.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {//没登陆自动清空
            UID = "0";
            Token = "0";
            UName = "0";
            Member = "0";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Credentials are re-read when returning from another screen, but the summary is not
        // requested again and the ID label is not updated.
        getUID();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invite_back:
                finish();
                break;
            case R.id.rl_ka://生成邀请卡
                // Each protected action first rejects a logged-out user (UID "0"), then a
                // temporary account (Member "-1"), returning before any dialog or screen opens.
                if (UID.equals("0")) {
                    UIUtils.showToast("生成邀请卡需要先登录账号！");
                    return;
                }
                if (Member.equals("-1")) {
                    UIUtils.showToast("临时账号无法生成邀请卡，请先前往注册！");
                    return;
                }
                mIntent = new Intent(this, InviteCardActivity.class);
                mIntent.putExtra("uID", UID);
                startActivity(mIntent);
                break;
            case R.id.tv_write://填写邀请人
                if (UID.equals("0")) {
                    UIUtils.showToast("填写邀请人需要先登录账号！");
                    return;
                }
                if (Member.equals("-1")) {
                    UIUtils.showToast("临时账号无法填写邀请人，请先前往注册！");
                    return;
                }
                dialog.show();
                break;
            //点击取消或X之后
            case R.id.ll_custom_title:
            case R.id.iv_custom_back:
                et_invite.setText("");
                dialog.dismiss();
                break;
            case R.id.tv_complete://点击完成
                // The dialog stays open while the code is checked; only a TRUE reply clears and
                // closes it.
                if (!StringUtils.isEmpty(et_invite.getText().toString())) {
                    iCode = "" + et_invite.getText().toString();
                    // Entering one's own ID is refused locally, so no request is sent.
                    if (!iCode.equals(UID)) {
                        handler.sendEmptyMessage(1110);
                    } else {
                        UIUtils.showToast("邀请码不能填写本人的！");
                    }
                } else {
                    UIUtils.showToast("邀请码为空不能提交！");
                }
                break;
            case R.id.tv_exchange_gold://兑换金币
                if (UID.equals("0")) {
                    UIUtils.showToast("兑换金币需要先登录账号！");
                    return;
                }
                if (Member.equals("-1")) {
                    UIUtils.showToast("临时账号无法兑换金币，请先前往注册！");
                    return;
                }
                // An empty gold means no summary reply has filled it yet, whether it is still
                // loading, failed or had no entries.
                if (!StringUtils.isEmpty(gold)) {
                    mGoldDialog.show();
                    // The label is set after show(), from the current gold value.
                    tv_gold_number.setText("(剩余金币:" + gold + ")");
                } else {
                    UIUtils.showToast("服务器正忙，请稍后再试！");
                }
                break;
            case R.id.iv_gold_back:
            case R.id.ll_gold_title:
                et_gold_invite.setText("");
                mGoldDialog.dismiss();
                break;
            case R.id.tv_gold_exchange://点击兑换事件
                // Text that does not parse as an int leaves num at 0, which the range check below
                // rejects.
                if (!StringUtils.isEmpty(et_gold_invite.getText().toString())) {
                    number = "" + et_gold_invite.getText().toString();
                    try {
                        num = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    // Accepts 1 up to the remaining coins inclusive: with gold "50", 50 passes
                    // because 50 < 51, while 51 and 0 are refused.
                    if (num > 0 && num < Integer.parseInt(gold) + 1) {
                        handler.sendEmptyMessage(1929);
                    } else {
                        UIUtils.showToast("金币数不在限额！");
                    }
                } else {
                    UIUtils.showToast("金币数为空不得兑换！");
                }
                break;
            case R.id.tv_record://查看我的记录
                if (UID.equals("0")) {
                    UIUtils.showToast("邀请记录需要先登录账号！");
                    return;
                }
                if (Member.equals("-1")) {
                    UIUtils.showToast("临时账号无法查看记录，请先前往注册！");
                    return;
                }
                mIntent = new Intent(this, InviteRecordActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", Token);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs each request by message code: 291 loads the summary, 1110 checks an invite code and
     * 1929 exchanges coins; any other code does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh params, client and parser are built for every message, so body parameters from
            // one request never carry into the next.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://邀请首页
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("doWhat", "myInfo");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://invite-server.example/phone/invite", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mInviteHomeInfo = gson.fromJson(responseInfo.result, InviteHomeInfo.class);
                            if (mInviteHomeInfo == null) {
                                UIUtils.showToast("服务器正忙暂无数据，请稍后再试！");
                                return;
                            }
                            // A LOGIN field in the reply stands in for the summary data; only the
                            // value "FALSE" acts, and any other value leaves the screen unchanged.
                            if (mInviteHomeInfo.getLOGIN() != null) {//登录失效
                                if (mInviteHomeInfo.getLOGIN().equals("FALSE")) {
                                    // Clears the login flag and deletes this user's person row, so
                                    // getUID reports logged out next time, then closes the screen.
                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    UIUtils.showToast("登录失效，需要重新登录");
                                    finish();
                                }
                            } else {
                                // Only the first MYINFO entry is shown; with an empty list the
                                // labels keep their layout text and gold stays as it was.
                                if (mInviteHomeInfo.getMYINFO().size() > 0) {
                                    tvPeopleNumber.setText("已邀请:" + mInviteHomeInfo.getMYINFO().get(0).getMEMNUM() + "人");
                                    tvAllNumber.setText("累计获得:" + mInviteHomeInfo.getMYINFO().get(0).getALLCOIN() + "金币");
                                    tvNowNumber.setText("当前剩余:" + mInviteHomeInfo.getMYINFO().get(0).getRESTCOIN() + "金币");
                                    // Concatenation turns the count into text, which the exchange
                                    // range check later parses back into an int.
                                    gold = mInviteHomeInfo.getMYINFO().get(0).getRESTCOIN() + "";
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1110://邀请码验证
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("uName", UName);
                    params.addBodyParameter("doWhat", "validCode");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("iCode", iCode);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://invite-server.example/phone/invite", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mDpFavInfo = gson.fromJson(responseInfo.result, DpFavInfo.class);
                            if (mDpFavInfo == null) {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                                return;
                            }
                            // RESULT is matched on exact text; the server's MSG is shown as a
                            // toast in all three branches.
                            if (mDpFavInfo.getRESULT().equals("FALSE")) {
                                UIUtils.showToast(mDpFavInfo.getMSG());
                            } else if (mDpFavInfo.getRESULT().equals("TRUE")) {
                                UIUtils.showToast(mDpFavInfo.getMSG());
                                et_invite.setText("");
                                dialog.dismiss();
                                // After a code is accepted, the summary is requested again so the
                                // counts reflect the new inviter.
                                handler.sendEmptyMessage(291);
                            } else {
                                // Any RESULT other than "TRUE" or "FALSE" sends the user to
                                // BindingPhoneActivity with their ID and type "0".
                                UIUtils.showToast(mDpFavInfo.getMSG());
                                mIntent = new Intent(InviteHomeActivity.this, BindingPhoneActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("type", "0");
                                startActivity(mIntent);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1929://兑换金币
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", Token);
                    params.addBodyParameter("uName", UName);
                    params.addBodyParameter("doWhat", "changeCoin");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("cType", "20");
                    // The typed text goes to the server, not the parsed num, so "007" passes the
                    // check as 7 but is sent as "007".
                    params.addBodyParameter("gcNum", number);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://invite-server.example/phone/invite", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mGoldResultInfo = gson.fromJson(responseInfo.result, GoldResultInfo.class);
                            if (mGoldResultInfo == null) {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                                return;
                            }
                            // On success the reply carries fresh totals, so the labels and gold
                            // are updated from it without another summary request.
                            if (mGoldResultInfo.getRESULT().equals("TRUE")) {
                                UIUtils.showToast(mGoldResultInfo.getMSG());
                                //兑换成功后，重新设置数据
                                tvPeopleNumber.setText("已邀请:" + mGoldResultInfo.getMEMNUM() + "人");
                                tvAllNumber.setText("累计获得:" + mGoldResultInfo.getALLCOIN() + "金币");
                                tvNowNumber.setText("当前剩余:" + mGoldResultInfo.getRESTCOIN() + "金币");
                                // Updating gold here also changes the upper limit for the next
                                // exchange, and the dialog label is refreshed because the dialog
                                // stays open.
                                gold = mGoldResultInfo.getRESTCOIN() + "";
                                tv_gold_number.setText("(剩余金币:" + gold + ")");
                            } else {
                                // On refusal only the server's message appears; the typed amount
                                // and gold are left as they were.
                                UIUtils.showToast(mGoldResultInfo.getMSG());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Unknown message codes fall through here without sending a request.
                default:
                    break;
            }
        }
    };

}
