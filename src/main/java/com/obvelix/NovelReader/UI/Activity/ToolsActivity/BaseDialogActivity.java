/*
 * Base for dialog-themed screens: a subclass supplies its layout and three hooks, which onCreate
 * calls after setContentView.
 */
package com.obvelix.NovelReader.UI.Activity.ToolsActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 对话框样式页面基类（主题在清单中设置）：设置布局后依次调用 initView、initData、initListener
 */
public abstract class BaseDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Views are found first so that initData can fill them and initListener can attach to
        // them.
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
