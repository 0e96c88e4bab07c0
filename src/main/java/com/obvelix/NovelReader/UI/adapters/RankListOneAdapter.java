/*
 * Shows the titles of the TOPLIST entries in a TopCommbooksInfo as a single-selection list.
 * mSelect holds the selected index and starts at 0. onBindViewHolder styles the selected title and
 * shows its underline. A tap on another item moves mSelect, informs the OnItemClick listener and
 * redraws every row.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.TopCommbooksInfo;

public class RankListOneAdapter extends RecyclerView.Adapter<RankListOneAdapter.MyViewHolder> {
    private TopCommbooksInfo mRankHomeInfo;
    int mSelect = 0;
    private OnItemClick onItemClick;
    private Context context;

    public RankListOneAdapter(Context context) {
        this.context = context;

    }

    /**
     * Redraws only when the position actually changes, so reselecting the current item causes no
     * rebind.
     */
    private void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public void setData(TopCommbooksInfo mRankHomeInfo) {
        this.mRankHomeInfo = mRankHomeInfo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankListOneAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.rank_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListOneAdapter.MyViewHolder holder, int position) {
        // getDATA and getTOPLIST must be non-null once data is set. position indexes the same list
        // that getItemCount measures.
        holder.tv_rank_title.setText(mRankHomeInfo.getDATA().getTOPLIST().get(position).getTITLE());
        // The selected row gets blue text and a visible underline. Every other row gets black
        // text, with the underline set to GONE so it takes no space.
        if (mSelect == position) {
            holder.tv_rank_title.setTextColor(0xff467efb);
            holder.rank_line_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_rank_title.setTextColor(0xff000000);
            holder.rank_line_title.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> {
            // Tapping the already selected item does nothing. Otherwise the listener is told
            // before the full redraw.
            if (mSelect != position) {
                mSelect = position;
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        if (mRankHomeInfo != null) {
            return mRankHomeInfo.getDATA().getTOPLIST().size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank_title)
        TextView tv_rank_title;
        @BindView(R.id.rank_line_title)
        TextView rank_line_title;
        @BindView(R.id.ll_rank_item)
        LinearLayout ll_rank_item;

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
