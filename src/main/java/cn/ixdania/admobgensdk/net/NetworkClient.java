/*
 * Sends form-encoded POST requests through one shared OkHttp client with 10 second connect and
 * read timeouts, and delivers every outcome on the main thread. request() builds the body and
 * enqueues the call asynchronously. A bad URL, an I/O error or a non-2xx status is routed to
 * notifyFailed(), and success delivers the body text. A null listener makes the call
 * fire-and-forget.
 */
package cn.ixdania.admobgensdk.net;

import android.os.Handler;
import android.os.Looper;

import com.ciba.http.listener.HttpListener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * sdk自有接口的请求：表单 POST，结果在主线程回调
 */
public class NetworkClient {

    private static NetworkClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * This Handler is bound to the main Looper, so listener methods run on the UI thread whichever
     * thread OkHttp calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    /**
     * Creates the client on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * listener 可为空(只发送不关心结果)
     */
    public void request(String url, Map<String, String> params, final HttpListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped; a null or empty map sends an empty
                // form.
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request;
        // Request.Builder.url() throws for a URL it cannot parse; catching that here reports code
        // -1 with the URL instead of throwing to the caller.
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (Exception e) {
            notifyFailed(listener, -1, "请求地址有误 : " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts arrive here and are reported with code -1 and the
                // exception message.
                notifyFailed(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read fully on the background thread before posting, because it
                    // is closed in the finally block below; a missing body becomes an empty
                    // string.
                    final String result = response.body() == null ? "" : response.body().string();
                    // isSuccessful() means a 2xx status; any other status reports the HTTP code
                    // and message, and the body read above is dropped.
                    if (response.isSuccessful()) {
                        if (listener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRequestSuccess(result);
                                }
                            });
                        }
                    } else {
                        notifyFailed(listener, response.code(), response.message());
                    }
                } finally {
                    // Closing in finally releases the connection even if reading the body throws.
                    response.close();
                }
            }
        });
    }

    private void notifyFailed(final HttpListener listener, final int code, final String message) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFailed(code, message);
                }
            });
        }
    }
}
