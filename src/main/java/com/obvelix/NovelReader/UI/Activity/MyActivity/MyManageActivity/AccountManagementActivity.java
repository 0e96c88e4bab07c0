/*
 * Shows the signed-in user's phone, wb, qq and wx bindings and routes each row tap to a bind,
 * change-phone, password, cancellation or unbind flow. Every onResume calls userInfo, which first
 * reloads the user id and token through getUID, then fetches the profile; showView paints the four
 * status labels from it. onClick reads those label texts back to choose between opening a bind
 * screen and showing UntyingDialog. The dialog runs wetch, qq or wb according to the untying field
 * set by the tapped row. A successful unbind calls userInfo again so the labels reflect the new
 * state.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.NonPartyActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.ResetPhoneActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.UntyingDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.UserInfoBean;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 作用：账号管理
 */
public class AccountManagementActivity extends Activity implements View.OnClickListener {

    /**
     * Public and static, so any class can reach the most recently created instance; initVariable
     * sets it and nothing here clears it.
     */
    public static AccountManagementActivity instance = null;

    // 手机号
    @BindView(R.id.tv_account_management_phone)
    TextView tv_account_management_phone;
    // 微博
    @BindView(R.id.tv_account_management_wb)
    TextView tv_account_management_wb;
    // qq
    @BindView(R.id.tv_account_management_qq)
    TextView tv_account_management_qq;
    // 微信
    @BindView(R.id.tv_account_management_wx)
    TextView tv_account_management_wx;

    /**
     * Tappable rows; initEvent hands every one of them to the single onClick, which tells them
     * apart by view id.
     */
    @BindView(R.id.ll_account_management_back)
    LinearLayout ll_account_management_back;
    @BindView(R.id.rl_account_management_phone)
    RelativeLayout rl_account_management_phone;
    @BindView(R.id.rl_account_management_login)
    RelativeLayout rl_account_management_login;
    @BindView(R.id.rl_account_management_wb)
    RelativeLayout rl_account_management_wb;
    @BindView(R.id.rl_account_management_qq)
    RelativeLayout rl_account_management_qq;
    @BindView(R.id.rl_account_management_wx)
    RelativeLayout rl_account_management_wx;
    @BindView(R.id.rl_account_management_cancellation)
    RelativeLayout rl_account_management_cancellation;

    private DatabaseHelper mDatabaseHelper;
    /**
     * Session values filled by getUID; "0" is both the starting value and what a logged-out user
     * gets, and it is what is then signed and sent to the server.
     */
    private String UID = "0";
    private String token = "0";
    private String uName= "0";
    private String Member = "0";

    /**
     * Replaced with a new Intent on each row tap that opens another screen.
     */
    private Intent mIntent;

    /**
     * Null until the first successful userInfo response; the login row checks for this before
     * reading the phone number from it.
     */
    private UserInfoBean mUserInfoBean;

    /**
     * Order matters: the no-title feature must be requested before setContentView in initView, and
     * the views bound there must exist before initEvent attaches listeners. No data is loaded
     * here; onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindow();
        initView();
        super.onCreate(savedInstanceState);
        initWindow();
        initVariable();
        initEvent();
    }

    /**
     * 请求窗口
     * 作用：去掉标题栏
     */
    private void requestWindow() {
        // requestWindowFeature fails once content has been set, which is why it runs ahead of
        // initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 加载布局
     */
    private void initView() {
        setContentView(R.layout.activity_account_management);
        // Fills every @BindView field from the just-inflated layout; until this runs those fields
        // are null.
        ButterKnife.bind(this);
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // 状态栏透明化
        UIUtils.getWindow(getWindow());
        // flyme 深色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        // miui 深色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
    }

    /**
     * 初始化变量
     */
    private void initVariable() {
        // Created once per activity; getUID opens and closes a database from it on every userInfo
        // call.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        instance = this;
    }

    /**
     * Rebuilt by each UntyingDialog call; the Send and Back callbacks dismiss whatever dialog this
     * field holds when they fire.
     */
    private UntyingDialog DialogUntying;
    /**
     * Channel a confirmed unbind targets; onClick sets it to wb, qq or wx before deciding between
     * a bind screen and the dialog, so it always matches the last tapped row.
     */
    private String untying = "wx";
    /**
     * Shows a confirmation dialog with the given message that cannot be closed by tapping outside;
     * confirming runs the unbind request matching untying, and an unmatched value would only
     * dismiss.
     */
    private void UntyingDialog(String content){
        DialogUntying = new UntyingDialog(AccountManagementActivity.this,content);
        DialogUntying.setCanceledOnTouchOutside(false);
        DialogUntying.setSendListener(new UntyingDialog.SendListener() {
            @Override
            public void Send() {
                // untying is read when Send fires, not when the dialog is built, so it holds the
                // value set by the row tap that opened this dialog.
                switch (untying){
                    case "wx":
                        wetch();
                        break;
                    case "qq":
                        qq();
                        break;
                    case "wb":
                        wb();
                        break;
                }
                // Dismisses right after the request starts; its outcome arrives later through that
                // request's own observer as a toast.
                DialogUntying.dismiss();
            }

            @Override
            public void Back() {
                DialogUntying.dismiss();
            }
        });
        // The transparent background is set on the dialog's window after show.
        DialogUntying.show();
        Window dialogWindow = DialogUntying.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);//设置背景为透明
    }

