/*
 * PageFactory splits a chapter text file into screen-sized pages of wrapped lines and paints each
 * page, with a footer showing time, battery, progress and page number, onto the two bitmaps of a
 * PageWidget. One shared instance is made by createPageFactory and returned by getInstance.
 * openBook stores the chapter state, counts the chapter's pages with a separate reader, and starts
 * a BookTask that opens the display reader in the background and then lays out the first page.
 * prePage and nextPage move that reader's cursor and call onDraw. preChapter and nextChapter
 * either reopen a cached chapter file or post a handler message that downloads the chapter, writes
 * it to disk and calls openBook. Three reader objects (mBookUtil, mBookCopyUtil, mBookUtilNumber)
 * each keep their own cursor, and every layout method depends on that cursor being set just before
 * it reads.
 */
package com.obvelix.NovelReader.ReadList.Views;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.task.PriorityExecutor;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Config;
import com.obvelix.NovelReader.ReadList.TRPage;
import com.obvelix.NovelReader.ReadList.Utils.BookCopyUtil;
import com.obvelix.NovelReader.ReadList.Utils.BookUtil;
import com.obvelix.NovelReader.ReadList.Utils.BookUtilNumber;
import com.obvelix.NovelReader.ReadList.Utils.CommonUtil;
import com.obvelix.NovelReader.ReadList.db.BookCatalogue;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.DES;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

public class PageFactory {

    /**
     * The single shared instance. createPageFactory sets it once, and getInstance returns null
     * until that first call.
     */
    private static PageFactory pageFactory;
    /**
     * Static, so it is shared by every instance. openBook resets it to OPENING, BookTask sets
     * FINISH or FAIL, and drawStatus shows text only for FAIL.
     */
    private static Status mStatus = Status.OPENING;
    private static final PriorityExecutor EXECUTOR = new PriorityExecutor(3);
    private static final String TAG = "logcat";
    private DatabaseHelper dbHelper;
    /**
     * Full-screen background bitmap built by initBg or setBookBg. Both onDraw and drawStatus paint
     * it first and then draw text over it.
     */
    private Bitmap m_book_bg = null;
    private float m_fontSize;
    private int m_backColor = 0xffd7c8a7;
    private int m_textColor = Color.rgb(50, 65, 78);
    private Typeface typeface;
    private int m_textAlpha = 255;

    private float measureMarginWidth; // 动态计算的左右边距
    private float marginWidth; // 左右边距
    private float marginHeight; // 上下边距
    private float statusMarginBottom; // 页脚距离页面底部距离
    private float lineSpace; // 行间距
    private float paragraphSpace; // 段间距

    private float mVisibleWidth; // 绘制内容的宽
    private float mVisibleHeight; // 绘制内容的高

    /**
     * Set by calculateLineCount. Each layout method stops collecting lines once it has this many,
     * so the value defines how much text one page holds.
     */
    private int mLineCount; // 每页显示的最大行数

    /**
     * Real display size in pixels. Background bitmaps, the visible text area and every footer
     * coordinate are derived from these two values.
     */
    private int mWidth, mHeight;
    private Config config;
    /**
     * Chapter IDs in catalogue order, flattened across volumes by getList. cIdRank indexes this
     * list, and isVip is a parallel list of per-chapter flags read by preChapter and nextChapter.
     */
    private ArrayList<String> mlist;
    private ArrayList<String> cNameList;
    private ArrayList<String> isVip;
    /**
     * Index of the current chapter in mlist. It picks the chapter file name, the footer percentage
     * and the chapter name shown in the header.
     */
    private int cIdRank;
    /**
     * Working record used while switching chapters. bookList is the record currently open, and its
     * begin is saved on every draw.
     */
    private BookList mBookList;
    private BookList bookList;
    private BookListInfo mBookListInfo;
    private BookcataInfo mBookCateInfo;
    private JsonValidator mJsonValidator;
    private Gson gson;
    private BookVipInfo mBookVipInfo;
    /**
     * Both are rebuilt at the start of every handler message. Because of that, body parameters
     * added for one catalogue request never carry over into the next one.
     */
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private HttpHandler              mHttpHandler;
    /**
     * User ID and token loaded by getUID from the person table. Both become "0" when the stored
     * login flag is false.
     */
    private String                   uID;
    private String cID;// 当前章节ID
    private String cName;
    private String token;
    private String bID;// 当前书籍ID
    /**
     * Reader over the displayed chapter. Its cursor drives getNextPage, getPrePage and
     * getPageForBegin, and its length is the basis for the progress fraction.
     */
    private BookUtil mBookUtil = new BookUtil();
    /**
     * Separate reader over the same chapter file, used only by openBook to count pages. Counting
     * therefore never moves mBookUtil's cursor.
     */
    private BookUtilNumber mBookUtilNumber;
    private PageEvent mPageEvent;
    private PageWidget mBookPageWidget;
    private Context mContext;
    private String mBookPath;

    /**
     * Scratch value. getCopyNextPage and getNumberPage store the begin of the page they build
     * here. After a measuring pass it holds the begin of the chapter's last measured page, which
     * the chapter-switch code saves as the record's begin.
     */
    private long length;

