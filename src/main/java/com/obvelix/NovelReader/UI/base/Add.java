/*
 * Holds one audio work's record as plain fields with a getter and setter for each, and can be
 * written with Java serialization. Setters store values unchanged with no checks, and objects
 * start with zero numbers and null strings until set.
 */
package com.obvelix.NovelReader.UI.base;

import java.io.Serializable;

/**
 * Serializable covers every field because each is a primitive or a String.
 */
public class Add implements Serializable {

    /**
     * audioType is an int both here and in AudioMsgAll.
     */
    private int audioType;
    /**
     * Identifier kept as a String here, while AudioMsgAll stores its field of the same name as an
     * int, so moving data between the two needs a conversion.
     */
    private String intAid;
    private String audioName;
    /**
     * audioSort here and audioState below are Strings, whereas AudioMsgAll keeps both as ints.
     */
    private String audioSort;
    private String tagList;
    private String upState;
    private String audioImg;
    private String content;
    private String keyWord;
    private String audioState;
    /**
     * The is-prefixed ints default to 0 until set.
     */
    private int isVipAudio;
    private int prefer;
    private int comMrank;
    private int audioPoints;
    private int isLock;
    private int isAuditing;
    private int isMonthly;
    private int sugId;
    private int authorId;
    private String authorName;
    /**
     * chapterNum is an int here but a String in AudioMsgAll.
     */
    private int chapterNum;
    /**
     * Both timestamps are longs here; AudioMsgAll keeps the add time as a String and the update
     * time as an int.
     */
    private long intAddTime;
    private long intUpdateTime;
    private String postIp;

    /**
     * Accessors are ordered differently from the fields; each only reads or writes its one field.
     */
    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioSort() {
        return audioSort;
    }

    public void setAudioSort(String audioSort) {
        this.audioSort = audioSort;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAudioState() {
        return audioState;
    }

    public void setAudioState(String audioState) {
        this.audioState = audioState;
    }

    public int getIsVipAudio() {
        return isVipAudio;
    }

    public void setIsVipAudio(int isVipAudio) {
        this.isVipAudio = isVipAudio;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getIntAid() {
        return intAid;
    }

    public void setIntAid(String intAid) {
        this.intAid = intAid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getPrefer() {
        return prefer;
    }

    public void setPrefer(int prefer) {
        this.prefer = prefer;
    }

    public int getComMrank() {
        return comMrank;
    }

    public void setComMrank(int comMrank) {
        this.comMrank = comMrank;
    }

    public int getAudioPoints() {
        return audioPoints;
    }

    public void setAudioPoints(int audioPoints) {
        this.audioPoints = audioPoints;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getIsAuditing() {
        return isAuditing;
    }

    public void setIsAuditing(int isAuditing) {
        this.isAuditing = isAuditing;
    }

    public int getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(int isMonthly) {
        this.isMonthly = isMonthly;
    }

    public long getIntAddTime() {
        return intAddTime;
    }

    public void setIntAddTime(long intAddTime) {
        this.intAddTime = intAddTime;
    }

    public long getIntUpdateTime() {
        return intUpdateTime;
    }

    public void setIntUpdateTime(long intUpdateTime) {
        this.intUpdateTime = intUpdateTime;
    }

    public String getPostIp() {
        return postIp;
    }

    public void setPostIp(String postIp) {
        this.postIp = postIp;
    }

    public String getUpState() {
        return upState;
    }

    public void setUpState(String upState) {
        this.upState = upState;
    }

    public String getAudioImg() {
        return audioImg;
    }

    public void setAudioImg(String audioImg) {
        this.audioImg = audioImg;
    }

    public int getSugId() {
        return sugId;
    }

    public void setSugId(int sugId) {
        this.sugId = sugId;
    }
}
