/*
 * Shows a paged list of books fetched by POST and lets the user open a book or vote on it. Every
 * load goes through the handler. initView, pull-to-refresh and load-more each set the point offset
 * and then post a message, and the handler's request appends the books of the response's first
 * list to mStrings, which the adapter displays. The offset moves in steps of 20, and
 * setFinishRefresh decides whether more can be loaded from how many rows have arrived. Voting
 * first reads the stored user from the person table through getUID.
 */
package com.obvelix.NovelReader.UI.Fragment.OriginalFragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Dialog.Loading;
import com.obvelix.NovelReader.UI.adapters.OriginalAdapter;
import com.obvelix.NovelReader.http.DataInfo.OriginalListInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class OrwomanFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.rv_original_result)
    RecyclerView rvOriginalResult;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private OriginalListInfo mOriginalListInfo;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private RequestParams params;
    private OriginalAdapter originalAdapter;
    /**
     * Sent unchanged as the prefer body parameter of every request.
     */
    private String prefer = "20";
    /**
     * One Intent shared by both click branches; each branch sets its target class before starting
     * it.
     */
    private Intent intent;
    private DatabaseHelper mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
    /**
     * Books collected across pages: cleared on refresh and on first load, and appended to on each
     * non-empty successful page.
     */
    private ArrayList<OriginalListInfo.LISTBean.BOOKSBean> mStrings = new ArrayList<>();
    /**
     * Offset sent as pn: 0 for the first page, raised by 20 per load-more, so two load-mores send
     * 20 and then 40.
     */
    private int point = 0;

    private Loading dialog;//进度条
    /**
     * Starts as "0"; getUID overwrites it, together with token, uName and Member, before the vote
     * screen opens.
     */
    private String UID = "0";
    private String token;
    private String uName;
    private String Member;

    /**
     * The argument is not used; the fragment is created without arguments.
     */
    public static Fragment newInstance(String param) {
        OrwomanFragment fragment = new OrwomanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_original, container, false);
        view.setTag(1);
        // Binds rvOriginalResult and mRefreshLayout; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the bound views are set when initView uses them.
        initView();
    }

    private void initView() {
        dialog = new Loading(getActivity(), R.style.LodingDialog);
        intent = new Intent();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rvOriginalResult.setLayoutManager(layoutManager);

        originalAdapter = new OriginalAdapter(getActivity());

        rvOriginalResult.setAdapter(originalAdapter);

        // position indexes mStrings, the same list handed to the adapter.
        originalAdapter.setOnitemClickLintener(new OriginalAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()) {
                    // Opens the book page with the row's book id and the column id of the first
                    // list in the most recent response.
                    case R.id.item_original_background:
                        intent.setClass(getActivity(), BookActivity.class);
                        intent.putExtra("bookId", mStrings.get(position).getBOOKID());
                        intent.putExtra("lmId", mOriginalListInfo.getLIST().get(0).getLMID());
                        startActivity(intent);
                        break;
                    case R.id.iv_original_vote:
                        // Reads the stored login before the extras are filled, so a user who is
                        // not logged in sends "0" for every field.
                        getUID();
                        intent.setClass(getActivity(), CommendActivity.class);
                        intent.putExtra("bookId", mStrings.get(position).getBOOKID());
                        intent.putExtra("UID", UID);
                        intent.putExtra("token", token);
                        intent.putExtra("uName", uName);
                        intent.putExtra("Member", Member);
                        intent.putExtra("type", "3");
                        intent.putExtra("isPk", "1");
                        startActivity(intent);
                        break;
                }
            }
        });

        // Load-more is allowed even when the rows don't fill the screen, so a short first page can
        // still ask for the next one.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()))
                .setRefreshFooter(new ClassicsFooter(getContext()))
                .setEnableLoadmoreWhenContentNotFull(true)
                .setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // Advances before posting so the handler requests the next page; a failed
                        // request steps it back.
                        point += 20;
                        handler.sendEmptyMessage(291);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        point = 0;
                        // The adapter gets the emptied list right away, so old rows disappear
                        // while the first page reloads.
                        mStrings.clear();
                        originalAdapter.setData(mStrings);
                        handler.sendEmptyMessage(291);
                    }
                });
        // Initial load: the same state as a refresh, but without the header animation.
        point = 0;
        mStrings.clear();
        handler.sendEmptyMessage(291);

    }

    /**
     * The message code isn't checked; every message starts a request with the current prefer and
     * point, so callers must set point before posting.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            params.addBodyParameter("prefer", prefer);
            params.addBodyParameter("pn", "" + point);
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://a.novelhost.example/pk/s", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The parsed response replaces mOriginalListInfo, which the book click reads
                    // later.
                    mOriginalListInfo = gson.fromJson(responseInfo.result, OriginalListInfo.class);
                    if (mOriginalListInfo == null) {
                        setFinishRefresh(mRefreshLayout, false);
                        UIUtils.showToast("服务器正忙，暂无更多数据！");
                    } else {
                        // Only the first list in the response is used. An empty page ends the
                        // animation and disables load-more, and the adapter keeps the rows already
                        // held.
                        if (mOriginalListInfo.getLIST().get(0).getBOOKS().size() == 0) {
                            setFinishRefresh(mRefreshLayout, false);
                            originalAdapter.setData(mStrings);
                        } else {
                            mStrings.addAll(mOriginalListInfo.getLIST().get(0).getBOOKS());
                            originalAdapter.setData(mStrings);
                            // A full multiple of 20 means another page may exist: 40 rows keeps
                            // load-more on, while 47 turns it off.
                            if (mStrings.size() % 20 == 0) {
                                setFinishRefresh(mRefreshLayout, true);
                            } else {
                                setFinishRefresh(mRefreshLayout, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Undoes the load-more step so a retry asks for the same page; the offset
                    // doesn't go below 0.
                    if (point > 0) {
                        point -= 20;
                    }
                    // Load-more stays enabled after a failure so the user can retry.
                    setFinishRefresh(mRefreshLayout, true);
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });
        }
    };

    /**
     * 刷新状态判断
     */
    protected void setFinishRefresh(SmartRefreshLayout mRefreshLayout, boolean b) {
        // unbind sets this field to null, so a response that arrives after the view is destroyed
        // stops here.
        if (mRefreshLayout == null) {
            return;
        }
        try {
            // Ends whichever animation is running, header or footer, at once and as a success,
            // then sets load-more from b.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh(0, true);
            } else if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore(0, true);
            }
            mRefreshLayout.setEnableLoadmore(b);
        } catch (Exception e) {
            e.printStackTrace();
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so later callbacks reach setFinishRefresh with null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }


    /**
     * Loads the stored user into UID, token, uName and Member. Every row of person is read and the
     * last one wins; with no rows the fields keep their earlier values.
     */
    private void getUID() {
        //1 得到数据库对象
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        //2 查询person表中所有数据
        Cursor cursor = database.rawQuery("select * from person", null);

        //3 遍历cursor对象，取出数据
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        database.close();
        // If the login flag is false or absent, all four fields become "0", whatever the table
        // held.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

}
