/*
 * Lets the user pick one of three authorization categories and returns the choice to the calling
 * activity. The incoming "auth" extra ("10", "20" or "30") preselects row 0, 1 or 2 through
 * lastPosition; any other value leaves lastPosition at -1, which the adapter draws as row 0
 * checked. Item clicks update lastPosition and refresh the adapter, which repaints every check
 * icon from that field. The hardware back key, the back bar and the keep button all put "auth" on
 * the launching intent, set result code 5 and finish, reporting -1 as "10".
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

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

public class CreateCartoonistsAuthorizationActivity extends Activity implements View.OnClickListener {


    private Intent mIntent;
    private MyAdapter mAdapter;
    private ImageView old_imageView;
    private ImageView new_imageView;
    /**
     * Index of the chosen row in textString, or -1 before any choice; -1 is treated as the first
     * row both in getView and when the result is returned.
     */
    private int lastPosition = -1;
    private String auth;
    private TextView bookProgressTitle;
    private TextView bookProgressKeep;
    private LinearLayout bookProgressBack;
    private ListView lvBookProgress;
    private String[] textString = {"原创首发", "驻站发布", "宣传发布"};
    /**
     * Descriptions shown under each label, index for index with textString; both arrays must keep
     * the same length, since getCount uses textString.length for both.
     */
    private String[] contextString = {"只在连城或者连城旗下发表的原创作品", "曾在其他网站发布过，以后只在连城或者连城旗下发布新章节的原创作品",
            "不把连城作为唯一的发布平台，只为宣传目的发布的授权作品"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_progress);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//设置状态栏字体颜色
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        bookProgressTitle.setText("授权类别");

        mIntent = new Intent();
        mAdapter = new MyAdapter();

        // The launching intent is kept in mIntent and later reused to carry the result back
        // through setResult.
        mIntent = getIntent();
        // Appending "" makes a missing extra the string "null", which matches none of the branches
        // below and leaves lastPosition at -1.
        auth = mIntent.getStringExtra("auth")+"";
        // Example: auth "20" sets lastPosition 1, so the second row starts checked and, unless the
        // user changes it, "20" is returned.
        if (auth.equals("10")) {
            lastPosition = 0;
        } else if (auth.equals("20")) {
            lastPosition = 1;
        } else if (auth.equals("30")) {
            lastPosition = 2;
        }
        // Attached only after lastPosition is resolved from the extra, so the first draw already
        // checks the preselected row.
        lvBookProgress.setAdapter(mAdapter);
    }

    private void findById() {
        bookProgressBack = (LinearLayout) findViewById(R.id.book_progress_back);
        bookProgressTitle = (TextView) findViewById(R.id.book_progress_title);
        bookProgressKeep = (TextView) findViewById(R.id.book_progress_keep);
        lvBookProgress = (ListView) findViewById(R.id.lv_book_progress);
    }

    private void initEvent() {
        bookProgressBack.setOnClickListener(this);
        bookProgressKeep.setOnClickListener(this);


        /**
         *列表项选中监听
         */
        lvBookProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both image fields point at the clicked row's icon; the notifyDataSetChanged call
                // at the end redraws every visible row from lastPosition, so that field, not these
                // direct icon changes, decides what stays checked.
                old_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                old_imageView.setImageResource(R.drawable.checked);
                new_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                if (lastPosition != -1 && lastPosition != i) {
                    new_imageView.setImageResource(R.drawable.unchecked);
                }
                new_imageView = old_imageView;
                // i is the row index directly because this list has no header; with three rows it
                // is always 0, 1 or 2.
                lastPosition = i;
                // Makes getView run again for the visible rows, so the previously checked row is
                // switched back to unchecked.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 返回键：带回所选授权类别并关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default handler does not finish without a result;
        // the switch sets the result first and then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastPosition only ever holds -1, 0, 1 or 2, so one of these cases always runs.
            // Example: after tapping the third row, lastPosition is 2 and the caller receives auth
            // "30" with result code 5.
            switch (lastPosition){
                case -1:
                    mIntent.putExtra("auth", "10");
                    setResult(5, mIntent);
                    finish();
                    break;
                case 0:
                    mIntent.putExtra("auth", "10");
                    setResult(5, mIntent);
                    finish();
                    break;
                case 1:
                    mIntent.putExtra("auth", "20");
                    setResult(5, mIntent);
                    finish();
                    break;
                case 2:
                    mIntent.putExtra("auth", "30");
                    setResult(5, mIntent);
                    finish();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Both the back bar and the keep button report the same result as the hardware back key,
        // so leaving by any route returns the current choice.
        switch (view.getId()) {
            case R.id.book_progress_back:
                switch (lastPosition){
                    case -1:
                        mIntent.putExtra("auth", "10");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 0:
                        mIntent.putExtra("auth", "10");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 1:
                        mIntent.putExtra("auth", "20");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 2:
                        mIntent.putExtra("auth", "30");
                        setResult(5, mIntent);
                        finish();
                        break;
                }
                break;

            case R.id.book_progress_keep:
                switch (lastPosition){
                    case -1:
                        mIntent.putExtra("auth", "10");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 0:
                        mIntent.putExtra("auth", "10");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 1:
                        mIntent.putExtra("auth", "20");
                        setResult(5, mIntent);
                        finish();
                        break;
                    case 2:
                        mIntent.putExtra("auth", "30");
                        setResult(5, mIntent);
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
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled, so the icon is set in every branch below; otherwise a reused view
            // could keep another row's check state.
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
            if (lastPosition == position) {
                holder.ivBookProgressItem.setImageResource(R.drawable.checked);
            } else if (lastPosition == -1 && position == 0) {
                holder.ivBookProgressItem.setImageResource(R.drawable.checked);
            } else {
                holder.ivBookProgressItem.setImageResource(R.drawable.unchecked);
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView bookProgressItemName;
            private TextView bookProgressItemContext;
            private ImageView ivBookProgressItem;
        }

    }
}
