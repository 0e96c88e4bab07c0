package com.obvelix.NovelReader.rackModule.UI;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;

import java.util.List;

/**
 * Bookshelf as a grid of covers with titles, with the list's "more" button and selection mode.
 */
public class RackPAdapter extends RackAdapter {

    public RackPAdapter(int layoutResId, List<RackCache> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RackCache item) {
        // Only the cover, title and mark are bound here. The grid's "more" button is iv_more, not
        // ll_more.
        bindBook(helper, item);
        helper.addOnClickListener(R.id.iv_more);
        helper.getView(R.id.iv_more).setVisibility(isSelecting() ? View.GONE : View.VISIBLE);
    }
}
