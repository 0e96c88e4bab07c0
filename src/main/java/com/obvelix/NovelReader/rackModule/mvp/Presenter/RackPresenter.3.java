package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.app.Activity;
import android.os.Environment;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RackPresenter implements RackContract.Presenter {
    private BookListInfo mBookListInfo;
    private List<RackCache> mRackCaches;
    private ArrayList<String> CIDRanklist;
    private String uID = "0";
    private String token = "0";
    private RackModel mModel;
    /**
     * Index into mRackCaches selecting the book being opened.
     */
    private int mInt;
    private String downCID;
    private BookList mBookList;
    private String mBookPath;

    //没有阅读记录时取目录第一章，否则取上次阅读的章节，下载后打开阅读
    public void down(Activity activity) {
        // Kept in a final local so the anonymous callback can capture it.
        final Activity mActivity = activity;
        // An MCID of 0 means no last-read chapter, so the catalog decides which chapter to fetch.
        if (mRackCaches.get(mInt).getMCID() == 0) {
            if (mBookListInfo.getBOOKCATA().size() == 0) {
                // With an empty catalog downCID is not assigned here, so the request below uses
                // its current value.
                getBookcate(mActivity);
            } else {
                // Takes the first chapter of the first volume, so that volume must hold at least
                // one chapter.
                downCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
            }
        } else {
            downCID = mRackCaches.get(mInt).getMCID() + "";
        }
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
                        // Chapter text goes to external storage as LCBooks/<BID>/c<CID>.txt, e.g.
                        // BID 12 and CID 345 give LCBooks/12/c345.txt.
                        CreateTxt.writeTxtToFile(pubchapterInfo.getDATA().getCTXT(), Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + pubchapterInfo.getDATA().getBID() + "/", "c" + downCID + ".txt");
                        List<BookList> allBooks = LitePal.findAll(BookList.class);
                        mBookList = new BookList();
                        // This path must stay identical to the directory plus file name written
                        // above, or the reader opens a missing file.
                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + pubchapterInfo.getDATA().getBID() + "/c" + downCID + ".txt";
                        //遍历书架
                        for (int i = 0; i < allBooks.size(); i++) {
                            // Books are matched by name. Rows with an empty name are skipped, and
                            // the first match wins.
                            if (!StringUtils.isEmpty(allBooks.get(i).getBookname()) && allBooks.get(i).getBookname().equals(pubchapterInfo.getDATA().getBNAME())) {
                                mBookList = allBooks.get(i);
                                mBookList.setBookpath(mBookPath);
                                // updateAll rewrites the path on every stored row with this name,
                                // not only the matched one.
                                mBookList.updateAll("bookname = ?", pubchapterInfo.getDATA().getBNAME());
                                // indexOf gives -1 when downCID is not in CIDRanklist.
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
                                // Returning here keeps the save below from adding a second row for
                                // the same book.
                                return;
                            }

                        }
                        mBookList.setBookpath(mBookPath);
                        // A new row is named from KEYNAME, while lookup above compares against
                        // BNAME from the response.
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

                    @Override
                    public void onFail(String msg) {

                    }
                }
        );
    }
}
