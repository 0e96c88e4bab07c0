package com.obvelix.NovelReader.UI.base;

/**
 * /AudioKey/deleteById 的结果，与其它音频接口一样是 code、msg
 */
public class DeleteById extends Msg {
}
