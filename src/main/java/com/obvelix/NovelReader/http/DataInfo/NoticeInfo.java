/*
 * Holds a list of NOTICEBean entries, each with OBJNAME, OBJTYPE, OBJID and BANNERURL strings.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class NoticeInfo {
    /**
     * Null until setNOTICE is called, and the getter returns this same list rather than a copy.
     */
    private List<NOTICEBean> NOTICE;

    public List<NOTICEBean> getNOTICE() {
        return NOTICE;
    }

    public void setNOTICE(List<NOTICEBean> NOTICE) {
        this.NOTICE = NOTICE;
    }

    public static class NOTICEBean {
        private String OBJNAME;
        /**
         * OBJTYPE is a string, so any branching on it compares text, and a null value must be
         * handled before calling equals on it.
         */
        private String OBJTYPE;
        private String OBJID;
        /**
         * BANNERURL is kept as given; nothing here checks that it is a well-formed URL.
         */
        private String BANNERURL;

        public String getOBJNAME() {
            return OBJNAME;
        }

        public void setOBJNAME(String OBJNAME) {
            this.OBJNAME = OBJNAME;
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
