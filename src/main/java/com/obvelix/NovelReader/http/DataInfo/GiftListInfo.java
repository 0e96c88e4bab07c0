/*
 * Carries five top-level strings (LOGIN, GNOTICE, MEMBER, DISCOUNT, UTB) and a list of GLISTBean
 * entries, each pairing a GIFTNUM with a GIFTNAME. The class only stores what it is given and does
 * no lookup between the list and the other fields.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class GiftListInfo {
    private String LOGIN;
    private String GNOTICE;
    private String MEMBER;
    /**
     * Kept as text like every other field here, so a caller that computes with it has to parse it
     * first.
     */
    private String DISCOUNT;
    private String UTB;
    private List<GLISTBean> GLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getGNOTICE() {
        return GNOTICE;
    }

    public void setGNOTICE(String GNOTICE) {
        this.GNOTICE = GNOTICE;
    }

    public String getMEMBER() {
        return MEMBER;
    }

    public void setMEMBER(String MEMBER) {
        this.MEMBER = MEMBER;
    }

    public String getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(String DISCOUNT) {
        this.DISCOUNT = DISCOUNT;
    }

    public String getUTB() {
        return UTB;
    }

    public void setUTB(String UTB) {
        this.UTB = UTB;
    }

    public List<GLISTBean> getGLIST() {
        return GLIST;
    }

    public void setGLIST(List<GLISTBean> GLIST) {
        this.GLIST = GLIST;
    }

    /**
     * Both fields are strings and either may be null, since nothing requires them to be set
     * together.
     */
    public static class GLISTBean {
        private String GIFTNUM;
        private String GIFTNAME;

        public String getGIFTNUM() {
            return GIFTNUM;
        }

        public void setGIFTNUM(String GIFTNUM) {
            this.GIFTNUM = GIFTNUM;
        }

        public String getGIFTNAME() {
            return GIFTNAME;
        }

        public void setGIFTNAME(String GIFTNAME) {
            this.GIFTNAME = GIFTNAME;
        }
    }
}