    /**
     * Body text paint. The layout loops measure each character with this paint, so its size and
     * typeface must match what onDraw uses or lines would overflow.
     */
    private Paint mPaint;
    private Paint waitPaint;
    private String line;
    private String normal;
    /**
     * The Handler is bound to the looper of the thread that creates the factory. preChapter posts
     * 1793 or 1794, nextChapter posts 1795, 1796 or 1923, and each case issues one network request
     * whose callback ends by calling openBook or resetting a guard flag.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what){
                case 1793:
                    // The public-chapter download for a backward move runs only when no file
                    // exists for bID and the target chapter ID. When the file is already present
                    // this case does nothing.
                    if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))){
                        long timest = System.currentTimeMillis();
                        // The signature is computed from the consumer key, the same timestamp sent
                        // as a parameter, the book and chapter IDs, the user and the request
                        // method and path. The server checks the whole set together, so the
                        // timestamp must be reused, not read again.
                        RxHttpUtils.createApi(ApiService.class).pubchapter("YOUR_CONSUMER_KEY", timest, SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", "" + timest, bID, mlist.get(cIdRank),uID, "GET", "http://api.novel-service.example/app/book/" + "pubchapter"), bID, mlist.get(cIdRank),uID,token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.<PubchapterInfo>switchSchedulers())
                                .subscribe(new CommonObserver<PubchapterInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        Log.i(TAG, errorMsg);
                                        // Clearing the guard on error lets the reader try another
                                        // chapter change. preChapter and nextChapter only start
                                        // one while isChapter is true.
                                        isChapter = true;
                                    }


                                    @Override
                                    protected void onSuccess(PubchapterInfo response) {
                                        // The directory comes from the book ID in the response,
                                        // not from bID. The canonical-path check below is what
                                        // keeps the write inside the books directory.
                                        String chapterDir = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + response.getDATA().getBID() + "/";
                                        String chapterFile = "c"+mlist.get(cIdRank)+".txt";
                                        // If the resolved path would fall outside the books
                                        // directory, the response is dropped and nothing is
                                        // written or opened.
                                        if (!isInBooksDir(chapterDir, chapterFile)) {
                                            Log.i(TAG, "invalid chapter path");
                                            return;
                                        }
                                        CreateTxt.writeTxtToFile(response.getDATA().getCTXT(), chapterDir,
                                                chapterFile);
                                        BookNewReadActivity.instance.downloadFirst();
                                        // Resetting length to 0 means a chapter that fits on one
                                        // page opens at its start. In that case the measuring loop
                                        // breaks at once and never calls getCopyNextPage.
                                        length=0;
                                        cID=mlist.get(cIdRank);
                                        // A fresh copy reader measures the new chapter on its own
                                        // cursor while mBookUtil still shows the old page.
                                        mBookCopyUtil=new BookCopyUtil();
                                        // Stored records are matched by book name. The first
                                        // record whose name equals the response's book name is
                                        // reused and redirected to the new chapter file; otherwise
                                        // a new record is saved further down.
                                        List<BookList> bookLists= LitePal.findAll(BookList.class);
                                        mBookList=new BookList();
                                        mBookPath=Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID +"/"+"c"+cID+".txt";
                                        for (int i=0;i<bookLists.size();i++){
                                            if(!StringUtils.isEmpty(bookLists.get(i).getBookname())&&bookLists.get(i).getBookname().equals(response.getDATA().getBNAME())){
                                                mBookList=bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBegin(0);
                                                // updateAll with this condition writes the new path
                                                // and begin to every row that has the same book
                                                // name, not only the matched object.
                                                mBookList.updateAll("bookname = ?",response.getDATA().getBNAME());
                                                try {
                                                    mBookCopyUtil.openBook(mBookList);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Measuring pass: lay out up to 100 pages until one
                                                // ends at or past the file length, leaving length at
                                                // that page's begin. For example, with pages
                                                // beginning at 0, 812 and 1630, the third reaching
                                                // the end, length becomes 1630 and the previous
                                                // chapter opens on its last page.
                                                testPage = getPageBegin(0);
                                                for (int i2 = 0; i2 < 100; i2++) {
                                                    if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                        break;
                                                    }
                                                    testPage = getCopyNextPage();
                                                }
                                                // The record is saved with the last-page begin
                                                // before openBook, because openBook hands
                                                // bookList.getBegin() to BookTask as its starting
                                                // offset.
                                                mBookList.setBegin(length);
                                                mBookList.updateAll("bookname = ?",response.getDATA().getBNAME());
                                                try {
                                                    // The guard is released just before reopening, so
                                                    // the page the user lands on can start the next
                                                    // chapter change.
                                                    isChapter = true;
                                                    openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Returning here skips the branch below, which would
                                                // otherwise save a second record for the same book.
                                                return;
                                            }
                                        }
                                        // No stored record matched, so a new one is created for
                                        // this book in utf-8 at begin 0. It then goes through the
                                        // same measuring pass and reopen.
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(response.getDATA().getBNAME());
                                        mBookList.setCharset("utf-8");
                                        mBookList.setBegin(0);
                                        mBookList.save();
                                        try {
                                            mBookCopyUtil.openBook(mBookList);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        testPage = getPageBegin(0);
                                        for (int i2 = 0; i2 < 100; i2++) {
                                            if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                break;
                                            }
                                            testPage = getCopyNextPage();
                                        }
                                        mBookList.setBegin(length);
                                        mBookList.updateAll("bookname = ?",response.getDATA().getBNAME());
                                        try {
                                            isChapter = true;
                                            openBook(mBookList, bID,cIdRank,mlist,isVip);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    break;
                case 1794:
                    // VIP-chapter request for a backward move. Unlike the public case it runs even
                    // when a file for the chapter already exists, because the purchase state
                    // decides what is stored.
                    long timest = System.currentTimeMillis();
                    String vipchapter = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", "" + timest, bID, mlist.get(cIdRank),uID, "GET", "http://api.novel-service.example/app/book/" + "vipchapter");
                    RxHttpUtils.createApi(ApiService.class)
                            .vipchapter("YOUR_CONSUMER_KEY", timest, vipchapter, bID, mlist.get(cIdRank),uID,token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.<BookVipInfo>switchSchedulers())
                            .subscribe(new CommonObserver<BookVipInfo>() {
                                @Override
                                protected void onSuccess(BookVipInfo response) {
                                    mBookVipInfo = response;
                                    // A null body only shows the busy toast, and no file is
                                    // written or opened.
                                    if (mBookVipInfo == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    } else {

                                        // A return code of 10011 clears the login flag and deletes
                                        // this user's person row. Any other code, including 10010,
                                        // leaves the session as it is.
                                        if (mBookVipInfo.getRETCODE()!=10010){
                                            if (mBookVipInfo.getRETCODE()==10011){
                                                preferences.setlogin(UIUtils.getContext(),"is_user_login_showed",false);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                db.delete("person","UID = ?",new String[]{uID});
                                                db.close();
                                            }
                                        }
                                        // ISBOUGHT "1" and "100" store the text as the full
                                        // chapter and open it at its last page. Any other value
                                        // stores it as an intro file, shows a purchase or price
                                        // prompt, and opens the intro.
                                        switch (mBookVipInfo.getDATA().getISBOUGHT()) {
                                            case "1":
                                                // The preview file is removed first so the full
                                                // chapter text replaces it. The text is then written
                                                // only if no chapter file is already there.
                                                UIUtils.delFile(bID +"/cintro"+ mlist.get(cIdRank) + ".txt");
                                                if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), mlist.get(cIdRank),bID);
                                                }
                                                BookNewReadActivity.instance.hidePrice();
                                                BookNewReadActivity.instance.downloadFirst();
                                                length=0;
                                                cID = mlist.get(cIdRank);// 跳转的目录ID
                                                mBookCopyUtil=new BookCopyUtil();
                                                List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                                for (int i = 0; i < bookLists.size(); i++) {
                                                    // This branch matches on BOOKNAME, which preChapter
                                                    // copied from bookName. The public case above
                                                    // matches on the book name returned by the server
                                                    // instead.
                                                    if (!StringUtils.isEmpty(bookLists.get(i).getBookname()) && bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            mBookCopyUtil.openBook(mBookList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        testPage = getPageBegin(0);
                                                        for (int i2 = 0; i2 < 100; i2++) {
                                                            if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                                break;
                                                            }
                                                            testPage = getCopyNextPage();
                                                        }
                                                        mBookList.setBegin(length);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList, bID, cIdRank, mlist, isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                try {
                                                    mBookCopyUtil.openBook(mBookList);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                testPage = getPageBegin(0);
                                                for (int i = 0; i < 100; i++) {
                                                    if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                        break;
                                                    }
                                                    testPage = getCopyNextPage();
                                                }
                                                mBookList.setBegin(length);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList, bID, cIdRank, mlist, isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            // Same flow as "1", except that it also deletes the
                                            // cached file of the chapter after the current one.
                                            // The size check keeps cIdRank + 1 inside mlist.
                                            case "100":
                                                if (cIdRank + 1 < mlist.size()) {
                                                    UIUtils.delFile(bID + "/c" + mlist.get(cIdRank + 1) + ".txt");
                                                }
                                                UIUtils.delFile(bID +"/cintro"+ mlist.get(cIdRank) + ".txt");
                                                if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), mlist.get(cIdRank),bID);
                                                }
                                                BookNewReadActivity.instance.hidePrice();
                                                BookNewReadActivity.instance.downloadFirst();
                                                length=0;
                                                cID = mlist.get(cIdRank);// 跳转的目录ID
                                                mBookCopyUtil=new BookCopyUtil();
                                                List<BookList> bookLists3 = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + cID + ".txt";
                                                for (int i = 0; i < bookLists3.size(); i++) {
                                                    if (!StringUtils.isEmpty(bookLists3.get(i).getBookname()) && bookLists3.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists3.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            mBookCopyUtil.openBook(mBookList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        testPage = getPageBegin(0);
                                                        for (int i2 = 0; i2 < 100; i2++) {
                                                            if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                                break;
                                                            }
                                                            testPage = getCopyNextPage();
                                                        }
                                                        mBookList.setBegin(length);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                try {
                                                    mBookCopyUtil.openBook(mBookList);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                testPage = getPageBegin(0);
                                                for (int i = 0; i < 100; i++) {
                                                    if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                        break;
                                                    }
                                                    testPage = getCopyNextPage();
                                                }
                                                mBookList.setBegin(length);
                                                mBookList.updateAll("bookname = ?", BOOKNAME);
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            default:
                                                // The text is stored under an "intro" name for the
                                                // chapter, and the intro path below is what gets
                                                // opened and measured.
                                                if(!UIUtils.fileIsExists(bID,"intro"+mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), "intro"+mlist.get(cIdRank),bID);
                                                }
                                                // SALETYPE "2" shows the purchase view with the
                                                // chapter name. Any other sale type shows the price
                                                // view with the holiday tag and holiday info.
                                                if(mBookVipInfo.getDATA().getSALETYPE().equals("2")){
                                                    BookNewReadActivity.instance.showpurchase(mBookVipInfo.getDATA().getCNAME(),mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(),mBookVipInfo.getDATA().getUFL());
                                                }else{
                                                    BookNewReadActivity.instance.showPrice(mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), mBookVipInfo.getDATA().getHOLIDAYTAG(), mBookVipInfo.getDATA().getHOLIDAYINFO());
                                                }

                                                BookNewReadActivity.instance.downloadFirst();
                                                length=0;
                                                cID=mlist.get(cIdRank);
                                                mBookCopyUtil=new BookCopyUtil();
                                                List<BookList> bookLists4= LitePal.findAll(BookList.class);
                                                mBookList=new BookList();
                                                mBookPath=Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID +"/"+"cintro"+mlist.get(cIdRank)+".txt";
                                                for (int i=0;i<bookLists4.size();i++){
                                                    if(!StringUtils.isEmpty(bookLists4.get(i).getBookname())&&bookLists4.get(i).getBookname().equals(BOOKNAME)){
                                                        mBookList=bookLists4.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?",BOOKNAME);
                                                        try {
                                                            mBookCopyUtil.openBook(mBookList);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        testPage = getPageBegin(0);
                                                        for (int i2 = 0; i2 < 100; i2++) {
                                                            if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                                break;
                                                            }
                                                            testPage = getCopyNextPage();
                                                        }
                                                        mBookList.setBegin(length);
                                                        mBookList.updateAll("bookname = ?",BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList,bID,cIdRank,mlist,isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.setBegin(0);
                                                mBookList.save();
                                                try {
                                                    mBookCopyUtil.openBook(mBookList);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                testPage = getPageBegin(0);
                                                for (int i2 = 0; i2 < 100; i2++) {
                                                    if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                                        break;
                                                    }
                                                    testPage = getCopyNextPage();
                                                }
                                                mBookList.setBegin(length);
                                                mBookList.updateAll("bookname = ?",BOOKNAME);
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList,bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    // Clearing the guard on failure lets the user retry the
                                    // chapter change.
                                    isChapter = true;
                                }
                            });
                    break;
                case 1795:
                    // Forward counterpart of 1793. It downloads the public chapter only when no
                    // file exists yet, and runs no measuring pass, because a forward move starts
                    // at the top of the chapter.
                    if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))) {
                        long timest2 = System.currentTimeMillis();
                        RxHttpUtils.createApi(ApiService.class).pubchapter("YOUR_CONSUMER_KEY", timest2, SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", "" + timest2, bID, mlist.get(cIdRank), uID, "GET", "http://api.novel-service.example/app/book/" + "pubchapter"), bID, mlist.get(cIdRank), uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                                .compose(Transformer.<PubchapterInfo>switchSchedulers())
                                .subscribe(new CommonObserver<PubchapterInfo>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        Log.i(TAG, errorMsg);
                                        isChapter = true;
                                    }

                                    @Override
                                    protected void onSuccess(PubchapterInfo response) {
                                        String chapterDir = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + response.getDATA().getBID() + "/";
                                        String chapterFile = "c" + mlist.get(cIdRank) + ".txt";
                                        if (!isInBooksDir(chapterDir, chapterFile)) {
                                            Log.i(TAG, "invalid chapter path");
                                            return;
                                        }
                                        CreateTxt.writeTxtToFile(response.getDATA().getCTXT(), chapterDir, chapterFile);
                                        // downLoad is called here where the backward cases call
                                        // downloadFirst. That pairing matches preChapter and
                                        // nextChapter.
                                        BookNewReadActivity.instance.downLoad();
                                        cID = mlist.get(cIdRank);// 跳转的目录ID
                                        List<BookList> bookLists = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mlist.get(cIdRank) + ".txt";
                                        for (int i = 0; i < bookLists.size(); i++) {
                                            if (!StringUtils.isEmpty(bookLists.get(i).getBookname()) && bookLists.get(i).getBookname().equals(response.getDATA().getBNAME())) {
                                                mBookList = bookLists.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                // Begin 0 opens the next chapter at its first page.
                                                mBookList.setBegin(0);
                                                mBookList.updateAll("bookname = ?", response.getDATA().getBNAME());
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList, bID, cIdRank, mlist, isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                return;
                                            }
                                        }
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.setBookname(response.getDATA().getBNAME());
                                        mBookList.setCharset("utf-8");
                                        // The new record is saved without setting begin, so it
                                        // opens at whatever default begin BookList has.
                                        mBookList.save();
                                        try {
                                            isChapter = true;
                                            openBook(mBookList, bID, cIdRank, mlist, isVip);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                    break;
                case 1796:
                    // Forward counterpart of 1794. Its ISBOUGHT handling is the same, but no
                    // measuring pass runs, so chapters open at the matched record's begin of 0.
                    long timest3 = System.currentTimeMillis();
                    String vipchapter3 = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", "" + timest3, bID, mlist.get(cIdRank),uID, "GET", "http://api.novel-service.example/app/book/" + "vipchapter");
                    RxHttpUtils.createApi(ApiService.class)
                            .vipchapter("YOUR_CONSUMER_KEY", timest3, vipchapter3, bID, mlist.get(cIdRank),uID,token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.<BookVipInfo>switchSchedulers())
                            .subscribe(new CommonObserver<BookVipInfo>() {
                                @Override
                                protected void onSuccess(BookVipInfo response) {
                                    mBookVipInfo = response;
                                    if (mBookVipInfo == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    } else {
                                        if (mBookVipInfo.getRETCODE()!=10010){
                                            if (mBookVipInfo.getRETCODE()==10011){
                                                preferences.setlogin(UIUtils.getContext(),"is_user_login_showed",false);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                db.delete("person","UID = ?",new String[]{uID});
                                                db.close();
                                            }
                                        }
                                        switch (mBookVipInfo.getDATA().getISBOUGHT()) {
                                            case "1":
                                                UIUtils.delFile(bID +"/cintro"+ mlist.get(cIdRank) + ".txt");
                                                if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), mlist.get(cIdRank),bID);
                                                }
                                                BookNewReadActivity.instance.hidePrice();
                                                BookNewReadActivity.instance.downLoad();
                                                cID = mlist.get(cIdRank);// 跳转的目录ID
                                                List<BookList> bookLists = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mlist.get(cIdRank) + ".txt";
                                                for (int i = 0; i < bookLists.size(); i++) {
                                                    if (!StringUtils.isEmpty(bookLists.get(i).getBookname()) && bookLists.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            case "100":
                                                // For "100" this forward case deletes the cached
                                                // file of the chapter before the current one, and
                                                // only when cIdRank is above 1.
                                                if (cIdRank > 1) {
                                                    UIUtils.delFile(bID + "/c" + mlist.get(cIdRank - 1) + ".txt");
                                                }
                                                UIUtils.delFile(bID +"/cintro"+ mlist.get(cIdRank) + ".txt");
                                                if(!UIUtils.fileIsExists(bID,mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), mlist.get(cIdRank),bID);
                                                }
                                                BookNewReadActivity.instance.hidePrice();
                                                BookNewReadActivity.instance.downLoad();
                                                cID = mlist.get(cIdRank);// 跳转的目录ID
                                                List<BookList> bookLists3 = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/c" + mlist.get(cIdRank) + ".txt";
                                                for (int i = 0; i < bookLists3.size(); i++) {
                                                    if (!StringUtils.isEmpty(bookLists3.get(i).getBookname()) && bookLists3.get(i).getBookname().equals(BOOKNAME)) {
                                                        mBookList = bookLists3.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?", BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList, bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            default:
                                                if(!UIUtils.fileIsExists(bID,"intro"+mlist.get(cIdRank))){
                                                    UIUtils.put(mBookVipInfo.getDATA().getCTXT(), "intro"+mlist.get(cIdRank),bID);
                                                }
                                                if(mBookVipInfo.getDATA().getSALETYPE().equals("2")){
                                                    BookNewReadActivity.instance.showpurchase(mBookVipInfo.getDATA().getCNAME(),mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(),mBookVipInfo.getDATA().getUFL());
                                                }else{
                                                    BookNewReadActivity.instance.showPrice(mBookVipInfo.getDATA().getUTB(), mBookVipInfo.getDATA().getCPRICE(), mBookVipInfo.getDATA().getUFL(), mBookVipInfo.getDATA().getHOLIDAYTAG(), mBookVipInfo.getDATA().getHOLIDAYINFO());
                                                }

                                                BookNewReadActivity.instance.downLoad();
                                                cID=mlist.get(cIdRank);
                                                List<BookList> bookLists4= LitePal.findAll(BookList.class);
                                                mBookList=new BookList();
                                                mBookPath=Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID +"/"+"cintro"+mlist.get(cIdRank)+".txt";
                                                for (int i=0;i<bookLists4.size();i++){
                                                    if(!StringUtils.isEmpty(bookLists4.get(i).getBookname())&&bookLists4.get(i).getBookname().equals(BOOKNAME)){
                                                        mBookList=bookLists4.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.setBegin(0);
                                                        mBookList.updateAll("bookname = ?",BOOKNAME);
                                                        try {
                                                            isChapter = true;
                                                            openBook(mBookList,bID,cIdRank,mlist,isVip);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BOOKNAME);
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                                try {
                                                    isChapter = true;
                                                    openBook(mBookList,bID,cIdRank,mlist,isVip);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    isChapter = true;
                                }
                            });
                    break;
                case 1923:
                    // Catalogue refresh through an xUtils POST. The signature uses a fixed 0 in
                    // the same slot where the request sends isUpdate "0".
                    long timest4 = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey",  "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", timest4+ "");
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timest4, bID, 0,uID, "GET", "http://api.novel-service.example/app/info/" + "bookcata"));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", uID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel-service.example/app/info/" + "bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                            // The body is checked as JSON before Gson parses it. Only RETCODE 200
                            // leads on to replacing the stored catalogue.
                            if (mJsonValidator.validate(stringResponseInfo.result)) {
                                mBookCateInfo = gson.fromJson(stringResponseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // DATA is serialised back to JSON and parsed again as
                                    // BookListInfo. The same string is what gets written to disk.
                                    String json=gson.toJson(mBookCateInfo.getDATA());
                                    //解析数据
                                    mBookListInfo=gson.fromJson(json, BookListInfo.class);
                                    if(mBookListInfo==null){
                                        UIUtils.showToast("服务器正忙，暂时无法更新目录！");
                                        isUp = false;
                                    }else{
                                            // The old catalogue file is deleted before the write.
                                            // The existence check that follows then decides
                                            // whether the new JSON is stored.
                                            UIUtils.delFile(bID +"/"+"cm"+bID+ ".txt");
                                            if (!UIUtils.fileIsExists(bID, bID)) {
                                                UIUtils.put(json, "m"+bID,bID);
                                                // size keeps the old chapter count so growth can be
                                                // detected after getList reloads mlist. For example,
                                                // going from 40 to 42 chapters moves on to the next
                                                // chapter, while staying at 40 shows the
                                                // last-chapter toast.
                                                size = mlist.size();
                                                getList();
                                                BookNewReadActivity.instance.getList();
                                                if (mlist.size() > size) {
                                                    // cIdRank now sits below the last index, so
                                                    // nextChapter takes its normal branch. isUp is
                                                    // cleared only after that call.
                                                    nextChapter(isListener);
                                                    isUp = false;
                                                } else {
                                                   UIUtils.showToast("当前已是最后一章！");
                                                    isUp = false;
                                                }
                                            }else{
                                                isUp = false;
                                            }
                                    }
                                }else{
                                    isUp = false;
                                }
                            }
                        }
                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request clears isUp so a later nextChapter can try the
                            // refresh again.
                            UIUtils.showToast("服务器正忙，暂时无法更新目录！");
                            isUp = false;
                        }
                    });

                    break;
            }
        }
    };
    /**
     * Chapter count captured before a catalogue refresh, compared with the count afterwards.
     */
    private int size;
    /**
     * Set by prePage or nextPage when they refuse to turn, so the widget can ask whether the edge
     * of the chapter was reached.
     */
    private boolean m_isfirstPage, m_islastPage;

