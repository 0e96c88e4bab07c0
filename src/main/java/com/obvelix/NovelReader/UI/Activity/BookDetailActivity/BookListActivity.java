/*
 * Shows one book's chapter catalogue and sells and downloads its chapters. The catalogue comes
 * from the bookcata request when the device is online and from a cached JSON file otherwise, and
 * its volumes and chapters are flattened into one list of header and chapter rows. Tapping a
 * chapter row opens the reader at once if that chapter's text file is on disk, and otherwise first
 * fetches the public or VIP text and writes it there. Downloads run as a chain of Handler messages
 * on the main thread: a click sets rank and cNum, message 1911 asks the server for a price and
 * fills one of four dialogs, and the dialog's button posts 2184 to subscribe. The subscribe reply
 * is split into paid batches, recorded in LitePal and handed to MyService through its binder, and
 * public batches, fetched one request at a time and written to disk.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.DownloadCache;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.Service.MyService;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.adapters.BookListAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.Dialog.CustomDialog;
import com.obvelix.NovelReader.UI.view.Dialog.DownloadDialog;
import com.obvelix.NovelReader.UI.view.Dialog.DownloadQuanbenDialog;
import com.obvelix.NovelReader.UI.view.Dialog.HandDialog;
import com.obvelix.NovelReader.UI.view.RecyclerViewFastScroller;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.DownFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbatchpubInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbuyFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadResultInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadSubInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Implements View.OnClickListener itself, so every control of the activity layout and of the four
 * dialogs registers this one instance in initEvent and is told apart by view id in onClick. Click
 * handlers do not run requests themselves; they set fields such as rank, cNum or cID and post a
 * message code, and handleMessage runs the request for that code and fills the views from the
 * reply.
 */
public class BookListActivity extends Activity implements View.OnClickListener {
    /**
     * Typed chapter count of the hand sheet; its watcher re-prices on every edit, and
     * ll_hand_button reads its text as cNum.
     */
    private EditText et_hand_download;
    private HttpHandler mHttpHandler;
    /**
     * Book id from the launching Intent. It names this book's folder on external storage and is
     * sent with every request; the cover URL in the 1911 reply parses it with Integer.parseInt, so
     * that branch needs it to be numeric.
     */
    private String bID;
    /**
     * Set by getUID from the person table, or "0" when the login preference is off; recharge and
     * the whole-book price reply treat "0" as a logged-out user.
     */
    private String uID;
    /**
     * Id of the chapter last tapped in the catalogue. Messages 1110 and 1929 read it when they run
     * rather than when they are posted, so onItemClick sets it before posting either.
     */
    private String cID;
    private String NEWCHAPTER;
    private String UPTIME;
    private String ISVIP;
    /**
     * ISVC of the tapped chapter as text. "0" sends the tap down the public chapter path (message
     * 1110) and "1" down the VIP path (1929); any other value opens nothing.
     */
    private String isvc;
    private TextView tv_text, tv_download_free, tv_download_custom, tv_download_all, tv_money_fee_copy, tv_download_balance, tv_quanbenmoney_sale, tv_quanbenmoney_fee;
    private TextView tv_free_number, tv_meet_number, tv_chapter_title, tv_hand_balance, tv_custom_balance, tv_hand_free_number, tv_hand_meet_number;
    private TextView tv_custom_free_number, tv_custom_meet_number, tv_custom_fee_copy, tv_custom_four, tv_custom_three, tv_custom_one, tv_custom_two, tv_quanben_chapter, tv_quanbenmeet_number;
    private TextView tv_download_favourable, tv_custom_favourable, tv_hand_favourable, tv_hand_allword, tv_hand_fee_copy, tv_quanbenfree, quanbendialog_button, hand_button, dialog_button, dialog_tips, custom_button, custom_tips, hand_tips;
    private LinearLayout ll_book_list_back, ll_book_list_sequence, ll_chapter_hint, ll_dialog_button, ll_custom_button;
    private LinearLayout ll_hand_button, ll_hand_back, ll_custom_back;
    private LinearLayout ll_download_title, ll_custom_title, ll_hand_title;
    private RelativeLayout rl_custom_one, rl_custom_two, rl_custom_three, rl_custom_four, rl_custom_fix;
    private RelativeLayout rl_book_list_btn;
    private RecyclerView lv_book_list;
    private BookListInfo mBookListInfo;
    private ImageView iv_sequence, img_quanben_cover;
    /**
     * Content views of the four dialogs, taken in onCreate. findView searches each dialog's
     * widgets inside these views, so the dialogs must exist before findView runs.
     */
    private View view, quanbenView, customView, handView;
    private FrameLayout fl_download_quanben;
    /**
     * Windows of the dialogs and, in the fields below, their layout attributes; onCreate sets
     * every width to the screen width so the sheets span the display.
     */
    private Window dialogWindow, quanbendialogWindow, mCustomWindow, mHandWindow;
    private DownloadDialog dialog;
    private DownloadQuanbenDialog quanbenDialog;
    private CustomDialog mCustomDialog;
    private HandDialog mHandDialog;
    private WindowManager.LayoutParams lp, lpCustom, lpHand, lpQuanben;
    private int M_NSCREENWIDTH, M_NSCREENHEIGHT;
    /**
     * CNO and numeric ISVC of the tapped chapter, passed unchanged to BookNewReadActivity.openBook
     * on every open path.
     */
    private int MCNO = 0;
    private int MCTYPE = 0;
    /**
     * Selects what the next price reply (1911) fills: 1 the free view of the main sheet, 2 the
     * preset-count sheet, 3 the whole-book view of the main sheet, 8 the typed-count sheet. After
     * a successful subscribe (2184) it also picks which sheet to dismiss: 2 and 8 close their own
     * sheets, any other value closes the main one.
     */
    private int rank = 1;
    /**
     * Chapter count sent as text with the bookprice, buyselect and downfix requests. Handlers set
     * "-1" for the free tab, "0" for the all tab, "20", "50" or "100" for the presets, RCNUM for
     * the remaining-chapters preset and the typed number for the hand sheet.
     */
    private String cNum = "-1";
    /**
     * Last buyselect (2184) reply. Messages 1366 and 1408 read its VLIST and CLIST, and they are
     * only posted from that reply, so it is set whenever they run.
     */
    private DownloadResultInfo mDownloadResultInfo;
    /**
     * Cleared before leaving for a login or recharge screen; onResume then sets it back to true
     * and posts 1911 once so the price and balance shown are fetched again for the possibly
     * changed account.
     */
    private boolean isRecharge = true;
    private Intent intent;
    private Gson gson;
    /**
     * Offline-cache row created the first time this user downloads this book, by message 18 or
     * 2184; an existing row for the same uID and bID is left as it is.
     */
    private OfflineCache mOfflineCache;
    private String ANAME;
    private int AID;
    private String COVERURL;
    private String BOOKNAME;
    /**
     * Raw bookcata reply; only its RETCODE and DATA are used, and DATA is turned into
     * mBookListInfo.
     */
    private BookcataInfo mBookCateInfo;
    /**
     * Passed into the bookcata signature by message 291.
     */
    public int isUpdate = 0;
    /**
     * Last vipchapter (1929) reply; its ISBOUGHT value decides whether the full text or a preview
     * is stored and how the reader is opened.
     */
    private BookVipInfo mBookVipInfo;
    /**
     * Reader row handed to openBook; each open path rebuilds it from the stored rows together with
     * mBookPath.
     */
    private BookList mBookList;
    private DatabaseHelper dbHelper;
    private String mBookPath;
    /**
     * Toggle behind the order button. zhengxuIsTrue mirrors it as "1" for reversed and "0" for
     * normal order, and that string is what onItemClick, ListAdapter and BookListAdapter compare,
     * so onClick changes both together and pushes the string to the adapter.
     */
    private boolean sequence = false;
    private String zhengxuIsTrue = "0";
    private String uName;
    private Aly aly;
    private DownFixInfo mDownfixInfo;
    private String token;
    /**
     * Parallel lists handed to MyService: entry i of bacthList is a paid batch and entry i of
     * muCIDList the comma-joined chapter ids of that batch, filled by messages 20 and 1366 before
     * the hand-off.
     */
    private ArrayList<String> bacthList;
    private ArrayList<String> muCIDList;
    private DownloadCache downloadCache;
    /**
     * Binder of MyService, null until connection.onServiceConnected stores it; while it is null,
     * messages 20 and 1366 bind to the service instead of calling it.
     */
    private MyService.DownLoadBinder downLoadBinder;
    private String Member;
    /**
     * Zero-based index of the tapped chapter among all chapters of the book, counted without
     * volume headers, passed to openBook.
     */
    private int cIdRank;
    /**
     * Last bookprice (1911) reply. rl_custom_four, rl_custom_fix, recharge and the hand field
     * watcher read it without a null check, so they rely on a price reply having arrived, which
     * holds once a sheet that contains those controls has been shown.
     */
    private DownloadSubInfo mDownloadSubInfo;
    /**
     * Checks text is valid JSON before Gson parses it, for both the bookcata reply and the cached
     * catalogue file.
     */
    private JsonValidator mJsonValidator;
    private HttpUtils mHttpUtils;
    private BitmapUtils utils;
    /**
     * Price the buyfix request (17) pays; the SALETYPE "2" branch of the 1911 reply sets it to
     * COSTSUM when DISCOUNT is "100" and to DISSUM otherwise.
     */
    private String CPRICE = "0";
    /**
     * Set to "1" after buyfix succeeds; the 1911 reply that follows refreshes the whole-book
     * dialog's labels without showing it again and sets the flag back to "0".
     */
    private String buyfix = "0";
    /**
     * Index of the next CLIST batch in the one-request-at-a-time chains of messages 19 and 1408;
     * it is reset to 0 just before each chain starts.
     */
    private int downbatchpubnum = 0;
    /**
     * Fast-scroll thumb bound to lv_book_list in onCreate.
     */
    RecyclerViewFastScroller fastscroller;
    /**
     * Adapter behind lv_book_list; created without data in onCreate and given the catalogue
     * through setData by message 291 or by onResume when offline.
     */
    private BookListAdapter bookListAdapter;

