/*
 * Shows groups of books in a RecyclerView as one flat list in which each group takes one header
 * row followed by one row per book, so a group with n books covers n + 1 adapter positions.
 * getItemViewType, getTitle and onBindViewHolder all rebuild the position-to-group mapping the
 * same way, by walking mData and adding up each group's size plus one. The group's LMTYPE code
 * decides both the header layout and the book layout. onAttachedToRecyclerView sizes those layouts
 * in a grid. The selection array and the id list come from the caller and are only read here,
 * while the header buttons and "more" links report clicks through the BtnInterface and
 * MoreInterface callbacks.
 */
package com.obvelix.NovelReader.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.RadiusBackgroundSpan;
import com.obvelix.NovelReader.http.DataInfo.FreeChargeInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Example layout: groups with 3 and 2 books give header positions 0 and 4, book positions 1–3 and
 * 5–6, and seven items in total.
 */
public class FreeChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<FreeChargeInfo.LISTBean> mData;
    private LayoutInflater inflater;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and in the
     * span lookup; each id has exactly one layout and holder class.
     */
    private final int TITLE_VIEW = 1;
    private final int ONE_VIEW = 2;
    private final int TWO_VIEW = 3;
    private final int FOUR_VIEW = 4;
    private final int FOUR_SELECTOR_VIEW = 5;
    private final int TITLE_SELECTOR_HEAD_VIEW = 6;
    private final int TITLE_SELECTOR_VIEW = 7;
    private final int TITLE_NORMAL_VIEW = 8;
    private final int TITLE_DISCOUNT_VIEW = 9;
    private OnItemClickListener mClickListener;
    /**
     * Keyed by adapter position, not by book index; a true entry makes a four-per-row selectable
     * item show its picked icon when bound.
     */
    private SparseBooleanArray mSelectedPositions;
    /**
     * Only its size is read here: more than one entry switches the settle button in the head
     * header to its enabled text and background.
     */
    private ArrayList<String> BIDList;
    private BtnInterface mBtnInterface;  //结算按钮点击回调
    private MoreInterface mMoreInterface;  //更多点击回调

    /**
     * Keeps the caller's list, selection array and id list by reference with no copy, so later
     * changes the caller makes are seen on the next count or bind.
     */
    public FreeChargeAdapter(Context mContext, ArrayList<FreeChargeInfo.LISTBean> mData, SparseBooleanArray mSelectedPositions, ArrayList<String> BIDList) {
        this.mContext = mContext;
        this.mData = mData;
        this.mSelectedPositions = mSelectedPositions;
        this.BIDList = BIDList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are only installed for a GridLayoutManager; under any other manager every
        // item simply takes its own row.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Widths assume a grid of four spans: headers and full-width books take 4,
                    // two-per-row books take 2 and four-per-row books take 1, so four of the
                    // smallest items share a row.
                    switch (getItemViewType(position)) {
                        case TITLE_VIEW:
                        case ONE_VIEW:
                            return 4;
                        case TWO_VIEW:
                            return 2;
                        case FOUR_VIEW:
                        case FOUR_SELECTOR_VIEW:
                            return 1;
                        default:
                            return 4;
                    }
                }
            });
        }
    }

    //item的条数为  分组数量+每组中书籍的数量
    @Override
    public int getItemCount() {
        // Every group must have a non-null BOOKS list, because each one's size is read here and in
        // every other position walk.
        int bookNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            bookNum += mData.get(i).getBOOKS().size();
        }
        return bookNum + mData.size();
    }

    /**
     * @param out --0---lmid
     * --1---lmname
     * --2--lmtype
     * --3-lmremark
     * @param position
     * @return
     */
    public String getTitle(int out, int position) {
        // Returns the LMID, LMNAME, LMTYPE or LMREMARK of the group whose header sits at position,
        // chosen by out 0–3. A position that is not a header, or an out outside 0–3, falls through
        // to the empty string.
        String id = "";
        String number = "";
        String name = "";
        String remark = "";

        int start = 0;  //记录起始位置
        for (int i = 0; i < mData.size(); i++) {
            int end = mData.get(i).getBOOKS().size() + 1;
            // currentPosition is the offset of position inside group i; 0 means the header. With
            // groups of 3 and 2 books, position 4 gives offset 4 for group 0 and 0 for group 1.
            int currentPosition = position - start;
            if (currentPosition == 0) {//标题
                if (out == 0) {
                    id = mData.get(i).getLMID();
                    return id;
                }
                if (out == 1) {
                    name = mData.get(i).getLMNAME();
                    return name;
                }
                if (out == 2) {
                    number = mData.get(i).getLMTYPE();
                    return number;
                }
                if (out == 3) {
                    remark = mData.get(i).getLMREMARK();
                    return remark;
                }
            }
            // Skips past this group's header and books so the next group's offsets start at zero.
            start = start + end;
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // A null list or out-of-range position falls back to the full-width book type. Position
        // equal to getItemCount passes this check, matches no group in the loop and reaches the
        // ONE_VIEW return at the end.
        if (mData == null || position < 0 || position > getItemCount()) {
            return ONE_VIEW;  //默认是View
        }
        int start = 0;  //记录起始位置
        for (int i = 0; i < mData.size(); i++) {
            int end = mData.get(i).getBOOKS().size() + 1;
            int currentPosition = position - start;
            if (currentPosition == 0) {//标题
                // Turns the group's LMTYPE string into a small type index, and any unknown code
                // becomes -1; a null LMTYPE would throw in this string switch.
                switch (mData.get(i).getLMTYPE()) {
                    //精品优惠
                    case "91":
                        type = 0;
                        break;

                    //一口价
                    case "92":
                        type = 1;
                        break;

                    //折扣
                    case "93":
                        type = 2;
                        break;
                    //今日限免
                    case "94":
                        type = 3;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // Headers: "91" groups get TITLE_VIEW and "94" groups TITLE_DISCOUNT_VIEW. "92"
                // and "93" groups depend on the previous group, and unknown codes get the plain
                // header.
                switch (type) {
                    case 0:
                        return TITLE_VIEW;

                    // Example with group types 94, 92, 92, 93: group 1 gets
                    // TITLE_SELECTOR_HEAD_VIEW because the group before it is "94". Group 2
                    // follows a "92" and gets TITLE_NORMAL_VIEW. Group 3 follows a "92" and gets
                    // TITLE_SELECTOR_VIEW.
                    case 1: {
                        //上一类型与当前类型不同则显示过滤头,否则不需要显示过滤头
                        if (i > 0 && !(mData.get(i - 1).getLMTYPE().equals("92"))) {
                            //上一个是限免则显示带结算按钮的过滤头
                            if (mData.get(i - 1).getLMTYPE().equals("94")) {
                                return TITLE_SELECTOR_HEAD_VIEW;
                            }
                            //上一个不是限免则显示普通过滤头
                            return TITLE_SELECTOR_VIEW;
                        } else {
                            return TITLE_NORMAL_VIEW;
                        }
                    }
                    // Same rule as the "92" case, measured against "93": the filter header appears
                    // only where the run of "93" groups starts after a different type.
                    case 2: {
                        //折扣类型
                        if (i > 0 && !(mData.get(i - 1).getLMTYPE().equals("93"))) {
                            //上一个是限免则显示带结算按钮的过滤头
                            if (mData.get(i - 1).getLMTYPE().equals("94")) {
                                return TITLE_SELECTOR_HEAD_VIEW;
                            }
                            //上一个不是限免则显示普通过滤头
                            return TITLE_SELECTOR_VIEW;
                        } else {
                            return TITLE_NORMAL_VIEW;
                        }
                    }
                    // A "94" group's header never depends on its neighbours.
                    case 3: {
                        return TITLE_DISCOUNT_VIEW;
                    }
                    default:
                        return TITLE_NORMAL_VIEW;
                }
            }
            //item
            else if (currentPosition > 0 & currentPosition < end) {

                // Book rows reuse the same code-to-index mapping as the header branch above.
                switch (mData.get(i).getLMTYPE()) {
                    //精品优惠
                    case "91":
                        type = 0;
                        break;

                    //一口价
                    case "92":
                        type = 1;
                        break;

                    //折扣
                    case "93":
                        type = 2;
                        break;
                    //今日限免
                    case "94":
                        type = 3;
                        break;
                    default:
                        type = -1;
                        break;
                }
                // "91" books take a full row, "92" four per row, "93" two per row and "94" four
                // per row with a pick icon; unknown codes take a full row.
                switch (type) {
                    //精品优惠
                    case 0:
                        return ONE_VIEW;

                    //一口价
                    case 1:
                        return FOUR_VIEW;

                    //折扣
                    case 2:
                        return TWO_VIEW;

                    //今日限免
                    case 3:
                        return FOUR_SELECTOR_VIEW;

                    default:
                        return ONE_VIEW;
                }
            }
            // Advances past this group only when position was not inside it, since both branches
            // above return.
            start = start + end;
        }
        // Reached only when position lies at or beyond the end of the last group.
        return ONE_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding dispatches on the holder's class rather than on the view type, so each holder
        // class must stay paired with the one view type that creates it.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_free_title.setText(getTitle(1, position));
            // The spans cover characters 0–2, 2–3, 3–5, 5–6 and 6–8 of the string from
            // UIUtils.getSTIME, so that string must be at least 8 characters long or setSpan
            // throws IndexOutOfBoundsException.
            String stime = UIUtils.getSTIME();
            SpannableString sTime = new SpannableString(stime);
            // Rounded-background spans mark the 2-character runs; the single characters between
            // them only get a foreground colour, and the last run uses a different colour from the
            // first two.
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#d00000"), 6), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TitleViewHolder) holder).tv_time.setText(sTime);

            ((TitleViewHolder) holder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound, so the callback receives that
                    // bind-time adapter position.
                    if (mMoreInterface != null) {
                        mMoreInterface.onclick(v, position);
                    }
                }
            });
        } else if (holder instanceof TitleDiscountViewHolder) {
            ((TitleDiscountViewHolder) holder).tv_free_title.setText(getTitle(1, position));
            String stime = UIUtils.getSTIME();
            SpannableString sTime = new SpannableString(stime);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#d00000"), 6), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TitleDiscountViewHolder) holder).tv_time.setText(sTime);

            // Out 3 fetches the header group's remark text, which UIUtils.setNumColor turns into
            // styled text for the subtitle.
            String lmremark = getTitle(3, position);
            ((TitleDiscountViewHolder) holder).tv_title_content.setText(UIUtils.setNumColor(lmremark, "#d00000"));

        } else if (holder instanceof TitleNormalViewHolder) {
            ((TitleNormalViewHolder) holder).tv_free_title.setText(getTitle(1, position));
            ((TitleNormalViewHolder) holder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoreInterface != null) {
                        mMoreInterface.onclick(v, position);
                    }
                }
            });
        } else if (holder instanceof TitleSpecialHeadViewHolder) {

            // The button reads BIDList.size() only at bind time, so the label and background
            // change only when this header is bound again.
            if (BIDList.size() > 1) {
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setText("选好了，去结算");
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setBackgroundResource(R.drawable.btn_free_charge);
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setPadding(UIUtils.dp2px(25), UIUtils.dp2px(10), UIUtils.dp2px(25), UIUtils.dp2px(10));
            } else {
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setText("最少选择2本书籍");
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setBackgroundResource(R.drawable.btn_free_charge_not);
                ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setPadding(UIUtils.dp2px(25), UIUtils.dp2px(10), UIUtils.dp2px(25), UIUtils.dp2px(10));
            }
            // Same countdown styling as the other timed headers, with the same minimum length of 8
            // characters.
            String stime = UIUtils.getSTIME();
            SpannableString sTime = new SpannableString(stime);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#467efb"), 6), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new ForegroundColorSpan(Color.parseColor("#467efb")), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sTime.setSpan(new RadiusBackgroundSpan(Color.parseColor("#d00000"), 6), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TitleSpecialHeadViewHolder) holder).tv_time.setText(sTime);

            // Selector headers are only produced for "92" and "93" groups, so one of these two
            // images is always applied and a recycled holder never keeps a stale one.
            if (getTitle(2, position).equals("92"))
                ((TitleSpecialHeadViewHolder) holder).iv_title_bg.setBackgroundResource(R.mipmap.xianshi_icon_yikoujia);
            else if (getTitle(2, position).equals("93"))
                ((TitleSpecialHeadViewHolder) holder).iv_title_bg.setBackgroundResource(R.mipmap.xianshi_icon_zhekou);
            ((TitleSpecialHeadViewHolder) holder).tv_free_title.setText(getTitle(1, position));
            ((TitleSpecialHeadViewHolder) holder).tv_btn_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settle button reports the header's bind-time position; the listener
                    // decides what to do with BIDList.
                    if (mBtnInterface != null) {
                        mBtnInterface.onclick(v, position);
                    }
                }
            });
            ((TitleSpecialHeadViewHolder) holder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoreInterface != null) {
                        mMoreInterface.onclick(v, position);
                    }
                }
            });

        } else if (holder instanceof TitleSpecialViewHolder) {
            // Same image choice as the head variant, without the countdown or the settle button.
            if (getTitle(2, position).equals("92"))
                ((TitleSpecialViewHolder) holder).iv_title_bg.setBackgroundResource(R.mipmap.xianshi_icon_yikoujia);
            else if (getTitle(2, position).equals("93"))
                ((TitleSpecialViewHolder) holder).iv_title_bg.setBackgroundResource(R.mipmap.xianshi_icon_zhekou);
            ((TitleSpecialViewHolder) holder).tv_free_title.setText(getTitle(1, position));

            ((TitleSpecialViewHolder) holder).ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMoreInterface != null) {
                        mMoreInterface.onclick(v, position);
                    }
                }
            });
        } else if (holder instanceof OneViewHolder) {
            // Each book branch repeats the position walk to find the group, then uses position -
            // index - 1 as the book index, because offset 0 is the header.
            int index = 0;  //记录上次item的位置
            for (int i = 0; i < mData.size(); i++) {
                int runThrough = mData.get(i).getBOOKS().size() + 1;
                // The offset must be past the header and before the next group; for a group of 3
                // books at index 0 that means positions 1–3, i.e. book indices 0–2.
                if (position - index < runThrough & position - index > 0) {
                    //bookId显示bookIcon
                    int bookId = Integer.parseInt(mData.get(i).getBOOKS().get(position - index - 1).getBID());
                    // BID must parse as an int, otherwise Integer.parseInt throws
                    // NumberFormatException. The cover path puts each book in a folder of bookId /
                    // 1000, so id 123456 falls in folder 123.
                    Glide.with(mContext).load("http://pic.novel-covers.example/pic/cover/" + bookId / 1000 + "/" + bookId + "_120.gif").into(((OneViewHolder) holder).book_icon);
                    //其他信息
                    ((OneViewHolder) holder).book_name.setText(mData.get(i).getBOOKS().get(position - index - 1).getBNAME());
                    ((OneViewHolder) holder).book_detail.setText(mData.get(i).getBOOKS().get(position - index - 1).getCONTENT());
                    ((OneViewHolder) holder).tv_price_number.setText(mData.get(i).getBOOKS().get(position - index - 1).getCOSTSUM() + "铜板");

                    ((OneViewHolder) holder).tv_price_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    ((OneViewHolder) holder).tv_author.setText(mData.get(i).getBOOKS().get(position - index - 1).getANAME());

                    //分类及字数
                    ((OneViewHolder) holder).tv_bookClassify.setText(mData.get(i).getBOOKS().get(position - index - 1).getSTNAME());
                    // WORDNUM must also be a numeric string for parseInt to succeed.
                    int bookWords = Integer.parseInt(mData.get(i).getBOOKS().get(position - index - 1).getWORDNUM());
                    String bookWordsResult;
                    // Counts of at least 10000 show whole ten-thousands with integer division, so
                    // 125000 gives 12 and 19999 gives 1. Negative counts show 0, and anything else
                    // shows the raw number.
                    bookWordsResult = bookWords >= 10000 ? (bookWords / 10000 + "万字") : (bookWords < 0 ? (0 + "字") : (bookWords + "字"));
                    ((OneViewHolder) holder).tv_bookWords.setText(bookWordsResult);
                    // Stops the walk once the matching group is bound; later groups cannot also
                    // contain this position.
                    break;
                }
                index = index + runThrough;
            }
        } else if (holder instanceof TwoViewHolder) {
            // Same lookup as the full-width branch; this layout shows the VIP price next to the
            // struck-through COSTSUM.
            int index = 0;  //记录上次item的位置
            for (int i = 0; i < mData.size(); i++) {
                int runThrough = mData.get(i).getBOOKS().size() + 1;
                if (position - index < runThrough & position - index > 0) {
                    //bookId显示bookIcon
                    int bookId = Integer.parseInt(mData.get(i).getBOOKS().get(position - index - 1).getBID());
                    Glide.with(mContext).load("http://pic.novel-covers.example/pic/cover/" + bookId / 1000 + "/" + bookId + "_120.gif").into(((TwoViewHolder) holder).book_icon);
                    //其他信息
                    ((TwoViewHolder) holder).book_name.setText(mData.get(i).getBOOKS().get(position - index - 1).getBNAME());
                    ((TwoViewHolder) holder).tv_price_number.setText(mData.get(i).getBOOKS().get(position - index - 1).getVIPPRICE() + "铜板");
                    ((TwoViewHolder) holder).tv_old_price.setText(mData.get(i).getBOOKS().get(position - index - 1).getCOSTSUM());
                    ((TwoViewHolder) holder).tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    ((TwoViewHolder) holder).tv_author.setText(mData.get(i).getBOOKS().get(position - index - 1).getANAME());

                    // setFlags replaces all paint flags with strike-through plus anti-alias, and
                    // setting them on every bind keeps recycled views consistent.
                    break;
                }
                index = index + runThrough;
            }
        } else if (holder instanceof FourViewHolder) {
            // Four-per-row variant of the two-per-row binding, filling the same five fields from
            // the same book data.
            int index = 0;  //记录上次item的位置
            for (int i = 0; i < mData.size(); i++) {
                int runThrough = mData.get(i).getBOOKS().size() + 1;
                if (position - index < runThrough & position - index > 0) {
                    //bookId显示bookIcon
                    int bookId = Integer.parseInt(mData.get(i).getBOOKS().get(position - index - 1).getBID());
                    Glide.with(mContext).load("http://pic.novel-covers.example/pic/cover/" + bookId / 1000 + "/" + bookId + "_120.gif").into(((FourViewHolder) holder).book_icon);
                    //其他信息
                    ((FourViewHolder) holder).book_name.setText(mData.get(i).getBOOKS().get(position - index - 1).getBNAME());
                    ((FourViewHolder) holder).tv_price_number.setText(mData.get(i).getBOOKS().get(position - index - 1).getVIPPRICE() + "铜板");
                    ((FourViewHolder) holder).tv_old_price.setText(mData.get(i).getBOOKS().get(position - index - 1).getCOSTSUM());
                    ((FourViewHolder) holder).tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    ((FourViewHolder) holder).tv_author.setText(mData.get(i).getBOOKS().get(position - index - 1).getANAME());
                    break;
                }
                index = index + runThrough;
            }
        } else if (holder instanceof SFourViewHolder) {
            // Selectable four-per-row books show COSTSUM as the price and a picked or unpicked
            // icon.
            int index = 0;  //记录上次item的位置
            for (int i = 0; i < mData.size(); i++) {
                int runThrough = mData.get(i).getBOOKS().size() + 1;
                if (position - index < runThrough & position - index > 0) {
                    //bookId显示bookIcon
                    int bookId = Integer.parseInt(mData.get(i).getBOOKS().get(position - index - 1).getBID());
                    Glide.with(mContext).load("http://pic.novel-covers.example/pic/cover/" + bookId / 1000 + "/" + bookId + "_120.gif").into(((SFourViewHolder) holder).book_icon);
                    //其他信息
                    ((SFourViewHolder) holder).book_name.setText(mData.get(i).getBOOKS().get(position - index - 1).getBNAME());
                    ((SFourViewHolder) holder).tv_price_number.setText(mData.get(i).getBOOKS().get(position - index - 1).getCOSTSUM() + "铜板");
                    ((SFourViewHolder) holder).tv_author.setText(mData.get(i).getBOOKS().get(position - index - 1).getANAME());
                    // The icon is looked up by adapter position, so the caller's selection keys
                    // must stay in step with positions if groups are added or removed; a missing
                    // key reads as false.
                    if (mSelectedPositions.get(position))
                        ((SFourViewHolder) holder).iv_pick.setBackgroundResource(R.mipmap.xianshi_icon_yixuan);
                    else
                        ((SFourViewHolder) holder).iv_pick.setBackgroundResource(R.mipmap.xianshi_icon_weixuan);
                    break;
                }
                index = index + runThrough;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every id getItemViewType can return has a case below, so vh is only null for an id
        // outside 1–9.
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (viewType) {
            case TITLE_VIEW:
                view = inflater.inflate(R.layout.free_charge_title, parent, false);
                // Each holder receives whatever listener is set at this moment; a later
                // setOnItemClickListener call does not reach holders that already exist.
                vh = new TitleViewHolder(view, mClickListener);
                break;

            case ONE_VIEW:
                view = inflater.inflate(R.layout.free_charge_item, parent, false);
                vh = new OneViewHolder(view, mClickListener);
                break;

            case TWO_VIEW:
                view = inflater.inflate(R.layout.free_item_two, parent, false);
                vh = new TwoViewHolder(view, mClickListener);
                break;

            case FOUR_VIEW:
                view = inflater.inflate(R.layout.free_item_four, parent, false);
                vh = new FourViewHolder(view, mClickListener);
                break;

            case FOUR_SELECTOR_VIEW:
                view = inflater.inflate(R.layout.free_item_sp_four, parent, false);
                vh = new SFourViewHolder(view, mClickListener);
                break;

            case TITLE_SELECTOR_HEAD_VIEW:
                view = inflater.inflate(R.layout.free_special_head_title, parent, false);
                vh = new TitleSpecialHeadViewHolder(view, mClickListener);
                break;

            case TITLE_SELECTOR_VIEW:
                view = inflater.inflate(R.layout.free_special_title, parent, false);
                vh = new TitleSpecialViewHolder(view, mClickListener);
                break;

            case TITLE_NORMAL_VIEW:
                view = inflater.inflate(R.layout.free_normal_title, parent, false);
                vh = new TitleNormalViewHolder(view, mClickListener);
                break;

            case TITLE_DISCOUNT_VIEW:
                view = inflater.inflate(R.layout.free_discount_title, parent, false);
                vh = new TitleDiscountViewHolder(view, mClickListener);
                break;

            default:
                break;
        }
        return vh;
    }

    /**
     * Must be called before holders are created, because the base holder calls its listener
     * without a null check when an item is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Each holder subclass looks up only the views its layout contains, leaving the other shared
     * fields of ViewHolder null.
     */
    private class TitleViewHolder extends ViewHolder {
        private TitleViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tv_free_title = (TextView) itemView.findViewById(R.id.tv_free_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    private class OneViewHolder extends ViewHolder {
        private OneViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            book_icon = (ImageView) itemView.findViewById(R.id.book_icon);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
            book_detail = (TextView) itemView.findViewById(R.id.book_detail);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            tv_bookClassify = (TextView) itemView.findViewById(R.id.tv_bookClassify);
            tv_bookWords = (TextView) itemView.findViewById(R.id.tv_bookWords);
        }
    }

    private class TwoViewHolder extends ViewHolder {
        private TwoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            book_icon = (ImageView) itemView.findViewById(R.id.book_icon);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

    private class FourViewHolder extends ViewHolder {
        private FourViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            book_icon = (ImageView) itemView.findViewById(R.id.book_icon);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);
            tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Adds iv_pick so binding can show the selection state; there is no old-price view in this
     * layout.
     */
    private class SFourViewHolder extends ViewHolder {
        private SFourViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            book_icon = (ImageView) itemView.findViewById(R.id.book_icon);

            iv_pick = (ImageView) itemView.findViewById(R.id.iv_pick);
            book_name = (TextView) itemView.findViewById(R.id.book_name);
            tv_price_number = (TextView) itemView.findViewById(R.id.tv_price_number);

            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Holds the settle button, the countdown, the header image, the title and the "more" link, and
     * is the only header with a button wired to BtnInterface.
     */
    private class TitleSpecialHeadViewHolder extends ViewHolder {
        private TitleSpecialHeadViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tv_btn_free = (TextView) itemView.findViewById(R.id.tv_btn_free);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_title_bg = (ImageView) itemView.findViewById(R.id.iv_title_bg);
            tv_free_title = (TextView) itemView.findViewById(R.id.tv_free_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    private class TitleSpecialViewHolder extends ViewHolder {
        private TitleSpecialViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            iv_title_bg = (ImageView) itemView.findViewById(R.id.iv_title_bg);
            tv_free_title = (TextView) itemView.findViewById(R.id.tv_free_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    private class TitleNormalViewHolder extends ViewHolder {
        private TitleNormalViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tv_free_title = (TextView) itemView.findViewById(R.id.tv_free_title);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    /**
     * Has no ll_more, so "94" headers offer no "more" click.
     */
    private class TitleDiscountViewHolder extends ViewHolder {
        private TitleDiscountViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tv_free_title = (TextView) itemView.findViewById(R.id.tv_free_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title_content = (TextView) itemView.findViewById(R.id.tv_title_content);
        }
    }

    //点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared base for every row. It declares the union of all views the layouts use, and each
     * subclass fills only its own.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_free_title, tv_time, book_name, book_detail, tv_author, tv_bookClassify, tv_bookWords;
        TextView tv_title_content, tv_btn_free;

        TextView tv_price_number, tv_old_price;

        ImageView book_icon, iv_pick, iv_title_bg;

        LinearLayout ll_more;
        private OnItemClickListener mListener;

        /**
         * The whole item view becomes clickable and forwards taps to the listener captured here.
         */
        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition reports the holder's current position at tap time, unlike the bind-time
            // positions captured by the header callbacks.
            mListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Receives taps on the settle button of a TITLE_SELECTOR_HEAD_VIEW header, with that header's
     * bind-time position.
     */
    public interface BtnInterface {
        void onclick(View v, int position);
    }

    /**
     * Receives taps on the ll_more link of the title, normal, selector and head headers.
     */
    public interface MoreInterface {
        void onclick(View v, int position);
    }

    /**
     * Can be set at any time: each click handler reads mMoreInterface when tapped and ignores the
     * tap while it is null.
     */
    public void MoreSetOnclick(MoreInterface MoreInterface) {
        this.mMoreInterface = MoreInterface;
    }

    /**
     * Like the "more" callback, it is read at tap time, and a null value makes the settle button
     * do nothing.
     */
    public void BtnOnclick(BtnInterface callback) {
        this.mBtnInterface = callback;
    }

}
