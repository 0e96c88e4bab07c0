/*
 * Generic envelope of MSG, RETCODE, an empty USERINFOBean and a DATA field whose type T the caller
 * chooses.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class ImeiInfo<T> {
    private String MSG;
    private USERINFOBean USERINFO;
    /**
     * T is erased at run time, so code that fills DATA by reflection must be given the full
     * parameterized type to know what to build.
     */
    private T DATA;
    /**
     * RETCODE is a String here, so it is compared as text.
     */
    private String RETCODE;

    public String getRETCODE() {
        return RETCODE;
    }

    public void setRETCODE(String RETCODE) {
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

    public T getDATA() {
        return DATA;
    }

    public void setDATA(T DATA) {
        this.DATA = DATA;
    }

    /**
     * Has no fields, so an instance carries nothing beyond being present or null.
     */
    public static class USERINFOBean {
    }


}
