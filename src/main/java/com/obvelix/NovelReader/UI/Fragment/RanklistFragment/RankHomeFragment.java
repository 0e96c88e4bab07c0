/*
 * Shows ranking titles as a selectable list and reports the chosen ranking to the host activity.
 * initData reads the stored channel preference and then posts to the handler. The handler requests
 * the ranking list using either the argument id or that preference, and the adapter shows nothing
 * until the response is parsed into mRankHomeInfo. A click passes the item's rank and position to
 * the host through titleSelectInterface and moves the highlight, unless it comes within a second
 * of the last accepted click.
 */
package com.obvelix.NovelReader.UI.Fragment.RanklistFragment;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Fragment.BaseFragment;
import com.obvelix.NovelReader.http.DataInfo.RankHomeInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class RankHomeFragment extends BaseFragment {

    private RankHomeInfo mRankHomeInfo;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private ListView mListView;
    private resultAdapter mResultAdapter;
    private LinearLayout ll_rank_item;
    private TextView rank_line_title;
    private TextView tv_rank_title;
    /**
     * Set from the host in onAttach; the host activity must implement the interface.
     */
    private titleSelectInterface mSelectInterface;
    private Bundle bundle;
    private PreferHelper mPreferHelper;
    /**
     * Taken from the last row of the channel table and used only when the fragment has no
     * arguments.
     */
    private String prefer;

    @Override
    public View initViews() {

        return UIUtils.inflate(R.layout.rank_list);
    }

    @Override
    public void initData() {
        // Created here so it exists before onActivityCreated attaches it to the list.
        mResultAdapter = new resultAdapter();
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        //1 得到数据库对象
        SQLiteDatabase database = mPreferHelper.getWritableDatabase();
        //2 查询channel表中所有数据
        Cursor cursor = database.rawQuery("select * from channel", null);

        //3 遍历cursor对象，取出数据
        while (cursor.moveToNext()) {

            // Each row overwrites prefer, so the last row wins; with no rows it stays null.
            prefer = cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        database.close();
        // When arguments are present, their "id" takes precedence over the stored preference in
        // the request.
        bundle = getArguments();
        // The handler doesn't check the message code.
        handler.sendEmptyMessage(342);


    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            gson = new Gson();
            mHttpUtils = new HttpUtils();

            if (bundle != null) {
                // Bundle.getString returns null when "id" is absent, and that null is what gets
                // sent.
                params.addBodyParameter("prefer", bundle.getString("id"));
            } else {
                params.addBodyParameter("prefer", prefer);
            }
            params.addBodyParameter("rank", "mr");
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://a.novelhost.example/top/s", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    mRankHomeInfo = gson.fromJson(responseInfo.result, RankHomeInfo.class);
                    // Once mRankHomeInfo is set, getCount moves from 0 to the list size, so this
                    // redraw shows the rows.
                    mResultAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ll_rank_item, rank_line_title and tv_rank_title found here are overwritten by each
        // getView call.
        mListView = (ListView) getView().findViewById(R.id.lv_rank_list);
        ll_rank_item = (LinearLayout) getView().findViewById(R.id.ll_rank_item);
        rank_line_title = (TextView) getView().findViewById(R.id.rank_line_title);
        tv_rank_title = (TextView) getView().findViewById(R.id.tv_rank_title);

        mListView.setAdapter(mResultAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks within a second of the last accepted click are ignored.
                if (!isFastDoubleClick()) {
                    // position indexes TOPLIST, the same list that getCount and getView use.
                    String mRank = mRankHomeInfo.getTOPLIST().get(position).getRANK();
                    mSelectInterface.onTitleSelect(mRank, position);
                    mResultAdapter.changeSelected(position);//刷新
                }
            }
        });

        mListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keyboard or trackball selection also moves the highlight, but doesn't notify the
                // host.
                mResultAdapter.changeSelected(position);//刷新
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Static, so every instance of this fragment shares the one-second window.
     */
    private static long lastClickTime;
    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        // Example: after an accepted click at 5000 ms, a click at 5600 gives a difference of 600
        // and is rejected, and lastClickTime stays 5000. A click at 6200 gives 1200 and is
        // accepted. A negative difference, from a clock set back, is accepted too.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    private class resultAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first row is highlighted before any click.
         */
        int mSelect = 0;   //选中项

        //刷新方法
        private void changeSelected(int positon) { //刷新方法
            // Redraws only when the selection actually changes.
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mRankHomeInfo == null ? 0 : mRankHomeInfo.getTOPLIST().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ranking entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call and doesn't reuse convertView. It also overwrites
            // the fragment's ll_rank_item, rank_line_title and tv_rank_title fields with this
            // row's views.
            View inflate = UIUtils.inflate(R.layout.rank_list_item);
            ll_rank_item = inflate.findViewById(R.id.ll_rank_item);
            rank_line_title = inflate.findViewById(R.id.rank_line_title);
            tv_rank_title = inflate.findViewById(R.id.tv_rank_title);
            tv_rank_title.setText(mRankHomeInfo.getTOPLIST().get(position).getTITLE());
            // The selected row gets a white background, a colored title and a visible line marker;
            // other rows get a tinted background, black text and no marker.
            if (mSelect == position) {

                ll_rank_item.setBackgroundColor(Color.WHITE);
                tv_rank_title.setTextColor(0xff336699);
                rank_line_title.setVisibility(View.VISIBLE);
            } else {
                ll_rank_item.setBackgroundColor(0xfff1f5f8);
                tv_rank_title.setTextColor(Color.BLACK);
                rank_line_title.setVisibility(View.GONE);
            }
            return inflate;
        }
    }

    //定义接口
    public interface titleSelectInterface {
        /**
         * Receives the clicked entry's rank and its position in the list.
         */
        void onTitleSelect(String rank, int position);
    }

    //判断用户是否执行了Fragmnet的onAttach方法。如果执行了，创建标题选中接口实例 宿主activity对象
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host doesn't implement the interface, attachment fails with a
            // ClassCastException that names the activity.
            mSelectInterface = (titleSelectInterface) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
        }
    }

}
