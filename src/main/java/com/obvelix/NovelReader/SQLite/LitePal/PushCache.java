package com.obvelix.NovelReader.SQLite.LitePal;

import org.litepal.crud.LitePalSupport;

/**
 * 》》》》》》》》》》【缓存信息】
 */
public class PushCache extends LitePalSupport {

    /**
     * The flags below are ints, and the prompt time a long in ms; all default to 0. LitePal's update() skips a 0 value, so switching
     * one off on a saved row needs setToDefault.
     */
    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    private String UID;
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    //是否弹出提示的开关
    private long NOTICE_ISTURNON_PROMPT_TIME;
    /**
     * getOne, getTwo, getThree, getFour and getFix read the five flag fields in declaration order;
     * queries must use the field names.
     */
    public long getOne() {
        return NOTICE_ISTURNON_PROMPT_TIME;
    }

    public void setOne(long NOTICE_ISTURNON_PROMPT_TIME) {
        this.NOTICE_ISTURNON_PROMPT_TIME = NOTICE_ISTURNON_PROMPT_TIME;
    }

    //是否接受活动推送
    private int IS_ACTIVITY_NOTICE;
    public int getTwo() {
        return IS_ACTIVITY_NOTICE;
    }

    public void setTwo(int IS_ACTIVITY_NOTICE) {
        this.IS_ACTIVITY_NOTICE = IS_ACTIVITY_NOTICE;
    }

    //是否接受书籍更新推送
    private int IS_BOOKUPDATE_NOTICE;
    public int getThree() {
        return IS_BOOKUPDATE_NOTICE;
    }

    public void setThree(int IS_BOOKUPDATE_NOTICE) {
        this.IS_BOOKUPDATE_NOTICE = IS_BOOKUPDATE_NOTICE;
    }

    //是否接受打卡推送
    private int IS_SIGNIH_NOTICE;
    public int getFour() {
        return IS_SIGNIH_NOTICE;
    }

    public void setFour(int IS_SIGNIH_NOTICE) {
        this.IS_SIGNIH_NOTICE = IS_SIGNIH_NOTICE;
    }

    //是否接受领红包推送
    private int IS_REDPACKET_NOTICE;
    public int getFix() {
        return IS_REDPACKET_NOTICE;
    }

    public void setFix(int IS_REDPACKET_NOTICE) {
        this.IS_REDPACKET_NOTICE = IS_REDPACKET_NOTICE;
    }


}
