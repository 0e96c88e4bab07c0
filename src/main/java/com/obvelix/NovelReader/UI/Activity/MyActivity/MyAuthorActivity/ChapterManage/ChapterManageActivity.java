/*
 * Shows one book's chapters to its author on three swipeable pages, each with its own tab. Page
 * one lists local drafts stored in the LitePal CreateChapterCache table. Page two lists published
 * chapters fetched from the server and grouped by volume, and page three lists a flat server list
 * fetched with "getBookWs". On every resume, drafts whose ISUPDATED flag is "0" are uploaded one
 * at a time by a self-reposting Runnable, which marks each accepted row as synced and reloads the
 * local list when the queue ends. Server replies are parsed with Gson into fields that the
 * adapters read directly, so each reply only needs a notifyDataSetChanged. Tapping a row opens
 * PublishNewChapterActivity with a "state" extra that tells it which list the chapter came from.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.ChapterManage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.PublishNewChapterActivity;
import com.obvelix.NovelReader.http.DataInfo.ChapterManageInfo;
import com.obvelix.NovelReader.http.DataInfo.PublishChapterInfo;
import com.obvelix.NovelReader.http.DataInfo.PublishDraftInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * All list data lives in activity fields that the adapters, the click handlers, the Handler and
 * the upload Runnable read and write in place, so any change to a field's shape affects every one
 * of them.
 */
public class ChapterManageActivity extends Activity implements View.OnClickListener {
    private LinearLayout llChapterManageBack;
    private TextView chapterManageBookName;
    private LinearLayout llChapterManageJia;
    private TextView chapterManageNew;
    private TextView chapterManageOld;
    private TextView chapterManageDelete;
    private ViewPager vp_chapter_manage;
    private ListView lv_chapter_manage_one;
    private ListView lv_chapter_manage_two;
    private ListView lv_chapter_manage_three;
    private MyPager ad;
    private View view1, view2, view3;
    private List<View> myView;
    private Intent mIntent;
    /**
     * These parallel lists hold every cached row for this book, one entry per row at the same
     * index in each list. mCursor fills them in reversed query order, and ChapterAdapter and the
     * first list's click handler index into them by list position.
     */
    private ArrayList<String> DIDlist;
    private ArrayList<String> CIDlist;
    private ArrayList<String> BIDlist;
    private ArrayList<String> VIDlist;
    private ArrayList<String> VNAMElist;
    private ArrayList<String> CNAMElist;
    private ArrayList<String> CCONTENTlist;
    private ArrayList<String> AWORDlist;
    private ArrayList<String> APPTIMElist;
    private ArrayList<String> ISUPDATEDlist;
    private ArrayList<String> ISVIPCHAPTERlist;
    /**
     * These are scratch fields that the database loops overwrite on each row. After the scan in
     * onClick, DID holds the last row's draft id, and that value decides whether a new draft may
     * be created.
     */
    private String DID;
    private String CID;
    private String VID;
    private String CNAME;
    private String CCONTENT;
    private String AWORD;
    private String UID;
    private String token;
    private String BID;
    private String VNAME;
    private String APPTIME;
    private String ISUPDATED;
    private String ISVIPCHAPTER;
    private String uName;
    /**
     * This is the upload queue: unsynced drafts in query order, as parallel lists. cursorUpdate
     * rebuilds it and the Runnable reads entry num on each step.
     */
    private ArrayList<String> mDIDList;
    private ArrayList<String> mCIDList;
    private ArrayList<String> mVIDList;
    private ArrayList<String> mCNAMEList;
    private ArrayList<String> mCCONTENTList;
    private ArrayList<String> mAWORDList;
    /**
     * The request objects are shared fields and are replaced with new instances before every
     * request. A request therefore never carries body parameters left over from an earlier one.
     */
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    /**
     * This holds the reply to the most recent draft upload. It is read only inside the same
     * callback to decide whether the local row is marked as synced.
     */
    private PublishDraftInfo mPublishDraftInfo;
    /**
     * These stay null until the first successful reply. While mPublishChapterInfo is null,
     * OldChapterAdapter reports zero rows, and while mManageInfo is null, WsChapterAdapter does
     * the same.
     */
    private PublishChapterInfo mPublishChapterInfo;
    private ChapterManageInfo mManageInfo;
    private ChapterAdapter mChapterAdapter;
    private OldChapterAdapter mOldChapterAdapter;
    private WsChapterAdapter mWsChapterAdapter;

