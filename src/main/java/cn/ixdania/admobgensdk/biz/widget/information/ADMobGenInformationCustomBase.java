/*
 * Abstract container that draws a self-rendered feed ad from the platform's ADMobGenAdData. render
 * calls showAd. showAd builds an ADMobGenNativeInformationView from the data, inserts it below the
 * click layer, wires clicks unless the subclass handles them, and then runs onRenderFinish.
 * onRenderFinish reports exposure unless the subclass handles it, then tells the callback that
 * rendering succeeded. Subclasses supply the feed type, the callback and the style. destroy
 * releases the built view before the base cleanup runs.
 */
package cn.ixdania.admobgensdk.biz.widget.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.biz.widget.AdContainerLayout;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenAdData;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IImageLoader;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

/**
 * 自渲染信息流：用平台给的素材(ADMobGenAdData)按信息流类型和样式画出广告，点击层盖在最上面
 *
 * @param <T> 平台的广告对象
 */
public abstract class ADMobGenInformationCustomBase<T>
        extends AdContainerLayout<T, ADMobGenInformation, ADMobGenInformationAdListener> {

    private ADMobGenNativeInformationView informationView;
    /**
     * Set only once data is present, so a successful render happens at most once per instance. An
     * attempt with null data leaves the flag false, so a later call can try again.
     */
    private boolean rendered;

    public ADMobGenInformationCustomBase(Context context) {
        super(context);
    }

    public abstract int getInformationAdType();

    public abstract IADMobGenInformationAdCallBack getAdCallBack();

    public abstract InformationAdStyle getAdStyle();

    public void render() {
        showAd();
    }

    @Override
    public void showAd() {
        if (destroyed || rendered) {
            return;
        }
        ADMobGenAdData data = getADMobGenAdData();
        if (data == null) {
            if (getAdCallBack() != null) {
                // With no data, the callback gets a render failure with a null argument, and the
                // method returns before the render is marked done.
                getAdCallBack().onADRenderFailed(null);
            }
            return;
        }
        rendered = true;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        IImageLoader imageLoader = ADMobGenSDK.instance().getImageLoader();
        // Image loading is skipped when there is no loader or URL; the view is still built, just
        // without a picture.
        if (imageLoader != null && data.getImageUrl() != null) {
            imageLoader.loadImage(getContext(), data.getImageUrl(), imageView);
        }
        informationView = new ADMobGenNativeInformationView(getContext());
        informationView.initNativeView(getInformationAdType(), imageView, data.getImageUrl(), getPlatform(),
                data.getTitle(), data.getDescription(), getAdStyle());
        // 放在点击层下面
        addView(informationView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // When customClick returns true the subclass wires clicks itself. Otherwise a tap on
        // topClickView reaches clickAdImp only if canClickAd allows it.
        if (!customClick() && topClickView != null) {
            topClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canClickAd()) {
                        clickAdImp(v);
                    }
                }
            });
        }
        // Called directly here, so exposure and render success are reported right after the views
        // are added, without waiting for the image to load.
        onRenderFinish();
    }

    @Override
    public void onRenderFinish() {
        if (!customExposure() && canExpose()) {
            exposureImp();
        }
        if (getAdCallBack() != null) {
            getAdCallBack().onADRenderSuccess();
        }
    }

    @Override
    public void destroy() {
        // The view is released and nulled first, so a repeated destroy call does not release it
        // twice.
        if (informationView != null) {
            informationView.release();
            informationView = null;
        }
        super.destroy();
    }
}
