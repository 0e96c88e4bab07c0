// Stand-in for the Huawei HMS support API (com.huawei.hms.support.api.hwid), not served by the
// registry: the signed-in Huawei ID.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String openId;
    private final String accessToken;
    private final String displayName;
    private final String photoUrl;

    public SignInHuaweiId(String openId, String accessToken, String displayName, String photoUrl) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
