/*
 * Holds only the RESULT and MSG strings. The sample also lists USERINFO, but no field is declared
 * for it, so that value is not kept.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class DpFavInfo {


    /**
     * USERINFO : []
     * RESULT : 0
     * MSG : 书评已点收藏
     */

    private String RESULT;
    private String MSG;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
