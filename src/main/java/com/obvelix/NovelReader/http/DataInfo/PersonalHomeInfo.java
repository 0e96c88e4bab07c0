/*
 * Flat holder of twelve string fields about one profile, each with a getter and a setter and no
 * other logic. UNAME sits beside EDITUNAME, and the class keeps them independent, so setting one
 * never changes the other.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class PersonalHomeInfo {

    private String LOGIN;
    private String UNAME;
    private String EDITUNAME;
    private String PORTAITURL;
    /**
     * EDITPNO, EDITWX, EDITQQ and EDITWB are four separate strings with no shared check, and each
     * can be null independently.
     */
    private String EDITPNO;
    private String EDITWX;
    private String EDITQQ;
    private String EDITWB;
    /**
     * USEX, UPROINCE, UCITY and USIG are stored exactly as set; nothing here trims or validates
     * them, or links UPROINCE with UCITY.
     */
    private String USEX;
    private String UPROINCE;
    private String UCITY;
    private String USIG;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getUNAME() {
        return UNAME;
    }

    public void setUNAME(String UNAME) {
        this.UNAME = UNAME;
    }

    public String getEDITUNAME() {
        return EDITUNAME;
    }

    public void setEDITUNAME(String EDITUNAME) {
        this.EDITUNAME = EDITUNAME;
    }

    public String getPORTAITURL() {
        return PORTAITURL;
    }

    public void setPORTAITURL(String PORTAITURL) {
        this.PORTAITURL = PORTAITURL;
    }

    public String getEDITPNO() {
        return EDITPNO;
    }

    public void setEDITPNO(String EDITPNO) {
        this.EDITPNO = EDITPNO;
    }

    public String getEDITWX() {
        return EDITWX;
    }

    public void setEDITWX(String EDITWX) {
        this.EDITWX = EDITWX;
    }

    public String getEDITQQ() {
        return EDITQQ;
    }

    public void setEDITQQ(String EDITQQ) {
        this.EDITQQ = EDITQQ;
    }

    public String getEDITWB() {
        return EDITWB;
    }

    public void setEDITWB(String EDITWB) {
        this.EDITWB = EDITWB;
    }

    public String getUSEX() {
        return USEX;
    }

    public void setUSEX(String USEX) {
        this.USEX = USEX;
    }

    public String getUPROINCE() {
        return UPROINCE;
    }

    public void setUPROINCE(String UPROINCE) {
        this.UPROINCE = UPROINCE;
    }

    public String getUCITY() {
        return UCITY;
    }

    public void setUCITY(String UCITY) {
        this.UCITY = UCITY;
    }

    public String getUSIG() {
        return USIG;
    }

    public void setUSIG(String USIG) {
        this.USIG = USIG;
    }
}
