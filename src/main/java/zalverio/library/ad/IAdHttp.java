/*
 * Declares the HTTP operations the ad code needs: fetching an ad, a plain post, firing a tracking
 * URL, and cancelling all pending requests.
 */
package zalverio.library.ad;

import com.ciba.http.listener.HttpListener;

import java.util.Map;

/**
 * 广告服务的http请求，结果在主线程回调
 */
public interface IAdHttp {

    void getAd(String url, Map<String, String> params, HttpListener listener);

    void post(String url, Map<String, String> params, HttpListener listener);

    /**
     * 上报监测地址，params 和 listener 可为空
     */
    void report(String url, Map<String, String> params, HttpListener listener);

    void cancelAll();
}
