/*
 * Shows one entry per day of a sign-in reward list taken from a SignInfo, using one layout for the
 * entry that marks today and another for all other days. setData stores the info and refreshes the
 * list; until it is called the count is zero, so no other method reads the null info. For every
 * entry, the bind step shows the gift type, a plus-prefixed gift count, a double-reward marker,
 * and either the month and day or a claimed label. Other-day entries also get a gray or red
 * outline by claim state. ButterKnife fills the views of both holders when each holder is built.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.SignInfo;

public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity activity;
    private LayoutInflater inflater;
    private SignInfo signInfo;
    private OnItemClick onItemClick;
    /**
     * changeSelected compares against this index, so selecting the same index again does not
     * trigger a refresh.
     */
    int mSelect = 0;  //当前选中的position(需要全局变量 因为需要知道上一次选中的下标)
    /**
     * View type codes: SIGNIN_TODAY picks the out layout and holder, and SIGNIN_OTHER picks the in
     * layout and holder.
     */
    private final int SIGNIN_TODAY = 0x00000001;
    private final int SIGNIN_OTHER = 0x00000002;

    public SignAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Refreshes the whole list only when the index changes.
     */
    private void changeSelected(int position) { //刷新方法
        if (position != mSelect) {
        mSelect = position;
        notifyDataSetChanged();
        } }

    public void setData(SignInfo signInfo){
        this.signInfo=signInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Today's index depends on ISSIGNED: when it is "0", today is at index DAYNUM, and
        // otherwise it is at DAYNUM - 1. With DAYNUM 3, that is index 3 before signing and index 2
        // after. Every other position gets the other-day layout.
        if (signInfo.getDATA().getISSIGNED().equals("0")){
            if (position==(signInfo.getDATA().getDAYNUM())){
                return SIGNIN_TODAY;
            }else{
                return SIGNIN_OTHER;
            }
        }else{
            if (position==signInfo.getDATA().getDAYNUM()-1){
                return SIGNIN_TODAY;
            }else{
                return SIGNIN_OTHER;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case SIGNIN_TODAY:
                View newOutView=LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_newout_item,parent,false);
                return new OutViewHolder(newOutView);

            case SIGNIN_OTHER:
                View newInView=inflater.inflate(R.layout.sign_newin_item,parent,false);
                return new InViewHolder(newInView);

            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each get(position) stays in range because getItemCount is the SIGNINFO size.
        if (holder instanceof OutViewHolder){
            ((OutViewHolder) holder).tv_sign_item_title.setText(signInfo.getDATA().getSIGNINFO().get(position).getGIFTTYPE());
            ((OutViewHolder) holder).tv_sign_item_state.setText("+" + signInfo.getDATA().getSIGNINFO().get(position).getGIFTNUM());
            // DOUBLE equal to "1" shows the marker; INVISIBLE keeps its space when hidden.
            if (signInfo.getDATA().getSIGNINFO().get(position).getDOUBLE().equals("1")){
                ((OutViewHolder) holder).iv_gemination.setVisibility(View.VISIBLE);
            }else{
                ((OutViewHolder) holder).iv_gemination.setVisibility(View.INVISIBLE);
            }
            // ISGOT "0" hides the check image and shows month plus day, so MONTH 5 and DAY 12 give
            // 5月12号; any other value shows the image and the claimed label.
            if (signInfo.getDATA().getSIGNINFO().get(position).getISGOT().equals("0")){
                ((OutViewHolder) holder).iv_signin.setVisibility(View.GONE);
                ((OutViewHolder) holder).sign_data.setText(signInfo.getDATA().getMONTH()+"月"+signInfo.getDATA().getSIGNINFO().get(position).getDAY()+"号");
            }else{
                ((OutViewHolder) holder).iv_signin.setVisibility(View.VISIBLE);
                ((OutViewHolder) holder).sign_data.setText("已领取");
            }
        }else if (holder instanceof InViewHolder){
            ((InViewHolder) holder).tv_sign_item_title.setText(signInfo.getDATA().getSIGNINFO().get(position).getGIFTTYPE());
            ((InViewHolder) holder).tv_sign_item_state.setText("+" + signInfo.getDATA().getSIGNINFO().get(position).getGIFTNUM());
            // Other-day entries are outlined gray when unclaimed and red when claimed; the same
            // ISGOT test is made again below for the check image and date text.
            if (signInfo.getDATA().getSIGNINFO().get(position).getISGOT().equals("0")){
                ((InViewHolder) holder).ll_sign_newin.setBackgroundResource(R.drawable.fillet_line_gray);
            }else{
                ((InViewHolder) holder).ll_sign_newin.setBackgroundResource(R.drawable.fillet_line_red);
            }
            if (signInfo.getDATA().getSIGNINFO().get(position).getDOUBLE().equals("1")){
                ((InViewHolder) holder).iv_gemination.setVisibility(View.VISIBLE);
            }else{
                ((InViewHolder) holder).iv_gemination.setVisibility(View.INVISIBLE);
            }
            if (signInfo.getDATA().getSIGNINFO().get(position).getISGOT().equals("0")){
                ((InViewHolder) holder).iv_signin.setVisibility(View.GONE);
                ((InViewHolder) holder).sign_data.setText(signInfo.getDATA().getMONTH()+"月"+signInfo.getDATA().getSIGNINFO().get(position).getDAY()+"号");
            }else{
                ((InViewHolder) holder).iv_signin.setVisibility(View.VISIBLE);
                ((InViewHolder) holder).sign_data.setText("已领取");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero while signInfo is null, so getItemViewType and onBindViewHolder are not called
        // before setData.
        return (signInfo!=null?signInfo.getDATA().getSIGNINFO().size():0);
    }


    /**
     * Holder for other-day entries; ButterKnife.bind fills the annotated fields, so they are
     * usable once the constructor returns.
     */
    public class InViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gemination)
        TextView iv_gemination;
        @BindView(R.id.tv_sign_item_title)
        TextView tv_sign_item_title;
        @BindView(R.id.tv_sign_item_state)
        TextView tv_sign_item_state;
        @BindView(R.id.iv_signin)
        ImageView iv_signin;
        @BindView(R.id.sign_data)
        TextView sign_data;
        @BindView(R.id.ll_sign_newin)
        LinearLayout ll_sign_newin;

        public InViewHolder(View newInView) {
            super(newInView);
            ButterKnife.bind(this,newInView);
        }

    }

    /**
     * Holder for today's entry, with the same fields as InViewHolder except the outline layout.
     */
    public class OutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gemination)
        TextView iv_gemination;
        @BindView(R.id.tv_sign_item_title)
        TextView tv_sign_item_title;
        @BindView(R.id.tv_sign_item_state)
        TextView tv_sign_item_state;
        @BindView(R.id.iv_signin)
        ImageView iv_signin;
        @BindView(R.id.sign_data)
        TextView sign_data;

        public OutViewHolder(View newOutView) {
            super(newOutView);
            ButterKnife.bind(this,newOutView);
        }
    }

    //设置setOnitemClickLintener监听方法
    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnitemClickLintener(OnItemClick Lintener) {
        onItemClick = Lintener;
    }

}
