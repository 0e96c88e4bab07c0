/*
 * Lists the red packets the current user has picked up, with a header showing their total and
 * count, and opens the linked book in the reader when a row is tapped. The list pages 20 entries
 * at a time from the hongbao endpoint; pull-to-refresh restarts at offset 0 and load-more advances
 * the offset. A tap runs getCID, which reads the saved reading position, then send(123), which
 * fetches book details and hands off to readBook on the main thread. readBook, or the send(110)
 * catalogue request when no local catalogue file exists, resolves the chapter in MCID and either
 * opens a chapter file already on disk or downloads it through send(258) or send(369) before
 * calling BookNewReadActivity.openBook. These steps pass data only through shared fields such as
 * bID, MCID, MCNO, MCTYPE, BOOKNAME, mBookDetailInfo and the two chapter lists, and OkHttp
 * callbacks post all UI work back through mHandler.
 */
package com.obvelix.NovelReader.UI.Fragment.RedPacketFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.RedRankListActivity;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.GetRedAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.ViewPagerList.RefreshLayout;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.GetRedInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.litepal.LitePal;

/**
 * Registers itself as both the refresh and the load listener of the RefreshLayout, so onRefresh
 * and onLoad drive the paging state held in type, pn and vacancy.
 */
public class GetRedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    public Activity mActivity;

    /**
     * Opened to read and delete rows of the person table, in getUID and in the two login-failure
     * branches.
     */
    private DatabaseHelper dbHelper;
    private RefreshLayout swipe_refresh;
    private ListView lv_rank_list;
    private TextView tvName;
    private TextView btnRank;
    private TextView tvMoneyNumber;
    private TextView tvMoneyType;
    private TextView tvNumber;

    /**
     * Shared Gson instance for the list, detail and catalogue responses; readBook replaces it with
     * a new instance before parsing the local catalogue.
     */
    private Gson gson;
    /**
     * Latest page response from post; upHead reads the totals from it, so the header always
     * reflects the most recently loaded page.
     */
    private GetRedInfo mGetRedInfo;
    private BookcataInfo mBookCateInfo;
    private BookListInfo mBookListInfo;
    /**
     * Set by the send(123) callback and read by readBook and by every later openBook call for AID,
     * ANAME and COVERURL, so it must be filled before any chapter is opened.
     */
    private BookDetailInfoBean mBookDetailInfo;
    private BookVipInfo mBookVipInfo;
    private BookList mBookList;
    private Intent mIntent;
    private HttpUtils mHttpUtils;
    private HttpHandler mHttpHandler;
    private JsonValidator mJsonValidator;
    private GetRedAdapter mGetRedAdapter;
    /**
     * Created in initData, which runs from onActivityCreated on the main thread, so the
     * no-argument Handler binds to the main Looper and the network callbacks use it to touch
     * views.
     */
    private Handler mHandler;
    /**
     * Backing list shared with mGetRedAdapter; post appends each page to it and onRefresh clears
     * it, and the click listener indexes it by row position.
     */
    private ArrayList<GetRedInfo.HBDETAILBean> mHBLISTBeans;
    /**
     * Parallel to MCIDList: entry i holds the ISVC string of the chapter whose id is MCIDList
     * entry i, so one index reads both lists.
     */
    private ArrayList<String> mCIdRankList;
    /**
     * Flat list of chapter ids built across all volumes in catalogue order; indexOf(MCID) on it
     * gives the chapter position passed to openBook.
     */
    private ArrayList<String> MCIDList;
    /**
     * Filled by getUID; becomes "0" together with token when the login flag is off, and both are
     * sent in every request form.
     */
    private String uID;
    private String token;
    /**
     * 0 for a refresh and 1 for a load-more; post's callbacks use it to choose which spinner to
     * stop and whether to roll pn back after a failure.
     */
    private int type = 0;
    /**
     * Set to 1 when a page arrives with fewer than 20 entries, after which onLoad stops
     * requesting; onRefresh resets it to 0.
     */
    private int vacancy = 0;
    /**
     * Offset of the page to request, moving in steps of 20: 0 on refresh, then 20, 40 and so on
     * for each load-more.
     */
    private int pn = 0;
    private String cIdRank;
    private String uName;

    private String bID;//书籍ID
    /**
     * Sent unchanged as lmID in the bookindex request and its signature.
     */
    private String lmID = "0";//栏目ID
    private String mCID;//章节ID
    private int MCNO = 0;//下个章节号
    private int MCTYPE = 0;//跳转目标章节类别
    private String MCID;//下个章节ID
    private String ISVIP;
    /**
     * Guards against repeated taps: set true when a tap starts a detail request and cleared in
     * both send(123) callbacks, so at most one such request is pending at a time.
     */
    private boolean isBool = false;
    private String NEWCHAPTER;//最新章节
    private String UPTIME;//更新时间
    private String BOOKNAME;//书名

    private String mBookPath;//图书保存路径

    //点击进入阅读
    private GetRedAdapter.MyClickListener mListener = new GetRedAdapter.MyClickListener() {
        // Handles a row tap: position is used directly as the index into mHBLISTBeans to pick the
        // book id. Nothing happens when the network is down or an earlier tap is still waiting.
        // getCID must run before send(123) because readBook, reached later, decides what to open
        // from MCID, MCTYPE and MCNO.
        @Override
        public void myOnClick(int position, View view) {
            bID = mHBLISTBeans.get(position).getBID();
            if (UIUtils.isNetworkAvailable(getActivity()) && !isBool) {
                isBool = true;
                getCID();
                send(123);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity once the fragment is created.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only builds the views here; listeners and data loading wait until onActivityCreated
        // calls initData, when the views exist and the activity is attached.
        View view = initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views from onCreateView and an attached activity for its click
        // handler.
        initData();
    }

    private View initViews() {
        // Inflates the list layout and a separate header layout whose text views upHead fills from
        // the page response.
        View view = UIUtils.inflate(R.layout.list_rank_fragment);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lv_rank_list = view.findViewById(R.id.lv_rank_list);
        View headView = UIUtils.inflate(R.layout.my_red_head);
        // The header is attached before initData calls setAdapter, the order that older ListView
        // versions require, and it occupies the first row of the list.
        lv_rank_list.addHeaderView(headView);
        tvName = headView.findViewById(R.id.tv_name);
        btnRank = headView.findViewById(R.id.btn_rank);
        tvMoneyNumber = headView.findViewById(R.id.tv_money_number);
        tvMoneyType = headView.findViewById(R.id.tv_money_type);
        tvNumber = headView.findViewById(R.id.tv_number);
        return view;
    }

    private void initData() {
        // Sets up helpers and state, reads the user, wires listeners and then requests the first
        // page with pn 0 and type 0.
        mIntent = new Intent();
        gson = new Gson();

        mHandler = new Handler();

        mHBLISTBeans = new ArrayList<>();
        // The adapter gets the same list object that post appends to, so notifyDataSetChanged
        // alone is enough to show new rows.
        mGetRedAdapter = new GetRedAdapter(UIUtils.getContext(), mHBLISTBeans, mListener);
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mHttpUtils = new HttpUtils();
        mJsonValidator = new JsonValidator();
        mCIdRankList = new ArrayList<>();
        MCIDList = new ArrayList<>();

        // Must run before post, which puts uID and token into its form body.
        getUID();

        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        lv_rank_list.setAdapter(mGetRedAdapter);
        // First page load; the list stays empty until its callback appends rows.
        post();

        btnRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank button opens the rank list activity with the extra "type" set to "3".
                mIntent = new Intent(getActivity(), RedRankListActivity.class);
                mIntent.putExtra("type", "3");
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After a 100 ms delay, resets the paging state to the first page and empties the list
        // before requesting again. Setting type back to 0 makes post's callback stop the refresh
        // spinner rather than the load spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 0;
                pn = 0;
                vacancy = 0;
                mHBLISTBeans.clear();
                mGetRedAdapter.notifyDataSetChanged();
                post();
            }
        }, 100);
    }

    /***上拉加载更多**/
    @Override
    public void onLoad() {
        // After a 100 ms delay, requests the next page only while vacancy is 0, moving pn forward
        // by 20, for example from 20 to 40. Once a short page has set vacancy to 1, it only stops
        // the load spinner and sends no request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vacancy == 0) {
                    type = 1;
                    pn += 20;
                    post();
                } else {
                    swipe_refresh.setLoading(false);
                    mGetRedAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

    /**
     * 点击阅读按钮，获取书籍最新的cid
     **/
    private void getCID() {
        // Looks up the saved rack entry for this user and book; the first match supplies the
        // update time, ISVIP, the saved chapter id and its number and type. With no entry, MCID
        // becomes "0" and MCTYPE 0, which readBook and the catalogue callback read as a request to
        // start at the first chapter; MCNO and the other fields keep their previous values in that
        // case.
        List<RackCache> rackList = LitePal.where(" UID = ? and KEYID = ?", uID, bID).find(RackCache.class);
        if (rackList.size() != 0) {
            UPTIME = TimeUtils.timedate(rackList.get(0).getINTUPTIME());
            ISVIP = rackList.get(0).getISVIP() + "";
            MCID = rackList.get(0).getMCID() + "";
            MCNO = rackList.get(0).getMCNO();
            MCTYPE = rackList.get(0).getMCTYPE();
        } else {
            MCID = "0";
            MCTYPE = 0;
        }
    }

    /**
     * 数据库中UID
     **/
    private void getUID() {
        // Reads every row of the person table; each row overwrites the previous one, so the last
        // row wins. With an empty table and the login flag on, the three fields keep whatever they
        // held before, null on first use.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            uID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();
        // The stored login flag overrides the table: when it is off, uID, token and uName all
        // become "0", which is what post and the chapter requests then send.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            uID = "0";
            token = "0";
            uName = "0";
        }
    }

    /**
     * okhttp3  书籍请求队列
     **/
    private void send(final int count) {
        // Runs one of four request flows chosen by count; any other value does nothing. Each flow
        // reads its inputs from the fields set by getCID and readBook and ends, when it succeeds,
        // in BookNewReadActivity.openBook or in another send call.
        OkHttpClient okHttpClient = new OkHttpClient();
        switch (count) {
            // Fetches the book catalogue for bID from the bookcata endpoint; readBook calls this
            // only when the local catalogue file is missing.
            case 110:
                // One timestamp feeds both the signature and the form field so that the two
                // describe the same request.
                long timestamp = System.currentTimeMillis();
                String sign = SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timestamp, bID, 0, uID, "GET", "http://app.server.example/app/info/bookcata");
                FormBody bodyBookCate = new FormBody.Builder()
                        .add("consumerKey", "YOUR_CONSUMER_KEY")
                        .add("timestamp", timestamp + "")
                        .add("sign", sign)
                        .add("bID", bID)
                        .add("isUpdate", "0")
                        .add("uID", uID)
                        .build();
                Request requestBookCate = new Request.Builder().url("https://app.server.example/app/info/bookcata").post(bodyBookCate).build();
                Call callBookCate = okHttpClient.newCall(requestBookCate);
                callBookCate.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp thread; parsing happens here, and only
                        // the view and file work after it is posted to the main thread. An empty
                        // or invalid body, or a RETCODE other than 200, leads to a toast or to
                        // nothing.
                        String responseContext = response.body().string();
                        if (!StringUtils.isEmpty(responseContext)) {
                            if (mJsonValidator.validate(responseContext)) {
                                mBookCateInfo = gson.fromJson(responseContext, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // DATA is parsed as a generic value first, so it is written
                                    // back to JSON and parsed again to get a typed BookListInfo.
                                    String BookCataJson = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(BookCataJson, BookListInfo.class);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mBookListInfo != null) {
                                                if (mBookListInfo.getBOOKCATA().size() != 0) {
                                                    // Both lists are cleared before being rebuilt so
                                                    // that their indexes describe only this book's
                                                    // catalogue.
                                                    MCIDList.clear();
                                                    mCIdRankList.clear();
                                                    // Flattens volumes into one sequence: volumes
                                                    // holding 3 and 2 chapters give 5 entries, and the
                                                    // first chapter of the second volume lands at index
                                                    // 3.
                                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                            mCID = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                            cIdRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                                            MCIDList.add(mCID);
                                                            mCIdRankList.add(cIdRank);
                                                        }
                                                    }
                                                    // MCID "0" means there is no saved position, so
                                                    // reading starts at the first chapter of the first
                                                    // volume.
                                                    if (MCID.equals("0")) {
                                                        // That chapter is not on disk yet, so its id, number
                                                        // and type become the target and send(258) downloads
                                                        // it; this needs the details fetched by send(123)
                                                        // and shows a toast when they are missing.
                                                        if (!UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                            MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                                            MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                                            MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());
                                                            if (mBookDetailInfo != null) {
                                                                BOOKNAME = mBookDetailInfo.getBNAME();
                                                                NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                                                UPTIME = mBookDetailInfo.getINTUPTIME();
                                                                ISVIP = mBookDetailInfo.getISVIP();
                                                                send(258);
                                                            } else {
                                                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                                            }
                                                        } else {
                                                            // The first chapter is already on disk: reuse the
                                                            // BookList row whose name matches the book, pointing
                                                            // it at that chapter file, or else save a new row,
                                                            // then open the reader at index 0.
                                                            List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                                            mBookList = new BookList();
                                                            // Same folder and file name pattern that send(258)
                                                            // writes chapters to.
                                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                            for (int i = 0; i < bookList.size(); i++) {
                                                                if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                                    if (bookList.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                                        mBookList = bookList.get(i);
                                                                        mBookList.setBookpath(mBookPath);
                                                                        mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                                        BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                        // Stops the posted runnable after the first matching
                                                                        // row, so the new-row code below runs only when no
                                                                        // row matched.
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                            // No row carries this book name yet, so a fresh row
                                                            // is saved with a UTF-8 charset before the reader
                                                            // opens.
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setBookname(mBookDetailInfo.getBNAME());
                                                            mBookList.setCharset("utf-8");
                                                            mBookList.save();
                                                            BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                        }
                                                    } else {
                                                        // A saved position exists: copy the book name,
                                                        // newest chapter and update time for the openBook
                                                        // calls and for the send(258) and send(369)
                                                        // callbacks.
                                                        BOOKNAME = mBookDetailInfo.getBNAME();
                                                        NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                                        UPTIME = mBookDetailInfo.getINTUPTIME();
                                                        // Picks the paid-chapter flow when the ISVC at the
                                                        // saved chapter's index is "1"; when the id is not
                                                        // in the catalogue, MCTYPE == 1 decides. For
                                                        // example, with ids ["101","102"], ISVC ["0","1"]
                                                        // and MCID "102", index 1 holds "1", so the
                                                        // vipchapter flow runs.
                                                        if (MCIDList.contains(MCID) ? mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1") : MCTYPE == 1) {//判断是否为付费章节
                                                            // A chapter missing from disk is fetched through the
                                                            // vipchapter request in send(369); a chapter already
                                                            // saved opens directly.
                                                            if (!UIUtils.fileIsExists(bID, MCID)) {
                                                                send(369);
                                                            } else {
                                                                List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                                                mBookList = new BookList();
                                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                                for (int i = 0; i < bookList.size(); i++) {
                                                                    if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                                        if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                                            mBookList = bookList.get(i);
                                                                            mBookList.setBookpath(mBookPath);
                                                                            mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                            // indexOf(MCID) yields -1 when the saved chapter id
                                                                            // is not in the fetched catalogue, and that value is
                                                                            // what reaches openBook then.
                                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.setBookname(BOOKNAME);
                                                                mBookList.setCharset("utf-8");
                                                                mBookList.save();
                                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                            }
                                                        } else {
                                                            // Otherwise the free-chapter flow applies: download
                                                            // through send(258) unless the chapter file already
                                                            // exists, then open it the same way as above.
                                                            if (!UIUtils.fileIsExists(bID, MCID)) {
                                                                send(258);
                                                            } else {
                                                                List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                                                mBookList = new BookList();
                                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                                for (int i = 0; i < bookList.size(); i++) {
                                                                    if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                                        if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                                            mBookList = bookList.get(i);
                                                                            mBookList.setBookpath(mBookPath);
                                                                            mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                                mBookList.setBookname(BOOKNAME);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.setCharset("utf-8");
                                                                mBookList.save();
                                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // The catalogue has no volumes, so nothing is
                                                    // opened.
                                                    UIUtils.showToast("暂无可读章节！");
                                                }
                                            } else {
                                                // A null catalogue object leads to removal of the
                                                // book's cm<bID>.txt catalogue file, and nothing is
                                                // opened on this tap.
                                                UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                            }
                                        }
                                    });
                                }
                            } else {
                                // The body was not valid JSON.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIUtils.showToast("服务器异常，暂时无法打开章节！");
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            // Fetches book details for bID from the bookindex endpoint; every tap starts here, and
            // readBook runs once the details arrive.
            case 123: //获取书籍详情后打开阅读
                long timestamp1 = System.currentTimeMillis();
                String sign1 = SignatureUtil.bookindex("YOUR_CONSUMER_KEY", timestamp1, bID, lmID, uID, "GET", "http://app.server.example/app/info/bookindex");
                FormBody body1 = new FormBody.Builder()
                        .add("consumerKey", "YOUR_CONSUMER_KEY")
                        .add("timestamp", timestamp1 + "")
                        .add("sign", sign1)
                        .add("bID", bID)
                        .add("lmID", lmID)
                        .add("uID", uID)
                        .build();
                Request request1 = new Request.Builder().url("https://app.server.example/app/info/bookindex").post(body1).build();
                Call call1 = okHttpClient.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Cleared in both outcomes so that the user can tap again after a failure.
                        isBool = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        isBool = false;
                        String tag = response.body().string();
                        if (!StringUtils.isEmpty(tag)) {
                            try {
                                // fastjson picks out the DATA member and Gson maps it to the bean.
                                // Any RuntimeException, such as a non-object body failing the cast
                                // or a missing DATA member making toString throw, leaves
                                // mBookDetailInfo null, which the posted runnable reports with a
                                // toast.
                                JSONObject jsonObject = (JSONObject) JSON.parse(tag);
                                mBookDetailInfo = gson.fromJson(jsonObject.get("DATA").toString(), BookDetailInfoBean.class);
                            } catch (RuntimeException e) {
                                mBookDetailInfo = null;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // readBook runs on the main thread and depends on
                                    // mBookDetailInfo being non-null, which is checked here.
                                    if (mBookDetailInfo != null) {
                                        readBook();
                                    } else {
                                        UIUtils.showToast("服务器异常，暂时无法打开章节！");
                                    }
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast("服务器异常，暂时无法打开章节！");
                                }
                            });
                        }
                    }
                });
                break;
            // Downloads the free chapter MCID. Nothing happens when bID is empty or the chapter
            // file already exists, so the caller must have decided that a download is needed.
            case 258: //免费章节
                if (!StringUtils.isEmpty(bID) && !UIUtils.fileIsExists(bID, MCID)) {
                    long timestamps = System.currentTimeMillis();
                    // The signature takes the timestamp as a string while the API call below takes
                    // the same value as a long.
                    String sign3 = SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", timestamps + "", bID, MCID, uID, "GET", "http://app.server.example/app/book/pubchapter");
                    RxHttpUtils.createApi(ApiService.class)
                            .pubchapter("YOUR_CONSUMER_KEY", timestamps, sign3, bID, MCID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<PubchapterInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PubchapterInfo infoBean) {
                                    // Saves the chapter text under the folder named by the
                                    // response's BID, while mBookPath below uses the field bID;
                                    // the two paths agree when the server returns the same book
                                    // id.
                                    CreateTxt.writeTxtToFile(infoBean.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + infoBean.getDATA().getBID() + "/", "c" + MCID + ".txt");
                                    List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                    for (int i = 0; i < bookList.size(); i++) {
                                        if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                            // Matches rows by the book name in the response rather
                                            // than BOOKNAME, and passes the response's ISVC where
                                            // other flows pass ISVIP.
                                            if (bookList.get(i).getBookname().equals(infoBean.getDATA().getBNAME())) {
                                                mBookList = bookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", infoBean.getDATA().getBNAME());
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, infoBean.getDATA().getBNAME(), NEWCHAPTER, UPTIME, infoBean.getDATA().getISVC(), MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                return;
                                            }
                                        }
                                    }
                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(infoBean.getDATA().getBNAME());
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();
                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, infoBean.getDATA().getBNAME(), NEWCHAPTER, UPTIME, infoBean.getDATA().getISVC(), MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                }
                            });
                }
                break;
            // Fetches the chapter MCID through the vipchapter request. The response either carries
            // login failure, a preview to show with purchase data, or the full chapter.
            case 369: //付费章节
                long timestamp2 = System.currentTimeMillis();
                String sign2 = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", timestamp2 + "", bID, MCID, uID, "GET", "http://app.server.example/app/book/vipchapter");
                RxHttpUtils.createApi(ApiService.class)
                        .vipchapter("YOUR_CONSUMER_KEY", timestamp2, sign2, bID, MCID, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new CommonObserver<BookVipInfo>() {

                            @Override
                            protected void onError(String errorMsg) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(BookVipInfo infoBean) {
                                mBookVipInfo = infoBean;
                                if (mBookVipInfo != null) {
                                    // A RETCODE of 10011 turns the login flag off and deletes this
                                    // user's person row, and no chapter is opened.
                                    if (mBookVipInfo.getRETCODE() == 10011) {
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        db.close();
                                        UIUtils.showToast("账户失效！");
                                    } else {
                                        // When ISBOUGHT is neither "1" nor "100", the returned
                                        // text is kept as cintro<MCID>.txt and the reader opens in
                                        // "intro" mode with the UTB, CPRICE and UFL values from
                                        // the response.
                                        if (!mBookVipInfo.getDATA().getISBOUGHT().equals("1") && !mBookVipInfo.getDATA().getISBOUGHT().equals("100")) {
                                            // The preview is written only when it is not already
                                            // on disk, so an existing preview file is kept as it
                                            // is.
                                            if (!UIUtils.fileIsExists(bID, "intro" + MCID)) {
                                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "cintro" + MCID + ".txt");
                                            }
                                            List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cintro" + MCID + ".txt";
                                            for (int i = 0; i < bookList.size(); i++) {
                                                if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                    if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookList.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        // CNAME is passed to the reader only when SALETYPE
                                                        // is "2"; otherwise an empty string goes in its
                                                        // place.
                                                        if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, mBookVipInfo.getDATA().getCNAME(), getActivity());
                                                        } else {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                        }
                                                        // Stops after the first matching row, as in the
                                                        // other flows.
                                                        return;
                                                    }
                                                }
                                            }
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BOOKNAME);
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, mBookVipInfo.getDATA().getCNAME(), getActivity());
                                            } else {
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                            }
                                        } else {
                                            // For the other ISBOUGHT values the full text is
                                            // written to c<MCID>.txt and the reader opens in
                                            // "normal" mode with no purchase data.
                                            CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "c" + MCID + ".txt");
                                            List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                            for (int i = 0; i < bookList.size(); i++) {
                                                if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                    if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookList.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                        return;
                                                    }
                                                }
                                            }
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BOOKNAME);
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                        }
                                    }
                                } else {
                                    // No response object arrived.
                                    UIUtils.showToast("服务器异常，暂时无法看书！");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 读取本地目录并打开书籍
     **/
    private void readBook() {
        // Without write access to external storage, it only asks for the permission and returns;
        // the user must tap again after granting it.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.verifyStoragePermissions(getActivity());
        } else {
            // When the local catalogue file is missing, creates the book's folder and fetches the
            // catalogue through send(110), whose callback resolves the chapter the same way this
            // method does.
            if (!UIUtils.fileIsExists(bID, "m" + bID)) {
                UIUtils.createSD(bID);
                send(110);
            } else {
                // Reads the local catalogue file twice, once to validate it as JSON and once to
                // parse it; both reads must see the same content.
                gson = new Gson();
                if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"))) {
                    mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"), BookListInfo.class);
                    if (mBookListInfo != null) {
                        if (mBookListInfo.getBOOKCATA().size() != 0) {
                            // Rebuilds the parallel id and ISVC lists from the local catalogue, in
                            // the same flattened order as the send(110) callback.
                            MCIDList.clear();
                            mCIdRankList.clear();
                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                    mCID = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                    cIdRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                    MCIDList.add(mCID);
                                    mCIdRankList.add(cIdRank);
                                }
                            }
                            // Same start-at-first-chapter branch as in the send(110) callback;
                            // mBookDetailInfo is used without a check because send(123) only calls
                            // this method when it is non-null.
                            if (MCID.equals("0")) {
                                if (!UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                    MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                    MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                    MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());
                                    BOOKNAME = mBookDetailInfo.getBNAME();
                                    NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                    UPTIME = mBookDetailInfo.getINTUPTIME();
                                    ISVIP = mBookDetailInfo.getISVIP();
                                    send(258);
                                } else {
                                    List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                    for (int i = 0; i < bookList.size(); i++) {
                                        // Rows with an empty name are skipped, and a row matches
                                        // only when its name equals the detail's book name.
                                        if (!StringUtils.isEmpty(bookList.get(i).getBookname()) && mBookDetailInfo != null) {
                                            if (bookList.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                mBookList = bookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                return;
                                            }
                                        }
                                    }
                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(mBookDetailInfo.getBNAME());
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();
                                    BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                }
                            } else {
                                BOOKNAME = mBookDetailInfo.getBNAME();
                                NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                UPTIME = mBookDetailInfo.getINTUPTIME();
                                // Same paid-or-free decision as in the send(110) callback: the
                                // ISVC entry at the saved chapter's index when the id is listed,
                                // otherwise MCTYPE == 1.
                                if (MCIDList.contains(MCID) ? mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1") : MCTYPE == 1) {//判断是否为付费章节
                                    if (!UIUtils.fileIsExists(bID, MCID)) {
                                        send(369);
                                    } else {
                                        List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                        for (int i = 0; i < bookList.size(); i++) {
                                            if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookList.get(i);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                    return;
                                                }
                                            }
                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                    }
                                } else {
                                    // Free chapter: download it through send(258) when missing,
                                    // otherwise open the saved file.
                                    if (!UIUtils.fileIsExists(bID, MCID)) {
                                        send(258);
                                    } else {
                                        List<BookList> bookList = LitePal.findAll(BookList.class);//查询所有
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                        for (int i = 0; i < bookList.size(); i++) {
                                            if (!StringUtils.isEmpty(bookList.get(i).getBookname())) {
                                                if (bookList.get(i).getBookname().equals(BOOKNAME)) {
                                                    mBookList = bookList.get(i);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                    return;
                                                }
                                            }
                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                    }
                                }
                            }
                        } else {
                            // The catalogue has no volumes, so nothing is opened.
                            UIUtils.showToast("暂无可读章节！");
                        }
                    } else {
                        // A catalogue file that parses to null is deleted, and nothing is opened
                        // on this tap.
                        UIUtils.delFile(bID + "/cm" + bID + ".txt");
                    }
                } else {
                    // A catalogue file that is not valid JSON is deleted the same way.
                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                }
            }
        }
    }

    /**
     * Fills the header from the latest page: the user name, the packet total and the packet count.
     * uName is "0" when the login flag is off.
     */
    private void upHead() {
        tvName.setText(uName + "共捡到");
        tvMoneyNumber.setText(mGetRedInfo.getHBSUM() + "");
        tvMoneyType.setText("铜板");
        tvNumber.setText(mGetRedInfo.getHBNUM() + "个红包");
    }

    /**
     * Requests one page of the user's packets at offset pn. The callbacks stop the spinner
     * matching type, append the results and set vacancy from the page size.
     */
    private void post() {
        FormBody body = new FormBody.Builder()
                .add("uID", uID)
                .add("token", token)
                .add("doWhat", "myHBGet")
                .add("aType", "20")
                .add("pn", pn + "")
                .build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().post(body).url("https://app.server.example/phone/hongbao").build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, stops the matching spinner; for a load-more it also moves pn back by
                // 20, so a failed request at 40 leaves pn at 20 and the next onLoad asks for 40
                // again.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn -= 20;
                        }
                        mGetRedAdapter.notifyDataSetChanged();
                    }
                });
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The spinner is stopped before the body is read, so it stops whatever the
                // response holds.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                        }
                        mGetRedAdapter.notifyDataSetChanged();
                    }
                });
                String tag = response.body().string();
                if (!StringUtils.isEmpty(tag)) {
                    // Parsed on the OkHttp thread; the posted runnable reads the field afterwards
                    // on the main thread.
                    mGetRedInfo = gson.fromJson(tag, GetRedInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mGetRedInfo != null) {
                                // Any non-null LOGIN value skips the list update; only "FALSE"
                                // also turns the login flag off and deletes this user's person
                                // row.
                                if (mGetRedInfo.getLOGIN() != null) {
                                    if (mGetRedInfo.getLOGIN().equals("FALSE")) {
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                    }
                                } else {
                                    upHead();
                                    // A page shorter than 20 marks the end: 13 entries set vacancy
                                    // to 1. Exactly 20 keep it at 0, so one more load is tried,
                                    // and if that page comes back empty it sets vacancy to 1.
                                    if (mGetRedInfo.getHBDETAIL().size() < 20) {
                                        vacancy = 1;
                                    } else {
                                        vacancy = 0;
                                    }
                                    // Appends rather than replaces, because onRefresh has already
                                    // cleared the list for a first page.
                                    mHBLISTBeans.addAll(mGetRedInfo.getHBDETAIL());
                                    mGetRedAdapter.notifyDataSetChanged();
                                }
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });

                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                        }
                    });
                }
            }
        });
    }
}
