/*
 * Lists the books the current user has cached offline and supports two modes: a multi-select
 * delete mode that removes each chosen book's folder and its OfflineCache rows, and a normal mode
 * where tapping a book opens it in the reader. Opening a book is a chain of Handler messages. The
 * book-index request loads the details, then readBook picks a chapter from the local catalogue
 * file and the shelf record, and further messages fetch the catalogue or a free or paid chapter
 * whose text file is not yet on external storage. The stages hand data to each other through
 * shared fields such as bID, MCID, MCNO, MCTYPE, the two chapter lists and mBookDetailInfo, so
 * each stage expects the earlier ones to have filled them. Every reader launch first updates or
 * saves a BookList row for the book name with the chapter file path, then calls
 * BookNewReadActivity.openBook.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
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
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.DataCleanManager;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 我的 -> 管理 -> 离线缓存
 */
public class OfflineCacheActivity extends Activity implements View.OnClickListener {
    private LinearLayout offlineCacheBack;
    private LinearLayout offlineCacheDelete;
    private ListView lvOffline;
    /**
     * Cached-book rows for the current UID. They are loaded in initData and reloaded after a
     * delete, and adapter positions index straight into this list.
     */
    private List<OfflineCache> mOfflineCaches;
    private MyAdapter mMyAdapter;
    /**
     * Book ids of the checked rows. getView adds or removes ids as it draws, and the delete button
     * rebuilds the list from the checked positions before using it.
     */
    private ArrayList<String> BIDList;
    /**
     * Chapter ids of the whole catalogue flattened in reading order across all volumes. The index
     * of MCID in this list is the chapter position passed to the reader.
     */
    private ArrayList<String> MCIDList;
    private boolean isDelete = false;//是否为删除状态
    /**
     * True means the next tap on the select-all button checks every row; false means the next tap
     * clears all checks.
     */
    private boolean isAll = true;//是否为全选状态
    private LinearLayout bottomButton;
    private TextView tvAllChoose;
    private TextView tvDelete;
    private String UID;
    private DatabaseHelper mDatabaseHelper;
    private HttpUtils mHttpUtils;
    /**
     * Runs parallel to MCIDList and holds each chapter's ISVC string at the same index. A value of
     * "1" sends the chapter down the VIP branch.
     */
    private ArrayList<String> mCIdRankList;
    private BookcataInfo mBookCateInfo;
    private BookListInfo mBookListInfo;
    private JsonValidator mJsonValidator;
    /**
     * Book id of the tapped row. It is set before any request message is sent and is used in every
     * request and every file path below.
     */
    private String bID;
    private HttpHandler mHttpHandler;
    private Gson gson;
    /**
     * Always "0" here; it is sent with the book-index request and included in its signature.
     */
    private String lmID = "0";
    /**
     * Chapter to open. getCID sets it to "0" when the book has no shelf record, and that value
     * selects the first-chapter branch.
     */
    private String MCID;//最新章节id
    private int MCNO = 0;//最新章节排序
    private int MCTYPE = 0;//最新章节类型，是否vip
    /**
     * Update time and VIP flag passed through to the reader; getCID fills them from the shelf
     * record, and the detail response overwrites them on some paths.
     */
    private String UPTIME, ISVIP;
    private BookDetailInfoBean mBookDetailInfo;
    private BookList mBookList;
    /**
     * Full path of the chapter text file that is stored in the BookList row and opened by the
     * reader.
     */
    private String mBookPath;//本地路径，检测文件是否存在
    private String BOOKNAME, NEWCHAPTER;
    private String cIdRank;
    private BookVipInfo mBookVipInfo;
    /**
     * Rebuilt for every handler message, so body parameters from an earlier request never pile up
     * in a later one.
     */
    private RequestParams params;
    /**
     * Set when the book-index request starts and cleared in both its callbacks, so further taps
     * are ignored while a request is in flight.
     */
    private boolean isBool = false;//控制防止多点
    /**
     * Scratch value for the catalogue loops; it only feeds MCIDList.
     */
    private String mCID;
    /**
     * Login token from the person table, or "0" when not logged in. It is sent with the chapter
     * requests.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无头
        setContentView(R.layout.offline_cache_home);
        super.onCreate(savedInstanceState);
        //设置通知栏字体为深色 华为系统
        UIUtils.getWindow(getWindow());
        //设置通知栏字体为深色 魅族系统
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        //设置通知栏字体为深色 小米系统
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // The order matters: initData attaches the adapter to the list found in initView, and the
        // click handlers from initEvent read mOfflineCaches, which initData loads.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        offlineCacheBack = (LinearLayout) findViewById(R.id.offline_cache_back);
        offlineCacheDelete = (LinearLayout) findViewById(R.id.offline_cache_delete);
        lvOffline = (ListView) findViewById(R.id.lv_offline);
        bottomButton = (LinearLayout) findViewById(R.id.bottom_button);
        tvAllChoose = (TextView) findViewById(R.id.tv_all_choose);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        // The footer is added here, before initData sets the adapter, which older platform
        // versions require. A click on it arrives with a position equal to mOfflineCaches.size(),
        // so the item-click handler has to guard against it.
        View view = UIUtils.inflate(R.layout.comment_detail_foot);
        lvOffline.addFooterView(view);
    }

    private void initData() {
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        BIDList = new ArrayList<>();
        mMyAdapter = new MyAdapter();
        mJsonValidator = new JsonValidator();
        mCIdRankList = new ArrayList<>();
        MCIDList = new ArrayList<>();
        // Must run before the query, because UID filters the cached rows; a logged-out user gets
        // UID "0".
        getUID();
        // LitePal query for every OfflineCache row owned by this UID; the adapter reads it
        // directly.
        mOfflineCaches = LitePal.where("UID = ?", UID).find(OfflineCache.class);
        lvOffline.setAdapter(mMyAdapter);
        // Multiple-choice mode makes the ListView remember a checked flag per position, and
        // getView and the delete button read those flags.
        lvOffline.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    //从SQLite获取数据uid
    private void getUID() {
        // Reads every row of the person table. If there are several rows, the values from the last
        // one are kept.
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            // Concatenating with "" turns a null column into the text "null" rather than leaving
            // UID null.
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
        }
        cursor.close();
        database.close();
        // The stored login flag takes precedence over the table: if it is false, both values are
        // reset to "0", even when a person row exists.
        boolean is_user_login = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (!is_user_login) {
            UID = "0";
            token = "0";
        }
    }

    private void initEvent() {
        offlineCacheBack.setOnClickListener(this);
        offlineCacheDelete.setOnClickListener(this);
        tvAllChoose.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        //条目点击事件进行删除
        lvOffline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode the ListView has already toggled the checked flag of the tapped
                // row before this callback runs, so this branch only refreshes the counter and
                // redraws. BIDList is cleared so that getView can rebuild it from the current
                // flags.
                if (isDelete) {
                    // Any single toggle after a select-all puts the button back to "全选", so the
                    // next tap on it checks every row again instead of clearing them.
                    if (!isAll) {
                        isAll = true;
                        tvAllChoose.setText("全选");
                    }
                    updateSelectedCount();
                    BIDList.clear();
                    mMyAdapter.notifyDataSetChanged();
                } else {
                    //列表底部的footer也会触发点击
                    if (position < mOfflineCaches.size()) {
                        // The guard above keeps the footer out; for example, with 3 books the
                        // footer has position 3 and 3 < 3 is false.
                        bID = mOfflineCaches.get(position).getBID();
                        boolean networkAvailable = UIUtils.isNetworkAvailable(OfflineCacheActivity.this);//判断网络
                        // The request starts only with a network connection and no request already
                        // in flight. Without a connection the tap does nothing.
                        if (networkAvailable && !isBool) {
                            isBool = true;
                            // getCID must fill MCID and the other chapter fields before message
                            // 291 runs, because its callback calls readBook, which branches on
                            // MCID.
                            getCID();//获取最近阅读记录
                            handler.sendEmptyMessage(291);
                        }
                    }

                }
            }
        });
    }

    //根据bid从书架表中获取cid
    private void getCID() {
        // Looks up the shelf record for this user and book; only the first matching row is used.
        List<RackCache> rackCaches = LitePal.where(" UID = ? and KEYID = ?", UID, bID).find(RackCache.class);
        if (rackCaches.size() != 0) {
            // TimeUtils formats the stored integer update time into the string the reader
            // receives.
            UPTIME = TimeUtils.timedate(rackCaches.get(0).getINTUPTIME());
            ISVIP = "" + rackCaches.get(0).getISVIP();
            MCID = "" + rackCaches.get(0).getMCID();
            MCNO = rackCaches.get(0).getMCNO();
            MCTYPE = rackCaches.get(0).getMCTYPE();
        } else {
            // "0" marks "never read from the shelf", and readBook and the catalogue callback then
            // open the first chapter.
            MCID = "0";
            MCTYPE = 0;
        }
    }

    /**
     * Adapter over mOfflineCaches. The footer is not counted here; ListView wraps the adapter to
     * add it.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per cached book; the footer row is not part of this count.
            return mOfflineCaches.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the OfflineCache row; callers here read
            // mOfflineCaches directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ViewHolder reuse: views are looked up once when a row is inflated, and recycled rows
            // get their holder back from the tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.offline_cache_item);
                holder = new ViewHolder();
                holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holder.book_size = (TextView) convertView.findViewById(R.id.book_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // In delete mode the check image follows the ListView's checked flag. BIDList is kept
            // in step as a side effect of drawing, so it only covers rows that have been drawn
            // since it was last cleared.
            if (isDelete) {
                holder.iv_choose.setVisibility(View.VISIBLE);
                if (lvOffline.isItemChecked(position)) {
                    //被选中
                    BIDList.add(mOfflineCaches.get(position).getBID());
                    holder.iv_choose.setImageResource(R.drawable.checked);
                } else {
                    //未选中
                    if (BIDList.indexOf(mOfflineCaches.get(position).getBID()) != -1) {
                        // Removes the id only if it is in the list, so unchecked rows that were
                        // never added are left alone.
                        BIDList.remove(mOfflineCaches.get(position).getBID());
                    }
                    holder.iv_choose.setImageResource(R.drawable.unchecked);
                }
            } else {
                // Outside delete mode the check image is hidden entirely.
                holder.iv_choose.setVisibility(View.GONE);
            }
            int icon;
            // The cover is loaded only when BID is non-empty. BID must then be a decimal integer
            // string, otherwise parseInt throws.
            if (!StringUtils.isEmpty(mOfflineCaches.get(position).getBID())) {
                icon = Integer.parseInt(mOfflineCaches.get(position).getBID());
                // The cover path uses integer division as a folder. For example, BID 12345 gives
                // folder 12 and file 12345_120.gif.
                Glide.with(OfflineCacheActivity.this).load("http://pic.bookserver.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif").into(holder.book_icon);
            }
            holder.book_name.setText(mOfflineCaches.get(position).getNAME());
            // Shows the size of the book's cache folder as returned by DataCleanManager.
            String size = getBookCacheSize(mOfflineCaches.get(position).getBID()) + "";
            holder.book_size.setText(size);
            return convertView;
        }

        //获取当前缓存书籍占用的内存
        private String getBookCacheSize(String bid) {
            // Each book's cache folder is LCReader/LCBooks/<bid> on external storage, the same
            // folder the delete button removes and the chapter writers fill.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bid);
            // "0.0" is returned when measuring the folder throws, so the row still shows a value.
            String cacheSize = "0.0";
            try {
                cacheSize = DataCleanManager.getCacheSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cacheSize;
        }

        /**
         * Holds the four row views found when a row is first inflated.
         */
        private class ViewHolder {
            private ImageView iv_choose;
            private ImageView book_icon;
            private TextView book_name;
            private TextView book_size;
        }

    }

    @Override
    public void onClick(View v) {
        int i;
        switch (v.getId()) {
            // Back closes the screen.
            case R.id.offline_cache_back://返回
                finish();
                break;
            case R.id.offline_cache_delete://删除
                // Delete mode toggles only when there is at least one cached book; otherwise a
                // toast says there is nothing to delete.
                if (mOfflineCaches.size() > 0) {
                    if (isDelete) {
                        isDelete = false;
                        bottomButton.setVisibility(View.GONE);
                    } else {
                        isDelete = true;
                        bottomButton.setVisibility(View.VISIBLE);
                    }
                    // On every toggle, choices, counter and BIDList are reset, so checks from an
                    // earlier session do not carry over, and the redraw shows or hides the check
                    // images.
                    lvOffline.clearChoices();
                    updateSelectedCount();
                    BIDList.clear();
                    mMyAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToast("尚无缓存书籍！");
                }
                break;
            case R.id.tv_all_choose://全选
                // Checks positions 0 to getCount()-1, which covers only the book rows and never
                // the footer.
                if (isAll) {
                    isAll = false;
                    for (i = 0; i < mMyAdapter.getCount(); i++) {
                        lvOffline.setItemChecked(i, true);
                    }
                    tvAllChoose.setText("全不选");
                } else {
                    isAll = true;
                    lvOffline.clearChoices();
                    tvAllChoose.setText("全选");
                }
                updateSelectedCount();
                // BIDList is cleared and the redraw refills it from the new checked flags.
                BIDList.clear();
                mMyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete://删除
                // Rebuilt from the checked positions right here, so the delete works even for
                // checked rows getView has not drawn.
                BIDList.clear();
                for (i = 0; i < mOfflineCaches.size(); i++) {
                    if (lvOffline.isItemChecked(i)) {
                        BIDList.add(mOfflineCaches.get(i).getBID());
                    }
                }
                // Nothing happens when no row is checked.
                if (BIDList.size() > 0) {
                    for (i = 0; i < BIDList.size(); i++) {
                        // Removes the whole folder of the book, including the catalogue and every
                        // chapter file, then deletes that book's OfflineCache rows for this user
                        // only.
                        DataCleanManager.deleteFolderFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDList.get(i), true);
                        //删除缓存表对应书籍id
                        LitePal.deleteAll(OfflineCache.class, "BID = ? and UID = ?", BIDList.get(i), UID);
                    }
                    // After deleting, selection is reset and the list is reloaded from the
                    // database, so positions match the remaining rows.
                    isAll = true;
                    lvOffline.clearChoices();
                    updateSelectedCount();
                    BIDList.clear();
                    mOfflineCaches = LitePal.where("UID = ?", UID).find(OfflineCache.class);
                    mMyAdapter.notifyDataSetChanged();
                    // When the last book is gone, delete mode ends and the bottom bar hides;
                    // otherwise delete mode stays on with the button reset to "全选".
                    if (mOfflineCaches.size() == 0) {
                        isDelete = false;
                        bottomButton.setVisibility(View.GONE);
                    } else {
                        tvAllChoose.setText("全选");
                    }
                }
                break;
        }
    }

    /**
     * Grey text for zero checked rows, black otherwise, and the label shows the count; for
     * example, 2 checked rows give "删除(2)".
     */
    private void updateSelectedCount() {
        int checkedItemCount = lvOffline.getCheckedItemCount();
        if (checkedItemCount == 0) {
            tvDelete.setTextColor(Color.parseColor("#c7c7c7"));
        } else {
            tvDelete.setTextColor(Color.parseColor("#000000"));
        }
        tvDelete.setText("删除(" + checkedItemCount + ")");
    }

    //阅读文本文件逻辑：优先使用本地缓存的目录
    private void readBook() {
        // Without storage write permission this only asks for it and returns; nothing is read, and
        // the user has to tap the book again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.verifyStoragePermissions(this);
        } else if (!UIUtils.fileIsExists(bID, "m" + bID)) {
            //创建文件夹
            UIUtils.createSD(bID);
            // No catalogue file yet: the book folder is created and message 0x110 fetches the
            // catalogue, and its callback repeats the chapter choice made below.
            handler.sendEmptyMessage(0x110);//章节数据请求接口
        } else {//已下载,阅读
            // The existence checks take names without the leading "c", while the paths read and
            // written here add "c" and ".txt". For example, the catalogue is checked as m<bid> and
            // read from cm<bid>.txt.
            gson = new Gson();
            String MULU = UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt");
            // The stored catalogue is parsed only if it is valid JSON; otherwise the file is
            // deleted further down, so the next tap takes the fetch path.
            boolean boo = mJsonValidator.validate(MULU);
            if (boo) {
                String readMulu = UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cm" + bID + ".txt");
                mBookListInfo = gson.fromJson(readMulu, BookListInfo.class);
                if (mBookListInfo != null) {
                    // A catalogue with no volumes shows "暂无可读章节！" and opens nothing.
                    if (mBookListInfo.getBOOKCATA().size() == 0) {
                        UIUtils.showToast("暂无可读章节！");
                    } else {
                        // Both lists are cleared and refilled together, so the same index
                        // describes the same chapter. For example, volumes of 2 and 3 chapters
                        // give 5 entries, and the second volume's first chapter sits at index 2.
                        MCIDList.clear();
                        mCIdRankList.clear();
                        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                mCID = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                MCNO = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCNO();
                                // ISVC must be an integer string, because parseInt throws
                                // otherwise.
                                MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC());
                                cIdRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                MCIDList.add(mCID);
                                mCIdRankList.add(cIdRank);
                            }
                        }
                        // No shelf record: the first chapter of the first volume is opened at
                        // reader position 0.
                        if (MCID.equals("0")) {//未进入阅读界面：阅读第一章节
                            boolean contain = UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID());
                            // When the first chapter is not on disk, MCID and its number and type
                            // are set to it, the book fields are copied from the detail response,
                            // and message 0x258 downloads it as a free chapter.
                            if (!contain) {//未下载
                                MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());
                                BOOKNAME = mBookDetailInfo.getBNAME();
                                NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                UPTIME = mBookDetailInfo.getINTUPTIME();
                                ISVIP = mBookDetailInfo.getISVIP();
                                handler.sendEmptyMessage(0x258);//阅读章节接口
                            } else {//已下载
                                // When the first chapter is on disk, the BookList rows are
                                // searched by the name from the detail response. A match has its
                                // path updated and opens the reader; the return ends the method
                                // there.
                                List<BookList> bookLists = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";//默认将章节的第一章赋值LCbooks
                                int i;
                                for (i = 0; i < bookLists.size(); i++) {
                                    String bookname = bookLists.get(i).getBookname();
                                    if (!StringUtils.isEmpty(bookname)) {
                                        if (mBookDetailInfo != null) {
                                            if (bookLists.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                mBookList = bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(),
                                                        mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(),
                                                        mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "",
                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                );
                                                return;
                                            }
                                        }
                                    }
                                }
                                // The loop leaves i equal to the list size only when no name
                                // matched, since a match returns. In that case a new BookList row
                                // with utf-8 charset is saved before opening.
                                if (i == bookLists.size()) {
                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(mBookDetailInfo.getBNAME());
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();
                                    BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(),
                                            mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(),
                                            mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "",
                                            Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                            mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                    );
                                }
                            }
                        } else {//阅读历史记录最后一章节
                            // Shelf record present: the chapter counts as VIP only if MCID is in
                            // the catalogue and its ISVC entry is "1". A MCID missing from the
                            // catalogue falls into the non-VIP branch, where indexOf gives -1 as
                            // the reader position.
                            BOOKNAME = mBookDetailInfo.getBNAME();
                            NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                            UPTIME = mBookDetailInfo.getINTUPTIME();
                            //判断是否为vip章节
                            if (MCIDList.indexOf(MCID) != -1 && mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1")) {
                                //被缓存
                                if (UIUtils.fileIsExists(bID, MCID)) {
                                    // Cached VIP chapter: its file c<MCID>.txt is opened at its
                                    // catalogue index, after updating or saving the BookList row
                                    // for BOOKNAME.
                                    List<BookList> bookLists = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                    int i;
                                    for (i = 0; i < bookLists.size(); i++) {
                                        String bookname = bookLists.get(i).getBookname();
                                        if (!StringUtils.isEmpty(bookname)) {
                                            if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                mBookList = bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                        NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                );
                                                return;
                                            }
                                        }
                                    }
                                    // Same rule as above: reaching the list size means no row had
                                    // this name, so a new row is saved.
                                    if (i == bookLists.size()) {
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                        );
                                    }
                                } else {//未被缓存，开始请求数据
                                    // VIP chapter not on disk: message 0x369 requests it, and its
                                    // callback decides between full text and preview.
                                    handler.sendEmptyMessage(0x369);//vip章节数据
                                }
                            } else {//非vip章节
                                if (UIUtils.fileIsExists(bID, MCID)) {//非vip被缓存
                                    // Cached non-VIP chapter: the same BookList lookup by BOOKNAME
                                    // as the VIP path, opening c<MCID>.txt.
                                    List<BookList> bookLists = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                    int i;
                                    for (i = 0; i < bookLists.size(); i++) {
                                        String bookname = bookLists.get(i).getBookname();
                                        if (!StringUtils.isEmpty(bookname)) {
                                            if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                mBookList = bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                        NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                );
                                                return;
                                            }
                                        }
                                    }
                                    // No name matched, so a new BookList row is saved before the
                                    // reader opens.
                                    if (i == bookLists.size()) {
                                        mBookList.setBookname(BOOKNAME);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                        );
                                    }
                                } else {//非vip章节未被缓存，请求数据
                                    // Non-VIP chapter not on disk: message 0x258 downloads it, and
                                    // its callback opens the reader.
                                    handler.sendEmptyMessage(0x258);//阅读章节接口
                                }
                            }
                        }
                    }
                } else {
                    // A catalogue file that parses to null is deleted, so the next tap fetches it
                    // again.
                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                }
            } else {
                // Invalid JSON in the catalogue file: it is deleted so the next tap goes through
                // message 0x110.
                UIUtils.delFile(bID + "/cm" + bID + ".txt");
            }
        }
    }

    /**
     * The handler runs every network step on the main thread; it is created during activity
     * construction, so it binds to the main looper. The message codes only select a case below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh request parameters, client and parser for each message, so no body parameter
            // is sent twice.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                //获取书籍详情，然后阅读
                case 291:
                    // Book-index request: the signature covers the key, timestamp, bID, lmID, UID,
                    // the method string and the endpoint, and the same values go in the body.
                    long timestamp = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", timestamp + "");
                    params.addBodyParameter("sign", SignatureUtil.bookindex("YOUR_CONSUMER_KEY", timestamp, bID, lmID, UID, "GET", "http://a.bookserver.example/app/info/bookindex"));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("lmID", lmID);
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.bookserver.example/app/info/bookindex", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The in-flight flag is cleared on both success and failure, so a new
                            // tap can start another request.
                            isBool = false;
                            if (!StringUtils.isEmpty(responseInfo.result)) {
                                // fastjson is used only to reach the DATA member, and Gson then
                                // maps that member into the detail bean. An empty body, or details
                                // that map to null, end the chain with no message.
                                JSONObject jsonObject = (JSONObject) JSON.parse(responseInfo.result);
                                mBookDetailInfo = gson.fromJson(jsonObject.get("DATA").toString(), BookDetailInfoBean.class);
                                if (mBookDetailInfo != null) {
                                    // readBook runs only after the details are stored, because
                                    // every reader launch path reads author, cover and name from
                                    // mBookDetailInfo.
                                    readBook();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            isBool = false;
                            // On a failed request only the generic busy message is shown.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;

                /**
                 * 获得章节列表数据,阅读第一章节
                 */
                case 0x110:
                    // Catalogue request with isUpdate "0", signed over key, timestamp, bID, 0 and
                    // UID.
                    long cataTime = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", cataTime + "");
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", cataTime, bID, 0, UID, "GET", "http://a.bookserver.example/app/info/bookcata"));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.bookserver.example/app/info/bookcata", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The response is handled only when it is valid JSON and RETCODE is
                            // 200; any other response is ignored without a message.
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // DATA is serialized back to JSON so it can be mapped into
                                    // BookListInfo. The same string is what gets saved as the
                                    // catalogue file, so readBook later parses identical content.
                                    String data = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(data, BookListInfo.class);
                                    if (mBookListInfo == null) {
                                        // A catalogue that maps to null has its file removed, so
                                        // the next tap asks again.
                                        UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                    } else {
                                        //目录保存到本地
                                        if (!UIUtils.fileIsExists(bID, "m" + bID)) {
                                            // The catalogue is written only when no file exists
                                            // yet, so an existing one is never overwritten here.
                                            UIUtils.put(data, "m" + bID, bID);
                                        }
                                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                                            // An empty catalogue gives a toast and no reader
                                            // launch.
                                            Toast.makeText(UIUtils.getContext(), "暂无可读章节！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Rebuilds the parallel id and ISVC lists exactly as
                                            // readBook does, keeping both lists index-aligned.
                                            MCIDList.clear();
                                            mCIdRankList.clear();
                                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    mCID = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    MCNO = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCNO();
                                                    MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC());
                                                    cIdRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                                    MCIDList.add(mCID);
                                                    mCIdRankList.add(cIdRank);
                                                }
                                            }
                                            // Same choice as readBook: MCID "0" from getCID means
                                            // the first chapter of the first volume is opened.
                                            if (MCID.equals("0")) {//未进入阅读界面：阅读第一章节
                                                boolean contain = UIUtils.fileIsExists(bID, mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID());
                                                if (!contain) {//未下载
                                                    MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                                                    MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
                                                    MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());
                                                    // Unlike readBook, this path checks for missing book
                                                    // details and shows the busy message instead of
                                                    // requesting the chapter.
                                                    if (mBookDetailInfo != null) {
                                                        BOOKNAME = mBookDetailInfo.getBNAME();
                                                        NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                                        UPTIME = mBookDetailInfo.getINTUPTIME();
                                                        ISVIP = mBookDetailInfo.getISVIP();
                                                        // Hands over to the free-chapter download, which
                                                        // opens the reader when it completes.
                                                        handler.sendEmptyMessage(0x258);//阅读章节接口
                                                    } else {
                                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                                    }
                                                } else {//已下载
                                                    // The first chapter is already on disk: the BookList
                                                    // row for the detail name is updated or created, and
                                                    // the reader opens at position 0.
                                                    List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";//默认将章节的第一章赋值LCbooks
                                                    int i;
                                                    for (i = 0; i < bookLists.size(); i++) {
                                                        String bookname = bookLists.get(i).getBookname();
                                                        if (!StringUtils.isEmpty(bookname)) {
                                                            if (bookLists.get(i).getBookname().equals(mBookDetailInfo.getBNAME())) {
                                                                mBookList = bookLists.get(i);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
                                                                BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(),
                                                                        mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(),
                                                                        mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "",
                                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                                );
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    // i equals the list size only when no row matched,
                                                    // because a match returns out of the callback.
                                                    if (i == bookLists.size()) {
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBookname(mBookDetailInfo.getBNAME());
                                                        mBookList.setCharset("utf-8");
                                                        mBookList.save();
                                                        BookNewReadActivity.openBook(mBookList, 0, "normal", bID, mBookDetailInfo.getBNAME(),
                                                                mBookDetailInfo.getNEWCHAPTER(), mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(),
                                                                mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "",
                                                                Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                        );
                                                    }
                                                }
                                            } else {//阅读历史记录最后一章节
                                                // Shelf record present. Besides the membership test,
                                                // the VIP check here also requires the index to be
                                                // inside mCIdRankList before it reads the ISVC
                                                // entry.
                                                BOOKNAME = mBookDetailInfo.getBNAME();
                                                NEWCHAPTER = mBookDetailInfo.getNEWCHAPTER();
                                                UPTIME = mBookDetailInfo.getINTUPTIME();
                                                //判断是否为vip章节
                                                if (MCIDList.indexOf(MCID) != -1 && (MCIDList.indexOf(MCID) < mCIdRankList.size()) && mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1")) {
                                                    //被缓存
                                                    if (UIUtils.fileIsExists(bID, MCID)) {
                                                        // Cached VIP chapter: same BookList update-or-save
                                                        // and reader launch as in readBook.
                                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                        mBookList = new BookList();
                                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                        int i;
                                                        for (i = 0; i < bookLists.size(); i++) {
                                                            String bookname = bookLists.get(i).getBookname();
                                                            if (!StringUtils.isEmpty(bookname)) {
                                                                if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                                    mBookList = bookLists.get(i);
                                                                    mBookList.setBookpath(mBookPath);
                                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                                            NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                                            Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                            mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                                    );
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        // No row with BOOKNAME existed, so a new one is
                                                        // saved with utf-8 charset.
                                                        if (i == bookLists.size()) {
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setBookname(BOOKNAME);
                                                            mBookList.setCharset("utf-8");
                                                            mBookList.save();
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                                    NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                                    Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                    mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                            );
                                                        }
                                                    } else {//未被缓存，开始请求数据
                                                        // VIP chapter not on disk: message 0x369 fetches it.
                                                        handler.sendEmptyMessage(0x369);//vip章节数据
                                                    }
                                                } else {//非vip章节
                                                    if (UIUtils.fileIsExists(bID, MCID)) {//非vip被缓存
                                                        // Cached non-VIP chapter: same update-or-save and
                                                        // launch as in readBook.
                                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                        mBookList = new BookList();
                                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                                        int i;
                                                        for (i = 0; i < bookLists.size(); i++) {
                                                            String bookname = bookLists.get(i).getBookname();
                                                            if (!StringUtils.isEmpty(bookname)) {
                                                                if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                                    mBookList = bookLists.get(i);
                                                                    mBookList.setBookpath(mBookPath);
                                                                    mBookList.updateAll("bookname = ?", BOOKNAME);
                                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                                            NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                                            Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                            mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                                    );
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        // No matching name, so a new BookList row is saved
                                                        // before launching.
                                                        if (i == bookLists.size()) {
                                                            mBookList.setBookname(BOOKNAME);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.setCharset("utf-8");
                                                            mBookList.save();
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                                    NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                                    Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                    mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                            );
                                                        }
                                                    } else {//非vip章节未被缓存，请求数据
                                                        // Non-VIP chapter not on disk: message 0x258
                                                        // downloads it.
                                                        handler.sendEmptyMessage(0x258);//阅读章节接口
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A response that is not valid JSON gets the catalogue file
                                    // removed, so the next attempt starts clean.
                                    UIUtils.delFile(bID + "/cm" + bID + ".txt");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Catalogue request failure only shows the busy message.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;

                //免费章节:返回章节内容
                case 0x258:
                    // The request is sent only when bID is set and c<MCID>.txt is absent; if the
                    // file already exists, this message does nothing.
                    if (!StringUtils.isEmpty(bID)) {
                        boolean contain = UIUtils.fileIsExists(bID, MCID);
                        if (!contain) {//未下载
                            // Free-chapter request through the Retrofit-style ApiService, signed
                            // over key, timestamp, bID, MCID and UID, with token, phone name and
                            // packing channel added.
                            long chapterTime = System.currentTimeMillis();
                            //请求网络、期望返回
                            RxHttpUtils
                                    .createApi(ApiService.class)
                                    .pubchapter(
                                            "YOUR_CONSUMER_KEY",
                                            chapterTime,
                                            SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", chapterTime + "", bID, MCID, UID,
                                                    "GET", "http://a.bookserver.example/app/book/pubchapter"), bID, MCID, UID,
                                            token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                    .compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<PubchapterInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    // A failed chapter request shows the busy message and opens
                                    // nothing.
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PubchapterInfo pubchapterInfo) {
                                    // The chapter text is written into the folder named by the BID
                                    // in the response, while the path given to the reader below is
                                    // built from bID, so the two match only when the response
                                    // echoes the same id.
                                    CreateTxt.writeTxtToFile(pubchapterInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + pubchapterInfo.getDATA().getBID() + "/", "c" + MCID + ".txt");
                                    // BookList lookup uses the book name from this response rather
                                    // than BOOKNAME, and the response's ISVC is passed in the
                                    // reader's VIP-flag slot.
                                    List<BookList> bookLists = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                    int i;
                                    for (i = 0; i < bookLists.size(); i++) {
                                        String bookname = bookLists.get(i).getBookname();
                                        if (!StringUtils.isEmpty(bookname)) {
                                            if (bookLists.get(i).getBookname().equals(pubchapterInfo.getDATA().getBNAME())) {
                                                mBookList = bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", pubchapterInfo.getDATA().getBNAME());
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, pubchapterInfo.getDATA().getBNAME(),
                                                        NEWCHAPTER, UPTIME, pubchapterInfo.getDATA().getISVC(), MCID, "", "", "",
                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                );
                                                return;
                                            }
                                        }
                                    }
                                    // i reaching the list size means no row had the response's
                                    // book name, so a new row is saved before opening.
                                    if (i == bookLists.size()) {
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(pubchapterInfo.getDATA().getBNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, pubchapterInfo.getDATA().getBNAME(),
                                                NEWCHAPTER, UPTIME, pubchapterInfo.getDATA().getISVC(), MCID, "", "", "",
                                                Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                        );
                                    }
                                }
                            });
                        }
                    }
                    break;

                //阅读vip章节，网络请求.
                case 0x369:
                    // VIP chapter request, signed over the same values as the free one but sent to
                    // the VIP endpoint.
                    long time = System.currentTimeMillis();
                    //请求网络、期望返回
                    RxHttpUtils
                            .createApi(ApiService.class)
                            .vipchapter(
                                    "YOUR_CONSUMER_KEY",
                                    time,
                                    SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", time + "", bID, MCID, UID, "GET",
                                            "http://a.bookserver.example/app/book/vipchapter"),
                                    bID, MCID, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<BookVipInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    // A failed request shows the busy message and opens nothing.
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(BookVipInfo bookVipInfo) {
                                    mBookVipInfo = bookVipInfo;
                                    // A null body shows the busy message; otherwise the return
                                    // code is checked first and the content after it.
                                    if (mBookVipInfo == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    } else {
                                        // Code 10010 only shows a login prompt. Code 10011 also
                                        // clears the stored login flag and deletes this UID's
                                        // person row, so getUID reports a logged-out user next
                                        // time. In both cases processing continues into the
                                        // purchase check below.
                                        if (mBookVipInfo.getRETCODE() == 10010) {
                                            Toast.makeText(UIUtils.getContext(), "查看VIP章节请先登录", Toast.LENGTH_SHORT).show();
                                        } else if (mBookVipInfo.getRETCODE() == 10011) {
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
                                            database.delete("person", "UID = ?", new String[]{UID});//删除UID该列数据
                                            database.close();
                                            Toast.makeText(UIUtils.getContext(), "验证登录失败，查看VIP章节需重新登录", Toast.LENGTH_SHORT).show();
                                        }
                                        // ISBOUGHT "1" or "100" means the full text is written as
                                        // c<MCID>.txt and opened in "normal" mode; any other value
                                        // takes the preview path.
                                        if (mBookVipInfo.getDATA().getISBOUGHT().equals("1") || mBookVipInfo.getDATA().getISBOUGHT().equals("100")) {
                                            CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "c" + MCID + ".txt");
                                            // Full-text path: the BookList row for BOOKNAME is
                                            // updated with the new path, or a new row is created,
                                            // before opening at the chapter's catalogue index.
                                            List<BookList> bookLists = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + MCID + ".txt";
                                            int i;
                                            for (i = 0; i < bookLists.size(); i++) {
                                                String bookname = bookLists.get(i).getBookname();
                                                if (!StringUtils.isEmpty(bookname)) {
                                                    if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                                NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                                Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                        );
                                                        return;
                                                    }
                                                }
                                            }
                                            // No row had BOOKNAME, so a new row with utf-8 charset
                                            // is saved first.
                                            if (i == bookLists.size()) {
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                                BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "normal", bID, BOOKNAME,
                                                        NEWCHAPTER, UPTIME, ISVIP, MCID, "", "", "",
                                                        Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                        mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                );
                                            }
                                        } else {
                                            // Preview path: the returned text is stored as
                                            // cintro<MCID>.txt, written only if that file is
                                            // missing, so a preview on disk is reused.
                                            if (!UIUtils.fileIsExists(bID, "intro" + MCID)) {
                                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/", "cintro" + MCID + ".txt");
                                            }
                                            // The reader opens in "intro" mode with the preview
                                            // file and also receives UTB, CPRICE and UFL from the
                                            // response.
                                            List<BookList> bookLists = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/cintro" + MCID + ".txt";
                                            int i;
                                            for (i = 0; i < bookLists.size(); i++) {
                                                String bookname = bookLists.get(i).getBookname();
                                                if (!StringUtils.isEmpty(bookname)) {
                                                    if (bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        // SALETYPE "2" additionally passes the chapter name
                                                        // from the response; other sale types pass an empty
                                                        // name.
                                                        if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME,
                                                                    NEWCHAPTER, UPTIME, ISVIP, MCID,
                                                                    mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(),
                                                                    Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                    mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO,
                                                                    mBookVipInfo.getDATA().getCNAME(), OfflineCacheActivity.this
                                                            );
                                                        } else {
                                                            BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME,
                                                                    NEWCHAPTER, UPTIME, ISVIP, MCID,
                                                                    mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(),
                                                                    Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                                    mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                            );
                                                        }
                                                        return;
                                                    }
                                                }
                                            }
                                            // No matching BookList row: a new row is saved, then
                                            // the same SALETYPE split picks which reader call is
                                            // made.
                                            if (i == bookLists.size()) {
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                                if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME,
                                                            NEWCHAPTER, UPTIME, ISVIP, MCID,
                                                            mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(),
                                                            Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                            mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO,
                                                            mBookVipInfo.getDATA().getCNAME(), OfflineCacheActivity.this
                                                    );
                                                } else {
                                                    BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), "intro", bID, BOOKNAME,
                                                            NEWCHAPTER, UPTIME, ISVIP, MCID,
                                                            mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(),
                                                            Integer.parseInt(mBookDetailInfo.getAID()), mBookDetailInfo.getANAME(),
                                                            mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, "", OfflineCacheActivity.this
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                    break;

                // Other message codes are ignored.
                default:
                    break;
            }
        }
    };

}
