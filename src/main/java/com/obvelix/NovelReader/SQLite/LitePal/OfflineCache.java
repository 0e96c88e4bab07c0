/*
 * Saves one offline entry per LitePal row: a book BID and NAME, the owning UID and a DEADLINE, all
 * as strings. Fields map to columns, the accessors only copy values, and saving or querying is
 * left to the inherited LitePalSupport methods.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【缓存信息】
 */
public class OfflineCache extends LitePalSupport {

    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String BID;
    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    private String NAME;
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    private String UID;
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * DEADLINE is text; nothing in this class parses or compares it.
     */
    private String DEADLINE;
    public String getDEADLINE() {
        return DEADLINE;
    }

    public void setDEADLINE(String DEADLINE) {
        this.DEADLINE = DEADLINE;
    }

}
