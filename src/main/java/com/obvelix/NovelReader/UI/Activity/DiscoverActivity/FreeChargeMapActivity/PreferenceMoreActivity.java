/*
 * Screen with empty setup hooks. Its getLayoutRes returns 0 instead of a layout resource id, so it
 * supplies no layout of its own.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity;

import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;

public class PreferenceMoreActivity extends BaseNormalActivity {


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutRes() {
        return 0;
    }
}
