/*
 * Builds a book store home tab: a ListView whose header holds four entry tiles, an ad banner
 * carousel and a scrolling notice strip, followed by titled columns of books. onCreateView binds
 * the layout, then onViewCreated runs initViews before initData, because the header views must
 * exist before listeners and tile images are set on them. Loading goes through the Handler:
 * message 291 reads the login state, signs and sends the elitebook request, and onSuccess fills
 * infos, the marquee and mLISTBeans. StackAdapter flattens mLISTBeans into title and book rows.
 * Banner, notice and row clicks open web, forum, book or recharge screens, and recharge is gated
 * on login.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail.FragmentStack;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.PicUrlCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.RankListActivityTest;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.ImageCycleView;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ADInfo;
import com.obvelix.NovelReader.http.DataInfo.StackHomeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.GlideUtil;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 男频
 */

public class ManFragment extends Fragment implements View.OnClickListener{

	private Gson gson;
	private StackHomeInfo mStackHomeInfo;
	private DatabaseHelper mDatabaseHelper;
	/**
	 * UID, Member and token are filled by getUID, either from the person table or set to "0" when
	 * the login flag is false, and are reread before each request and each recharge click.
	 */
	private String UID;
	private String Member;
	private String token;
	/**
	 * Picture URL rows loaded through LitePal; only the first row is read, to replace the four
	 * header tile icons.
	 */
	private List<PicUrlCache> mPicUrlCaches;


	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipe_refresh;

	@BindView(R.id.ll_none_wife)
	LinearLayout ll_none_wife;

	@BindView(R.id.tv_none_wife)
	TextView tv_none_wife;

	LinearLayout ll_hot;
	ImageView iv_hot;

	LinearLayout ll_classify;
	ImageView iv_classify;

	LinearLayout ll_freeware;
	ImageView iv_freeware;

	LinearLayout ll_end;
	ImageView iv_end;

	@BindView(R.id.lv_stack)
	ListView lv_stack;

	ImageCycleView mImageCycleView;
	RelativeLayout rl_column;
	MarqueeView marqueeView;


	Unbinder unbinder;
	/**
	 * Sent as the prefer parameter of the elitebook request and also signed, so both uses must
	 * carry the same value.
	 */
	private String prefer = "nanpin";
	private BitmapUtils mUtils;
	private StackAdapter mStackAdapter;
	/**
	 * Columns of the last successful response; StackAdapter and the row click listener both derive
	 * positions from it, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<StackHomeInfo.DATABean.LISTBean> mLISTBeans;
	private ArrayList<ADInfo> infos;
	/**
	 * Guard for setMarquee; onSuccess resets it to false so that each successful load rebuilds the
	 * notice list once.
	 */
	private boolean isStart = false;
	/**
	 * Shared by every click path, which overwrite it just before starting an activity.
	 */
	private Intent intent;
	private PreferHelper mPreferHelper;
	private Aly aly;

