/*
 * Shows a ranking screen with a list of rank categories and a paged list of books for the selected
 * category, with pull-to-refresh and load-more. initView wires both RecyclerViews and the refresh
 * layout, then posts two messages to the Handler. The Handler reads the stored user id from
 * SQLite, signs a request and calls the topcommbooks endpoint. Message 291 fills the category
 * adapter using rank "fsb" and offset "0". Message 1110 loads one page for the current title,
 * selectedRankIndex and pageOffset into homeInfos, which the book adapter shares. Refresh,
 * load-more and category taps each change that shared state before sending 1110.
 */
package com.obvelix.NovelReader.UI.Fragments;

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

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Dialog.Loading;
import com.obvelix.NovelReader.UI.adapters.RankListOneAdapter;
import com.obvelix.NovelReader.UI.adapters.RankListTwoAdapter;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.TopCommbooksInfo;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class PHwomanFragment extends Fragment {


    private Gson gson;
    private HttpUtils mHttpUtils;
    /**
     * Rank code sent with message 1110; it starts as the same code the category request uses and
     * is replaced by the RANK of a tapped category.
     */
    private String title = "fsb";
    /**
     * Passed unchanged as the prefer parameter to both the signature and the request.
     */
    private String prefer = "20";

    @BindView(R.id.rv_rank_list)
    RecyclerView rvRankList;
    @BindView(R.id.rv_rank_result)
    RecyclerView rvRankResult;
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private RankListOneAdapter mResultAdapter;
    private RankListTwoAdapter mResultTwoAdapter;
    private TopCommbooksInfo mRankHomeInfo;
    /**
     * Books of the selected category gathered across pages; the same instance is handed to
     * RankListTwoAdapter, so it is cleared in place rather than replaced.
     */
    private ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos = new ArrayList<>();
    /**
     * Offset of the next page, moved in steps of 20 to match the page size that the load-more
     * check in onSuccess assumes.
     */
    int pageOffset = 0;
    /**
     * Index into the response's TOPLIST whose BOOKS are shown; a category tap sets it together
     * with title.
     */
    private int selectedRankIndex = 0;
    private String UID;

    private Loading dialog;
    private DatabaseHelper mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

    /**
     * The title argument is not stored, so each instance starts with the default rank and prefer
     * values.
     */
    public static Fragment newInstance(String title) {

        PHwomanFragment fragment = new PHwomanFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_flman, container, false);
        contentView.setTag(1);
        unbinder= ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    /**
     * Both request kinds go through this Handler; each message rebuilds the helpers and re-reads
     * UID from the database before signing, so a newly stored user id is used by the next request.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new  HttpUtils ();
            gson = new Gson();
            String apiname = "http://api.reader.example/app/top/commbooks";
            getUID();
            switch (msg.what){
                case 291://初始化 分类

                    long currentTimeMillis = System.currentTimeMillis();
                    // The signature covers the app id, timestamp, prefer, UID, rank and offset, so
                    // the values passed to topcommbooks below must match these arguments exactly.
                    String sign1 = SignatureUtil.topcommbooks("YOUR_APP_ID", currentTimeMillis + "", prefer, UID, "fsb", "0", "GET", apiname);

                    RxHttpUtils.createApi(ApiService.class)
                            .topcommbooks("YOUR_APP_ID",currentTimeMillis,sign1,prefer,UID,"fsb","0"
                            ,UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(getActivity()),UIUtils.getAndroidId(getActivity()))
                            .compose(Transformer.<TopCommbooksInfo>switchSchedulers())
                            .subscribe(new CommonObserver<TopCommbooksInfo>() {

                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(TopCommbooksInfo topCommbooksInfos) {

                                    // Stores the response; the category click listener reads RANK
                                    // values from whichever response was stored last, this one or
                                    // a page response from message 1110.
                                    mRankHomeInfo = topCommbooksInfos;
                                    mResultAdapter.setData(mRankHomeInfo);
                                }
                            });

                    break;

                case 1110://就更新

                    dialog.show();

                    long currentTimeMillis1 = System.currentTimeMillis();
                    String sign2 = SignatureUtil.topcommbooks("YOUR_APP_ID", currentTimeMillis1 + "", prefer, UID, title, pageOffset + "", "GET", apiname);

                    RxHttpUtils.createApi(ApiService.class)
                            .topcommbooks("YOUR_APP_ID",currentTimeMillis1,sign2,prefer,UID,title,pageOffset + ""
                            ,UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,UIUtils.getIMEI(getActivity()),UIUtils.getAndroidId(getActivity()))
                            .compose(Transformer.<TopCommbooksInfo>switchSchedulers())
                            .subscribe(new CommonObserver<TopCommbooksInfo>() {

                                @Override
                                protected void onError(String errorMsg) {
                                    dialog.dismiss();
                                    // Undoes the step added by onLoadmore so a retry asks for the
                                    // same page; the guard keeps the offset from going below zero
                                    // when a first page or refresh fails.
                                    if (pageOffset >= 20) {
                                        pageOffset -= 20;
                                    }
                                    setFinishRefresh(mRefreshLayout, true);
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(TopCommbooksInfo topCommbooksInfos) {
                                    dialog.dismiss();
                                    mRankHomeInfo = topCommbooksInfos;
                                    // Only a RETCODE of 200 touches the list; any other code just
                                    // ends the animation and leaves load-more enabled.
                                    if (mRankHomeInfo.getRETCODE() == 200) {
                                        if (mRankHomeInfo.getDATA().getTOPLIST().size() > 0) {
                                            if (mRankHomeInfo.getDATA().getTOPLIST().get(selectedRankIndex).getBOOKS() != null) {
                                                // An empty page means the category has no more
                                                // books, so load-more is switched off.
                                                if (mRankHomeInfo.getDATA().getTOPLIST().get(selectedRankIndex).getBOOKS().size() == 0) {
                                                    setFinishRefresh(mRefreshLayout, false);
                                                    mResultTwoAdapter.notifyDataSetChanged();
                                                } else {
                                                    homeInfos.addAll(mRankHomeInfo.getDATA().getTOPLIST().get(selectedRankIndex).getBOOKS());
                                                    mResultTwoAdapter.setData(homeInfos);
                                                    // A full page leaves the total a multiple of 20, so
                                                    // more may follow: 20+20=40 keeps load-more on,
                                                    // while 20+13=33 turns it off. A category with
                                                    // exactly 40 books therefore needs one more, empty,
                                                    // fetch before load-more ends.
                                                    if ((homeInfos.size() % 20) == 0) {
                                                        setFinishRefresh(mRefreshLayout, true);
                                                    } else {
                                                        setFinishRefresh(mRefreshLayout, false);
                                                    }

                                                }
                                            }
                                        }
                                    }else {
                                        setFinishRefresh(mRefreshLayout, true);
                                    }

                                }
                            });

                    break;
            }
        }
    };

    /**
     * Builds the loading dialog and both lists, registers the refresh callbacks, then requests the
     * categories and the first page of the default rank.
     */
    private void initView() {

          dialog = new Loading(getActivity(),R.style.LodingDialog);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvRankList.setLayoutManager(layoutManager);
        mResultAdapter = new RankListOneAdapter(getActivity());
        rvRankList.setAdapter(mResultAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvRankResult.setLayoutManager(layoutManager2);
        mResultTwoAdapter = new RankListTwoAdapter(getActivity(), homeInfos);
        rvRankResult.setAdapter(mResultTwoAdapter);

        // Load-more stays possible even when a short first page does not fill the screen.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()))
                .setRefreshFooter(new ClassicsFooter(getContext()))
                .setEnableLoadmoreWhenContentNotFull(true)
                .setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshlayout) {
                        // Advances before sending; the Handler's error path steps back by 20 if
                        // this request fails.
                        pageOffset += 20;
                        handler.sendEmptyMessage(1110);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        pageOffset = 0;
                        // Cleared before the request so the new first page is not appended to the
                        // old results.
                        homeInfos.clear();
                        mResultTwoAdapter.setData(homeInfos);
                        handler.sendEmptyMessage(1110);


                    }
                });
        // The two requests run independently, so either response may arrive first.
        handler.sendEmptyMessage(291);
        handler.sendEmptyMessage(1110);


        mResultAdapter.setOnitemClickLintener(position -> {
            // Switching category resets paging and the shared list, then loads page 0 of the
            // tapped rank; selectedRankIndex must match this position so onSuccess reads BOOKS
            // from the same TOPLIST entry.
            title = mRankHomeInfo.getDATA().getTOPLIST().get(position).getRANK();
            selectedRankIndex = position;
            pageOffset = 0;
            homeInfos.clear();
            mResultTwoAdapter.setData(homeInfos);
            handler.sendEmptyMessage(1110);
        });

        mResultTwoAdapter.setOnitemClickLintener(position -> {
            // A position equal to the list size lies past the last book, so the tap is ignored.
            if (position == homeInfos.size()) {
                return;
            } else {
                Intent intent = new Intent(getActivity(), BookActivity.class);
                // Opens the detail screen for the book's KEYID with lmId "0", expecting a result
                // under request code 1.
                intent.putExtra("bookId", homeInfos.get(position).getKEYID());
                intent.putExtra("lmId", "0");
               startActivityForResult(intent,1);

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; after this the three bound fields are null.
        unbinder.unbind();
    }
    /**
     * Ends whichever animation is running, refresh or load-more, at once and as a success, then
     * sets whether load-more is allowed; if anything throws, load-more is turned off when the
     * layout exists.
     */
    protected void setFinishRefresh(SmartRefreshLayout refreshLayout, boolean hasMoreData) {
        try {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(0, true);
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(0, true);
            }
            refreshLayout.setEnableLoadmore(hasMoreData);
        } catch (Exception e) {
            e.printStackTrace();
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
    }

    /**
     * Reads every row of the person table and keeps the UID of the last one; appending "" turns a
     * null column into the text "null", and with no rows UID keeps its previous value. The
     * database is closed on each call.
     */
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
        }
        cursor.close();
        db.close();
    }

}
