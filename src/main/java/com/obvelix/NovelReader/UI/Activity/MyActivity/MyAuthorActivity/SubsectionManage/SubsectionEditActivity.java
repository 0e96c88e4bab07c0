/*
 * Shows a three-row list (a title row, the volume name and the volume intro) for creating a new
 * volume or editing an existing one, with the mode taken from the "isBool" intent extra. Row taps
 * open child screens whose results update the vName and vContent fields, and the adapter redraws
 * from those fields. Saving, deleting and loading the intro are each started by sending a message
 * code to the handler. The handler then posts a form request to the author endpoint. Success
 * callbacks either finish the activity, show a toast, or refresh the list.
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
import com.obvelix.NovelReader.http.DataInfo.NewSubsectionInfo;
import com.obvelix.NovelReader.http.DataInfo.SubsectionContentInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class SubsectionEditActivity extends Activity implements View.OnClickListener{
    private Gson gson;
    private LinearLayout llSubsectionEditBack;
    private TextView tvSubsectionEdit;
    private TextView tvSubsectionEditKeep;
    private ListView lvSubsectionEdit;
    private Intent mIntent;
    private String UID;
    private String token;
    private String uName;
    private String BID;
    /**
     * Both start as empty strings so the name and intro rows render blank, rather than failing,
     * until a result or the fetched intro fills them in.
     */
    private String vName = "";
    private String vContent = "";
    private String vID;
    /**
     * Holds the mode string compared throughout: "0" means create mode, and any other value is
     * treated as edit mode.
     */
    private String isBool;
    private MyAdapter mMyAdapter;
    private TextView tv_subsection_edit_foot;
    private SubsectionContentInfo mSubsectionContentInfo;
    private NewSubsectionInfo mNewSubsectionInfo;

    /**
     * Runs on the main thread, so the network callbacks below can touch views and fields directly.
     * Each message builds fresh request parameters and a fresh HttpUtils. The shared gson field is
     * reassigned here and read later inside the callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params;
            final HttpUtils utils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // 新建分卷
                case 291:
                    params = new RequestParams();
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "addVolume");
                    params.addBodyParameter("bID",BID);
                    params.addBodyParameter("vName", vName);
                    params.addBodyParameter("vContent", vContent);
                    utils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mNewSubsectionInfo = gson.fromJson(responseInfo.result, NewSubsectionInfo.class);
                            if (mNewSubsectionInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Only the exact string "TRUE" counts as success, and it closes
                                // the screen. Any other RESULT value shows a failure toast and
                                // keeps the user's input on screen.
                                if (mNewSubsectionInfo.getRESULT().equals("TRUE")) {
                                    finish();
                                } else {
                                    UIUtils.showToast("分卷新建失败！");
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;

                // 删除分卷
                case 1110:
                    params = new RequestParams();
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "delVolume");
                    params.addBodyParameter("bID",BID);
                    params.addBodyParameter("vID", vID);
                    utils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mNewSubsectionInfo = gson.fromJson(responseInfo.result, NewSubsectionInfo.class);
                            if (mNewSubsectionInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Three outcomes are distinguished: "TRUE" closes the screen and
                                // "FALSE" is a plain failure. Any other string is reported as the
                                // volume still containing chapters, so it cannot be deleted.
                                switch (mNewSubsectionInfo.getRESULT()) {
                                    case "TRUE":
                                        finish();
                                        break;
                                    case "FALSE":
                                        UIUtils.showToast("删除分卷失败！");
                                        break;
                                    default:
                                        UIUtils.showToast("该分卷含有章节，不可进行删除操作！");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // 获取分卷信息
                case 1929:
                    params = new RequestParams();
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getVolumeInfo");
                    params.addBodyParameter("bID",BID);
                    params.addBodyParameter("vID", vID);
                    utils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mSubsectionContentInfo = gson.fromJson(responseInfo.result, SubsectionContentInfo.class);
                            // A null body, a missing VINFO list or an empty list all fall back to
                            // an empty intro. Otherwise only the first entry is used; for example,
                            // two entries still yield the first one's VINTRO.
                            if(mSubsectionContentInfo==null || mSubsectionContentInfo.getVINFO()==null || mSubsectionContentInfo.getVINFO().isEmpty()){
                                vContent = "";
                            }else {
                                // The string concatenation turns a null VINTRO into the text
                                // "null" instead of a null reference.
                                vContent = ""+mSubsectionContentInfo.getVINFO().get(0).getVINTRO();
                            }
                            // The adapter reads vContent on every redraw, so this refresh is what
                            // makes the fetched intro appear in row 2.
                            mMyAdapter.notifyDataSetChanged();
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
     * findById and initEvent must run before the extras are read, because the mode branch below
     * changes the title text, save button and list views they look up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // 请求没有标题的activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subsection_edit);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        // Prefixing with "" turns a missing extra into the string "null". For example, an absent
        // isBool becomes "null", which is not "0", so the screen takes the edit branch but never
        // triggers the intro fetch.
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        uName = ""+mIntent.getStringExtra("uName");
        BID = ""+mIntent.getStringExtra("BID");
        vName = ""+mIntent.getStringExtra("vName");
        vID = ""+mIntent.getStringExtra("vID");
        isBool = ""+mIntent.getStringExtra("isBool");
        // In create mode any incoming vName is discarded, so the save check starts from an empty
        // name.
        if(isBool.equals("0")){
            vName = "";
            tvSubsectionEdit.setText("新建分卷");
        }else {
            tvSubsectionEdit.setText(vName);
            // In edit mode the save button is hidden and a delete footer is added instead. This is
            // why the create and delete requests can never both be offered on one screen.
            tvSubsectionEditKeep.setVisibility(View.GONE);
            View footView = UIUtils.inflate(R.layout.subsection_edit_foot);
            tv_subsection_edit_foot = (TextView) footView.findViewById(R.id.tv_subsection_edit_foot);
            // The footer is added before setAdapter; its clicks go to onClick through the listener
            // set below, not to the item listener.
            lvSubsectionEdit.addFooterView(footView);
            tv_subsection_edit_foot.setOnClickListener(this);
        }
        mMyAdapter = new MyAdapter();
        lvSubsectionEdit.setAdapter(mMyAdapter);
        // Only the exact value "1" fetches the intro, since a new volume has no stored information
        // yet.
        if (isBool.equals("1")) handler.sendEmptyMessage(1929); // 新建分卷还没有分卷信息
    }

    /**
     * 初始化控件
     */
    private void findById() {
        llSubsectionEditBack = (LinearLayout) findViewById(R.id.ll_subsection_edit_back);
        tvSubsectionEdit = (TextView) findViewById(R.id.tv_subsection_edit);
        tvSubsectionEditKeep = (TextView) findViewById(R.id.subsection_edit_keep);
        lvSubsectionEdit = (ListView) findViewById(R.id.lv_subsection_edit);
    }

    /**
     * 初始化监听
     */
    private void initEvent() {
        llSubsectionEditBack.setOnClickListener(this);
        tvSubsectionEditKeep.setOnClickListener(this);
        // Positions match the adapter rows: 0 is the title, 1 is the name and 2 is the intro. Taps
        // on the title, or on the footer at position 3, fall through without action.
        lvSubsectionEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:
                        // Create mode passes only the current value and mode, because nothing
                        // exists on the server yet.
                        if(isBool.equals("0")){
                            mIntent = new Intent(SubsectionEditActivity.this,SubsectionNameActivity.class);
                            mIntent.putExtra("isBool",isBool);
                            mIntent.putExtra("vName", vName);
                            startActivityForResult(mIntent, 1);
                        }else {
                            // Edit mode also passes the user, token, book and volume identifiers
                            // to the child screen, along with the current name.
                            mIntent = new Intent(SubsectionEditActivity.this,SubsectionNameActivity.class);
                            mIntent.putExtra("uID",UID);
                            mIntent.putExtra("uName",uName);
                            mIntent.putExtra("token",token);
                            mIntent.putExtra("BID",BID);
                            mIntent.putExtra("vName",vName);
                            mIntent.putExtra("vID", vID);
                            mIntent.putExtra("isBool",isBool);
                            startActivityForResult(mIntent, 1);
                        }
                        break;
                    case 2:
                        if(isBool.equals("0")){
                            mIntent = new Intent(SubsectionEditActivity.this,SubsectionBriefActivity.class);
                            mIntent.putExtra("isBool",isBool);
                            mIntent.putExtra("vContent", vContent);
                            startActivityForResult(mIntent, 2);
                        }else {
                            // Mirrors the name branch, but sends the intro and starts the child
                            // with request code 2.
                            mIntent = new Intent(SubsectionEditActivity.this,SubsectionBriefActivity.class);
                            mIntent.putExtra("uID",UID);
                            mIntent.putExtra("uName",uName);
                            mIntent.putExtra("token",token);
                            mIntent.putExtra("BID",BID);
                            mIntent.putExtra("vContent", vContent);
                            mIntent.putExtra("vID", vID);
                            mIntent.putExtra("isBool",isBool);
                            startActivityForResult(mIntent, 2);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across three views: the back layout, the save button and the
        // delete footer.
        switch (v.getId()) {
            //返回
            case R.id.ll_subsection_edit_back:
                finish();
                break;
            //保存
            case R.id.subsection_edit_keep:
                // Blocks creation while no name has been chosen. In create mode vName starts
                // empty, so the name row must be visited first.
                if(StringUtils.isEmpty(vName)){
                    UIUtils.showToast("卷名为空，不能保存！");
                    return;
                }
                handler.sendEmptyMessage(291);
                break;
            case R.id.tv_subsection_edit_foot:
                handler.sendEmptyMessage(1110);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, so the child screens must return 1 for a
        // name and 2 for an intro. A cancelled return (RESULT_CANCELED, which is 0) matches
        // neither case and changes nothing.
        switch (resultCode){
            case 1:
                if(isBool.equals("0")){
                    // Create mode accepts whatever the child returned, including an empty name,
                    // which the save check then rejects.
                    vName = ""+data.getStringExtra("vName");
                    mMyAdapter.notifyDataSetChanged();
                }else {
                    // Edit mode ignores an empty returned name, and an unchanged name, leaving the
                    // title and row as they were.
                    if(!StringUtils.isEmpty(data.getStringExtra("vName"))){
                        if(!data.getStringExtra("vName").equals(vName)){
                            vName = ""+data.getStringExtra("vName");
                            tvSubsectionEdit.setText(vName);
                            mMyAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 2:
                if(isBool.equals("0")){
                    vContent = ""+data.getStringExtra("vContent");
                    mMyAdapter.notifyDataSetChanged();
                }else {
                    // Unlike the name branch, there is no empty check here, so an edited intro may
                    // be cleared to an empty string.
                    if(!data.getStringExtra("vContent").equals(vContent)){
                        vContent = ""+data.getStringExtra("vContent");
                        mMyAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A fixed three-row adapter whose rows read vName and vContent at draw time instead of holding
     * their own copies.
     */
    class MyAdapter extends BaseAdapter {


        private static final int TYPE_TITLE = 1;

        private static final int TYPE_NORMAL = 0;

        @Override
        public int getViewTypeCount() {
            // Two types let the list recycle title and normal rows separately, so a convertView
            // always comes from a matching layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is the title. The two type constants, 0 and 1, both stay below the type count
            // of 2, as getItemViewType requires.
            if (position == 0) {
                return TYPE_TITLE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getCount() {
            // Always three rows whatever the mode; the delete footer is added by the ListView, not
            // counted here.
            return 3;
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
            ViewHolder viewHolder;
            // Normal rows cache their two text views in the holder on first inflation, and later
            // reuse them through the tag.
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.subsection_edit_item);
                    viewHolder = new ViewHolder();
                    viewHolder.subsectionEditItemName = (TextView) convertView.findViewById(R.id.subsection_edit_item_name);
                    viewHolder.subsectionEditItem = (TextView) convertView.findViewById(R.id.subsection_edit_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Position 1 shows the name and every other normal row shows the intro. With three
                // rows, that other row can only be position 2.
                if (position==1) {
                    viewHolder.subsectionEditItemName.setText("分卷名称");
                    viewHolder.subsectionEditItem.setText("" + vName);
                } else {
                    viewHolder.subsectionEditItemName.setText("分卷简介");
                    viewHolder.subsectionEditItem.setText("" + vContent);
                }
            } else {
                // The title layout has no text to bind, so its holder stays empty and only the tag
                // bookkeeping is kept.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    viewHolder = new ViewHolder();
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }


            }
            return convertView;
        }

        private class ViewHolder {
            private TextView subsectionEditItemName;
            private TextView subsectionEditItem;
        }
    }
}
