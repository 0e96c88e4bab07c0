package com.obvelix.NovelReader.http.DataInfo;

/**
 * /phone/find 的结果：state、uName 之外还有绑定的 uID 和 pNo（小写键）
 */
public class FindPhoneInfo extends GetPhoneStateInfo {

    /**
     * state and uName come from GetPhoneStateInfo; only these two fields are added here.
     */
    private String uID;
    private String pNo;

    public String getUID() {
        return uID;
    }

    public String getPNo() {
        return pNo;
    }
}
