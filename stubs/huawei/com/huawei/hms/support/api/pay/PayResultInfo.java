// Stand-in for the Huawei HMS support API (com.huawei.hms.support.api.pay), not served by the
// registry: the result of a payment the pay stand-in reports made (only when a test asks for it).
package com.huawei.hms.support.api.pay;

/**
 * Empty here, unlike HMS, whose PayResultInfo carries a return code.
 */
public class PayResultInfo {
}
