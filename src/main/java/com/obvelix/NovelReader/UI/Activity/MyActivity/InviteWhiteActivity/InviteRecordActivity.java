/*
 * Shows the list of people the current user has invited. onCreate wires the views. initData then
 * reads uID and token from the launching intent and sends message 291 to the handler. The handler
 * POSTs those values with doWhat=guestList and parses the JSON reply into mInviteRecordInfo. The
 * adapter reads that shared field directly: it reports zero rows until a parsed reply is stored,
 * and notifyDataSetChanged makes the list redraw from it. A failed request only shows a
 * server-busy toast.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.obvelix.NovelReader.http.DataInfo.InviteRecordInfo;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 邀请记录
 */
public class InviteRecordActivity  extends Activity {

    private LinearLayout ll_recharge_record_back;
    private TextView tv_title;
    private ListView lv_recharge_record;
    private MyListViewAdapter mAdapter;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Intent mIntent;
    private String UID,token;

    /**
     * Holds the last parsed reply and is null until a request succeeds. The adapter's row count
     * and row contents both come from its GLIST.
     */
    private InviteRecordInfo mInviteRecordInfo;
    private Gson gson;

    /**
     * The handler is built with the no-argument constructor while the activity object is created,
     * so it runs on the main thread's looper. Message 291 is the only case handled, and any other
     * what value is ignored. A fresh RequestParams, HttpUtils and Gson are made for every message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "guestList");

                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader.example/phone/invite", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Gson returns null for an empty body, so the null check below leaves
                            // the list as it was in that case.
                            mInviteRecordInfo = gson.fromJson(responseInfo.result, InviteRecordInfo.class);
                            if (mInviteRecordInfo != null) {
                                     // mAdapter must already exist here, which holds because
                                     // initData creates it before sending the message.
                                     mAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_record);
        super.onCreate(savedInstanceState);
        /*
         * 设置头部详情,颜色响应改变
         */
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);

        initView();
        initData();
        initEvent();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter is created first because the request callback calls notifyDataSetChanged on
        // it.
        mAdapter = new MyListViewAdapter();
        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than a null reference, so the request always carries a string value.
        UID = "" + mIntent.getStringExtra("uID");
        token  = "" + mIntent.getStringExtra("token");
        tv_title.setText("邀请记录");
        // The message is handled only after onCreate returns to the looper, so the adapter set on
        // the next line is attached before any reply can arrive.
        handler.sendEmptyMessage(291);
        lv_recharge_record.setAdapter(mAdapter);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {

        /**
         *  返回键
         */
        ll_recharge_record_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ll_recharge_record_back = (LinearLayout) findViewById(R.id.ll_recharge_record_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_recharge_record = (ListView) findViewById(R.id.lv_recharge_record);
    }


    /**
     * 邀请记录适配器
     */
    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // This returns zero rows while no reply has been parsed, so getView is never asked for
            // a row before mInviteRecordInfo exists.
            if (mInviteRecordInfo == null){
                return 0;
            }else{
                return mInviteRecordInfo.getGLIST().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // This returns the position itself, not the record; nothing here reads items through
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.recharge_record_item);
                mViewHolder = new ViewHolder();

                mViewHolder.tv_recharge_record_number = (TextView) convertView.findViewById(R.id.tv_recharge_record_number);
                mViewHolder.tv_recharge_record_state  = (TextView) convertView.findViewById(R.id.tv_recharge_record_state);
                mViewHolder.tv_recharge_record_time   = (TextView) convertView.findViewById(R.id.tv_recharge_record_time);
                mViewHolder.tv_recharge_record_msg    = (TextView) convertView.findViewById(R.id.tv_recharge_record_msg);

                convertView.setTag(mViewHolder);

            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }


            mViewHolder.tv_recharge_record_number.setText(mInviteRecordInfo.getGLIST().get(position).getGNAME());
            mViewHolder.tv_recharge_record_state.setTextColor(Color.parseColor("#000000"));
            mViewHolder.tv_recharge_record_state.setText(" (ID："+mInviteRecordInfo.getGLIST().get(position).getGID() +")"  );
            // Only the first 19 characters of the invite time are kept, so the string must be at
            // least that long or substring throws.
            mViewHolder.tv_recharge_record_time.setText(mInviteRecordInfo.getGLIST().get(position).getINVITETIME().substring(0, 19));
            // ATYPE "10" is labelled as iOS, and every other value, including unknown ones, is
            // labelled as Android.
            if(mInviteRecordInfo.getGLIST().get(position).getATYPE().equals("10")){
                mViewHolder.tv_recharge_record_msg.setText("IOS端");
            }else {
                mViewHolder.tv_recharge_record_msg.setText("安卓端");
            }


            return convertView;
        }

        private class ViewHolder {
            private TextView  tv_recharge_record_number;
            private TextView  tv_recharge_record_state;
            private TextView  tv_recharge_record_time;
            private TextView  tv_recharge_record_msg;

        }
    }

}
