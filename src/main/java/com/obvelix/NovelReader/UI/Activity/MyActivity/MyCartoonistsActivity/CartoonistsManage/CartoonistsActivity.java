/*
 * Hosts three fragment pages in a ViewPager under a tab bar whose underlines mark the current
 * page, plus an add button. initData reads an optional starting page from the Intent, loads the
 * user's credentials from the local person table and attaches the adapter. background() keeps the
 * underlines and the state field in step with the page, whether the page changes through a tab
 * click or a swipe. The add button uses state to choose which creation screen to open and passes
 * the stored credentials to it.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsManage;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateWorkNameActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook.CreateCartoonistsNameActivity;
import com.obvelix.NovelReader.UI.Fragment.CreatFragment.BookFragment;
import com.obvelix.NovelReader.UI.Fragment.CreatFragment.BroadcastFragment;
import com.obvelix.NovelReader.UI.Fragment.CreatFragment.CartoonistsFragment;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CartoonistsActivity extends FragmentActivity implements View.OnClickListener {

    //返回
    private LinearLayout llMangerBack;
    //导航
    private RelativeLayout rlBook;
    private TextView lineBook;
    private RelativeLayout rlCartoonists;
    private TextView lineCartoonists;
    private RelativeLayout rlBroadcast;
    private TextView lineBroadcast;
    //添加
    private LinearLayout llManageJia;

    private MyAdapter mAdapter;
    private ArrayList<Fragment> fragments;
    //导航标示
    private int state = 0;

    private DatabaseHelper mDatabaseHelper;

    private Intent mIntent;

    private ViewPager mViewPager;

    private String UID;
    private String uName;
    private String token;

    /**
     * Starting page index as text, taken from the launching Intent.
     */
    private String mState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_author_manger);
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initData();
        initEvent();
    }

    private void findById() {
        //返回
        llMangerBack = findViewById(R.id.ll_manger_back);
        //导航
        rlBook = findViewById(R.id.rl_book);
        lineBook = findViewById(R.id.line_book);
        rlCartoonists = findViewById(R.id.rl_cartoonists);
        lineCartoonists = findViewById(R.id.line_cartoonists);
        rlBroadcast = findViewById(R.id.rl_broadcast);
        lineBroadcast = findViewById(R.id.line_broadcast);
        //添加
        llManageJia = findViewById(R.id.ll_manage_jia);
        //ViewPager
        mViewPager = findViewById(R.id.viewpager);
    }

    private void initData() {
        //Intent
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending an empty string turns a missing extra into text rather than null; any value
        // that passes the emptiness check below is parsed as an integer page index.
        mState = mIntent.getStringExtra("state") + "";

        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        //Fragment
        fragments = new ArrayList<>();
        // Order matters: the list index is the page index, and background() and the tab clicks
        // assume that 0 is BookFragment, 1 is CartoonistsFragment and 2 is BroadcastFragment.
        fragments.add(new BookFragment());
        fragments.add(new CartoonistsFragment());
        fragments.add(new BroadcastFragment());
        mAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
        // Credentials are loaded here, before any click can open a creation screen that needs
        // them.
        getUID();
        //Adapter
        mViewPager.setAdapter(mAdapter);
        if (!StringUtils.isEmpty(mState)) {
            // An index outside 0 to 2 leaves state at 0 in background(). For example, "5" keeps
            // the pager on page 0 with no underline changed.
            background(Integer.parseInt(mState));
            mViewPager.setCurrentItem(state);
        }
    }

    //获取UID
    private void getUID() {
        // If the table has several rows, the loop keeps the values from the last one; with no rows
        // the three fields stay null unless the login check below replaces them.
        SQLiteDatabase mReadableDatabase = mDatabaseHelper.getWritableDatabase();//读数据库
        Cursor cursor = mReadableDatabase.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
            uName = "" + cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        mReadableDatabase.close();
        // When the login flag is false, any stored rows are ignored and all three credentials
        // become "0".
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
        }
    }

    private void initEvent() {
        //返回
        llMangerBack.setOnClickListener(this);
        //导航
        rlBook.setOnClickListener(this);
        rlCartoonists.setOnClickListener(this);
        rlBroadcast.setOnClickListener(this);
        //添加
        llManageJia.setOnClickListener(this);
        //ViewPager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only updates the underlines and state, because the pager has already
                // moved.
                background(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows exactly one underline and records the page in state; values other than 0, 1 and 2
     * change nothing.
     */
    private void background(int position) {
        switch (position) {
            case 0:
                state = 0;
                lineBook.setVisibility(View.VISIBLE);
                lineCartoonists.setVisibility(View.INVISIBLE);
                lineBroadcast.setVisibility(View.INVISIBLE);
                break;
            case 1:
                state = 1;
                lineBook.setVisibility(View.INVISIBLE);
                lineCartoonists.setVisibility(View.VISIBLE);
                lineBroadcast.setVisibility(View.INVISIBLE);
                break;
            case 2:
                state = 2;
                lineBook.setVisibility(View.INVISIBLE);
                lineCartoonists.setVisibility(View.INVISIBLE);
                lineBroadcast.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_manger_back:
                finish();
                break;
            //导航
            case R.id.rl_book:
                // Tab clicks set state first and then move the pager; when the page actually
                // changes, onPageSelected calls background again with the same index.
                background(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rl_cartoonists:
                background(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rl_broadcast:
                background(2);
                mViewPager.setCurrentItem(2);
                break;
            //添加
            case R.id.ll_manage_jia:
                // Page 0 opens the work-name screen; pages 1 and 2 both open the cartoonist-name
                // screen.
                if (state == 0) {
                    mIntent = new Intent(this, CreateWorkNameActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(this, CreateCartoonistsNameActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves fragments directly from the list built in initData, so the pager shows them in that
     * order and count.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
