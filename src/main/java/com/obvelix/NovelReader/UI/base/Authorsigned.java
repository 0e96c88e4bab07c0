/*
 * Holds an author's contact details and pen name, with record and author ids.
 */
package com.obvelix.NovelReader.UI.base;

/**
 * /authorMsg/addMsg 返回的作者签约信息，键与请求参数相同
 */
public class Authorsigned {

    private int id;
    private int authorId;
    private String email;
    private String penName;
    private String phone;
    private String qq;
    private String wechat;
}
