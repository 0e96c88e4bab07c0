/*
 * Lists sent red packets, binding each bean's book cover, name, remark, post time, amount,
 * currency unit and refund state into a recycled row. The cover address is built from the numeric
 * book id. Taps on a row's book area go to the caller's MyClickListener, which reads the row
 * position back from the view's tag.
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
import com.obvelix.NovelReader.http.DataInfo.SendRedInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class SendRedAdapter extends BaseAdapter {
    private MyClickListener mListener;

    /**
     * Turns a plain click into myOnClick(position, view). It relies on the clicked view's tag
     * holding an Integer, which getView sets on llBookRead.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }

    private Context mContext;
    private ArrayList<SendRedInfo.HBLISTBean> mString;

    public SendRedAdapter(Context mContext, ArrayList<SendRedInfo.HBLISTBean> mString, MyClickListener mListener) {
        this.mContext = mContext;
        this.mString = mString;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mString.size();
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
            //优化布局，减少创建的数目
            convertView = UIUtils.inflate(R.layout.get_red_item);
            holder = new ViewHolder();

            holder.bookIcon = (ImageView) convertView.findViewById(R.id.book_icon);
            holder.tvBookName = convertView.findViewById(R.id.tv_book_name);
            holder.tvRedContext = convertView.findViewById(R.id.tv_red_context);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvNumber = convertView.findViewById(R.id.tv_number);
            holder.tvNumberType = convertView.findViewById(R.id.tv_number_type);
            holder.llMoneyType = convertView.findViewById(R.id.ll_money_type);
            holder.llBookRead = convertView.findViewById(R.id.ll_book_read);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // BID must parse as an int or this throws NumberFormatException. Integer division by 1000
        // forms a folder, so id 123456 loads file 123456_120.gif from folder 123.
        int bookIcon = Integer.parseInt(mString.get(position).getBID());
        Glide.with(mContext).load("http://pic.novelsite.example/pic/cover/"+bookIcon / 1000 + "/" + bookIcon + "_120.gif").into(holder.bookIcon);

        holder.tvBookName.setText(mString.get(position).getBNAME());
        holder.tvRedContext.setText(mString.get(position).getREMARK());
        // Keeps the first 16 characters of POSTTIME and throws if the string is shorter.
        holder.tvTime.setText(mString.get(position).getPOSTTIME().substring(0, 16));
        holder.tvNumber.setText(mString.get(position).getHBSUM());
        // Only ATYPE 10 and 20 set a unit label. Any other code leaves the text view as the layout
        // or an earlier binding left it.
        switch (Integer.parseInt(mString.get(position).getATYPE())){
            case 10:
                holder.tvNumberType.setText("文钱");
                break;
            case 20:
                holder.tvNumberType.setText("铜板");
                break;
        }

        // RETURNSTATE "0" hides the refund label but keeps its space through INVISIBLE. Any other
        // value shows it with the refund text.
        if (mString.get(position).getRETURNSTATE().equals("0")) {
            holder.llMoneyType.setVisibility(View.INVISIBLE);
        } else {
            holder.llMoneyType.setVisibility(View.VISIBLE);
            holder.llMoneyType.setText("已退款");
        }


        // One listener serves every row. The tag set next tells it which position was tapped, and
        // it is reset on each bind so a recycled view reports its current position.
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
        private TextView llMoneyType;
        private LinearLayout llBookRead;

    }

}
