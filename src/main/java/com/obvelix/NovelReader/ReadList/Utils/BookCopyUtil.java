package com.obvelix.NovelReader.ReadList.Utils;

/**
 * 翻到上一章时找最后一页用的游标，读同一章节文件
 */
public class BookCopyUtil extends BookUtil {
}
