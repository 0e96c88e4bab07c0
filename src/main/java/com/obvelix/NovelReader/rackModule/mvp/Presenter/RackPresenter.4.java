package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Presenter of the book rack. Downloads the VIP chapter of a shelf entry
 * and opens the book reader with the downloaded content.
 */
public class RackPresenter implements RackContract.Presenter {

    private BookVipInfo mBookVipInfo;
    private String mBookPath;
    private BookList mBookList;
    /**
     * Holds chapter ids as strings, in the order used to compute the reader's chapter position.
     */
    private ArrayList<String> CIDRanklist;
    private RackContract.View mView;
    private List<RackCache> mRackCaches;
    /**
     * Index into mRackCaches of the entry being opened. It must be in range when the response
     * arrives.
     */
    private int mInt;
    /**
     * Sent as "0" unless it is set elsewhere.
     */
    private String token = "0";
    private String uID = "0";
    private DatabaseHelper mDatabaseHelper;

    /**
     * 下载Vip章节
     */
    public void downVip(Activity mActivity) {
        //下载Vip章节
        long timestamp = System.currentTimeMillis();
        // The signature covers the same app id, timestamp, KEYID, MCID and uID that the request
        // below sends, plus the method and URL. If any of these changes in one call and not the
        // other, the two no longer agree.
        String mS = SignatureUtil.vipchapter("YOUR_APP_ID", timestamp + "", mRackCaches.get(mInt).getKEYID() + "",
                mRackCaches.get(mInt).getMCID() + "", uID, "GET", "http://api.novelreader.example/app/book/vipchapter");
        // The callback runs after downVip has returned. mInt and mRackCaches are read when the
        // response arrives, not when the request is made, so changing them in between opens a
        // different shelf entry.
        RxHttpUtils.createApi(ApiService.class).
                vipchapter("YOUR_APP_ID", timestamp, mS, mRackCaches.get(mInt).getKEYID() + "",
                        mRackCaches.get(mInt).getMCID() + "", uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BookVipInfo>() {
                    // A failed request shows nothing and leaves the shelf as it was.
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(BookVipInfo data) {
                        mBookVipInfo = data;
                        if (mBookVipInfo == null) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        } else {
                            // Neither login branch returns, so the ISBOUGHT check below still runs
                            // for codes 10010 and 10011.
                            if (mBookVipInfo.getRETCODE() == 10010) {
                                //未登录
                                Toast.makeText(UIUtils.getContext(), "查看VIP章节请先登录", Toast.LENGTH_SHORT).show();
                            } else if (mBookVipInfo.getRETCODE() == 10011) {
                                //验证失败   重新登录
                                preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                // This removes the local person row for the current uID, so the
                                // sign-in prompt starts without stored credentials.
                                SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                db.delete("person", "UID = ?", new String[]{uID});
                                db.close();
                                mView.SignIn();
                            }
                            // An ISBOUGHT value of "1" or "100" stores the full text as
                            // c<MCID>.txt and opens it in "normal" mode. Any other value stores
                            // cintro<MCID>.txt and opens it in "intro" mode.
                            if (mBookVipInfo.getDATA().getISBOUGHT().equals("1") || mBookVipInfo.getDATA().getISBOUGHT().equals("100")) {
                                // 保存完整章节并以普通模式打开
                                CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath()
                                                + "/LCReader/LCBooks/" + mRackCaches.get(mInt).getKEYID() + "/",
                                        "c" + mRackCaches.get(mInt).getMCID() + ".txt");
                                // Rows are matched by book name only. Rows with an empty name are
                                // skipped, and the first match wins.
                                List<BookList> mListBooks = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                // This must equal the directory plus file name written above. For
                                // example, KEYID 12 and MCID 345 give <external
                                // storage>/LCReader/LCBooks/12/c345.txt.
                                mBookPath = Environment.getExternalStorageDirectory().getPath()
                                        + "/LCReader/LCBooks/"
                                        + mRackCaches.get(mInt).getKEYID()
                                        + "/c" + mRackCaches.get(mInt).getMCID() + ".txt";
                                for (int i = 0; i < mListBooks.size(); i++) {
                                    if (!StringUtils.isEmpty(mListBooks.get(i).getBookname()) && mListBooks.get(i).getBookname()
                                            .equals(mRackCaches.get(mInt).getKEYNAME())) {
                                        mBookList = mListBooks.get(i);
                                        mBookList.setBookpath(mBookPath);
                                        // updateAll writes the new path to every row with this
                                        // name, so duplicate names all point at the same file.
                                        mBookList.updateAll("bookname = ?", mRackCaches.get(mInt).getKEYNAME());
                                        // The chapter position is the index of the MCID string in
                                        // CIDRanklist, and it is -1 when the id is not listed. In
                                        // normal mode the price fields and chapter name are passed
                                        // as empty strings.
                                        BookNewReadActivity.openBook(mBookList, CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID() + ""), "normal",
                                                mRackCaches.get(mInt).getKEYID() + "", mRackCaches.get(mInt).getKEYNAME(), mRackCaches.get(mInt).getNCNAME(),
                                                mRackCaches.get(mInt).getINTUPTIME(), mRackCaches.get(mInt).getISVIP() + "", mRackCaches.get(mInt).getMCID() + "",
                                                "", "", ""
                                                , mRackCaches.get(mInt).getAUTHORID(), mRackCaches.get(mInt).getAUTHORNAME(), mRackCaches.get(mInt).getCOVERURL(),
                                                mRackCaches.get(mInt).getMCTYPE(), mRackCaches.get(mInt).getMCNO(), "",mActivity);
                                        // Returning here keeps the code below from saving a second
                                        // row and opening the reader twice.
                                        return;
                                    }
                                }
                                // With no match, mBookList is still the fresh object created
                                // above, so this saves a new row.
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
                                    // The intro is written only when fileIsExists reports it
                                    // missing, so an intro file that is already present keeps its
                                    // old text.
                                    CreateTxt.writeTxtToFile(mBookVipInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(mInt).getKEYID() + "/",
                                            "cintro" + mRackCaches.get(mInt).getMCID() + ".txt");
                                }

                                List<BookList> mListBooks = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                // With KEYID 12 and MCID 345 this gives
                                // .../LCBooks/12/cintro345.txt.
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

                                        // The two calls differ only in the chapter name: CNAME is
                                        // passed when SALETYPE is "2", and an empty string
                                        // otherwise.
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
                                        // This return has the same role as in the bought branch:
                                        // it prevents a duplicate save and a second open.
                                        return;

                                    }
                                }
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
}
