// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: a short toast on the application set by RxHttpUtils.init.
package com.allen.library.utils;

import android.widget.Toast;

import com.allen.library.RxHttpUtils;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(RxHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