    /**
     * Last battery level seen. updateBattery redraws only when a new level differs, and onDraw
     * overwrites it from the stored battery intent.
     */
    private int level = 0;

    private float fontHeight;

    /**
     * "HH:mm" footer time. updateTime redraws only when the formatted minute changes.
     */
    private String date;
    private SimpleDateFormat sdf;

    private float mBatteryPercentage;

    private Paint mBatterryPaint;
    private float mBatterryFontSize;
    private float mBorderWidth;
    /**
     * One-based page number inside the chapter, found by matching the current page's end against
     * the offsets in mTest.
     */
    private int mInt;

    /**
     * Sticky broadcast captured once in the constructor by registerReceiver with a null receiver.
     * The footer reads level and scale from this one snapshot.
     */
    private Intent batteryInfoIntent;
    /**
     * Reused on every draw, so the battery icon is drawn without allocating new rectangles per
     * frame.
     */
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();

    /**
     * mTest holds the end offset of each counted page as a string, filled by openBook. mMin holds
     * each offset's distance from the current page end, rebuilt in onDraw.
     */
    private ArrayList<Integer> mMin;
    private ArrayList<String> mTest = new ArrayList<>();

    /**
     * cancelPage keeps the page shown before the last turn so an aborted flip can restore it.
     * prePage keeps the page before the current one after a forward turn.
     */
    private TRPage currentPage;
    private TRPage prePage;
    private TRPage cancelPage;
    /**
     * Page most recently built by the measuring pass over mBookCopyUtil. getCopyNextPage continues
     * from its end.
     */
    private TRPage testPage;

