/*
 * Finds the footer's collect-classify child by id once, in the constructor; the field is null if
 * the given view has no child with that id.
 */
package com.obvelix.NovelReader.rackModule.data;

import android.view.View;

import com.obvelix.NovelReader.R;

//书架底部：更多收藏分类
public class RackViewFooter {

    public View footer_collect_classify;

    public RackViewFooter(View view) {
        footer_collect_classify = view.findViewById(R.id.footer_collect_classify);
    }
}
