/*
 * Writes a string to a file built from a directory and a file name, and logs failures instead of
 * throwing them. writeTxtToFile calls makeFilePath, which deletes and recreates the file, so each
 * write replaces the earlier contents.
 */
package com.obvelix.NovelReader.utils;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 创建文档
 */
public class CreateTxt {
    /**
     * 写入文件
     */
    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeFilePath(filePath, fileName);
        // The parts are joined with no separator, so "/data/x" plus "a.txt" gives "/data/xa.txt";
        // filePath needs a trailing slash.
        String strFilePath = filePath + fileName;
        String strContent = strcontent;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.i("logcat", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes content to storage synchronously. Seeking to the length would
            // append, but the file was just emptied, so writing starts at 0.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.i("logcat", "write File写入失败:" + e);
        }
    }


    /**
     * 生成文件
     */
    public static File makeFilePath(String filePath, String fileName) {
        makeRootDirectory(filePath);
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // An existing file is removed and recreated empty.
                file.delete();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("logcat", "create生成文件失败：" + e);
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last directory level and fails quietly if a parent is
                // missing.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("logcat", "create生成文件夹失败：" + e);
        }
    }
}
