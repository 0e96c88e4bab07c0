/*
 * Holds a like summary as three Strings with plain accessors. RCOUNT is text, so it needs
 * Integer.parseInt for arithmetic, which throws NumberFormatException on null or non-numeric
 * input. RLIST is a single String, not a parsed list.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class RackPraiseInfo {



    /**
     * RCOUNT : 赞作品总数
     * RLIST : 赞作品列表
     * UTB : 用户手机标识
     */

    private String RCOUNT;
    private String RLIST;
    private String UTB;
    public String getRCOUNT() {
        return RCOUNT;
    }

    public void setRCOUNT(String RCOUNT) {
        this.RCOUNT = RCOUNT;
    }

    public String getUTB() {
        return UTB;
    }

    public void setUTB(String UTB) {
        this.UTB = UTB;
    }

    public String getRLIST() {
        return RLIST;
    }

    public void setRLIST(String RLIST) {
        this.RLIST = RLIST;
    }
}
