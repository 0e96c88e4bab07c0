/*
 * Adapter for the right-hand classify list, which mixes four row kinds in one list of BooksItemVO.
 * Each item's getType() value is returned as the view type, which picks the layout and holder
 * class in onCreateViewHolder; onBindViewHolder then fills the holder from getData(), whose
 * runtime class must match the type. bindData swaps in a new list and refreshes every row, and
 * clicks on type 1 and type 2 rows are handed to the OnItemClickListener with the whole item.
 */
package com.obvelix.NovelReader.UI.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.base.BooksItemVO;
import com.obvelix.NovelReader.UI.base.Booksorts;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.List;

public class ClassifyRVRightAdapterss extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes as returned by BooksItemVO.getType(); the names do not follow the numbers,
     * so ONE is 0 (text row), THREE is 1 (label row), TWO is 2 (category grid row) and FOUR is 3
     * (blank row).
     */
    final int ONE = 0;

    final int TWO = 2;
    final int THREE = 1;
    final int FOUR = 3;

    private List<BooksItemVO> data;
    private Context context;

    private OnItemClickListener mClickListener;

    /**
     * data may be null; getItemCount then reports 0 until bindData supplies a list.
     */
    public ClassifyRVRightAdapterss(Context context, List<BooksItemVO> data) {
        this.context = context;
        this.data =data;
    }

    public void bindData(List<BooksItemVO> data) {
        this.data =data;
        //刷新数据
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created and getItemViewType is not reached
        // before data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ONE:
                // Inflated against parent with attachToRoot false, so the row keeps the layout
                // params from its XML while RecyclerView does the attaching.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_right, parent, false);
                holder = new OneViewHolder(view);
                break;
            case TWO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_grid, parent, false);
                holder = new TwoViewHolder(view);
                break;
            case THREE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_yuan, parent, false);
                holder = new ThreeViewHolder(view);
                break;
            case FOUR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kongbai, parent, false);
                holder = new FourViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 0 and 1 rows show getData() as text, and type 2 rows expect a SortBean.
        // FourViewHolder rows bind nothing and only get the click listener below.
        if (holder instanceof OneViewHolder) {
            ((OneViewHolder) holder).bindData(data.get(position).getData().toString());
        } else if (holder instanceof TwoViewHolder) {
            ((TwoViewHolder) holder).bindData((Booksorts.DATABean.SortBean) data.get(position).getData());
            ((Booksorts.DATABean.SortBean) data.get(position).getData()).getBTID();
        } else if (holder instanceof ThreeViewHolder) {
            ((ThreeViewHolder) holder).bindData(data.get(position).getData().toString());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 and type 1 rows report clicks; type 0 and 3 rows get a listener that
                // does nothing. mClickListener is used without a null check, so
                // setOnItemClickListener must run before such a row can be clicked.
                if (data.get(position).getType()==2){

                    mClickListener.onItemClick(data.get(position));

                }else if (data.get(position).getType()==1){
                    mClickListener.onItemClick(data.get(position));

                }

            }
        });

    }
    public interface OnItemClickListener {
        void onItemClick(BooksItemVO data);
    }

    /**
     * Holder for type 0 rows; its single label is looked up by ButterKnife from txt_two_tit.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_two_tit)
        TextView textLabel;


        public OneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(String name) {

            textLabel.setText(name);
        }
    }

    /**
     * Type 2 row: a category name, its book count and two cover images.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.book)
        TextView book;
        @BindView(R.id.book_size)
        TextView bookSize;
        @BindView(R.id.book_imgs)
        ImageView bookImgs;
        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.bk_Botton)
        LinearLayout bkBotton;


        public TwoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * Needs at least two entries in getBTCOVER() whose BOOKID strings parse as int; fewer
         * entries or a non-numeric id throws while binding.
         */
        public void bindData(Booksorts.DATABean.SortBean sortBean){
            book.setText(sortBean.getBTNAME());
            // The count is shown followed by a space and the character 本.
            bookSize.setText(sortBean.getBOOKNUM()+" 本");


            // The cover path uses the id and the id divided by 1000 with integer division: BOOKID
            // "123456" gives folder 123 and file 123456_120.gif.
            int bookId=Integer.parseInt(sortBean.getBTCOVER().get(0).getBOOKID());
            int bookId1=Integer.parseInt(sortBean.getBTCOVER().get(1).getBOOKID());
            Glide.with(UIUtils.getContext())
                    .load("http://pic.cover-host.example/pic/cover/"+bookId/1000+"/"+bookId+"_120.gif")
                    .into(bookImgs);
            Glide.with(UIUtils.getContext())
                    .load("http://pic.cover-host.example/pic/cover/"+bookId1/1000+"/"+bookId1+"_120.gif")
                    .into(bookImg);

        }
    }
    /**
     * Type 1 row: a single label.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_label)
        TextView textLabel;

        @BindView(R.id.lay_label)
        LinearLayout layLabel;

        public ThreeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
        public void bindData(String name) {

            textLabel.setText(name);
        }
    }
    /**
     * 空白的数据
     */
    public class FourViewHolder extends RecyclerView.ViewHolder {


        /**
         * Type 3 rows have no bound fields, so this bind call finds nothing to assign.
         */
        public FourViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }




}
