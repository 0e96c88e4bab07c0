/*
 * Backs one row of the shelf notice carousel together with a sign-in label. The constructor hands
 * the row view to ButterKnife, which fills both public fields from the layout, so the fields are
 * ready as soon as the holder is built.
 */
package com.obvelix.NovelReader.rackModule.data;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;

//书架通知轮播显示
public class RackViewHolder extends BaseViewHolder {

    /**
     * Public so the adapter can feed carousel text and click handling straight to the holder.
     */
    public @BindView(R.id.marqueeView)
    MarqueeView mMarqueeView;
    public @BindView(R.id.sign_in)
    TextView mSignIn;

    public RackViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
