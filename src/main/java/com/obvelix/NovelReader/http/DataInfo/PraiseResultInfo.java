/*
 * Wraps a single MSG string with a getter and setter; it is null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class PraiseResultInfo {

    private String MSG;

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
