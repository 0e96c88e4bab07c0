/*
 * Holds one record as plain mutable state: an int id, a type string, an int time value, an untyped
 * post id and a list of nested audio entries. Each field is read and written only through its
 * getter and setter pair. No method checks, converts or copies anything, so a getter returns
 * exactly what the last setter call stored. Before any setter runs, the int fields read 0 and
 * every reference field reads null, the list included.
 */
package com.obvelix.NovelReader.UI.base.Pagetableinfo;

import java.util.List;

/**
 * Description: 精品推荐
 */
public class Boutiqueinfo {

    /**
     * Primitive int, so an id that was never set and an explicit 0 cannot be told apart.
     */
    private int sugId;
    private String sugType;
    /**
     * Stored as a 32-bit int, so it can hold values up to 2147483647 only, while
     * SelectAllVolumeByAudioId keeps its add time in a long.
     */
    private int addTime;
    /**
     * Typed as Object, so any kind of value can be stored here. A caller must test the runtime
     * type before casting, or a wrong cast throws ClassCastException.
     */
    private Object postId;
    private List<AudioKeyListBean> audioKeyList;

    public int getSugId() {
        return sugId;
    }

    public void setSugId(int sugId) {
        this.sugId = sugId;
    }

    public String getSugType() {
        return sugType;
    }

    public void setSugType(String sugType) {
        this.sugType = sugType;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public Object getPostId() {
        return postId;
    }

    public void setPostId(Object postId) {
        this.postId = postId;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through it changes
     * this bean. The list is null until setAudioKeyList runs, so a caller that iterates it must
     * check for null first.
     */
    public List<AudioKeyListBean> getAudioKeyList() {
        return audioKeyList;
    }

    /**
     * Keeps the caller's list without copying, so later changes the caller makes to that list also
     * show through getAudioKeyList.
     */
    public void setAudioKeyList(List<AudioKeyListBean> audioKeyList) {
        this.audioKeyList = audioKeyList;
    }

    /**
     * Static nested class, so an entry can be created without an enclosing Boutiqueinfo and holds
     * no reference to one.
     */
    public static class AudioKeyListBean {

        /**
         * Only audioId and sugId are primitive ints, and they read 0 when unset. The other
         * non-string fields are Object, so they accept any value and read null when absent.
         */
        private int audioId;
        private String audioName;
        private Object audioSort;
        private Object audioType;
        /**
         * tagList is a single String rather than a List, so this class does no splitting and any
         * separation into parts is left to the caller.
         */
        private String tagList;
        private String content;
        private Object keyWord;
        private Object audioState;
        private Object isVipAudio;
        private Object authorId;
        private Object intAid;
        private String authorName;
        private Object chapterNum;
        private Object prefer;
        private Object comMrank;
        private String audioPoints;
        private Object isLock;
        private Object isAuditing;
        private Object isMonthly;
        private Object intAddTime;
        private Object intUpdateTime;
        private Object postIp;
        private Object upState;
        private String audioImg;
        /**
         * A separate field from the outer Boutiqueinfo sugId, and nothing here keeps the two
         * equal, so setting one never changes the other.
         */
        private int sugId;
        private Object suggest;

        public int getAudioId() {
            return audioId;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public Object getAudioSort() {
            return audioSort;
        }

        public void setAudioSort(Object audioSort) {
            this.audioSort = audioSort;
        }

        public Object getAudioType() {
            return audioType;
        }

        public void setAudioType(Object audioType) {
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

        public Object getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(Object keyWord) {
            this.keyWord = keyWord;
        }

        public Object getAudioState() {
            return audioState;
        }

        public void setAudioState(Object audioState) {
            this.audioState = audioState;
        }

        public Object getIsVipAudio() {
            return isVipAudio;
        }

        public void setIsVipAudio(Object isVipAudio) {
            this.isVipAudio = isVipAudio;
        }

        public Object getAuthorId() {
            return authorId;
        }

        public void setAuthorId(Object authorId) {
            this.authorId = authorId;
        }

        /**
         * intAid is typed Object, so getIntAid can return any runtime type. Check it with
         * instanceof before casting it to a number type.
         */
        public Object getIntAid() {
            return intAid;
        }

        public void setIntAid(Object intAid) {
            this.intAid = intAid;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public Object getChapterNum() {
            return chapterNum;
        }

        public void setChapterNum(Object chapterNum) {
            this.chapterNum = chapterNum;
        }

        public Object getPrefer() {
            return prefer;
        }

        public void setPrefer(Object prefer) {
            this.prefer = prefer;
        }

        public Object getComMrank() {
            return comMrank;
        }

        public void setComMrank(Object comMrank) {
            this.comMrank = comMrank;
        }

        public String getAudioPoints() {
            return audioPoints;
        }

        public void setAudioPoints(String audioPoints) {
            this.audioPoints = audioPoints;
        }

        public Object getIsLock() {
            return isLock;
        }

        public void setIsLock(Object isLock) {
            this.isLock = isLock;
        }

        public Object getIsAuditing() {
            return isAuditing;
        }

        public void setIsAuditing(Object isAuditing) {
            this.isAuditing = isAuditing;
        }

        public Object getIsMonthly() {
            return isMonthly;
        }

        public void setIsMonthly(Object isMonthly) {
            this.isMonthly = isMonthly;
        }

        /**
         * intAddTime and intUpdateTime are Object as well, so comparing two entries' times first
         * needs a type check and a conversion on each side.
         */
        public Object getIntAddTime() {
            return intAddTime;
        }

        public void setIntAddTime(Object intAddTime) {
            this.intAddTime = intAddTime;
        }

        public Object getIntUpdateTime() {
            return intUpdateTime;
        }

        public void setIntUpdateTime(Object intUpdateTime) {
            this.intUpdateTime = intUpdateTime;
        }

        public Object getPostIp() {
            return postIp;
        }

        public void setPostIp(Object postIp) {
            this.postIp = postIp;
        }

        public Object getUpState() {
            return upState;
        }

        public void setUpState(Object upState) {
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

        /**
         * Returns whatever was stored, with no default, so null means setSuggest was never called
         * or was given null.
         */
        public Object getSuggest() {
            return suggest;
        }

        public void setSuggest(Object suggest) {
            this.suggest = suggest;
        }
    }
}
