/*
 * FrameLayout in which the app places a native self-rendered ad view. releaseClick asks the SDK
 * instance to drop the click and touch listeners bound to this container.
 */
package cn.ixdania.admobgensdk.biz.widget.nativeunified;

import android.content.Context;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

/**
 * app放原生自渲染广告视图的容器，广告视图为第一个子view
 */
public class ADMobGenNativeUnifiedContainer extends FrameLayout {

    public ADMobGenNativeUnifiedContainer(Context context) {
        super(context);
    }

    /**
     * 清掉之前绑定在容器上的点击和触摸监听
     */
    public void releaseClick() {
        ADMobGenSDK.instance().releaseClickTouchListener(this);
    }
}
