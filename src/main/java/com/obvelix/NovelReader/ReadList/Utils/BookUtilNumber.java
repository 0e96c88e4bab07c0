package com.obvelix.NovelReader.ReadList.Utils;

/**
 * 计算章节页数用的第二个游标，读同一章节文件
 */
public class BookUtilNumber extends BookUtil {
}
