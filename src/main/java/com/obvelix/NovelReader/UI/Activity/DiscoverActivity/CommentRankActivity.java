/*
 * Shows a two-tab ranking of liked book comments, a day list and a month list, with a left tab
 * list and a right result list that pages in ten-item steps. The UI posts a message to the
 * handler, which POSTs the current offset to the matching endpoint, parses the JSON with Gson and
 * appends the comments to the shared list the result adapter renders. The isClick flag works as a
 * busy guard shared by tab clicks, the load-more footer and the request callbacks, so only one
 * request runs at a time. The point and vacancy fields carry the paging offset and the "last page
 * was empty" state between requests and rendering.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentDetailActivity;
import com.obvelix.NovelReader.http.DataInfo.CommentRankInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * 用途：排行首页
 */
public class CommentRankActivity extends Activity {

    /**
     * Tab labels; the title adapter's row count and its mSelect index both follow this array's
     * positions, so position 0 is the day list and position 1 the month list.
     */
    private String[] mStrings = new String[]{"点赞日榜", "点赞月榜"};
    private LinearLayout llCommentRankBack;
    private ListView lvTitle;
    private ListView lvResult;
    private TitleAdapter mTitleAdapter;
    private ResultAdapter mResultAdapter;
    private ArrayList<CommentRankInfo.BOOKDPBean> mBOOKDPBeen;
    private CommentRankInfo mCommentRankInfo;
    private Gson gson;
    /**
     * Set to 1 when the latest response held no comments, which blanks the footer and stops
     * further load-more requests; reset to 0 on a tab switch or a non-empty page.
     */
    private int vacancy = 0;
    /**
     * Offset sent as the "pn" body parameter: 0 for the first page, otherwise the number of
     * comments already loaded, e.g. 10 after one full page.
     */
    private int point = 0;
    /**
     * True only while no request is in flight; every path that sends a request sets it false first
     * and the callbacks set it back to true.
     */
    private boolean isClick = true;
    /**
     * One Intent is reused for every detail launch; each click overwrites its "dpID" extra before
     * starting the activity.
     */
    private Intent mIntent;
    private ProgressBar rank_mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_rank_home);
        super.onCreate(savedInstanceState);
        Window window=this.getWindow();
        UIUtils.getWindow(window);

        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //初始化控件
        initView();
        // initView must run first because initData and initEvent dereference the views it looks
        // up.
        initData();
        initEvent();
    }

    /**
     * Builds both adapters over the shared list and starts the first day-list load without a
     * network check; isClick is cleared so tab clicks are ignored until that request finishes.
     */
    private void initData() {
        mTitleAdapter = new TitleAdapter();
        mResultAdapter = new ResultAdapter();
        mBOOKDPBeen = new ArrayList<>();
        mIntent = new Intent();
        lvTitle.setAdapter(mTitleAdapter);
        lvResult.setAdapter(mResultAdapter);
        //先默认日榜
        isClick = false;
        handler.sendEmptyMessage(291);
        rank_mProgressBar.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        llCommentRankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves only when the click is not ignored by the isClick check below.
                if (isClick) {
                    mTitleAdapter.changeSelected(position);
                }
                // Both cases do the same reset: clear the guard, zero the offset and empty flag,
                // empty the list and redraw, so the footer shows blank while the new first page
                // loads.
                switch (position) {
                    case 0:
                        if (isClick) {
                            isClick = false;
                            point = 0;
                            vacancy = 0;
                            mBOOKDPBeen.clear();
                            mResultAdapter.notifyDataSetChanged();
                            // With no network nothing is sent, so the guard is reopened at once;
                            // the list stays cleared even though the highlight has already moved
                            // to the new tab.
                            if (UIUtils.isNetworkAvailable(CommentRankActivity.this)) {
                                rank_mProgressBar.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessage(291);
                            } else {
                                isClick = true;
                            }
                        }
                        break;
                    case 1:
                        if (isClick) {
                            isClick = false;
                            point = 0;
                            vacancy = 0;
                            mBOOKDPBeen.clear();
                            mResultAdapter.notifyDataSetChanged();
                            if (UIUtils.isNetworkAvailable(CommentRankActivity.this)) {
                                rank_mProgressBar.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessage(1110);
                            } else {
                                isClick = true;
                            }
                        }
                        break;
                }
            }
        });
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the load-more footer, which has no backing comment, so only
                // positions below getCount() - 1 index into the list.
                if (position < lvResult.getCount() - 1) {
                    mIntent.setClass(CommentRankActivity.this,CommentDetailActivity.class);
                    mIntent.putExtra("dpID", mBOOKDPBeen.get(position).getDPID());
                    startActivity(mIntent);
                }
            }
        });
    }

    private void initView() {
        llCommentRankBack = (LinearLayout) findViewById(R.id.ll_comment_rank_back);
        lvTitle = (ListView) findViewById(R.id.lv_title);
        lvResult = (ListView) findViewById(R.id.lv_result);
        rank_mProgressBar = (ProgressBar) findViewById(R.id.rank_mProgressBar);
    }

    /**
     * Renders the tab labels and remembers the highlighted tab in mSelect, which the result
     * adapter also reads to pick the endpoint for load-more requests.
     */
    private class TitleAdapter extends BaseAdapter {

        int mSelect = 0;//选中项

        /**
         * Redraws only when the selection actually changes, so clicking the current tab causes no
         * refresh.
         */
        private void changeSelected(int positon) {
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mStrings.length;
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rank_list_item);
                holder = new ViewHolder();
                holder.ll_rank_item = (LinearLayout) convertView.findViewById(R.id.ll_rank_item);
                holder.rank_line_title = (TextView) convertView.findViewById(R.id.rank_line_title);
                holder.tv_rank_title = (TextView) convertView.findViewById(R.id.tv_rank_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_rank_title.setText(mStrings[position]);
            // The selected row gets its own background, text color and a visible indicator line;
            // other rows use the alternate colors and an INVISIBLE line, which keeps its layout
            // space so rows do not shift.
            if (mSelect == position) {
                holder.ll_rank_item.setBackgroundColor(0xFFFFFFFF);
                holder.tv_rank_title.setTextColor(0xFF336699);
                holder.rank_line_title.setVisibility(View.VISIBLE);
            } else {
                holder.ll_rank_item.setBackgroundColor(0xFFF1F5F8);
                holder.tv_rank_title.setTextColor(0xFF000000);
                holder.rank_line_title.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            private LinearLayout ll_rank_item;
            private TextView rank_line_title;
            private TextView tv_rank_title;
        }
    }

    /**
     * Shows one row per loaded comment plus a trailing footer row; rendering that footer is what
     * triggers the next page request.
     */
    private class ResultAdapter extends BaseAdapter {

        // 条目类型
        private static final int TYPE_NORMAL = 1;
        /**
         * Type values must lie in 0..getViewTypeCount()-1 for ListView recycling; 0 and 1 meet
         * that.
         */
        private static final int TYPE_MORE = 0;
        private int image;


        /**
         * Declaring two types makes ListView recycle comment rows and footer rows separately, so a
         * convertView always carries the holder layout its type expects.
         */
        @Override
        public int getViewTypeCount() {
            // 指定一共有多少种类型
            return 2; // 两种
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is always the final position, which exists even when the list is empty.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getCount() {
            // The +1 adds the footer row; an empty list yields a count of 1, showing only the
            // footer.
            return mBOOKDPBeen.size() + 1;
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
            int type = getItemViewType(position);
            ViewHolder holder;
            if (type == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.book_comment_item);
                    holder = new ViewHolder();
                    holder.iv_book_person_icon = (CircleImageView) convertView.findViewById(R.id.iv_book_person_icon);
                    holder.tv_book_person_title = (TextView) convertView.findViewById(R.id.tv_book_person_title);
                    holder.tv_book_person_name = (TextView) convertView.findViewById(R.id.tv_book_person_name);
                    holder.tv_book_person_star = (TextView) convertView.findViewById(R.id.tv_book_person_star);
                    holder.tv_book_person_content = (TextView) convertView.findViewById(R.id.tv_book_person_content);
                    holder.tv_book_person_read = (TextView) convertView.findViewById(R.id.tv_book_person_read);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Guards against binding a comment row while the list is empty.
                if (mBOOKDPBeen.size() > 0) {
                    // The UID must be a numeric string; it picks the portrait image, e.g. UID
                    // 123456 gives directory segment 12 (integer division by 10000) and file
                    // 123456_100.gif.
                    image = Integer.parseInt(mBOOKDPBeen.get(position).getUID());
                    Glide.with(CommentRankActivity.this).load("http://pic.lc1001.com/pic/portrait/" + (image / 10000) + "/" + image + "_100.gif").into(holder.iv_book_person_icon);
                    holder.tv_book_person_title.setText(mBOOKDPBeen.get(position).getDPTITLE());
                    holder.tv_book_person_name.setText(mBOOKDPBeen.get(position).getUNAME());
                    // A star value of "0" hides the rating view; any other value is shown as the
                    // score text.
                    if (mBOOKDPBeen.get(position).getDPSTAR().equals("0")) {
                        holder.tv_book_person_star.setVisibility(View.GONE);
                    } else {
                        holder.tv_book_person_star.setVisibility(View.VISIBLE);
                        holder.tv_book_person_star.setText("评分为" + mBOOKDPBeen.get(position).getDPSTAR() + "分");
                    }
                    // Only an ISCONTENT of "0" shows the post body; any other value shows a
                    // spoiler notice in its place.
                    if (mBOOKDPBeen.get(position).getISCONTENT().equals("0")) {
                        holder.tv_book_person_content.setText(mBOOKDPBeen.get(position).getPOSTCONTENT());
                    } else {
                        holder.tv_book_person_content.setText("该评论涉及剧透，请点开查看具体内容");
                    }
                    holder.tv_book_person_read.setText("点赞 ( " + mBOOKDPBeen.get(position).getFAVNUM() + " )");
                }
            } else {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // After an empty response the footer stays blank and no further request is made.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("");
                } else {
                    if (mBOOKDPBeen.size() == 0) {
                        holder.tv_more_data.setText("");
                    } else if (mBOOKDPBeen.size() % 10 == 0) {
                        holder.tv_more_data.setText("加载中...");
                        //加载更多
                        if (isClick) {
                            isClick = false;
                            // The offset becomes the count already held, so the next page starts
                            // right after the last loaded comment.
                            point = mBOOKDPBeen.size();
                            // The selected tab decides the message, so paging continues the list
                            // currently shown: tab 1 sends 1110, any other tab 291.
                            handler.sendEmptyMessage(mTitleAdapter.mSelect == 1 ? 1110 : 291);
                        }
                    } else {
                        holder.tv_more_data.setText("");
                    }
                }
            }
            return convertView;
        }

        private class ViewHolder {
            private CircleImageView iv_book_person_icon;
            private TextView tv_book_person_name;
            private TextView tv_book_person_star;
            private TextView tv_book_person_title;
            private TextView tv_book_person_content;
            private TextView tv_book_person_read;
            private TextView tv_more_data;
        }
    }

    //主线程
    Handler handler = new Handler() {
        // Runs on the Looper of the thread that built the activity; each message creates fresh
        // request parameters and an HttpUtils client, and the two cases differ only in the
        // endpoint path.
        @Override
        public void handleMessage(Message msg) {
            RequestParams mParams = new RequestParams();
            HttpUtils mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://日榜首页
                    // The offset is read when the message is handled, so it must already be set by
                    // the caller before sending.
                    mParams.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://a.lc1001.com/dp/dayfav", mParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            rank_mProgressBar.setVisibility(View.GONE);
                            // Replaces the shared response field each time; only its comment list
                            // is used, appended to mBOOKDPBeen.
                            mCommentRankInfo=gson.fromJson(responseInfo.result,CommentRankInfo.class);
                            if (mCommentRankInfo == null) {
                                //返回有误
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // An empty page marks the list as exhausted instead of appending,
                                // which the footer then shows as blank.
                                if (mCommentRankInfo.getBOOKDP().size() == 0) {
                                    //没有数据
                                    vacancy = 1;
                                    mResultAdapter.notifyDataSetChanged();
                                } else {
                                    //有数据
                                    vacancy = 0;
                                    mBOOKDPBeen.addAll(mCommentRankInfo.getBOOKDP());
                                    mResultAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reopened on every success outcome, including a null parse, so tab
                            // clicks and the footer can send the next request.
                            isClick = true;
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // On failure the list is left as it was and the guard is reopened, so
                            // redrawing the footer on a full page can retry the same offset.
                            rank_mProgressBar.setVisibility(View.GONE);
                            isClick = true;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1110://月榜
                    // Same flow as the day case; only the endpoint differs, and results append to
                    // the same shared list.
                    mParams.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://a.lc1001.com/dp/monthfav", mParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            rank_mProgressBar.setVisibility(View.GONE);
                            mCommentRankInfo=gson.fromJson(responseInfo.result,CommentRankInfo.class);
                            if (mCommentRankInfo == null) {
                                //返回有误
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                if (mCommentRankInfo.getBOOKDP().size() == 0) {
                                    //没有数据
                                    vacancy = 1;
                                    mResultAdapter.notifyDataSetChanged();
                                } else {
                                    //有数据
                                    vacancy = 0;
                                    mBOOKDPBeen.addAll(mCommentRankInfo.getBOOKDP());
                                    mResultAdapter.notifyDataSetChanged();
                                }
                            }
                            isClick = true;
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            rank_mProgressBar.setVisibility(View.GONE);
                            isClick = true;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
