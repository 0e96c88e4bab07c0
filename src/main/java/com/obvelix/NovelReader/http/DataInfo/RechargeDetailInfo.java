/*
 * Holds one String of recharge order data, stored and returned exactly as given, unparsed.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class RechargeDetailInfo {


    /**
     * ORDERINFO : 微信返回的订单信息
     */

    private String ORDERINFO;

    public String getORDERINFO() {
        return ORDERINFO;
    }

    public void setORDERINFO(String ORDERINFO) {
        this.ORDERINFO = ORDERINFO;
    }
}
