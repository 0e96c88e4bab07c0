package com.obvelix.NovelReader.UI.view;

import androidx.fragment.app.FragmentActivity;

/**
 * 需要Fragment的页面的基类
 */
public class BaseActivity extends FragmentActivity {
}
