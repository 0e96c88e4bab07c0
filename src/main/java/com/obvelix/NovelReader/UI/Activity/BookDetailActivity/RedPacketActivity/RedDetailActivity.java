/*
 * Shows one red packet's details: a header with the sender, the remark, the current user's share
 * and the attached book, and below it a paged list of users who claimed the packet. initData reads
 * uID, token and HBID from the launching intent and calls post(0). The response fills the header
 * through upView and appends claimers to mHBUSERBeans, which RedDetailAdapter reads. Drawing the
 * adapter's last row requests the next page, guarded by the shared pn, vacancy and loading fields.
 * Tapping the user's own claim opens SendRemarkDialog, and a successful post(1) reloads the list
 * from the first page.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.view.Dialog.SendRemarkDialog;
import com.obvelix.NovelReader.http.DataInfo.RedDetailInfo;
import com.obvelix.NovelReader.http.DataInfo.SendRemarkInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SoftKeyboardStateHelper;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RedDetailActivity extends Activity implements SoftKeyboardStateHelper.SoftKeyboardStateListener {
    private DatabaseHelper dbHelper;
    private Handler mHandler;
    private Gson gson;

    private SendRemarkInfo mSendRemarkInfo;
    private RedDetailInfo mRedDetailInfo;

    private SoftKeyboardStateHelper softKeyboardStateHelper;  //获取屏幕中键盘的打开或关闭
    private LinearLayout redPacketDetailBack;

    private Intent mIntent;
    private ListView lv_red_detail;
    private SendRemarkDialog mSendRemarkDialog;

    private RedDetailAdapter mRedDetailAdapter;
    private CircleImageView cvPerson;
    private TextView tvPersonName;
    private TextView tvRemark;
    private LinearLayout ll_money;
    private TextView tvMoneyNumber;
    private TextView tv_money_type;
    private LinearLayout ll_book;
    private ImageView ivBook;
    private TextView tvBookName;
    private TextView redPacketDetailContext;

    /**
     * Unit label that upView sets from SUMSTATE. The adapter appends it to each claimer's amount
     * and the header summary uses it, so rows drawn before the first response show bare amounts. A
     * code outside the five handled ones leaves the previous label in place.
     */
    private String type = "";
    /**
     * uID, token and HBID come from intent extras in initData. hdID is set when a row's remark
     * button is tapped and remark is set when the dialog sends; post(1) reads both.
     */
    private String uID, token, HBID, hdID, remark;
    /**
     * pn is the offset sent to the server. The footer row advances it by 50 per page, and a
     * successful remark resets it to 0. vacancy becomes 1 once a page comes back empty, which
     * stops further paging. loading is true while a page request is in flight, so the footer does
     * not start a second one.
     */
    private int pn = 0;
    private int vacancy = 0;
    private boolean loading = false;

    /**
     * Collects claimers across pages. The adapter reads it directly, so each change must be
     * followed by notifyDataSetChanged on the main thread.
     */
    private ArrayList<RedDetailInfo.HBUSERBean> mHBUSERBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView because window features must be
        // set before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_packet_detail);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), false);
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), false);
        // The order matters: initView finds the list that initData attaches the adapter to, and
        // initData creates mSendRemarkDialog, which initListener then registers a listener on.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
         /*
       返回按钮
         */
        redPacketDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedDetailActivity.this.finish();
            }
        });
        /*
        所发的书籍信息
         */
        ll_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book row can be tapped before the first response arrives; the null check
                // skips the launch until mRedDetailInfo exists.
                if (mRedDetailInfo != null) {
                    mIntent = new Intent(RedDetailActivity.this, BookActivity.class);
                    // BookActivity receives the book id from the response, together with a fixed
                    // column id of "0" passed as a string.
                    mIntent.putExtra("bookId", mRedDetailInfo.getBID());
                    mIntent.putExtra("lmId", "" + 0);
                    startActivityForResult(mIntent, 1);
                }
            }
        });
        /*
        发送留言的点击事件
         */
        mSendRemarkDialog.setSendListener(new SendRemarkDialog.SendListener() {
            @Override
            public void Send(String remarks) {
                // The dialog is dismissed whether or not the text is empty, so an empty send only
                // shows a toast.
                mSendRemarkDialog.dismiss();
                if (StringUtils.isEmpty(remarks)) {
                    UIUtils.showToast("留言为空，发送失败！");
                } else {
                    // remark is stored in a field because post(1) reads it, together with the hdID
                    // set by the row that opened the dialog.
                    remark = remarks;
                    post(1);
                }
            }

            @Override
            public void Back() {
                mSendRemarkDialog.dismiss();
            }
        });
    }


    private void initData() {
        mRedDetailAdapter = new RedDetailAdapter();
        mSendRemarkDialog = new SendRemarkDialog(this);
        gson = new Gson();
        // The handler is created on the main thread, so runnables posted from OkHttp's background
        // callbacks run on the UI thread, where the views and the adapter are touched.
        mHandler = new Handler();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mHBUSERBeans = new ArrayList<>();
        // Keyboard visibility is watched through the back button's view; the closed event
        // dismisses the remark dialog in onSoftKeyboardClosed.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.red_packet_detail_back));
        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // a null reference, so the form builder always receives a string.
        uID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        HBID = "" + mIntent.getStringExtra("HBID");
        /*
        监听软键盘
         */
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        /*
        设置适配器
         */
        lv_red_detail.setAdapter(mRedDetailAdapter);
        /*
        初次加载数据
         */
        post(0);
    }

    private void initView() {
        redPacketDetailBack = (LinearLayout) findViewById(R.id.red_packet_detail_back);
        lv_red_detail = (ListView) findViewById(R.id.lv_red_detail);

        // Header and footer are added before initData calls setAdapter. Positions passed to the
        // adapter therefore exclude the header, and position 0 in getView is the first claimer.
        View head = UIUtils.inflate(R.layout.red_packet_detail_head);
        lv_red_detail.addHeaderView(head);

        cvPerson = (CircleImageView) head.findViewById(R.id.cv_person);
        tvPersonName = (TextView) head.findViewById(R.id.tv_person_name);
        tvRemark = (TextView) head.findViewById(R.id.tv_remark);
        ll_money = (LinearLayout) head.findViewById(R.id.ll_money);
        tvMoneyNumber = (TextView) head.findViewById(R.id.tv_money_number);
        tv_money_type = (TextView) head.findViewById(R.id.tv_money_type);
        ll_book = (LinearLayout) head.findViewById(R.id.ll_book);
        ivBook = (ImageView) head.findViewById(R.id.iv_book);
        tvBookName = (TextView) head.findViewById(R.id.tv_book_name);
        redPacketDetailContext = (TextView) head.findViewById(R.id.red_packet_detail_context);


        View foot = UIUtils.inflate(R.layout.red_packet_detail_foot);
        lv_red_detail.addFooterView(foot);
    }

    /**
     * 刷新头部
     */
    private void upView() {
        // The avatar URL puts the id in a bucket directory. For sender id 123456 the path uses
        // 123456/10000 = 12, then 123456_100.gif. SID must be numeric or parseInt throws.
        int uid = Integer.parseInt(mRedDetailInfo.getSID());
        Glide.with(this).load("http://pic.novelreader.example/pic/portrait/" + (uid / 10000) + "/" + uid + "_100.gif")
                .into(cvPerson);
        tvPersonName.setText(mRedDetailInfo.getSNAME());
        tvRemark.setText(mRedDetailInfo.getREMARK());
        // The money block shows only when ISGOT is "1", and MYAMOUNT is the user's own share.
        // Otherwise the block is hidden and the unit label is not updated.
        if (mRedDetailInfo.getISGOT().equals("1")) {
            ll_money.setVisibility(View.VISIBLE);
            tvMoneyNumber.setText(mRedDetailInfo.getMYAMOUNT());
            // The codes 10, 20, 30, 40 and 50 each select a unit label. The label is kept in the
            // field type so the list rows can reuse it.
            switch (Integer.parseInt(mRedDetailInfo.getSUMSTATE())) {
                case 10:
                    type = "文钱";
                    break;
                case 20:
                    type = "铜板";
                    break;
                case 30:
                    type = "福利券";
                    break;
                case 40:
                    type = "福利币";
                    break;
                case 50:
                    type = "现金";
                    break;
            }
            tv_money_type.setText(type);
        } else {
            ll_money.setVisibility(View.GONE);
        }
        // Covers are bucketed by thousands: book id 52345 gives directory 52, then 52345_120.gif.
        int bid = Integer.parseInt(mRedDetailInfo.getBID());
        Glide.with(this).load("http://pic.novelreader.example/pic/cover/" + (bid / 1000) + "/" + bid
                + "_120.gif")
                .into(ivBook);
        tvBookName.setText(mRedDetailInfo.getBNAME());
        // The summary combines the total packet count, the total amount with its unit, and the
        // number of packets left.
        redPacketDetailContext.setText(mRedDetailInfo.getALLPIC() + "个红包共" + mRedDetailInfo.getALLSUM() + "个" + type + "，还剩" + mRedDetailInfo.getRESTPIC() + "个红包");
    }

    /**
     * 网络请求数据
     *
     * @param type 0是初次加载数据 1是点击发送后的操作
     */
    private void post(final int type) {
        // A new client is built for each call. Inside this method the parameter type hides the
        // field type, so the switch selects which request to send, not the unit label.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        switch (type) {
            case 0:
                // The page request carries the credentials, the action oneHBUser, aType 20, the
                // packet id and the offset pn. pn is read when the body is built, so callers must
                // advance it before calling post(0).
                RequestBody postBodyImpl = new FormBody.Builder()
                        .add("uID", uID)
                        .add("token", token)
                        .add("doWhat", "oneHBUser")
                        .add("aType", "20")
                        .add("hbID", HBID)
                        .add("pn", "" + pn)
                        .build();
                Request request1 = new Request.Builder()
                        .url("https://api.novelreader.example/phone/hongbao")
                        .post(postBodyImpl)
                        .build();
                Call call1 = mOkHttpClient.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing loading on failure lets the footer row request the same
                                // page again the next time it is drawn.
                                loading = false;
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        // Parsing runs on OkHttp's worker thread and fills the field that upView
                        // and the book click read. An empty body leaves result null, for which
                        // Gson returns null, and that falls into the server-busy branch.
                        mRedDetailInfo = gson.fromJson(result, RedDetailInfo.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading = false;
                                if (mRedDetailInfo != null) {
                                    // Any LOGIN value skips the list update. FALSE also clears the
                                    // login flag in preferences and deletes this user's row from
                                    // the person table.
                                    if (mRedDetailInfo.getLOGIN() != null) {
                                        if (mRedDetailInfo.getLOGIN().equals("FALSE")) {
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase db = dbHelper.getReadableDatabase();
                                            db.delete("person", "UID = ?", new String[]{uID});
                                            db.close();
                                            UIUtils.showToast("登录失效，需要重新登录");
                                        }
                                    } else {
                                        // upView runs for every page, so the header is refreshed
                                        // from the latest response.
                                        upView();
                                        // An empty page sets vacancy to 1 so the footer stops
                                        // paging; otherwise the rows are appended after those
                                        // already loaded.
                                        if (mRedDetailInfo.getHBUSER().size() == 0) {
                                            vacancy = 1;  //表示没有更多数据了
                                            mRedDetailAdapter.notifyDataSetChanged();
                                        } else {
                                            vacancy = 0;
                                            mHBUSERBeans.addAll(mRedDetailInfo.getHBUSER());
                                            mRedDetailAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                        });
                    }
                });
                break;
            case 1:
                // The reply request sends the remark for claim hdID under the same packet, using
                // the action replyBookHB.
                RequestBody postBodyImpl2 = new FormBody.Builder()
                        .add("uID", uID)
                        .add("token", token)
                        .add("doWhat", "replyBookHB")
                        .add("aType", "20")
                        .add("hbID", HBID)
                        .add("hdID", hdID)
                        .add("remark", remark)
                        .build();
                Request request2 = new Request.Builder()
                        .url("https://api.novelreader.example/phone/hongbao")
                        .post(postBodyImpl2)
                        .build();
                Call call2 = mOkHttpClient.newCall(request2);
                call2.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        LogUtils.i(result);
                        mSendRemarkInfo = gson.fromJson(result, SendRemarkInfo.class);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSendRemarkInfo != null) {
                                    if (mSendRemarkInfo.getLOGIN() != null) {
                                        if (mSendRemarkInfo.getLOGIN().equals("FALSE")) {
                                            preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                            SQLiteDatabase db = dbHelper.getReadableDatabase();
                                            db.delete("person", "UID = ?", new String[]{uID});
                                            db.close();
                                            UIUtils.showToast("登录失效，需要重新登录");
                                        }
                                    } else {
                                        UIUtils.showToast(mSendRemarkInfo.getMSG());
                                        // On success the list is rebuilt from the first page so
                                        // the user's row shows the new remark. pn and vacancy are
                                        // reset, the list is cleared and redrawn empty, then
                                        // post(0) fetches offset 0.
                                        if (mSendRemarkInfo.getRESULT().equals("TRUE")) {
                                            pn = 0;
                                            vacancy = 0;
                                            mHBUSERBeans.clear();
                                            mRedDetailAdapter.notifyDataSetChanged();
                                            post(0);
                                        }
                                    }
                                } else {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Adapts mHBUSERBeans plus one trailing footer row; drawing that footer row is what drives
     * pagination.
     */
    private class RedDetailAdapter extends BaseAdapter {
        private final static int TYPE_MORE = 0;
        private final static int TYPE_NORMAL = 1;

        @Override
        public int getCount() {
            // The extra row is the load-more footer, so an empty list still reports a count of 1.
            return mHBUSERBeans.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 设置布局类型
         */
        @Override
        public int getViewTypeCount() {
            // BaseAdapter's default is 1 type, so this returns 2, matching TYPE_MORE (0) and
            // TYPE_NORMAL (1); every value getItemViewType returns must stay below this count.
            return super.getViewTypeCount() + 1;
        }

        /**
         * 根据位置判断返回哪种类型的布局
         */
        @Override
        public int getItemViewType(int position) {
            // Only the last position is the footer: with 50 claimers, positions 0 to 49 are normal
            // rows and position 50 is TYPE_MORE.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.red_detail_item);
                    holder = new Holder();
                    holder.cvIcon = (CircleImageView) convertView.findViewById(R.id.cv_icon);
                    holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
                    holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // Rows are recycled, so the code below sets visibility and text on each path to
                // avoid showing a previous row's state.
                int uid = Integer.parseInt(mHBUSERBeans.get(position).getUID());
                Glide.with(RedDetailActivity.this).load("http://pic.novelreader.example/pic/portrait/" + (uid / 10000) + "/" + uid + "_100.gif")
                        .into(holder.cvIcon);
                holder.tvName.setText(mHBUSERBeans.get(position).getUNAME());
                // Only the current user's own claim shows the remark view. It is a blue, enabled
                // button when no remark exists yet, and greyed, disabled text with the time shown
                // when one does.
                if (mHBUSERBeans.get(position).getUID().equals(uID)) {
                    holder.tv_remark.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(mHBUSERBeans.get(position).getREMARK())) {
                        holder.tv_remark.setEnabled(true);
                        holder.tv_remark.setText("留言");
                        holder.tv_remark.setTextColor(Color.parseColor("#467efb"));
                        holder.tvTime.setVisibility(View.GONE);
                        holder.tv_remark.setTag(position);
                        // The listener captures this row's position and copies its HDID into hdID
                        // before showing the dialog, so post(1) replies to the tapped claim.
                        holder.tv_remark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hdID = mHBUSERBeans.get(position).getHDID() + "";
                                mSendRemarkDialog.show();
                            }
                        });
                    } else {
                        holder.tv_remark.setEnabled(false);
                        holder.tv_remark.setText(mHBUSERBeans.get(position).getREMARK());
                        holder.tv_remark.setTextColor(Color.parseColor("#b0b0b0"));
                        holder.tvTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_remark.setVisibility(View.GONE);
                }
                // POSTTIME is cut to its first 19 characters before formatting, so it must be at
                // least that long.
                holder.tvTime.setText(TimeUtils.getTimeString(mHBUSERBeans.get(position).getPOSTTIME().substring(0, 19)));
                holder.tvNumber.setText(mHBUSERBeans.get(position).getAMOUNT() + type);
            } else {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new Holder();
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                // The footer text stays blank; when the list holds whole 50-row pages and nothing
                // is loading, drawing the footer requests the next page. Example: with 50 rows
                // loaded, pn goes from 0 to 50 and post(0) fetches the second page. A 30-row reply
                // then makes 80 rows, which is not a multiple of 50, so paging ends.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("");
                } else {
                    if (mHBUSERBeans.size() == 0) {
                        holder.tv_more_data.setText("");
                    } else if (mHBUSERBeans.size() % 50 == 0 && !loading) {
                        holder.tv_more_data.setText("");
                        // loading is set before the request so repeated getView calls for the
                        // footer do not enqueue duplicate pages.
                        loading = true;
                        pn = pn + 50;
                        post(0);
                    } else {
                        holder.tv_more_data.setText("");
                    }
                }
            }
            return convertView;
        }

    }

    /**
     * One holder serves both row types: normal rows fill the first five fields, and the footer
     * fills only tv_more_data.
     */
    private class Holder {
        private CircleImageView cvIcon;
        private TextView tvName;
        private TextView tv_remark;
        private TextView tvTime;
        private TextView tvNumber;
        private TextView tv_more_data;
    }


    /**
     * 销毁回来时要删除软键盘监听事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ties the listener's lifetime to the activity, so the helper no longer
        // notifies it after destruction.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);
    }

    /**
     * 在这个Activity里点击其他地方，软键盘隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹球或者实体按键会移动焦点）
            View v = getCurrentFocus();
            // isShouldHideInput decides from the focused view and the touch whether to hide the
            // keyboard. The keyboard is hidden through that view's window token, and the event is
            // then dispatched normally.
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Events the window does not consume fall through to the activity's own onTouchEvent.
        return onTouchEvent(ev);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {

    }

    @Override
    public void onSoftKeyboardClosed() {
        // Closing the keyboard also closes the remark dialog, so hiding the keyboard cancels a
        // reply in progress.
        mSendRemarkDialog.dismiss();
    }

}
