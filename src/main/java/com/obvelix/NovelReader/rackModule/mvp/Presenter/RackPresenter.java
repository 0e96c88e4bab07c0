/*
 * Drives the bookshelf screen. It syncs the shelf from the server into LitePal RackCache rows,
 * reads them back for the view, and opens a tapped book in BookNewReadActivity once its catalogue
 * and current chapter are on external storage. getRackBooks merges server rows into RackCache, or
 * on codes 10011 and 10010 writes recommendation rows under UID "0". getDataUpView then reloads
 * mRackCaches for uID, newest INTADMINTIME first. A row tap stores its index in mInt, reads the
 * cached cm<KEYID>.txt catalogue or calls getBookcate, flattens the chapters into CIDRanklist and
 * isVipList, and then opens a cached chapter file or fetches one through down or downVip. The
 * login fields filled by getUID and the sync stamp read by getTime are shared by every request,
 * and mRackCaches is assigned only by getDataUpView, so that must run before any row click or
 * popup action indexes it.
 */
package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.data.RackInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;
import java.util.List;
import android.os.Environment;
import android.util.Log;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import org.litepal.LitePal;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.utils.CreateTxt;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import android.view.View;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.rackModule.data.DelBookShelfInfo;
import android.content.ContentValues;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.utils.LogUtils;
import android.view.Gravity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.BrowsingActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInNewActivity;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import androidx.core.app.ActivityCompat;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;

/**
 * All shelf state lives in fields that click handlers and network callbacks share. The callbacks
 * read mInt, mRackCaches and the catalogue lists when the response arrives, not when the request
 * was sent.
 */
public class RackPresenter implements RackContract.Presenter {
    /**
     * Opens the database that holds the person table. getUID reads the logged-in user from it, and
     * the 10011 branches delete that user's row.
     */
    private DatabaseHelper mDatabaseHelper;

    /**
     * Opens the database that holds the channel table, which getPrefer reads and, when the value
     * is empty, fills with a default.
     */
    private PreferHelper mPreferHelper;

    /**
     * One Intent field is reused for every screen launch. Most click cases replace it with a new
     * Intent, but the commend and exceptional cases call setClass on the current one, so extras
     * already on it are still present when it starts.
     */
    private Intent mIntent;
    private Gson gson;
    private BookList mBookList;
    private BookListInfo mBookListInfo;
    private BookVipInfo mBookVipInfo;

    private RackContract.View mView;

    private RackModel mModel;
    private HttpUtils mHttpUtils;

    /**
     * KEYID of the row whose more popup was last opened in onItemClick. Popup actions pass it to
     * the next screen, and getDbh deletes the local row with this id after a server-side delete.
     * It stays "0" until a popup has been opened.
     */
    private String dialogBID = "0";

    /**
     * 阅读界面传过来的参数
     */
    private String mBookPath;
    /**
     * Index into mRackCaches of the book being opened. onItemClick sets it before getBookcate,
     * down or downVip run, and their callbacks read it only when the response arrives, so a reload
     * of mRackCaches in between makes them use whatever row now sits at that index.
     */
    private int mInt;


    /**
     * 书架界面
     */
    private List<RackCache> mRackCaches;


    /**
     * Offset of the next page request while paging. getRackBooks sets it to pn plus 30 whenever a
     * page comes back with exactly 30 entries.
     */
    private int mPn = 0;
    /**
     * 获取的uid----
     */
    private String uID = "0";
    /**
     * 存储用户token
     */
    private String token = "0";
    /**
     * 存储用户名
     */
    private String uName = "0";
    /*
    vip阅读
    * */
    private String Member = "0";
    /**
     * Last recorded sync time for the current uID and token. getTime loads it from FTimeCache and
     * getRackBooks sends it with each request; 0 means no sync has been recorded for that pair.
     */
    private long intBhSynTime = 0L;
    /**
     * Chapter id chosen by down. Its callback uses it for the file name, the reader index and the
     * chapter argument, so a second down call before the first reply changes what the first reply
     * writes.
     */
    private String downCID ;
    /**
     * Loop scratch values that hold the chapter id and ISVC flag while a catalogue is flattened
     * into the two lists below.
     */
    private String CIDRank;
    private String isvip;
    private RequestParams params;
    private HttpHandler mHttpHandler;
    /*
    * 弹出dialog
    * */
    private int isVip = 0;
    private int isBought = 0;
    /**
     * Channel preference that getPrefer reads just before the classify screen opens. It holds "20"
     * whenever the stored value was empty.
     */
    private String prefer = "";
    /**
     * True while the shelf is in multi-select mode. A long press toggles it, and the complete
     * button or a successful batch delete clears it. While it is true, a row tap toggles selection
     * instead of opening the book.
     */
    private boolean isOpen = false;
    /**
     * Layout position recorded on the last long press. It is passed to setEnabled and
     * allRackIstrue so the view updates the same layout that entered edit mode.
     */
    private int layoutid = 0;
    /**
     * Marquee tips from the latest page-0 response, kept in the order their OBJNAME strings were
     * given to upMarquee, so a marquee click position indexes straight into this list.
     */
    private List<RackInfo.DATABean.TIPLISTBean> mTIPLISTBeans;
    /**
     * Checks the cached catalogue text in onItemClick before Gson parses it, so malformed text is
     * deleted instead of parsed.
     */
    private JsonValidator mJsonValidator;
    /**
     * Every chapter id of the open book in catalogue order, with volumes flattened one after
     * another. The index of a CID here is the chapter position handed to openBook. Example:
     * volumes with 3 and 2 chapters give indices 0 to 4, and the first chapter of the second
     * volume is index 3.
     */
    private ArrayList<String> CIDRanklist;
    /**
     * Runs parallel to CIDRanklist and holds each chapter's ISVC string. A value of "1" at a
     * chapter's index sends a missing chapter through downVip instead of down, so both lists must
     * be filled in the same loop and stay the same length.
     */
    private ArrayList<String> isVipList;

    private String normal;
    /**
     * Built from the constructor's activity. Its logtoken method is the login route used wherever
     * the stored login method is "aly".
     */
    private Aly aly;

    /**
     * Only stores collaborators and loads identity. No network call is made, and mRackCaches stays
     * null until getDataUpView runs. The activity argument is used only to build aly.
     */
    public RackPresenter(final RackContract.View mView, Activity activity, RackModel mModel) {


        this.mView = mView;
        this.mModel = mModel;

        mIntent = new Intent();
        // Both database helpers are built on the context returned by UIUtils.getContext, not on
        // the activity passed in.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mTIPLISTBeans = new ArrayList<>();
        mJsonValidator = new JsonValidator();
        CIDRanklist = new ArrayList<>();
        isVipList = new ArrayList<>();
        aly = new Aly(activity);
        // getUID must run first, because getTime looks up its FTimeCache row by the uID and token
        // that getUID has just set. In the other order, getTime would find or create a row for the
        // defaults "0" and "0".
        getUID();
        getTime();


    }


