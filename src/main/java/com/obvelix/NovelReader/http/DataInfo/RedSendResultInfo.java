/*
 * Holds three Strings, RESULT, LOGIN and MSG, with no checks. Each reads null until it is set, and
 * SendRemarkInfo has the same shape as an unrelated type.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class RedSendResultInfo {

    private String RESULT;
    private String LOGIN;
    private String MSG;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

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
