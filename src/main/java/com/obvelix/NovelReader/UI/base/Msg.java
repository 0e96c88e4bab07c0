/*
 * Serializable holder of a public int status code and a message string.
 */
package com.obvelix.NovelReader.UI.base;

import java.io.Serializable;

public class Msg implements Serializable {
    // 状态
    public int code;
    // 信息
    public String msg;
}