    /**
     * Builds the four dialogs first, because findView reads widgets from their content views, then
     * reads the book fields from the Intent, loads the login fields, makes sure the book folder
     * exists and attaches an empty adapter. The catalogue itself is not loaded here: onResume,
     * which always follows onCreate, posts the request or reads the cached file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this call stays
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_list);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // The display width in pixels becomes the width of every dialog below; on a
        // 1080-pixel-wide screen each sheet is laid out 1080 pixels wide.
        DisplayMetrics dm = new DisplayMetrics();
        utils = new BitmapUtils(UIUtils.getContext());
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.M_NSCREENWIDTH = dm.widthPixels;
        this.M_NSCREENHEIGHT = dm.heightPixels;

        // Main download sheet: anchored to the bottom edge, full width, closed by a touch outside
        // it. It serves both the free view (rank 1) and the whole-book view (rank 3).
        dialog = new DownloadDialog(this, R.style.download);
        dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            lp = dialogWindow.getAttributes();
        }
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        view = dialog.getCustomView();
        lp.width = M_NSCREENWIDTH;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        // Whole-book purchase dialog, shown when a price reply has SALETYPE "2". It is centred and
        // a touch outside does not close it; fl_download_quanben, tv_quanbenfree and the
        // download-all action of its button close it.
        quanbenDialog = new DownloadQuanbenDialog(this, R.style.download);
        quanbendialogWindow = quanbenDialog.getWindow();
        if (null != quanbendialogWindow) {
            lpQuanben = quanbendialogWindow.getAttributes();
        }
        quanbendialogWindow.setGravity(Gravity.CENTER);
        quanbenView = quanbenDialog.getCustomView();
        lpQuanben.width = M_NSCREENWIDTH;
        quanbendialogWindow.setAttributes(lpQuanben);
        quanbenDialog.setCanceledOnTouchOutside(false);

        // Preset-count sheet for rank 2 (20, 50, 100 or all remaining chapters), laid out like the
        // main sheet.
        mCustomDialog = new CustomDialog(this, R.style.download);
        mCustomWindow = mCustomDialog.getWindow();
        if (null != mCustomWindow) {
            lpCustom = mCustomWindow.getAttributes();
        }
        if (null != mCustomWindow) {
            mCustomWindow.setGravity(Gravity.BOTTOM);
        }
        customView = mCustomDialog.getCustomView();
        lpCustom.width = M_NSCREENWIDTH;
        mCustomWindow.setAttributes(lpCustom);
        mCustomDialog.setCanceledOnTouchOutside(true);

        // Typed-count sheet for rank 8, opened from the custom sheet by rl_custom_fix and closed
        // by its title, its back arrow or a successful subscribe.
        mHandDialog = new HandDialog(this, R.style.download);
        mHandWindow = mHandDialog.getWindow();
        if (null != mHandWindow) {
            lpHand = mHandWindow.getAttributes();
        }
        mHandWindow.setGravity(Gravity.BOTTOM);
        handView = mHandDialog.getCustomView();
        lpHand.width = M_NSCREENWIDTH;
        mHandWindow.setAttributes(lpHand);
        mHandDialog.setCanceledOnTouchOutside(true);

        // Has to follow the dialog setup: findView reads widgets from view, quanbenView,
        // customView and handView, which are null until the dialogs above exist.
        findView();
        intent = new Intent();
        // The Intent carries the book fields; AID falls back to 0 and each missing string extra
        // comes back as null.
        intent = getIntent();
        bID = intent.getStringExtra("bID");
        BOOKNAME = intent.getStringExtra("BOOKNAME");
        NEWCHAPTER = intent.getStringExtra("NEWCHAPTER");
        UPTIME = intent.getStringExtra("UPTIME");
        ISVIP = intent.getStringExtra("ISVIP");
        AID = intent.getIntExtra("AID", 0);
        ANAME = intent.getStringExtra("ANAME");
        COVERURL = intent.getStringExtra("COVERURL");
        // Starts the login flow in every place where the stored login method is "aly".
        aly = new Aly(this);
        muCIDList = new ArrayList<>();
        bacthList = new ArrayList<>();
        // getUID opens this helper's database, so the helper must be created first.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mJsonValidator = new JsonValidator();
        getUID();
        // Builds the folder from bID, so it runs only after the extras are read.
        createSDCardDir();
        // mBookListInfo is still null here; the adapter shows nothing until setData hands it the
        // catalogue.
        bookListAdapter = new BookListAdapter(BookListActivity.this, mBookListInfo, bID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BookListActivity.this, LinearLayoutManager.VERTICAL, false);
        lv_book_list.setLayoutManager(layoutManager);
        lv_book_list.setAdapter(bookListAdapter);
        fastscroller.setRecyclerView(lv_book_list);
        fastscroller.setViewsToUse(R.layout.recycler_view_fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // initEvent registers the row click on bookListAdapter, so it must run after the adapter
        // is created.
        initEvent();
    }

    /**
     * Copies UID, Token, UName and Member from the person table. With several rows the loop keeps
     * the values of the last one. If the login preference is false all four become "0" whatever
     * the table holds, which is how recharge and the price reply recognise a logged-out user.
     * onResume calls this again so a login done on another screen is picked up.
     */
    private void getUID() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from person", null);
        // An empty table leaves the four fields at their earlier values, or null on the first
        // call, unless the preference check below replaces them.
        while (cursor.moveToNext()) {
            uID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        sqLiteDatabase.close();
        // The preference decides, not the table: a row that is still present counts for nothing
        // once the flag is false, as after the 10011 handling in message 1929.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            uID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * Looks up widgets in five places: the activity layout, then the content views of the main,
     * whole-book, custom and hand dialogs. Dialog widgets are not part of the activity layout, so
     * each has to be searched in its own dialog's view.
     */
    private void findView() {
        ll_book_list_back = (LinearLayout) findViewById(R.id.ll_book_list_back);
        iv_sequence = (ImageView) findViewById(R.id.iv_sequence);
        ll_book_list_sequence = (LinearLayout) findViewById(R.id.ll_book_list_sequence);
        tv_text = (TextView) findViewById(R.id.tv_text);
        lv_book_list = (RecyclerView) findViewById(R.id.lv_book_list);
        rl_book_list_btn = (RelativeLayout) findViewById(R.id.rl_book_list_btn);
        fastscroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);

        // Widgets of the main download sheet, shared by the free and whole-book views.
        ll_download_title = (LinearLayout) view.findViewById(R.id.ll_download_title);
        tv_download_free = (TextView) view.findViewById(R.id.tv_download_free);
        ll_chapter_hint = (LinearLayout) view.findViewById(R.id.ll_chapter_hint);
        tv_chapter_title = (TextView) view.findViewById(R.id.tv_chapter_title);
        tv_download_custom = (TextView) view.findViewById(R.id.tv_download_custom);
        tv_download_all = (TextView) view.findViewById(R.id.tv_download_all);
        tv_download_favourable = (TextView) view.findViewById(R.id.tv_download_favourable);
        tv_free_number = (TextView) view.findViewById(R.id.tv_free_number);
        tv_meet_number = (TextView) view.findViewById(R.id.tv_meet_number);
        tv_money_fee_copy = (TextView) view.findViewById(R.id.tv_money_fee_copy);
        tv_download_balance = (TextView) view.findViewById(R.id.tv_download_balance);
        dialog_button = (TextView) view.findViewById(R.id.dialog_button);
        dialog_tips = (TextView) view.findViewById(R.id.dialog_tips);
        ll_dialog_button = (LinearLayout) view.findViewById(R.id.ll_dialog_button);

        // Widgets of the whole-book purchase dialog.
        img_quanben_cover = (ImageView) quanbenView.findViewById(R.id.img_quanben_cover);
        tv_quanben_chapter = (TextView) quanbenView.findViewById(R.id.tv_quanben_chapter);
        tv_quanbenmoney_sale = (TextView) quanbenView.findViewById(R.id.tv_quanbenmoney_sale);
        tv_quanbenmoney_fee = (TextView) quanbenView.findViewById(R.id.tv_quanbenmoney_fee);
        tv_quanbenmeet_number = (TextView) quanbenView.findViewById(R.id.tv_quanbenmeet_number);
        quanbendialog_button = (TextView) quanbenView.findViewById(R.id.quanbendialog_button);
        tv_quanbenfree = (TextView) quanbenView.findViewById(R.id.tv_quanbenfree);
        fl_download_quanben = (FrameLayout) quanbenView.findViewById(R.id.fl_download_quanben);

        // Widgets of the preset-count sheet.
        ll_custom_title = (LinearLayout) customView.findViewById(R.id.ll_custom_title);
        ll_custom_back = (LinearLayout) customView.findViewById(R.id.ll_custom_back);
        rl_custom_one = (RelativeLayout) customView.findViewById(R.id.rl_custom_one);
        tv_custom_one = (TextView) customView.findViewById(R.id.tv_custom_one);
        rl_custom_two = (RelativeLayout) customView.findViewById(R.id.rl_custom_two);
        tv_custom_two = (TextView) customView.findViewById(R.id.tv_custom_two);
        rl_custom_three = (RelativeLayout) customView.findViewById(R.id.rl_custom_three);
        tv_custom_three = (TextView) customView.findViewById(R.id.tv_custom_three);
        rl_custom_four = (RelativeLayout) customView.findViewById(R.id.rl_custom_four);
        tv_custom_four = (TextView) customView.findViewById(R.id.tv_custom_four);
        rl_custom_fix = (RelativeLayout) customView.findViewById(R.id.rl_custom_fix);
        tv_custom_favourable = (TextView) customView.findViewById(R.id.tv_custom_favourable);
        tv_custom_free_number = (TextView) customView.findViewById(R.id.tv_custom_free_number);
        tv_custom_meet_number = (TextView) customView.findViewById(R.id.tv_custom_meet_number);
        tv_custom_fee_copy = (TextView) customView.findViewById(R.id.tv_custom_fee_copy);
        tv_custom_balance = (TextView) customView.findViewById(R.id.tv_custom_balance);
        ll_custom_button = (LinearLayout) customView.findViewById(R.id.ll_custom_button);
        custom_tips = (TextView) customView.findViewById(R.id.custom_tips);
        custom_button = (TextView) customView.findViewById(R.id.custom_button);

        // Widgets of the typed-count sheet.
        ll_hand_title = (LinearLayout) handView.findViewById(R.id.ll_hand_title);
        ll_hand_back = (LinearLayout) handView.findViewById(R.id.ll_hand_back);
        et_hand_download = (EditText) handView.findViewById(R.id.et_hand_download);
        tv_hand_allword = (TextView) handView.findViewById(R.id.tv_hand_allword);
        tv_hand_favourable = (TextView) handView.findViewById(R.id.tv_hand_favourable);
        tv_hand_free_number = (TextView) handView.findViewById(R.id.tv_hand_free_number);
        tv_hand_meet_number = (TextView) handView.findViewById(R.id.tv_hand_meet_number);
        tv_hand_fee_copy = (TextView) handView.findViewById(R.id.tv_hand_fee_copy);
        tv_hand_balance = (TextView) handView.findViewById(R.id.tv_hand_balance);
        hand_button = (TextView) handView.findViewById(R.id.hand_button);
        hand_tips = (TextView) handView.findViewById(R.id.hand_tips);
        ll_hand_button = (LinearLayout) handView.findViewById(R.id.ll_hand_button);

    }

