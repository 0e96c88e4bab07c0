/*
 * Shows a ranked list of PersonageInfo.HBLISTBean entries requested with rank "allget", loaded 20
 * rows per request into a PersonageAdapter. initData, called from onActivityCreated once the views
 * exist, attaches the adapter and the refresh and load-more listeners and requests the first page.
 * onRefresh and onLoad adjust the shared fields type, pn and vacancy before calling post. post's
 * OkHttp callbacks read those fields and route all list and view updates through mHandler onto the
 * main thread.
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
 * 描述：人物总榜页面
 */

public class CharacterAllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Provides setRefreshing for the pull gesture and setLoading for the load-more footer.
     */
    private RefreshLayout swipe_refresh;
    private ListView lv_rank_list;
    private Gson gson;
    public Activity mActivity;
    /**
     * Request kind: 0 for a refresh or the first load, 1 for load-more; it tells the callbacks
     * which indicator to stop.
     */
    private int type = 0;
    /**
     * Becomes 1 when a page returns fewer than 20 rows; while it is 1, onLoad sends no request.
     */
    private int vacancy = 0;
    /**
     * Starting row of the next request, stepping by 20.
     */
    private int pn = 0;
    /**
     * Written by the worker thread after parsing, then read by a runnable on the main thread.
     */
    private PersonageInfo mPersonageInfo;
    private Handler mHandler;
    /**
     * Backing list shared with mPersonageAdapter; it is changed only from runnables on the main
     * thread.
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
        // inflater and container are not used; the layout comes from UIUtils.inflate.
        return initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must follow onCreateView, since initData uses the views that initViews found.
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
        // Bound to the main thread's Looper because it is created here.
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<>();
        mPersonageAdapter = new PersonageAdapter(UIUtils.getContext(), mHBLISTBeans);
        lv_rank_list.setAdapter(mPersonageAdapter);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        // First page: type and pn are still 0.
        post();
    }

    @Override
    public void onRefresh() {
        // 刷新请求数据或者清空数据
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // All paging state returns to the start before the list is cleared and page 0 is
                // requested.
                type = 0;
                pn = 0;
                vacancy = 0;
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
                // Only asks for more while the previous page was full.
                if (vacancy == 0) {
                    type = 1;
                    // Moves to the next 20-row page, e.g. from 20 to 40.
                    pn = pn + 20;
                    post();
                } else {
                    // End reached: hide the footer without a request.
                    swipe_refresh.setLoading(false);
                    mPersonageAdapter.notifyDataSetChanged();
                }
            }
        }, 100);// 参数表示延迟100ms
    }

    private void post() {

        // Form fields for the rank list; pn carries the current offset.
        FormBody body = new FormBody.Builder()
                .add("doWhat", "pkHBList")
                .add("aType", "20")
                .add("rank", "allget")
                .add("pn", pn + "")
                .build();

        // A fresh client is built for each request.
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://api.reader.example/fan/i")
                .post(body)
                .build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a failed load-more, pn steps back 20 so a retry repeats the same
                        // page; a failed refresh leaves pn at 0.
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn = pn - 20;
                        }
                        mPersonageAdapter.notifyDataSetChanged();
                        // The message shares the runnable that stops the indicator.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stops the indicator as soon as any response arrives, before the body is checked.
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
                // Runs on the worker thread; the body is read in full into a string, which
                // consumes it.
                String body = response.body().string();
                if (!StringUtils.isEmpty(body)) {
                    // Parsing also happens off the main thread; the result is stored in a field
                    // for the posted runnable.
                    mPersonageInfo = gson.fromJson(body, PersonageInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mPersonageInfo != null) {
                                // For example, 20 rows keep vacancy at 0, while 7 rows set it to 1
                                // and end paging.
                                if (mPersonageInfo.getHBLIST().size() < 20) {
                                    vacancy = 1;
                                } else {
                                    vacancy = 0;
                                }
                                // New rows are appended to those already shown.
                                mHBLISTBeans.addAll(mPersonageInfo.getHBLIST());
                                mPersonageAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });
                } else {
                    // An empty body shows the same message as a null parse result.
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
