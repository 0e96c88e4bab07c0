/*
 * Holds one comment: its text, creation time, author id and name, and owner id.
 */
package com.obvelix.NovelReader.UI.base.Comment;

/**
 * /ComInfo/addOneCom 返回的评论，键与请求参数相同
 */
public class AddOneCom {

    private int id;
    private String content;
    private long createTime;
    private int fromId;
    private String fromName;
    private int ownerId;
}
