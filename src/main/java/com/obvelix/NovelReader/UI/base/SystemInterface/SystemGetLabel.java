/*
 * Holds one label name with its own id and author id.
 */
package com.obvelix.NovelReader.UI.base.SystemInterface;

/**
 * 作者的标签（/Label/*），键与请求参数相同
 */
public class SystemGetLabel {

    private int id;
    private int authorId;
    private String labelName;
}
