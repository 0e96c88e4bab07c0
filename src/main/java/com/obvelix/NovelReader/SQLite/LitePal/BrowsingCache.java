/*
 * Holds one browsing record as a LitePal model. Each private field maps to a column of the table
 * LitePal derives from this class, and the getters and setters only read and write those fields.
 * Rows are saved and queried through the inherited LitePalSupport methods. Every value besides id
 * is a string, so numeric data such as WORDNUM stays as text and callers must parse it themselves.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【浏览】
 */
public class BrowsingCache extends LitePalSupport {

    /**
     * LitePal fills id with the row's primary key when the object is saved; on an unsaved object
     * it stays 0.
     */
    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String BOOKID;
    public String getBOOKID() {
        return BOOKID;
    }
    public void setBOOKID(String BOOKID) {
        this.BOOKID = BOOKID;
    }

    private String BOOKNAME;
    public String getBOOKNAME() {
        return BOOKNAME;
    }
    public void setBOOKNAME(String BOOKNAME) {
        this.BOOKNAME = BOOKNAME;
    }

    private String CONTENT;
    public String getCONTENT() {
        return CONTENT;
    }
    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    private String AUTHORNAME;
    public String getAUTHORNAME() {
        return AUTHORNAME;
    }
    public void setAUTHORNAME(String AUTHORNAME) {
        this.AUTHORNAME = AUTHORNAME;
    }

    private String TYPE;
    public String getTYPE() {
        return TYPE;
    }
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private String WORDNUM;
    public String getWORDNUM() {
        return WORDNUM;
    }
    public void setWORDNUM(String WORDNUM) {
        this.WORDNUM = WORDNUM;
    }

    private String AUTHORID;
    public String getAUTHORID() {
        return AUTHORID;
    }
    public void setAUTHORID(String AUTHORID) {
        this.AUTHORID = AUTHORID;
    }

    private String UID;
    public String getUID() {
        return UID;
    }
    public void setUID(String UID) {
        this.UID = UID;
    }

}
