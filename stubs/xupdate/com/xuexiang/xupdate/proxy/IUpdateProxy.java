// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: what a prompter may ask of the running update.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateProxy {

    /** Downloads the entity's apk; the listener is called on the main thread. */
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);
}
