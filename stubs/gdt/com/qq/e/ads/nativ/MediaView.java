// Stand-in for GDT (com.qq.e), not served by the registry: the view a native ad plays its media in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
