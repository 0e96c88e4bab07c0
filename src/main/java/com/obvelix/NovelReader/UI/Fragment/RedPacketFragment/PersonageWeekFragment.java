/*
 * Shows a paged list of PersonageInfo.HBLISTBean entries fetched from the server with rank
 * "weeksend", with pull-to-refresh and load-more on a RefreshLayout. Once onCreateView has built
 * the views, onActivityCreated runs initData, which sets up the adapter over mHBLISTBeans and
 * sends the first request. onRefresh resets pn, vacancy and the list, while onLoad advances pn by
 * 20 only while vacancy is 0; both then call post(). OkHttp callbacks arrive on a worker thread
 * and hand every view or list change to mHandler. type records which indicator the next reply must
 * stop.
 */
package com.obvelix.NovelReader.UI.Fragment.RedPacketFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.PersonageAdapter;
import com.obvelix.NovelReader.UI.view.ViewPagerList.RefreshLayout;
import com.obvelix.NovelReader.http.DataInfo.PersonageInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 排行榜界面碎片
 */

public class PersonageWeekFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {

    /** 上下文 */
    public Activity mActivity;
    /** 刷新 */
    private RefreshLayout swipe_refresh;
    /**
     * Looked up in initViews and given mPersonageAdapter in initData.
     */
    private ListView lv_rank_list;
    /** 排行榜适配器 */
    private PersonageAdapter mPersonageAdapter;
    /** 0 下拉刷新，1 加载更多 */
    private int type = 0;
    /** 是否加载完毕 */
    private int vacancy = 0;
    /** 分页偏移 */
    private int pn = 0;
    /** 数据集合 */
    private ArrayList<PersonageInfo.HBLISTBean> mHBLISTBeans;
    /** 异步任务处理 */
    private Handler mHandler;
    /** GSON */
    private Gson gson;
    /** 排名信息 */
    private PersonageInfo mPersonageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews fills the view fields that initData needs later in onActivityCreated, so it
        // has to run first.
        View view = initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private View initViews() {
        View view = UIUtils.inflate(R.layout.list_rank_fragment);
        swipe_refresh = (RefreshLayout)view.findViewById(R.id.swipe_refresh);
        lv_rank_list = (ListView)view.findViewById(R.id.lv_rank_list);
        return view;
    }

    private void initData() {
        gson = new Gson();
        // Created without a Looper on the main thread, this Handler runs every posted callback
        // below on the UI thread.
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<PersonageInfo.HBLISTBean>();
        // mHBLISTBeans is passed to the adapter, and each later change to it is followed by
        // notifyDataSetChanged.
        mPersonageAdapter = new PersonageAdapter(UIUtils.getContext(), mHBLISTBeans);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        lv_rank_list.setAdapter(mPersonageAdapter);
        // The first request uses type 0 and pn 0.
        post();
    }

    @Override
    public void onRefresh() {
        // The reset is delayed by 100 ms on a new main-thread Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 0;
                pn = 0;
                vacancy = 0;
                // The list is cleared before the request, so the reply appends onto an empty list.
                mHBLISTBeans.clear();
                mPersonageAdapter.notifyDataSetChanged();
                post();
            }
        }, 100);
    }

    @Override
    public void onLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // vacancy is 0 only while the last parsed reply held 20 or more entries.
                if (vacancy == 0) {
                    type = 1;
                    // Each load asks for the next 20 entries, for example pn 0, then 20, then 40.
                    pn += 20;
                    post();
                } else {
                    // Nothing is requested once the last page has arrived, and the loading
                    // indicator is simply stopped.
                    swipe_refresh.setLoading(false);
                    mPersonageAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

    private void post() {
        FormBody requestBody = new FormBody.Builder()
                .add("doWhat", "pkHBList")
                .add("aType", "20")
                .add("rank", "weeksend")
                .add("pn", pn + "")
                .build();
        Request request = new Request.Builder()
                .url("http://server.example/fan/i")
                .post(requestBody)
                .build();
        // Every call builds its own OkHttpClient.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        // enqueue does not block, and both callbacks run on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            // A failed load-more undoes its offset step. For example, pn goes from
                            // 20 back to 0, so the next onLoad asks for offset 20 again.
                            pn -= 20;
                        }
                        mPersonageAdapter.notifyDataSetChanged();
                    }
                });
                // The toast is shown on the main thread through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The indicator is stopped on every response, before the body is checked.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                        }
                        mPersonageAdapter.notifyDataSetChanged();
                    }
                });
                // The full body is read here on the worker thread.
                String server = response.body().string();
                if (!StringUtils.isEmpty(server)) {
                    try {
                        // A non-2xx status skips parsing and gives null, as a JsonParseException
                        // does, and either one leads to the error toast below. The shared field
                        // mPersonageInfo is read by the posted runnable.
                        mPersonageInfo = response.isSuccessful() ? gson.fromJson(server, PersonageInfo.class) : null;
                    } catch (JsonParseException e) {
                        mPersonageInfo = null;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPersonageInfo != null) {
                                // A reply with fewer than 20 entries marks the last page. For
                                // example, 7 entries set vacancy to 1, and exactly 20 keep it at
                                // 0.
                                if (mPersonageInfo.getHBLIST().size() < 20) {
                                    vacancy = 1;
                                } else {
                                    vacancy = 0;
                                }
                                // New entries are appended after any already shown, so pages build
                                // up until the next refresh clears them.
                                mHBLISTBeans.addAll(mPersonageInfo.getHBLIST());
                                mPersonageAdapter.notifyDataSetChanged();
                            } else {
                                // Shown when there is no parsed PersonageInfo, either because the
                                // status was not successful or because the JSON failed to parse.
                                UIUtils.showToast("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u83b7\u53d6\u6570\u636e\uff01");
                            }
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body gives the same toast and leaves the list unchanged.
                            UIUtils.showToast("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u83b7\u53d6\u6570\u636e\uff01");
                        }
                    });
                }
            }
        });
    }

}
