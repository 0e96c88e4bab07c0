/*
 * Shows a one-row payment detail list with a confirm button, and on a tap asks the server to
 * create an order and then pays it through the Alipay PayTask. The user ID, token and amount
 * arrive as Intent extras in onCreate and are kept in fields that the order request reads later.
 * The confirm click posts a message to handler. Its handleMessage posts the order and, once the
 * reply parses, starts a background thread that runs payV2 with the returned order string. That
 * thread hands the result map to mHandler, which logs it and opens RechargeDetailResultActivity.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.RechargeDetailInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.Map;

public class RechargeDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned the newest instance in onCreate and never cleared in this class.
     */
    public static RechargeDetailActivity instance;//实例
    private LinearLayout ll_recharge_detail_back;//返回
    private ListView lv_recharge_detail; //充值详情列表
    private TextView tv_true;
    private Intent mIntent;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private String uID;
    private String token;
    private String rmb;
    private RechargeDetailInfo mRechargeDetailInfo;
    private Gson gson;
    private RechargeListAdapter mAdapter;
    /**
     * Order string from the server reply. It is written in onSuccess and read by the pay thread,
     * so it is set before that thread starts.
     */
    private String orderInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recharge_detail);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;//实例

        findView();
        initEvent();

        mIntent = new Intent();
        mIntent = getIntent();
        // String concatenation turns a missing extra into the text "null" instead of a null field.
        // The same holds for token and rmb.
        uID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        rmb = "" + mIntent.getStringExtra("rmb");

        // The amount is shown as whole units with a fixed cents suffix, e.g. an rmb of "30" reads
        // as ￥ 30.00.
        tv_true.setText("确认支付 ￥ " + rmb + ".00");

        mAdapter = new RechargeListAdapter();
        lv_recharge_detail.setAdapter(mAdapter);
    }

    private void findView() {
        ll_recharge_detail_back = (LinearLayout) findViewById(R.id.ll_recharge_detail_back);
        lv_recharge_detail = (ListView) findViewById(R.id.lv_recharge_detail);

        // The confirm button sits in a list footer, so it scrolls below the single detail row. Its
        // id is the one onClick matches.
        View footView = UIUtils.inflate(R.layout.recharge_detail_foot);
        tv_true = (TextView) footView.findViewById(R.id.recharge_detail_foot);
        lv_recharge_detail.addFooterView(footView);

    }

    private void initEvent() {
        ll_recharge_detail_back.setOnClickListener(this);
        tv_true.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_recharge_detail_back:
                finish();
                break;

            case R.id.recharge_detail_foot:
                // handler does not read the message code, so any message starts the order request.
                handler.sendEmptyMessage(0x123);
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread and the request
     * starts from there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //获取订单信息
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();

            // These four body fields make up the order request. rmb is sent as the raw extra text.
            params.addBodyParameter("uID", uID);
            params.addBodyParameter("token", token);
            params.addBodyParameter("doWhat", "addOrder");
            params.addBodyParameter("rmb", rmb);

            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader-host.example/ali/order", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    /**1、获得json数据结果*/
                    String rmbResult = responseInfo.result;

                    /**2、json数据解析*/
                    mRechargeDetailInfo = gson.fromJson(rmbResult, RechargeDetailInfo.class);

                    //3.1、判断数据是否是空的
                    if(mRechargeDetailInfo == null){
                        // Gson returns null for an empty body, which ends here with a toast and no
                        // payment.
                        UIUtils.showToast("服务器异常，暂时无法获得数据！");
                    }else{
                        orderInfo = mRechargeDetailInfo.getORDERINFO();

                        //启动支付宝方法
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(RechargeDetailActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                // The result map travels in obj with what set to SDK_PAY_FLAG, the
                                // only code mHandler acts on.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // payV2 blocks until the payment flow ends, so it runs on its own thread
                        // instead of the main thread.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network or HTTP failure the user sees a generic busy message and no
                    // payment starts.
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });
        }
    };

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main thread, so the pay thread's result is handled back on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:{

                    Log.i("logcat", "接收结果：" + msg.obj);
                    // mIntent is overwritten here, so the launch Intent is no longer held after a
                    // payment returns.
                    mIntent = new Intent(RechargeDetailActivity.this, RechargeDetailResultActivity.class);
                    startActivity(mIntent);

                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Adapter with exactly one row. getView only inflates the row and caches its image view, and
     * binds no data to it.
     */
    private class RechargeListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.recharge_detail_item);
                mHolder = new ViewHolder();

                mHolder.iv_recharge_detail_item = (ImageView) convertView.findViewById(R.id.iv_recharge_detail_item);

                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            return convertView;
        }

        private class ViewHolder {
            private ImageView iv_recharge_detail_item;
        }

    }

}
