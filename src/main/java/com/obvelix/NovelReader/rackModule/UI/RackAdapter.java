package com.obvelix.NovelReader.rackModule.UI;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;

import java.util.List;

/**
 * Bookshelf as a list: cover, title, author, newest chapter and where the reader stopped, with a
 * "more" button (a child click). In selection mode (openItemAnimation) each row shows a check
 * mark for its istrue flag instead of the button; the marks pop in when the mode opens.
 */
public class RackAdapter extends BaseQuickAdapter<RackCache, BaseViewHolder> {

    /**
     * True from openItemAnimation until closeItemAnimation. It hides the "more" button and shows
     * the check marks.
     */
    private boolean mSelecting;
    /**
     * Set only for the rebind that follows opening, so the pop plays once.
     */
    private boolean mAnimateChecks;

    public RackAdapter(int layoutResId, List<RackCache> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RackCache item) {
        bindBook(helper, item);
        helper.setText(R.id.tv_rack_author, item.getAUTHORNAME())
                .setText(R.id.tv_rack_new, "最新：" + item.getNCNAME())
                .setText(R.id.tv_rack_read, item.getMCID() == 0 ? "未读" : "读至：" + item.getMCNAME())
                .addOnClickListener(R.id.ll_more);
        helper.getView(R.id.ll_more).setVisibility(mSelecting ? View.GONE : View.VISIBLE);
    }

    /** Cover, title and selection mark, shared with the grid. */
    protected void bindBook(BaseViewHolder helper, RackCache item) {
        helper.setText(R.id.tv_rack_name, item.getKEYNAME());
        Glide.with(helper.itemView).load(item.getCOVERURL()).into((ImageView) helper.getView(R.id.iv_rack_cover));
        View check = helper.getView(R.id.iv_rack_check);
        check.setVisibility(mSelecting ? View.VISIBLE : View.GONE);
        // A null istrue counts as not selected.
        check.setSelected(Boolean.TRUE.equals(item.getIstrue()));
        if (mAnimateChecks) {
            // Grows from zero to full size around the mark's centre.
            Animation pop = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(200);
            check.startAnimation(pop);
        }
    }

    public void openItemAnimation() {
        mSelecting = true;
        mAnimateChecks = true;
        notifyDataSetChanged();
        // The rebind runs in the next layout pass; later rebinds (a tap on a row) do not pop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAnimateChecks = false;
            }
        });
    }

    /**
     * Closing plays no pop.
     */
    public void closeItemAnimation() {
        mSelecting = false;
        notifyDataSetChanged();
    }

    protected boolean isSelecting() {
        return mSelecting;
    }
}
