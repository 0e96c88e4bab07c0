/*
 * Holds three string values under the keys LOGIN, RESULT and MSG, as in the sample above the
 * fields, each read and written through a plain getter and setter with no checks or conversion.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class CommentReplyInfo {


    /**
     * LOGIN : 0
     * RESULT : 1
     * MSG : 回复成功！
     */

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
