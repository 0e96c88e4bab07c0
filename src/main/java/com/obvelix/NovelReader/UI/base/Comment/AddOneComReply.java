/*
 * Holds one reply to a comment: the comment id, the sender, and the recipient's id and name.
 */
package com.obvelix.NovelReader.UI.base.Comment;

/**
 * 评论的回复（/ComReply/addOneComReply、/ComInfo/findAllComf），键与请求参数相同
 */
public class AddOneComReply {

    private int id;
    private int comId;
    private String content;
    private long createTime;
    private int fromId;
    private String fromName;
    private int toId;
    private String toName;
}
