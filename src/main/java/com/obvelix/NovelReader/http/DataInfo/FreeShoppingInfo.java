/*
 * Wraps a result with an int RETCODE, a MSG string, an empty USERINFO bean and a DATA bean. DATA
 * holds LOGIN, UTB, ALLSUM, PAYSUM, BNUM and DISCOUNT as Strings plus a BOOKS list, and each book
 * has BID, BNAME, SUBSCRIBE and COSTSUM. Values only pass through getters and setters; nothing
 * here relates one value to another.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class FreeShoppingInfo {

    /**
     * RETCODE is a primitive int, so it is 0 on a fresh instance and never null.
     */
    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;
    private DATABean DATA;

    public int getRETCODE() {
        return RETCODE;
    }

    public void setRETCODE(int RETCODE) {
        this.RETCODE = RETCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public USERINFOBean getUSERINFO() {
        return USERINFO;
    }

    public void setUSERINFO(USERINFOBean USERINFO) {
        this.USERINFO = USERINFO;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Has no fields; USERINFO only carries a type here.
     */
    public static class USERINFOBean {
    }

    public static class DATABean {
        private String LOGIN;
        private String UTB;
        /**
         * ALLSUM, PAYSUM and DISCOUNT are set independently and nothing computes one from the
         * others. A caller must parse each one and cannot assume that PAYSUM equals ALLSUM minus
         * DISCOUNT.
         */
        private String ALLSUM;
        private String PAYSUM;
        /**
         * BNUM is its own String and is not derived from BOOKS, so it can differ from
         * BOOKS.size(); count the list when the real number is needed.
         */
        private String BNUM;
        private String DISCOUNT;
        private List<BOOKSBean> BOOKS;

        public String getLOGIN() {
            return LOGIN;
        }

        public void setLOGIN(String LOGIN) {
            this.LOGIN = LOGIN;
        }

        public String getUTB() {
            return UTB;
        }

        public void setUTB(String UTB) {
            this.UTB = UTB;
        }

        public String getALLSUM() {
            return ALLSUM;
        }

        public void setALLSUM(String ALLSUM) {
            this.ALLSUM = ALLSUM;
        }

        public String getPAYSUM() {
            return PAYSUM;
        }

        public void setPAYSUM(String PAYSUM) {
            this.PAYSUM = PAYSUM;
        }

        public String getBNUM() {
            return BNUM;
        }

        public void setBNUM(String BNUM) {
            this.BNUM = BNUM;
        }

        public String getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(String DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public List<BOOKSBean> getBOOKS() {
            return BOOKS;
        }

        public void setBOOKS(List<BOOKSBean> BOOKS) {
            this.BOOKS = BOOKS;
        }

        /**
         * Each book's COSTSUM is a separate String, so totalling them means parsing each one and
         * deciding how to treat a null entry.
         */
        public static class BOOKSBean {
            private String BID;
            private String BNAME;
            private String SUBSCRIBE;
            private String COSTSUM;

            public String getBID() {
                return BID;
            }

            public void setBID(String BID) {
                this.BID = BID;
            }

            public String getBNAME() {
                return BNAME;
            }

            public void setBNAME(String BNAME) {
                this.BNAME = BNAME;
            }

            public String getSUBSCRIBE() {
                return SUBSCRIBE;
            }

            public void setSUBSCRIBE(String SUBSCRIBE) {
                this.SUBSCRIBE = SUBSCRIBE;
            }

            public String getCOSTSUM() {
                return COSTSUM;
            }

            public void setCOSTSUM(String COSTSUM) {
                this.COSTSUM = COSTSUM;
            }
        }
    }
}
