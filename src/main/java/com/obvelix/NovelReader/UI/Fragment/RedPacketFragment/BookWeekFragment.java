/*
 * Shows a ranked list of BookWeekInfo.HBLISTBean entries, fetched 20 at a time by a form POST and
 * grown by pull-to-refresh and load-more gestures. onActivityCreated calls initData, which wires
 * the list, adapter and RefreshLayout listeners and requests the first page. onRefresh and onLoad
 * then set type, pn and vacancy and call post again. post's callbacks run on an OkHttp worker
 * thread and hand every view and list change to mHandler, so mHBLISTBeans and the adapter are only
 * touched on the main thread. Tapping a row opens BookActivity for that book.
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

import androidx.annotation.Nullable;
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

/**
 * 描述：书籍周榜页面
 */

public class BookWeekFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Carries both the pull-to-refresh spinner and the load-more footer; type decides which one a
     * finished request stops.
     */
    private RefreshLayout swipe_refresh;
    private ListView lv_rank_list;
    private Gson gson;
    public Activity mActivity;
    /**
     * 0 for the first load or a refresh, 1 for load-more; the callbacks in post read it to pick
     * the indicator to stop and, on failure, whether to roll pn back.
     */
    private int type = 0;
    /**
     * Set to 1 once a response holds fewer than 20 entries, meaning no later page; onLoad then
     * stops asking, and onRefresh resets it to 0.
     */
    private int vacancy = 0;
    /**
     * Row offset sent as the pn form field: 0 for the first page, then 20, 40 and so on for each
     * load-more.
     */
    private int pn = 0;
    /**
     * Written on the worker thread by onResponse and read by the runnable it posts next.
     */
    private BookWeekInfo mBookWeekInfo;
    private Handler mHandler;
    private ArrayList<BookWeekInfo.HBLISTBean> mHBLISTBeans;
    private BookWeekAdapter mBookWeekAdapter;
    private Intent mIntent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // Created with no Looper argument on the main thread, so every runnable posted through it
        // runs there.
        mHandler = new Handler();
        mHBLISTBeans = new ArrayList<>();
        mIntent = new Intent();
        // The adapter holds this same list, so each clear or addAll on mHBLISTBeans must be
        // followed by notifyDataSetChanged.
        mBookWeekAdapter = new BookWeekAdapter(UIUtils.getContext(), mHBLISTBeans);
        lv_rank_list.setAdapter(mBookWeekAdapter);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadListener(this);
        // The field defaults make this a first load: type 0, pn 0.
        post();
        lv_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mHBLISTBeans directly; the book's BID goes in the bookId extra
                // with lmId fixed at "0", and the activity is started with request code 1.
                mIntent = new Intent(getActivity(), BookActivity.class);
                mIntent.putExtra("bookId", mHBLISTBeans.get(position).getBID());
                mIntent.putExtra("lmId", "0");
                startActivityForResult(mIntent, 1);
            }
        });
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
                // Emptied before post so the new first page is not appended after the old rows.
                mHBLISTBeans.clear();
                mBookWeekAdapter.notifyDataSetChanged();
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
                // vacancy 0 means the last page came back full, so another may exist.
                if (vacancy == 0) {
                    type = 1;
                    // For example, after the first page pn goes from 0 to 20.
                    pn = pn + 20;
                    post();
                } else {
                    // No more pages: only the footer is hidden and no request is sent.
                    swipe_refresh.setLoading(false);
                    mBookWeekAdapter.notifyDataSetChanged();
                }
            }
        }, 100);// 参数表示延迟100ms
    }

    private void post() {

        // rank picks which list the server returns and pn its starting row; the other fields are
        // fixed.
        FormBody body = new FormBody.Builder()
                .add("doWhat", "pkHBList")
                .add("aType", "20")
                .add("rank", "weekamount")
                .add("pn", pn + "")
                .build();

        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://api.reader.example/fan/i")
                .post(body)
                .build();
        Call call = okhttpClient.newCall(request);
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // each step below goes through mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more undoes its step: with pn at 40, it goes back to 20,
                        // so the next onLoad asks for 40 again.
                        if (type == 0) {
                            swipe_refresh.setRefreshing(false);
                        } else {
                            swipe_refresh.setLoading(false);
                            pn = pn - 20;
                        }
                        mBookWeekAdapter.notifyDataSetChanged();
                    }
                });
                // The network thread has no Looper of its own, so the message is shown through
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Posted before the body is read, so the spinner or footer stops on any response,
                // whatever its content.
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
                // Reads the whole body on the worker thread; string() consumes it, so it can be
                // read only once.
                String body = response.body().string();
                if (!StringUtils.isEmpty(body)) {
                    // Parsed here, off the main thread; the runnable below picks the result up
                    // from the field.
                    mBookWeekInfo = gson.fromJson(body, BookWeekInfo.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBookWeekInfo != null) {
                                // A short page marks the end: 13 entries set vacancy to 1, while
                                // exactly 20 leave it 0 and allow one more request.
                                if (mBookWeekInfo.getHBLIST().size() < 20) {
                                    vacancy = 1;
                                } else {
                                    vacancy = 0;
                                }
                                // Pages accumulate; only onRefresh clears the list.
                                mHBLISTBeans.addAll(mBookWeekInfo.getHBLIST());
                                mBookWeekAdapter.notifyDataSetChanged();
                            } else {
                                UIUtils.showToast("服务器异常，暂时无法进行获取数据！");
                            }
                        }
                    });
                } else {
                    // An empty body gets the same message as a null parse result.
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
