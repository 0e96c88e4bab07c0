/*
 * Flat bean of eight String values: PKPLACE, PKVALUE, PKBALANCE and GLZA through GLZE. It has no
 * nesting and no logic beyond get and set, and every value starts out null.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class GanLanInfo {
    /**
     * Every field is a String, so any value used as a number must be parsed by the caller, who
     * must also handle null; compared as text, "10" comes before "9".
     */
    private String PKPLACE;
    private String GLZE;
    private String PKVALUE;
    private String PKBALANCE;
    private String GLZA;
    private String GLZB;
    private String GLZC;
    private String GLZD;

    public String getPKPLACE() {
        return PKPLACE;
    }

    public void setPKPLACE(String PKPLACE) {
        this.PKPLACE = PKPLACE;
    }

    public String getPKVALUE() {
        return PKVALUE;
    }

    public void setPKVALUE(String PKVALUE) {
        this.PKVALUE = PKVALUE;
    }

    public String getPKBALANCE() {
        return PKBALANCE;
    }

    public void setPKBALANCE(String PKBALANCE) {
        this.PKBALANCE = PKBALANCE;
    }

    public String getGLZA() {
        return GLZA;
    }

    public void setGLZA(String GLZA) {
        this.GLZA = GLZA;
    }

    public String getGLZB() {
        return GLZB;
    }

    public void setGLZB(String GLZB) {
        this.GLZB = GLZB;
    }

    public String getGLZC() {
        return GLZC;
    }

    public void setGLZC(String GLZC) {
        this.GLZC = GLZC;
    }

    public String getGLZD() {
        return GLZD;
    }

    public void setGLZD(String GLZD) {
        this.GLZD = GLZD;
    }

    /**
     * GLZE is declared second among the fields but its accessors come last; declaration order has
     * no effect on behaviour.
     */
    public String getGLZE() {
        return GLZE;
    }

    public void setGLZE(String GLZE) {
        this.GLZE = GLZE;
    }
}
