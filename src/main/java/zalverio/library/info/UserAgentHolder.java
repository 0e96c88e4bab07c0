/*
 * Holds the user agent string. The first non-empty value set is kept in memory and written to
 * shared preferences under SP_CACHE_UA. Reads fall back to the ad data's UA, or to an empty
 * string.
 */
package zalverio.library.info;

import android.text.TextUtils;

import com.ciba.common.iinterface.IExtFunction;

public class UserAgentHolder {

    private static UserAgentHolder instance;
    private String userAgent;
    private boolean uaSaved;

    public static UserAgentHolder getInstance() {
        if (instance == null) {
            synchronized (UserAgentHolder.class) {
                if (instance == null) {
                    instance = new UserAgentHolder();
                }
            }
        }
        return instance;
    }

    public void setUserAgent(String userAgent) {
        // uaSaved makes this a one-shot setter, so every later value is ignored, even a different
        // one.
        if (!uaSaved && !TextUtils.isEmpty(userAgent)) {
            uaSaved = true;
            this.userAgent = userAgent;
            IExtFunction function = SdkCore.getInstance().getExtFunction();
            if (function != null) {
                function.putSp("SP_CACHE_UA", userAgent);
            }
        }
    }

    public String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        // The fallback asks IADData on each call and does not read the SP_CACHE_UA preference.
        IExtFunction function = SdkCore.getInstance().getExtFunction();
        if (function != null && function.getADData() != null) {
            return function.getADData().getUa();
        }
        return "";
    }
}
