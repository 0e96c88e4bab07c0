/*
 * Adapts a self-rendered native ad's data to the IADMobGenNativeUnifiedAd contract and acts as its
 * own media listener, relaying video events to a registered ADMobGenNativeUnifiedVideoListener.
 * The constructor routes the SDK's ad events through a GdtNativeEventListener, snapshots the image
 * URLs and, for video ads, creates a MediaView. registerViewForInteraction then binds the ad to
 * the container's NativeAdContainer child and binds the MediaView with this object as listener.
 * releaseResources undoes all of it.
 */
package cn.ixdania.admobgensdk.gdt.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeUnifiedVideoListener;
import cn.ixdania.admobgensdk.biz.widget.nativeunified.ADMobGenNativeUnifiedContainer;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeUnifiedAd;
import cn.ixdania.admobgensdk.gdt.GdtUtils;
import cn.ixdania.admobgensdk.gdt.listener.GdtNativeEventListener;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GdtNativeUnifiedAd implements IADMobGenNativeUnifiedAd,NativeADMediaListener{

    private NativeUnifiedADData ad;
    private GdtNativeEventListener eventListener;
    private ADMobGenNativeUnifiedVideoListener videoListener;
    private MediaView mediaView;
    /**
     * Filled once in the constructor; getImageList hands out this same mutable list, not a copy.
     */
    private List<String> imageUrls = new ArrayList<>();

    public GdtNativeUnifiedAd(NativeUnifiedADData adData, ADMobGenNativeUnifiedListener listener, Activity activity){
        this.ad = adData;
        if (ad != null) {
            eventListener = new GdtNativeEventListener(listener,this);
            ad.setNativeAdEventListener(eventListener);
            int patternType = ad.getAdPatternType();
            // Pattern 3 copies every URL from getImgList; any other type, video included, stores
            // only getImgUrl, so the list then holds exactly one entry.
            if (patternType == 3) {//3图片
                imageUrls.addAll(ad.getImgList());
            }else{
                imageUrls.add(ad.getImgUrl());
            }
        }
        // Needs both a video pattern and a non-null activity; otherwise getMediaView returns null
        // and no media binding happens later.
        if (isVideo()&&activity!=null) {
            mediaView = new MediaView(activity);
        }
    }

    @Override
    public String getTitle() {
        // After releaseResources, the text getters return empty strings rather than null.
        return ad==null?"":ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad==null?"":ad.getDesc();
    }

    @Override
    public String getIcon() {
        return ad==null?"":ad.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return imageUrls;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }

    @Override
    public boolean isVideo() {
        // 2 为视频广告类型
        return ad!=null&&2 == ad.getAdPatternType();
    }

    @Override
    public void registerVideoLister(ADMobGenNativeUnifiedVideoListener vl) {
        videoListener =vl;
    }

    @Override
    public void registerViewForInteraction(ADMobGenNativeUnifiedContainer container, View... clickableViews) {
        if (ad == null || container == null) {
            return;
        }
        // Clears click handling left by an earlier registration, on both the container and the
        // given views, before binding again.
        container.releaseClick();
        ADMobGenSDK.instance().releaseClickTouchListener(clickableViews);
        if (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            // Only a NativeAdContainer as the first child gets bound; any other layout skips click
            // binding without error, while the media view is still bound below.
            if (child instanceof NativeAdContainer) {
                ad.bindAdToView(container.getContext(), (NativeAdContainer) child, null, clickableViews == null ? null : Arrays.asList(clickableViews));
            }
        }
        if (mediaView != null) {
            // A fresh VideoOption is built on each call, and this object receives the media
            // callbacks that are forwarded to videoListener.
            ad.bindMediaView(mediaView, GdtUtils.createVideoOption(), this);
        }
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        if (videoListener!=null) {
            videoListener.onVideoLoad(GdtNativeUnifiedAd.this);
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener!=null) {
            videoListener.onVideoStart(GdtNativeUnifiedAd.this);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener!=null) {
            videoListener.onVideoPause(GdtNativeUnifiedAd.this);
        }
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onVideoCompleted() {
        if (videoListener!=null) {
            videoListener.onVideoComplete(GdtNativeUnifiedAd.this);
        }
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onVideoError(AdError adError) {
        if (videoListener!=null){
            // Combines the SDK's error code and error text into one message string for the
            // listener.
            videoListener.onVideoError(GdtNativeUnifiedAd.this,"视频错误,错误类型："+adError.getErrorCode()+"\t错误信息:"+adError.getErrorMsg());
        }
    }

    public NativeUnifiedADData getAdData(){
        return ad;
    }

    public void releaseResources(){
        if (mediaView!=null) {
            // The media view is detached from any parent first so the layout no longer holds it;
            // the event listener and the ad data are then released, which leaves isVideo false.
            ViewGroup parent = (ViewGroup)mediaView.getParent();
            if (parent!=null) {
                parent.removeView(mediaView);
            }
            mediaView = null;
        }
        if (eventListener!=null) {
            eventListener.release();
            eventListener = null;
        }
        if (ad!=null) {
            ad.destroy();
            ad = null;
        }
    }
}
