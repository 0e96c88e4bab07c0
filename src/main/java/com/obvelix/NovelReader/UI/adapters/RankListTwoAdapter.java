/*
 * Lists books from a TopCommbooksInfo top list, one row each with cover, name, content text,
 * author, type and formatted word count. The list comes from the constructor or from setData,
 * which also redraws. A row tap passes its position to the registered OnItemClick.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.TopCommbooksInfo;

import java.util.ArrayList;

public class RankListTwoAdapter extends RecyclerView.Adapter<RankListTwoAdapter.MyViewHolder> {
    private OnItemClick onItemClick;
    private Context context;
    /**
     * Starts empty but is replaced by the constructor argument, which may be null; getItemCount
     * then reports 0.
     */
    private ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos = new ArrayList<>();
    /**
     * Scratch values reused on every bind, not per-row state.
     */
    private int words;
    private int icon;
    private String word;

    public RankListTwoAdapter(Context context, ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos) {
        this.context = context;
        this.homeInfos = homeInfos;

    }

    public void setData(ArrayList<TopCommbooksInfo.DATABean.TOPLISTBean.BOOKSBean> homeInfos) {
        this.homeInfos = homeInfos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.choiceness_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListTwoAdapter.MyViewHolder holder, int position) {
        // Glide loads the cover asynchronously from the URL the entry provides into the row's
        // image view.
        Glide.with(context)
                .load(homeInfos.get(position).getCOVERURL())
                .into(holder.book_icon);
        holder.book_name.setText(homeInfos.get(position).getKEYNAME());
        holder.book_detail.setText(homeInfos.get(position).getCONTENT());
        holder.tv_author.setText(homeInfos.get(position).getAUTHORNAME());
        holder.tv_bookClassify.setText(homeInfos.get(position).getKEYTYPE());
        // WORDNUM must parse as an int. Counts of 10000 or more are shown in units of 万 with the
        // remainder dropped, so 35000 becomes 3万字. Negative counts show as 0字 and smaller counts
        // as the raw number.
        words = Integer.parseInt(homeInfos.get(position).getWORDNUM());
        if (words >= 10000) {
            words = words / 10000;
            word = words + "万字";
        } else if (words < 0) {
            words = 0;
            word = words + "字";
        } else {
            word = words + "字";
        }
        holder.tv_bookWords.setText(word);
        // The listener gets the position this row was bound at. Taps are ignored while no listener
        // is set.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClick != null)
                onItemClick.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        if (homeInfos != null)
            return homeInfos.size();
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_icon)
        ImageView book_icon;
        @BindView(R.id.book_name)
        TextView book_name;
        @BindView(R.id.book_detail)
        TextView book_detail;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_bookClassify)
        TextView tv_bookClassify;
        @BindView(R.id.tv_bookWords)
        TextView tv_bookWords;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnitemClickLintener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
