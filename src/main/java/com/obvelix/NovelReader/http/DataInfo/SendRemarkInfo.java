/*
 * Holds three Strings, LOGIN, RESULT and MSG, with plain accessors and no checks. It has the same
 * shape as RedSendResultInfo but is an unrelated type, and each value reads null until it is set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class SendRemarkInfo {

    private String LOGIN;
    private String RESULT;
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
