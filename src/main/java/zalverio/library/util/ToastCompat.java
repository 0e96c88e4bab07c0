/*
 * Shows a Toast whose internal message handler is wrapped, so exceptions thrown while the handler
 * processes messages are printed instead of escaping. A static block uses reflection to find the
 * Toast's mTN field and that object's mHandler field. showToast builds the toast, swaps in a
 * SafeToastHandler around the original handler, and then shows the toast.
 */
package zalverio.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {
    private static Field tnField;
    private static Field handlerField;

    static {
        // If either lookup fails, the fields stay null. hookToast then throws on access, catches
        // the exception, and the toast is shown unwrapped.
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // 替换原有的 Handler
            handlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        hookToast(toast);
        toast.show();
    }

    private static class SafeToastHandler extends Handler {
        private Handler target;

        SafeToastHandler(Handler target) {
            this.target = target;
        }

        /**
         * Handler.dispatchMessage ends in handleMessage below, so an exception from the original
         * handler is caught here.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hands each message straight to the original handler's handleMessage. With a null
         * original, messages are dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
