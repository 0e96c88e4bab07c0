/*
 * Pairs a label with a selected flag; only the label can be read back after construction.
 */
package com.obvelix.NovelReader.UI.base;

/**
 * 分类页左侧的一项
 */
public class Fruit {

    private String name;
    private boolean selected;

    public Fruit(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
