// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent), not served by the registry:
// sign-in answers for one test Huawei ID it holds; pay answers unpaid (cancelled) unless a test
// sets another result with Pay.setResultForTest. Answers come on the main thread.
package com.huawei.android.hms.agent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
    }

    public static final class Hwid {
        public static final String TEST_OPENID = "test-huawei-openid-1";
        public static final String TEST_ACCESS_TOKEN = "test-huawei-access-token-1";
        public static final String TEST_DISPLAY_NAME = "Test Huawei User";

        public static void signIn(boolean forceLogin, final SignInHandler handler) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(AgentResultCode.HMSAGENT_SUCCESS,
                            new SignInHuaweiId(TEST_OPENID, TEST_ACCESS_TOKEN, TEST_DISPLAY_NAME, ""));
                }
            });
        }
    }

    public static final class Pay {
        /** The code the pay service gives when the user leaves the payment unpaid. */
        public static final int PAY_STATE_CANCEL = 30000;
        private static int resultCode = PAY_STATE_CANCEL;

        /** For tests only: the code the next payments answer with (0 reports them paid). */
        public static void setResultForTest(int code) {
            resultCode = code;
        }

        public static void pay(PayReq request, final PayHandler handler) {
            final int code = resultCode;
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(code, code == AgentResultCode.HMSAGENT_SUCCESS
                            ? new PayResultInfo() : null);
                }
            });
        }
    }
}
