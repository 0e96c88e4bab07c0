/*
 * Base class for platform fragments: onCreate keeps the host activity in mActivity, onCreateView
 * returns whatever the subclass builds in initViews, and onActivityCreated then calls initData, so
 * data loading runs after the view exists.
 */
package com.obvelix.NovelReader.UI.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    //基类使用的Context
    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The inflater and container are ignored, so the returned view must not already have a
         // parent.
         return initViews();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    /**
     * 子类实现初始化View的方法
     * return view
     */
    public abstract View initViews();



    /**
     * 子类实现数据自动加载的方法
     */
    public void initData() {
    }

}
