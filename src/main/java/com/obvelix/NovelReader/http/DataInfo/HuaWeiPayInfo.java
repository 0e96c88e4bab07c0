/*
 * Holds the order data returned for a Huawei payment as a list of OrderInfoBean, each a flat set
 * of strings read through getters. The fields have no setters, so they are filled only by code
 * that writes fields directly, such as a JSON parser that matches keys to field names.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

/**
 * /huawei/order 的结果：华为支付所需的订单信息
 */
public class HuaWeiPayInfo {

    /**
     * Null until filled, since the field has no initializer.
     */
    private List<OrderInfoBean> orderInfo;

    public List<OrderInfoBean> getOrderInfo() {
        return orderInfo;
    }

    /**
     * Describes one payment request; every value, amount included, is kept as a string, so any
     * numeric use needs parsing by the caller.
     */
    public static class OrderInfoBean {
        private String productName;
        private String productDesc;
        private String merchantId;
        private String applicationID;
        private String amount;
        private String requestId;
        private String country;
        private String currency;
        private String sdkChannel;
        private String urlVer;
        private String merchantName;
        private String serviceCatalog;
        private String url;
        /**
         * The signature arrives with the other fields as a ready string; nothing here computes or
         * checks it.
         */
        private String sign;

        public String getProductName() {
            return productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getAmount() {
            return amount;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSdkChannel() {
            return sdkChannel;
        }

        public String getUrlVer() {
            return urlVer;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public String getUrl() {
            return url;
        }

        public String getSign() {
            return sign;
        }
    }
}
