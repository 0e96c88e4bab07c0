/*
 * Feeds keyword search results into a RecyclerView, one row per result bean. addData swaps in a
 * new list and remembers the search term, then onBindViewHolder fills each row: the name and
 * description get the term highlighted through KeywordUtil, the status and word count are merged
 * into one line, and either a rating bar or a score label is shown depending on the points value.
 * Row clicks are forwarded by position to the listener given to setOnitemClickLintener, which must
 * be set before the first click.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.base.Keybooks;
import com.obvelix.NovelReader.utils.KeywordUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    private OnItemClick onItemClick;
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; addData later replaces this
     * reference with the caller's list rather than copying it.
     */
    private List<Keybooks.DATABean.KEYLISTBean> mList=new ArrayList<>();
    private String kw="";



    public void setOnitemClickLintener(OnItemClick onitemClickLintener){
        this.onItemClick = onitemClickLintener;
    }

    public SearchResultAdapter( Context context){
        this.context = context;
    }



    /**
     * A null list is ignored and leaves both the old rows and the old keyword in place.
     */
    public void addData(List<Keybooks.DATABean.KEYLISTBean> mList, String s){
        if (mList!=null){
            this.mList=mList;
            this.kw=s;
            notifyDataSetChanged();
        }

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view= View.inflate(context, R.layout.item_search_result,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int i) {

        // The stored keyword is matched inside the name and coloured with myblue; the description
        // below uses the same call.
        myViewHolder.book_name.setText(KeywordUtil.matcherSearchTitle(context,R.color.myblue,mList.get(i).getKEYNAME(),kw));
        myViewHolder.book_tag.setText(mList.get(i).getKEYTYPE());
        myViewHolder.book_author.setText(mList.get(i).getAUTHORNAME());
        myViewHolder.book_detail.setText(KeywordUtil.matcherSearchTitle(context,R.color.myblue,mList.get(i).getCONTENT(),kw));
        // STATE equal to "0" selects 连载中; every other value selects 已完结.
        String zhuangtai=mList.get(i).getSTATE().equals("0")?"连载中":"已完结";
        int wordnum=mList.get(i).getWORDNUM();
        // Worked values: 123456 gives "12万字" by integer division, 9999 gives "9999字", and any
        // negative count shows as "0字".
        String bookNum=wordnum>=10000?wordnum/10000+"万字":(wordnum<0?0+"字":wordnum+"字");
        myViewHolder.tv_author.setText(zhuangtai+" | "+bookNum);
        // Both branches set both visibilities, so a recycled holder never keeps the previous row's
        // choice.
        if (mList.get(i).getPOINTS()==0){
            myViewHolder.rb_search_score.setVisibility(View.GONE);
            myViewHolder.tv_search_score.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.rb_search_score.setVisibility(View.VISIBLE);
            myViewHolder.tv_search_score.setVisibility(View.GONE);
            myViewHolder.rb_search_score.setRating(mList.get(i).getPOINTS()/2);
        }
        Glide.with(context).load(mList.get(i).getCOVERURL()).into(myViewHolder.book_icon);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter position captured when this row was bound.
                onItemClick.onAllItemClick(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
       @BindView(R.id.book_icon)
       ImageView book_icon;//图片
        @BindView(R.id.book_name)
        TextView book_name;//题目
        @BindView(R.id.book_tag)
        TextView book_tag;//标签
        @BindView(R.id.book_author)
        TextView book_author;//作者
        @BindView(R.id.book_detail)
        TextView book_detail;//详情
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_search_score)
        TextView tv_search_score;
        @BindView(R.id.rb_search_score)
        RatingBar rb_search_score;




        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public interface OnItemClick{
        void onAllItemClick(int i);
    }
}
