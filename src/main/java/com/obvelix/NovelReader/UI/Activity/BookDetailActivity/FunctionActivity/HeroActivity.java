/*
 * Shows a book's fan ranking as a paged list. onCreate binds the views, reads the user id and book
 * id, and asks the handler for the first page. Each request posts the book id, the user id and the
 * offset point to the fan endpoint, then appends the returned fans to mStrings. The adapter draws
 * mStrings plus one footer row. Drawing that footer asks the handler for the next page, so point,
 * vacancy and mStrings are shared between the network callback and the adapter.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.HeroInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class HeroActivity extends Activity implements View.OnClickListener{

    private LinearLayout ll_hero_back;
    private ListView lv_hero;
    private String bID;
    private String UID;
    private HeroInfo mHeroInfo;
    private int point = 0;//分页偏移
    private int vacancy = 0; //1为没有更多数据 0为有数据
    private Gson gson;
    private DatabaseHelper mDatabaseHelper;
    private MyListViewAdapter mAdapter;
    private ArrayList<HeroInfo.BOOKFANBean> mStrings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, because Android refuses window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hero_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        // This order matters: initData attaches the adapter to lv_hero and initListener uses
        // ll_hero_back, so both need initView to have bound the views first.
        initView();

        initData();

        initListener();

    }

    private void initView() {
        ll_hero_back=(LinearLayout) findViewById(R.id.ll_hero_back);
        lv_hero=(ListView) findViewById(R.id.lv_hero);

    }

    private void initData() {
        Intent intent = getIntent();
        mAdapter = new MyListViewAdapter();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mStrings = new ArrayList<>();
        // Appending "" turns a missing extra into the literal text "null" rather than a null
        // parameter.
        bID=intent.getStringExtra("bookId")+"";
        // getUID has to finish before the message below, because the handler reads UID when it
        // builds the request parameters.
        getUID();

        lv_hero.setAdapter(mAdapter);
        // Starts the first page with point still at 0. Later pages are requested from the
        // adapter's footer.
        handler.sendEmptyMessage(0x123);
    }

    private void initListener() {
        ll_hero_back.setOnClickListener(this);
    }

    /**
     * 获取UID
     */
    private void getUID() {
        // Every row of person overwrites UID in turn, so the last row wins. With no rows UID stays
        // null unless the login check below sets it.
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor select = db.rawQuery("select * from person", null);
        while (select.moveToNext()) {
            String uid = select.getString(select.getColumnIndex("UID"));

            UID = uid + "";
        }
        select.close();
        db.close();
        // When the stored login flag is false, or missing and so defaulting to false, requests go
        // out as user "0" whatever the table held.
        if (!preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false)){
            UID="0";
        }
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0x123 does any work. It builds a fresh form POST for the current
            // offset, and other codes fall through to default.
            RequestParams params = new RequestParams();
            HttpUtils utils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                    //获取大佬
                case 0x123:
                    params.addBodyParameter("uID",UID);
                    params.addBodyParameter("bID",bID);
                    params.addBodyParameter("doWhat","bookFanInfo");
                    // pn carries the offset point, which the footer raises by 20 before each later
                    // request.
                    params.addBodyParameter("pn",point+"");
                    utils.send(HttpRequest.HttpMethod.POST, "https://a.novelsite.example/fan/i", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mHeroInfo = gson.fromJson(responseInfo.result, HeroInfo.class);
                            // A null parse result only shows the busy toast and leaves the list as
                            // it was.
                            if (mHeroInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else if(mHeroInfo.getBOOKFAN().size()==0){
                                // An empty page sets vacancy, so the redrawn footer goes blank and
                                // stops asking for more.
                                vacancy=1;
                                mAdapter.notifyDataSetChanged();
                            }else {
                                vacancy=0;
                                // Pages are appended, so rows keep server order across requests.
                                mStrings.addAll(mHeroInfo.getBOOKFAN());
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request only shows the toast. The point advanced before the
                            // send is not rolled back.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));


                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_hero_back:

                finish();

                break;

        }

    }
    /**
     * Positions 0 to size-1 are fans and the last position is the footer, so every fan position is
     * a valid index into mStrings.
     */
    private class MyListViewAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 1;
        private static final int TYPE_MORE = 0;
        private int icon;

        @Override
        public int getCount() {
            return mStrings.size() + 1;//+1是进度条一行
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the fan entry; getView reads mStrings directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView recycle fan rows and footer rows separately, so
            // convertView always has the layout its branch expects.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With no fans getCount is 1, so position 0 is the footer.
            if (position == getCount() - 1) {
                return TYPE_MORE;
            } else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            //TYPE_NORMAL条目
            if (viewType == TYPE_NORMAL) {
                ViewHolder holder;
                //一行内容的小格子
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.hero_item);
                    holder = new ViewHolder();
                    holder.iv_rank= (TextView) convertView.findViewById(R.id.iv_rank);
                    holder.cv_icon = (CircleImageView) convertView.findViewById(R.id.cv_icon);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();

                }
                //设置排名
                switch (mStrings.get(position).getUPLACE()){
                    case"1":
                        holder.iv_rank.setText("");
                        holder.iv_rank.setBackgroundResource(R.mipmap.no1);
                        break;
                    case"2":
                        holder.iv_rank.setText("");
                        holder.iv_rank.setBackgroundResource(R.mipmap.no2);
                        break;
                    case"3":
                        holder.iv_rank.setText("");
                        holder.iv_rank.setBackgroundResource(R.mipmap.no3);
                        break;
                    // Any other place shows its number (the 0-based position + 1) on a grey background.
                    default:
                        holder.iv_rank.setBackgroundColor(Color.parseColor("#b9b9b9"));
                        holder.iv_rank.setText(position+1+"");
                        break;
                }

                // UID must be a decimal integer string, or parseInt throws. The portrait path is
                // bucketed by icon / 10000: UID 123456 loads portrait/12/123456_100.gif.
                icon = Integer.parseInt(mStrings.get(position).getUID());
                if (holder.cv_icon != null) {
                    Glide.with(HeroActivity.this)
                        .load("http://pic.novelsite.example/pic/portrait/" + icon / 10000 + "/" + icon + "_100.gif")
                        .into(holder.cv_icon);
                }
                holder.tv_name.setText(mStrings.get(position).getUNAME());
                holder.tv_class.setText(mStrings.get(position).getUTITLE());
                // USTAGE picks the title badge colour in four bands: 1-3, 4-6, 7-9 and 10-11.
                switch (mStrings.get(position).getUSTAGE()) {
                    case "1":
                    case "2":
                    case "3":
                        holder.tv_class.setBackgroundColor(Color.parseColor("#54b7cb"));
                        break;
                    case "4":
                    case "5":
                    case "6":
                        holder.tv_class.setBackgroundColor(Color.parseColor("#ff6600"));
                        break;
                    case "7":
                    case "8":
                    case "9":
                        holder.tv_class.setBackgroundColor(Color.parseColor("#ff758f"));
                        break;
                    case "10":
                    case "11":
                        holder.tv_class.setBackgroundColor(Color.parseColor("#80009f"));
                        break;
                    default:
                        break;
                }
                // Sets 10dp padding on every side, converted to pixels for the device density.
                holder.tv_class.setPadding(UIUtils.dp2px(10),UIUtils.dp2px(10),UIUtils.dp2px(10),UIUtils.dp2px(10));

            } else {//TYPE_MORE类型，加载更多的条目
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);
                    holder = new ViewHolder();
                    holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Drawing the footer is what loads the next page, so a request fires when the
                // list is shown down to its end and that page has not been requested yet.
                if (vacancy == 1) {
                    holder.tv_more_data.setText("");
                } else {
                    if (mStrings.size() > 0) {
                        // A row count that is a multiple of 20 means another page may exist. After
                        // the first 20 fans, point 0 is below 20, so point becomes 20 and pn=20 is
                        // requested. If the next page brings 15 rows, 35 is not a multiple of 20
                        // and the footer goes blank.
                        if( mStrings.size()%20==0){
                            holder.tv_more_data.setText("加载中...");
                            // The point < size check stops repeated footer draws from asking for
                            // the same offset twice. If the footer is redrawn before a reply,
                            // point 20 is not below size 20, so nothing is sent.
                            if (point < mStrings.size()) {
                                point=point+20;
                                handler.sendEmptyMessage(0x123);
                            }
                        }else{
                            holder.tv_more_data.setText("");
                        }

                    } else {
                        // With no fans yet the footer stays blank. The first request comes from
                        // initData, not from here.
                        holder.tv_more_data.setText("");
                    }


                }

            }
            return convertView;
        }

        /**
         * One holder class serves both layouts: fan rows fill the first four fields, and the
         * footer fills only tv_more_data.
         */
        private class ViewHolder {
            private TextView iv_rank;
            private CircleImageView cv_icon;
            private TextView tv_name;
            private TextView tv_class;
            private TextView tv_more_data;

        }
    }
}
