/*
 * Shows a country dial-code list fetched from the getDailCode API in a RecyclerView, with a letter
 * index ListView beside it. send() refills the shared mBeans list in place and notifies the
 * adapter, both on first load and on pull-to-refresh. Tapping a row of view type 2 returns that
 * row's DCODE and CCODE to the caller with result code 55 and closes the screen. Tapping a letter
 * scrolls to rows whose CNAME equals that letter and shows the letter in an overlay, which the
 * runnable hides after 500 ms.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.Base.ChangeCountryBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.Adapter.ChangeCountryAdapter;
import com.obvelix.NovelReader.UI.Adapter.CountryListAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.ViewPagerList.RefreshLayout;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

//更换国家代码，国家区号
public class ChangeCountryActivity extends BaseNormalActivity {
    private Gson gson;
    private Intent mIntent;
    private RecyclerView lvCountry;
    private TextView tv_bg;
    private ListView lv_list;
    private LinearLayout llGetPhoneBack;
    private ChangeCountryAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private ChangeCountryBean mchangeCountryBean;
    private ArrayList<ChangeCountryBean.DATABean> mBeans;
    /**
     * DCODE starts as the caller's "DCODE" extra joined with "" and is handed to the adapter; if
     * the extra is absent, the concatenation yields the text "null".
     */
    private String DCODE, CCODE;
    private RefreshLayout swipeRefresh;
    private Handler mHandler;
    /**
     * Countdown of 500 ms ticks before the letter overlay hides; it is reset to 1 on every letter
     * tap.
     */
    private int time = 1;
    /**
     * The index click handler maps list position i to mStrings[i] and compares that letter against
     * each row's CNAME.
     */
    private String[] mStrings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};


    @Override
    public int getLayoutRes() {
        return R.layout.change_country_home;
    }

    @Override
    protected void initView() {
        llGetPhoneBack = (LinearLayout) findViewById(R.id.ll_get_phone_back);
        swipeRefresh = (RefreshLayout) findViewById(R.id.swipe_refresh);
        lvCountry = (RecyclerView) findViewById(R.id.lv_country);
        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        mIntent = new Intent();
        mIntent = getIntent();
        DCODE = mIntent.getStringExtra("DCODE") + "";
        gson = new Gson();
        mBeans = new ArrayList<ChangeCountryBean.DATABean>();
        // The adapter gets the mBeans list, and send() refills that same list in place.
        mAdapter = new ChangeCountryAdapter(this, mBeans, DCODE);
        // The request is asynchronous, so its result arrives after the adapter below is attached
        // and is shown through notifyDataSetChanged.
        send();
        layoutManager = new LinearLayoutManager(this);
        lvCountry.setLayoutManager(layoutManager);
        lvCountry.setAdapter(mAdapter);
        lvCountry.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        lv_list.setAdapter(new CountryListAdapter());
    }

    @Override
    protected void initListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                send();
            }
        });
        mAdapter.setOnItemClickListener(new ChangeCountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows of view type 2 return a result; taps on other view types do nothing.
                if (mAdapter.getItemViewType(position) == 2) {
                    DCODE = mBeans.get(position).getDCODE() + "";
                    CCODE = mBeans.get(position).getCCODE() + "";
                    mIntent.putExtra("DCODE", DCODE);
                    mIntent.putExtra("CCODE", CCODE);
                    // The result travels on the intent that started this screen, with DCODE and
                    // CCODE added and result code 55.
                    setResult(55, mIntent);//返回登录界面
                    finish();
                }
            }
        });
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The loop does not stop at the first match, so with several matching rows the
                // final scroll lands on the last one. Each match also posts the runnable, but its
                // removeCallbacks call drops the extra pending posts.
                for (int y = 0; y < mBeans.size(); y++) {
                    if (mBeans.get(y).getCNAME().equals(mStrings[i])) {
                        layoutManager.scrollToPositionWithOffset(y, 0);
                        layoutManager.setStackFromEnd(true);
                        tv_bg.setText(mStrings[i]);
                        tv_bg.setVisibility(View.VISIBLE);//用textview把点到的字母显示出来
                        time = 1;
                        handler.postDelayed(runnable, 500);
                    }
                }
            }
        });
        llGetPhoneBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pending hide callbacks are removed so the runnable does not run after the screen
                // closes.
                handler.removeCallbacks(runnable);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // Back also clears the pending hide before closing, then still passes the key to the
            // superclass.
            handler.removeCallbacks(runnable);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    public void send() {
        RxHttpUtils.createApi(ApiService.class)
                .getDailCode("LCREAD_ANDROID")
                .compose(Transformer.<ChangeCountryBean>switchSchedulers())
                .subscribe(new CommonObserver<ChangeCountryBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        swipeRefresh.setRefreshing(false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(ChangeCountryBean mChangeCountryBean) {
                        swipeRefresh.setRefreshing(false);
                        mAdapter.notifyDataSetChanged();
                        mchangeCountryBean = mChangeCountryBean;
                        if (mchangeCountryBean != null) {
                            // A null DATA shows the busy message and keeps the old rows; a null
                            // response does nothing.
                            if (mchangeCountryBean.getDATA() != null) {//成功请求网络
                                mBeans.clear();
                                mBeans.addAll(mchangeCountryBean.getDATA());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        }
                    }

                });
    }

    /**
     * Posts and cancels the letter-overlay runnable; mHandler is a separate instance.
     */
    Handler handler = new Handler();
    // 字母提示显示一段时间后隐藏
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With time set to 1 by a tap, the first run 500 ms later brings it to 0 and hides the
            // overlay; a larger start value would keep reposting every 500 ms until it reaches 0.
            time = time - 1;
            if (time == 0) {
                handler.removeCallbacks(runnable);
                tv_bg.setVisibility(View.GONE);
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

}
