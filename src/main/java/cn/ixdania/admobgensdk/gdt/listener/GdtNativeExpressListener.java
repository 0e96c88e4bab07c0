/*
 * Receives GDT native express ad events and reports them to an IADMobGenInformationAdCallBack. On
 * load, the first ad view is wrapped in a GdtInformationView, which is kept so a render failure
 * and release() can refer to it. Every forward checks isListenerAttached(), so release() silences
 * later events. Only onNoAD changes thread: when it is called off the main thread, it posts the
 * failure through the supplied handler.
 */
package cn.ixdania.admobgensdk.gdt.listener;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.gdt.ad.GdtInformationView;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    private IADMobGenInformationAdCallBack callback;
    private GdtInformationView nativeAd;
    private final Handler mainHandler;

    public GdtNativeExpressListener(IADMobGenInformationAdCallBack callback, Handler mainHandler) {
        super();
        this.callback = callback;
        this.mainHandler = mainHandler;
    }

    @Override
    public void onNoAD(final AdError error) {
        if (!isListenerAttached()) {
            return;
        }
        // Off the main looper the failure is posted; with no handler it is not reported at all.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // release() may have run since the post
                        if (isListenerAttached()) {
                            callback.onADFailed(error == null ?
                                    "广告数据为空" : error.getErrorMsg());
                        }
                    }
                });
            }

        } else {
            callback.onADFailed(error == null ?
                    "广告数据为空" : error.getErrorMsg());
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (isListenerAttached()) {
            // Only the first view is used and any further views are ignored; an empty list or a
            // null first entry is reported as a failure.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                final NativeExpressADView adView = list.get(0);
                // The callback is non-null here because of the attachment check above, so reading
                // its information object is safe.
                nativeAd = new GdtInformationView(adView, callback.getIadMobGenInformation());
                callback.onADReceiv(nativeAd);
            } else {
                callback.onADFailed("广告数据为空");
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (isListenerAttached()) {
            callback.onADExposure();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (isListenerAttached()) {
            callback.onADClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (isListenerAttached()) {
            callback.onADClose();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("","gdt onRenderFail... ");
        if (isListenerAttached()) {
            // A render failure that arrives before any view was wrapped has nothing to report and
            // is swallowed.
            if (null != nativeAd) {
                callback.onADRenderFailed(nativeAd);
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (isListenerAttached()) {
            callback.onADRenderSuccess();
        }
    }

    private boolean isListenerAttached() {
        return callback != null;
    }

    /**
     * The callback is cleared first and the wrapped view destroyed second; an exception from
     * destroy is only printed, so release always finishes.
     */
    public void release() {
        callback = null;
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
