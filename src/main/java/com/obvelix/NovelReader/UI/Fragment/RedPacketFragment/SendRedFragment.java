/*
 * Shows the current user's sent red packets as a paged list and opens the tapped item's book in
 * the reader. post() loads the list in pages of 20 from the hongbao endpoint, fills the header
 * totals and appends rows, and swipe refresh and load-more drive it through the shared type, pn
 * and vacancy fields. A tap starts a chain of calls: getCID reads the saved reading position from
 * the LitePal RackCache table, send(123) fetches book details, and readBook loads or downloads the
 * chapter catalogue (send(110)). It then either opens a chapter file that already exists or
 * fetches it as a free (send(258)) or VIP (send(369)) chapter. Each chapter fetch writes the text
 * under external storage, records a BookList row and calls BookNewReadActivity.openBook. OkHttp
 * callbacks run off the main thread, so every view change they make is posted through mHandler.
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.DiscoverActivity.RedEnvelopesActivity.RedRankListActivity;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.SendRedAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.ViewPagerList.RefreshLayout;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.SendRedInfo;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.LitePal;

/**
 * Acts as both the swipe-refresh listener (onRefresh restarts from the first page) and the
 * RefreshLayout load listener (onLoad fetches the next page of 20).
 */
public class SendRedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Created in initData on the main thread, so runnables posted from OkHttp worker threads run
     * on the UI thread where views and the adapter may be touched.
     */
    private Handler mHandler;
    private Intent mIntent;
    private TextView btnRank, tvName, tvMoneyNumber, tvMoneyType, tvNumber;
    private RefreshLayout swipe_refresh;
    private ListView lv_rank_list;
    /**
     * type picks which indicator a response stops: 0 for a refresh or the first load, 1 for
     * load-more. pn is the row offset sent to the server and moves in steps of 20. vacancy becomes
     * 1 once a page comes back with fewer than 20 rows, and onLoad then stops requesting. MCNO and
     * MCTYPE hold the number and parsed ISVC flag of the chapter chosen to open.
     */
    private int type = 0, vacancy = 0, pn = 0, MCNO = 0, MCTYPE = 0;
    private DatabaseHelper dbHelper;
    private ArrayList<SendRedInfo.HBLISTBean> mHBLISTBeans;
    private HttpUtils mHttpUtils;
    private HttpHandler mHttpHandler;
    private Gson gson;
    /**
     * uID, token and uName come from the person table in getUID, or are all "0" when the login
     * preference is off. bID is the tapped row's book. MCID is the chapter to open, with "0"
     * meaning no saved position. BOOKNAME, NEWCHAPTER, UPTIME and ISVIP are copied from the detail
     * or bookmark data and later passed to openBook.
     */
    private String uID, bID, mBookPath, BOOKNAME, MCID, lmID = "0", NEWCHAPTER, UPTIME, mCID, ISVIP, uName, token, cIdRank;
    /**
     * Parallel lists built from the flattened catalogue: the same index gives a chapter's CID in
     * MCIDList and its ISVC flag in mCIdRankList. That index is also the chapter position handed
     * to the reader.
     */
    private ArrayList<String> mCIdRankList, MCIDList;
    private JsonValidator mJsonValidator;
    public Activity mActivity;
    private SendRedInfo mSendRedInfo;
    private BookListInfo mBookListInfo;
    private BookDetailInfoBean mBookDetailInfo;
    private BookcataInfo mBookCateInfo;
    private BookList mBookList;
    private BookVipInfo mBookVipInfo;
    /**
     * Blocks a second tap while a detail request is in flight. It is set in the click handler and
     * cleared at the start of both send(123) callbacks, so a new tap is accepted once the detail
     * response arrives, even while later chapter requests are still pending.
     */
    private boolean isBool = false;
    private SendRedAdapter mSendRedAdapter;
    private SendRedAdapter.MyClickListener mListener = new SendRedAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            // The adapter reports a position into mHBLISTBeans, so bID is set before any request
            // that signs or posts it.
            bID = mHBLISTBeans.get(position).getBID();
            //获取当前缓存的CID并阅读
            if (UIUtils.isNetworkAvailable(getActivity())) {
                // Without a network the tap does nothing, not even a toast, and isBool stays
                // false.
                if (!isBool) {
                    isBool = true;
                    // getCID runs synchronously and sets MCID, MCNO and MCTYPE before the
                    // asynchronous detail request. readBook, reached from that request's callback,
                    // depends on MCID already being set.
                    getCID();
                    send(123);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so swipe_refresh, lv_rank_list and the header views already
        // exist when initData wires listeners and starts the first request.
        initData();
    }

    private View initViews() {
        //初始化自己的view，该方法主要设置View
        View view = UIUtils.inflate(R.layout.list_rank_fragment);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lv_rank_list = view.findViewById(R.id.lv_rank_list);
        View viewHead = UIUtils.inflate(R.layout.my_red_head);
        // The header is added in initViews, which runs before initData calls setAdapter. Older
        // ListView versions require addHeaderView to come before setAdapter.
        lv_rank_list.addHeaderView(viewHead);
        tvName = viewHead.findViewById(R.id.tv_name);
        btnRank = viewHead.findViewById(R.id.btn_rank);
        tvMoneyNumber = viewHead.findViewById(R.id.tv_money_number);
        tvMoneyType = viewHead.findViewById(R.id.tv_money_type);
        tvNumber = viewHead.findViewById(R.id.tv_number);

        return view;
    }

    private void initData() {
        // The list and adapter are created before the first post(), because its response appends
        // to mHBLISTBeans and notifies mSendRedAdapter.
        gson = new Gson();
        mIntent = new Intent();
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<>();
        mSendRedAdapter = new SendRedAdapter(UIUtils.getContext(), mHBLISTBeans, mListener);
        // The helper must exist before getUID, which queries the person table through it.
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mHttpUtils = new HttpUtils();
        mJsonValidator = new JsonValidator();
        mCIdRankList = new ArrayList<>();
        MCIDList = new ArrayList<>();
        // Loads uID, token and uName before post() puts them in the form body.
        getUID();
        //添加listview刷新监听
        swipe_refresh.setOnRefreshListener(SendRedFragment.this);
        swipe_refresh.setOnLoadListener(SendRedFragment.this);

        lv_rank_list.setAdapter(mSendRedAdapter);

        // First page load with the initial values type 0 and pn 0, so the response stops the
        // refresh indicator and its rows go into the empty list.
        post();

        //跳转到排行榜
        btnRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Intent replaces the shared mIntent each time, so no extras carry over from
                // an earlier launch.
                mIntent = new Intent(getActivity(), RedRankListActivity.class);
                // The rank screen receives its type as the string "2", not an int.
                mIntent.putExtra("type", "2");
                startActivity(mIntent);
            }
        });
    }

    /**
     * 刷新加载更多
     */
    @Override
    public void onRefresh() {
        // After 100 ms the paging state is reset to the first page and the list is cleared before
        // post(). The page 0 response is then appended to an empty list instead of duplicating
        // rows.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                type = 0;
                pn = 0;
                vacancy = 0;
                // Clearing and notifying together keeps the adapter in step with its backing list
                // until new data arrives.
                mHBLISTBeans.clear();
                mSendRedAdapter.notifyDataSetChanged();
                post();
            }
        }, 100);
    }

    /**
     * 刷新加载更多
     */
    @Override
    public void onLoad() {
        // After 100 ms either the next page is requested or, when the last page was short, the
        // loading indicator is simply stopped.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // vacancy 0 means the previous page was full. Example: after a refresh pn is 0, so
                // this makes pn 20 and fetches rows 20 to 39.
                if (vacancy == 0) {
                    type = 1;
                    pn += 20;
                    post();
                } else {
                    // With no more pages the spinner still has to be turned off, or the load state
                    // would stay on.
                    swipe_refresh.setLoading(false);
                    mSendRedAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

    /**
     * Posts the paging form (uID, token, action and type codes, offset pn) to the hongbao
     * endpoint. The result is parsed into SendRedInfo, and the header is filled and rows appended
     * on the main thread. type decides which indicator each callback stops.
     */
    private void post() {
        // The offset is sent as a string, e.g. pn 40 requests the third page of 20.
        RequestBody formBody = new FormBody.Builder()
                .add("uID", uID)
                .add("token", token)
                .add("doWhat", "myHBSet")
                .add("aType", "20")
                .add("pn", pn + "")
                .build();

        // A fresh client is built for each call, so no connection pool or settings are shared
        // between requests.
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url("https://api.bookapp.example/phone/hongbao")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread. Both callbacks below therefore route
        // every view and adapter change through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the active indicator is stopped. For load-more, pn is rolled
                        // back by 20 so the next onLoad asks for the same offset again, e.g. a
                        // failed request at pn 40 returns pn to 20, and the next onLoad sets it
                        // back to 40.
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn -= 20;
                        }
                        mSendRedAdapter.notifyDataSetChanged();
                    }
                });
                //请求异常后的回调方法
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The indicators are stopped first, before the body is examined, so they end even
                // when the body is empty or cannot be parsed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                        }
                        mSendRedAdapter.notifyDataSetChanged();
                    }
                });
                //请求成功后的回调方法
                String result = null;
                if (response.body() != null) {
                    // The body is read here on the worker thread, because string() performs
                    // network I/O and can consume the body only once.
                    result = response.body().string();
                }
                if (!StringUtils.isEmpty(result)) {
                    try {
                        // Malformed JSON becomes null and leads to the server-error toast on the
                        // main thread instead of an exception on the worker thread.
                        mSendRedInfo = gson.fromJson(result, SendRedInfo.class);
                    } catch (JsonSyntaxException e) {
                        mSendRedInfo = null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSendRedInfo != null) {
                                // A LOGIN field in the response marks a session check. When it is
                                // "FALSE", the login preference is cleared and this user's person
                                // row is deleted, so the next getUID falls back to the "0"
                                // identity. When LOGIN is present with any other value, nothing is
                                // appended or shown.
                                if (mSendRedInfo.getLOGIN() != null) {
                                    if (mSendRedInfo.getLOGIN().equals("FALSE")) {
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        //步骤1：创建一个SQLiteDatabase实例
                                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                                        //步骤2：执行sql操作
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        //步骤3:关闭数据库
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                    }
                                } else {
                                    // Header totals are refreshed from each page's response,
                                    // including load-more pages.
                                    upHead();
                                    // 20 is the page size. A page of 13 rows sets vacancy to 1 and
                                    // ends load-more. A full page of 20 keeps it 0, so one more
                                    // load is allowed and may come back empty, which then sets
                                    // vacancy to 1.
                                    if (mSendRedInfo.getHBLIST().size() < 20) {
                                        vacancy = 1;
                                    } else {
                                        vacancy = 0;
                                    }

                                    // Pages are appended. A refresh has already cleared the list,
                                    // so page 0 is not duplicated.
                                    mHBLISTBeans.addAll(mSendRedInfo.getHBLIST());
                                    mSendRedAdapter.notifyDataSetChanged();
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

    /**
     * Dispatches one of four requests by code: 110 downloads the catalogue, 123 fetches book
     * details, 258 fetches a free chapter and 369 fetches a VIP chapter. Any other code does
     * nothing. Each case signs its parameters with SignatureUtil, and the cases chain into each
     * other, so they depend on the fields set by getCID and by earlier responses.
     */
    private void send(final int MyMsg) {
        long timestamp;
        String sign;

        OkHttpClient okHttpClient = new OkHttpClient();
        switch (MyMsg) {
            case 110://获取章节目录
                // One timestamp value goes into both the signature and the form field. Calling
                // currentTimeMillis twice could give values that no longer match the sign.
                timestamp = System.currentTimeMillis();
                sign = SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timestamp, bID, 0, uID, "GET", "http://api.bookapp.example/app/info/bookcata");
                RequestBody formBody = new FormBody.Builder()
                        .add("consumerKey", "YOUR_CONSUMER_KEY")
                        .add("timestamp", timestamp + "")
                        .add("sign", sign)
                        .add("bID", bID)
                        .add("isUpdate", 0 + "")
                        .add("uID", uID)
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.bookapp.example/app/info/bookcata")
                        .post(formBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //请求异常后的回调方法
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //请求成功后的回调方法
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        if (!StringUtils.isEmpty(result)) {
                            // The body is validated before Gson parses it, so non-JSON content is
                            // dropped without throwing on the worker thread.
                            if (mJsonValidator.validate(result)) {
                                mBookCateInfo = gson.fromJson(result, BookcataInfo.class);
                                // Only RETCODE 200 continues. Any other code ends the chain with
                                // no toast. DATA is serialized back to JSON and parsed again to
                                // turn the generic DATA value into a typed BookListInfo.
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    String mBookData = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(mBookData, BookListInfo.class);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mBookListInfo == null) {
                                                // A null catalogue removes the cached cm<bID>.txt
                                                // file, so the next readBook finds no catalogue and
                                                // downloads it again.
                                                UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                            } else {
                                                if (mBookListInfo.getBOOKCATA().size() == 0) {
                                                    UIUtils.showToast("暂无可读章节！");
                                                } else {
                                                    // Both lists are cleared before rebuilding, so
                                                    // entries from a previously opened book cannot shift
                                                    // indices or give a false contains() result.
                                                    MCIDList.clear();
                                                    mCIdRankList.clear();
                                                    // Volumes are flattened in order. Example: volumes
                                                    // with 3 and 2 chapters give indices 0 to 4, and the
                                                    // second volume's first chapter is index 3.
                                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                            mCID = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                            cIdRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                                            MCIDList.add(mCID);
                                                            mCIdRankList.add(cIdRank);
                                                        }
                                                    }
                                                    // With no saved position ("0"), or a saved CID that
                                                    // is no longer in the catalogue, reading starts at
                                                    // the first chapter of the first volume.
                                                    if (MCID.equals("0") || !MCIDList.contains(MCID)) {
                                                        //判断是否存在指定的文件
                                                        if (!UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                            MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                                            MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                                            MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());

                                                            // The detail bean is checked here because the 258
                                                            // success path reads its author and cover fields.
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
                                                            // When the first chapter file exists, the book is
                                                            // opened straight from disk at chapter position 0.
                                                            // The first BookList row with the same book name has
                                                            // its path updated. Otherwise a new row is saved
                                                            // with utf-8 charset.
                                                            List<BookList> listBookList = LitePal.findAll(BookList.class);
                                                            mBookList = new BookList();
                                                            // The chapter file path is <external
                                                            // storage>/LCReader/LCBooks/<bID>/c<CID>.txt, the
                                                            // same layout the 258 and 369 responses write to.
                                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                            boolean B = false;
                                                            for (int i = 0; i < listBookList.size(); i++) {
                                                                if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                                    mBookList = listBookList.get(i);
                                                                    mBookList.setBookpath(mBookPath);
                                                                    mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                                    // In normal mode the three empty strings and the
                                                                    // final empty string fill the slots that the VIP
                                                                    // intro path fills with UTB, CPRICE, UFL and the
                                                                    // chapter name.
                                                                    BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                    B = true;
                                                                    break;
                                                                }
                                                            }
                                                            if (!B) {
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.setBookname(mBookDetailInfo.getBNAME());
                                                                mBookList.setCharset("utf-8");
                                                                mBookList.save();
                                                                BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                            }
                                                        }
                                                    } else {
                                                        // The saved chapter is in the catalogue, so it is
                                                        // resumed. ISVIP keeps the value getCID copied from
                                                        // the bookmark.
                                                        BOOKNAME = mBookDetailInfo.getBNAME();
                                                        NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                                        UPTIME = mBookDetailInfo.getINTUPTIME();
                                                        // The ISVC flag at MCID's index chooses the route.
                                                        // Example: MCIDList [a, b, c] with flags ["0", "0",
                                                        // "1"] and MCID c gives index 2 and flag "1", so a
                                                        // missing file is fetched through 369, while b would
                                                        // go through 258.
                                                        if (mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1")) {
                                                            //判断是否存在指定的文件
                                                            if (!UIUtils.fileIsExists(bID, MCID)) {
                                                                // VIP chapter not on disk: the purchase-aware
                                                                // request decides between full text and intro.
                                                                send(369);
                                                            } else {
                                                                List<BookList> listBookList = LitePal.findAll(BookList.class);
                                                                mBookList = new BookList();
                                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                                boolean B = false;
                                                                for (int i = 0; i < listBookList.size(); i++) {
                                                                    if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                                        mBookList = listBookList.get(i);
                                                                        mBookList.setBookpath(mBookPath);
                                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                        // The reader opens at MCID's flattened index, so it
                                                                        // lands on the saved chapter rather than the start.
                                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                        B = true;
                                                                        break;
                                                                    }
                                                                }
                                                                if (!B) {
                                                                    mBookList.setBookpath(mBookPath);
                                                                    mBookList.setBookname(BOOKNAME);
                                                                    mBookList.setCharset("utf-8");
                                                                    mBookList.save();
                                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                }
                                                            }
                                                        } else {
                                                            //判断是否存在指定的文件
                                                            if (!UIUtils.fileIsExists(bID, MCID)) {
                                                                // Free chapter not on disk: case 258 downloads it
                                                                // and opens the reader on success.
                                                                send(258);
                                                            } else {
                                                                List<BookList> listBookList = LitePal.findAll(BookList.class);
                                                                mBookList = new BookList();
                                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                                boolean B = false;
                                                                for (int i = 0; i < listBookList.size(); i++) {
                                                                    if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                                        mBookList = listBookList.get(i);
                                                                        mBookList.setBookpath(mBookPath);
                                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                        B = true;
                                                                        break;
                                                                    }
                                                                }
                                                                if (!B) {
                                                                    mBookList.setBookname(BOOKNAME);
                                                                    mBookList.setBookpath(mBookPath);
                                                                    mBookList.setCharset("utf-8");
                                                                    mBookList.save();
                                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // An empty body stops the chain with a toast.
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
            // The request carries lmID, fixed at "0" here, in both the form and the signature.
            case 123://获取详情基本信息
                timestamp = System.currentTimeMillis();
                sign = SignatureUtil.bookindex("YOUR_CONSUMER_KEY", timestamp, bID, lmID, uID, "GET", "http://api.bookapp.example/app/info/bookindex");
                RequestBody formBody1 = new FormBody.Builder()
                        .add("consumerKey", "YOUR_CONSUMER_KEY")
                        .add("timestamp", timestamp + "")
                        .add("sign", sign)
                        .add("bID", bID)
                        .add("lmID", lmID)
                        .add("uID", uID)
                        .build();
                Request request1 = new Request.Builder()
                        .url("https://api.bookapp.example/app/info/bookindex")
                        .post(formBody1)
                        .build();
                Call call1 = okHttpClient.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Cleared before anything else in both callbacks, so a failed or finished
                        // detail request frees the tap guard.
                        isBool = false;
                        //请求异常后的回调方法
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
                        //请求成功后的回调方法
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                // Only the DATA member is taken and then parsed by Gson into the
                                // bean. Any RuntimeException, such as a parse error or a top-level
                                // value that is not an object failing the cast, leaves the bean
                                // null and leads to the toast.
                                JSONObject jb = (JSONObject) JSONObject.parse(result);
                                Object data = jb == null ? null : jb.get("DATA");
                                mBookDetailInfo = data == null ? null : gson.fromJson(data.toString(), BookDetailInfoBean.class);
                            } catch (RuntimeException e) {
                                mBookDetailInfo = null;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBookDetailInfo != null) {
                                        // readBook is only reached when details parsed. Its
                                        // branches read mBookDetailInfo without checking it,
                                        // because this is its only caller.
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
            // Does nothing when bID is empty or the chapter file already exists. Callers check for
            // the file first, so this guard matters only when the file appears in the meantime.
            case 258://获取免费章节内容
                if (!StringUtils.isEmpty(bID)) {
                    if (!UIUtils.fileIsExists(bID, MCID)) {
                        timestamp = System.currentTimeMillis();
                        // Sent through the RxHttpUtils ApiService with signature, token, phone
                        // name and packing channel. The observer receives a parsed PubchapterInfo
                        // or an error message.
                        RxHttpUtils
                                .createApi(ApiService.class)
                                .pubchapter("YOUR_CONSUMER_KEY",
                                        timestamp,
                                        SignatureUtil.pubchapter("YOUR_CONSUMER_KEY",
                                                timestamp + "",
                                                bID,
                                                MCID,
                                                uID,
                                                "GET",
                                                "http://api.bookapp.example/app/book/pubchapter"),
                                        bID,
                                        MCID,
                                        uID,
                                        token,
                                        UIUtils.getPhoneName(),
                                        GlobalContends.PACKINGCHANNEL
                                )
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<PubchapterInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        //请求异常后的回调方法
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    }

                                    @Override
                                    protected void onSuccess(PubchapterInfo mPubchapterInfo) {
                                        // Writes CTXT to c<MCID>.txt in the folder of the BID
                                        // echoed by the response. The BookList path below uses the
                                        // bID field, and the two point to the same file when the
                                        // server returns the requested book.
                                        CreateTxt.writeTxtToFile(mPubchapterInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mPubchapterInfo.getDATA().getBID() + "/", "c" + MCID + ".txt");
                                        List<BookList> listBookList = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                        boolean B = false;
                                        for (int i = 0; i < listBookList.size(); i++) {
                                            // Rows are matched by the chapter response's BNAME
                                            // rather than BOOKNAME, so the name saved in a new row
                                            // is the server's.
                                            if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(mPubchapterInfo.getDATA().getBNAME())) {
                                                mBookList = listBookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", mPubchapterInfo.getDATA().getBNAME());
                                                // The response's ISVC value goes into the ISVIP slot
                                                // here, unlike the other openBook calls, which pass
                                                // the ISVIP field.
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, mPubchapterInfo.getDATA().getBNAME(), NEWCHAPTER, UPTIME, mPubchapterInfo.getDATA().getISVC(), MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                B = true;
                                                break;
                                            }
                                        }
                                        if (!B) {
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(mPubchapterInfo.getDATA().getBNAME());
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, mPubchapterInfo.getDATA().getBNAME(), NEWCHAPTER, UPTIME, mPubchapterInfo.getDATA().getISVC(), MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                        }
                                    }
                                });
                    }
                }
                break;
            // Unlike 258, this case does not check the file itself, so callers only send 369 after
            // seeing the chapter file is missing.
            case 369://获取VIP章节内容
                timestamp = System.currentTimeMillis();
                sign = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY",
                        timestamp + "",
                        bID,
                        MCID,
                        uID,
                        "GET",
                        "http://api.bookapp.example/app/book/vipchapter");
                RxHttpUtils
                        .createApi(ApiService.class)
                        .vipchapter(
                                "YOUR_CONSUMER_KEY",
                                timestamp,
                                sign,
                                bID,
                                MCID,
                                uID,
                                token,
                                UIUtils.getPhoneName(),
                                GlobalContends.PACKINGCHANNEL
                        )
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new CommonObserver<BookVipInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                //请求异常后的回调方法
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }

                            @Override
                            protected void onSuccess(BookVipInfo data) {
                                mBookVipInfo = data;
                                if (mBookVipInfo == null) {
                                    UIUtils.showToast("服务器异常，暂时无法看书！");
                                } else {
                                    // RETCODE 10011 is handled as an invalid account. Every other
                                    // code falls to the default branch, which reads DATA.
                                    switch (mBookVipInfo.getRETCODE()) {
                                        case 10011:
                                            // Same logout steps as the list response: clear the
                                            // login preference, then delete this uID's person row.
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            //步骤1：创建一个SQLiteDatabase实例
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                                            //步骤2：执行sql操作
                                            db.delete("person", "UID = ?", new String[]{uID});
                                            //步骤3:关闭数据库
                                            db.close();
                                            UIUtils.showToast("账户失效！");
                                            break;
                                        default:
                                            // ISBOUGHT "1" or "100" means the full text is
                                            // available. It is written as c<MCID>.txt and opened
                                            // in normal mode. Any other value takes the intro path
                                            // below.
                                            if (mBookVipInfo.getDATA().getISBOUGHT().equals("1") || mBookVipInfo.getDATA().getISBOUGHT().equals("100")) {
                                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "c" + MCID + ".txt");
                                                List<BookList> listBookList = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                boolean B = false;
                                                for (int i = 0; i < listBookList.size(); i++) {
                                                    if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = listBookList.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                        B = true;
                                                        break;
                                                    }
                                                }
                                                if (!B) {
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BOOKNAME);
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                }
                                            } else {
                                                // The intro text goes to a separate cintro<MCID>.txt
                                                // file, so it never takes the place of a full
                                                // chapter file. It is written only when the check
                                                // reports it absent, so an existing intro file is
                                                // kept.
                                                if (!UIUtils.fileIsExists(bID, "intro" + MCID)) {
                                                    CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "cintro" + MCID + ".txt");
                                                }
                                                List<BookList> listBookList = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                // The BookList path points at the intro file, so the
                                                // saved row refers to what is actually opened.
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cintro" + MCID + ".txt";
                                                boolean B = false;
                                                for (int i = 0; i < listBookList.size(); i++) {
                                                    if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = listBookList.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        // Both calls open in intro mode with the user's UTB,
                                                        // CPRICE and UFL values. Only SALETYPE "2" also
                                                        // passes the chapter name, and otherwise an empty
                                                        // string goes in that slot.
                                                        if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, mBookVipInfo.getDATA().getCNAME(), getActivity());
                                                        } else {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                        }
                                                        B = true;
                                                        break;
                                                    }
                                                }
                                                if (!B) {
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BOOKNAME);
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                    if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, mBookVipInfo.getDATA().getCNAME(), getActivity());
                                                    } else {
                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Opens the tapped book using the saved or first chapter. Without storage permission it only
     * asks for it and returns, so the user has to tap again after granting. Without a cached
     * catalogue it creates the book folder and downloads one through send(110). Otherwise it reads
     * the cached catalogue and applies the same chapter selection as case 110.
     */
    private void readBook() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.verifyStoragePermissions(getActivity());
        } else {
            // The existence check takes "m" + bID, while the catalogue is read from cm<bID>.txt
            // below.
            if (!UIUtils.fileIsExists(bID, "m" + bID)) {
                UIUtils.createSD(bID);
                //下载目录文件
                send(110);
            } else {
                gson = new Gson();
                // The file is read twice, once to validate and once to parse. Invalid content
                // deletes it so the next tap downloads a fresh catalogue.
                if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"))) {
                    mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt"), BookListInfo.class);
                    if (mBookListInfo != null) {
                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                            UIUtils.showToast("暂无可读章节！");
                        } else {
                            // Rebuilt on each open, because indices from an earlier book would
                            // point openBook at the wrong chapter.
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
                            // Same rule as in case 110: a "0" or stale MCID falls back to the
                            // first chapter of the first volume.
                            if (MCID.equals("0") || !MCIDList.contains(MCID)) {
                                //判断是否存在指定的文件
                                if (!UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                    MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                    MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                    // MCTYPE is set from the first chapter's ISVC only when that
                                    // file is missing. When the file exists, the book opens with
                                    // the MCTYPE and MCNO left by getCID.
                                    MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());

                                    BOOKNAME = mBookDetailInfo.getBNAME();
                                    NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                    UPTIME = mBookDetailInfo.getINTUPTIME();
                                    ISVIP = mBookDetailInfo.getISVIP();

                                    send(258);
                                } else {
                                    List<BookList> listBookList = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                    boolean B = false;
                                    for (int i = 0; i < listBookList.size(); i++) {
                                        if (!StringUtils.isEmpty(listBookList.get(i).getBookname())) {
                                            if (mBookDetailInfo != null && listBookList.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                mBookList = listBookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                // Chapter position 0 matches the first-chapter CID
                                                // passed a few arguments later.
                                                BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                B = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!B) {
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(mBookDetailInfo.getBNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                    }
                                }
                            } else {
                                // The saved chapter is present, so BOOKNAME, NEWCHAPTER and UPTIME
                                // come from the fresh details. ISVIP is not set here and keeps the
                                // value from getCID or from an earlier tap.
                                BOOKNAME = mBookDetailInfo.getBNAME();
                                NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                UPTIME = mBookDetailInfo.getINTUPTIME();
                                // As in case 110, the parallel flag at MCID's index sends VIP
                                // chapters to 369 and all others to 258 when their file is
                                // missing.
                                if (mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1")) {
                                    //判断是否存在指定的文件
                                    if (!UIUtils.fileIsExists(bID, MCID)) {
                                        send(369);
                                    } else {
                                        List<BookList> listBookList = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                        boolean B = false;
                                        for (int i = 0; i < listBookList.size(); i++) {
                                            if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                mBookList = listBookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                B = true;
                                                break;
                                            }
                                        }
                                        if (!B) {
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BOOKNAME);
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                        }
                                    }
                                } else {
                                    //判断是否存在指定的文件
                                    if (!UIUtils.fileIsExists(bID, MCID)) {
                                        send(258);
                                    } else {
                                        List<BookList> listBookList = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                        boolean B = false;
                                        for (int i = 0; i < listBookList.size(); i++) {
                                            if (!StringUtils.isEmpty(listBookList.get(i).getBookname()) && listBookList.get(i).getBookname().equals(BOOKNAME)) {
                                                mBookList = listBookList.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                                B = true;
                                                break;
                                            }
                                        }
                                        if (!B) {
                                            mBookList.setBookname(BOOKNAME);
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME, NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "", Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", getActivity());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when Gson gives null. Deleting the file makes the next tap
                        // download the catalogue again.
                        UIUtils.delFile(bID + "/cm" + bID + ".txt");
                    }
                } else {
                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                }
            }
        }
    }

    /**
     * Fills the list header with the user name, the total from HBSUM and the count from HBNUM. It
     * reads mSendRedInfo, so it must run only after a successful parse.
     */
    private void upHead() {
        tvName.setText(uName + "共发出");
        tvMoneyNumber.setText(mSendRedInfo.getHBSUM() + "");
        tvMoneyType.setText("铜板");
        tvNumber.setText(mSendRedInfo.getHBNUM() + "个红包");
    }

    /**
     * Looks up the RackCache bookmark for this user and book and copies the first row's update
     * time (formatted by TimeUtils), ISVIP, MCID, MCNO and MCTYPE into fields. With no bookmark,
     * MCID becomes "0" and MCTYPE 0, which makes readBook start at the first chapter. MCNO and the
     * other fields keep whatever value they had before.
     */
    private void getCID() {
        // KEYID is matched against bID, so bID has to be set before this runs, as the click
        // listener does.
        List<RackCache> bookmark = LitePal.where(" UID = ? and KEYID = ?", uID, bID).find(RackCache.class);
        if (bookmark.size() != 0) {
            UPTIME = TimeUtils.timedate(bookmark.get(0).getINTUPTIME());
            ISVIP = bookmark.get(0).getISVIP() + "";
            MCID = bookmark.get(0).getMCID() + "";
            MCNO = bookmark.get(0).getMCNO();
            MCTYPE = bookmark.get(0).getMCTYPE();
        } else {
            MCID = "0";
            MCTYPE = 0;
        }
    }

    /**
     * Reads the login identity from the person table, then replaces it with "0" values when the
     * login preference is off. post() and the signed chapter requests then run as that "0" user.
     */
    private void getUID() {
        //步骤1：创建一个SQLiteDatabase实例
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //步骤2：执行sql操作
        Cursor cursor = db.rawQuery("select * from person", null);
        // Each row overwrites the previous one, so with several rows the last row read wins. With
        // no rows the fields keep their earlier values until the preference check.
        while (cursor.moveToNext()) {
            uID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        //步骤3:关闭数据库
        db.close();
        // This local isBool hides the tap-guard field. It only holds the login preference for the
        // check below.
        boolean isBool = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (!isBool) {
            // All three values are set together, so the form bodies and signatures always get
            // non-empty strings when the user is logged out.
            uID = "0";
            token = "0";
            uName = "0";
        }
    }
}
