/*
 * Binds a list of book entries to a RecyclerView and adds one footer row when the list length is
 * not a multiple of 20. setData replaces the list and redraws. getItemCount decides whether the
 * footer exists and records that in isend, which getItemViewType then reads to tell the footer
 * from book rows. onBindViewHolder fills each book row with badge styling, cover, name, an
 * author/type/word-count line and the getPKVALUE text. It routes taps on the row or on the vote
 * icon to the registered OnItemClick.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.OriginalListInfo;

import java.util.ArrayList;

public class OriginalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private OnItemClick onItemClick;
    /**
     * Scratch values overwritten on every bind: icon holds the parsed book id, and words and word
     * hold the formatted word count.
     */
    private int icon;
    private String word;
    private int words;
    /**
     * Set only by getItemCount, so its value reflects the most recent count.
     */
    private boolean isend = false;
    private Context context;
    private ArrayList<OriginalListInfo.LISTBean.BOOKSBean> mStrings;

    public OriginalAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<OriginalListInfo.LISTBean.BOOKSBean> mStrings) {
        this.mStrings = mStrings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mStrings.size(), one past the last book. With 45 books the
        // footer is position 45.
        if (isend && position == mStrings.size()) {
            return TYPE_CATEGORY_ITEM;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_end, parent, false);
                return new TwoViewHolder(view2);

            case TYPE_ITEM:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original, parent, false);
                return new OneViewHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_CATEGORY_ITEM:
                TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
                break;
            case TYPE_ITEM:
                OneViewHolder viewHolder = (OneViewHolder) holder;
                // Values "1" to "3" get their own background and badge images. Any other value
                // falls to the white background with the fourth badge.
                switch (mStrings.get(position).getRN()) {
                    case "1":
                        viewHolder.item_original_background.setBackgroundResource(R.mipmap.original_bg_one);
                        viewHolder.tv_original_ranking.setBackgroundResource(R.mipmap.original_icon_one);
                        break;
                    case "2":
                        viewHolder.item_original_background.setBackgroundResource(R.mipmap.original_bg_two);
                        viewHolder.tv_original_ranking.setBackgroundResource(R.mipmap.original_icon_two);
                        break;
                    case "3":
                        viewHolder.item_original_background.setBackgroundResource(R.mipmap.original_bg_three);
                        viewHolder.tv_original_ranking.setBackgroundResource(R.mipmap.original_icon_three);
                        break;
                    default:
                        viewHolder.item_original_background.setBackgroundResource(R.color.white);
                        viewHolder.tv_original_ranking.setBackgroundResource(R.mipmap.original_icon_four);
                }
                viewHolder.tv_original_ranking.setText(mStrings.get(position).getRN());
                // The book id must parse as an int, otherwise NumberFormatException propagates.
                // The cover path uses the id divided by 1000 (integer division) as a folder and
                // the id itself in the file name, so id 123456 loads from folder 123.
                icon = Integer.parseInt(mStrings.get(position).getBOOKID());
                Glide.with(context)
                        .load("http://pic.novel.example/pic/cover/" + icon / 1000 + "/" + icon + "_120.gif")
                        .into(viewHolder.iv_original_book_icon);
                viewHolder.tv_original_bookname.setText(mStrings.get(position).getBOOKNAME());

                words = Integer.parseInt(mStrings.get(position).getWORDNUM());
                // Counts of 10000 or more are shown in units of 万 with the remainder truncated, so
                // 256789 becomes 25万字. Negative counts are shown as 0字.
                if (words >= 10000) {
                    words = words / 10000;
                    word = words + "万字";
                } else if (words < 0) {
                    words = 0;
                    word = words + "字";
                } else {
                    word = words + "字";
                }
                viewHolder.tv_original_category.setText(mStrings.get(position).getAUTHORNAME() + " | " + mStrings.get(position).getTYPE() + " | " + word);
                viewHolder.tv_original_pk.setText(mStrings.get(position).getPKVALUE());
                // Both listeners report the position captured at bind time plus the tapped view,
                // so the receiver can tell a row tap from a vote tap. Taps do nothing while no
                // listener is set.
                viewHolder.item_original_background.setOnClickListener(view -> {
                    if (onItemClick != null)
                        this.onItemClick.onItemClick(position, viewHolder.item_original_background);
                });
                viewHolder.iv_original_vote.setOnClickListener(view -> {
                    if (onItemClick != null)
                        this.onItemClick.onItemClick(position, viewHolder.iv_original_vote);
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mStrings != null) {
            // A size that is a multiple of 20, including 0, gets no footer. Any other size gets
            // one, so 45 items give 46 rows. A null list shows nothing.
            if (mStrings.size() % 20 == 0) {
                isend = false;
                return mStrings.size();
            } else {
                isend = true;
                return mStrings.size() + 1;
            }
        }
        return 0;
    }


    private class TwoViewHolder extends RecyclerView.ViewHolder {
        private TwoViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_original_background)
        LinearLayout item_original_background;
        @BindView(R.id.iv_original_book_icon)
        ImageView iv_original_book_icon;
        @BindView(R.id.tv_original_ranking)
        TextView tv_original_ranking;
        @BindView(R.id.tv_original_bookname)
        TextView tv_original_bookname;
        @BindView(R.id.tv_original_category)
        TextView tv_original_category;
        @BindView(R.id.tv_original_pk)
        TextView tv_original_pk;
        @BindView(R.id.iv_original_vote)
        ImageView iv_original_vote;

        public OneViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public void setOnitemClickLintener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position, View view);
    }
}
