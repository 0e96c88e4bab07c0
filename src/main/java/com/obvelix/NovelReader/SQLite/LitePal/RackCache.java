/*
 * Holds one bookshelf entry per UID as a LitePal model. It records a KEYID and KEYNAME pair, VIP
 * and bought flags, the cover and author, the latest update chapter, and the last-read chapter,
 * page and time. Each field becomes a column, and callers set the fields, then use the inherited
 * LitePalSupport methods to save, update or query. Numeric flags and ids are ints that default to
 * 0, while CNUM, INTUPTIME, ATYPE and MPAGE are strings. RackHelper's lcBook table has similar
 * column names, but it is a separate store that this class never touches.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【缓存信息】
 */
public class RackCache extends LitePalSupport {

    /**
     * Because it starts as false, getIstrue returns false rather than null until setIstrue is
     * called; setIstrue(null) can still make it null.
     */
    private  Boolean istrue = false;
    public  void setIstrue(Boolean istrue) {
        this.istrue = istrue;
    }

    public  Boolean getIstrue() {
        return istrue;
    }


    /**
     * LitePal assigns id from the row's primary key on save; until then it is 0.
     */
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

    //主题类型
    private int SUBJECT;
    public int getSUBJECT() {
        return SUBJECT;
    }

    public void setSUBJECT(int SUBJECT) {
        this.SUBJECT = SUBJECT;
    }
    /**
     * KEYID is an int, so 0 is also its unset value, while KEYNAME beside it is text.
     */
    private int KEYID;
    public int getKEYID() {
        return KEYID;
    }

    public void setKEYID(int KEYID) {
        this.KEYID = KEYID;
    }
    private String KEYNAME;
    public String getKEYNAME() {
        return KEYNAME;
    }

    public void setKEYNAME(String KEYNAME) {
        this.KEYNAME = KEYNAME;
    }
    //是否是vip
    private int ISVIP;
    public int getISVIP() {
        return ISVIP;
    }

    public void setISVIP(int ISVIP) {
        this.ISVIP = ISVIP;
    }
    //封面url
    private String COVERURL;
    public String getCOVERURL() {
        return COVERURL;
    }

    public void setCOVERURL(String COVERURL) {
        this.COVERURL = COVERURL;
    }
    //作者姓名
    private String AUTHORNAME;
    public String getAUTHORNAME() {
        return AUTHORNAME;
    }

    public void setAUTHORNAME(String AUTHORNAME) {
        this.AUTHORNAME = AUTHORNAME;
    }
    //作者id
    private int AUTHORID;
    /**
     * AUTHORID is an int here, so an author id must fit in a Java int, while BrowsingCache keeps
     * its AUTHORID as a string.
     */
    public int getAUTHORID() {
        return AUTHORID;
    }

    public void setAUTHORID(int AUTHORID) {
        this.AUTHORID = AUTHORID;
    }
    //是否已购买
    private int ISBOUGHT;
    public int getISBOUGHT() {
        return ISBOUGHT;
    }

    public void setISBOUGHT(int ISBOUGHT) {
        this.ISBOUGHT = ISBOUGHT;
    }
    //更新数量
    private String CNUM;
    public String getCNUM() {
        return CNUM;
    }

    public void setCNUM(String CNUM) {
        this.CNUM = CNUM;
    }
    //最近更新章节id
    private int NCID;
    public int getNCID() {
        return NCID;
    }

    public void setNCID(int NCID) {
        this.NCID = NCID;
    }
    //最近更新章节节名称
    private String NCNAME;
    public String getNCNAME() {
        return NCNAME;
    }

    public void setNCNAME(String NCNAME) {
        this.NCNAME = NCNAME;
    }
    //最近更新章节节类型
    private int NCTYPE;
    public int getNCTYPE() {
        return NCTYPE;
    }

    public void setNCTYPE(int NCTYPE) {
        this.NCTYPE = NCTYPE;
    }
    //有最后更新时间戳
    private String INTUPTIME;
    public String getINTUPTIME() {
        return INTUPTIME;
    }

    public void setINTUPTIME(String INTUPTIME) {
        this.INTUPTIME = INTUPTIME;
    }
    //上次阅读节id
    private int MCID;
    public int getMCID() {
        return MCID;
    }

    public void setMCID(int MCID) {
        this.MCID = MCID;
    }
    //上次阅读节名称
    private String MCNAME;
    public String getMCNAME() {
        return MCNAME;
    }

    public void setMCNAME(String MCNAME) {
        this.MCNAME = MCNAME;
    }
    //上次阅读节数
    private int MCNO;
    public int getMCNO() {
        return MCNO;
    }

    public void setMCNO(int MCNO) {
        this.MCNO = MCNO;
    }
    //上次阅读节类型
    private int MCTYPE;
    public int getMCTYPE() {
        return MCTYPE;
    }

    public void setMCTYPE(int MCTYPE) {
        this.MCTYPE = MCTYPE;
    }
    //上次阅读时间戳
    private long  INTADMINTIME;
    /**
     * INTADMINTIME is a long while INTUPTIME is a string, so the two timestamps need different
     * handling when compared; when unset, this one reads 0.
     */
    public long getINTADMINTIME() {
        return INTADMINTIME;
    }

    public void setINTADMINTIME(long INTADMINTIME) {
        this.INTADMINTIME = INTADMINTIME;
    }

    //阅读类型
    private String ATYPE;
    public String getATYPE() {
        return ATYPE;
    }

    public void setATYPE(String ATYPE) {
        this.ATYPE = ATYPE;
    }
    /**
     * MPAGE is a string here, while RackHelper's lcBook declares its MPAGE column as integer, so
     * copying a value between them needs a conversion.
     */
    private String MPAGE;
    public String getMPAGE() {
        return MPAGE;
    }

    public void setMPAGE(String MPAGE) {
        this.MPAGE = MPAGE;
    }

}
