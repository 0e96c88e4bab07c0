/*
 * Models two levels of lists. LIST holds LISTBean entries, each with LMID, LMNAME, LMTYPE and
 * LMREMARK plus its own BOOKS list, and each BOOKSBean carries IDs, names, CONTENT and WORDNUM,
 * VIPPRICE and COSTSUM. To reach a book, a caller walks LIST and then each entry's BOOKS. No list
 * is ever created here, so LIST and every BOOKS start out null.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class FreeChargeInfo {
    /**
     * The getter returns this same list reference, not a copy, so any change a caller makes to it
     * shows up here.
     */
    private List<LISTBean> LIST;

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    public static class LISTBean {
        private String LMID;
        private String LMNAME;
        private String LMTYPE;
        private String LMREMARK;
        /**
         * If BOOKS was never set, this returns null rather than an empty list, so check for null
         * before looping over it.
         */
        private List<BOOKSBean> BOOKS;

        public String getLMID() {
            return LMID;
        }

        public void setLMID(String LMID) {
            this.LMID = LMID;
        }

        public String getLMNAME() {
            return LMNAME;
        }

        public void setLMNAME(String LMNAME) {
            this.LMNAME = LMNAME;
        }

        public String getLMTYPE() {
            return LMTYPE;
        }

        public void setLMTYPE(String LMTYPE) {
            this.LMTYPE = LMTYPE;
        }

        public String getLMREMARK() {
            return LMREMARK;
        }

        public void setLMREMARK(String LMREMARK) {
            this.LMREMARK = LMREMARK;
        }

        public List<BOOKSBean> getBOOKS() {
            return BOOKS;
        }

        public void setBOOKS(List<BOOKSBean> BOOKS) {
            this.BOOKS = BOOKS;
        }

        /**
         * Because it is nested inside LISTBean, its full name is
         * FreeChargeInfo.LISTBean.BOOKSBean, a different type from the BOOKSBean in
         * FreeShoppingInfo.
         */
        public static class BOOKSBean {
            private String AID;
            private String ANAME;
            private String BNAME;
            private String STNAME;
            private String BID;
            private String CONTENT;
            /**
             * WORDNUM, VIPPRICE and COSTSUM are Strings, so sorting or summing them needs parsing
             * first; compared as text, "100" comes before "9".
             */
            private String WORDNUM;
            private String VIPPRICE;
            private String COSTSUM;

            public String getVIPPRICE() {
                return VIPPRICE;
            }

            public void setVIPPRICE(String VIPPRICE) {
                this.VIPPRICE = VIPPRICE;
            }

            public String getCOSTSUM() {
                return COSTSUM;
            }

            public void setCOSTSUM(String COSTSUM) {
                this.COSTSUM = COSTSUM;
            }

            public String getANAME() {
                return ANAME;
            }

            public void setANAME(String ANAME) {
                this.ANAME = ANAME;
            }

            public String getBNAME() {
                return BNAME;
            }

            public void setBNAME(String BNAME) {
                this.BNAME = BNAME;
            }

            public String getSTNAME() {
                return STNAME;
            }

            public void setSTNAME(String STNAME) {
                this.STNAME = STNAME;
            }

            public String getAID() {
                return AID;
            }

            public void setAID(String AID) {
                this.AID = AID;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getWORDNUM() {
                return WORDNUM;
            }

            public void setWORDNUM(String WORDNUM) {
                this.WORDNUM = WORDNUM;
            }

            public String getBID() {
                return BID;
            }

            public void setBID(String BID) {
                this.BID = BID;
            }
        }
    }
}
