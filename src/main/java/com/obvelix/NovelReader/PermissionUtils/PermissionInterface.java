/*
 * Implemented by a page to supply the permissions and request code that PermissionHelper uses, and
 * to receive its success or failure.
 */
package com.obvelix.NovelReader.PermissionUtils;

/**
 * 请求权限的页面实现：要请求的权限、请求码，以及结果回调
 */
public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
