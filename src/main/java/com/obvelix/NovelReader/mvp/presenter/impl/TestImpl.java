/*
 * Keeps a TestViewtest reference from the constructor, but testData leaves both the view and its
 * argument untouched.
 */
package com.obvelix.NovelReader.mvp.presenter.impl;

import com.obvelix.NovelReader.mvp.presenter.TestPre;
import com.obvelix.NovelReader.mvp.view.TestViewtest;

public class TestImpl implements TestPre {

    private TestViewtest textViews;

    public TestImpl(TestViewtest textViews) {
        this.textViews = textViews;
    }

    @Override
    public void testData(String data) {
    }
}
