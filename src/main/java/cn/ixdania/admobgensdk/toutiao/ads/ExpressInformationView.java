/*
 * Adapts a native express ad from the ad SDK to the information-view interface and forwards the
 * SDK's events to the callback. The constructor checks its inputs and takes the information
 * objects from the callback. It then registers dislike and interaction listeners that turn a
 * close, a click, the first show and the render result into callback calls. Render results are
 * posted to the supplied handler. render() asks the SDK to render once, and destroy() clears the
 * shared references so that the listeners' null checks drop any later SDK events.
 */
package cn.ixdania.admobgensdk.toutiao.ads;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.DownloadListenerImp;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInformationView implements IADMobGenInformationView {
    private Handler handler;
    private IADMobGenInformation iadInformation;
    private ADMobGenInformation information;
    private IADMobGenInformationAdCallBack callBack;
    private TTNativeExpressAd expressAd;
    private ADMobGenVideoListener videoListener;
    private boolean rendered;
    private boolean exposed = false;

    public ExpressInformationView(Handler handler, TTNativeExpressAd ad, IADMobGenInformationAdCallBack callBack) {
        // If any check fails, the constructor returns with every field left null and registers no
        // listeners. getInformationAdView then returns null, and render and
        // setADMobGenVideoListener do nothing, so callers get an inert view instead of an
        // exception.
        if (ad == null || ad.getExpressAdView() == null || callBack == null || callBack.getAdMobGenInformation() == null || callBack.getAdMobGenInformation().isDestroy() || callBack.getIadMobGenInformation() == null || callBack.getIadMobGenInformation().isDestroy()) {
            return;
        }
        this.information = callBack.getAdMobGenInformation();
        this.iadInformation = callBack.getIadMobGenInformation();
        this.expressAd = ad;
        this.callBack = callBack;
        this.handler = handler;

        // Picking any dislike reason is reported as a close. Cancelling the dislike dialog reports
        // nothing.
        ad.setDislikeCallback(callBack.getAdMobGenInformation().getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                if (ExpressInformationView.this.callBack != null) {
                    ExpressInformationView.this.callBack.onADClose();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (ExpressInformationView.this.callBack != null) {
                    ExpressInformationView.this.callBack.onADClick();
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                // The exposed flag latches on the first show, so onADExposure fires at most once
                // per instance even if the SDK reports the view as shown more than once.
                if (ExpressInformationView.this.callBack != null && !ExpressInformationView.this.exposed) {
                    ExpressInformationView.this.exposed = true;
                    ExpressInformationView.this.callBack.onADExposure();
                }
            }
            
            @Override
            public void onRenderFail(View view, String msg, int code) {
                // If the callback or the handler is missing, a render failure is dropped without
                // being logged.
                if (ExpressInformationView.this.callBack != null && ExpressInformationView.this.handler != null) {
                    Log.e("ADMobGen_Inner_Log", "onRenderFail: " + msg + "，code : " + code);
                    // Posting delivers the result on the handler's thread. callBack is checked
                    // again inside the runnable because destroy() may clear it between the post
                    // and the run.
                    ExpressInformationView.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ExpressInformationView.this.callBack != null) {
                                ExpressInformationView.this.callBack.onADRenderFailed(ExpressInformationView.this);
                            }
                        }
                    });
                }
            }
            
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // Success takes the same posted path as failure but logs nothing.
                if (ExpressInformationView.this.callBack != null && ExpressInformationView.this.handler != null) {
                    ExpressInformationView.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ExpressInformationView.this.callBack != null) {
                                ExpressInformationView.this.callBack.onADRenderSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public View getInformationAdView() {
        // Null after destroy() or after a constructor that returned early.
        return this.expressAd == null ? null : this.expressAd.getExpressAdView();
    }

    @Override
    public void render() {
        // The download listener is bound on every call, so a repeated render replaces it with a
        // new instance. The rendered flag still limits the SDK render to the first call.
        this.bindDownloadListener();
        if (this.expressAd != null && (false == this.rendered)) {
            this.rendered = true;
            this.expressAd.render();
        }
    }

    @Override
    public boolean isVideo() {
        return (this.expressAd != null && this.expressAd.getImageMode() == 5);
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        // The listener is stored before binding because the bound SDK listener reads this field on
        // each event. Passing null leaves the SDK listener in place, and its events are then
        // dropped.
        this.videoListener = listener;
        this.bindVideoListener();
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }

    @Override
    public void destroy() {
        // References are cleared before the ad is destroyed. Any event the SDK still delivers then
        // fails the null checks and is ignored.
        this.videoListener = null;
        this.iadInformation = null;
        this.callBack = null;
        this.information = null;
        if (this.expressAd != null) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
    }

    private void bindVideoListener() {
        // Binding is skipped when the ad or iadInformation is null, which is the case after
        // destroy() or an early constructor return. Each event passes iadInformation to the
        // listener, not this view.
        if (this.expressAd != null && this.iadInformation != null) {
            this.expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (ExpressInformationView.this.videoListener != null && ExpressInformationView.this.iadInformation != null) {
                        ExpressInformationView.this.videoListener.onVideoLoad(ExpressInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (ExpressInformationView.this.videoListener != null && ExpressInformationView.this.iadInformation != null) {
                        // The SDK's error and extra codes are dropped, and the listener always
                        // receives the same fixed message.
                        ExpressInformationView.this.videoListener.onVideoError(ExpressInformationView.this.iadInformation, "视频播放错误");
                    }
                }

                @Override
                public void onVideoAdStartPlay() {
                    if (ExpressInformationView.this.videoListener != null && ExpressInformationView.this.iadInformation != null) {
                        ExpressInformationView.this.videoListener.onVideoStart(ExpressInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    if (ExpressInformationView.this.videoListener != null && ExpressInformationView.this.iadInformation != null) {
                        ExpressInformationView.this.videoListener.onVideoPause(ExpressInformationView.this.iadInformation);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    if (ExpressInformationView.this.videoListener != null && ExpressInformationView.this.iadInformation != null) {
                        ExpressInformationView.this.videoListener.onVideoComplete(ExpressInformationView.this.iadInformation);
                    }
                }

                // Progress, resume and retry events are not forwarded.
                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdContinuePlay() {

                }

                @Override
                public void onClickRetry() {
                }
            });
        }
    }

    private void bindDownloadListener() {
        // Only ads with the download interaction type get a download listener, and only while the
        // information object is not destroyed.
        if (this.expressAd != null && TTAdConstant.INTERACTION_TYPE_DOWNLOAD == this.expressAd.getInteractionType()) {
            if (this.information != null && !this.information.isDestroy()) {
                this.expressAd.setDownloadListener(new DownloadListenerImp());
            }
        }
    }
}
