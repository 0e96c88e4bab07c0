/*
 * Mirrors a response with an int RETCODE, a MSG string, an empty USERINFOBean and a DATA object
 * whose only field is a RESULT string. A caller therefore reads status at two levels: RETCODE
 * outside and DATA's RESULT inside.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class EditSysLocationInfo {


    /**
     * USERINFO : []
     * DATA : {"RESULT":"0"}
     * RETCODE : 0
     * MSG : 地点修改成功
     */

    private DATABean DATA;
    /**
     * When unset, RETCODE reads 0 while DATA's RESULT reads null, so the two levels report absent
     * values differently.
     */
    private int RETCODE;
    private String MSG;
    private USERINFOBean USERINFO;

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

    public static class DATABean {
        /**
         * RESULT : 0
         */

        private String RESULT;

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }
    }
}
