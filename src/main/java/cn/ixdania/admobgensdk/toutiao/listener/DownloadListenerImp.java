package cn.ixdania.admobgensdk.toutiao.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * 穿山甲下载类广告的下载监听，下载由穿山甲自己完成，这里不做额外处理
 */
public class DownloadListenerImp implements TTAppDownloadListener {
}
