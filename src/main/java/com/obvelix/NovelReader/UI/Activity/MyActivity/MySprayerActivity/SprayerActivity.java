/*
 * Shows the user's work orders as a paged list with a trailing footer row, a total in the header
 * and a button to create a new order. Each onResume clears the list and, when uID is not "0",
 * posts message 291 to the handler. The handler fetches page pn=point from the sheet service and
 * appends the result. The adapter's footer row asks for the next page when it is drawn and the
 * pages so far came back full. A LOGIN value of "FALSE" clears the local login and closes the
 * screen; tapping a row opens its details, and tapping new opens NewSprayerActivity.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity;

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
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.SprayerListInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * @description: 工单界面
 **/

public class SprayerActivity extends Activity implements View.OnClickListener {
    private LinearLayout llSprayerListBack;       //返回
    private TextView sprayerListHeadNumber;       //工单总数
    private TextView sprayerListHeadNew;          //新建工单
    private ListView lvSprayerList;               //工单列表

    private String uID;          //用户ID
    private String token;         //token
    private String uName;         //用户名
    /**
     * Offset sent as pn. It starts at 0, grows by 10 each time the footer asks for the next page,
     * and is reset by onResume.
     */
    private int point = 0;                //分页

    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Intent mIntent;
    private Gson gson;

    private SprayerListInfo mSprayerListInfo;         //工单列表接口
    private ArrayList<SprayerListInfo.SHEETLISTBean> mArrayList;
    private SprayerAdapter mSprayerAdapter;
    private DatabaseHelper dbHelper;
    /**
     * Set to 1 when the last fetched page was empty. This blanks the footer and stops further
     * paging until onResume sets it back to 0.
     */
    private int vacancy = 0;       //判断是否有无工单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sprayer_list);
        super.onCreate(savedInstanceState);
        //透明状态栏
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        // The list must exist before the adapter is attached, since getCount reads its size.
        mArrayList = new ArrayList<>();
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        mIntent = new Intent();
        mIntent = getIntent();
        // A missing uID extra becomes the text "null", which is not "0", so such a user is treated
        // as logged in by the checks below.
        uID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");

