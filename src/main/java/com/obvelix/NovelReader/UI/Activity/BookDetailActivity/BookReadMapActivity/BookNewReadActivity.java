/*
 * Displays one chapter of a book for reading, either as full text or as a trial excerpt, and runs
 * paging, the menu, purchase, display settings and read-aloud around it. onCreate reads the launch
 * extras and loads the catalogue file into four parallel lists. It then resolves the chapter index
 * cIdRank and hands the book, the index and copies of the lists to PageFactory. PageFactory lays
 * pages out on PageWidget and calls back through PageEvent, NCNO, downloadFirst/downLoad and
 * speak. cIdRank indexes all four lists, and chapterChanged must follow any change to it so that
 * cID, mcNo, mcType and cName stay in step. The purchase bar moves through priceType states (null,
 * "chapter", "whole", "wholeConfirm"); a confirmed purchase saves the full chapter and reopens it
 * in normal mode.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.ReadList.Views.PageFactory;
import com.obvelix.NovelReader.ReadList.Views.PageWidget;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.ReadList.dialog.SettingDialog;
import com.obvelix.NovelReader.ReadList.dialog.SpeechDialog;
import com.obvelix.NovelReader.ReadList.dialog.SpeechTimingDialog;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.BrowsingCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookListActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.DownLoadActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Adapter.Bean.ReadSlideBean;
import com.obvelix.NovelReader.UI.Adapter.ReadSlideAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.BuyCIDInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.DES;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 阅读页。由openBook打开（书架、目录、离线缓存、红包），PageFactory排版并画在PageWidget上；
 * 点中间出菜单（目录、下载、听书、夜间、设置、上下章、章节进度），VIP章节未购买时只显示试读并出购买栏。
 * 阅读进度写入书架缓存RackCache（ATYPE为"50"，退到后台时ReaderApplication上报），打开的书记入浏览记录BrowsingCache。
 */
