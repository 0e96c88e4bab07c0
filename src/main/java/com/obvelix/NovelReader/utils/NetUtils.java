/*
 * Sends form-encoded POST requests through one shared OkHttpClient with 10-second connect, read
 * and write timeouts. getInstance lazily builds the single NetUtils. postDataAsynToNet turns a map
 * into a form body and enqueues the call. The outcome reaches a MyNetCall on an OkHttp worker
 * thread, so callers must switch threads before touching views.
 */
package com.obvelix.NovelReader.utils;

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
 * OkHttp表单POST，回调在OkHttp的线程上
 */
public class NetUtils {

    private static NetUtils netUtils;
    private final OkHttpClient mOkHttpClient;

    private NetUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetUtils getInstance() {
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    public void postDataAsynToNet(String url, Map<String, String> bodyParams, final MyNetCall myNetCall) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries go in the map's iteration order; an empty map gives an empty form body.
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The Response is passed on unread; reading its body is left to the MyNetCall.
                myNetCall.success(call, response);
            }
        });
    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
