/*
 * installCrashFilter places a CrashFilter in front of the existing default handler, at most once
 * per process. uncaughtException logs and drops throwables raised off the main thread whose
 * innermost stack frame lies in one of the listed package prefixes. Every other throwable goes to
 * the saved previous handler.
 */
package cn.ixdania.admobgensdk.biz.util;

import android.os.Looper;

import cn.ixdania.admobgensdk.util.AdLog;

/**
 * 广告sdk或广告平台在子线程中的崩溃只记日志，不让它结束app；其余的交给原来的处理器
 */
public class CrashFilter implements Thread.UncaughtExceptionHandler {

    private static final String[] AD_PACKAGES = {
            "cn.ixdania.admobgensdk.", "zalverio.library.", "com.bytedance.sdk.openadsdk.", "com.qq.e.", "com.ciba."
    };

    private static boolean installed;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashFilter(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static synchronized void installCrashFilter() {
        if (!installed) {
            // The flag is set under the class lock, so repeated calls do not chain filters onto
            // each other.
            installed = true;
            Thread.setDefaultUncaughtExceptionHandler(new CrashFilter(Thread.getDefaultUncaughtExceptionHandler()));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A crash on the main thread is always passed on, even when it comes from a listed
        // package.
        if (thread != Looper.getMainLooper().getThread() && isFromAdCode(throwable)) {
            AdLog.error("ad sdk crash filtered : " + throwable);
            return;
        }
        // If there was no previous handler, the throwable stops here without further handling.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private static boolean isFromAdCode(Throwable throwable) {
        StackTraceElement[] trace = throwable == null ? null : throwable.getStackTrace();
        if (trace == null || trace.length == 0) {
            return false;
        }
        // Only the innermost frame of this throwable is checked. Listed code deeper in the stack
        // or in a cause does not match, while a top frame in a class under com.qq.e. does.
        String className = trace[0].getClassName();
        for (String adPackage : AD_PACKAGES) {
            if (className.startsWith(adPackage)) {
                return true;
            }
        }
        return false;
    }
}
