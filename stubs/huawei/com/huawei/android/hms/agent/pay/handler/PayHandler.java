// Stand-in for the Huawei HMS agent (com.huawei.android.hms.agent.pay.handler), not served by the
// registry: the payment result handler.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo result);
}
