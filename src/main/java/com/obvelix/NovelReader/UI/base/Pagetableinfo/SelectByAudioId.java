/*
 * Holds one record, its author's contact details and a list of related records, all kept as plain
 * fields. These fields are reached only through getters and setters. Nothing is computed or
 * checked: each setter stores its argument as given and each getter returns it, so int fields
 * start at 0 and object fields start null until set. The outer record and its list entries share
 * most field names but not types, so moving values between them needs parsing or formatting. No
 * order of calls is required.
 */
package com.obvelix.NovelReader.UI.base.Pagetableinfo;

import java.util.List;

public class SelectByAudioId {
    /**
     * Like every int field here, this starts at 0 until set, so 0 cannot be told apart from an
     * unset value; sugId in AudioKeyListEntity is also an int, so values copy across directly.
     */
    private int sugId;
    private String sugType;
    /**
     * An int, so it holds at most 2147483647; intAddTime is also an int but intUpdateTime is a
     * String, so comparing those two needs Integer.parseInt on the latter, which throws
     * NumberFormatException on non-digit text.
     */
    private int addTime;
    private String postId;
    /**
     * A String here but an int in AudioKeyListEntity, so finding an entry with the same id needs a
     * conversion before comparing, e.g. "305" parsed to 305, or 305 turned into "305" with
     * String.valueOf.
     */
    private String audioId;
    private String audioName;
    /**
     * An int here but a String in AudioKeyListEntity; audioType, audioState, prefer, comMrank,
     * intAddTime, authorId and the four int flags follow the same pattern, while audioId and
     * audioPoints run the other way.
     */
    private int audioSort;
    private int audioType;
    /**
     * A single String rather than a list; nothing here splits it, so any separator is up to the
     * code that reads it.
     */
    private String tagList;
    private String content;
    private String keyWord;
    private int audioState;
    /**
     * An int flag here, compared with ==, while the matching flags in AudioKeyListEntity are
     * Strings and must be compared with equals, since == on Strings tests identity.
     */
    private int isVipAudio;
    /**
     * An int, while authorId in AuthorMsgEntity and AudioKeyListEntity is a String, so an id of 42
     * here matches "42" there only after conversion.
     */
    private int authorId;
    private String intAid;
    private String authorName;
    /**
     * A String, so using it as a count means parsing it first.
     */
    private String chapterNum;
    private int prefer;
    private int comMrank;
    /**
     * A String here and an int in AudioKeyListEntity.
     */
    private String audioPoints;
    private int isLock;
    private int isAuditing;
    private int isMonthly;
    private int intAddTime;
    private String intUpdateTime;
    private String postIp;
    private String upState;
    private String audioImg;
    private String suggest;
    /**
     * Null until setAuthorMsg runs, so reading contact fields through it without a null check
     * throws NullPointerException.
     */
    private AuthorMsgEntity authorMsg;
    /**
     * Null until set, which differs from an empty list: iterating the getter's result without a
     * null check throws NullPointerException.
     */
    private List<AudioKeyListEntity> audioKeyList;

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

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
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

    public String getAudioPoints() {
        return audioPoints;
    }

