/*
 * Gathers the inputs of one request: act, appType, phoneNo, dCode, country, timestamp and uId,
 * plus a method string and a request URL. Three constructors take these values in different
 * orders, and the getters and setters read and replace them afterwards. No method here sends
 * anything or checks any value.
 */
package com.obvelix.NovelReader.Base;

public class GetPhone {

    /**
     * Assigns every private field but leaves the public uId and imei null.
     */
    public GetPhone(int appType, String country, String dCode, String act, String phoneNo, String timestamp, String method, String requestUrl) {
        this.appType = appType;
        this.country = country;
        this.dCode = dCode;
        this.act = act;
        this.phoneNo = phoneNo;
        this.timestamp = timestamp;
        this.method = method;
        this.requestUrl = requestUrl;
    }

    private String method;
    private String requestUrl;
    private int appType;
    private String country;
    private String dCode;
    private String act;
    private String phoneNo;
    private String timestamp;
    /**
     * Public and without accessors; no constructor assigns it, so it stays null until some code
     * writes the field directly.
     */
    public String imei;
    public String uId;
    /**
     * This and the constructor below each take eight Strings and one int, and the int's position
     * picks the overload: new GetPhone("a", "u", 1, ...) lands here, while new GetPhone("a", 1,
     * ...) lands below.
     */
    public GetPhone(String act,String uId, int appType, String phoneNo, String dCode,String country, String timestamp, String method, String requestUrl) {
        this.act = act;
        this.uId = uId;
        this.appType = appType;
        this.phoneNo = phoneNo;
        this.dCode = dCode;
        this.country=country;
        this.timestamp = timestamp;
        this.method = method;
        this.requestUrl = requestUrl;
    }
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getdCode() {
        return dCode;
    }

    public void setdCode(String dCode) {
        this.dCode = dCode;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }




    /**
     * Takes uId sixth, after country, where the overload above takes it second; both are Strings,
     * so swapped arguments still compile and fill the wrong fields.
     */
    public GetPhone(String act,int appType, String phoneNo, String dCode, String country,String uId, String timestamp, String method, String requestUrl) {
        this.act = act;
        this.appType = appType;
        this.phoneNo = phoneNo;
        this.dCode = dCode;
        this.country = country;
        this.uId = uId;
        this.timestamp = timestamp;
        this.method = method;
        this.requestUrl = requestUrl;
    }
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
