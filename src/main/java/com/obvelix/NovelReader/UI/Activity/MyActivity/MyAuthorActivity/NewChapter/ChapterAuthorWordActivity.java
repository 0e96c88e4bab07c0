/*
 * Edits the author's note for a chapter, shows how many of 200 characters remain, and hands the
 * text back to the screen that opened it. onCreate prefills the field from the author extra after
 * the watcher is attached, so the counter also reflects prefilled text. Every way out, whether the
 * back view, the save view or the hardware Back key, copies the current text into the author extra
 * and finishes with result code 3.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 章节作者说编辑
 */
public class ChapterAuthorWordActivity extends Activity implements View.OnClickListener {
    //返回
    private LinearLayout llChapterAuthorWordBack;
    //保存
    private TextView chapterAuthorWordKeep;
    //作者说内容
    private EditText etChapterAuthorWord;
    /**
     * Label showing how many of the 200 characters are left, refreshed after each change to the
     * text.
     */
    private TextView chapterAuthorWordNumber;
    /**
     * Holds the launching intent, which is reused as the result, so any extras the caller sent
     * come back together with the updated author value.
     */
    private Intent mIntent;
    private String author;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_author_word);
        super.onCreate(savedInstanceState);
        //设置状态栏
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);
        //查找控件
        findById();
        //创建事件监听
        initEvent();
        // The listeners are already attached, so the setText below fires afterTextChanged and
        // updates the counter. When no note is passed, the counter keeps the text the layout gives
        // it.
        mIntent = new Intent();
        mIntent = getIntent();
        // A missing extra is treated as empty text, so it fails the check below.
        author = mIntent.getStringExtra("author") == null ? "" : mIntent.getStringExtra("author");
        if (!StringUtils.isEmpty(author)) {
            etChapterAuthorWord.setText(author);
            etChapterAuthorWord.setSelection(author.length());//设置光标位置为最后
        }
    }

    private void findById() {
        //返回
        llChapterAuthorWordBack = (LinearLayout) findViewById(R.id.ll_chapter_author_word_back);
        //保存
        chapterAuthorWordKeep = (TextView) findViewById(R.id.chapter_author_word_keep);
        //作者说内容
        etChapterAuthorWord = (EditText) findViewById(R.id.et_chapter_author_word);
        chapterAuthorWordNumber = (TextView) findViewById(R.id.chapter_author_word_number);
    }

    private void initEvent() {
        //返回
        llChapterAuthorWordBack.setOnClickListener(this);
        //保存
        chapterAuthorWordKeep.setOnClickListener(this);
        // Only afterTextChanged does work; it recomputes the counter from the whole field rather
        // than from the edit range.
        etChapterAuthorWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                /*剩余字数*/
                if (StringUtils.isEmpty(etChapterAuthorWord.getText().toString())) {
                    chapterAuthorWordNumber.setText("还剩200字");
                } else {
                    // The label shows 200 minus the current length; for example, a 150-character
                    // note shows 还剩50字.
                    chapterAuthorWordNumber.setText("还剩" + (200 - etChapterAuthorWord.getText().toString().length()) + "字");
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UIUtils.isShouldHideInput(view, motionEvent)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        return onTouchEvent(motionEvent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and Save take the same path, both returning the edited text, so leaving the
            // screen never drops the changes.
            case R.id.ll_chapter_author_word_back://返回
                /*作者说内容*/
                author = "" + etChapterAuthorWord.getText().toString();
                mIntent.putExtra("author", author);
                // The caller's onActivityResult receives 3 as the result code, together with this
                // intent.
                setResult(3, mIntent);
                finish();
                break;
            case R.id.chapter_author_word_keep://保存
                /*作者说内容*/
                author = "" + etChapterAuthorWord.getText().toString();
                mIntent.putExtra("author", author);
                setResult(3, mIntent);
                finish();
                break;
        }
    }

    /**
     * 按返回键时回传作者说内容
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key is handled like the Back view. Returning true consumes the event,
        // so the default back handling does not run after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            author = "" + etChapterAuthorWord.getText().toString();
            mIntent.putExtra("author", author);
            setResult(3, mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