    public void setAudioPoints(String audioPoints) {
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

    public int getIntAddTime() {
        return intAddTime;
    }

    public void setIntAddTime(int intAddTime) {
        this.intAddTime = intAddTime;
    }

    public String getIntUpdateTime() {
        return intUpdateTime;
    }

    public void setIntUpdateTime(String intUpdateTime) {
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

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    /**
     * Returns the stored object itself, so changes made through it show up in this record.
     */
    public AuthorMsgEntity getAuthorMsg() {
        return authorMsg;
    }

    public void setAuthorMsg(AuthorMsgEntity authorMsg) {
        this.authorMsg = authorMsg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this record.
     */
    public List<AudioKeyListEntity> getAudioKeyList() {
        return audioKeyList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here; passing null clears it.
     */
    public void setAudioKeyList(List<AudioKeyListEntity> audioKeyList) {
        this.audioKeyList = audioKeyList;
    }

    /**
     * Author contact details reached through getAuthorMsg; each field is set only through its own
     * setter and nothing here checks formats such as the email text.
     */
    public static class AuthorMsgEntity {
        /**
         * A String, unlike the outer int authorId, so the two match only after converting one
         * side.
         */
        private String authorId;
        /**
         * phone and qq are longs, so an eleven-digit mobile number or a ten-digit QQ number fits.
         */
        private long phone;
        private String email;
        /**
         * Like phone, this starts at 0 when unset, and storing it as a long drops any leading
         * zero, so text such as "0123" parsed into it comes back as 123.
         */
        private long qq;
        private String wechat;
        private String penName;

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public long getPhone() {
            return phone;
        }

        public void setPhone(long phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public long getQq() {
            return qq;
        }

        public void setQq(long qq) {
            this.qq = qq;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getPenName() {
            return penName;
        }

        public void setPenName(String penName) {
            this.penName = penName;
        }
    }

    /**
     * One related record in audioKeyList; it repeats most outer fields with String and int swapped
     * for many of them, and it carries its own author type.
     */
    public static class AudioKeyListEntity {
        /**
         * An int, whereas the outer audioId is a String.
         */
        private int audioId;
        private String audioName;
        private String audioSort;
        private String audioType;
        private String tagList;
        private String content;
        private String keyWord;
        /**
         * A String here, so state checks use equals rather than the == that works on the outer int
         * audioState.
         */
        private String audioState;
        private String isVipAudio;
        private String authorId;
        private String intAid;
        private String authorName;
        private String chapterNum;
        private String prefer;
        private String comMrank;
        /**
         * An int here, while the outer audioPoints is a String.
         */
        private int audioPoints;
        private String isLock;
        private String isAuditing;
        private String isMonthly;
        /**
         * A String, while the outer intAddTime is an int, so copying between them needs parsing or
         * formatting.
         */
        private String intAddTime;
        private String intUpdateTime;
        private String postIp;
        private String upState;
        private String audioImg;
        private int sugId;
        private String suggest;
        /**
         * Typed as AuthorMsgEntityX, not AuthorMsgEntity, so an outer authorMsg object cannot be
         * passed to setAuthorMsg here.
         */
        private AuthorMsgEntityX authorMsg;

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

        public String getAudioSort() {
            return audioSort;
        }

        public void setAudioSort(String audioSort) {
            this.audioSort = audioSort;
        }

        public String getAudioType() {
            return audioType;
        }

        public void setAudioType(String audioType) {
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

        public String getIsVipAudio() {
            return isVipAudio;
        }

        public void setIsVipAudio(String isVipAudio) {
            this.isVipAudio = isVipAudio;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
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

        public String getChapterNum() {
            return chapterNum;
        }

        public void setChapterNum(String chapterNum) {
            this.chapterNum = chapterNum;
        }

        public String getPrefer() {
            return prefer;
        }

        public void setPrefer(String prefer) {
            this.prefer = prefer;
        }

        public String getComMrank() {
            return comMrank;
        }

        public void setComMrank(String comMrank) {
            this.comMrank = comMrank;
        }

        public int getAudioPoints() {
            return audioPoints;
        }

        public void setAudioPoints(int audioPoints) {
            this.audioPoints = audioPoints;
        }

        public String getIsLock() {
            return isLock;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        public String getIsAuditing() {
            return isAuditing;
        }

        public void setIsAuditing(String isAuditing) {
            this.isAuditing = isAuditing;
        }

        public String getIsMonthly() {
            return isMonthly;
        }

        public void setIsMonthly(String isMonthly) {
            this.isMonthly = isMonthly;
        }

        public String getIntAddTime() {
            return intAddTime;
        }

        public void setIntAddTime(String intAddTime) {
            this.intAddTime = intAddTime;
        }

        public String getIntUpdateTime() {
            return intUpdateTime;
        }

        public void setIntUpdateTime(String intUpdateTime) {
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

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }

        /**
         * Returns the stored object itself, or null if it was never set.
         */
        public AuthorMsgEntityX getAuthorMsg() {
            return authorMsg;
        }

        public void setAuthorMsg(AuthorMsgEntityX authorMsg) {
            this.authorMsg = authorMsg;
        }

        /**
         * Same fields and types as AuthorMsgEntity.
         */
        public static class AuthorMsgEntityX {
            /**
             * The fields match AuthorMsgEntity but the classes are unrelated, so moving contact
             * details between them means copying each field through the accessors.
             */
            private String authorId;
            private long phone;
            private String email;
            private long qq;
            private String wechat;
            private String penName;

            public String getAuthorId() {
                return authorId;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public long getPhone() {
                return phone;
            }

            public void setPhone(long phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public long getQq() {
                return qq;
            }

            public void setQq(long qq) {
                this.qq = qq;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            public String getPenName() {
                return penName;
            }

            public void setPenName(String penName) {
                this.penName = penName;
            }
        }
    }
}
