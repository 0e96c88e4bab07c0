/*
 * Sets the push alias and tags through JPushInterface, using the app-wide Context from UIUtils.
 */
package com.obvelix.NovelReader.JpushList;

import com.obvelix.NovelReader.utils.UIUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名与标签
 */
public class JpushUtil {

    public static void setAlias(int sequence, String alias) {
        JPushInterface.setAlias(UIUtils.getContext(), sequence, alias);
    }

    //tags为逗号分隔，如"FROMDROID,PREFER10"
    public static void setTags(int sequence, String tags) {
        // A LinkedHashSet keeps the original order and drops repeats, and blank pieces are
        // skipped, so "A, B,,A" becomes [A, B]. The tags string must not be null.
        Set<String> set = new LinkedHashSet<>();
        for (String tag : tags.split(",")) {
            if (!tag.trim().isEmpty()) set.add(tag.trim());
        }
        JPushInterface.setTags(UIUtils.getContext(), sequence, set);
    }
}