    private String bookPath = "";
    private String bookName = "";

    /**
     * Index into the reader's directory list, recomputed in onDraw when progress is requested.
     */
    private int currentCharter = 0;

    /**
     * One decimal place, so 3 of 40 chapters gives 3 / 40 * 100 = 7.5 and prints "7.5%".
     */
    private DecimalFormat df;

    /**
     * Page count of the chapter found by openBook. If 199 pages pass without reaching the file
     * length, num keeps its previous value.
     */
    private int num;

    private BookTask bookTask;

    private float currentProgress;
    private BookCopyUtil mBookCopyUtil;
    private String BOOKNAME;
    /**
     * First character of the decrypted chapter file. Each layout method strips that character when
     * it ends the last line of a page.
     */
    private String text = "";
    /**
     * Re-entry guard for chapter changes. It is set false when a change starts and true just
     * before openBook or on a failed request.
     */
    private boolean isChapter=true;
    /**
     * "1" makes nextPage continue into the next chapter at the end of this one, and makes page
     * turns and BookTask call the activity's speak.
     */
    private String isListener="0";
    private TRPage mTRPageNumber;
    /**
     * True while a catalogue refresh is in flight, so repeated calls at the last chapter post only
     * one 1923 message.
     */
    private boolean isUp=false;

    public PageFactory(Context context) {
        // The application context is kept rather than the caller's, because this singleton
        // outlives any single screen.
        mContext = context.getApplicationContext();
        config = new Config(UIUtils.getContext());
        mlist = new ArrayList<>();
        isVip = new ArrayList<>();
        cNameList = new ArrayList<>();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mJsonValidator = new JsonValidator();
        gson = new Gson();
        mBookUtilNumber = new BookUtilNumber();
        mMin = new ArrayList<>();
        // 获取屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        // getRealSize on KitKat and later reports the full display including system bar areas.
        // Older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 新版本
            display.getRealSize(size);
        } else { // 旧版本
            display.getSize(size);
        }

        mWidth = size.x;
        mHeight = size.y;

        sdf = new SimpleDateFormat("HH:mm");
        date = sdf.format(new Date());
        df = new DecimalFormat("#0.0");

        marginWidth = mContext.getResources().getDimension(R.dimen.readingMarginWidth);
        marginHeight = mContext.getResources().getDimension(R.dimen.readingMarginHeight);
        statusMarginBottom = mContext.getResources().getDimension(R.dimen.reading_status_margin_bottom);
        lineSpace = config.getLineSpace();
        paragraphSpace = context.getResources().getDimension(R.dimen.reading_paragraph_spacing);
        // Text area is the screen minus both margins. For example, a 1080 px width with a 40 px
        // margin gives 1000 px.
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2;
        typeface = config.getTypeface();
        m_fontSize = config.getFontSize();
        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(m_fontSize);
        mPaint.setColor(m_textColor);
        mPaint.setTypeface(typeface);
        mPaint.setSubpixelText(true);

        waitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        waitPaint.setTextAlign(Paint.Align.LEFT);
        waitPaint.setTextSize(mContext.getResources().getDimension(R.dimen.reading_max_text_size));
        waitPaint.setColor(m_textColor);
        waitPaint.setTypeface(typeface);
        waitPaint.setSubpixelText(true);

        // This needs m_fontSize, lineSpace and mVisibleHeight, all of which are set above.
        calculateLineCount();

        mBorderWidth = mContext.getResources().getDimension(R.dimen.reading_board_battery_border_width);
        mBatterryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBatterryFontSize = CommonUtil.sp2px(context, 12);
        mBatterryPaint.setTextSize(mBatterryFontSize);
        mBatterryPaint.setTypeface(typeface);
        mBatterryPaint.setTextAlign(Paint.Align.LEFT);
        mBatterryPaint.setColor(m_textColor);
        // A null receiver returns the current sticky battery broadcast without subscribing to
        // later ones.
        batteryInfoIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Background bitmaps are created at mWidth by mHeight, so this must follow the size
        // lookup.
        initBg(config.getDayOrNight());

