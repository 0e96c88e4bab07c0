/*
 * Shows the management menu for one book: a header row that starts a new chapter draft, then a
 * fixed list of section-title rows and entries that open chapter management, book details or
 * volume management. Each of these screens is passed the user and book extras this screen
 * received. onCreate reads those extras, binds the adapter and scans the local CreateChapterCache
 * rows for this BID to keep a DID value. onClick checks that DID before opening
 * PublishNewChapterActivity with state "0". The item-click switch works on list positions, which
 * include the header view, not on adapter positions.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage;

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
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.ChapterManage.ChapterManageActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.PublishNewChapterActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage.SubsectionManageActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.WorkDetailActivity.WorkDetailHomeActivity;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * 作品管理页面，显示各种管理相关功能
 */

public class BookManageActivity extends Activity implements View.OnClickListener {

    private LinearLayout llPublishChapterBack;
    private LinearLayout llPublishChapterJia;
    private TextView publishChapterBookName;
    private ListView lvPublishChapter;
    private MyListViewAdapter mMyListViewAdapter;
    private Intent mIntent;
    /**
     * The five string fields are built as "" + extra, so a missing extra becomes the literal text
     * "null" rather than Java null. For example, with no "BID" extra the chapter-cache query in
     * onCreate looks for BID "null".
     */
    private String UID;
    private String token;
    private String uName;
    private String BID;
    private String BNAME;
    private TextView work_manage_head;

