/*
 * Shows a vertical list of books that it fetches by POST from a remote endpoint, with
 * pull-to-refresh and load-more paging. The initial load and each gesture set the offset in point,
 * then post a message to handler, which sends prefer and pn and appends the parsed books to
 * mStrings, the list the adapter displays. For load-more, the offset is the number of books
 * already held. setFinishRefresh closes the active indicator and keeps load-more on only while the
 * list length is a multiple of 20. Tapping a row opens the book screen, and tapping its vote icon
 * reads the saved account through getUID before opening the vote screen.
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

public class OrmanFragment extends Fragment {
    /**
     * Sent unchanged as the prefer body parameter of every request.
     */
    private String prefer = "10";
    @BindView(R.id.rv_original_result)
    RecyclerView rvOriginalResult;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    private Loading dialog;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private OriginalListInfo mOriginalListInfo;
    private Gson gson;
    private OriginalAdapter originalAdapter;
    private DatabaseHelper mDatabaseHelper=new DatabaseHelper(UIUtils.getContext());
    /**
     * Books accumulated across pages; tapped row positions index into this list, and each
     * load-more derives its offset from its size.
     */
    private ArrayList<OriginalListInfo.LISTBean.BOOKSBean> mStrings=new ArrayList<>();
    private int point = 0;
    private Intent intent;
    /**
     * Account values filled by getUID for the vote screen; UID starts as "0" before any lookup.
     */
    private String UID="0";
    private String token;
    private String uName;
    private String Member;

    /**
     * msg is not used; this returns a new fragment with no arguments.
     */
    public static Fragment newInstance(String msg) {
        Fragment fragment = new OrmanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_original,container,false);
        view.setTag(0);
        // The returned Unbinder is released in onDestroyView.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so the bound views are non-null when initView configures them.
        initView();
    }

    private void initView() {
        dialog=new Loading(getActivity(),R.style.LodingDialog);
        // One Intent is reused for every click, so extras from an earlier click stay on it
        // alongside the new ones.
        intent=new Intent();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rvOriginalResult.setLayoutManager(linearLayoutManager);
        originalAdapter=new OriginalAdapter(getActivity());
        rvOriginalResult.setAdapter(originalAdapter);
        originalAdapter.setOnitemClickLintener(new OriginalAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position, View view) {
                switch (view.getId()){
                    case R.id.item_original_background:
                        intent.setClass(getActivity(), BookActivity.class);
                        intent.putExtra("bookId",mStrings.get(position).getBOOKID());
                        // lmId comes from the most recent response, not from the page the tapped
                        // book came from.
                        intent.putExtra("lmId",mOriginalListInfo.getLIST().get(0).getLMID());
                        startActivity(intent);
                        break;
                    case R.id.iv_original_vote:
                        // Reloads the account fields so the extras below carry current values.
                        getUID();
                        intent.setClass(getActivity(), CommendActivity.class);
                        intent.putExtra("bookId",mStrings.get(position).getBOOKID());
                        intent.putExtra("UID",UID);
                        intent.putExtra("token",token);
                        intent.putExtra("uName",uName);
                        intent.putExtra("Member",Member);
                        intent.putExtra("type","3");
                        intent.putExtra("isPk","1");
                        startActivity(intent);
                        break;
                }
            }
        });

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()))
                .setRefreshFooter(new ClassicsFooter(getContext()))
                .setEnableLoadmoreWhenContentNotFull(true)
                .setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // The offset equals the count of books already held, for example 47 after
                        // a short page, so pn always matches what was loaded and a failed request
                        // needs no rollback.
                        point=mStrings.size();
                        handler.sendEmptyMessage(291);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        point=0;
                        // Emptying the list and the adapter before the request makes onSuccess
                        // append onto nothing, so refreshed rows replace the old ones.
                        mStrings.clear();
                        originalAdapter.setData(mStrings);
                        handler.sendEmptyMessage(291);
                    }
                });
        // First load of this view, starting again from the first page.
        point=0;
        mStrings.clear();
        handler.sendEmptyMessage(291);
    }
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the fragment; the
     * message content is ignored, and each message sends one request for the current point.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // New request objects are built for each message, so pn holds the value of point at
            // send time.
            params=new RequestParams();
            mHttpUtils=new HttpUtils();
            gson=new Gson();
            params.addBodyParameter("prefer",prefer);
            params.addBodyParameter("pn",point + "");
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://api.server.example/pk/s",params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mOriginalListInfo=gson.fromJson(responseInfo.result, OriginalListInfo.class);
                    if (mOriginalListInfo!=null){
                        // A non-empty page is appended, and an empty page only turns load-more
                        // off.
                        if (mOriginalListInfo.getLIST().get(0).getBOOKS().size()!=0){
                            mStrings.addAll(mOriginalListInfo.getLIST().get(0).getBOOKS());
                            originalAdapter.setData(mStrings);
                            // Example: 40 books keep load-more on and 43 turn it off; a final page
                            // that lands exactly on a multiple of 20 needs one more empty reply
                            // before load-more stops.
                            if (mStrings.size()%20==0){
                                setFinishRefresh(mRefreshLayout,true);
                            }else {
                                setFinishRefresh(mRefreshLayout,false);
                            }
                        }else {
                            setFinishRefresh(mRefreshLayout,false);
                            originalAdapter.setData(mStrings);
                        }
                    }else {
                        // A null parse result turns load-more off and shows a busy-server toast.
                        setFinishRefresh(mRefreshLayout,false);
                        UIUtils.showToast("服务器正忙，暂无更多数据！");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // point is left unchanged and load-more stays on, so a retry asks again from
                    // the loaded count.
                    setFinishRefresh(mRefreshLayout,true);
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so any request that finishes later finds mRefreshLayout null,
        // which setFinishRefresh checks.
        unbinder.unbind();
    }

    /**
     * Closes whichever indicator is running, immediately and marked successful, then applies
     * ldEnable; if the layout throws, load-more is turned off instead.
     */
    protected void setFinishRefresh(SmartRefreshLayout refreshLayout, boolean ldEnable){
        if (refreshLayout == null) {
            return;
        }
        try {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(0, true);
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(0, true);
            }
            refreshLayout.setEnableLoadmore(ldEnable);
        }catch (Exception e){
            e.printStackTrace();
            refreshLayout.setEnableLoadmore(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }
    /**
     * Reads the person table: the last row wins, and with no rows the fields keep their earlier
     * values. Unless the login preference is true, all four fields are then set to "0".
     */
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        // The cursor and the database are closed before the preference check.
        cursor.close();
        db.close();

        boolean issignout = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (!issignout) {
            UID="0";
            token="0";
            uName="0";
            Member="0";
        }
    }
}
