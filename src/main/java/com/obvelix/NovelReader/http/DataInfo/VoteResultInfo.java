/*
 * Holds three strings, BNUM, BCOUNT and UNUM, with plain accessors and no parsing. Any arithmetic
 * on them needs conversion in the caller, and any unset field is null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class VoteResultInfo {

    private String BNUM;
    private String BCOUNT;
    private String UNUM;

    public String getBNUM() {
        return BNUM;
    }

    public void setBNUM(String BNUM) {
        this.BNUM = BNUM;
    }

    public String getBCOUNT() {
        return BCOUNT;
    }

    public void setBCOUNT(String BCOUNT) {
        this.BCOUNT = BCOUNT;
    }

    public String getUNUM() {
        return UNUM;
    }

    public void setUNUM(String UNUM) {
        this.UNUM = UNUM;
    }
}
