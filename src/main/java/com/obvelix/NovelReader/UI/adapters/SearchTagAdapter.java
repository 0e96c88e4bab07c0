/*
 * Lists tag search results in a RecyclerView, one row per tag bean with a cover, a name and an
 * author. addData replaces the list and refreshes everything, onBindViewHolder copies the bean's
 * text into the row and starts Glide loading the cover, and a click on a row reports its position
 * to the listener registered through setOnitemClickLintener.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.annotation.SuppressLint;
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
import com.obvelix.NovelReader.UI.base.Keybooks;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.MyViewHolder>{

    private OnItemClick onItemClick;
    /**
     * Empty until addData runs, so the list shows no rows; afterwards it is the caller's list
     * object itself.
     */
    private List<Keybooks.DATABean.TAGLISTBean> mList = new ArrayList<>();
    private Context context;

    public void setOnitemClickLintener(OnItemClick onitemClickLintener){
        this.onItemClick = onitemClickLintener;
    }
    public SearchTagAdapter(Context context){
        this.context = context;
    }

    /**
     * Null input is skipped with no refresh; an empty list is accepted and clears all rows.
     */
    public void addData(List<Keybooks.DATABean.TAGLISTBean> mList){
        if (mList!=null) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row is not attached to the RecyclerView here.
        View view= View.inflate(context, R.layout.item_search_tag,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int i) {

        myViewHolder.tv_tag_bookname.setText(mList.get(i).getKEYNAME());
        // The second text view gets the author name, not a tag.
        myViewHolder.tv_tag_name.setText(mList.get(i).getAUTHORNAME());
        Glide.with(context).load(mList.get(i).getCOVERURL()).into(myViewHolder.iv_tag_icon);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time to the registered listener.
                onItemClick.onAllItemClick(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tag_icon)
        ImageView iv_tag_icon;
        @BindView(R.id.tv_tag_bookname)
        TextView tv_tag_bookname;
        @BindView(R.id.tv_tag_name)
        TextView tv_tag_name;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnItemClick{
        void onAllItemClick(int i);
    }
}
