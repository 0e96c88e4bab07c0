/*
 * Shows a two-list ranking screen: the first list holds ranking categories and the second holds
 * the books of the selected category, loaded in pages of 20. Every network request goes through
 * the handler: message 291 fetches the category list with the fixed key "fsb" and offset "0", and
 * message 1110 fetches one page of books for the current title and point. The handler and its
 * callbacks share the fields title, mInt, point and homeInfos. Refresh or a category tap resets
 * the offset and the list, load-more advances the offset by 20, and a failed page moves it back.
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

public class PHboysloveFragment extends Fragment {
	@BindView(R.id.rv_rank_list)
	RecyclerView rvRankList;
	@BindView(R.id.rv_rank_result)
	RecyclerView rvRankResult;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	Unbinder unbinder;
	/**
	 * Sent unchanged in both requests and also fed into their signatures.
	 */
	private String prefer = "50";
	/**
	 * Ranking key for book pages; it starts as "fsb", the same key the category request uses, and
	 * is replaced by the RANK of a tapped category.
	 */
	private String title = "fsb";
	/**
	 * Books gathered across pages; each change is pushed to the second adapter with setData.
	 */
	private ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos = new ArrayList<>();
	private RankListOneAdapter mResultAdapter;
	private RankListTwoAdapter mResultTwoAdapter;
	private TopCommbooksInfo mRankHomeInfo;
	private HttpUtils mHttpUtils;
	private Loading dialog;
	/**
	 * Offset sent to the server, stepping 0, 20, 40 and so on.
	 */
	int point = 0;
	/**
	 * Index into the response's TOPLIST used to pick the books of the selected category; it must
	 * be a valid index in every book response.
	 */
	private int mInt = 0;
	private DatabaseHelper mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
	private String UID;
	private Gson gson;

	public static Fragment newInstance(String mTitle) {
		PHboysloveFragment fragment = new PHboysloveFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flman, container, false);
		view.setTag(2);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle
	savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	/**
	 * 初始化view
	 *
	 */
	private void initView() {
		dialog = new Loading(getActivity(), R.style.LodingDialog);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		rvRankList.setLayoutManager(layoutManager);
		mResultAdapter = new RankListOneAdapter(getActivity());
		rvRankList.setAdapter(mResultAdapter);
		LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		rvRankResult.setLayoutManager(layoutManagerTwo);
		mResultTwoAdapter = new RankListTwoAdapter(getActivity(), homeInfos);
		rvRankResult.setAdapter(mResultTwoAdapter);
		// Load-more stays available even when the books do not fill the screen, so a short first
		// page can still ask for more.
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()))
				.setRefreshFooter(new ClassicsFooter(getContext())).setEnableLoadmoreWhenContentNotFull(true)
				.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
					@Override
					public void onLoadmore(RefreshLayout refreshlayout) {
						// Moves to the next page; the error callback moves it back if the request
						// fails.
						point += 20;
						handler.sendEmptyMessage(1110);
					}

					@Override
					public void onRefresh(RefreshLayout refreshlayout) {
						// Refresh restarts at offset 0 and empties the list before requesting, so
						// the new first page is not appended to old results.
						point = 0;
						homeInfos.clear();
						mResultTwoAdapter.setData(homeInfos);
						handler.sendEmptyMessage(1110);
					}
				});
		// Queues the category request, then the first book page; both responses arrive
		// asynchronously in either order.
		handler.sendEmptyMessage(291);
		handler.sendEmptyMessage(1110);
		// The lambda parameter hides the field mInt, so the field is set through this to make
		// later responses read the tapped category.
		mResultAdapter.setOnitemClickLintener(mInt -> {
			title = mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getRANK();
			this.mInt=mInt;
			point = 0;
			homeInfos.clear();
			mResultTwoAdapter.setData(homeInfos);
			handler.sendEmptyMessage(1110);
		});
		mResultTwoAdapter.setOnitemClickLintener(position -> {
			// A position equal to the list size has no book behind it, so it opens nothing.
			if (position != homeInfos.size()) {
				// 传入书id以及目录id
				Intent intent = new Intent(getActivity(), BookActivity.class);
				intent.putExtra("bookId", homeInfos.get(position).getKEYID());
				intent.putExtra("lmId", "0");
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Created with the fragment's thread looper; each message re-reads UID from the local database
	 * before building its request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestParams params = new RequestParams();
			mHttpUtils = new HttpUtils();
			gson = new Gson();
			getUID();
			switch (msg.what) {
				case 291:
					long LcTimestamp = System.currentTimeMillis();
					// The signature covers the same values that the API call sends, so a change to
					// one call's parameters must be made in the other too.
					String LcSign = SignatureUtil.topcommbooks("YOUR_APP_ID",
							LcTimestamp + "", prefer, UID, "fsb", "0", "GET", "http://api.reader.example/app/top/commbooks");
					RxHttpUtils.createApi(ApiService.class).topcommbooks("YOUR_APP_ID", LcTimestamp, LcSign, prefer, UID, "fsb", "0", UIUtils.getPhoneName(), GlobalContends
							.PACKINGCHANNEL, UIUtils.getIMEI(getActivity()), UIUtils.getAndroidId(getActivity())).compose(Transformer.switchSchedulers()).subscribe(
							new CommonObserver<TopCommbooksInfo>() {
								@Override
								protected void onError(String errorMsg) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}

								@Override
								protected void onSuccess(TopCommbooksInfo result) {
									mRankHomeInfo = result;
									mResultAdapter.setData(mRankHomeInfo);
								}
							});
					break;
				case 1110:
					dialog.show();
					long LcTimestampb = System.currentTimeMillis();
					String LcSignb = SignatureUtil.topcommbooks("YOUR_APP_ID",
							LcTimestampb + "", prefer, UID, title, point + "", "GET", "http://api.reader.example/app/top/commbooks");
					RxHttpUtils.createApi(ApiService.class).topcommbooks("YOUR_APP_ID", LcTimestampb, LcSignb, prefer, UID, title, point + "", UIUtils.getPhoneName(), GlobalContends
							.PACKINGCHANNEL, UIUtils.getIMEI(getActivity()), UIUtils.getAndroidId(getActivity())).compose(Transformer.switchSchedulers()).subscribe(
							new CommonObserver<TopCommbooksInfo>() {
								@Override
								protected void onError(String errorMsg) {
									dialog.dismiss();
									// Undoes the load-more step: if loading offset 40 fails, point
									// returns to 20 and the next load-more asks for 40 again. The
									// guard keeps a failed first page at 0.
									if (point >= 20) {
										point -= 20;
									}
									setFinishRefresh(mRefreshLayout, true);
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

								}

								@Override
								protected void onSuccess(TopCommbooksInfo result) {
									dialog.dismiss();
									mRankHomeInfo = result;
									if (mRankHomeInfo.getRETCODE() == 200) {
										if (mRankHomeInfo.getDATA().getTOPLIST().size() > 0) {
											// Only the TOPLIST entry at index mInt is read for
											// books.
											if (mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS() != null) {
												// An empty page means there is nothing further, so
												// load-more is switched off.
												if (mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS().size() == 0) {
													setFinishRefresh(mRefreshLayout, false);
													mResultTwoAdapter.notifyDataSetChanged();
												} else {
													homeInfos.addAll(mRankHomeInfo.getDATA().getTOPLIST().get(mInt).getBOOKS());
													mResultTwoAdapter.setData(homeInfos);
													// Load-more stays on only while the total is a
													// multiple of 20. For example, 20 + 20 = 40 keeps it
													// on, but 40 + 7 = 47 turns it off. A last page of
													// exactly 20 keeps it on, and the next page then
													// comes back empty.
													if (homeInfos.size() % 20 == 0) {
														setFinishRefresh(mRefreshLayout, true);
													} else {
														setFinishRefresh(mRefreshLayout, false);
													}
												}
											}
										}
									} else {
										// A non-200 code leaves load-more enabled, so the user can
										// try again.
										setFinishRefresh(mRefreshLayout, true);
									}
								}
							});
					break;
			}
		}
	};

	/**
	 * Stops whichever indicator is running, refresh or load-more, with no delay and a success
	 * flag, then enables or disables load-more by isOpen. If anything throws, load-more is turned
	 * off when the layout exists.
	 */
	protected void setFinishRefresh(SmartRefreshLayout refreshLayout, boolean isOpen) {
		try {
			// 结束刷新
			if (refreshLayout.isRefreshing()) {
				refreshLayout.finishRefresh(0, true);
			} else if (refreshLayout.isLoading()) {
				refreshLayout.finishLoadmore(0, true);
			}
			refreshLayout.setEnableLoadmore(isOpen);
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
		// Closes the loading dialog so it does not outlive the fragment.
		dialog.dismiss();
	}

	/**
	 * 从本地数据库获取UID
	 */
	private void getUID() {
		// Reads every row of the person table, so the last row's UID wins. Appending "" turns a
		// null column into the text "null", and an empty table leaves UID as it was.
		SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from person", null);
		while (cursor.moveToNext()) {
			UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
		}
		//关闭游标 释放资源
		cursor.close();
		db.close();
	}
}
