package com.obvelix.NovelReader.UI.base.Classifyinfo;

import com.obvelix.NovelReader.UI.base.AudioMsgAll;

/**
 * /Audio/selecttAll 列表的一项：音频作品
 */
public class SelecttAll extends AudioMsgAll {
}
