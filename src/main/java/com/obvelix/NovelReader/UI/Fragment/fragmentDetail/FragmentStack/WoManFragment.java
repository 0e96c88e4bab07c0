/*
 * Builds a book-store home page inside a fragment: a banner carousel, a scrolling notice bar and
 * four shortcut entries sit in a list header, and books grouped under section titles fill the list
 * below. initData sets up helpers, the adapter and listeners, then posts message 291 to the
 * handler. The handler sends a signed home-page request and, on success, fills the shared banner,
 * notice and section lists that the adapter and click handlers read. getUID loads UID, token and
 * Member from preferences and the local person table before each request and on every resume.
 * Banner and notice clicks share one dispatch on the object-type string.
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
 * A single adapter row space holds both section titles and books, so position arithmetic appears
 * in several places. Each section takes one title row followed by one row per book. The ListView
 * also has one header view, which shifts every ListView position by one.
 */
public class WoManFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.lv_stack)
    ListView lv_stack;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.ll_none_wife)
    LinearLayout ll_none_wife;
    @BindView(R.id.tv_none_wife)
    TextView  tv_none_wife;

    ImageCycleView mImageCycleView;
    RelativeLayout rl_column;
    MarqueeView marqueeView;

    LinearLayout ll_hot;
    ImageView iv_hot;
    LinearLayout ll_classify;
    ImageView iv_classify;
    LinearLayout ll_freeware;
    ImageView iv_freeware;
    LinearLayout ll_end;
    ImageView iv_end;

    /**
     * Rows loaded from the LitePal store. Only the first row supplies the four shortcut icon URLs.
     */
    private List<PicUrlCache> mPicUrlCaches;
    private StackAdapter         mStackAdapter;
    private Gson                 gson;
    private StackHomeInfo        mStackHomeInfo;
    /**
     * Sections of the last successful response. getCount, getItemViewType, getView and the item
     * click listener all derive positions from this list, so it must change only together with
     * notifyDataSetChanged.
     */
    private ArrayList<StackHomeInfo.DATABean.LISTBean> mLISTBeans;
    /**
     * Banner entries handed to the carousel. Each entry carries just the image URL; click handling
     * looks the banner up again by position in mStackHomeInfo.
     */
    private ArrayList<ADInfo> infos;
    private BitmapUtils                                mUtils;
    private PreferHelper mPreferHelper;
    private DatabaseHelper            mDatabaseHelper;
    private Intent                    intent;
    /**
     * UID, token and Member are set by getUID. UID "0" marks a user who is not logged in, and
     * Member "-1" sends the recharge flow to login instead.
     */
    private String                    UID;
    private String                    Member;
    private String                    token;
    private Aly                aly;

    Unbinder unbinder;

    /**
     * Sent as the prefer request parameter and also fed into the request signature, so both must
     * use the same value.
     */
    private String  prefer  = "nvpin";
    /**
     * Guards setMarquee so the notice bar starts once per load; onSuccess resets it to false
     * before each restart.
     */
    private boolean isStart = false;

    /**
     * Both arguments are ignored, and the fragment gets no arguments bundle.
     */
    public static Fragment newInstance(String title, String type) {
        return (new WoManFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_man, container, false);
        // Tags the root view with the integer 1.
        v.setTag(1);

        // Binds the @BindView fields, so lv_stack and the other bound views exist from here on;
        // initViews depends on this.
        unbinder = ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first. It adds the header to lv_stack before initData sets the
        // adapter, and it creates the header views that initEvent and upView use.
        initViews();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads login state each time the fragment resumes, so a login done on another screen
        // shows up in the next request's UID and token. On first show this runs after initData,
        // which has already created mDatabaseHelper.
        getUID();
    }

    public View initViews() {
        // The header layout is inflated separately and added as a ListView header. The carousel,
        // notice bar and shortcut entries therefore scroll with the list and take ListView
        // position 0.
        View view = UIUtils.inflate(R.layout.stack_notice_head);

        ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
        iv_hot = (ImageView) view.findViewById(R.id.iv_hot);

        ll_classify = (LinearLayout) view.findViewById(R.id.ll_classify);
        iv_classify = (ImageView) view.findViewById(R.id.iv_classify);

        ll_freeware = (LinearLayout) view.findViewById(R.id.ll_freeware);
        iv_freeware = (ImageView) view.findViewById(R.id.iv_freeware);

        ll_end = (LinearLayout) view.findViewById(R.id.ll_end);
        iv_end = (ImageView) view.findViewById(R.id.iv_end);

        // 自定义的图片轮播控件
        mImageCycleView = (ImageCycleView) view.findViewById(R.id.viewpager_mobile);

        rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);


        // The header is added before initData calls setAdapter; older Android versions reject
        // addHeaderView after an adapter is set.
        lv_stack.addHeaderView(view);

        return view;
    }

    public void initData() {
        mUtils = new BitmapUtils(UIUtils.getContext());
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mStackAdapter = new StackAdapter();
        mLISTBeans = new ArrayList<>();
        infos = new ArrayList<>();
        // Read once here and again on every pull-to-refresh; upView reads this list.
        mPicUrlCaches = LitePal.findAll(PicUrlCache.class);

        // mDatabaseHelper must be created before this call, because getUID queries it when the
        // user is logged in.
        getUID();
        aly = new Aly(getActivity());

        lv_stack.setAdapter(mStackAdapter);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent);
        // Without a network no request is sent: the list is hidden and the retry view shows, and
        // its text view reloads on click.
        if (UIUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessage(291);
        } else {
            swipe_refresh.setVisibility(View.GONE);
            ll_none_wife.setVisibility(View.VISIBLE);
        }
        // Listeners go on after the adapter is set. upView comes last because it needs the cached
        // picture rows and the header ImageViews.
        initEvent();
        upView();

    }

    /**
     * Public reload entry point. It runs the same network check and message as initData, without
     * reinitialising anything.
     */
    public void elitebook(){
        if (UIUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessage(291);
        } else {
            swipe_refresh.setVisibility(View.GONE);
            ll_none_wife.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with no Looper argument, so messages are handled on the looper of the thread that
     * builds the fragment. Only message 291 is handled; any other value falls through the switch
     * and does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils     http   = new HttpUtils();
            gson = new Gson();

            switch (msg.what) {
                // The nonce is the current time in milliseconds as text, and the same timestamp
                // goes into the request as a number. The signature covers app key, nonce, prefer,
                // UID, method and URL, so UID must be current before this runs.
                case 291:
                    String URL = "http://a.reader.example/app/home/elitebook";
                    long timestamp = System.currentTimeMillis();
                    String nonce = timestamp+"";
                    String Signature = SignatureUtil.elitebook("APP_KEY_PLACEHOLDER",nonce,prefer,UID,"GET",URL);
                    // Sends app key, timestamp, signature, prefer, UID and token, then three empty
                    // strings, the Wi-Fi state as "true" or "false", the phone name and the
                    // packing channel. The call is composed with the library's scheduler-switching
                    // transformer.
                    RxHttpUtils.createApi(ApiService.class)
                            .elitebook("APP_KEY_PLACEHOLDER",timestamp,Signature,prefer,UID,token,"","","",""+UIUtils.isWifiOpened(),UIUtils
                                    .getPhoneName(), GlobalContends.PACKINGCHANNEL
                            )
                            .compose(Transformer.<StackHomeInfo>switchSchedulers())
                            .subscribe(new CommonObserver<StackHomeInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string
                                            .server_busy));
                                }
                                @Override
                                protected void onSuccess(StackHomeInfo info) {
                                    // Any decoded response, even one with a non-200 code, hides
                                    // the retry view and shows the list again.
                                    mStackHomeInfo = info;
                                    swipe_refresh.setVisibility(View.VISIBLE);
                                    ll_none_wife.setVisibility(View.GONE);
                                    if (mStackHomeInfo.getRETCODE() == 200) {
                                        // Banners are rebuilt from scratch on each success: each
                                        // banner image URL becomes one ADInfo.
                                        infos.clear();
                                        for (int i = 0; i < mStackHomeInfo.getDATA().getBANNERS().size(); i++) {
                                            ADInfo info1 = new ADInfo();
                                            info1.setUrl(mStackHomeInfo.getDATA().getBANNERS().get(i).getBANNERIMG());
                                            infos.add(info1);
                                            mImageCycleView.setImageResources(infos, mAdCycleViewListener);
                                        }
                                        // With no banners the carousel is hidden rather than left
                                        // showing old images.
                                        mImageCycleView.setVisibility(infos.isEmpty() ? View.GONE : View.VISIBLE);
                                        if (mStackHomeInfo.getDATA().getNOTICE().size() > 0) {
                                            rl_column.setVisibility(View.VISIBLE);
                                            // Resetting the flag lets setMarquee start again with
                                            // this response's notices; without the reset only the
                                            // first load would ever reach the marquee.
                                            isStart = false;
                                            setMarquee();
                                        } else {
                                            rl_column.setVisibility(View.GONE);
                                        }
                                        // Sections are cleared before the size check, so an empty
                                        // LIST leaves the list with no rows. notifyDataSetChanged
                                        // then makes the adapter recount titles and books.
                                        mLISTBeans.clear();
                                        if (mStackHomeInfo.getDATA().getLIST().size() > 0) {
                                            mLISTBeans.addAll(mStackHomeInfo.getDATA().getLIST());
                                        }
                                        mStackAdapter.notifyDataSetChanged();
                                    } else {
                                        rl_column.setVisibility(View.GONE);
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string
                                                .server_busy));
                                    }
                                }
                            });
            }
        }
    };


    /**
     * 修改图片地址
     */
    private void upView() {
        // Icons come from the first cached row through GlideUtil, with the bundled drawable as
        // both placeholder and error image. A bad or missing URL therefore still shows the bundled
        // icon.
        if (mPicUrlCaches.size() > 0) {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.paihang)
                    .placeholder(R.drawable.paihang);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getpaihang(), iv_hot, options);
            RequestOptions options1 = new RequestOptions()
                    .error(R.drawable.fenlei)
                    .placeholder(R.drawable.fenlei);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getfenlei(), iv_classify, options1);
            RequestOptions options2 = new RequestOptions()
                    .error(R.drawable.mianfei)
                    .placeholder(R.drawable.mianfei);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getmianfei(), iv_freeware, options2);
            RequestOptions options3 = new RequestOptions()
                    .error(R.drawable.wanjie)
                    .placeholder(R.drawable.wanjie);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getwanjie(), iv_end, options3);
        }else{
            // With no cached rows the bundled drawables are set directly.
            iv_hot.setImageResource(R.drawable.paihang);
            iv_classify.setImageResource(R.drawable.fenlei);
            iv_freeware.setImageResource(R.drawable.mianfei);
            iv_end.setImageResource(R.drawable.wanjie);
        }
    }

    /**
     * Called from initData and onResume, so a login made on another screen is seen on return.
     */
    private void getUID() {
        // Reads the login flag stored under "is_user_login_showed", defaulting to false when it is
        // absent.
        boolean isLogined =
                (boolean) preferences.getlogin(UIUtils.getContext(),
                        "is_user_login_showed", false);

        // The text "0" stands for a logged-out user in all three values; the request and the
        // recharge branches test UID against "0".
        if (!isLogined) {
            UID = "0";
            token = "0";
            Member = "0";
        } else {
            SQLiteDatabase db     = mDatabaseHelper.getWritableDatabase();
            Cursor         cursor = db.rawQuery("select * from person", null);
            // Every row of the person table is read in turn, so the last row's values win. The +
            // "" turns a null column into the text "null" rather than a null reference.
            while (cursor.moveToNext()) {
                UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                token = cursor.getString(cursor.getColumnIndex("Token")) + "";
                Member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            }
            // Both cursor and database are closed here, since each call opens its own database
            // handle.
            cursor.close();
            db.close();
        }
    }


    /**
     * 滚动的通知栏
     */
    private void setMarquee() {
        // Runs only while isStart is false, then sets it, so repeated calls within one load do not
        // restart the animation.
        if (!isStart) {
            isStart = true;
            marqueeView.setColor(0xff333444);
            List<String> info = new ArrayList<>();
            // One marquee line per notice, using each OBJNAME; the marquee position later indexes
            // NOTICE in the same order.
            for (int i = 0; i < mStackHomeInfo.getDATA().getNOTICE().size(); i++) {
                info.add(mStackHomeInfo.getDATA().getNOTICE().get(i).getOBJNAME() + "");
            }
            marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
        }
    }

    private void initEvent() {
        ll_hot.setOnClickListener(this);
        ll_classify.setOnClickListener(this);
        ll_freeware.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_none_wife.setOnClickListener(this);
        // 下拉刷新
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the home data and the cached shortcut icons together. The spinner is
                // stopped right away, while the request finishes later on its own.
                handler.sendEmptyMessage(291);
                mPicUrlCaches.clear();
                mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
                upView();
                swipe_refresh.setRefreshing(false);
            }
        });

        // listview的item点击事件
        lv_stack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Example with sections of 3 and 2 books: ListView position 0 is the header and
            // position 1 is the first title. Position 2 gives position_cur 2-1-0 = 1, which is
            // then decremented to book 0 of section 0. Position 6 gives, in the second pass, 6-1-4
            // = 1, which is book 0 of section 1.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int position_count = 0;
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    // A section's span is its book count plus one title row.
                    int index = mLISTBeans.get(i).getBOOKS().size() + 1;
                    // 列表头部占用第0个位置
                    int position_cur = position - 1 - position_count;
                    // A position_cur of 0 is the section title and is ignored; at or above index,
                    // the row belongs to a later section.
                    if (position_cur < index && position_cur > 0) {
                        position_cur--;
                        intent = new Intent(getActivity(), BookActivity.class);
                        intent.putExtra("bookId",
                                mLISTBeans.get(i).getBOOKS().get(position_cur).getKEYID());
                        intent.putExtra("lmId", mLISTBeans.get(i).getLMID());
                        startActivityForResult(intent, 1);
                    }
                    // Running offset of the next section's title row within the adapter.
                    position_count = index + position_count;
                }
            }
        });

        // 滚动通知的点击事件
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Notices are read only once a response has arrived, and position matches the
                // order in which setMarquee built the marquee list.
                if (mStackHomeInfo != null && mStackHomeInfo.getDATA().getNOTICE().size() > 0) {
                    // The object type picks the target: "0" opens an H5 page, "9001" a forum
                    // thread, "1001" a book, and "10000" the recharge flow. Any other type does
                    // nothing.
                    switch (mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJTYPE()) {
                        case "0":// h5
                            intent = new Intent(getActivity(), H5StackActivity.class);
                            // The url extra is added only when BANNERURL is non-empty; the H5
                            // screen is opened either way.
                            if (!StringUtils.isEmpty(mStackHomeInfo.getDATA().getNOTICE().get(position)
                                    .getBANNERURL())) {
                                intent.putExtra("url",
                                        mStackHomeInfo.getDATA().getNOTICE().get(position)
                                                .getBANNERURL() + "");
                            }
                            startActivity(intent);
                            break;
                        case "9001":
                            intent = new Intent(getActivity(), ForumActivity.class);
                            intent.putExtra("tID", mStackHomeInfo.getDATA().getNOTICE().get(position)
                                    .getOBJID());
                            intent.putExtra("type", mStackHomeInfo.getDATA().getNOTICE().get(position)
                                    .getOBJTYPE());
                            startActivity(intent);
                            break;
                        case "1001":
                            intent = new Intent(getActivity(), BookActivity.class);
                            intent.putExtra("bookId",
                                    mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJID());
                            // A notice book carries the fixed lmId "6002356"; banner books carry
                            // "6002353".
                            intent.putExtra("lmId", "6002356");
                            startActivityForResult(intent, 1);
                            break;
                        case "10000":
                            // Not logged in: if the stored login method is "aly", aly.logtoken()
                            // runs; otherwise the full-screen login opens with a slide-up
                            // animation.
                            if (UID.equals("0")) {
                                if (preferences.getLoginmethod(getActivity()).equals("aly")){
                                    aly.logtoken();
                                }else {
                                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    intent.putExtra("XML","BookReadnew");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim
                                            .anim_login_bottom_silent);
                                }
                            } else {
                                // A logged-in user whose Member is "-1" takes the same login path
                                // as a logged-out one.
                                if (Member.equals("-1")){
                                    if (preferences.getLoginmethod(getActivity()).equals("aly")){
                                        aly.logtoken();
                                    }else {
                                        intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                        intent.putExtra("XML","BookReadnew");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim
                                                .anim_login_bottom_silent);
                                    }
                                }else{
                                    // Only a logged-in user whose Member is not "-1" reaches
                                    // recharge, and UID and token are passed along.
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
        });
    }


    @Override
    public void onClick(View view) {
        // Three shortcuts open ClassifyActivity with prefer "20" and differ only in the vip and
        // state extras: 0/0 for classify, 10/0 for free and 0/20 for finished.
        switch (view.getId()) {
            case R.id.ll_hot://排行榜
                intent = new Intent(getActivity(), RankListActivityTest.class);
                // The rank list opens with the viewpager extra set to 1.
                intent.putExtra("viewpager", 1);
                startActivity(intent);
                break;
            case R.id.ll_classify://分类
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", "20");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_freeware://免费
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 10);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", "20");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_end://完结
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 20);
                intent.putExtra("prefer", "20");
                startActivityForResult(intent, 1);
                break;


            case R.id.iv_search:
                intent = new Intent(getActivity(), SearchActivityTest.class);
                startActivity(intent);
                break;
            case R.id.tv_none_wife:// 重试刷新
                // Retry repeats the initData check. On success onSuccess shows the list again;
                // without a network the retry view stays.
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    handler.sendEmptyMessage(291);
                } else {
                    swipe_refresh.setVisibility(View.GONE);
                    ll_none_wife.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 数据响应  各种点击事件
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // position indexes the response's BANNERS directly, which matches infos because both are
        // built in the same order.
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (mStackHomeInfo != null) {
                // Same object-type dispatch as the notice click. Here the H5 url is always passed,
                // and the book id and forum id are turned into strings.
                switch (mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJTYPE()) {
                    case "0"://h5
                        intent = new Intent(getActivity(), H5StackActivity.class);
                        intent.putExtra("url",
                                mStackHomeInfo.getDATA().getBANNERS().get(position).getBANNERURL()
                                        + "");
                        startActivity(intent);
                        break;
                    case "1001"://小说
                        intent = new Intent(getActivity(), BookActivity.class);
                        intent.putExtra("bookId",
                                mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJID()
                                        + "");
                        // Banner books carry the fixed lmId "6002353".
                        intent.putExtra("lmId", "6002353");
                        startActivityForResult(intent, 1);
                        break;
                    case "9001": // 论坛帖子
                        intent = new Intent(getActivity(), ForumActivity.class);
                        intent.putExtra("tID", mStackHomeInfo.getDATA().getBANNERS().get(position)
                                .getOBJID()
                                + "");
                        intent.putExtra("type", mStackHomeInfo.getDATA().getBANNERS().get(position)
                                .getOBJTYPE()
                                + "");
                        startActivity(intent);
                        break;
                    case "10000"://充值
                        // Same login and recharge rules as the notice click: UID "0" or Member
                        // "-1" lead to login, and everyone else reaches recharge.
                        if (UID.equals("0")) {
                            if (preferences.getLoginmethod(getActivity()).equals("aly")){
                                aly.logtoken();
                            }else {
                                intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                intent.putExtra("XML","BookReadnew");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim
                                        .anim_login_bottom_silent);
                            }

                        } else {
                            if (Member.equals("-1")){
                                if (preferences.getLoginmethod(getActivity()).equals("aly")){
                                    aly.logtoken();
                                }else {
                                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    intent.putExtra("XML","BookReadnew");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim
                                            .anim_login_bottom_silent);
                                }
                            }else{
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
            // Carousel images are loaded with xUtils BitmapUtils, while list covers use Glide.
            mUtils.display(imageView, imageURL);
            // 该回调用来展示广告位图片
        }

        @Override
        public void onPageChanged(int pos) {
        }
    };

    /**
     * List适配器
     */
    private class StackAdapter extends BaseAdapter {
        /**
         * Two row types, so ListView recycles title views and book views separately and each
         * getTag cast gets a holder of the right layout.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE  = 1;
        /**
         * Scratch values shared across getView calls; they are rewritten for each bound book row.
         */
        private String word;
        private int    icon;
        private int    words;

        @Override
        public int getCount() {
            // Example: sections of 3 and 2 books give 5 book rows plus 2 title rows, 7 in all. An
            // empty section list gives 0.
            int count = 0;
            if (mLISTBeans.size() > 0) {
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    count = count + mLISTBeans.get(i).getBOOKS().size();
                }
                count = count + mLISTBeans.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the section name at a title position and null at a book position; getView
            // calls it only for title rows.
            Object iTem_data = null;
            if (mLISTBeans != null && position >= 0 && position <= getCount()) {
                int position_count = 0;
                int position_cur   = position;
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    int index = mLISTBeans.get(i).getBOOKS().size() + 1;
                    // A title sits where the position equals a section's running offset: 0 and 4
                    // in the 3-and-2 example.
                    if (position_cur - position_count == 0) {
                        iTem_data = mLISTBeans.get(i).getLMNAME();
                    }
                    position_count = index + position_count;
                }
            }
            return iTem_data;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay equal to the number of distinct values getItemViewType can return.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Book is the default; a position that matches no section offset is a book row.
            int viewType = TYPE_NORMAL;
            if (mLISTBeans != null && position >= 0 && position <= getCount()) {
                int position_count = 0;
                int position_cur   = position;
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    int index = mLISTBeans.get(i).getBOOKS().size() + 1;
                    if (position_cur - position_count == 0) {
                        return TYPE_TITLE;
                    }
                    position_count = index + position_count;
                }
            }
            return viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The type decides which layout is inflated, and convertView is only ever a recycled
            // view of the same type.
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                // 普通item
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
                    holder = (ViewHolder) convertView.getTag();
                }
                {

                    int position_count = 0;
                    int position_cur   = position;
                    for (int i = 0; i < mLISTBeans.size(); i++) {
                        int index = mLISTBeans.get(i).getBOOKS().size() + 1;
                        // Finds the section whose span contains the position, with the title slot
                        // excluded. Example: position 6 with sections of 3 and 2 books gives 6-4 =
                        // 2, which is inside 1..2, so it is book 1 of section 1.
                        if (position_cur - position_count < index && position_cur - position_count > 0) {
                            // Turns the position into a zero-based book index by removing the
                            // section offset and its title row.
                            position_cur = position_cur - position_count - 1;
                            icon = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position_cur)
                                    .getKEYID() + "");
                            Glide.with(UIUtils.getContext())
                                    .load(mLISTBeans.get(i).getBOOKS().get(position_cur)
                                            .getCOVERURL())
                                    .into(holder.book_icon);
                            holder.book_name.setText(mLISTBeans.get(i).getBOOKS().get(position_cur)
                                    .getKEYNAME());
                            holder.book_detail
                                    .setText(mLISTBeans.get(i).getBOOKS().get(position_cur).getCONTENT());
                            holder.tv_author
                                    .setText(mLISTBeans.get(i).getBOOKS().get(position_cur).getAUTHORNAME());
                            holder.tv_bookClassify
                                    .setText(mLISTBeans.get(i).getBOOKS().get(position_cur).getKEYTYPE());
                            words = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position_cur)
                                    .getWORDNUM() + "");
                            // Counts of 10000 and above are shown in units of ten thousand with
                            // integer division, so 25000 becomes "2万字". Negative counts show as
                            // "0字", and anything else shows the raw count.
                            if (words >= 10000) {
                                words = words / 10000;
                                word = words + "万字";
                            } else if (words < 0) {
                                words = 0;
                                word = words + "字";
                            } else {
                                word = words + "字";
                            }
                            holder.tv_bookWords.setText(word);
                        }
                        position_count = index + position_count;
                    }

                }

            } else {
                // 标题item
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.stack_list_item_title);
                    holder = new ViewHolder();
                    holder.tv_column_title = (TextView) convertView.findViewById(R.id.tv_column_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The title text is the section's LMNAME returned by getItem.
                String title = getItem(position) + "";
                holder.tv_column_title.setText(title + "");
            }
            return convertView;
        }

        /**
         * One holder class serves both row types. Title rows fill only tv_column_title; book rows
         * fill the rest.
         */
        private class ViewHolder {
            private TextView  book_detail;
            private TextView  book_name;
            private TextView  tv_author;
            private TextView  tv_bookClassify;
            private TextView  tv_bookWords;
            private TextView  tv_column_title;
            private ImageView book_icon;
        }
    }

}
