/*
 * Hosts the app's main screen: four tab fragments share the fl_content container, and a bottom bar
 * of four icon and label pairs shows which tab is current. Switching tabs goes through
 * initFragment. That method first greys every tab with restart, then highlights the chosen one
 * with setSelection, then hides the fragments that exist and adds or shows the chosen one. Tab
 * icons come from the first PicUrlCache row, which is refreshed from GetButtonPicModel when the
 * stored CanRenewal stamp allows it. onCreate also reads a launch URI for channel preference and
 * book deep links, and onStart may show a notification prompt driven by a PushCache record.
 */
package com.obvelix.NovelReader.UI.Activity.MainHomeActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.request.RequestOptions;
import com.obvelix.NovelReader.Model.GetButtonPicModel;
import com.obvelix.NovelReader.PermissionUtils.PermissionHelper;
import com.obvelix.NovelReader.PermissionUtils.PermissionInterface;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.PicUrlCache;
import com.obvelix.NovelReader.SQLite.LitePal.PushCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity.MessagePushActivity;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.ChoicenessFragment;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.DiscoverFragment;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.MyFragment;
import com.obvelix.NovelReader.UI.UpVersion.CustomUpdateParser;
import com.obvelix.NovelReader.UI.UpVersion.CustomUpdatePrompter;
import com.obvelix.NovelReader.UI.view.Dialog.PushDialog;
import com.obvelix.NovelReader.contract.ButtonPicModel;
import com.obvelix.NovelReader.http.DataInfo.GetButtonInfo;
import com.obvelix.NovelReader.rackModule.RackNewFragment;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.GlideUtil;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.NotNullUtil;
import com.obvelix.NovelReader.utils.UIUtils;
import com.xuexiang.xupdate.XUpdate;

import java.util.List;

