/*
 * Holds a list of banner entries, each with four strings: BANNERIMG, OBJTYPE, OBJID and BANNERURL.
 * getBANNERS returns the stored list itself, and it stays null until setBANNERS is called.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class BannerInfo {

    private List<BANNERSBean> BANNERS;

    public List<BANNERSBean> getBANNERS() {
        return BANNERS;
    }

    public void setBANNERS(List<BANNERSBean> BANNERS) {
        this.BANNERS = BANNERS;
    }

    public static class BANNERSBean {

        private String BANNERIMG;
        /**
         * OBJTYPE and OBJID are independent strings; code that picks a target from OBJTYPE must
         * compare with equals and handle null, since a switch on a null String throws
         * NullPointerException.
         */
        private String OBJTYPE;
        private String OBJID;
        private String BANNERURL;

        public String getBANNERIMG() {
            return BANNERIMG;
        }

        public void setBANNERIMG(String BANNERIMG) {
            this.BANNERIMG = BANNERIMG;
        }

        public String getOBJTYPE() {
            return OBJTYPE;
        }

        public void setOBJTYPE(String OBJTYPE) {
            this.OBJTYPE = OBJTYPE;
        }

        public String getOBJID() {
            return OBJID;
        }

        public void setOBJID(String OBJID) {
            this.OBJID = OBJID;
        }

        public String getBANNERURL() {
            return BANNERURL;
        }

        public void setBANNERURL(String BANNERURL) {
            this.BANNERURL = BANNERURL;
        }
    }
}
