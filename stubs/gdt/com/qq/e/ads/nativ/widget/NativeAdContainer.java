// Stand-in for GDT (com.qq.e), not served by the registry: the container the caller puts a native
// ad's own views in before binding them.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
