/*
 * Shows one ranking as a paged ListView. initData reads the fragment arguments and a stored
 * preference, and each message sent to handler posts one form request for the page at offset
 * point; the JSON reply is parsed and the books of list mInt are appended to homeInfos.
 * resultAdapter draws those books plus one footer row, and drawing that footer is what asks for
 * the next page. setText switches ranking by emptying the list, resetting point and bumping
 * requestGen, so successful replies for the earlier ranking are dropped. While a request runs, the
 * progress bar shows and the host activity's lv_rank_list is disabled.
 */
package com.obvelix.NovelReader.UI.Fragment.RanklistFragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Fragment.BaseFragment;
import com.obvelix.NovelReader.http.DataInfo.RankHomeInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * 排行榜列表展示
 */
public class RankResultFragment extends BaseFragment {

    /**
     * Both fields kept here are used by initData and handler, so they must be set before either
     * runs.
     */
    @Override
    public View initViews() {
        View view = UIUtils.inflate(R.layout.rank_result);
        listView = (ListView) view.findViewById(R.id.lv_rank_result);
        mProgressBar = (ProgressBar) view.findViewById(R.id.rank_mProgressBar);
        return view;
    }

    private Bundle bundle;
    private String value_string = "";   //排行
    private resultAdapter mResultAdapter;
    private ListView listView, homeListView;
    /**
     * Index into the response's TOPLIST whose books are shown; set from the "math" argument or by
     * setText.
     */
    private int mInt = 0;
    /**
     * Offset sent as pn; reset to 0 for a new ranking and moved forward by 20 when the footer of a
     * full page is drawn.
     */
    private int point = 0;
    /**
     * Sent as prefer only when the fragment has no arguments.
     */
    private String prefer;
    private RankHomeInfo mRankHomeInfo;
    private ProgressBar mProgressBar;
    private Gson gson;
    /**
     * Set to 1 when a reply has no books for list mInt, so the footer shows the end text and
     * paging stops.
     */
    private int vacancy = 0;
    /**
     * Each request captures this value; setText increments it so a later onSuccess for an older
     * request returns without touching the list.
     */
    private int requestGen = 0;

    private Intent intent;

