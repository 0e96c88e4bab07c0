/*
 * Lists PersonageInfo.HBLISTBean entries from the server's "weekget" rank, requested 20 at a time
 * and shown through a PersonageAdapter. Lifecycle order matters: onCreateView finds the views,
 * then onActivityCreated runs initData to attach the adapter and listeners and send the first
 * request. Pull-to-refresh restarts from offset 0 with an empty list, and load-more advances the
 * offset while pages come back full. post's OkHttp callbacks run off the main thread and post all
 * indicator, list and toast work through mHandler.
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
 * 描述：人物周榜页面
 */

public class CharacterWeekFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * One view for both indicators: setRefreshing for pull-down, setLoading for the footer.
     */
    private RefreshLayout swipe_refresh;
    private ListView lv_rank_list;
    private Gson gson;
    public Activity mActivity;
    /**
     * Set to 0 by onRefresh and to 1 by onLoad; read later by post's callbacks.
     */
    private int type = 0;
    /**
     * End-of-list flag: 1 after a page with fewer than 20 rows.
     */
    private int vacancy = 0;
    /**
     * Offset sent as pn; it grows by 20 per load-more and falls back by 20 if that request fails.
     */
    private int pn = 0;
    /**
     * Last parsed response, handed from the worker thread to the main thread.
     */
    private PersonageInfo mPersonageInfo;
    private Handler mHandler;
    /**
     * The same list object the adapter displays.
     */
    private ArrayList<PersonageInfo.HBLISTBean> mHBLISTBeans;
    private PersonageAdapter mPersonageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through UIUtils rather than the supplied inflater.
        return initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so swipe_refresh and lv_rank_list are already set.
        initData();
    }

    private View initViews() {
        // 提供视图
        View view = UIUtils.inflate(R.layout.list_rank_fragment);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        lv_rank_list = view.findViewById(R.id.lv_rank_list);
        return view;
    }

    private void initData() {
        // 加载网络请求的内容
        gson = new Gson();
        // No-argument Handler: tied to the main thread, where initData runs.
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<>();
        // The adapter shares mHBLISTBeans, so list changes need notifyDataSetChanged.
        mPersonageAdapter = new PersonageAdapter(UIUtils.getContext(), mHBLISTBeans);
        lv_rank_list.setAdapter(mPersonageAdapter);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        // Sends page one using the default type 0 and pn 0.
        post();
    }

    @Override
    public void onRefresh() {
        // 刷新请求数据或者清空数据
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 0;
                pn = 0;
                vacancy = 0;
                // Cleared first so the reloaded first page replaces, rather than follows, the old
                // rows.
                mHBLISTBeans.clear();
                mPersonageAdapter.notifyDataSetChanged();
                post();
            }
        }, 100);// 参数表示延迟100ms
    }

    @Override
    public void onLoad() {
        //加载更多数据
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A full last page (vacancy 0) means more rows may exist.
                if (vacancy == 0) {
                    type = 1;
                    // Offset of the next page, e.g. 0 becomes 20.
                    pn = pn + 20;
                    post();
                } else {
                    // List exhausted: stop the footer and send nothing.
                    swipe_refresh.setLoading(false);
                    mPersonageAdapter.notifyDataSetChanged();
                }
            }
        }, 100);// 参数表示延迟100ms
    }

    private void post() {

        // rank "weekget" chooses the list; pn is the row offset.
        FormBody body = new FormBody.Builder()
                .add("doWhat", "pkHBList")
                .add("aType", "20")
                .add("rank", "weekget")
                .add("pn", pn + "")
                .build();

        // A new client is created for every call to post.
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://api.reader.example/fan/i")
                .post(body)
                .build();
        Call call = okhttpClient.newCall(request);
        // Callbacks arrive on an OkHttp thread, hence the mHandler posts.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // type chooses the indicator; for a failed load-more, pn 40 goes back to
                        // 20 so the next attempt requests 40 again.
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn = pn - 20;
                        }
                        mPersonageAdapter.notifyDataSetChanged();
                        // The message is shown here, on the main thread.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The indicator stops first, whatever the body holds.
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
                // The body is read fully on the worker thread; it can be consumed only once.
                String body = response.body().string();
                if (!StringUtils.isEmpty(body)) {
                    // Parsed off the main thread into a field for the runnable below.
                    mPersonageInfo = gson.fromJson(body, PersonageInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPersonageInfo != null) {
                                // Fewer than 20 rows marks the last page: 5 rows set vacancy to 1,
                                // while 20 rows keep it 0.
                                if (mPersonageInfo.getHBLIST().size() < 20) {
                                    vacancy = 1;
                                } else {
                                    vacancy = 0;
                                }
                                // Appends this page after the earlier ones.
                                mHBLISTBeans.addAll(mPersonageInfo.getHBLIST());
                                mPersonageAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });
                } else {
                    // Empty body: the same message as a null parse result.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                        }
                    });
                }
            }
        });
    }
}
