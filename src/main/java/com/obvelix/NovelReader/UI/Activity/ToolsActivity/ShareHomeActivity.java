/*
 * A static field holds the most recently created share screen, so other code can reach it after
 * onCreate.
 */
package com.obvelix.NovelReader.UI.Activity.ToolsActivity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 分享页。微信分享成功后由WXEntryActivity通过instance关闭
 */
public class ShareHomeActivity extends Activity {

    public static ShareHomeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}
