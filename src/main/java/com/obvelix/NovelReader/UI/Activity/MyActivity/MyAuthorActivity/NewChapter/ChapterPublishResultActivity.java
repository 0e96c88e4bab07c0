/*
 * Shows whether a chapter release succeeded, based on the isPublish extra, and decides how far
 * back to unwind. "0" shows failure; anything else shows success, including a missing extra read
 * as "null". After success, leaving through the back control or the hardware back key also
 * finishes PublishNewChapterActivity and ChapterPublishActivity through their static instance
 * fields. The keep control does this in both cases.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 发布章节结果界面
 */
public  class ChapterPublishResultActivity extends Activity implements View.OnClickListener{
    private LinearLayout chapterPublishResultBack;
    private TextView chapterPublishResultKeep;
    private TextView tvChapterPublishResult;
    private Intent mIntent;
    private String isPublish;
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
        mIntent = getIntent();
        isPublish = ""+mIntent.getStringExtra("isPublish");
        // Only the exact string "0" means failure; ChapterPublishActivity sends either "1" or "0".
        if(isPublish.equals("0")){
            tvChapterPublishResult.setText("发布失败");
        }else{
            tvChapterPublishResult.setText("发布成功");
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
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.chapter_publish_result_back:
                // After failure only this screen closes, so the release screen stays open for
                // another attempt. After success the two earlier screens are closed too.
                if(isPublish.equals("0")){
                    this.finish();
                }else{
                    this.finish();
                    PublishNewChapterActivity.instance.finish();
                    ChapterPublishActivity.instance.finish();
                }
                break;
            // Closes all three screens, whatever the outcome.
            case R.id.chapter_publish_result_keep:
                this.finish();
                PublishNewChapterActivity.instance.finish();
                ChapterPublishActivity.instance.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back control and returns true, so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键触发
            if(isPublish.equals("0")){
                this.finish();
            }else{
                this.finish();
                PublishNewChapterActivity.instance.finish();
                ChapterPublishActivity.instance.finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
