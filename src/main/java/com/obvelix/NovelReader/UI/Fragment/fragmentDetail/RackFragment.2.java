package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.obvelix.NovelReader.SQLite.RackHelper;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.NoticeInfo;
import com.obvelix.NovelReader.http.DataInfo.RackCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackRecommendInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubscriptionInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private DatabaseHelper mDatabaseHelper;
    private RackHelper mRackHelper;

    private JsonValidator mJsonValidator;

    private int point1 = 0;
    private int point2 = 0;
    private int point3 = 0;
    private int number;
    private int read;
    private int mInt;
    private int state = 2;

    private String prefer = "";
    private String UID = "0", token;
    private String cNext = "0";
    private String NewCID, OldCID, OldATIME;

    private ArrayList<String> BIDlist1, BIDlist2, BIDlist3;
    private ArrayList<String> MCIDlist1, MCIDlist;
    private ArrayList<String> ISBOUGHTlist3, ISVIPlist3;
    private ArrayList<String> BNAMElist, BIDlist, CIDRanklist, isVipList;

    private String BID, downCID, normal;
    private String isvip, CIDRank;
    private ArrayList<String> RecommendBID;

    private boolean isUpList = true;

    private String dialogBID;

    private Gson gson;

    private RequestParams params;
    private HttpUtils mHttpUtils;
    private HttpHandler mHttpHandler;

    private RackSubInfo mRackSubInfo;
    private RackHomeDialog mRackHomeDialog;
    private DeleteCollectInfo mDeleteCollectInfo;

    private BookList mBookList;
    private String mBookPath;

    private BookListInfo mBookListInfo;
    private BookcataInfo mBookCateInfo;

    private NoticeInfo mNoticeInfo;
    private RackCollectInfo mRackCollectInfo;
    private RackRecommendInfo mRackRecommendInfo;
    private RackSubscriptionInfo mRackSubscriptionInfo;

    private RackAdapterThree mCollectAdapter;
    private GridBookAdapterThree mCollectGridAdapter;
    private RackAdapterTwo mSubscriptionAdapter;
    private GridBookAdapterTwo mSubscriptionGridAdapter;

    private SwipeRefreshLayout srl_one, srl_two, srl_three;
    private SwipeRefreshLayout srl_gv_one, srl_gv_two, srl_gv_three;

    private ToggleButton tgp_ios;
    private TextView tv_grid_more_data_two;
    private TextView tv_sub_login;

    // Runs the shelf's server requests and local database updates, selected by message code
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 1025:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "info");
                    params.addBodyParameter("bID", dialogBID);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/sbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mRackSubInfo = gson.fromJson(responseInfo.result, RackSubInfo.class);
                            if (mRackSubInfo != null) {
                                if (mRackSubInfo.getCNEXT().equals("0")) {
                                    tgp_ios.setToggleOff();
                                } else {
                                    tgp_ios.setToggleOn();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                case 1026:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "edit");
                    params.addBodyParameter("bID", dialogBID);
                    params.addBodyParameter("cNext", cNext);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/sbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                case 1110:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("fTime", getFTime(1));
                    params.addBodyParameter("pn", point2 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/vbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackSubscriptionInfo = gson.fromJson(responseInfo.result, RackSubscriptionInfo.class);
                                if (mRackSubscriptionInfo != null && mRackSubscriptionInfo.getLOGIN() != null) {
                                    if (mRackSubscriptionInfo.getLOGIN().equals("FALSE")) {
                                        //token失效、刷新登录状态
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        listClear(1);
                                        getUID();
                                        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                                            mSubscriptionAdapter.notifyDataSetChanged();
                                        } else {
                                            tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                                            mSubscriptionGridAdapter.notifyDataSetChanged();
                                        }
                                        tv_sub_login.setVisibility(View.VISIBLE);
                                    } else if (mRackSubscriptionInfo.getLOGIN().equals("TRUE")) {

                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor1;
                                        for (int i = 0; i < mRackSubscriptionInfo.getVIPBH().size(); i++) {
                                            cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID()});
                                            if (cursor1.moveToFirst()) {
                                                NewCID = cursor1.getInt(cursor1.getColumnIndex("NCID")) + "";
                                                OldCID = cursor1.getInt(cursor1.getColumnIndex("MCID")) + "";
                                                OldATIME = cursor1.getString(cursor1.getColumnIndex("ATIME"));
                                                if (!OldCID.equals(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()) && UIUtils.CompareTIME(OldATIME, mRackSubscriptionInfo.getVIPBH().get(i).getATIME()).equals("-1")) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("MCID", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()));
                                                    values.put("ATIME", mRackSubscriptionInfo.getVIPBH().get(i).getATIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=? and ISBOUGHT=?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID(), "1"});
                                                }
                                                if (!NewCID.equals(mRackSubscriptionInfo.getVIPBH().get(i).getNCID())) {
                                                    UIUtils.delFile(mRackSubscriptionInfo.getVIPBH().get(i).getBID() + "/cm" + mRackSubscriptionInfo.getVIPBH().get(i).getBID() + ".txt");
                                                    ContentValues values = new ContentValues();
                                                    values.put("CNUM", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()));
                                                    values.put("ISVIP", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()));
                                                    values.put("ISBOUGHT", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()));
                                                    values.put("NCID", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()));
                                                    values.put("NCNAME", mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME());
                                                    values.put("NTYPE", Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()));
                                                    values.put("NTIME", mRackSubscriptionInfo.getVIPBH().get(i).getNTIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=? and ISBOUGHT=?", new String[]{"0", UID, mRackSubscriptionInfo.getVIPBH().get(i).getBID(), "1"});
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(mRackSubscriptionInfo.getVIPBH().get(i).getATIME())) {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getBID()), mRackSubscriptionInfo.getVIPBH().get(i).getBNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()), mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()), mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()), "", 0, mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), 0});
                                                } else {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getBID()), mRackSubscriptionInfo.getVIPBH().get(i).getBNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getCNUM()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISVIP()), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNCID()), mRackSubscriptionInfo.getVIPBH().get(i).getNCNAME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getNTYPE()), mRackSubscriptionInfo.getVIPBH().get(i).getNTIME(), Integer.parseInt(mRackSubscriptionInfo.getVIPBH().get(i).getMCID()), "", 0, mRackSubscriptionInfo.getVIPBH().get(i).getATIME(), 0});
                                                }
                                            }
                                            cursor1.close();
                                        }
                                        db.close();
                                        UpSubscription();
                                        if (mRackSubscriptionInfo.getVIPBH().size() < 30 && mRackSubscriptionInfo.getVIPBH().size() > 0) {
                                            changeFTime(1);
                                        }
                                    }
                                }
                            }
                            srl_two.setRefreshing(false);
                            srl_gv_two.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_two.setRefreshing(false);
                            srl_gv_two.setRefreshing(false);
                        }
                    });
                    break;
                case 1911:
                    params.addBodyParameter("lmID", "6002359");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/notice/s", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mNoticeInfo = gson.fromJson(responseInfo.result, NoticeInfo.class);
                                if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {
                                    setMarquee();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                    break;
                case 1929:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("fTime", getFTime(2));
                    params.addBodyParameter("pn", point3 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/rbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackCollectInfo = gson.fromJson(responseInfo.result, RackCollectInfo.class);
                                if (mRackCollectInfo != null && mRackCollectInfo.getLOGIN() != null) {
                                    if (mRackCollectInfo.getLOGIN().equals("FALSE")) {
                                        //token失效、刷新登录状态
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        listClear(2);
                                        getUID();
                                        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                                            mCollectAdapter.notifyDataSetChanged();
                                        } else {
                                            tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                                            mCollectGridAdapter.notifyDataSetChanged();
                                        }
                                    } else if (mRackCollectInfo.getLOGIN().equals("TRUE")) {
                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor;
                                        for (int i = 0; i < mRackCollectInfo.getRECENTBH().size(); i++) {
                                            cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                            if (cursor.moveToFirst()) {
                                                NewCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                                                OldCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                                                OldATIME = cursor.getString(cursor.getColumnIndex("ATIME"));
                                                if (!OldCID.equals(mRackCollectInfo.getRECENTBH().get(i).getMCID()) && UIUtils.CompareTIME(OldATIME, mRackCollectInfo.getRECENTBH().get(i).getATIME()).equals("-1")) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("MCID", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()));
                                                    values.put("ATIME", mRackCollectInfo.getRECENTBH().get(i).getATIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                                }
                                                if (!NewCID.equals(mRackCollectInfo.getRECENTBH().get(i).getNCID())) {
                                                    UIUtils.delFile(mRackCollectInfo.getRECENTBH().get(i).getBID() + "/cm" + mRackCollectInfo.getRECENTBH().get(i).getBID() + ".txt");
                                                    ContentValues values = new ContentValues();
                                                    values.put("CNUM", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()));
                                                    values.put("ISVIP", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()));
                                                    values.put("ISBOUGHT", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()));
                                                    values.put("NCID", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()));
                                                    values.put("NCNAME", mRackCollectInfo.getRECENTBH().get(i).getNCNAME());
                                                    values.put("NTYPE", Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNTYPE()));
                                                    values.put("NTIME", mRackCollectInfo.getRECENTBH().get(i).getNTIME());
                                                    db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, mRackCollectInfo.getRECENTBH().get(i).getBID()});
                                                }
                                            } else {
                                                if (StringUtils.isEmpty(mRackCollectInfo.getRECENTBH().get(i).getATIME())) {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getBID()), mRackCollectInfo.getRECENTBH().get(i).getBNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()), mRackCollectInfo.getRECENTBH().get(i).getNCNAME(), 0, mRackCollectInfo.getRECENTBH().get(i).getNTIME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()), "", 0, mRackCollectInfo.getRECENTBH().get(i).getNTIME(), 0});
                                                } else {
                                                    db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                            new Object[]{Integer.parseInt(UID), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getBID()), mRackCollectInfo.getRECENTBH().get(i).getBNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getCNUM()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISVIP()), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getISBOUGHT()), 0, Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNCID()), mRackCollectInfo.getRECENTBH().get(i).getNCNAME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getNTYPE()), mRackCollectInfo.getRECENTBH().get(i).getNTIME(), Integer.parseInt(mRackCollectInfo.getRECENTBH().get(i).getMCID()), "", 0, mRackCollectInfo.getRECENTBH().get(i).getATIME(), 0});
                                                }
                                            }
                                            cursor.close();
                                        }
                                        db.close();
                                        upCollect();
                                        if (mRackCollectInfo.getRECENTBH().size() < 30 && mRackCollectInfo.getRECENTBH().size() > 0) {
                                            changeFTime(2);
                                        }
                                    }
                                }
                            }
                            srl_three.setRefreshing(false);
                            srl_gv_three.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_three.setRefreshing(false);
                            srl_gv_three.setRefreshing(false);
                        }
                    });
                    break;
                case 1056:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("bID", dialogBID);
                    params.addBodyParameter("isBought", ISBOUGHTlist3.get(number));
                    params.addBodyParameter("isVip", ISVIPlist3.get(number));
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/dbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mDeleteCollectInfo = gson.fromJson(responseInfo.result, DeleteCollectInfo.class);
                                if (mDeleteCollectInfo == null) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                } else {
                                    if (mDeleteCollectInfo.getRESULT().equals("TRUE")) {
                                        SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                        Cursor cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, dialogBID});
                                        if (cursor.moveToFirst()) {
                                            if (ISBOUGHTlist3.get(number).equals("1")) {
                                                ContentValues values = new ContentValues();
                                                values.put("ISSHOW", "1");
                                                db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"0", UID, dialogBID});
                                            } else {
                                                db.delete("lcBook", "GID=? and UID=? and BID=?", new String[]{"0", UID, dialogBID});
                                            }
                                            UIUtils.showToast("删除成功!");
                                        }
                                        cursor.close();
                                        db.close();
                                        mRackHomeDialog.dismiss();
                                        upCollect();
                                    } else {
                                        UIUtils.showToast("服务器异常，删除失败，请稍后再试!");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 801:
                    String catalogBID;
                    switch (state) {
                        case 0:
                            if (read <= BIDlist1.size() - 1 && read >= 0) {
                                catalogBID = BIDlist1.get(read);
                            } else {
                                Log.i("logcat", "请求数据1异常！");
                                catalogBID = "";
                            }
                            break;
                        case 1:
                            if (read <= BIDlist2.size() - 1 && read >= 0) {
                                catalogBID = BIDlist2.get(read);
                            } else {
                                Log.i("logcat", "请求数据2异常！");
                                catalogBID = "";
                            }
                            break;
                        case 2:
                            if (read <= BIDlist3.size() - 1 && read >= 0) {
                                catalogBID = BIDlist3.get(read);
                            } else {
                                Log.i("logcat", "请求数据3异常！");
                                catalogBID = "";
                            }
                            break;
                        default:
                            catalogBID = "";
                            break;
                    }

                    long timeNums = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", "" + timeNums);
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", timeNums, catalogBID, 0, UID, "GET", "http://api.reader.example/app/info/bookcata"));
                    params.addBodyParameter("bID", catalogBID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/app/info/bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    String mData = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(mData, BookListInfo.class);
                                    if (mBookListInfo != null && mBookListInfo.getBOOKCATA() != null && mBookListInfo.getBOOKCATA().size() > 0) {
                                        switch (state) {
                                            case 0:
                                                if (read <= BIDlist1.size() - 1 && read >= 0) {
                                                    if (!UIUtils.fileIsExists(BIDlist1.get(read), "m" + BIDlist1.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist1.get(read) + "/", "cm" + BIDlist1.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                            case 1:
                                                if (read <= BIDlist2.size() - 1 && read >= 0) {
                                                    if (!UIUtils.fileIsExists(BIDlist2.get(read), "m" + BIDlist2.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist2.get(read) + "/", "cm" + BIDlist2.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                            case 2:
                                                if (read <= BIDlist3.size() - 1 && read >= 0) {
                                                    if (!UIUtils.fileIsExists(BIDlist3.get(read), "m" + BIDlist3.get(read))) {
                                                        CreateTxt.writeTxtToFile(mData, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(read) + "/", "cm" + BIDlist3.get(read) + ".txt");
                                                    }
                                                } else {
                                                    Log.i("logcat", "目录获取异常！");
                                                }
                                                break;
                                        }
                                    }
                                }
                                isUpList = true;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            isUpList = true;
                        }
                    });
                    break;
                case 600:
                    if (MCIDlist.get(mInt).equals("0")) {
                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                            handler.sendEmptyMessage(327);
                        } else {
                            downCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
                        }
                    } else {
                        downCID = MCIDlist.get(mInt);
                    }

                    normal = UIUtils.getURL(Integer.parseInt(BIDlist.get(mInt)) % 10) + "/m/bookpage/" + Integer.parseInt(BIDlist.get(mInt)) / 1000 + "/" + BIDlist.get(mInt) + "/c" + downCID + ".txt";
                    if (!isInBooksFolder(new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt"))) {
                        Log.i("logcat", "章节路径异常！");
                        break;
                    }
                    if (!UIUtils.fileIsExists(BIDlist.get(mInt), downCID)) {
                        mHttpHandler = mHttpUtils.download(normal, Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt", true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                List<BookList> books = LitePal.findAll(BookList.class);
                                mBookList = new BookList();
                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + downCID + ".txt";
                                for (int i = 0; i < books.size(); i++) {
                                    if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                        mBookList = books.get(i);
                                        mBookList.setBookpath(mBookPath);
                                        mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                        return;
                                    }
                                }
                                mBookList.setBookpath(mBookPath);
                                mBookList.setBookname(BNAMElist.get(mInt));
                                mBookList.setCharset("utf-8");
                                mBookList.save();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                Log.i("logcat", "下载失败！");
                            }
                        });
                    }
                    break;
                case 291:
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("pn", point1 + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/phone/cbh", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mRackRecommendInfo = gson.fromJson(responseInfo.result, RackRecommendInfo.class);
                                if (mRackRecommendInfo != null) {
                                    SQLiteDatabase db = mRackHelper.getReadableDatabase();
                                    String readMCID;
                                    for (int i = 0; i < mRackRecommendInfo.getCOMMENDBH().size(); i++) {
                                        Cursor cursor = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"-" + prefer, UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                        if (cursor.moveToFirst()) {
                                            NewCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                                            if (!NewCID.equals(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID())) {
                                                UIUtils.delFile(mRackRecommendInfo.getCOMMENDBH().get(i).getBID() + "/cm" + mRackRecommendInfo.getCOMMENDBH().get(i).getBID() + ".txt");
                                                ContentValues values = new ContentValues();
                                                values.put("NCID", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID()));
                                                values.put("CNUM", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getCNUM()));
                                                values.put("ISVIP", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getISVIP()));
                                                values.put("BNAME", mRackRecommendInfo.getCOMMENDBH().get(i).getBNAME());
                                                values.put("NCNAME", mRackRecommendInfo.getCOMMENDBH().get(i).getNCNAME());
                                                values.put("NTIME", mRackRecommendInfo.getCOMMENDBH().get(i).getNTIME());
                                                values.put("NTYPE", Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNTYPE()));
                                                db.update("lcBook", values, "GID=? and UID=? and BID=?", new String[]{"-" + prefer, UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                            }
                                        } else {
                                            Cursor cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                            if (cursor1.moveToFirst()) {
                                                readMCID = cursor1.getInt(cursor1.getColumnIndex("MCID")) + "";
                                            } else {
                                                readMCID = "0";
                                            }
                                            cursor1.close();
                                            db.execSQL("insert into lcBook(UID,GID,BID,BNAME,CNUM,ISVIP,ISBOUGHT,ISSHOW,NCID,NCNAME,NTYPE,NTIME,MCID,MCNAME,MPAGE,ATIME,ATYPE)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                                    new Object[]{Integer.parseInt(UID), -Integer.parseInt(prefer), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getBID()), mRackRecommendInfo.getCOMMENDBH().get(i).getBNAME(), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getCNUM()), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getISVIP()), 0, 0, Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNCID()), mRackRecommendInfo.getCOMMENDBH().get(i).getNCNAME(), Integer.parseInt(mRackRecommendInfo.getCOMMENDBH().get(i).getNTYPE()), mRackRecommendInfo.getCOMMENDBH().get(i).getNTIME(), readMCID, "无", 0, UIUtils.getTIME(), 0});
                                        }
                                        cursor.close();
                                    }

                                    listClear(0);
                                    Cursor cursor = db.rawQuery("select * from lcBook where GID like ?", new String[]{"-" + prefer});
                                    while (cursor.moveToNext()) {
                                        BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                                        BIDlist1.add(BID);
                                    }
                                    cursor.close();

                                    for (int j = 0; j < mRackRecommendInfo.getCOMMENDBH().size(); j++) {
                                        RecommendBID.add(mRackRecommendInfo.getCOMMENDBH().get(j).getBID());
                                    }

                                    for (int j = 0; j < BIDlist1.size(); j++) {
                                        if (!RecommendBID.contains(BIDlist1.get(j))) {
                                            LogUtils.i("BIDj:" + BIDlist1.get(j));
                                            db.delete("lcBook", "BID=? and GID like ?", new String[]{BIDlist1.get(j), "-" + prefer});
                                        }
                                    }

                                    for (int i = 0; i < mRackRecommendInfo.getCOMMENDBH().size(); i++) {
                                        Cursor cursor1 = db.rawQuery("select * from lcBook where GID = ? and UID = ? and BID = ?", new String[]{"0", UID, mRackRecommendInfo.getCOMMENDBH().get(i).getBID()});
                                        if (cursor1.moveToFirst()) {
                                            MCIDlist1.add(cursor1.getInt(cursor1.getColumnIndex("MCID")) + "");
                                        } else {
                                            MCIDlist1.add("0");
                                        }
                                        cursor1.close();
                                    }
                                    db.close();
                                    clickRecommend();
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                            srl_one.setRefreshing(false);
                            srl_gv_one.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            srl_one.setRefreshing(false);
                            srl_gv_one.setRefreshing(false);
                        }
                    });
                    break;
                case 327:
                    long requestTime = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", "" + requestTime);
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", requestTime, BIDlist.get(mInt), 0, UID, "GET", "http://api.reader.example/app/info/bookcata"));
                    params.addBodyParameter("bID", BIDlist.get(mInt));
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.reader.example/app/info/bookcata", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (mJsonValidator.validate(responseInfo.result)) {
                                mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    String mData = gson.toJson(mBookCateInfo.getDATA());
                                    mBookListInfo = gson.fromJson(mData, BookListInfo.class);
                                    if (mBookListInfo != null && mBookListInfo.getBOOKCATA() != null) {
                                        if (mBookListInfo.getBOOKCATA().size() > 0) {
                                            UIUtils.put(mData, "m" + BIDlist.get(mInt), BIDlist.get(mInt));
                                            CIDRanklist.clear();
                                            isVipList.clear();
                                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                                    CIDRanklist.add(CIDRank);
                                                    isVipList.add(isvip);
                                                }
                                            }
                                            if (MCIDlist.get(mInt).equals("0")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(mInt), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                    handler.sendEmptyMessage(600);
                                                } else {
                                                    List<BookList> books = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                    for (int i = 0; i < books.size(); i++) {
                                                        if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                            mBookList = books.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(mInt));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            } else if (CIDRanklist.indexOf(MCIDlist.get(mInt)) == -1) {
                                                Log.i("logcat", "找不到章节！");
                                            } else if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(mInt))).equals("1")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(mInt), MCIDlist.get(mInt))) {
                                                    handler.sendEmptyMessage(873);
                                                } else {
                                                    List<BookList> books = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + MCIDlist.get(mInt) + ".txt";
                                                    for (int i = 0; i < books.size(); i++) {
                                                        if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                            mBookList = books.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                            return;
                                                        }
                                                    }
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(mInt));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            } else if (!UIUtils.fileIsExists(BIDlist.get(mInt), MCIDlist.get(mInt))) {
                                                handler.sendEmptyMessage(600);
                                            } else {
                                                List<BookList> books = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(mInt) + "/c" + MCIDlist.get(mInt) + ".txt";
                                                for (int i = 0; i < books.size(); i++) {
                                                    if (!StringUtils.isEmpty(books.get(i).getBookname()) && books.get(i).getBookname().equals(BNAMElist.get(mInt))) {
                                                        mBookList = books.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(mInt));
                                                        return;
                                                    }
                                                }
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BNAMElist.get(mInt));
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();
                                            }
                                        } else {
                                            UIUtils.showToast("服务器正忙，请稍后再试！");
                                        }
                                    } else {
                                        UIUtils.delFile(BIDlist.get(mInt) + "/cm" + BIDlist.get(mInt) + ".txt");
                                    }
                                } else {
                                    UIUtils.delFile(BIDlist.get(mInt) + "/cm" + BIDlist.get(mInt) + ".txt");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1684:
                    upCollect();
                    break;
                case 1685:
                    UpSubscription();
                    break;
                case 1686:
                    clickRecommend();
                    break;
            }
        }
    };

    private static boolean isInBooksFolder(File file) {
        try {
            String base = new File(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
