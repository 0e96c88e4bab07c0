/*
 * LitePal row for one search-history entry. Only the name can be set; id has just a getter.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【搜索历史】
 */
public class RecordCache extends LitePalSupport {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
