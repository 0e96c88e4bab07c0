/*
 * Supplies a fixed four-row list in which each row pairs a built-in label from mTitle with the
 * value at the same index of the caller's list. Row 0 uses its own layout and holder fields, and
 * the other rows share a second layout. getViewTypeCount lets the list recycle each kind of row
 * separately.
 */
package com.obvelix.NovelReader.UI.Adapter.RedPacket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class RedFunctionAdapter extends BaseAdapter {
    private static final int TYPE_NORMAL = 0;//正常
    private static final int TYPE_TITLE = 1;

    /**
     * Row labels. Their count alone sets how many rows the list shows, whatever the size of
     * mString.
     */
    private String[] mTitle = {"红包个数","红包类型","开始时间", "有效时间"};

    /**
     * Values matched to labels by index. Entries past the fourth are never shown, since getCount
     * stops at four.
     */
    private ArrayList<String> mString;

    public RedFunctionAdapter(ArrayList<String> mString) {
        this.mString = mString;
    }

    @Override
    public int getCount() {
        return mTitle.length;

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
    public int getItemViewType(int position) {
        // Only position 0 is the title type, so with four labels the list holds one title row and
        // three normal rows.
        return position == 0 ? TYPE_TITLE : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns. A recycled convertView therefore always
        // comes from a row of the same type, and its tag holds the holder fields that branch
        // reads.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            ViewHolder holder = null;
            if (convertView == null) {
                //优化布局，减少创建的数目
                convertView = UIUtils.inflate(R.layout.red_function_item);
                holder = new ViewHolder();

                holder.redFunctionTitle = convertView.findViewById(R.id.red_function_Title);
                holder.redFunctionContext = convertView.findViewById(R.id.red_function_context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.redFunctionTitle.setText(mTitle[position]);
            // A shorter mString leaves the value text as the layout or an earlier binding set it.
            // For example, with two values, rows 2 and 3 get only their labels.
            if (mString.size() > position) {
                holder.redFunctionContext.setText(mString.get(position));
            }
        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                //优化布局，减少创建的数目
                convertView = UIUtils.inflate(R.layout.red_function_number);
                holder = new ViewHolder();

                holder.red_function_Title = convertView.findViewById(R.id.red_function_Title);
                holder.red_function_number = convertView.findViewById(R.id.red_function_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.red_function_Title.setText(mTitle[position]);
            if (mString.size() > position) {
                holder.red_function_number.setText(mString.get(position));
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView redFunctionTitle;
        private TextView redFunctionContext;
        private TextView red_function_Title;
        private TextView red_function_number;

    }
}
