/*
 * Lists the books the current user has browsed, read from local BrowsingCache records, and opens a
 * book's detail page when a row is tapped. Each onResume finds the user ID from the login flag and
 * the person table, reloads that user's records into six parallel lists, and refreshes the
 * adapter. The adapter reads all six lists at the same position, so they must be filled, cleared
 * and reversed together. Guests use the ID "0".
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.BrowsingCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class BrowsingActivity extends Activity{
    private LinearLayout ll_browsing_history_back;//返回
    private ListView lv_browsing_history;//浏览记录
    private TextView tv_browsing_history;//提示信息
    private BrowsingAdapter mBrowsingAdapter;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Starts as the guest ID "0" and is worked out again on every onResume.
     */
    private String UID = "0";

    private Intent intent;

    private String BOOKID;
    private String BOOKNAME;
    private String CONTENT;
    private String AUTHORNAME;
    private String TYPE;
    private String WORDNUM;

    /**
     * Parallel lists: index i of each describes the same book, and index i is also its row in the
     * list view.
     */
    private ArrayList<String> BOOKIDList;
    private ArrayList<String> BOOKNAMEList;
    private ArrayList<String> CONTENTList;
    private ArrayList<String> AUTHORNAMEList;
    private ArrayList<String> TYPEList;
    private ArrayList<String> WORDNUMList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rack_browsing);
        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        //初始化
        ll_browsing_history_back = (LinearLayout) findViewById(R.id.ll_browsing_history_back);
        lv_browsing_history = (ListView) findViewById(R.id.lv_browsing_history);
        tv_browsing_history = (TextView) findViewById(R.id.tv_browsing_history);

        BOOKIDList = new ArrayList<>();
        BOOKNAMEList = new ArrayList<>();
        CONTENTList = new ArrayList<>();
        AUTHORNAMEList = new ArrayList<>();
        TYPEList = new ArrayList<>();
        WORDNUMList = new ArrayList<>();

        intent = new Intent();

        mBrowsingAdapter = new BrowsingAdapter();
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        BOOKIDList = new ArrayList<>();

        //监听事件
        ll_browsing_history_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击跳转
        lv_browsing_history.setAdapter(mBrowsingAdapter);
        // The position maps straight into BOOKIDList because no header is added to the list. lmId
        // is always "0" from this screen.
        lv_browsing_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The one intent field is reused, so each click overwrites the earlier extras
                // before starting.
                intent.setClass(BrowsingActivity.this, BookActivity.class);
                intent.putExtra("bookId", BOOKIDList.get(position));
                intent.putExtra("lmId", "0");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取用户ID
        boolean isFirst = preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false);
        // Without the login flag the user counts as a guest and the database is not opened.
        if(!isFirst){
            //游客登录
            UID = "0";
        }else{
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            //查表
            Cursor cursor = db.rawQuery("select * from person", null);
            // Every row is read and the last row's UID wins. An empty table leaves UID at its
            // previous value, and a null column becomes the text "null".
            while(cursor.moveToNext()){
                UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            }
            //关闭游标
            cursor.close();
            //关闭数据管理
            db.close();
        }

        //清空列表
        BOOKIDList.clear();
        // All six lists are cleared before reloading, so returning to the screen does not append a
        // second copy of each record.
        BOOKNAMEList.clear();
        CONTENTList.clear();
        AUTHORNAMEList.clear();
        TYPEList.clear();
        WORDNUMList.clear();

        // Loads only the records whose UID column matches the current user, in the order LitePal
        // returns them.
        List<BrowsingCache> allCaches = LitePal.where("UID = ?",UID).find(BrowsingCache.class);

        //查询数据看是否有记录
        if(allCaches.size() != 0){
            // The size check only skips the loop. An empty result leaves all lists empty.
            for(int i = 0; i < allCaches.size(); i++){
                BOOKID = allCaches.get(i).getBOOKID();
                BOOKNAME = allCaches.get(i).getBOOKNAME();
                CONTENT = allCaches.get(i).getCONTENT();
                AUTHORNAME = allCaches.get(i).getAUTHORNAME();
                TYPE = allCaches.get(i).getTYPE();
                WORDNUM = allCaches.get(i).getWORDNUM();
                BOOKIDList.add(BOOKID);
                BOOKNAMEList.add(BOOKNAME);
                CONTENTList.add(CONTENT);
                AUTHORNAMEList.add(AUTHORNAME);
                TYPEList.add(TYPE);
                WORDNUMList.add(WORDNUM);
            }
        }

        //翻转集合元素
        Collections.reverse(BOOKIDList);
        // All six lists are reversed alike, so the last record returned shows first, e.g. records
        // A, B, C display as C, B, A.
        Collections.reverse(BOOKNAMEList);
        Collections.reverse(CONTENTList);
        Collections.reverse(AUTHORNAMEList);
        Collections.reverse(TYPEList);
        Collections.reverse(WORDNUMList);

        // With no records, the hint text is shown and the list is hidden.
        if(BOOKIDList.size() == 0){
            tv_browsing_history.setVisibility(View.VISIBLE);
            lv_browsing_history.setVisibility(View.GONE);
        }
        mBrowsingAdapter.notifyDataSetChanged();
    }

    /**
     * Builds each row from the parallel lists at that row's position. icon, words and word are
     * scratch fields that every getView overwrites.
     */
    private class BrowsingAdapter extends BaseAdapter {
        private int icon;
        private int words;
        private String word;
        @Override
        public int getCount() {
            // Both branches return the list size, since the zero branch gives the same value.
            if(BOOKIDList.size() == 0){
                return 0;
            }
            return BOOKIDList.size();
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
            ResultHolder mHolder;
            // Rows are recycled: a new view has its child views looked up once and stored as its
            // tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.stack_item);
                mHolder = new ResultHolder();
                mHolder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                mHolder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                mHolder.book_detail = (TextView) convertView.findViewById(R.id.book_detail);
                mHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                mHolder.tv_bookClassify = (TextView) convertView.findViewById(R.id.tv_bookClassify);
                mHolder.tv_bookWords = (TextView) convertView.findViewById(R.id.tv_bookWords);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ResultHolder) convertView.getTag();
            }

            //加载图片
            icon = Integer.parseInt(BOOKIDList.get(position));
            Glide
                    .with(BrowsingActivity.this)
                    .load("http://pic.reader-host.example/pic/cover/" + icon / 1000 + "/" + icon + "_120.gif")
                    .into(mHolder.book_icon);

            mHolder.book_name.setText(BOOKNAMEList.get(position));//书名

            mHolder.book_detail.setText(CONTENTList.get(position));//简介

            //作者
            mHolder.tv_author.setText(AUTHORNAMEList.get(position));

            mHolder.tv_bookClassify.setText(TYPEList.get(position));//书的类别

            //字数
            words = Integer.parseInt(WORDNUMList.get(position));
            if(words >= 10000){
                words = words / 10000;
                word = words + "万字";
            }else if(words < 0){
                words = 0;
                word = words + "字";
            }else{
                word = words + "字";
            }
            mHolder.tv_bookWords.setText(word);

            return convertView;
        }
        class ResultHolder {
            public ImageView book_icon;
            public TextView book_name;
            public TextView book_detail;
            public TextView tv_author;
            public TextView tv_bookClassify;
            public TextView tv_bookWords;
        }
    }
}
