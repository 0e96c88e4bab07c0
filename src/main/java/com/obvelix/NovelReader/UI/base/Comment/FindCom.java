package com.obvelix.NovelReader.UI.base.Comment;

/**
 * /ComInfo/findCom 按id查到的评论
 */
public class FindCom extends AddOneCom {
}
