/*
 * Presents a native express ad view through the IADMobGenInformationView contract and relays its
 * video playback events to an ADMobGenVideoListener, tagging each event with the owning
 * information ad. The media listener is attached once, in the constructor, and only if the view's
 * bound data is already of video type. destroy clears both references and destroys the view, after
 * which render does nothing and getInformationAdView returns null.
 */
package cn.ixdania.admobgensdk.gdt.ad;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇信息流
 */
public class GdtInformationView implements IADMobGenInformationView {

    private NativeExpressADView nativeExpressAd;
    private ADMobGenVideoListener videoListener;
    /**
     * Passed back to every video callback as the ad the event concerns; a null value, as after
     * destroy, suppresses all callbacks.
     */
    private IADMobGenInformation informationAd;

    public GdtInformationView(NativeExpressADView adView, IADMobGenInformation ad){
        this.nativeExpressAd = adView;
        this.informationAd = ad;
        bindVideoListener();
    }

    @Override
    public View getInformationAdView() {
        return nativeExpressAd;
    }

    @Override
    public void render() {
        if(nativeExpressAd!=null) {
            nativeExpressAd.render();
        }
    }

    /**
     * Each link of the chain is null-checked, so a destroyed view or one with no bound data
     * reports false instead of throwing.
     */
    @Override
    public boolean isVideo() {
        // 2 为视频广告类型
        return nativeExpressAd!=null&&nativeExpressAd.getBoundData()!=null&&nativeExpressAd.getBoundData().getAdPatternType() == 2;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener){
        // Can be set after construction because the callbacks read the field when they fire;
        // setting null stops forwarding.
        videoListener = listener;
    }

    @Override
    public void destroy() {
        videoListener = null;
        informationAd = null;
        if(nativeExpressAd!=null){
            nativeExpressAd.destroy();
            nativeExpressAd = null;
        }
    }

    @Override
    public String getSdkName() {
        return "gdt";
    }

    /**
     * Runs only during construction; if isVideo is false at that point, no media listener is ever
     * set, and a listener registered later receives nothing.
     */
    private void bindVideoListener(){
        if(isVideo()){
            nativeExpressAd.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
                    // onVideoReady is reported as a load event; both fields must be non-null or
                    // the event is dropped, and the same rule holds for every other forwarded
                    // event.
                    if(videoListener!=null&&informationAd!=null){
                        videoListener.onVideoLoad(informationAd);
                    }
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    if(videoListener!=null&&informationAd!=null){
                        videoListener.onVideoStart(informationAd);
                    }
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    if(videoListener!=null&&informationAd!=null){
                        videoListener.onVideoPause(informationAd);
                    }
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    if(videoListener!=null&&informationAd!=null){
                        videoListener.onVideoComplete(informationAd);
                    }
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    if(videoListener!=null&&informationAd!=null){
                        // A null error is reported with a fixed fallback message instead of the
                        // SDK's error text.
                        videoListener.onVideoError(informationAd,adError==null?"视频播放错误":adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                }
            });
        }
    }
}
