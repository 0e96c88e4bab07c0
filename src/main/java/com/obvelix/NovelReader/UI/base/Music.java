package com.obvelix.NovelReader.UI.base;

import android.graphics.Bitmap;

/**
 * Plain holder with public fields. isPlaying starts false, and albumBip stays null until assigned.
 */
public class Music {
    // 文件名称
    public String title;
    // 歌手名称
    public String artist;
    // 专辑名称
    public String album;
    // 播放时长
    public int length;
    // 文件路径
    public String path;
    // 播放状态：默认不播放
    public boolean isPlaying = false;

    // 专辑图片
    public Bitmap albumBip;
}
