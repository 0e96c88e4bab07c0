/*
 * Binds a list of red packets into rows that combine the book (cover, title), the packet (type
 * label, remark, status button) and the sender (portrait, name, start time). Rows are recycled
 * through a ViewHolder in the row tag and filled from the bean at that position. Two clickable
 * areas carry the row position as their tag. The book area forwards to a BookClickListener and the
 * status button to a MyClickListener. Both abstract bases turn the tag back into a position before
 * calling myOnClick, so callers tell the two apart by which instance handles the click.
 */
package com.obvelix.NovelReader.UI.Adapter.RedPacket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.http.DataInfo.RedEnvelopesInfo;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class RedEnvelopesAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row data indexed by position; it must be non-null, since getCount reads its size.
     */
    private ArrayList<RedEnvelopesInfo.HBLISTBean> mString;
    private MyClickListener mListener;
    private BookClickListener mBookClickListener;

    public RedEnvelopesAdapter(Context mContext, ArrayList<RedEnvelopesInfo.HBLISTBean> mString, MyClickListener
            listener, BookClickListener mBookClickListener) {
        this.mContext = mContext;
        this.mString = mString;
        this.mListener = listener;
        this.mBookClickListener = mBookClickListener;
    }

    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, the same as getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its nine child views cached in a ViewHolder tag; recycled
        // rows skip the lookups.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.red_envelopes_item);
            holder = new ViewHolder();
            holder.ll_icon = convertView.findViewById(R.id.ll_icon);
            holder.bookIcon = convertView.findViewById(R.id.book_icon);
            holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
            holder.tvRedType = convertView.findViewById(R.id.tv_red_type);
            holder.tvRedContext = convertView.findViewById(R.id.tv_red_context);
            holder.tvRedBtn = convertView.findViewById(R.id.tv_red_btn);
            holder.cvIcon = convertView.findViewById(R.id.cv_icon);
            holder.tvAuthor = convertView.findViewById(R.id.tv_author);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // BID is parsed from a string, and a non-numeric value throws NumberFormatException. The
        // cover folder is bid / 1000, so bid 45678 loads folder 45 as 45678_120.gif.
        int bid = Integer.parseInt(mString.get(position).getBID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/cover/" + bid / 1000 + "/" + bid + "_120.gif").into
                (holder.bookIcon);
        // The book area gets the book listener and the current position as tag, rewritten on each
        // bind because rows are reused.
        holder.ll_icon.setOnClickListener(mBookClickListener);
        holder.ll_icon.setTag(position);
        holder.tvBookName.setText(mString.get(position).getBNAME());
        // RTYPE codes 0 to 3 each choose one fixed type label; other codes set no text.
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
        // with different labels. Padding is reapplied after setBackgroundResource because the new
        // drawable can replace the view's padding: dp2px(10) on the sides, dp2px(5) on the top and
        // bottom.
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
        // The status button shares one MyClickListener across rows and identifies its row through
        // the position tag set next.
        holder.tvRedBtn.setOnClickListener(mListener);
        holder.tvRedBtn.setTag(position);
        // SID is parsed like BID but bucketed by sid / 10000, so sid 123456 loads portrait folder
        // 12 as 123456_100.gif.
        int sid = Integer.parseInt(mString.get(position).getSID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/portrait/" + sid / 10000 + "/" + sid + "_100.gif")
                .into(holder
                        .cvIcon);
        holder.tvAuthor.setText(mString.get(position).getSNAME());
        // Passes the first 19 characters of STARTTIME to TimeUtils.getTimeString, which for a
        // value shaped yyyy-MM-dd HH:mm:ss is the full timestamp without anything after the
        // seconds. A shorter string makes substring throw StringIndexOutOfBoundsException.
        holder.tvTime.setText(TimeUtils.getTimeString(mString.get(position).getSTARTTIME().substring(0, 19)));
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll_icon;
        private ImageView bookIcon;
        private TextView tvBookName;
        private TextView tvRedType;
        private TextView tvRedContext;
        private TextView tvRedBtn;
        private CircleImageView cvIcon;
        private TextView tvAuthor;
        private TextView tvTime;
    }

    /**
     * Status-button handler base: onClick casts the view's tag to Integer and passes it to
     * myOnClick as the row position.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

    }

    /**
     * Book-area handler base with the same tag-to-position conversion as MyClickListener, kept as
     * a separate type so each area can have its own handler.
     */
    public abstract static class BookClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

    }
}
