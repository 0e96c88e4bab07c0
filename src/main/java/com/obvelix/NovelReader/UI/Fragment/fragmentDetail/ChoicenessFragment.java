/*
 * Shows a three-tab pager of child fragments under a sliding tab strip, with a search icon that
 * opens a search activity. When the view is created it shows a privacy dialog while a first-start
 * flag in shared preferences is still true. A ChoicenessBus event clears that flag, but only while
 * the fragment is started, because it is registered on EventBus only between onStart and onStop.
 * After the view exists, initData builds the pages, restores the last selected tab and, while a
 * second flag is true, posts device identifiers to a server. Each page selection records a channel
 * value in SQLite, refreshes that page and stores the position.
 */
package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Adapter.AtackViewPager;
import com.obvelix.NovelReader.UI.Dialog.PrivacyDialog;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.FragmentStack.BeautyFragment;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.FragmentStack.ManFragment;
import com.obvelix.NovelReader.UI.Fragment.fragmentDetail.FragmentStack.WoManFragment;
import com.obvelix.NovelReader.UI.view.EventBus.ChoicenessBus;
import com.obvelix.NovelReader.UI.view.SPUtils;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.ImeiInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.tablayout.SlidingScaleTabLayout;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoicenessFragment extends Fragment{
    @BindView(R.id.tab_layout)
    SlidingScaleTabLayout mTabLayout;
    @BindView(R.id.iv_sousu)
    ImageView iVsousu;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ManFragment manFragment;
    private WoManFragment woManFragment;
    private BeautyFragment beautyFragment;

    /**
     * Parallel lists: fragment i is shown under title i, so both lists must be added to in the
     * same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    Unbinder unbinder;
    private Gson gson;

    /**
     * Both flags live in the same preferences file and default to true when absent, so a fresh
     * install shows the dialog and sends the request.
     */
    String FIRST_LOGIN_SP_NAME = "first_login_ap";
    String SP_WORD_START_TIME = "start_time";
    String SP_WORD_IMEI_TIME = "item_time";
    /**
     * Never assigned here, so the dialog receives false, the default for a boolean field.
     */
    private boolean Cancelable;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the bus from delivering to a stopped
        // fragment; events posted while stopped are not received.
        EventBus.getDefault().register(this);//消息
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);//消息
        super.onStop();

    }

    /**
     * Any ChoicenessBus message marks the privacy dialog as seen, whatever it carries; it runs on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ChoicenessBus message){
        setIsFirst();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choiceness_home, container,false);
        unbinder = ButterKnife.bind(this,view);
        iVsousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivityTest.class);
                startActivity(intent);
            }
        });

        //首次启动时显示隐私弹框
        boolean fristflag = new SPUtils(getActivity(), FIRST_LOGIN_SP_NAME).getBoolean(SP_WORD_START_TIME, true);
        // The dialog reappears on every view creation until setIsFirst writes false.
        if (fristflag){
            PrivacyDialog dialog = new PrivacyDialog(getActivity(),getContext(),Cancelable);
            // Back is swallowed by keyListener, so the dialog cannot be dismissed with the Back
            // key.
            dialog.setOnKeyListener(keyListener);//拦截返回键
            dialog.show();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
        manFragment = new ManFragment();
        woManFragment = new WoManFragment();
        beautyFragment = new BeautyFragment();

        mFragmentList.add(manFragment);
        mFragmentList.add(woManFragment);
        mFragmentList.add(beautyFragment);
        mTitles.add("男生");
        mTitles.add("女生");
        mTitles.add("耽美");

        AtackViewPager mAdapter = new AtackViewPager(getChildFragmentManager(),
                mFragmentList, mTitles);
        mViewPager.setAdapter(mAdapter);
        // With only three pages, a limit of 3 keeps every page alive instead of recreating it on
        // swipe.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setViewPager(mViewPager);

        //恢复上一次选中的option
        mViewPager.setCurrentItem(preferences.getChoiceness(getActivity()));

        // Stays true until the server answers with an accepted code, so a failed or unrecognised
        // reply makes post run again the next time the view is created.
        boolean item_flag = new SPUtils(getActivity(), FIRST_LOGIN_SP_NAME).getBoolean(SP_WORD_IMEI_TIME, true);
        if (item_flag){
            try {
                post();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // A new helper and writable database are opened on each selection, and each branch
                // closes it right after its insert.
                SQLiteDatabase db = (new PreferHelper(UIUtils.getContext())).getWritableDatabase();
                // Pages map to prefer values 0 to "10", 1 to "20" and 2 to "50"; swiping to the
                // second tab inserts a row with "20" and then calls woManFragment.elitebook().
                if (position == 0) {

                    db.execSQL("insert into channel(prefer) values(?)", new Object[]{"10"});
                    db.close();
                    manFragment.elitebook();
                } else if (position == 1) {
                    db.execSQL("insert into channel(prefer) values(?)", new Object[]{"20"});
                    db.close();
                    woManFragment.elitebook();
                } else if (position == 2) {
                    db.execSQL("insert into channel(prefer) values(?)", new Object[]{"50"});
                    db.close();
                    beautyFragment.elitebook();
                }

                //记录上一次选中的option
                preferences.setChoiceness(getActivity(), position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    public void setIsFirst(){
        new SPUtils(getActivity(), FIRST_LOGIN_SP_NAME).putBoolean(SP_WORD_START_TIME, false);
    }

    public void setIsImei(){
        // Called from the network callback rather than the main thread, and it takes its context
        // from UIUtils instead of the fragment.
        new SPUtils(UIUtils.getContext(), FIRST_LOGIN_SP_NAME).putBoolean(SP_WORD_IMEI_TIME, false);
    }
    public void post() throws IOException {
        gson=new Gson();
        // Computed once so that the same timestamp goes into both the timestamp field and the
        // signature input.
        String nowTimeStampA = UIUtils.getNowTimeStampA();
        String androidID = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The sign value is derived from the consumer key, timestamp, IMEI, method string and URL,
        // so any change to those fields must also be made in the signature call.
        FormBody formBody = new FormBody.Builder()
                .add("consumerKey", "YOUR_CONSUMER_KEY")
                .add("timestamp", nowTimeStampA)
                .add("sign", SignatureUtil.imeiadd("YOUR_CONSUMER_KEY",nowTimeStampA,UIUtils.getIMEI(getActivity()),"GET","http://api.service.example/imei/add"))
                .add("imei",UIUtils.getIMEI(getActivity()))
                .add("androidID", androidID)
                .add("uuID",UIUtils.getUUID())
                .add("PACKINGCHANNEL",GlobalContends.PACKINGCHANNEL)
                .add("aVersion",UIUtils.getVersionCode(getActivity())+"")
                .add("mType",UIUtils.getPhoneName())
                .build();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url("https://api.service.example/imei/add").post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns immediately, and OkHttp invokes these callbacks on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a toast is shown; the flag stays set, so the request is retried on a later
                // view creation.
                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string and then handed to Gson.
                String json = response.body().string();
                ImeiInfo info;
                try {
                    // Malformed JSON is turned into null, so a bad reply is ignored rather than
                    // thrown.
                    info = gson.fromJson(json, ImeiInfo.class);
                } catch (JsonParseException e) {
                    info = null;
                }
                if (info != null) {
                    // Both "200" and "30012" count as done and clear the flag; any other code, or
                    // a null code, leaves it set.
                    if ("200".equals(info.getRETCODE()) || "30012".equals(info.getRETCODE())) {
                        setIsImei();
                    }
                }
            }
        });
    }

    //监听
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the initial Back press is consumed so the dialog stays open; repeated Back
            // events and every other key fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;//消费返回键，弹框不关闭
            }
            return false; //默认返回 false
        }
    };



}
