/*
 * Adapts XUpdate's IUpdateHttpService to OkHttp. Version checks go through asyncGet or asyncPost,
 * which both build a request and share enqueue. Installer packages come through download, which
 * streams the body to a file. Each result reaches the XUpdate callbacks on an OkHttp worker
 * thread, and a non-2xx status is reported as an IOException carrying the code.
 */
package com.obvelix.NovelReader.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * XUpdate的网络请求（版本检查与安装包下载）用OkHttp实现
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    /**
     * One client per instance; the write timeout stays at OkHttp's default.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, before anything is
        // enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value becomes text through String.valueOf, so a null value is sent as "null".
            // Parameters are appended after any query already in url.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Same String.valueOf conversion as asyncGet, but the pairs travel in a form body
            // instead of the query.
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and decodes it before handing it on.
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response.body().string());
                } else {
                    // For example, a 404 reply reaches onError as IOException("HTTP 404").
                    callBack.onError(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        // onStart runs synchronously on the caller's thread, before the request is sent.
        callback.onStart();
        mOkHttpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onError(new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(path);
                // If the directory still can't be made, opening the FileOutputStream throws and
                // the catch reports it through onError.
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                // contentLength is -1 when the reply carries no length; then no progress is
                // reported, only onSuccess at the end.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        // Progress is the fraction done: 4096 of 16384 bytes gives 0.25, passed
                        // along with the total.
                        if (total > 0) callback.onProgress(done * 1f / total, total);
                    }
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                // Reached only after the whole body is copied and try-with-resources has closed
                // both streams.
                callback.onSuccess(file);
            }
        });
    }
}
