// Stand-in for XUpdate (com.xuexiang.xupdate), not served by the registry: the text a prompter shows for an update.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.UpdateEntity;

import java.util.Locale;

public final class UpdateUtils {

    private UpdateUtils() {
    }

    /** The apk's size (the entity holds KB) and then the update content. */
    public static String getDisplayUpdateInfo(Context context, UpdateEntity updateEntity) {
        StringBuilder info = new StringBuilder();
        if (updateEntity.getSize() > 0) {
            long kb = updateEntity.getSize();
            String size = kb >= 1024 ? String.format(Locale.US, "%.2fMB", kb / 1024.0) : kb + "KB";
            info.append("新版本大小：").append(size).append("\n\n");
        }
        if (!TextUtils.isEmpty(updateEntity.getUpdateContent())) {
            info.append(updateEntity.getUpdateContent());
        }
        return info.toString();
    }
}
