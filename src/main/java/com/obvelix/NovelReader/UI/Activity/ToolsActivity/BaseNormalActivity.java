/*
 * Base for ordinary screens: a subclass gives a layout resource, and onCreate inflates it and then
 * runs the three hooks.
 */
package com.obvelix.NovelReader.UI.Activity.ToolsActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 普通页面基类：设置布局后依次调用 initView、initData、initListener
 */
public abstract class BaseNormalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // The hook order matters: data and listeners both use views found here.
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
