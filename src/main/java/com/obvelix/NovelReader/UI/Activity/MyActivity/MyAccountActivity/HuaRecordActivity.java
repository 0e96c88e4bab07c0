/*
 * Shows the user's 连花币 recharge records, fetched from the account API. onCreate reads uID and
 * token from the launching intent, sets up the list with a help footer, and posts message 291 to
 * the handler. The handler sends a POST and parses the JSON with Gson into RechargeRecordInfo. It
 * then either stores the result in mRechargeRecordInfo and refreshes MyListViewAdapter, or, when
 * the server reports LOGIN as "FALSE", clears the stored login and closes the screen. The adapter
 * reads mRechargeRecordInfo directly, so the list stays empty until a successful response arrives.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
 * The activity is also the click listener for both the back row and the footer's help button, and
 * onClick tells them apart by view id.
 */
public class HuaRecordActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_recharge_record_back;//返回按钮
    private ListView lv_recharge_record;//连花币充值记录列表
    private TextView tv_recharge_help_button;
    /**
     * Holds the launching intent after onCreate; tapping the help button replaces it with the
     * intent for the forum screen.
     */
    private Intent mIntent;//跳转帖子页面
    /**
     * uID and token come from the launching intent's extras and are sent with every request; UID
     * also selects the row deleted from the person table on logout.
     */
    private String UID;
    private String token;
    private MyListViewAdapter mAdapter;
    private DatabaseHelper dbHelper;
    private Gson gson;
    /**
     * Stays null until a response arrives without a LOGIN field; the adapter treats null as an
     * empty list.
     */
    private RechargeRecordInfo mRechargeRecordInfo;
    /**
     * Rebuilt on every handled message rather than once, together with mHttpUtils and gson.
     */
    private RequestParams params;
    private HttpUtils mHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_record);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //找到ID
        findById();
        //事件
        initEvent();

        mAdapter = new MyListViewAdapter();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null", so UID and token are never null
        // references.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        // The load goes through the handler instead of a direct call, so it runs after onCreate
        // returns and the adapter set on the next line is already attached; 291 is the only what
        // value handleMessage acts on.
        handler.sendEmptyMessage(291);
        lv_recharge_record.setAdapter(mAdapter);
    }

    /**
     * 找到ID
     */
    private void findById() {
        ll_recharge_record_back = (LinearLayout) findViewById(R.id.ll_recharge_record_back);
        lv_recharge_record = (ListView) findViewById(R.id.lv_recharge_record);
        // The footer is inflated on its own and added before setAdapter runs, so the help button
        // must be looked up in this footer view, not with the activity's findViewById.
        View view = UIUtils.inflate(R.layout.recharge_record_footer);
        lv_recharge_record.addFooterView(view);
        tv_recharge_help_button = (TextView) view.findViewById(R.id.tv_recharge_help_button);
    }

    /**
     * 事件
     */
    private void initEvent() {
        ll_recharge_record_back.setOnClickListener(this);
        tv_recharge_help_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_recharge_record_back:
                finish();
                break;
            case R.id.tv_recharge_help_button:
                // Opens the forum screen with fixed tID and type extras; mIntent is overwritten
                // here, so the launching intent is no longer held afterwards.
                mIntent = new Intent(HuaRecordActivity.this, ForumActivity.class);
                mIntent.putExtra("tID", "9051438");
                mIntent.putExtra("type", "9001");
                startActivity(mIntent);
                break;
        }
    }

    private class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returning 0 before data has loaded keeps getView from reading the null
            // mRechargeRecordInfo.
            if(mRechargeRecordInfo==null)
            {
                return 0;
            }
            return mRechargeRecordInfo.getCOPLIST().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; the record is only reached through
            // getCOPLIST().
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row reuses its tagged ViewHolder, so the four findViewById lookups happen
            // only when a new row is inflated.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.recharge_record_item);
                viewHolder = new ViewHolder();
                viewHolder.tv_recharge_record_number = (TextView) convertView.findViewById(R.id.tv_recharge_record_number);
                viewHolder.tv_recharge_record_state = (TextView) convertView.findViewById(R.id.tv_recharge_record_state);
                viewHolder.tv_recharge_record_time = (TextView) convertView.findViewById(R.id.tv_recharge_record_time);
                viewHolder.tv_recharge_record_msg = (TextView) convertView.findViewById(R.id.tv_recharge_record_msg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The amount line combines two counts, each parsed with Integer.parseInt, which throws
            // NumberFormatException on non-numeric text: COPNUM "10" with FLNUM "0" gives "10连花币",
            // "0" with "5" gives "5福利币", "10" with "5" gives "10连花币 + 5福利币", and both zero clear
            // the text.
            if(Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM())==0)
            {
                if(Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM())==0)
                {
                    viewHolder.tv_recharge_record_number.setText("");
                }
                else {
                    viewHolder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM() + "福利币");
                }
            }
            else {
                if(Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM())==0)
                {
                    viewHolder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM() + "连花币");
                }
                else {
                    viewHolder.tv_recharge_record_number.setText(mRechargeRecordInfo.getCOPLIST().get(position).getCOPNUM() + "连花币 + " + mRechargeRecordInfo.getCOPLIST().get(position).getFLNUM()+"福利币");
                }

            }

            // Shows only the first 19 characters of TRANTIME; a shorter string throws
            // StringIndexOutOfBoundsException.
            viewHolder.tv_recharge_record_time.setText(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTIME().substring(0, 19));
            //交易结果，0失败，1成功
            if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANSTATE()) == 0) {
                viewHolder.tv_recharge_record_state.setText("充值失败");
                viewHolder.tv_recharge_record_state.setTextColor(Color.parseColor("#ff0000"));
            } else {
                viewHolder.tv_recharge_record_state.setText("已入账");
                viewHolder.tv_recharge_record_state.setTextColor(Color.parseColor("#a0a0a0"));
            }
            //交易类型，1：充值；2：奖励
            if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTYPE()) == 1) {
                viewHolder.tv_recharge_record_msg.setText("充值");
            } else if (Integer.parseInt(mRechargeRecordInfo.getCOPLIST().get(position).getTRANTYPE()) == 2) {
                viewHolder.tv_recharge_record_msg.setText("奖励");
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_recharge_record_number;
            private TextView tv_recharge_record_state;
            private TextView tv_recharge_record_time;
            private TextView tv_recharge_record_msg;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs there
     * once onCreate has posted message 291.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh RequestParams, HttpUtils and Gson objects on each message mean body parameters
            // from an earlier request never carry over.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();


            int what = msg.what;
            switch (what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getLhbList");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/account", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.i("logcat", responseInfo.result);

                            // Gson returns null for an empty body, and the null check below then
                            // skips the response.
                            RechargeRecordInfo info = gson.fromJson(responseInfo.result, RechargeRecordInfo.class);

                            if (info != null) {
                                // A non-null LOGIN marks a login-status reply instead of a record
                                // list: only "FALSE" logs out, and any other LOGIN value leaves
                                // the screen and list unchanged.
                                if(info.getLOGIN()!=null)
                                {
                                    if(info.getLOGIN().equals("FALSE"))
                                    {
                                        // Logout clears the is_user_login_showed preference and
                                        // this user's row in the person table, then shows a toast
                                        // and closes the screen.
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?",new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        finish();
                                    }
                                }
                                else {
                                    // Only a reply without LOGIN replaces the records;
                                    // notifyDataSetChanged makes the list call getCount again and
                                    // pick up the new size.
                                    mRechargeRecordInfo = info;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A failed request only shows the server-busy toast;
                            // mRechargeRecordInfo keeps its previous value and the request is not
                            // retried.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
