/*
 * Carries the reply to saving a chapter draft as four String values with plain accessors and no
 * logic. Each value is null until its setter runs. RESULT is text, so compare it with equals
 * rather than ==.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class PublishDraftInfo {


    /**
     * RESULT : 状态
     * CID : 章节编号
     * DEFAULTVID : 选择保存时所需的默认卷编号
     * DEFAULTVNAME : 选择保存时卷所对应的默认卷名字
     */

    private String RESULT;
    private String CID;
    private String DEFAULTVID;
    private String DEFAULTVNAME;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getDEFAULTVID() {
        return DEFAULTVID;
    }

    public void setDEFAULTVID(String DEFAULTVID) {
        this.DEFAULTVID = DEFAULTVID;
    }

    public String getDEFAULTVNAME() {
        return DEFAULTVNAME;
    }

    public void setDEFAULTVNAME(String DEFAULTVNAME) {
        this.DEFAULTVNAME = DEFAULTVNAME;
    }
}
