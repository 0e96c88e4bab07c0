// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: one version check and the download it may lead to.
package com.xuexiang.xupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one update check: update() sends XUpdate's global params by GET or POST through the app's
 * IUpdateHttpService, and each reply is moved to the main thread. The parser turns the reply into
 * an UpdateEntity. A found update is either downloaded at once in auto mode or handed to the
 * prompter, which calls back startDownload. The finished apk goes to the system installer, and
 * each failure or fruitless check, including "no new version", goes to XUpdate.onUpdateError.
 */
public class UpdateManager implements IUpdateProxy {

    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mUpdateParser;
    private final IUpdatePrompter mUpdatePrompter;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        mContext = builder.mContext;
        mUpdateUrl = builder.mUpdateUrl;
        mUpdateParser = builder.mUpdateParser;
        mUpdatePrompter = builder.mUpdatePrompter;
    }

    /** Sends the check with the global params; the reply goes to the parser, a found update to the prompter. */
    public void update() {
        final XUpdate xUpdate = XUpdate.get();
        if (xUpdate.mIsWifiOnly && !isWifi()) {
            xUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI, "当前非wifi网络，不检查更新"));
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>(xUpdate.mParams);
        xUpdate.log("check " + mUpdateUrl + " " + params);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                mMainHandler.post(() -> onCheckReply(result));
            }

            @Override
            public void onError(final Throwable throwable) {
                mMainHandler.post(() -> xUpdate.onUpdateError(
                        new UpdateError(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable.getMessage()))));
            }
        };
        if (xUpdate.mIsGet) {
            xUpdate.mUpdateHttpService.asyncGet(mUpdateUrl, params, callback);
        } else {
            xUpdate.mUpdateHttpService.asyncPost(mUpdateUrl, params, callback);
        }
    }

    private void onCheckReply(String result) {
        XUpdate xUpdate = XUpdate.get();
        UpdateEntity entity;
        try {
            entity = mUpdateParser.parseJson(result);
        } catch (Exception e) {
            xUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e.getMessage())));
            return;
        }
        if (entity == null) {
            xUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "json解析失败：" + result));
        } else if (!entity.isHasUpdate()) {
            xUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本"));
        } else if (xUpdate.mIsAutoMode) {
            startDownload(entity, null);
        } else {
            mUpdatePrompter.showPrompt(entity, this, new PromptEntity());
        }
    }

    @Override
    public void startDownload(final UpdateEntity updateEntity, final OnFileDownloadListener downloadListener) {
        final XUpdate xUpdate = XUpdate.get();
        String url = updateEntity.getDownloadUrl();
        String dir = TextUtils.isEmpty(updateEntity.getApkCacheDir())
                ? mContext.getExternalCacheDir() + "/xupdate" : updateEntity.getApkCacheDir();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = updateEntity.getVersionName() + ".apk";
        }
        new File(dir).mkdirs();
        xUpdate.log("download " + url + " to " + dir + "/" + fileName);
        xUpdate.mUpdateHttpService.download(url, dir, fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                mMainHandler.post(() -> {
                    if (downloadListener != null) {
                        downloadListener.onStart();
                    }
                });
            }

            @Override
            public void onProgress(float progress, long total) {
                if (downloadListener != null) {
                    mMainHandler.post(() -> downloadListener.onProgress(progress, total));
                }
            }

            @Override
            public void onSuccess(File file) {
                mMainHandler.post(() -> {
                    if (downloadListener == null || downloadListener.onCompleted(file)) {
                        install(file);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                mMainHandler.post(() -> {
                    if (downloadListener != null) {
                        downloadListener.onError(throwable);
                    }
                    xUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
                });
            }
        });
    }

    /** Hands the apk to the system installer, through the app's FileProvider on Android 7 and later. */
    private void install(File apk) {
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            XUpdate.get().onUpdateError(new UpdateError(UpdateError.INSTALL_FAILED, String.valueOf(e.getMessage())));
        }
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static class Builder {

        private final Context mContext;
        private String mUpdateUrl;
        private IUpdateParser mUpdateParser;
        private IUpdatePrompter mUpdatePrompter;

        Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            mUpdateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            mUpdatePrompter = updatePrompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
