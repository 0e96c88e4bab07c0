/*
 * Holds the reply to submitting a reading record: a result code, a login flag and BLIST, all
 * Strings with plain accessors. Compare RESULT as text with "1".equals(getRESULT()), since parsing
 * a null result throws.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class ReadUpInfo {


    /**
     * BLIST : 喜好作品相关
     * RESULT : 提交结果 1为成功，0为失败
     * LOGIN : 登录状态  true 已登录，false 未登录
     */

    private String BLIST;
    private String RESULT;
    private String LOGIN;

    public String getBLIST() {
        return BLIST;
    }

    public void setBLIST(String BLIST) {
        this.BLIST = BLIST;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }
}