    /**
     * 添加事件
     */
    private void initEvent() {
        // Every row funnels into the one onClick below.
        ll_account_management_back.setOnClickListener(this);
        rl_account_management_phone.setOnClickListener(this);
        rl_account_management_login.setOnClickListener(this);
        rl_account_management_wb.setOnClickListener(this);
        rl_account_management_qq.setOnClickListener(this);
        rl_account_management_wx.setOnClickListener(this);
        rl_account_management_cancellation.setOnClickListener(this);
    }

    /**
     * 个人信息
     */
    public void userInfo() {
        // Must run first so the UID and token in the signature and parameters are current,
        // including a reset to "0" after logout.
        getUID();
        long timeStamp = System.currentTimeMillis();
        // 签名
        String sign = SignatureUtil.userInfo("LCREAD_ANDROID", timeStamp + "", UID, "GET",
                "http://a.reader.example/app/sso/userInfo");
        RxHttpUtils
                .createApi(ApiService.class)
                .userInfo("LCREAD_ANDROID", timeStamp, sign, UID, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(AccountManagementActivity.this),
                        UIUtils.getAndroidId(AccountManagementActivity.this))
                .compose(Transformer.<UserInfoBean>switchSchedulers())
                .subscribe(new CommonObserver<UserInfoBean>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // Any transport error shows the server-busy string; the labels keep their
                        // previous text.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(UserInfoBean userInfoEntity) {
                        // Stored before any check, so even a rejected response replaces the
                        // profile that onClick later reads.
                        mUserInfoBean = userInfoEntity;
                        // A null DATA counts as failure whatever RETCODE says; with DATA present,
                        // 200 repaints the labels, 10011 shows an expired-login message, and any
                        // other code changes nothing on screen.
                        if (mUserInfoBean.getDATA() != null) {
                            if (mUserInfoBean.getRETCODE() == 200) {
                                showView();
                            } else if (mUserInfoBean.getRETCODE() == 10011) {
                                UIUtils.showToast("登录信息过期");
                            }
                        } else {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    }

                });
    }

    /**
     * Paints the four status labels from mUserInfoBean; onClick later compares their texts, so the
     * strings set here also serve as the binding state. Requires DATA and its fields to be
     * non-null, since equals is called on them.
     */
    private void showView() {
        // An empty PHONENO shows the unbound text in red; any other value is shown masked by
        // UIUtils.getStarMobile in dark text.
        if (mUserInfoBean.getDATA().getPHONENO().equals("")) {
            tv_account_management_phone.setText("未绑定");
            tv_account_management_phone.setTextColor(Color.parseColor("#FE1C1C"));
        } else {
            tv_account_management_phone.setText(UIUtils.getStarMobile(mUserInfoBean.getDATA().getPHONENO()));
            tv_account_management_phone.setTextColor(Color.parseColor("#232526"));
        }

        // For wb, qq and wx alike, only the exact value "1" counts as bound and shows the unbind
        // label in dark text; anything else, including an empty string, shows the bind label in
        // grey.
        if (mUserInfoBean.getDATA().getEDITWB().equals("1")) {
            tv_account_management_wb.setText("解绑");
            tv_account_management_wb.setTextColor(Color.parseColor("#232526"));
        } else {
            tv_account_management_wb.setText("绑定");
            tv_account_management_wb.setTextColor(Color.parseColor("#888888"));
        }

        if (mUserInfoBean.getDATA().getEDITQQ().equals("1")) {
            tv_account_management_qq.setText("解绑");
            tv_account_management_qq.setTextColor(Color.parseColor("#232526"));
        } else {
            tv_account_management_qq.setText("绑定");
            tv_account_management_qq.setTextColor(Color.parseColor("#888888"));
        }

        if (mUserInfoBean.getDATA().getEDITWX().equals("1")) {
            tv_account_management_wx.setText("解绑");
            tv_account_management_wx.setTextColor(Color.parseColor("#232526"));
        } else {
            tv_account_management_wx.setText("绑定");
            tv_account_management_wx.setTextColor(Color.parseColor("#888888"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.ll_account_management_back:
                finish();
                break;
            // Both branches open the same screen with the same credentials; only the TITLE extra
            // differs, chosen by whether the phone label currently shows the unbound text.
            case R.id.rl_account_management_phone:
                mIntent = new Intent(AccountManagementActivity.this, ResetPhoneActivity.class);
                if (tv_account_management_phone.getText().equals("未绑定")) {
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("TITLE", "绑定");
                    startActivity(mIntent);
                } else {
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("TITLE", "更换");
                    startActivity(mIntent);
                }
                break;
            // Needs a loaded profile because its phone number is passed on; without one it shows
            // the busy message and stays on this screen.
            case R.id.rl_account_management_login:
                if (mUserInfoBean == null || mUserInfoBean.getDATA() == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    break;
                }
                mIntent = new Intent(AccountManagementActivity.this, IdentityActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("phone", mUserInfoBean.getDATA().getPHONENO());
                mIntent.putExtra("type", "xiugaimima");
                startActivity(mIntent);
                break;
            // untying is set before the label check, so a later dialog confirm targets this
            // channel. A bind label opens NonPartyActivity with a type extra: 2 here, 1 for qq, 0
            // for wx.
            case R.id.rl_account_management_wb:
                untying = "wb";
                if (tv_account_management_wb.getText().toString().equals("绑定")) {
                    mIntent = new Intent(this, NonPartyActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("type", "2");
                    startActivity(mIntent);
                } else {
                    // Any label text other than the bind text leads to the unbind confirmation
                    // instead.
                    UntyingDialog("解绑后14天内不能用于新账号注册或绑定其他账号");
                }
                break;
            case R.id.rl_account_management_qq:
                untying = "qq";
                if (tv_account_management_qq.getText().toString().equals("绑定")) {
                    mIntent = new Intent(this, NonPartyActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("type", "1");
                    startActivity(mIntent);
                } else {
                    UntyingDialog("解绑后14天内不能用于新账号注册或绑定其他账号");
                }
                break;
            case R.id.rl_account_management_wx:
                untying = "wx";
                if (tv_account_management_wx.getText().toString().equals("绑定")) {
                    mIntent = new Intent(this, NonPartyActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("type", "0");
                    startActivity(mIntent);
                } else {
                    UntyingDialog("解绑后14天内不能用于新账号注册或绑定其他账号");
                }
                break;
            // Allowed only while the phone label does not show the unbound text; the phone number
            // passed on is read from mUserInfoBean.
            case R.id.rl_account_management_cancellation:
                if (!tv_account_management_phone.getText().equals("未绑定")) {
                    mIntent = new Intent(AccountManagementActivity.this, AccountCancellationActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("phone", mUserInfoBean.getDATA().getPHONENO());
                    startActivity(mIntent);
                } else {
                    UIUtils.showToast("请先绑定手机号！");
                }
                break;
        }
    }

    /**
     * Reads every row of the person table, so with several rows the last one wins and with none
     * the previous values stay. Afterwards, unless the is_user_login_showed preference is true,
     * all four values are reset to "0".
     */
    private void getUID() {
        // A fresh handle is opened on each call; the cursor is closed before the database.
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        //查询获得游标
        Cursor cursor = db.rawQuery("select * from person",null);
        //遍历游标
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName= cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        //关闭游标，释放资源
        cursor.close();
        db.close();
        // The preference overrides whatever the table holds: false, which is also the default when
        // it is unset, is treated as logged out.
        boolean mIs_user_login_showed = preferences.getlogin(UIUtils.getContext(),"is_user_login_showed", false);
        if (!mIs_user_login_showed) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * Loading here rather than in onCreate refreshes the labels each time the user returns from a
     * bind, phone, password or cancellation screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userInfo();
    }

    /**
     * Sends the wx unbind request using the session values last loaded by getUID and the same
     * timestamp-and-sign scheme as userInfo. qq and wb follow this flow and differ only in
     * endpoint, API method and toast text.
     */
    public void wetch() {
        // 时间戳
        long timeStamp = System.currentTimeMillis();
        // 签名
        String sign = SignatureUtil.wechatBind("LCREAD_ANDROID", timeStamp + "", UID, "GET",
                "http://a.reader.example/app/sso/wechatAnnul");
        RxHttpUtils
                .createApi(ApiService.class)
                .wechatAnnul("LCREAD_ANDROID", timeStamp, sign, UID, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(AccountManagementActivity.this),
                        UIUtils.getAndroidId(AccountManagementActivity.this))
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {

                    @Override
                    protected void onError(String errorMsg) {
                        // A transport error only shows a message; the labels stay as they were.
                        UIUtils.showToast("网络正忙，请稍后再试！");
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo wechatBindInfo) {
                        // Only TRUE reloads the profile, so the label switches back to bind; FALSE
                        // and NOTACTIVE show messages, and a null DATA or RESULT, or any other
                        // value, shows nothing.
                        if (wechatBindInfo.getDATA() != null && wechatBindInfo.getDATA().getRESULT() != null) {
                            if(wechatBindInfo.getDATA().getRESULT().equals("TRUE")){
                                UIUtils.showToast("微信解绑成功！");
                                userInfo();
                            } else if(wechatBindInfo.getDATA().getRESULT().equals("FALSE")){
                                UIUtils.showToast("解绑失败！");
                            } else if(wechatBindInfo.getDATA().getRESULT().equals("NOTACTIVE")){
                                UIUtils.showToast("需要先绑定手机才能解绑！");
                            }
                        }
                    }

                });
    }

    /**
     * Same flow as wetch for the qq endpoint; the response is also read as WechatBindInfo and
     * signed with SignatureUtil.wechatBind.
     */
    public void qq() {
        // 时间戳
        long timeStamp = System.currentTimeMillis();
        // 签名
        String sign = SignatureUtil.wechatBind("LCREAD_ANDROID", timeStamp + "", UID, "GET",
                "http://a.reader.example/app/sso/qqinterAnnul");
        RxHttpUtils
                .createApi(ApiService.class)
                .qqinterAnnul("LCREAD_ANDROID", timeStamp, sign, UID, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(AccountManagementActivity.this),
                        UIUtils.getAndroidId(AccountManagementActivity.this))
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {

                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo wechatBindInfo) {
                        // On TRUE the userInfo call also re-reads the session values before
                        // requesting the profile.
                        if (wechatBindInfo.getDATA() != null && wechatBindInfo.getDATA().getRESULT() != null) {
                            if (wechatBindInfo.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("QQ解绑成功！");
                                userInfo();
                            } else if (wechatBindInfo.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("解绑失败！");
                            } else if (wechatBindInfo.getDATA().getRESULT().equals("NOTACTIVE")) {
                                UIUtils.showToast("需要先绑定手机才能解绑！");
                            }
                        }
                    }

                });
    }

    /**
     * Same flow as wetch for the wb endpoint, with the same response type and signer.
     */
    public void wb() {
        // 时间戳
        long timeStamp = System.currentTimeMillis();
        // 签名
        String sign = SignatureUtil.wechatBind("LCREAD_ANDROID", timeStamp + "", UID, "GET",
                "http://a.reader.example/app/sso/weiboAnnul");
        RxHttpUtils
                .createApi(ApiService.class)
                .weiboAnnul("LCREAD_ANDROID", timeStamp, sign, UID, token,
                        UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(AccountManagementActivity.this),
                        UIUtils.getAndroidId(AccountManagementActivity.this))
                .compose(Transformer.<WechatBindInfo>switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {

                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo wechatBindInfo) {
                        // A missing DATA or RESULT, or a RESULT other than the three handled
                        // values, leaves the screen unchanged with no message.
                        if (wechatBindInfo.getDATA() != null && wechatBindInfo.getDATA().getRESULT() != null) {
                            if (wechatBindInfo.getDATA().getRESULT().equals("TRUE")) {
                                UIUtils.showToast("微博解绑成功！");
                                userInfo();
                            } else if (wechatBindInfo.getDATA().getRESULT().equals("FALSE")) {
                                UIUtils.showToast("解绑失败！");
                            } else if (wechatBindInfo.getDATA().getRESULT().equals("NOTACTIVE")) {
                                UIUtils.showToast("需要先绑定手机才能解绑！");
                            }
                        }
                    }

                });
    }
}
