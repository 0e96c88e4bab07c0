/*
 * Builds a book-stack home page: a list whose header holds a banner carousel, four shortcut tiles
 * and a scrolling notice bar, followed by grouped book sections. On view creation it adds the
 * header, creates its helpers, reads login values from a local database and posts a handler
 * message. That message sends a request signed with SignatureUtil, and the response fills the
 * banner list, the notice marquee and the section list the adapter reads. The adapter, the row
 * click listener and getView share one flat position scheme: each section takes a title row
 * followed by one row per book. Clicks on banners, notices, tiles and rows open other activities,
 * and one object type is sent to login or recharge depending on the stored UID and Member. Without
 * a network, the list is swapped for a retry panel.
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

public class BeautyFragment  extends Fragment implements View.OnClickListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.ll_none_wife)
    LinearLayout ll_none_wife;
    @BindView(R.id.tv_none_wife)
    TextView tv_none_wife;
    @BindView(R.id.lv_stack)
    ListView lv_stack;
    /**
     * Sent both to the signature and to the request as the preference parameter.
     */
    private String prefer = "zciyuan";
    /**
     * Guards setMarquee so the marquee starts once per response; the success handler sets it back
     * to false before calling setMarquee.
     */
    private boolean isStart = false;
    /**
     * Last parsed response, or null before the first success; the banner and notice click handlers
     * index into it by position.
     */
    private StackHomeInfo mStackHomeInfo;
    /**
     * One Intent field reused by every click path; each path assigns a fresh Intent before
     * starting an activity.
     */
    private Intent intent;
    private StackAdapter mStackAdapter;
    /**
     * Sections shown by the adapter; each holds a name, an id and a list of books. The success
     * handler clears and refills it in place, so the adapter keeps the same reference.
     */
    private ArrayList<StackHomeInfo.DATABean.LISTBean> mLISTBeans;
    /**
     * Banner entries for the carousel, rebuilt from the response banners in the same order, so
     * carousel positions match the BANNERS indexes.
     */
    private ArrayList<ADInfo> infos;
    ImageCycleView mImageCycleView;
    LinearLayout ll_hot;
    LinearLayout ll_classify;
    LinearLayout ll_freeware;
    LinearLayout ll_end;
    ImageView iv_hot;
    ImageView iv_classify;
    ImageView iv_freeware;
    ImageView iv_end;
    RelativeLayout rl_column;
    MarqueeView marqueeView;
    private BitmapUtils mUtils;
    private DatabaseHelper mDatabaseHelper;
    private PreferHelper mPreferHelper;
    /**
     * Rows read from LitePal; only the first row's tile image URLs are used.
     */
    private List<PicUrlCache> mPicUrlCaches;
    /**
     * Credentials sent with the request and read by the recharge branches; getUID sets all three
     * to "0" when the user is not logged in.
     */
    private String UID, token, Member;
    private Aly aly;
    Unbinder unbinder;
    private Gson gson;
    /**
     * Both parameters are ignored; the fragment is returned with no arguments set.
     */
    public static Fragment newInstance(String param1, String param2) {
        Fragment fragment = new BeautyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_man, container, false);
        view.setTag(2);
        // Binds the annotated views, so lv_stack, swipe_refresh and the offline panel exist before
        // onViewCreated runs initViews and initData.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because initData's upView and initEvent use the
        // header views that initViews looks up.
        initViews();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the credentials again each time the page returns, so a login or logout made in
        // another activity is seen by the next recharge click or request.
        getUID();
    }

    /**
     * Inflates the header layout, keeps references to its tiles, carousel and marquee, and
     * attaches it as the list header. Because the header takes list position 0, positions passed
     * to the row click listener are one higher than adapter positions.
     */
    public View initViews() {
        View view = UIUtils.inflate(R.layout.stack_notice_head);
        ll_hot = view.findViewById(R.id.ll_hot);
        iv_hot = view.findViewById(R.id.iv_hot);
        ll_classify = view.findViewById(R.id.ll_classify);
        iv_classify = view.findViewById(R.id.iv_classify);
        ll_freeware = view.findViewById(R.id.ll_freeware);
        iv_freeware = view.findViewById(R.id.iv_freeware);
        ll_end = view.findViewById(R.id.ll_end);
        iv_end = view.findViewById(R.id.iv_end);
        mImageCycleView = (ImageCycleView) view.findViewById(R.id.viewpager_mobile);
        rl_column = view.findViewById(R.id.rl_column);
        marqueeView = view.findViewById(R.id.marqueeView);
        // Runs before initData calls setAdapter; on older Android versions a header could only be
        // added before the adapter was set.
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
        // Loads the cached tile image URLs before upView reads them; an empty result makes upView
        // fall back to bundled drawables.
        mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
        aly = new Aly(getActivity());
        // Must run before the request is posted, since the request and its signature use UID and
        // token.
        getUID();
        lv_stack.setAdapter(mStackAdapter);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent);
        // With a network, the fetch is queued on the handler; without one, the list is hidden and
        // the retry panel shown instead.
        if (UIUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessage(291);
        } else {
            swipe_refresh.setVisibility(View.GONE);
            ll_none_wife.setVisibility(View.VISIBLE);
        }
        initEvent();
        upView();
    }
    /**
     * Repeats the network check and fetch from initData, so code outside this fragment can reload
     * the section list.
     */
    public void elitebook()
    {
        if (UIUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessage(291);
        } else {
            swipe_refresh.setVisibility(View.GONE);
            ll_none_wife.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sets the four tile images. With a cached row, each tile loads its URL through Glide, using
     * the matching local drawable as both placeholder and error image. With no rows, the drawables
     * are set directly.
     */
    private void upView() {
        if (mPicUrlCaches.size() > 0) {
            RequestOptions mRequestOptions1 = new RequestOptions()
                    .error(R.drawable.paihang)
                    .placeholder(R.drawable.paihang);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getpaihang(), iv_hot, mRequestOptions1);
            RequestOptions mRequestOptions2 = new RequestOptions()
                    .error(R.drawable.fenlei)
                    .placeholder(R.drawable.fenlei);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getfenlei(), iv_classify, mRequestOptions2);
            RequestOptions mRequestOptions3 = new RequestOptions()
                    .error(R.drawable.mianfei)
                    .placeholder(R.drawable.mianfei);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getmianfei(), iv_freeware, mRequestOptions3);
            RequestOptions mRequestOptions4 = new RequestOptions()
                    .error(R.drawable.wanjie)
                    .placeholder(R.drawable.wanjie);
            GlideUtil.load(UIUtils.getContext(), mPicUrlCaches.get(0).getwanjie(), iv_end, mRequestOptions4);
        } else {
            iv_hot.setImageResource(R.drawable.paihang);
            iv_classify.setImageResource(R.drawable.fenlei);
            iv_freeware.setImageResource(R.drawable.mianfei);
            iv_end.setImageResource(R.drawable.wanjie);
        }

    }

    /**
     * Reads the login flag from preferences. When it is false, all three values become "0", which
     * the recharge branches treat as logged out. When it is true, every row of the person table is
     * read and the loop leaves the last row's values in place.
     */
    private void getUID() {
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            Member = "0";
        } else {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                // Appending "" turns a null column into the text "null" rather than a null
                // reference, so later equals calls on these strings do not meet null.
                UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
                token = cursor.getString(cursor.getColumnIndex("Token")) + "";
                Member = cursor.getString(cursor.getColumnIndex("Member")) + "";
            }
            cursor.close();
            db.close();
        }
    }

    /**
     * Handles only message code 291, which starts the section request; any other code does
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    //请求精品
                    long datum =System.currentTimeMillis();
                    // The signature covers the app id, timestamp, preference, UID, HTTP method and
                    // endpoint, so a change to any of them in the request must be made here as
                    // well.
                    String sign= SignatureUtil.elitebook("LCREAD_ANDROID",datum+"",prefer,UID, "GET", "http://app-server.example/app/home/elitebook");
                    RxHttpUtils.createApi(ApiService.class)
                            .elitebook("LCREAD_ANDROID",datum, sign ,prefer,UID,token,"","","",UIUtils.isWifiOpened()+"", UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<StackHomeInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    // A failure only shows a toast; the banners, notices and
                                    // sections from the last success stay on screen.
                                    UIUtils.showToast(
                                            UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                                @Override
                                protected void onSuccess(StackHomeInfo bean) {
                                    mStackHomeInfo = bean;
                                    // Only a return code of 200 updates the page; any other code
                                    // hides the notice bar and shows a toast, leaving the banners
                                    // and list as they were.
                                    if (mStackHomeInfo.getRETCODE() == 200) {
                                        // Clears the banners before rebuilding them, so a refresh
                                        // replaces the old banners instead of appending to them.
                                        infos.clear();
                                        for (int i = 0; i < mStackHomeInfo.getDATA().getBANNERS().size(); i++) {
                                            ADInfo info = new ADInfo();
                                            info.setUrl(mStackHomeInfo.getDATA().getBANNERS().get(i).getBANNERIMG());
                                            infos.add(info);
                                            // Runs once per banner with the growing list; after
                                            // the last pass the carousel holds all entries in
                                            // response order.
                                            mImageCycleView.setImageResources(infos, mAdCycleViewListener);
                                        }
                                        // With no banners the carousel is hidden rather than left
                                        // empty.
                                        mImageCycleView.setVisibility(infos.isEmpty() ? View.GONE : View.VISIBLE);
                                        if (mStackHomeInfo.getDATA().getNOTICE().size() > 0) {
                                            rl_column.setVisibility(View.VISIBLE);
                                            // Resetting the guard lets setMarquee restart the
                                            // marquee with this response's notices on every
                                            // refresh.
                                            isStart=false;
                                            setMarquee();
                                        } else {
                                            rl_column.setVisibility(View.GONE);
                                        }
                                        // Sections are cleared before refilling, and
                                        // notifyDataSetChanged then makes the list rebuild its
                                        // rows from the new totals.
                                        mLISTBeans.clear();
                                        if (mStackHomeInfo.getDATA().getLIST().size() > 0) {
                                            mLISTBeans.addAll(mStackHomeInfo.getDATA().getLIST());
                                        }
                                        mStackAdapter.notifyDataSetChanged();
                                    } else {
                                        rl_column.setVisibility(View.GONE);
                                        UIUtils.showToast(
                                                UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    }
                                }
                            });
                default:
                    break;
            }
        }
    };

    /**
     * Flattens the sections into one list of rows. For example, section A with 2 books and section
     * B with 3 books gives 7 rows: 0 is the title of A, 1 and 2 are A's books, 3 is the title of
     * B, and 4 to 6 are B's books.
     */
    private class StackAdapter extends BaseAdapter {
        /**
         * Scratch values shared across getView calls; each call overwrites them before use.
         */
        String word;
        int words, icon;
        private final static int TYPE_NORMAL = 0;
        private final static int TYPE_TITLE = 1;

        @Override
        public int getCount() {
            // Counts every book plus one title row per section; in the example, 5 books plus 2
            // titles give 7. With no sections it is 0.
            int size = 0;
            if (mLISTBeans.size() > 0) {
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    size = size + mLISTBeans.get(i).getBOOKS().size();
                }
                size = size + mLISTBeans.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns the section name for a title position and null for a book position. It walks
            // the sections with index at each section's start row: for position 3, section A
            // starts at 0 and takes 3 rows, so index becomes 3, which matches, and B's name is
            // returned.
            if (mLISTBeans == null || position < 0 || position > getCount()) {
                return null;
            }
            int index = 0;
            for (int i = 0; i < mLISTBeans.size(); i++) {
                int count = mLISTBeans.get(i).getBOOKS().size() + 1;
                if (position - index == 0) {
                    return mLISTBeans.get(i).getLMNAME();
                }
                index = index + count;
            }
            return null;
        }

        /**
         * Uses the same walk as getItem: a position equal to a section's start row is a title, and
         * every other position is a book row.
         */
        @Override
        public int getItemViewType(int position) {
            //判断当前应该返回什么类型的view
            if (mLISTBeans == null || position < 0 || position > getCount()) {
                return TYPE_NORMAL;
            }
            int index = 0;
            for (int i = 0; i < mLISTBeans.size(); i++) {
                int count = mLISTBeans.get(i).getBOOKS().size() + 1;
                if (position - index == 0) {
                    return TYPE_TITLE;
                }
                index = index + count;
            }
            return TYPE_NORMAL;
        }

        /**
         * Two types let the ListView recycle title and book rows separately, so a recycled
         * convertView always holds the ViewHolder fields of the layout being filled.
         */
        @Override
        public int getViewTypeCount() {
            //指定listview的item类型
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Book rows and title rows inflate different layouts but share one ViewHolder class,
            // each filling only its own fields.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.choiceness_item);
                    holder = new ViewHolder();
                    holder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                    holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                    holder.book_detail = (TextView) convertView.findViewById(R.id.book_detail);
                    holder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    holder.tv_bookClassify =
                            (TextView) convertView.findViewById(R.id.tv_bookClassify);
                    holder.tv_bookWords = (TextView) convertView.findViewById(R.id.tv_bookWords);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Finds the section where the position lies after that section's title row, 0 <
                // position - index < count, and takes book position - index - 1. For example,
                // position 5: A starts at 0 with 3 rows and does not match; B starts at 3 with 4
                // rows, 5 - 3 = 2 fits, so B's second book is shown.
                int index = 0;
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    int count = mLISTBeans.get(i).getBOOKS().size() + 1;
                    if ((position - index < count) & (position - index > 0)) {
                        // Integer.parseInt throws NumberFormatException when KEYID is not a
                        // decimal integer.
                        icon = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getKEYID());
                        Glide.with(UIUtils.getContext()).load(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getCOVERURL()).into(holder.book_icon);
                        holder.book_name.setText(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getKEYNAME());
                        holder.book_detail.setText(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getCONTENT());
                        holder.tv_author.setText(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getAUTHORNAME());
                        holder.tv_bookClassify.setText(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getKEYTYPE());
                        // Word counts of 10000 and up are shown in units of 10000 using integer
                        // division: 123456 becomes 12 and "12万字". A count of 9500 shows "9500字",
                        // and a negative count shows "0字". Like KEYID, WORDNUM must be a decimal
                        // integer or parseInt throws.
                        words = Integer.parseInt(mLISTBeans.get(i).getBOOKS().get(position - index - 1).getWORDNUM());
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
                    index = index + count;
                }
            } else {
                //加载标题栏数据
                ViewHolder holder;
                if (convertView == null) {
                    //加载新布局
                    convertView = UIUtils.inflate(R.layout.stack_list_item_title);
                    holder = new ViewHolder();
                    holder.tv_column_title = (TextView) convertView.findViewById(R.id.tv_column_title);
                    //保存数据
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //设置数据
                holder.tv_column_title.setText(getItem(position) + "");
            }
            return convertView;
        }

        /**
         * One holder class serves both layouts: book rows set the first six fields, and title rows
         * set only tv_column_title.
         */
        private class ViewHolder {
            private ImageView book_icon;
            private TextView book_name, tv_bookClassify, book_detail, tv_bookWords, tv_author, tv_column_title;
        }
    }

    /**
     * Handles carousel callbacks. Clicks route by the banner's object type, image loading is
     * passed to the xUtils BitmapUtils created in initData, and page changes are ignored.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // No click is handled before the first successful response has been stored.
            if (mStackHomeInfo != null) {
                // Routing depends on the banner's OBJTYPE: "0" opens a web page with BANNERURL,
                // "1001" opens the book page for a result with a fixed lmId, "9001" opens the
                // forum page with the object id and type, and "10000" goes through login or
                // recharge. Any other type does nothing.
                switch (mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJTYPE()) {
                    case "0":
                        intent = new Intent(getActivity(), H5StackActivity.class);
                        intent.putExtra("url", mStackHomeInfo.getDATA().getBANNERS().get(position).getBANNERURL() + "");
                        startActivity(intent);
                        break;
                    case "1001":
                        intent = new Intent(getActivity(), BookActivity.class);//书本ID
                        intent.putExtra("bookId", mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJID() + "");
                        intent.putExtra("lmId", "6002355");
                        startActivityForResult(intent, 1);
                        break;
                    case "9001":
                        intent = new Intent(getActivity(), ForumActivity.class);//帖子ID
                        intent.putExtra("tID", mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJID() + "");
                        intent.putExtra("type", mStackHomeInfo.getDATA().getBANNERS().get(position).getOBJTYPE() + "");
                        startActivity(intent);
                        break;
                    case "10000":
                        // A UID of "0", meaning not logged in per getUID, and a Member of "-1"
                        // both lead to login. If the stored login method is "aly", aly.logtoken()
                        // is called; otherwise the full-screen login activity opens with a bottom
                        // slide animation. Any other user opens recharge with the UID and token.
                        if(UID.equals("0"))
                        {
                            if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                                aly.logtoken();
                            } else{
                                intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in,
                                        R.anim.anim_login_bottom_silent);}
                        }else if(Member.equals("-1"))
                        {
                            if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                                aly.logtoken();
                            } else{
                                intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.anim_login_bottom_in,
                                        R.anim.anim_login_bottom_silent);}
                        }else {
                            intent = new Intent(getActivity(), RechargeHomeActivity.class);
                            intent.putExtra("uID", UID);
                            intent.putExtra("token", token);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // 使用BitmapUtils加载图片
            mUtils.display(imageView, imageURL);
        }

        @Override
        public void onPageChanged(int position) {

        }
    };

    /**
     * Starts the marquee only when the guard is clear, then sets the guard so later calls do
     * nothing until the next response clears it. Each notice's OBJNAME becomes one line, with null
     * shown as "null".
     */
    private void setMarquee() {
        if (!isStart){
            isStart = true;
            marqueeView.setColor(0xff333444);
            List<String> info = new ArrayList<>();
            for (int i =0;i<mStackHomeInfo.getDATA().getNOTICE().size();i++){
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
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends a new request, reloads the picture cache from LitePal and applies it to
                // the tiles. The spinner is stopped right away, without waiting for the request to
                // finish.
                handler.sendEmptyMessage(291);
                mPicUrlCaches.clear();
                mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
                upView();
                swipe_refresh.setRefreshing(false);
            }
        });
        lv_stack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts the header row, so 1 is subtracted before using the
                // adapter's section walk. For example, a tap on list position 6 gives 5, which is
                // B's second book. A tap on the header gives -1 and matches no section.
                int index = 0;
                for (int i = 0; i < mLISTBeans.size(); i++) {
                    int count = mLISTBeans.get(i).getBOOKS().size() + 1;
                    if ((position -1- index < count) & (position -1- index > 0)) {
                        intent = new Intent(getActivity(), BookActivity.class);//书本ID
                        intent.putExtra("bookId", mLISTBeans.get(i).getBOOKS().get(position - 1- index - 1).getKEYID());
                        // Passes the section's own LMID, while banner and notice clicks pass fixed
                        // lmId values.
                        intent.putExtra("lmId", mLISTBeans.get(i).getLMID());
                        startActivityForResult(intent, 1);
                    }
                    index = index + count;
                }
            }
        });
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView view) {
                // Checks that a response exists and has notices before reading the notice at the
                // clicked position.
                if (mStackHomeInfo != null&& mStackHomeInfo.getDATA().getNOTICE().size()>0)  {
                    switch (mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJTYPE()) {
                        case "0":
                            intent = new Intent(getActivity(), H5StackActivity.class);
                            // The url extra is added only when BANNERURL is non-empty; otherwise
                            // the web activity starts without it.
                            if(!StringUtils.isEmpty(mStackHomeInfo.getDATA().getNOTICE().get(position).getBANNERURL()))
                            {
                                intent.putExtra("url", mStackHomeInfo.getDATA().getNOTICE().get(position).getBANNERURL() + "");
                            }
                            startActivity(intent);
                            break;
                        case "1001":
                            intent = new Intent(getActivity(), BookActivity.class);
                            intent.putExtra("bookId", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJID());
                            intent.putExtra("lmId", "6002358");
                            startActivityForResult(intent, 1);
                            break;
                        case "9001":
                            intent = new Intent(getActivity(), ForumActivity.class);
                            intent.putExtra("tID", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJID());
                            intent.putExtra("type", mStackHomeInfo.getDATA().getNOTICE().get(position).getOBJTYPE());
                            startActivity(intent);
                            break;
                        case "10000":
                            // Same login-or-recharge routing as the banner handler, using the UID
                            // and Member last read by getUID.
                            if(UID.equals("0"))
                            {
                                if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                                    aly.logtoken();
                                } else{
                                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in,
                                            R.anim.anim_login_bottom_silent);}
                            }else if(Member.equals("-1"))
                            {
                                if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                                    aly.logtoken();
                                } else{
                                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in,
                                            R.anim.anim_login_bottom_silent);}
                            }else {
                                intent = new Intent(getActivity(), RechargeHomeActivity.class);
                                intent.putExtra("uID", UID);
                                intent.putExtra("token", token);
                                startActivity(intent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tile opens its own screen. The hot tile opens the rank list with a "viewpager"
        // extra of 2. The classify, free and finished tiles open ClassifyActivity for a result
        // with "prefer" set to "50" and different "vip" and "state" values (0 and 0, 10 and 0, 0
        // and 20).
        switch (v.getId()) {
            case R.id.iv_search:
                intent = new Intent(getActivity(), SearchActivityTest.class);
                startActivity(intent);
                break;
            case R.id.ll_hot:
                intent = new Intent(getActivity(), RankListActivityTest.class);
                intent.putExtra("viewpager", 2);
                startActivity(intent);
                break;
            case R.id.ll_classify:
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", "50");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_freeware:
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 10);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", "50");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_end:
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 20);
                intent.putExtra("prefer", "50");
                startActivityForResult(intent, 1);
                break;
            // The retry text checks the network again: if it is available, the list is shown and
            // the request sent; if not, the offline panel stays.
            case R.id.tv_none_wife:
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    swipe_refresh.setVisibility(View.VISIBLE);
                    ll_none_wife.setVisibility(View.GONE);
                    handler.sendEmptyMessage(291);
                } else {
                    swipe_refresh.setVisibility(View.GONE);
                    ll_none_wife.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
