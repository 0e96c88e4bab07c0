/*
 * Shows a book's chapter list as one flat RecyclerView list in which each BOOKCATA volume is a
 * title row followed by its chapter rows. getItemCount, getItemViewType, getItem and the view
 * holders all walk the volumes the same way, adding each volume's chapter count plus one to a
 * running offset, so a position maps back to a volume and chapter. The zhengxuIsTrue flag switches
 * between natural order and a reversed order in which both volumes and the chapters inside them
 * run backwards. Row clicks pass the flat position to an OnItemClick listener.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: 0 for a volume title row, 1 for a chapter row.
     */
    private static final int TYPE_CATEGORY_ITEM=0;
    private static final int TYPE_ITEM=1;

    /**
     * Passed together with each chapter's CID to UIUtils.fileIsExists to choose that chapter's
     * text colour.
     */
    private String bID;

    private Context context;
    private BookListInfo mBookListInfo;
    /**
     * Only "0" gives natural order, and any other string reverses volumes and chapters. A null
     * value would throw at equals().
     */
    private String zhengxuIsTrue="0";//判断该正序还是倒序

    private OnItemClick onItemClick;

    public BookListAdapter(Context context, BookListInfo bookListInfo,String bID) {
        this.context = context;
        this.mBookListInfo=bookListInfo;
        this.bID=bID;
    }

    /**
     * Replacing the data can change every position's mapping, so the whole list is refreshed.
     */
    public void setData(BookListInfo bookListInfo) {
        mBookListInfo=bookListInfo;
        notifyDataSetChanged();
    }

    /**
     * Changing the order moves every row, so everything is rebound.
     */
    public void setZhengxuIsTrue(String zhengxuIsTrue){
        this.zhengxuIsTrue=zhengxuIsTrue;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Only the two known types create holders; any other viewType returns null, though
        // getItemViewType never produces one.
        switch (viewType){
            case TYPE_CATEGORY_ITEM:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_title,parent,false);
                return new BookListAdapter.TwoViewHolder(view);
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_item, parent, false);
                return new BookListAdapter.OneViewHolder(view);
        }
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // Walks the volumes in display order; a position equal to the running offset is a volume's
        // title. Example: with volume A of 2 chapters and B of 3, the offsets are 0 and 3, so
        // positions 0 and 3 are titles and the rest are chapters.
        if (mBookListInfo != null && position >= 0 && position <= getItemCount()) {
            int offset = 0;
            if (zhengxuIsTrue.equals("0")){

                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if (pos == 0) return TYPE_CATEGORY_ITEM;
                    offset += size;
                }
            }else {

                // Reversed order starts from the last volume, so with the same example B's title
                // is at 0 and A's title is at 4.
                for (int i = mBookListInfo.getBOOKCATA().size()-1; i >=0; i--) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if (pos == 0) return TYPE_CATEGORY_ITEM;
                    offset += size;
                }
            }

        }
        return TYPE_ITEM;
    }

    /**
     * Uses the same offset walk as getItemViewType. Returns the volume name for a title position,
     * and null for chapter positions or when no data is set. TwoViewHolder displays the result.
     */
    public Object getItem(int position) {
        if (mBookListInfo != null && position >= 0 && position <= getItemCount()) {
            int offset = 0;
            if (zhengxuIsTrue.equals("0")){

                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if (pos == 0) return mBookListInfo.getBOOKCATA().get(i).getVNAME();
                    offset += size;
                }
            }else {

                for (int i = mBookListInfo.getBOOKCATA().size()-1; i >=0; i--) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if (pos == 0) return mBookListInfo.getBOOKCATA().get(i).getVNAME();

                    offset += size;
                }
            }

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHolder){
            ((OneViewHolder)holder).bindDATA(position);
        }else if (holder instanceof TwoViewHolder){
            ((TwoViewHolder)holder).bindData(position);
        }
        //添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the flat position captured at bind time, title rows
                // included, so the receiver has to map it back to a volume or chapter itself.
                if (onItemClick!=null){
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Total rows are all chapters plus one title per volume. Both loops add the same counts,
        // so the order flag does not change the total. Example: volumes of 2 and 3 chapters give 5
        // + 2 = 7.
        int size=0;
        if (mBookListInfo!=null){
            if (zhengxuIsTrue.equals("0")){

                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    size+=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();
                }
            }else {
                for (int i = mBookListInfo.getBOOKCATA().size()-1; i >=0; i--) {
                    size+=mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size();
                }
            }
            // 每个分卷还占一个标题项
            size+=mBookListInfo.getBOOKCATA().size();
        }
        return size;
    }



    /**
     * Chapter row showing the chapter name, the iv_book_list_vip icon and a text colour from
     * UIUtils.fileIsExists.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_book_list_item)
        TextView tv_book_list_item;
        @BindView(R.id.iv_book_list_vip)
        ImageView iv_book_list_vip;

        public OneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindDATA(int position) {
            if (zhengxuIsTrue.equals("0")){

                int offset = 0;
                // pos is the offset within the current volume: 0 is its title, and 1..size-1 map
                // to chapters pos-1. The loop does not break after a match, but later volumes see
                // pos at or below 0 and are skipped.
                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if ((pos < size)&(pos>0)){
                        // ISVC "0" hides the icon and "1" shows it; any other value keeps the
                        // visibility from the row's previous binding.
                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(pos-1).getISVC().equals("0")) {
                            iv_book_list_vip.setVisibility(View.GONE);
                        } else {
                            if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(pos - 1).getISVC().equals("1")) {
                                iv_book_list_vip.setVisibility(View.VISIBLE);
                            }
                        }
                        tv_book_list_item.setText(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(pos-1).getCNAME());
                        // When fileIsExists returns true the text is #333333, otherwise #9b9b9b.
                        if (UIUtils.fileIsExists(bID, String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(pos-1).getCID()))){

                            tv_book_list_item.setTextColor(Color.parseColor("#333333"));
                        }else {

                            tv_book_list_item.setTextColor(Color.parseColor("#9b9b9b"));
                        }

                    }
                    offset += size;
                }
            }else {

                int offset = 0;
                for (int i = mBookListInfo.getBOOKCATA().size()-1; i >=0; i--) {
                    int size = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() + 1;
                    int pos = position - offset;
                    if ((pos < size)&(pos>0)){
                        // Chapters run backwards within a volume at index size-pos-1. With 3
                        // chapters (size 4), pos 1 shows chapter 2 and pos 3 shows chapter 0.
                        if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(size-pos-1).getISVC().equals("0")){
                            iv_book_list_vip.setVisibility(View.GONE);
                        }else {
                            if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(size-pos-1).getISVC().equals("1")){
                                iv_book_list_vip.setVisibility(View.VISIBLE);
                            }
                        }
                        tv_book_list_item.setText(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(size-pos-1).getCNAME());
                        if (UIUtils.fileIsExists(bID, String.valueOf(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(size-pos-1).getCID()))){

                            tv_book_list_item.setTextColor(Color.parseColor("#333333"));
                        }else {

                            tv_book_list_item.setTextColor(Color.parseColor("#9b9b9b"));
                        }
                    }
                    offset += size;
                }
            }

        }
    }
   /**
    * Volume title row whose text comes from getItem.
    */
   public class TwoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_list_vName)
        TextView tv_list_vName;
       public TwoViewHolder(View itemView) {
           super(itemView);
           ButterKnife.bind(this,itemView);
       }

       public void bindData(int position) {
          Object mVName=getItem(position);
          // String concatenation shows a null result as the text "null".
          tv_list_vName.setText(""+mVName);
       }
   }
    /**
     * 对外提供的接口，用于传递点击事件的监听
     */
    public interface OnItemClick {
        void  onItemClick(int position);
    }

    /**
     * 提供一个设置点击事件的方法
     * @param onItemClick OnItemClick
     */
    public void setOnitemClickLintener(OnItemClick onItemClick) {
        this.onItemClick=onItemClick;
    }

}
