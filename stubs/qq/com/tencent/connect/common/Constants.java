// Stand-in for the QQ open SDK (com.tencent.connect.common), not served by the registry:
// the constants the login screens use.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_OPEN_ID = "openid";
    public static final String PARAM_EXPIRES_IN = "expires_in";
}
