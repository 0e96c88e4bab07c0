/*
 * Loads a paged book list over OkHttp into a ListView, with pull-to-refresh and load-more through
 * RefreshLayout. onRefresh and onLoad each wait 100 ms, set type and pn, and call post. post sends
 * a form POST and hands the result back to the main thread through mHandler. type tells the
 * callbacks which indicator to stop, and vacancy, set when a page has fewer than 20 entries, stops
 * further loads.
 */
package com.obvelix.NovelReader.UI.Fragment.RedPacketFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.BookWeekAdapter;
import com.obvelix.NovelReader.UI.view.ViewPagerList.RefreshLayout;
import com.obvelix.NovelReader.http.DataInfo.BookWeekInfo;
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

public class BookAllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    public Activity mActivity;
    private BookWeekInfo mBookWeekInfo;
    private Gson gson;
    /**
     * 0 for the first load or a refresh, 1 for load-more; the callbacks read it to choose the
     * indicator to stop and, on failure, whether to step pn back.
     */
    private int type = 0;
    /**
     * 1 once a page returns fewer than 20 entries, after which onLoad only stops the loading
     * indicator.
     */
    private int vacancy = 0;
    /**
     * Offset of the page to request, moved in steps of 20.
     */
    private int pn = 0;
    private ListView lv_rank_list;
    private RefreshLayout swipe_refresh;
    private BookWeekAdapter mBookWeekAdapter;
    private ArrayList<BookWeekInfo.HBLISTBean> mHBLISTBeans;
    private Intent mIntent;
    /**
     * Created in initData on the main thread, so its Runnables run there; the OkHttp callbacks use
     * it to reach the UI.
     */
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private View initViews() {
        View view = UIUtils.inflate(R.layout.list_rank_fragment);
        swipe_refresh = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
        lv_rank_list = (ListView) view.findViewById(R.id.lv_rank_list);
        return view;
    }

    /**
     * Runs from onActivityCreated, after initViews has found the views. mHandler and the list
     * exist before the first post, because the callbacks post to mHandler and add to the list.
     */
    private void initData() {
        gson = new Gson();
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<BookWeekInfo.HBLISTBean>();
        mIntent = new Intent();
        mBookWeekAdapter = new BookWeekAdapter(UIUtils.getContext(), mHBLISTBeans);
        lv_rank_list.setAdapter(mBookWeekAdapter);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        post();
        lv_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent = new Intent(getActivity(), BookActivity.class);
                // There is no footer row here, so position indexes mHBLISTBeans directly.
                mIntent.putExtra("bookId", mHBLISTBeans.get(position).getBID());
                mIntent.putExtra("lmId", "" + 0);
                startActivityForResult(mIntent, 1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After 100 ms the offset, the end flag and the list are cleared, then page 0 is fetched
        // again.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                type = 0;
                pn = 0;
                // 设置0表示更新
                vacancy = 0;
                mHBLISTBeans.clear();
                mBookWeekAdapter.notifyDataSetChanged();
                post();
            }
        }, 100);
    }

    @Override
    public void onLoad() {
        // After 100 ms, load-more asks for the next 20 entries unless the last page was short;
        // from pn 20 it requests pn 40.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (vacancy == 0) { // 有更新的情况下才进行刷新
                    type = 1;//为1表示在加载
                    pn = pn + 20;
                    post();
                } else {
                    // At the end of the list only the loading indicator is stopped and the adapter
                    // is refreshed.
                    swipe_refresh.setLoading(false);
                    mBookWeekAdapter.notifyDataSetChanged();
                }
            }
        }, 100);
    }

    /**
     * 数据请求
     */
    private void post() {
        // aType and rank are fixed, so pn is the only value that changes between calls.
        String id = "20";
        FormBody requestBody = new FormBody.Builder().add("doWhat", "pkHBList").add("aType", id)//分类
                .add("rank", "allamount")//排行
                .add("pn", pn + "")//页数
                .build();
        // A new client is built for every request.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //获取Request对象
        Request request = new Request.Builder().url("http://a.bookserver.example/fan/i").post(requestBody).build();
        Call call = mOkHttpClient.newCall(request);
        //调用Call的enqueue方法添加去请求的回调，在onResponse中会传入在子线程中请求的结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //在这里失败时处理请求数据
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more steps pn back by 20 so the next onLoad asks for the
                        // same page again: pn 40 drops to 20, then onLoad requests 40 again.
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn = pn - 20;
                        }
                        mBookWeekAdapter.notifyDataSetChanged();
                    }
                });
                // This callback runs on OkHttp's worker thread, so the toast is posted through
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //在这里请求成功时处理请求数据，回调方法也是在子线程中运行的
                //这里需要跳到主线程方法实现UI界面的更新和交互
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                        }
                        mBookWeekAdapter.notifyDataSetChanged();
                    }
                });
                //返回给用户的数据
                String resultData = response.body().string();
                // The body is read and parsed on OkHttp's worker thread; mBookWeekInfo is then
                // read inside a Runnable on the main thread.
                if (!StringUtils.isEmpty(resultData)) {
                    //在这里对返回的数据进行处理
                    mBookWeekInfo = gson.fromJson(resultData, BookWeekInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBookWeekInfo != null) {
                                // A page shorter than 20 marks the end: 20 entries keep vacancy at
                                // 0 and allow another load, while 7 entries set it to 1. The page
                                // is appended either way.
                                if (mBookWeekInfo.getHBLIST().size() < 20) {
                                    vacancy = 1;
                                } else {
                                    vacancy = 0;
                                }
                                mHBLISTBeans.addAll(mBookWeekInfo.getHBLIST());
                                mBookWeekAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });
                } else {
                    // An empty body shows the server-error toast and leaves the list unchanged.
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
