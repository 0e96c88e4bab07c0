/*
 * Binds a ranked list of users into ListView rows showing rank, circular portrait, name and an
 * amount with a constant unit label. The first three positions show a rank image and later ones a
 * two-digit rank number. Ranks come from the position alone, so the list must be supplied in rank
 * order. Rows are recycled through a ViewHolder kept as the row tag.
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
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.http.DataInfo.PersonageInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class PersonageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row data; getCount returns its size and getView reads one bean per position.
     */
    private ArrayList<PersonageInfo.HBLISTBean> mString;

    public PersonageAdapter(Context mContext, ArrayList<PersonageInfo.HBLISTBean> mString) {
        this.mContext = mContext;
        this.mString = mString;
    }

    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the bean, the same value as getItemId.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views cached in a ViewHolder tag; a recycled row
        // reads that holder back.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.personage_item);
            holder = new ViewHolder();
            holder.ivRank = convertView.findViewById(R.id.iv_rank);
            holder.tv_rank = convertView.findViewById(R.id.tv_rank);
            holder.cv_icon = convertView.findViewById(R.id.cv_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 to 2 show the image and hide the number; later ones do the reverse. Both
        // views are set in every branch since a recycled row may come from the other kind.
        switch (position) {
            case 0:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_one);
                holder.tv_rank.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_two);
                holder.tv_rank.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setBackgroundResource(R.mipmap.paihangbang_icon_three);
                holder.tv_rank.setVisibility(View.GONE);
                break;
            default:
                holder.ivRank.setVisibility(View.GONE);
                holder.tv_rank.setVisibility(View.VISIBLE);
                // Zero-pads ranks below 10: position 4 shows "05", and position 9 takes the else
                // branch and shows "10".
                if (position < 9) {
                    holder.tv_rank.setText("0" + (position + 1));
                } else {
                    holder.tv_rank.setText(position + 1 + "");
                }
                break;
        }
        // UID is parsed from a string, and a non-numeric value throws NumberFormatException. The
        // portrait folder is uid / 10000 by integer division, so uid 123456 loads folder 12 as
        // 123456_100.gif.
        int uid = Integer.parseInt(mString.get(position).getUID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/portrait/" + uid / 10000 + "/" + uid + "_100.gif").into
                (holder.cv_icon);
        holder.tv_name.setText(mString.get(position).getUNAME());
        holder.tvNumber.setText(mString.get(position).getNUM());
        // The unit label is fixed; only the number differs between rows.
        holder.tvType.setText("铜板");
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivRank;
        private TextView tv_rank;
        private CircleImageView cv_icon;
        private TextView tv_name;
        private TextView tvNumber;
        private TextView tvType;
    }
}
