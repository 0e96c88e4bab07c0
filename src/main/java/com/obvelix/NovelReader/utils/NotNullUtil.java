/*
 * Turns a label such as "书架无1" into a key of GetButtonInfo's BUTTONS object and returns that key's
 * URL. It returns "" when anything along the way is missing.
 */
package com.obvelix.NovelReader.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvelix.NovelReader.http.DataInfo.GetButtonInfo;

/**
 * 按底部按钮名和屏幕档位取图标地址，取不到返回""
 * 名字如"书架无1"：名字 + ("无"为未选中) + 档位(0大 1中 2小)，对应GetButtonInfo的键如"shujia_n@46"
 */
public class NotNullUtil {

    /**
     * NAMES and KEYS are parallel by index; the first four are bottom tabs with selected and
     * unselected variants.
     */
    private static final String[] NAMES = {"书架", "精选", "发现", "我的", "排行", "分类", "免费", "完结"};
    private static final String[] KEYS = {"shujia", "jingxuan", "faxian", "wode", "paihang", "fenlei", "mianfei", "wanjie"};
    //底部按钮尺寸
    private static final String[] TAB_SIZES = {"69", "46", "23"};
    //快捷入口尺寸
    private static final String[] ICON_SIZES = {"90", "60", "30"};

    public static String getPicUrl(GetButtonInfo info, String label) {
        if (info == null || info.getBUTTONS() == null || StringUtils.isEmpty(label)) return "";
        // A non-digit last char gives a size outside 0..2, so no name matches and the final return
        // gives "".
        int size = label.charAt(label.length() - 1) - '0';
        String name = label.substring(0, label.length() - 1);
        boolean unselected = name.endsWith("无");
        if (unselected) name = name.substring(0, name.length() - 1);
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name) && size >= 0 && size < 3) {
                // Example: "书架无1" gives size 1, unselected, name "书架", i=0, key "shujia_n@46";
                // "排行2" gives i=4, no state suffix, key "paihang@30".
                String key = i < 4
                        ? KEYS[i] + (unselected ? "_n@" : "_s@") + TAB_SIZES[size]
                        : KEYS[i] + "@" + ICON_SIZES[size];
                //按bean的@SerializedName键取值
                JsonObject buttons = new Gson().toJsonTree(info.getBUTTONS()).getAsJsonObject();
                JsonElement url = buttons.get(key);
                // A missing or JSON-null key yields "".
                return url == null || url.isJsonNull() ? "" : url.getAsString();
            }
        }
        return "";
    }
}
