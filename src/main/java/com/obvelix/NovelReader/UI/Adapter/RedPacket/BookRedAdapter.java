/*
 * Binds a book's list of red-packet entries into ListView rows. Each row shows the sender's
 * portrait and name, a type label, a remark and a status button. getView reuses inflated rows
 * through a ViewHolder stored as the row tag, then fills it from the bean at that position. Both
 * clickable views carry their row position as their own tag. The status button goes to the
 * caller's MyClickListener, which turns that tag into the position for myOnClick, while the extra
 * button goes through this adapter's onClick to the Callback. The list passed in is stored, not
 * copied, so getCount always reads its current size.
 */
package com.obvelix.NovelReader.UI.Adapter.RedPacket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class BookRedAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Row data indexed directly by position in getCount and getView, so it must be non-null for
     * the adapter to work.
     */
    private ArrayList<BookDetailInfoBean.HBLISTBean> mString;
    private MyClickListener mListener;
    private Callback mCallback;

    public BookRedAdapter(Context mContext, ArrayList<BookDetailInfoBean.HBLISTBean> mString, MyClickListener listener,
                          Callback callback) {
        this.mContext = mContext;
        this.mString = mString;
        this.mListener = listener;
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; getItemId does the same, so callers
        // get an index back, not row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated once and
        // its child views are cached in a ViewHolder kept as the row tag, so recycled rows skip
        // every findViewById lookup.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.include_gift_item);
            holder = new ViewHolder();
            holder.ivRedPersonIcon = convertView.findViewById(R.id.iv_red_person_icon);
            holder.tvPersonName = convertView.findViewById(R.id.tv_person_name);
            holder.tvRedType = convertView.findViewById(R.id.tv_red_type);
            holder.tvRedContext = convertView.findViewById(R.id.tv_red_context);
            holder.tvRedBtn = convertView.findViewById(R.id.tv_red_btn);
            holder.btn_jia = convertView.findViewById(R.id.btn_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // SID arrives as a string and is parsed; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException and the row cannot bind. The portrait path buckets by sid / 10000
        // with integer division, so sid 123456 loads from folder 12 as 123456_100.gif.
        int sid = Integer.parseInt(mString.get(position).getSID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/portrait/" + sid / 10000 + "/" + sid + "_100.gif").into
                (holder.ivRedPersonIcon);
        holder.tvPersonName.setText(mString.get(position).getSNAME());
        // RTYPE codes 0 to 3 each pick one fixed type label; any other code sets no text at all.
        int redType = Integer.parseInt(mString.get(position).getRTYPE());
        switch (redType) {
            case 0:
                holder.tvRedType.setText("普通红包");
                break;
            case 1:
                holder.tvRedType.setText("收藏红包");
                break;
            case 2:
                holder.tvRedType.setText("书评红包");
                break;
            case 3:
                holder.tvRedType.setText("订阅红包");
                break;
        }
        holder.tvRedContext.setText(mString.get(position).getREMARK());
        // HBSTATE 1 gets the active background, while 0, 100 and 200 get the finished background
        // with different labels. Padding is reapplied after each setBackgroundResource because a
        // new background drawable can replace the view's padding; dp2px(10) sets the left and
        // right padding and dp2px(5) the top and bottom.
        int state = Integer.parseInt(mString.get(position).getHBSTATE());
        switch (state) {
            case 0:
                holder.tvRedBtn.setText("未开始");
                holder.tvRedBtn.setBackgroundResource(R.drawable.red_finish_bg);
                holder.tvRedBtn.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(5), UIUtils.dp2px(10), UIUtils.dp2px(5));
                break;
            case 1:
                holder.tvRedBtn.setText("马上抢");
                holder.tvRedBtn.setBackgroundResource(R.drawable.red_go_bg);
                holder.tvRedBtn.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(5), UIUtils.dp2px(10), UIUtils.dp2px(5));
                break;
            case 100:
                holder.tvRedBtn.setText("已抢完");
                holder.tvRedBtn.setBackgroundResource(R.drawable.red_finish_bg);
                holder.tvRedBtn.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(5), UIUtils.dp2px(10), UIUtils.dp2px(5));
                break;
            case 200:
                holder.tvRedBtn.setText("已结束");
                holder.tvRedBtn.setBackgroundResource(R.drawable.red_finish_bg);
                holder.tvRedBtn.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(5), UIUtils.dp2px(10), UIUtils.dp2px(5));
                break;
        }
        // The position is stored as the button's tag so the shared MyClickListener can tell which
        // row was tapped; it is rewritten on every bind because recycled rows move between
        // positions.
        holder.tvRedBtn.setOnClickListener(mListener);
        holder.tvRedBtn.setTag(position);
        holder.btn_jia.setOnClickListener(this);
        holder.btn_jia.setTag(position);
        // Only row 0 changes the extra button's visibility: visible when the list holds exactly
        // one entry, gone when it holds two or more.
        if (position == 0) {
            if (mString.size() == 1) {
                holder.btn_jia.setVisibility(View.VISIBLE);
            } else {
                holder.btn_jia.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private CircleImageView ivRedPersonIcon;
        private TextView tvPersonName;
        private TextView tvRedType;
        private TextView tvRedContext;
        private TextView tvRedBtn;
        private Button btn_jia;
    }

    /**
     * Base for status-button handlers: onClick casts the clicked view's tag to Integer and passes
     * it as the position, so it only works on views whose tag getView set to a position.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

    }

    /**
     * Clicks on the extra button arrive here and are handed unchanged to the Callback, whose
     * receiver can read the row position from the view's tag.
     */
    @Override
    public void onClick(View v) {
        mCallback.click(v);
    }

    public interface Callback {
        void click(View v);
    }
}
