/*
 * Binds a ranked list of books into ListView rows showing rank, cover, title and an amount with a
 * constant unit label. The first three positions show a rank image and every later one a two-digit
 * rank number. Both come from the position alone, so the list must already be in rank order. Rows
 * are recycled through a ViewHolder kept as the row tag and refilled from the bean at each
 * position.
 */
package com.obvelix.NovelReader.UI.Adapter.RedPacket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.BookWeekInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class BookWeekAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row data read by position; getCount returns its size and getView reads the bean at each
     * index.
     */
    private ArrayList<BookWeekInfo.HBLISTBean> mString;

    public BookWeekAdapter(Context mContext, ArrayList<BookWeekInfo.HBLISTBean> mString) {
        this.mContext = mContext;
        this.mString = mString;
    }

    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, matching getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views only when no recycled row is given; otherwise the cached
        // ViewHolder is read back from the tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.book_week_item);
            holder = new ViewHolder();
            holder.ivRank = convertView.findViewById(R.id.iv_rank);
            holder.cvRank = convertView.findViewById(R.id.cv_rank);
            holder.bookIcon = convertView.findViewById(R.id.book_icon);
            holder.bookName = convertView.findViewById(R.id.book_name);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 to 2 show the image rank and hide the text rank, and later positions do the
        // reverse. Both visibilities are set in every branch because a recycled row may arrive
        // from the other kind.
        switch (position) {
            case 0:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_one);
                holder.cvRank.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_two);
                holder.cvRank.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_three);
                holder.cvRank.setVisibility(View.GONE);
                break;
            default:
                holder.ivRank.setVisibility(View.GONE);
                holder.cvRank.setVisibility(View.VISIBLE);
                // Ranks below 10 are zero-padded: position 3 shows "04", position 8 shows "09",
                // and position 9 takes the else branch and shows "10".
                if (position < 9) {
                    holder.cvRank.setText("0" + (position + 1));
                } else {
                    holder.cvRank.setText(position + 1 + "");
                }
                break;
        }
        // BID is parsed from a string, and a non-numeric value throws NumberFormatException. The
        // cover path buckets by bid / 1000, so bid 45678 loads folder 45 as 45678_120.gif.
        int bid = Integer.parseInt(mString.get(position).getBID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/cover/" + bid / 1000 + "/" + bid + "_120.gif").into
                (holder.bookIcon);
        holder.bookName.setText(mString.get(position).getBNAME());
        holder.tvNumber.setText(mString.get(position).getNUM());
        // The unit label is the same for every row; only the number varies.
        holder.tvType.setText("铜板");
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivRank;
        private TextView cvRank;
        private ImageView bookIcon;
        private TextView bookName;
        private TextView tvNumber;
        private TextView tvType;
    }
}
