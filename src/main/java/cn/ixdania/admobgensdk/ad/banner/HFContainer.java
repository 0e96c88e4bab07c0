/*
 * A RelativeLayout that sets its own layout params to full parent width and content height, so a
 * parent adding it without params uses that size.
 */
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 横幅广告的容器，占满宽度，高度随内容
 */
public class HFContainer extends RelativeLayout {

    public HFContainer(Activity activity) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
