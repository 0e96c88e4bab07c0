/*
 * Stores two String fields, UTB and RLIST, unchanged. RLIST is declared as a single String rather
 * than a list, so callers receive it as text.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class CommentCommendInfo {
    private String UTB;
    private String RLIST;
    public String getUTB() {
        return UTB;
    }

    public void setUTB(String value) {
        this.UTB = value;
    }

    public String getRLIST() {
        return RLIST;
    }

    public void setRLIST(String value) {
        this.RLIST = value;
    }

}
