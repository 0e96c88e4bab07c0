/*
 * Stores one chapter record as a LitePal model. It links the chapter to a book (BID) and a volume
 * (VID, VNAME), names it (CID, CNAME) and holds its text in CCONTENT, along with several status
 * strings. Every field becomes a column of the LitePal table for this class, and saving or
 * querying goes through the inherited LitePalSupport methods. The accessors only read and write
 * the fields, so no value is checked or converted, and flags and counts all stay strings.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

public class CreateChapterCache extends LitePalSupport {


    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String DID;

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }


    private String CID;

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    private String BID;

    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    private String VID;

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    private String VNAME;

    public String getVNAME() {
        return VNAME;
    }

    public void setVNAME(String VNAME) {
        this.VNAME = VNAME;
    }

    private String CNAME;

    public String getCNAME() {
        return CNAME;
    }

    public void setCNAME(String CNAME) {
        this.CNAME = CNAME;
    }

    /**
     * The chapter body is kept whole in this one field, so each saved row carries the chapter's
     * full text.
     */
    private String CCONTENT;

    public String getCCONTENT() {
        return CCONTENT;
    }

    public void setCCONTENT(String CCONTENT) {
        this.CCONTENT = CCONTENT;
    }

    private String AWORD;

    public String getAWORD() {
        return AWORD;
    }

    public void setAWORD(String AWORD) {
        this.AWORD = AWORD;
    }

    private String APPTIME;

    public String getAPPTIME() {
        return APPTIME;
    }

    public void setAPPTIME(String APPTIME) {
        this.APPTIME = APPTIME;
    }

    /**
     * ISUPDATED, ISVIPCHAPTER and CSTATE are plain strings; any meaning of their values is decided
     * by the callers, not here.
     */
    private String ISUPDATED;

    public String getISUPDATED() {
        return ISUPDATED;
    }

    public void setISUPDATED(String ISUPDATED) {
        this.ISUPDATED = ISUPDATED;
    }

    private String ISVIPCHAPTER;

    public String getISVIPCHAPTER() {
        return ISVIPCHAPTER;
    }

    public void setISVIPCHAPTER(String ISVIPCHAPTER) {
        this.ISVIPCHAPTER = ISVIPCHAPTER;
    }

    private String CSTATE;

    public String getCSTATE() {
        return CSTATE;
    }

    public void setCSTATE(String CSTATE) {
        this.CSTATE = CSTATE;
    }
}
