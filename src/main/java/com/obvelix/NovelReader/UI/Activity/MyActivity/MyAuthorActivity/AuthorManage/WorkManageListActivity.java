/*
 * Lists the books the signed-in author has in the local CreateBookCache table. Tapping a book
 * opens BookManageActivity for it, and the add button or list footer opens CreateWorkNameActivity.
 * The titles live in two parallel lists filled from the cache by cursor(). When a network is
 * available, onResume reloads those lists and sends message 291 to the handler, which posts a
 * checkAuthor request, merges the returned books into the cache and reloads the lists again.
 * Leaving by the back button or back key returns RESULT_CANCELED with the uID, token and uName
 * extras put back on the starting intent.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.CreateBookCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateWorkNameActivity;
import com.obvelix.NovelReader.http.DataInfo.AuthorBookListInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 我的作品列表
 */

public class WorkManageListActivity extends Activity implements View.OnClickListener {

    private LinearLayout llWorkManageBack;
    private LinearLayout llWorkManageJia;
    private ListView lvRackBook;
    private WorkManageAdapter mAdapter;
    private Intent mIntent;
    private TextView work_manage_foot;
    private String UID;
    private String token;
    private AuthorBookListInfo mAuthorBookListInfo;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Gson gson;
    /**
     * BIDList and BNameList are parallel: index i in both comes from the same cache row. The
     * adapter counts BIDList and the item click reads both at the tapped position, so the two
     * lists must always be filled and cleared together.
     */
    private ArrayList<String> BIDList;
    private ArrayList<String> BNameList;
    /**
     * BID, BName and upTime are scratch values overwritten on each loop pass; they carry nothing
     * between calls.
     */
    private String BID;
    private String BName;
    private Bundle bundle;
    private String uName;
    private CreateBookCache createBookCache;
    private String upTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.work_manage);
        super.onCreate(savedInstanceState);
        //沉浸式状态栏代码块
        Window mWindow = WorkManageListActivity.this.getWindow();
        UIUtils.getWindow(mWindow);
        UIUtils.FlymeSetStatusBarLightMode(mWindow, true);
        UIUtils.MIUISetStatusBarLightMode(mWindow, true);
        findById();
        BIDList = new ArrayList<String>();
        BNameList = new ArrayList<String>();
        mIntent = new Intent();
        bundle = new Bundle();
        mIntent = getIntent();
        // Built as "" + extra, so a missing extra becomes the text "null", and cursor() would then
        // match cache rows whose UID is "null".
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");

        // This first load is what the list shows if onResume finds no network. Otherwise onResume
        // clears it and loads again straight away.
        cursor();
        mAdapter = new WorkManageAdapter();
        lvRackBook.setAdapter(mAdapter);
        initEvent();
    }

    private void cursor() {
        // This appends without clearing. Callers must empty both lists first, or rows repeat.
        // onResume and the refresh clear them before calling this again.
        List<CreateBookCache> cursor = LitePal.where("UID = ? ", UID).find(CreateBookCache.class);
        if (cursor.size() != 0) {
            for (int i = 0; i < cursor.size(); i++) {
                BID = cursor.get(i).getBID();
                BName = cursor.get(i).getBNAME();
                BIDList.add(BID);
                BNameList.add(BName);
            }
        }
    }

    private void findById() {
        llWorkManageBack = (LinearLayout) findViewById(R.id.ll_work_manage_back);
        llWorkManageJia = (LinearLayout) findViewById(R.id.ll_work_manage_jia);
        lvRackBook = (ListView) findViewById(R.id.lv_work_manage);
        // The footer comes after the adapter rows, so its list position equals
        // mAdapter.getCount(); onItemClick relies on this.
        View footView = UIUtils.inflate(R.layout.work_manage_foot);
        work_manage_foot = (TextView) footView.findViewById(R.id.work_manage_foot);
        lvRackBook.addFooterView(footView);
    }

    private void initEvent() {
        llWorkManageBack.setOnClickListener(this);
        llWorkManageJia.setOnClickListener(this);
        work_manage_foot.setOnClickListener(this);
        lvRackBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 3 books, positions 0 to 2 are books and 3 is the footer. Returning here
                // stops BIDList.get(3) from running past the end of the list.
                if (position == mAdapter.getCount()) {
                    return;
                }
                if (BIDList.size() > 0 && BNameList.size() > 0) {
                    mIntent = new Intent(WorkManageListActivity.this, BookManageActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("BID", BIDList.get(position));
                    mIntent.putExtra("BNAME", BNameList.get(position));
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_work_manage_back://退出
                // These read mIntent, which after any launch from this screen is that outgoing
                // intent rather than the starting one. The outgoing intents also carry uID, token
                // and uName, but as the "" + extra strings.
                bundle.putString("uID", mIntent.getStringExtra("uID"));
                bundle.putString("token", mIntent.getStringExtra("token"));
                bundle.putString("uName", mIntent.getStringExtra("uName"));
                WorkManageListActivity.this.setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
                finish();
                break;
            case R.id.ll_work_manage_jia://增加
                mIntent = new Intent(WorkManageListActivity.this, CreateWorkNameActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                startActivity(mIntent);
                break;
            case R.id.work_manage_foot:
                mIntent = new Intent(WorkManageListActivity.this, CreateWorkNameActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Each row shows BNameList.get(position); getItem and getItemId just return the position.
     */
    private class WorkManageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return BIDList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.work_manage_item);
                mHolder = new ViewHolder();
                mHolder.tvWorkManageNameItem = (TextView) convertView.findViewById(R.id.tv_work_manage_name_item);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.tvWorkManageNameItem.setText(BNameList.get(position));
            return convertView;
        }

        private class ViewHolder {

            private TextView tvWorkManageNameItem;

        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages run on
     * that thread's looper. Each message builds fresh RequestParams, HttpUtils and Gson objects
     * before the switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    //本地数据刷新
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    // The reply is parsed as AuthorBookListInfo, and its BOOKS list drives the
                    // merge with the local cache.
                    params.addBodyParameter("doWhat", "checkAuthor");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorBookListInfo = gson.fromJson(responseInfo.result, AuthorBookListInfo.class);
                            // Each server book is matched to local rows by UID and BID. A matching
                            // book may be updated; a missing book is inserted only when both
                            // DEFAULTVID and DEFAULTVNAME are non-empty. Local books absent from
                            // the reply stay in the cache.
                            for (int i = 0; i < mAuthorBookListInfo.getBOOKS().size(); i++) {
                                List<CreateBookCache> cursor = LitePal.where("UID = ? and BID = ?", UID, mAuthorBookListInfo.getBOOKS().get(i).getBID()).find(CreateBookCache.class);
                                // If a local row exists, its first row's upTime is cut to 19
                                // characters, so it must hold at least 19. The server time is
                                // compared only when it holds at least 19 characters.
                                if (cursor.size() != 0) {
                                    //本地已存在的书籍
                                    upTime = cursor.get(0).getUPTIME();
                                    //先检查长度，避免字符串截取的下标越界异常
                                    if (mAuthorBookListInfo.getBOOKS().get(i).getUPTIME().length() >= 19 && UIUtils.CompareTIME(upTime.substring(0, 19), mAuthorBookListInfo.getBOOKS().get(i).getUPTIME().substring(0, 19)).equals("-1")) {
                                        //服务器上的更新时间较新，更新相关字段
                                        ContentValues book = new ContentValues();
                                        book.put("BNAME", mAuthorBookListInfo.getBOOKS().get(i).getBNAME());
                                        book.put("ISVIPBOOK", mAuthorBookListInfo.getBOOKS().get(i).getISVIP());
                                        book.put("UPTIME", mAuthorBookListInfo.getBOOKS().get(i).getUPTIME());
                                        // updateAll changes every row with this UID and BID, even
                                        // though only the first row's upTime was compared.
                                        LitePal.updateAll(CreateBookCache.class, book, "UID=? and BID=?", UID, mAuthorBookListInfo.getBOOKS().get(i).getBID());
                                    }
                                } else {
                                    //异常过滤
                                    if (!StringUtils.isEmpty(mAuthorBookListInfo.getBOOKS().get(i).getDEFAULTVID()) && !StringUtils.isEmpty(mAuthorBookListInfo.getBOOKS().get(i).getDEFAULTVNAME())) {
                                        //本地不存在的书籍，添加到数据库
                                        createBookCache = new CreateBookCache();
                                        createBookCache.setUID(UID);
                                        createBookCache.setBID(mAuthorBookListInfo.getBOOKS().get(i).getBID());
                                        createBookCache.setBNAME(mAuthorBookListInfo.getBOOKS().get(i).getBNAME());
                                        createBookCache.setDVID(mAuthorBookListInfo.getBOOKS().get(i).getDEFAULTVID());
                                        createBookCache.setDVNAME(mAuthorBookListInfo.getBOOKS().get(i).getDEFAULTVNAME());
                                        createBookCache.setISVIPBOOK(mAuthorBookListInfo.getBOOKS().get(i).getISVIP());
                                        createBookCache.setUPTIME(mAuthorBookListInfo.getBOOKS().get(i).getUPTIME());
                                        // The new book reaches the screen only through the reload
                                        // after the loop, because the adapter never reads the
                                        // server reply.
                                        createBookCache.save();
                                    }
                                }

                            }
                            // The rows are rebuilt from the cache, not from the reply, so books
                            // skipped by the default-volume check stay hidden.
                            // notifyDataSetChanged then redraws the list.
                            BIDList.clear();
                            BNameList.clear();
                            cursor();
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On failure the lists keep the cached rows read in onResume.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network the lists are neither reloaded nor synced, so they keep whatever
        // onCreate or an earlier resume loaded. With a network, the cached rows are shown at once
        // and replaced when the request succeeds.
        if (UIUtils.isNetworkAvailable(this)) {
            BIDList.clear();
            BNameList.clear();
            cursor();
            mAdapter.notifyDataSetChanged();
            // sendEmptyMessage queues the request on the handler instead of running it inside
            // onResume.
            handler.sendEmptyMessage(291);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key leaves the same way as the back button in onClick, returning
            // RESULT_CANCELED with the three extras. Returning true consumes the event.
            case KeyEvent.KEYCODE_BACK:
                bundle.putString("uID", mIntent.getStringExtra("uID"));
                bundle.putString("token", mIntent.getStringExtra("token"));
                bundle.putString("uName", mIntent.getStringExtra("uName"));
                WorkManageListActivity.this.setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
                finish();
                return true;
            default:
                break;
        }
        // All other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
