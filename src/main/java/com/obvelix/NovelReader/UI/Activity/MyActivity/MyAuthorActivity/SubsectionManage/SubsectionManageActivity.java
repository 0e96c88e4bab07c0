/*
 * Shows the volumes of one book as a list and opens the volume editor either to rename a volume or
 * to create a new one. onCreate binds the views, reads the user and book ids from the launching
 * intent and attaches an adapter that is empty until data arrives. Each onResume posts message 291
 * to the handler, which POSTs a getVolumeList request and, on success, stores the parsed
 * SubsectionListInfo in mSubsectionListInfo and refreshes the adapter. The adapter and the item
 * click handler both read that shared field, so the list is reloaded whenever the page comes back
 * to the foreground.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage;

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
import com.obvelix.NovelReader.http.DataInfo.SubsectionListInfo;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 类描述 : 分卷管理页面
 */
public class SubsectionManageActivity extends Activity implements View.OnClickListener {
    /**
     * Starts as the launching intent and is later replaced by each outgoing intent to the editor.
     */
    private Intent mIntent;

    /**
     * Copied from the launching intent and forwarded both to the server request and to the editor;
     * a missing extra becomes the text "null", because it is concatenated onto "".
     */
    private String UID, token, uName;
    private String BID;

    private LinearLayout ll_chapter_subsection_back;
    private TextView tv_subsection;
    private LinearLayout ll_subsection_jia;
    private ListView lv_chapter_subsection;
    private TextView chapter_subsection_foot;

    private Gson gson;
    /**
     * Stays null until the first successful response; getCount returns 0 while it is null, so no
     * row lookup happens before then.
     */
    private SubsectionListInfo mSubsectionListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_subsection);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        tv_subsection.setText("分卷管理");

        mIntent = new Intent();
        mIntent = getIntent();
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        BID = "" + mIntent.getStringExtra("BID");

        mMyAdapter = new MyAdapter();
        lv_chapter_subsection.setAdapter(mMyAdapter);
    }

    private void findById() {
        ll_chapter_subsection_back = (LinearLayout) findViewById(R.id.ll_chapter_subsection_back);
        tv_subsection = (TextView) findViewById(R.id.tv_subsection);
        ll_subsection_jia = (LinearLayout) findViewById(R.id.ll_subsection_jia);
        lv_chapter_subsection = (ListView) findViewById(R.id.lv_chapter_subsection);
        // The footer is an extra row after the volume rows, so its ListView position equals the
        // adapter count.
        View inflate = UIUtils.inflate(R.layout.work_manage_foot);
        chapter_subsection_foot = (TextView) inflate.findViewById(R.id.work_manage_foot);
        chapter_subsection_foot.setText("+  新建分卷");
        lv_chapter_subsection.addFooterView(inflate);
    }

    private void initEvent() {
        ll_chapter_subsection_back.setOnClickListener(this);
        ll_subsection_jia.setOnClickListener(this);
        chapter_subsection_foot.setOnClickListener(this);
        lv_chapter_subsection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips clicks on the footer row: with 3 volumes the footer sits at position 3,
                // which equals getCount().
                if (position != mMyAdapter.getCount()) {
                    // Only rows whose ISEDIT is "0" open the editor in rename mode; any other
                    // value, including the "1" used for title rows, only shows a toast.
                    if (mSubsectionListInfo.getVLIST().get(position).getISEDIT().equals("0")) {
                        mIntent = new Intent(SubsectionManageActivity.this, SubsectionEditActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        mIntent.putExtra("vName", mSubsectionListInfo.getVLIST().get(position).getVNAME());
                        mIntent.putExtra("vID", mSubsectionListInfo.getVLIST().get(position).getVID());
                        // isBool "1" tells the editor to rename the volume named by vName and vID;
                        // the new-volume paths pass "0" and no volume extras.
                        mIntent.putExtra("isBool", "1");
                        startActivity(mIntent);
                    } else {
                        UIUtils.showToast("该分卷信息不可修改！");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter_subsection_back:
                // 返回
                finish();
                break;
            case R.id.ll_subsection_jia:
                //新建分卷
                mIntent = new Intent(SubsectionManageActivity.this, SubsectionEditActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("token", token);
                mIntent.putExtra("BID", BID);
                mIntent.putExtra("isBool", "0");
                startActivity(mIntent);
                break;
            // The footer text view and the header add button start the same new-volume flow.
            case R.id.work_manage_foot:
                //新建分卷
                mIntent = new Intent(SubsectionManageActivity.this, SubsectionEditActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("token", token);
                mIntent.putExtra("BID", BID);
                mIntent.putExtra("isBool", "0");
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the editor reloads the list and shows its
        // changes.
        handler.sendEmptyMessage(291);
    }

    /**
     * Message 291 is the only case handled; it builds a new request and a new Gson instance on
     * each call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();

            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getVolumeList");
                    params.addBodyParameter("bID", BID);
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A parse result of null, such as from an empty body, is reported as
                            // server busy and leaves the list unchanged.
                            mSubsectionListInfo = gson.fromJson(responseInfo.result, SubsectionListInfo.class);

                            if (mSubsectionListInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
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

    private MyAdapter mMyAdapter;

    /**
     * Rows come from mSubsectionListInfo's VLIST; getItem and getItemId return only the position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mSubsectionListInfo == null) {
                return 0;
            }
            return mSubsectionListInfo.getVLIST().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static final int TYPE_NORMAL = 0; // 正常类型
        private static final int TYPE_TITLE = 1; // 标题类型

        @Override
        public int getViewTypeCount() {
            // Must match the two type constants, so that ListView hands back only a recycled view
            // of the same type and the ViewHolder's layout matches.
            return 2; // 一共两种Type
        }

        @Override
        public int getItemViewType(int position) {
            // ISEDIT "1" selects the title layout; "0" and any other value use the normal layout.
            if (mSubsectionListInfo.getVLIST().get(position).getISEDIT().equals("1")) {
                return TYPE_TITLE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Both branches read the name into the same holder field, and only the inflated layout
            // differs between them.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.subsection_manage_item);
                    viewHolder = new ViewHolder();
                    viewHolder.subsection_manage_item_name = convertView.findViewById(R.id.subsection_manage_item_name);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.subsection_manage_item_name.setText(mSubsectionListInfo.getVLIST().get(position).getVNAME());
            } else {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.subsection_manage_title_item);
                    viewHolder = new ViewHolder();
                    viewHolder.subsection_manage_item_name = convertView.findViewById(R.id.subsection_manage_item_name);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.subsection_manage_item_name.setText(mSubsectionListInfo.getVLIST().get(position).getVNAME());
            }
            return convertView;
        }

        private class ViewHolder {
            TextView subsection_manage_item_name;
        }
    }
}
