/*
 * Shows a header row followed by one row per book, with the header at adapter position 0 and each
 * book at its list index plus one. The header runs a scrolling marquee of the string list and has
 * a sign-in button. Each book row loads a cover image and shows a VIP badge, the name, the latest
 * chapter, a relative update time and a checklist button. Callers register three callbacks through
 * the setters: row click, sign-in click and checklist click. The row-click listener is handed to
 * each holder when the holder is created, so it must be set before the list is first laid out.
 */
package com.obvelix.NovelReader.UI.Adapter.Rack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.utils.TimeUtils;

import java.util.List;
import java.util.Map;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value yields a null holder.
     */
    private final int HEAD_VIEW = 0x00000001;
    private final int ITEM_VIEW = 0x00000002;
    // 创建ViewHolder
    private LayoutInflater inflater;
    // 数据
    private List<String> info;
    /**
     * One map per book row, read by the keys BID, ISVIP, BNAME, NCNAME and NTIME in
     * onBindViewHolder; index i is shown at adapter position i + 1.
     */
    private List<Map<String, Object>> listData;
    //上下文
    private Context mContext;
    //监听机制
    private OnItemClickListener mClickListener;
    private SignInInterface mSignInInterface;
    private BtnInterface mBtnInterface;

    public RecommendAdapter(Context context, List<String> data,List<Map<String, Object>> listData) {
        mContext = context;
        info = data;
        this.listData = listData;
        inflater = LayoutInflater.from(mContext);
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType){
            case HEAD_VIEW:
                View headView=inflater.inflate(R.layout.rack_head,viewGroup,false);
                HeadViewHolder headViewHolder=new HeadViewHolder(headView,mClickListener);
                return headViewHolder;
            case ITEM_VIEW:
                View itemView=inflater.inflate(R.layout.rack_item,viewGroup,false);
                ItemViewHolder itemViewHolder=new ItemViewHolder(itemView,mClickListener);
                return itemViewHolder;
            default:
                return null;
        }
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeadViewHolder){
            HeadViewHolder headViewHolder= (HeadViewHolder) holder;
            //设置字体颜色
            headViewHolder.lv_marqueeView.setColor(0xFF333444);
            //开始显示列表，并且设置动画效果
            headViewHolder.lv_marqueeView.startWithList(info,R.anim.anim_bottom_in,R.anim.anim_top_out);
            // A new listener is attached on every bind, and the field is read at click time, so
            // clicks before SignInOnclick is called do nothing.
            headViewHolder.lv_sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSignInInterface!=null)
                        mSignInInterface.onclick(v);
                }
            });
        }else if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
            // Subtract one because position 0 is the header: adapter position 1 reads listData
            // index 0. BID must parse as an int, or parseInt throws NumberFormatException.
            int bookid=Integer.parseInt(listData.get(position-1).get("BID").toString());
            // Covers are grouped by thousands of the id through integer division: bookid 12345
            // gives the folder 12 and the file 12345_120.gif.
            Glide.with(mContext).load("http://pic.reader.example/pic/cover/"+bookid/1000+"/"+bookid+"_120.gif").into(itemViewHolder.book_icon);
            // Both branches set visibility because holders are recycled; INVISIBLE keeps the
            // badge's space in the layout.
            if (listData.get(position-1).get("ISVIP").toString().equals("20")){
                itemViewHolder.rack_vip_color.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.rack_vip_color.setVisibility(View.INVISIBLE);
            }
            itemViewHolder.book_name.setText(listData.get(position-1).get("BNAME").toString());
            itemViewHolder.book_upData.setText("最新：" + listData.get(position-1).get("NCNAME").toString());
            // NTIME must be at least 19 characters long, or substring throws
            // StringIndexOutOfBoundsException.
            itemViewHolder.book_upTime.setText("(" + TimeUtils.getTimeString( listData.get(position-1).get("NTIME").toString().substring(0,19))+ ")"); //只取前19位时间字符串
            itemViewHolder.book_read_count.setText("已读0%");
            itemViewHolder.book_checklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnInterface!=null)
                        mBtnInterface.onclick(v,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // 返回数据总数
        return listData.size()+1;
    }

    // 设置类点击回调接口
    public interface OnItemClickListener {
        void onItemClick(View v, int Position);
    }

    public interface SignInInterface {
        void onclick(View v);
    }

    public interface BtnInterface {
        void onclick(View v,int Position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    public void BtnOnclick(BtnInterface listener) {
        this.mBtnInterface = listener;
    }

    public void SignInOnclick(SignInInterface listener) {
        this.mSignInInterface = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        }
        return ITEM_VIEW;
    }

    private class HeadViewHolder extends ViewHolder {

        TextView lv_sign_in;
        MarqueeView lv_marqueeView;

        private HeadViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView,listener);
            lv_sign_in=itemView.findViewById(R.id.sign_in);
            lv_marqueeView=itemView.findViewById(R.id.marqueeView);
        }
    }

    private class ItemViewHolder extends ViewHolder {

        ImageView book_icon, rack_vip_color;
        TextView book_name,book_upData,book_upTime,book_read_count;
        RelativeLayout book_checklist;

        private ItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView,listener);
            book_icon=itemView.findViewById(R.id.book_icon);
            rack_vip_color=itemView.findViewById(R.id.rack_vip_color);
            book_name=itemView.findViewById(R.id.book_name);
            book_upData=itemView.findViewById(R.id.book_upData);
            book_upTime=itemView.findViewById(R.id.book_upTime);
            book_read_count=itemView.findViewById(R.id.book_read_count);
            book_checklist=itemView.findViewById(R.id.book_checklist);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;

        public  ViewHolder(View itemView,OnItemClickListener listener)
        {
            super(itemView);
            mListener=listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition counts the header, so book rows report their listData index plus one.
            // mListener is whatever was set when this holder was created, so
            // setOnItemClickListener must be called before holders exist.
            mListener.onItemClick(v,getPosition());
        }
    }
}
