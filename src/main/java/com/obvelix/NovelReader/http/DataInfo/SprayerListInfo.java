/*
 * Holds a LOGIN string, a SHEETNUM string and a list of SHEETLISTBean summaries, each with four
 * String fields. There is no logic. Every field starts null, and the list is stored by reference.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SprayerListInfo {

    private String LOGIN;
    /**
     * SHEETNUM is kept apart from the list. Nothing ties it to getSHEETLIST().size(), so the two
     * can differ, for example SHEETNUM "5" with a list of 3 entries.
     */
    private String SHEETNUM;
    private List<SHEETLISTBean> SHEETLIST;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getSHEETNUM() {
        return SHEETNUM;
    }

    public void setSHEETNUM(String SHEETNUM) {
        this.SHEETNUM = SHEETNUM;
    }

    public List<SHEETLISTBean> getSHEETLIST() {
        return SHEETLIST;
    }

    public void setSHEETLIST(List<SHEETLISTBean> SHEETLIST) {
        this.SHEETLIST = SHEETLIST;
    }

    /**
     * A summary record with four fields. Its SID matches the SID in
     * SprayerDetailInfo.SHEETINFOBean, which lets a caller match a list entry to its detail
     * record.
     */
    public static class SHEETLISTBean {

        private String SDESC;
        private String POSTTIME;
        private String SID;
        private String SSTATE;

        public String getSSTATE() {
            return SSTATE;
        }

        public void setSSTATE(String SSTATE) {
            this.SSTATE = SSTATE;
        }

        public String getSDESC() {
            return SDESC;
        }

        public void setSDESC(String SDESC) {
            this.SDESC = SDESC;
        }

        public String getPOSTTIME() {
            return POSTTIME;
        }

        public void setPOSTTIME(String POSTTIME) {
            this.POSTTIME = POSTTIME;
        }

        public String getSID() {
            return SID;
        }

        public void setSID(String SID) {
            this.SID = SID;
        }
    }
}
