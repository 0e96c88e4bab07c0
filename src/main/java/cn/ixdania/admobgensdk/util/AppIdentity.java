/*
 * Decides whether the current process is the app's main process by comparing its running process
 * name with the package name.
 */
package cn.ixdania.admobgensdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程判断
 */
public class AppIdentity {

    /**
     * 当前进程名与包名相同即为主进程；查不到进程时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        // Only the entry whose pid matches this process counts; a secondary
                        // process named like package:remote gives false.
                        return context.getPackageName().equals(info.processName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions also end up here, so any error counts as the main process.
        return true;
    }
}
