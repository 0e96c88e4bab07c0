/*
 * A plain holder for four Strings, RESULT, PNO, DCODE and COUNTRY, each with its own accessor pair
 * and no validation or conversion. Unset values read as null, so a caller comparing RESULT should
 * put the constant on the left or check for null first.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class ResultInfo {

    private String RESULT;
    private String PNO;
    private String DCODE;
    private String COUNTRY;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getPNO() {
        return PNO;
    }

    public void setPNO(String PNO) {
        this.PNO = PNO;
    }

    public String getDCODE() {
        return DCODE;
    }

    public void setDCODE(String DCODE) {
        this.DCODE = DCODE;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }
}
