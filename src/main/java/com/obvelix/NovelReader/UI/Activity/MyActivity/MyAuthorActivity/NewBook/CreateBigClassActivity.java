/*
 * Loads the list of top-level book categories from the server and, when one is tapped, opens
 * CreateClassActivity with that category and the book data. onCreate copies the user and book
 * extras into fields, then posts message 291 to the handler. The handler sends a POST with doWhat
 * "getBookBType" and parses the JSON reply into mCreateBigClassInfo. The adapter reports zero rows
 * until that reply arrives and then refreshes, and taps index into the same parsed list. The
 * static instance field points at the most recently created activity.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.CreateBigClassInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class CreateBigClassActivity extends Activity implements View.OnClickListener {
    private Gson gson;
    private CreateBigClassInfo mCreateBigClassInfo;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private String UID;
    private String uName;
    private String token;
    private String prefer;
    private String bName;
    private String isBool;
    private LinearLayout llCreateBigClassBack;
    private ListView lvCreateBigClass;
    private MyAdapter mAdapter;
    private Intent mIntent;
    /**
     * Set to this activity in onCreate so other code can reach it without holding a reference;
     * nothing here clears it.
     */
    public static CreateBigClassActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_big_class);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Each extra has "" appended, so a missing one is sent as the text "null" in both the
        // request and the next screen's intent.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        prefer = mIntent.getStringExtra("prefer") + "";
        bName = mIntent.getStringExtra("bName") + "";
        isBool = mIntent.getStringExtra("isBool") + "";
        // The request starts through the handler; 291 is the only message code handleMessage acts
        // on. The message is handled only after onCreate returns, so mAdapter is already set when
        // the reply arrives.
        handler.sendEmptyMessage(291);
        mAdapter = new MyAdapter();
        lvCreateBigClass.setAdapter(mAdapter);
    }

    private void findById() {
        llCreateBigClassBack = (LinearLayout) findViewById(R.id.ll_create_big_class_back);
        lvCreateBigClass = (ListView) findViewById(R.id.lv_create_big_class);
    }

    private void initEvent() {
        llCreateBigClassBack.setOnClickListener(this);
        lvCreateBigClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int
                    i, long l) {
                // Replaces the launching intent in mIntent with one for the next screen; the
                // values already copied into fields are unaffected.
                mIntent = new Intent(CreateBigClassActivity.this, CreateClassActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("token", token);
                mIntent.putExtra("bName",bName);
                mIntent.putExtra("prefer",prefer);
                // Position i indexes the parsed BOOKBT list directly, which holds because getCount
                // returns that list's size; for example, tapping the third row passes the third
                // entry's BTID and BTNAME as strings.
                mIntent.putExtra("btID", mCreateBigClassInfo.getBOOKBT().get(i).getBTID() + "");
                mIntent.putExtra("btName", mCreateBigClassInfo.getBOOKBT().get(i).getBTNAME() + "");
                mIntent.putExtra("isBool",isBool);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_create_big_class_back:
                finish();
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Until the server reply is parsed there is no data, so the list stays empty and
            // getView is never reached with a null mCreateBigClassInfo.
            if (mCreateBigClassInfo == null)
                return 0;
            return mCreateBigClassInfo.getBOOKBT().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = UIUtils.inflate(R.layout.create_big_class_item);
                holder = new ViewHolder();
                holder.CreateBigClassBigTitle = (TextView) view.findViewById(R.id.create_big_class_bigTitle);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.CreateBigClassBigTitle.setText(mCreateBigClassInfo.getBOOKBT().get(i).getBTNAME());
            return view;
        }


        private class ViewHolder {
            private TextView CreateBigClassBigTitle;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            // A new RequestParams, HttpUtils and Gson are created each time a message is handled.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            if (msg.what == 291) {
                params.addBodyParameter("uID", UID);
                params.addBodyParameter("token", token);
                params.addBodyParameter("prefer", prefer);
                params.addBodyParameter("doWhat", "getBookBType");
                mHttpUtils.send(HttpRequest.HttpMethod.POST,
                        "https://novel-reader.example/phone/author", params, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The parsed object replaces any earlier one, and the refresh
                                // makes getCount read its BOOKBT size.
                                mCreateBigClassInfo = gson.fromJson(responseInfo.result, CreateBigClassInfo.class);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                // On failure the list keeps its previous content, which is empty
                                // at first, and only a server-busy toast is shown.
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
            }
        }
    };
}
