/*
 * Shows the comic tag list fetched from the server and lets the user pick at most two tags, then
 * returns the chosen tag IDs and names to the caller. The handler's message 291 posts the request,
 * and on success it stores the response and pre-checks tags whose names appear in the
 * comma-separated bTagName extra. mList is the shared selection state, holding list positions as
 * strings; the item click listener edits it, the adapter reads it to draw check marks, and the
 * save button turns it back into comma-joined IDs and names.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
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
 * 漫画特性
 */

public class ReviseCartoonistsTagActivity extends Activity implements View.OnClickListener {


    private Intent mIntent;
    /**
     * UID, token, prefer and bTagName come from the launching intent; bTags is only filled when
     * saving.
     */
    private String UID, token, prefer, bTagName, bTags;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private CartoonistsTagInfo mCartoonistsTagInfo;
    private Gson gson;
    /**
     * Selected rows as position strings in click order, for example "3" for the fourth tag; this
     * order decides the order of the joined result.
     */
    private ArrayList<String> mList;
    private MyAdapter mMyAdapter;

    private ListView lv_create_cartoonists_class;
    private TextView tv_main_name, cartoonists_class_next;
    private LinearLayout ll_cartoonists_class_back;
    /**
     * Created while the activity's fields are set up on the main thread, so messages and the
     * toasts and adapter refresh below run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // A new request, client and parser are built for each message, so nothing from an
            // earlier request is reused.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://热门标签
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("doWhat", "getComicTag");
                    // The response arrives asynchronously, so mList and the adapter from initData
                    // already exist when the callbacks run.
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader-app.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mCartoonistsTagInfo = gson.fromJson(responseInfo.result, CartoonistsTagInfo.class);
                            // A null parse result gets the busy toast, and the list stays empty
                            // because getCount still sees null.
                            if (mCartoonistsTagInfo == null) {
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                            } else {
                                // Pre-checks earlier choices by name, for example bTagName "A,B"
                                // against tags [X, A, B] adds "1" and "2". A name repeated in
                                // bTagName adds its position again, and this step does not enforce
                                // the two-tag limit.
                                if (!StringUtils.isEmpty(bTagName)) {
                                    String[] s = bTagName.split(",");
                                    for (int i = 0; i < mCartoonistsTagInfo.getBOOKTAG().size() ; i++) {
                                        for (int n = 0; n < s.length; n++) {
                                            if (s[n].equals(mCartoonistsTagInfo.getBOOKTAG().get(i).getTAGNAME())) {
                                                mList.add(i + "");
                                            }
                                        }
                                    }
                                }
                                // The list shows nothing until this refresh, because getCount
                                // returned 0 while the data was null.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_cartoonists_class);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initData();
        initEvent();
    }

    private void initData() {
        mIntent = new Intent();
        mMyAdapter = new MyAdapter();
        // mList must exist before message 291 is sent, because the response handler adds to it.
        mList = new ArrayList<>();
        mIntent = getIntent();
        // A missing extra becomes the text "null" through string concatenation, so these fields
        // are never null.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        prefer = mIntent.getStringExtra("prefer") + "";
        bTagName = mIntent.getStringExtra("bTagName") + "";

        tv_main_name.setText("漫画热门标签");
        cartoonists_class_next.setText("保存");
        lv_create_cartoonists_class.setAdapter(mMyAdapter);
        // The check icons drawn from mList show the selection; the list's own choice mode is only
        // set here.
        lv_create_cartoonists_class.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // Starts the tag request; the list fills in once the response is parsed.
        handler.sendEmptyMessage(291);

    }

    private void initEvent() {
        ll_cartoonists_class_back.setOnClickListener(this);
        cartoonists_class_next.setOnClickListener(this);

        lv_create_cartoonists_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Under two selections a click toggles the row. For example, with mList ["1"],
                // clicking row 1 removes it and clicking row 4 adds "4".
                if (mList.size() < 2) {
                    if (mList.indexOf(position + "") != -1) {
                        mList.remove(mList.indexOf(position + ""));
                    } else {
                        mList.add(position + "");
                    }
                    mMyAdapter.notifyDataSetChanged();

                } else {
                    // At the limit, a click can only deselect; an unselected row gets the toast
                    // instead.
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
                // Both strings are rebuilt from mList on every save, so an earlier save or the
                // incoming bTagName has no effect on them.
                bTags = "";//清空拼接结果
                bTagName = "";
                // Rows exist only after the data loaded, so a non-empty mList means
                // mCartoonistsTagInfo is set. For example, mList ["2","0"] gives bTags "id2,id0"
                // and bTagName "name2,name0".
                if (mList.size() > 0) {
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


                // An empty selection keeps the screen open with a toast rather than returning.
                if (StringUtils.isEmpty(bTags)) {
                    UIUtils.showToast("标签不得为空，请选择标签后在进行保存！");
                } else {
                    mIntent.putExtra("bTags", bTags + "");//标签ID
                    mIntent.putExtra("bTagName", bTagName + "");//标签名称
                    // mIntent is the launching intent, so the result carries its original extras
                    // plus these two, under result code 1.
                    setResult(1, mIntent);
                    finish();
                }
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the response is parsed, which keeps getView from reading a null tag
            // list.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.create_cartoonists_class_item);
                mViewHolder = new ViewHolder();
                mViewHolder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
                mViewHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep their old icon, so each row is reset to unchecked before the
            // mList lookup.
            mViewHolder.iv_checked.setImageResource(R.drawable.unchecked);
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).equals(position + "")) {
                    mViewHolder.iv_checked.setImageResource(R.drawable.checked);
                }
            }

            mViewHolder.tv_class.setText(mCartoonistsTagInfo.getBOOKTAG().get(position).getTAGNAME());
            return convertView;
        }

        private class ViewHolder {
            private ImageView iv_checked;
            private TextView tv_class;
        }
    }

}
