/*
 * Wraps one USERTAGS value, held as a single String rather than a list; it is null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class UserTagsInfo {

    private String USERTAGS;

    public String getUSERTAGS() {
        return USERTAGS;
    }

    public void setUSERTAGS(String USERTAGS) {
        this.USERTAGS = USERTAGS;
    }
}
