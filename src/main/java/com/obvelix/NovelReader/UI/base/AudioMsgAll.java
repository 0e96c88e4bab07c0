/*
 * Holds a fuller audio record than Add, adding audioId, isDelete and two untyped fields, suggest
 * and authorMsg, with one getter and setter per field. Several shared fields use different types
 * from Add, so copying between the two needs conversions. It is not Serializable, and setters
 * store values without checks.
 */
package com.obvelix.NovelReader.UI.base;

public class AudioMsgAll {

    /**
     * audioId exists here but not in Add, which only has intAid.
     */
    private int audioId;
    private String audioName;
    /**
     * audioSort and audioState are ints here; Add stores both as Strings, so a value like "3" must
     * be parsed with Integer.parseInt when copying across.
     */
    private int audioSort;
    private int audioType;
    private String tagList;
    private String content;
    private String keyWord;
    private int audioState;
    private int isVipAudio;
    private int authorId;
    /**
     * intAid is an int here and a String in Add.
     */
    private int intAid;
    private String authorName;
    /**
     * chapterNum is a String here although Add keeps it as an int; for example, Add's 12 becomes
     * "12" via String.valueOf.
     */
    private String chapterNum;
    private int prefer;
    private int comMrank;
    private int audioPoints;
    private int isLock;
    private int isAuditing;
    private int isMonthly;
    /**
     * The add time is a String and the update time an int, while Add stores both as longs;
     * assigning a long to intUpdateTime needs a cast that drops the high bits of values past the
     * int range.
     */
    private String intAddTime;
    private int intUpdateTime;
    private String postIp;
    private String upState;
    private String audioImg;
    private int sugId;
    /**
     * suggest and authorMsg are typed Object, so readers must check and cast whatever was stored;
     * they are null until set.
     */
    private Object suggest;
    private Object authorMsg;
    /**
     * isDelete matches AddVolume's int field of the same name.
     */
    private int isDelete;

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

    public int getAudioSort() {
        return audioSort;
    }

    public void setAudioSort(int audioSort) {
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

    public int getAudioState() {
        return audioState;
    }

    public void setAudioState(int audioState) {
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

    public int getIntAid() {
        return intAid;
    }

    public void setIntAid(int intAid) {
        this.intAid = intAid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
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

    public String getIntAddTime() {
        return intAddTime;
    }

    public void setIntAddTime(String intAddTime) {
        this.intAddTime = intAddTime;
    }

    public int getIntUpdateTime() {
        return intUpdateTime;
    }

    public void setIntUpdateTime(int intUpdateTime) {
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

    /**
     * Returns the stored object as is; no copy is made.
     */
    public Object getSuggest() {
        return suggest;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setSuggest(Object suggest) {
        this.suggest = suggest;
    }

    public Object getAuthorMsg() {
        return authorMsg;
    }

    public void setAuthorMsg(Object authorMsg) {
        this.authorMsg = authorMsg;
    }

    /**
     * Reads the int delete marker; it is 0 when never set.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
