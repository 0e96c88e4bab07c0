/*
 * Holds one version record as a LitePal model, with an isChange string, a Name and a code; LitePal
 * fills id on save. The accessors only copy fields, and persistence comes from the inherited
 * LitePalSupport methods.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【缓存信息】
 */
public class VersionCache extends LitePalSupport {

    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String isChange;
    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    private String Name;
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    private String code;
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
