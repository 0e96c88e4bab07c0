/*
 * Shows one support sheet with its replies, lets the user post a reply and rate the service, and
 * hides the soft keyboard when the user taps outside an input field. onCreate reads the user and
 * sheet ids from the launching Intent and posts message 1110 to the handler, which loads the
 * sheet. The click handler stores the reply text or the rating choice in fields, then posts 291 or
 * 1929. Each handler branch sends a POST to the same sheet endpoint with a different doWhat value.
 * The load callback fills the header views and refreshes the adapter, which reads
 * mSprayerDetailInfo directly for the reply rows.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.AuthorApplyInfo;
import com.obvelix.NovelReader.http.DataInfo.SprayerDetailInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class SprayerDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Sent as the doWhat value of the rating request (1929); the yes/no foot buttons set it before
     * posting the message, and it starts as the "good" value.
     */
    private String isService = "goodSevice";
    private String uID, token, uName;
    /**
     * sID identifies the sheet in every request; sReply holds the reply text captured at click
     * time and read later by the 291 branch.
     */
    private String sID, sReply;
    private Intent mIntent;
    /**
     * Last parsed sheet response, shared by the load callback and the adapter; it stays null until
     * the first load succeeds, which keeps the list empty.
     */
    private SprayerDetailInfo mSprayerDetailInfo;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private AuthorApplyInfo mAuthorApplyInfo;
    private BitmapUtils utils;
    private MyListViewAdapter mAdapter;
    //控件
    private LinearLayout sprayer_detail_back;
    private RelativeLayout rl_sprayer_detail;
    private ListView lv_sprayer_detail;//列表
    private EditText et_sprayer_detail;//回复框
    private TextView tv_sprayer_detail_send;//发送
    //头文件
    private TextView tvDetailHeadName, tvDetailHeadTime, tvDetailHeadHint, tvDetailHeadContext;
    private ImageView sprayerDetailHeadIcon;
    //脚部文件
    private LinearLayout ll_sprayer_detail_foot;
    private TextView sprayer_detail_foot_yes, sprayer_detail_foot_no;
    /**
     * Numeric user id of the sheet author, parsed from the response to build the header avatar
     * path.
     */
    private int icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView or the window rejects it, so this
        // order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sprayer_detail);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏白底黑字
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // Views must be looked up and the header and footer attached before any listener is set or
        // the adapter is bound.
        findById();
        initEvent();
        utils = new BitmapUtils(UIUtils.getContext());
        mAdapter = new MyListViewAdapter();
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Appending "" turns each extra into a String before it is sent as a request parameter.
        uID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        sID = mIntent.getStringExtra("sID") + "";
        // Starts the first sheet load; its result lands in mSprayerDetailInfo and then refreshes
        // mAdapter.
        handler.sendEmptyMessage(1110);
        // The adapter is set after addHeaderView and addFooterView in findById, so the head and
        // foot rows appear around the replies.
        lv_sprayer_detail.setAdapter(mAdapter);
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        sprayer_detail_back.setOnClickListener(this);
        tv_sprayer_detail_send.setOnClickListener(this);
        sprayer_detail_foot_yes.setOnClickListener(this);
        sprayer_detail_foot_no.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void findById() {
        // Each view is cast to the widget type used for it in the layout; a mismatch would throw
        // ClassCastException at startup.
        sprayer_detail_back = (LinearLayout) findViewById(R.id.sprayer_detail_back);//返回
        rl_sprayer_detail = (RelativeLayout) findViewById(R.id.rl_sprayer_detail);//底部回复
        lv_sprayer_detail = (ListView) findViewById(R.id.lv_sprayer_detail);//列表
        et_sprayer_detail = (EditText) findViewById(R.id.et_sprayer_detail);//回复框
        tv_sprayer_detail_send = (TextView) findViewById(R.id.tv_sprayer_detail_send);//发送

        //头部
        View DCViewHead = UIUtils.inflate(R.layout.sprayer_detail_head);
        // The head view scrolls with the list as its first row and shows the sheet's author, time,
        // urgency hint and text.
        lv_sprayer_detail.addHeaderView(DCViewHead);
        sprayerDetailHeadIcon = (ImageView) DCViewHead.findViewById(R.id.sprayer_detail_head_icon);//头像
        tvDetailHeadName = (TextView) DCViewHead.findViewById(R.id.tv_detail_head_name);//姓名
        tvDetailHeadTime = (TextView) DCViewHead.findViewById(R.id.tv_detail_head_time);//时间
        tvDetailHeadHint = (TextView) DCViewHead.findViewById(R.id.tv_detail_head_hint);//提示
        tvDetailHeadContext = (TextView) DCViewHead.findViewById(R.id.tv_detail_head_context);//内容

        //脚部
        View DCViewFoot = UIUtils.inflate(R.layout.sprayer_detail_foot);
        // The foot view is the last list row and holds the yes/no service rating buttons; its
        // inner container is hidden when the sheet is in state "50".
        lv_sprayer_detail.addFooterView(DCViewFoot);
        ll_sprayer_detail_foot = (LinearLayout) DCViewFoot.findViewById(R.id.ll_sprayer_detail_foot);//服务态度背景
        sprayer_detail_foot_yes = (TextView) DCViewFoot.findViewById(R.id.sprayer_detail_foot_yes);//服务态度
        sprayer_detail_foot_no = (TextView) DCViewFoot.findViewById(R.id.sprayer_detail_foot_no);//服务态度
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sprayer_detail_back://点击返回
                finish();
                break;
            case R.id.tv_sprayer_detail_send://点击发送
                // Stores the text in the field because the handler branch 291 reads sReply later
                // rather than receiving it in the message.
                sReply = et_sprayer_detail.getText().toString() + "";
                // An empty reply only shows a toast; no request is sent.
                if (StringUtils.isEmpty(sReply)) {
                    UIUtils.showToast("回复内容不得为空！");
                } else {
                    handler.sendEmptyMessage(291);
                }
                break;
            case R.id.sprayer_detail_foot_yes://点击服务态度
                // Both rating buttons share message 1929 and differ only in the doWhat value they
                // leave in isService.
                isService = "goodSevice";
                handler.sendEmptyMessage(1929);
                break;
            case R.id.sprayer_detail_foot_no://点击服务态度
                isService = "badSevice";
                handler.sendEmptyMessage(1929);
                break;
        }
    }

    /**
     * Created during activity construction, so it is bound to the main looper and every branch,
     * including view updates, runs on the UI thread; the message code picks which request to send.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh params are needed per message because addBodyParameter appends, so reusing one
            // object would mix fields from earlier requests.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 1110:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "showSheet");
                    params.addBodyParameter("sID", sID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader-app.example/phone/sheet", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Parses the whole response; only the first SHEETINFO entry is used
                            // for the header, and REPLYLIST feeds the adapter.
                            mSprayerDetailInfo = gson.fromJson(responseInfo.result, SprayerDetailInfo.class);
                            // A null body, a missing list or an empty list all show the
                            // server-busy toast and leave the views unchanged.
                            if (mSprayerDetailInfo == null || mSprayerDetailInfo.getSHEETINFO() == null || mSprayerDetailInfo.getSHEETINFO().isEmpty()) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                icon = Integer.parseInt(mSprayerDetailInfo.getSHEETINFO().get(0).getUID());
                                // The avatar folder is the uid divided by 10000 in integer math,
                                // for example uid 123456 gives folder 12 and file 123456_100.gif.
                                utils.display(sprayerDetailHeadIcon, "http://pic.reader-app.example/pic/portrait/" + (icon / 10000) + "/" + icon + "_100.gif");
                                tvDetailHeadName.setText(mSprayerDetailInfo.getSHEETINFO().get(0).getUNAME());
                                if (!StringUtils.isEmpty(mSprayerDetailInfo.getSHEETINFO().get(0).getPOSTTIME())) {
                                    // POSTTIME is cut by fixed positions: characters 5 and 6 are
                                    // parsed as an int, which drops a leading zero, and characters
                                    // 8 and 9 are kept as text, so month "03" and day "07" show as
                                    // 3月07日.
                                    tvDetailHeadTime.setText(Integer.parseInt(mSprayerDetailInfo.getSHEETINFO().get(0).getPOSTTIME().substring(5, 7)) + "月" +
                                            mSprayerDetailInfo.getSHEETINFO().get(0).getPOSTTIME().substring(8, 10) + "日");
                                }
                                // Any ISURGENT value other than "0" shows the hint label with
                                // fixed urgent text.
                                if (mSprayerDetailInfo.getSHEETINFO().get(0).getISURGENT().equals("0")) {
                                    tvDetailHeadHint.setVisibility(View.GONE);
                                } else {
                                    tvDetailHeadHint.setVisibility(View.VISIBLE);
                                    tvDetailHeadHint.setText("紧急工单");
                                }
                                tvDetailHeadContext.setText(mSprayerDetailInfo.getSHEETINFO().get(0).getSDESC());
                                // When SSTATE is "50" both the reply bar and the rating foot are
                                // hidden, so the sheet can no longer be answered or rated; any
                                // other state shows them again.
                                if (mSprayerDetailInfo.getSHEETINFO().get(0).getSSTATE().equals("50")) {
                                    rl_sprayer_detail.setVisibility(View.GONE);
                                    ll_sprayer_detail_foot.setVisibility(View.GONE);
                                } else {
                                    rl_sprayer_detail.setVisibility(View.VISIBLE);
                                    ll_sprayer_detail_foot.setVisibility(View.VISIBLE);
                                }
                                // Tells the list to re-read getCount, which now uses the new
                                // REPLYLIST.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1929:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", isService);
                    params.addBodyParameter("sID", sID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader-app.example/phone/sheet", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The rating and reply responses share the AuthorApplyInfo shape and
                            // only its RESULT flag is checked.
                            mAuthorApplyInfo = gson.fromJson(responseInfo.result, AuthorApplyInfo.class);
                            if (mAuthorApplyInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // A successful rating closes the screen; a failed one keeps it
                                // open so the user can try again.
                                if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
                                    UIUtils.showToast("评论成功！");
                                    finish();
                                } else {
                                    UIUtils.showToast("评论失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 291:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "replySheet");
                    params.addBodyParameter("sID", sID);
                    params.addBodyParameter("sReply", sReply);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader-app.example/phone/sheet", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorApplyInfo = gson.fromJson(responseInfo.result, AuthorApplyInfo.class);
                            if (mAuthorApplyInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // On success the input is cleared and message 1110 reloads the
                                // sheet so the new reply shows in the list.
                                if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
                                    UIUtils.showToast("发送成功！");
                                    et_sprayer_detail.setText("");
                                    handler.sendEmptyMessage(1110);

                                } else {
                                    UIUtils.showToast("发送失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Renders one reply per row from REPLYLIST; header and footer rows are added by ListView
     * outside this adapter.
     */
    class MyListViewAdapter extends BaseAdapter {
        /**
         * Own loader and icon field, separate from the activity's fields with the same names.
         */
        private BitmapUtils utils = new BitmapUtils(UIUtils.getContext());
        private int icon;

        @Override
        public int getCount() {
            // Returning 0 before the first successful load keeps getView from reading the null
            // response.
            if (mSprayerDetailInfo == null) {
                return 0;
            } else {
                return mSprayerDetailInfo.getREPLYLIST().size();
            }
        }

        @Override
        public Object getItem(int i) {
            // Position doubles as item and id; the rows read their data from REPLYLIST by index in
            // getView.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            // New rows inflate the layout once and cache the child views in a ViewHolder tag,
            // while recycled rows reuse the tag and skip findViewById.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.comment_detail_item);
                mViewHolder.ivCommentDetailIcon = (ImageView) convertView.findViewById(R.id.iv_comment_detail_icon);//头像
                mViewHolder.tvCommentDetailTitle = (TextView) convertView.findViewById(R.id.tv_comment_detail_title);//名字
                mViewHolder.tvCommentDetailTime = (TextView) convertView.findViewById(R.id.tv_comment_detail_time);//时间
                mViewHolder.tvCommentDetailContext = (TextView) convertView.findViewById(R.id.tv_comment_detail_context);//内容
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Same avatar path rule as the header: integer uid divided by 10000 picks the folder.
            icon = Integer.parseInt(mSprayerDetailInfo.getREPLYLIST().get(i).getUID());
            utils.display(mViewHolder.ivCommentDetailIcon, "http://pic.reader-app.example/pic/portrait/" + (icon / 10000) + "/" + icon + "_100.gif");
            mViewHolder.tvCommentDetailTitle.setText(mSprayerDetailInfo.getREPLYLIST().get(i).getUNAME());//名字
            // An empty time leaves the recycled row's earlier time text in place, since the field
            // is not cleared.
            if (!StringUtils.isEmpty(mSprayerDetailInfo.getREPLYLIST().get(i).getPOSTTIME())) {
                mViewHolder.tvCommentDetailTime.setText(Integer.parseInt(mSprayerDetailInfo.getREPLYLIST().get(i).getPOSTTIME().substring(5, 7)) + "月" +
                        mSprayerDetailInfo.getREPLYLIST().get(i).getPOSTTIME().substring(8, 10) + "日");//时间
            }
            mViewHolder.tvCommentDetailContext.setText(mSprayerDetailInfo.getREPLYLIST().get(i).getPOSTCONTENT());//内容
            return convertView;
        }

        private class ViewHolder {
            private TextView tvCommentDetailContext;
            private TextView tvCommentDetailTime;
            private TextView tvCommentDetailTitle;
            private ImageView ivCommentDetailIcon;
        }
    }

    /**
     * 点击输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks focus; UIUtils.isShouldHideInput decides from the focused view
        // and the touch whether to close the keyboard, and the event then goes through normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window's view tree first and fall back to onTouchEvent when no
        // view consumes them, the same order the default Activity dispatch uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