    /**
     * Books gathered across all pages; the adapter reads it directly and always adds one footer
     * row after it.
     */
    private ArrayList<RankHomeInfo.TOPLISTBean.BOOKSBean> homeInfos = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        intent = new Intent();
        mResultAdapter = new resultAdapter();
        getPrefer();
        bundle = getArguments();
        // Prefixing "" keeps value_string non-null: a missing "str" argument becomes the text
        // "null".
        value_string = "" + bundle.getString("str");
        String mathValue = "" + bundle.getString("math");
        // Integer.parseInt throws NumberFormatException unless the text is an integer, so "math"
        // must hold a number here.
        if (!StringUtils.isEmpty(mathValue)) {
            mInt = Integer.parseInt(mathValue);
        }
        // Paging starts again from offset 0 with an empty list.
        homeInfos.clear();
        point = 0;
        listView.setAdapter(mResultAdapter);
        initEvent();
    }

    /**
     * 获取偏好
     */
    private void getPrefer() {
        // Reads every row of the channel table and keeps the prefer value of the last one; if the
        // table has no rows, prefer stays null.
        PreferHelper mHelper = new PreferHelper(UIUtils.getContext());
        SQLiteDatabase mDatabase = mHelper.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            prefer = "" + cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        mDatabase.close();
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the footer, which has no book behind it, so taps on it are
                // ignored: with 20 books, position 20 is the footer.
                if (position != homeInfos.size()) {
                    intent = new Intent(getActivity(), BookActivity.class);
                    intent.putExtra("bookId", homeInfos.get(position).getBOOKID());
                    // Books opened from this list always pass lmId as "0".
                    intent.putExtra("lmId", "" + 0);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * The list is emptied and redrawn before the new first page is requested. requestGen is
     * incremented before the message is sent, so the new request captures the new value and
     * replies to older requests fail the check.
     */
    public void setText(String value_string, int mInt) {
        homeInfos.clear();
        mResultAdapter.notifyDataSetChanged();
        this.value_string = value_string;
        this.mInt = mInt;
        point = 0;
        requestGen++;
        // handler does not read the message code, so any message runs one request built from the
        // current fields.
        handler.sendEmptyMessage(290);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViewById returns null when the activity layout has no such view, which is why every
        // use checks for null.
        homeListView = (ListView) getActivity().findViewById(R.id.lv_rank_list);
        // The first page is requested only once the activity exists, so homeListView is already
        // known and can be disabled during the load.
        handler.sendEmptyMessage(273);
    }

    /**
     * Each message builds a POST with prefer, pn and rank from the current fields and sends it
     * asynchronously; the callbacks update the progress bar, the activity list and the adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils utils = new HttpUtils();
            gson = new Gson();
            // Captured when the request is sent and compared with requestGen in onSuccess.
            final int gen = requestGen;
            // Whenever arguments are present, the "id" argument is sent as prefer and the value
            // read from the database is not used.
            if (bundle != null) {
                params.addBodyParameter("prefer", bundle.getString("id"));
            } else {
                params.addBodyParameter("prefer", prefer);
            }
            params.addBodyParameter("pn", "" + point);
            // With no ranking text, the fixed rank "fsb" is sent.
            if (StringUtils.isEmpty(value_string)) {
                params.addBodyParameter("rank", "fsb");
            } else {
                params.addBodyParameter("rank", value_string);
            }
            // The activity list stays disabled until a callback for this load turns it back on.
            mProgressBar.setVisibility(View.VISIBLE);
            if (homeListView != null) {
                homeListView.setEnabled(false);
            }
            utils.send(HttpRequest.HttpMethod.POST, "http://a.bookserver.example/top/s", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (gen != requestGen) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    if (homeListView != null) {
                        homeListView.setEnabled(true);
                    }
                    // The whole reply is parsed, but only list mInt is used; an empty TOPLIST
                    // leaves the view as it was.
                    mRankHomeInfo = gson.fromJson(responseInfo.result, RankHomeInfo.class);
                    if (mRankHomeInfo != null) {
                        if (mRankHomeInfo.getTOPLIST().size() > 0) {
                            // An empty book list sets vacancy; otherwise the page is appended. For
                            // example, after pages at pn 0 and pn 20 with 20 books each, homeInfos
                            // holds 40.
                            if (mRankHomeInfo.getTOPLIST().get(mInt).getBOOKS().size() == 0) {
                                vacancy = 1;
                                mResultAdapter.notifyDataSetChanged();
                            } else {
                                vacancy = 0;
                                homeInfos.addAll(mRankHomeInfo.getTOPLIST().get(mInt).getBOOKS());
                                mResultAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed request hides the progress bar, turns the activity list back on and
                    // shows the server-busy string, whatever requestGen is.
                    mProgressBar.setVisibility(View.GONE);
                    if (homeListView != null) {
                        homeListView.setEnabled(true);
                    }
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });
        }
    };

    /*************************结果适配器*******************************/
    private class resultAdapter extends BaseAdapter {

        /**
         * The two types, 0 and 1, match getViewTypeCount of 2, so ListView recycles book rows and
         * the footer separately.
         */
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_MORE = 0;
        /**
         * Scratch values overwritten on each bind; nothing carries from one row to the next.
         */
        private String word;
        private int words;
        private int icon;

        @Override
        public int getCount() {
            // One extra row for the footer, so an empty list still shows a single row.
            return homeInfos.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are identified only by position; the click listener reads homeInfos directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getCount() - 1) {   //最后一个
                return TYPE_MORE;
            } else {    // 都不是
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View mView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_NORMAL) { // 非最后一个条目
                ViewHolder holder = null;
                // A recycled view always belongs to the same view type, so its tag holds a
                // ViewHolder filled for that layout.
                if (mView == null) {

                    mView = UIUtils.inflate(R.layout.stack_item);
                    holder = new ViewHolder();

                    holder.book_icon = (ImageView) mView.findViewById(R.id.book_icon);
                    holder.book_name = (TextView) mView.findViewById(R.id.book_name);
                    holder.book_detail = (TextView) mView.findViewById(R.id.book_detail);
                    holder.tv_author = (TextView) mView.findViewById(R.id.tv_author);
                    holder.tv_bookClassify = (TextView) mView.findViewById(R.id.tv_bookClassify);
                    holder.tv_bookWords = (TextView) mView.findViewById(R.id.tv_bookWords);
                    mView.setTag(holder);
                } else {
                    holder = (ViewHolder) mView.getTag();
                }
                //根据position得到列表中对应位置的数据
                icon = Integer.parseInt(homeInfos.get(position).getBOOKID());
                // BOOKID must be numeric, or parseInt throws. The cover path groups books by
                // integer division by 1000: id 123456 gives folder 123 and file 123456_120.gif.
                Glide.with(RankResultFragment.this).load("http://pic.bookserver.example/pic/cover/" + icon / 1000 + "/" + icon + "_120.gif").into(holder.book_icon);
                holder.book_name.setText(homeInfos.get(position).getBOOKNAME());
                holder.book_detail.setText(homeInfos.get(position).getCONTENT());
                holder.tv_author.setText(homeInfos.get(position).getAUTHORNAME());
                holder.tv_bookClassify.setText(homeInfos.get(position).getTYPE());

                /***************************主要显示书数字信息**********************************/
                words = Integer.parseInt(homeInfos.get(position).getWORDNUM());
                // Counts of 10000 or more are shown in units of ten thousand using integer
                // division, so 123456 becomes 12 with the ten-thousand suffix; negative counts
                // show as 0.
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
            } else {    // 是最后一个（加载完毕）
                ViewHolder holder = null;
                if (mView == null) {

                    mView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();

                    holder.ll_more_view = (LinearLayout) mView.findViewById(R.id.ll_more_view);
                    holder.tv_more_data = (TextView) mView.findViewById(R.id.tv_more_data);

                    mView.setTag(holder);
                } else {
                    holder = (ViewHolder) mView.getTag();
                }
                // Binding the footer drives paging. Only a full last page, where the size is a
                // multiple of 20, advances point by 20 and requests the next page, once per page.
                // A short page or an empty list leaves the footer blank.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("加载完毕！");
                } else {
                    if (homeInfos.size() == 0) {
                        holder.tv_more_data.setText("");
                    } else if (homeInfos.size() % 20 == 0) {
                        holder.tv_more_data.setText("加载中...");
                        // The size equals point + 20 only for the page that has just arrived: with
                        // point 0 and 20 books, point moves to 20 and offset 20 is requested. A
                        // later redraw with still 20 books fails this check.
                        if (homeInfos.size() == point + 20) {
                            point = point + 20;
                            // The message is queued, so the request starts only after this bind
                            // returns.
                            handler.sendEmptyMessage(546);
                        }
                    } else {
                        holder.tv_more_data.setText("");
                    }
                }

            }
            return mView;
        }

        /**
         * Holds the views of both layouts; only the fields for the row's own type are filled.
         */
        class ViewHolder {
            TextView book_name, tv_author, book_detail, tv_bookClassify, tv_bookWords;
            ImageView book_icon;
            LinearLayout ll_more_view;
            TextView tv_more_data;
        }
    }
}
