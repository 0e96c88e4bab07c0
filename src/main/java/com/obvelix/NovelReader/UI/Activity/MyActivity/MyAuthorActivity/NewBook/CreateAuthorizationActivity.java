/*
 * Lets the author pick one of three authorization categories for a new book and returns the choice
 * to the calling activity as a string code. The incoming "auth" extra ("10", "20" or "30") sets
 * lastPosition, the index the adapter draws as checked; tapping a row changes lastPosition and
 * redraws the list. The header back button, the keep button and the hardware back key all map
 * lastPosition back to a code and call setResult with result code 3 before finishing. With no
 * selection (-1), the code "10" is returned and the first row is shown checked, so what the list
 * shows matches what is returned.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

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

public class CreateAuthorizationActivity extends Activity implements View.OnClickListener {
    /**
     * Index of the selected row in textString, or -1 when none; getView and every exit path read
     * it.
     */
    private int lastPosition = -1;
    private Intent mIntent;
    private LinearLayout bookProgressBack;
    private TextView bookProgressTitle;
    private TextView bookProgressKeep;
    private MyAdapter mAdapter;
    private String auth;
    private ImageView old_imageView;
    private ImageView new_imageView;
    private ListView lvBookProgress;
    /**
     * Row titles; contextString holds the matching description at the same index, so both arrays
     * must stay the same length, and getCount uses only this one.
     */
    private String[] textString = {"原创首发", "驻站发布", "宣传发布"};
    private String[] contextString = {"只在云阁或者云阁旗下发表的原创作品", "曾在其他网站发布过，以后只在云阁或者云阁旗下发布新章节的原创作品", "不把云阁作为唯一的发布平台，只为宣传目的发布的授权作品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_progress);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        bookProgressTitle.setText("授权类别");
        mIntent = new Intent();
        mIntent = this.getIntent();
        // A missing extra becomes the text "null" here, which matches none of the codes below, so
        // lastPosition stays -1.
        auth = mIntent.getStringExtra("auth") + "";
        // Codes map to row indexes: "10" to 0, "20" to 1 and "30" to 2; for example, auth "20"
        // preselects the second row.
        if (auth.equals("10"))
            lastPosition = 0;
        else if (auth.equals("20"))
            lastPosition = 1;
        else if (auth.equals("30"))
            lastPosition = 2;
        // The adapter is created after lastPosition is set, so the first drawing already shows the
        // preselected row.
        mAdapter = new MyAdapter();
        lvBookProgress.setAdapter(mAdapter);
    }

    /**
     * 获取资源Id
     */
    private void findById() {
        bookProgressBack = (LinearLayout) findViewById(R.id.book_progress_back);
        bookProgressTitle = (TextView) findViewById(R.id.book_progress_title);
        bookProgressKeep = (TextView) findViewById(R.id.book_progress_keep);
        lvBookProgress = (ListView) findViewById(R.id.lv_book_progress);
    }

    /**
     * 设置点击事件
     */
    private void initEvent() {
        bookProgressBack.setOnClickListener(this);
        bookProgressKeep.setOnClickListener(this);
        lvBookProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long l) {
                old_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                old_imageView.setImageResource(R.drawable.checked);
                new_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                if (lastPosition != -1 && lastPosition != position)
                    new_imageView.setImageResource(R.drawable.unchecked);
                new_imageView = old_imageView;
                lastPosition = position;
                // The redraw keeps the marks consistent: getView checks only the row equal to the
                // new lastPosition and resets the image of every other visible row.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // -1 shares a case with 0, so leaving without choosing anything still returns "10".
            switch (lastPosition) {
                case 0:
                case -1:
                    mIntent.putExtra("auth", "10");
                    // Result code 3 carries the chosen code in the "auth" extra of the same intent
                    // that started this screen.
                    CreateAuthorizationActivity.this.setResult(3, mIntent);
                    finish();
                    break;
                case 1:
                    mIntent.putExtra("auth", "20");
                    CreateAuthorizationActivity.this.setResult(3, mIntent);
                    finish();
                    break;
                case 2:
                    mIntent.putExtra("auth", "30");
                    CreateAuthorizationActivity.this.setResult(3, mIntent);
                    finish();
                    break;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_progress_back:
                // Same mapping as the back key: the header back button also returns the current
                // choice instead of discarding it.
                switch (lastPosition) {
                    case 0:
                    case -1:
                        mIntent.putExtra("auth", "10");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                    case 1:
                        mIntent.putExtra("auth", "20");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                    case 2:
                        mIntent.putExtra("auth", "30");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                }
                break;
            case R.id.book_progress_keep:
                // The keep button returns exactly the same result as the two back paths.
                switch (lastPosition) {
                    case 0:
                    case -1:
                        mIntent.putExtra("auth", "10");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                    case 1:
                        mIntent.putExtra("auth", "20");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                    case 2:
                        mIntent.putExtra("auth", "30");
                        CreateAuthorizationActivity.this.setResult(3, mIntent);
                        finish();
                        break;
                }
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return textString.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the category text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only new rows are inflated and their three child views cached in a holder; recycled
            // rows reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.book_progress_item);
                holder = new ViewHolder();
                holder.ivBookProgressItem = (ImageView) convertView.findViewById(R.id.iv_book_progress_item);
                holder.bookProgressItemName = (TextView) convertView.findViewById(R.id.book_progress_item_name);
                holder.bookProgressItemContext = (TextView) convertView.findViewById(R.id.book_progress_item_context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bookProgressItemName.setText(textString[position]);
            holder.bookProgressItemContext.setText(contextString[position]);
            // The image is set on every call because a recycled row may still show the mark of the
            // row it last displayed. When nothing is selected, row 0 is drawn checked, which
            // matches the "10" default returned on exit.
            if (lastPosition == position)
                holder.ivBookProgressItem.setImageResource(R.drawable.checked);
            else if (lastPosition == -1 && position == 0)
                holder.ivBookProgressItem.setImageResource(R.drawable.checked);
            else
                holder.ivBookProgressItem.setImageResource(R.drawable.unchecked);
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivBookProgressItem;
            private TextView bookProgressItemName;
            private TextView bookProgressItemContext;
        }
    }
}