	/**
	 * The title and colour arguments are not stored; every call returns a plain new instance.
	 */
	public static Fragment newInstance(String title, String indicatorColor) {
		Fragment fragment = new ManFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_man, container, false);
		unbinder = ButterKnife.bind(this, view);
		view.setTag(0);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		initData();
	}

	/**
	 * Inflates the header layout, keeps references to its tiles, banner and marquee, and adds it
	 * as the list's first row, so list positions run one ahead of adapter positions.
	 */
	public View initViews(){
		// 初始化header的view//
		View view = UIUtils.inflate(R.layout.stack_notice_head);
		ll_hot = view.findViewById(R.id.ll_hot);
		iv_hot = view.findViewById(R.id.iv_hot);
		ll_classify = view.findViewById(R.id.ll_classify);
		iv_classify = view.findViewById(R.id.iv_classify);
		ll_freeware = view.findViewById(R.id.ll_freeware);
		iv_freeware = view.findViewById(R.id.iv_freeware);
		ll_end = view.findViewById(R.id.ll_end);
		iv_end = view.findViewById(R.id.iv_end);
		mImageCycleView = view.findViewById(R.id.viewpager_mobile);
		rl_column = view.findViewById(R.id.rl_column);
		marqueeView = view.findViewById(R.id.marqueeView);
		// 把头view放入到listView中
		lv_stack.addHeaderView(view);
		return view;
	}

	/**
	 * Creates the helpers and the adapter, reads the login state, then either queues the first
	 * load (message 291) or shows the offline panel in place of the swipe layout.
	 */
	public void initData(){
		mUtils = new BitmapUtils(UIUtils.getContext());
		mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
		mPreferHelper = new PreferHelper(UIUtils.getContext());
		mStackAdapter = new StackAdapter();
		mLISTBeans = new ArrayList<>();
		infos = new ArrayList<>();
		// Must be loaded before upView runs at the end of this method, which reads its size.
		mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
		aly = new Aly(getActivity());
		getUID();
		lv_stack.setAdapter(mStackAdapter);
		swipe_refresh.setColorSchemeResources(R.color.colorAccent);
		if (UIUtils.isNetworkAvailable(getActivity()) ) {
			handler.sendEmptyMessage(291);
		} else {
			swipe_refresh.setVisibility(View.GONE);
			ll_none_wife.setVisibility(View.VISIBLE);
		}
		initEvent();
		upView();
    }


	/**
	 * Repeats the load-or-offline check from initData, without recreating helpers or repainting
	 * the tiles.
	 */
	public void elitebook(){
		if (UIUtils.isNetworkAvailable(getActivity()) ) {
			handler.sendEmptyMessage(291);
		} else {
			swipe_refresh.setVisibility(View.GONE);
			ll_none_wife.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With a cached row, Glide loads each remote icon and shows the bundled drawable as
	 * placeholder and on error; with no rows, the bundled drawables are set directly.
	 */
	private void upView(){
		if (mPicUrlCaches.size() > 0){
			RequestOptions options = new RequestOptions().error(R.drawable.paihang).placeholder(R.drawable.paihang);
			GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getpaihang(), iv_hot, options);

			RequestOptions options1 = new RequestOptions().error(R.drawable.fenlei).placeholder(R.drawable.fenlei);
			GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getfenlei(), iv_classify, options1);

			RequestOptions options2 = new RequestOptions().error(R.drawable.mianfei).placeholder(R.drawable.mianfei);
			GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getmianfei(), iv_freeware, options2);

			RequestOptions options3 = new RequestOptions().error(R.drawable.wanjie).placeholder(R.drawable.wanjie);
			GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getwanjie(), iv_end, options3);

		} else {
			iv_hot.setImageResource(R.drawable.paihang);
			iv_classify.setImageResource(R.drawable.fenlei);
			iv_freeware.setImageResource(R.drawable.mianfei);
			iv_end.setImageResource(R.drawable.wanjie);
		}
    }

	/**
	 * When the saved login flag is true, reads every row of the person table; each row overwrites
	 * the fields, so the last row's values are kept, and "" + turns a null column into the text
	 * "null".
	 */
	private void getUID(){
		boolean isLogin = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (isLogin) {
			SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
			String sql = "select * from person";
			Cursor cursor = db.rawQuery(sql,null);
			while (cursor.moveToNext()){
				UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
				token = "" + cursor.getString(cursor.getColumnIndex("Token"));
				Member = "" + cursor.getString(cursor.getColumnIndex("Member"));
			}
			cursor.close();
			db.close();
		} else {
			// "0" is the logged-out marker that the recharge paths test UID against.
			UID = "0";
			token = "0";
			Member = "0";
		}
	}

	/** 装载公告滚动列表 */
	private void setMarquee() {
		// Runs once per reset of isStart; the text colour is ARGB, opaque, and each notice's
		// OBJNAME becomes one line, with "" + turning a null name into "null".
		if (!isStart) {
			isStart = true;
			marqueeView.setColor(0xFF333444);
			List<String> list = new ArrayList<>();
			for (int i = 0; i < mStackHomeInfo.getDATA().getNOTICE().size(); i++) {
				list.add("" + mStackHomeInfo.getDATA().getNOTICE().get(i).getOBJNAME());
			}
			marqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out);
		}
    }

	private void initEvent() {
		ll_hot.setOnClickListener(this);
		ll_classify.setOnClickListener(this);
		ll_freeware.setOnClickListener(this);
		ll_end.setOnClickListener(this);
		tv_none_wife.setOnClickListener(this);

		// Queues a new request, reloads the cached tile URLs and repaints the tiles; the spinner
		// is stopped at once instead of when the asynchronous request returns.
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				handler.sendEmptyMessage(291);
				mPicUrlCaches.clear();
				mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
				upView();
				swipe_refresh.setRefreshing(false);
			}
		});

		// position counts the header row, so position - 1 is the adapter position; within a column
		// of itemNum rows (title plus books), offset 0 is the title and offsets 1 to itemNum - 1
		// are books. Example: with a first column of 3 books, list position 2 gives offset 1 and
		// opens BOOKS index 0, while position 1 (the title) and position 0 (the header, offset -1)
		// open nothing.
		lv_stack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int count = 0;
				for (int i = 0; i < mLISTBeans.size(); i++) {
					int itemNum = 1 + mLISTBeans.get(i).getBOOKS().size();
					// Column ranges do not overlap, so at most one column matches even though the
					// loop does not break.
					if ((position - 1 - count) < itemNum & (position - 1 - count) > 0) {
						intent = new Intent(getActivity(), BookActivity.class);
						intent.putExtra("bookId", mLISTBeans.get(i).getBOOKS().get(position - 1 - count - 1).getKEYID());
						intent.putExtra("lmId", mLISTBeans.get(i).getLMID());
						startActivityForResult(intent, 1);
					}
					count += itemNum;
				}
            }
		});

		// Maps the notice's OBJTYPE to an action: "0" opens a web page, "9001" opens a forum,
		// "10000" opens recharge behind the login check, and "1001" opens a book with a fixed
		// lmId; any other type leaves index at -1 and does nothing.
		marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, TextView textView) {
				if (mStackHomeInfo != null && mStackHomeInfo.getDATA().getNOTICE().size() > 0) {
					int index = -1 ;
					switch (mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJTYPE()) {
						case "0":
							index = 0 ;
							break;
						case "9001":
							index = 1 ;
							break;
						case "10000":
							index = 2 ;
							break;
						case "1001":
							index = 3 ;
							break;
					}

					switch (index) {
						case 0:
							intent = new Intent(getActivity(), H5StackActivity.class);
							// The url extra is added only when BANNERURL is not empty, unlike the
							// banner path, which always adds it.
							if (!StringUtils.isEmpty(mStackHomeInfo.getDATA().getNOTICE().get(position).getBANNERURL())) {
								intent.putExtra("url", "" + mStackHomeInfo.getDATA().getNOTICE().get(position).getBANNERURL());
							}
							startActivity(intent);
							break;
						case 1:
							intent = new Intent(getActivity(), ForumActivity.class);
							intent.putExtra("tID", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJID());
							intent.putExtra("type", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJTYPE());
							startActivity(intent);
							break;
						case 2:
							// Reread first so that a login made since the last load is seen.
							getUID();
							// UID "0" (logged out) and Member "-1" both lead to login: through
							// aly.logtoken when the saved method is "aly", otherwise through the
							// full-screen login activity with its slide-in animation; any other
							// member value opens recharge with uID and token.
							if (UID.equals("0")){
								if (preferences.getLoginmethod(getActivity()).equals("aly")) {
									aly.logtoken();
								} else {
									intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
									startActivity(intent);
									getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
								}
							} else {
								if (Member.equals("-1")){
									if (preferences.getLoginmethod(getActivity()).equals("aly")) {
										aly.logtoken();
									} else {
										intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
										startActivity(intent);
										getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
									}
								} else {
									intent = new Intent(getActivity(), RechargeHomeActivity.class);
									intent.putExtra("uID", UID);
									intent.putExtra("token", token);
									startActivity(intent);
								}
							}
							break;
						case 3:
							intent = new Intent(getActivity(), BookActivity.class);
							intent.putExtra("bookId", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJID());
							intent.putExtra("lmId", "6002357");
							startActivityForResult(intent, 1);
							break;
						default:break;
					}
				}
			}
		});
	}

	/**
	 * Banner clicks use the same actions as notice clicks, but with their own OBJTYPE to index
	 * order ("0", "1001", "9001", "10000") and a different fixed lmId for books; position indexes
	 * BANNERS, which matches infos because onSuccess builds infos from BANNERS in order.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (mStackHomeInfo != null) {
				int index = -1 ;
				switch (mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJTYPE()) {
					case "0":
						index = 0 ;
						break;
					case "1001":
						index = 1 ;
						break;
					case "9001":
						index = 2 ;
						break;
					case "10000":
						index = 3 ;
						break;
				}
				switch (index) {
					case 0:
						intent = new Intent(getActivity(), H5StackActivity.class);
						intent.putExtra("url", "" + mStackHomeInfo.getDATA().getBANNERS().get(position).getBANNERURL());
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(getActivity(), BookActivity.class);
						intent.putExtra("bookId", "" + mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJID());
						intent.putExtra("lmId", "6002354");
						startActivityForResult(intent, 1);
						break;
					case 2:
						intent = new Intent(getActivity(), ForumActivity.class);
						intent.putExtra("tID", "" + mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJID());
						intent.putExtra("type", "" + mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJTYPE());
						startActivity(intent);
						break;
					case 3:
						getUID();
						if (UID.equals("0")){
							if (preferences.getLoginmethod(getActivity()).equals("aly")) {
								aly.logtoken();
							} else {
								intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
								startActivity(intent);
								getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
							}
						} else {
							if (Member.equals("-1")){
								if (preferences.getLoginmethod(getActivity()).equals("aly")) {
									aly.logtoken();
								} else {
									intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
									startActivity(intent);
									getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
								}
							} else {
								intent = new Intent(getActivity(), RechargeHomeActivity.class);
								intent.putExtra("uID", UID);
								intent.putExtra("token", token);
								startActivity(intent);
							}
						}
						break;
				}
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// The carousel hands each image to the xUtils BitmapUtils made in initData, so
			// initData must have run before any banner is shown.
			mUtils.display(imageView, imageURL);
		}

		@Override
		public void onPageChanged(int position) {}
	};

	@Override
	public void onClick(View view) {
        // The four tiles and the retry text are registered in initEvent; the three
        // ClassifyActivity tiles differ only in their vip and state extras and share prefer "10".
        switch (view.getId()) {
			case R.id.iv_search:
				intent = new Intent(getActivity(), SearchActivityTest.class);
				startActivity(intent);
                break;
			case R.id.ll_hot:
				intent = new Intent(getActivity(), RankListActivityTest.class);
				intent.putExtra("viewpager", 0);
				startActivity(intent);
				break;
			case R.id.ll_classify:
				intent = new Intent(getActivity(), ClassifyActivity.class);
				intent.putExtra("vip", 0);
				intent.putExtra("state", 0);
				intent.putExtra("prefer", "10");
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_freeware:
				intent = new Intent(getActivity(), ClassifyActivity.class);
				intent.putExtra("vip", 10);
				intent.putExtra("state", 0);
				intent.putExtra("prefer", "10");
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_end:
				intent = new Intent(getActivity(), ClassifyActivity.class);
				intent.putExtra("vip", 0);
				intent.putExtra("state", 20);
				intent.putExtra("prefer", "10");
				startActivityForResult(intent, 1);
				break;
			case R.id.tv_none_wife:
				// The retry shows the list again and queues a load only when the network is back;
				// otherwise the offline panel stays visible.
				if (UIUtils.isNetworkAvailable(getActivity()) ) {
					swipe_refresh.setVisibility(View.VISIBLE);
					ll_none_wife.setVisibility(View.GONE);
					handler.sendEmptyMessage(291);
				} else {
					swipe_refresh.setVisibility(View.GONE);
					ll_none_wife.setVisibility(View.VISIBLE);
				}
				break;
			default:break;
		}
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment; only what == 291 starts a request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestParams Parameter = new RequestParams();
			HttpUtils Httputils = new HttpUtils();
			gson = new Gson();
            if (msg.what == 291) {
				getUID();
				// The same timeStamp is signed and sent with the request, so the signature and the
				// time parameter stay in step; the signed method and URL are fixed strings.
				long timeStamp = System.currentTimeMillis();
				String timestamp = "" + timeStamp;
				String sign = SignatureUtil.elitebook("LCREAD_ANDROID", timestamp, prefer, UID, "GET", "http://api.reader.example/app/home/elitebook");
				RxHttpUtils.createApi(ApiService.class).elitebook("LCREAD_ANDROID", timeStamp, sign, prefer,
						UID, token, "", "", "", "" + UIUtils.isWifiOpened(), UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
						.compose(Transformer.switchSchedulers()).subscribe(new CommonObserver<StackHomeInfo>() {
					@Override
					protected void onError(String errorMsg) {
						// Any failure only shows the server-busy toast, and the current list,
						// banner and notices stay as they were.
						UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
					}
					@Override
					protected void onSuccess(StackHomeInfo result) {
						mStackHomeInfo = result;
						// Only RETCODE 200 updates the screen; any other code hides the notice
						// strip and shows the server-busy toast.
						if (mStackHomeInfo.getRETCODE() == 200) {
							//=====start 广告条=====
							infos.clear();
							// setImageResources is called on every pass, so after the loop the
							// carousel holds the full banner list; with no banners it is never
							// called, and the carousel is hidden.
							for (int i = 0; i < mStackHomeInfo.getDATA().getBANNERS().size(); i++) {
								ADInfo info = new ADInfo();
								info.setUrl(mStackHomeInfo.getDATA().getBANNERS().get(i).getBANNERIMG());
								infos.add(info);
								mImageCycleView.setImageResources(infos, mAdCycleViewListener);
							}
							mImageCycleView.setVisibility(infos.isEmpty() ? View.GONE : View.VISIBLE);
							//=====end 广告条=====
							if (mStackHomeInfo.getDATA().getNOTICE().size() > 0) {
								rl_column.setVisibility(View.VISIBLE);
								// Cleared so that setMarquee does not skip the new notices after
								// the first load.
								isStart = false;
								setMarquee();
							} else {
								rl_column.setVisibility(View.GONE);
							}
							//准备数据
							mLISTBeans.clear();
							// The list is cleared in place before the size check, so an empty LIST
							// leaves the adapter with zero rows.
							if (mStackHomeInfo.getDATA().getLIST().size() > 0) {
								mLISTBeans.addAll(mStackHomeInfo.getDATA().getLIST());
							}
							mStackAdapter.notifyDataSetChanged();
						} else {
							rl_column.setVisibility(View.GONE);
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					}
				});
			}
        }
	};

	//准备自定义listview的适配器
	private class StackAdapter extends BaseAdapter {
		/**
		 * Each column becomes one title row followed by one row per book; the scratch fields word,
		 * words and icon are overwritten on every bind.
		 */
		private static final int TYPE_NORMAL = 0;
		private static final int TYPE_TITLE = 1;
		private String word; //书籍字数
		private int words; //书籍字数
		private int icon; //书籍ID
        @Override
		public int getCount() {
			int count = 0;
			if (mLISTBeans.size() > 0) {
				int itemNum = 0;
				for (int i = 0; i < mLISTBeans.size(); i++) {
					itemNum += mLISTBeans.get(i).getBOOKS().size();
				}
				count = itemNum + mLISTBeans.size();
            }
			return count;
        }

        @Override
		public Object getItem(int position) {
            if (mLISTBeans == null || position < 0 || position > getCount()) {
                return null;
            }
			int count = 0;
			for (int i = 0; i < mLISTBeans.size(); i++) {
				int itemNum = 1 + mLISTBeans.get(i).getBOOKS().size();
				if (position - count == 0) {
					return mLISTBeans.get(i).getLMNAME();
                }
				count += itemNum;
            }
			return null;
        }

        @Override
		public long getItemId(int position) {
            return position;
        }

        @Override
		public int getItemViewType(int position) {
            if (mLISTBeans == null || position < 0 || position > getCount()) {
				return TYPE_NORMAL;
            }
			int count = 0;
			for (int i = 0; i < mLISTBeans.size(); i++) {
				int itemNum = 1 + mLISTBeans.get(i).getBOOKS().size();
				if (position - count == 0) {
					return TYPE_TITLE;
                }
				count += itemNum;
            }
			return TYPE_NORMAL;
        }

        @Override
		public int getViewTypeCount() {
            // Two types, so the ListView only recycles title views into title rows and book views
            // into book rows, which keeps the ViewHolder casts below matching their layouts.
            return 2;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {

			switch (getItemViewType(position)) {
				case TYPE_NORMAL:
                    ViewHolder holder;
                    if (convertView == null) {
						convertView = UIUtils.inflate(R.layout.choiceness_item);
                        holder = new ViewHolder();
						holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
						holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
						holder.book_detail = (TextView) convertView.findViewById(R.id.book_detail);
						holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
						holder.tv_bookClassify = (TextView) convertView.findViewById(R.id.tv_bookClassify);
						holder.tv_bookWords = (TextView) convertView.findViewById(R.id.tv_bookWords);
						convertView.setTag(holder);
                    } else {
                        //复用历史缓存
						holder = (ViewHolder) convertView.getTag();
                    }
					// Finds the column whose range holds position and reads BOOKS[position - count
					// - 1]; Integer.parseInt requires KEYID and WORDNUM to be decimal integer
					// strings.
					int count = 0;
					for (int i = 0; i < mLISTBeans.size(); i++) {
						int itemNum = 1 + mLISTBeans.get(i).getBOOKS().size();
						if ((position - count) < itemNum & (position - count) > 0) {
							icon = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getKEYID());
							Glide.with(UIUtils.getContext()).load(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getCOVERURL()).into(holder.book_icon);
							holder.book_name.setText(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getKEYNAME());
							holder.book_detail.setText(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getCONTENT());
							holder.tv_author.setText(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getAUTHORNAME());
							holder.tv_bookClassify.setText(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getKEYTYPE());
							words = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position - count - 1).getWORDNUM());
							// Counts of 10000 or more are shown in units of ten thousand with
							// integer division, so 123456 becomes "12万字"; smaller counts are shown
							// as they are, and a negative count is shown as 0.
							if (words >= 10000){
								words = words / 10000;
								word = words + "万字";
							} else {
								if (words < 0) {
									words = 0;
                                }
								word = words + "字";
                            }
							holder.tv_bookWords.setText(word);
						}
						count += itemNum;
                    }
					break;
				case TYPE_TITLE:
                    ViewHolder titleHolder;
                    if (convertView == null) {
						convertView = UIUtils.inflate(R.layout.stack_list_item_title);
						//getViewTypeCount()和getItemViewType()两个方法可以让历史
						//缓存别复用到不同的样式上，
                        titleHolder = new ViewHolder();
						titleHolder.tv_column_title = (TextView) convertView.findViewById(R.id.tv_column_title);
						convertView.setTag(titleHolder);
                    } else {
                        //复用历史缓存
						titleHolder = (ViewHolder) convertView.getTag();
                    }
					// "" + keeps the text as "null" if getItem returns null.
					titleHolder.tv_column_title.setText("" + getItem(position));
					break;
			}
			return convertView;
        }
		/**
		 * One holder class serves both row types; title rows fill only tv_column_title, and book
		 * rows fill the other fields.
		 */
		private class ViewHolder {
			private ImageView book_icon;
			private TextView book_name;
			private TextView book_detail;
			private TextView tv_author;
			private TextView tv_bookClassify;
			private TextView tv_bookWords;
			private TextView tv_column_title;
        }
    }
}
