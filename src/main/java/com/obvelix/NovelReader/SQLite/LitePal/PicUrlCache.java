/*
 * Stores a set of image URL strings under a code as a LitePal model, with one field per image
 * slot. LitePal names columns after the fields, but several accessors use different spellings, so
 * a column query must use the field name. Six slots come in _n and _s pairs, and each slot has its
 * own getter and setter.
 */
package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【图片url信息】
 */
public class PicUrlCache extends LitePalSupport {

    private int id;
    private String code;
    private String paihang;
    private String fenlei;
    private String mianfei;
    private String wanjie;
    private String shujia_n;
    private String shujia_s;
    private String jingxuan_n;
    private String jingxuan_s;
    private String faxian_n;
    private String faxian_s;
    private String wode_n;
    private String wode_s;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * paihang, fenlei, mianfei and wanjie use the same spelling for the field and its accessors,
     * unlike the paired slots below.
     */
    public String getpaihang() {
        return paihang;
    }
    public void setpaihang(String paihang) {
        this.paihang = paihang;
    }

    public String getfenlei() {
        return fenlei;
    }
    public void setfenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    public String getmianfei() {
        return mianfei;
    }
    public void setmianfei(String mianfei) {
        this.mianfei = mianfei;
    }

    public String getwanjie() {
        return wanjie;
    }
    public void setwanjie(String wanjie) {
        this.wanjie = wanjie;
    }

    /**
     * getshujian and setshujian work on shujia_n; there is no field named shujian. For example,
     * after setshujian("a"), getshujian() returns "a", and the value is saved in the shujia_n
     * column.
     */
    public String getshujian() {
        return shujia_n;
    }
    public void setshujian(String shujian) {
        this.shujia_n = shujian;
    }

    /**
     * getshujias works on shujia_s. Each later pair follows the same pattern: a trailing n in the
     * accessor name maps to the _n field, and a trailing s maps to the _s field.
     */
    public String getshujias() {
        return shujia_s;
    }
    public void setshujias(String shujias) {
        this.shujia_s = shujias;
    }

    public String getjingxuann() {
        return jingxuan_n;
    }
    public void setjingxuann(String jingxuann) {
        this.jingxuan_n = jingxuann;
    }

    public String getjingxuans() {
        return jingxuan_s;
    }
    public void setjingxuans(String jingxuans) {
        this.jingxuan_s = jingxuans;
    }

    public String getfaxiann() {
        return faxian_n;
    }
    public void setfaxiann(String faxian_n) {
        this.faxian_n = faxian_n;
    }

    public String getfaxians() {
        return faxian_s;
    }
    public void setfaxians(String faxian_s) {
        this.faxian_s = faxian_s;
    }

    public String getwoden() {
        return wode_n;
    }
    public void setwoden(String woden) {
        this.wode_n = woden;
    }

    public String getwodes() {
        return wode_s;
    }
    public void setwodes(String wodes) {
        this.wode_s = wodes;
    }
}
