/*
 * Provides the same lifecycle scaffold for androidx fragments: the host activity is saved in
 * onCreate, the view comes from the subclass's initViews, and initData runs from onActivityCreated
 * once the view has been created.
 */
package com.obvelix.NovelReader.UI.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseNewFragment extends Fragment {
    //基类使用的Context
    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container go unused, and the fragment manager places the view returned
        // here into the container.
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
