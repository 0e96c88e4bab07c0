/*
 * Immutable row model: every field is set by the one constructor and only read back through
 * getters, so a changed row means building a new object.
 */
package com.obvelix.NovelReader.UI.base;

/**
 * 分类页右侧列表的一行。
 * span：所占列数；data：标题文字或 Booksorts.DATABean.SortBean；type：行的种类（0标题 1最近访问 2分类 3底部）；
 * tag：所属分组名；section：分组序号；btid：分类id（最近访问行）；prefer：频道（10、20、50）
 */
public class BooksItemVO {

    /**
     * Columns the row takes out of the six in ClassifyTestFragment's grid, e.g. 6 for a full-width
     * row.
     */
    private int span;
    /**
     * Cast by the reader according to type; ClassifyTestFragment casts category rows to SortBean.
     */
    private Object data;
    private int type;
    private String tag;
    private String section;
    private int btid;
    /**
     * The channel is kept as text here, unlike the int codes the fragment passes around.
     */
    private String prefer;

    public BooksItemVO(int span, Object data, int type, String tag, String section, int btid, String prefer) {
        this.span = span;
        this.data = data;
        this.type = type;
        this.tag = tag;
        this.section = section;
        this.btid = btid;
        this.prefer = prefer;
    }

    public int getSpan() {
        return span;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getSection() {
        return section;
    }

    public int getBtid() {
        return btid;
    }

    public String getPrefer() {
        return prefer;
    }
}
