/*
 * Holds two Strings, state and uName, through plain getters and setters.
 */
package com.obvelix.NovelReader.http.DataInfo;

public class GetPhoneStateInfo {

    private String state;
    private String uName;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * getUName capitalises the U, so getter-based tools see the property "UName" while the field
     * itself is "uName".
     */
    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }
}
