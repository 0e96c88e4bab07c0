/*
 * LitePal row matched by book name. BookActivity.openChapter sets bookpath to the chapter file it
 * just wrote, then saves or updates the row before starting the reader. BookUtil.openBook decrypts
 * the file at bookpath.
 */
package com.obvelix.NovelReader.ReadList.db;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 》》》》》》》》》》【阅读记录】按书名一行：当前章节文件路径与页首位置，随openBook交给阅读页
 */
public class BookList extends LitePalSupport implements Serializable {

    private int id;
    public int getId() {
        return id;
    }

    private String bookname;
    public String getBookname() {
        return bookname;
    }
    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    private String bookpath;
    public String getBookpath() {
        return bookpath;
    }
    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }

    /**
     * Set only when openChapter first creates the row; nothing shown here reads it.
     */
    private String charset;
    public void setCharset(String charset) {
        this.charset = charset;
    }

    //当前页首字在章节中的位置
    private long begin;
    public long getBegin() {
        return begin;
    }
    public void setBegin(long begin) {
        this.begin = begin;
    }
}