    /**
     * Fetches the catalogue of the book at mInt and caches it as that book's m<KEYID> entry. It
     * then flattens the chapters into CIDRanklist and isVipList and opens the chapter to read: the
     * first catalogue chapter when MCID is 0, otherwise MCID. A chapter already on disk opens at
     * once, and a missing one is fetched through down or, for a VIP chapter, downVip. mRackCaches
     * must be loaded and mInt set before calling.
     */
    public void getBookcate(Activity mActivity) {
        // A fresh Gson is made per call, and the callback below reuses this same instance for both
        // serialising and parsing.
        gson = new Gson();
        // Captured as a string at request time so the callback can compare it with the row that
        // mInt points at when the reply comes back.
        final String bookID = mRackCaches.get(mInt).getKEYID()+"";
        final String startKeyID = "0";
        final String UID = uID;
        // The callback reads mInt again. A response that arrives after mInt has moved to a
        // different book is ignored.
        mModel.getBookcate("LCREAD_ANDROID", bookID,startKeyID,UID, new RackContract.Model.LogBookcate() {
            @Override
            public void onFail(String MSG) {

            }

            // onFail does nothing, so a failed catalogue request leaves the tap with no visible
            // result and no cached file.
            @Override
            public void onSuccess(BookcataInfo mBookcataInfo) {
                if (!bookID.equals(mRackCaches.get(mInt).getKEYID()+"")) {
                    return;
                }
                // Any code other than 200 falls to the outer else, which removes the book's cached
                // catalogue file.
                if(mBookcataInfo.getRETCODE() == 200) {
                    // DATA is serialised back to JSON and parsed as BookListInfo, so the text
                    // stored below and the parsed object come from the same string.
                    String data = gson.toJson(mBookcataInfo.getDATA());
                    mBookListInfo = gson.fromJson(data, BookListInfo.class);
                    if(mBookListInfo!= null && mBookListInfo.getBOOKCATA()!=null) {
                        if(mBookListInfo.getBOOKCATA().size() > 0) {
                            // Stores the raw catalogue JSON in the book's folder under the name
                            // m<KEYID>. onItemClick later checks this entry with fileIsExists and
                            // reads cm<KEYID>.txt instead of calling this method again.
                            UIUtils.put(data,
                                    "m"+mRackCaches.get(mInt).getKEYID(),
                                    mRackCaches.get(mInt).getKEYID()+"");
                            // Both lists are cleared first so they hold only this book's chapters.
                            // They must stay the same length because isVipList is indexed with
                            // positions found in CIDRanklist.
                            CIDRanklist.clear();
                            isVipList.clear();
                            for(int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                for (int j = 0;j<mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();j++) {
                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                    CIDRanklist.add(CIDRank);//获取当前书本的所有与其一一相对应的章节id号数组
                                    isVipList.add(isvip);
                                }
                            }

                            // MCID 0 means the row has no reading position, so the target is the
                            // first chapter of the first volume.
                            if(mRackCaches.get(mInt).getMCID() == 0) {
                                //如果第一章不存在则去请求第一章信息
                                if(!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID()+"",
                                        mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()))
                                {
                                    // down also sees MCID 0 and requests the same first-chapter id
                                    // from mBookListInfo, which was assigned just above.
                                    down(mActivity);
                                }
                                else {
                                    // BookList rows are matched by name, not by id. The first row
                                    // whose bookname equals KEYNAME gets the new path and opens
                                    // the reader, and rows with an empty bookname are skipped.
                                    final List<BookList> bookLists2 = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    // Chapter files live under external storage at
                                    // LCReader/LCBooks/<KEYID>/c<CID>.txt. For KEYID 123 and CID
                                    // 456 this gives .../LCReader/LCBooks/123/c456.txt.
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/"+mRackCaches.get(mInt).getKEYID()+"/c"+
                                            mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()+".txt";
                                    for (int i = 0;i < bookLists2.size();i++){
                                        if (!StringUtils.isEmpty(bookLists2.get(i).getBookname()) && bookLists2.get(i).getBookname().equals(mRackCaches.get(mInt).getKEYNAME())){
                                            mBookList = bookLists2.get(i);
                                            mBookList.setBookpath(mBookPath);
                                            // updateAll writes the new path to every BookList row
                                            // with this name, not only the matched one.
                                            mBookList.updateAll("bookname = ?",mRackCaches.get(mInt).getKEYNAME());
                                            // The chapter index comes from indexOf, which returns
                                            // the first position of the id, so the first chapter
                                            // of the first volume gives 0. The three empty strings
                                            // fill the price slots that only intro mode uses.
                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()), "normal",
                                                    mRackCaches.get(mInt).getKEYID()+"",
                                                    mRackCaches.get(mInt).getKEYNAME(),
                                                    mRackCaches.get(mInt).getNCNAME(),
                                                    mRackCaches.get(mInt).getINTUPTIME(),
                                                    mRackCaches.get(mInt).getISVIP()+"",
                                                    mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(),
                                                    "",
                                                    "",
                                                    "",
                                                    mRackCaches.get(mInt).getAUTHORID(),
                                                    mRackCaches.get(mInt).getAUTHORNAME(),
                                                    mRackCaches.get(mInt).getCOVERURL(),
                                                    mRackCaches.get(mInt).getMCTYPE(),
                                                    mRackCaches.get(mInt).getMCNO(),
                                                    "",
                                                    mActivity);
                                            // Returning here skips the save below, so a matched
                                            // book is not saved a second time.
                                            return;
                                        }

                                    }

                                    // No row had this name, so a new BookList with the path,
                                    // KEYNAME and utf-8 is saved before opening. On the next open,
                                    // the loop above finds this row.
                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();
                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()), "normal",
                                            mRackCaches.get(mInt).getKEYID()+"",
                                            mRackCaches.get(mInt).getKEYNAME(),
                                            mRackCaches.get(mInt).getNCNAME(),
                                            mRackCaches.get(mInt).getINTUPTIME(),
                                            mRackCaches.get(mInt).getISVIP()+"",
                                            mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(),
                                            "",
                                            "",
                                            "",
                                            mRackCaches.get(mInt).getAUTHORID(),
                                            mRackCaches.get(mInt).getAUTHORNAME(),
                                            mRackCaches.get(mInt).getCOVERURL(),
                                            mRackCaches.get(mInt).getMCTYPE(),
                                            mRackCaches.get(mInt).getMCNO(),
                                            "",
                                            mActivity);
                                }
                            }
                            else {
                                // When MCID is not in the catalogue, only a log line is written
                                // and nothing opens. Checking for -1 first also keeps
                                // isVipList.get below from receiving a negative index.
                                if (CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+"") == -1) {
                                    Log.i("logcat","找不到章节！");
                                }
                                else if(isVipList.get(CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+"")).equals("1")) {
                                    // A VIP chapter not yet on disk is requested through downVip,
                                    // which uses the purchase state in the reply to decide whether
                                    // the full text or an intro is stored.
                                    if(!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID()+"",
                                            mRackCaches.get(mInt).getMCID()+""))
                                    {
                                        downVip(mActivity);
                                    }
                                    else {
                                        // A VIP chapter already on disk opens in normal mode with
                                        // the same name matching as above. No purchase check is
                                        // made for a file that exists.
                                        List<BookList> bookLists3 = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/"+mRackCaches.get(mInt).getKEYID()+"/c"+
                                                mRackCaches.get(mInt).getMCID()+".txt";
                                        for (int i = 0;i < bookLists3.size();i++){
                                            if (!StringUtils.isEmpty(bookLists3.get(i).getBookname()) && bookLists3.get(i).getBookname().equals(mRackCaches.get(mInt).getKEYNAME())){
                                                mBookList = bookLists3.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?",mRackCaches.get(mInt).getKEYNAME());
                                                BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+""), "normal",
                                                        mRackCaches.get(mInt).getKEYID()+"",
                                                        mRackCaches.get(mInt).getKEYNAME(),
                                                        mRackCaches.get(mInt).getNCNAME(),
                                                        mRackCaches.get(mInt).getINTUPTIME(),
                                                        mRackCaches.get(mInt).getISVIP()+"",
                                                        mRackCaches.get(mInt).getMCID()+"",
                                                        "",
                                                        "",
                                                        "",
                                                        mRackCaches.get(mInt).getAUTHORID(),
                                                        mRackCaches.get(mInt).getAUTHORNAME(),
                                                        mRackCaches.get(mInt).getCOVERURL(),
                                                        mRackCaches.get(mInt).getMCTYPE(),
                                                        mRackCaches.get(mInt).getMCNO(),
                                                        "",
                                                        mActivity);
                                                return;
                                            }

                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+""), "normal",
                                                mRackCaches.get(mInt).getKEYID()+"",
                                                mRackCaches.get(mInt).getKEYNAME(),
                                                mRackCaches.get(mInt).getNCNAME(),
                                                mRackCaches.get(mInt).getINTUPTIME(),
                                                mRackCaches.get(mInt).getISVIP()+"",
                                                mRackCaches.get(mInt).getMCID()+"",
                                                "",
                                                "",
                                                "",
                                                mRackCaches.get(mInt).getAUTHORID(),
                                                mRackCaches.get(mInt).getAUTHORNAME(),
                                                mRackCaches.get(mInt).getCOVERURL(),
                                                mRackCaches.get(mInt).getMCTYPE(),
                                                mRackCaches.get(mInt).getMCNO(),
                                                "",
                                                mActivity);
                                    }
                                } else {
                                    //存在跳转
                                    if(!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID()+"",
                                            mRackCaches.get(mInt).getMCID()+""))
                                    {
                                        // A free chapter that is not on disk is fetched by down,
                                        // which uses MCID here because it is not 0.
                                        Log.i("logcat111","没有章节缓存！");
                                        down(mActivity);
                                    }
                                    else {
                                        // A free chapter already on disk follows the same name
                                        // matching and path pattern as the VIP branch above.
                                        List<BookList> bookLists4 = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/"+mRackCaches.get(mInt).getKEYID()+"/c"+
                                                mRackCaches.get(mInt).getMCID()+".txt";
                                        for (int i = 0;i < bookLists4.size();i++){
                                            if (!StringUtils.isEmpty(bookLists4.get(i).getBookname()) && bookLists4.get(i).getBookname().equals(mRackCaches.get(mInt).getKEYNAME())){
                                                mBookList = bookLists4.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?",mRackCaches.get(mInt).getKEYNAME());
                                                BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+""), "normal",
                                                        mRackCaches.get(mInt).getKEYID()+"",
                                                        mRackCaches.get(mInt).getKEYNAME(),
                                                        mRackCaches.get(mInt).getNCNAME(),
                                                        mRackCaches.get(mInt).getINTUPTIME(),
                                                        mRackCaches.get(mInt).getISVIP()+"",
                                                        mRackCaches.get(mInt).getMCID()+"",
                                                        "",
                                                        "",
                                                        "",
                                                        mRackCaches.get(mInt).getAUTHORID(),
                                                        mRackCaches.get(mInt).getAUTHORNAME(),
                                                        mRackCaches.get(mInt).getCOVERURL(),
                                                        mRackCaches.get(mInt).getMCTYPE(),
                                                        mRackCaches.get(mInt).getMCNO(),
                                                        "",
                                                        mActivity);
                                                return;
                                            }

                                        }

                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.save();
                                        BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+""), "normal",
                                                mRackCaches.get(mInt).getKEYID()+"",
                                                mRackCaches.get(mInt).getKEYNAME(),
                                                mRackCaches.get(mInt).getNCNAME(),
                                                mRackCaches.get(mInt).getINTUPTIME(),
                                                mRackCaches.get(mInt).getISVIP()+"",
                                                mRackCaches.get(mInt).getMCID()+"",
                                                "",
                                                "",
                                                "",
                                                mRackCaches.get(mInt).getAUTHORID(),
                                                mRackCaches.get(mInt).getAUTHORNAME(),
                                                mRackCaches.get(mInt).getCOVERURL(),
                                                mRackCaches.get(mInt).getMCTYPE(),
                                                mRackCaches.get(mInt).getMCNO(),
                                                "",
                                                mActivity);
                                    }

                                }
                            }

                        }
                        else {
                            // A catalogue with no volumes is not treated as an error. The JSON has
                            // already been cached, and only a toast is shown.
                            UIUtils.showToast("该书没有章节！");
                        }
                    }
                    else {
                        // When the reply parsed to null or has no BOOKCATA, the book's
                        // cm<KEYID>.txt file is deleted so a later tap does not find a catalogue
                        // for this book on disk.
                        UIUtils.delFile(mRackCaches.get(mInt).getKEYID()+"/cm"+mRackCaches.get(mInt).getKEYID()+".txt");
                    }
                }
                else {
                    // This also runs for non-200 codes, and removes the book's catalogue file in
                    // the same way.
                    UIUtils.delFile(mRackCaches.get(mInt).getKEYID()+"/cm"+mRackCaches.get(mInt).getKEYID()+".txt");
                }
            }

        });
    }

    //没有阅读记录时取目录第一章，否则取上次阅读的章节，下载后打开阅读
    public void down(Activity activity) {
        // Copied to a final local so the anonymous callback below can use it.
        final Activity mActivity = activity;
        if (mRackCaches.get(mInt).getMCID() == 0) {
            // With no volumes in mBookListInfo, a catalogue fetch starts instead of a chapter
            // being picked, and downCID keeps the value it already had for the request below.
            // mBookListInfo is read directly here, so it must already be assigned.
            if (mBookListInfo.getBOOKCATA().size() == 0) {
                getBookcate(mActivity);
            } else {
                downCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
            }
        } else {
            downCID = mRackCaches.get(mInt).getMCID() + "";
        }
        // The request carries the book id, the chosen chapter id, uID, token, the device name and
        // the packing channel. The reply's DATA carries the text, book id, book name and ISVC.
        mModel.getPubchapter("LCREAD_ANDROID"
                , mRackCaches.get(mInt).getKEYID() + ""
                , downCID
                , uID
                , token
                , UIUtils.getPhoneName()
                , GlobalContends.PACKINGCHANNEL
                , new RackContract.Model.LogPb() {
                    @Override
                    public void onSuccess(PubchapterInfo pubchapterInfo) {
                        // The text goes into the folder named by the BID in the reply, as
                        // c<downCID>.txt. CreateTxt receives the directory and the file name
                        // separately.
                        CreateTxt.writeTxtToFile(pubchapterInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + pubchapterInfo.getDATA().getBID() + "/", "c" + downCID + ".txt");
                        // The BookList lookup runs after the chapter is written, so the path saved
                        // below points at the file that was just written.
                        List<BookList> allBooks = LitePal.findAll(BookList.class);
                        mBookList = new BookList();
                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + pubchapterInfo.getDATA().getBID() + "/c" + downCID + ".txt";
                        //遍历书架
                        for (int i = 0; i < allBooks.size(); i++) {
                            // Unlike the other open paths, this match uses the book name from the
                            // reply rather than KEYNAME of the row at mInt.
                            if (!StringUtils.isEmpty(allBooks.get(i).getBookname()) && allBooks.get(i).getBookname().equals(pubchapterInfo.getDATA().getBNAME())) {
                                mBookList = allBooks.get(i);
                                mBookList.setBookpath(mBookPath);
                                mBookList.updateAll("bookname = ?", pubchapterInfo.getDATA().getBNAME());
                                // Book id, name and VIP flag come from the reply, and the
                                // remaining metadata from the row at mInt. The index is the
                                // position of downCID in CIDRanklist, so CIDRanklist must already
                                // hold this book's chapters or indexOf returns -1.
                                BookNewReadActivity.openBook(mBookList,
                                        CIDRanklist.indexOf(downCID),
                                        "normal",
                                        pubchapterInfo.getDATA().getBID(),
                                        pubchapterInfo.getDATA().getBNAME(),
                                        mRackCaches.get(mInt).getNCNAME(),
                                        mRackCaches.get(mInt).getINTUPTIME(),
                                        pubchapterInfo.getDATA().getISVC(),
                                        downCID,
                                        "",
                                        "",
                                        "",
                                        mRackCaches.get(mInt).getAUTHORID(),
                                        mRackCaches.get(mInt).getAUTHORNAME(),
                                        mRackCaches.get(mInt).getCOVERURL(),
                                        mRackCaches.get(mInt).getMCTYPE(),
                                        mRackCaches.get(mInt).getMCNO(),
                                        "",
                                        mActivity
                                );
                                return;
                            }

                        }
                        // When no row matches, the new BookList is named after KEYNAME of the row
                        // at mInt, while the reader is given the name from the reply.
                        mBookList.setBookpath(mBookPath);
                        mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                        mBookList.setCharset("utf-8");
                        mBookList.save();
                        BookNewReadActivity.openBook(mBookList,
                                CIDRanklist.indexOf(downCID),
                                "normal",
                                pubchapterInfo.getDATA().getBID(),
                                pubchapterInfo.getDATA().getBNAME(),
                                mRackCaches.get(mInt).getNCNAME(),
                                mRackCaches.get(mInt).getINTUPTIME(),
                                pubchapterInfo.getDATA().getISVC(),
                                downCID,
                                "",
                                "",
                                "",
                                mRackCaches.get(mInt).getAUTHORID(),
                                mRackCaches.get(mInt).getAUTHORNAME(),
                                mRackCaches.get(mInt).getCOVERURL(),
                                mRackCaches.get(mInt).getMCTYPE(),
                                mRackCaches.get(mInt).getMCNO(),
                                "",
                                mActivity
                        );
                    }

                    // Failures are dropped here; no toast is shown and no view method is called.
                    @Override
                    public void onFail(String msg) {

                    }
                }
        );
    }

    /**
     * 下载Vip章节
     */
    public void downVip(Activity mActivity) {
        //下载Vip章节
        long timestamp = System.currentTimeMillis();
        // Signs the request from the app id, the current time in milliseconds as text, KEYID,
        // MCID, uID, the HTTP method and the endpoint. The same timestamp is sent as a number next
        // to the signature below, so both must come from this single reading of the clock.
        String mS = SignatureUtil.vipchapter("YOUR_APP_ID", timestamp + "", mRackCaches.get(mInt).getKEYID() + "",
                mRackCaches.get(mInt).getMCID() + "", uID, "GET", "http://api.novelreader.example/app/book/vipchapter");
        // The API is created from RxHttpUtils on each call, and Transformer.switchSchedulers is
        // composed in before subscribing. onError is left empty, so a network error shows nothing.
        RxHttpUtils.createApi(ApiService.class).
                vipchapter("YOUR_APP_ID", timestamp, mS, mRackCaches.get(mInt).getKEYID() + "",
                        mRackCaches.get(mInt).getMCID() + "", uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BookVipInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(BookVipInfo data) {
                        // The reply is kept in a field, so later code in this callback and any
                        // later reader of mBookVipInfo see the latest reply.
                        mBookVipInfo = data;
                        if (mBookVipInfo == null) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        } else {
                            // Code 10011 returns, so the ISBOUGHT check below does not run for it.
                            // Code 10010 still opens the chapter or its intro.
                            if (mBookVipInfo.getRETCODE() == 10010) {
                                //未登录
                                Toast.makeText(UIUtils.getContext(), "查看VIP章节请先登录", Toast.LENGTH_SHORT).show();
                            } else if (mBookVipInfo.getRETCODE() == 10011) {
                                //验证失败   重新登录
                                preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                // Drops the stored user row for uID and closes the database before
                                // asking the view to sign in. The uID field itself keeps its value
                                // until getUID runs again.
                                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                db.delete("person", "UID = ?", new String[]{uID});
                                db.close();
                                mView.SignIn();
                                return;
                            }
                            // ISBOUGHT "1" or "100" counts as readable in full, and the full text
                            // is saved as c<MCID>.txt. Any other value takes the intro branch.
                            if (mBookVipInfo.getDATA().getISBOUGHT().equals("1") || mBookVipInfo.getDATA().getISBOUGHT().equals("100")) {
                                // 保存完整章节并以普通模式打开
                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath()
                                                + "/LCReader/LCBooks/" + mRackCaches.get(mInt).getKEYID() + "/",
                                        "c" + mRackCaches.get(mInt).getMCID() + ".txt");
                                // Same name matching as in getBookcate, with the path pointing at
                                // the c<MCID>.txt file that was just written.
                                List<BookList> mListBooks = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                mBookPath = Environment.getExternalStorageDirectory().getPath()
                                        + "/LCReader/LCBooks/"
                                        + mRackCaches.get(mInt).getKEYID()
                                        + "/c" + mRackCaches.get(mInt).getMCID() + ".txt";
                                for (int i = 0; i < mListBooks.size(); i++) {
                                    if (!StringUtils.isEmpty(mListBooks.get(i).getBookname()) && mListBooks.get(i).getBookname()
                                            .equals(mRackCaches.get(mInt).getKEYNAME())) {
                                        mBookList = mListBooks.get(i);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.updateAll("bookname = ?", mRackCaches.get(mInt).getKEYNAME());
                                        BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "normal",
                                                mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                                mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                                "", "", ""
                                                , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                                mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), "",mActivity);
                                        return;
                                    }
                                }
                                // No row has this name yet, so a new one pointing at the chapter
                                // file is saved before opening.
                                mBookList.setBookpath(mBookPath);
                                mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                                mBookList.setCharset("utf-8");
                                mBookList.save();
                                BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "normal",
                                        mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                        mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                        "", "", ""
                                        , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                        mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), "",mActivity);
                            } else {
                                // 保存章节简介并以简介模式打开

                                if (!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID() + "", "intro" + mRackCaches.get(mInt).getMCID())) {
                                    // The intro is written only when fileIsExists(KEYID,
                                    // "intro"+MCID) is false. An intro saved earlier is therefore
                                    // kept rather than replaced by this reply's text.
                                    CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(mInt).getKEYID() + "/",
                                            "cintro" + mRackCaches.get(mInt).getMCID() + ".txt");
                                }

                                List<BookList> mListBooks = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                // Intro files sit beside the chapter files as cintro<MCID>.txt.
                                // For MCID 456 that is .../LCBooks/<KEYID>/cintro456.txt.
                                mBookPath = Environment.getExternalStorageDirectory().getPath()
                                        + "/LCReader/LCBooks/"
                                        + mRackCaches.get(mInt).getKEYID()
                                        + "/cintro" + mRackCaches.get(mInt).getMCID() + ".txt";
                                for (int i = 0; i < mListBooks.size(); i++) {
                                    if (!StringUtils.isEmpty(mListBooks.get(i).getBookname()) && mListBooks.get(i).getBookname()
                                            .equals(mRackCaches.get(mInt).getKEYNAME())) {
                                        mBookList = mListBooks.get(i);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.updateAll("bookname = ?", mRackCaches.get(mInt).getKEYNAME());

                                        // Intro mode passes the reply's UTB, CPRICE and UFL in the
                                        // three slots that normal mode leaves empty. Only SALETYPE
                                        // "2" also passes CNAME in the last string slot; every
                                        // other sale type passes an empty string there.
                                        if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "intro",
                                                    mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                                    mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                                    mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL()
                                                    , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                                    mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), mBookVipInfo.getDATA().getCNAME(),mActivity);
                                        } else {
                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "intro",
                                                    mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                                    mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                                    mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL()
                                                    , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                                    mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), "",mActivity);
                                        }
                                        return;

                                    }
                                }
                                // No BookList row has this name yet, so one is saved pointing at
                                // the intro file before the reader opens in intro mode.
                                mBookList.setBookpath(mBookPath);
                                mBookList.setBookname(mRackCaches.get(mInt).getKEYNAME());
                                mBookList.setCharset("utf-8");

                                mBookList.save();
                                if (mBookVipInfo.getDATA().getSALETYPE().equals("2")) {
                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "intro",
                                            mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                            mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                            mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL()
                                            , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                            mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), mBookVipInfo.getDATA().getCNAME(),mActivity);
                                } else {
                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "intro",
                                            mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                            mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                            mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL()
                                            , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                            mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), "",mActivity);
                                }


                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to delete a shelf entry, sending the current uID and token ahead of the
     * three given values. The delete action fills those values with dialogBID, isBought and isVip,
     * in that order. On RESULT "TRUE", the local RackCache row for uID and dialogBID is removed,
     * the popup closed and the list reloaded. The local delete always uses dialogBID, not the uid
     * argument.
     */
    public void getDbh(String uid, String bookId, String bookName) {
        mModel.getDbh(uID, token, uid, bookId, bookName, new RackContract.Model.LogDhb() {
            @Override
            public void onSuccess(DeleteCollectInfo bookDbhInfo) {
                if (bookDbhInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else if (bookDbhInfo.getRESULT().equals("TRUE")) {
                    // The success toast appears only when a local row existed; the popup close and
                    // list reload run either way.
                    if (LitePal.where("UID = ? and KEYID = ?", uID, dialogBID).find(RackCache.class).size() > 0) {
                        LitePal.deleteAll(RackCache.class, "UID=? and KEYID=?", uID, dialogBID);
                        UIUtils.showToast("删除成功!");
                    }
                    // dissPop(1) closes the more popup. getDataUpView then rebuilds mRackCaches
                    // from the database without the deleted row, so the indices of later rows
                    // shift down by one.
                    mView.dissPop(1);
                    getDataUpView();

                } else {
                    // Any RESULT other than "TRUE" keeps the local row and leaves the popup open.
                    UIUtils.showToast("服务器异常，删除失败，请稍后再试!");
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }



    /**
     * Sends a shelf request for the given book, with uID converted to an int. uID must be a
     * decimal integer string, since Integer.parseInt throws NumberFormatException otherwise. A
     * reply is ignored, and only a failure shows a toast with its message.
     */
    @Override
    public void getSbh(String bookId, String bookName) {
        mModel.getSth(Integer.parseInt(uID), token, bookId, bookName, new RackContract.Model.LogShb() {
            @Override
            public void onSuccess(RackSubInfo shubInfo) {


            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast(error);
            }
        });
    }

    /**
     * Batch delete of the books selected in edit mode. The toString form of each id in bList is
     * used both for the joined request string and, one by one, for the local deletes.
     */
    public void getDelBookShelf(final List bList) {
        // An empty selection only shows a toast, and no request is sent.
        if (bList.size() == 0) {
            UIUtils.showToast("请选择您要删除的书籍！");
            return;
        }
        // Strip the list's brackets and spaces to get a comma-separated id string
        String bookIds = bList.toString().substring(1, bList.toString().length() - 1).replace(" ", "");

        // For a selection of [12, 34], the request gets "12,34". The reply's DATA.RESULT must be
        // "TRUE" before anything local changes.
        mModel.getDelBookShelf(bookIds, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL
                , new RackContract.Model.LogDB() {
                    @Override
                    public void onSuccess(DelBookShelfInfo delBookShelfInfo) {
                        if (delBookShelfInfo != null && delBookShelfInfo.getDATA().getRESULT().equals("TRUE")) {
                            // Local rows are removed one per id, each limited to the current uID,
                            // before the list is reloaded.
                            for (int i = 0; i < bList.size(); i++) {
                                LitePal.deleteAll(RackCache.class, "UID = ? and KEYID = ?", uID, bList.get(i).toString());
                            }
                            // The reload, the view re-enable and the clearing of isOpen together
                            // leave multi-select mode. Reloading first means the re-enabled view
                            // already shows the reduced list.
                            getDataUpView();
                            mView.setEnabled(true,layoutid);
                            UIUtils.showToast("删除成功!");
                            isOpen = false;
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // A failed request re-enables the view but leaves isOpen unchanged and
                        // deletes nothing locally.
                        mView.setEnabled(true,layoutid);
                    }
                });
    }


    /**
     * Reads the subscription toggle for a book. CNEXT "0" sets the view's toggle to 0, any other
     * value sets it to 1, and a null reply changes nothing. Like the two-argument form, it parses
     * uID as an int.
     */
    @Override
    public void getSbh(String bookId) {
        mModel.getSth(Integer.parseInt(uID), token, bookId, new RackContract.Model.LogShb() {
            @Override
            public void onSuccess(RackSubInfo shubInfo) {
                if (shubInfo != null) {
                    if (shubInfo.getCNEXT().equals("0")) {
                        mView.setToggle(0);
                    } else {
                        mView.setToggle(1);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast(error);

            }
        });

    }

    /**
     * Syncs one page of the shelf starting at offset pn, and requests the next page from the
     * callback when the page is full. perpeo only decides the order in which recommendation lists
     * are written on codes 10011 and 10010. Each page merges server rows into RackCache for uID,
     * and the view is refreshed once paging stops.
     */
    @Override
    public void getRackBooks(final int pn, final int perpeo) {

        // Identity and sync time are reloaded on every call, so a login or logout since
        // construction is reflected. getUID must come before getTime for the same reason as in the
        // constructor.
        getUID();

        getTime();


        // uID is sent as an int, so a non-numeric value stops the call with NumberFormatException
        // before any request is made.
        mModel.getRackBooks(Integer.parseInt(uID), pn, token, intBhSynTime, new RackContract.Model.LogCb() {
            @Override
            public void onSuccess(RackInfo o) {
                // A null reply counts as a failure: the view is told, and a server-busy toast is
                // shown.
                if (o == null) {
                    mView.onRackFail();
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    return;
                }

                // Code 200 first removes every UID "0" row, which holds the recommendations saved
                // while logged out, so they are not kept alongside the user's own shelf.
                if (o.getRETCODE() == 200) {
                    //清除书架缓存
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");
                    // Each KEYLIST entry is matched to a local row by uID and KEYID, and only the
                    // first match is compared.
                    for (int i = 0; i < o.getDATA().getKEYLIST().size(); i++) {
                        List<RackCache> rackCaches = LitePal.where("UID = ? and KEYID = ?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "").find(RackCache.class);
                        // For a book new to this device, all server fields are copied, with ATYPE
                        // and MPAGE set to "0" and UID set to the current uID.
                        if (rackCaches.size() == 0) {
                            //本地书架无此配置,添加配置
                            LogUtils.i(o.getDATA().getKEYLIST().get(i).getKEYNAME() + ":" + rackCaches.size());
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getKEYLIST().get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getKEYLIST().get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getKEYLIST().get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getKEYLIST().get(i).getCOVERURL());
                            // INTADMINTIME arrives as a string and is stored as a long. A
                            // non-numeric value throws NumberFormatException and stops the merge
                            // at this entry.
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getKEYLIST().get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getKEYLIST().get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getKEYLIST().get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getKEYLIST().get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getKEYLIST().get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getKEYLIST().get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getKEYLIST().get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getKEYLIST().get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getKEYLIST().get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getKEYLIST().get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getKEYLIST().get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getKEYLIST().get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getKEYLIST().get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getKEYLIST().get(i).getSUBJECT());
                            // UID ties the row to the current user; getDataUpView and every delete
                            // in this presenter filter on it.
                            rackCache.setUID(uID);
                            rackCache.save();
                        } else {
                            LogUtils.i(o.getDATA().getKEYLIST().get(i).getKEYNAME() + ":" + rackCaches.get(0).getINTADMINTIME());
                            //判断id有无变更
                            if (rackCaches.get(0).getMCID() != o.getDATA().getKEYLIST().get(i).getMCID()) {
                                LogUtils.i("本地与网络阅读章节id不同！");
                                // The local long is turned back into text so that both times reach
                                // CompareTIME as strings.
                                String my_time = rackCaches.get(0).getINTADMINTIME() + "";
                                String dt_time = o.getDATA().getKEYLIST().get(i).getINTADMINTIME();
                                //判断本地时间是否在网络更新前
                                if (UIUtils.CompareTIME(my_time, dt_time).equals("-1")) {
                                    LogUtils.i("更新阅读章节！");
                                    ContentValues values = new ContentValues();
                                    values.put("MCID", o.getDATA().getKEYLIST().get(i).getMCID());
                                    values.put("MCNAME", o.getDATA().getKEYLIST().get(i).getMCNAME());
                                    values.put("MCNO", o.getDATA().getKEYLIST().get(i).getMCNO());
                                    values.put("MCTYPE", o.getDATA().getKEYLIST().get(i).getMCTYPE());
                                    values.put("INTADMINTIME", o.getDATA().getKEYLIST().get(i).getINTADMINTIME());
                                    // Only the reading-position fields and INTADMINTIME are
                                    // written; the row's other columns are left as they were.
                                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "");
                                }
                            }


                            // When the latest chapter differs, the catalogue has changed. The
                            // cached catalogue file is deleted so the next tap fetches a fresh
                            // one, and the chapter count, VIP and latest-chapter fields are
                            // updated.
                            if (rackCaches.get(0).getNCID() != o.getDATA().getKEYLIST().get(i).getNCID()) {
                                LogUtils.i("更新最新章节!");
                                //删除原有章节数据
                                String k_address = o.getDATA().getKEYLIST().get(i).getKEYID() + "/cm" + o.getDATA().getKEYLIST().get(i).getKEYID() + ".txt";
                                // The path passed is <KEYID>/cm<KEYID>.txt, for example
                                // 123/cm123.txt, which names the catalogue file that onItemClick
                                // reads.
                                UIUtils.delFile(k_address);
                                ContentValues values = new ContentValues();
                                values.put("CNUM", o.getDATA().getKEYLIST().get(i).getCNUM());
                                values.put("ISVIP", o.getDATA().getKEYLIST().get(i).getISVIP());
                                values.put("ISBOUGHT", o.getDATA().getKEYLIST().get(i).getISBOUGHT());
                                values.put("NCID", o.getDATA().getKEYLIST().get(i).getNCID());
                                values.put("NCNAME", o.getDATA().getKEYLIST().get(i).getNCNAME());
                                values.put("NCTYPE", o.getDATA().getKEYLIST().get(i).getNCTYPE());
                                values.put("INTUPTIME", o.getDATA().getKEYLIST().get(i).getINTUPTIME());
                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "");
                            }
                        }
                    }
                    // UCLIST only updates rows already on this device whose NCID differs. Entries
                    // without a local row are not inserted.
                    if (o.getDATA().getUCLIST() != null) {
                        if (o.getDATA().getUCLIST().size() != 0) {
                            for (int i = 0; i < o.getDATA().getUCLIST().size(); i++) {
                                List<RackCache> rackCaches = LitePal.where("UID = ? and KEYID = ?", uID, o.getDATA().getUCLIST().get(i).getKEYID() + "").find(RackCache.class);
                                if (rackCaches.size() > 0 && rackCaches.get(0).getNCID() != o.getDATA().getUCLIST().get(i).getNCID()) {
                                    LogUtils.i("更新最新章节!");
                                    //删除原有章节数据
                                    String k_address = o.getDATA().getUCLIST().get(i).getKEYID() + "/cm" + o.getDATA().getUCLIST().get(i).getKEYID() + ".txt";
                                    UIUtils.delFile(k_address);
                                    ContentValues values = new ContentValues();
                                    values.put("CNUM", o.getDATA().getUCLIST().get(i).getCNUM());
                                    values.put("ISVIP", o.getDATA().getUCLIST().get(i).getISVIP());
                                    values.put("ISBOUGHT", o.getDATA().getUCLIST().get(i).getISBOUGHT());
                                    values.put("NCID", o.getDATA().getUCLIST().get(i).getNCID());
                                    values.put("NCNAME", o.getDATA().getUCLIST().get(i).getNCNAME());
                                    values.put("NCTYPE", o.getDATA().getUCLIST().get(i).getNCTYPE());
                                    values.put("INTUPTIME", o.getDATA().getUCLIST().get(i).getINTUPTIME());
                                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getUCLIST().get(i).getKEYID() + "");
                                }
                            }
                            //更新当前同步时间戳
                            FTimeCache fTimeC = new FTimeCache();
                            // The sync stamp advances only when UCLIST was present and non-empty.
                            // updateAll targets the FTimeCache row that getTime created for this
                            // uID and token.
                            fTimeC.setIntBhSynTime(UIUtils.getCTime());
                            fTimeC.updateAll("UID = ? and Token = ?", uID, token);
                        }
                    }


                    // Marquee tips are taken only from the first page and replace the previous
                    // list. A later page or an empty TIPLIST leaves the marquee as it was.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    // Paging: an empty page or one with 1 to 29 entries ends the sync and
                    // refreshes the view, and a page of exactly 30 asks for the next. Example: 65
                    // books load as pn 0 (30), pn 30 (30) and pn 60 (5), after which the stamp is
                    // saved and the view refreshed once.
                    if (o.getDATA().getKEYLIST().size() == 0) {
                        // An empty first page leaves the stamp alone. An empty later page, which
                        // comes when the total is a multiple of 30, still records it.
                        if (pn != 0) {
                            //更新当前同步时间戳
                            FTimeCache fTimeC = new FTimeCache();
                            fTimeC.setIntBhSynTime(UIUtils.getCTime());
                            fTimeC.updateAll("UID = ? and Token = ?", uID, token);
                        }
                        getDataUpView();
                    } else if (o.getDATA().getKEYLIST().size() > 0 && o.getDATA().getKEYLIST().size() < 30) {
                        //更新当前同步时间戳
                        FTimeCache fTimeC = new FTimeCache();
                        fTimeC.setIntBhSynTime(UIUtils.getCTime());
                        fTimeC.updateAll("UID = ? and Token = ?", uID, token);

                        getDataUpView();
                    } else if (o.getDATA().getKEYLIST().size() == 30) {
                        // mPn and the next request both use pn + 30, and the recursive call
                        // reloads identity and sync time before sending. A page longer than 30
                        // matches no branch, so it neither stamps nor refreshes.
                        mPn = pn + 30;
                        getRackBooks(mPn, perpeo);
                    }


                } else if (o.getRETCODE() == 10011) {
                    // On code 10011, the login flag is cleared and the person row for uID deleted.
                    // The uID field keeps its value, so getDataUpView below still lists rows for
                    // that id rather than the UID "0" rows written here.
                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);

                    //本地数据库删除鉴权过期用户数据
                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                    db.delete("person", "UID = ?", new String[]{uID});
                    db.close();


                    // Marquee handling matches the code-200 path: first page only, replacing the
                    // previous tips.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    //按 perpeo 决定推荐书籍的写入顺序
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");
                    // perpeo picks the order of the three recommendation lists. 0 writes
                    // SORTLIST_10, then 20, then 50; 1 writes 20, 50, 10; 2 writes 50, 20, 10; any
                    // other value writes none. Only the first inner list of each SORTLIST is used,
                    // and every row is saved with UID "0".
                    if (perpeo == 0) {
                        // Each recommendation row copies the same fields as a new shelf row in the
                        // code-200 path, with ATYPE and MPAGE set to "0".
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 1) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 2) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    }
                    // The list is rebuilt before the view's sign-in prompt is shown, so the prompt
                    // appears over the refreshed shelf.
                    getDataUpView();

                    //鉴权失效弹窗
                    mView.SignIn();

                } else if (o.getRETCODE() == 10010) {

                    //清除书架缓存
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");

                    // Code 10010 repeats the marquee and recommendation steps of 10011 with the
                    // same perpeo ordering. It keeps the person row and shows no sign-in prompt,
                    // and the server's message appears as a toast after the refresh.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    // Same ordering table as above. The rows again go in with UID "0", the id that
                    // getDataUpView uses while no user is logged in.
                    if (perpeo == 0) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 1) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 2) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    }
                    // The refresh comes before the toast, so the message appears over the rebuilt
                    // list.
                    getDataUpView();
                    UIUtils.showToast(o.getMSG());
                } else {
                    // Any other code is reported to the view as a failure, with the server's
                    // message as a toast.
                    mView.onRackFail();
                    UIUtils.showToast(o.getMSG());
                }
            }

            @Override
            public void onFail(String o) {
                // A transport failure is reported the same way, with the error text as the toast.
                mView.onRackFail();
                UIUtils.showToast(o);
            }
        });
    }

    /**
     * Dispatches clicks from the shelf toolbar, its popups and its edit bar by view id; unknown
     * ids do nothing. Popup actions act on dialogBID, so they depend on onItemClick having opened
     * the popup for a row first.
     */
    @Override
    public void onViewClick(View v, Activity activity) {
        switch (v.getId()) {
            case R.id.sign_in: {
                // A logged-out user (uID "0") and a Member of "-1" both take the login route. Only
                // a logged-in user with any other Member value reaches the sign-in screen.
                if (uID.equals("0")) {
                    // The stored login method chooses the route: "aly" calls aly.logtoken, and
                    // anything else opens the full-screen login with a bottom slide-in animation.
                    if (preferences.getLoginmethod(activity).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(activity, ThirdLoginFullScreeActivity.class);
                        activity.startActivity(mIntent);
                        activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }

                } else if (Member.equals("-1")) {
                    if (preferences.getLoginmethod(activity).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(activity, ThirdLoginFullScreeActivity.class);
                        activity.startActivity(mIntent);
                        activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    // Identity values travel as extras, so the sign-in screen receives the values
                    // loaded by the most recent getUID.
                    mIntent = new Intent(activity, SignInNewActivity.class);
                    mIntent.putExtra("uID", uID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("Member", Member);
                    activity.startActivity(mIntent);
                }
                break;
            }
            case R.id.iv_checklist: {
                // getLocationOnScreen fills in the x and y of the view's top-left corner. The
                // popup is placed at that x and 80 px below that y, anchored with Gravity.TOP.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];//获取点击view的x坐标
                int y = location[1] + 80;
                mView.showPop(v, x, y, Gravity.TOP);
                break;
            }
            case R.id.iv_search: {
                mIntent = new Intent(activity, SearchActivityTest.class);
                activity.startActivity(mIntent);
                break;
            }
            // The book detail and comment screens both start for result with request code 1 and
            // receive dialogBID; the detail screen also gets lmId "1".
            case R.id.ll_rack_book_detail: {
                mView.dissPop(1);
                mIntent = new Intent(activity, BookActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("lmId", "1");
                activity.startActivityForResult(mIntent, 1);
                break;
            }
            case R.id.ll_rack_book_comment: {
                //评论
                mView.dissPop(1);
                mIntent = new Intent(activity, CommentActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                activity.startActivityForResult(mIntent, 1);
                break;
            }
            case R.id.ll_rack_book_commend: {
                mView.dissPop(1);
                // Commend and exceptional launch the same screen with the same extras: book id,
                // identity values, type "1" and isPk "0".
                mIntent.setClass(activity, CommendActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("UID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("Member", Member);
                mIntent.putExtra("type", "1");
                mIntent.putExtra("isPk", "0");
                activity.startActivity(mIntent);
                break;
            }
            // Deletion needs a login; otherwise only a toast is shown and the popup stays open.
            case R.id.ll_rack_book_delete:
                if (uID.equals("0")) {
                    UIUtils.showToast("请登录");
                } else {
                    // The arguments go to getDbh's uid, bookId and bookName parameters in that
                    // order.
                    getDbh(dialogBID, isBought + "", isVip + "");
                }
                break;
            case R.id.ll_rack_book_exceptional:
                mView.dissPop(1);
                mIntent.setClass(activity, CommendActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("UID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("Member", Member);
                mIntent.putExtra("type", "1");
                mIntent.putExtra("isPk", "0");
                activity.startActivity(mIntent);
                break;
            // NinthPalace is handled by the view. The trace case first closes popup 0, then opens
            // the browsing screen.
            case R.id.rack_ll_layout:
                mView.NinthPalace();
                break;
            case R.id.rack_ll_trace:
                mView.dissPop(0);
                mIntent = new Intent(activity, BrowsingActivity.class);
                activity.startActivity(mIntent);
                break;

            case R.id.ll_hand_title:
                mView.dissPop(1);
                break;
            // Select-all and complete act on the layout recorded by the last long press. Complete
            // also clears isOpen, so later taps open books again.
            case R.id.tv_selection://全选
                mView.allRackIstrue(layoutid);
                break;
            case R.id.tv_complete://完成
                isOpen = false;
                mView.setEnabled(true, layoutid);
                break;

            case R.id.tv_collect_classify://更多收藏分类
                // getPrefer runs first so that prefer holds the stored channel or "20". The
                // classify screen then starts for result with code 1, vip 0 and state 0, and the
                // footer button below does the same.
                getPrefer();
                mIntent = new Intent(activity, ClassifyActivity.class);
                mIntent.putExtra("vip", 0);
                mIntent.putExtra("state", 0);
                mIntent.putExtra("prefer", prefer);
                activity.startActivityForResult(mIntent, 1);
                break;

            case R.id.footer_collect_classify://更多收藏分类
                getPrefer();
                mIntent = new Intent(activity, ClassifyActivity.class);
                mIntent.putExtra("vip", 0);
                mIntent.putExtra("state", 0);
                mIntent.putExtra("prefer", prefer);
                activity.startActivityForResult(mIntent, 1);
                break;
        }

    }

    /**
     * Handles taps on the marquee, on a row's more button and on the shelf rows of either layout.
     * position indexes mTIPLISTBeans for the marquee and mRackCaches otherwise; layoutPosition is
     * only passed on for selection in edit mode.
     */
    @Override
    public void onItemClick(int id, int position, Activity mActivity, int layoutPosition) {
        switch (id) {
            case R.id.marqueeView:
                // OBJTYPE picks the target. "1001" opens the book page for OBJID, "9001" opens the
                // forum with OBJID as tID plus the type, and "10000" opens the recharge screen
                // after the same login checks as the sign-in button. Other types do nothing.
                switch (mTIPLISTBeans.get(position).getOBJTYPE()) {
                    case "1001":  //书籍
                        mIntent = new Intent(mActivity, BookActivity.class);
                        mIntent.putExtra("bookId", mTIPLISTBeans.get(position).getOBJID());
                        mActivity.startActivityForResult(mIntent, 1);
                        break;
                    case "9001":
                        mIntent = new Intent(mActivity, ForumActivity.class);
                        mIntent.putExtra("tID", mTIPLISTBeans.get(position).getOBJID());
                        mIntent.putExtra("type", mTIPLISTBeans.get(position).getOBJTYPE());
                        mActivity.startActivity(mIntent);
                        break;
                    case "10000":
                        // Recharge needs a logged-in user whose Member is not "-1". Anyone else is
                        // sent to the login route chosen by the stored login method.
                        if (uID.equals("0")) {
                            if (preferences.getLoginmethod(mActivity).equals("aly")) {//阿里云登陆flag
                                aly.logtoken();
                            } else {
                                mIntent = new Intent(mActivity, ThirdLoginFullScreeActivity.class);
                                mActivity.startActivity(mIntent);
                                mActivity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);//PS:底部弹框设置切换反正低动画
                            }
                        } else {
                            if (Member.equals("-1")) {
                                if (preferences.getLoginmethod(mActivity).equals("aly")) {//阿里云登陆flag
                                    aly.logtoken();
                                } else {
                                    mIntent = new Intent(mActivity, ThirdLoginFullScreeActivity.class);
                                    mActivity.startActivity(mIntent);
                                    mActivity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);//PS:底部弹框设置切换反正低动画
                                }
                            } else {
                                mIntent = new Intent(mActivity, RechargeHomeActivity.class);
                                mIntent.putExtra("uID", uID);
                                mIntent.putExtra("token", token);
                                mActivity.startActivity(mIntent);
                            }
                        }
                        break;
                }
                break;
            case R.id.ll_more:
            case R.id.iv_more:
                // getUID refreshes identity before the popup opens, and the popup receives uID
                // along with the row's id, name and author.
                getUID();
                // The row's id, VIP flag and bought flag are kept for the popup actions handled in
                // onViewClick.
                dialogBID = "" + mRackCaches.get(position).getKEYID();
                isVip = mRackCaches.get(position).getISVIP();
                isBought = mRackCaches.get(position).getISBOUGHT();
                mView.showInfo(position, mRackCaches.get(position).getKEYID(),
                        mRackCaches.get(position).getKEYNAME(),
                        mRackCaches.get(position).getAUTHORNAME(), uID);
                break;
            case R.id.rv_palace_rack:
            case R.id.rv_rack:
                // In multi-select mode, a tap only toggles that row's selection.
                if (isOpen) {
                    mView.mRackIstrue(position, layoutPosition);
                } else {
                    // Without write permission for external storage, the permission request is
                    // started and this tap opens nothing; the user must tap again after granting
                    // it.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        UIUtils.verifyStoragePermissions(mActivity);
                    } else {
                        // When no catalogue is cached for this book, its folder is created and the
                        // catalogue fetched. getBookcate then continues the open using mInt.
                        if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", "m" + mRackCaches.get(position).getKEYID() + "")) {
                            // mInt must be set before getBookcate, because both the request id and
                            // its callback read the row at mInt.
                            mInt = position; //方便后期接口数据回调的存储
                            UIUtils.createSD(mRackCaches.get(position).getKEYID() + "");//创建文件夹,名字为书籍id
                            getBookcate(mActivity);
                        } else {//判断目录列表是否存在本地
                            // On the cached-catalogue path mInt is still set, because down and
                            // downVip, which are reached below, read the row at mInt.
                            mInt = position; //方便后期接口数据回调的存储
                            gson = new Gson();
                            // The file is read twice, once for the JSON check and once for
                            // parsing. Text that fails the check goes to the delete at the end of
                            // this branch.
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt"), BookListInfo.class);//目录数据的解析
                                // A catalogue that parses to null is deleted and the tap ends, so
                                // the next tap goes through getBookcate.
                                if (mBookListInfo == null) {//解析数据为空时,手动删除数据
                                    UIUtils.delFile(mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt");//目录列表缓存内容有改变
                                    return;
                                }
                                // Same flattening as in getBookcate. An empty catalogue here ends
                                // the tap without any message.
                                if (mBookListInfo.getBOOKCATA().size() > 0) {//点击阅读
                                    CIDRanklist.clear();
                                    isVipList.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                            CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                            isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                            CIDRanklist.add(CIDRank);//转换集合,转成句柄
                                            isVipList.add(isvip);//转换集合,转成句柄
                                        }
                                    }
                                    // From here the steps mirror getBookcate, using position where
                                    // that method uses mInt; both point at the same row because
                                    // mInt was just set.
                                    if (mRackCaches.get(position).getMCID() == 0) {//回调回来的数据是否为第一章
                                        if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                            down(mActivity);
                                        } else {
                                            List<BookList> allbooklists = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                            for (int i = 0; i < allbooklists.size(); i++) {
                                                if (!StringUtils.isEmpty(allbooklists.get(i).getBookname()) && allbooklists.get(i).getBookname().equals(mRackCaches.get(position).getKEYNAME())) {
                                                    mBookList = allbooklists.get(i);
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.updateAll("bookname = ?", mRackCaches.get(position).getKEYNAME());
                                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                                    return;
                                                }
                                            }
                                            mBookList.setBookpath(mBookPath);//存储每本书本地路径
                                            mBookList.setBookname(mRackCaches.get(position).getKEYNAME());//存储每本书的名字
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();
                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID(), "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                        }
                                    } else {//回调回来的数据不是第一章
                                        // num below 0 means the last-read chapter is not in the
                                        // cached catalogue. Only its id is logged, and nothing
                                        // opens.
                                        int num = CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + "");
                                        if (num >= 0) {
                                            // A VIP chapter not on disk goes through downVip and a
                                            // free one through down. Chapters already on disk open
                                            // at once with the matched or newly saved BookList
                                            // row.
                                            if (isVipList.get(CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + "")).equals("1")) {
                                                if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getMCID() + "")) {
                                                    downVip(mActivity);
                                                    Log.i("logcat2222", "没有当前章节缓存！");
                                                } else {
                                                    List<BookList> allbooklists = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/c" + mRackCaches.get(position).getMCID() + ".txt";
                                                    for (int i = 0; i < allbooklists.size(); i++) {
                                                        if (!StringUtils.isEmpty(allbooklists.get(i).getBookname()) && allbooklists.get(i).getBookname().equals(mRackCaches.get(position).getKEYNAME())) {
                                                            mBookList = allbooklists.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", mRackCaches.get(position).getKEYNAME());
                                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + ""), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mRackCaches.get(position).getMCID() + "", "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookpath(mBookPath);//存储每本书本地路径
                                                    mBookList.setBookname(mRackCaches.get(position).getKEYNAME());//存储每本书的名字
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + ""), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mRackCaches.get(position).getMCID() + "", "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                                }
                                            } else {
                                                if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getMCID() + "")) {
                                                    down(mActivity);
                                                    Log.i("logcat3333", "没有当前章节缓存！");
                                                } else {
                                                    List<BookList> allbooklists = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/c" + mRackCaches.get(position).getMCID() + ".txt";
                                                    for (int i = 0; i < allbooklists.size(); i++) {
                                                        if (!StringUtils.isEmpty(allbooklists.get(i).getBookname()) && allbooklists.get(i).getBookname().equals(mRackCaches.get(position).getKEYNAME())) {
                                                            mBookList = allbooklists.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", mRackCaches.get(position).getKEYNAME());
                                                            BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + ""), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mRackCaches.get(position).getMCID() + "", "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookname(mRackCaches.get(position).getKEYNAME());
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                    BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + ""), "normal", mRackCaches.get(position).getKEYID() + "", mRackCaches.get(position).getKEYNAME(), mRackCaches.get(position).getNCNAME(), mRackCaches.get(position).getINTUPTIME(), mRackCaches.get(position).getISVIP() + "", mRackCaches.get(position).getMCID() + "", "", "", "", mRackCaches.get(position).getAUTHORID(), mRackCaches.get(position).getAUTHORNAME(), mRackCaches.get(position).getCOVERURL(), mRackCaches.get(position).getMCTYPE(), mRackCaches.get(position).getMCNO(), "", mActivity);
                                                }
                                            }
                                        } else {
                                            Log.i("logcat", mRackCaches.get(position).getMCID() + "");
                                        }
                                    }
                                }
                            } else {//判断目录列表缓存数据正确性,手动删除目录本地缓存
                                // Cached text that fails the JSON check is deleted, so the next
                                // tap refetches the catalogue through getBookcate; this tap opens
                                // nothing.
                                UIUtils.delFile(mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt");//目录列表缓存内容有改变
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * For a logged-in user, a long press toggles multi-select mode and records the layout
     * position; a logged-out user gets a toast instead. It returns true whichever branch ran.
     */
    @Override
    public boolean onItemLongClick(int id, int position, Activity mActivity, int layoutPosition) {
        // layoutid is recorded even when the user is not logged in and the mode does not change.
        layoutid = layoutPosition;
        if (!uID.equals("0")) {
            if (!isOpen) {
                isOpen = true;
                mView.setEnabled(false, layoutPosition);
            } else {
                isOpen = false;
                mView.setEnabled(true, layoutPosition);
            }
        } else {
            UIUtils.showToast("请登录");
        }
        return true;
    }

    /*更新列表！*/
    @Override
    public void getDataUpView() {
        // Reloads every RackCache row for the current uID, newest INTADMINTIME first, and replaces
        // mRackCaches with the result. Every row index used by the click handlers and by mInt
        // refers to this list, so indices can shift after each reload. With uID "0", the result is
        // the recommendation rows.
        final List<RackCache> bookShelfs_all = LitePal.where("UID = ?", uID)
                .order("INTADMINTIME desc")
                .find(RackCache.class);
        mRackCaches = bookShelfs_all;
        LogUtils.i("size:" + mRackCaches.size());
        mView.UpView(mRackCaches);
    }

    /**
     * Loads identity from the person table when the login flag is set; otherwise it resets uID,
     * token, uName and Member to "0".
     */
    private void getUID() {
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {//用户是否登录
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            // Every row is read and each one overwrites the fields, so with several rows the last
            // one wins and with none the fields keep their previous values. A null column value
            // becomes the text "null" through the "" + concatenation.
            while (cursor.moveToNext()) {//判断询通情况
                uID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                token = "" + cursor.getString(cursor.getColumnIndex("Token"));
                uName = "" + cursor.getString(cursor.getColumnIndex("UName"));
                Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();
            db.close();
        } else {
            uID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * 存储获取的数据
     */
    private void getTime() {
        // Looks up the FTimeCache row for the current uID and token. The first time a pair is
        // seen, a row with stamp 0 is saved and the sync starts from 0. Later getRackBooks calls
        // update that row's stamp, and only the first matching row is read.
        List<FTimeCache> allft = LitePal.where("UID = ? and Token = ?", uID, token).find(FTimeCache.class);
        if (allft.size() == 0) {//首次保存,时间置0
            FTimeCache fft = new FTimeCache();
            fft.setIntBhSynTime(0L);
            fft.setUID(uID);
            fft.setToken(token);
            fft.save();
            intBhSynTime = 0;
        } else {
            intBhSynTime = allft.get(0).getIntBhSynTime();
        }
    }

    /*获取偏好*/
    private void getPrefer() {
        // Reads prefer from every channel row, so the last row's value is kept. With no rows,
        // prefer keeps its value from the previous call.
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {//判断询通情况
            prefer = cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        db.close();

        // An empty value is replaced by "20" in every channel row and in the field. With no rows,
        // the update changes nothing, but the field still becomes "20".
        if (StringUtils.isEmpty(prefer)) {//prefer没有赋值
            SQLiteDatabase pdb = mPreferHelper.getWritableDatabase();
            pdb.execSQL("update channel set prefer=?", new Object[]{"20"});
            pdb.close();
            prefer = "20";
        }
    }
}
