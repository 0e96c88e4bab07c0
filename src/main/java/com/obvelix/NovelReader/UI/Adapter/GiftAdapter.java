/*
 * Fills a gift grid in which each cell shows a fixed icon chosen by its position. Only the cell
 * matching the stored selection shows the member-level label, a discounted price and an enabled
 * send button; all other cells show the gift's name and its full price. setSelection only records
 * the position, and the grid shows it on its next getView pass. mString carries the member level
 * code at index 0 and the discount percentage at index 1. Button clicks pass through
 * MyClickListener, which reads the position back from the button's tag and hands it to myOnClick.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.GiftListInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so until setSelection is called every cell is drawn in the plain
     * state.
     */
    private int clickTemp = -1;
    private Context mContext;
    private ArrayList<GiftListInfo.GLISTBean> mGLISTBeans;
    /**
     * Index 0 is parsed as a member level code and index 1 as a discount percentage; both must be
     * integer strings, and both are read only when a cell is selected.
     */
    private ArrayList<String> mString;
    private MyClickListener mListener;
    /**
     * Icons are picked by position, so the gift list must not hold more than these eight entries
     * or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] icon = {R.mipmap.cucumber, R.mipmap.apple, R.mipmap.banana, R.mipmap.computer, R.mipmap.mobilephone, R.mipmap.diamonds, R.mipmap.sportscar, R.mipmap.villa};

    public GiftAdapter(Context context, ArrayList<GiftListInfo.GLISTBean> list, ArrayList<String> string, MyClickListener myClickListener) {
        this.mContext = context;
        this.mGLISTBeans = list;
        this.mString = string;
        this.mListener = myClickListener;
    }

    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mGLISTBeans.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.gift_grid_item);
            holder = new ViewHolder();
            holder.ll_gift_bg = (LinearLayout) convertView.findViewById(R.id.ll_gift_bg);
            holder.tv_member_type = (TextView) convertView.findViewById(R.id.tv_member_type);
            holder.tv_member_price = (TextView) convertView.findViewById(R.id.tv_member_price);
            holder.iv_gift_icon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
            holder.tv_btn = (TextView) convertView.findViewById(R.id.tv_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_gift_icon.setBackgroundResource(icon[position]);
        // Margins, background, labels and button state are set in both branches, so a recycled
        // cell does not keep the look of its previous position.
        if (position == clickTemp) {
            UIUtils.setMargins(holder.iv_gift_icon, 0, 0, 0, 0);
            UIUtils.setMargins(holder.ll_gift_bg, 0, UIUtils.dp2px(15.0F), 0, 0);
            holder.ll_gift_bg.setBackgroundResource(R.mipmap.liwu_bj_zengsong);
            // A level code with no case here leaves the label showing whatever the cell held
            // before.
            switch (Integer.parseInt(mString.get(0))) {
                case 0:
                    holder.tv_member_type.setText("未付费会员价");
                    break;
                case 1:
                    holder.tv_member_type.setText("普通会员价");
                    break;
                case 20:
                    holder.tv_member_type.setText("白银会员价");
                    break;
                case 30:
                    holder.tv_member_type.setText("黄金会员价");
                    break;
                case 40:
                    holder.tv_member_type.setText("粉砖会员价");
                    break;
                case 50:
                    holder.tv_member_type.setText("紫星会员价");
                    break;
                case 100:
                    holder.tv_member_type.setText("铁杆会员价");
                    break;
            }
            int dis = Integer.parseInt(mString.get(1));
            // The multiplication comes before the integer division, which truncates: a gift of 99
            // at discount 85 gives 8415 / 100 = 84.
            int price = (Integer.parseInt(mGLISTBeans.get(position).getGIFTNUM()) * dis) / 100;
            holder.tv_member_price.setText(price + "铜板");
            holder.tv_btn.setEnabled(true);
            // The tag carries the position for MyClickListener.onClick, which casts it back to
            // Integer.
            holder.tv_btn.setOnClickListener(mListener);
            holder.tv_btn.setTag(position);
        } else {
            // Unselected cells may still carry a listener from an earlier selection, but the
            // disabled button does not fire it.
            holder.tv_btn.setEnabled(false);
            UIUtils.setMargins(holder.iv_gift_icon, 0, UIUtils.dp2px(15.0F), 0, 0);
            UIUtils.setMargins(holder.ll_gift_bg, 0, UIUtils.dp2px(30.0F), 0, 0);
            holder.ll_gift_bg.setBackgroundResource(0);
            holder.tv_member_type.setText(mGLISTBeans.get(position).getGIFTNAME());
            holder.tv_member_price.setText(mGLISTBeans.get(position).getGIFTNUM() + "铜板");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_member_type;
        private TextView tv_member_price;
        private ImageView iv_gift_icon;
        private LinearLayout ll_gift_bg;
        private TextView tv_btn;
    }

    /**
     * Subclasses implement myOnClick; onClick requires the clicked view's tag to be an Integer
     * position, which getView sets only on the selected cell's button.
     */
    public static abstract class MyClickListener implements View.OnClickListener {

        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
}
