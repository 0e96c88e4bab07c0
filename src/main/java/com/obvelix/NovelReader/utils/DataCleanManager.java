/*
 * Measures and deletes cache folders recursively. getCacheSize sums the lengths of all files under
 * a path and formats the total. deleteFolderFile removes contents depth-first, so each folder is
 * already empty when its own delete runs.
 */
package com.obvelix.NovelReader.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    //文件夹（或文件）大小，格式如"1.25M"
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    private static long getFolderSize(File file) {
        // A missing path counts as 0 bytes rather than failing.
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when the folder cannot be listed, and that folder is then counted
        // as empty.
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes shows as "0.0M". For example, 1,310,720 bytes is 1280 KB,
        // which is 1.25 MB and shows as "1.25M".
        if (kb < 1) return "0.0M";
        double mb = kb / 1024;
        if (mb < 1) return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        double gb = mb / 1024;
        if (gb < 1) return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }

    /**
     * 删除文件夹下的所有内容，deleteThisPath为true时连同文件夹本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StringUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }
}
