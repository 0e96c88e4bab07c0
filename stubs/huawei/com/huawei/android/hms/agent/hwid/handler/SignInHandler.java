// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.hwid.handler), not served by the
// registry: the sign-in result handler.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int rst, SignInHuaweiId result);
}
