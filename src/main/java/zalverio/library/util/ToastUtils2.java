/*
 * Shows a short toast of the given text through the AdSdkManager context. It does nothing for
 * empty text or a missing context, and prints any exception.
 */
package zalverio.library.util;

import zalverio.library.manager.AdSdkManager;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(String str) {
        if (AdSdkManager.getInstance().getContext() == null || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // Only on API 25 (N_MR1) is the toast routed through ToastCompat's handler wrapper;
            // every other API level uses a plain Toast.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ToastCompat.showToast(AdSdkManager.getInstance().getContext(), str, Toast.LENGTH_SHORT);
            } else {
                Toast.makeText(AdSdkManager.getInstance().getContext(), str, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
