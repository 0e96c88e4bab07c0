/*
 * Callback for one ad request: the ad on success or a failure message.
 */
package zalverio.library.ad.listener;

import zalverio.library.ad.model.IAdmNativeAd;

/**
 * 广告请求结果
 */
public interface AdLoadListener {

    void onSuccess(IAdmNativeAd ad);

    void onFailed(String msg);
}
