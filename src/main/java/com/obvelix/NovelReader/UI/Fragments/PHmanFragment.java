/*
 * Shows a ranking screen with two lists: the upper list holds rank categories from the server, and
 * the lower list holds the books of the selected category, fetched 20 at a time. All network work
 * goes through a Handler. Message 291 fetches the category list once. Message 1110 fetches one
 * page of books using the current title, point offset and the UID read from the local person table
 * before each request. Pull-to-refresh resets the offset and clears the books, load-more advances
 * the offset by 20, and tapping a category swaps title and mInt before reloading.
 */
package com.obvelix.NovelReader.UI.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

public class  PHmanFragment extends Fragment {

    @BindView(R.id.rv_rank_list)
    RecyclerView rvRankList;
    @BindView(R.id.rv_rank_result)
    RecyclerView rvRankResult;
    Unbinder unbinder;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Sent unchanged in both requests and their signatures; nothing in this class changes it.
     */
    private String prefer="10";
    /**
     * Category key for book requests; it starts as the same literal the category request always
     * sends, and a tapped category replaces it with that category's RANK.
     */
    private String title="fsb";
    private Loading dialog;
    private RankListOneAdapter mResultAdapter;
    private RankListTwoAdapter mResultTwoAdapter;
    /**
     * Latest reply from either request; the category click handler reads TOPLIST from whichever
     * reply arrived last.
     */
    private TopCommbooksInfo mRankHomeInfo;
    /**
     * Accumulated books for the current category; this same list object is handed to
     * RankListTwoAdapter, then cleared or appended in place.
     */
    private ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos = new ArrayList<>();
    /**
     * Paging offset sent with each book request: 0 for the first page, plus 20 per load-more,
     * minus 20 when that request fails.
     */
    int point=0;
    /**
     * Reloaded by getUID before every handled message; it stays null if the person table has no
     * rows.
     */
    private String UID;
    /**
     * Index into TOPLIST of the category whose books are listed; it is changed only by a category
     * tap.
     */
    private int mInt=0;
    private HttpUtils mHttpUtils;
    private Gson gson;
    /**
     * Built at field initialisation from the application context, so it does not need the fragment
     * to be attached.
     */
    private DatabaseHelper mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());






    public PHmanFragment() {
    }

    /**
     * The argument is ignored; each call returns a new fragment with default state.
     */
    public static Fragment newInstance(String instance) {
        PHmanFragment fragment = new PHmanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_flman, container, false);
        view.setTag(0);
        // Fills the three @BindView fields through PHmanFragment_ViewBinding; they are null until
        // this runs, which is why initView is called later from onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    /**
     * Wires both lists and the refresh callbacks, then queues the first category and book
     * requests; the two requests run independently, so their replies may arrive in either order.
     */
    private void initView() {
        dialog = new Loading(getActivity(), R.style.LodingDialog);
        LinearLayoutManager layout=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        rvRankList.setLayoutManager(layout);
        mResultAdapter = new RankListOneAdapter(getActivity());
        rvRankList.setAdapter(mResultAdapter);
        LinearLayoutManager layout1=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        rvRankResult.setLayoutManager(layout1);
        mResultTwoAdapter = new RankListTwoAdapter(getActivity(), homeInfos);
        rvRankResult.setAdapter(mResultTwoAdapter);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()))
                .setRefreshFooter(new ClassicsFooter(getContext()))
                .setEnableLoadmoreWhenContentNotFull(true)
                .setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshLayout) {//加载更多
                        // Example: the first page is requested at 0, the first load-more asks for
                        // 20, the next for 40.
                        point+=20;
                        handler.sendEmptyMessage(1110);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {//刷新
                        point=0;
                        // Clearing before the request makes the reply the new first page instead
                        // of being appended to stale rows.
                        homeInfos.clear();
                        mResultTwoAdapter.setData(homeInfos);
                        handler.sendEmptyMessage(1110);
                    }
                });
        // Messages are handled in the order sent, so 291 is dispatched before 1110.
        handler.sendEmptyMessage(291);
        handler.sendEmptyMessage(1110);
        mResultAdapter.setOnitemClickLintener((positions) -> {
            // Category key comes from the most recent reply stored in mRankHomeInfo.
            title = mRankHomeInfo.getDATA().getTOPLIST().get(positions).getRANK();
            mInt = positions;
            point=0;
            homeInfos.clear();
            mResultTwoAdapter.setData(homeInfos);
            handler.sendEmptyMessage(1110);
        });
        mResultTwoAdapter.setOnitemClickLintener((i) -> {
            //传递书籍id以及来源方式
            if (i!=homeInfos.size()){
                Intent intent=new Intent(getActivity(), BookActivity.class);
                intent.putExtra("bookId",homeInfos.get(i).getKEYID());
                intent.putExtra("lmId","0");
                startActivityForResult(intent,1);
            }

        });
    }





    /**
     * Built at field initialisation with the default constructor, so it runs on the Looper of the
     * thread that creates the fragment. Every message first makes fresh helpers and reloads UID
     * before the switch.
     */
    @SuppressLint("HandlerLeak")
     Handler handler=new Handler(){
         @Override
         public void handleMessage(@NonNull Message msg) {
             RequestParams params=new RequestParams();
             mHttpUtils=new HttpUtils();
             gson=new Gson();
             getUID();
             switch (msg.what){
                 case 291:
                     long systemTime = System.currentTimeMillis();
                     // The signature covers the same timestamp and parameters passed to the call
                     // below, so the two must stay in step; this request always asks for offset 0
                     // of the fixed category key.
                     String signature = SignatureUtil.topcommbooks("LCREAD_ANDROID", systemTime+"", prefer,
                             UID, "fsb", "0","GET", "http://a.lc1001.com/app/top/commbooks");
                     RxHttpUtils.createApi(ApiService.class).topcommbooks("LCREAD_ANDROID", systemTime,signature, prefer,
                             UID, "fsb", "0",UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,
                             UIUtils.getIMEI(getActivity()),UIUtils.getAndroidId(getActivity())).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<TopCommbooksInfo>() {
                         @Override
                         protected void onError(String errorMsg) {
                             UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                         }
                         @Override
                         protected void onSuccess(TopCommbooksInfo response) {
                             mRankHomeInfo = response;
                             // Fills only the category list; the books are left to message 1110.
                             mResultAdapter.setData(mRankHomeInfo);
                         }
                     });
                     break;
                 case 1110:
                     // Shown for every page request and dismissed in both callbacks.
                     dialog.show();
                     long systemTime1 = System.currentTimeMillis();
                     String signature1 = SignatureUtil.topcommbooks("LCREAD_ANDROID", systemTime1+"", prefer,
                             UID, title, point+"","GET", "http://a.lc1001.com/app/top/commbooks");
                     RxHttpUtils.createApi(ApiService.class).topcommbooks("LCREAD_ANDROID", systemTime1,signature1, prefer,
                             UID, title, point+"",UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,
                             UIUtils.getIMEI(getActivity()),UIUtils.getAndroidId(getActivity())).compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<TopCommbooksInfo>() {
                         @Override
                         protected void onError(String errorMsg) {
                             dialog.dismiss();
                             // Undoes the load-more step so a retry asks for the same page: 40
                             // goes back to 20, while 0 stays 0.
                             if (point >= 20) {
                                 point -= 20;
                             }
                             // Load-more stays enabled after a failure so the user can try again.
                             setFinishRefresh(mRefreshLayout,true);
                             UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                         }
                         @Override
                         protected void onSuccess(TopCommbooksInfo response) {
                             dialog.dismiss();
                             mRankHomeInfo = response;
                             if (mRankHomeInfo.getRETCODE()==200){
                                 if (mRankHomeInfo.getDATA().getTOPLIST().size()>0){
                                     // Books are taken from TOPLIST entry mInt of this reply, the
                                     // selected category.
                                     if (mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS()!=null){
                                         if (mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS().size()==0){
                                             // An empty page ends paging: load-more is switched
                                             // off and the unchanged list is redrawn.
                                             setFinishRefresh(mRefreshLayout,false);
                                             mResultTwoAdapter.notifyDataSetChanged();
                                         }else{
                                             homeInfos.addAll(mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS());
                                             mResultTwoAdapter.setData(homeInfos);
                                             // A total that is a multiple of 20 means the last
                                             // page was full, so more may follow; for example 40
                                             // rows keep load-more on and 35 turn it off.
                                             if (homeInfos.size()%20==0){
                                                 setFinishRefresh(mRefreshLayout,true);
                                             }else {
                                                 setFinishRefresh(mRefreshLayout,false);
                                             }
                                         }
                                     }

                                 }
                             }else{
                                 // A reply whose code is not 200 keeps load-more on.
                                 setFinishRefresh(mRefreshLayout,true);
                             }

                         }
                     });
                     break;
             }
         }
     };
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields through PHmanFragment_ViewBinding.unbind.
        unbinder.unbind();
    }
    /**
     * 完成刷新
     *
     * @param refreshlayout 刷新布局
     * @param hasMore       是否有更多数据
     */
    protected void setFinishRefresh(SmartRefreshLayout refreshlayout, boolean hasMore) {
        // Ends whichever animation is running, with refresh checked before load-more, both with
        // zero delay and a success flag of true.
        try {
            if (refreshlayout.isRefreshing()) {
                refreshlayout.finishRefresh(0, true);
            } else if (refreshlayout.isLoading()) {
                refreshlayout.finishLoadmore(0, true);
            }
            refreshlayout.setEnableLoadmore(hasMore);
        }catch (Exception e){
            e.printStackTrace();
            // On any exception, load-more is turned off when the layout exists.
            if (refreshlayout != null) {
                refreshlayout.setEnableLoadmore(false);
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case a request is still pending when the fragment is
        // destroyed.
        dialog.dismiss();
    }

    private void getUID(){
        SQLiteDatabase sqLiteDatabase=mDatabaseHelper.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select * from person", null);
        // Walks every row of person, so the UID of the last row wins; appending "" turns a null
        // column into the text "null".
        while(cursor.moveToNext()){
            UID=cursor.getString(cursor.getColumnIndex("UID"))+"";
        }
        cursor.close();
        // Each call opens and closes its own database handle.
        sqLiteDatabase.close();
    }
}
