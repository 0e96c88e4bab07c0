package com.obvelix.NovelReader.UI.base;

/**
 * /editorTop/getTopMsg 列表的一项：编辑推荐的音频作品
 */
public class GetTopMsg extends AudioMsgAll {
}
