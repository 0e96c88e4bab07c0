/*
 * Downloads VIP chapter text in batches from the downbatchvip endpoint and writes each chapter to
 * a text file in a per-book folder on external storage. A bound client calls
 * DownLoadBinder.startDownLoad with parallel lists of batch IDs and chapter-ID strings. A Runnable
 * posted on the Handler then requests one index at a time and posts itself again only after a
 * successful response. onStartCommand rebuilds a similar queue from the DownloadCache rows left
 * for the current user and works through it the same way. After each batch is written, its
 * DownloadCache rows are deleted, so the table holds only the work still pending.
 */
package com.obvelix.NovelReader.Service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.DownloadCache;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.VipDownloadInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MyService extends Service {
    private String uID;//用户id
    private String token;//登录口令
    private String bID;//书ID
    /**
     * Comma-joined CIDs of the batch currently being grouped in onStartCommand.
     */
    private String mDownCID;
    /**
     * Chapter-ID string sent as the CID parameter, matched by index with mBacthList.
     */
    private ArrayList<String> muCIDList = new ArrayList<>();
    /**
     * Comma-joined CIDs for each distinct batch, matched by index with mRelBacthList.
     */
    private ArrayList<String> mContextList;
    /**
     * Index of the bound download's next request; it advances only in onSuccess, so a failed
     * request stops the chain at that index.
     */
    private int num = 0;
    /**
     * Raised by every startDownLoad call so that responses from an earlier run can tell they are
     * stale and be dropped.
     */
    private int mDownloadGen = 0;
    /**
     * Index into mRelBacthList for the queue rebuilt in onStartCommand.
     */
    private int point = 0;
    private String bookID;
    private String bacth;
    /**
     * BACTH value of every cache row for the first book, in query order and including repeats.
     */
    private ArrayList<String> mDownBacthList;
    /**
     * Only element 0 is read when building and sending the rebuilt queue.
     */
    private ArrayList<String> mBookIDList;
    private ArrayList<String> mRelBacthList;
    private DownloadCache downloadCache;
    private DownLoadBinder downLoadBinder = new DownLoadBinder();
    private ArrayList<String> mBacthList = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Kept in a field so onSuccess can post the same runnable again for the next batch.
     */
    private Runnable mBatchRunnable;
    private RequestParams mParams;
    private Gson mGson;
    private HttpUtils mUtils;
    private VipDownloadInfo mVipDownloadInfo;
    private DatabaseHelper mDatabaseHelper;

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, so all bound clients share one set of download
        // fields.
        return downLoadBinder;
    }

    public class DownLoadBinder extends Binder {
        /**
         * Both lists are read at the same index for each request, so batchList must be at least as
         * long as allListID; if either list is empty, nothing is posted.
         */
        public void startDownLoad(ArrayList<String> allListID, String BID, String UID, String Token, ArrayList<String> batchList) { //实现下载方法
            muCIDList = allListID;
            num = 0;
            bID = BID;
            uID = UID;
            token = Token;
            mBacthList = batchList;
            // Raising the generation and removing any queued runnable first means an earlier run
            // can neither fire again nor act on a response that is still in flight.
            mDownloadGen++;
            mHandler.removeCallbacks(runnable);
            if (muCIDList.size() > 0 && mBacthList.size() > 0) {
                mHandler.post(runnable);
            }
        }

        /**
         * Each run sends exactly one request, and the next run is posted only from onSuccess, so
         * requests go out strictly one after another.
         */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With three entries, runs for num 0, 1 and 2 send requests, and the fourth run
                // (num 3 > 2) only shows the completion toast.
                if (num > muCIDList.size() - 1) {
                    showDownloadFinishedToast();
                    return;
                }
                Log.i("23456", num + "");
                // Captures the generation current at send time, so onSuccess can compare it with
                // the live value later.
                final int gen = mDownloadGen;
                long timestamp = System.currentTimeMillis();
                String actionKey = "APP_ID_PLACEHOLDER";
                String stringSign;
                // The signature covers the same timestamp, book, batch, CID, user, HTTP method and
                // URL that are sent, so the timestamp is taken once and reused for both.
                stringSign = SignatureUtil.downbatchvip(actionKey, timestamp + "", bID, mBacthList.get(num), muCIDList.get(num), uID, "GET", "http://api.example/app/subscribe/downbatchvip");
                RxHttpUtils.createApi(ApiService.class).downbatchvip("APP_ID_PLACEHOLDER", timestamp, stringSign, bID, mBacthList.get(num), muCIDList.get(num), uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                        .compose(Transformer.<VipDownloadInfo>switchSchedulers())
                        .subscribe(new CommonObserver<VipDownloadInfo>() {
                            @Override
                            protected void onError(String errorMsg) {
                                Toast.makeText(UIUtils.getContext(), "网络正忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(VipDownloadInfo vipDownloadInfo) {
                                // A later startDownLoad has replaced this run, so its result is
                                // neither written nor allowed to advance num.
                                if (gen != mDownloadGen) {
                                    return;
                                }
                                mVipDownloadInfo = vipDownloadInfo;
                                for (int j = 0; j < mVipDownloadInfo.getDATA().getVLIST().size(); j++) {
                                    // A CID of 12 gives the file c12.txt in this book's folder,
                                    // and each chapter in the response is written to its own file.
                                    String folder = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/";
                                    String fileName = "c" + mVipDownloadInfo.getDATA().getVLIST().get(j).getCID() + ".txt";
                                    if (isInsideFolder(folder, fileName)) {
                                        CreateTxt.writeTxtToFile(mVipDownloadInfo.getDATA().getVLIST().get(j).getCTXT(), folder, fileName);
                                    }
                                }
                                // Deleting this batch's cache rows stops onStartCommand from
                                // queuing it again after the file has been saved.
                                LitePal.deleteAll(DownloadCache.class, "BID = ? and BACTH = ?", bID, mBacthList.get(num));
                                num++;
                                mHandler.post(runnable);
                            }
                        });
            }
        };
    }

    @Override
    public void onCreate() {
        Log.i("logcat", "onCreate");
        super.onCreate();
    }

    /**
     * Goes through the Handler so the toast is shown on the Handler's thread, whichever thread
     * made the call.
     */
    private void showDownloadFinishedToast() {
        mHandler.post(new ToastRunnable("VIP章节下载完成"));

    }

    /**
     * Resolves both paths canonically and accepts only a file whose parent is the folder itself,
     * so a file name containing separators or ".." that resolves elsewhere is refused; if
     * resolution fails, it also returns false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private class ToastRunnable implements Runnable {
        String mText;

        private ToastRunnable(String text) {
            mText = text;
        }

        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), mText, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lists are recreated on every start command, so each start rebuilds the queue from
        // the current database contents.
        mContextList = new ArrayList<>();
        mDownBacthList = new ArrayList<>();
        mBookIDList = new ArrayList<>();
        mRelBacthList = new ArrayList<>();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        // A user who is not logged in is treated as UID "0" with token "0"; otherwise the last row
        // read from the person table supplies both values.
        if (!preferences.getlogin((UIUtils.getContext()), "is_user_login_showed", false)) {
            uID = "0";
            token = "0";
        } else {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID"));
                token = cursor.getString(cursor.getColumnIndex("Token"));
            }
            // 关闭Cursor
            cursor.close();
            db.close();
        }
        // Only this user's cache rows decide which book is resumed.
        List<DownloadCache> downloadCacheList = LitePal.where("UID = ?", uID).find(DownloadCache.class);
        bookID = null;
        // The first row's BID is added first, and later steps read only mBookIDList.get(0), so
        // resuming covers a single book per start.
        if (downloadCacheList.size() != 0) {
            for (int j = 0; j < downloadCacheList.size(); j++) {
                if (StringUtils.isEmpty(bookID)) {
                    bookID = downloadCacheList.get(j).getBID();
                    mBookIDList.add(bookID);
                } else if (!bookID.equals(downloadCacheList.get(j).getBID())) {
                    mBookIDList.add(bookID);
                }
            }
        }
        if (mBookIDList.size() > 0) {
            // Loads every cache row for that book; their BACTH values become the raw batch
            // sequence.
            List<DownloadCache> downloadCacheList1 = LitePal.where("BID = ?", mBookIDList.get(0)).find(DownloadCache.class);
            if (downloadCacheList1.size() != 0) {
                for (int i = 0; i < downloadCacheList1.size(); i++) {
                    bacth = downloadCacheList1.get(i).getBACTH();
                    mDownBacthList.add(bacth);
                }
            }
            // Groups runs of equal batch values. For [A, A, B], where A's rows hold CIDs 1 and 2
            // and B's row holds CID 3, mRelBacthList becomes [A, B] and mContextList becomes
            // ["1,2", "3"].
            if (mDownBacthList.size() > 0) {
                for (int i = 0; i < mDownBacthList.size(); i++) {
                    // Reset for each iteration so one batch's CIDs never carry over into the next.
                    mDownCID = "";
                    if (i == 0) {
                        List<DownloadCache> downloadCacheList2 = LitePal.where("BACTH = ?", mDownBacthList.get(i)).find(DownloadCache.class);
                        if (downloadCacheList2.size() != 0) {
                            for (int k = 0; k < downloadCacheList2.size(); k++) {
                                if (StringUtils.isEmpty(mDownCID)) {
                                    mDownCID = mDownCID + downloadCacheList2.get(k).getCID();
                                } else {
                                    mDownCID = mDownCID + "," + downloadCacheList2.get(k).getCID();
                                }
                            }
                        }
                        mRelBacthList.add(mDownBacthList.get(i));
                        mContextList.add(mDownCID);
                    } else {
                        // Only compares with the previous entry, so a batch value repeats only
                        // when equal values are not next to each other.
                        if (!mDownBacthList.get(i).equals(mDownBacthList.get(i - 1))) {
                            List<DownloadCache> downloadCacheList2 = LitePal.where("BACTH = ?", mDownBacthList.get(i)).find(DownloadCache.class);
                            if (downloadCacheList2.size() != 0) {
                                for (int k = 0; k < downloadCacheList2.size(); k++) {
                                    if (StringUtils.isEmpty(mDownCID)) {
                                        mDownCID = mDownCID + downloadCacheList2.get(k).getCID();
                                    } else {
                                        mDownCID = mDownCID + "," + downloadCacheList2.get(k).getCID();
                                    }
                                }
                            }
                            mRelBacthList.add(mDownBacthList.get(i));
                            mContextList.add(mDownCID);
                        }
                    }
                }
            }
            // Starts from the first grouped batch; the request for index point is sent when this
            // Runnable runs on the Handler.
            point = 0;
            mHandler.post(mBatchRunnable = new Runnable() {
                @Override
                public void run() {
                    // When the queue is used up, this path stops quietly, with no completion
                    // toast.
                    if (point > mRelBacthList.size() - 1) {
                        return;
                    }
                    long timestamp = System.currentTimeMillis();
                    String actionKey = "APP_ID_PLACEHOLDER";
                    String stringSign;
                    stringSign = SignatureUtil.downbatchvip(actionKey, timestamp + "", mBookIDList.get(0), mRelBacthList.get(point), mContextList.get(point), uID, "GET", "http://api.example/app/subscribe/downbatchvip");
                    RxHttpUtils.createApi(ApiService.class).downbatchvip("APP_ID_PLACEHOLDER", timestamp, stringSign, mBookIDList.get(0), mRelBacthList.get(point), mContextList.get(point), uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.<VipDownloadInfo>switchSchedulers())
                            .subscribe(new CommonObserver<VipDownloadInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    Toast.makeText(UIUtils.getContext(), "网络正忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(VipDownloadInfo vipDownloadInfo) {
                                    mVipDownloadInfo = vipDownloadInfo;
                                    for (int j = 0; j < mVipDownloadInfo.getDATA().getVLIST().size(); j++) {
                                        // Chapters with an empty CID are skipped, so a file named
                                        // "c.txt" is never created.
                                        if (!StringUtils.isEmpty(mVipDownloadInfo.getDATA().getVLIST().get(j).getCID())) {
                                            String folder = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + mBookIDList.get(0) + "/";
                                            String fileName = "c" + mVipDownloadInfo.getDATA().getVLIST().get(j).getCID() + ".txt";
                                            if (isInsideFolder(folder, fileName)) {
                                                CreateTxt.writeTxtToFile(mVipDownloadInfo.getDATA().getVLIST().get(j).getCTXT(), folder, fileName);
                                            }
                                        }
                                    }
                                    // Removes the batch from the cache before advancing, so a
                                    // restart resumes after the last batch that was saved.
                                    LitePal.deleteAll(DownloadCache.class, "BID = ? and BACTH = ?", mBookIDList.get(0), mRelBacthList.get(point));
                                    point++;
                                    mHandler.post(mBatchRunnable);
                                }
                            });
                }
            });
        }
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