        // No data is fetched here; onResume, which follows onCreate, clears the list and requests
        // the first page.
        mSprayerAdapter = new SprayerAdapter();
        lvSprayerList.setAdapter(mSprayerAdapter);
    }

    private void findById() {
        llSprayerListBack = (LinearLayout) findViewById(R.id.ll_sprayer_list_back);
        sprayerListHeadNumber = (TextView) findViewById(R.id.sprayer_list_head_number);
        sprayerListHeadNew = (TextView) findViewById(R.id.sprayer_list_head_new);
        lvSprayerList = (ListView) findViewById(R.id.lv_sprayer_list);
    }

    private void initEvent() {
        llSprayerListBack.setOnClickListener(this);
        sprayerListHeadNew.setOnClickListener(this);
        lvSprayerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parents, View view, int i, long l) {
                // The last row is the footer, whose position equals the list size, so tapping it
                // does nothing.
                if (i >= mArrayList.size()) {
                    return;
                }
                mIntent = new Intent(SprayerActivity.this, SprayerDetailActivity.class);
                mIntent.putExtra("uID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                // The sheet id is passed as text, together with the same user extras this screen
                // received.
                mIntent.putExtra("sID", "" + mArrayList.get(i).getSID());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sprayer_list_back:
                finish();
                break;
            case R.id.sprayer_list_head_new:
                // uID "0" marks a user who is not logged in; such a user cannot create an order,
                // and getCount also gives them an empty list.
                if (uID.equals("0")) {
                    UIUtils.showToast("未登录状态无法发布工单！");
                } else {
                    mIntent = new Intent(this, NewSprayerActivity.class);
                    mIntent.putExtra("uID", uID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Fresh parameters, client and parser are made per message. point is read at this
            // moment, so the request carries the offset set just before the message was posted.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getSheetList");
                    params.addBodyParameter("pn", point + "");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sheet-service.example/phone/sheet", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mSprayerListInfo = gson.fromJson(responseInfo.result, SprayerListInfo.class);
                            if (mSprayerListInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                // A non-null LOGIN field marks a session reply: only "FALSE" acts
                                // on it, and no list is read from such a reply. A null LOGIN means
                                // the body carries SHEETNUM and SHEETLIST.
                                if (mSprayerListInfo.getLOGIN() != null) {
                                    if (mSprayerListInfo.getLOGIN().equals("FALSE")) {
                                        // The local logout clears the login preference and deletes
                                        // this user's row from the person table before closing the
                                        // screen.
                                        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        db.delete("person", "UID = ?", new String[]{uID});
                                        db.close();
                                        UIUtils.showToast("登录失效，需要重新登录");
                                        finish();
                                    }
                                } else {
                                    sprayerListHeadNumber.setText("" + mSprayerListInfo.getSHEETNUM());
                                    // An empty page sets vacancy so the footer goes blank; a
                                    // non-empty page is appended to whatever earlier pages loaded.
                                    if (mSprayerListInfo.getSHEETLIST().size() == 0) {
                                        vacancy = 1;
                                        mSprayerAdapter.notifyDataSetChanged();
                                    } else {
                                        vacancy = 0;
                                        // Pages accumulate: after pn=0 and pn=10 each return 10
                                        // items, the list holds 20, which the footer check relies
                                        // on.
                                        mArrayList.addAll(mSprayerListInfo.getSHEETLIST());
                                        mSprayerAdapter.notifyDataSetChanged();
                                    }
                                }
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

    private class SprayerAdapter extends BaseAdapter {
        private static final int TYPE_MORE = 0;// 加载更多的条目
        private static final int TYPE_NORMAL = 1;// 普通条目

        @Override
        public int getViewTypeCount() {
            // BaseAdapter reports one type, so this gives two, matching TYPE_MORE and TYPE_NORMAL;
            // the ListView keeps recycled rows separately for each type.
            return super.getViewTypeCount() + 1;// 多返回一个更多的条目类型
        }

        @Override
        public int getCount() {
            if (uID.equals("0")) {
                return 0;
            } else {
                // Example: 10 loaded orders give 11 rows, with positions 0 to 9 for orders and 10
                // for the footer.
                return mArrayList.size() + 1;// 要多一个加载更多的条目
            }

        }

        @Override
        public Object getItem(int i) {
            // The position stands in for the item; the click handler and getView read mArrayList
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        /**
         * 获取条目类型
         */
        @Override
        public int getItemViewType(int position) {
            // Only the last row is the footer, so every position below it indexes mArrayList.
            if (position == getCount() - 1) {// 最后一个条目是加载更多
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        /**
         * - View对象的产生个数
         * - 一共的行的条目
         * - 多少种条目. <p>
         * 优化:
         * 1. ListView条目的复用.
         * 2.convertview--条目的缓存
         * 高级的优化:ViewHolder进行优化
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // 判断当前条目是哪种类型
            int itemViewType = getItemViewType(position);
            if (itemViewType == TYPE_NORMAL) {
                ViewHolder viewHolder = null;
                // A recycled view of this type already carries a holder with the three item
                // fields, so inflation and lookups happen only for new views.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.lv_sprayer_item);
                    viewHolder = new ViewHolder();
                    viewHolder.lvSprayerItemContent = (TextView) convertView.findViewById(R.id.lv_sprayer_item_content);
                    viewHolder.lvSprayerItemState = (TextView) convertView.findViewById(R.id.lv_sprayer_item_state);
                    viewHolder.lvSprayerItemTime = (TextView) convertView.findViewById(R.id.lv_sprayer_item_time);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.lvSprayerItemContent.setText("" + mArrayList.get(position).getSDESC());
                // SSTATE codes map to a label and a color; codes other than 0, 10, 20 and 50 leave
                // the label as it was.
                if (mArrayList.get(position).getSSTATE().equals("0")) {
                    viewHolder.lvSprayerItemState.setText("待处理");
                    viewHolder.lvSprayerItemState.setTextColor(Color.parseColor("#666666"));
                } else if (mArrayList.get(position).getSSTATE().equals("10")) {
                    viewHolder.lvSprayerItemState.setText("已处理");
                    viewHolder.lvSprayerItemState.setTextColor(Color.parseColor("#37b34c"));
                } else if (mArrayList.get(position).getSSTATE().equals("20")) {
                    viewHolder.lvSprayerItemState.setText("需要继续处理");
                    viewHolder.lvSprayerItemState.setTextColor(Color.parseColor("#666666"));
                } else if (mArrayList.get(position).getSSTATE().equals("50")) {
                    viewHolder.lvSprayerItemState.setText("已评价");
                    viewHolder.lvSprayerItemState.setTextColor(Color.parseColor("#666666"));
                }
                if (!StringUtils.isEmpty(mArrayList.get(position).getPOSTTIME())) {
                    // The submit time is cut to its first 16 characters when it is longer.
                    if (mArrayList.get(position).getPOSTTIME().length() > 16) {
                        viewHolder.lvSprayerItemTime.setText("  |  提交时间：" + mArrayList.get(position).getPOSTTIME().substring(0, 16));
                    } else {
                        viewHolder.lvSprayerItemTime.setText("  |  提交时间：" + mArrayList.get(position).getPOSTTIME());
                    }
                }
            } else {
                // 复用
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The footer decides paging. It is blank when the last page was empty or nothing
                // is loaded, and shows "loading" when the size is a whole number of tens.
                if (vacancy == 1) {
                    viewHolder.tv_more_data.setText("");
                } else {
                    if (mArrayList.size() == 0) {
                        viewHolder.tv_more_data.setText("");
                    } else {
                        // Example: point 0 with 10 items loaded gives 10 == 0 + 10, so point
                        // becomes 10 and pn=10 is requested. Redrawing the footer before that
                        // reply finds 10 != 20, so no duplicate request goes out. A following page
                        // of 7 makes 17, which ends paging.
                        if (mArrayList.size() % 10 == 0) {
                            viewHolder.tv_more_data.setText("加载中...");
                            if (mArrayList.size() == point + 10) {
                                point = point + 10;
                                handler.sendEmptyMessage(291);
                            }
                        } else {
                            viewHolder.tv_more_data.setText("");
                        }
                    }
                }
            }
            return convertView;
        }

        /**
         * One holder class serves both layouts; item rows fill the three item fields and the
         * footer fills only tv_more_data.
         */
        private class ViewHolder {
            private TextView lvSprayerItemContent;
            private TextView lvSprayerItemState;
            private TextView lvSprayerItemTime;
            //加载更多
            private TextView tv_more_data;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting paging and clearing the list before refetching means a return from
        // NewSprayerActivity or the detail screen shows the list from its first page, without
        // duplicated rows.
        vacancy = 0;
        point = 0;
        mArrayList.clear();
        // The adapter is told of the clear at once, so the list does not draw rows for items that
        // are gone.
        mSprayerAdapter.notifyDataSetChanged();
        if (!uID.equals("0")) {
            handler.sendEmptyMessage(291);
        }
    }
}
