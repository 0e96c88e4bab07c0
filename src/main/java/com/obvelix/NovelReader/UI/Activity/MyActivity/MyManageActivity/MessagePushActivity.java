/*
 * Shows push-notification switches as a five-row RecyclerView whose on/off states live in a
 * LitePal PushCache row selected by UID "111". initData builds one MessagePushBean per row from
 * the parallel title, subtitle and item-type arrays plus the stored flag. initListener handles
 * taps on each row's switch. A flag of 1 means on; a tap re-reads the row, flips the flag between
 * 1 and 2, writes it back and updates the switch. Turning the first row on also opens the system
 * notification settings if app notifications are off.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.PushCache;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.Adapter.Bean.MessagePushBean;
import com.obvelix.NovelReader.UI.Adapter.MessagePushAdapter;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MessagePushActivity extends BaseNormalActivity {

    @BindView(R.id.rv_push)
    RecyclerView mRvPush;
    @BindView(R.id.ll_message_push_back)
    LinearLayout ll_message_push_back;
    private MessagePushAdapter messagePushAdapter;
    /**
     * Parallel arrays indexed by row. Index 1 is a blank row with item type 1 and no stored flag,
     * and a tap on it does nothing.
     */
    private String[] mStrings = {"活动通知","", "收藏作品更新提醒", "每日签到提醒", "抢红包提醒"};
    private String[] mString = {"开启后，优惠活动、限免书籍实时通知","", "", "若当天未签到，21点提醒我", "若当日有未抢的红包，21点半提醒我"};
    /**
     * Item types passed to MessagePushBean; rows 0 and 4 share type 2.
     */
    private int[] mInts = {2,1, 3, 4, 2};
    private List<PushCache> mPushCaches;
    private PushCache mPushCache;

    @Override
    public int getLayoutRes() {

        return R.layout.message_push_manage;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        List<MessagePushBean> mArrayList = new ArrayList<>();
        // The adapter receives the list while it is still empty. The rows show because the list is
        // filled before setAdapter runs.
        messagePushAdapter = new MessagePushAdapter(mArrayList);
        // At least one matching row must exist, because the first one is read without a size
        // check.
        mPushCaches = LitePal.where("UID = ?", "111").find(PushCache.class);
        // Flags in row order: getTwo for row 0, 0 for the blank row, then getThree, getFour and
        // getFix. For example, getFour()==1 gives row 3 the state 1.
        int[] mIs={mPushCaches.get(0).getTwo(),0,mPushCaches.get(0).getThree(),mPushCaches.get(0).getFour(),mPushCaches.get(0).getFix()};
        for (int i = 0; i < mStrings.length; i++) {
            mArrayList.add(new MessagePushBean(mIs[i], mInts[i], mStrings[i], mString[i]));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvPush.setLayoutManager(layoutManager);
        mRvPush.setAdapter(messagePushAdapter);
        mRvPush.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initListener() {
        // Relies on messagePushAdapter from initData, so initData must run before this.
        messagePushAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-reads the stored flags on every tap, so the flip uses the latest saved value
                // rather than the one loaded in initData.
                mPushCaches = LitePal.where("UID = ?", "111").find(PushCache.class);
                switch (position) {
                    case 0:
                        // getViewByPosition returns null when the row's view cannot be found, and
                        // in that case nothing is saved.
                        ToggleButton item = (ToggleButton) adapter.getViewByPosition(mRvPush, position, R.id.switch_os);
                        if (item != null) {
                            // A stored 1 becomes 2 and the switch goes off; any other value
                            // becomes 1 and the switch goes on. Row 0 also writes
                            // UIUtils.getCTime() into the one column.
                            if (mPushCaches.get(0).getTwo()==1) {
                                mPushCache = new PushCache();
                                mPushCache.setOne(UIUtils.getCTime());
                                mPushCache.setTwo(2);
                                // The new PushCache carries only the fields set on it. LitePal's
                                // updateAll writes those fields to every row matching UID "111"
                                // and leaves the other columns as they were.
                                mPushCache.updateAll("UID = ?", "111");
                                item.setToggleOff();
                            } else {
                                mPushCache = new PushCache();
                                mPushCache.setOne(UIUtils.getCTime());
                                mPushCache.setTwo(1);
                                mPushCache.updateAll("UID = ?", "111");
                                item.setToggleOn();
                                // The user is sent to the app's notification settings only when
                                // this row is turned on and notifications are found to be off.
                                if(!UIUtils.checkNotifySetting(MessagePushActivity.this)){
                                    try {
                                        Intent intent = new Intent();
                                        // Passes the package under two key styles, plus the uid,
                                        // so a settings screen that reads either style can find
                                        // the app.
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        intent.putExtra("app_package", getPackageName());
                                        intent.putExtra("app_uid", getApplicationInfo().uid);
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        break;
                    // Rows 2, 3 and 4 apply the same 1/2 flip to the three, four and fix columns,
                    // without the timestamp or the settings check.
                    case 2:
                        ToggleButton item2 = (ToggleButton) adapter.getViewByPosition(mRvPush, position, R.id.switch_os);
                        if (item2 != null) {
                            if (mPushCaches.get(0).getThree()==1) {
                                mPushCache = new PushCache();
                                mPushCache.setThree(2);
                                mPushCache.updateAll("UID = ?", "111");
                                item2.setToggleOff();
                            } else {
                                mPushCache = new PushCache();
                                mPushCache.setThree(1);
                                mPushCache.updateAll("UID = ?", "111");
                                item2.setToggleOn();
                            }
                        }
                        break;
                    case 3:
                        ToggleButton item3 = (ToggleButton) adapter.getViewByPosition(mRvPush, position, R.id.switch_os);
                        if (item3 != null) {
                            if (mPushCaches.get(0).getFour()==1) {
                                mPushCache = new PushCache();
                                mPushCache.setFour(2);
                                mPushCache.updateAll("UID = ?", "111");
                                item3.setToggleOff();
                            } else {
                                mPushCache = new PushCache();
                                mPushCache.setFour(1);
                                mPushCache.updateAll("UID = ?", "111");
                                item3.setToggleOn();
                            }
                        }
                        break;
                    case 4:
                        ToggleButton item4 = (ToggleButton) adapter.getViewByPosition(mRvPush, position, R.id.switch_os);
                        if (item4 != null) {
                            if (mPushCaches.get(0).getFix()==1) {
                                mPushCache = new PushCache();
                                mPushCache.setFix(2);
                                mPushCache.updateAll("UID = ?", "111");
                                item4.setToggleOff();
                            } else {
                                mPushCache = new PushCache();
                                mPushCache.setFix(1);
                                mPushCache.updateAll("UID = ?", "111");
                                item4.setToggleOn();
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * Bound to the back row through the binding class; the switch has a single case because only
     * that id is registered.
     */
    @OnClick({R.id.ll_message_push_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_message_push_back:
                finish();
                break;
        }

    }


}
