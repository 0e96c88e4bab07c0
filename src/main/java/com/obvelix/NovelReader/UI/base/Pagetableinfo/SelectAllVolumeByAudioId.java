/*
 * Holds one volume record as mutable fields, each with a getter and a setter, and does no
 * validation, conversion or copying between them. The int and long fields read 0 until set, while
 * the String fields and intUpdateTime read null.
 */
package com.obvelix.NovelReader.UI.base.Pagetableinfo;

public class SelectAllVolumeByAudioId {

    private int volumeId;
    private int intBid;
    private int audioId;
    private int volumeNo;
    private String volumeName;
    private String volumeImg;
    private String volumeSynopsis;
    /**
     * isEdit and isDelete are plain ints, and nothing limits them to 0 or 1, so the setters keep
     * any int they receive.
     */
    private int isEdit;
    /**
     * intAddTime is a long, wide enough for values past 2147483647. intUpdateTime is Object, so
     * comparing the two times needs a check of the latter's runtime type and a conversion first.
     */
    private long intAddTime;
    private Object intUpdateTime;
    private String postIp;
    private int isDelete;
    private String volumePath;
    private String timeLength;
    /**
     * comNum is text while pointNum is a long, so arithmetic on comNum needs parsing. For example,
     * Long.parseLong throws NumberFormatException on null or non-numeric input.
     */
    private String comNum;
    private long pointNum;

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public int getIntBid() {
        return intBid;
    }

    public void setIntBid(int intBid) {
        this.intBid = intBid;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public int getVolumeNo() {
        return volumeNo;
    }

    public void setVolumeNo(int volumeNo) {
        this.volumeNo = volumeNo;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getVolumeImg() {
        return volumeImg;
    }

    public void setVolumeImg(String volumeImg) {
        this.volumeImg = volumeImg;
    }

    public String getVolumeSynopsis() {
        return volumeSynopsis;
    }

    public void setVolumeSynopsis(String volumeSynopsis) {
        this.volumeSynopsis = volumeSynopsis;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public long getIntAddTime() {
        return intAddTime;
    }

    public void setIntAddTime(long intAddTime) {
        this.intAddTime = intAddTime;
    }

    /**
     * Returns the stored reference as is, so casting it without an instanceof check can throw
     * ClassCastException.
     */
    public Object getIntUpdateTime() {
        return intUpdateTime;
    }

    public void setIntUpdateTime(Object intUpdateTime) {
        this.intUpdateTime = intUpdateTime;
    }

    public String getPostIp() {
        return postIp;
    }

    public void setPostIp(String postIp) {
        this.postIp = postIp;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getVolumePath() {
        return volumePath;
    }

    public void setVolumePath(String volumePath) {
        this.volumePath = volumePath;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getComNum() {
        return comNum;
    }

    public void setComNum(String comNum) {
        this.comNum = comNum;
    }

    public long getPointNum() {
        return pointNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }
}