public class BookNewReadActivity extends Activity implements View.OnClickListener,
        SettingDialog.SettingListener, SpeechDialog.SpeechListener,
        SpeechTimingDialog.SpeechTimingListener, PageFactory.PageEvent {

    /**
     * Points at the most recently created reader; onDestroy clears the shared page factory only
     * while this still points at the activity being destroyed.
     */
    public static BookNewReadActivity instance;

    /**
     * Sent with every signed request and fed into each SignatureUtil call along with the
     * timestamp.
     */
    private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    /**
     * Each request appends its path here, and the same full URL goes into the signature, so a path
     * and its signature input must change together.
     */
    private static final String HOST = "http://api.novel-service.example/app/";
    //听书声音：普通女声、普通男声、特别男声、情感男声、情感儿童声（离线只有前两种）
    private static final float[] VOICE_PITCH = {1.1f, 0.8f, 0.6f, 0.9f, 1.5f};

    /**
     * bookpage draws paged text and lv_read_slide lists the chapter by paragraph; changePageMode
     * keeps exactly one of them visible.
     */
    private PageWidget bookpage;
    private ListView lv_read_slide;
    /**
     * The visibility of ll_read_bottom serves as the "menu open" flag for taps, page turns and the
     * back key.
     */
    private LinearLayout ll_read_top, ll_read_back, ll_read_bottom, ll_read_price;
    private TextView tv_read_title, tv_read_download, tv_pre_chapter, tv_next_chapter;
    private SeekBar sb_read_progress;
    private TextView tv_read_directory, tv_read_listen, tv_read_night, tv_read_setting;
    private TextView tv_price_title, tv_price_cost, tv_price_balance, tv_price_holiday, tv_price_buy;
    /**
     * Guide overlay shown on first use until tapped once.
     */
    private TextView tv_read_guide;

    /**
     * Carries the chapter file path and start offset given to PageFactory; after a rotation it is
     * reloaded from LitePal, and after a purchase it is rewritten to the full chapter file.
     */
    private BookList mBookList;
    /**
     * Zero-based index into mlist and its parallel lists; NCNO can push it to -1 or past the end,
     * and chapterChanged then leaves the chapter fields unchanged.
     */
    private int cIdRank;
    private String mode;//normal 正文 intro 试读
    /**
     * cID must be numeric for saveProgress to record anything; a missing extra becomes the text
     * "null".
     */
    private String bID, bookName, newChapter, upTime, isVip, cID, cName;
    /**
     * mcType is parsed from the catalogue's VIP flag and falls back to 0 when that flag is not a
     * number.
     */
    private int authorId, mcType, mcNo;
    private String authorName, coverUrl;

    //目录（cm<bID>.txt）
    private ArrayList<String> mlist = new ArrayList<>();
    /**
     * Parallel to mlist: entry i of each list describes the same chapter, in catalogue order,
     * volume after volume.
     */
    private ArrayList<String> isVipList = new ArrayList<>();
    private ArrayList<String> cNameList = new ArrayList<>();
    private ArrayList<Integer> cNoList = new ArrayList<>();

    //购买栏：chapter 本章  whole 全本  wholeConfirm 已取得全本价格
    private String priceType;
    /**
     * Price string sent with the purchase request; after the whole-book price lookup it holds
     * COSTSUM instead of the per-chapter price.
     */
    private String cost;

    /**
     * "0" in these three means nobody is logged in; getUID forces all three to "0" whenever the
     * stored login flag is off.
     */
    private String uID = "0";
    private String token = "0";
    private String Member = "0";

    private Config config;
    private PageFactory pageFactory;
    private SettingDialog mSettingDialog;
    private SpeechDialog mSpeechDialog;
    private SpeechTimingDialog mSpeechTimingDialog;
    /**
     * Opens the local database whose person table holds the logged-in user, token and membership.
     */
    private DatabaseHelper dbHelper;
    /**
     * Used for one-tap login when the stored login method is "aly".
     */
    private Aly aly;
    private Gson gson = new Gson();

    private boolean isSlide = false;//上下滑动模式
    /**
     * Path of the chapter currently listed in slide mode; changeProgress compares it with the
     * factory's path to notice a chapter change.
     */
    private String slidePath = "";
    private List<ReadSlideBean> mSlideBeans = new ArrayList<>();
    private ReadSlideAdapter mSlideAdapter;

    private TextToSpeech mTextToSpeech;
    /**
     * Set only from the engine's init callback, so the listen button refuses until initialisation
     * has succeeded.
     */
    private boolean isSpeechReady = false;
    /**
     * "1" while reading aloud, "0" otherwise; the same string is passed to PageFactory on each
     * change.
     */
    private String isListener = "0";
    private Handler mHandler = new Handler();
    /**
     * Posted by setTime as the sleep timer; OutSpeech, setTime and onDestroy each remove it so at
     * most one is pending.
     */
    private Runnable stopSpeech = new Runnable() {
        @Override
        public void run() {
            OutSpeech();
        }
    };

    //时间与电量变化时重画页脚
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The level extra is passed through raw, with 0 when absent; ACTION_BATTERY_CHANGED is
            // sticky, so registering delivers the current level at once.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                pageFactory.updateBattery(intent.getIntExtra("level", 0));
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                pageFactory.updateTime();
            }
        }
    };

    /**
     * 打开阅读页。mode为"intro"时bookList指向试读文件cintro<cID>.txt，utb/cprice/ufl为购买栏的余额、价格、福利，
     * cName不为空时是全本购买的书。已打开的阅读页被新的一本/一章替换。
     */
    public static void openBook(BookList bookList, int cIdRank, String mode, String bID, String bookName,
                                String newChapter, String upTime, String isVip, String cID, String utb,
                                String cprice, String ufl, int authorId, String authorName, String coverUrl,
                                int mcType, int mcNo, String cName, Activity activity) {
        // Every extra is read back in onCreate under the same key, so a key must be renamed in
        // both places.
        Intent intent = new Intent(activity, BookNewReadActivity.class);
        intent.putExtra("bookList", bookList);
        intent.putExtra("cIdRank", cIdRank);
        intent.putExtra("mode", mode);
        intent.putExtra("bID", bID);
        intent.putExtra("BOOKNAME", bookName);
        intent.putExtra("NEWCHAPTER", newChapter);
        intent.putExtra("UPTIME", upTime);
        intent.putExtra("ISVIP", isVip);
        intent.putExtra("cID", cID);
        intent.putExtra("UTB", utb);
        intent.putExtra("CPRICE", cprice);
        intent.putExtra("UFL", ufl);
        intent.putExtra("AID", authorId);
        intent.putExtra("ANAME", authorName);
        intent.putExtra("COVERURL", coverUrl);
        intent.putExtra("MCTYPE", mcType);
        intent.putExtra("MCNO", mcNo);
        intent.putExtra("CNAME", cName);
        // With FLAG_ACTIVITY_CLEAR_TOP, activities stacked above an existing reader in the task
        // are removed rather than piled on.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView or the platform throws, so
        // these two calls stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_new_read);
        // Set before anything else so the static reference names this activity for the whole of
        // its life.
        instance = this;
        config = new Config(this);
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        aly = new Aly(this);
        findView();

        Intent intent = getIntent();
        mBookList = (BookList) intent.getSerializableExtra("bookList");
        cIdRank = intent.getIntExtra("cIdRank", 0);
        // Appending "" turns a missing extra into the text "null" instead of null, so later equals
        // calls cannot throw; for example, an absent mode becomes "null", which matches neither
        // "intro" nor "normal".
        mode = intent.getStringExtra("mode") + "";
        bID = intent.getStringExtra("bID") + "";
        bookName = intent.getStringExtra("BOOKNAME") + "";
        newChapter = intent.getStringExtra("NEWCHAPTER");
        upTime = intent.getStringExtra("UPTIME");
        isVip = intent.getStringExtra("ISVIP");
        cID = intent.getStringExtra("cID") + "";
        authorId = intent.getIntExtra("AID", 0);
        authorName = intent.getStringExtra("ANAME");
        coverUrl = intent.getStringExtra("COVERURL");
        mcType = intent.getIntExtra("MCTYPE", 0);
        mcNo = intent.getIntExtra("MCNO", 0);

        // The user is loaded before saveProgress and saveBrowsing use uID, and the catalogue
        // before the rank check below, which reads mlist.
        getUID();
        getList();
        // After recreation the saved rank and mode win over the extras, and mBookList is reloaded
        // by id so that a path rewritten after a purchase replaces the copy in the intent.
        if (savedInstanceState != null) {
            // 横竖屏切换后重建：回到当时的章节与位置
            cIdRank = savedInstanceState.getInt("cIdRank", cIdRank);
            mode = savedInstanceState.getString("mode", mode);
            List<BookList> saved = LitePal.where("id = ?", "" + mBookList.getId()).find(BookList.class);
            if (saved.size() > 0) {
                mBookList = saved.get(0);
            }
        } else if (cIdRank < 0 || cIdRank >= mlist.size() || !mlist.get(cIdRank).equals(cID)) {
            cIdRank = Math.max(mlist.indexOf(cID), 0);
        }
        // Fills cID, mcNo, mcType and cName from the lists; with an empty catalogue it returns and
        // the values from the extras remain.
        chapterChanged();

        tv_read_title.setText(bookName);
        tv_read_night.setText(config.getDayOrNight() ? "日间" : "夜间");
        // Brightness is overridden only when the user turned off the system setting.
        if (!config.isSystemLight()) {
            setBrightness(config.getLight());
        }
        setRequestedOrientation(config.getOrientation() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The factory is wired to the widget and to this activity before openChapter runs.
        pageFactory = PageFactory.createPageFactory(this);
        pageFactory.setPageWidget(bookpage);
        pageFactory.setPageEvent(this);
        pageFactory.changeListener("0");
        pageFactory.upWidth();
        openChapter();

        // In trial mode the purchase bar appears at once from the extras; a non-empty CNAME
        // selects whole-book purchase, and the empty holiday arguments hide the holiday line.
        if (mode.equals("intro")) {
            String purchaseName = intent.getStringExtra("CNAME");
            if (!StringUtils.isEmpty(purchaseName)) {
                showpurchase(purchaseName, intent.getStringExtra("UTB"), intent.getStringExtra("CPRICE"), intent.getStringExtra("UFL"));
            } else {
                showPrice(intent.getStringExtra("UTB"), intent.getStringExtra("CPRICE"), intent.getStringExtra("UFL"), "", "");
            }
        }

        mSettingDialog = new SettingDialog(this);
        mSettingDialog.setSettingListener(this);
        mSpeechDialog = new SpeechDialog(this);
        mSpeechDialog.setSpeechListener(this);
        mSpeechTimingDialog = new SpeechTimingDialog(this);
        mSpeechTimingDialog.setSpeechTimingListener(this);
        initSpeech();

        // Registered only after pageFactory exists, because the receiver calls it and the sticky
        // battery broadcast arrives right away.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(myReceiver, filter);

        if (!preferences.getReadingGuide(this, false)) {
            tv_read_guide.setVisibility(View.VISIBLE);
        }
        // Both run on every open, so each opening records shelf progress and refreshes browsing
        // history.
        saveProgress();
        saveBrowsing();
    }

    private void findView() {
        bookpage = findViewById(R.id.bookpage);
        lv_read_slide = findViewById(R.id.lv_read_slide);
        ll_read_top = findViewById(R.id.ll_read_top);
        ll_read_back = findViewById(R.id.ll_read_back);
        tv_read_title = findViewById(R.id.tv_read_title);
        tv_read_download = findViewById(R.id.tv_read_download);
        ll_read_bottom = findViewById(R.id.ll_read_bottom);
        tv_pre_chapter = findViewById(R.id.tv_pre_chapter);
        sb_read_progress = findViewById(R.id.sb_read_progress);
        tv_next_chapter = findViewById(R.id.tv_next_chapter);
        tv_read_directory = findViewById(R.id.tv_read_directory);
        tv_read_listen = findViewById(R.id.tv_read_listen);
        tv_read_night = findViewById(R.id.tv_read_night);
        tv_read_setting = findViewById(R.id.tv_read_setting);
        ll_read_price = findViewById(R.id.ll_read_price);
        tv_price_title = findViewById(R.id.tv_price_title);
        tv_price_cost = findViewById(R.id.tv_price_cost);
        tv_price_balance = findViewById(R.id.tv_price_balance);
        tv_price_holiday = findViewById(R.id.tv_price_holiday);
        tv_price_buy = findViewById(R.id.tv_price_buy);
        tv_read_guide = findViewById(R.id.tv_read_guide);

        ll_read_back.setOnClickListener(this);
        tv_read_download.setOnClickListener(this);
        tv_pre_chapter.setOnClickListener(this);
        tv_next_chapter.setOnClickListener(this);
        tv_read_directory.setOnClickListener(this);
        tv_read_listen.setOnClickListener(this);
        tv_read_night.setOnClickListener(this);
        tv_read_setting.setOnClickListener(this);
        tv_price_buy.setOnClickListener(this);
        tv_read_guide.setOnClickListener(this);

        // A range of 10000 gives 0.01% steps; on release, progress 2500 becomes 0.25 of the
        // chapter.
        sb_read_progress.setMax(10000);
        sb_read_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is ignored until a page has been laid out.
                if (pageFactory.getCurrentPage() != null) {
                    pageFactory.changeProgress(seekBar.getProgress() / 10000f);
                }
            }
        });

        mSlideAdapter = new ReadSlideAdapter(this, mSlideBeans);
        lv_read_slide.setAdapter(mSlideAdapter);

        bookpage.setTouchListener(new PageWidget.TouchListener() {
            @Override
            public void center() {
                // A centre tap toggles the top and bottom bars together.
                if (ll_read_bottom.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    showMenu();
                }
            }

            @Override
            public Boolean prePage() {
                // When the menu is open, a side tap only closes it and reports false; false is
                // also reported when stepping back lands on the first page and the previous
                // chapter is opened, so true means an ordinary page turn.
                if (ll_read_bottom.getVisibility() == View.VISIBLE) {
                    hideMenu();
                    return false;
                }
                pageFactory.prePage();
                if (pageFactory.isfirstPage()) {
                    pageFactory.preChapter();
                    return false;
                }
                return true;
            }

            @Override
            public Boolean nextPage() {
                if (ll_read_bottom.getVisibility() == View.VISIBLE) {
                    hideMenu();
                    return false;
                }
                // While listening, reaching the last page does not call nextChapter here; only the
                // non-listening path switches chapter from this handler.
                pageFactory.nextPage(isListener);
                if (pageFactory.islastPage()) {
                    if (!isListener.equals("1")) {
                        pageFactory.nextChapter(isListener);
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void cancel() {
                pageFactory.cancelPage();
            }
        });
    }

    //打开当前章节文件（mBookList.bookpath）
    private void openChapter() {
        try {
            // Copies of the lists are passed, so clearing and refilling them in getList does not
            // alter what the factory holds; on failure a toast shows and isOpened stays false.
            pageFactory.openBook(mBookList, bID, cIdRank, new ArrayList<>(mlist), new ArrayList<>(isVipList));
        } catch (IOException e) {
            UIUtils.showToast("打开书本失败！");
        }
    }

    private void getUID() {
        // Every row of person is read, so with several rows the last one wins and with none the
        // previous values remain; the login flag check then overrides them all.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            uID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            uID = "0";
            token = "0";
            Member = "0";
        }
    }

    /**
     * 读目录文件cm<bID>.txt，PageFactory更新目录后也调用
     */
    public void getList() {
        // A file that is not valid JSON or has no catalogue leaves the four lists as they were;
        // otherwise they are cleared and rebuilt by flattening volumes into chapters.
        String path = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt";
        String json = UIUtils.ReadTxtFile(path);
        if (!new JsonValidator().validate(json)) {
            return;
        }
        BookListInfo info = gson.fromJson(json, BookListInfo.class);
        if (info == null || info.getBOOKCATA() == null) {
            return;
        }
        mlist.clear();
        isVipList.clear();
        cNameList.clear();
        cNoList.clear();
        for (int i = 0; i < info.getBOOKCATA().size(); i++) {
            for (int c = 0; c < info.getBOOKCATA().get(i).getCHAPTERS().size(); c++) {
                BookListInfo.BOOKCATABean.CHAPTERSBean chapter = info.getBOOKCATA().get(i).getCHAPTERS().get(c);
                mlist.add(chapter.getCID());
                isVipList.add(chapter.getISVC());
                cNameList.add(chapter.getCNAME());
                cNoList.add(chapter.getCNO());
            }
        }
    }

    /**
     * PageFactory换章时调用：0上一章 1下一章
     */
    public void NCNO(int type) {
        // 0 steps back and any other value steps forward; for example, rank 0 with type 0 becomes
        // -1, chapterChanged ignores it and saveProgress stores the previous chapter again.
        cIdRank = type == 0 ? cIdRank - 1 : cIdRank + 1;
        chapterChanged();
        saveProgress();
    }

    //按cIdRank取当前章节的ID、序号、是否VIP、章名
    private void chapterChanged() {
        if (cIdRank < 0 || cIdRank >= mlist.size()) {
            return;
        }
        cID = mlist.get(cIdRank);
        mcNo = cNoList.get(cIdRank);
        try {
            // The VIP flag arrives as a string; a value that is not numeric counts as 0.
            mcType = Integer.parseInt(isVipList.get(cIdRank));
        } catch (NumberFormatException e) {
            mcType = 0;
        }
        cName = cNameList.get(cIdRank);
    }

    /**
     * 上一章打开前/取到后调用：收起菜单，显示新打开的章节
     */
    public void downloadFirst() {
        hideMenu();
    }

    /**
     * 下一章打开前/取到后调用：收起菜单，显示新打开的章节
     */
    public void downLoad() {
        hideMenu();
    }

    //书架里有这本书时记下读到的章节与时间，ATYPE "50"待上报
    private void saveProgress() {
        ContentValues values = new ContentValues();
        try {
            // A cID that is not numeric, such as "null", saves nothing.
            values.put("MCID", Integer.parseInt(cID));
        } catch (NumberFormatException e) {
            return;
        }
        values.put("MCNO", mcNo);
        values.put("MCTYPE", mcType);
        values.put("MCNAME", cName);
        values.put("INTADMINTIME", System.currentTimeMillis());
        values.put("ATYPE", "50");
        // Only updates existing shelf rows for this user and book; a book not on the shelf gets no
        // row.
        LitePal.updateAll(RackCache.class, values, "UID = ? and KEYID = ?", uID, bID);
    }

    //取书籍详情，记入浏览记录（同一本书只留最新一条）
    private void saveBrowsing() {
        // The same timestamp is sent and signed, so the two must not be taken separately.
        long timestamp = System.currentTimeMillis();
        RequestParams params = new RequestParams();
        params.addBodyParameter("consumerKey", CONSUMER_KEY);
        params.addBodyParameter("timestamp", timestamp + "");
        // The signature covers key, timestamp, bID, lmID "0", uID, method and URL, so changing any
        // sent value means changing its signature input too.
        params.addBodyParameter("sign", SignatureUtil.bookindex(CONSUMER_KEY, timestamp, bID, "0", uID, "POST", HOST + "info/bookindex"));
        params.addBodyParameter("bID", bID);
        params.addBodyParameter("lmID", "0");
        params.addBodyParameter("uID", uID);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, HOST + "info/bookindex", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Invalid JSON, a missing DATA or a DATA that is not an object leaves browsing
                // history untouched.
                if (!new JsonValidator().validate(responseInfo.result)) {
                    return;
                }
                JsonObject json = gson.fromJson(responseInfo.result, JsonObject.class);
                if (json == null || !json.has("DATA") || !json.get("DATA").isJsonObject()) {
                    return;
                }
                BookDetailInfoBean detail = gson.fromJson(json.get("DATA"), BookDetailInfoBean.class);
                // Deleting before saving keeps at most one history row per user and book, with the
                // newest details.
                LitePal.deleteAll(BrowsingCache.class, "UID = ? and BOOKID = ?", uID, bID);
                BrowsingCache browsingCache = new BrowsingCache();
                browsingCache.setUID(uID);
                browsingCache.setBOOKID(bID);
                // Empty fields from the server fall back to values from the launch intent, and an
                // empty word count becomes "0".
                browsingCache.setBOOKNAME(StringUtils.isEmpty(detail.getBNAME()) ? bookName : detail.getBNAME());
                browsingCache.setCONTENT(detail.getCONTENT());
                browsingCache.setAUTHORNAME(StringUtils.isEmpty(detail.getANAME()) ? authorName : detail.getANAME());
                browsingCache.setAUTHORID(StringUtils.isEmpty(detail.getAID()) ? "" + authorId : detail.getAID());
                browsingCache.setTYPE(detail.getBTNAME());
                browsingCache.setWORDNUM(StringUtils.isEmpty(detail.getWORDNUM()) ? "0" : detail.getWORDNUM());
                browsingCache.save();
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private void showMenu() {
        ll_read_top.setVisibility(View.VISIBLE);
        ll_read_bottom.setVisibility(View.VISIBLE);
    }

    private void hideMenu() {
        ll_read_top.setVisibility(View.GONE);
        ll_read_bottom.setVisibility(View.GONE);
    }

    private void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Values run from 0 to 1, or BRIGHTNESS_OVERRIDE_NONE to follow the system setting.
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    //书已排好版时才能重排当前页
    private boolean isOpened() {
        return pageFactory.getCurrentPage() != null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_read_back:
                finish();
                break;
            case R.id.tv_read_download:
                intent = new Intent(this, DownLoadActivity.class);
                intent.putExtra("bookId", bID);
                intent.putExtra("BookName", bookName);
                intent.putExtra("cName", cName);
                intent.putExtra("cID", cID);
                startActivity(intent);
                break;
            case R.id.tv_pre_chapter:
                // The factory switches chapter and reports the new position back through NCNO.
                pageFactory.preChapter();
                break;
            case R.id.tv_next_chapter:
                pageFactory.nextChapter(isListener);
                break;
            case R.id.tv_read_directory:
                hideMenu();
                intent = new Intent(this, BookListActivity.class);
                intent.putExtra("bID", bID);
                intent.putExtra("BOOKNAME", bookName);
                intent.putExtra("NEWCHAPTER", newChapter);
                intent.putExtra("UPTIME", upTime);
                intent.putExtra("ISVIP", isVip);
                intent.putExtra("AID", authorId);
                intent.putExtra("ANAME", authorName);
                intent.putExtra("COVERURL", coverUrl);
                startActivity(intent);
                break;
            case R.id.tv_read_listen:
                // Until the engine's init callback has succeeded, the button shows a toast and
                // listening stays off.
                if (!isSpeechReady) {
                    UIUtils.showToast("听书暂不可用");
                    break;
                }
                hideMenu();
                // The flag is set on both sides so page turns and chapter ends follow listening
                // rules.
                isListener = "1";
                pageFactory.changeListener("1");
                // the dialog's first show speaks the page (its onCreate sets the voice); a later one does not
                boolean spoken = mSpeechDialog.getWindow().peekDecorView() == null;
                mSpeechDialog.show();
                if (!spoken) speak();
                break;
            case R.id.tv_read_night:
                // Toggles from the stored setting rather than the button label, so the two cannot
                // drift apart.
                changeNight(!config.getDayOrNight());
                break;
            case R.id.tv_read_setting:
                hideMenu();
                mSettingDialog.show();
                break;
            case R.id.tv_price_buy:
                buy();
                break;
            case R.id.tv_read_guide:
                tv_read_guide.setVisibility(View.GONE);
                // Stored so the guide never appears again on later opens.
                preferences.setReadingGuide(this, true);
                break;
        }
    }

    /*====================购买栏====================*/

    public void hidePrice() {
        // A null priceType means no pending purchase: buy does nothing and onResume and upView
        // skip re-fetching.
        priceType = null;
        ll_read_price.setVisibility(View.GONE);
    }

    /**
     * 本章未购买：价格、余额（书币与福利）、活动
     */
    public void showPrice(String utb, String cprice, String ufl, String holidayTag, String holidayInfo) {
        // The first press of the buy button will buy this chapter at cprice.
        priceType = "chapter";
        cost = cprice;
        tv_price_title.setText("本章为VIP章节，购买后继续阅读");
        tv_price_cost.setText("价格：" + cprice + "书币");
        tv_price_balance.setText("余额：" + utb + "书币  福利：" + ufl);
        // An empty tag hides the holiday line; a null holidayInfo shows the tag alone.
        if (StringUtils.isEmpty(holidayTag)) {
            tv_price_holiday.setVisibility(View.GONE);
        } else {
            tv_price_holiday.setVisibility(View.VISIBLE);
            tv_price_holiday.setText(holidayTag + " " + (holidayInfo == null ? "" : holidayInfo));
        }
        tv_price_buy.setText(isLogin() ? "购买本章" : "登录后购买");
        ll_read_price.setVisibility(View.VISIBLE);
    }

    /**
     * 全本购买的书：先取全本价格（evokewhole），再确认购买（buywhole）
     */
    public void showpurchase(String cName, String utb, String cprice, String ufl) {
        // The first press only asks the server for the whole-book price; a second press confirms.
        priceType = "whole";
        cost = cprice;
        tv_price_title.setText("《" + bookName + "》为全本购买作品，" + cName + "需购买全本后阅读");
        tv_price_cost.setText("价格：" + cprice + "书币");
        tv_price_balance.setText("余额：" + utb + "书币  福利：" + ufl);
        tv_price_holiday.setVisibility(View.GONE);
        tv_price_buy.setText(isLogin() ? "购买全本" : "登录后购买");
        ll_read_price.setVisibility(View.VISIBLE);
    }

    private boolean isLogin() {
        // A logged-in uID still counts as logged out when Member is "-1".
        return !uID.equals("0") && !Member.equals("-1");
    }

    private void login() {
        // Both routes tag the login with "BookRead"; afterwards onResume or upView re-fetch the
        // trial chapter for the new user.
        if (preferences.getLoginmethod(this).equals("aly")) {
            aly.logtoken("BookRead");
        } else {
            Intent intent = new Intent(this, ThirdLoginFullScreeActivity.class);
            intent.putExtra("XML", "BookRead");
            startActivity(intent);
            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
        }
    }

    private void buy() {
        // Does nothing while the bar is hidden, and sends the user to login instead of making a
        // request when nobody is logged in.
        if (priceType == null) {
            return;
        }
        if (!isLogin()) {
            login();
            return;
        }
        long timestamp = System.currentTimeMillis();
        switch (priceType) {
            // The outcome goes to bought; a network error only shows a toast and keeps priceType,
            // so the user can press again.
            case "chapter":
                RxHttpUtils.createApi(ApiService.class)
                        .buychapter(CONSUMER_KEY, timestamp, SignatureUtil.buychapter(CONSUMER_KEY, "" + timestamp, bID, cID, cost, "1", uID, "POST", HOST + "subscribe/buychapter"),
                                bID, cID, cost, "1", uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<BuyCIDInfo>switchSchedulers())
                        .subscribe(new CommonObserver<BuyCIDInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(BuyCIDInfo info) {
                                bought(info.getRETCODE(), info.getMSG(), info.getDATA() == null ? null : info.getDATA().getSUBSCRIBE());
                            }
                        });
                break;
            case "whole":
                RxHttpUtils.createApi(ApiService.class)
                        .evokewhold(CONSUMER_KEY, timestamp, SignatureUtil.evokewhole(CONSUMER_KEY, "" + timestamp, bID, uID, "POST", HOST + "subscribe/evokewhole"),
                                bID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeBuyInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeBuyInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(FreeBuyInfo info) {
                                // 10011 is handled as an expired login, the same as in bought.
                                if (info.getRETCODE() == 10011) {
                                    logout();
                                    return;
                                }
                                if (info.getDATA() == null) {
                                    UIUtils.showToast(StringUtils.isEmpty(info.getMSG()) ? "获取全本价格失败" : info.getMSG());
                                    return;
                                }
                                // If the whole book is already bought, the full chapter is fetched
                                // directly and no price is shown.
                                if ("TRUE".equals(info.getDATA().getSUBSCRIBE())) {
                                    // 已购买全本
                                    fetchVipChapter();
                                    return;
                                }
                                // The next press confirms at COSTSUM; for example, COSTSUM "800"
                                // and PRICENUM "1000" show "全本价格：800书币（原价1000书币）".
                                priceType = "wholeConfirm";
                                cost = info.getDATA().getCOSTSUM();
                                tv_price_cost.setText("全本价格：" + info.getDATA().getCOSTSUM() + "书币（原价" + info.getDATA().getPRICENUM() + "书币）");
                                tv_price_balance.setText("余额：" + info.getDATA().getUTB() + "书币");
                                tv_price_buy.setText("确认购买");
                            }
                        });
                break;
            // Buys at the cost from the price lookup; its signature comes from
            // SignatureUtil.downbuyfix.
            case "wholeConfirm":
                RxHttpUtils.createApi(ApiService.class)
                        .buywhole(CONSUMER_KEY, timestamp, SignatureUtil.downbuyfix(CONSUMER_KEY, "" + timestamp, bID, cost, uID, "POST", HOST + "subscribe/buywhole"),
                                bID, cost, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<FreeBuyResultInfo>switchSchedulers())
                        .subscribe(new CommonObserver<FreeBuyResultInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(FreeBuyResultInfo info) {
                                bought(info.getRETCODE(), info.getMSG(), info.getDATA() == null ? null : info.getDATA().getSUBSCRIBE());
                            }
                        });
                break;
        }
    }

    //购买结果：TRUE 取回整章；INSUFFICIENT 去充值
    private void bought(int retcode, String msg, String subscribe) {
        // 10011 means an expired login whatever the subscribe value, so the purchase is not
        // retried.
        if (retcode == 10011) {
            logout();
            return;
        }
        if ("TRUE".equals(subscribe)) {
            UIUtils.showToast("购买成功");
            fetchVipChapter();
        } else if ("INSUFFICIENT".equals(subscribe)) {
            UIUtils.showToast("余额不足，请充值！");
            Intent intent = new Intent(this, RechargeHomeActivity.class);
            intent.putExtra("uID", uID);
            intent.putExtra("token", token);
            intent.putExtra("bid", bID);
            intent.putExtra("cid", cID);
            startActivity(intent);
        } else {
            UIUtils.showToast(StringUtils.isEmpty(msg) ? "购买失败" : msg);
        }
    }

    //登录失效
    private void logout() {
        // The flag is cleared before getUID so that the reload resets uID, token and Member to
        // "0".
        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("person", "UID = ?", new String[]{uID});
        db.close();
        getUID();
        UIUtils.showToast("登录失效，需要重新登录");
        login();
    }

    /**
     * 重新取当前VIP章节：已购买则存为c<cID>.txt并从头打开，否则刷新购买栏
     */
    private void fetchVipChapter() {
        long timestamp = System.currentTimeMillis();
        RxHttpUtils.createApi(ApiService.class)
                .vipchapter(CONSUMER_KEY, timestamp, SignatureUtil.vipchapter(CONSUMER_KEY, "" + timestamp, bID, cID, uID, "POST", HOST + "book/vipchapter"),
                        bID, cID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                .compose(Transformer.<BookVipInfo>switchSchedulers())
                .subscribe(new CommonObserver<BookVipInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(BookVipInfo info) {
                        if (info == null || info.getDATA() == null) {
                            UIUtils.showToast(getResources().getString(R.string.server_busy));
                            return;
                        }
                        BookVipInfo.DATABean data = info.getDATA();
                        // ISBOUGHT "1" or "100" counts as bought; anything else redraws the bar
                        // from the fresh prices.
                        if ("1".equals(data.getISBOUGHT()) || "100".equals(data.getISBOUGHT())) {
                            // The trial file is removed and the full text saved before the path is
                            // switched to it.
                            UIUtils.delFile(bID + "/cintro" + cID + ".txt");
                            UIUtils.put(data.getCTXT(), cID, bID);
                            hidePrice();
                            mode = "normal";
                            mBookList.setBookpath(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt");
                            // Begin 0 opens the bought chapter from its start, and updateAll
                            // stores the row so a rotation reloads the new path.
                            mBookList.setBegin(0);
                            mBookList.updateAll("bookname = ?", bookName);
                            openChapter();
                        } else if ("2".equals(data.getSALETYPE())) {
                            showpurchase(data.getCNAME(), data.getUTB(), data.getCPRICE(), data.getUFL());
                        } else {
                            showPrice(data.getUTB(), data.getCPRICE(), data.getUFL(), data.getHOLIDAYTAG(), data.getHOLIDAYINFO());
                        }
                    }
                });
    }

    /**
     * 登录回来（微信登录）：换成新用户，正在看试读的章节重新取
     */
    public void upView() {
        // A login result can arrive while this reader is closing; that case is ignored.
        if (isFinishing()) {
            return;
        }
        getUID();
        if (priceType != null) {
            fetchVipChapter();
        }
    }

    /*====================设置====================*/

    @Override
    public void changeSystemBright(Boolean isSystem, float brightness) {
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system.
        setBrightness(isSystem ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness);
    }

    @Override
    public void changeFontSize(int fontSize) {
        // Layout changes need an opened book, but the slide list is redrawn either way.
        if (isOpened()) pageFactory.changeFontSize(fontSize);
        mSlideAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeTypeFace(Typeface typeface) {
        if (isOpened()) pageFactory.changeTypeface(typeface);
    }

    @Override
    public void changeBookBg(int type) {
        // Picking a background resets the night button to its day-mode label.
        tv_read_night.setText("夜间");
        if (isOpened()) pageFactory.changeBookBg(type);
        mSlideAdapter.notifyDataSetChanged();
    }

    //翻页与上下滑动两种阅读方式切换
    @Override
    public void changePageMode() {
        // Entering slide mode reloads the paragraphs first so the list shows the current chapter.
        isSlide = !isSlide;
        if (isSlide) {
            refreshSlide();
            lv_read_slide.setVisibility(View.VISIBLE);
            bookpage.setVisibility(View.GONE);
            UIUtils.showToast("上下滑动阅读");
        } else {
            lv_read_slide.setVisibility(View.GONE);
            bookpage.setVisibility(View.VISIBLE);
            UIUtils.showToast("左右翻页阅读");
        }
    }

    //上下滑动模式：当前章节按段列出
    private void refreshSlide() {
        // Reads the factory's current chapter file, decrypts it with the fixed key and splits it
        // on LF or CRLF, dropping blank lines; for example, "a\r\n\r\nb" gives two rows.
        slidePath = pageFactory.getBookPath();
        mSlideBeans.clear();
        try {
            String text = DES.decryptDES(UIUtils.ReadTxtFile(slidePath), "YOUR_DES_KEY");
            for (String paragraph : text.split("\r?\n")) {
                if (!paragraph.trim().isEmpty()) {
                    mSlideBeans.add(new ReadSlideBean(paragraph));
                }
            }
        } catch (Exception e) {
            // The list was cleared first, so a missing file or failed decryption leaves it empty.
            UIUtils.showToast("打开书本失败！");
        }
        mSlideAdapter.notifyDataSetChanged();
        lv_read_slide.setSelection(0);
    }

    @Override
    public void changeOrientation(boolean isHorizontal) {
        // Saved first, because the rotation recreates the activity and onCreate applies the stored
        // orientation.
        config.setOrientation(isHorizontal);
        setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void changeLineSpace(int lineSpace) {
        if (isOpened()) pageFactory.changeLineSpace(lineSpace);
        mSlideAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeNight(boolean isNight) {
        // Stored so the next launch opens in the same mode; the button then names the other mode.
        config.setDayOrNight(isNight);
        tv_read_night.setText(isNight ? "日间" : "夜间");
        if (isOpened()) pageFactory.setDayOrNight(isNight);
    }

    @Override
    public void changeNormal() {
        if (isOpened()) pageFactory.changeFontNormal();
    }

    //PageFactory每画一页报一次章节内进度
    @Override
    public void changeProgress(float progress) {
        // For example, progress 0.37 sets the bar to 3700.
        sb_read_progress.setProgress((int) (progress * 10000));
        // In slide mode a change of chapter file reloads the paragraph list.
        if (isSlide && !slidePath.equals(pageFactory.getBookPath())) {
            refreshSlide();
        }
    }

    /*====================听书====================*/

    private void initSpeech() {
        // Initialisation is asynchronous; isSpeechReady stays false until onInit reports success.
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                isSpeechReady = status == TextToSpeech.SUCCESS;
                if (isSpeechReady) {
                    mTextToSpeech.setLanguage(Locale.CHINA);
                    // The stored rate is clamped to at least 0.1, so a stored 0 reads at 0.1.
                    mTextToSpeech.setSpeechRate(Math.max(config.getSpeechSmart(), 0.1f));
                }
            }
        });
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // 读完一页翻下一页，读完一章PageFactory接着打开下一章再调speak
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked so that an utterance ending after OutSpeech does not
                        // turn the page.
                        if (isListener.equals("1")) {
                            pageFactory.nextPage(isListener);
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * 朗读当前页
     */
    public void speak() {
        // Needs listening on, a ready engine and a laid-out page; otherwise nothing is spoken.
        if (!isListener.equals("1") || !isSpeechReady || pageFactory.getCurrentPage() == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : pageFactory.getPage()) {
            text.append(line);
        }
        // QUEUE_FLUSH drops any utterance still playing, and the "page" id lets onDone fire when
        // it ends.
        mTextToSpeech.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, null, "page");
    }

    //0上一页 1下一页
    @Override
    public void changeSpeech(int type) {
        // Only the backward step calls speak here; the forward step goes through nextPage with the
        // listening flag.
        if (type == 0) {
            pageFactory.prePage();
            speak();
        } else {
            pageFactory.nextPage(isListener);
        }
    }

    @Override
    public void setType(int type) {
        if (mTextToSpeech == null) {
            return;
        }
        // Clamped to the array: type -2 uses index 0 (1.1f) and type 9 uses index 4 (1.5f).
        mTextToSpeech.setPitch(VOICE_PITCH[Math.max(0, Math.min(type, VOICE_PITCH.length - 1))]);
        speak();
    }

    @Override
    public void setTiming() {
        mSpeechDialog.dismiss();
        mSpeechTimingDialog.show();
    }

    //退出听书
    @Override
    public void OutSpeech() {
        // Clears the flag on both sides, cancels the sleep timer, stops speech and closes both
        // dialogs.
        isListener = "0";
        pageFactory.changeListener("0");
        mHandler.removeCallbacks(stopSpeech);
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
        mSpeechDialog.dismiss();
        mSpeechTimingDialog.dismiss();
    }

    //语速
    @Override
    public void setVolume(float volume) {
        if (mTextToSpeech != null) {
            // Despite the method name this sets speech rate, with the same 0.1 floor as
            // initSpeech.
            mTextToSpeech.setSpeechRate(Math.max(volume, 0.1f));
        }
    }

    //定时：time分钟后退出听书，0为不定时
    @Override
    public void setTime(int time) {
        // The previous timer is removed first; for example, 30 minutes posts 1,800,000 ms,
        // computed in long arithmetic.
        mHandler.removeCallbacks(stopSpeech);
        if (time > 0) {
            mHandler.postDelayed(stopSpeech, time * 60 * 1000L);
        }
    }

    @Override
    public void setFinish() {
        mSpeechTimingDialog.dismiss();
        // Returns to the speech dialog only if listening was not stopped meanwhile.
        if (isListener.equals("1")) {
            mSpeechDialog.show();
        }
    }

    /*====================生命周期====================*/

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录、充值回来：用户变了或可能已购买，重新取试读的章节
        String oldUID = uID;
        getUID();
        // A non-null priceType means a trial chapter is open, so only then does a change of user
        // re-fetch it.
        if (priceType != null && !oldUID.equals(uID)) {
            fetchVipChapter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only rank and mode are kept; the book row is reloaded from LitePal in onCreate.
        outState.putInt("cIdRank", cIdRank);
        outState.putString("mode", mode);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu before leaving the reader.
        if (ll_read_bottom.getVisibility() == View.VISIBLE) {
            hideMenu();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(myReceiver);
        mHandler.removeCallbacks(stopSpeech);
        if (mTextToSpeech != null) {
            // Releases the speech engine, which cannot be used after this.
            mTextToSpeech.shutdown();
        }
        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        if (mSettingDialog.isShowing()) mSettingDialog.dismiss();
        if (mSpeechDialog.isShowing()) mSpeechDialog.dismiss();
        if (mSpeechTimingDialog.isShowing()) mSpeechTimingDialog.dismiss();
        // 已有新的阅读页时（从目录换章）不清它的PageWidget
        if (instance == this) {
            pageFactory.clear();
        }
    }
}
