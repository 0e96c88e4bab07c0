/*
 * Checks an Activity's permissions and asks the system only for those not yet granted.
 * requestPermissions() starts the flow. The page must then forward its onRequestPermissionsResult
 * arguments to requestPermissionsResult(). That method matches the request code from
 * PermissionInterface and reports success or failure back through the same interface.
 */
package com.obvelix.NovelReader.PermissionUtils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 只请求尚未授予的权限；都已授予时直接回调成功
 */
public class PermissionHelper {

    private final Activity mActivity;
    private final PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissionInterface.getPermissions()) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            // The system answers asynchronously through the Activity's result callback, so nothing
            // is reported to the interface here.
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), mPermissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * 请求码是本helper的时处理并返回true，否则返回false交给页面
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // failure.
        if (grantResults.length == 0) {
            mPermissionInterface.requestPermissionsFail();
            return true;
        }
        // One denied entry is enough to fail; success needs every result to be granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionInterface.requestPermissionsFail();
                return true;
            }
        }
        mPermissionInterface.requestPermissionsSuccess();
        return true;
    }
}
