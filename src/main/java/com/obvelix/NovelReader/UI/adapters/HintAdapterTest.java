/*
 * Adapter for a list of search hint entries. Each row shows the entry's KEYNAME passed, together
 * with the current keyword kw and the myblue color resource, through
 * KeywordUtil.matcherSearchTitle. addData replaces list and keyword at once and rebinds every row,
 * and a row click reports its position to the OnItemClick listener.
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
import com.obvelix.NovelReader.UI.base.Boxbooks;
import com.obvelix.NovelReader.utils.KeywordUtil;

import java.util.ArrayList;
import java.util.List;

public class HintAdapterTest extends RecyclerView.Adapter<HintAdapterTest.MyViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument, which must be non-null since getItemCount calls size()
     * on it.
     */
    private List<Boxbooks.DATABean.BOXLISTBean> mList=new ArrayList<>();
    /**
     * Empty until the first addData call.
     */
    private String kw="";
    private OnItemClick onItemClick;

    public HintAdapterTest(Context context, List<Boxbooks.DATABean.BOXLISTBean> mList) {

        this.context = context;
        this.mList = mList;
    }
    public void addData(List<Boxbooks.DATABean.BOXLISTBean> mlist,String kw){
        this.kw=kw;
        mList=mlist;
        notifyDataSetChanged();
    }
    public void setOnitemClickLintener(OnItemClick mReNoticeClick){
        onItemClick=mReNoticeClick;
    }



    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {


        View view = View.inflate(context, R.layout.search_hint_item, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvSearchHint.setText(KeywordUtil.matcherSearchTitle(context,R.color.myblue,mList.get(position).getKEYNAME(),kw));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnitemClickLintener must be called before any
                // row is clicked; the position is the one captured when this row was bound.
                onItemClick.onItemClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_hint)
        TextView tvSearchHint;
        public MyViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemClick{
        /**
         * 点击某个TItem
         * @param pos
         */
        void onItemClick(int pos);
    }

}
