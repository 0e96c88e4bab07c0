/*
 * Holds a chapter catalogue as plain data: the outer object keeps a list of volumes, each volume
 * keeps its own list of chapters, and every leaf value is a String. Nothing is computed or
 * checked. A reader calls getCLIST, then getCHAPTERS on each volume, and reads the chapter fields
 * from there. Any field that was never set stays null, so each level of that walk needs its own
 * null check.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class PublishChapterInfo {


    /**
     * CID : 网络作品章节编号
     * UPTIME : 最近修改时间
     * WORDNUM : 总字数
     * ISVC : 是否付费阅读（1为付费 0为免费）
     * VIEWCLASS : 阅读权限 （0非会员、免费  1VIP、有声 2付费 3限时免费）
     * CNAME : 章节名字
     * CSTATE : 章节发布状态
     */

    private List<CLISTBean> CLIST;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object.
     */
    public List<CLISTBean> getCLIST() {
        return CLIST;
    }

    public void setCLIST(List<CLISTBean> CLIST) {
        this.CLIST = CLIST;
    }

    /**
     * One volume: its id and name, with the chapters that belong to it, in whatever order the
     * setter received them.
     */
    public static class CLISTBean {
        /**
         * VID : 卷编号
         * VNAME : 卷名字
         * CHAPTERS : 章节列表
         */

        private String VID;
        private String VNAME;
        private List<CHAPTERSBean> CHAPTERS;

        public String getVID() {
            return VID;
        }

        public void setVID(String VID) {
            this.VID = VID;
        }

        public String getVNAME() {
            return VNAME;
        }

        public void setVNAME(String VNAME) {
            this.VNAME = VNAME;
        }

        public List<CHAPTERSBean> getCHAPTERS() {
            return CHAPTERS;
        }

        public void setCHAPTERS(List<CHAPTERSBean> CHAPTERS) {
            this.CHAPTERS = CHAPTERS;
        }

        /**
         * Every chapter value, counts and flags included, is a String. Parse WORDNUM before sums
         * or comparisons, since as text "900" sorts after "1200".
         */
        public static class CHAPTERSBean {
            private String CID;
            private String UPTIME;
            private String WORDNUM;
            private String ISVC;
            private String VIEWCLASS;
            private String CNAME;
            private String CSTATE;

            public String getCID() {
                return CID;
            }

            public void setCID(String CID) {
                this.CID = CID;
            }

            public String getUPTIME() {
                return UPTIME;
            }

            public void setUPTIME(String UPTIME) {
                this.UPTIME = UPTIME;
            }

            public String getWORDNUM() {
                return WORDNUM;
            }

            public void setWORDNUM(String WORDNUM) {
                this.WORDNUM = WORDNUM;
            }

            public String getISVC() {
                return ISVC;
            }

            public void setISVC(String ISVC) {
                this.ISVC = ISVC;
            }

            public String getVIEWCLASS() {
                return VIEWCLASS;
            }

            public void setVIEWCLASS(String VIEWCLASS) {
                this.VIEWCLASS = VIEWCLASS;
            }

            public String getCNAME() {
                return CNAME;
            }

            public void setCNAME(String CNAME) {
                this.CNAME = CNAME;
            }

            public String getCSTATE() {
                return CSTATE;
            }

            public void setCSTATE(String CSTATE) {
                this.CSTATE = CSTATE;
            }
        }
    }

}
