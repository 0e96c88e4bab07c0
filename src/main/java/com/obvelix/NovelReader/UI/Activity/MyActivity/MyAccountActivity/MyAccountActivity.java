/*
 * Shows the account menu as a list and opens the matching record screen, passing on the uID and
 * token it received. Two label arrays back the list: textString1 when the UIUtils check in
 * IsHuaWei returns true, and textString otherwise. The adapter's count, the title row position,
 * the labels and the click targets in onItemClick all branch on that same check. When entries are
 * added or moved, all four must stay in step. The title row is its own view type and opens nothing
 * when tapped.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAccountActivity;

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
import com.obvelix.NovelReader.utils.UIUtils;

public class MyAccountActivity extends Activity {
    private String token;
    private Intent mIntent;
    private String UID;
    /**
     * Labels used when the UIUtils check is false; index 3 is the title row and has no click
     * action.
     */
    private String[] textString = {"充值记录", "订阅记录", "打赏记录", "标题栏", "我的收入"};
    /**
     * Labels used when the check is true; the extra entry at index 0 moves every later entry down
     * by one, so here the title row sits at index 4.
     */
    private String[] textString1 = {"连花币记录", "铜板记录", "订阅记录", "打赏记录", "标题栏", "我的收入"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_account_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //得到ID
        LinearLayout ll_my_account_back = (LinearLayout) findViewById(R.id.ll_my_account_back);
        ListView lv_my_account = (ListView) findViewById(R.id.lv_my_account);
        mIntent = new Intent();
        mIntent = getIntent();
        // A missing extra becomes the text "null" through the + "" concatenation, which is then
        // passed on to the next screen.
        UID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        //返回
        ll_my_account_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_my_account.setAdapter(new MyListViewAdapter());
        lv_my_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the check true, position 0 opens HuaRecordActivity and 1 opens
                // RechargeRecordActivity. Positions 2, 3 and 5 open SubscribeRecordActivity with
                // state "1", "2" and "3", and position 4, the title row, matches no case.
                if (UIUtils.IsHuaWei()) {
                    switch (position) {
                        case 0:
                            mIntent = new Intent(MyAccountActivity.this, HuaRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            startActivity(mIntent);
                            break;
                        case 1:
                            mIntent = new Intent(MyAccountActivity.this, RechargeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            startActivity(mIntent);
                            break;
                        case 2:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "1");
                            startActivity(mIntent);
                            break;
                        case 3:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "2");
                            startActivity(mIntent);
                            break;
                        case 5:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "3");
                            startActivity(mIntent);
                            break;
                    }
                } else {
                    // With the check false every index is one lower: 0 opens
                    // RechargeRecordActivity, and 1, 2 and 4 open SubscribeRecordActivity with
                    // state "1", "2" and "3". The title at 3 does nothing.
                    switch (position) {
                        case 0:
                            mIntent = new Intent(MyAccountActivity.this, RechargeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            startActivity(mIntent);
                            break;
                        case 1:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "1");
                            startActivity(mIntent);
                            break;
                        case 2:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "2");
                            startActivity(mIntent);
                            break;
                        case 4:
                            mIntent = new Intent(MyAccountActivity.this, SubscribeRecordActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("state", "3");
                            startActivity(mIntent);
                            break;
                    }
                }
            }
        });
    }
    /**
     * Serves the menu rows from the label arrays; reporting two view types lets ListView recycle
     * title rows and normal rows separately, so a normal row is never handed a recycled title
     * view.
     */
    private class MyListViewAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        @Override
        public int getCount() {
            if (UIUtils.IsHuaWei()) {
                return textString1.length;
            } else {
                return textString.length;
            }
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
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The title position must match the index of "标题栏" in the array in use: 4 in
            // textString1, 3 in textString.
            if (UIUtils.IsHuaWei()) {
                if (position == 4) {
                    return TYPE_TITLE;
                } else {
                    return TYPE_NORMAL;
                }
            } else {
                if (position == 3) {
                    return TYPE_TITLE;
                } else {
                    return TYPE_NORMAL;
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // The type picks both the layout to inflate and whether a label is filled in; only
            // normal rows get text from the arrays.
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.my_account_item);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_account_item = (TextView) convertView.findViewById(R.id.tv_account_item);
                    viewHolder.tv_account_item_underline = (TextView) convertView.findViewById(R.id.tv_account_item_underline);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                if (UIUtils.IsHuaWei()) {
                    viewHolder.tv_account_item.setText(textString1[position]);
                    // Hides the underline on row 3, just before the title, and on row 5, the last
                    // row.
                    if (position == 3 || position == 5) {
                        viewHolder.tv_account_item_underline.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.tv_account_item.setText(textString[position]);
                    // Of these two positions only 4, the last row, exists in textString.
                    if (position == 4 || position == 6) {
                        viewHolder.tv_account_item_underline.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Title rows are inflated from their own layout and receive no label text; the
                // ViewHolder tagged on them has both fields left unset.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.my_account_item_title);
                    ViewHolder viewHolderTitle = new ViewHolder();
                    convertView.setTag(viewHolderTitle);
                } else {
                    ViewHolder viewHolderTitle = (ViewHolder) convertView.getTag();
                }
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_account_item;
            private TextView tv_account_item_underline;
        }
    }
}
