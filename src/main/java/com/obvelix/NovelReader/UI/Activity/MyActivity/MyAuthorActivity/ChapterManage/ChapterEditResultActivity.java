/*
 * Shows whether a chapter publish succeeded, based on the "state" string extra of the launching
 * intent, and offers three ways to close this screen. The header back button and the hardware back
 * key also close the publishing screen, reached through PublishNewChapterActivity.instance, but
 * only when the state was "0". The keep button closes both screens whatever the state was.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.ChapterManage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter.PublishNewChapterActivity;
import com.obvelix.NovelReader.utils.UIUtils;

public class ChapterEditResultActivity extends Activity implements View.OnClickListener {
    private Intent mIntent;
    private TextView tvChapterPublishResult;
    /**
     * Holds the "state" extra with "" appended, so it is never null; a missing extra becomes the
     * text "null" and is shown as failure.
     */
    private String isPublish;
    private LinearLayout chapterPublishResultBack;
    private TextView chapterPublishResultKeep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chapter_publish_result);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = this.getIntent();
        // Set before any click or key can arrive, because onClick and onKeyDown compare it with
        // "0" without a null check.
        isPublish = mIntent.getStringExtra("state") + "";
        if (isPublish.equals("0")) {
            tvChapterPublishResult.setText("发布成功");
        } else {
            tvChapterPublishResult.setText("发布失败");
        }
    }

    private void findById() {
        chapterPublishResultBack = (LinearLayout) findViewById(R.id.chapter_publish_result_back);
        chapterPublishResultKeep = (TextView) findViewById(R.id.chapter_publish_result_keep);
        tvChapterPublishResult = (TextView) findViewById(R.id.tv_chapter_publish_result);
    }

    private void initEvent() {
        chapterPublishResultBack.setOnClickListener(this);
        chapterPublishResultKeep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chapter_publish_result_back:
                if (isPublish.equals("0")) {
                    finish();
                    // On success this closes the publishing screen through its static instance, as
                    // well as this one.
                    PublishNewChapterActivity.instance.finish();
                } else {
                    finish();
                }
                break;
            // Unlike the back button, the keep button ignores the state and always closes both
            // screens.
            case R.id.chapter_publish_result_keep:
                finish();
                PublishNewChapterActivity.instance.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPublish.equals("0")) {
                finish();
            } else {
                finish();
                PublishNewChapterActivity.instance.finish();
            }
            // Consuming the back key replaces the default finish, so the key follows the same
            // state check as the header back button.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
