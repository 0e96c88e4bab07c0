/*
 * Shows one month of the user's account records (subscription, gift or earnings, picked by the
 * "state" intent extra) in a paged list. onCreate reads uID, token and state, builds monthID from
 * the current year and month, and posts a handler message whose code selects the request. The
 * handler POSTs uID, token, doWhat, monthID and the row offset pn, then appends each returned row
 * to four parallel string lists and refreshes the adapter. The adapter adds a footer row whose
 * rendering requests the next page when the row count is a nonzero multiple of 20. Choosing a
 * month in the picker clamps it to the current month or the two before it, clears the lists and
 * reloads from offset zero.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.EarnListInfo;
import com.obvelix.NovelReader.http.DataInfo.GiftRecordInfo;
import com.obvelix.NovelReader.http.DataInfo.SubscribeRecordInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SubscribeRecordActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_subscribe_record_back;//返回
    /**
     * tv_account_record is the title set from state, subscribe_record_month shows the loaded
     * month, and subscribe_record_button opens the month picker.
     */
    private TextView tv_account_record, subscribe_record_month,
            subscribe_record_button;
    private ListView lv_subscribe_record;
    private Intent mIntent;
    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    /**
     * UID, token and state are prefixed with "" when read, so a missing extra becomes the text
     * "null" rather than null; monthID is the four-digit year followed by the two-digit month and
     * is sent with every request.
     */
    private String UID, token, state, monthID;
    private SimpleDateFormat datetime;
    private MyListViewAdapter mAdapter;
    private SubscribeRecordInfo mSubscribeRecordInfo;
    private GiftRecordInfo mGiftRecordInfo;
    private EarnListInfo mEarnListInfo;
    private DatabaseHelper dbHelper;
    /**
     * The four lists are parallel: index i in each belongs to the same record, and remarkList's
     * size drives the adapter's row count and paging.
     */
    private ArrayList<String> copList;//铜板
    private ArrayList<String> timeList;//交易时间
    private ArrayList<String> remarkList;//备注
    private ArrayList<String> flList;//福利币
    private String copnum, flnum, remark, trantime;
    /**
     * Row offset sent as pn: 0 for the first page, then set by the footer to the number of rows
     * already loaded, and reset to 0 when a new month is chosen.
     */
    private int point = 0;
    /**
     * Set to 1 after a response with an empty list, which blanks the footer and stops further page
     * requests until a new month resets it.
     */
    private int vacancy = 0;//空记录标记
    /**
     * Current year and month as integers (month 3, not "03"), parsed once in onCreate; the
     * picker's range and clamping compare against them.
     */
    private int year, month;

    /**
     * Every message builds a fresh RequestParams, HttpUtils and Gson; the message code only
     * selects the doWhat value and the response type, while all three share the same parameters
     * and list handling.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://订阅记录
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getSCList");
                    params.addBodyParameter("monthID", monthID);
                    // pn is the offset of the first row wanted, so the second page of 20 is
                    // requested with pn 20.
                    params.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/account", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A null parse result skips everything below, leaving the lists and
                            // adapter untouched.
                            mSubscribeRecordInfo = gson.fromJson(responseInfo.result, SubscribeRecordInfo.class);
                            if (mSubscribeRecordInfo != null) {
                                // A non-null LOGIN field is handled instead of the list; only
                                // "FALSE" acts, clearing the stored login flag, deleting this
                                // UID's row from the person table and closing the screen, and any
                                // other LOGIN value changes nothing.
                                if (mSubscribeRecordInfo.getLOGIN() != null) {
                                    if (mSubscribeRecordInfo.getLOGIN().equals("FALSE")) {//FALSE代表登录失效
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);//修改登陆标记
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?", new String[]{UID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        finish();
                                    }
                                } else {
                                    // An empty list sets vacancy so the footer stops asking for
                                    // pages; the adapter is still notified below so the footer
                                    // redraws.
                                    if (mSubscribeRecordInfo.getSCLIST().size() == 0) {//长度为0，代表该月没有记录
                                        UIUtils.showToast("该月没有记录！");
                                        vacancy = 1;
                                    } else {
                                        if (mSubscribeRecordInfo.getSCLIST().size() == 0) {
                                            vacancy = 1;
                                        } else {
                                            vacancy = 0;
                                            // Rows are appended in the same order to all four
                                            // lists, keeping their indexes aligned; each value is
                                            // turned into text with + "", which the adapter later
                                            // parses back as an integer for the two amounts.
                                            for (int i = 0; i < mSubscribeRecordInfo.getSCLIST().size(); i++) {
                                                copnum = mSubscribeRecordInfo.getSCLIST().get(i).getCOPNUM() + "";
                                                flnum = mSubscribeRecordInfo.getSCLIST().get(i).getFLNUM() + "";
                                                remark = mSubscribeRecordInfo.getSCLIST().get(i).getREMARK() + "";
                                                trantime = mSubscribeRecordInfo.getSCLIST().get(i).getTRANTIME() + "";
                                                copList.add(copnum);
                                                flList.add(flnum);
                                                remarkList.add(remark);
                                                timeList.add(trantime);
                                            }
                                        }
                                    }
                                    // Refreshing here redraws the footer, which may request the
                                    // next page if the new row count is again a multiple of 20.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request only shows a toast; point has already been advanced
                            // to the row count, so the footer does not send the same page again
                            // until the row count changes.
                            UIUtils.showToast(UIUtils.getContext().getResources().
                                    getString(R.string.server_busy));
                        }
                    });
                    break;
                // Same flow as the subscription request with doWhat "getGiftList", but the
                // response is not checked for a LOGIN field.
                case 1110:/**打赏记录*/
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getGiftList");
                    params.addBodyParameter("monthID", monthID);
                    params.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/account", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mGiftRecordInfo = gson.fromJson(responseInfo.result, GiftRecordInfo.class);
                            if (mGiftRecordInfo != null) {
                                // Empty gift list: same handling as for subscriptions, setting
                                // vacancy so paging stops.
                                if (mGiftRecordInfo.getGIFTLIST().size() == 0) {//长度为0，代表该月没有记录
                                    UIUtils.showToast("该月没有记录！");
                                    vacancy = 1;
                                } else {
                                    if (mGiftRecordInfo.getGIFTLIST().size() == 0) {
                                        vacancy = 1;
                                    } else {
                                        vacancy = 0;
                                        for (int i = 0; i < mGiftRecordInfo.getGIFTLIST().size(); i++) {
                                            copnum = mGiftRecordInfo.getGIFTLIST().get(i).getCOPNUM() + "";
                                            flnum = mGiftRecordInfo.getGIFTLIST().get(i).getFLNUM() + "";
                                            remark = mGiftRecordInfo.getGIFTLIST().get(i).getREMARK() + "";
                                            trantime = mGiftRecordInfo.getGIFTLIST().get(i).getTRANTIME() + "";
                                            copList.add(copnum);
                                            flList.add(flnum);
                                            remarkList.add(remark);
                                            timeList.add(trantime);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().
                                    getString(R.string.server_busy));
                        }
                    });
                    break;
                // Same flow as the gift request with doWhat "getEarnList" and the EARNLIST rows.
                case 1929:/**收入记录*/
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getEarnList");
                    params.addBodyParameter("monthID", monthID);
                    params.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel.example/phone/account", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mEarnListInfo = gson.fromJson(responseInfo.result, EarnListInfo.class);
                            if (mEarnListInfo != null) {
                                // Empty earnings list: same handling as the other two record
                                // types.
                                if (mEarnListInfo.getEARNLIST().size() == 0) {//长度为0，代表该月没有记录
                                    UIUtils.showToast("该月没有记录！");
                                    vacancy = 1;
                                } else {
                                    if (mEarnListInfo.getEARNLIST().size() == 0) {
                                        vacancy = 1;
                                    } else {
                                        vacancy = 0;
                                        for (int i = 0; i < mEarnListInfo.getEARNLIST().size(); i++) {
                                            copnum = mEarnListInfo.getEARNLIST().get(i).getCOPNUM() + "";
                                            flnum = mEarnListInfo.getEARNLIST().get(i).getFLNUM() + "";
                                            remark = mEarnListInfo.getEARNLIST().get(i).getREMARK() + "";
                                            trantime = mEarnListInfo.getEARNLIST().get(i).getTRANTIME() + "";
                                            copList.add(copnum);
                                            flList.add(flnum);
                                            remarkList.add(remark);
                                            timeList.add(trantime);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().
                                    getString(R.string.server_busy));
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or Android throws when
        // it is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subscribe_record);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findView();
        initEvent();
        // The lists and adapter are created before any message is sent; the handler runs messages
        // only after onCreate returns, so the adapter is attached below before any response
        // arrives.
        copList = new ArrayList<String>();
        flList = new ArrayList<String>();
        remarkList = new ArrayList<String>();
        timeList = new ArrayList<String>();
        datetime = new SimpleDateFormat("yyyy-MM");
        mAdapter = new MyListViewAdapter();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();

        // The Intent created just above is replaced here by the one that started this screen.
        mIntent = getIntent();
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        state = "" + mIntent.getStringExtra("state");
        // Characters 0–4 of UIUtils.getTIME() are read as the year and 5–7 as the month; monthID
        // keeps the two zero-padded month digits while month holds the plain number.
        year = Integer.parseInt(UIUtils.getTIME().substring(0, 4));
        month = Integer.parseInt(UIUtils.getTIME().substring(5, 7));
        monthID = UIUtils.getTIME().substring(0, 4) + UIUtils.getTIME().substring(5, 7);
        subscribe_record_month.setText(year + "年" + month + "月");//获取当前月份
        // State "1", "2" and "3" choose the subscription, gift and earnings requests and their
        // titles; any other value sends no request, so the list shows only the empty footer.
        if (state.equals("1")) {
            handler.sendEmptyMessage(291);
            tv_account_record.setText("订阅记录");
        } else if (state.equals("2")) {
            handler.sendEmptyMessage(1110);
            tv_account_record.setText("打赏记录");
        } else if (state.equals("3")) {
            handler.sendEmptyMessage(1929);
            tv_account_record.setText("收入记录");
        }
        lv_subscribe_record.setAdapter(mAdapter);
    }

    /**
     * 初始化View对象
     */
    private void findView() {
        ll_subscribe_record_back = (LinearLayout) findViewById(R.id.ll_subscribe_record_back);
        tv_account_record = (TextView) findViewById(R.id.tv_account_record);
        subscribe_record_month = (TextView) findViewById(R.id.subscribe_record_month);
        subscribe_record_button = (TextView) findViewById(R.id.subscribe_record_button);
        lv_subscribe_record = (ListView) findViewById(R.id.lv_subscribe_record);
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        ll_subscribe_record_back.setOnClickListener(this);
        subscribe_record_button.setOnClickListener(this);
    }


    /**
     * 实现接口方法
     */
    @Override
    public void onClick(View v) {
        // The back row closes the screen and the month label opens the picker; other views are not
        // registered with this listener.
        switch (v.getId()) {
            case R.id.ll_subscribe_record_back://返回
                finish();
                break;
            case R.id.subscribe_record_button://时间选择器
                onDatePicker();
                break;
        }
    }


    /**
     * 时间选择器
     */
    public void onDatePicker() {
        // The picker is in year-month-day mode, but only the year and month of the chosen date are
        // read back through the "yyyy-MM" formatter.
        DateTimePicker picker = new DateTimePicker(this);
        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        // In January and February the range starts in the previous year so that its November and
        // December, part of the last three months, can be picked.
        if (month == 1 || month == 2) {//处理刚跨年的情况
            picker.setRange(year - 1, year);//最小年份在去年
        } else {
            picker.setRange(year, year);//时间选择最小年份
        }
        // The wheel opens on the month currently loaded, read from monthID, with day 1.
        picker.setSelectedDate(Integer.parseInt(monthID.substring(0, 4)), Integer.parseInt
                (monthID.substring(4, 6)), 1);
        picker.setOnWheelListener(new WheelPicker.OnWheelListener<Date>() {
            public void onSubmit(final Date item) {
                // Formatting with "yyyy-MM" gives characters 0–4 as the year and 5–7 as the
                // two-digit month.
                int y = Integer.parseInt(datetime.format(item).substring(0, 4));//年
                int m = Integer.parseInt((datetime.format(item).substring(5, 7)));//月
                // In January the same year allows only January, and a later pick shows the toast
                // but still loads January; in the previous year, months 11 and 12 are kept and
                // anything earlier is clamped to 11, e.g. picking month 5 loads month 11.
                if (month == 1) {//处理刚跨年的情况
                    if (y == year) {//如果是同一年只可以查询本月
                        if (m > 1) {//只可选择最近三个月记录
                            UIUtils.showToast("只可选择最近三个月记录");
                        }
                        monthID = y + "01";
                    } else {//不是同一年，则只允许查询十一、十二月
                        if (m < 11) {//只可选择最近三个月记录
                            UIUtils.showToast("只可选择最近三个月记录");
                            monthID = y + "11";
                        } else {
                            monthID = y + datetime.format(item).substring(5, 7);
                        }
                    }
                } else if (month == 2) {//处理刚跨年的情况
                    if (y == year) {//如果是同一年只可以查询一二月
                        if (m > 2) {//只可选择最近三个月记录
                            UIUtils.showToast("只可选择最近三个月记录");
                            monthID = y + "02";
                        } else {
                            monthID = y + datetime.format(item).substring(5, 7);
                        }
                    } else {//不是同一年，则只允许查询十二月
                        if (m < 12) {//只可选择最近三个月记录
                            UIUtils.showToast("只可选择最近三个月记录");
                        }
                        monthID = y + "12";
                    }
                } else {
                    // From March on the range is this year only, so the allowed window is month-2
                    // to month; e.g. with month 7, picking 9 loads 07, picking 3 loads 05, and
                    // picking 6 loads 06.
                    if (m > month) {//只可选择最近三个月记录
                        UIUtils.showToast("只可选择最近三个月记录");
                        monthID = y + UIUtils.getTIME().substring(5, 7);
                    } else if (m < month - 2) {//只可选择最近三个月记录
                        UIUtils.showToast("只可选择最近三个月记录");
                        // December is handled separately because month-2 is 10 and needs no
                        // leading zero; for months 3 to 11, month-2 is 1 to 9, so "0" + (month -
                        // 2) gives two digits, such as 09 for November.
                        if (month == 12) {
                            monthID = y + "10";
                        } else {
                            monthID = y + "0" + (month - 2);
                        }
                    } else {
                        monthID = y + datetime.format(item).substring(5, 7);
                    }
                }
                // The label takes its year from the picked date and its month from monthID, so it
                // shows the clamped month rather than the one picked.
                subscribe_record_month.setText(datetime.format(item).substring(0, 4)
                        + "年" + monthID.substring(4, 6) + "月");//获取月份
                // Each branch empties the lists, resets point and vacancy and refreshes before
                // sending, so the footer sees no rows and does not page, and the new month's rows
                // are not appended after the old ones; the branches differ only in the message
                // code.
                if (state.equals("1")) {
                    copList.clear();
                    flList.clear();
                    remarkList.clear();
                    timeList.clear();
                    point = 0;
                    vacancy = 0;
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(291);
                } else if (state.equals("2")) {
                    copList.clear();
                    flList.clear();
                    remarkList.clear();
                    timeList.clear();
                    point = 0;
                    vacancy = 0;
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(1110);
                } else if (state.equals("3")) {
                    copList.clear();
                    flList.clear();
                    remarkList.clear();
                    timeList.clear();
                    point = 0;
                    vacancy = 0;
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(1929);
                }
            }
        });
        picker.showAtBottom();
    }

    /**
     * 自定义Adapter
     */
    class MyListViewAdapter extends BaseAdapter {

        /**
         * View type ids returned by getItemViewType; they must stay below getViewTypeCount().
         */
        private static final int TYPE_MORE = 0;// 代表加载更多
        private static final int TYPE_NORMAL = 1;// 代表有数据的条目

        @Override
        public int getCount() {
            // One extra row for the footer, so an empty list still has a count of 1 and shows only
            // the footer.
            return remarkList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // BaseAdapter's default count is 1, so this returns 2, letting ListView recycle footer
            // and record views separately, so a footer view is never passed to the record branch
            // as convertView.
            return super.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, whatever the number of records.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Record rows reuse the convertView and its ViewHolder, inflating recharge_record_item
            // only when nothing can be recycled.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.recharge_record_item);
                    holder = new ViewHolder();
                    holder.tv_recharge_record_number = (TextView) convertView.findViewById(R.id.tv_recharge_record_number);
                    holder.tv_recharge_record_state = (TextView) convertView.findViewById(R.id.tv_recharge_record_state);
                    holder.tv_recharge_record_time = (TextView) convertView.findViewById(R.id.tv_recharge_record_time);
                    holder.tv_recharge_record_msg = (TextView) convertView.findViewById(R.id.tv_recharge_record_msg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tv_recharge_record_number.setText(remarkList.get(position));//备注
                // The copper amount is parsed as an integer and a zero amount leaves the field
                // blank; otherwise the number is shown with its unit.
                if (Integer.parseInt(copList.get(position)) == 0) {//是否是铜板
                    holder.tv_recharge_record_state.setText("");
                } else {
                    holder.tv_recharge_record_state.setText(copList.get(position) + "铜板");
                }
                holder.tv_recharge_record_state.setTextColor(Color.parseColor("#a0a0a0"));
                // Only the first 19 characters of the transaction time are shown, so each stored
                // time must be at least 19 characters long.
                holder.tv_recharge_record_time.setText(timeList.get(position).substring(0, 19));//交易时间
                // Welfare coins follow the same rule: zero shows nothing, any other value is shown
                // with its unit.
                if (Integer.parseInt(flList.get(position)) == 0) {//是否是福利币
                    holder.tv_recharge_record_msg.setText("");
                } else {
                    holder.tv_recharge_record_msg.setText(flList.get(position) + "福利币");
                }
            } else {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The footer is blank after an empty response, when there are no rows, or when the
                // row count is not a multiple of 20, meaning the last page came back short.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("");
                } else if (remarkList.size() == 0) {
                    holder.tv_more_data.setText("");
                } else if (remarkList.size() % 20 == 0) {
                    holder.tv_more_data.setText("加载中...");
                    // The point check stops repeated redraws from sending duplicate requests; e.g.
                    // with 40 rows and point 20, point becomes 40 and the next page is requested
                    // once, and later redraws with 40 rows see point equal to 40 and send nothing.
                    if (point != remarkList.size()) {
                        point = remarkList.size();
                        // The message code must match the one chosen in onCreate, so pages of the
                        // same record type are appended.
                        if (state.equals("1")) {
                            handler.sendEmptyMessage(291);
                        } else if (state.equals("2")) {
                            handler.sendEmptyMessage(1110);
                        } else if (state.equals("3")) {
                            handler.sendEmptyMessage(1929);
                        }
                    }
                } else {//一页20条，不足一页说明没有更多记录
                    holder.tv_more_data.setText("");
                }
            }
            return convertView;
        }

        /**
         * One holder class serves both row types: record rows fill the first four fields and the
         * footer fills only tv_more_data.
         */
        private class ViewHolder {
            private TextView tv_recharge_record_number;// 交易编号
            private TextView tv_recharge_record_state;// 铜板
            private TextView tv_recharge_record_time;// 时间
            private TextView tv_recharge_record_msg;// 福利币
            private TextView tv_more_data;// 加载更多
        }
    }

}
