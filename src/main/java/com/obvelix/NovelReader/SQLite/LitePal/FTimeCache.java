/*
 * Keeps one user's UID, Token, UName and Member strings, two time strings and a numeric sync time
 * as a LitePal model. Some time accessors have names that differ from their fields, and this
 * matters because LitePal names columns after the fields.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

public class FTimeCache extends LitePalSupport {

    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String UID;
    public String getUID() {
        return UID;
    }
    public void setUID(String UID) {
        this.UID = UID;
    }

    private String Token;
    public String getToken() {
        return Token;
    }
    public void setToken(String Token) {
        this.Token = Token;
    }

    private String UName;
    public String getUName() {
        return UName;
    }
    public void setUName(String UName) {
        this.UName = UName;
    }

    private String Member;
    public String getMember() {
        return Member;
    }

    public void setMember(String Member) {
        this.Member = Member;
    }

    /**
     * getVTime and setVTime read and write VBHFTIME, and getRTime and setRTime do the same for
     * RBHFTIME, so a column query must use the field name.
     */
    private String VBHFTIME;
    public String getVTime() {
        return VBHFTIME;
    }
    public void setVTime(String VBHFTIME) {
        this.VBHFTIME = VBHFTIME;
    }

    private String RBHFTIME;
    public String getRTime() {
        return RBHFTIME;
    }
    public void setRTime(String RBHFTIME) {this.RBHFTIME = RBHFTIME;}

    /**
     * This field is a primitive long, so it is never null and reads 0 until it is set.
     */
    private long intBhSynTime;
    public long getIntBhSynTime() {
        return intBhSynTime;
    }
    public void setIntBhSynTime(long intBhSynTime) {
        this.intBhSynTime = intBhSynTime;
    }
}
