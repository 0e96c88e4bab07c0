/*
 * Shows the monthly sign-in page. On start it fetches the user's sign-in status, fills a paged
 * grid of reward days, and, when the server reports today as unsigned, posts a sign-in
 * automatically and shows the result in a custom dialog. A reward-video flow loads an ad, plays it
 * as soon as it arrives and, when the ad closes, posts a daily bonus request, after which the
 * status is fetched again. The user ID, token and membership value come from the launching intent
 * and are sent with every request, each signed with a timestamp. Other buttons flip a stored
 * sign-in preference switch, open the help page, or route the user to login or recharge.
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;
import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.Adapter.SignAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.SignDialog;
import com.obvelix.NovelReader.UI.view.HorRecycle.PagerConfig;
import com.obvelix.NovelReader.UI.view.HorRecycle.PagerGridLayoutManager;
import com.obvelix.NovelReader.UI.view.HorRecycle.PagerGridSnapHelper;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.global.ReaderApplication;
import com.obvelix.NovelReader.http.DataInfo.SignInfo;
import com.obvelix.NovelReader.http.DataInfo.addDayFuliInfo;
import com.obvelix.NovelReader.http.DataInfo.addDaySignSignInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Acts as its own click listener for every tappable view and as the grid layout manager's page
 * listener, so page changes drive the four tab indicators.
 */
public class SignInNewActivity extends Activity implements PagerGridLayoutManager.PageListener, View.OnClickListener {

