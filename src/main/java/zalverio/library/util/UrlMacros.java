/*
 * Replaces placeholder tokens in reporting URLs with touch coordinates or the current time.
 * fillMacrosFromParams takes the coordinates from an AdDownloadSource, or uses zeros when none is
 * given, and passes them to fillTouchMacros, which also percent-encodes square brackets.
 * fillTimeMacro replaces the time token on its own.
 */
package zalverio.library.util;

import zalverio.library.loader.AdDownloadSource;

public class UrlMacros {

    /**
     * 用点击坐标填充url中的宏
     */
    public static String fillMacrosFromParams(String oriUrl, AdDownloadSource downloadSource) {
        // With no source, all eight tokens become 0 rather than staying in the URL.
        if (null == downloadSource) {
            return fillTouchMacros(oriUrl, 0, 0, 0, 0, 0, 0, 0, 0);
        } else {
            return fillTouchMacros(oriUrl, downloadSource.getDownX(), downloadSource.getDownY(), downloadSource.getUpX(), downloadSource.getUpY(), downloadSource.getDownSX(), downloadSource.getDownSY(), downloadSource.getUpSX(), downloadSource.getUpSY());
        }
    }

    /**
     * The parameter names do not match the tokens they fill. iD and iU fill the down X and Y
     * tokens, dX and dY fill the up X and Y tokens, and sD, sU, sdX and sdY fill the matching
     * S-suffixed tokens.
     */
    public static String fillTouchMacros(String oriUrl, int iD, int iU,
                                         int dX, int dY, int sD, int sU, int sdX, int sdY) {
        if (oriUrl == null) {
            return null;
        }
        try {
            // Every occurrence of each token is replaced. For example, with down coordinates 10
            // and 20, a=IT_CLK_PNT_DOWN_X&b=IT_CLK_PNT_DOWN_Y becomes a=10&b=20.
            oriUrl = oriUrl.replace("IT_CLK_PNT_DOWN_X", iD + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_DOWN_SX", sD + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_DOWN_Y", iU + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_DOWN_SY", sU + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_UP_X", dX + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_UP_SX", sdX + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_UP_Y", dY + "");
            oriUrl = oriUrl.replace("IT_CLK_PNT_UP_SY", sdY + "");
            // Brackets are encoded after the tokens are replaced, so [IT_CLK_PNT_DOWN_X] with a
            // down X of 10 becomes %5b10%5d.
            oriUrl = oriUrl.replace("[","%5b");
            oriUrl = oriUrl.replace("]","%5d");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oriUrl;
    }

    public static String fillTimeMacro(String oriUrl) {
        try {
            // The token becomes Unix time in whole seconds. A null URL makes replace throw; the
            // exception is caught and null is returned.
            oriUrl = oriUrl.replace("EVENT_TIME", System.currentTimeMillis() / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oriUrl;
    }
}
