/*
 * Adapter for a list of Fruit names in which at most one row is highlighted. mSelect holds the
 * highlighted position; a row click or setCheckedPosition stores a new value and calls
 * notifyDataSetChanged, so every shown row is rebound and only the one whose position equals
 * mSelect gets blue text and a visible marker view. Row clicks are also passed to the OnItemClick
 * listener when one is set.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.base.Fruit;

import java.util.List;

public class ClassifyLeftAdapter extends RecyclerView.Adapter<ClassifyLeftAdapter.MyViewHolder> {
    private Context context;
    private List<Fruit> mList;
    /**
     * Starts at 0, so the first row is highlighted before any click; a value outside 0..size-1
     * highlights no row.
     */
    int mSelect = 0;
    private OnItemClick onItemClick;

    public ClassifyLeftAdapter(Context context, List<Fruit> mList) {

        this.context = context;
        this.mList = mList;
    }



    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {


        View view = View.inflate(context, R.layout.fragment_man_left, null);

        return new MyViewHolder(view);
    }
    public void setCheckedPosition(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Fruit fruit = mList.get(position);
        holder.tvText.setText(fruit.getName());
        if (mSelect == position) {
            holder.tvText.setTextColor(0xff467efb);//选择某列字体颜色
            holder.tvColors.setVisibility(View.VISIBLE);//选中View显示


        } else {
            holder.tvText.setTextColor(0xff000000);//未选择的某列字体黑色
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift when the selection moves.
            holder.tvColors.setVisibility(View.INVISIBLE);//这是未选中时View消失

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking row 3 while mSelect is 0 sets it to 3; the full rebind below then turns
                // row 0 black and row 3 blue.
                mSelect = position;
                if (onItemClick!=null){

                    onItemClick.onItemClick(position);


                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_colors)
        TextView tvColors;
        public MyViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
    public void setOnitemClickLintener(OnItemClick mReNoticeClick){
        onItemClick=mReNoticeClick;
    }
    public interface OnItemClick{
        /**
         * 点击某个TItem
         * @param pos
         */
        void onItemClick(int pos);
    }

}
