/*
 * Shows the signed-in user's recharge history in a list. onCreate reads the user ID and token from
 * the launching intent, sends message 291 to the handler, and the handler posts them to the
 * account endpoint. The parsed reply is kept in mRechargeRecordInfo, which the adapter reads for
 * both its row count and each row's text. A reply carrying a LOGIN field is treated as a session
 * check instead: when it equals "FALSE" the login flag and the local user row are cleared and the
 * screen closes. A footer button opens a forum thread for help.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.http.DataInfo.RechargeRecordInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * Handles clicks on the back bar and the footer help button, both registered in initEvent.
 */
public class RechargeRecordActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_recharge_record_back;
    private ListView lv_recharge_record;
    private TextView tv_recharge_help_button;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private MyListViewAdapter mAdapter;
    /**
     * Parsed server reply; it stays null until a request succeeds, which keeps the adapter empty.
     */
    private RechargeRecordInfo mRechargeRecordInfo;
    private String UID;
    private DatabaseHelper dbHelper;
    private Intent mIntent;
    private String token;

    /**
     * Acts only on message 291; each message builds a fresh request form, HTTP client and Gson
     * instance before sending.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)

        {
            //设置请求表单的属性
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            //充值记录网络请求
            if (msg.what == 291) {
                // UID and token are assigned in onCreate before the message is sent, so they are
                // filled by the time this runs.
                params.addBodyParameter("uID", UID);//uid
                params.addBodyParameter("token", token);//token密钥
                params.addBodyParameter("doWhat", "getTbList");//动作名
                mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/account", params, new RequestCallBack<String>() {

                    //请求成功
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        //使用Gson解析
                        mRechargeRecordInfo = gson.fromJson(info.result, RechargeRecordInfo.class);
                        // A LOGIN field marks a session reply rather than record data, so the list
                        // is refreshed only when that field is absent.
                        if (mRechargeRecordInfo != null) {
                            if (mRechargeRecordInfo.getLOGIN() != null) {
                                //登录失效时，清除登录信息并关闭页面
                                if (mRechargeRecordInfo.getLOGIN().equals("FALSE")) {
                                    //清除用户登录状态
                                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                    //登录失效后，删除本地用户记录
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    // Deletes only the local user row whose UID matches the one
                                    // sent with this request.
                                    db.delete("person", "UID = ?", new String[]{UID});
                                    db.close();
                                    //登录失效，要求重新登录
                                    UIUtils.showToast("登录失效，需要重新登录");
                                    // Closes the record screen once the stale session has been
                                    // cleared.
                                    finish();
                                }
                            } else {
                                // getCount now returns the COPLIST size, so the list redraws with
                                // the fetched rows.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // On a network failure only a toast is shown, and the list keeps what it had
                    // (empty on first load).
                    @Override
                    public void onFailure(HttpException e, String s) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });

            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar has to be removed before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_record);
        super.onCreate(savedInstanceState);
        //修改状态栏样式
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        // The handler runs the queued message only after onCreate returns, and by then this
        // adapter is attached to the list.
        mAdapter = new MyListViewAdapter();
        //获取数据库操作类
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than a Java null, so the
        // request always sends a string.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        //发起充值记录请求
        handler.sendEmptyMessage(291);
        //设置适配器
        lv_recharge_record.setAdapter(mAdapter);

    }

    private void findById() {
        ll_recharge_record_back = (LinearLayout) findViewById(R.id.ll_recharge_record_back);
        lv_recharge_record = (ListView) findViewById(R.id.lv_recharge_record);
        View recharge_record_footer = UIUtils.inflate(R.layout.recharge_record_footer);
        // The footer is added here, before onCreate calls setAdapter, which older Android versions
        // require for addFooterView.
        lv_recharge_record.addFooterView(recharge_record_footer);
        // The help button lives in the footer layout, so it is looked up in the footer view rather
        // than in the activity.
        tv_recharge_help_button = (TextView) recharge_record_footer.findViewById(R.id.tv_recharge_help_button);
    }

    private void initEvent() {
        //返回事件
        ll_recharge_record_back.setOnClickListener(this);
        //充值帮助
        tv_recharge_help_button.setOnClickListener(this);
    }


    /**
     * 处理点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_recharge_record_back:
                finish();
                break;
            case R.id.tv_recharge_help_button:
                // Replaces the launch intent held in mIntent; the forum screen receives a fixed
                // thread ID and type as extras.
                mIntent = new Intent(this, ForumActivity.class);
                mIntent.putExtra("tID", "9051438");
                mIntent.putExtra("type", "9001");
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 充值记录列表适配器
     */
    class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until a reply has been parsed.
            if (mRechargeRecordInfo == null) {
                return 0;
            } else {
                return mRechargeRecordInfo.getCOPLIST().size();
            }
        }

        /**
         * Returns the position itself rather than a record; nothing in this class reads it.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder stored in their tag, then fills the four
         * text fields from the COPLIST entry at position. The time is cut to its first 19
         * characters, so TRANTIME must be at least that long.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            //判断view是否为空
            if (view == null) {
                //打气筒，加载布局为View对象
                view = UIUtils.inflate(R.layout.recharge_record_item);
                //new ViewHolder对象，并将view的孩子节点的引用存入ViewHolder中
                holder = new ViewHolder();
                holder.tv_recharge_record_number = (TextView) view.findViewById(R.id.tv_recharge_record_number);
                holder.tv_recharge_record_state = (TextView) view.findViewById(R.id.tv_recharge_record_state);
                holder.tv_recharge_record_time = (TextView) view.findViewById(R.id.tv_recharge_record_time);
                holder.tv_recharge_record_msg = (TextView) view.findViewById(R.id.tv_recharge_record_msg);
                //view设置ViewHolder，方便复用时不用findByID
                view.setTag(holder);
            } else {
                //从Tag中取出holder
                holder = (ViewHolder) view.getTag();
            }

            //设置充值金额信息
            if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM()) == 0) {
                // Both amounts are parsed as integers, and zero parts are dropped: COPNUM "50"
                // with FLNUM "0" shows "50铜板", "0" with "20" shows "20福利币", and both zero leave
                // the field blank.
                if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM()) == 0) {
                    holder.tv_recharge_record_number.setText("");
                } else {
                    holder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM() + "福利币");
                }
            } else {
                if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM()) == 0) {
                    holder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM() + "铜板");
                } else {
                    // When both amounts are non-zero they are joined, for example "50" and "20"
                    // give "50铜板+20福利币".
                    holder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM() + "铜板"
                            + "+" + mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM() + "福利币");
                }

            }
            //设置充值记录时间
            holder.tv_recharge_record_time.setText(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTIME().substring(0, 19));
            //设置充值记录状态
            if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANSTATE()) == 0) {
                // A TRANSTATE of 0 is shown as a failed recharge in red; any other value counts as
                // credited and is shown in grey.
                holder.tv_recharge_record_state.setText("充值失败");
                holder.tv_recharge_record_state.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.tv_recharge_record_state.setText("已入账");
                holder.tv_recharge_record_state.setTextColor(Color.parseColor("#a0a0a0"));
            }
            //设置充值记录类型
            if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTYPE()) < 199) {
                // TRANTYPE is split at 199: values below it (for example 120) are recharges,
                // exactly 199 is an exchange, and anything above is a gift.
                holder.tv_recharge_record_msg.setText("充值");
            } else if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTYPE()) == 199) {
                holder.tv_recharge_record_msg.setText("兑换");
            } else {
                holder.tv_recharge_record_msg.setText("赠送");
            }


            // The same view object is returned whether it was freshly inflated or recycled, so the
            // ListView can hand it back later as convertView.
            return view;
        }

        //定义ViewHolder内部类，为了优化适配器并减少findByID
        private class ViewHolder {
            /**
             * Child views of one row, found once when the row is inflated and reused on every
             * later bind.
             */
            private TextView tv_recharge_record_number;
            private TextView tv_recharge_record_state;
            private TextView tv_recharge_record_time;
            private TextView tv_recharge_record_msg;
        }

    }

}
