/*
 * Stores one book record under a UID as a LitePal model, with BID and BNAME, DVID and DVNAME, a
 * VIP flag and UPTIME, all kept as strings. Each field becomes a column, and the inherited
 * LitePalSupport methods do the saving and querying. The accessors only copy values in and out,
 * without checking them.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

public class CreateBookCache extends LitePalSupport {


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

    private String BID;
    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    private String BNAME;
    public String getBNAME() {
        return BNAME;
    }

    public void setBNAME(String BNAME) {
        this.BNAME = BNAME;
    }

    private String DVID;
    public String getDVID() {
        return DVID;
    }

    public void setDVID(String DVID) {
        this.DVID = DVID;
    }

    private String DVNAME;
    public String getDVNAME() {
        return DVNAME;
    }

    public void setDVNAME(String DVNAME) {
        this.DVNAME = DVNAME;
    }

    /**
     * This flag is held as a string, so callers compare it as text rather than as a boolean.
     */
    private String ISVIPBOOK;
    public String getISVIPBOOK() {
        return ISVIPBOOK;
    }

    public void setISVIPBOOK(String ISVIPBOOK) {
        this.ISVIPBOOK = ISVIPBOOK;
    }

    private String UPTIME;
    public String getUPTIME() {
        return UPTIME;
    }

    public void setUPTIME(String UPTIME) {
        this.UPTIME = UPTIME;
    }
}
