/*
 * Holds one String flag telling whether a next chapter exists; compare it with "1".equals rather
 * than parsing it.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class RackSubInfo {


    /**
     * CNEXT : 是否有下章内容（0没有，1有）
     */

    private String CNEXT;

    public String getCNEXT() {
        return CNEXT;
    }

    public void setCNEXT(String CNEXT) {
        this.CNEXT = CNEXT;
    }
}
