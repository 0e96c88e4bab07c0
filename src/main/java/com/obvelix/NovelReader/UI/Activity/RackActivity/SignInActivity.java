/*
 * Shows a monthly sign-in reward grid and lets a logged-in user claim today's reward. onCreate
 * reads the user's identity from the launching intent. Unless the user is missing or temporary, it
 * posts message 291 to the handler, which POSTs "userSignInfo" and stores the parsed SignListInfo.
 * The header texts and the grid adapter are then drawn from that object. Claiming posts message
 * 1110, which POSTs "addUserSign", triggers another 291 refresh and may show a VersionDialog,
 * gated by a LitePal VersionCache row whose code is "111".
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.VersionCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MySprayerActivity.SprayerActivity;
import com.obvelix.NovelReader.UI.view.Dialog.VersionDialog;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewWithHeaderAndFooter;
import com.obvelix.NovelReader.http.DataInfo.PraiseResultInfo;
import com.obvelix.NovelReader.http.DataInfo.SignListInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.List;

import org.litepal.LitePal;

public class SignInActivity extends Activity implements View.OnClickListener {

    private LinearLayout llSignInBack;
    private TextView tvSignIn;
    private GridViewWithHeaderAndFooter gvSignIn;
    private LinearLayout ll_sign_foot;
    private TextView tvSignRest;
    private TextView tvSignExplain;
    private TextView tvSignGetGift;

    private LinearLayout ll_sign_head;
    private TextView tv_sign_day;
    private HeadGridAdapter mGridAdapter;
    private Gson gson;
    /**
     * Last parsed sign-in list, shared by the 291 callback, the grid click listener and the
     * adapter. It is null until the first 291 response parses, and again after a JSON syntax
     * error.
     */
    private SignListInfo mSignListInfo;
    private PraiseResultInfo mPraiseResultInfo;
    /**
     * Holds the incoming intent after initData, then is overwritten with the outgoing intent when
     * the dialog's sprayer action opens another screen.
     */
    private Intent mIntent;

    private String uID;
    private String token;
    private String uName;
    private String isChange;
    private String name;
    private String Member;

    private List<VersionCache> mVersionCaches;
    private VersionCache mVersionCache;
    private VersionDialog mVersionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView or Android throws, so these two
        // calls have to stay ahead of everything else here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sign_home);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);
        // Order matters: initView finds the views that initData fills, and initData creates
        // mVersionDialog, which initListener then attaches its listener to.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        llSignInBack = findViewById(R.id.ll_sign_in_back);
        tvSignIn = findViewById(R.id.tv_sign_in);
        gvSignIn = findViewById(R.id.gv_sign_in);
        ll_sign_foot = findViewById(R.id.ll_sign_foot);
        tvSignRest = findViewById(R.id.tv_sign_rest);
        tvSignExplain = findViewById(R.id.tv_sign_explain);
        tvSignGetGift = findViewById(R.id.tv_sign_get_gift);

        // The day counter lives in a separately inflated header, so it is looked up on that
        // inflated view rather than through the activity's findViewById.
        View inflate= UIUtils.inflate(R.layout.sign_item_head);
        ll_sign_head = inflate.findViewById(R.id.ll_sign_head);
        tv_sign_day = inflate.findViewById(R.id.tv_sign_day);

        // The header is attached here, before initData sets the adapter on the grid.
        gvSignIn.addHeaderView(inflate);
    }

    private void initData() {
        mIntent = new Intent();
        mGridAdapter = new HeadGridAdapter();

        mVersionDialog = new VersionDialog(this,R.style.dialog_custom);
        mVersionDialog.setCancelable(false);

        // Takes the characters at indexes 5 and 6 of the time string and parses them as the month,
        // so "03" becomes 3 and the leading zero is dropped from the label.
        tvSignIn.setText(  Integer.parseInt(UIUtils.getTIME().substring(5,7))+"月签到奖励");
        gvSignIn.setAdapter(mGridAdapter);

        mIntent = getIntent();
        // Appending "" guarantees non-null Strings, so the equals checks below and the request
        // parameters never see a null reference.
        uID = mIntent.getStringExtra("uID") + "";
        token = mIntent.getStringExtra("token") + "";
        uName = mIntent.getStringExtra("uName") + "";
        Member = mIntent.getStringExtra("Member") + "";

        // Each of the three refusal cases hides the header and footer, and only a successful 291
        // response makes them visible again. No request is sent unless all checks pass.
        if (StringUtils.isEmpty(uID)){
            ll_sign_head.setVisibility(View.GONE);
            ll_sign_foot.setVisibility(View.GONE);
            UIUtils.showToast("尚未登录账户或账户失效，请重新登录过后方可正常签到！");
        }else if (uID.equals("0")){
            ll_sign_head.setVisibility(View.GONE);
            ll_sign_foot.setVisibility(View.GONE);
            UIUtils.showToast("尚未登录账户或账户失效，请重新登录过后方可正常签到！");
        }else if (Member.equals("-1")){
            ll_sign_head.setVisibility(View.GONE);
            ll_sign_foot.setVisibility(View.GONE);
            UIUtils.showToast("临时用户无法领取签到奖励，请前往我的页面进行注册登录过后方可正常签到！");
        }else {
            handler.sendEmptyMessage(291);
        }
    }

    private void initListener() {
        llSignInBack.setOnClickListener(this);
        tvSignExplain.setOnClickListener(this);
        tvSignGetGift.setOnClickListener(this);

        // A tap claims only the cell for the next unsigned day, and only while today is unsigned.
        // The size check keeps positions outside the reward list from indexing it.
        gvSignIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSignListInfo != null && position < mSignListInfo.getSIGNINFO().size()){
                    if (mSignListInfo.getISSIGNED().equals("0")){//0-未签
                        // For example, with DAYNUM 3 and today not yet signed, only the cell whose
                        // NO is 4 sends message 1110.
                        if (Integer.parseInt(mSignListInfo.getDAYNUM()) == (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1) ){
                            handler.sendEmptyMessage(1110);
                        }
                    }else {
                        // Once today is signed, DAYNUM already counts today, so the matching cell
                        // is the one whose NO equals DAYNUM. Tapping it only shows a toast.
                        if (Integer.parseInt(mSignListInfo.getDAYNUM())-1 == (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1)){
                            UIUtils.showToast("今日已签到！");
                        }
                    }
                }
            }
        });

        mVersionDialog.setVersionListener(new VersionDialog.VersionListener() {
            @Override
            public void back() {
                mVersionDialog.dismiss();
            }
            @Override
            public void appClass() {
                mVersionDialog.dismiss();
                try {
                    // Opens this app's own store page. The catch shows a toast when no activity
                    // can handle the market URI.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    UIUtils.showToast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
            }
            @Override
            public void sprayer() {
                mVersionDialog.dismiss();
                // Forwards uID, token and uName, but not Member, to the next screen.
                mIntent = new Intent(SignInActivity.this, SprayerActivity.class);
                mIntent.putExtra("uID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sign_in_back:
                finish();
                break;
            case R.id.tv_sign_explain://签到说明

                UIUtils.showToast("暂无说明！");

                break;
            // Unlike a grid tap, this button sends 1110 without checking any local state, so the
            // server decides whether the claim is accepted.
            case R.id.tv_sign_get_gift:
                handler.sendEmptyMessage(1110);
                break;
            default:
                break;
        }
    }

    /**
     * Runs both requests from messages posted on this activity. 291 loads the sign-in list and
     * 1110 claims today's reward; a successful claim posts 291 again to redraw the grid.
     */
    Handler  handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // New request parameters and a new client are built for every message, so parameters
            // from one request never leak into the next.
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what){
                case 291://签到信息首页
                    params.addBodyParameter("uID",uID);
                    params.addBodyParameter("token",token);
                    params.addBodyParameter("uName",uName);
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("doWhat", "userSignInfo");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel-reader.example/phone/sign", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                // A malformed body is caught and treated like an empty one, so the
                                // user sees the server-busy toast and the grid stays as it was.
                                mSignListInfo = gson.fromJson(responseInfo.result, SignListInfo.class);
                            } catch (JsonSyntaxException e) {
                                mSignListInfo = null;
                            }
                            if (mSignListInfo == null){
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else {
                                ll_sign_head.setVisibility(View.VISIBLE);
                                ll_sign_foot.setVisibility(View.VISIBLE);
                                // For example, DAYNUM "5" and RESTDAY "12" give the texts "5天" and
                                // "12天后重置签到奖励". notifyDataSetChanged then makes the adapter count
                                // the new reward list.
                                tv_sign_day.setText(mSignListInfo.getDAYNUM() + "天");
                                tvSignRest.setText(mSignListInfo.getRESTDAY() + "天后重置签到奖励");
                                mGridAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                case 1110://签到
                    params.addBodyParameter("uID",uID);
                    params.addBodyParameter("token",token);
                    params.addBodyParameter("uName",uName);
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("doWhat", "addUserSign");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.novel-reader.example/phone/sign", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The parse here has no JsonSyntaxException guard. Only a null result,
                            // such as from an empty body, reaches the server-busy branch.
                            mPraiseResultInfo = gson.fromJson(responseInfo.result, PraiseResultInfo.class);
                            if (mPraiseResultInfo == null){
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else {

                                // The server's message is shown whether or not the claim was
                                // accepted, and the list is always reloaded so the cells reflect
                                // the server's state.
                                UIUtils.showToast(mPraiseResultInfo.getMSG());
                                handler.sendEmptyMessage(291);

                                try {
                                    // If the package lookup throws, name keeps whatever value it
                                    // held before.
                                    name =  ""+getVersionName();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // VersionCache rows with code "111" record the version name last
                                // seen and whether the dialog was already shown for it ("1").
                                mVersionCaches= LitePal.where("code = ?",""+111).find(VersionCache.class);
                                if (mVersionCaches.size()>0){
                                    // The dialog shows when no row exists, when the stored name
                                    // differs from the current version, or when the flag is still
                                    // "0". Every one of these paths writes "1", so a later claim
                                    // on the same version stays silent.
                                    if (mVersionCaches.get(0).getName().equals(name)){
                                        if (mVersionCaches.get(0).getIsChange().equals("0")){
                                            mVersionCache = new VersionCache();
                                            mVersionCache.setIsChange("1");
                                            mVersionCache.updateAll("code = ?",""+111);
                                            // The response can arrive after the user has left the
                                            // screen, and showing a dialog on a finishing activity
                                            // would fail.
                                            if (!isFinishing()) {
                                                mVersionDialog.show();
                                            }
                                        }
                                    }else {
                                        mVersionCache = new VersionCache();
                                        mVersionCache.setIsChange("1");
                                        mVersionCache.setName(name);
                                        mVersionCache.updateAll("code = ?",""+111);
                                        if (!isFinishing()) {
                                            mVersionDialog.show();
                                        }
                                    }
                                }else {
                                    // This is the first time a row is written, so the code is set
                                    // explicitly, letting the where and updateAll lookups on "111"
                                    // find this row later.
                                    mVersionCache = new VersionCache();
                                    mVersionCache.setIsChange("1");
                                    mVersionCache.setName(name);
                                    mVersionCache.setCode("111");
                                    mVersionCache.save();
                                    if (!isFinishing()) {
                                        mVersionDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    //获取应用版本名
    private String getVersionName() throws Exception {
        // getPackageInfo throws NameNotFoundException, and the caller in the 1110 callback catches
        // it.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * Draws one cell per reward day and chooses each cell's look by comparing its NO with DAYNUM
     * and ISSIGNED.
     */
    private class HeadGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returning 0 before any data arrives means getView is never called while
            // mSignListInfo is null.
            if (mSignListInfo == null){
                return 0;
            }else {
                return mSignListInfo.getSIGNINFO().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            // Recycled cells reuse the child views cached in their tag. For that reason, every
            // branch below sets the background, colour and text, so no recycled state carries
            // over.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.sign_in_item);
                holderView = new HolderView();
                holderView.ll_sign_item = convertView.findViewById(R.id.ll_sign_item);
                holderView.tvSignItemTitle = convertView.findViewById(R.id.tv_sign_item_title);
                holderView.tvSignItemState = convertView.findViewById(R.id.tv_sign_item_state);
                holderView.iv_gemination = convertView.findViewById(R.id.iv_gemination);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.tvSignItemTitle.setText(mSignListInfo.getSIGNINFO().get(position).getGIFTTYPE());
            //--------是否翻倍--------1-是
            if (mSignListInfo.getSIGNINFO().get(position).getDOUBLE().equals("1")){
                holderView.iv_gemination.setVisibility(View.VISIBLE);
            }else {
                holderView.iv_gemination.setVisibility(View.GONE);
            }
            if (mSignListInfo.getISSIGNED().equals("0")){//0-未签
                // Not signed today, DAYNUM 3: NO 4 is the claimable cell showing its gift amount,
                // NO 1 to 3 are drawn as claimed, and NO 5 and later are drawn as unavailable.
                if (Integer.parseInt(mSignListInfo.getDAYNUM()) == (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1) ){

                    holderView.ll_sign_item.setBackgroundResource(R.drawable.sign_optional);
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#ff4d64"));
                    holderView.tvSignItemState.setText(mSignListInfo.getSIGNINFO().get(position).getGIFTNUM());
                    //--------今天之前--------

                } else if(Integer.parseInt(mSignListInfo.getDAYNUM()) > (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1)){
                    // Past days get a flat background colour instead of a drawable, and fixed
                    // claimed text instead of the gift amount.
                    holderView.ll_sign_item.setBackgroundColor(Color.parseColor("#f6f6f6"));
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#f97714"));
                    holderView.tvSignItemState.setText("已领取");
                } else {//--------以后--------
                    holderView.ll_sign_item.setBackgroundResource(R.drawable.sign_not_optional);
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#ff4d64"));
                    holderView.tvSignItemState.setText(mSignListInfo.getSIGNINFO().get(position).getGIFTNUM());
                }
            }else {
                // Signed today, DAYNUM 3 (today included): NO 3 is today's claimed cell, NO 1 and
                // 2 are past claimed cells, and NO 4 and later are unavailable.
                if (Integer.parseInt(mSignListInfo.getDAYNUM())-1 == (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1)){
                    //--------今天--------
                    holderView.ll_sign_item.setBackgroundResource(R.drawable.sign_optional_now);
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#f97714"));
                    holderView.tvSignItemState.setText("已领取");
                }else if (Integer.parseInt(mSignListInfo.getDAYNUM())-1 > (Integer.parseInt(mSignListInfo.getSIGNINFO().get(position).getNO())-1)){
                    holderView.ll_sign_item.setBackgroundColor(Color.parseColor("#f6f6f6"));
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#f97714"));
                    holderView.tvSignItemState.setText("已领取");
                } else {//--------以后--------
                    holderView.ll_sign_item.setBackgroundResource(R.drawable.sign_not_optional);
                    holderView.tvSignItemState.setTextColor(Color.parseColor("#ff4d64"));
                    holderView.tvSignItemState.setText(mSignListInfo.getSIGNINFO().get(position).getGIFTNUM());
                }
            }
            return convertView;
        }

        /**
         * Caches one cell's child views so getView skips the lookups when a cell is recycled.
         */
        class HolderView {
            private LinearLayout ll_sign_item;
            private TextView tvSignItemTitle;
            private TextView tvSignItemState;
            private ImageView iv_gemination;
        }
    }
}
