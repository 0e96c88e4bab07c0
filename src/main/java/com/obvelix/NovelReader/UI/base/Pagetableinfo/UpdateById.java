/*
 * Holds eight private int fields and declares no constructor or methods, so each starts at zero.
 */
package com.obvelix.NovelReader.UI.base.Pagetableinfo;

public class UpdateById {
    private int audioId;
    private int authorId;
    private int audioImg;
    private int audioSort;
    private int authorName;
    private int audioType;
    private int audioName;
    private int audioState;

}
