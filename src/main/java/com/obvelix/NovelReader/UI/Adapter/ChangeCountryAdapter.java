/*
 * Shows a country and calling-code picker as a RecyclerView that mixes heading rows and country
 * rows from one flat list. getItemViewType picks the row type from the name alone: the 热门 entry or
 * any name starting with an uppercase A to Z is a heading, and everything else is a country.
 * Country rows show the name and the code after a plus sign. When a current code was passed in,
 * the matching row is highlighted and shows its marker. Each holder captures the click listener at
 * creation, so setOnItemClickListener must run before rows are built.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.Base.ChangeCountryBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.StringUtils;

import java.util.ArrayList;

public class ChangeCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two values are returned by getItemViewType and switched on in onCreateViewHolder, so
     * they must stay distinct.
     */
    private final int TITLE_VIEW = 1;
    private final int ITEM_VIEW = 2;
    private ArrayList<ChangeCountryBean.DATABean> mBeans;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mClickListener;
    /**
     * Code of the currently chosen country, compared with each item's DCODE; when empty, no row is
     * recolored and marker visibility is left untouched.
     */
    private String DCODE;

    public ChangeCountryAdapter(Context context, ArrayList<ChangeCountryBean.DATABean> beans, String dcode) {
        this.mContext = context;
        this.mBeans = beans;
        this.DCODE = dcode;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        if (mBeans != null && position >= 0 && position <= getItemCount()) {
            if (mBeans.get(position).getCNAME().equals("热门")) {
                return TITLE_VIEW;
            } else if (mBeans.get(position).getCNAME().charAt(0) >= 'A' && mBeans.get(position).getCNAME().charAt(0) <= 'Z') {
                return TITLE_VIEW;
            } else {
                return ITEM_VIEW;
            }
        } else {
            return TITLE_VIEW;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_VIEW:
                View view1 = inflater.inflate(R.layout.change_country_title, parent, false);
                // A holder keeps the listener that is current when it is created, so a listener
                // set later only reaches holders created afterwards.
                return new TitleViewHolder(view1, mClickListener);
            case ITEM_VIEW:
                View view2 = inflater.inflate(R.layout.change_country_item, parent, false);
                return new ItemViewHolder(view2, mClickListener);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, decides which fields are filled, which relies on
        // onCreateViewHolder having built the type that getItemViewType chose.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(mBeans.get(position).getCNAME());
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_name.setText(mBeans.get(position).getCNAME());
            // Both branches set the color and the marker, so a recycled row never keeps another
            // row's highlight while a code is set; with no code neither is touched.
            if (!StringUtils.isEmpty(DCODE)) {
                if (mBeans.get(position).getDCODE().equals(DCODE)) {
                    ((ItemViewHolder) holder).tv_name.setTextColor(Color.parseColor("#467efb"));
                    ((ItemViewHolder) holder).iv_country.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).tv_name.setTextColor(Color.parseColor("#75757d"));
                    ((ItemViewHolder) holder).iv_country.setVisibility(View.INVISIBLE);
                }
            }

            ((ItemViewHolder) holder).tv_code.setText("+" + mBeans.get(position).getDCODE());
        }
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    private class ItemViewHolder extends ViewHolder {
        TextView tv_name;
        TextView tv_code;
        ImageView iv_country;

        private ItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_country = (ImageView) itemView.findViewById(R.id.iv_country);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
        }


    }

    private class TitleViewHolder extends ViewHolder {
        TextView tv_title;

        private TitleViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * Base holder that makes the whole row clickable and reports the clicked row's position to the
     * listener it was given.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects where the holder sits in the list
            // when tapped, not when it was bound.
            mListener.onItemClick(v, getPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
