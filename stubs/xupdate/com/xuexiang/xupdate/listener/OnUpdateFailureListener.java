// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: hears every failed or fruitless check and download.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
