// Stand-in for the Huawei HMS support API (com.huawei.hms.support.api.entity.pay), not served by
// the registry: a payment request as the recharge screen fills it.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String url;
    public String sign;
}
