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

public class RackPresenter implements RackContract.Presenter {
    private DatabaseHelper mDatabaseHelper;

    private PreferHelper mPreferHelper;

    private Intent mIntent;
    private Gson gson;
    private BookList mBookList;
    private BookListInfo mBookListInfo;
    private BookVipInfo mBookVipInfo;

    private RackContract.View mView;

    private RackModel mModel;
    private HttpUtils mHttpUtils;

    /**
     * Starts as the string "0" rather than null, like the user fields below.
     */
    private String dialogBID = "0";

    /**
     * 阅读界面传过来的参数
     */
    private String mBookPath;
    private int mInt;


    /**
     * 书架界面
     */
    private List<RackCache> mRackCaches;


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
    private long intBhSynTime = 0L;
    private String downCID ;
    private String CIDRank;
    private String isvip;
    private RequestParams params;
    private HttpHandler mHttpHandler;
    /*
    * 弹出dialog
    * */
    private int isVip = 0;
    private int isBought = 0;
    private String prefer = "";
    private boolean isOpen = false;
    private int layoutid = 0;
    private List<RackInfo.DATABean.TIPLISTBean> mTIPLISTBeans;
    private JsonValidator mJsonValidator;
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> isVipList;

    private String normal;
    private Aly aly;

    /**
     * The view and model are stored as given; the activity is only handed to Aly and not kept in a
     * field.
     */
    public RackPresenter(final RackContract.View mView, Activity activity, RackModel mModel) {


        this.mView = mView;
        this.mModel = mModel;

        mIntent = new Intent();
        // Both helpers take their context from UIUtils rather than from the activity argument.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        // The validator and lists are created here, so they are non-null once the constructor
        // returns.
        mTIPLISTBeans = new ArrayList<>();
        mJsonValidator = new JsonValidator();
        CIDRanklist = new ArrayList<>();
        isVipList = new ArrayList<>();
        aly = new Aly(activity);
        // These run last, so every helper and list assigned above is already set when they
        // execute.
        getUID();
        getTime();


    }

}
