/*
 * Registers, unregisters and sends broadcasts through the context held by AdSdkManager's
 * singleton, so callers need no Context of their own. Registering and sending print and swallow
 * exceptions, while unregistering lets them reach the caller.
 */
package zalverio.library.util;

import zalverio.library.manager.AdSdkManager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastUtils {

    /**
     * 注册广播
     */
    public static void registerReceiver2(BroadcastReceiver receiver, String... actions) {
        if (receiver == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        // With no actions, the filter is empty and the receiver is still registered, but it
        // matches no broadcast.
        if (null != actions && actions.length > 0) {
            for (int i = 0; i < actions.length; i++) {
                intentFilter.addAction(actions[i]);
            }
        }
        try {
            AdSdkManager.getInstance().getContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消注册的广播
     */
    public static void unregisterReceiver2(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // This call is not wrapped in try, so unregistering a receiver that was never registered
        // throws IllegalArgumentException to the caller.
        AdSdkManager.getInstance().getContext().unregisterReceiver(receiver);
    }

    /**
     * 发广播
     */
    public static void sendBroadcasts(String... actions) {
        if (actions == null || actions.length <= 0) {
            return;
        }
        try {
            // Each action gets its own Intent with no extras or target. The try surrounds the
            // whole loop, so one failure skips the remaining actions.
            for (int i = 0; i < actions.length; i++) {
                String broadcast = actions[i];
                Logger.log("Broadcast : " + broadcast);
                Intent intent = new Intent();
                intent.setAction(broadcast);
                AdSdkManager.getInstance().getContext().sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
