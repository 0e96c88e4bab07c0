/*
 * Holds a list of released draft entries, each a small set of String fields naming the volume, the
 * chapter, its release time and a VIP flag. The outer object only wraps the list, and its getter
 * hands back the same list it was given.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class PublishReleaseInfo {


    private List<DRAFTINFOBean> DRAFTINFO;

    public List<DRAFTINFOBean> getDRAFTINFO() {
        return DRAFTINFO;
    }

    public void setDRAFTINFO(List<DRAFTINFOBean> DRAFTINFO) {
        this.DRAFTINFO = DRAFTINFO;
    }

    /**
     * ISVIPCHAPTER and PUBTIME are stored as text with no parsing, so a VIP check needs
     * "1".equals(value), which also tolerates null.
     */
    public static class DRAFTINFOBean {
        /**
         * ISVIPCHAPTER : 是否为VIP章节（1为是VIP章节）
         * VNAME : 所属卷名字
         * CNAME : 章节名字
         * PUBTIME : 发布时间
         */

        private String ISVIPCHAPTER;
        private String VNAME;
        private String CNAME;
        private String PUBTIME;

        public String getISVIPCHAPTER() {
            return ISVIPCHAPTER;
        }

        public void setISVIPCHAPTER(String ISVIPCHAPTER) {
            this.ISVIPCHAPTER = ISVIPCHAPTER;
        }

        public String getVNAME() {
            return VNAME;
        }

        public void setVNAME(String VNAME) {
            this.VNAME = VNAME;
        }

        public String getCNAME() {
            return CNAME;
        }

        public void setCNAME(String CNAME) {
            this.CNAME = CNAME;
        }

        public String getPUBTIME() {
            return PUBTIME;
        }

        public void setPUBTIME(String PUBTIME) {
            this.PUBTIME = PUBTIME;
        }
    }

}
