/*
 * Shows each packet option from the caller's list as a cell with its sum and a unit label. Cells
 * are capped at six until setCount lifts the cap. setSelection marks one position that getView
 * draws with the red border background, and the rest get the white one. Neither setter notifies
 * the adapter, so the grid shows the change only after the caller refreshes it.
 */
package com.obvelix.NovelReader.UI.Adapter.RedPacket;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.RedFunctionInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class RedFunctionGridAdapter extends BaseAdapter {
    private ArrayList<RedFunctionInfo.HBLISTBean> mHBLISTBeans;

    /**
     * Selected position. -1 matches no row, so all cells start unselected.
     */
    private int clickTemp = -1;
    /**
     * Any value other than 1 lifts the six-cell cap in getCount.
     */
    private int count = 1;

    public RedFunctionGridAdapter(ArrayList<RedFunctionInfo.HBLISTBean> mHBLISTBeans) {
        this.mHBLISTBeans = mHBLISTBeans;
    }

    public void setSelection(int position) {
        clickTemp = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        if (count == 1) {
            // For example, ten items with count 1 show six cells, and four items show four.
            return mHBLISTBeans.size() > 6 ? 6 : mHBLISTBeans.size();
        } else {
            return mHBLISTBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.grid_red_item);
            holder = new ViewHolder();

            holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (clickTemp == position) {
            holder.tv_sum.setBackgroundResource(R.drawable.red_border_corner);
            // Padding is set again after each background change, because setting a drawable with
            // its own padding as background can replace the view's padding.
            holder.tv_sum.setPadding(0, UIUtils.dp2px(8), 0, UIUtils.dp2px(8));

        } else {
            holder.tv_sum.setBackgroundResource(R.drawable.white_corner);
            holder.tv_sum.setPadding(0, UIUtils.dp2px(8), 0, UIUtils.dp2px(8));

        }
        holder.tv_sum.setText(mHBLISTBeans.get(position).getHBSUM() + "铜板");
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_sum;


    }
}
