/*
 * Shows a recharge screen in which only the first element of the list is read: its fields fill a
 * header row, its ITEMLIST fills one row per purchasable item, and a footer row with fixed text
 * and a tappable hint closes the list. Position 0 is always the header and the last position is
 * always the footer, so item rows map to ITEMLIST index position - 1. Whole-row taps on any row go
 * to OnItemClickListener, which is handed to each holder when it is created. Taps on the footer
 * hint go to BtnInterface, which is looked up at tap time.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.RechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class HuaWeiRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each holder copies this listener in onCreateViewHolder, so it must be set before the list
     * first lays out; holders created earlier keep whatever value was set then.
     */
    private  OnItemClickListener mClickListener;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * must stay distinct.
     */
    private final int NORMAL_VIEW = 1;
    private final int HEAD_VIEW = 2;
    private final int FOOT_VIEW = 3;
    private Context mContext;
    private ArrayList<RechargeInfo> mList;
    private LayoutInflater inflater;



    public HuaWeiRechargeAdapter(Context mContext, ArrayList<RechargeInfo> list) {
        this.mContext = mContext;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * With 3 items getItemCount is 5, so position 0 is HEAD_VIEW, position 4 is FOOT_VIEW and 1 to
     * 3 are NORMAL_VIEW; with an empty ITEMLIST the count is 2, giving just the header and the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        // 在这里进行判断，如果我们的position是第一个，就返回HEAD_VIEW
        if (mList != null && position >= 0 && position <= getItemCount()) {
            if (position == 0) {
                return HEAD_VIEW;
                // 如果是最后一个，就返回FOOT_VIEW
            } else if (position == getItemCount() - 1) {
                return FOOT_VIEW;
                // 如果不是就返回NORMAL_VIEW;
            } else {
                return NORMAL_VIEW;
            }
        }
        return NORMAL_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside the three codes falls through and returns null.
        switch (viewType) {

            case NORMAL_VIEW: {
                View view = inflater.inflate(R.layout.hw_recharge_item, parent, false);
                return new NormalViewHolder(view, mClickListener);
            }
            case HEAD_VIEW: {
                View view = inflater.inflate(R.layout.hw_recharge_head, parent, false);
                return new HeadViewHolder(view, mClickListener);
            }
            case FOOT_VIEW: {
                View view = inflater.inflate(R.layout.recharge_grid_foot, parent, false);
                return new FootViewHolder(view, mClickListener);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder subclass, so the kind of row is decided by the type that created
        // the holder.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // Subtracting one skips the header row: position 1 reads ITEMLIST index 0. ITEMFLQ and
            // ITEMINFO must be non-null, because equals is called on them below.
            normalViewHolder.tv_buy_number.setText(mList.get(0).getITEMLIST().get(position-1).getITEMNAME());
            normalViewHolder.tv_price_number.setText(mList.get(0).getITEMLIST().get(position-1).getITEMPRICE());
            normalViewHolder.tv_type.setText(mList.get(0).getITEMLIST().get(position-1).getITEMTITLE());
            // An ITEMFLQ of "0" means no bonus coins, so only ITEMINFO is shown. Otherwise ITEMFLQ
            // "50" with an empty ITEMINFO gives "赠50福利币", and with ITEMINFO "限时" it gives
            // "限时，赠50福利币".
            if (mList.get(0).getITEMLIST().get(position-1).getITEMFLQ().equals("0")){
                normalViewHolder.tv_gift_type.setText(mList.get(0).getITEMLIST().get(position-1).getITEMINFO());
            }else {
                if (mList.get(0).getITEMLIST().get(position-1).getITEMINFO().equals("")){
                    normalViewHolder.tv_gift_type.setText("赠"+mList.get(0).getITEMLIST().get(position-1).getITEMFLQ()+"福利币");
                }else {
                    normalViewHolder.tv_gift_type.setText(mList.get(0).getITEMLIST().get(position-1).getITEMINFO()+"，赠"+mList.get(0).getITEMLIST().get(position-1).getITEMFLQ()+"福利币");
                }
            }
        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.tv_hua_wei_number.setText(mList.get(0).getHUAWEINUM());
            // A remaining balance of "0" hides the whole ll_number row instead of showing zero.
            if (mList.get(0).getRESTNUM().equals("0")){
                headViewHolder.ll_number.setVisibility(View.GONE);
            }else {
                headViewHolder.ll_number.setVisibility(View.VISIBLE);
                headViewHolder.tv_money_number.setText(mList.get(0).getRESTNUM());
            }
            // When RESTFLQ is not "0", the line shows the bonus balance followed by its validity
            // period, FLLIFE, in parentheses.
            if (mList.get(0).getRESTFLQ().equals("0")){
                headViewHolder.tv_info.setVisibility(View.GONE);
            }else {
                headViewHolder.tv_info.setVisibility(View.VISIBLE);
                headViewHolder.tv_info.setText("福利币："+mList.get(0).getRESTFLQ()+" (有效期"+mList.get(0).getFLLIFE()+")");
            }

            // Only the exact value "1" shows the holiday banner; any other value hides it.
            if (mList.get(0).getISHOLIDAY().equals("1")){
                headViewHolder.rechargeGridHeadGift.setVisibility(View.VISIBLE);
                headViewHolder.rechargeGridHeadGift.setText(mList.get(0).getHOLIDAYINFO());

            }else {
                headViewHolder.rechargeGridHeadGift.setVisibility(View.GONE);
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer layout is shared, so the section specific to this screen is switched on
            // explicitly on every bind.
            footViewHolder.ll_hua_wei.setVisibility(View.VISIBLE);
            footViewHolder.tv_text3.setText("3.华为手机充值获得的连花币仅用于华为客户端消费，在其他品牌手机和网页端无法使用,但订阅后的章节可以全渠道阅读。连花币在华为终端代替铜板使用，和铜板等值，可以用于订阅，打赏，红包和礼物购买。在支付时，如果同时拥有铜板，连花币和福利币，支付顺序依次为福利币，连花币，铜板。");
            // The listener is replaced on each bind, and the position it passes is the footer's
            // own position, getItemCount() - 1, as it was at bind time.
            footViewHolder. recharge_grid_footer_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnInterface != null){
                        mBtnInterface.onclick(v,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the item rows plus one header and one footer, so 6 items give 8 rows. An
        // empty list gives no rows at all, and mList must not be null.
        return  mList.size()==0?0:mList.get(0).getITEMLIST().size()+2;
    }

    public  void setOnItemClickListener(OnItemClickListener mListener){
        this.mClickListener = mListener;
    }



    /**
     * Holds the view fields for all three row kinds; each subclass looks up only its own, so the
     * fields of the other kinds stay null.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_money_number,tv_info,rechargeGridHeadGift,tv_hua_wei_number; //头部

        LinearLayout ll_number; //头部

        TextView  tv_price_number,tv_buy_number,tv_gift_type,tv_type;//item



        TextView tv_text3,recharge_grid_footer_hint; //footer

        LinearLayout ll_hua_wei;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView,  OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position passed includes the header offset, so the first item row reports 1.
            mListener.onItemClick(v, getPosition());
        }
    }

    private class FootViewHolder extends ViewHolder {

        private FootViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView, mListener);
            ll_hua_wei = (LinearLayout) itemView.findViewById(R.id.ll_hua_wei);
            tv_text3 = (TextView) itemView.findViewById(R.id.tv_text3);
            recharge_grid_footer_hint = (TextView) itemView.findViewById(R.id.recharge_grid_footer_hint);
        }
    }

    private class HeadViewHolder extends ViewHolder {

        private HeadViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView, mListener);
            tv_money_number = (TextView) itemView.findViewById(R.id.tv_money_number);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            rechargeGridHeadGift = (TextView) itemView.findViewById(R.id.recharge_grid_head_gift);
            ll_number = (LinearLayout) itemView.findViewById(R.id.ll_number);

            tv_hua_wei_number = (TextView) itemView.findViewById(R.id.tv_hua_wei_number);

        }
    }

    private class NormalViewHolder extends ViewHolder {

        private NormalViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView, mListener);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);
            tv_buy_number = (TextView) itemView.findViewById(R.id.tv_buy_number);
            tv_gift_type = (TextView) itemView.findViewById(R.id.tv_gift_type);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View v,int position);
    }
    /**
     * Read only when the footer hint is tapped; while it is null, those taps do nothing. It can be
     * set at any time, since it is not copied into holders.
     */
    private BtnInterface mBtnInterface;

    public void BtnOnclick(BtnInterface btnInterface){
        this.mBtnInterface = btnInterface;
    }
    public interface BtnInterface{
        void onclick(View view, int position);
    }


}
