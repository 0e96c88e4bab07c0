/*
 * Carries the outcome of the phone endpoints: result tells how the call went, and the other four
 * strings hold the signed-in user's data, each null until set.
 */
package com.obvelix.NovelReader.http.DataInfo;

/**
 * 手机号相关接口（/phone/*、/jsonp/phonesms）的结果。键为小写：result（如"true"、"false"、"invalid"、
 * "occupy"）以及成功时的 uID、uName、token、member
 */
public class PhoneLoginResultInfo {

    private String result;
    private String uID;
    private String uName;
    private String token;
    private String member;

    public String getResult() {
        return result;
    }

    public String getUID() {
        return uID;
    }

    public String getUName() {
        return uName;
    }

    public String getToken() {
        return token;
    }

    public String getMember() {
        return member;
    }
}
