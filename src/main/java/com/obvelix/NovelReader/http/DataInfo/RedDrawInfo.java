/*
 * Holds the reply to claiming a red packet as three Strings: a result code, a login flag and a
 * message. Compare RESULT with "1".equals and LOGIN with "true".equals, which treat null as
 * failure or as logged out.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class RedDrawInfo {


    /**
     * RESULT : 提交结果 1为成功，0为失败
     * LOGIN : 登录状态 true 已登录 false未登录
     * MSG : 留言
     */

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