    /**
     * Message 0x123 posts "getBookPub" and stores the reply for page two, and message 0x456 posts
     * "getBookWs" and stores it for page three. Both send the user id, token and book id taken
     * from the launch intent. Any other message code builds the shared request objects and sends
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 0x123:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getBookPub");
                    params.addBodyParameter("bID", BID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The parsed reply replaces the previous data. If Gson returns null,
                            // the field becomes null and no refresh is requested, so the list only
                            // empties on its next layout.
                            mPublishChapterInfo = gson.fromJson(responseInfo.result, PublishChapterInfo.class);
                            if (mPublishChapterInfo != null) {
                                mOldChapterAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure the user only sees a server-busy toast, and the data
                            // already shown stays in place.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 0x456:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getBookWs");
                    params.addBodyParameter("bID", BID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // This mirrors the published-list branch but feeds WsChapterAdapter.
                            // The adapter reads mManageInfo's CLIST directly, so the list changes
                            // as soon as this field is reassigned.
                            mManageInfo = gson.fromJson(responseInfo.result, ChapterManageInfo.class);
                            if (mManageInfo != null) {
                                mWsChapterAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
            }
        }
    };
    /**
     * mHandler drives the upload chain and is separate from the request Handler above. Posting
     * runnable queues the next upload step on the main looper instead of calling it recursively.
     */
    private Handler mHandler = new Handler();
    /**
     * num indexes the upload queue. uploading stays true while a chain is in progress, which stops
     * onResume from starting a second chain that would share num.
     */
    private int num = 0;
    private boolean uploading = false;
    /**
     * Each run uploads one queued draft and, after a reply, posts itself again with num increased
     * by one. For example, with three queued drafts, num goes 0, 1, 2 through uploads, and at 3
     * the check below ends the chain and reloads page one.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends once num passes the last index, and the final mCursor shows the new
            // synced states. An empty queue would end at num 0, but onResume only starts the chain
            // when the queue has entries.
            if (num > mDIDList.size() - 1) {
                uploading = false;
                mCursor();
                return;
            }
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            params.addBodyParameter("uID", UID);
            params.addBodyParameter("token", token);
            params.addBodyParameter("uName", uName);
            params.addBodyParameter("doWhat", "addBookDraft");
            params.addBodyParameter("bID", BID);
            params.addBodyParameter("vID", mVIDList.get(num));
            params.addBodyParameter("cID", mCIDList.get(num));
            // An empty draft title is replaced with a fixed default title, so the server always
            // receives a non-empty cName.
            if (StringUtils.isEmpty(mCNAMEList.get(num))) {
                params.addBodyParameter("cName", "无标题章节");
            } else {
                params.addBodyParameter("cName", mCNAMEList.get(num));
            }
            params.addBodyParameter("cContent", mCCONTENTList.get(num));
            params.addBodyParameter("aWord", mAWORDList.get(num));
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author.example/phone/author", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mPublishDraftInfo = gson.fromJson(responseInfo.result, PublishDraftInfo.class);
                    if (mPublishDraftInfo != null) {
                        // Only a RESULT of "TRUE" updates the local row, which is matched by both
                        // DID and BID. The server's chapter id is stored in CID, ISUPDATED is set
                        // to "1" and APPTIME is set to now, so cursorUpdate will not queue this
                        // draft again. Any other result leaves the row unsynced, and it is retried
                        // on a later resume.
                        if (mPublishDraftInfo.getRESULT().equals("TRUE")) {
                            ContentValues values = new ContentValues();
                            values.put("CID", "" + mPublishDraftInfo.getCID());
                            values.put("ISUPDATED", "1");
                            values.put("APPTIME", UIUtils.getTIME());
                            LitePal.updateAll(CreateChapterCache.class, values, "DID=? and BID=?", mDIDList.get(num), BID);
                        }
                    }

                    // The chain moves on even when the server rejects a draft or the reply cannot
                    // be parsed, so one bad draft does not block the ones after it.
                    num = num + 1;
                    mHandler.post(runnable);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure stops the chain at the current draft and clears the
                    // flag. The remaining drafts are rebuilt from the database and retried on the
                    // next onResume.
                    uploading = false;
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, otherwise Android throws, so
        // these two calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
        setContentView(R.layout.chapter_manage);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // The views must be found before initEvent attaches listeners to them. The listeners only
        // read the extras below when a click arrives, so reading the extras later is fine.
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than a null reference.
        // Later string use therefore never sees null, but a missing value is sent to the server as
        // that text.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        BID = mIntent.getStringExtra("BID") + "";
        uName = mIntent.getStringExtra("uName") + "";
        myView = new ArrayList<>();
        mChapterAdapter = new ChapterAdapter();
        mOldChapterAdapter = new OldChapterAdapter();
        mWsChapterAdapter = new WsChapterAdapter();
        //已发布数据
        DIDlist = new ArrayList<>();
        CIDlist = new ArrayList<>();
        BIDlist = new ArrayList<>();
        VIDlist = new ArrayList<>();
        VNAMElist = new ArrayList<>();
        CNAMElist = new ArrayList<>();
        CCONTENTlist = new ArrayList<>();
        AWORDlist = new ArrayList<>();
        APPTIMElist = new ArrayList<>();
        ISUPDATEDlist = new ArrayList<>();
        ISVIPCHAPTERlist = new ArrayList<>();
        //未发布缓存数据
        mDIDList = new ArrayList<>();
        mCIDList = new ArrayList<>();
        mVIDList = new ArrayList<>();
        mCNAMEList = new ArrayList<>();
        mCCONTENTList = new ArrayList<>();
        mAWORDList = new ArrayList<>();
        // The three pages are inflated once and kept in myView. MyPager adds and removes these
        // same instances, so each ListView and its adapter survive page swipes.
        view1 = UIUtils.inflate(R.layout.vp_list_one);
        view2 = UIUtils.inflate(R.layout.vp_list_two);
        view3 = UIUtils.inflate(R.layout.vp_list_three);
        lv_chapter_manage_one = (ListView) view1.findViewById(R.id.lv_chapter_manage_one);
        lv_chapter_manage_two = (ListView) view2.findViewById(R.id.lv_chapter_manage_two);
        lv_chapter_manage_three = (ListView) view3.findViewById(R.id.lv_chapter_manage_three);
        // Each list is bound to its own adapter here. Data arrives later from onResume, page
        // changes and network replies, and each of those calls notifyDataSetChanged.
        lv_chapter_manage_one.setAdapter(mChapterAdapter);
        lv_chapter_manage_two.setAdapter(mOldChapterAdapter);
        lv_chapter_manage_three.setAdapter(mWsChapterAdapter);
        setItemClick();
        myView.add(view1);
        myView.add(view2);
        myView.add(view3);
        ad = new MyPager(myView);
        vp_chapter_manage.setAdapter(ad);
        // The pager opens on the drafts page without animation, and background(0) highlights the
        // matching tab. The data itself is loaded in onResume.
        vp_chapter_manage.setCurrentItem(0, false);
        background(0);
    }

    /**
     * Rebuilds the upload queue from rows of this book whose ISUPDATED is "0", in query order. The
     * lists are cleared first so repeated resumes do not queue a draft twice.
     */
    private void cursorUpdate() {
        mDIDList.clear();
        mCIDList.clear();
        mVIDList.clear();
        mCNAMEList.clear();
        mCCONTENTList.clear();
        mAWORDList.clear();
        List<CreateChapterCache> cache = LitePal.where("BID = ? and ISUPDATED = ?", BID, "0").find(CreateChapterCache.class);
        if (cache.size() != 0) {
            for (int i = 0; i < cache.size(); i++) {
                DID = cache.get(i).getDID();
                CID = cache.get(i).getCID();
                VID = cache.get(i).getVID();
                CNAME = cache.get(i).getCNAME();
                CCONTENT = cache.get(i).getCCONTENT();
                AWORD = cache.get(i).getAWORD();
                mDIDList.add(DID);
                mCIDList.add(CID);
                mVIDList.add(VID);
                mCNAMEList.add(CNAME);
                mCCONTENTList.add(CCONTENT);
                mAWORDList.add(AWORD);
            }
        }
    }

