package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.rackModule.data.RackInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Presenter for the bookshelf screen. It opens books from the local cache, fetching the catalog or
 * chapters when they are missing, and tracks the login fields that the click handlers test.
 */
public class RackPresenter implements RackContract.Presenter {
    private RackContract.View mView;
    private Intent mIntent;

    //书架缓存列表
    private List<RackCache> mRackCaches;
    //数据库
    private DatabaseHelper mDatabaseHelper;

    //数据解析
    private Gson gson;

    //用户信息
    private String uID = "0";
    private String token = "0";
    private String uName = "0";
    private String Member = "0";

    private long intBhSynTime = 0;//存储获取时间
    private String dialogBID = "0";//存储长按列表的数据id
    private int isVip = 0;//存储长按列表的是否vip状态
    private int isBought = 0;//存储长按列表的是否购买状态

    //章节id
    private String CIDRank;
    private String isvip;
    private ArrayList<String> CIDRanklist;//集合转换章节id
    private ArrayList<String> isVipList;//集合转换vip状态
    //book
    private BookList mBookList;
    private BookListInfo mBookListInfo;
    private String mBookPath;
    private int mInt;

    //是否为可长按状态
    private boolean isOpen = false;
    private int layoutid = 0;

    private String prefer = "";
    private JsonValidator mJsonValidator;
    private List<RackInfo.DATABean.TIPLISTBean> mTIPLISTBeans;
    private Aly aly;
    private PreferHelper mPreferHelper;

