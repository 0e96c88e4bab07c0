/*
 * Shows a multi-choice list of comic tags fetched from the server and lets the user pick one or
 * two before moving on to CreateCartoonistsResultActivity. initData reads the user and book values
 * passed in by the caller and posts message 291, whose handler sends the tag request and refreshes
 * the adapter once the reply is parsed. Selected rows are kept in mList as position strings, which
 * the adapter uses to draw check marks and the next button uses to build the tag ID and name
 * strings. Those strings and the caller's values are forwarded to the result screen.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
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
import com.obvelix.NovelReader.http.DataInfo.CartoonistsTagInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * 漫画标签
 */
public class CreateCartoonistsTagActivity extends Activity implements View.OnClickListener {
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private String UID;
    private String token;
    private String prefer;
    private String bName;
    private String cType;
    private String bTags;
    private String bTagName;
    private String uName;
    private LinearLayout ll_cartoonists_class_back;
    private TextView tv_main_name;
    private TextView cartoonists_class_next;
    private ListView lv_create_cartoonists_class;
    /**
     * Reused: first holds the launching intent for reading extras, later replaced by the intent
     * that starts the result screen.
     */
    private Intent mIntent;

    public static CreateCartoonistsTagActivity instance = null;
    /**
     * Selected row positions stored as strings such as "3", in the order they were tapped; holds
     * at most two entries.
     */
    private ArrayList<String> mList;
    private MyAdapter mMyAdapter;
    /**
     * Parsed tag reply; stays null until the request succeeds, and the adapter shows no rows while
     * it is null.
     */
    private CartoonistsTagInfo mCartoonistsTagInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_cartoonists_class);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        findById();
        initData();
        initEvent();
    }

    private void initData() {
        mIntent = new Intent();
        mMyAdapter = new MyAdapter();
        mList = new ArrayList<>();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the text "null" rather than a null reference, so
        // later concatenation and request parameters always get a String.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        prefer = mIntent.getStringExtra("prefer") + "";
        bName = mIntent.getStringExtra("bName") + "";
        cType = mIntent.getStringExtra("cType") + "";
        tv_main_name.setText("漫画热门标签");
        cartoonists_class_next.setText("下一步");
        lv_create_cartoonists_class.setAdapter(mMyAdapter);
        lv_create_cartoonists_class.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Starts the tag download through the handler below; the list stays empty until the reply
        // arrives.
        handler.sendEmptyMessage(291);
    }

    private void initEvent() {
        ll_cartoonists_class_back.setOnClickListener(this);
        cartoonists_class_next.setOnClickListener(this);
        lv_create_cartoonists_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles a row in or out of the selection, capped at two: with "0" and "3"
                // selected, tapping row 3 removes it, but tapping row 5 only shows the limit
                // toast.
                if (mList.size() < 2) {
                    if (mList.indexOf(position + "") != -1) {
                        mList.remove(mList.indexOf(position + ""));
                    } else {
                        mList.add(position + "");
                    }
                    mMyAdapter.notifyDataSetChanged();
                } else {
                    if (mList.indexOf(position + "") != -1) {
                        mList.remove(mList.indexOf(position + ""));
                        mMyAdapter.notifyDataSetChanged();
                    } else {
                        UIUtils.showToast("最多只能选择2个标签！");
                    }
                }
            }
        });
    }

    private void findById() {
        ll_cartoonists_class_back = (LinearLayout) findViewById(R.id.ll_cartoonists_class_back);
        tv_main_name = (TextView) findViewById(R.id.tv_main_name);
        cartoonists_class_next = (TextView) findViewById(R.id.cartoonists_class_next);
        lv_create_cartoonists_class = (ListView) findViewById(R.id.lv_create_cartoonists_class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cartoonists_class_back:
                finish();
                break;
            case R.id.cartoonists_class_next:
                // Cleared on every press so a second press does not append to the strings built by
                // the previous one.
                bTags = "";
                bTagName = "";
                if (mList.size() > 0) {
                    // Joins IDs and names in tap order: selecting row 3 then row 0 gives bTags
                    // "id3,id0" and matching names. Rows can only be tapped once tags are loaded,
                    // so mCartoonistsTagInfo is non-null here.
                    for (int i = 0; i < mList.size(); i++) {
                        if (StringUtils.isEmpty(bTags)) {
                            bTags = mCartoonistsTagInfo.getBOOKTAG().get(Integer.parseInt(mList.get(i))).getTAGID();
                            bTagName = mCartoonistsTagInfo.getBOOKTAG().get(Integer.parseInt(mList.get(i))).getTAGNAME();
                        } else {
                            bTags = bTags + "," + mCartoonistsTagInfo.getBOOKTAG().get(Integer.parseInt(mList.get(i))).getTAGID();
                            bTagName = bTagName + "," + mCartoonistsTagInfo.getBOOKTAG().get(Integer.parseInt(mList.get(i))).getTAGNAME();
                        }
                    }
                }
                if (StringUtils.isEmpty(bTags)) {
                    UIUtils.showToast("标签不得为空，请选择标签后在进行下一步！");
                } else {
                    mIntent = new Intent(CreateCartoonistsTagActivity.this, CreateCartoonistsResultActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("bName", bName);
                    mIntent.putExtra("prefer", prefer);
                    mIntent.putExtra("cType", cType);
                    mIntent.putExtra("bTags", bTags);
                    mIntent.putExtra("bTagName", bTagName);
                    startActivity(mIntent);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A new request, client and parser are built for each message handled.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("doWhat", "getComicTag");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A reply that parses to null is reported as busy; otherwise notifying
                            // the adapter makes getCount switch from 0 to the tag count.
                            mCartoonistsTagInfo = gson.fromJson(responseInfo.result, CartoonistsTagInfo.class);
                            if (mCartoonistsTagInfo == null) {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                            } else {
                                mMyAdapter.notifyDataSetChanged();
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

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the tags load, which keeps getView from reading the null reply.
            return mCartoonistsTagInfo == null ? 0 : mCartoonistsTagInfo.getBOOKTAG().size();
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
                convertView = UIUtils.inflate(R.layout.create_cartoonists_class_item);
                holder = new ViewHolder();
                holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows may still show an old check mark, so each row is reset to unchecked
            // and then checked only if its position is in mList.
            holder.iv_checked.setImageResource(R.drawable.unchecked);
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).equals(position + "")) {
                    holder.iv_checked.setImageResource(R.drawable.checked);
                }
            }
            holder.tv_class.setText(mCartoonistsTagInfo.getBOOKTAG().get(position).getTAGNAME());
            return convertView;
        }

        private class ViewHolder {
            private ImageView iv_checked;
            private TextView tv_class;
        }
    }
}
