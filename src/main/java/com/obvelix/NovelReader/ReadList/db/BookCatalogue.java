/*
 * Start offset of one title paragraph in the chapter char array, recorded by BookUtil.openBook. It
 * cannot change after construction.
 */
package com.obvelix.NovelReader.ReadList.db;

/**
 * 章节文本中一个标题（第…章）的起始位置
 */
public class BookCatalogue {
    private long bookCatalogueStartPos;

    public BookCatalogue(long bookCatalogueStartPos) {
        this.bookCatalogueStartPos = bookCatalogueStartPos;
    }

    public long getBookCatalogueStartPos() {
        return bookCatalogueStartPos;
    }
}
