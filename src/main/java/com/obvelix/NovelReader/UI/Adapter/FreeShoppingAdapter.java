/*
 * Binds a RecyclerView of books with a single row type, each row showing a Glide-loaded cover, the
 * book name and a purchase state taken from the item's SUBSCRIBE value. BOUGHT and OCCUPY show the
 * purchase badge with its own label and hide the price, while any other value hides the badge and
 * shows the total cost in 铜板. The list is kept by reference as passed to the constructor.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.FreeShoppingInfo;

import java.util.ArrayList;

public class FreeShoppingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<FreeShoppingInfo.DATABean.BOOKSBean> mList;
    private LayoutInflater inflater;

    public FreeShoppingAdapter(Context context, ArrayList<FreeShoppingInfo.DATABean.BOOKSBean> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.free_shopping_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            // The book ID must parse as an integer; covers are grouped by the ID divided by 1000
            // with integer division, so ID 2500 loads folder 2 and file 2500_120.gif.
            int str = Integer.parseInt(mList.get(position).getBID());
            Glide.with(mContext).load("http://images.cover-host.example/pic/cover/" + str / 1000 + "/" + str + "_120.gif").into(holder1.book_icon);
            holder1.book_name.setText(mList.get(position).getBNAME());
            // States are matched as exact strings, so any value other than the two checked here
            // falls to the not-bought branch.
            if (mList.get(position).getSUBSCRIBE().equals("BOUGHT")) {
                // 已购买
                holder1.buy_type.setVisibility(View.VISIBLE);
                holder1.tv_price_number.setVisibility(View.GONE);
                holder1.tv_type.setText("已购买");
            } else if (mList.get(position).getSUBSCRIBE().equals("OCCUPY")) {
                // 部分购买
                holder1.buy_type.setVisibility(View.VISIBLE);
                holder1.tv_price_number.setVisibility(View.GONE);
                holder1.tv_type.setText("部分购买");
            } else {
                // 未购买
                holder1.buy_type.setVisibility(View.GONE);
                // The price is the raw COSTSUM string with the 铜板 unit appended, so COSTSUM 300
                // displays as 300铜板.
                holder1.tv_price_number.setText(mList.get(position).getCOSTSUM() + "铜板");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values on
     * them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView book_icon;
        TextView book_name;
        TextView tv_price_number;
        TextView tv_type;
        LinearLayout buy_type;

        public ViewHolder(View itemView) {
            super(itemView);
            book_icon = (ImageView) itemView.findViewById(R.id.book_icon);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);
            buy_type = (LinearLayout) itemView.findViewById(R.id.buy_type);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
