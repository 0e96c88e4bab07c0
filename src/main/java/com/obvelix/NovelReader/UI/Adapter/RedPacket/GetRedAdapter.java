/*
 * Binds a list of received red packets into ListView rows. Each row shows the book cover and
 * title, the sender's name with a fixed suffix, the first 16 characters of the post time, and the
 * amount with a unit label chosen by ATYPE. Rows are recycled through a ViewHolder stored as the
 * row tag. The book area of each row carries its position as tag and forwards clicks to the
 * caller's MyClickListener, which turns that tag back into a position.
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
import com.obvelix.NovelReader.http.DataInfo.GetRedInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class GetRedAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row data indexed by position in getCount and getView.
     */
    private ArrayList<GetRedInfo.HBDETAILBean> mString;
    private MyClickListener mListener;

    public GetRedAdapter(Context mContext, ArrayList<GetRedInfo.HBDETAILBean> mString, MyClickListener listener) {
        this.mContext = mContext;
        this.mString = mString;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mString.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, as getItemId does, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a fresh row; recycled rows reuse the
        // ViewHolder from their tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.get_red_item);
            holder = new ViewHolder();
            holder.bookIcon = convertView.findViewById(R.id.book_icon);
            holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
            holder.tvRedContext = convertView.findViewById(R.id.tv_red_context);

            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvNumberType = convertView.findViewById(R.id.tv_number_type);
            holder.llBookRead = convertView.findViewById(R.id.ll_book_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // BID is parsed from a string, and a non-numeric value throws NumberFormatException. The
        // cover folder is bid / 1000, so bid 45678 loads folder 45 as 45678_120.gif.
        int bid = Integer.parseInt(mString.get(position).getBID());
        Glide.with(mContext).load("http://pic.reader-images.example/pic/cover/" + bid / 1000 + "/" + bid + "_120.gif").into
                (holder.bookIcon);
        holder.tvBookName.setText(mString.get(position).getBNAME());
        holder.tvRedContext.setText(mString.get(position).getSNAME() + "的红包");
        // Keeps the first 16 characters of POSTTIME, and a shorter string makes substring throw
        // StringIndexOutOfBoundsException. A value shaped yyyy-MM-dd HH:mm:ss is cut to yyyy-MM-dd
        // HH:mm.
        holder.tvTime.setText(mString.get(position).getPOSTTIME().substring(0, 16));
        holder.tvNumber.setText(mString.get(position).getAMOUNT());
        // ATYPE 10 and 20 each pick one unit label; any other code sets no text.
        int amountType = Integer.parseInt(mString.get(position).getATYPE());
        switch (amountType) {
            case 10:
                holder.tvNumberType.setText("文钱");
                break;
            case 20:
                holder.tvNumberType.setText("铜板");
                break;
        }

        // The click target is the book area; its tag is rewritten with the current position on
        // each bind because rows are reused across positions.
        holder.llBookRead.setOnClickListener(mListener);
        holder.llBookRead.setTag(position);
        return convertView;
    }

    private class ViewHolder {
        private ImageView bookIcon;
        private TextView tvBookName;
        private TextView tvRedContext;
        private TextView tvTime;
        private TextView tvNumber;
        private TextView tvNumberType;
        private LinearLayout llBookRead;
    }

    /**
     * onClick reads the clicked view's tag as an Integer position and hands it to myOnClick, so
     * only views tagged by getView should use it.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

    }
}
