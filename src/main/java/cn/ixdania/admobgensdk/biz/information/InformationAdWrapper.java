/*
 * Wraps an information ad view inside a CloseButtonLayout so callers receive the container rather
 * than the raw ad view. Render, video queries and the video listener are forwarded to the wrapped
 * ad. bindAdView must run before render or isVideo can do anything useful. destroy tears down the
 * wrapped ad and empties both view trees only once, and render then returns without calling
 * through.
 */
package cn.ixdania.admobgensdk.biz.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

public class InformationAdWrapper implements IADMobGenInformation {

    private CloseButtonLayout container;
    private IADMobGenInformationView adView = null;
    /**
     * Set by destroy and never cleared, which makes a second destroy a no-op and stops render.
     */
    private boolean destroyed;

    public InformationAdWrapper(Context context){
        container = new CloseButtonLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT));
    }

    public void bindAdView(IADMobGenInformationView adView, int action, InformationAdStyle style,
                           View.OnClickListener closeListener) {
        this.adView = adView;
        if (container != null) {
            View informationView = adView.getInformationAdView();
            // The fixed id lets CloseButtonLayout bottom-align the close icon to this view, since
            // it skips alignment for views without an id.
            informationView.setId(R.id.admobgensdk_info_id);
            container.addView(informationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            // With no close listener no icon is created, so a later showCloseButton has nothing to
            // show.
            if (closeListener != null) {
                container.addCloseButton(action, informationView, style, closeListener);
            }
        }
    }

    @Override
    public View getInformationAdView() {
        return container;
    }

    @Override
    public void render() {
        try {
            if (isDestroy()) {
                return;
            }
            if (this.adView != null) {
                this.adView.render();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        try {
            if (!destroyed) {
                destroyed = true;
                if (adView != null) {
                    adView.destroy();
                    // The wrapped ad destroys itself first. Its own view is then emptied when it
                    // is a ViewGroup, and after that the container, so neither tree keeps child
                    // views.
                    if (adView.getInformationAdView() != null && adView.getInformationAdView() instanceof ViewGroup) {
                        ((ViewGroup) adView.getInformationAdView()).removeAllViews();
                    }

                }
                if (container != null) {
                    container.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDestroy() {
        // container is set only in the constructor, so in practice the destroyed flag alone
        // decides this.
        return destroyed || container == null;
    }

    @Override
    public boolean isVideo() {
        return adView != null && adView.isVideo();
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        if (adView != null) {
            adView.setADMobGenVideoListener(listener);
        }
    }

    public void showCloseButton() {
        if (container != null) {
            container.showCloseButton();
        }
    }
}
