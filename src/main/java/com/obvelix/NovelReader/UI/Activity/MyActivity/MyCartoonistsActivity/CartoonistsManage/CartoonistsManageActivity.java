/*
 * Shows a management menu for one book. It reads the user and book identifiers from the launching
 * intent, puts the book name in the title, and fills a list with a header view plus six rows built
 * from textString. Rows at data indexes 0 and 3 are drawn as section titles with their own layout,
 * and the others as labelled entries. Tapping a row either shows a "not yet open" toast or, for
 * the work-info row, starts CartoonistsDetailActivity with the user id, name, token and book id
 * copied from the incoming extras.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsDetailWork.CartoonistsDetailActivity;
import com.obvelix.NovelReader.utils.UIUtils;

public class CartoonistsManageActivity extends Activity implements View.OnClickListener{


    private Intent mIntent;
    /**
     * Filled from the launching intent in onCreate and forwarded unchanged when the detail screen
     * is opened; BNAME is only shown in the title, not forwarded.
     */
    private String token,UID,uName,BID, BNAME;
    private LinearLayout llPublishChapterBack;
    private TextView work_manage_head;
    private LinearLayout llPublishChapterJia;
    private TextView publishChapterBookName;
    private ListView lvPublishChapter;
    /**
     * Row labels for the adapter; entries 0 and 3 are section titles, and getView does not put
     * their text on screen.
     */
    private String[] textString = {"标题栏","章节管理","上传封面","标题栏","作品信息","作品动态"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_chapter);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // findById adds the list header, and it runs before the adapter is set below, which older
        // ListView versions require for addHeaderView.
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing extra into the string "null" instead of a null reference,
        // so the later setText and putExtra calls always get a non-null value.
        UID = mIntent.getStringExtra("uID")+"";
        token = mIntent.getStringExtra("token")+"";
        uName = mIntent.getStringExtra("uName")+"";
        BID = mIntent.getStringExtra("BID")+"";//书籍ID
        BNAME = mIntent.getStringExtra("BNAME")+"";//书籍名称
        publishChapterBookName.setText(BNAME);

        lvPublishChapter.setAdapter(new MyListViewAdapter());
    }

    private void findById() {
        llPublishChapterBack = (LinearLayout) findViewById(R.id.ll_publish_chapter_back);
        publishChapterBookName = (TextView) findViewById(R.id.publish_chapter_book_name);
        llPublishChapterJia = (LinearLayout) findViewById(R.id.ll_publish_chapter_jia);
        lvPublishChapter = (ListView) findViewById(R.id.lv_publish_chapter);
        View view = UIUtils.inflate(R.layout.publish_chapter_head);
        work_manage_head = (TextView) view.findViewById(R.id.work_manage_head);
        lvPublishChapter.addHeaderView(view);
    }

    private void initEvent() {
        llPublishChapterBack.setOnClickListener(this);
        llPublishChapterJia.setOnClickListener(this);
        work_manage_head.setOnClickListener(this);


        // 列表带有头部视图，位置比数据下标大 1
        lvPublishChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i counts the header as position 0, so position 5 is data index 4 (the work-info
                // row) and position 6 is index 5; positions 1 and 4 are the two title rows and do
                // nothing.
                switch (i){
                    case 1:
                        break;
                    case 2:
                        UIUtils.showToast("章节管理暂未开放！");
                        break;
                    case 3:
                        UIUtils.showToast("上传封面暂未开放！");
                        break;
                    case 4:
                        break;
                    case 5:
                        // Replaces the field that held the launching intent; the identifiers were
                        // already copied into strings in onCreate, so nothing needed here is lost.
                        mIntent = new Intent(CartoonistsManageActivity.this, CartoonistsDetailActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);//书籍ID
                        startActivity(mIntent);
                        break;
                    case 6:
                        UIUtils.showToast("作品动态暂未开放！");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_publish_chapter_back:
                finish();
                break;

        }
    }

    private class MyListViewAdapter extends BaseAdapter {
        /**
         * View type ids must lie in 0..getViewTypeCount()-1, hence the values 0 and 1 with a count
         * of 2; ListView then recycles title and normal rows separately, so a convertView always
         * matches the layout its branch expects.
         */
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_NORMAL = 0;
        @Override
        public int getCount() {
            return textString.length;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item; labels are read straight from textString in
            // getView.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        //TYPE_TITLE = 1;
        //TYPE_NORMAL = 0;
        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == 3){
                return TYPE_TITLE;
            }else{
                return TYPE_NORMAL;
            }
        }
        @Override
        public int getViewTypeCount() {
            return 2;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Normal rows reuse a tagged ViewHolder to avoid repeated findViewById calls; only
            // data index 4 gets a subtitle line.
            if(getItemViewType(position) == TYPE_NORMAL){//正常的ListView
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.publish_chapter_item);
                    holder = new ViewHolder();
                    holder.publish_chapter_Title = (TextView) convertView.findViewById(R.id.publish_chapter_Title);
                    holder.publish_chapter_context = (TextView) convertView.findViewById(R.id.publish_chapter_context);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.publish_chapter_Title.setText(textString[position]);
                if (position == 4){
                    holder.publish_chapter_context.setText("参赛、上架、完结");
                }
            }else{
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    // Title rows are tagged with an empty holder; they need no field lookups
                    // because nothing in them changes per position.
                    convertView.setTag(new ViewHolder());
                } else {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                }
            }
            return convertView;
        }
        private class ViewHolder{
            private TextView publish_chapter_Title;
            private TextView publish_chapter_context;
        }
    }

}