import org.litepal.LitePal;

    public class MainActivity extends FragmentActivity implements View.OnClickListener, PermissionInterface {
    private RackNewFragment rackFragment;
    private ChoicenessFragment stackFragment;
    private DiscoverFragment discoverFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    private LinearLayout ll_rack;
    private LinearLayout ll_stack;
    private LinearLayout ll_discover;
    private LinearLayout ll_my;
    private ImageView iv_rack;
    private ImageView iv_stack;
    private ImageView iv_discover;
    private ImageView iv_my;
    private TextView tv_rack;
    private TextView tv_stack;
    private TextView tv_discover;
    private TextView tv_my;
    /**
     * Current tab number: 1 rack, 2 stack, 3 discover, 4 my. It starts at 2, so ChoicenessFragment
     * is the first screen. It is saved as "position" across recreation and read by onResume to
     * pick which fragment to refresh.
     */
    private int id = 2;
    private LinearLayout ll_main;
    private List<PicUrlCache> mPicUrlCaches;
    private PermissionHelper mPermissionHelper;
    private Intent intent;
    /**
     * Set in initData just before the button request, and stored as CanRenewal only when that
     * request succeeds.
     */
    private long timeStamp=0;
    /**
     * Defaults are replaced by launch URI query parameters in onCreate; Uri.getQueryParameter
     * returns null for an absent key, so after a URI any of them may be null.
     */
    private String bid="0",ImID="0",cID="0",prefer="20",fromPage="BOOKJX";
    /**
     * Rebuilt by PushDialog() on each onStart unless the previous instance is still showing.
     */
    private PushDialog mPushDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UIUtils.getWindow(getWindow());//设置状态栏
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //动态请求权限
        mPermissionHelper = new PermissionHelper(this, (PermissionInterface) this);
        // Asks for the permissions returned by getPermissions; the outcome comes back through
        // onRequestPermissionsResult.
        mPermissionHelper.requestPermissions();

        // Order matters: initData calls restart and setSelection, which write to the views
        // initView looks up, and initEvent attaches listeners to those same views.
        initView();
        initData();
        initEvent();
        //推广渠道
        Uri uri = getIntent().getData ();
        if (uri!=null){
            // A launch URI opens a writable database here; only the three recognised prefer values
            // below insert a channel row and close it.
            SQLiteDatabase sqLiteDatabase = new PreferHelper(UIUtils.getContext()).getWritableDatabase();
            bid = uri.getQueryParameter("bID");
            ImID = uri.getQueryParameter("ImID");
            cID = uri.getQueryParameter("cID");
            prefer = uri.getQueryParameter("prefer");
            fromPage = uri.getQueryParameter("fromPage");
            // Only fromPage "BOOKINDEX" opens a book: BookActivity starts on top of this screen
            // with bID as bookId and ImID as lmId.
            if ("BOOKINDEX".equals(fromPage)){
                intent = new Intent(this, BookActivity.class);
                intent.putExtra("bookId",bid);
                intent.putExtra("lmId",ImID);
                startActivity(intent);
            }
            // Maps prefer to the Choiceness preference: "10" gives 0, "20" gives 1, "50" gives 2,
            // each after inserting the raw value into the channel table. Any other or missing
            // value stores nothing.
            if ("10".equals(prefer)){
                sqLiteDatabase.execSQL("insert into channel(prefer) values(?)",new Object[]{"10"});
                sqLiteDatabase.close();
                preferences.setChoiceness(this,0);
            }else if ("20".equals(prefer)){
                sqLiteDatabase.execSQL("insert into channel(prefer) values(?)",new Object[]{"20"});
                sqLiteDatabase.close();
                preferences.setChoiceness(this,1);
            }else if ("50".equals(prefer)){
                sqLiteDatabase.execSQL("insert into channel(prefer) values(?)",new Object[]{"50"});
                sqLiteDatabase.close();
                preferences.setChoiceness(this,2);
            }
        }
    }
    @Override
    protected void onStart() {
      super.onStart();
        // The dialog is rebuilt every time the activity becomes visible, unless the previous one
        // is still showing. The listener can only be attached after PushDialog() has assigned
        // mPushDialog.
        if (mPushDialog != null && mPushDialog.isShowing()) {
            return;
        }
        PushDialog();
        // Both buttons dismiss the dialog; only start() goes on to open MessagePushActivity.
        mPushDialog.setPushListener(new PushDialog.PushListener() {
            @Override
            public void back() {
                mPushDialog.dismiss();
            }

            @Override
            public void start() {
                mPushDialog.dismiss();
                intent =  new Intent(MainActivity.this, MessagePushActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 功能:      设置点击监听器
     */
    private void initEvent() {
        // Every tab container shares this activity as its listener; onClick tells them apart by
        // view id.
        ll_rack.setOnClickListener(this);
        ll_stack.setOnClickListener(this);
        ll_discover.setOnClickListener(this);
        ll_my.setOnClickListener(this);
    }
    /**
     * 功能:      findViewById
     */
    private void initView() {
        ll_rack = ((LinearLayout) findViewById(R.id.ll_rack));
        ll_stack = ((LinearLayout) findViewById(R.id.ll_stack));
        ll_discover = ((LinearLayout) findViewById(R.id.ll_discover));
        ll_my = ((LinearLayout) findViewById(R.id.ll_my));
        iv_rack = (ImageView) findViewById(R.id.rp_rack);
        iv_stack = (ImageView) findViewById(R.id.rp_stack);
        iv_discover = (ImageView) findViewById(R.id.rp_discover);
        iv_my = (ImageView) findViewById(R.id.rp_my);
        tv_rack = (TextView) findViewById(R.id.tv_rack);
        tv_stack = (TextView) findViewById(R.id.tv_stack);
        tv_discover = (TextView) findViewById(R.id.tv_discover);
        tv_my = (TextView) findViewById(R.id.tv_my);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
    }
    /**
     * 功能:      初始化Fragment
     */
    private void initData() {
        //初始化Fragment
        //更新button图标
        mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
        fragmentManager = getSupportFragmentManager();
        restart();
        initFragment(id);
        //版本更新
        XUpdate
                .newBuild( this)
                .updateUrl("https://update.example/version/s")
                .updateParser(new CustomUpdateParser())
                .updatePrompter(new CustomUpdatePrompter(this))
                .update();
        //更新button
        timeStamp = System.currentTimeMillis();
        // A request is made when no stamp was ever stored (0) or when DateCompare of now against
        // the stored stamp returns 1. Any other result keeps the cached icons and skips the
        // network call.
        int Canjudge = UIUtils.DateCompare(timeStamp,preferences.getCanRenewal(this));
        if (preferences.getCanRenewal(this)==0 || Canjudge == 1){
            new GetButtonPicModel().login(0, new ButtonPicModel.LogCb() {
                @Override
                public void onSuccess(GetButtonInfo info) {
                    // The stamp is stored before the code comparison, so a successful reply counts
                    // as a refresh even when the icons have not changed.
                    preferences.setCanRenewal(MainActivity.this,timeStamp);
                    // With a cached row, new icons are written only when BUTTONCODE differs. The
                    // row whose code matches the old one is overwritten in place, so the table
                    // keeps a single row.
                    if (mPicUrlCaches.size()>0){
                        if (!mPicUrlCaches.get(0).getCode().equals(info.getBUTTONCODE())){
                            PicUrlCache picUrlCache = new PicUrlCache();
                            upPicCache(picUrlCache,info);
                            picUrlCache.updateAll("code = ? ",mPicUrlCaches.get(0).getCode());
                            // View changes are posted to the UI thread. The cache list is re-read,
                            // then the whole bar is redrawn for the current id; initFragment also
                            // shows the current fragment again.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPicUrlCaches.clear();
                                    mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
                                    restart();
                                    initFragment(id);
                                }
                            });
                        }
                    }else {
                        // First fetch ever: a new row is saved, and the same reload and redraw
                        // follows as in the branch above.
                        PicUrlCache picUrlCache = new PicUrlCache();
                        upPicCache(picUrlCache,info);
                        picUrlCache.save();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPicUrlCaches.clear();
                                mPicUrlCaches = LitePal.findAll(PicUrlCache.class);
                                restart();
                                initFragment(id);
                            }
                        });
                    }
                }
                @Override
                public void onFail(String message) {
                  // Only logged; CanRenewal is left unchanged, so the next launch tries again.
                  LogUtils.i(message);
                }
            });

        }
    }
    private void PushDialog(){
        // Not cancelable, so only the listener's back or start buttons close it.
        mPushDialog = new PushDialog(this,R.style.dialog_custom);
        mPushDialog.setCancelable(false);
        // All prompt state lives in one PushCache record with UID "111". Field two is 1 after
        // first creation and becomes 2 once a prompt is shown because notifications are off. Field
        // one holds the getCTime value of the last prompt.
        List<PushCache> pushCaches = LitePal.where("UID = ?","111").find(PushCache.class);
        if (pushCaches.size()>0){
            // Once two is no longer 1, the prompt repeats whenever more than 259200000 getCTime
            // units have passed since one, whatever the notification setting. For example, one =
            // 1000 and now = 259201001 gives a difference of 259200001, so the prompt shows and
            // one is reset.
            if (pushCaches.get(0).getTwo() != 1){
                long date_judge = UIUtils.getCTime() - pushCaches.get(0).getOne();
                if (date_judge > 259200000){
                    // A fresh PushCache serves as the update template, so only the fields set on
                    // it are written by updateAll; UID and the other columns keep their stored
                    // values.
                    PushCache pushCache = new PushCache();
                    pushCache.setOne(UIUtils.getCTime());
                    pushCache.updateAll("UID = ?","111");
                    mPushDialog.show();
                }
            }else if (!UIUtils.checkNotifySetting(this)){
                long date_judge = UIUtils.getCTime() - pushCaches.get(0).getOne();
                if (date_judge > 259200000){
                    PushCache pushCache = new PushCache();
                    pushCache.setOne(UIUtils.getCTime());
                    pushCache.setTwo(2);
                    pushCache.updateAll("UID = ?","111");
                    mPushDialog.show();
                }
            }
        }else {
            // First run: the record is created with every flag at 1 and one stamped now. The
            // prompt shows at once only when notifications are off, and two becomes 2 in that
            // case.
            PushCache pushCache = new PushCache();
            pushCache.setUID("111");
            pushCache.setOne(UIUtils.getCTime());
            pushCache.setTwo(1);
            pushCache.setThree(1);
            pushCache.setFour(1);
            pushCache.setFix(1);
            pushCache.save();
            if (!UIUtils.checkNotifySetting(this)){
                PushCache pushCache1 = new PushCache();
                pushCache1.setTwo(2);
                pushCache1.updateAll("UID = ?","111");
                mPushDialog.show();
            }
        }
    }
    /**
     * 功能:      初始化Fragment
     */
    private void initFragment(int id) {

        // Greys every tab, then highlights only the chosen one, so exactly one tab looks selected
        // for ids 1 to 4.
        restart();
        setSelection(id);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //隐藏所有的Fragment
        hideFragments(ft);
        switch (id) {
            case 1:
                if (rackFragment == null) {
                    rackFragment = new RackNewFragment();
                    ft.add(R.id.fl_content, rackFragment);
                } else {
                    ft.show(rackFragment);
                    // On a return visit the rack fragment is told to refresh through Choiceness();
                    // a new instance skips this call.
                    rackFragment.Choiceness();
                }
                break;
            case 2:
                if (stackFragment == null) {
                    stackFragment = new ChoicenessFragment();
                    ft.add(R.id.fl_content, stackFragment);
                } else {
                    ft.show(stackFragment);
                }
                break;
            case 3:
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    ft.add(R.id.fl_content, discoverFragment);
                } else {
                    ft.show(discoverFragment);
                }
                break;
            case 4:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    ft.add(R.id.fl_content, myFragment);
                } else {
                    ft.show(myFragment);
                    // A return visit to the my tab re-runs TOKEN(); the stack and discover tabs
                    // are only shown again.
                    myFragment.TOKEN();
                }
                break;
        }
        // An id outside 1 to 4 leaves every fragment hidden and all tabs greyed.
        ft.commit();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rack:
                // Tapping the tab that is already current does nothing, so its fragment is not
                // re-shown or refreshed.
                if (id!=1){
                    id = 1;
                    initFragment(id);
                }
                break;
            case R.id.ll_stack:
                if (id!=2){
                    id = 2;
                    initFragment(id);
                }
                break;
            case R.id.ll_discover:
                if (id!=3){
                    id = 3;
                    initFragment(id);
                }
                break;
            case R.id.ll_my:
                if (id!=4){
                    id = 4;
                    initFragment(id);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 功能:      隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction ft) {
        // Null checks are needed because fragments that were never selected have not been created
        // yet.
        if (rackFragment != null) {
            ft.hide(rackFragment);
        }
        if (stackFragment != null) {
            ft.hide(stackFragment);
        }
        if (discoverFragment != null) {
            ft.hide(discoverFragment);
        }
        if (myFragment != null) {
            ft.hide(myFragment);
        }
    }
    /**
     * 功能:      设置选中的状态
     */
    private void setSelection(int tabNumber) {
        switch (tabNumber) {
            case 1:
                // Selected look: the remote "selected" icon URL from the cached row, with the blue
                // drawable as placeholder and as error fallback, and dark label text 0xFF232526.
                if (mPicUrlCaches.size()>0){
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.shelf_blue)
                            .placeholder(R.drawable.shelf_blue);
                    GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getshujias(),iv_rack,requestOptions);
                }else {
                    iv_rack.setImageResource(R.drawable.shelf_blue);
                }
                tv_rack.setTextColor(0xFF232526);
                break;
            case 2:
                if (mPicUrlCaches.size()>0){
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.star_blue)
                            .placeholder(R.drawable.star_blue);
                    GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getjingxuans(),iv_stack,requestOptions);
                }else {
                    iv_stack.setImageResource(R.drawable.star_blue);
                }
                tv_stack.setTextColor(0xFF232526);
                break;
            case 3:
                if (mPicUrlCaches.size()>0){
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.discover_blue)
                            .placeholder(R.drawable.discover_blue);
                    GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getfaxians(),iv_discover,requestOptions);
                }else {
                    iv_discover.setImageResource(R.drawable.discover_blue);
                }
                tv_discover.setTextColor(0xFF232526);
                break;
            case 4:
                if (mPicUrlCaches.size()>0){
                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.my_blue)
                            .placeholder(R.drawable.my_blue);
                    GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getwodes(),iv_my,requestOptions);
                }else {
                    iv_my.setImageResource(R.drawable.my_blue);
                }
                tv_my.setTextColor(0xFF232526);
                break;
        }
    }

    private void restart() {
        // Unselected look for all four tabs: the remote grey icon URLs from the first cached row,
        // falling back to the bundled grey drawables, with grey labels.
        if (mPicUrlCaches.size()>0){
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.shelf_gray)
                    .placeholder(R.drawable.shelf_gray);
            GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getshujian(),iv_rack,requestOptions);
            RequestOptions requestOptions2 = new RequestOptions()
                    .error(R.drawable.star_gray)
                    .placeholder(R.drawable.star_gray);
            GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getjingxuann(),iv_stack,requestOptions2);
            RequestOptions requestOptions3 = new RequestOptions()
                    .error(R.drawable.discover_gray)
                    .placeholder(R.drawable.discover_gray);
            GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getfaxiann(),iv_discover,requestOptions3);
            RequestOptions requestOptions4 = new RequestOptions()
                    .error(R.drawable.my_gray)
                    .placeholder(R.drawable.my_gray);
            GlideUtil.load(MainActivity.this,mPicUrlCaches.get(0).getwoden(),iv_my,requestOptions4);
        }else {
            iv_rack.setImageResource(R.drawable.shelf_gray);
            iv_stack.setImageResource(R.drawable.star_gray);
            iv_discover.setImageResource(R.drawable.discover_gray);
            iv_my.setImageResource(R.drawable.my_gray);
        }
        //置成灰色
        tv_rack.setTextColor(Color.GRAY);
        tv_stack.setTextColor(Color.GRAY);
        tv_discover.setTextColor(Color.GRAY);
        tv_my.setTextColor(Color.GRAY);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly: it returns false without calling super and
        // leaves the choice to the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要退出吗？");
        // Confirm finishes this activity; cancel only closes the dialog.
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the tab saved by onSaveInstanceState and shows it again before the default restore
        // runs.
        id = savedInstanceState.getInt("position");
        initFragment(id);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the current tab number is written to the bundle.
        outState.putInt("position", id);
    }

    private void upPicCache(PicUrlCache mPicUrlCache,GetButtonInfo info){
        int scr =0;
        // Picks a size bucket from window width: below 720 gives 2, below 1080 gives 1, otherwise
        // 0. For example, a width of 800 gives 1, so the keys below end in "1", such as "排行1".
        if (UIUtils.getWindowWidth(UIUtils.getContext())<720){
            scr = 2;
        }else if (UIUtils.getWindowWidth(UIUtils.getContext())<1080){
            scr = 1;
        }else {
            scr = 0;
        }
        //修改其中的其中一行
        mPicUrlCache.setCode(info.getBUTTONCODE());
        mPicUrlCache.setpaihang(NotNullUtil.getPicUrl(info, "排行"+scr));
        mPicUrlCache.setfenlei(NotNullUtil.getPicUrl(info, "分类"+scr));
        mPicUrlCache.setmianfei(NotNullUtil.getPicUrl(info, "免费"+scr));
        mPicUrlCache.setwanjie(NotNullUtil.getPicUrl(info, "完结"+scr));
        // Keys ending in "无" feed the grey icons used by restart; the plain tab keys further down
        // feed the highlighted icons used by setSelection.
        mPicUrlCache.setshujian(NotNullUtil.getPicUrl(info, "书架无"+scr));
        mPicUrlCache.setjingxuann(NotNullUtil.getPicUrl(info, "精选无"+scr));
        mPicUrlCache.setfaxiann(NotNullUtil.getPicUrl(info, "发现无"+scr));
        mPicUrlCache.setwoden(NotNullUtil.getPicUrl(info, "我的无"+scr));
        mPicUrlCache.setshujias(NotNullUtil.getPicUrl(info, "书架"+scr));
        mPicUrlCache.setjingxuans(NotNullUtil.getPicUrl(info, "精选"+scr));
        mPicUrlCache.setfaxians(NotNullUtil.getPicUrl(info, "发现"+scr));
        mPicUrlCache.setwodes(NotNullUtil.getPicUrl(info, "我的"+scr));

    }

    @Override
    public void requestPermissionsSuccess() {
    }
    @Override
    public void requestPermissionsFail() {
    }
    @Override
    public int getPermissionsRequestCode() {
        // Request code 0 is the code passed to PermissionHelper for matching the result.
        return 0;
    }
    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper reports the result as its own, nothing more happens; other results go to
        // the default handling.
        if(mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)){
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    public void hide(boolean b){
        // true collapses ll_main with GONE, so it takes no layout space; false makes it visible
        // again.
        if (b){
            ll_main.setVisibility(View.GONE);
        }else {
            ll_main.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Set by onStop or mysuspend and consumed by the next onResume, which then refreshes the
     * visible tab.
     */
    private boolean suspend = false;
    public void mysuspend(){
        suspend = true;
    }



    @Override
    protected void onStop() {
        super.onStop();
        suspend = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only tab 1 (Choiceness) or tab 4 (TOKEN) after a stop or mysuspend. If the
        // DengLu preference was true, it is cleared and suspend stays true, so the following
        // resume refreshes once more.
        if (suspend){
            suspend = false;
            if (preferences.getDengLu(UIUtils.getContext(),false)){
                suspend = true;
                preferences.setDengLu(UIUtils.getContext(),false);
            }
            switch (id) {
                case 1:
                    rackFragment.Choiceness();
                    break;
                case 4:
                    myFragment.TOKEN();
                    break;
            }
        }
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Pins fontScale to 1.0 on the returned resources, so the system font size setting does
        // not enlarge this activity's text. The configuration is only updated when the scale
        // differs.
        if (resources!=null && resources.getConfiguration().fontScale !=1.0f){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale =1.0f;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }

        return resources;
    }
}