    @BindView(R.id.ll_sign_in_back)
    LinearLayout ll_sign_in_back;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    /**
     * Mirrors the stored sign-in preference: "1" shows it on, any other value shows it off.
     */
    @BindView(R.id.switch_os)
    ToggleButton switch_os;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.tv_sign_rest)
    TextView tv_sign_rest;
    @BindView(R.id.tv_sign_explain)
    TextView tv_sign_explain;
    @BindView(R.id.tv_sign_get_gift)
    TextView tv_sign_get_gift;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;

    private Intent mIntent;
    /**
     * Read from intent extras with "" appended, so a missing extra becomes the text "null" rather
     * than null, and later equals() calls on these fields cannot hit a null receiver.
     */
    private String uID, token, uName, Member;
    private RecyclerView mRecyclerView;
    private PagerGridLayoutManager mLayoutManager;
    private SignAdapter mAdapter;
    /**
     * Grid size per page: 2 rows by 4 columns gives 8 day cells per page, passed to the paging
     * layout manager.
     */
    private int mRows = 2;//行
    private int mColumns = 4;//列

    private SignDialog signDialog;
    /**
     * Last response from signInfo(). addDaySign() reads its video bonus count, so this must be set
     * before a sign-in succeeds.
     */
    private SignInfo signInfo;
    private View signView;
    private ImageView img_sign_close;
    private Window signWindow;
    /**
     * Attributes of the sign-in dialog's window, widened to the full screen width in onCreate.
     */
    private WindowManager.LayoutParams lpQuanben;
    private LinearLayout ll_dialog_sign_video;
    private ImageView iv_dialog_shuangbei;
    private TextView tv_dialog_title, tv_dialog_num, tv_dialog_sign_video, tv_dialog_gemination;
    private Aly aly;
    private static final String TAG = "ADMobGen_Log";
    private ADMobGenRewardVod adMobGenRewardVod;
    /**
     * Ad handed back once loaded. It stays null until onADReceiv and is cleared by
     * releaseRewardVodAd().
     */
    private IADMobGenRewardVod mIadMobGenRewardVod;
    /**
     * Current loading dialog. It is null when none is showing, so dismissLoadingDialog() can run
     * twice without effect.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, or the framework throws.
        // The layout is set before ButterKnife binds, so the bound views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_newhome);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //设置窗口管理
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        mIntent = getIntent();
        uID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        Member = mIntent.getStringExtra("Member") + "";
        // Only the stored value "1" turns the switch on; any other value leaves it off.
        if (preferences.getSignin(this).equals("1")) {
            switch_os.setToggleOn();
        } else {
            switch_os.setToggleOff();
        }
        aly = new Aly(this);

        //签到弹窗
        signDialog = new SignDialog(this, R.style.download);
        signWindow = signDialog.getWindow();
        if (signWindow != null) {
            lpQuanben = signWindow.getAttributes();
        }

        DisplayMetrics dm = new DisplayMetrics();//获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        signWindow.setGravity(Gravity.CENTER);
        signView = signDialog.getCustomView();

        // Width in raw pixels from the display metrics, e.g. 1080 on a 1080-pixel-wide screen, so
        // the dialog spans the screen horizontally while the center gravity places it vertically.
        lpQuanben.width = dm.widthPixels;
        signWindow.setAttributes(lpQuanben);
        signDialog.setCanceledOnTouchOutside(false);//禁止点击其他地方dialog消失
        // Order matters. initView() looks up the dialog views that initData() attaches listeners
        // to, and it creates the adapter that the first sign-in response fills.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
    }

    private void initView() {
        // Each page holds mRows × mColumns = 8 cells. The layout manager reports page changes back
        // to onPageSelect() through the listener set next.
        mLayoutManager = new PagerGridLayoutManager(mRows, mColumns, 1);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager.setPageListener(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        SnapHelper snapHelper = new PagerGridSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        PagerConfig.setShowLog(true);
        mAdapter = new SignAdapter(this);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int itemCount = mAdapter.getItemCount();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        img_sign_close = signView.findViewById(R.id.img_sign_close);
        ll_dialog_sign_video = signView.findViewById(R.id.ll_dialog_sign_video);
        tv_dialog_sign_video = signView.findViewById(R.id.tv_dialog_sign_video);
        tv_dialog_gemination = signView.findViewById(R.id.tv_dialog_gemination);
        iv_dialog_shuangbei = signView.findViewById(R.id.iv_dialog_shuangbei);
        tv_dialog_title = signView.findViewById(R.id.tv_dialog_title);
        tv_dialog_num = signView.findViewById(R.id.tv_dialog_num);

        // setFlags replaces every existing paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        tv_sign_explain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_sign_explain.getPaint().setAntiAlias(true);//抗锯齿
        tv_sign_get_gift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_sign_get_gift.getPaint().setAntiAlias(true);//抗锯齿
        // Starts the first status request; its result fills the adapter created above.
        signInfo();
    }

    /**
     * Every view registered here is dispatched by id in onClick(). A new clickable view needs both
     * a registration here and a case there.
     */
    private void initData() {
        ll_sign_in_back.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        img_sign_close.setOnClickListener(this);
        ll_dialog_sign_video.setOnClickListener(this);
        tv_sign_explain.setOnClickListener(this);
        tv_sign_get_gift.setOnClickListener(this);
        switch_os.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sign_in_back: //返回
                finish();
                break;
            case R.id.img_sign_close: //关闭
                signDialog.dismiss();
                break;
            case R.id.ll_video: //看视频
                // Any previous ad is destroyed first, so only one ad object and listener are
                // active per tap.
                releaseRewardVodAd();
                loadRewardVodAd();
                break;
            case R.id.ll_dialog_sign_video: //弹窗内看视频
                releaseRewardVodAd();
                loadRewardVodAd();
                // Closing the sign-in dialog leaves only the loading dialog visible while the ad
                // loads.
                signDialog.dismiss();
                break;
            case R.id.switch_os: //切换
                // Flips the stored flag. "0" becomes "1"; any other stored value, not just "1",
                // becomes "0" and turns the switch off.
                if (preferences.getSignin(SignInNewActivity.this).equals("0")) {
                    preferences.setSignin(SignInNewActivity.this, "1");
                    switch_os.setToggleOn();
                } else {
                    preferences.setSignin(SignInNewActivity.this, "0");
                    switch_os.setToggleOff();
                }
                break;
            case R.id.tv_sign_explain://签到说明
                mIntent = new Intent(this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.novelreader.example/h5_html/help/andassistance.html?prerogative=prerogative3");
                startActivity(mIntent);
                break;
            case R.id.tv_sign_get_gift://立即领取
                // A user ID of "0" means no login, and Member "-1" is handled the same way below.
                // Both send the user to the login route picked by the stored login method; only
                // other users reach recharge.
                if (uID.equals("0")) {
                    // Login method "aly" hands off to the Aly helper's logtoken() call. Any other
                    // value opens the full-screen login page with the bottom slide-in animation.
                    if (preferences.getLoginmethod(SignInNewActivity.this).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
                        startActivity(mIntent);
                        overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    if (Member.equals("-1")) {
                        if (preferences.getLoginmethod(SignInNewActivity.this).equals("aly")) {
                            aly.logtoken();
                        } else {
                            mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                        }
                    } else {
                        // The recharge page receives the same uID and token that this page was
                        // started with.
                        mIntent = new Intent(this, RechargeHomeActivity.class);
                        mIntent.putExtra("uID", uID);
                        mIntent.putExtra("token", token);
                        startActivity(mIntent);
                    }
                }
                break;
        }
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {
        // Page indexes 0 to 3 highlight the matching tab in red and grey out the rest. An index of
        // 4 or more leaves the tabs unchanged.
        switch (pageIndex) {
            case 0:
                tab1.setBackgroundResource(R.drawable.rounded_red);
                tab2.setBackgroundResource(R.drawable.rounded_grey);
                tab3.setBackgroundResource(R.drawable.rounded_grey);
                tab4.setBackgroundResource(R.drawable.rounded_grey);
                break;
            case 1:
                tab1.setBackgroundResource(R.drawable.rounded_grey);
                tab2.setBackgroundResource(R.drawable.rounded_red);
                tab3.setBackgroundResource(R.drawable.rounded_grey);
                tab4.setBackgroundResource(R.drawable.rounded_grey);
                break;
            case 2:
                tab1.setBackgroundResource(R.drawable.rounded_grey);
                tab2.setBackgroundResource(R.drawable.rounded_grey);
                tab3.setBackgroundResource(R.drawable.rounded_red);
                tab4.setBackgroundResource(R.drawable.rounded_grey);
                break;
            case 3:
                tab1.setBackgroundResource(R.drawable.rounded_grey);
                tab2.setBackgroundResource(R.drawable.rounded_grey);
                tab3.setBackgroundResource(R.drawable.rounded_grey);
                tab4.setBackgroundResource(R.drawable.rounded_red);
                break;
        }
    }

    /**
     * Fetches the sign-in status. One clock read feeds both the signature, as text, and the
     * request, as a number, so the server sees matching values. The signature also covers the app
     * id, user ID, HTTP method and endpoint URL.
     */
    public void signInfo() {
        String signature;
        long millis = System.currentTimeMillis();
        String str1 = "" + millis;
        signature = SignatureUtil.signInfo("YOUR_APP_ID", str1, uID, "GET", "http://api.novelreader.example/app/user/signInfo");
        // Device name, channel, IMEI and Android ID travel with every request this class makes.
        RxHttpUtils.createApi(ApiService.class).
                signInfo("YOUR_APP_ID", millis, signature, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this)).
                compose(Transformer.switchSchedulers()).
                subscribe(new CommonObserver<SignInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(SignInfo info) {
                        // Stored before the null check, so the field always holds the latest
                        // response, even a null one.
                        signInfo = info;
                        if (signInfo == null) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        } else {
                            tv_sign_day.setVisibility(View.VISIBLE);
                            tv_sign_rest.setVisibility(View.VISIBLE);
                            // Example: DAYNUM 5 and RESTDAY 20 show that 5 days are counted this
                            // month and that the reward resets in 20 days.
                            tv_sign_day.setText("本月已累计签到" + signInfo.getDATA().getDAYNUM() + "天");
                            tv_sign_rest.setText(signInfo.getDATA().getRESTDAY() + "天后重置签到奖励");
                            tv_video.setText("今日看视频+" + signInfo.getDATA().getVEDIOFL() + "福利券");
                            mAdapter.setData(signInfo);

                            // ISSIGNED "0" triggers an automatic sign-in, so opening the page is
                            // itself the sign-in action. Any other value only shows the status.
                            if (signInfo.getDATA().getISSIGNED().equals("0")) {
                                addDaySign();
                            }
                        }
                    }
                });
    }

    /**
     * Posts today's sign-in using the same signed-timestamp scheme as signInfo(), with POST in the
     * signature. It reads signInfo for the video bonus text, which holds because it is called only
     * from signInfo()'s success branch after a non-null response.
     */
    public void addDaySign() {
        String signature;
        long millis = System.currentTimeMillis();
        String str1 = "" + millis;
        signature = SignatureUtil.signInfo("YOUR_APP_ID", str1, uID, "POST", "http://api.novelreader.example/app/user/addDaySign");
        RxHttpUtils.createApi(ApiService.class).
                addDaySign("YOUR_APP_ID", millis, signature, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this)).
                compose(Transformer.switchSchedulers()).
                subscribe(new CommonObserver<addDaySignSignInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(addDaySignSignInfo info) {
                        if (info.getDATA().getRESULT().equals("TRUE")) {
                            // DOUBLE "1" shows the double-reward label and badge. INVISIBLE rather
                            // than GONE keeps the dialog's layout the same size either way.
                            if (info.getDATA().getDOUBLE().equals("1")) {
                                tv_dialog_gemination.setVisibility(View.VISIBLE);
                                iv_dialog_shuangbei.setVisibility(View.VISIBLE);
                            } else {
                                tv_dialog_gemination.setVisibility(View.INVISIBLE);
                                iv_dialog_shuangbei.setVisibility(View.INVISIBLE);
                            }
                            tv_dialog_title.setText(info.getDATA().getGOTREMARK());
                            tv_dialog_num.setText("+" + info.getDATA().getGIFTNUM());
                            tv_dialog_sign_video.setText("看视频+" + signInfo.getDATA().getVEDIOFL() + "福利券");
                            // The response can arrive after the user has left, and showing a
                            // dialog on a finishing activity would fail.
                            if (!SignInNewActivity.this.isFinishing()) {
                                signDialog.show();
                            }
                            // Refetching refreshes the day count and the grid. The new ISSIGNED
                            // value decides whether another sign-in is posted.
                            signInfo();
                        } else if (info.getDATA().getRESULT().equals("OCCUPY")) {//已完成签到
                            UIUtils.showToast("请勿重复签到");
                        } else if (info.getDATA().getRESULT().equals("FALSE")) {// 签到失败
                            UIUtils.showToast("签到失败");
                        }
                    }
                });
    }

    /**
     * Claims the daily video bonus. The task name "motivateVedio" is both signed and sent, so the
     * two strings must match. It runs from the ad's close callback; only a TRUE result refreshes
     * the status, and every known result shows the server's message text.
     */
    public void addDayFuli() {
        String signature;
        long millis = System.currentTimeMillis();
        String str1 = "" + millis;
        signature = SignatureUtil.addDayFuli("YOUR_APP_ID", str1, uID, "motivateVedio", "POST", "http://api.novelreader.example/app/user/addDayFuli");
        RxHttpUtils.createApi(ApiService.class).
                addDayFuli("YOUR_APP_ID", millis, signature, uID, token, "motivateVedio", UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(this), UIUtils.getAndroidId(this)).
                compose(Transformer.switchSchedulers()).
                subscribe(new CommonObserver<addDayFuliInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(addDayFuliInfo info) {
                        if (info.getDATA().getRESULT().equals("TRUE")) { //完成任务获得福利券
                            UIUtils.showToast(info.getDATA().getSTRRESULT());
                            signInfo();
                        } else if (info.getDATA().getRESULT().equals("FALSE")) {
                            UIUtils.showToast(info.getDATA().getSTRRESULT());
                        } else if (info.getDATA().getRESULT().equals("OCCUPY")) {
                            UIUtils.showToast(info.getDATA().getSTRRESULT());
                        }
                    }
                });
    }

    /**
     * Destroys the current ad wrapper and drops the loaded ad, so a fresh load starts with nothing
     * left over. With nothing loaded, it only clears references that are already null.
     */
    private void releaseRewardVodAd() {
        if (null != adMobGenRewardVod) {
            adMobGenRewardVod.destroy();
            adMobGenRewardVod = null;
        }
        mIadMobGenRewardVod = null;
    }

    /**
     * 请求激励视频广告
     */
    private void loadRewardVodAd() {
        // The loading dialog blocks touch until onADReceiv or onADFailed dismisses it.
        showLoadingDialog();
        adMobGenRewardVod = new ADMobGenRewardVod(SignInNewActivity.this, ReaderApplication.adIndex);
        adMobGenRewardVod.setListener(new SimpleADMobGenRewardVodAdListener() {
            @Override
            public void onADReceiv(IADMobGenRewardVod rewardVod) {
                dismissLoadingDialog();
                mIadMobGenRewardVod = rewardVod;
                Log.e(TAG, "激励视频广告获取成功::::::: ");
                // The ad plays as soon as it arrives, with no separate user step.
                showRewardVideo();
            }

            @Override
            public void onVideoCached(IADMobGenRewardVod ad) {
                Log.e(TAG, "激励视频广告缓存成功::::::: ");
            }

            @Override
            public void onADExposure(IADMobGenRewardVod ad) {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败::::::: ");
            }

            @Override
            public void onADClick(IADMobGenRewardVod ad) {
                Log.e(TAG, "广告被点击::::::: ");
            }

            @Override
            public void onReward(IADMobGenRewardVod ad) {//获取的奖励回调
                Log.e(TAG, "获取的奖励回调::::::: ");
            }

            @Override
            public void onVideoComplete(IADMobGenRewardVod ad) {//激励视频播放完成回调
                Log.e(TAG, "该回调不一定都有，激励视频播放完成回调::::::: ");
            }

            @Override
            public void onADClose(IADMobGenRewardVod ad) {
                Log.e(TAG, "激励视频关闭回调::::::: ");
                // The bonus is claimed whenever the ad closes, whether or not onReward fired.
                addDayFuli();
            }

            @Override
            public void onADFailed(String msg) {
                // On failure only the loading dialog is closed. The user gets no toast, and no
                // bonus request is sent.
                dismissLoadingDialog();
                Log.e(TAG, "激励视频广告获取失败::::::: " + msg);
            }

        });
        adMobGenRewardVod.loadAd();

    }

    /**
     * Plays the loaded ad only if it has been neither shown nor expired; with a null ad it does
     * nothing.
     */
    private void showRewardVideo() {
        if (null != mIadMobGenRewardVod) {
            if (mIadMobGenRewardVod.hasShown()) {
                UIUtils.showToast("视频已经观看过了");
            } else if (mIadMobGenRewardVod.hasExpired()) {
                UIUtils.showToast("视频已经过期了");
            } else {
                mIadMobGenRewardVod.showRewardVideo(this);
            }
        }
    }

    private void showLoadingDialog() {
        // The dialog can't be cancelled by the back key or an outside touch, so it stays until an
        // ad callback dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("loading...");
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void dismissLoadingDialog() {
        if (null != alertDialog) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Forces the font scale to 1.0 on every resource lookup, so text ignores the system font size
     * setting. For example, a fontScale of 1.3 is reset to 1.0, and text sized in sp draws as at
     * the default setting. The check skips the update when the scale is already 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1.0f) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1.0f;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