    /**
     * Dispatches on the clicked view id. position indexes mTIPLISTBeans for the marquee and
     * mRackCaches for every other case.
     */
    @Override
    public void onItemClick(int id, int position, Activity mActivity, int layoutPosition) {
        switch (id) {
            case R.id.marqueeView:
                // The marquee item's OBJTYPE picks the target screen. Types not listed here do
                // nothing.
                switch (mTIPLISTBeans.get(position).getOBJTYPE()) {
                    case "1001":  //书籍
                        mIntent = new Intent(mActivity, BookActivity.class);
                        mIntent.putExtra("bookId", mTIPLISTBeans.get(position).getOBJID());
                        // Started with request code 1, so the result comes back to the activity
                        // under that code.
                        mActivity.startActivityForResult(mIntent, 1);
                        break;
                    case "9001":
                        mIntent = new Intent(mActivity, ForumActivity.class);
                        mIntent.putExtra("tID", mTIPLISTBeans.get(position).getOBJID());
                        mIntent.putExtra("type", mTIPLISTBeans.get(position).getOBJTYPE());
                        mActivity.startActivity(mIntent);
                        break;
                    case "10000":
                        // uID "0" is what getUID leaves when nobody is logged in, so this sends
                        // the user to log in first.
                        if (uID.equals("0")) {
                            if (preferences.getLoginmethod(mActivity).equals("aly")) {//阿里云登陆flag
                                aly.logtoken();
                            } else {
                                mIntent = new Intent(mActivity, ThirdLoginFullScreeActivity.class);
                                mActivity.startActivity(mIntent);
                                mActivity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);//PS:底部弹框设置切换反正低动画
                            }
                        } else {
                            // A logged-in user whose Member is "-1" is also sent to log in instead
                            // of to recharge.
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
                // The user is reloaded first so showInfo gets the current uID. The row's id and
                // VIP and bought flags are kept in fields so they outlast this call.
                getUID();
                dialogBID = "" + mRackCaches.get(position).getKEYID();
                isVip = mRackCaches.get(position).getISVIP();
                isBought = mRackCaches.get(position).getISBOUGHT();
                mView.showInfo(position, mRackCaches.get(position).getKEYID(),
                        mRackCaches.get(position).getKEYNAME(),
                        mRackCaches.get(position).getAUTHORNAME(), uID);
                break;
            case R.id.rv_palace_rack:
            case R.id.rv_rack:
                // While long-press mode is on, a tap is passed to the view as a selection and no
                // book is opened.
                if (isOpen) {
                    mView.mRackIstrue(position, layoutPosition);
                } else {
                    // Without write permission the tap only asks for it. The book opens on a later
                    // tap once permission is granted.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        UIUtils.verifyStoragePermissions(mActivity);
                    } else {
                        // With no catalog file in the book's folder, the folder is created and the
                        // catalog requested. That work finishes after this method returns.
                        if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", "m" + mRackCaches.get(position).getKEYID() + "")) {
                            // The row position is kept in a field before the catalog is fetched.
                            // The result of that fetch is handled after this method has returned.
                            mInt = position; //方便后期接口数据回调的存储
                            UIUtils.createSD(mRackCaches.get(position).getKEYID() + "");//创建文件夹,名字为书籍id
                            getBookcate(mActivity);
                        } else {//判断目录列表是否存在本地
                            mInt = position; //方便后期接口数据回调的存储
                            gson = new Gson();
                            // The cached catalog text is checked before Gson parses it, so a
                            // malformed file is deleted instead of throwing. The next tap then
                            // takes the branch that fetches the catalog again.
                            if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt"))) {
                                mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt"), BookListInfo.class);//目录数据的解析
                                // A parse that yields null also drops the cache file and stops.
                                // Nothing opens on this tap.
                                if (mBookListInfo == null) {//解析数据为空时,手动删除数据
                                    UIUtils.delFile(mRackCaches.get(position).getKEYID() + "/cm" + mRackCaches.get(position).getKEYID() + ".txt");//目录列表缓存内容有改变
                                    return;
                                }
                                // An empty catalog opens nothing, and the chapter lists keep their
                                // last contents.
                                if (mBookListInfo.getBOOKCATA().size() > 0) {//点击阅读
                                    // Both lists are cleared because they are fields reused on
                                    // every tap. They stay parallel: entry i of CIDRanklist and
                                    // entry i of isVipList describe the same chapter, flattened
                                    // volume by volume. With volumes of 3 and 2 chapters there are
                                    // 5 entries, and the second volume's first chapter sits at
                                    // index 3.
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
                                    // An MCID of 0 opens the first chapter of the first volume.
                                    // Any other value reopens that saved chapter.
                                    if (mRackCaches.get(position).getMCID() == 0) {//回调回来的数据是否为第一章
                                        if (!UIUtils.fileIsExists(mRackCaches.get(position).getKEYID() + "", mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                            down(mActivity);
                                        } else {
                                            // A stored BookList with the same name is reused and
                                            // opened. Only when none matches is a new record saved
                                            // with this chapter's path and a utf-8 charset.
                                            List<BookList> allbooklists = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            // Chapter text is cached as c<CID>.txt inside the
                                            // folder named by the book id.
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mRackCaches.get(position).getKEYID() + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                            for (int i = 0; i < allbooklists.size(); i++) {
                                                if (!StringUtils.isEmpty(allbooklists.get(i).getBookname()) && allbooklists.get(i).getBookname().equals(mRackCaches.get(position).getKEYNAME())) {
                                                    mBookList = allbooklists.get(i);
                                                    mBookList.setBookpath(mBookPath);
                                                    // updateAll matches on bookname, so every row with
                                                    // this name gets the new path, not just the one
                                                    // found.
                                                    mBookList.updateAll("bookname = ?", mRackCaches.get(position).getKEYNAME());
                                                    // The index passed is the chapter's position in the
                                                    // flattened list. Here it is always 0, because the
                                                    // first chapter of the first volume is the first
                                                    // entry added.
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
                                        // The saved chapter id is looked up as a string in the
                                        // flattened list. A result below 0 means the catalog no
                                        // longer holds that chapter, and the tap only logs it.
                                        int num = CIDRanklist.indexOf(mRackCaches.get(position).getMCID() + "");
                                        if (num >= 0) {
                                            // Whether the saved chapter is VIP picks the fetch
                                            // path. A missing VIP chapter goes through downVip,
                                            // any other missing chapter through down.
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
     * A long press toggles selection mode only for a logged-in user, and otherwise shows a login
     * toast. It returns true in every case, and layoutid is stored even when nobody is logged in.
     */
    @Override
    public boolean onItemLongClick(int id, int position, Activity mActivity, int layoutPosition) {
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
        // Only rows saved under the current uID are shown, newest INTADMINTIME first. This list
        // replaces mRackCaches, so every position passed to onItemClick indexes rows in this
        // order.
        final List<RackCache> bookShelfs_all = LitePal.where("UID = ?", uID)
                .order("INTADMINTIME desc")
                .find(RackCache.class);
        mRackCaches = bookShelfs_all;
        LogUtils.i("size:" + mRackCaches.size());
        mView.UpView(mRackCaches);
    }

    private void getUID() {
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {//用户是否登录
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {//判断询通情况
                // When person has several rows, the last one read wins. Prefixing "" turns a null
                // column into the text "null" rather than null.
                uID = "" + cursor.getString(cursor.getColumnIndex("UID"));
                token = "" + cursor.getString(cursor.getColumnIndex("Token"));
                uName = "" + cursor.getString(cursor.getColumnIndex("UName"));
                Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
            }
            cursor.close();
            db.close();
        } else {
            // A logged-out user gets "0" in all four fields, which is the value the click handlers
            // test against.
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
        // The sync time is stored per uID and token pair, so a new token starts a new row at 0.
        // Only the first matching row is read.
        List<FTimeCache> allft = LitePal.where("UID = ? and Token = ?", uID, token).find(FTimeCache.class);
        // With no row yet, one is saved with time 0, so the first sync for this pair starts from
        // 0.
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
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {//判断询通情况
            // With several channel rows, the last row's prefer is kept.
            prefer = cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        db.close();

        // An empty or null prefer is replaced by "20". The update has no WHERE clause, so every
        // channel row gets it.
        if (StringUtils.isEmpty(prefer)) {//prefer没有赋值
            SQLiteDatabase pdb = mPreferHelper.getWritableDatabase();
            pdb.execSQL("update channel set prefer=?", new Object[]{"20"});
            pdb.close();
            prefer = "20";
        }
    }
}
