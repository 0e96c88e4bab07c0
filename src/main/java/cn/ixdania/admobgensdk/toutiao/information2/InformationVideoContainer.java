/*
 * Stacks a transparent FrameLayout over a native information view inside a RelativeLayout and
 * exposes both children. release frees the information view and empties the layout.
 */
package cn.ixdania.admobgensdk.toutiao.information2;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.biz.widget.information.ADMobGenNativeInformationView;

public class InformationVideoContainer extends RelativeLayout {
    private ADMobGenNativeInformationView videoInformationView;
    private FrameLayout clickView;
    public InformationVideoContainer(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        removeAllViews();
        videoInformationView = new ADMobGenNativeInformationView(getContext());
        // Added before the overlay, so the overlay, as the later child, draws on top of it.
        addView(videoInformationView);
        clickView = new FrameLayout(getContext());
        LayoutParams clickParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // Full width, with top and bottom aligned to the information view's id so the overlay
        // spans the same vertical extent.
        clickParams.addRule(
                RelativeLayout.ALIGN_TOP,
                videoInformationView.getId()
        );
        clickParams.addRule(
                RelativeLayout.ALIGN_BOTTOM,
                videoInformationView.getId()
        );
        clickView.setBackgroundColor(Color.TRANSPARENT);
        addView(clickView, clickParams);
    }

    public ADMobGenNativeInformationView getVideoInformationView() {
        return videoInformationView;
    }

    public FrameLayout getClickView() {
        return clickView;
    }

    public void release() {
        // After release, getVideoInformationView returns null.
        if(videoInformationView != null){
            videoInformationView.release();
            videoInformationView = null;
        }
        removeAllViews();
    }
}