        // This needs mPaint's final text size and mVisibleWidth, so it runs after both are set.
        measureMarginWidth();
        getUID();
    }

    public static synchronized PageFactory getInstance() {
        // Returns null until createPageFactory has run.
        return pageFactory;
    }

    public static synchronized PageFactory createPageFactory(Context context) {
        // Only the first call builds the instance; later calls ignore their context argument.
        if (pageFactory == null) {
            pageFactory = new PageFactory(context);
        }
        return pageFactory;
    }

    public void upWidth() {
        // Re-reads the display size and recomputes the text area, line count, background and
        // margin in the same order as the constructor. It does not re-lay out the current page.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 新版本
            display.getRealSize(size);
        } else { // 旧版本
            display.getSize(size);
        }
        mWidth = size.x;
        mHeight = size.y;
        mVisibleWidth = mWidth - marginWidth * 2;
        mVisibleHeight = mHeight - marginHeight * 2;

        calculateLineCount();
        initBg(config.getDayOrNight());
        measureMarginWidth();
    }

    private void getList(){
        // Rebuilds mlist and isVip from the stored catalogue file by flattening volumes and their
        // chapters in order. An invalid file, or one without a catalogue, is deleted and leaves
        // the lists untouched.
        String path   = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID+"/"+"cm"+bID+".txt";
        String strbook= UIUtils.ReadTxtFile(path);
        if(mJsonValidator.validate(strbook)){
            mBookListInfo= gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID+"/"+"cm"+bID+".txt"), BookListInfo.class);
            if (mBookListInfo==null || mBookListInfo.getBOOKCATA()==null){
                UIUtils.delFile(bID +"/"+"cm"+bID+ ".txt");
                return;
            }
            mlist.clear();
            isVip.clear();
            for (int i=0;i<mBookListInfo.getBOOKCATA().size();i++) {
                for (int c=0;c<mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();c++){
                    mlist.add(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(c).getCID());
                    isVip.add(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(c).getISVC());
                }
            }
        }else{
            UIUtils.delFile(bID +"/"+"cm"+bID+ ".txt");
        }
    }

    private static boolean isInBooksDir(String dir, String fileName) {
        // Canonical paths resolve ".." segments and symbolic links before the comparison.
        // Requiring the base plus a separator rejects the base directory itself and sibling
        // folders whose names only start the same way. Any IOException counts as outside.
        try {
            String base = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/").getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void getUID(){
        // When the person table has several rows, the last one read wins. Without the login flag,
        // uID and token are forced to "0" whatever the table holds.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor         query = db.rawQuery("select * from person", null);
        while (query.moveToNext()) {
            uID = query.getString(query.getColumnIndex("UID"));
            token=query.getString(query.getColumnIndex("Token"));
        }
        query.close();
        db.close();
        if (!preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false)){
            uID="0";
            token="0";
        }
    }

    // 动态测量左右边距
    private void measureMarginWidth() {
        // A full-width space sets the character grid, and the leftover width is split between both
        // sides. For example, a 1000 px text area with a 48 px space leaves 1000 % 48 = 40, so
        // each side gets marginWidth + 20.
        float emptyWidth = mPaint.measureText("　");
        float remainder = mVisibleWidth % emptyWidth;
        measureMarginWidth = marginWidth + remainder / 2;
    }

    //初始化背景
    private void initBg(Boolean isNight) {
        // Night mode paints a black bitmap with grey text and a dark page colour. Day mode takes
        // the background type from config.
        if(isNight){
            Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.BLACK);
            setBgBitmap(bmp);
            setM_textColor(Color.rgb(106, 106, 106));
            setBookPageBg(Color.parseColor("#1a1a1a"));
        }else{
            setBookBg(config.getBookBgType());
        }
    }

    //计算每页的行数
    private void calculateLineCount(){
        // Truncates to whole lines. For example, a 1800 px area with a 48 px font and 24 px
        // spacing gives 1800 / 72 = 25 lines.
        mLineCount = (int) (mVisibleHeight / (m_fontSize + lineSpace));
    }

    //绘制提示的txt
    private void drawStatus(Bitmap bitmap) {
        // Only FAIL has text. Any other status draws just the background.
        String status = "";
        switch (mStatus) {
            case FAIL:
                status ="打开书本失败！";
                break;
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);

        waitPaint.setColor(getTextColor());
        waitPaint.setTextAlign(Paint.Align.CENTER);
        Rect targetRect = new Rect(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = waitPaint.getFontMetricsInt();
        // Centres text vertically in the screen rectangle using the font metrics. For example, a
        // 2000 px height with top -40 and bottom 10 gives (2000 + 40 - 10) / 2 = 1015.
        int baseline = (targetRect.bottom + targetRect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        waitPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(status, targetRect.centerX(), baseline, waitPaint);
        // postInvalidate requests a repaint without requiring the caller to be on the UI thread.
        mBookPageWidget.postInvalidate();
    }

    //绘制txt
    private void onDraw(Bitmap bitmap, List<String> lines, Boolean progress) {

        // The chapter index is recomputed only when progress is requested and the reader has a
        // directory.
        if (getDirectoryList().size() > 0 && progress) {
            currentCharter = getCurrentCharter();
        }

        // The current page's begin is written by record id on a separate thread, so every draw
        // also saves the reading position.
        if (currentPage != null && bookList != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ContentValues values=new ContentValues();
                    values.put("begin",currentPage.getBegin());
                    LitePal.update(BookList.class,values,bookList.getId());
                }
            }.start();
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getBgBitmap(), 0, 0, null);

        mPaint.setTextSize(getFontSize());
        mPaint.setColor(getTextColor());
        mPaint.setAlpha(getM_textAlpha());

        mBatterryPaint.setColor(getTextColor());

        // An empty page gets only the background. No text or footer is drawn and no repaint is
        // requested.
        if (lines.size() == 0)
            return;

        if (lines.size() > 0) {

            float y = marginHeight;

            // When the stored preference is set, each line goes through UIUtils.change before
            // drawing.
            boolean toSimple=preferences.getTextRead(UIUtils.getContext(),"read_set_value", false);
            for (int i = 0; i < lines.size(); i++) {
                // Each line's baseline sits one font height plus line spacing below the previous
                // one, starting from marginHeight.
                y += m_fontSize + lineSpace;
                if(!toSimple){
                    line = lines.get(i);
                }else{
                    line=UIUtils.change(lines.get(i));
                }
                canvas.drawText(line,measureMarginWidth, y, mPaint);
            }

            double first = currentPage.getBegin();
            double residue = mBookUtil.getBookLen();
            // Progress is the page's begin offset divided by the file length. For example, begin
            // 500 in a 2000-character file gives 0.25.
            currentProgress = (float) (first * 1.0 / residue);
            if (mPageEvent != null) {
                mPageEvent.changeProgress(currentProgress);
            }

            // Width reserved for the widest percentage text, so the right column stays put as the
            // value changes.
            int sum = (int) mBatterryPaint.measureText("999.9%") + 1;
            if(mlist.size()>0){
                canvas.drawText(df.format((float) (cIdRank * 1.0 / mlist.size()) * 100) + "%", mWidth - sum, mHeight - statusMarginBottom, mBatterryPaint);
            }else{
                canvas.drawText(cIdRank + "/*", mWidth - sum,mHeight - statusMarginBottom, mBatterryPaint);
            }

            mInt = 1;
            mMin.clear();
            // The page number is the counted page whose end is nearest to this page's end. For
            // example, with ends 811, 1629 and 1999 and a current end of 1629, the index is 1 and
            // mInt shows 2.
            for (int i = 0; i < mTest.size(); i++) {

                mMin.add(Math.abs(Integer.parseInt(mTest.get(i)) - ((int) currentPage.getEnd())));
            }
            mInt += mMin.indexOf(Collections.min(mMin));
            int numWidth = (int) mBatterryPaint.measureText("100/100") + 1;
            canvas.drawText(mInt + "/" + num, mWidth - sum - numWidth, mHeight - statusMarginBottom, mBatterryPaint);

            int dateWidth = (int) (mBatterryPaint.measureText(date) + mBorderWidth);
            canvas.drawText(date, marginWidth, mHeight - statusMarginBottom, mBatterryPaint);

            level = batteryInfoIntent.getIntExtra("level", 0);
            int scale = batteryInfoIntent.getIntExtra("scale", 100);
            // Fraction of charge from the snapshot. For example, level 50 with scale 100 gives
            // 0.5.
            mBatteryPercentage = ((float) level) / scale;

            float left = marginWidth + dateWidth + statusMarginBottom;
            float top = CommonUtil.convertDpToPixel(mContext, 10);
            float right = left + CommonUtil.convertDpToPixel(mContext, 20) - mBorderWidth;

            // The battery outline sits to the right of the time. Clipping out the inner rect2
            // leaves only a border frame when rect1 is filled.
            rect1.set(left, mHeight - top - statusMarginBottom, right, mHeight - statusMarginBottom);

            left += mBorderWidth;
            right -= mBorderWidth;

            rect2.set(left, mHeight - top + mBorderWidth - statusMarginBottom, right, mHeight - mBorderWidth - statusMarginBottom);

            canvas.save();
            canvas.clipRect(rect2, Region.Op.DIFFERENCE);
            canvas.drawRect(rect1, mBatterryPaint);
            canvas.restore();

            rect2.left += mBorderWidth;
            rect2.right -= mBorderWidth;
            // The fill width is the inner width times the charge fraction, so at 0.5 half the
            // inside is filled.
            rect2.right = rect2.left + rect2.width() * mBatteryPercentage;
            rect2.top += mBorderWidth;
            rect2.bottom -= mBorderWidth;
            canvas.drawRect(rect2, mBatterryPaint);

            int dd = (int) CommonUtil.convertDpToPixel(mContext, 10) / 2;
            // A small cap on the right edge of the outline, trimmed top and bottom by a quarter of
            // half of 10 dp.
            rect2.left = rect1.right;
            rect2.top += dd / 4;
            rect2.right = rect1.right + mBorderWidth;
            rect2.bottom -= dd / 4;
            canvas.drawRect(rect2, mBatterryPaint);

            // Book name on the left and chapter name right-aligned in the header, each cut to 12
            // characters.
            canvas.drawText(CommonUtil.subString(bookName, 12), marginWidth,statusMarginBottom + mBatterryFontSize, mBatterryPaint);

            getCName();
            if (!StringUtils.isEmpty(cName)) {
                String chapterName = CommonUtil.subString(cName, 12);
                sum = (int) mBatterryPaint.measureText(chapterName) + 1;
                canvas.drawText(chapterName, mWidth - marginWidth - sum, statusMarginBottom + mBatterryFontSize, mBatterryPaint);
            }

            mBookPageWidget.postInvalidate();
        }
    }

    private void getCName(){
        // Re-reads the catalogue file on every draw. When cIdRank is out of range, cName keeps its
        // previous value and only a log line is written.
        String path = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID+"/"+"cm"+bID+".txt";
        String bookContext= UIUtils.ReadTxtFile(path);
        if(mJsonValidator.validate(bookContext)){
            mBookListInfo= gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID+"/"+"cm"+bID+".txt"), BookListInfo.class);
            if(mBookListInfo!=null){
                cNameList.clear();
                for (int i=0;i<mBookListInfo.getBOOKCATA().size();i++) {
                    for (int c=0;c<mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();c++){
                        cNameList.add(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(c).getCNAME());
                    }
                }
                if(cIdRank>=0&&cIdRank<=cNameList.size()-1){
                    cName =cNameList.get(cIdRank);
                }else{
                    LogUtils.i("cIdRank:"+cIdRank);
                }

            }else{
                UIUtils.delFile(bID +"/"+"cm"+bID+ ".txt");
            }
        }else{
            UIUtils.delFile(bID +"/"+"cm"+bID+ ".txt");
        }
    }

    public void prePage() {
        // At offset 0 the turn is refused and only the flag is set. Otherwise the current page
        // goes onto the current bitmap and the previous page onto the next bitmap for the flip
        // animation.
        if (currentPage != null) {
            // 阅读到了文章的开头
            if ((currentPage.getBegin()) <= 0) {
                m_isfirstPage = true;
                return;
            } else {
                m_isfirstPage = false;
            }
            cancelPage = currentPage;
            onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), true);
            currentPage = getPrePage();
            onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), true);

        }
    }

    public void nextPage(String isListener) {
        // A page reaching the file length ends the chapter. In listening mode that moves on to the
        // next chapter before refusing the turn.
        if (currentPage != null) {
            if ((currentPage.getEnd()) >= mBookUtil.getBookLen()) {
                if (isListener.equals("1")){
                    nextChapter(isListener);
                }
                m_islastPage = true;
                return;
            } else {
                m_islastPage = false;
            }
            // The old page is kept in cancelPage so cancelPage() can restore it if the user
            // abandons the flip.
            cancelPage = currentPage;
            onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), true);

            prePage=currentPage;
            currentPage = getNextPage();
            onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), true);
            if (isListener.equals("1")){
                BookNewReadActivity.instance.speak();
            }
            Log.e("nextPage", "nextPage"+"next");
        }
    }

    public void cancelPage() {
        // Reverts only the page reference. The reader cursor stays where the aborted turn left it.
        currentPage = cancelPage;
    }

    //跳转至选定目录章节
    public void openBook(BookList bookList,String bID,int cIdRank,ArrayList<String> mlist,ArrayList<String> isVip) throws IOException {
        // Order matters. Chapter state is stored first, then the first decrypted character for
        // stripping, then the page count, then the status screen; the previous BookTask is
        // cancelled before a new one starts at the record's saved begin.
        currentCharter = 0;
        initBg(config.getDayOrNight());
        this.bID=bID;
        this.cIdRank=cIdRank;
        this.mlist=mlist;
        this.isVip=isVip;
        this.bookList = bookList;
        if (this.bookList != null) {
            this.bookPath = this.bookList.getBookpath();
            this.bookName = this.bookList.getBookname();
        }
        try {
            // A failed decrypt, or an empty result, is caught and leaves text unchanged.
            text=DES.decryptDES(UIUtils.ReadTxtFile(bookPath), "YOUR_DES_KEY").substring(0,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mBookUtilNumber.openBook(this.bookList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mTRPageNumber = getNumberPageBegin(0L);
        mTest.clear();
        // Records each page end while counting. For example, a chapter whose third page reaches
        // the file length sets num to 3 with three offsets in mTest.
        for (int i = 1; i < 200; i++) {
            mTest.add("" + mTRPageNumber.getEnd());
            if (mTRPageNumber.getEnd() >= mBookUtilNumber.getBookLen()) {
                num= i;
                break;
            }
            mTRPageNumber = getNumberPage();
        }
        mStatus = Status.OPENING;

        if (mBookPageWidget != null) {
            drawStatus(mBookPageWidget.getCurPage());
            drawStatus(mBookPageWidget.getNextPage());
        }

        // Cancelling the running task stops its onPostExecute from replacing currentPage after a
        // newer chapter has been opened.
        if (bookTask != null && bookTask.getStatus() != AsyncTask.Status.FINISHED) {
            bookTask.cancel(true);
        }
        bookTask = new BookTask();

        // 开始阅读
        bookTask.execute(this.bookList.getBegin());
    }

    // 读取下一页
    private TRPage getNextPage() {
        // Pages are inclusive character ranges. The cursor is set at the old end and the new page
        // begins one past it, so ends 0..811 are followed by a page starting at 812.
        mBookUtil.setPostition(currentPage.getEnd());
        TRPage page = new TRPage();
        page.setBegin(currentPage.getEnd() + 1);
        List<String> lines = getNextLines();
        page.setLines(lines);
        page.setEnd(mBookUtil.getPosition());
        return page;
    }

    // 读取上一页
    private TRPage getPrePage() {
        // Reads backwards from the current begin. The new page ends just before it, and its begin
        // is wherever getPreLines leaves the cursor.
        mBookUtil.setPostition(currentPage.getBegin());
        TRPage page = new TRPage();
        page.setEnd(mBookUtil.getPosition() - 1);
        List<String> lines = getPreLines();
        page.setLines(lines);
        page.setBegin(mBookUtil.getPosition());
        return page;
    }

    // 设置起始位置读取当前页
    private TRPage getPageForBegin(long begin) {
        // The cursor is placed one before begin, because reading starts with the character after
        // the set position.
        TRPage page = new TRPage();
        page.setBegin(begin);
        mBookUtil.setPostition(begin - 1);
        List<String> lines = getNextLines();
        page.setLines(lines);
        page.setEnd(mBookUtil.getPosition());
        return page;
    }
    private TRPage getCopyNextPage() {
        // The copy-reader version of getNextPage. It also stores the new begin in length for the
        // measuring pass.
        mBookCopyUtil.setPostition(testPage.getEnd());
        TRPage page = new TRPage();
        length=testPage.getEnd()+1;
        page.setBegin(length);
        List<String> lines = getCopyNextLines();
        page.setLines(lines);
        page.setEnd(mBookCopyUtil.getPosition());
        return page;
    }
    // 设置起始位置读取当前页
    private TRPage getPageBegin(long begin) {
        // The copy-reader version of getPageForBegin, used as the first page of a measuring pass.
        TRPage page = new TRPage();
        page.setBegin(begin);
        mBookCopyUtil.setPostition(begin - 1);
        List<String> lines = getCopyNextLines();
        page.setLines(lines);
        page.setEnd(mBookCopyUtil.getPosition());
        return page;
    }

    private TRPage getNumberPage() {
        // Continues the counting pass from the last counted page's end and records the new begin
        // in length.
        mBookUtilNumber.setPostition(mTRPageNumber.getEnd());
        TRPage page = new TRPage();
        length=mTRPageNumber.getEnd()+1;
        page.setBegin(length);
        List<String> lines = getNumber();
        page.setLines(lines);
        page.setEnd(mBookUtilNumber.getPosition());
        return page;
    }
    // 设置起始位置读取当前页
    private TRPage getNumberPageBegin(long begin) {
        // Starts the counting pass at offset begin on the number reader.
        TRPage page = new TRPage();
        page.setBegin(begin);
        mBookUtilNumber.setPostition(begin - 1);
        List<String> lines = getNumber();
        page.setLines(lines);
        page.setEnd(mBookUtilNumber.getPosition());
        return page;
    }

    private List<String> getNumber() {
        // Wraps characters into lines by measured width until mLineCount lines are filled. CR LF
        // ends a paragraph, and empty paragraphs add no line. For example, with a 1000 px area and
        // 48 px characters, 20 fit (960 px) and the 21st wraps to the next line.
        List<String> lines = new ArrayList<>();
        float width = 0;
        String line = "";
        while (mBookUtilNumber.next(true) != -1) {
            char ch = (char) mBookUtilNumber.next(false);

            // next(true) peeks and next(false) consumes, so a lone CR falls through and is
            // measured like any other character.
            if (("" + ch).equals("\r") && ("" + (char) mBookUtilNumber.next(true)).equals("\n")) {

                mBookUtilNumber.next(false);// 读\n

                if (!line.isEmpty()) {
                    lines.add(line);
                    if (lines.size() == mLineCount) {
                        line = "";
                        break;
                    }

                    line = "";
                    width = 0;
                }
            }else {
                float word_width = mPaint.measureText("" + ch);
                width += word_width;

                if (width > mVisibleWidth) {
                    lines.add(line);
                    line = "" + ch;
                    width = word_width;
                } else {
                    line += ch;
                }
            }

            if (lines.size() == mLineCount) {
                // The last character read is pushed back so the partial line starts the next page
                // instead of being lost.
                if (!line.isEmpty()) {
                    // 退回当前多读取的字符
                    mBookUtilNumber.setPostition(mBookUtilNumber.getPosition() - 1);
                }
                break;
            }
        }

        if (!line.isEmpty() && lines.size() < mLineCount) {
            lines.add(line);
        }

        if (lines.size()>0){
            // If the page's last character equals the stored first character, it is trimmed off.
            if (lines.get(lines.size() - 1).substring(lines.get(lines.size() - 1).length() - 1).equals(text)) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1).substring(0, lines.get(lines.size() - 1).length() - 1));
            }
        }
        return lines;
    }
    private List<String> getCopyNextLines() {
        // Same wrapping rules as getNumber, over the copy reader used by the chapter measuring
        // pass.
        List<String> lines = new ArrayList<>();
        float width = 0;
        String line = "";

        while (mBookCopyUtil.next(true) != -1) {
            char ch = (char) mBookCopyUtil.next(false);

            if (("" + ch).equals("\r") && ("" + (char) mBookCopyUtil.next(true)).equals("\n")) {

                mBookCopyUtil.next(false);// 读\n

                if (!line.isEmpty()) {
                    lines.add(line);
                    if (lines.size() == mLineCount) {
                        line = "";
                        break;
                    }

                    line = "";
                    width = 0;
                }
            }else {
                float word_width = mPaint.measureText("" + ch);
                width += word_width;

                if (width > mVisibleWidth) {
                    lines.add(line);
                    line = "" + ch;
                    width = word_width;
                } else {
                    line += ch;
                }
            }

            if (lines.size() == mLineCount) {
                if (!line.isEmpty()) {
                    mBookCopyUtil.setPostition(mBookCopyUtil.getPosition() - 1);
                }
                break;
            }
        }

        if (!line.isEmpty() && lines.size() < mLineCount) {
            lines.add(line);
        }

        if (lines.size()>0){
            if (lines.get(lines.size() - 1).substring(lines.get(lines.size() - 1).length() - 1).equals(text)) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1).substring(0, lines.get(lines.size() - 1).length() - 1));
            }
        }
        return lines;
    }

    // 读取一屏
    private List<String> getNextLines() {
        // Same wrapping rules, over the display reader. The cursor it leaves becomes the page's
        // end.
        List<String> lines = new ArrayList<>();
        float width = 0;
        String line = "";

        while (mBookUtil.next(true) != -1) {
            char ch = (char) mBookUtil.next(false);

            if (("" + ch).equals("\r") && ("" + (char) mBookUtil.next(true)).equals("\n")) {

                mBookUtil.next(false);// 读\n

                if (!line.isEmpty()) {
                    lines.add(line);
                    if (lines.size() == mLineCount) {
                        line = "";
                        break;
                    }

                    line = "";
                    width = 0;
                }
            }else {
                float word_width = mPaint.measureText("" + ch);
                width += word_width;

                if (width > mVisibleWidth) {
                    lines.add(line);
                    line = "" + ch;
                    width = word_width;
                } else {
                    line += ch;
                }
            }

            if (lines.size() == mLineCount) {
                if (!line.isEmpty()) {
                    mBookUtil.setPostition(mBookUtil.getPosition() - 1);
                }
                break;
            }
        }

        if (!line.isEmpty() && lines.size() < mLineCount) {
            lines.add(line);
        }
        if (lines.size()>0){
            if (lines.get(lines.size() - 1).substring(lines.get(lines.size() - 1).length() - 1).equals(text)) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1).substring(0, lines.get(lines.size() - 1).length() - 1));
            }
        }
        return lines;
    }

    // 读取上一屏
    private List<String> getPreLines() {
        // Pulls whole previous paragraphs and wraps each one, prepending them until at least
        // mLineCount lines exist. Only the last mLineCount are kept, and the cursor moves forward
        // past the dropped lines. For example, 28 lines with 25 kept, whose first 3 total 55
        // characters, advance the cursor by 57 (55 plus 2) when it is not at the file start.
        List<String> lines = new ArrayList<>();
        String line = "";

        char[] buf = mBookUtil.preLine();
        while (buf != null) {
            List<String> tmp_lines = new ArrayList<>();
            float width = 0;
            line = "";

            for (int i = 0; i < buf.length; i++) {

                char c = buf[i];
                float word_width = mPaint.measureText("" + c);
                width += word_width;

                if (width > mVisibleWidth) {
                    tmp_lines.add(line);
                    line = "" + c;
                    width = word_width;
                } else {
                    line += c;
                }
            }

            if (!line.isEmpty()) {
                tmp_lines.add(line);
            }

            lines.addAll(0, tmp_lines);
            if (lines.size() >= mLineCount) {
                break;
            }
            buf = mBookUtil.preLine();
        }

        List<String> result = new ArrayList<>();
        int pos = 0;
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (result.size() < mLineCount) {
                result.add(0, lines.get(i));
            } else {
                pos += lines.get(i).length();
            }
        }

        if (pos > 0) {
            if (mBookUtil.getPosition() > 0) {
                mBookUtil.setPostition(mBookUtil.getPosition() + pos + 2);
            } else {
                mBookUtil.setPostition(mBookUtil.getPosition() + pos);
            }
        }
        return result;
    }

    //上一章
    public void preChapter() {
        // Backward move. A cached previous chapter is measured and opened on its last page;
        // otherwise, with a network, cIdRank is lowered first and a download is posted, so the
        // handler reads the target chapter from cIdRank.
        BOOKNAME=bookName;
        if(cIdRank==0){
            UIUtils.showToast("当前已是第一章");
        }else if(cIdRank>0&&mlist.size()>cIdRank){
            BookNewReadActivity.instance.hidePrice();
            if(UIUtils.fileIsExists(bID,mlist.get(cIdRank-1))){
                if(isChapter){
                    isChapter=false;
                    BookNewReadActivity.instance.downloadFirst();
                    length=0;
                    cIdRank=cIdRank-1;
                    BookNewReadActivity.instance.NCNO(0);
                    cID=mlist.get(cIdRank);
                    mBookCopyUtil=new BookCopyUtil();
                    List<BookList> bookLists= LitePal.findAll(BookList.class);
                    mBookList=new BookList();
                    mBookPath=Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID +"/"+"c"+cID+".txt";
                    for (int i=0;i<bookLists.size();i++){
                        if(!StringUtils.isEmpty(bookLists.get(i).getBookname())&&bookLists.get(i).getBookname().equals(BOOKNAME)){
                            mBookList=bookLists.get(i);
                            mBookList.setBookpath(mBookPath);
                            mBookList.setBegin(0);
                            mBookList.updateAll("bookname = ?",BOOKNAME);
                            try {
                                mBookCopyUtil.openBook(mBookList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            testPage = getPageBegin(0);
                            for (int i2 = 0; i2 < 100; i2++) {
                                if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                                    break;
                                }
                                testPage = getCopyNextPage();
                            }
                            mBookList.setBegin(length);
                            mBookList.updateAll("bookname = ?",BOOKNAME);
                            try {
                                isChapter = true;
                                openBook(mBookList,bID,cIdRank,mlist,isVip);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    mBookList.setBookpath(mBookPath);
                    mBookList.setBookname(BOOKNAME);
                    mBookList.setCharset("utf-8");
                    mBookList.setBegin(0);
                    mBookList.save();
                    try {
                        mBookCopyUtil.openBook(mBookList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testPage = getPageBegin(0);
                    for (int i2 = 0; i2 < 100; i2++) {
                        if (testPage.getEnd() >= mBookCopyUtil.getBookLen()) {
                            break;
                        }
                        testPage = getCopyNextPage();
                    }
                    mBookList.setBegin(length);
                    mBookList.updateAll("bookname = ?",BOOKNAME);
                    try {
                        isChapter = true;
                        openBook(mBookList,bID,cIdRank,mlist,isVip);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if(UIUtils.isNetworkAvailable(BookNewReadActivity.instance)){
                if(isChapter){
                    isChapter=false;
                    cIdRank=cIdRank-1;
                    BookNewReadActivity.instance.NCNO(0);
                    // A flag of "0" uses the public download. Any other flag reloads the user and
                    // uses the VIP request.
                    if (isVip.get(cIdRank).equals("0")){
                        handler.sendEmptyMessage(1793);
                    }else{
                        getUID();
                        handler.sendEmptyMessage(1794);
                    }
                }
            }else{
                UIUtils.showToast("网络不稳定，请检查网络！");
            }
        }
    }

    //下一章
    public void nextChapter(String isListener) {
        // At or past the last index, a catalogue refresh is tried, and isUp stops duplicates.
        // Otherwise the next chapter opens from its cached file at begin 0, or cIdRank is raised
        // and a download is posted.
        this.isListener=isListener;
        BOOKNAME=bookName;
        if(cIdRank>mlist.size()-1){
            if(UIUtils.isNetworkAvailable(BookNewReadActivity.instance)){
                if(!isUp){
                    isUp=true;
                    handler.sendEmptyMessage(1923);
                }
            }else{
                UIUtils.showToast("当前是最后一章");
            }
        } else if(cIdRank==mlist.size()-1){
            if(UIUtils.isNetworkAvailable(BookNewReadActivity.instance)){
                if(!isUp){
                    isUp=true;
                    handler.sendEmptyMessage(1923);
                }
            }else{
                UIUtils.showToast("当前是最后一章");
            }
        }else{
            BookNewReadActivity.instance.hidePrice();
            if(UIUtils.fileIsExists(bID,mlist.get(cIdRank+1))){
                if(isChapter){
                    isChapter=false;
                    BookNewReadActivity.instance.downLoad();
                    cIdRank=cIdRank+1;
                    BookNewReadActivity.instance.NCNO(1);
                    cID=mlist.get(cIdRank);
                    List<BookList> bookLists= LitePal.findAll(BookList.class);
                    mBookList=new BookList();
                    mBookPath=Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID +"/"+"c"+mlist.get(cIdRank)+".txt";
                    for (int i=0;i<bookLists.size();i++){
                        if(!StringUtils.isEmpty(bookLists.get(i).getBookname())&&bookLists.get(i).getBookname().equals(BOOKNAME)){
                            mBookList=bookLists.get(i);
                            mBookList.setBookpath(mBookPath);
                            mBookList.setBegin(0);
                            mBookList.updateAll("bookname = ?",BOOKNAME);
                            try {
                                isChapter = true;
                                openBook(mBookList,bID,cIdRank,mlist,isVip);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    mBookList.setBookpath(mBookPath);
                    mBookList.setBookname(BOOKNAME);
                    mBookList.setCharset("utf-8");
                    mBookList.save();
                    try {
                        isChapter = true;
                        openBook(mBookList,bID,cIdRank,mlist,isVip);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if(UIUtils.isNetworkAvailable(BookNewReadActivity.instance)){

                    if(isChapter){
                        isChapter=false;
                        cIdRank=cIdRank+1;
                        BookNewReadActivity.instance.NCNO(1);
                        if (isVip.get(cIdRank).equals("0")){
                            handler.sendEmptyMessage(1795);
                        }else{
                            getUID();
                            handler.sendEmptyMessage(1796);
                        }
                    }
            }else{
                UIUtils.showToast("网络不稳定，请检查网络！");
            }
        }
    }

    // 获取当前章节
    private int getCurrentCharter() {
        // Picks the last directory entry whose start is at or before the page end. For example,
        // with starts 0, 500 and 1200 and an end of 900, the result is 1.
        int currentCharter = 0;

        for (int i = 0; i < getDirectoryList().size(); i++) {
            BookCatalogue bookCatalogue = getDirectoryList().get(i);
            if (currentPage.getEnd() < bookCatalogue.getBookCatalogueStartPos()) {
                break;
            } else {
                currentCharter = i;
            }
        }
        return currentCharter;
    }

    // 重绘当前页
    private void currentPage(Boolean progress) {
        // The same page goes on both bitmaps, so a redraw shows no different content underneath.
        onDraw(mBookPageWidget.getCurPage(), currentPage.getLines(), progress);
        onDraw(mBookPageWidget.getNextPage(), currentPage.getLines(), progress);
    }

    public List<String> getPage(){
       return currentPage.getLines();
    }
    public void changeListener(String isListener){
        this.isListener=isListener;
    }

    // 电池信息更新
    public void updateBattery(int level) {
        //重写当前页
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning())
            return;
        // Skips redrawing while the widget is animating, and redraws only when the level actually
        // changes.
        if (this.level != level) {
            this.level = level;
            currentPage(false);
        }
    }

    // 时间信息更新
    public void updateTime() {
        //重写当前页
        if (currentPage == null || mBookPageWidget == null || mBookPageWidget.isRunning())
            return;
        // Redraws at most once per minute, because it compares the formatted "HH:mm" text.
        String now = sdf.format(new Date());
        if (!date .equals(now)) {
            date = now;
            currentPage(false);
        }
    }

    // 进度跳转
    public void changeProgress(float progress) {
        // Converts a fraction into a character offset. For example, 0.5 of a 2000-character file
        // lays out a page from 1000.
        long begin = (long) (mBookUtil.getBookLen() * progress);
        currentPage = getPageForBegin(begin);
        currentPage(true);
    }

    // 行间距设置
    public void changeLineSpace(int lineSpace) {
        // Re-lays out from the same begin so the first character on screen stays put while the
        // line count changes.
        this.lineSpace = lineSpace;
        calculateLineCount();
        measureMarginWidth();
        currentPage = getPageForBegin(currentPage.getBegin());
        currentPage(true);
    }

    // 字体大小设置
    public void changeFontSize(int fontSize) {
        // The paint size is updated before the re-layout because the wrapping loops measure with
        // mPaint.
        m_fontSize = fontSize;
        mPaint.setTextSize(m_fontSize);
        calculateLineCount();
        measureMarginWidth();
        currentPage = getPageForBegin(currentPage.getBegin());
        currentPage(true);
    }
    // 保存当前位置并重新打开书本
    public void changeFontNormal(){
        // Saves the current begin under BOOKNAME and reopens, which also recounts pages and
        // rebuilds mTest for the new layout.
        bookList.setBegin(currentPage.getBegin());
        bookList.updateAll("bookname = ?", BOOKNAME);
        try {
            openBook(bookList,bID,cIdRank,mlist,isVip);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // typeface设置
    public void changeTypeface(Typeface typeface) {
        // Both paints get the typeface so footer and body widths match what is measured.
        this.typeface = typeface;
        mPaint.setTypeface(typeface);
        mBatterryPaint.setTypeface(typeface);
        calculateLineCount();
        measureMarginWidth();
        currentPage = getPageForBegin(currentPage.getBegin());
        currentPage(true);
    }

    // 字体颜色设置
    public void changeTextColor(float progress) {
        // Maps 0..1 onto alpha 130..255. For example, 0.5 gives 192.
        setM_textAlpha((int) (progress * 125 + 130));
        currentPage(true);
    }

    // 背景设置
    public void changeBookBg(int type) {
        setBookBg(type);
        currentPage(false);
    }

    private void setBookBg(int type) {
        // Types 0 to 5 each pick a background and text colour. Type 3 sets the widget colour
        // directly, and any other type leaves a blank bitmap with text colour 0.
        int textColor = 0;
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        switch (type) {
            case 0:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_default));
                textColor = mContext.getResources().getColor(R.color.read_font_default);
                setBookPageBg( mContext.getResources().getColor(R.color.read_bg_default));
                break;
            case 1:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_1));
                textColor = mContext.getResources().getColor(R.color.read_font_1);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_1));
                break;
            case 2:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_2));
                textColor = mContext.getResources().getColor(R.color.read_font_2);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_2));
                break;
            case 3:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_3));
                textColor = mContext.getResources().getColor(R.color.read_font_3);
                if(mBookPageWidget!=null){
                    mBookPageWidget.setBgColor(mContext.getResources().getColor(R.color.read_bg_3));
                }
                break;
            case 4:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_4));
                textColor = mContext.getResources().getColor(R.color.read_font_4);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_4));
                break;
            case 5:
                canvas.drawColor(mContext.getResources().getColor(R.color.read_bg_5));
                textColor = mContext.getResources().getColor(R.color.read_font_5);
                setBookPageBg(mContext.getResources().getColor(R.color.read_bg_5));
                break;
        }
        setBgBitmap(bitmap);
        setM_textColor(textColor);
    }

    private void setBookPageBg(int color) {
        if(mBookPageWidget!=null){
            mBookPageWidget.setBgColor(color);
        }
    }

    public void setDayOrNight(Boolean isNight) {
        initBg(isNight);
        currentPage(false);
    }

    public void clear() {
        // Drops references to the widget, listener and pages. mlist, mStatus and the readers are
        // not reset.
        currentCharter = 0;
        bookPath = "";
        bookName = "";
        bookList = null;
        mBookPageWidget = null;
        mPageEvent = null;
        cancelPage = null;
        prePage = null;
        currentPage = null;
        mMin.clear();
        mTest.clear();
    }


    public static Status getStatus() {
        return mStatus;
    }

    public long getBookLen() {
        return mBookUtil.getBookLen();
    }

    public TRPage getCurrentPage() {
        return currentPage;
    }

    private List<BookCatalogue> getDirectoryList() {
        return mBookUtil.getDirectoryList();
    }

    public String getBookPath() {
        return bookPath;
    }

    public boolean isfirstPage() {
        return m_isfirstPage;
    }

    public boolean islastPage() {
        return m_islastPage;
    }

    private void setBgBitmap(Bitmap BG) {
        m_book_bg = BG;
    }

    private Bitmap getBgBitmap() {
        return m_book_bg;
    }

    private void setM_textColor(int m_textColor) {
        this.m_textColor = m_textColor;
    }

    public int getTextColor() {
        return m_textColor;
    }

    private void setM_textAlpha(int a) {
        m_textAlpha = a;
    }

    public int getM_textAlpha() {
        return m_textAlpha;
    }

    private float getFontSize() {
        return m_fontSize;
    }

    public void setPageWidget(PageWidget mPagewidget) {
        this.mBookPageWidget = mPagewidget;
    }

    public void setPageEvent(PageEvent mPageEvent) {
        this.mPageEvent = mPageEvent;
    }

    public enum Status {
        OPENING, FINISH, FAIL
    }

    /**
     * Opens the display reader off the UI thread, then builds the first page on the UI thread from
     * the begin passed to execute.
     */
    private class BookTask extends AsyncTask<Long, Void, Boolean> {

        private long begin = 0;

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            Log.e("onPostExecute", "" + isCancelled());

            // A cancelled task must not touch currentPage, because a newer openBook has replaced
            // it.
            if (isCancelled()) {
                return;
            }

            if (success) {
                mStatus = PageFactory.Status.FINISH;
                // Page layout runs here, after the reader is open, so mBookUtil has content to
                // read.
                currentPage = getPageForBegin(begin);
                if (mBookPageWidget != null) {
                    currentPage(true);
                }
                if (isListener.equals("1")){
                    BookNewReadActivity.instance.speak();
                }
            } else {
                mStatus = PageFactory.Status.FAIL;
                if (mBookPageWidget != null) {
                    drawStatus(mBookPageWidget.getCurPage());
                    drawStatus(mBookPageWidget.getNextPage());
                }
                UIUtils.showToast("打开书本失败！");

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Boolean doInBackground(Long... args) {
            // Stored so onPostExecute can lay out the first page from the same offset.
            begin = args[0];
            try {
                mBookUtil.openBook(bookList);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Receives the reading progress fraction computed in onDraw each time a page with text is
     * drawn.
     */
    public interface PageEvent {
        void changeProgress(float progress);
    }

}
