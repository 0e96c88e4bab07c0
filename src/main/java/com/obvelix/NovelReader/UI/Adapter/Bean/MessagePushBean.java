/*
 * Row model for a multi-type list: getItemType returns the layout kind given at construction, and
 * the other getters expose the switch state and the two texts, all fixed at construction.
 */
package com.obvelix.NovelReader.UI.Adapter.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息推送设置的一行。on：开关状态（1开）；itemType：行的布局种类
 */
public class MessagePushBean implements MultiItemEntity {

    private int on;
    private int itemType;
    private String title;
    private String context;

    public MessagePushBean(int on, int itemType, String title, String context) {
        this.on = on;
        this.itemType = itemType;
        this.title = title;
        this.context = context;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the on flag.
     */
    public int getInt() {
        return on;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }
}
