/*
 * Lets a first-time user pick one of three reading preferences, records it, and then opens
 * MainActivity. Tapping an image goes through choice, which sets prefer and, through setBg,
 * highlights that image and sets isPrefer. The start button checks isPrefer and either shows a
 * toast or saves the choice. Saving sets a push tag, inserts a SQLite channel row, stores the
 * choice in preferences, sets the guide flag the splash screens check, and creates a version cache
 * row once.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.VersionCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.UIUtils;

import org.litepal.LitePal;

import java.util.List;

public class GuideActivity extends Activity {
    private ImageView man,woman,colleagues,btnStart;
    private Intent intent;
    /**
     * Stays false until a choice has been made, so the start button will not continue before then.
     */
    private boolean isPrefer=false;
    /**
     * Selected option: 0, 1 or 2 for the guide_man, guide_woman and guide_colleagues images.
     */
    private int prefer=0;
    private PreferHelper mPreferHelper;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_main);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        man=(ImageView) findViewById(R.id.guide_man);
        woman=(ImageView) findViewById(R.id.guide_woman);
        colleagues=(ImageView) findViewById(R.id.guide_colleagues);
        btnStart=(ImageView)findViewById(R.id.btn_start);
        intent=new Intent();
        mPreferHelper=new PreferHelper(UIUtils.getContext());
        try {
            // Appending an empty string turns a null versionName into the text "null"; if the
            // lookup throws, name stays null and the cache row below is saved with that null.
            name=getVersionName()+"";
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPrefer){
                    SQLiteDatabase db=mPreferHelper.getWritableDatabase();
                    // Each choice maps to one code used in both the tag string and the inserted
                    // channel row: 0 gives 10, 1 gives 20 and 2 gives 50. The index itself is what
                    // goes into preferences.
                    switch (prefer){
                        case 0:
                            JpushUtil.setAlias(2,"0");
                            JpushUtil.setTags(1,"FROMDROID,PREFER10");
                            // Setting this flag is what makes AdvertActivity and H5AdvertActivity
                            // go to MainActivity instead of this screen on later launches.
                            preferences.setBoolean(GuideActivity.this, "is_user_guide_showed", true);
                            db.execSQL("insert into channel(prefer) values(?)",new Object[]{"10"});
                            db.close();
                            preferences.setChoiceness(GuideActivity.this,0);
                            break;
                        case 1:
                            JpushUtil.setAlias(2,"0");
                            JpushUtil.setTags(1,"FROMDROID,PREFER20");
                            preferences.setBoolean(GuideActivity.this, "is_user_guide_showed", true);
                            db.execSQL("insert into channel(prefer) values(?)",new Object[]{"20"});
                            db.close();
                            preferences.setChoiceness(GuideActivity.this,1);
                            break;
                        case 2:
                            JpushUtil.setAlias(2,"0");
                            JpushUtil.setTags(1,"FROMDROID,PREFER50");
                            preferences.setBoolean(GuideActivity.this, "is_user_guide_showed", true);
                            db.execSQL("insert into channel(prefer) values(?)",new Object[]{"50"});
                            db.close();
                            preferences.setChoiceness(GuideActivity.this,2);
                    }
                    // Looks up the cache row with code 111 and saves one only when none exists, so
                    // running the guide again adds no duplicate. A new row starts with change flag
                    // 0 and the current version name.
                    List<VersionCache> list=LitePal.where("code = ?", "111").find(VersionCache.class);
                    if(list.size()==0){
                        VersionCache cache=new VersionCache();
                        cache.setIsChange("0");
                        cache.setName(name);
                        cache.setCode("111");
                        cache.save();
                    }
                    intent.setClass(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    UIUtils.showToast("请先选择你的喜好！");
                    // Shows the start button's unselected image when no choice has been made.
                    btnStart.setBackgroundResource(R.mipmap.xuanze_btn_weixuan);
                }
            }
        });
    }
    /**
     * Maps the tapped view's id to a choice index. A view with any other id leaves prefer and the
     * highlight unchanged.
     */
    public void choice(View v){
        switch (v.getId()){
            case R.id.guide_man:
                prefer=0;
                setBg(prefer);
                break;
            case R.id.guide_woman:
                prefer=1;
                setBg(prefer);
                break;
            case R.id.guide_colleagues:
                prefer=2;
                setBg(prefer);
                break;
        }
    }
    /**
     * Marks a choice as made and switches the start button to its selected image. Only the chosen
     * image gets its highlighted background; the other two get their plain ones.
     */
    private void setBg(int prefer){
        isPrefer=true;
        btnStart.setBackgroundResource(R.mipmap.xuanze_btn_yixuan);
        switch (prefer){
            case 0:
                man.setBackgroundResource(R.mipmap.xuanze2_xuanzhong);
                woman.setBackgroundResource(R.mipmap.xuanze3);
                colleagues.setBackgroundResource(R.mipmap.xuanze4);
                break;
            case 1:
                man.setBackgroundResource(R.mipmap.xuanze2);
                woman.setBackgroundResource(R.mipmap.xuanze3_xuanzhong);
                colleagues.setBackgroundResource(R.mipmap.xuanze4);
                break;
            case 2:
                man.setBackgroundResource(R.mipmap.xuanze2);
                woman.setBackgroundResource(R.mipmap.xuanze3);
                colleagues.setBackgroundResource(R.mipmap.xuanze4_xuanzhong);
                break;
        }
    }
    /**
     * getPackageInfo throws PackageManager.NameNotFoundException if the package cannot be found;
     * the caller catches any exception.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }
}