    //标题集合
    private String[] textString = {"标题栏", "章节管理", "标题栏", "作品信息", "作品动态", "分卷管理"};
    /**
     * Stays empty until onCreate finds a chapter-cache row for this book; it then holds the DID of
     * the last row returned, so rows with DIDs "3" and "7" leave "7". Nothing here reloads it
     * after onCreate.
     */
    private String DID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request has to come before setContentView, because Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_chapter);
        super.onCreate(savedInstanceState);
        //沉浸式状态栏代码块
        Window mWindow = BookManageActivity.this.getWindow();
        UIUtils.getWindow(mWindow);
        UIUtils.FlymeSetStatusBarLightMode(mWindow, true);
        UIUtils.MIUISetStatusBarLightMode(mWindow, true);

        // findById must run before initEvent, because initEvent attaches listeners to the views
        // and header view that findById looks up.
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        BID = "" + mIntent.getStringExtra("BID");
        BNAME = "" + mIntent.getStringExtra("BNAME");
        publishChapterBookName.setText(BNAME);

        // The adapter reads textString directly, so its rows are fixed and need no data load.
        mMyListViewAdapter = new MyListViewAdapter();
        lvPublishChapter.setAdapter(mMyListViewAdapter);
        // Every row for this BID is fetched, but only the last row's DID survives the loop. An
        // empty result leaves DID as "", and the create buttons then go straight to the editor.
        List<CreateChapterCache> cursor = LitePal.where("BID = ? ", BID).find(CreateChapterCache.class);
        if (cursor.size() != 0) {
            for (int i = 0; i < cursor.size(); i++) {
                DID = cursor.get(i).getDID();
            }
        }

    }

    private void findById() {
        llPublishChapterBack = (LinearLayout) findViewById(R.id.ll_publish_chapter_back);
        publishChapterBookName = (TextView) findViewById(R.id.publish_chapter_book_name);
        llPublishChapterJia = (LinearLayout) findViewById(R.id.ll_publish_chapter_jia);
        lvPublishChapter = (ListView) findViewById(R.id.lv_publish_chapter);

        // The header is added before onCreate calls setAdapter, the order older Android versions
        // require for header views.
        View headView = UIUtils.inflate(R.layout.publish_chapter_head);
        work_manage_head = (TextView) headView.findViewById(R.id.work_manage_head);
        lvPublishChapter.addHeaderView(headView);
    }

    private void initEvent() {
        llPublishChapterBack.setOnClickListener(this);
        llPublishChapterJia.setOnClickListener(this);
        work_manage_head.setOnClickListener(this);
        // Positions with no matching case do nothing when tapped. Positions 1 and 3 are the two
        // title rows.
        lvPublishChapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 为列表头部，条目位置比 textString 下标大 1
                switch (position) {
                    // Position 6 maps to textString[5]. Like the other launches it forwards uID,
                    // uName, token and BID, but not BNAME.
                    case 6://分卷管理
                        mIntent = new Intent(BookManageActivity.this, SubsectionManageActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        startActivity(mIntent);
                        break;

                    case 2://章节管理
                        mIntent = new Intent(BookManageActivity.this, ChapterManageActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        startActivity(mIntent);
                        break;
                    case 4://作品信息
                        mIntent = new Intent(BookManageActivity.this, WorkDetailHomeActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        startActivity(mIntent);

                        break;
                    case 5://作品动态
                        // This entry only shows a toast and opens no screen.
                        UIUtils.showToast("作品动态暂未开放！");

                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_publish_chapter_back://退出
                finish();
                break;
            case R.id.ll_publish_chapter_jia://创建
                // An empty DID, or any value other than the exact string "20", opens the editor.
                // DID equal to "20" shows the draft-limit toast instead, while "19" and "21" both
                // open PublishNewChapterActivity.
                if (StringUtils.isEmpty(DID)) {
                    mIntent = new Intent(BookManageActivity.this, PublishNewChapterActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("BID", BID);
                    mIntent.putExtra("state", "0");
                    startActivity(mIntent);
                } else {
                    if (DID.equals("20")) {
                        UIUtils.showToast("草稿箱只能保存20个章节，需要新建更多章节，请先去清理废旧的草稿!");
                    } else {
                        mIntent = new Intent(BookManageActivity.this, PublishNewChapterActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        mIntent.putExtra("state", "0");
                        startActivity(mIntent);
                    }
                }
                break;
            // The list header runs the same create flow as the add button, so any change to the
            // DID check must be made in both branches.
            case R.id.work_manage_head://创建

                if (StringUtils.isEmpty(DID)) {
                    mIntent = new Intent(BookManageActivity.this, PublishNewChapterActivity.class);
                    mIntent.putExtra("uID", UID);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("BID", BID);
                    mIntent.putExtra("state", "0");
                    startActivity(mIntent);
                } else {
                    if (DID.equals("20")) {
                        UIUtils.showToast("草稿箱只能保存20个章节，需要新建更多章节，请先去清理废旧的草稿!");
                    } else {
                        mIntent = new Intent(BookManageActivity.this, PublishNewChapterActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("uName", uName);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("BID", BID);
                        mIntent.putExtra("state", "0");
                        startActivity(mIntent);
                    }
                }

                break;
        }

    }

    /**
     * A non-static inner class, so that getCount and getView can read the activity's textString.
     * It serves six adapter positions of two view types.
     */
    class MyListViewAdapter extends BaseAdapter {

        // 声明变量，判断当前类型
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_NORMAL = 0;

        @Override
        public int getCount() {
            // Counts only the textString entries; the ListView adds the header on top, giving
            // seven list positions in all.
            return textString.length;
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

            // getViewTypeCount returns 2 and getItemViewType splits rows by type. A recycled
            // convertView passed here therefore always comes from the same branch, so the
            // ViewHolder cast and its TextViews match the layout.
            if (getItemViewType(position) == TYPE_NORMAL) {
                ViewHolder mHolder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.publish_chapter_item);
                    mHolder = new ViewHolder();

                    mHolder.publish_chapter_Title = (TextView) convertView.findViewById(R.id.publish_chapter_Title);
                    mHolder.publish_chapter_context = (TextView) convertView.findViewById(R.id.publish_chapter_context);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }
                // 当前的条目为正常的条目，设置标题
                mHolder.publish_chapter_Title.setText(textString[position]);
            } else {
                ViewHolder mHolder;
                if (convertView == null) {
                    // Title rows get an empty ViewHolder and no text, so the textString entries at
                    // 0 and 2 are never displayed.
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    mHolder = new ViewHolder();
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }
                // 当前的条目为标题条目
            }
            return convertView;
        }

        /**
         * 返回不同类型的item选择
         */
        @Override
        public int getItemViewType(int position) {
            // Must agree with where the title entries sit in textString. Moving a title to another
            // index means updating this test and onItemClick's cases together.
            if (position == 0 || position == 2) {
                //position等于0或2的时候表示其为标题条目
                return TYPE_TITLE;
            } else {
                //其他情况则返回普通条目
                return TYPE_NORMAL;
            }
        }

        /**
         * 获取条目样式的类型数, 在实现此方法之前，必须先实现 getItemViewType(int position) 方法
         */
        @Override
        public int getViewTypeCount() {
            // Matches the two values getItemViewType can return, 0 and 1; ListView requires every
            // type value to be below this count.
            return 2;
        }

        private class ViewHolder {

            public TextView publish_chapter_Title, publish_chapter_context;

        }

    }
}
