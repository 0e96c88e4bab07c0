package com.obvelix.NovelReader.UI.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration of the category list: holds the tag of the section pinned at the top, which the
 * category screen sets as the left-hand selection changes.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Static, so one tag is shared by every instance. It starts at "0".
     */
    private static String currentTag = "0";

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }
}
