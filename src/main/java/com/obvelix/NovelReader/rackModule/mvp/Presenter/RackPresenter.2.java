package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import com.google.gson.Gson;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Presenter for the book rack. It keeps the state of the last catalogue load in fields, so the
 * callbacks of one request read and overwrite the same lists.
 */
public class RackPresenter implements RackContract.Presenter {

    private RackModel mModel;
    private BookListInfo mBookListInfo;
    private Gson gson;
    private String CIDRank;
    /**
     * Parallel to isVipList: index i in both lists refers to the same chapter of the current book.
     */
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> isVipList;
    private String isvip;
    private List<RackCache> mRackCaches;
    /**
     * Index into mRackCaches of the entry being opened. It must be in range whenever getBookcate
     * or its callback runs.
     */
    private int mInt;
    private BookList mBookList;//Book类
    private String mBookPath;//小说本地路径
    /**
     * Sent as the UID of every catalogue request from this presenter.
     */
    private String uID = "0";

    /**
     * Loads the catalogue of the rack entry at mInt. It then downloads the needed chapter or opens
     * the reader at it. mRackCaches, mModel, CIDRanklist and isVipList must already be set.
     */
    public void getBookcate(Activity mActivity) {
        gson = new Gson();
        final String bookID = mRackCaches.get(mInt).getKEYID()+"";
        final String startKeyID = "0";
        final String UID = uID;
        // The callback reads mInt again instead of capturing bookID. mInt must still point at the
        // same entry when the response arrives, or the result is applied to a different book.
        mModel.getBookcate("LCREAD_ANDROID", bookID,startKeyID,UID, new RackContract.Model.LogBookcate() {
            // On failure nothing changes, and the lists keep the chapters of the last successful
            // load.
            @Override
            public void onFail(String MSG) {

            }

            @Override
            public void onSuccess(BookcataInfo mBookcataInfo) {
                // Only RETCODE 200 is handled. Any other code deletes the cached catalogue file
                // below.
                if(mBookcataInfo.getRETCODE() == 200) {
                    // DATA is serialised back to JSON and parsed into the typed BookListInfo. The
                    // same JSON string is what gets cached under the "m" key.
                    String data = gson.toJson(mBookcataInfo.getDATA());
                    mBookListInfo = gson.fromJson(data, BookListInfo.class);
                    if(mBookListInfo!= null && mBookListInfo.getBOOKCATA()!=null) {
                        if(mBookListInfo.getBOOKCATA().size() > 0) {
                            // Cache key is "m" plus the book id, e.g. KEYID 1024 gives "m1024".
                            UIUtils.put(data,
                                    "m"+mRackCaches.get(mInt).getKEYID(),
                                    mRackCaches.get(mInt).getKEYID()+"");
                            // Both lists are cleared together so they stay the same length and
                            // aligned for this book only.
                            CIDRanklist.clear();
                            isVipList.clear();
                            // Chapters of all volumes are flattened in order, so an index is a
                            // position in the whole book. With volumes of 3 and 2 chapters, the
                            // second volume's first chapter gets index 3.
                            for(int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                for (int j = 0;j<mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();j++) {
                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                    CIDRanklist.add(CIDRank);//获取当前书本的所有与其一一相对应的章节id号数组
                                    isVipList.add(isvip);
                                }
                            }

                            // MCID 0 means no saved chapter, so reading starts at the first
                            // chapter of the first volume. That volume must hold at least one
                            // chapter.
                            if(mRackCaches.get(mInt).getMCID() == 0) {
                                //如果第一章不存在则去请求第一章信息
                                if(!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID()+"",
                                        mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()))
                                {
                                    // The first chapter file is not stored locally yet, so it is
                                    // fetched first.
                                    down(mActivity);
                                }
                                else {
                                    // Existing rows are matched by book name, not by id.
                                    final List<BookList> bookLists2 = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    // Local chapter path is <external
                                    // storage>/LCReader/LCBooks/<KEYID>/c<CID>.txt. For example,
                                    // KEYID 1024 and CID 55 give .../LCBooks/1024/c55.txt.
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/"+mRackCaches.get(mInt).getKEYID()+"/c"+
                                            mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID()+".txt";
                                    // The first row with a matching non-empty name is reused.
                                    // updateAll then writes the new path to every row with that
                                    // name.
                                    for (int i = 0;i < bookLists2.size();i++){
                                        if (!StringUtils.isEmpty(bookLists2.get(i).getBookname()) && bookLists2.get(i).getBookname().equals(mRackCaches.get(mInt).getKEYNAME())){
                                            mBookList = bookLists2.get(i);
                                            mBookList.setBookpath(mBookPath);
                                            mBookList.updateAll("bookname = ?",mRackCaches.get(mInt).getKEYNAME());
                                            // The position passed is the index in the flattened
                                            // list. For the first chapter that is always 0, since
                                            // its CID was added first.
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
                                            // Returning here keeps the code below from saving a
                                            // second row for a book that already has one.
                                            return;
                                        }

                                    }

                                    // No row has this name, so a new row is saved with the path
                                    // and utf-8 charset before the reader opens.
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
                                // The saved chapter is not in the current catalogue. It is only
                                // logged and the reader is not opened.
                                if (CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+"") == -1) {
                                    Log.i("logcat","找不到章节！");
                                }
                                else if(isVipList.get(CIDRanklist.indexOf(mRackCaches.get(mInt).getMCID()+"")).equals("1")) {
                                    // Chapters flagged ISVC "1" that are not stored locally go
                                    // through downVip; other chapters go through down.
                                    if(!UIUtils.fileIsExists(mRackCaches.get(mInt).getKEYID()+"",
                                            mRackCaches.get(mInt).getMCID()+""))
                                    {
                                        downVip(mActivity);
                                    }
                                    else {
                                        // Same lookup-or-save as the first-chapter branch, but the
                                        // path and position come from the saved chapter MCID.
                                        List<BookList> bookLists3 = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        // Path uses the saved chapter id, e.g. KEYID 1024 and MCID
                                        // 78 give .../LCBooks/1024/c78.txt.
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
                                                // Returning here keeps the code below from saving a
                                                // duplicate row.
                                                return;
                                            }

                                        }
                                        // No row has this name, so a new row is saved before the
                                        // reader opens.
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
                                        // The saved non-VIP chapter is not stored locally and is
                                        // fetched through the normal download.
                                        Log.i("logcat111","没有章节缓存！");
                                        down(mActivity);
                                    }
                                    else {
                                        // Same lookup-or-save as above for a saved chapter that is
                                        // already on disk.
                                        List<BookList> bookLists4 = LitePal.findAll(BookList.class);
                                        mBookList = new BookList();
                                        mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/"+mRackCaches.get(mInt).getKEYID()+"/c"+
                                                mRackCaches.get(mInt).getMCID()+".txt";
                                        for (int i = 0;i < bookLists4.size();i++){
                                            if (!StringUtils.isEmpty(bookLists4.get(i).getBookname()) && bookLists4.get(i).getBookname().equals(mRackCaches.get(mInt).getKEYNAME())){
                                                mBookList = bookLists4.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                // Every row named like this book gets the new path,
                                                // not only the one passed to openBook.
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
                                                // Returning here keeps the code below from saving a
                                                // duplicate row.
                                                return;
                                            }

                                        }

                                        // No row has this name, so a new row is saved before the
                                        // reader opens.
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
                            // An empty catalogue only shows a toast. The cached catalogue file is
                            // not deleted on this path.
                            UIUtils.showToast("该书没有章节！");
                        }
                    }
                    else {
                        // The response did not parse into a catalogue, so this book's cached
                        // catalogue file is deleted. For KEYID 1024 the path is "1024/cm1024.txt".
                        UIUtils.delFile(mRackCaches.get(mInt).getKEYID()+"/cm"+mRackCaches.get(mInt).getKEYID()+".txt");
                    }
                }
                else {
                    // Same deletion for a RETCODE other than 200.
                    UIUtils.delFile(mRackCaches.get(mInt).getKEYID()+"/cm"+mRackCaches.get(mInt).getKEYID()+".txt");
                }
            }

        });
    }

}
