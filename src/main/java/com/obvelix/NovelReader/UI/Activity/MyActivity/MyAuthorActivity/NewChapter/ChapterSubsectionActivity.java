/*
 * Loads one book's volumes from the server into a selectable list, lets the author pick one, and
 * hands the chosen volume ID and name back to the caller. Each onResume posts message 291 to the
 * handler, which POSTs a getVolumeList request; its callback parses the JSON into
 * mSubsectionListInfo, works out lastPosition and refreshes MyAdapter. Row taps change
 * lastPosition, DVID and DVNAME. The header back button and the hardware back key both save that
 * pair to the LitePal CreateBookCache rows for this user and book, then finish with result code 1.
 * The add header, the list footer and each row's edit button open SubsectionEditActivity, and the
 * reload on return shows its changes.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.obvelix.NovelReader.SQLite.LitePal.CreateBookCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionEditActivity;
import com.obvelix.NovelReader.http.DataInfo.SubsectionListInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import org.litepal.LitePal;

/**
 * 作者选择分卷
 */
public class ChapterSubsectionActivity extends Activity implements View.OnClickListener {
    private TextView chapter_subsection_foot;//底部新建分卷
    private ListView lv_chapter_subsection;//listview展示分卷信息
    private LinearLayout ll_chapter_subsection_back,ll_subsection_jia;//头布局返回键,头布局分卷界面
    private SubsectionListInfo mSubsectionListInfo;
    private MyAdapter mMyAdapter;
    private ImageView old_imageView, new_imageView;//选中的分卷的图片
    /**
     * Index of the chosen volume in VLIST, or -1 while none is chosen; set by the fetch callback
     * and by row taps, and read by the adapter to draw the check marks.
     */
    private int lastPosition = -1;//listView刚进来选中第一条
    /**
     * Starts as the launching intent. onClick and showInfo replace it with the intent they start,
     * and the back handlers add their result extras to whatever it holds at that moment.
     */
    private Intent mIntent;
    private Gson gson;

    /**
     * Only set from the fetched list or a row tap, never from the incoming intent.
     */
    private String DVID;//选中的分卷ID
    private String BID;//作品ID
    private String DVNAME;//选中的分卷名
    private String uName;//用户名
    private String token;//验证Token
    private String UID;//验证ID

