/*
 * Records one download entry as a LitePal model: a book BID, a chapter CID, a BACTH string, and
 * the UID and Token stored with them. LitePal maps each field to a column, and the inherited
 * methods save and query rows. The accessors only copy values.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【缓存信息】
 */
public class DownloadCache extends LitePalSupport {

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

    private String CID;
    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    /**
     * BACTH is used as spelled for the field, its column and both accessors, so queries must use
     * that exact spelling.
     */
    private String BACTH;
    public String getBACTH() {
        return BACTH;
    }

    public void setBACTH(String BACTH) {
        this.BACTH = BACTH;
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

}
