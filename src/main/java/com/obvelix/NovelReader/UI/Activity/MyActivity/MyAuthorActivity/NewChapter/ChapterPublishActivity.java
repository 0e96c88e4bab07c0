/*
 * Shows a chapter draft for review, lets the author choose between an immediate and a scheduled
 * release time, and posts the release to the author API. onCreate seeds the list model with
 * placeholders and the current clock, then asks the handler (message 291) to fetch the draft. The
 * fetch callback fills the title, volume and reading-type rows and, if the draft already carries a
 * publish time, appends it. The toggle and the date picker edit isNow, time and mList, and the
 * adapter turns mList into rows. The footer button sends message 1110, which needs the fetched
 * draft and opens ChapterPublishResultActivity with the outcome.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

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

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.WheelPicker;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.http.DataInfo.PublishDraftInfo;
import com.obvelix.NovelReader.http.DataInfo.PublishReleaseInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.litepal.LitePal;

/**
 *发布章节界面
 */
public class ChapterPublishActivity extends Activity implements View.OnClickListener {
    /**
     * Set on every onCreate so ChapterPublishResultActivity can finish this screen after a
     * release; it holds the most recently created instance.
     */
    public static ChapterPublishActivity instance;
    /**
     * Formats picker results as yyyy-MM-dd HH:mm. This is the same 16-character shape the fetched
     * publish time is cut to, so the release request can slice either one by fixed offsets.
     */
    private SimpleDateFormat datetime;
    /**
     * Year, month, day, hour and minute that the date picker opens on. They start as the current
     * clock from onCreate and are replaced by the draft's publish time when the server returns
     * one. A picker submission does not update them.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private LinearLayout llChapterPublishBack;
    private ListView lvChapterPublish;
    private TextView work_manage_foot;
    private Intent mIntent;
    private String DID;
    private String UID;
    private String token;
    private String uName;
    private String BID;
    private String vID;
    private String cID;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private PublishReleaseInfo mPublishReleaseInfo;
    /**
     * Row labels indexed by adapter position. Only positions 1, 2, 3 and 5 are read, since those
     * are the plain label/value rows; the empty entries sit at header positions.
     */
    private String[] textString = { "", "章节标题", "分卷信息", "章节类型", "", "作者的话"};
    /**
     * Values behind the rows, index-aligned with the adapter for positions 0 to 6. It has seven
     * entries while the release is immediate and eight when index 7 holds the scheduled time. The
     * toggle, the adapter and the item click test all use that size to tell which mode is shown.
     */
    private ArrayList<String> mList;
    private ChapterPublishAdapter mAdapter;
    private PublishDraftInfo mPublishDraftInfo;
    private String name = "";
    private String context = "";
    private String mClass = "";
    /**
     * Default scheduled time: the first 16 characters of UIUtils.getTIME(), which onCreate's
     * substring offsets read as year, month, day, hour and minute.
     */
    private String time = UIUtils.getTIME().substring(0,16);
    /**
     * "0" means no publish time is set, and the release request sends pubTime 0. "1" means index 7
     * of mList holds the time to send.
     */
    private String isNow = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_publish);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        instance = this;
        findById();
        initEvent();
        datetime = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
        mIntent = new Intent();
        mIntent = getIntent();

        // Prefixing with an empty string turns a missing extra into the text "null" rather than a
        // null reference, so these fields are never null.
        DID = "" + mIntent.getStringExtra("DID");
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        BID = "" + mIntent.getStringExtra("BID");
        vID = "" + mIntent.getStringExtra("vID");
        cID = "" + mIntent.getStringExtra("cID");
        // Offsets 0-4, 5-7, 8-10, 11-13 and 14-16 assume a yyyy-MM-dd HH:mm layout; a shorter or
        // differently shaped string throws here.
        year = Integer.parseInt(UIUtils.getTIME().substring(0,4));
        month = Integer.parseInt(UIUtils.getTIME().substring(5,7));
        day = Integer.parseInt(UIUtils.getTIME().substring(8,10));
        hour = Integer.parseInt(UIUtils.getTIME().substring(11,13));
        minute = Integer.parseInt(UIUtils.getTIME().substring(14,16));
        mList = new ArrayList<String>();
        mAdapter = new ChapterPublishAdapter();
        // Seven placeholders: headers at 0, 4 and 6, title, volume and reading type at 1 to 3, and
        // the author's words row at 5 shown as ">". The fetch callback overwrites 1 to 3 by index,
        // so this order must stay fixed.
        mList.add("");
        mList.add(name);
        mList.add(context);
        mList.add(mClass);
        mList.add("");
        mList.add(">");
        mList.add("");
        // Starts the draft fetch. The message is handled after onCreate returns, so the adapter
        // attached on the next line is in place when the callback refreshes it.
        handler.sendEmptyMessage(291);
        lvChapterPublish.setAdapter(mAdapter);
    }

    private void findById() {
        llChapterPublishBack = (LinearLayout) findViewById(R.id.ll_chapter_publish_back);
        lvChapterPublish = (ListView) findViewById(R.id.lv_chapter_publish);
        // The confirm button is a list footer, so ListView counts include one row beyond the
        // adapter's count.
        View footView = UIUtils.inflate(R.layout.work_manage_foot);
        work_manage_foot = (TextView) footView.findViewById(R.id.work_manage_foot);
        work_manage_foot.setText("确认发布");
        lvChapterPublish.addFooterView(footView);
    }

    private void initEvent() {
        llChapterPublishBack.setOnClickListener(this);
        work_manage_foot.setOnClickListener(this);
        lvChapterPublish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 8 is the time row. A parent count of 10 means 9 adapter rows plus the
                // footer, which only happens when mList has eight entries. With an immediate
                // release the count is 9 and the tap is ignored.
                if(position==8&&parent.getCount()==10){
                    onDatePicker();
                }
            }
        });
    }

    /**
     * Runs both network calls from the main thread: 291 loads the draft, 1110 submits the release.
     * Each message builds a fresh request body, client and parser, so parameters from one call
     * never carry into the next.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://发送请求获取章节数据
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "getBookDraftInfo");
                    params.addBodyParameter("bID", BID);
                    params.addBodyParameter("vID", vID);
                    params.addBodyParameter("cID", cID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/author", params,new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {

                            // A null parse result is handled the same way as a network failure.
                            mPublishReleaseInfo = gson.fromJson(arg0.result,PublishReleaseInfo.class);
                            if (mPublishReleaseInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Only the first draft entry is used. An empty list keeps the
                                // placeholders and shows the busy message.
                                if(mPublishReleaseInfo.getDRAFTINFO().size()>0){
                                    name = ""+mPublishReleaseInfo.getDRAFTINFO().get(0).getCNAME();
                                    context = ""+mPublishReleaseInfo.getDRAFTINFO().get(0).getVNAME();
                                    // ISVIPCHAPTER "0" maps to public reading; any other value is
                                    // shown as VIP reading.
                                    if(mPublishReleaseInfo.getDRAFTINFO().get(0).getISVIPCHAPTER().equals("0")){
                                        mClass = "公众阅读";
                                    }else{
                                        mClass = "VIP阅读";
                                    }
                                    mList.set(1, name);
                                    mList.set(2, context);
                                    mList.set(3, mClass);
                                    // A non-empty PUBTIME switches the screen to scheduled mode.
                                    // It becomes the eighth list entry and the picker's starting
                                    // point, and the toggle renders as on because mList now has
                                    // eight items.
                                    if(!StringUtils.isEmpty(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME())){
                                        isNow = "1";
                                        time = mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(0,16);
                                        mList.add(time);
                                        // Uses the same fixed offsets as onCreate, so PUBTIME must
                                        // begin in the yyyy-MM-dd HH:mm shape.
                                        year = Integer.parseInt(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(0,4));
                                        month = Integer.parseInt(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(5,7));
                                        day = Integer.parseInt(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(8,10));
                                        hour = Integer.parseInt(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(11,13));
                                        minute = Integer.parseInt(mPublishReleaseInfo.getDRAFTINFO().get(0).getPUBTIME().substring(14,16));
                                    }
                                    // Redraws rows 1 to 3 and, when a time was appended, adds the
                                    // time row at position 8.
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }


                    });
                    break;
                case 1110://发送请求提交章节内容
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("doWhat", "addBookChapter");
                    params.addBodyParameter("bID", BID);
                    params.addBodyParameter("vID", vID);
                    params.addBodyParameter("cID", cID);
                    // Reuses the reading type from the fetched draft. onClick only sends this
                    // message after checking that the draft list is non-empty, so get(0) exists.
                    params.addBodyParameter("isVipChapter", mPublishReleaseInfo.getDRAFTINFO().get(0).getISVIPCHAPTER());
                    params.addBodyParameter("isNow", isNow);
                    // An immediate release sends pubTime 0. A scheduled one strips the separators,
                    // so yyyy-MM-dd HH:mm becomes the twelve digits yyyyMMddHHmm.
                    if(isNow.equals("0")){
                        params.addBodyParameter("pubTime", "0");
                    }else{
                        // The slices reach offset 16, so time needs at least 16 characters; a
                        // shorter one sends no pubTime at all.
                        if(time.length()>15){
                            params.addBodyParameter("pubTime", time.substring(0,4)+time.substring(5,7)+time.substring(8,10)+time.substring(11,13)+time.substring(14,16));
                        }
                    }
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/author", params,new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {

                            mPublishDraftInfo = gson.fromJson(arg0.result,PublishDraftInfo.class);
                            if (mPublishDraftInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // Only the exact string TRUE counts as success; any other value
                                // opens the result screen in the failure state.
                                if(mPublishDraftInfo.getRESULT().equals("TRUE")){
                                    // On success, the cached draft rows matching both BID and DID
                                    // are deleted from the LitePal store before the result screen
                                    // opens.
                                    if(!StringUtils.isEmpty(DID)){
                                        //发布成功 删除草稿箱对应数据
                                        LitePal.deleteAll(CreateChapterCache.class,"BID=? and DID=?", BID, DID);
                                    }
                                    mIntent = new Intent(ChapterPublishActivity.this,ChapterPublishResultActivity.class);
                                    mIntent.putExtra("isPublish", "1");
                                    startActivity(mIntent);
                                }else{
                                    mIntent = new Intent(ChapterPublishActivity.this,ChapterPublishResultActivity.class);
                                    mIntent.putExtra("isPublish", "0");
                                    startActivity(mIntent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }


                    });
                    break;
            }
        }
    };

    /**
     * Renders eight or nine rows from mList: three headers, four label/value rows, the
     * release-mode toggle at 7 and, in scheduled mode only, the time row at 8. getCount is one
     * more than mList.size() because the toggle row has no entry of its own, so the time row reads
     * the entry before its position.
     */
    class ChapterPublishAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0x00;
        private static final int TYPE_TITLE = 0x01;
        private static final int TYPE_A = 0x02;
        private static final int TYPE_B = 0x03;
        @Override
        public int getViewTypeCount() {
            return 4;
        }
        @Override
        public int getItemViewType(int position) {
            // Positions 0, 4 and 6 are section headers, 7 is the toggle and 8 is the scheduled
            // time. Positions 1, 2, 3 and 5 fall through to plain rows.
            if (position == 0 || position == 4 || position == 6) {
                return TYPE_TITLE;
            }else if(position == 7){
                return TYPE_A;
            }else  if(position == 8){
                return TYPE_B;
            } else {
                return TYPE_NORMAL;
            }
        }
        @Override
        public int getCount() {
            return mList.size()+1;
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
            if(getItemViewType(position)==TYPE_NORMAL){
                ViewHolder mViewHolder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.chapter_publish_item);
                    mViewHolder = new ViewHolder();
                    mViewHolder.chapter_publish_Title=(TextView) convertView.findViewById(R.id.chapter_publish_Title);
                    mViewHolder.chapter_publish_context=(TextView) convertView.findViewById(R.id.chapter_publish_context);
                    convertView.setTag(mViewHolder);
                } else {
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
                // Plain rows only occur at 1, 2, 3 and 5, which keeps textString, with six
                // entries, in bounds.
                mViewHolder.chapter_publish_Title.setText(textString[position]);
                mViewHolder.chapter_publish_context.setText(mList.get(position));
            }else if(getItemViewType(position)==TYPE_TITLE){
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    ViewHolder mViewHolder = new ViewHolder();
                    convertView.setTag(mViewHolder);
                } else {
                    ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
                }
            }else if(getItemViewType(position)==TYPE_A){
                // The toggle row is inflated anew on every call instead of reusing convertView. A
                // fresh listener is therefore bound each time, and the initial state comes from
                // the current mList size, where eight entries means a time is set.
                convertView = UIUtils.inflate(R.layout.chapter_publish_item_a);
                ViewHolder mViewHolder = new ViewHolder();
                mViewHolder.chapter_publish_ios=(ToggleButton)convertView.findViewById(R.id.chapter_publish_ios);
                if(mList.size()==8){
                    mViewHolder.chapter_publish_ios.setToggleOn();
                }
                mViewHolder.chapter_publish_ios.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean arg0) {
                        // Switching on appends the current time as entry 7, making the list eight
                        // long and exposing row 8; switching off removes that entry. The add and
                        // the remove must stay paired so the size only moves between 7 and 8.
                        if(arg0){
                            isNow = "1";
                            mList.add(time);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            isNow = "0";
                            mList.remove(7);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }else{
                convertView = UIUtils.inflate(R.layout.chapter_publish_item_b);
                ViewHolder mViewHolder = new ViewHolder();
                mViewHolder.chapter_publish_Title=(TextView) convertView.findViewById(R.id.chapter_publish_Title);
                mViewHolder.chapter_publish_context=(TextView) convertView.findViewById(R.id.chapter_publish_context);
                // Row 8 shows mList index 7, the scheduled time, because the toggle row at 7 has
                // no list entry.
                mViewHolder.chapter_publish_context.setText(mList.get(position-1));
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView chapter_publish_Title;
            public TextView chapter_publish_context;
            public ToggleButton chapter_publish_ios;
        }
    }

    public void onDatePicker() {
        DateTimePicker picker = new DateTimePicker(this);
        picker.setMode(DateTimePicker.Mode.ALL);
        // When the month is 12 and the day is past 2, the picker also offers the next year;
        // otherwise only the starting year can be chosen.
        if(month==12&&day>2){
            picker.setRange(year, year+1);
        }else{
            picker.setRange(year, year);
        }
        picker.setSelectedDate(year, month, day);
        picker.setSelectedHour(hour, minute);
        picker.setOnWheelListener(new WheelPicker.OnWheelListener<Date>() {
            @Override
            public void onSubmit(Date date) {
                // Stores the choice in the same 16-character format used elsewhere and replaces
                // entry 7. The picker only opens from row 8, which exists only when entry 7 does.
                time = ""+datetime.format(date);
                mList.set(7,time);
                mAdapter.notifyDataSetChanged();
            }
        });
        picker.showAtBottom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter_publish_back:
                this.finish();
                break;
            case R.id.work_manage_foot:
                // A release needs a fetched draft with at least one entry, because message 1110
                // reads get(0); otherwise the busy message is shown.
                if(mPublishReleaseInfo==null){
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }else{
                    if(mPublishReleaseInfo.getDRAFTINFO().size()>0){
                        // Message 1110 is sent only when UIUtils.isNetworkAvailable returns true.
                        if(UIUtils.isNetworkAvailable(this)){
                            handler.sendEmptyMessage(1110);
                        }
                    }else{
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                }
                break;
        }
    }

}
