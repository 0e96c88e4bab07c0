/*
 * Carries one volume's fields, including the ids intBid and audioId and the order number volumeNo,
 * with plain getters and setters. Unlike Add it is not Serializable, and its setters store values
 * as given.
 */
package com.obvelix.NovelReader.UI.base;

public class AddVolume {

    /**
     * Numeric ids start at 0 until set, so 0 cannot be told apart from an unset id.
     */
    private   int volumeId ;
    private int intBid;
    private int audioId;
    private int volumeNo;
    private String volumeName ;
    private String volumeImg;
    private String volumeSynopsis;
    /**
     * isEdit is a short, so its setter takes a short and int values need a cast, for example
     * setIsEdit((short) 1).
     */
    private short isEdit;
    /**
     * Times are longs, matching Add; their unit is not fixed by this class.
     */
    private long intAddTime;
    private long intUpdateTime;
    private String postIp;
    private int isDelete;
    private String volumePath;
    /**
     * timeLength is a String, so any arithmetic on it needs parsing first.
     */
    private String  timeLength;
    /**
     * Both counters are longs, unlike the int ids above.
     */
    private long comNum;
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

    public short getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(short isEdit) {
        this.isEdit = isEdit;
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

    public long getComNum() {
        return comNum;
    }

    public void setComNum(long comNum) {
        this.comNum = comNum;
    }

    public long getPointNum() {
        return pointNum;
    }

    public void setPointNum(long pointNum) {
        this.pointNum = pointNum;
    }
}