    /**
     * Built with no Looper argument during field initialisation, so it is bound to the thread that
     * creates the activity, and its messages run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //获取SubsectionListInfo展示分卷数据
            final RequestParams params = new RequestParams();
            final HttpUtils utils = new HttpUtils();
            // Kept in a field so the asynchronous success callback below parses with it.
            gson = new Gson();
            switch (msg.what) {
                //获取分卷信息
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getVolumeList");
                    params.addBodyParameter("bID", BID);
                    utils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A null result means there was nothing to parse, so the user is shown
                            // the server-busy text and the list keeps its previous data.
                            mSubsectionListInfo = gson.fromJson(responseInfo.result, SubsectionListInfo.class);
                            if (mSubsectionListInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                return;
                            }
                            // Finds the row whose name equals the name passed in. If names repeat,
                            // the last match wins: names [A, B, A] with DVNAME A give lastPosition
                            // 2. lastPosition is not reset first, so an earlier choice stays when
                            // nothing matches.
                            if (!StringUtils.isEmpty(DVNAME)) {
                                for (int i = 0; i < mSubsectionListInfo.getVLIST().size(); i++) {
                                    if (DVNAME.equals(mSubsectionListInfo.getVLIST().get(i).getVNAME())) {
                                        lastPosition = i;
                                    }
                                }
                            }
                            // With no match and no earlier choice, the first volume becomes the
                            // selection. An empty list leaves lastPosition at -1.
                            if (lastPosition == -1 && mSubsectionListInfo.getVLIST().size() > 0) {
                                lastPosition = 0;
                            }
                            // Syncs DVNAME and DVID with the resolved row, so both are sent back
                            // even if the user never taps one.
                            if (lastPosition != -1) {
                                DVNAME=mSubsectionListInfo.getVLIST().get(lastPosition).getVNAME();
                                DVID=mSubsectionListInfo.getVLIST().get(lastPosition).getVID();
                            }
                            mMyAdapter.notifyDataSetChanged();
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
        //去掉应用名字
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_subsection);
        super.onCreate(savedInstanceState);
        //去掉手机上边的状态栏
        UIUtils.getWindow(getWindow());
        //设置魅族和小米手机上状态栏字体为黑体
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        mIntent=new Intent();
        //获取上一个界面传递过来的数据
        mIntent = getIntent();
        // getStringExtra returns null for a missing extra, and concatenating with "" turns that
        // into the text "null". A missing DVNAME therefore matches no volume unless one has that
        // name, and the first volume is selected.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        BID = mIntent.getStringExtra("BID") + "";
        DVNAME=mIntent.getStringExtra("DVNAME")+"";
        //设置适配器给listView
        mMyAdapter=new MyAdapter();
        lv_chapter_subsection.setAdapter(mMyAdapter);

    }

    private void findById() {
        ll_chapter_subsection_back = (LinearLayout) findViewById(R.id.ll_chapter_subsection_back);
        ll_subsection_jia = (LinearLayout) findViewById(R.id.ll_subsection_jia);
        lv_chapter_subsection = (ListView) findViewById(R.id.lv_chapter_subsection);
        //设置listView的footView布局(底部新建分卷)
        View foot = UIUtils.inflate(R.layout.work_manage_foot);
        chapter_subsection_foot = (TextView) foot.findViewById(R.id.work_manage_foot);
        chapter_subsection_foot.setText("+  新建分卷");
        lv_chapter_subsection.addFooterView(foot);


    }

    private void initEvent() {
        //给头布局返回键添加点击事件
        ll_chapter_subsection_back.setOnClickListener(this);
        //头布局分卷界面添加事件
        ll_subsection_jia.setOnClickListener(this);
        //listView底部添加事件
        chapter_subsection_foot.setOnClickListener(this);
        //给listView添加点击事件
        lv_chapter_subsection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer comes after all data rows, so its position equals getCount().
                // Skipping that position keeps footer taps out of the selection, and the footer's
                // own click listener handles them.
                if (position != mMyAdapter.getCount()) {
                    //点击条目切换选中的条目
                    old_imageView = (ImageView) view.findViewById(R.id.iv_chapter_subsection);
                    old_imageView.setImageResource(R.drawable.checked);
                    //切换
                    new_imageView = (ImageView) view.findViewById(R.id.iv_chapter_subsection);
                    if (lastPosition != -1 && lastPosition != position) {
                        //之前点击过条目且与上个条目不相同
                        new_imageView.setImageResource(R.drawable.unchecked);
                    }
                    new_imageView = old_imageView;
                    lastPosition = position;
                    // Prefixing "" makes a null VID or VNAME become the text "null" instead of
                    // null.
                    DVID = "" + mSubsectionListInfo.getVLIST().get(position).getVID();
                    DVNAME = "" + mSubsectionListInfo.getVLIST().get(position).getVNAME();
                    mMyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 更新上一个界面所需DVID和DVName
     */
    private void upData() {
        // Writes the choice to the cache only when StringUtils.isEmpty rejects neither value.
        // Otherwise the stored row keeps its old volume.
        if (!StringUtils.isEmpty(DVID)&&!StringUtils.isEmpty(DVNAME)){
            ContentValues values=new ContentValues();
            values.put("DVID",DVID);
            values.put("DVNAME",DVNAME);
            // Updates every CreateBookCache row matching both this UID and BID, not just one.
            LitePal.updateAll(CreateBookCache.class,values,"UID=? and BID=?",UID,BID);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter_subsection_back:
                //将修改后的值返回给上一个界面
                upData();
                mIntent.putExtra("DVNAME",DVNAME);
                mIntent.putExtra("DVID",DVID);
                // Result code 1 together with the DVNAME and DVID extras is what the calling
                // screen receives.
                setResult(1,mIntent);
                finish();
                break;
            case R.id.ll_subsection_jia:
            // The header add button and the footer text both open the editor with isBool "0", and
            // without vName or vID.
            case R.id.work_manage_foot:
                //新建分卷
                mIntent = new Intent(this, SubsectionEditActivity.class);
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
        //获取分卷信息列表
        handler.sendEmptyMessage(291);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like the header back button, returning true so the default
        // back handling does not also run.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            //将修改后的值返回给上一个界面
            upData();
            mIntent.putExtra("DVNAME",DVNAME);
            mIntent.putExtra("DVID",DVID);
            setResult(1,mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;

        @Override
        public int getCount() {
            // Returns 0 before the first response arrives, so the list asks for no rows and
            // getItemViewType never reads a null list.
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

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle each layout only into rows of the same type,
            // so the ViewHolder taken from getTag always matches its layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A volume with ISEDIT "1" gets the layout without an edit button. Every other value
            // gets the layout whose edit text opens showInfo.
            if (mSubsectionListInfo.getVLIST().get(position).getISEDIT().equals("1")) {
                return TYPE_TITLE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.chapter_subsection_item);
                    holder = new ViewHolder();
                    holder.iv_chapter_subsection = (ImageView) convertView.findViewById(R.id.iv_chapter_subsection);
                    holder.chapter_subsection_item_name = (TextView) convertView.findViewById(R.id.chapter_subsection_item_name);
                    holder.chapter_subsection_item = (TextView) convertView.findViewById(R.id.chapter_subsection_item);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();

                }
                // When nothing is chosen yet, row 0 is drawn as checked, matching the first-row
                // fallback in the fetch callback.
                if (lastPosition == position) {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.checked);
                } else if (lastPosition == -1 && position == 0) {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.checked);
                } else {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.unchecked);
                }
                holder.chapter_subsection_item_name.setText(mSubsectionListInfo.getVLIST().get(position).getVNAME());
                holder.chapter_subsection_item.setTag(position);
                //点击编辑按钮，跳转到编辑分卷名界面
                holder.chapter_subsection_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfo(position);
                    }
                });
            } else {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.chapter_subsection_nor_item);
                    holder = new ViewHolder();
                    holder.iv_chapter_subsection = (ImageView) convertView.findViewById(R.id.iv_chapter_subsection);
                    holder.chapter_subsection_item_name = (TextView) convertView.findViewById(R.id.chapter_subsection_item_name);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();

                }
                // Same check-mark rule as the editable layout above.
                if (lastPosition == position) {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.checked);
                } else if (lastPosition == -1 && position == 0) {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.checked);
                } else {
                    holder.iv_chapter_subsection.setImageResource(R.drawable.unchecked);
                }
                holder.chapter_subsection_item_name.setText(mSubsectionListInfo.getVLIST().get(position).getVNAME());
            }
            return convertView;

        }

        /**
         * Caches child views per row. chapter_subsection_item is filled only for the editable
         * layout.
         */
        private class ViewHolder {
            private ImageView iv_chapter_subsection;
            private TextView chapter_subsection_item_name;
            private TextView chapter_subsection_item;
            private TextView subsection_manage_item_name;
        }

        /**
         * 跳转到编辑点击的分卷名界面
         */
        public void showInfo(int position) {
            // Opens the editor for an existing volume: isBool "1" plus the tapped row's name and
            // ID, unlike the "0" create path in onClick.
            mIntent = new Intent(ChapterSubsectionActivity.this, SubsectionEditActivity.class);
            mIntent.putExtra("uID", UID);
            mIntent.putExtra("uName", uName);
            mIntent.putExtra("token", token);
            mIntent.putExtra("BID", BID);
            mIntent.putExtra("vName", mSubsectionListInfo.getVLIST().get(position).getVNAME());
            mIntent.putExtra("vID", mSubsectionListInfo.getVLIST().get(position).getVID());
            mIntent.putExtra("isBool", "1");
            startActivity(mIntent);
        }
    }

}
