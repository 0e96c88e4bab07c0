/*
 * Shows an app-download card with an icon, title, description, status line and tappable action
 * text, and keeps both texts in step with download broadcasts. The constructor derives six action
 * names by prefixing the host package name, inflates the layout and registers one receiver for all
 * of them. A tap asks DownloadManager3 to download, first requesting storage write permission if
 * it is missing. onPermissionResult resumes the download for request code 1111, and release
 * unregisters the receiver.
 */
package zalverio.library.view;

import zalverio.library.R;
import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.download.DownloadManager2;
import zalverio.library.download.DownloadManager3;
import zalverio.library.listener.ViewClickListener;
import zalverio.library.manager.AdSdkManager;
import zalverio.library.util.BroadcastUtils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class DownloadStatusView extends FrameLayout{

    /**
     * Requested with code 1111 when storage write access is missing.
     */
    public static final String[] storagePermissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 只处理已有下载任务的广播
            if (DownloadManager2.getInstance().getTask(contentId, appId) != null) {
                updateStatus(intent.getAction());
            }
        }
    };
    private TextView statusText;
    private TextView actionText;
    private final String adKey;
    private final String contentId;
    private final String landingUrl;
    private final String failedAction;
    private final String successAction;
    private final String installedAction;
    private final String loadingAction;
    private final String openedAction;
    private final String idleAction;

    private final String appId;
    private final boolean autoDownload;

    public DownloadStatusView(final Activity activity, String key, String id, String icon, String title, String desc, String appId, boolean autoDownload) {
        super(activity);
        String appPkg = activity.getPackageName();
        adKey = key;
        contentId = id;
        // landingUrl is taken from the title argument, and it is what the download call receives
        // for that parameter.
        landingUrl = title;
        failedAction = appPkg + ".admobile.action.download.failed";
        successAction= appPkg + ".admobile.action.download.success";
        installedAction= appPkg + ".admobile.action.download.installed";
        loadingAction= appPkg + ".admobile.action.download.loading";
        openedAction= appPkg + ".admobile.action.download.opened";
        // These strings are scoped to the host package and must exactly match the broadcast
        // actions, spelling included.
        idleAction= appPkg + ".admobile.action.download.idel";

        this.appId = appId;
        this.autoDownload = autoDownload;

        buildView(activity, icon, title, desc);
        // Registered in the constructor, so each instance keeps a live receiver until release is
        // called.
        BroadcastUtils.registerReceiver2(downloadReceiver, successAction, installedAction, failedAction, loadingAction, openedAction, idleAction);
    }

    private void updateStatus(String action){
        if (!TextUtils.isEmpty(action)) {
            // Example: for host package p, an intent with action
            // p.admobile.action.download.success sets the action text to the download-complete,
            // tap-to-install message. Unrecognised actions leave both texts as they are.
            if (failedAction.equals(action)) {
                actionText.setText("下载或安装失败了，点击重试");
                statusText.setText("下载或安装失败了");
            } else if (successAction.equals(action)) {
                actionText.setText("下载完成，点击安装");
                statusText.setText("下载完成");
            } else if (installedAction.equals(action) || openedAction.equalsIgnoreCase(action)) {
                actionText.setText("应用已安装，点击打开应用");
                statusText.setText("应用已安装");
            } else if (idleAction.equals(action)) {
                actionText.setText("点击开始下载");
                statusText.setText("等待下载");
            } else if (loadingAction.equals(action)) {
                actionText.setText("正在下载中...");
                statusText.setText("下载中...");
            }
        }
    }

    private void buildView(final Activity activity, String icon, String title, String desc) {
        Context context = getContext();
        // Inflated without attaching, then added at the end with addView, so the layout becomes
        // this view's single child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_admobile_download_status, this, false);
        ImageView adIcon = (ImageView) view.findViewById(R.id.ivAdIcon);
        TextView adTitle = (TextView) view.findViewById(R.id.tvAdTitle);
        TextView adDesc = (TextView) view.findViewById(R.id.tvAdDesc);
        statusText = (TextView) view.findViewById(R.id.tvStatus);
        actionText = (TextView) view.findViewById(R.id.tvAdStatus);
        IAdmobileImageLoader loader = AdSdkManager.getInstance().getImageLoader();
        // Uses the bundled install icon when no image loader is set or the icon URL is empty.
        if (loader != null) {
            if (!TextUtils.isEmpty(icon)) {
                loader.loadImage(getContext(), icon, adIcon);
            } else {
                adIcon.setImageResource(R.drawable.admob_ad_install_icon);
            }
        } else {
            adIcon.setImageResource(R.drawable.admob_ad_install_icon);
        }
        adTitle.setText(title);
        adDesc.setText(desc);
        // The status line shows the title until the first matching broadcast arrives.
        statusText.setText(title);
        actionText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap always passes autoStart true, unlike startDownload, which passes the
                // constructor's autoDownload flag.
                requestDownload(activity, true);
            }
        });
        // 拦截点击，不向下传递
        setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
            }
        });
        addView(view);
    }

    public void startDownload(Activity activity) {
        requestDownload(activity, autoDownload);
    }

    private void requestDownload(Activity activity, boolean autoStart) {
        AdSdkManager manager = AdSdkManager.getInstance();
        // Permission is checked against the SDK context from AdSdkManager, while the request goes
        // through the given activity.
        if (ContextCompat.checkSelfPermission(manager.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            DownloadManager3.getInstance().download(adKey, contentId, landingUrl, appId, autoStart);
        } else {
            // Nothing downloads yet. The download waits for onPermissionResult, which uses
            // autoDownload rather than the autoStart passed here.
            ActivityCompat.requestPermissions(activity, storagePermissions, 1111);
        }
    }

    public void onPermissionResult(int requestCode) {
        // Only the request code is compared; the method receives no grant results.
        if (1111 == requestCode) {
            DownloadManager3.getInstance().download(adKey, contentId, landingUrl, appId, autoDownload);
        }
    }

    public void release() {
        // Nulling the receiver makes a second release call a no-op.
        if (downloadReceiver != null) {
            BroadcastUtils.unregisterReceiver2(downloadReceiver);
            downloadReceiver = null;
        }
    }
}