    /**
     * Each list opens the chapter editor with a different "state" extra: "1" for a local draft,
     * "2" for a published chapter and "3" for an entry on page three. The add button uses "0" for
     * a new chapter.
     */
    private void setItemClick() {
        lv_chapter_manage_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into the reversed parallel lists, so the DID and ids
                // sent belong to the row drawn at i. The extras use the same "+ \"\"" conversion
                // as onCreate.
                mIntent = new Intent(ChapterManageActivity.this, PublishNewChapterActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("token", token);
                mIntent.putExtra("BID", BID);
                mIntent.putExtra("vID", VIDlist.get(i) + "");
                mIntent.putExtra("cID", CIDlist.get(i) + "");
                mIntent.putExtra("state", "1");
                mIntent.putExtra("DID", DIDlist.get(i) + "");
                startActivity(mIntent);
            }
        });
        // The published list is flat: each volume takes one title row followed by its chapters.
        // With volumes of 2 and 3 chapters, a tap at i=5 is checked first against volume 0 at
        // offset 5, which fails 5<3. lastPosition then moves to 3, and volume 1 gives offset 2,
        // which passes 0<2<4, so chapter index 2-1=1 of volume 1 opens.
        lv_chapter_manage_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // lastPosition is the flat position of the current volume's title row. An offset
                // of 0 from it means the title itself, which opens nothing.
                int lastPosition = 0;
                for (int j = 0; j < mPublishChapterInfo.getCLIST().size(); j++) {
                    // 每个分卷占一行卷名，其后为该卷的章节
                    boolean isLast = (i - lastPosition) < (mPublishChapterInfo.getCLIST().get(j).getCHAPTERS().size() + 1) && (i - lastPosition) > 0;
                    // 点击位置是当前分卷中的章节
                    if (isLast) {
                        // The network check is made only for chapter rows. Without a connection
                        // the editor is not opened and a toast is shown instead.
                        if (UIUtils.isNetworkAvailable(ChapterManageActivity.this)) {
                            mIntent = new Intent(ChapterManageActivity.this, PublishNewChapterActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("uName", uName);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("BID", BID);
                            mIntent.putExtra("vID", "" + mPublishChapterInfo.getCLIST().get(j).getVID());
                            mIntent.putExtra("vName", "" + mPublishChapterInfo.getCLIST().get(j).getVNAME());
                            mIntent.putExtra("cID", "" + mPublishChapterInfo.getCLIST().get(j).getCHAPTERS().get(i - lastPosition - 1).getCID());
                            mIntent.putExtra("ISVIPCHAPTER", "" + mPublishChapterInfo.getCLIST().get(j).getCHAPTERS().get(i - lastPosition - 1).getISVC());
                            mIntent.putExtra("CSTATE", "" + mPublishChapterInfo.getCLIST().get(j).getCHAPTERS().get(i - lastPosition - 1).getCSTATE());
                            mIntent.putExtra("state", "2");
                            startActivity(mIntent);
                        } else {
                            UIUtils.showToast("请在有网状态浏览已发布章节!");
                        }
                    }
                    // This skips past the current volume's title row and all of its chapters, to
                    // the next volume's title position.
                    lastPosition += mPublishChapterInfo.getCLIST().get(j).getCHAPTERS().size() + 1;
                }
            }
        });
        // Page three's list has no title rows, so position i is used directly as the index into
        // mManageInfo's CLIST.
        lv_chapter_manage_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The editor opens only with a network connection, as on page two. Otherwise a
                // toast is shown and nothing else happens.
                if (UIUtils.isNetworkAvailable(ChapterManageActivity.this)) {
                    mIntent = new Intent(ChapterManageActivity.this, PublishNewChapterActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("BID", BID);
                    mIntent.putExtra("vID", "" + mManageInfo.getCLIST().get(i).getVID());
                    mIntent.putExtra("vName", "" + mManageInfo.getCLIST().get(i).getVNAME());
                    mIntent.putExtra("cID", "" + mManageInfo.getCLIST().get(i).getCID());
                    mIntent.putExtra("ISVIPCHAPTER", "" + mManageInfo.getCLIST().get(i).getISVC());
                    mIntent.putExtra("state", "3");
                    startActivity(mIntent);
                } else {
                    UIUtils.showToast("请在有网状态浏览回收站!");
                }
            }
        });
    }

    /**
     * Reloads every cached row of this book, synced or not, into the parallel lists and refreshes
     * page one. It runs on resume, when page one is selected, and when an upload chain ends.
     */
    private void mCursor() {
        DIDlist.clear();
        CIDlist.clear();
        BIDlist.clear();
        VIDlist.clear();
        VNAMElist.clear();
        CNAMElist.clear();
        CCONTENTlist.clear();
        AWORDlist.clear();
        APPTIMElist.clear();
        ISUPDATEDlist.clear();
        ISVIPCHAPTERlist.clear();
        // The filter is on BID alone, so page one shows synced and unsynced drafts together.
        // ISUPDATEDlist lets the row view label each one.
        List<CreateChapterCache> cache = LitePal.where("BID = ?", BID).find(CreateChapterCache.class);
        if (cache.size() != 0) {
            for (int i = 0; i < cache.size(); i++) {
                DID = cache.get(i).getDID();
                CID = cache.get(i).getCID();
                BID = cache.get(i).getBID();
                VID = cache.get(i).getVID();
                VNAME = cache.get(i).getVNAME();
                CNAME = cache.get(i).getCNAME();
                CCONTENT = cache.get(i).getCCONTENT();
                AWORD = cache.get(i).getAWORD();
                APPTIME = cache.get(i).getAPPTIME();
                ISUPDATED = cache.get(i).getISUPDATED();
                ISVIPCHAPTER = cache.get(i).getISVIPCHAPTER();
                DIDlist.add(DID);
                CIDlist.add(CID);
                BIDlist.add(BID);
                VIDlist.add(VID);
                VNAMElist.add(VNAME);
                CNAMElist.add(CNAME);
                CCONTENTlist.add(CCONTENT);
                AWORDlist.add(AWORD);
                APPTIMElist.add(APPTIME);
                ISUPDATEDlist.add(ISUPDATED);
                ISVIPCHAPTERlist.add(ISVIPCHAPTER);
            }
        }
        //逆排列
        Collections.reverse(DIDlist);
        Collections.reverse(CIDlist);
        Collections.reverse(BIDlist);
        Collections.reverse(VIDlist);
        Collections.reverse(VNAMElist);
        Collections.reverse(CNAMElist);
        Collections.reverse(CCONTENTlist);
        Collections.reverse(AWORDlist);
        Collections.reverse(APPTIMElist);
        Collections.reverse(ISUPDATEDlist);
        Collections.reverse(ISVIPCHAPTERlist);
        // Only page one's adapter is refreshed, because the other two pages read server data, not
        // these lists.
        mChapterAdapter.notifyDataSetChanged();
    }

    private void findById() {
        llChapterManageBack = (LinearLayout) findViewById(R.id.ll_chapter_manage_back);
        chapterManageBookName = (TextView) findViewById(R.id.chapter_manage_book_name);
        llChapterManageJia = (LinearLayout) findViewById(R.id.ll_chapter_manage_jia);
        chapterManageNew = (TextView) findViewById(R.id.chapter_manage_new);
        chapterManageOld = (TextView) findViewById(R.id.chapter_manage_old);
        chapterManageDelete = (TextView) findViewById(R.id.chapter_manage_delete);
        vp_chapter_manage = (ViewPager) findViewById(R.id.vp_chapter_manage);
    }

    private void initEvent() {
        llChapterManageBack.setOnClickListener(this);
        llChapterManageJia.setOnClickListener(this);
        chapterManageNew.setOnClickListener(this);
        chapterManageOld.setOnClickListener(this);
        chapterManageDelete.setOnClickListener(this);
        // Selecting a page highlights its tab and reloads that page's source: the local database
        // for page one, and a server request for pages two and three.
        vp_chapter_manage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                background(position);
                switch (position) {
                    case 0:
                        mCursor();
                        break;
                    case 1:
                        handler.sendEmptyMessage(0x123);
                        break;
                    case 2:
                        handler.sendEmptyMessage(0x456);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The three tab views switch pages, and the add button checks the draft table before opening
     * the editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter_manage_back:
                finish();
                break;
            case R.id.ll_chapter_manage_jia:
                // After the loop, DID holds the DID of the last row that the query returns for
                // this book. No rows at all leaves DID with whatever an earlier loop stored.
                List<CreateChapterCache> cache = LitePal.where("BID = ?", BID).find(CreateChapterCache.class);
                if (cache.size() != 0) {
                    for (int i = 0; i < cache.size(); i++) {
                        DID = cache.get(i).getDID();
                    }
                }
                // An empty DID opens the editor straight away in state "0" to create a new
                // chapter.
                if (StringUtils.isEmpty(DID)) {
                    mIntent = new Intent(ChapterManageActivity.this, PublishNewChapterActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("BID", BID);
                    mIntent.putExtra("state", "0");
                    startActivity(mIntent);
                } else {
                    // A DID equal to "20" blocks creation and shows a toast asking the author to
                    // clear old drafts first. Any other value opens the editor in state "0".
                    if (DID.equals("20")) {
                        UIUtils.showToast("草稿箱只能保存20个章节，需要新建更多章节，请先去清理废旧的草稿!");
                    } else {
                        mIntent = new Intent(ChapterManageActivity.this, PublishNewChapterActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        mIntent.putExtra("state", "0");
                        startActivity(mIntent);
                    }
                }
                break;
            // Each tab moves the pager without animation. When the page actually changes,
            // onPageSelected also runs and reloads that page's data.
            case R.id.chapter_manage_new:
                background(0);
                vp_chapter_manage.setCurrentItem(0, false);
                break;
            case R.id.chapter_manage_old:
                background(1);
                vp_chapter_manage.setCurrentItem(1, false);
                break;
            case R.id.chapter_manage_delete:
                background(2);
                vp_chapter_manage.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Every resume, including the return from the editor, refreshes all three pages. An upload
     * chain is started first if none is running and unsynced drafts exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This guard keeps a running chain from being restarted, which would reset num partway
        // through the queue.
        if (!uploading) {
            cursorUpdate();
            if (mDIDList.size() > 0) {
                num = 0;
                uploading = true;
                mHandler.post(runnable);
            }
        }
        // This reload runs before the uploads finish, so queued drafts still show as unsynced
        // until the chain's final mCursor call.
        mCursor();
        handler.sendEmptyMessage(0x123);
        handler.sendEmptyMessage(0x456);
    }

    /**
     * Returns characters 5 through 15 of strings longer than 19 characters, and an empty string
     * otherwise. For a value shaped like "YYYY-MM-DD hh:mm:ss.s" this gives "MM-DD hh:mm". A
     * string of exactly 19 characters yields "".
     */
    private String getTime(String time) {
        if (!StringUtils.isEmpty(time) && time.length() > 19) {
            return time.substring(5, 16);
        }
        return "";
    }

    /**
     * This adapter draws page one from the parallel cache lists. It takes its row count from
     * BIDlist, because all the lists have the same length.
     */
    class ChapterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return BIDlist.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated once and its TextViews are cached in a tag, so recycled rows
            // skip the findViewById lookups.
            ViewHolder holder;
            if (view == null) {
                view = UIUtils.inflate(R.layout.chapter_manage_item);
                holder = new ViewHolder();
                holder.chapterManageItemTitle = (TextView) view.findViewById(R.id.chapter_manage_item_title);
                holder.chapter_manage_item_vName = (TextView) view.findViewById(R.id.chapter_manage_item_vName);
                holder.chapterManageItemContext = (TextView) view.findViewById(R.id.chapter_manage_item_context);
                holder.chapterManageItemState = (TextView) view.findViewById(R.id.chapter_manage_item_state);
                holder.chapterManageItemTime = (TextView) view.findViewById(R.id.chapter_manage_item_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.chapterManageItemTitle.setText(CNAMElist.get(i));
            holder.chapter_manage_item_vName.setText(VNAMElist.get(i));
            // "0" is labelled public and any other value VIP. The count shown is the draft
            // content's String length, which counts UTF-16 units, not words.
            if (ISVIPCHAPTERlist.get(i).equals("0")) {
                holder.chapterManageItemContext.setText("| 公众 | " + CCONTENTlist.get(i).length() + " 字");
            } else {
                holder.chapterManageItemContext.setText("| VIP | " + CCONTENTlist.get(i).length() + " 字");
            }
            // Only "1", which an accepted upload writes, reads as synced. Every other value reads
            // as unsynced.
            if (ISUPDATEDlist.get(i).equals("1")) {
                holder.chapterManageItemState.setText("已同步");
            } else {
                holder.chapterManageItemState.setText("未同步");
            }
            holder.chapterManageItemTime.setText(getTime(APPTIMElist.get(i)));
            return view;
        }

        private class ViewHolder {
            private TextView chapterManageItemTitle;
            private TextView chapter_manage_item_vName;
            private TextView chapterManageItemContext;
            private TextView chapterManageItemState;
            private TextView chapterManageItemTime;
        }
    }

    /**
     * This adapter flattens the published volumes into title rows and chapter rows using the same
     * offset walk as the page-two click handler, so both must keep the same layout.
     */
    class OldChapterAdapter extends BaseAdapter {
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_NORMAL = 0;

        @Override
        public int getCount() {
            // The total is all chapters plus one title row per volume. For volumes of 2 and 3
            // chapters, that gives 5+2=7 rows.
            int number = 0;
            if (mPublishChapterInfo == null) {
                return number;
            }
            if (mPublishChapterInfo != null) {
                int mNumber = 0;
                for (int i = 0; i < mPublishChapterInfo.getCLIST().size(); i++) {
                    mNumber = mNumber + mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().size();
                }
                number = mNumber + mPublishChapterInfo.getCLIST().size();
            }
            return number;
        }

        /**
         * Returns the volume name when the position is a title row, and null for chapter rows or
         * when no position matches.
         */
        @Override
        public Object getItem(int position) {
            // 当前分卷卷名所在位置
            int lastPosition = 0;
            if (mPublishChapterInfo.getCLIST() != null && position >= 0 && position <= getCount()) {
                // 遍历所有对象集合
                for (int i = 0; i < mPublishChapterInfo.getCLIST().size(); i++) {
                    int thisPosition = mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().size() + 1;
                    // 判断需要显示的item是不是组名
                    // 判断节点相对位置
                    if ((position - lastPosition) == 0) {
                        return mPublishChapterInfo.getCLIST().get(i).getVNAME();
                    }
                    lastPosition += thisPosition;
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Declaring two view types makes the ListView recycle title and chapter rows separately,
         * so a convertView always carries the ViewHolder for its own layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2; // 一共有两种类型的view
        }

        /**
         * A position is a title row when it equals a volume's start offset. With volumes of 2 and
         * 3 chapters, titles fall at 0 and 3, and every other position is TYPE_NORMAL.
         */
        @Override
        public int getItemViewType(int position) {
            // 当前分卷卷名所在位置
            int lastPosition = 0;
            if (mPublishChapterInfo.getCLIST() != null && position >= 0 && position <= getCount()) {
                // 遍历所有对象集合
                for (int i = 0; i < mPublishChapterInfo.getCLIST().size(); i++) {
                    int thisPosition = mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().size() + 1;
                    // 判断需要显示的item是不是组名
                    // 判断节点相对位置
                    if ((position - lastPosition) == 0) {
                        return TYPE_TITLE;
                    }
                    lastPosition += thisPosition;
                }
            }
            return TYPE_NORMAL;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The view type picks the layout. Because the types are recycled separately, the cast
            // of getTag to ViewHolder matches the fields filled for that layout.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_NORMAL:
                    ViewHolder holder;
                    if (convertView == null) {
                        convertView = UIUtils.inflate(R.layout.chapter_manage_old_item);
                        holder = new ViewHolder();
                        holder.chapterManageItemTitle = (TextView) convertView.findViewById(R.id.chapter_manage_item_title);
                        holder.chapter_manage_item_state = (ImageView) convertView.findViewById(R.id.chapter_manage_item_state);
                        holder.chapterManageItemContext = (TextView) convertView.findViewById(R.id.chapter_manage_item_context);
                        holder.chapterManageItemResult = (TextView) convertView.findViewById(R.id.chapter_manage_item_result);
                        holder.chapterManageItemTime = (TextView) convertView.findViewById(R.id.chapter_manage_item_time);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // 当前分卷卷名所在位置
                    int lastPosition = 0;
                    // 遍历所有对象集合
                    for (int i = 0; i < mPublishChapterInfo.getCLIST().size(); i++) {
                        // 每个分卷占一行卷名，其后为该卷的章节
                        boolean isLast = (position - lastPosition) < (mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().size() + 1) && (position - lastPosition) > 0;
                        // 该位置是当前分卷中的章节
                        if (isLast) {
                            // The chapter index inside the volume is the offset from the volume's
                            // title row minus one, because the title row comes first.
                            holder.chapterManageItemTitle.setText(mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getCNAME());
                            // A CSTATE of "3" shows the state icon. Otherwise the icon is hidden
                            // with INVISIBLE, so it still keeps its space in the row.
                            if (mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getCSTATE().equals("3")) {
                                holder.chapter_manage_item_state.setVisibility(View.VISIBLE);
                            } else {
                                holder.chapter_manage_item_state.setVisibility(View.INVISIBLE);
                            }
                            // An ISVC of "0" is labelled public and anything else VIP. The word
                            // count here comes from the server's WORDNUM, not from the content
                            // length.
                            if (mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getISVC().equals("0")) {
                                holder.chapterManageItemContext.setText("公众 | " + mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getWORDNUM() + "字 ");
                            } else {
                                holder.chapterManageItemContext.setText("VIP | " + mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getWORDNUM() + "字 ");
                            }
                            // VIEWCLASS must be an integer string, since Integer.parseInt throws
                            // on anything else. Values above 2 show no label, 2 shows a grey
                            // pending-review label, and anything lower shows a red needs-changes
                            // label.
                            if (Integer.parseInt(mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getVIEWCLASS()) > 2) {
                                holder.chapterManageItemResult.setText("");
                            } else if (Integer.parseInt(mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getVIEWCLASS()) == 2) {
                                holder.chapterManageItemResult.setText("| 待审核");
                                holder.chapterManageItemResult.setTextColor(Color.parseColor("#8592a6"));
                            } else {
                                holder.chapterManageItemResult.setText("| 需修改");
                                holder.chapterManageItemResult.setTextColor(Color.parseColor("#d43c33"));
                            }
                            holder.chapterManageItemTime.setText(getTime(mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().get(position - lastPosition - 1).getUPTIME()));
                        }
                        // This moves past the volume's title row and chapters to the next volume's
                        // title position.
                        lastPosition += mPublishChapterInfo.getCLIST().get(i).getCHAPTERS().size() + 1;
                    }
                    break;
                case TYPE_TITLE:
                    ViewHolder viewHolder;
                    if (convertView == null) {
                        convertView = UIUtils.inflate(R.layout.book_list_title);
                        viewHolder = new ViewHolder();
                        viewHolder.tv_list_vName = (TextView) convertView.findViewById(R.id.tv_list_vName);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    // Concatenating with "" means a null from getItem is shown as the text "null"
                    // instead of causing an exception.
                    viewHolder.tv_list_vName.setText(getItem(position) + "");
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_list_vName;
            private TextView chapterManageItemTitle;
            private ImageView chapter_manage_item_state;
            private TextView chapterManageItemContext;
            private TextView chapterManageItemResult;
            private TextView chapterManageItemTime;
        }
    }

    /**
     * This adapter draws page three as a flat list taken directly from mManageInfo's CLIST.
     */
    class WsChapterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int number = 0;
            if (mManageInfo == null) {
                return number;
            }
            if (mManageInfo != null) {
                // The row count is the CLIST size. There are no title rows, so positions match
                // list indexes one to one.
                number = mManageInfo.getCLIST().size();
            }
            return number;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Page three reuses page one's row layout. The state view in that layout is hidden
                // below because these entries carry no sync state.
                view = UIUtils.inflate(R.layout.chapter_manage_item);
                holder = new ViewHolder();
                holder.chapterManageItemTitle = (TextView) view.findViewById(R.id.chapter_manage_item_title);
                holder.chapter_manage_item_state = (TextView) view.findViewById(R.id.chapter_manage_item_state);
                holder.chapter_manage_item_vName = (TextView) view.findViewById(R.id.chapter_manage_item_vName);
                holder.chapterManageItemContext = (TextView) view.findViewById(R.id.chapter_manage_item_context);
                holder.chapterManageItemTime = (TextView) view.findViewById(R.id.chapter_manage_item_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.chapterManageItemTitle.setText(mManageInfo.getCLIST().get(i).getCNAME());
            holder.chapter_manage_item_state.setVisibility(View.INVISIBLE);
            holder.chapter_manage_item_vName.setText(mManageInfo.getCLIST().get(i).getVNAME());
            if (mManageInfo.getCLIST().get(i).getISVC().equals("0")) {
                holder.chapterManageItemContext.setText("| 公众 | " + mManageInfo.getCLIST().get(i).getWORDNUM() + " 字");
            } else {
                holder.chapterManageItemContext.setText("| VIP | " + mManageInfo.getCLIST().get(i).getWORDNUM() + " 字");
            }
            // The time is trimmed the same way as on page one, so an UPTIME of 19 characters or
            // fewer shows as blank.
            holder.chapterManageItemTime.setText(getTime(mManageInfo.getCLIST().get(i).getUPTIME()));
            return view;
        }

        private class ViewHolder {
            private TextView chapterManageItemTitle;
            private TextView chapter_manage_item_state;
            private TextView chapter_manage_item_vName;
            private TextView chapterManageItemContext;
            private TextView chapterManageItemTime;

        }
    }

    // ViewPager适配器
    public class MyPager extends PagerAdapter {
        /**
         * This holds the same three page views created in onCreate. The pager adds and removes
         * them but never re-inflates them.
         */
        private List<View> views;

        public MyPager(List<View> views) {
            this.views = views;
        }

        //viewpager中的组件数量
        @Override
        public int getCount() {
            return views.size();
        }

        //滑动切换的时候销毁当前的组件
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        //每次滑动的时候生成的组件
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The view itself serves as the page key, which isViewFromObject checks by identity.
            return views.get(position);
        }

        //判断是否由对象生成这个视图
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Reference comparison is enough here, because instantiateItem returns the exact view
            // it added.
            return arg0 == arg1;
        }
    }

    /**
     * Highlights the tab for the given page. The selected tab gets the selector drawable and white
     * text, and the others get the left, middle or right drawable with red text. Padding is set
     * again after each background change, since a new background drawable can change a view's
     * padding. Any value other than 0, 1 or 2 changes nothing.
     */
    private void background(int currentItem) {
        switch (currentItem) {
            case 0:
                chapterManageNew.setBackgroundResource(R.drawable.chapter_manage_selector);
                chapterManageNew.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageNew.setTextColor(Color.parseColor("#ffffff"));
                chapterManageOld.setBackgroundResource(R.drawable.chapter_manage_mid);
                chapterManageOld.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageOld.setTextColor(Color.parseColor("#de3c33"));
                chapterManageDelete.setBackgroundResource(R.drawable.chapter_manage_right);
                chapterManageDelete.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageDelete.setTextColor(Color.parseColor("#de3c33"));
                break;
            case 1:
                chapterManageNew.setBackgroundResource(R.drawable.chapter_manage_left);
                chapterManageNew.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageNew.setTextColor(Color.parseColor("#de3c33"));
                chapterManageOld.setBackgroundResource(R.drawable.chapter_manage_selector);
                chapterManageOld.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageOld.setTextColor(Color.parseColor("#ffffff"));
                chapterManageDelete.setBackgroundResource(R.drawable.chapter_manage_right);
                chapterManageDelete.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageDelete.setTextColor(Color.parseColor("#de3c33"));
                break;
            case 2:
                chapterManageNew.setBackgroundResource(R.drawable.chapter_manage_left);
                chapterManageNew.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageNew.setTextColor(Color.parseColor("#de3c33"));
                chapterManageOld.setBackgroundResource(R.drawable.chapter_manage_mid);
                chapterManageOld.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageOld.setTextColor(Color.parseColor("#de3c33"));
                chapterManageDelete.setBackgroundResource(R.drawable.chapter_manage_selector);
                chapterManageDelete.setPadding(UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4), UIUtils.dp2px(4));
                chapterManageDelete.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }
}
