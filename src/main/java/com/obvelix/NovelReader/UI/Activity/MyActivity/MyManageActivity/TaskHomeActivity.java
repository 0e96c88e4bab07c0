/*
 * Shows a task screen that pairs a horizontal title strip with a ViewPager whose pages are built
 * from a server reply. onCreate finds the views, then initData creates helpers, reads UID and
 * Token, and starts an asynchronous OkHttp POST. The reply is parsed on OkHttp's thread, and the
 * UI work is posted through mHandler to the main thread. There it either ends the session or adds
 * a CountFragment and attaches both adapters. initEvent keeps the title underline and the current
 * page in step in both directions.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Fragment.TaskFragment.CountFragment;
import com.obvelix.NovelReader.UI.view.Scroll.HorizontalListView;
import com.obvelix.NovelReader.http.DataInfo.TaskHomeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TaskHomeActivity extends FragmentActivity implements View.OnClickListener{
    private LinearLayout ll_manger_back;
    private HorizontalListView hlv_task;
    private TitleAdapter mTitleAdapter;
    private ViewPager mViewPager;
    private MyAdapter mAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * TitleAdapter counts its items from this array, so its length must match the number of
     * fragments added to the pager; both are one here.
     */
    private String[] mStrings = {"剧情任务"};
    private DatabaseHelper dbHelper;
    private String Token;
    private String UID;
    private Gson gson;
    private Handler mHandler;
    private TaskHomeInfo mTaskHomeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ll_manger_back = (LinearLayout) findViewById(R.id.ll_manger_back);
        hlv_task = (HorizontalListView) findViewById(R.id.hlv_task);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        gson = new Gson();
        fragments = new ArrayList<>();
        // Built in onCreate on the main thread, so runnables posted from network callbacks run on
        // the UI thread.
        mHandler = new Handler();
        mTitleAdapter = new TitleAdapter();
        getUID();
        // enqueue returns at once, so network errors reach onFailure rather than this catch.
        try {
            post();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        ll_manger_back.setOnClickListener(this);
        // A title tap moves the underline and the pager together. A swipe takes the onPageSelected
        // path instead.
        hlv_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTitleAdapter.changeSelected(position);
                mViewPager.setCurrentItem(position);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitleAdapter.changeSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 获取数据库中的身份信息
     */
    private void getUID() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        // The last person row read supplies UID and Token.
        while (cursor.moveToNext()) {
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            Token = "" + cursor.getString(cursor.getColumnIndex("Token"));
        }
        cursor.close();
        db.close();
        /**
         * 判断是否已经登录
         */
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            Token = "0";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manger_back:
                finish();
                break;
        }
    }

    /**
     * 进入界面请求的POST的方法
     */
    public void post() throws IOException {
        FormBody body = new FormBody.Builder()
                .add("uID", UID)
                .add("token", Token)
                .add("doWhat", "taskList")
                .build();
        OkHttpClient mOkHttpClient= new OkHttpClient();
        final Request request = new Request.Builder().url("https://api.reader-service.example/phone/task").post(body).build();
        //发起异步请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown from the main thread, so the message is posted to mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                /**
                 * 数据请求成功
                 */
                final String string = response.body().string();
                // The reply is parsed off the main thread and stored in the field, which the
                // posted runnable then reads.
                mTaskHomeInfo = gson.fromJson(string, TaskHomeInfo.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTaskHomeInfo != null) {
                            if (mTaskHomeInfo.getLOGIN() != null) {
                                // "FALSE" clears the login flag, deletes this UID's person row and
                                // closes the screen.
                                if(mTaskHomeInfo.getLOGIN().equals("FALSE")){
                                    preferences.setlogin(UIUtils.getContext(),"is_user_login_showed",false);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    UIUtils.showToast("登录失效，需要重新登录");
                                    finish();
                                }
                            }else {
                                // Pages are built only when DEFAULT is "COUNT". Any other value
                                // leaves the pager empty and the title strip without an adapter.
                                if (mTaskHomeInfo.getDEFAULT().equals("COUNT")){
                                    fragments.add(new CountFragment());
                                    // The adapter holds the same fragments list object, so later
                                    // additions to it are what the pager sees.
                                    mAdapter = new MyAdapter(getSupportFragmentManager(),fragments);
                                    mViewPager.setAdapter(mAdapter);
                                    // The title strip gets its adapter only here, so no titles
                                    // show until a successful reply.
                                    hlv_task.setAdapter(mTitleAdapter);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Pager adapter that serves fragments straight from the list passed in, by position.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;
        public MyAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            list = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    private class TitleAdapter extends BaseAdapter{
        /**
         * Index of the title that shows its underline; it starts at 0 to match the pager's first
         * page.
         */
        int mSelect = 0;   //选中项

        /**
         * Redraws only when the index changes, so repeat calls for the same page cost nothing.
         */
        private void changeSelected(int positon){ //刷新方法
            if(positon != mSelect){
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mStrings.length;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data beyond their position; titles come from mStrings in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row is inflated once, and its ViewHolder is stored as the tag
            // to avoid repeated findViewById calls.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.task_list_item);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.line_title = (TextView) convertView.findViewById(R.id.line_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(mStrings[position]);
            if(mSelect == position){
                holder.line_title.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the line's layout space, so rows keep the same height whether or
                // not they are selected.
                holder.line_title.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_title;
            private TextView line_title;
        }

    }
}
