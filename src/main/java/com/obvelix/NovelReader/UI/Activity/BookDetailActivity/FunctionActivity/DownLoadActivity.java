/*
 * Runs the chapter download flow for one book through four dialogs: a main dialog for free or
 * whole-book download, a preset-count dialog, a typed-count dialog, and a centred whole-book
 * purchase dialog used when the price reply reports SALETYPE "2". Clicks set the shared mode
 * fields rank and cNum and post message 1911 to the handler, which requests the price for bID, cID
 * and cNum and fills whichever dialog rank selects. A button reading 下载 posts the buyselect
 * request 2184 (the whole-book dialog posts 18 or 17 instead). A successful reply stores VIP
 * chapters as DownloadCache rows and hands their batches to MyService through a bound connection,
 * while public chapters are fetched one batch at a time and written as text files. Other button
 * texts lead to login or recharge, and several click paths read the last price reply in
 * mDownloadSubInfo, so they rely on a 1911 reply having arrived first.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.DownloadCache;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.Service.MyService;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CustomDialog;
import com.obvelix.NovelReader.UI.view.Dialog.DownloadDialog;
import com.obvelix.NovelReader.UI.view.Dialog.DownloadQuanbenDialog;
import com.obvelix.NovelReader.UI.view.Dialog.HandDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.DownFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbatchpubInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbuyFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadResultInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadSubInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

import org.litepal.LitePal;

//章节下载
public class DownLoadActivity extends Activity implements View.OnClickListener {

    /**
     * Reused in turn for the incoming extras, the MyService start and bind intents, and each login
     * or recharge launch, so its value at any moment is whatever was assigned last.
     */
    private Intent intent;

    /**
     * Opened in getUID to read the person table; that method closes the database again after the
     * read.
     */
    private DatabaseHelper dbHelper;


    private Aly aly;

    //设备尺寸
    private int M_NSCREENHEIGHT;//屏幕高
    private int M_NSCREENWIDTH;//屏幕宽
    //----章节下载界面----//
    //定义Dialog
    private DownloadDialog dialog;
    /**
     * Window attributes are kept only long enough to set the full screen width on the main dialog.
     */
    private Window dialogWindow;
    private WindowManager.LayoutParams lp;
    //布局
    private View view;
    private LinearLayout ll_download_title;//点击空出退出
    private LinearLayout ll_chapter_hint;//弹框章节提示
    private TextView tv_chapter_title;//弹框章节标题
    private TextView tv_download_favourable;//弹框优惠数量
    private TextView tv_free_number;//弹框免费数量
    private TextView tv_meet_number;//弹框付费数量
    private TextView tv_money_fee_copy;//弹框原价后价格
    private TextView tv_download_balance;//弹框余额
    private LinearLayout ll_dialog_button;//弹框操作按钮
    private TextView dialog_button;//弹框按钮文字
    private TextView dialog_tips;//按钮提示语
    private TextView tv_download_free;//一键获取免费
    private TextView tv_download_custom;//定制下载
    private TextView tv_download_all;//全本下载


    //----定制下载界面----//
    //定义Dialog
    private CustomDialog mCustomDialog;
    private Window mCustomWindow;
    private WindowManager.LayoutParams lpCustom;
    //布局
    private View customView;//适配器View
    private LinearLayout ll_custom_title;//标题操作
    private LinearLayout ll_custom_back;//返回操作
    private RelativeLayout rl_custom_one;//20
    private TextView tv_custom_one;
    private RelativeLayout rl_custom_two;//50
    private TextView tv_custom_two;
    private RelativeLayout rl_custom_three;//100
    private TextView tv_custom_three;
    private RelativeLayout rl_custom_four;//全书
    private TextView tv_custom_four;
    private RelativeLayout rl_custom_fix;//手动输入
    private TextView tv_custom_favourable;//弹框优惠数量
    private TextView tv_custom_free_number;//弹框免费数量
    private TextView tv_custom_meet_number;//弹框付费数量
    private TextView tv_custom_fee_copy;//弹框原价后价格
    private TextView tv_custom_balance;//弹框余额
    private LinearLayout ll_custom_button;//操作按钮
    private TextView custom_button;//按钮文字
    private TextView custom_tips;//按钮提示语

    //全本下载弹窗
    private DownloadQuanbenDialog quanbenDialog;
    private Window quanbendialogWindow;
    private WindowManager.LayoutParams lpQuanben;
    private View quanbenView;

    private BitmapUtils utils;

    private ImageView img_quanben_cover;//全本下载弹框封面
    private TextView tv_quanbenfree;//免费下载
    private TextView tv_quanben_chapter;//全本下载起始章名称
    private TextView tv_quanbenmoney_sale;//全本下载现价
    private TextView tv_quanbenmoney_fee;//全本下载原价
    private TextView tv_quanbenmeet_number;//全本下载总计
    private TextView quanbendialog_button;//全本下载按钮
    private FrameLayout fl_download_quanben;//全本下载空出

    //-----手动输入弹窗------//
    //定义Dialog
    private HandDialog mHandDialog;
    private Window mHandWindow;
    private WindowManager.LayoutParams lpHand;
    //布局
    private View handView;//适配器View
    private LinearLayout ll_hand_title;//空出操作
    private LinearLayout ll_hand_back;//返回操作
    private EditText et_hand_download;//输入数计
    private TextView tv_hand_allword;
    private TextView tv_hand_favourable;//弹框优惠数量
    private TextView tv_hand_free_number;//弹框免费数量
    private TextView tv_hand_meet_number;//弹框付费数量
    private TextView tv_hand_fee_copy;//弹框原价后价格
    private TextView tv_hand_balance;//弹框余额
    private LinearLayout ll_hand_button;//操作按钮
    private TextView hand_button;//按钮文字
    private TextView hand_tips;//按钮提示语

    /**
     * Set by getUID; recharge and the whole-book dialog treat the value "0" as logged out and send
     * the user to login instead of charging.
     */
    private String uID;
    /**
     * Read from the person table; recharge and the whole-book dialog treat "-1" the same as a uID
     * of "0".
     */
    private String Member;
    private String uName;
    private String token;
    private String BookName;
    private String cName;
    private String cID;
    private String bID;
    /**
     * Numeric codes in use: 1 free chapters, 2 preset count (20, 50, 100 or all remaining), 3
     * whole book, 8 typed count. The 1911 reply uses this value to pick which dialog to fill, and
     * the 2184 reply uses it to pick which dialog to close.
     */
    private int rank = 1;//模式：免费 定制 全本 手动输入
    /**
     * Sent as the count to the price, buyselect and downfix requests: "-1" in the free mode, "0"
     * for the whole book, and otherwise a positive chapter count as text, such as "20" or the
     * clamped typed value.
     */
    private String cNum = "-1";//下载章节数
    private boolean isRecharge = true;
    /**
     * Scratch string for message 1366, rebuilt for each VIP batch as a comma-joined list of that
     * batch's chapter ids before it is appended to muCIDList.
     */
    private String mDownCID="";


    //actionID
    private ArrayList<String> muCIDList;
    /**
     * Kept parallel to muCIDList: messages 20 and 1366 append one batch id here and that batch's
     * joined chapter ids there at the same index, and the service connection passes both lists
     * together. Nothing in this class clears either list, so batches added for an earlier bind
     * remain in them.
     */
    private ArrayList<String> bacthList;

    //----Service 下载----//
    private MyService.DownLoadBinder downLoadBinder;
    /**
     * When bindService in message 20 or 1366 connects, the binder is cast to
     * MyService.DownLoadBinder and given the current chapter-id and batch lists along with the
     * book, user and token. The download starts from this callback, not from the bind call itself.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //成功绑定返回（DownLoadBinder）实例
                downLoadBinder = (MyService.DownLoadBinder) service;
                //调用DownLoadBinder中的开始下载
                downLoadBinder.startDownLoad(muCIDList, bID, uID, token, bacthList);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    //----离线&&下载----//
    private DownloadCache downloadCache;
    /**
     * Used by the 18 and 2184 replies, which create an OfflineCache row for this user and book
     * only when LitePal finds none, so repeated downloads of a book add no duplicate rows.
     */
    private OfflineCache mOfflineCache;

    //----网络请求数据&&判断----//
    private HttpUtils mHttpUtils;
    private HttpHandler mHttpHandler;
    private Gson gson;
    private BookVipInfo mBookVipInfo;
    /**
     * Latest bookprice reply from message 1911. The all-remaining preset option, the typed-count
     * dialog, its text watcher and recharge all read fields from it, so each of them depends on a
     * successful 1911 reply having been stored first.
     */
    private DownloadSubInfo mDownloadSubInfo;
    /**
     * Latest buyselect reply from message 2184; once it is stored, messages 1366 and 1408 read
     * their VIP and public chapter batches from it.
     */
    private DownloadResultInfo mDownloadResultInfo;
    /**
     * Latest downfix reply from message 18; messages 20 and 19 read their batches from it, in the
     * same way that 1366 and 1408 read mDownloadResultInfo.
     */
    private DownFixInfo mDownfixInfo;
    /**
     * Set to "1" after a successful whole-book purchase in message 17, so that the refreshed 1911
     * reply does not call show on the whole-book dialog again; that reply then sets it back to
     * "0".
     */
    private String buyfix="0";
    /**
     * Price sent with the whole-book purchase in message 17. The 1911 reply sets it to COSTSUM
     * when DISCOUNT is "100" and to DISSUM otherwise.
     */
    private String CPRICE = "0";


    /**
     * Index of the next public-chapter batch to fetch, shared by messages 19 and 1408. Each
     * successful reply advances it by one and posts the next request until it reaches the CLIST
     * size, which is why both replies reset it to 0 before a chain starts.
     */
    private int downbatchpubnum = 0;


    /**
     * Builds the four dialogs and binds their views before reading the extras and the user, then
     * starts MyService and requests prices in the free mode. The main dialog appears only when
     * that 1911 reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.read_download_home);
        super.onCreate(savedInstanceState);

        //系统装饰
        UIUtils.getWindow(getWindow());
        // Bitmap loader that the 1911 reply uses to put the book cover into the whole-book dialog.
        utils = new BitmapUtils(UIUtils.getContext());
        //状态栏
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),false);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),false);


        // The screen width in pixels becomes each dialog window's width, so every dialog spans the
        // full screen.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        M_NSCREENWIDTH = metrics.widthPixels;
        M_NSCREENHEIGHT = metrics.heightPixels;

        //----初始化Dialog&&样式----//
        //章节下载Dialog
        dialog = new DownloadDialog(this, R.style.download);
        // The main dialog sits at the bottom of the screen and closes on an outside touch.
        // findView later reads its controls from getCustomView, so the dialog must already exist
        // at that point.
        dialogWindow = dialog.getWindow();
        lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        view = dialog.getCustomView();
        lp.width = M_NSCREENWIDTH;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        //全本下载
        quanbenDialog = new DownloadQuanbenDialog(this, R.style.download);
        // The whole-book dialog is centred and is not cancelled by an outside touch; its blank
        // area fl_download_quanben closes it and finishes the activity instead.
        quanbendialogWindow = quanbenDialog.getWindow();
        if (quanbendialogWindow != null) {
            lpQuanben = quanbendialogWindow.getAttributes();
        }
        quanbendialogWindow.setGravity(Gravity.CENTER);
        quanbenView = quanbenDialog.getCustomView();
        lpQuanben.width = M_NSCREENWIDTH;
        quanbendialogWindow.setAttributes(lpQuanben);
        quanbenDialog.setCanceledOnTouchOutside(false);

        //定制下载Dialog
        mCustomDialog = new CustomDialog(this, R.style.download);
        // The preset-count dialog is placed at the bottom like the main one and is cancelled by an
        // outside touch.
        mCustomWindow = mCustomDialog.getWindow();
        lpCustom = mCustomWindow.getAttributes();
        mCustomWindow.setGravity(Gravity.BOTTOM);
        customView = mCustomDialog.getCustomView();
        lpCustom.width = M_NSCREENWIDTH;
        mCustomWindow.setAttributes(lpCustom);
        mCustomDialog.setCanceledOnTouchOutside(true);

        //手动输入
        mHandDialog = new HandDialog(this,R.style.download);
        // The typed-count dialog has the same layout rules; rl_custom_fix shows it in place of the
        // preset dialog.
        mHandWindow = mHandDialog.getWindow();
        lpHand = mHandWindow.getAttributes();
        mHandWindow.setGravity(Gravity.BOTTOM);
        handView = mHandDialog.getCustomView();
        lpHand.width = M_NSCREENWIDTH;
        mHandWindow.setAttributes(lpHand);
        mHandDialog.setCanceledOnTouchOutside(true);


        // findView looks up controls in the four custom views created above, and initEvent
        // attaches listeners to those controls, so the order must be dialogs first, then findView,
        // then initEvent.
        findView();
        initEvent();

        intent = new Intent();
        intent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        // bID and cID then go into the signed requests as strings.
        bID = intent.getStringExtra("bookId") + "";
        BookName = intent.getStringExtra("BookName") + "";
        cName = intent.getStringExtra("cName") + "";
        cID = intent.getStringExtra("cID") + "";



        //actionID集合
        muCIDList = new ArrayList<>();
        // These lists collect batch ids and joined chapter ids in messages 20 and 1366 for the
        // service connection.
        bacthList = new ArrayList<>();

        // getUID has to run before the first request, because every signed call below sends uID
        // and token.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        getUID();

        aly = new Aly(this);

        //启动服务
        intent = new Intent(this,MyService.class);
        // Starting the service, rather than only binding to it, keeps it running independently of
        // this activity, which finishes right after a download begins.
        startService(intent);
        /**
         * 加载免费章节
         */
        rank = 1;
        // The flow starts in free mode: rank 1 with count "-1", the free tab highlighted, and a
        // price request whose reply fills and shows the main dialog.
        cNum = "-1";
        tv_download_free.setTextColor(Color.parseColor("#d43c33"));
        tv_download_free.setBackgroundResource(R.drawable.download_selected);
        tv_download_all.setTextColor(Color.parseColor("#4a4a4a"));
        tv_download_all.setBackgroundResource(R.drawable.download_normal);
        //走接口
        handler.sendEmptyMessage(1911);
    }



    //----用户信息----//
    private void getUID() {
        // Reads the saved user from the person table; when the table has several rows, the loop
        // leaves the values of the last row. When the login preference is false, all four values
        // are replaced by "0", and a uID of "0" is the logged-out marker that recharge and the
        // 1911 reply test for.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            uID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();

        if(!preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false)){
            uID="0";
            token="0";
            uName="0";
            Member="0";
        }
    }


    //----控件绑定----//
    private void findView() {
        //----章节下载----//
        ll_download_title = view.findViewById(R.id.ll_download_title);
        // Each control is looked up inside its dialog's custom view rather than in the activity
        // layout, so the dialogs have to be constructed before this runs.
        ll_chapter_hint = view.findViewById(R.id.ll_chapter_hint);
        tv_chapter_title = view.findViewById(R.id.tv_chapter_title);
        tv_download_free = view.findViewById(R.id.tv_download_free);
        tv_download_custom = view.findViewById(R.id.tv_download_custom);
        tv_download_all = view.findViewById(R.id.tv_download_all);

        tv_download_favourable = view.findViewById(R.id.tv_download_favourable);
        tv_free_number = view.findViewById(R.id.tv_free_number);
        tv_meet_number = view.findViewById(R.id.tv_meet_number);
        tv_money_fee_copy = view.findViewById(R.id.tv_money_fee_copy);
        tv_download_balance = view.findViewById(R.id.tv_download_balance);

        dialog_button = view.findViewById(R.id.dialog_button);
        dialog_tips = view.findViewById(R.id.dialog_tips);
        ll_dialog_button = view.findViewById(R.id.ll_dialog_button);

        //----全本下载----//
        img_quanben_cover = quanbenView.findViewById(R.id.img_quanben_cover);
        tv_quanben_chapter = quanbenView.findViewById(R.id.tv_quanben_chapter);
        tv_quanbenmoney_sale = quanbenView.findViewById(R.id.tv_quanbenmoney_sale);
        tv_quanbenmoney_fee = quanbenView.findViewById(R.id.tv_quanbenmoney_fee);
        tv_quanbenmeet_number = quanbenView.findViewById(R.id.tv_quanbenmeet_number);
        quanbendialog_button = quanbenView.findViewById(R.id.quanbendialog_button);
        tv_quanbenfree = quanbenView.findViewById(R.id.tv_quanbenfree);
        fl_download_quanben = quanbenView.findViewById(R.id.fl_download_quanben);

        //----定制下载----//
        ll_custom_title = customView.findViewById(R.id.ll_custom_title);
        ll_custom_back = customView.findViewById(R.id.ll_custom_back);

        rl_custom_one = customView.findViewById(R.id.rl_custom_one);
        tv_custom_one = customView.findViewById(R.id.tv_custom_one);
        rl_custom_two = customView.findViewById(R.id.rl_custom_two);
        tv_custom_two = customView.findViewById(R.id.tv_custom_two);
        rl_custom_three = customView.findViewById(R.id.rl_custom_three);
        tv_custom_three = customView.findViewById(R.id.tv_custom_three);
        rl_custom_four = customView.findViewById(R.id.rl_custom_four);
        tv_custom_four = customView.findViewById(R.id.tv_custom_four);

        rl_custom_fix = customView.findViewById(R.id.rl_custom_fix);

        tv_custom_favourable = customView.findViewById(R.id.tv_custom_favourable);
        tv_custom_free_number = customView.findViewById(R.id.tv_custom_free_number);
        tv_custom_meet_number = customView.findViewById(R.id.tv_custom_meet_number);
        tv_custom_fee_copy = customView.findViewById(R.id.tv_custom_fee_copy);
        tv_custom_balance = customView.findViewById(R.id.tv_custom_balance);

        ll_custom_button = customView.findViewById(R.id.ll_custom_button);
        custom_tips = customView.findViewById(R.id.custom_tips);
        custom_button = customView.findViewById(R.id.custom_button);

        //----手动输入----//
        ll_hand_title = handView.findViewById(R.id.ll_hand_title);
        ll_hand_back = handView.findViewById(R.id.ll_hand_back);

        et_hand_download = handView.findViewById(R.id.et_hand_download);
        tv_hand_allword = handView.findViewById(R.id.tv_hand_allword);
        tv_hand_favourable = handView.findViewById(R.id.tv_hand_favourable);
        tv_hand_free_number = handView.findViewById(R.id.tv_hand_free_number);
        tv_hand_meet_number = handView.findViewById(R.id.tv_hand_meet_number);
        tv_hand_fee_copy = handView.findViewById(R.id.tv_hand_fee_copy);
        tv_hand_balance = handView.findViewById(R.id.tv_hand_balance);

        hand_button = handView.findViewById(R.id.hand_button);
        hand_tips = handView.findViewById(R.id.hand_tips);
        ll_hand_button = handView.findViewById(R.id.ll_hand_button);
    }


    //----点击事件绑定----//
    private void initEvent() {
        //章节下载
        ll_download_title.setOnClickListener(this);
        // A single click handler, onClick, serves every dialog and tells the controls apart by
        // view id.
        tv_download_free.setOnClickListener(this);
        tv_download_custom.setOnClickListener(this);
        tv_download_all.setOnClickListener(this);
        ll_dialog_button.setOnClickListener(this);
        //定制下载
        ll_custom_title.setOnClickListener(this);
        ll_custom_back.setOnClickListener(this);

        rl_custom_one.setOnClickListener(this);
        rl_custom_two.setOnClickListener(this);
        rl_custom_three.setOnClickListener(this);
        rl_custom_four.setOnClickListener(this);
        rl_custom_fix.setOnClickListener(this);

        ll_custom_button.setOnClickListener(this);
        //全本下载
        quanbendialog_button.setOnClickListener(this);
        tv_quanbenfree.setOnClickListener(this);
        fl_download_quanben.setOnClickListener(this);
        //手动输入
        ll_hand_title.setOnClickListener(this);
        ll_hand_back.setOnClickListener(this);
        ll_hand_button.setOnClickListener(this);
        //输入框监听
        et_hand_download.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
            //输入后
            @Override
            public void afterTextChanged(Editable s) {
                // Empty field: the typed dialog returns to its idle display, showing the remaining
                // count and zero free chapters, and no request is sent. RCNUM comes from the last
                // price reply.
                if (StringUtils.isEmpty(et_hand_download.getText().toString())) {
                    tv_hand_allword.setVisibility(View.VISIBLE);
                    tv_hand_allword.setText("剩余章节" + mDownloadSubInfo.getDATA().getRCNUM() + "章");
                    tv_hand_favourable.setVisibility(View.GONE);
                    tv_hand_free_number.setText("免费章节:" + 0 + "章");
                    tv_hand_meet_number.setVisibility(View.GONE);
                    tv_hand_fee_copy.setVisibility(View.VISIBLE);
                    tv_hand_balance.setText("0" + "铜板");
                } else {
                    // Input above the limit is clamped. Example with RCNUM "120" and input "500":
                    // setText("120") re-enters this watcher, where 120 is not above 120, so the
                    // nested call sets cNum to "120" and posts 1911. The outer call then also sets
                    // cNum to "120" and posts again, which gives two price requests.
                    if (Integer.parseInt(et_hand_download.getText().toString()) > Integer.parseInt(mDownloadSubInfo.getDATA().getRCNUM())) {
                        et_hand_download.setText(mDownloadSubInfo.getDATA().getRCNUM());
                        cNum = mDownloadSubInfo.getDATA().getRCNUM();
                    } else if (Integer.parseInt(et_hand_download.getText().toString()) < 1) {
                        return;
                    } else {
                        cNum = Integer.parseInt(et_hand_download.getText().toString()) + "";
                    }

                    // Each accepted count switches to the typed mode and refreshes prices. The
                    // 1911 reply for rank 8 updates the typed dialog that is already open and does
                    // not call show.
                    rank = 8;
                    handler.sendEmptyMessage(1911);
                }
            }
        });
        //按键监听
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听Back键
            // Back on the main dialog closes it and finishes the activity with a fade. Returning
            // false leaves the key event unconsumed, and the other two dialogs use the same
            // pattern.
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    dialogInterface.dismiss();//退出Activity
                    DownLoadActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return false;
            }
        });
        mCustomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听Back键
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    mCustomDialog.dismiss();//退出Activity
                    DownLoadActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return false;
            }
        });
        mHandDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//监听Back键
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    mHandDialog.dismiss();//退出Activity
                    DownLoadActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return false;
            }
        });
    }


    //----点击事件----//
    @Override
    public void onClick(View v) {
        // Each case does one of three things: it changes the mode fields rank and cNum and posts
        // 1911 to refresh prices, it posts a purchase or download message, or it closes dialogs
        // and finishes the activity.
        switch (v.getId()) {
            //-----章节下载-----//
            case R.id.ll_download_title:
                // Tapping the blank title area leaves the whole flow: the dialog closes and the
                // activity finishes with a fade.
                dialog.dismiss();
                DownLoadActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            //免费
            case R.id.tv_download_free:
                // Returns to free mode; the 1911 reply for rank 1 refreshes the main dialog and
                // shows it again.
                rank = 1;
                cNum = "-1";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_selected);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //定制下载
            case R.id.tv_download_custom:
                // Switches to the preset-count dialog with 20 chapters preselected. The main
                // dialog closes now, and the 1911 reply for rank 2 shows the preset dialog once
                // the prices arrive.
                dialog.dismiss();
                rank = 2;
                cNum = "20";
                tv_custom_one.setTextColor(Color.parseColor("#d43c33"));
                tv_custom_one.setBackgroundResource(R.drawable.download_selected);
                tv_custom_two.setTextColor(Color.parseColor("#4a4a4a"));
                tv_custom_two.setBackgroundResource(R.drawable.download_normal);
                tv_custom_three.setTextColor(Color.parseColor("#4a4a4a"));
                tv_custom_three.setBackgroundResource(R.drawable.download_normal);
                tv_custom_four.setTextColor(Color.parseColor("#4a4a4a"));
                tv_custom_four.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //全本下载
            case R.id.tv_download_all:
                // Whole-book mode uses the count "0". If the reply reports SALETYPE "2", the
                // whole-book purchase dialog is filled instead of going through the rank switch,
                // whatever rank is.
                rank = 3;
                cNum = "0";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_normal);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_selected);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //确认下载
            case R.id.ll_dialog_button:
                // The button text acts as the state. The price reply leaves 下载 when it found no
                // shortfall, so that text posts the buyselect request 2184 and disables the button
                // until the reply or the error handler enables it again. Any other text, such as
                // HOLIDAYINFO after a shortfall, goes to recharge.
                if (dialog_button.getText().toString().equals("下载")) {
                    handler.sendEmptyMessage(2184);
                    ll_dialog_button.setClickable(false);
                } else {
                    recharge();
                }
                break;
            //-----定制下载-----//
            case R.id.ll_custom_title:
                // Leaving through the preset dialog's title resets the mode to free and then
                // finishes the activity.
                mCustomDialog.dismiss();
                rank = 1;
                cNum = "-1";
                DownLoadActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_custom_back:
                // Back returns to the main dialog in free mode, and the price reply shows that
                // dialog again.
                mCustomDialog.dismiss();
                rank = 1;
                cNum = "-1";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_selected);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //20
            case R.id.rl_custom_one:
                // The preset choices differ only in cNum and in which option is highlighted; each
                // one refreshes prices for its count.
                rank = 2;
                cNum = "20";
                tv_custom_one.setTextColor(Color.parseColor("#FF3235"));
                tv_custom_one.setBackgroundResource(R.drawable.download_selected);
                tv_custom_two.setTextColor(Color.parseColor("#232526"));
                tv_custom_two.setBackgroundResource(R.drawable.download_normal);
                tv_custom_three.setTextColor(Color.parseColor("#232526"));
                tv_custom_three.setBackgroundResource(R.drawable.download_normal);
                tv_custom_four.setTextColor(Color.parseColor("#232526"));
                tv_custom_four.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //50
            case R.id.rl_custom_two:
                rank = 2;
                cNum = "50";
                tv_custom_one.setTextColor(Color.parseColor("#232526"));
                tv_custom_one.setBackgroundResource(R.drawable.download_normal);
                tv_custom_two.setTextColor(Color.parseColor("#FF3235"));
                tv_custom_two.setBackgroundResource(R.drawable.download_selected);
                tv_custom_three.setTextColor(Color.parseColor("#232526"));
                tv_custom_three.setBackgroundResource(R.drawable.download_normal);
                tv_custom_four.setTextColor(Color.parseColor("#232526"));
                tv_custom_four.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //100
            case R.id.rl_custom_three:
                rank = 2;
                cNum = "100";
                tv_custom_one.setTextColor(Color.parseColor("#232526"));
                tv_custom_one.setBackgroundResource(R.drawable.download_normal);
                tv_custom_two.setTextColor(Color.parseColor("#232526"));
                tv_custom_two.setBackgroundResource(R.drawable.download_normal);
                tv_custom_three.setTextColor(Color.parseColor("#FF3235"));
                tv_custom_three.setBackgroundResource(R.drawable.download_selected);
                tv_custom_four.setTextColor(Color.parseColor("#232526"));
                tv_custom_four.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //全本
            case R.id.rl_custom_four:
                // The all-remaining option takes RCNUM from the last price reply as its count, so
                // it needs an earlier successful 1911 reply.
                rank = 2;
                cNum = mDownloadSubInfo.getDATA().getRCNUM();
                tv_custom_one.setTextColor(Color.parseColor("#232526"));
                tv_custom_one.setBackgroundResource(R.drawable.download_normal);
                tv_custom_two.setTextColor(Color.parseColor("#232526"));
                tv_custom_two.setBackgroundResource(R.drawable.download_normal);
                tv_custom_three.setTextColor(Color.parseColor("#232526"));
                tv_custom_three.setBackgroundResource(R.drawable.download_normal);
                tv_custom_four.setTextColor(Color.parseColor("#FF3235"));
                tv_custom_four.setBackgroundResource(R.drawable.download_selected);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            //手动输入
            case R.id.rl_custom_fix:
                // Swaps to the typed-count dialog. Clearing the field fires the text watcher's
                // empty branch, which resets the labels; the lines after it then set the remaining
                // count and the balance again from the last price reply.
                mCustomDialog.dismiss();
                mHandDialog.show();
                et_hand_download.setText("");
                tv_hand_allword.setText("剩余章节"+  mDownloadSubInfo.getDATA().getRCNUM()+"章");

                tv_hand_favourable.setVisibility(View.GONE);
                tv_hand_meet_number.setVisibility(View.GONE);
                tv_hand_fee_copy.setVisibility(View.VISIBLE);
                // The balance text adds the UFL amount only when it is above zero. For example,
                // UTB "30" and UFL "5" give 30铜板+5福利币, while UFL "0" gives 30铜板. The other balance
                // labels follow the same rule.
                if(Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                    tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                }else{
                    tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                }
                break;
            case R.id.ll_custom_button:
                // rank is forced to 2 so that the 2184 reply closes the preset dialog; the text
                // test then works as it does on the main dialog.
                rank = 2;
                if (custom_button.getText().toString().equals("下载")) {
                    handler.sendEmptyMessage(2184);
                    ll_custom_button.setClickable(false);
                } else {
                    recharge();
                }

                break;
            //-----全本下载-----//
            case R.id.fl_download_quanben:
                // The blank area of the whole-book dialog closes it and finishes the activity
                // without the fade used elsewhere.
                quanbenDialog.dismiss();
                DownLoadActivity.this.finish();
                break;
            case R.id.quanbendialog_button:
                // This button is dispatched by the text the 1911 reply gave it. The shortfall text
                // opens recharge, the login text opens login, the bought text posts 18 with count
                // "0" to download every chapter, and any other text posts the purchase request 17.
                if (quanbendialog_button.getText().equals("余额不足，请充值！")) {
                    //跳转充值

                    isRecharge = false;
                    intent = new Intent(this, RechargeHomeActivity.class);
                    intent.putExtra("uID", uID);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else if (quanbendialog_button.getText().equals("登录后解锁全部章节")) {
                    //登录

                    isRecharge = false;
                    // The stored login method chooses between aly.logtoken and the full-screen
                    // login activity; recharge and the 1911 reply branch the same way.
                    if (preferences.getLoginmethod(DownLoadActivity.this).equals("aly")){
                        //阿里登录;
                        aly.logtoken("BookRead");
                    }else {
                        //闪耀快登
                        intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                        intent.putExtra("XML", "BookRead");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else if (quanbendialog_button.getText().equals("下载全部章节")) {
                    //下载章节
                    cNum = "0";
                    handler.sendEmptyMessage(18);
                } else {
                    //立即订阅
                    handler.sendEmptyMessage(17);
                }
                break;
            case R.id.tv_quanbenfree:
                //免费下载
                cNum = "-1";
                // Free download from the whole-book dialog: downfix is sent with the count "-1"
                // and handled by message 18 in the same way as the full download.
                handler.sendEmptyMessage(18);
                break;
            //-----手动输入-----//
            case R.id.ll_hand_title:
                mHandDialog.dismiss();
                DownLoadActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;
            case R.id.ll_hand_back:
                // Back from the typed dialog returns to the preset dialog with 20 chapters
                // selected and refreshes the prices for that count.
                mHandDialog.dismiss();
                rank = 2;
                cNum = "20";
                tv_custom_one.setTextColor(Color.parseColor("#FF3235"));
                tv_custom_one.setBackgroundResource(R.drawable.download_selected);
                tv_custom_two.setTextColor(Color.parseColor("#232526"));
                tv_custom_two.setBackgroundResource(R.drawable.download_normal);
                tv_custom_three.setTextColor(Color.parseColor("#232526"));
                tv_custom_three.setBackgroundResource(R.drawable.download_normal);
                tv_custom_four.setTextColor(Color.parseColor("#232526"));
                tv_custom_four.setBackgroundResource(R.drawable.download_normal);
                //走接口
                handler.sendEmptyMessage(1911);
                break;
            case R.id.ll_hand_button:
                // Setting rank to 8 makes the 2184 reply close the typed dialog.
                rank = 8;
                if (hand_button.getText().toString().equals("下载")) {
                    cNum = et_hand_download.getText().toString();
                    // The count sent is the field's current text, which the watcher has already
                    // capped at RCNUM. An empty field or a count below one stops here before the
                    // button is disabled, so the button stays tappable.
                    if (StringUtils.isEmpty(cNum) || Integer.parseInt(cNum) < 1) {
                        Toast.makeText(UIUtils.getContext(), "请输入正确的章节数！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ll_hand_button.setClickable(false);
                    handler.sendEmptyMessage(2184);
                } else {
                    recharge();
                }

                break;
            default:
                break;
        }
    }

    //————————充值账号判断——————//
    private void recharge() {
        // Decides where a non-download button leads: login when uID is "0" or Member is "-1",
        // otherwise the recharge screen with uID, token and the ISHOLIDAY value from the last
        // price reply.
        if (uID.equals("0")) {
            //跳转登录
            isRecharge = false;
            if (preferences.getLoginmethod(DownLoadActivity.this).equals("aly")){
                //阿里登录;
                aly.logtoken("BookRead");
            }else {
                intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                intent.putExtra("XML", "BookRead");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
            }
        } else if (Member.equals("-1")) {
            //跳转登录
            isRecharge = false;
            if (preferences.getLoginmethod(DownLoadActivity.this).equals("aly")){
                //阿里登录;
                aly.logtoken("BookRead");
            }else {
                intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                intent.putExtra("XML", "BookRead");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
            }
        } else {
            //充值

            isRecharge = false;
            // ISHOLIDAY is read from mDownloadSubInfo, so this branch relies on a price reply
            // having been stored.
            intent = new Intent(this, RechargeHomeActivity.class);
            intent.putExtra("uID", uID);
            intent.putExtra("token", token);
            intent.putExtra("ISHOLIDAY", mDownloadSubInfo.getDATA().getISHOLIDAY());
            startActivity(intent);
        }
    }




    //----Handler请求----//
    Handler handler = new Handler() {
        // Central dispatcher for every network step. It is created as a field with the no-argument
        // constructor, so its messages run on the main thread's looper. Message codes: 1911 price,
        // 2184 buyselect, 1366 and 1408 the VIP and public parts of a buyselect reply, 17
        // whole-book purchase, 18 downfix, 20 and 19 the VIP and public parts of a downfix reply.
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                //-----购买拆分操作-----//
                //订阅确认按钮
                case 17:
                    // Whole-book purchase at the price CPRICE that the last 1911 reply set. The
                    // timestamp is taken once, and the signing call receives the same book, price
                    // and user values as buyFix, so the two argument lists stay in step.
                    long timestamp = System.currentTimeMillis();
                    String sign = SignatureUtil.downbuyfix("LCREAD_ANDROID", timestamp + "", bID, CPRICE, uID, "GET", "http://a.reader.example/app/subscribe/buyfix");
                    RxHttpUtils.createApi(ApiService.class)
                            .buyFix("LCREAD_ANDROID", timestamp, sign, bID,CPRICE, uID, token, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownbuyFixInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                }
                                @Override
                                protected void onSuccess(DownbuyFixInfo downbuyFixInfo) {
                                    if (downbuyFixInfo != null) {
                                        // On success, prices are requested again so the whole-book
                                        // dialog can show its bought state. The FALSE and
                                        // INSUFFICIENT results only show a toast, and an error
                                        // reply shows nothing.
                                        if (downbuyFixInfo.getDATA().getSUBSCRIBE().equals("TRUE")) {
                                            handler.sendEmptyMessage(1911);
                                            // Set right after the refresh is queued, so it already
                                            // reads "1" when that refreshed reply reaches the
                                            // buyfix check in 1911.
                                            buyfix="1";
                                        }
                                        if (downbuyFixInfo.getDATA().getSUBSCRIBE().equals("FALSE")) {
                                            Toast.makeText(UIUtils.getContext(), " 账号失效或者未登录！", Toast.LENGTH_SHORT).show();
                                        }
                                        if (downbuyFixInfo.getDATA().getSUBSCRIBE().equals("INSUFFICIENT")) {
                                            Toast.makeText(UIUtils.getContext(), "余额不足，请检查！", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                    break;
                //点击下载获取ActionID && FromCID  下载按钮
                case 18:
                    // Download request from the whole-book dialog, sent with a constant "0" and
                    // the current cNum: "0" downloads every chapter and "-1" only the free ones.
                    long timestamp2 = System.currentTimeMillis();
                    // The signing call receives the same book, count and user values as downFix,
                    // with the same timestamp, so the two argument lists must change together.
                    String sign2 = SignatureUtil.downfix("LCREAD_ANDROID", timestamp2 + "", bID, "0", cNum, uID, "GET", "http://a.reader.example/app/subscribe/downfix");
                    RxHttpUtils.createApi(ApiService.class)
                            .downFix("LCREAD_ANDROID", timestamp2, sign2, bID,"0", cNum, uID, token,UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownFixInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                } @Override
                                protected void onSuccess(DownFixInfo downFixInfo) {
                                    // Stored before the checks below because messages 20 and 19
                                    // read their batches from this field.
                                    mDownfixInfo = downFixInfo;

                                    //离线
                                    if (LitePal.where("uID = ? and BID = ?", uID, bID).find(OfflineCache.class).size() == 0) {
                                        mOfflineCache = new OfflineCache();
                                        mOfflineCache.setUID(uID);
                                        mOfflineCache.setBID(bID);
                                        mOfflineCache.setNAME(BookName);
                                        mOfflineCache.setDEADLINE("2099-01-01 00:00:00");
                                        mOfflineCache.save();
                                    }

                                    Toast.makeText(UIUtils.getContext(), "正在下载！", Toast.LENGTH_SHORT).show();

                                    //判断VIP章节
                                    if (mDownfixInfo.getDATA().getVLIST().size()>0){
                                        for (int i = 0;i<mDownfixInfo.getDATA().getVLIST().size();i++){
                                            if (mDownfixInfo.getDATA().getVLIST().get(i).getLIST().size()>0){
                                                handler.sendEmptyMessage(20);
                                                break;
                                            }
                                        }
                                    }
                                    //判断公众章节
                                    if (mDownfixInfo.getDATA().getCLIST().size()>0){
                                        // Likewise, 19 is posted at most once per reply after the
                                        // batch index is reset, and it fetches the batches one at
                                        // a time.
                                        for (int i = 0;i<mDownfixInfo.getDATA().getCLIST().size();i++){
                                            if (mDownfixInfo.getDATA().getCLIST().get(i).getLIST().size()>0){
                                                //开启公众章节写入
                                                downbatchpubnum = 0;
                                                handler.sendEmptyMessage(19);
                                                break;
                                            }
                                        }
                                    }
                                    // The dialog closes and the activity finishes right away, but
                                    // the queued 20 and 19 messages are still delivered to the
                                    // handler, so the downloads continue.
                                    quanbenDialog.dismiss();
                                    DownLoadActivity.this.finish();
                                }});
                    break;
                //VIP
                case 20:
                    // Records every VIP chapter of every batch as a DownloadCache row, then queues
                    // each batch for the service.
                    for (int i = 0; i < mDownfixInfo.getDATA().getVLIST().size(); i++) {
                        String number = "";
                        for (int s = 0; s < mDownfixInfo.getDATA().getVLIST().get(i).getLIST().size(); s++) {
                            // Joins each batch's chapter ids with commas: ids 101, 102 and 103
                            // give "101,102,103". A batch with no chapters adds an empty string.
                            if (StringUtils.isEmpty(number))
                                number += mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(s);
                            else {
                                number += "," + mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(s);
                            }
                            //下载添加章节
                            downloadCache = new DownloadCache();
                            // One row per chapter, holding the book, chapter, batch, user and
                            // token.
                            downloadCache.setBID(bID);
                            downloadCache.setCID(mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(s) + "");
                            downloadCache.setBACTH(mDownfixInfo.getDATA().getVLIST().get(i).getBATCH());
                            downloadCache.setUID(uID);
                            downloadCache.setToken(token);
                            downloadCache.save();
                        }
                        // Adding the batch id and the joined ids in the same step keeps both lists
                        // aligned by index.
                        bacthList.add(mDownfixInfo.getDATA().getVLIST().get(i).getBATCH());
                        muCIDList.add(number);

                    }
                    //绑定
                    intent = new Intent(UIUtils.getContext(), MyService.class);
                    // Binding triggers onServiceConnected, which starts the service download with
                    // the lists as they stand at that moment.
                    bindService(intent, connection, BIND_AUTO_CREATE);
                    break;
                //公众章节
                case 19:
                    // One public batch per pass; the guard stops the chain once the index reaches
                    // the CLIST size.
                    if (downbatchpubnum<mDownfixInfo.getDATA().getCLIST().size()) {
                        long timestamp5 = System.currentTimeMillis();
                        // Turns the batch's id list into a comma list without spaces: toString
                        // gives "[5, 6, 7]", the substring drops the brackets to leave "5, 6, 7",
                        // and removing the spaces gives "5,6,7".
                        String btactList = mDownfixInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString().substring(1, mDownfixInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString().length() - 1).replace(" ", "");
                        String batch = mDownfixInfo.getDATA().getCLIST().get(downbatchpubnum).getBATCH();
                        String sign5 = SignatureUtil.downbatchpub("LCREAD_ANDROID", timestamp5 + "", bID,batch, btactList, uID, "GET", "http://a.reader.example/app/subscribe/downbatchpub");
                        RxHttpUtils.createApi(ApiService.class)
                                .downbatchpub("LCREAD_ANDROID", timestamp5, sign5, bID, batch,btactList, uID,token, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<DownbatchpubInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                    }
                                    @Override
                                    protected void onSuccess(DownbatchpubInfo downbatchpubInfo) {
                                        // Each returned chapter's text is written to the file
                                        // c<CID>.txt in the LCReader/LCBooks/<bID> folder on
                                        // external storage.
                                        if (downbatchpubInfo.getDATA().getCLIST().size()>0) {
                                            for (int n = 0;n<downbatchpubInfo.getDATA().getCLIST().size();n++){
                                                CreateTxt.writeTxtToFile(downbatchpubInfo.getDATA().getCLIST().get(n).getCTXT(), Environment.
                                                        getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "c" + downbatchpubInfo.getDATA().getCLIST().get(n).getCID() + ".txt");
                                            }
                                        }
                                        // Only a successful reply advances the index and posts the
                                        // next batch, so an error reply stops the chain and the
                                        // remaining batches are not fetched. After the last batch
                                        // a completion toast appears. Example with three batches:
                                        // index 0, 1 and 2 are requested in turn, and after the
                                        // third reply the index is 3, which is not below 3, so the
                                        // toast shows.
                                        downbatchpubnum = downbatchpubnum + 1;
                                        if (downbatchpubnum<mDownfixInfo.getDATA().getCLIST().size()){
                                            handler.sendEmptyMessage(19);
                                        }else{
                                            UIUtils.showToast("公众章节下载完成！");
                                        }

                                    }
                                });
                    }
                    break;
                //-----直接拆分操作-----//
                //VIP章节写入
                case 1366:
                    // Same steps as message 20, but fed by the buyselect reply and using mDownCID
                    // as the per-batch string.
                    for (int i = 0; i < mDownloadResultInfo.getDATA().getVLIST().size(); i++) {
                        // Cleared for each batch, otherwise the ids of the previous batch would be
                        // prefixed to the next one.
                        mDownCID = "";
                        for (int m = 0; m < mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().size(); m++) {
                            if (StringUtils.isEmpty(mDownCID))
                                mDownCID += mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(m);
                            else {
                                mDownCID += "," + mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(m);
                            }
                            //下载添加章节
                            downloadCache = new DownloadCache();
                            downloadCache.setBID(bID);
                            downloadCache.setCID(mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(m) + "");
                            downloadCache.setBACTH(mDownloadResultInfo.getDATA().getVLIST().get(i).getBATCH());
                            downloadCache.setUID(uID);
                            downloadCache.setToken(token);
                            downloadCache.save();
                        }
                        bacthList.add(mDownloadResultInfo.getDATA().getVLIST().get(i).getBATCH());
                        muCIDList.add(mDownCID);
                    }
                    //绑定
                    intent = new Intent(UIUtils.getContext(), MyService.class);
                    bindService(intent, connection, BIND_AUTO_CREATE);
                    break;
                //公众章节
                case 1408:
                    // Public-batch chain for the buyselect reply. It matches message 19 except for
                    // its data source and the code it posts again.
                    if (downbatchpubnum<mDownloadResultInfo.getDATA().getCLIST().size()) {
                        long timestamp5 = System.currentTimeMillis();
                        String btactList = mDownloadResultInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString().substring(1, mDownloadResultInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString().length() - 1).replace(" ", "");
                        String batch = mDownloadResultInfo.getDATA().getCLIST().get(downbatchpubnum).getBATCH();
                        String sign5 = SignatureUtil.downbatchpub("LCREAD_ANDROID", timestamp5 + "", bID,batch, btactList, uID, "GET", "http://a.reader.example/app/subscribe/downbatchpub");
                        RxHttpUtils.createApi(ApiService.class)
                                .downbatchpub("LCREAD_ANDROID", timestamp5, sign5, bID, batch,btactList, uID, token, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<DownbatchpubInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                    }
                                    @Override
                                    protected void onSuccess(DownbatchpubInfo downbatchpubInfo) {
                                        if (downbatchpubInfo.getDATA().getCLIST().size()>0) {
                                            for (int n = 0;n<downbatchpubInfo.getDATA().getCLIST().size();n++){
                                                CreateTxt.writeTxtToFile(downbatchpubInfo.getDATA().getCLIST().get(n).getCTXT(), Environment.
                                                        getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "c" + downbatchpubInfo.getDATA().getCLIST().get(n).getCID() + ".txt");
                                            }
                                        }
                                        // Moves to the next batch; once the index reaches the
                                        // CLIST size, the completion toast is shown instead.
                                        downbatchpubnum = downbatchpubnum + 1;
                                        if (downbatchpubnum<mDownloadResultInfo.getDATA().getCLIST().size()){
                                            handler.sendEmptyMessage(1408);
                                        }else{
                                            UIUtils.showToast("公众章节下载完成！");
                                        }
                                    }
                                });
                    }
                    break;
                //-----请求显示数据操作-----//
                //下载按钮
                case 2184:
                    // Purchase and download for the current bID, cID and cNum. The confirm button
                    // that was clicked is disabled before this message is posted, and both the
                    // error path and the success path make all three confirm buttons clickable
                    // again.
                    long timestamp4 = System.currentTimeMillis();
                    String sign4 = SignatureUtil.buySelect("LCREAD_ANDROID", timestamp4 + "", bID,cID,cNum,uID, "GET", "http://a.reader.example/app/subscribe/buyselect");
                    RxHttpUtils.createApi(ApiService.class)
                            .buySelect("LCREAD_ANDROID", timestamp4, sign4, bID,cID,cNum,uID, token,  UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownloadResultInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    // A failed request leaves the dialogs open and restores the
                                    // buttons so the user can try again.
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    ll_dialog_button.setClickable(true);
                                    ll_custom_button.setClickable(true);
                                    ll_hand_button.setClickable(true);
                                }
                                @Override
                                protected void onSuccess(DownloadResultInfo downloadResultInfo) {
                                    // Stored first because 1366 and 1408 read it when they run.
                                    mDownloadResultInfo = downloadResultInfo;

                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("TRUE")) {

                                        //离线
                                        if (LitePal.where("uID = ? and BID = ?", uID, bID).find(OfflineCache.class).size()==0){
                                            // As in the downfix reply, an OfflineCache row is
                                            // added only when none exists for this user and book.
                                            mOfflineCache = new OfflineCache();
                                            mOfflineCache.setUID(uID);
                                            mOfflineCache.setBID(bID);
                                            mOfflineCache.setNAME(BookName);
                                            mOfflineCache.setDEADLINE("2099-01-01 00:00:00");
                                            mOfflineCache.save();
                                        }
                                        Toast.makeText(UIUtils.getContext(), "正在下载！", Toast.LENGTH_SHORT).show();

                                        //判断VIP章节
                                        if (mDownloadResultInfo.getDATA().getVLIST() != null){
                                            // A null VIP list shows the server-busy toast, but the
                                            // public chapters below are still processed.
                                            if (mDownloadResultInfo.getDATA().getVLIST().size()>0){
                                                for (int i = 0;i<mDownloadResultInfo.getDATA().getVLIST().size();i++){
                                                    if (mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().size()>0){
                                                        //开启VIP章节写入
                                                        handler.sendEmptyMessage(1366);
                                                        break;
                                                    }
                                                }
                                            }
                                        }else{
                                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                        }
                                        //判断公众章节
                                        if (mDownloadResultInfo.getDATA().getCLIST().size()>0){
                                            // The batch index is reset to 0 before the public
                                            // chain starts, so the position of an earlier chain is
                                            // not reused.
                                            for (int i = 0;i<mDownloadResultInfo.getDATA().getCLIST().size();i++){
                                                if (mDownloadResultInfo.getDATA().getCLIST().get(i).getLIST().size()>0){
                                                    //开启公众章节写入
                                                    downbatchpubnum = 0;
                                                    handler.sendEmptyMessage(1408);
                                                    break;
                                                }
                                            }
                                        }

                                        // Runs only for a TRUE result: the dialog matching rank
                                        // closes and the activity finishes, while 1366 and 1408
                                        // keep running from the handler queue.
                                        if (rank==2){
                                            mCustomDialog.dismiss();
                                            DownLoadActivity.this.finish();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        }else  if (rank==8){
                                            mHandDialog.dismiss();
                                            DownLoadActivity.this.finish();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        }else{
                                            dialog.dismiss();
                                            DownLoadActivity.this.finish();
                                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                        }
                                    }
                                    // FALSE and INSUFFICIENT only show a toast; the dialog stays
                                    // open and its button is enabled again below.
                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("FALSE")) {
                                        Toast.makeText(UIUtils.getContext(), "购买失败！", Toast.LENGTH_SHORT).show();
                                    }
                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("INSUFFICIENT")) {
                                        Toast.makeText(UIUtils.getContext(), "余额不足，请检查！", Toast.LENGTH_SHORT).show();
                                    }

                                    ll_dialog_button.setClickable(true);
                                    ll_custom_button.setClickable(true);
                                    ll_hand_button.setClickable(true);
                                }
                            });




                    break;
                //价格信息请求&&显示
                case 1911:
                    // Price lookup for bID, cID and cNum. The reply either sends the user to
                    // login, fills the whole-book dialog when SALETYPE is "2", or fills the dialog
                    // that rank selects.
                    long timestamp3 = System.currentTimeMillis();
                    // The signing call receives the same book, chapter, count and user values as
                    // bookPrice, with the same timestamp.
                    String sign3 = SignatureUtil.bookPrice("LCREAD_ANDROID", timestamp3 + "", bID, cID, cNum, uID, "GET", "http://a.reader.example/app/subscribe/bookprice");
                    RxHttpUtils.createApi(ApiService.class)
                            .bookPrice("LCREAD_ANDROID", timestamp3, sign3, bID, cID, cNum, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownloadSubInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                                @Override
                                protected void onSuccess(DownloadSubInfo downloadSubInfo) {
                                    mDownloadSubInfo = downloadSubInfo;
                                    // RETCODE 10010 opens login by the stored method and finishes
                                    // this activity without filling any dialog.
                                    if (mDownloadSubInfo.getRETCODE() == 10010) {
                                        //跳转登录
                                        if (preferences.getLoginmethod(DownLoadActivity.this).equals("aly")){
                                            //阿里登录;
                                            aly.logtoken("BookRead");
                                        }else {
                                            intent = new Intent(DownLoadActivity.this, ThirdLoginFullScreeActivity.class);
                                            intent.putExtra("XML", "BookRead");
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                        }
                                        DownLoadActivity.this.finish();
                                    } else {
                                        // SALETYPE "2" takes precedence over rank: the whole-book
                                        // dialog is used whatever mode was selected.
                                        if (mDownloadSubInfo.getDATA().getSALETYPE().equals("2")) {


                                            // The cover path uses bID divided by 1000 as its
                                            // folder: bID 123456 gives folder 123 and file
                                            // 123456_243.jpg. bID has to parse as an integer at
                                            // this point.
                                            utils.display(img_quanben_cover,"http://pic.reader.example/pic/cover/"+Integer.parseInt(bID)/1000+"/"+Integer.parseInt(bID)+"_243.jpg");
                                            tv_quanben_chapter.setText("起始章：" + mDownloadSubInfo.getDATA().getFROMCNAME());

                                            // With DISCOUNT "100" only COSTSUM is shown and
                                            // charged; otherwise DISSUM is the price and COSTSUM
                                            // is shown struck through.
                                            if (mDownloadSubInfo.getDATA().getDISCOUNT().equals("100")) {
                                                tv_quanbenmoney_fee.setVisibility(View.GONE);
                                                tv_quanbenmoney_sale.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                CPRICE = mDownloadSubInfo.getDATA().getCOSTSUM();
                                                // UTB plus UFL is compared with the price. For
                                                // example, UTB 30, UFL 20 and a price of 60 give 50
                                                // < 60, so the button asks for a recharge.
                                                if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                    quanbendialog_button.setText("余额不足，请充值！");
                                                }
                                            } else {
                                                tv_quanbenmoney_sale.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                tv_quanbenmoney_fee.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                tv_quanbenmoney_fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                                CPRICE = mDownloadSubInfo.getDATA().getDISSUM();
                                                if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                    quanbendialog_button.setText("余额不足，请充值！");
                                                }
                                            }
                                            if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                                                tv_quanbenmeet_number.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                                            }else{
                                                tv_quanbenmeet_number.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                                            }

                                            // The three text rules run in order and the later one
                                            // wins: a bought book shows the download text even for
                                            // a logged-out user, and the login text replaces the
                                            // shortfall text.
                                            if (uID.equals("0") || Member.equals("-1")) {
                                                quanbendialog_button.setText("登录后解锁全部章节");
                                            }
                                            if (mDownloadSubInfo.getDATA().getISBOUGHT().equals("100")) {
                                                quanbendialog_button.setText("下载全部章节");
                                            }
                                            // The dialog is shown unless this reply follows a
                                            // successful purchase, in which case only the flag is
                                            // cleared.
                                            if(buyfix.equals("0")) {
                                                quanbenDialog.show();
                                            }else{
                                                buyfix="0";
                                            }
                                        } else {
                                            switch (rank){
                                                //免费
                                                case 1:
                                                    // Free mode: the price shows as 0, the button always
                                                    // reads 下载, and the chapter hint is hidden when
                                                    // FROMCNAME is empty.
                                                    tv_download_favourable.setVisibility(View.INVISIBLE);//弹框优惠数量
                                                    tv_meet_number.setVisibility(View.GONE);//弹框付费数量
                                                    tv_money_fee_copy.setVisibility(View.VISIBLE);//弹框原价后价格
                                                    tv_money_fee_copy.setText("0铜板");
                                                    dialog_button.setText("下载");
                                                    dialog_tips.setVisibility(View.GONE);
                                                    if (mDownloadSubInfo.getDATA().getFROMCNAME().equals("")){
                                                        ll_chapter_hint.setVisibility(View.GONE);
                                                    }else{
                                                        ll_chapter_hint.setVisibility(View.VISIBLE);
                                                        tv_chapter_title.setText(mDownloadSubInfo.getDATA().getFROMCNAME());
                                                    }
                                                    tv_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                                                    }else{
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                                                    }
                                                    // isFinishing guards the call to show, because an
                                                    // earlier tap such as the title area may have
                                                    // finished the activity while the request was in
                                                    // flight.
                                                    if (!isFinishing()) {
                                                        dialog.show();
                                                    }
                                                    break;
                                                //定制
                                                case 2:
                                                    // Preset mode: the label of the all-remaining option
                                                    // receives RCNUM, and the button text decides
                                                    // between downloading and recharging.
                                                    tv_custom_four.setText("剩余"+mDownloadSubInfo.getDATA().getRCNUM()+"章");
                                                    tv_custom_free_number.setText("免费章节："+mDownloadSubInfo.getDATA().getFCNUM()+"章");
                                                    tv_custom_meet_number.setText("付费章节："+mDownloadSubInfo.getDATA().getVCNUM()+"章");
                                                    // A DISCOUNT below 100 shows the label DISCOUNT/10,
                                                    // so "85" gives 8.5折. The balance is then compared
                                                    // with DISSUM, while the full-price branch compares
                                                    // it with COSTSUM.
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_custom_favourable.setVisibility(View.VISIBLE);
                                                        tv_custom_favourable.setText("优惠下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_custom_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_custom_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                            // On a shortfall the button takes HOLIDAYINFO, which
                                                            // is not 下载, so its click goes to recharge;
                                                            // HOLIDAYTAG appears as a tip only when it is not
                                                            // empty.
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")){
                                                                custom_tips.setVisibility(View.VISIBLE);
                                                                custom_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }else{
                                                                custom_tips.setVisibility(View.GONE);
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            custom_tips.setVisibility(View.GONE);
                                                            custom_button.setText("下载");
                                                        }
                                                    } else {
                                                        tv_custom_favourable.setVisibility(View.INVISIBLE);
                                                        tv_custom_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_custom_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")){
                                                                custom_tips.setVisibility(View.VISIBLE);
                                                                custom_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }else{
                                                                custom_tips.setVisibility(View.GONE);
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            custom_tips.setVisibility(View.GONE);
                                                            custom_button.setText("下载");
                                                        }
                                                    }
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                                                        tv_custom_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                                                    }else{
                                                        tv_custom_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                                                    }
                                                    // Shows the preset dialog that tv_download_custom
                                                    // opened by dismissing the main one.
                                                    if (!isFinishing()) {
                                                        mCustomDialog.show();
                                                    }
                                                    break;
                                                //全本
                                                case 3:
                                                    // Whole-book mode in the main dialog: the displayed
                                                    // price is DISSUM in both discount branches.
                                                    tv_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    tv_meet_number.setVisibility(View.VISIBLE);//弹框付费数量
                                                    if (mDownloadSubInfo.getDATA().getFROMCNAME().equals("")){
                                                        ll_chapter_hint.setVisibility(View.GONE);
                                                    }else{
                                                        ll_chapter_hint.setVisibility(View.VISIBLE);
                                                        tv_chapter_title.setText(mDownloadSubInfo.getDATA().getFROMCNAME());
                                                    }
                                                    tv_meet_number.setText("付费章节：" + mDownloadSubInfo.getDATA().getVCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_download_favourable.setVisibility(View.VISIBLE);
                                                        tv_download_favourable.setText("全书下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_money_fee_copy.setVisibility(View.VISIBLE);//弹框原价后价格
                                                        tv_money_fee_copy.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                    } else {
                                                        tv_download_favourable.setVisibility(View.INVISIBLE);
                                                        tv_money_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_money_fee_copy.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                    }

                                                    // Only a shortfall rewrites the button here, setting
                                                    // it to HOLIDAYINFO. When the balance covers DISSUM,
                                                    // the button and tip keep their earlier state, such
                                                    // as the 下载 set by the free-mode reply at start.
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                        if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")){
                                                            dialog_tips.setVisibility(View.VISIBLE);
                                                            dialog_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                            dialog_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                        }else{
                                                            dialog_tips.setVisibility(View.GONE);
                                                            dialog_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                        }
                                                    }
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                                                    }else{
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                                                    }
                                                    if (!isFinishing()) {
                                                        dialog.show();
                                                    }
                                                    break;
                                                //手动输入
                                                case 8:
                                                    // Typed mode fills the typed dialog that is already
                                                    // open and does not call show. Its discount and
                                                    // shortfall rules are the same as in the preset
                                                    // mode, applied to the typed dialog's labels and
                                                    // button.
                                                    tv_hand_allword.setVisibility(View.GONE);
                                                    tv_hand_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    tv_hand_meet_number.setVisibility(View.VISIBLE);
                                                    tv_hand_meet_number.setText("付费章节：" + mDownloadSubInfo.getDATA().getVCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_hand_favourable.setVisibility(View.VISIBLE);
                                                        tv_hand_favourable.setText("优惠下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_hand_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_hand_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")){
                                                                hand_tips.setVisibility(View.VISIBLE);
                                                                hand_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }else{
                                                                hand_tips.setVisibility(View.GONE);
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            hand_tips.setVisibility(View.GONE);
                                                            hand_button.setText("下载");
                                                        }
                                                    } else {
                                                        tv_hand_favourable.setVisibility(View.INVISIBLE);
                                                        tv_hand_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_hand_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if (Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")){
                                                                hand_tips.setVisibility(View.VISIBLE);
                                                                hand_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }else{
                                                                hand_tips.setVisibility(View.GONE);
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            hand_tips.setVisibility(View.GONE);
                                                            hand_button.setText("下载");
                                                        }
                                                    }
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL())>0){
                                                        tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板+"+mDownloadSubInfo.getDATA().getUFL()+"福利币");
                                                    }else{
                                                        tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB()+"铜板");
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

}