    /**
     * Registers this activity for every clickable control, then the catalogue row click and the
     * typed-count watcher.
     */
    private void initEvent() {
        ll_book_list_back.setOnClickListener(this);
        ll_book_list_sequence.setOnClickListener(this);
        rl_book_list_btn.setOnClickListener(this);
        ll_download_title.setOnClickListener(this);
        tv_download_free.setOnClickListener(this);
        tv_download_custom.setOnClickListener(this);
        tv_download_all.setOnClickListener(this);
        ll_dialog_button.setOnClickListener(this);
        quanbendialog_button.setOnClickListener(this);
        tv_quanbenfree.setOnClickListener(this);
        fl_download_quanben.setOnClickListener(this);
        ll_custom_title.setOnClickListener(this);
        ll_custom_back.setOnClickListener(this);
        rl_custom_one.setOnClickListener(this);
        rl_custom_two.setOnClickListener(this);
        rl_custom_three.setOnClickListener(this);
        rl_custom_four.setOnClickListener(this);
        rl_custom_fix.setOnClickListener(this);
        ll_custom_button.setOnClickListener(this);
        ll_hand_title.setOnClickListener(this);
        ll_hand_back.setOnClickListener(this);
        ll_hand_button.setOnClickListener(this);
        // Maps the tapped flat position back to a volume and chapter. Each volume takes one header
        // row followed by its chapters, so a volume with n chapters spans n + 1 rows. count0 is
        // the number of rows before volume i and count1 its span; the position is chapter
        // (position - count0) - 1 of volume i when it lies strictly inside that span. Header rows
        // match no volume and open nothing.
        bookListAdapter.setOnitemClickLintener(new BookListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Without write permission the tap only asks for it; nothing is opened, and the
                // user has to tap again after granting.
                if (ActivityCompat.checkSelfPermission(BookListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.verifyStoragePermissions(BookListActivity.this);
                } else {
                    if (zhengxuIsTrue.equals("0")) {
                        int count0 = 0;
                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                            int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                            // Normal-order example with volumes of 3 and 2 chapters: rows are 0
                            // header, 1-3 volume 0, 4 header, 5-6 volume 1. For position 5, volume
                            // 0 gives 5 - 0 = 5, not below 4; count0 becomes 4, and volume 1 gives
                            // 5 - 4 = 1, so chapter index 0 of volume 1.
                            boolean b = (position - count0) < count1 & (position - count0) > 0;
                            if (b) {
                                isvc = String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count0) - 1).getISVC());
                                cID = String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count0) - 1).getCID());
                                MCNO = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count0) - 1).getCNO();
                                MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count0) - 1).getISVC());
                                // Subtracts the i + 1 headers up to and including this volume's.
                                // Position 5 in volume 1 gives 5 - 1 - 1 = 3, the fourth chapter
                                // of the book, right after the three of volume 0.
                                cIdRank = position - i - 1;
                                // Public chapter: a missing text file goes to message 1110, which
                                // downloads it and then opens the reader; an existing file opens
                                // the reader at once.
                                if (isvc.equals("0")) {
                                    if (!UIUtils.fileIsExists(bID, cID)) {
                                        handler.sendEmptyMessage(1110);
                                    } else {
                                        // Looks for the reader row whose bookname equals BOOKNAME,
                                        // skipping rows with an empty name. A match gets this
                                        // chapter's path and start position 0, and the click
                                        // returns right after opening, so the new-row code below
                                        // runs only when no row matched.
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                        for (int k = 0; k < bookLists.size(); k++) {
                                            if (!StringUtils.isEmpty(bookLists.get(k).getBookname())) {
                                                if (bookLists.get(k).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookLists.get(k);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBegin(0);
                                                    // updateAll writes the changes to every stored row
                                                    // with this bookname, not only to the one matched.
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                    return;
                                                }
                                            }
                                        }
                                        // No row for this book yet: a new one is saved with this
                                        // chapter's path, position 0 and the utf-8 charset before
                                        // the reader opens.
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBegin(0);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                    }
                                } else if (isvc.equals("1")) {
                                    if (!UIUtils.fileIsExists(bID, cID)) {
                                        handler.sendEmptyMessage(1929);
                                    } else {
                                        // Same row lookup as the public branch: reuse the row
                                        // named BOOKNAME or save a new one, then open the reader
                                        // at this chapter.
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                        for (int k = 0; k < bookLists.size(); k++) {
                                            if (!StringUtils.isEmpty(bookLists.get(k).getBookname())) {
                                                if (bookLists.get(k).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookLists.get(k);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBegin(0);
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                    return;
                                                }
                                            }
                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setCharset("utf-8");
                                        mBookList.setBegin(0);
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                    }
                                }
                            }
                            // Moves past this volume's header and chapters before testing the next
                            // volume.
                            count0 += count1;
                        }
                    } else {
                        // Reversed order: volumes are walked from last to first and each volume's
                        // chapters follow its header last first. With volumes of 3 and 2 chapters
                        // the rows are 0 header of volume 1, 1-2 its chapters 1 then 0, 3 header
                        // of volume 0, 4-6 its chapters 2, 1, 0.
                        int count0 = 0;
                        for (int i = mBookListInfo.getBOOKCATA().size() - 1; i >= 0; i--) {
                            int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                            boolean b = (position - count0) < count1 & (position - count0) > 0;
                            if (b) {
                                // Counts the chapter from the end of its volume. Position 1 in the
                                // example above: volume 1 has count1 = 3 and 1 - 0 = 1, so the
                                // index is 3 - 1 - 1 = 1, its last chapter.
                                isvc = String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count0)) - 1).getISVC());
                                cID = String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count0)) - 1).getCID());
                                MCNO = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count0)) - 1).getCNO();
                                MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count0)) - 1).getISVC());
                                // Turns the reversed position back into a normal-order chapter
                                // index through the adapter's row count. With 7 rows in the
                                // example, position 1 in volume 1 gives 7 - 1 - 1 - 1 = 4, the
                                // last chapter, and position 6 in volume 0 gives 7 - 6 - 0 - 1 =
                                // 0, the first.
                                cIdRank = bookListAdapter.getItemCount() - position - i - 1;
                                // From here the branches match the normal-order ones: missing
                                // public text goes to 1110, missing VIP text to 1929, and an
                                // existing file opens the reader directly.
                                if (isvc.equals("0")) {
                                    if (!UIUtils.fileIsExists(bID, cID)) {
                                        handler.sendEmptyMessage(1110);
                                    } else {
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                        for (int k = 0; k < bookLists.size(); k++) {
                                            if (!StringUtils.isEmpty(bookLists.get(k).getBookname())) {
                                                if (bookLists.get(k).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookLists.get(k);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBegin(0);
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                    return;
                                                }
                                            }
                                        }
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBegin(0);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                    }
                                } else if (isvc.equals("1")) {
                                    if (!UIUtils.fileIsExists(bID, cID)) {
                                        handler.sendEmptyMessage(1929);
                                    } else {
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                        for (int k = 0; k < bookLists.size(); k++) {
                                            if (!StringUtils.isEmpty(bookLists.get(k).getBookname())) {
                                                if (bookLists.get(k).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookLists.get(k);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBegin(0);
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                    return;
                                                }
                                            }
                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setCharset("utf-8");
                                        mBookList.setBegin(0);
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                    }
                                }
                            }
                            count0 += count1;
                        }
                    }
                }
            }
        });
        // Re-prices the typed-count sheet on every edit. An empty field resets the sheet locally;
        // a number above RCNUM is replaced by RCNUM; a number below 1 is ignored; anything else
        // becomes cNum. Each accepted value switches rank to 8 and posts 1911, whose case 8
        // refills this sheet.
        et_hand_download.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty field: shows the remaining-chapter count, zero free chapters and a zero
                // balance line without any request.
                if (StringUtils.isEmpty(et_hand_download.getText().toString())) {
                    tv_hand_allword.setVisibility(View.VISIBLE);
                    tv_hand_allword.setText("剩余章节" + mDownloadSubInfo.getDATA().getRCNUM() + "章");
                    tv_hand_favourable.setVisibility(View.GONE);
                    tv_hand_free_number.setText("免费章节:0章");
                    tv_hand_meet_number.setVisibility(View.GONE);
                    tv_hand_fee_copy.setVisibility(View.VISIBLE);
                    tv_hand_balance.setText("0铜板");
                } else {
                    // Example with RCNUM "30": typing 45 sets the field to 30, and that setText
                    // fires this watcher again with "30", which passes the checks and posts 1911
                    // as well.
                    if (Integer.parseInt(et_hand_download.getText().toString()) > Integer.parseInt(mDownloadSubInfo.getDATA().getRCNUM())) {
                        et_hand_download.setText(mDownloadSubInfo.getDATA().getRCNUM());
                        cNum = mDownloadSubInfo.getDATA().getRCNUM();
                    } else if (Integer.parseInt(et_hand_download.getText().toString()) < 1) {
                        // 0 or a negative number leaves cNum, rank and the sheet as they were.
                        return;
                    } else {
                        // Going through parseInt drops leading zeros, so a typed "007" becomes
                        // cNum "7".
                        cNum = "" + Integer.parseInt(et_hand_download.getText().toString());
                    }
                    rank = 8;
                    handler.sendEmptyMessage(1911);
                }
            }
        });
    }

    /**
     * Dispatches on view id. Tab and preset clicks only set rank and cNum, restyle the selected
     * option and post 1911; the price reply then fills and shows the matching sheet. Sheet buttons
     * whose text is "下载" post 2184 to subscribe, and any other text there was set by a price reply
     * that found the balance short, so those clicks call recharge.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_book_list_back:
                this.finish();
                break;
            // Download button of the catalogue screen. A catalogue flagged ISFREE "1" only shows a
            // toast. Otherwise storage permission is requested, MyService is started so it keeps
            // running apart from the later bindService, and the free view is priced with rank 1
            // and cNum "-1". Before the catalogue has arrived the same steps run.
            case R.id.rl_book_list_btn:
                if (mBookListInfo != null) {
                    // getISFREE is compared only after the null check above, since the catalogue
                    // may still be loading.
                    if (mBookListInfo.getISFREE().equals("1")) {
                        UIUtils.showToast("本书正在限时免费中，不可下载！");
                    } else {
                        UIUtils.verifyStoragePermissions(BookListActivity.this);
                        intent = new Intent(BookListActivity.this, MyService.class);
                        startService(intent);
                        rank = 1;
                        cNum = "-1";
                        tv_download_free.setTextColor(Color.parseColor("#232526"));
                        tv_download_free.setBackgroundResource(R.drawable.download_selected);
                        tv_download_all.setTextColor(Color.parseColor("#232526"));
                        tv_download_all.setBackgroundResource(R.drawable.download_normal);
                        handler.sendEmptyMessage(1911);
                    }
                } else {
                    UIUtils.verifyStoragePermissions(BookListActivity.this);
                    intent = new Intent(BookListActivity.this, MyService.class);
                    startService(intent);
                    rank = 1;
                    cNum = "-1";
                    tv_download_free.setTextColor(Color.parseColor("#232526"));
                    tv_download_free.setBackgroundResource(R.drawable.download_selected);
                    tv_download_all.setTextColor(Color.parseColor("#232526"));
                    tv_download_all.setBackgroundResource(R.drawable.download_normal);
                    handler.sendEmptyMessage(1911);
                }
                break;
            // Flips the catalogue order and passes the new "0" or "1" to the adapter; onItemClick
            // reads the same zhengxuIsTrue, so the tap mapping follows the order on screen.
            case R.id.ll_book_list_sequence:
                if (sequence) {
                    sequence = false;
                    iv_sequence.setBackgroundResource(R.mipmap.catalog_icon_just);
                    tv_text.setText("正序");
                    zhengxuIsTrue = "0";
                    bookListAdapter.setZhengxuIsTrue(zhengxuIsTrue);
                } else {
                    sequence = true;
                    iv_sequence.setBackgroundResource(R.mipmap.catalog_icon_inverted);
                    tv_text.setText("倒序");
                    zhengxuIsTrue = "1";
                    bookListAdapter.setZhengxuIsTrue(zhengxuIsTrue);
                }
                break;
            case R.id.ll_download_title:
                dialog.dismiss();
                break;
            // Free tab: restores the rank 1 styling and prices again with cNum "-1".
            case R.id.tv_download_free:
                rank = 1;
                cNum = "-1";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_selected);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_normal);
                handler.sendEmptyMessage(1911);
                break;
            // Enters the preset path: the main sheet closes, the 20-chapter preset is highlighted,
            // and the rank 2 price reply shows the custom sheet.
            case R.id.tv_download_custom:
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
                handler.sendEmptyMessage(1911);
                break;
            // All tab: rank 3 and cNum "0"; the price reply shows the whole-book view in the same
            // main sheet.
            case R.id.tv_download_all:
                rank = 3;
                cNum = "0";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_normal);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_selected);
                handler.sendEmptyMessage(1911);
                break;
            case R.id.fl_download_quanben:
                quanbenDialog.dismiss();
                break;
            // Free action of the whole-book dialog: downfix (18) with cNum "-1", then the dialog
            // closes.
            case R.id.tv_quanbenfree:
                cNum = "-1";
                handler.sendEmptyMessage(18);
                quanbenDialog.dismiss();
                break;
            // The button's action follows its current text, which the SALETYPE "2" branch of the
            // 1911 reply set: the top-up text opens the recharge screen, the login text starts a
            // login, the download-all text runs downfix with cNum "0", and any other text, such as
            // the subscribe text, posts 17 to buy the whole book at CPRICE.
            case R.id.quanbendialog_button:
                if (quanbendialog_button.getText().equals("余额不足，请充值！")) {
                    isRecharge = false;
                    intent = new Intent(this, RechargeHomeActivity.class);
                    intent.putExtra("uID", uID);
                    intent.putExtra("token", token);
                    intent.putExtra("bid", bID);
                    startActivity(intent);
                } else if (quanbendialog_button.getText().equals("登录后解锁全部章节")) {
                    isRecharge = false;
                    // Login goes through aly when the stored login method is "aly" and through the
                    // full-screen login activity otherwise; isRecharge was cleared just before, so
                    // onResume re-prices after the return.
                    if (preferences.getLoginmethod(BookListActivity.this).equals("aly")) {
                        aly.logtoken("BookRead");
                    } else {
                        intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                        intent.putExtra("XML", "BookRead");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else if (quanbendialog_button.getText().equals("下载全部章节")) {
                    cNum = "0";
                    handler.sendEmptyMessage(18);
                    quanbenDialog.dismiss();
                } else {
                    handler.sendEmptyMessage(17);
                }
                break;
            // The button is disabled right after posting 2184 so another tap cannot send a second
            // buyselect while the first is pending; both callbacks of 2184 enable it again.
            case R.id.ll_dialog_button:
                if (dialog_button.getText().toString().equals("下载")) {
                    handler.sendEmptyMessage(2184);
                    ll_dialog_button.setClickable(false);
                } else {
                    recharge();
                }
                break;
            // Preset of 20 chapters; the 50 and 100 presets below follow the same pattern, each
            // highlighting only its own option.
            case R.id.rl_custom_one:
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
                handler.sendEmptyMessage(1911);
                break;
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
                handler.sendEmptyMessage(1911);
                break;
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
                handler.sendEmptyMessage(1911);
                break;
            // Last preset takes the remaining count RCNUM from the latest price reply.
            case R.id.rl_custom_four:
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
                handler.sendEmptyMessage(1911);
                break;
            // Switches from the custom sheet to the typed-count sheet. Clearing the field fires
            // the watcher's empty branch, which resets the sheet and writes a zero balance; the
            // balance lines below then overwrite that with the real UTB, plus UFL when UFL is
            // above 0.
            case R.id.rl_custom_fix:
                mCustomDialog.dismiss();
                mHandDialog.show();
                et_hand_download.setText("");
                tv_hand_allword.setText("剩余章节" + mDownloadSubInfo.getDATA().getRCNUM() + "章");
                tv_hand_favourable.setVisibility(View.GONE);
                tv_hand_meet_number.setVisibility(View.GONE);
                tv_hand_fee_copy.setVisibility(View.VISIBLE);
                // The 福利币 part is shown only when UFL is above 0; with UFL "0" only the UTB amount
                // appears.
                if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                    tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                } else {
                    tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                }
                break;
            // rank is set to 2 here so the 2184 reply dismisses the custom sheet.
            case R.id.ll_custom_button:
                rank = 2;
                if (custom_button.getText().toString().equals("下载")) {
                    handler.sendEmptyMessage(2184);
                    ll_custom_button.setClickable(false);
                } else {
                    recharge();
                }
                break;
            // Closing from the title only resets rank and cNum to the free view; no price request
            // is sent and no sheet opens.
            case R.id.ll_custom_title:
                mCustomDialog.dismiss();
                rank = 1;
                cNum = "-1";
                break;
            // Back arrow: closes the custom sheet and re-prices the free view, whose reply shows
            // the main sheet again.
            case R.id.ll_custom_back:
                mCustomDialog.dismiss();
                rank = 1;
                cNum = "-1";
                tv_download_free.setTextColor(Color.parseColor("#232526"));
                tv_download_free.setBackgroundResource(R.drawable.download_selected);
                tv_download_all.setTextColor(Color.parseColor("#232526"));
                tv_download_all.setBackgroundResource(R.drawable.download_normal);
                handler.sendEmptyMessage(1911);
                break;
            case R.id.ll_hand_title:
                mHandDialog.dismiss();
                break;
            // rank 8 makes the subscribe reply dismiss the hand sheet; the button is disabled only
            // when a request is actually posted.
            case R.id.ll_hand_button:
                rank = 8;
                if (hand_button.getText().toString().equals("下载")) {
                    cNum = et_hand_download.getText().toString();
                    // An empty field or a count below one sends nothing and leaves the button clickable.
                    if (StringUtils.isEmpty(cNum) || Integer.parseInt(cNum) < 1) {
                        Toast.makeText(UIUtils.getContext(), "请输入正确的章节数！", Toast.LENGTH_SHORT).show();
                    } else {
                        ll_hand_button.setClickable(false);
                        handler.sendEmptyMessage(2184);
                    }
                } else {
                    recharge();
                }
                break;
            // Back to the custom sheet: restores the 20-chapter preset and re-prices, and the rank
            // 2 reply shows the custom sheet again.
            case R.id.ll_hand_back:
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
                handler.sendEmptyMessage(1911);
                break;
            default:
                break;
        }
    }

    /**
     * Called when a sheet's button carries text other than "下载". A logged-out user (uID "0") or a
     * Member of "-1" is sent to login; anyone else opens the recharge screen with uID, token, bID
     * and the reply's ISHOLIDAY. Every branch clears isRecharge, so onResume fetches the price
     * again when the user comes back.
     */
    private void recharge() {
        if (uID.equals("0")) {
            isRecharge = false;
            if (preferences.getLoginmethod(BookListActivity.this).equals("aly")) {
                aly.logtoken("BookRead");
            } else {
                intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                intent.putExtra("XML", "BookRead");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
            }
        } else if (Member.equals("-1")) {
            isRecharge = false;
            if (preferences.getLoginmethod(BookListActivity.this).equals("aly")) {
                aly.logtoken("BookRead");
            } else {
                intent = new Intent(this, ThirdLoginFullScreeActivity.class);
                intent.putExtra("XML", "BookRead");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
            }
        } else {
            isRecharge = false;
            intent = new Intent(this, RechargeHomeActivity.class);
            intent.putExtra("uID", uID);
            intent.putExtra("token", token);
            intent.putExtra("bid", bID);
            // Reads the last price reply, which exists whenever a sheet with a button that leads
            // here has been shown.
            intent.putExtra("ISHOLIDAY", mDownloadSubInfo.getDATA().getISHOLIDAY());
            startActivity(intent);
        }
    }

    /**
     * Runs every network step on the main thread, keyed by msg.what. The no-argument Handler
     * constructor binds to the looper of the thread that creates the activity, so a reply that
     * posts another message queues it behind the current one instead of running it inline. Each
     * message builds fresh RequestParams, HttpUtils and Gson; only 291 uses params and mHttpUtils,
     * while the others go through RxHttpUtils. Each signature is computed from the timestamp and
     * the values the request sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // Buys the whole book at CPRICE. Request errors are dropped, and the replies
                // "FALSE" and "INSUFFICIENT" only show a toast.
                case 17:// 当购买整本时
                    long timestamp02 = System.currentTimeMillis();
                    String mSign02 = SignatureUtil.downbuyfix("YOUR_CONSUMER_KEY", timestamp02 + "", bID, CPRICE, uID, "GET",
                            "http://api.novel.example/app/subscribe/buyfix");
                    RxHttpUtils.createApi(ApiService.class).buyFix("YOUR_CONSUMER_KEY", timestamp02, mSign02, bID, CPRICE, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownbuyFixInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                }

                                @Override
                                protected void onSuccess(DownbuyFixInfo result) {
                                    if (result != null) {
                                        // On "TRUE" the price is fetched again; the posted 1911 is
                                        // queued and runs after this callback returns, so buyfix
                                        // is already "1" when that message is handled.
                                        if (result.getDATA().getSUBSCRIBE().equals("TRUE")) {
                                            handler.sendEmptyMessage(1911);
                                            buyfix = "1";
                                        }
                                        if (result.getDATA().getSUBSCRIBE().equals("FALSE")) {
                                            Toast.makeText(UIUtils.getContext(), " 账号失效或者未登录！", Toast.LENGTH_SHORT).show();
                                        }
                                        if (result.getDATA().getSUBSCRIBE().equals("INSUFFICIENT")) {
                                            Toast.makeText(UIUtils.getContext(), "余额不足，请检查！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                    break;
                // Asks downfix which chapters to fetch for cNum and keeps the reply in
                // mDownfixInfo for messages 19 and 20. Paid batches start once through 20 when any
                // VLIST batch has chapters; public batches start the 19 chain at index 0 when any
                // CLIST batch has chapters. Request errors are dropped.
                case 18:// 整本下载
                    long timestamp01 = System.currentTimeMillis();
                    String mSign01 = SignatureUtil.downfix("YOUR_CONSUMER_KEY", timestamp01 + "", bID, "0", cNum, uID, "GET",
                            "http://api.novel.example/app/subscribe/downfix");
                    RxHttpUtils.createApi(ApiService.class).downFix("YOUR_CONSUMER_KEY", timestamp01, mSign01, bID, "0", cNum, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownFixInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                }

                                @Override
                                protected void onSuccess(DownFixInfo result) {
                                    mDownfixInfo = result;
                                    // The offline-cache row is inserted only when none exists for
                                    // this uID and bID, so repeat downloads do not add rows.
                                    List<OfflineCache> offlineCaches = LitePal.where("uID = ? and BID = ?", uID, bID).find(OfflineCache.class);
                                    if (offlineCaches.size() == 0) {
                                        mOfflineCache = new OfflineCache();
                                        mOfflineCache.setUID(uID);
                                        mOfflineCache.setBID(bID);
                                        mOfflineCache.setNAME(BOOKNAME);
                                        mOfflineCache.setDEADLINE("2099-01-01 00:00:00");
                                        mOfflineCache.save();
                                    }
                                    Toast.makeText(UIUtils.getContext(), "正在下载！", Toast.LENGTH_SHORT).show();
                                    // The loop only checks that at least one batch is non-empty;
                                    // message 20 itself walks every batch.
                                    if (mDownfixInfo.getDATA().getVLIST().size() > 0) {
                                        for (int i = 0; i < mDownfixInfo.getDATA().getVLIST().size(); i++) {
                                            if (mDownfixInfo.getDATA().getVLIST().get(i).getLIST().size() > 0) {
                                                handler.sendEmptyMessage(20);
                                                break;
                                            }
                                        }
                                    }
                                    // downbatchpubnum is reset just before the first 19 so the
                                    // chain starts at the first CLIST batch.
                                    if (mDownfixInfo.getDATA().getCLIST().size() > 0) {
                                        for (int i = 0; i < mDownfixInfo.getDATA().getCLIST().size(); i++) {
                                            if (mDownfixInfo.getDATA().getCLIST().get(i).getLIST().size() > 0) {
                                                downbatchpubnum = 0;
                                                handler.sendEmptyMessage(19);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                    break;
                // Fetches the public CLIST batch at downbatchpubnum and writes its chapters to
                // disk. Once the index reaches the batch count the message does nothing.
                case 19:// 批量下载公众章节
                    if (downbatchpubnum < mDownfixInfo.getDATA().getCLIST().size()) {
                        long timestampBatchPub01 = System.currentTimeMillis();
                        String cIdList01 = mDownfixInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString();
                        // The id list comes from List.toString: [101, 102, 103] loses its brackets
                        // to give 101, 102, 103 and then its spaces to give 101,102,103, the form
                        // signed and sent.
                        String cIdList = cIdList01.substring(1, cIdList01.length() - 1);
                        String cidList = cIdList.replace(" ", "");
                        String batch = mDownfixInfo.getDATA().getCLIST().get(downbatchpubnum).getBATCH();
                        String mSignBatchPub01 = SignatureUtil.downbatchpub("YOUR_CONSUMER_KEY", timestampBatchPub01 + "", bID,
                                batch, cidList, uID, "GET",
                                "http://api.novel.example/app/subscribe/downbatchpub");
                        RxHttpUtils.createApi(ApiService.class).downbatchpub("YOUR_CONSUMER_KEY", timestampBatchPub01, mSignBatchPub01, bID, batch, cidList, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<DownbatchpubInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                    }

                                    @Override
                                    protected void onSuccess(DownbatchpubInfo result) {
                                        if (result.getDATA().getCLIST().size() > 0) {
                                            for (int i = 0; i < result.getDATA().getCLIST().size(); i++) {
                                                // Each returned chapter becomes c<CID>.txt in the
                                                // book folder, the same file path the reader is
                                                // opened with for that chapter.
                                                CreateTxt.writeTxtToFile(result.getDATA().getCLIST().get(i).getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/",
                                                        "c" + result.getDATA().getCLIST().get(i).getCID() + ".txt");
                                            }
                                        }
                                        // The next batch is requested only after this one
                                        // succeeds, so batches are fetched strictly one after
                                        // another; an error ends the chain and the remaining
                                        // batches are not fetched.
                                        downbatchpubnum += 1;
                                        if (downbatchpubnum < mDownfixInfo.getDATA().getCLIST().size()) {
                                            handler.sendEmptyMessage(19);
                                        } else {
                                            UIUtils.showToast("公众章节下载完成！");
                                        }
                                    }
                                });
                    }
                    break;
                // Turns every paid VLIST batch into one entry of the parallel lists and one
                // DownloadCache row per chapter. Example: a batch with LIST [7, 8, 9] gives cids
                // "7,8,9"; the first id is added without a leading comma because cids is still
                // empty at that point. Each row records book, chapter, batch, uID and token.
                case 20:
                    for (int i = 0; i < mDownfixInfo.getDATA().getVLIST().size(); i++) {
                        String cids = "";
                        for (int j = 0; j < mDownfixInfo.getDATA().getVLIST().get(i).getLIST().size(); j++) {
                            if (StringUtils.isEmpty(cids)) {
                                cids = cids + mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(j);
                            } else {
                                cids = cids + "," + mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(j);
                            }
                            downloadCache = new DownloadCache();
                            downloadCache.setBID(bID);
                            downloadCache.setCID("" + mDownfixInfo.getDATA().getVLIST().get(i).getLIST().get(j));
                            downloadCache.setBACTH(mDownfixInfo.getDATA().getVLIST().get(i).getBATCH());
                            downloadCache.setUID(uID);
                            downloadCache.setToken(token);
                            downloadCache.save();
                        }
                        // Adding the batch and its joined ids at the same time keeps both lists
                        // aligned index by index.
                        bacthList.add(mDownfixInfo.getDATA().getVLIST().get(i).getBATCH());
                        muCIDList.add(cids);
                    }
                    // The collected batches reach MyService through onServiceConnected, or
                    // directly once bound, passing both lists and the user's uID and token.
                    if (downLoadBinder != null) {
                        downLoadBinder.startDownLoad(muCIDList, bID, uID, token, bacthList);
                    } else {
                        intent = new Intent(UIUtils.getContext(), MyService.class);
                        bindService(intent, connection, BIND_AUTO_CREATE);
                    }
                    break;
                // Posts bookcata through xUtils. The reply is parsed only when it is valid JSON.
                // With RETCODE 200 its DATA is serialised back to JSON and parsed again as
                // BookListInfo, which gives the adapter a typed catalogue; that same JSON string
                // is what the cache file stores and what onResume parses when offline.
                case 291: {// 获取章节目录
                    long timestamp = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", timestamp + "");
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timestamp, bID,
                            isUpdate, uID, "GET",
                            "http://api.novel.example/app/info/bookcata"));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", uID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/app/info/bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A reply that is not valid JSON is ignored: no toast, no cache change
                            // and no adapter update.
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // The Gson round trip converts the loosely typed DATA into
                                    // BookListInfo, and ss doubles as the text saved to the cache.
                                    String ss = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(ss, BookListInfo.class);
                                    if (mBookListInfo != null && mBookListInfo.getBOOKCATA() != null) {
                                        if (mBookListInfo.getBOOKCATA().size() > 0) {
                                            // The cache is written only when absent; onResume
                                            // deletes it before posting 291 when online, so each
                                            // online visit stores the newest catalogue.
                                            if (!UIUtils.fileIsExists(bID, "m" + bID)) {
                                                UIUtils.put(ss, "m" + bID, bID);
                                            }
                                            bookListAdapter.setData(mBookListInfo);
                                        } else {
                                            // An empty volume list keeps whatever the adapter
                                            // already shows and only reports the busy message.
                                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                        }
                                    } else {
                                        // A missing catalogue or another RETCODE deletes the
                                        // cached file, so the next offline visit shows nothing
                                        // instead of parsing it.
                                        UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                    }
                                } else {
                                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request only shows the busy message; the cache file, which
                            // onResume already deleted, is not restored.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                }
                // Fetches one public chapter, writes it as c<cID>.txt in the folder named by the
                // reply's BID, and opens the reader with the book name and ISVC from the reply.
                // Errors are only logged.
                case 1110:
                    // Re-checks the file because the tap only posted this message; if the text
                    // appeared in between, nothing is requested or opened.
                    if (!StringUtils.isEmpty(bID) && !UIUtils.fileIsExists(bID, cID)) {
                        long timestamp2 = System.currentTimeMillis();
                        String mSign2 = SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", timestamp2 + "", bID, cID, uID, "GET",
                                "http://api.novel.example/app/book/pubchapter");
                        RxHttpUtils.createApi(ApiService.class).pubchapter("YOUR_CONSUMER_KEY", timestamp2, mSign2, bID, cID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<PubchapterInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        Log.i("logcat", errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(PubchapterInfo result) {
                                        // The text goes under the reply's BID folder while
                                        // mBookPath below is built from bID; both name the same
                                        // folder when the reply echoes the requested book.
                                        CreateTxt.writeTxtToFile(result.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + result.getDATA().getBID() + "/",
                                                "c" + cID + ".txt");
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                        for (int j = 0; j < bookLists.size(); j++) {
                                            if (!StringUtils.isEmpty(bookLists.get(j).getBookname())) {
                                                // Matches the saved BookList row by the name in the
                                                // reply, not by BOOKNAME. The reading position is
                                                // reset to 0.
                                                if (bookLists.get(j).getBookname().equals(result.getDATA().getBNAME())) {
                                                    mBookList = bookLists.get(j);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBegin(0);
                                                    mBookList.updateAll("bookname = ?", result.getDATA().getBNAME());
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, result.getDATA().getBNAME(), NEWCHAPTER, UPTIME, result.getDATA().getISVC(), cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                    return;
                                                }
                                            }
                                        }
                                        // No row for the reply's book name: a new one is saved
                                        // with this chapter's path and the utf-8 charset before
                                        // opening.
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(result.getDATA().getBNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, result.getDATA().getBNAME(), NEWCHAPTER, UPTIME, result.getDATA().getISVC(), cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                    }
                                });
                    }
                    break;
                // Same as message 20 but for the paid batches of the buyselect reply. The mDownCID
                // field joins each batch's ids and is reset to empty at the start of every batch,
                // so LIST [21, 22] yields "21,22".
                case 1366:// 交给下载服务下载VIP章节
                    for (int i = 0; i < mDownloadResultInfo.getDATA().getVLIST().size(); i++) {
                        mDownCID = "";
                        for (int j = 0; j < mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().size(); j++) {
                            if (StringUtils.isEmpty(mDownCID)) {
                                mDownCID = mDownCID + mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(j);
                            } else {
                                mDownCID = mDownCID + "," + mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(j);
                            }
                            downloadCache = new DownloadCache();
                            downloadCache.setBID(bID);
                            downloadCache.setCID("" + mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().get(j));
                            downloadCache.setBACTH(mDownloadResultInfo.getDATA().getVLIST().get(i).getBATCH());
                            downloadCache.setUID(uID);
                            downloadCache.setToken(token);
                            downloadCache.save();
                        }
                        bacthList.add(mDownloadResultInfo.getDATA().getVLIST().get(i).getBATCH());
                        muCIDList.add(mDownCID);
                    }
                    // Same hand-off as message 20: call the binder when bound, otherwise bind and
                    // let onServiceConnected start the download with the lists just filled.
                    if (downLoadBinder != null) {
                        downLoadBinder.startDownLoad(muCIDList, bID, uID, token, bacthList);
                    } else {
                        intent = new Intent(UIUtils.getContext(), MyService.class);
                        bindService(intent, connection, BIND_AUTO_CREATE);
                    }
                    break;
                // Same chain as message 19, reading the CLIST of the buyselect reply and
                // re-posting 1408 after each success until every batch is written.
                case 1408:// 批量下载公众章节
                    if (downbatchpubnum < mDownloadResultInfo.getDATA().getCLIST().size()) {
                        long timestampBatchPub01 = System.currentTimeMillis();
                        String cIdList01 = mDownloadResultInfo.getDATA().getCLIST().get(downbatchpubnum).getLIST().toString();
                        String cIdList = cIdList01.substring(1, cIdList01.length() - 1);
                        String cidList = cIdList.replace(" ", "");
                        String batch = mDownloadResultInfo.getDATA().getCLIST().get(downbatchpubnum).getBATCH();
                        String mSignBatchPub01 = SignatureUtil.downbatchpub("YOUR_CONSUMER_KEY", timestampBatchPub01 + "", bID,
                                batch, cidList, uID, "GET",
                                "http://api.novel.example/app/subscribe/downbatchpub");
                        RxHttpUtils.createApi(ApiService.class).downbatchpub("YOUR_CONSUMER_KEY", timestampBatchPub01, mSignBatchPub01, bID, batch, cidList, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<DownbatchpubInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                    }

                                    @Override
                                    protected void onSuccess(DownbatchpubInfo result) {
                                        if (result.getDATA().getCLIST().size() > 0) {
                                            for (int i = 0; i < result.getDATA().getCLIST().size(); i++) {
                                                CreateTxt.writeTxtToFile(result.getDATA().getCLIST().get(i).getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/",
                                                        "c" + result.getDATA().getCLIST().get(i).getCID() + ".txt");
                                            }
                                        }
                                        downbatchpubnum += 1;
                                        if (downbatchpubnum < mDownloadResultInfo.getDATA().getCLIST().size()) {
                                            handler.sendEmptyMessage(1408);
                                        } else {
                                            UIUtils.showToast("公众章节下载完成！");
                                        }
                                    }
                                });
                    }
                    break;
                // Prices the current choice for cNum. RETCODE 10010 starts a login and shows
                // nothing. A reply with SALETYPE "2" fills the whole-book purchase dialog whatever
                // rank is; any other reply fills the sheet for rank, and ranks 1, 2 and 3 also
                // show it. Errors show the busy message.
                case 1911:// 查询价格
                    long timestamp = System.currentTimeMillis();
                    String mSign = SignatureUtil.bookPrice("YOUR_CONSUMER_KEY", timestamp + "", bID, "0", cNum, uID, "GET",
                            "http://api.novel.example/app/subscribe/bookprice");
                    RxHttpUtils.createApi(ApiService.class).bookPrice("YOUR_CONSUMER_KEY", timestamp, mSign, bID, "0", cNum, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownloadSubInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(DownloadSubInfo result) {
                                    mDownloadSubInfo = result;
                                    // 10010 is handled as a lost login: the aly or full-screen
                                    // login path runs, and no sheet is filled or shown.
                                    if (mDownloadSubInfo.getRETCODE() == 10010) {
                                        if (preferences.getLoginmethod(BookListActivity.this).equals("aly")) {
                                            aly.logtoken("BookRead");
                                        } else {
                                            intent = new Intent(BookListActivity.this, ThirdLoginFullScreeActivity.class);
                                            intent.putExtra("XML", "BookRead");
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                        }
                                    } else {
                                        // SALETYPE "2" takes over from every rank, so even a tab
                                        // click lands in the whole-book dialog for such a book.
                                        if (mDownloadSubInfo.getDATA().getSALETYPE().equals("2")) {
                                            // The cover path uses the id divided by 1000,
                                            // remainder dropped, as a folder: for bID "123456" it
                                            // ends in /123/123456_243.jpg.
                                            utils.display(img_quanben_cover, "http://pic.novel.example/pic/cover/" + Integer.parseInt(bID) / 1000 + "/" + Integer.parseInt(bID) + "_243.jpg");
                                            tv_quanben_chapter.setText("起始章：" + mDownloadSubInfo.getDATA().getFROMCNAME());
                                            quanbendialog_button.setText("立即订阅");
                                            // DISCOUNT "100" shows only COSTSUM and uses it as
                                            // CPRICE; other values show DISSUM as the price with
                                            // COSTSUM struck through. The top-up text appears when
                                            // UTB plus UFL is below that price: with UTB 300, UFL
                                            // 50 and DISSUM 400, 350 is below 400.
                                            if (mDownloadSubInfo.getDATA().getDISCOUNT().equals("100")) {
                                                tv_quanbenmoney_fee.setVisibility(View.GONE);
                                                tv_quanbenmoney_sale.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                CPRICE = mDownloadSubInfo.getDATA().getCOSTSUM();
                                                if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                        < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                    quanbendialog_button.setText("余额不足，请充值！");
                                                }
                                            } else {
                                                tv_quanbenmoney_sale.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                tv_quanbenmoney_fee.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                tv_quanbenmoney_fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                                CPRICE = mDownloadSubInfo.getDATA().getDISSUM();
                                                if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                        < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                    quanbendialog_button.setText("余额不足，请充值！");
                                                }
                                            }
                                            // Balance line: the UTB amount, plus the UFL amount
                                            // only when UFL is above 0.
                                            if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                                                tv_quanbenmeet_number.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                                            } else {
                                                tv_quanbenmeet_number.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                                            }
                                            // The label checks run in order and later ones
                                            // overwrite earlier ones: a logged-out user sees the
                                            // login text even when short of balance, and ISBOUGHT
                                            // "100" replaces every other text with the
                                            // download-all one.
                                            if (uID.equals("0") || Member.equals("-1")) {
                                                quanbendialog_button.setText("登录后解锁全部章节");
                                            }
                                            if (mDownloadSubInfo.getDATA().getISBOUGHT().equals("100")) {
                                                quanbendialog_button.setText("下载全部章节");
                                            }
                                            // buyfix "1" marks the re-price after a purchase: the
                                            // labels are refreshed but the dialog is not shown
                                            // again, and the flag resets for the next reply.
                                            if (buyfix.equals("0")) {
                                                quanbenDialog.show();
                                            } else {
                                                buyfix = "0";
                                            }
                                        } else {
                                            switch (rank) {
                                                // Free view: cost is always 0, the button always
                                                // reads "下载", and the paid count and discount are
                                                // hidden. FROMCNAME, when not empty, is shown as the
                                                // starting chapter.
                                                case 1:
                                                    tv_download_favourable.setVisibility(View.INVISIBLE);
                                                    tv_meet_number.setVisibility(View.GONE);
                                                    tv_money_fee_copy.setVisibility(View.VISIBLE);
                                                    tv_money_fee_copy.setText("0铜板");
                                                    dialog_button.setText("下载");
                                                    dialog_tips.setVisibility(View.GONE);
                                                    if (mDownloadSubInfo.getDATA().getFROMCNAME().equals("")) {
                                                        ll_chapter_hint.setVisibility(View.GONE);
                                                    } else {
                                                        ll_chapter_hint.setVisibility(View.VISIBLE);
                                                        tv_chapter_title.setText(mDownloadSubInfo.getDATA().getFROMCNAME());
                                                    }
                                                    tv_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                                                    } else {
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                                                    }
                                                    // The reply can arrive after the activity began
                                                    // finishing; showing a dialog on a finishing
                                                    // activity can fail, so the show is skipped then.
                                                    if (!isFinishing()) {
                                                        dialog.show();
                                                    }
                                                    break;
                                                // Preset sheet: shows RCNUM in the last option, free
                                                // and paid counts and the undiscounted COSTSUM. A
                                                // DISCOUNT below 100 adds a discount label and
                                                // checks the balance against DISSUM; otherwise the
                                                // check uses COSTSUM.
                                                case 2:
                                                    tv_custom_four.setText("剩余" + mDownloadSubInfo.getDATA().getRCNUM() + "章");
                                                    tv_custom_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    tv_custom_meet_number.setText("付费章节：" + mDownloadSubInfo.getDATA().getVCNUM() + "章");
                                                    // DISCOUNT is shown divided by ten, so "85" appears
                                                    // as 8.5; a value of 100 or more takes the plain
                                                    // branch.
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_custom_favourable.setVisibility(View.VISIBLE);
                                                        tv_custom_favourable.setText("优惠下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_custom_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_custom_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                                < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                            // Short of balance: the button takes HOLIDAYINFO as
                                                            // its text, and since that is not "下载" its click
                                                            // calls recharge; HOLIDAYTAG, when not empty,
                                                            // appears above it as a tip.
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")) {
                                                                custom_tips.setVisibility(View.VISIBLE);
                                                                custom_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            } else {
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
                                                        if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                                < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")) {
                                                                custom_tips.setVisibility(View.VISIBLE);
                                                                custom_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            } else {
                                                                custom_tips.setVisibility(View.GONE);
                                                                custom_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            custom_tips.setVisibility(View.GONE);
                                                            custom_button.setText("下载");
                                                        }
                                                    }
                                                    // Balance line of the preset sheet, with the UFL
                                                    // part only when UFL is above 0.
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                                                        tv_custom_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                                                    } else {
                                                        tv_custom_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                                                    }
                                                    if (!isFinishing()) {
                                                        mCustomDialog.show();
                                                    }
                                                    break;
                                                // Whole-book view of the main sheet: free and paid
                                                // counts, the starting chapter when FROMCNAME is not
                                                // empty, and the DISSUM price, with a discount label
                                                // when DISCOUNT is below 100.
                                                case 3:
                                                    tv_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    tv_meet_number.setVisibility(View.VISIBLE);
                                                    if (mDownloadSubInfo.getDATA().getFROMCNAME().equals("")) {
                                                        ll_chapter_hint.setVisibility(View.GONE);
                                                    } else {
                                                        ll_chapter_hint.setVisibility(View.VISIBLE);
                                                        tv_chapter_title.setText(mDownloadSubInfo.getDATA().getFROMCNAME());
                                                    }
                                                    tv_meet_number.setText("付费章节：" + mDownloadSubInfo.getDATA().getVCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_download_favourable.setVisibility(View.VISIBLE);
                                                        tv_download_favourable.setText("全书下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_money_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_money_fee_copy.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                    } else {
                                                        tv_download_favourable.setVisibility(View.INVISIBLE);
                                                        tv_money_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_money_fee_copy.setText(mDownloadSubInfo.getDATA().getDISSUM() + "铜板");
                                                    }
                                                    // In the whole-book view the check always uses
                                                    // DISSUM. dialog_button shows the recharge text when
                                                    // the balance is short, and "下载" otherwise.
                                                    if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                            < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                        if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")) {
                                                            dialog_tips.setVisibility(View.VISIBLE);
                                                            dialog_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                            dialog_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                        } else {
                                                            dialog_tips.setVisibility(View.GONE);
                                                            dialog_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                        }
                                                    } else {
                                                        dialog_tips.setVisibility(View.GONE);
                                                        dialog_button.setText("下载");
                                                    }
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                                                    } else {
                                                        tv_download_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                                                    }
                                                    if (!isFinishing()) {
                                                        dialog.show();
                                                    }
                                                    break;
                                                // The typed-count sheet is already visible, so it is
                                                // only refilled: same counts, discount and balance
                                                // rules as case 2, applied to the hand widgets.
                                                case 8:
                                                    tv_hand_allword.setVisibility(View.GONE);
                                                    tv_hand_free_number.setText("免费章节：" + mDownloadSubInfo.getDATA().getFCNUM() + "章");
                                                    tv_hand_meet_number.setVisibility(View.VISIBLE);
                                                    tv_hand_meet_number.setText("付费章节：" + mDownloadSubInfo.getDATA().getVCNUM() + "章");
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getDISCOUNT()) < 100) {
                                                        tv_hand_favourable.setVisibility(View.VISIBLE);
                                                        tv_hand_favourable.setText("优惠下载" + (Float.parseFloat(mDownloadSubInfo.getDATA().getDISCOUNT()) / 10) + "折");
                                                        tv_hand_fee_copy.setVisibility(View.VISIBLE);
                                                        tv_hand_fee_copy.setText(mDownloadSubInfo.getDATA().getCOSTSUM() + "铜板");
                                                        if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                                < Integer.parseInt(mDownloadSubInfo.getDATA().getDISSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")) {
                                                                hand_tips.setVisibility(View.VISIBLE);
                                                                hand_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            } else {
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
                                                        if ((Integer.parseInt(mDownloadSubInfo.getDATA().getUTB()) + Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()))
                                                                < Integer.parseInt(mDownloadSubInfo.getDATA().getCOSTSUM())) {
                                                            if (!mDownloadSubInfo.getDATA().getHOLIDAYTAG().equals("")) {
                                                                hand_tips.setVisibility(View.VISIBLE);
                                                                hand_tips.setText(mDownloadSubInfo.getDATA().getHOLIDAYTAG());
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            } else {
                                                                hand_tips.setVisibility(View.GONE);
                                                                hand_button.setText(mDownloadSubInfo.getDATA().getHOLIDAYINFO());
                                                            }
                                                        } else {
                                                            hand_tips.setVisibility(View.GONE);
                                                            hand_button.setText("下载");
                                                        }
                                                    }
                                                    if (Integer.parseInt(mDownloadSubInfo.getDATA().getUFL()) > 0) {
                                                        tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板+" + mDownloadSubInfo.getDATA().getUFL() + "福利币");
                                                    } else {
                                                        tv_hand_balance.setText(mDownloadSubInfo.getDATA().getUTB() + "铜板");
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            });
                    break;
                // Asks vipchapter for the tapped VIP chapter. ISBOUGHT then decides: "1" and "100"
                // write the full text as c<cID>.txt and open it normally, any other value writes a
                // preview as cintro<cID>.txt and opens it in intro mode. Request errors and a null
                // reply show the busy message.
                case 1929:// 获取VIP章节
                    long timestamp5 = System.currentTimeMillis();
                    String mSign5 = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", timestamp5 + "", bID, cID, uID, "GET",
                            "http://api.novel.example/app/book/vipchapter");
                    RxHttpUtils.createApi(ApiService.class).vipchapter("YOUR_CONSUMER_KEY", timestamp5, mSign5, bID, cID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<BookVipInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(BookVipInfo result) {
                                    mBookVipInfo = result;
                                    if (mBookVipInfo == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    } else {
                                        // 10011 logs the user out: the login preference is cleared
                                        // and the person row deleted, so the next getUID returns
                                        // "0" values. The reply is still processed by the switch
                                        // below.
                                        if (mBookVipInfo.getRETCODE() == 10011) {
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                                            writableDatabase.delete("person", "UID = ?", new String[]{uID});
                                            writableDatabase.close();
                                            UIUtils.showToast("验证登录失败，查看VIP章节需重新登录");
                                        }
                                        switch (mBookVipInfo.getDATA().getISBOUGHT()) {
                                            case "1":
                                                // A bought chapter replaces any preview saved
                                                // earlier for it, so the reader is opened on the
                                                // full text.
                                                UIUtils.delFile(bID + "/cintro" + cID + ".txt");
                                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/",
                                                        "c" + cID + ".txt");
                                                List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                                for (int j = 0; j < bookLists.size(); j++) {
                                                    if (!StringUtils.isEmpty(bookLists.get(j).getBookname())) {
                                                        if (bookLists.get(j).getBookname().equals(BOOKNAME)) {
                                                            mBookList = bookLists.get(j);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setBegin(0);
                                                            mBookList.updateAll("bookname = ?", BOOKNAME);
                                                            BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                            return;
                                                        }
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                break;
                                            // ISBOUGHT "100" also writes the full text and opens
                                            // it normally, after removing an older file for this
                                            // chapter.
                                            case "100":
                                                // 删除本章已缓存的旧VIP章节文件
                                                if (mBookListInfo != null) {
                                                    // Walks the whole catalogue but deletes only the
                                                    // file of chapter cID, and only when that chapter is
                                                    // VIP and its file exists.
                                                    for (int k = 0; k < mBookListInfo.getBOOKCATA().size(); k++) {
                                                        for (int m = 0; m < mBookListInfo.getBOOKCATA().get(k).getCHAPTERS().size(); m++) {
                                                            BookListInfo.BOOKCATABean.CHAPTERSBean chapter = mBookListInfo.getBOOKCATA().get(k).getCHAPTERS().get(m);
                                                            if (chapter.getISVC().equals("1") && ("" + chapter.getCID()).equals(cID)
                                                                    && UIUtils.fileIsExists(bID, String.valueOf(chapter.getCID()))) {
                                                                UIUtils.delFile(bID + "/c" + chapter.getCID() + ".txt");
                                                            }
                                                        }
                                                    }
                                                }
                                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/",
                                                        "c" + cID + ".txt");
                                                List<BookList> bookLists11 = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                                for (int j = 0; j < bookLists11.size(); j++) {
                                                    if (!StringUtils.isEmpty(bookLists11.get(j).getBookname())) {
                                                        if (bookLists11.get(j).getBookname().equals(BOOKNAME)) {
                                                            mBookList = bookLists11.get(j);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setBegin(0);
                                                            mBookList.updateAll("bookname = ?", BOOKNAME);
                                                            BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                            return;
                                                        }
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                BookNewReadActivity.openBook(mBookList, cIdRank, "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, "", "", "", AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                break;
                                            // Not bought: opens a preview in intro mode with UTB,
                                            // CPRICE and UFL from the reply; the chapter name is
                                            // passed only when SALETYPE is "2".
                                            default:
                                                // The preview is written only when absent, so a
                                                // saved preview is reused on later taps.
                                                if (!UIUtils.fileIsExists(bID, "intro" + cID)) {
                                                    CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/",
                                                            "cintro" + cID + ".txt");
                                                }
                                                List<BookList> bookLists1 = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cintro" + cID + ".txt";
                                                for (int j = 0; j < bookLists1.size(); j++) {
                                                    if (!StringUtils.isEmpty(bookLists1.get(j).getBookname())) {
                                                        if (bookLists1.get(j).getBookname().equals(BOOKNAME)) {
                                                            mBookList = bookLists1.get(j);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setBegin(0);
                                                            mBookList.updateAll("bookname = ?", BOOKNAME);
                                                            if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                                BookNewReadActivity.openBook(mBookList, cIdRank, "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), AID, ANAME, COVERURL, MCTYPE, MCNO,
                                                                        mBookVipInfo.getDATA().getCNAME(), BookListActivity.this);
                                                            } else {
                                                                BookNewReadActivity.openBook(mBookList, cIdRank, "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                            }
                                                            return;
                                                        }
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), AID, ANAME, COVERURL, MCTYPE, MCNO,
                                                            mBookVipInfo.getDATA().getCNAME(), BookListActivity.this);
                                                } else {
                                                    BookNewReadActivity.openBook(mBookList, cIdRank, "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, cID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), AID, ANAME, COVERURL, MCTYPE, MCNO, "", BookListActivity.this);
                                                }
                                                break;
                                        }
                                    }
                                }
                            });
                    break;
                // Subscribes to the chosen chapters (cNum) and starts their download. Both
                // callbacks make all three sheet buttons clickable again, undoing the disable done
                // on click.
                case 2184:// 订阅所选章节并下载
                    long timestamp1 = System.currentTimeMillis();
                    String mSign1 = SignatureUtil.buySelect("YOUR_CONSUMER_KEY", timestamp1 + "", bID, "0", cNum, uID, "GET",
                            "http://api.novel.example/app/subscribe/buyselect");
                    RxHttpUtils.createApi(ApiService.class).buySelect("YOUR_CONSUMER_KEY", timestamp1, mSign1, bID, "0", cNum, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<DownloadResultInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    ll_dialog_button.setClickable(true);
                                    ll_custom_button.setClickable(true);
                                    ll_hand_button.setClickable(true);
                                }

                                @Override
                                protected void onSuccess(DownloadResultInfo result) {
                                    mDownloadResultInfo = result;
                                    // "TRUE": ensures the offline-cache row, hands paid batches to
                                    // 1366 and starts the 1408 chain for public ones, then closes
                                    // the sheet that rank names.
                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("TRUE")) {
                                        // The row is inserted only when none exists for this uID
                                        // and bID.
                                        List<OfflineCache> offlineCaches = LitePal.where("uID = ? and BID = ?", uID, bID).find(OfflineCache.class);
                                        if (offlineCaches.size() == 0) {
                                            mOfflineCache = new OfflineCache();
                                            mOfflineCache.setUID(uID);
                                            mOfflineCache.setBID(bID);
                                            mOfflineCache.setNAME(BOOKNAME);
                                            mOfflineCache.setDEADLINE("2099-01-01 00:00:00");
                                            mOfflineCache.save();
                                        }
                                        Toast.makeText(UIUtils.getContext(), "正在下载！", Toast.LENGTH_SHORT).show();
                                        if (mDownloadResultInfo.getDATA().getVLIST().size() > 0) {
                                            for (int i = 0; i < mDownloadResultInfo.getDATA().getVLIST().size(); i++) {
                                                if (mDownloadResultInfo.getDATA().getVLIST().get(i).getLIST().size() > 0) {
                                                    handler.sendEmptyMessage(1366);
                                                    break;
                                                }
                                            }
                                        }
                                        if (mDownloadResultInfo.getDATA().getCLIST().size() > 0) {
                                            for (int i = 0; i < mDownloadResultInfo.getDATA().getCLIST().size(); i++) {
                                                if (mDownloadResultInfo.getDATA().getCLIST().get(i).getLIST().size() > 0) {
                                                    downbatchpubnum = 0;
                                                    handler.sendEmptyMessage(1408);
                                                    break;
                                                }
                                            }
                                        }
                                        // rank 2 closes the custom sheet, 8 the hand sheet, and 1
                                        // or 3 the main sheet.
                                        if (rank == 2) {
                                            mCustomDialog.dismiss();
                                        } else if (rank == 8) {
                                            mHandDialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                    // "FALSE" starts a login through aly or the full-screen login
                                    // activity; isRecharge is not cleared here, so onResume does
                                    // not re-price afterwards.
                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("FALSE")) {
                                        if (preferences.getLoginmethod(BookListActivity.this).equals("aly")) {
                                            aly.logtoken("BookRead");
                                        } else {
                                            intent = new Intent(BookListActivity.this, ThirdLoginFullScreeActivity.class);
                                            intent.putExtra("XML", "BookRead");
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                                        }
                                    }
                                    // "INSUFFICIENT" only shows a toast and leaves the open sheet
                                    // as it is.
                                    if (mDownloadResultInfo.getDATA().getSUBSCRIBE().equals("INSUFFICIENT")) {
                                        Toast.makeText(UIUtils.getContext(), "余额不足，请检查！", Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs for every reply, so the buttons become usable again
                                    // whatever the subscribe result.
                                    ll_dialog_button.setClickable(true);
                                    ll_custom_button.setClickable(true);
                                    ll_hand_button.setClickable(true);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives MyService's binder after bindService from message 20 or 1366, keeps it for later
     * hand-offs and starts the download with the lists built just before binding. Disconnection
     * does nothing, so downLoadBinder keeps its last value.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            downLoadBinder = (MyService.DownLoadBinder) iBinder;
            // Later messages reach startDownLoad directly through the stored binder and no longer
            // bind.
            downLoadBinder.startDownLoad(muCIDList, bID, uID, token, bacthList);
        }
    };
    /**
     * Scratch string for message 1366 holding one batch's comma-joined ids.
     */
    private String mDownCID = "";

    /**
     * Runs after onCreate and after every return to this screen. It reloads the login fields,
     * refreshes the catalogue from the network or the cache, and after a login or recharge trip
     * re-prices once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A login, logout or recharge on another screen may have changed the person table or the
        // login preference.
        getUID();
        // Online: the cached file is deleted before 291 runs, so the bookcata reply writes a fresh
        // one.
        if (UIUtils.isNetworkAvailable(BookListActivity.this)) {
            UIUtils.delFile(bID + "/cm" + bID + ".txt");
            handler.sendEmptyMessage(291);
        } else {
            gson = new Gson();
            // Offline: the cached JSON is read twice, once to validate and once to parse; invalid
            // text or a null result deletes the file, and an empty volume list leaves the adapter
            // unchanged.
            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"))) {
                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"), BookListInfo.class);
                if (mBookListInfo != null) {
                    if (mBookListInfo.getBOOKCATA().size() > 0) {
                        bookListAdapter.setData(mBookListInfo);
                    }
                } else {
                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                }
            } else {
                UIUtils.delFile(bID + "/cm" + bID + ".txt");
            }
        }
        // Set to false by recharge and the login paths, so this re-price runs once per trip to
        // those screens.
        if (!isRecharge) {
            isRecharge = true;
            handler.sendEmptyMessage(1911);
        }
    }

    /**
     * Creates the book's folder under external storage when the storage is mounted and the folder
     * is missing; chapter files, previews and the cached catalogue are all written inside it.
     * setTitle reports the outcome as the activity title.
     */
    public void createSDCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
                // mkdirs also creates any missing parent folders of the book folder.
                setTitle("paht ok,path:" + path);
            }
        } else {
            setTitle("false");
        }
    }

    /**
     * BaseAdapter over the same flattened catalogue onItemClick walks: one header row per volume
     * followed by its chapter rows, in normal or reversed volume order per zhengxuIsTrue.
     */
    class ListAdapter extends BaseAdapter {
        /**
         * Row type 0 is a volume header and type 1 a chapter; getViewTypeCount reports these two
         * types.
         */
        private static final int TYPE_CATEGORY_ITEM = 0;
        private static final int TYPE_ITEM = 1;

        /**
         * All chapters plus one header per volume; the order only changes the loop direction, not
         * the total. Volumes of 3 and 2 chapters give 3 + 2 + 2 = 7 rows. Returns 0 before the
         * catalogue has loaded.
         */
        @Override
        public int getCount() {// 有多少个条目
            int count = 0;
            if (mBookListInfo != null) {
                if (zhengxuIsTrue.equals("0")) {
                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                        count += mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();
                    }
                } else {
                    for (int i = mBookListInfo.getBOOKCATA().size() - 1; i >= 0; i--) {
                        count += mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();
                    }
                }
                count = count + mBookListInfo.getBOOKCATA().size();
            }
            return count;
        }

        /**
         * Returns the volume name VNAME at a header position and null elsewhere, so only header
         * rows use it. A header sits at the position equal to the row count before its volume in
         * the current order.
         */
        @Override
        public Object getItem(int position) {// 根据条目位置返回对应内容
            if (mBookListInfo == null) {
                return null;
            }

            // 在索引的位置才能返回内容 其他不能
            if (position < 0 || position > getCount()) {
                // Outside the range, and for a catalogue not yet loaded, the result is null.
                return null;
            }
            int count = 0;
            if (zhengxuIsTrue.equals("0")) {
                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    if (position - count == 0) {
                        return mBookListInfo.getBOOKCATA().get(i).getVNAME();
                    }
                    count = count + count1;
                }
            } else {
                for (int i = mBookListInfo.getBOOKCATA().size() - 1; i >= 0; i--) {
                    int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    if (position - count == 0) {
                        return mBookListInfo.getBOOKCATA().get(i).getVNAME();
                    }
                    count = count + count1;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {// 对应条目的id
            // Positions double as ids; they carry no stable identity across order changes.
            return position;
        }

        @Override
        public int getViewTypeCount() {// 返回条目类型总数
            // Two layouts: one for volume headers and one for chapters.
            return 2;// 普通条目和标题条目
        }

        /**
         * A position is a header exactly when it equals the row count before some volume in the
         * current order; with volumes of 3 and 2 chapters in normal order those are positions 0
         * and 4. Without a catalogue every row is reported as a chapter.
         */
        @Override
        public int getItemViewType(int position) {// 同一个位置处，根据条件返回不同的条目类型
            if (mBookListInfo == null) {
                return 1;
            }
            // 在索引的位置才能返回内容 其他不能
            if (position < 0 || position > getCount()) {
                return 1;
            }
            int count = 0;
            if (zhengxuIsTrue.equals("0")) {
                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    if (position - count == 0) {
                        return TYPE_CATEGORY_ITEM;
                    }
                    count = count + count1;
                }
            } else {
                for (int i = mBookListInfo.getBOOKCATA().size() - 1; i >= 0; i--) {
                    int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    if (position - count == 0) {
                        return TYPE_CATEGORY_ITEM;
                    }
                    count = count + count1;
                }
            }
            return TYPE_ITEM;
        }

        /**
         * Inflates a layout only when convertView is null and otherwise reuses its ViewHolder; a
         * ListView passes back only a view of the same type, which getViewTypeCount and
         * getItemViewType make possible. A header row shows the volume name; a chapter row shows
         * its name, a VIP icon for ISVC "1", and dark text when the chapter's file exists on disk,
         * grey when it does not.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            int type = getItemViewType(position);// 根据位置返回类型就知道那种布局

            switch (type) {
                case TYPE_CATEGORY_ITEM:// 0
                    ViewHolder holderTitle;
                    // A recycled view already holds its ViewHolder in its tag, so findViewById
                    // runs only for newly inflated rows.
                    if (convertView == null) {
                        // 没有缓存布局
                        // 获取标题条目的布局对象
                        view = UIUtils.inflate(R.layout.book_list_title);
                        holderTitle = new ViewHolder();
                        // 应用查找布局
                        holderTitle.tv_list_vName = (TextView) view.findViewById(R.id.tv_list_vName);

                        view.setTag(holderTitle);
                    } else {

                        // 有缓存布局
                        holderTitle = (ViewHolder) view.getTag();
                    }

                    // 更新数据
                    holderTitle.tv_list_vName.setText(getItem(position) + "");

                    break;

                case TYPE_ITEM:// 1

                    ViewHolder holderItem;
                    if (convertView == null) {
                        view = UIUtils.inflate(R.layout.book_list_item);
                        holderItem = new ViewHolder();
                        holderItem.iv_book_list_vip = (ImageView) view.findViewById(R.id.iv_book_list_vip);
                        holderItem.tv_book_list_item = (TextView) view.findViewById(R.id.tv_book_list_item);
                        view.setTag(holderItem);
                    } else {
                        holderItem = (ViewHolder) convertView.getTag();
                    }

                    // 更新数据

                    if (zhengxuIsTrue.equals("0")) {
                        // Same position mapping as onItemClick: in normal order chapter (position
                        // - count) - 1 of volume i, in reversed order chapter (count1 - (position
                        // - count)) - 1.
                        int count = 0;
                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                            int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                            boolean b = (position - count) < count1 & (position - count) > 0;
                            if (b) {
                                if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count) - 1).getISVC().equals("0")) {
                                    holderItem.iv_book_list_vip.setVisibility(View.GONE);
                                } else if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count) - 1).getISVC().equals("1")) {
                                    holderItem.iv_book_list_vip.setVisibility(View.VISIBLE);
                                }
                                holderItem.tv_book_list_item.setText(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count) - 1).getCNAME());
                                // The text colour marks whether the chapter's text is already
                                // stored locally.
                                if (UIUtils.fileIsExists(bID, String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((position - count) - 1).getCID()))) {
                                    holderItem.tv_book_list_item.setTextColor(Color.parseColor("#333333"));
                                } else {
                                    holderItem.tv_book_list_item.setTextColor(Color.parseColor("#9b9b9b"));
                                }
                            }
                            count = count + count1;
                        }
                    } else {
                        int count = 0;
                        for (int i = mBookListInfo.getBOOKCATA().size() - 1; i >= 0; i--) {
                            int count1 = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                            boolean b = (position - count) < count1 & (position - count) > 0;
                            if (b) {
                                if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count)) - 1).getISVC().equals("0")) {
                                    holderItem.iv_book_list_vip.setVisibility(View.GONE);
                                } else if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count)) - 1).getISVC().equals("1")) {
                                    holderItem.iv_book_list_vip.setVisibility(View.VISIBLE);
                                }
                                holderItem.tv_book_list_item.setText(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count)) - 1).getCNAME());
                                if (UIUtils.fileIsExists(bID, String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get((count1 - (position - count)) - 1).getCID()))) {
                                    holderItem.tv_book_list_item.setTextColor(Color.parseColor("#333333"));
                                } else {
                                    holderItem.tv_book_list_item.setTextColor(Color.parseColor("#9b9b9b"));
                                }
                            }
                            count = count + count1;
                        }
                    }

                    break;

                default:
                    break;
            }

            return view;
        }

        /**
         * One holder class for both row types; a header holder sets only tv_list_vName, and a
         * chapter holder only the other two fields.
         */
        private class ViewHolder {
            private TextView tv_list_vName;
            private TextView tv_book_list_item;
            private ImageView iv_book_list_vip;
        }

    }
}
