/*
 * Edits the body text of one chapter and keeps a live character count under the editor. Unless the
 * caller passes state "2", the text is autosaved every 180 seconds into a LitePal
 * CreateChapterCache row keyed by DID and BID, and the main-thread Handler keeps reposting the
 * runnable until it is removed. The back key, the back layout and the save button each return the
 * current text as extra "content" with result code 4 and then finish. Outside state "2" they save
 * first and stop the timer. A tap outside the focused input hides the soft keyboard.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import org.litepal.LitePal;

public class ChapterContentActivity extends Activity implements View.OnClickListener {

    private LinearLayout llChapterContentBack;
    private TextView chapterContentKeep;
    private EditText etPublishNewChapter;
    private TextView chapter_content_number;
    private Intent mIntent;
    private String DID;
    private String BID;
    private String VID;
    private String VNAME;
    private String CNAME;
    private String content;
    private String AWORD;
    private String ISVIPCHAPTER;
    /**
     * Unlike the other extras, this is stored as read, without appending "". The value "2"
     * switches the screen to a return-only mode that never writes to the database.
     */
    private String state;
    private CreateChapterCache createChapterCache;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_content);
        super.onCreate(savedInstanceState);
        //透明状态栏   --- > 在setContentView 之后调用
       UIUtils.getWindow(getWindow());
        //修改状态栏字体颜色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        findById();
        initEvent();
        mIntent = new Intent();
        // The launching intent replaces the new one, so the result sent back carries the original
        // extras plus "content".
        mIntent = getIntent();
        // Appending "" makes each field non-null: a missing extra becomes the four-letter text
        // "null", which StringUtils.isEmpty would not treat as empty.
        DID = mIntent.getStringExtra("DID") + "";
        BID = mIntent.getStringExtra("BID") + "";
        VID = mIntent.getStringExtra("VID") + "";
        VNAME = mIntent.getStringExtra("VNAME") + "";
        CNAME = mIntent.getStringExtra("CNAME") + "";
        content = mIntent.getStringExtra("CCONTENT") + "";
        AWORD = mIntent.getStringExtra("AWORD") + "";
        ISVIPCHAPTER = mIntent.getStringExtra("ISVIPCHAPTER") + "";
        state = mIntent.getStringExtra("state");
        if (!StringUtils.isEmpty(content)) {
            etPublishNewChapter.setText(content);

            // 光标移到文字末尾
            etPublishNewChapter.setSelection(content.length());
            // The count is the Java string length, so the loaded text "第一章" shows as "3字".
            chapter_content_number.setText(
                    content.length() + "字"
            );
        }
        if (!state.equals("2")) {
            // The first autosave runs 180 seconds after opening. Later ones are scheduled by the
            // runnable itself.
            handler.postDelayed(runnable, 180000); // 开始计时每3分钟，也就是180000毫秒执行一次run方法
        }

    }

    private void findById() {
        llChapterContentBack = findViewById(R.id.ll_chapter_content_back);
        chapter_content_number = findViewById(R.id.chapter_content_number);
        chapterContentKeep = findViewById(R.id.chapter_content_keep);
        etPublishNewChapter = findViewById(R.id.et_publish_new_chapter);
    }

    private void initEvent() {
        llChapterContentBack.setOnClickListener(this);
        chapterContentKeep.setOnClickListener(this);// 设置监听
        etPublishNewChapter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts are recomputed from the whole text on every edit, and the label is
                // cleared rather than showing "0字" when the editor is empty.
                if (!StringUtils.isEmpty(etPublishNewChapter.getText().toString())) {
                    chapter_content_number.setText(
                            etPublishNewChapter.getText().toString().length() + "字"
                    );
                } else {
                    chapter_content_number.setText("");
                }
            }
        });

    }

    // 运行在主线程
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Refreshes the shared content field that mCursor writes. Empty text skips the save,
            // but the timer is still reposted.
            content = "" + etPublishNewChapter.getText().toString();
            if (!StringUtils.isEmpty(content)) {
                mCursor();
            }
            handler.postDelayed(this, 180000);// 180000毫秒后再次执行
        }
    };

    /**
     * Saves the current value of the content field, so callers must refresh it from the editor
     * first. An existing row for this DID and BID has only its text, upload flag and time
     * replaced, and every other column keeps its stored value. A new draft row is inserted only
     * when VID and VNAME are non-empty; otherwise nothing is written.
     */
    private void mCursor() {
        // Existence is tested by loading all matching rows and checking that the list is not
        // empty.
        if (LitePal.where("DID = ? and BID = ?", DID, BID).find(CreateChapterCache.class).size() != 0) {
            ContentValues values = new ContentValues();
            values.put("CCONTENT", content);
            values.put("ISUPDATED", "0"); //是否上传（0未上传，1已上传次阶段不用）
            values.put("APPTIME", UIUtils.getTIME());
            LitePal.updateAll(CreateChapterCache.class, values, "DID=? and BID=?", DID, BID);
        } else {
            if (!StringUtils.isEmpty(VID) && !StringUtils.isEmpty(VNAME)) {
                createChapterCache = new CreateChapterCache();
                createChapterCache.setDID(DID);
                // Drafts use CID "0" and CSTATE "0", so a row made here is an unpublished draft.
                createChapterCache.setCID("0"); //已发布到网站的CID，草稿的话，默认为0
                createChapterCache.setBID(BID);
                createChapterCache.setVID(VID);
                createChapterCache.setVNAME(VNAME);
                createChapterCache.setCNAME(CNAME);
                createChapterCache.setCCONTENT(content);
                createChapterCache.setAWORD(AWORD);
                createChapterCache.setAPPTIME(UIUtils.getTIME()); //更新时间
                createChapterCache.setISUPDATED("0"); //是否上传（0未上传，1已上传次阶段不用）
                createChapterCache.setISVIPCHAPTER(ISVIPCHAPTER);
                createChapterCache.setCSTATE("0"); //是否发布（0未发布，1已发布-更改至已经设置发布）
                createChapterCache.save();
            }
        }

    }


    /**
     * 点击空白区域隐藏键盘 .
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if UIUtils.isShouldHideInput says the touch falls
        // outside the focused view. The event is still dispatched normally, so the tapped view
        // keeps working.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chapter_content_back:  //返回键点击事件
                content = "" + etPublishNewChapter.getText().toString();
                // In state "2", the text goes back to the caller unsaved, and the timer was never
                // started.
                if (state.equals("2")) {
                    mIntent.putExtra("content", content);
                    setResult(4, mIntent);
                    finish();
                } else {
                    if (!StringUtils.isEmpty(content)) {
                        mCursor();
                    }
                    // The timer is stopped after the final save so no autosave runs once the
                    // screen is closing. Empty text is returned to the caller all the same.
                    handler.removeCallbacks(runnable); // 停止计时器
                    mIntent.putExtra("content", content);
                    setResult(4, mIntent);
                    finish();
                }

                break;
            case R.id.chapter_content_keep:  //保存按钮点击事件
                //这里进行存储
                content = "" + etPublishNewChapter.getText().toString();
                if (state.equals("2")) {
                    mIntent.putExtra("content", content);
                    setResult(4, mIntent);
                    finish();
                } else {
                    // The save button differs from back: empty text shows a toast and keeps the
                    // screen open with the timer still running.
                    if (!StringUtils.isEmpty(content)) {
                        mCursor();
                        handler.removeCallbacks(runnable); // 停止计时器
                        mIntent.putExtra("content", content);
                        setResult(4, mIntent);
                        finish();
                    } else {
                        UIUtils.showToast("章节内容为空时，不能保存！");
                    }
                }

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键的处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back-layout click, so both exits save and return the text the same way.
            content = "" + etPublishNewChapter.getText().toString();
            if (state.equals("2")) {
                mIntent.putExtra("content", content);
                setResult(4, mIntent);
                finish();
            } else {
                if (!StringUtils.isEmpty(content)) {
                    mCursor();
                }
                handler.removeCallbacks(runnable); // 停止计时器
                mIntent.putExtra("content", content);
                setResult(4, mIntent);
                finish();
            }


            // Returning true consumes the key, so the default back handling does not finish the
            // activity a second time.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A pending autosave is removed here as well, covering exits that bypass the buttons, so
        // the runnable cannot fire after destruction.
        handler.removeCallbacks(runnable); // 停止计时器
        super.onDestroy();
    }


}
