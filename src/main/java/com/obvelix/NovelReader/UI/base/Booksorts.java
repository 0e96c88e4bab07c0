/*
 * Mutable holder for a response whose data part has an int preference value and three separate
 * lists of sort entries. Each entry gives an id, a name, a count and a list of cover entries that
 * hold only a book id string. Accessors read or write one field with no checks or copying. Only
 * the sort entries and their covers implement Serializable, so a SortBean can go through Java
 * serialization on its own while the response and its data object cannot.
 */
package com.obvelix.NovelReader.UI.base;

import java.io.Serializable;
import java.util.List;

public class Booksorts {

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

    public static class USERINFOBean {
    }

    /**
     * Not Serializable, so writing a DATABean with ObjectOutputStream throws
     * NotSerializableException even though its list elements are serializable.
     */
    public static class DATABean {

        private int DEFAULTPREFER;
        /**
         * The three lists are independent fields: setting one leaves the other two as they were,
         * or null if never set.
         */
        private List<SortBean> SORTLIST_10;
        private List<SortBean> SORTLIST_20;
        private List<SortBean> SORTLIST_50;

        public int getDEFAULTPREFER() {
            return DEFAULTPREFER;
        }

        public void setDEFAULTPREFER(int DEFAULTPREFER) {
            this.DEFAULTPREFER = DEFAULTPREFER;
        }

        public List<SortBean> getSORTLIST_10() {
            return SORTLIST_10;
        }

        public void setSORTLIST_10(List<SortBean> SORTLIST_10) {
            this.SORTLIST_10 = SORTLIST_10;
        }

        public List<SortBean> getSORTLIST_20() {
            return SORTLIST_20;
        }

        public void setSORTLIST_20(List<SortBean> SORTLIST_20) {
            this.SORTLIST_20 = SORTLIST_20;
        }

        public List<SortBean> getSORTLIST_50() {
            return SORTLIST_50;
        }

        public void setSORTLIST_50(List<SortBean> SORTLIST_50) {
            this.SORTLIST_50 = SORTLIST_50;
        }

        /**
         * No serialVersionUID is declared, so the runtime derives one from the class shape, and
         * adding or changing fields breaks reading instances serialized earlier.
         */
        public static class SortBean implements Serializable {

            private int BTID;
            private String BTNAME;
            private int BOOKNUM;
            /**
             * For a SortBean to serialize, the list object stored here must itself be
             * serializable, such as an ArrayList; its elements are BTCOVERBean, which is
             * serializable.
             */
            private List<BTCOVERBean> BTCOVER;

            public int getBTID() {
                return BTID;
            }

            public void setBTID(int BTID) {
                this.BTID = BTID;
            }

            public String getBTNAME() {
                return BTNAME;
            }

            public void setBTNAME(String BTNAME) {
                this.BTNAME = BTNAME;
            }

            public int getBOOKNUM() {
                return BOOKNUM;
            }

            public void setBOOKNUM(int BOOKNUM) {
                this.BOOKNUM = BOOKNUM;
            }

            public List<BTCOVERBean> getBTCOVER() {
                return BTCOVER;
            }

            public void setBTCOVER(List<BTCOVERBean> BTCOVER) {
                this.BTCOVER = BTCOVER;
            }

            public static class BTCOVERBean implements Serializable {

                private String BOOKID;

                public String getBOOKID() {
                    return BOOKID;
                }

                public void setBOOKID(String BOOKID) {
                    this.BOOKID = BOOKID;
                }
            }
        }
    }
}
