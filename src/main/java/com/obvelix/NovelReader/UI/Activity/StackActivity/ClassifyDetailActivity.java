/*
 * Shows a paged list of books for one category, with three rows of horizontal filters for reading
 * type, serial state and ranking order. The filter codes, the category and the paging offset live
 * in activity fields. The filter click handlers, ClassifyAdapter and initEvent all read and change
 * them. initEvent signs the current values and hands them to the presenter, which answers through
 * getBooksortsData or getBooksortsFail. ClassifyAdapter asks for the next page when its trailing
 * row is drawn. A scroll listener switches between a large title with the full header and a
 * compact header once the list leaves the top.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.base.ListCommbooks;
import com.obvelix.NovelReader.UI.view.Scroll.HorizontalListView;
import com.obvelix.NovelReader.http.DataInfo.ClassifyDetailInfo;
import com.obvelix.NovelReader.mvp.presenter.ListcommbooksPresenter;
import com.obvelix.NovelReader.mvp.presenter.impl.ListcommbooksImpl;
import com.obvelix.NovelReader.mvp.view.ListcommbooksView;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

public class ClassifyDetailActivity extends Activity implements ListcommbooksView, View.OnClickListener {
    /*
     * 列表
     * */
    private ListView mListView;
    /**
     * Draws one row per entry in mBOOKSBeen plus one trailing status row, and reads vacancy and
     * point when drawing that last row.
     */
    private ClassifyAdapter mClassifyAdapter;
    /*
     * Head布局
     * */
    private View mHeardParent;
    /**
     * Inner view of the first list header. The scroll listener hides it as soon as the list is
     * scrolled away from the top.
     */
    private View mHead;
    /*
     * smallHead布局
     * */
    private View mFooterView;
    /**
     * Inner view of the second list header. It is hidden at start and shown only while the list is
     * scrolled away from the top.
     */
    private View smallView;

    private TextView tv_classify_detail;
    private TextView tv_classify_smallTitle;
    private TextView tv_small_classify_item;
    private HorizontalListView hlv_classify_read;
    private HorizontalListView hlv_classify_books;
    private HorizontalListView hlv_classify_rank;
    private BooksClassifyAdapter mBooksClassifyAdapter;
    private RankClassifyAdapter mRankClassifyAdapter;
    private ReadClassifyAdapter mReadClassifyAdapter;
    private Intent mIntent;

    /*
     * foot布局
     * */
    private View mFooterParent;
    private View mFooter;

    /**
     * Category id taken from the "data" extra. It is sent unchanged with every request and every
     * signature.
     */
    private int BT;
    /**
     * Books gathered across all loaded pages. It is cleared on every filter change and on a null
     * response, and list positions are two higher than its indexes because of the two headers.
     */
    private ArrayList<ListCommbooks.DATABean.KEYLISTBean> mBOOKSBeen;
    private String btName;
    private DatabaseHelper dbHelper;
    private Gson gson;
    /**
     * Page size sent with requests. onCreate replaces the 20 with the "prefer" extra, which falls
     * back to 0 when the extra is absent.
     */
    private int prefer = 20;
    /**
     * Numeric user id set by getuID. It goes into both the signature and the request, so getuID
     * must run before the first initEvent.
     */
    private int UID;
    /**
     * Filter codes are always a selector index times ten; tapping the third read item sets vip to
     * 20. The starting values come from the launching Intent.
     */
    private int vip;
    private int state;
    /**
     * Ranking code, which starts at 0 to match the first ranking label that RankClassifyAdapter
     * highlights at start.
     */
    private int rank = 0;
    private String uID;
    private ClassifyDetailInfo mClassifyDetailInfo;
    private ListcommbooksPresenter listcommbooksPresenter;

    private HttpUtils mHttpUtils;
    private RequestParams params;

    @BindView(R.id.classify_mProgressBar)
    ProgressBar classifyMProgressBar;

    @BindView(R.id.ll_classify_big_Title)
    LinearLayout llClassifyBigTitle;
    @BindView(R.id.ll_classify_back)
    LinearLayout llClassifyBack;
    @BindView(R.id.rl_classify_big_Title)
    RelativeLayout rlClassifyBigTitle;

    /**
     * Offset of the last requested page. Filter clicks reset it to 0, and ClassifyAdapter moves it
     * forward by 20 before asking for the next page.
     */
    private int point = 0;
    /**
     * Set to 1 when a page came back empty while books were already shown. ClassifyAdapter reads
     * it to pick the text of the trailing row.
     */
    private int vacancy = 0;

    /**
     * Labels for the three selectors. Each array length sets its adapter's item count, and an
     * item's index times ten becomes the filter code.
     */
    private String[] readString = {"全部", "免费", "VIP", "包月"};
    private String[] booksString = {"全部", "连载", "已完结"};
    private String[] rankString = {"按人气", "按星级", "按最新", "按字数"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.classify_detail);
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout just set. initBack and the scroll listener
        // depend on those fields not being null.
        ButterKnife.bind(this);

        // 沉浸状态栏
        UIUtils.getWindow(getWindow());
        // 修改状态栏字体颜色 --- 深色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // mIntent ends up as the launching Intent itself. The item click reuses it to open
        // BookActivity, so the incoming extras travel along with bookId and lmId.
        mIntent = new Intent();
        mIntent = getIntent();
        if (getIntent() != null) {
            Intent intent = getIntent();
            BT = intent.getIntExtra("data", 0);
            btName = intent.getStringExtra("name");
            vip = intent.getIntExtra("vip", 0);
            state = intent.getIntExtra("state", 0);
            // Overwrites the field default of 20 whenever an Intent is present.
            prefer = intent.getIntExtra("prefer", 0);
        }

        // 实例化presenter
        listcommbooksPresenter = new ListcommbooksImpl(this);
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        // 查找控件
        mListView = ((ListView) findViewById(R.id.lv_detail_classify));
        tv_classify_smallTitle = ((TextView) findViewById(R.id.tv_classify_smallTitle));
        tv_classify_detail = ((TextView) findViewById(R.id.tv_classify_detail));

        hlv_classify_read = ((HorizontalListView) findViewById(R.id.hlv_classify_read));
        hlv_classify_books = ((HorizontalListView) findViewById(R.id.hlv_classify_books));
        hlv_classify_rank = ((HorizontalListView) findViewById(R.id.hlv_classify_rank));


        mBOOKSBeen = new ArrayList<>();
        mClassifyAdapter = new ClassifyAdapter();
        // The read and books adapters read vip and state as they are built, so they must be
        // created after the extras are read. A vip of 10 highlights item 1.
        mReadClassifyAdapter = new ReadClassifyAdapter(this);
        mBooksClassifyAdapter = new BooksClassifyAdapter(this);
        mRankClassifyAdapter = new RankClassifyAdapter(this);

        // 增加Header
        mHeardParent = UIUtils.inflate(R.layout.classify_head_view);
        mHead = mHeardParent.findViewById(R.id.mHeard);
        // There are two headers, so book index 0 sits at list position 2. The item click handler
        // depends on this offset.
        mListView.addHeaderView(mHeardParent);
        // 增加小Header
        mFooterView = UIUtils.inflate(R.layout.classify_head_small);
        smallView = mFooterView.findViewById(R.id.mFooter);
        // The compact header is added as a second header and not as a footer, even though its
        // field name says footer.
        mListView.addHeaderView(mFooterView);
        // The compact header stays hidden until the scroll listener sees a non-zero scroll
        // distance.
        smallView.setVisibility(View.GONE);

        hlv_classify_read.setAdapter(mReadClassifyAdapter);
        hlv_classify_books.setAdapter(mBooksClassifyAdapter);
        hlv_classify_rank.setAdapter(mRankClassifyAdapter);


        // 设置水平控件点击事件
        setOnClick();
        /*
         * 返回按钮及标题的点击事件*/
        initBack();
        /*请求数据*/
        getuID();
        // Requests the first page with the filters taken from the Intent.
        initEvent();


        // Caches the last measured height of each list position. The scroll distance is rebuilt
        // from these heights, since ListView only reports the offset of its first visible child.
        final Dictionary listViewItemHeights = new Hashtable();
        mListView.setAdapter(mClassifyAdapter);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // With no children there is nothing to measure, so the header state is left as it
                // is.
                View c = view.getChildAt(0);
                if (c == null) {
                    //    没有子View时不计算
                } else {
                    //    计算ListView的滚动的距离
                    int scrollY = -c.getTop();
                    //    首先把第一个item的高放入字典中

                    listViewItemHeights.put(view.getFirstVisiblePosition(), c.getHeight());
                    // Adds the cached heights of every position above the first visible one,
                    // skipping positions never measured. With heights 300 and 80 for positions 0
                    // and 1 and a first visible child at top -15, scrollY is 395.
                    for (int i = 0; i < view.getFirstVisiblePosition(); ++i) {
                        if (listViewItemHeights.get(i) != null) {
                            //    只要I小于当前第一个显示的item的索引
                            scrollY += (Integer) listViewItemHeights.get(i);
                            //    相当于把所有之前的都加起来了
                        }

                    }
                    // The big title and full header show only when the distance converts to 0 dp.
                    // Any real scroll swaps in the compact title and header.
                    if (UIUtils.px2dp(scrollY) == 0) {
                        llClassifyBigTitle.setVisibility(View.VISIBLE);
                        rlClassifyBigTitle.setVisibility(View.GONE);

                        mHead.setVisibility(View.VISIBLE);
                        smallView.setVisibility(View.GONE);
                    } else {
                        llClassifyBigTitle.setVisibility(View.GONE);
                        rlClassifyBigTitle.setVisibility(View.VISIBLE);

                        mHead.setVisibility(View.GONE);
                        smallView.setVisibility(View.VISIBLE);
                    }
                }

            }

        });
        tv_classify_smallTitle.setText(btName);

        /*
         * 设置item的点击事件*/
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the two headers (positions 0 and 1) and the trailing row at size + 2. With
                // 20 books, positions 2 to 21 open a book and position 22 does nothing.
                if (position != (mBOOKSBeen.size() + 2) && position >= 2) {
                    mIntent.setClass(ClassifyDetailActivity.this, BookActivity.class);
                    // 减去两个Header
                    mIntent.putExtra("bookId", mBOOKSBeen.get(position - 2).getKEYID() + "");
                    // Book ids are passed as strings, and lmId is always "0" from this screen.
                    mIntent.putExtra("lmId", "0");
                    startActivity(mIntent);
                }
            }
        });


    }

    /*
     * 设置水平点击事件
     * */
    private void setOnClick() {
        hlv_classify_read.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is cleared and redrawn before the new request, so rows from the old
                // filter never mix with the new results.
                mBOOKSBeen.clear();
                mClassifyAdapter.notifyDataSetChanged();
                // Turns the tapped index into the vip filter code. Index 1 gives 10.
                vip = position * 10;
                // Resetting the offset makes the new request start from the first page.
                point = 0;
                mListView.setSelection(position);
                mHead.setVisibility(View.VISIBLE);
                mReadClassifyAdapter.changeSelected(position);
                // Sends the request with the updated filter. The response refills mBOOKSBeen from
                // empty.
                initEvent();
            }
        });
        hlv_classify_read.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection only moves the highlight and sends no request. Only a click reloads
                // the list.
                mReadClassifyAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        hlv_classify_books.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBOOKSBeen.clear();
                mClassifyAdapter.notifyDataSetChanged();
                // Turns the tapped index into the state code. Index 2 gives 20.
                state = position * 10;
                point = 0;
                mListView.setSelection(position);
                mHead.setVisibility(View.VISIBLE);
                mBooksClassifyAdapter.changeSelected(position);
                initEvent();
            }
        });
        hlv_classify_books.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBooksClassifyAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        hlv_classify_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBOOKSBeen.clear();
                mClassifyAdapter.notifyDataSetChanged();
                // Turns the tapped index into the rank code. Index 3 gives 30.
                rank = position * 10;
                point = 0;
                mListView.setSelection(position);
                mHead.setVisibility(View.VISIBLE);
                mRankClassifyAdapter.changeSelected(position);
                // Puts the chosen ranking label into the header text.
                tv_classify_detail.setText(rankString[position]);
                initEvent();

            }
        });
        hlv_classify_rank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mRankClassifyAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 返回
     **/

    @Override
    public void onClick(View v) {
        // The back bar closes the screen. A click on the compact title brings back the big title
        // bar. The big title is registered in initBack but reaches the default branch, so clicking
        // it does nothing.
        switch (v.getId()) {
            case R.id.ll_classify_back:
                finish();
                break;
            case R.id.rl_classify_big_Title:
                llClassifyBigTitle.setVisibility(View.VISIBLE);
                rlClassifyBigTitle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /*
     * 初始化返回点击事件
     */
    private void initBack() {
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        llClassifyBack.setOnClickListener(this);
        llClassifyBigTitle.setOnClickListener(this);
        rlClassifyBigTitle.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    private void getuID() {
        // The person table is read only when the login flag in preferences is set. Otherwise the
        // user id is "0".
        boolean is_user_login_showed = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        if (is_user_login_showed) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            // If the table has several rows, the loop keeps the UID of the last one.
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID")) + "";
            }
            cursor.close();
            db.close();
        } else {
            uID = "0";
        }
        // Turns the string id into the int that initEvent signs and sends.
        UID = Integer.parseInt(uID);

    }

    /**
     * 发送请求的参数
     */
    private void initEvent() {
        // The list stays disabled while a request is in flight. Both presenter callbacks turn it
        // back on.
        mListView.setEnabled(false);
        // One timestamp is used for both the signature and the request, so the two agree.
        Long timesCon = System.currentTimeMillis();
        // The signature covers the same values, in the same order, that the next line sends, plus
        // the HTTP method and the endpoint.
        String SIGN = SignatureUtil.listcommbook("APP_ID_PLACEHOLDER", timesCon, prefer, UID, BT, vip, state, rank, point, "GET", "http://a.novelsite.example/app/list/commbooks");
        listcommbooksPresenter.listcooksorts("APP_ID_PLACEHOLDER", timesCon, SIGN, prefer, UID, BT, vip, state, rank, point);
    }

    @Override
    public void getBooksortsData(ListCommbooks mListCommbooks) {
        // Hides the progress bar and re-enables the list on every response, whatever its content.
        classifyMProgressBar.setVisibility(View.GONE);
        mListView.setEnabled(true);
        // Appends the new page to the books already loaded. Earlier pages are kept.
        if (mListCommbooks != null && mListCommbooks.getDATA() != null) {
            mBOOKSBeen.addAll(mListCommbooks.getDATA().getKEYLIST());
        }
        // A null response or null DATA empties the whole list, including pages loaded earlier.
        if (mListCommbooks == null || mListCommbooks.getDATA() == null) {
            mBOOKSBeen.clear();
            mClassifyAdapter.notifyDataSetChanged();
        } else if (mListCommbooks.getDATA().getKEYLIST().size() == 0 && mBOOKSBeen.size() != 0) {
            vacancy = 1;
            mClassifyAdapter.notifyDataSetChanged();
        } else {
            // Clears any earlier vacancy and redraws the list and all three selectors.
            vacancy = 0;
            mClassifyAdapter.notifyDataSetChanged();
            mReadClassifyAdapter.notifyDataSetChanged();
            mBooksClassifyAdapter.notifyDataSetChanged();
            mRankClassifyAdapter.notifyDataSetChanged();
        }
        Log.e("onCreate: ", mListView.getContext() + "");
    }

    @Override
    public void getBooksortsFail(String errorMsg) {
        // Undoes the loading state as the success path does, then shows the fixed server-busy
        // string instead of errorMsg.
        classifyMProgressBar.setVisibility(View.GONE);
        mListView.setEnabled(true);
        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
    }

    @Override
    public void showToast(String toastMsg) {

    }

    @Override
    public Context getContext() {
        return null;
    }


    /**
     * Adapter for the main list. Book rows come first, followed by one trailing row that shows the
     * paging status and starts the next page request.
     */
    private class ClassifyAdapter extends BaseAdapter {
        private int icon;
        private int words;
        private String word;
        /*
         * 定义2种item的类型
         * */
        private static final int TYPE_MORE = 0;
        private static final int TYPE_NORMAL = 1;

        @Override
        public int getCount() {
            // There is always one extra row for the trailing status, so an empty list still shows
            // a single row.
            if (mBOOKSBeen.size() == 0) {
                return 1;
            } else {
                return mBOOKSBeen.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the status row. Every other position is a book.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView hand back only a recycled view of the same layout, which
            // keeps the getTag casts below correct.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            BookViewHolder holder_1 = null;
            MoreViewHolder holder_2 = null;
            // New views are inflated by type, and their holder is stored in the tag for reuse.
            if (convertView == null) {
                if (type == TYPE_MORE) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder_2 = new MoreViewHolder();
                    holder_2.ll_more_view = (LinearLayout) convertView.findViewById(R.id.ll_more_view);
                    holder_2.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder_2);
                } else if (type == TYPE_NORMAL) {
                    convertView = UIUtils.inflate(R.layout.stack_item);
                    holder_1 = new BookViewHolder();
                    holder_1.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                    holder_1.book_name = (TextView) convertView.findViewById(R.id.book_name);
                    holder_1.book_detail = (TextView) convertView.findViewById(R.id.book_detail);
                    holder_1.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                    holder_1.tv_bookClassify = (TextView) convertView.findViewById(R.id.tv_bookClassify);
                    holder_1.tv_bookWords = (TextView) convertView.findViewById(R.id.tv_bookWords);
                    convertView.setTag(holder_1);
                }
            } else {
                // Recycled views get their holder back from the tag, with no new lookups.
                if (type == TYPE_MORE) {
                    holder_2 = (MoreViewHolder) convertView.getTag();
                    Log.e("convertView !!!!!!= ", "NULL TYPE_2");
                } else if (type == TYPE_NORMAL) {
                    holder_1 = (BookViewHolder) convertView.getTag();
                    Log.e("convertView !!!!!!= ", "NULL TYPE_1");
                }

            }

            switch (type) {
                case TYPE_NORMAL:
                    // Builds the cover address from KEYID, using the integer KEYID / 1000 as one
                    // path segment, so id 123456 uses 123.
                    icon = mBOOKSBeen.get(position).getKEYID();
                    Glide.with(ClassifyDetailActivity.this)
                            .load("http://pic.novelsite.example/pic/cover/" + icon / 1000 + "/" + icon + "_120.gif")
                            .into(holder_1.book_icon);
                    holder_1.book_name.setText(mBOOKSBeen.get(position).getKEYNAME());
                    holder_1.book_detail.setText(mBOOKSBeen.get(position).getCONTENT());
                    holder_1.tv_author.setText(mBOOKSBeen.get(position).getAUTHORNAME());
                    holder_1.tv_bookClassify.setText(mBOOKSBeen.get(position).getKEYTYPE());
                    words = mBOOKSBeen.get(position).getWORDNUM();
                    // Counts of 10000 or more are shown in units of ten thousand, truncated, so
                    // 25600 shows "2万字". Negative counts show as 0.
                    if (words >= 10000) {
                        words = words / 10000;
                        word = words + "万字";
                    } else if (words < 0) {
                        words = 0;
                        word = words + "字";
                    } else {
                        word = words + "字";
                    }
                    holder_1.tv_bookWords.setText(word);
                    break;
                case TYPE_MORE:
                    if (vacancy == 1) {
                        // Paging is driven by drawing: when the trailing row is rendered with a
                        // full multiple of 20 books not yet paged past, the offset advances by 20 and the next
                        // page is requested. With 40 books loaded from offset 20, point becomes
                        // 40. A count that is not a multiple of 20 means the last page came back
                        // short, so nothing more is requested. vacancy 1 means the server answered
                        // with an empty page.
                        holder_2.tv_more_data.setText("加载完毕！");
                    } else {
                        // No books means no paging status, so the row is blank.
                        if (mBOOKSBeen.size() == 0) {
                            holder_2.tv_more_data.setText("");
                        } else if ((mBOOKSBeen.size() % 20) != 0) {
                            holder_2.tv_more_data.setText("");
                        } else {
                            holder_2.tv_more_data.setText("加载中...");
                            // getView runs many times for the same row. This check lets each full
                            // page trigger only one request, because point changes as soon as it
                            // does.
                            if (point + 20 == mBOOKSBeen.size()) {
                                point = point + 20;
                                initEvent();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Holds the views of one book row so that recycled rows skip findViewById.
         */
        class BookViewHolder {
            public LinearLayout ll_more_view;
            ImageView book_icon;
            TextView book_name;
            TextView book_detail;
            TextView tv_more_data;
            TextView tv_author;
            TextView tv_bookClassify;
            TextView tv_bookWords;
        }

        /**
         * Holds the views of the trailing status row.
         */
        class MoreViewHolder {
            LinearLayout ll_more_view;
            TextView tv_more_data;
        }
    }

    /**
     * Adapter for the read-type selector. It keeps the index of the highlighted label.
     */
    private class ReadClassifyAdapter extends BaseAdapter {
        private Context context;
        /**
         * Set from vip when the adapter is built, so the highlight matches the filter from the
         * Intent.
         */
        int mSelect = vip / 10;

        public ReadClassifyAdapter(Context context) {
            this.context = context;
        }

        ;

        /**
         * Redraws only when the highlighted index really changes.
         */
        public void changeSelected(int positon) { //刷新方法
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return readString.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is ignored. Because of that,
            // unselected labels never keep the white text of an earlier selected view.
            View m = UIUtils.inflate(R.layout.classify_title_item);
            tv_small_classify_item = (TextView) m.findViewById(R.id.tv_small_classify_item);
            tv_small_classify_item.setText(readString[position]);
            if (mSelect == position) {
                tv_small_classify_item.setTextColor(Color.WHITE);
                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bgs));
            } else {

                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bg));
            }
            return m;
        }
    }

    /**
     * Adapter for the serial-state selector. It highlights the label at mSelect and starts from
     * state / 10.
     */
    private class BooksClassifyAdapter extends BaseAdapter {
        private Context context;
        int mSelect = state / 10;

        public BooksClassifyAdapter(Context context) {
            this.context = context;
        }

        ;

        /**
         * Redraws only when the highlighted index changes.
         */
        public void changeSelected(int positon) { //刷新方法
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return booksString.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new label view on every call with the same selected and unselected
            // backgrounds as the read selector.
            View v = UIUtils.inflate(R.layout.classify_title_item);
            tv_small_classify_item = (TextView) v.findViewById(R.id.tv_small_classify_item);
            tv_small_classify_item.setText(booksString[position]);
            if (mSelect == position) {
                tv_small_classify_item.setTextColor(Color.WHITE);
                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bgs));
            } else {

                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bg));
            }
            return v;
        }
    }

    /**
     * Adapter for the ranking selector. It has the same structure as the other two, except that
     * its highlight starts at 0.
     */
    private class RankClassifyAdapter extends BaseAdapter {
        private Context context;

        public RankClassifyAdapter(Context context) {
            this.context = context;
        }

        int mSelect = 0;

        /**
         * Redraws only when the highlighted index changes.
         */
        public void changeSelected(int positon) { //刷新方法
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return rankString.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new label view on every call. The selected label gets the highlighted
            // background and white text.
            View m = UIUtils.inflate(R.layout.classify_title_item);
            tv_small_classify_item = (TextView) m.findViewById(R.id.tv_small_classify_item);
            tv_small_classify_item.setText(rankString[position]);
            if (mSelect == position) {
                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bgs));
                tv_small_classify_item.setTextColor(Color.WHITE);
            } else {

                tv_small_classify_item.setBackground(ContextCompat.getDrawable(context, R.drawable.classify_item_bg));
            }
            return m;
        }
    }
}
