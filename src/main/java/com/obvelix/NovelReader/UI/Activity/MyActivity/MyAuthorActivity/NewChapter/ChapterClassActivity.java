/*
 * Lets the author mark a chapter as public or VIP reading through a two-row list with a check
 * icon, and returns the choice to the caller. The incoming ISVIPCHAPTER extra, 0 or 1, becomes the
 * selected row index lastPosition. The adapter draws the check mark from that field, and each row
 * tap updates it and redraws the list. The Back view, the Complete view and the hardware Back key
 * all write lastPosition back as the ISVIPCHAPTER extra in the same 0/1 text form and finish with
 * result code 2.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 章节类别选择（公众阅读/VIP阅读）
 */

public class ChapterClassActivity extends Activity implements View.OnClickListener {

    //返回键
    private LinearLayout chapterClassBack;
    //标题
    private TextView chapterClassTitle;
    //完成
    private TextView chapterClassKeep;
    //公众阅读,vip阅读
    private ListView lv_chapter_class;
    /**
     * Row labels, public reading first and VIP second; this order is what makes row index 0 mean
     * "0" and index 1 mean "1" in the ISVIPCHAPTER value.
     */
    private String[] textString = {"公众阅读", "VIP阅读"};
    /*记录上一个被点击的位置*/
    private int lastPosition = 0;
    //被点击项的图标
    private ImageView old_imageView;
    //被点击项的图标
    private ImageView new_imageView;
    /**
     * The launching intent, reused as the result so the caller's other extras travel back with the
     * choice.
     */
    private Intent mIntent;
    /**
     * Incoming selection as text. "0" selects the public row and "1" the VIP row; anything else, a
     * missing extra included, leaves row 0 selected.
     */
    private String ISVIPCHAPTER;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_class);
        super.onCreate(savedInstanceState);
        //设置状态栏
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);
        //查找控件
        findById();
        //创建事件监听
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        ISVIPCHAPTER = "" + mIntent.getStringExtra("ISVIPCHAPTER");

        if (ISVIPCHAPTER.equals("0")) {
            lastPosition = 0;
        } else if (ISVIPCHAPTER.equals("1")) {
            lastPosition = 1;
        }
        // The adapter is attached only after lastPosition is decided, so the first drawing already
        // shows the right check mark.
        mAdapter = new MyAdapter();
        lv_chapter_class.setAdapter(mAdapter);
    }

    private void findById() {
        //返回键
        chapterClassBack = (LinearLayout) findViewById(R.id.chapter_class_back);
        //标题
        chapterClassTitle = (TextView) findViewById(R.id.chapter_class_title);
        //完成
        chapterClassKeep = (TextView) findViewById(R.id.chapter_class_keep);
        //公众阅读,vip阅读
        lv_chapter_class = (ListView) findViewById(R.id.lv_chapter_class);
    }

    private void initEvent() {
        //返回键
        chapterClassBack.setOnClickListener(this);
        //完成
        chapterClassKeep.setOnClickListener(this);
        //公众阅读,vip阅读
        lv_chapter_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row's icon is set to checked at once. After lastPosition takes the
                // new index, notifyDataSetChanged redraws every row through getView, and that
                // redraw is what unchecks the previously selected row.
                old_imageView = (ImageView) view.findViewById(R.id.iv_chapter_class_item);
                old_imageView.setImageResource(R.drawable.checked);

                new_imageView = (ImageView) view.findViewById(R.id.iv_chapter_class_item);
                if (lastPosition != -1 && lastPosition != position) {
                    //设为未选中
                    new_imageView.setImageResource(R.drawable.unchecked);
                }
                new_imageView = old_imageView;
                //记录点击位置
                lastPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chapter_class_back: //返回键

                // The index goes back as text; choosing the VIP row gives "1", matching the
                // encoding the screen was opened with.
                mIntent.putExtra("ISVIPCHAPTER", "" + (lastPosition));
                // The caller's onActivityResult receives 2 as the result code.
                setResult(2, mIntent);
                finish();
                break;
            case R.id.chapter_class_keep: //完成
                mIntent.putExtra("ISVIPCHAPTER", "" + (lastPosition));
                setResult(2, mIntent);
                finish();
                break;
        }
    }


    /**
     * 按返回键时回传所选类别
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key returns the current choice like the back view; returning true
        // stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mIntent.putExtra("ISVIPCHAPTER", "" + (lastPosition));
            setResult(2, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Supplies one row per entry in textString and checks the row whose index equals lastPosition.
     * Inflated rows keep their child views in a ViewHolder tag, so the view lookups happen once
     * per inflated row rather than on every bind.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return textString.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the label; nothing shown here reads items
            // through this method.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder;
            if (view == null) {
                view = UIUtils.inflate(R.layout.chapter_class_item);
                mViewHolder = new ViewHolder();
                mViewHolder.iv_chapter_class_item = (ImageView) view.findViewById(R.id.iv_chapter_class_item);
                mViewHolder.chapter_class_item_name = (TextView) view.findViewById(R.id.chapter_class_item_name);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            //设置文本
            mViewHolder.chapter_class_item_name.setText(textString[position]);
            // The icon is set on every bind because recycled rows keep the previous row's image.
            // With lastPosition 1, row 0 gets unchecked and row 1 checked; a lastPosition of -1 is
            // drawn as row 0 selected.
            if (lastPosition == position) {
                mViewHolder.iv_chapter_class_item.setImageResource(R.drawable.checked);
            } else if (lastPosition == -1 && position == 0) {
                mViewHolder.iv_chapter_class_item.setImageResource(R.drawable.checked);
            } else {
                mViewHolder.iv_chapter_class_item.setImageResource(R.drawable.unchecked);
            }
            return view;
        }

        private class ViewHolder {
            private ImageView iv_chapter_class_item;
            private TextView chapter_class_item_name;
        }
    }

}
