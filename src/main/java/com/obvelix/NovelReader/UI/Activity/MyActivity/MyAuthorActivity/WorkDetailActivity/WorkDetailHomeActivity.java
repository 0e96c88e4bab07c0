/*
 * Shows the details of one authored work as a fixed twelve-row list and lets the author open
 * editors for some of its fields. onCreate copies the user and book identifiers from the launching
 * intent, attaches the adapter and posts message 291. The handler answers that message with a
 * getBookInfo POST and, on success, stores the parsed WorkDetailInfo and redraws the list. The
 * adapter and the item click listener share mWorkDetailInfo and treat null as not loaded yet.
 * Edits happen in child activities started for a result; onActivityResult compares what they
 * return with the cached value and posts 291 again to reload when it differs.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.WorkDetailActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateClassActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateContextActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook.CreateKeyActivity;
import com.obvelix.NovelReader.http.DataInfo.WorkDetailInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class WorkDetailHomeActivity extends Activity implements View.OnClickListener {

    /**
     * Replaced on every handler message; the response callback reads this field to parse the reply
     * body.
     */
    private Gson gson;

    private LinearLayout llCreateResultBack;
    private ListView lvCreateResult;

    private TextView tv_work_detail_home;
    private TextView create_result_keep;

    private Intent mIntent;

    private MyListViewAdapter mMyListViewAdapter;

    /**
     * A single red foreground span, reused for the label of every audit header row that is drawn.
     */
    private ForegroundColorSpan mSpan;

    /**
     * Identifiers copied from the launch intent; each request sends them as body parameters and
     * each child editor receives them as extras.
     */
    private String UID;
    private String token;
    private String uName;
    private String BID;

    /**
     * The parsed server reply, null until a reply parses and replaced by every reload; every read
     * takes the first entry of getBOOKINFO().
     */
    private WorkDetailInfo mWorkDetailInfo;

    /**
     * Row titles indexed by adapter position minus one, because position 0 is the audit header and
     * has no entry here. Entries 0 and 6 belong to the title rows at positions 1 and 7, whose
     * branch in getView binds no text, so they are never shown.
     */
    private String[] textString = {
            "标题栏",
            "作品名称",
            "作品类型",
            "作品简介",
            "关键词",
            "更新进度",
            "标题栏",
            "参加原创大赛",
            "申请上架",
            "申请出版",
            "申请奖励"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_result);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        findById();
        initEvent();

        tv_work_detail_home.setText("作品信息");
        // This screen only displays data and hands edits to other activities, so the layout's
        // create_result_keep view is hidden.
        create_result_keep.setVisibility(View.GONE);

        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // reference, and that text is what gets sent and forwarded.
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        BID = "" + mIntent.getStringExtra("BID");

        mSpan = new ForegroundColorSpan(Color.parseColor("#d00000"));

        mMyListViewAdapter = new MyListViewAdapter();
        lvCreateResult.setAdapter(mMyListViewAdapter);

        // First load of the book data; the list shows titles only until the reply arrives.
        handler.sendEmptyMessage(291);
    }

    private void findById() {
        llCreateResultBack = (LinearLayout) findViewById(R.id.ll_create_result_back);
        tv_work_detail_home = (TextView) findViewById(R.id.tv_work_detail_home);
        create_result_keep = (TextView) findViewById(R.id.create_result_keep);
        lvCreateResult = (ListView) findViewById(R.id.lv_create_result);
    }

    private void initEvent() {
        llCreateResultBack.setOnClickListener(this);

        lvCreateResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a reply has been parsed no row acts, and every click shows the server-busy
                // toast instead.
                if (mWorkDetailInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    return;
                }
                // Positions match the adapter's rows: 3 type, 4 introduction, 5 keywords, 6
                // progress state, and 8 to 11 only show a toast. Positions 0, 1, 2 and 7 fall
                // through without doing anything.
                switch (position) {
                    case 3:
                        // mIntent is reused for the outgoing intent; the launch extras were
                        // already copied in onCreate, so overwriting it loses nothing that is read
                        // later.
                        mIntent = new Intent(WorkDetailHomeActivity.this, CreateClassActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("prefer", "" + mWorkDetailInfo.getBOOKINFO().get(0).getPREFER());
                        mIntent.putExtra("btID", "" + mWorkDetailInfo.getBOOKINFO().get(0).getBTID());
                        mIntent.putExtra("bID", BID);

                        mIntent.putExtra("isBool", "0");

                        // Request codes 1 to 4 are set here, but onActivityResult branches on the
                        // result code the editor returns, not on these.
                        startActivityForResult(mIntent,1);
                        break;
                    case 4:
                        mIntent = new Intent(WorkDetailHomeActivity.this, CreateContextActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("bID", BID);

                        mIntent.putExtra("isBool", "0");

                        mIntent.putExtra("bIntro", "" + mWorkDetailInfo.getBOOKINFO().get(0).getBINTRO());

                        startActivityForResult(mIntent,2);
                        break;
                    case 5:
                        mIntent = new Intent(WorkDetailHomeActivity.this, CreateKeyActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("bID", BID);

                        mIntent.putExtra("isBool", "0");

                        mIntent.putExtra("bKeys", "" + mWorkDetailInfo.getBOOKINFO().get(0).getBKEYS());

                        startActivityForResult(mIntent,3);
                        break;
                    case 6:
                            // A state of "1", which the list displays as completed, stops the
                            // progress editor from opening.
                            if (mWorkDetailInfo.getBOOKINFO().get(0).getBSTATE().equals("1")) {
                                UIUtils.showToast("作品已完结，不能修改状态！");
                                return;
                            }
                        mIntent = new Intent(WorkDetailHomeActivity.this, BookProgressActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("bID", BID);

                        mIntent.putExtra("bState", "" + mWorkDetailInfo.getBOOKINFO().get(0).getBSTATE());

                        startActivityForResult(mIntent,4);
                        break;
                    case 8:
                        UIUtils.showToast("暂未开放参加原创大赛");
                        break;
                    case 9:
                        UIUtils.showToast("暂未开放申请上架");
                        break;
                    case 10:
                        UIUtils.showToast("暂未开放申请出版");
                        break;
                    case 11:
                        UIUtils.showToast("暂未开放申请奖励");
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK (-1) and RESULT_CANCELED (0) match no case, so only an editor that returns one
        // of the codes 1 to 4 can trigger a reload.
        switch (resultCode) {
            case 1:
                // Example: the type editor returns code 1 with stName. An empty value, or one
                // equal to the cached STNAME, skips the request; a different value posts 291, and
                // the list redraws once the new reply is parsed.
                if (!StringUtils.isEmpty(data.getStringExtra("stName"))) {
                    if (!data.getStringExtra("stName").equals(mWorkDetailInfo.getBOOKINFO().get(0).getSTNAME())) {
                        handler.sendEmptyMessage(291);
                    }
                }
                break;
            case 2:
                // Same rule as case 1, comparing the returned introduction with the cached BINTRO.
                if (!StringUtils.isEmpty(data.getStringExtra("bIntro"))) {
                    if (!data.getStringExtra("bIntro").equals(mWorkDetailInfo.getBOOKINFO().get(0).getBINTRO())) {
                        handler.sendEmptyMessage(291);
                    }
                }
                break;
            case 3:
                // Same rule, comparing the returned keywords with the cached BKEYS.
                if (!StringUtils.isEmpty(data.getStringExtra("bKeys"))) {
                    if (!data.getStringExtra("bKeys").equals(mWorkDetailInfo.getBOOKINFO().get(0).getBKEYS())) {
                        handler.sendEmptyMessage(291);
                    }
                }
                break;
            case 4:
                // Unlike the three cases above, bState is compared without first checking whether
                // it is empty.
                if (!data.getStringExtra("bState").equals(mWorkDetailInfo.getBOOKINFO().get(0).getBSTATE())) {
                    handler.sendEmptyMessage(291);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered with this listener, and a click on it closes
        // the screen.
        switch (v.getId()) {
            case R.id.ll_create_result_back:
                finish();
                break;
        }
    }

    /**
     * Row count and row types are fixed by position; only the row contents depend on
     * mWorkDetailInfo.
     */
    class MyListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 11 titles plus the audit header make 12 rows, at positions 0 to 11.
            return textString.length + 1;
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
         * ListView uses these values as indices into its view recycler, so each one must stay
         * between 0 and getViewTypeCount() - 1.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_special = 2;
        private static final int TYPE_head = 3;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ListView only passes back a convertView of the same view type, so a tag taken from
            // it holds the holder built for this layout.
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item);
                    holder = new ViewHolder();
                    holder.create_result_Title = (TextView) convertView.findViewById(R.id.create_result_Title);
                    holder.create_result_context = (TextView) convertView.findViewById(R.id.create_result_context);
                    holder.create_result_more = (ImageView) convertView.findViewById(R.id.create_result_more);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Example: position 4 takes textString[3] as its title.
                holder.create_result_Title.setText(textString[position - 1]);
                // Before any reply has been parsed, only the title is bound and the content text
                // is left as it is.
                if (mWorkDetailInfo == null) return convertView;
                switch (position) {
                    case 3:
                        // The type row joins BTNAME and STNAME with a hyphen.
                        holder.create_result_context.setText(
                                mWorkDetailInfo.getBOOKINFO().get(0).getBTNAME() + "-" +
                                mWorkDetailInfo.getBOOKINFO().get(0).getSTNAME()
                        );
                        break;
                    case 4:
                        holder.create_result_context.setText(mWorkDetailInfo.getBOOKINFO().get(0).getBINTRO());
                        break;
                    case 5:
                        holder.create_result_context.setText(mWorkDetailInfo.getBOOKINFO().get(0).getBKEYS());
                        break;
                    case 6:
                        // Only the state codes "0", "1" and "100" are mapped; any other value sets
                        // no text on the row.
                        switch (mWorkDetailInfo.getBOOKINFO().get(0).getBSTATE()) {
                            case "0":
                                holder.create_result_context.setText("连载中");
                                break;
                            case "1":
                                holder.create_result_context.setText("已完结");
                                break;
                            case "100" :
                                holder.create_result_context.setText("已锁定");
                                break;
                        }
                        break;
                    default:
                        // Rows 8 to 11 have no content value, so they are cleared and a recycled
                        // view cannot keep text from another row.
                        holder.create_result_context.setText("");
                        break;
                }
            } else if (getItemViewType(position) == TYPE_head) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.work_detail_head);
                    holder = new ViewHolder();
                    holder.ll_work_detail_head = (LinearLayout) convertView.findViewById(R.id.ll_work_detail_head);
                    holder.tv_work_detail_head = (TextView) convertView.findViewById(R.id.tv_work_detail_head);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The header is visible only when a reply has been loaded and its AUDITINFO is
                // non-empty; otherwise it collapses with GONE.
                if (mWorkDetailInfo == null) {
                    holder.ll_work_detail_head.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(mWorkDetailInfo.getBOOKINFO().get(0).getAUDITINFO())) {
                    holder.ll_work_detail_head.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder("审核意见:" + mWorkDetailInfo.getBOOKINFO().get(0).getAUDITINFO());
                    // Characters 0 to 4 cover the first four characters of the label, so the colon
                    // and the audit text keep the default colour.
                    builder.setSpan(mSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.tv_work_detail_head.setText(builder);
                } else {
                    holder.ll_work_detail_head.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == TYPE_special) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_title);
                    holder = new ViewHolder();
                    holder.create_result_item_Title = (TextView) convertView.findViewById(R.id.create_result_item_Title);
                    holder.create_result_item_context = (TextView) convertView.findViewById(R.id.create_result_item_context);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Position 2 takes textString[1] as its title and shows the book name BNAME as its
                // content.
                holder.create_result_item_Title.setText(textString[position - 1]);
                if (mWorkDetailInfo == null) return convertView;
                holder.create_result_item_context.setText(mWorkDetailInfo.getBOOKINFO().get(0).getBNAME());
            } else {
                // Title rows at positions 1 and 7 are inflated as they are; their holder stays
                // empty and no text is bound.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    holder = new ViewHolder();
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

            }
            return convertView;
        }

        private class ViewHolder {
            TextView create_result_Title;
            TextView create_result_context;

            TextView create_result_item_Title;
            TextView create_result_item_context;

            LinearLayout ll_work_detail_head;
            TextView tv_work_detail_head;

            ImageView create_result_more;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the audit header, 1 and 7 are title rows, 2 is the name row, and every
            // other position is a normal row.
            if (position == 0) {
                return TYPE_head;
            } else if (position == 1 || position == 7) {
                return TYPE_TITLE;
            } else if (position == 2) {
                return TYPE_special;
            } else {
                return TYPE_NORMAL;
            }
        }

        /**
         * ListView sizes its recycler from this value, so it must exceed the largest type returned
         * by getItemViewType, which is 3.
         */
        public int getViewTypeCount(){
            return 4; //总共四种layout
        }
    }

    /**
     * Built with the no-arg constructor while the activity is constructed, so messages run on the
     * looper of the thread that creates the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils http = new HttpUtils();
            gson = new Gson();
            // 291 is the only message code handled; for any other code the params and client built
            // above are never used.
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "getBookInfo");
                    params.addBodyParameter("bID", BID);

                    // The request is sent asynchronously, and exactly one of the two callbacks
                    // below reports its outcome.
                    http.send(HttpRequest.HttpMethod.POST, "https://author-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Gson returns null for an empty body, which leaves the field null and
                            // puts the rows and clicks back into their not-loaded behaviour.
                            mWorkDetailInfo = gson.fromJson(responseInfo.result, WorkDetailInfo.class);
                            if (mWorkDetailInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                return;
                            }
                            // This redraw is what makes getView fill the rows from the newly
                            // stored data.
                            mMyListViewAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request leaves mWorkDetailInfo unchanged, so whatever was
                            // loaded before stays on screen.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };
}
