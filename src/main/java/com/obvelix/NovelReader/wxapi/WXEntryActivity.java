/*
 * Turns the result of a WeChat request into either a login or the linking of WeChat to an existing
 * account. onCreate hands the launching intent to the SDK, which calls back into onResp. For a
 * successful authorization, the state string sent with the request picks the route. "APP" and
 * "APPUP" call post() to log on with the returned code, and "test" reads the stored UID and token
 * and calls send() to link the account. On a TRUE or LINKTIP login, post() calls addData(), which
 * saves the login to preferences, rewrites the local person table and moves bookshelf rows from a
 * Member "-1" user to the new UID.
 */
package com.obvelix.NovelReader.wxapi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.OfflineCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.LinkTipActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.CancelCancellationActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.NonPartyActivity;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.ShareHomeActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.Dialog.CancellationDialog;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Created in onCreate before handleIntent, so every SDK callback on this activity runs after
     * it is set.
     */
    private IWXAPI api;
    private Handler mHandler = new Handler();
    private PhoneLoginResultInfo mPhoneLoginResultInfo;
    /**
     * Set in post()'s onSuccess and read later by addData() and getCancellationDialog(), so
     * neither may run before a login reply has arrived.
     */
    private LoginResultInfo mloginResultInfo;

    private Gson gson = new Gson();
    /**
     * Collects the UName of each row in the person table during addData(), so a second pass can
     * delete the row that carries the incoming user's name.
     */
    private ArrayList<String> mStrings = new ArrayList<>();
    private DatabaseHelper mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
    private Intent mIntent = new Intent();
    private CancellationDialog mcancellationDialog;
    /**
     * These four start as "" rather than null, so the state.equals checks in onResp still work for
     * a response that is not an authorization. In that case state stays "" and control falls to
     * the final else branch.
     */
    private String code = "";
    private String lang = "";
    private String country = "";
    private String state = "";
    /**
     * UID and token are filled only in the "test" branch and are then passed to send().
     */
    private String UID;
    private String token;
    /**
     * "1" for the "APP" route and "2" for "APPUP". After a successful login, "2" also makes the
     * open reader screen refresh.
     */
    private String isUp = "1";
    private String UName;
    private String uID;
    /**
     * KEYIDs already on the new user's shelf. addData() uses this list to skip books that would
     * otherwise be duplicated.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private String BID;
    private String member;
    /**
     * Name and UID of the person row whose Member is "-1". They are kept so that row and its
     * offline cache can be deleted after its shelf is merged.
     */
    private String cachaUName;
    private String cachaID;
    private String bid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //IWXAPI 是第三方app和微信通信的openApi接口
        api = WXAPIFactory.createWXAPI(this, APP_ID);

        // The SDK parses the intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);


    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses carry code, lang, country and state. Other responses leave
        // these fields as they were initialized.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) resp;
            //获取微信传回的code
             code = newResp.code;
             lang= newResp.lang;
             country= newResp.country;
             state= newResp.state;
            // If the response has no code, the code is read from an intent extra instead.
            if (TextUtils.isEmpty(code)){
                code = getIntent().getStringExtra("_wxapi_sendauth_resp_token");
            }

        }


        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                Log.i("logcat","发送成功");
                // The state is the value attached when the authorization request was sent, and it
                // selects login, login from the reader, or account linking.
                if (state.equals("APP")){
                    isUp = "1";
                    try {
                        post();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }else if (state.equals("APPUP")){
                    isUp = "2";
                    try {
                        post();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else if (state.equals("test")){

                    // The loop overwrites UID and token on each row, so when person holds several
                    // rows the values from the last row are sent.
                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                    Cursor cursor = db.rawQuery("select * from person", null);
                    while (cursor.moveToNext()) {
                        UID = cursor.getString(cursor.getColumnIndex("UID"));
                        token = cursor.getString(cursor.getColumnIndex("Token"));
                    }
                    cursor.close();
                    db.close();
                    // When the login flag is false, UID and token are sent as "0" whatever the
                    // table holds.
                    if (!preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false)){
                        UID = "0";
                        token = "0";
                    }

                    try {
                        send();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {

                    // This branch is reached for any successful non-authorization response, which
                    // finishes the share screen together with this one.
                    ShareHomeActivity.instance.finish();
                    finish();
                }



                break;
            // Cancel, deny and any other error code all just close this activity, with nothing
            // sent to the server.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消

                Log.i("logcat","发送取消ERR_USER_CANCEL");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                Log.i("logcat","发送取消ERR_AUTH_DENIEDERR_AUTH_DENIEDERR_AUTH_DENIED");
                finish();
                break;
            default:
                //发送返回
                Log.i("logcat","发送返回breakbreakbreak");
                finish();
                break;

        }

    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Links the WeChat code to the account in UID and token. The server's RESULT string then
     * decides the toast shown.
     */
    public void send() throws IOException {
        long time = System.currentTimeMillis();
        // One millisecond timestamp is used both in the signature and as the request's time
        // parameter, so the two match.
        String s = SignatureUtil.wechatBind("LCREAD_ANDROID", "" + time,UID, "GET", "http://api.reader.example/app/sso/wechatBind");
        RxHttpUtils.createApi(ApiService.class)
                .wechatBind("LCREAD_ANDROID",time,s,UID,token,code, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<WechatBindInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                        finish();
                    }

                    @Override
                    protected void onSuccess(WechatBindInfo wechatBindInfo) {

                        // A null RESULT, or a value not listed here, closes the activity without a
                        // toast.
                        if (wechatBindInfo.getDATA().getRESULT()!=null){
                            if (wechatBindInfo.getDATA().getRESULT().equals("TRUE")){
                                UIUtils.showToast("关联成功！");
                                // After a successful link, the binding screen that started the
                                // request is closed along with this one.
                                NonPartyActivity.instance.finish();
                                finish();
                            }
                            else if (wechatBindInfo.getDATA().getRESULT().equals("FALSE")){
                                UIUtils.showToast("关联失败，稍后再试！");
                                finish();
                            }
                            else if (wechatBindInfo.getDATA().getRESULT().equals("OCCUPY")){
                                UIUtils.showToast("微信已绑定其它账户！");
                                finish();
                            }else if (wechatBindInfo.getDATA().getRESULT().equals("INVALID")){
                                UIUtils.showToast("授权失败！");
                                finish();
                            }else if (wechatBindInfo.getDATA().getRESULT().equals("ANNUL")){
                                UIUtils.showToast("该账号注销保护中");
                                finish();
                            }else if (wechatBindInfo.getDATA().getRESULT().equals("UNBIND")){
                                // For UNBIND the message shown comes from the server in STRRESULT
                                // rather than from a fixed text.
                                UIUtils.showToast(wechatBindInfo.getDATA().getSTRRESULT());
                                finish();
                            }else {
                                finish();
                            }

                        }else {
                            finish();
                        }



                    }
                });
    }

    /**
     * Logs on using only the authorization code. Unlike send(), no stored UID or token is
     * included.
     */
    public void post() throws IOException {
        long time = System.currentTimeMillis();
        String s = SignatureUtil.wechatLogOn("LCREAD_ANDROID", "" + time, "GET", "http://api.reader.example/app/sso/wechatLogOn");
        RxHttpUtils.createApi(ApiService.class)
                .wechatLogOn("LCREAD_ANDROID",time,s,code, UIUtils.getPhoneName(),GlobalContends.PACKINGCHANNEL,
                        UIUtils.getIMEI(this),
                        UIUtils.getAndroidId(this))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<LoginResultInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        UIUtils.showToast("网络正忙，请稍后再试！");
                        finish();
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo loginResultInfo) {
                        // Kept in the field because addData() and getCancellationDialog() read the
                        // reply from there rather than from a parameter.
                        mloginResultInfo = loginResultInfo;

                        if (mloginResultInfo.getDATA()!=null){
                            // Each listed case either finishes or opens the dialog. A RESULT
                            // matching none of them leaves this activity open.
                            switch (mloginResultInfo.getDATA().getRESULT()) {
                                case "TRUE":

                                    // The login is saved before the reader refreshes, so upView()
                                    // sees the new user.
                                    addData("wx");
                                    if (isUp.equals("2")){
                                        if (BookNewReadActivity.instance!=null){
                                            BookNewReadActivity.instance.upView();
                                        }
                                    }

                                    // Result code 100 reports a completed WeChat login to the
                                    // activity that started this one for a result.
                                    setResult(100);

                                    finish();

                                    break;
                                case "FALSE":

                                    UIUtils.showToast("网络繁忙，关联失败！");
                                    finish();
                                    break;

                                case "FORBID":

                                    UIUtils.showToast("原账户禁止登录，详情联系客服！");
                                    finish();
                                    break;
                                case "INVALID":

                                    UIUtils.showToast("授权失败！");
                                    finish();
                                    break;

                                case "ANNUL":

                                    // The activity is not finished here; both dialog buttons call
                                    // finish().
                                    getCancellationDialog();
                                    break;
                                case "UNBIND":

                                    UIUtils.showToast(mloginResultInfo.getDATA().getSTRRESULT());
                                    finish();
                                    break;
                                // The login is saved first, then the new UID and token are passed
                                // on to LinkTipActivity with type "wechat".
                                case "LINKTIP":
                                    addData("wx");
                                    mIntent = new Intent(WXEntryActivity.this,LinkTipActivity.class);
                                    mIntent.putExtra("UID",mloginResultInfo.getDATA().getUID());
                                    mIntent.putExtra("Token",mloginResultInfo.getDATA().getTOKEN());
                                    mIntent.putExtra("type","wechat");
                                    startActivity(mIntent);
                                    finish();

                                    break;
                            }
                        }else {
                            finish();
                        }
                    }
                });
    }

    /**
     * The argument is stored as the login method. Everything else is taken from mloginResultInfo,
     * so a login reply must already be set.
     */
    private void addData(String s) {
        //记录登录方式
        preferences.setLoginmethod(this,s);
        //记录登陆用户名
        preferences.setLoginuname(this, mloginResultInfo.getDATA().getUNAME());
        // The phone preference is given the UID, not a phone number.
        preferences.setLoginphone(this, mloginResultInfo.getDATA().getUID());
        preferences.setlogin(this,"is_user_login_showed",true);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // The person table is scanned once, both to collect every UName and to find the guest-like
        // row marked Member "-1".
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            // Prefixing "" turns a null column into the string "null", so the equals checks that
            // follow cannot throw.
            UName = "" + cursor.getString(cursor.getColumnIndex("UName"));
            member = "" + cursor.getString(cursor.getColumnIndex("Member"));
            if (member.equals("-1")){

                cachaID = ""+cursor.getString(cursor.getColumnIndex("UID"));
                cachaUName = UName;
                uID =mloginResultInfo.getDATA().getUID();

                // Collects the books already on the new UID's shelf into mList.
                List<RackCache> rackCache = LitePal.where("UID = ?", uID).find(RackCache.class);
                if (rackCache.size() != 0) {
                    for (int k = 0; k < rackCache.size(); k++) {

                        BID = "" + rackCache.get(k).getKEYID();
                        mList.add(BID);

                    }


                }
                // Each old shelf row whose KEYID is not yet on the new shelf is reassigned to the
                // new UID with ATYPE 10. For example, with a new shelf of {5,7} and an old shelf
                // of {7,9}, book 9 moves and book 7 stays under the old UID.
                List<RackCache> mRackCacheList = LitePal.where("UID = ?", cachaID).find(RackCache.class);
                if (mRackCacheList.size()!=0){
                    for (int k = 0; k < mRackCacheList.size(); k++) {

                        bid = "" + mRackCacheList.get(k).getKEYID();

                        if (!mList.contains(bid)){
                            //如果不存在

                            //书架更新
                            ContentValues values2 = new ContentValues();
                            // The UID is parsed as an int, so a UID that is not numeric throws
                            // here.
                            values2.put("UID", Integer.parseInt(uID));
                            values2.put("ATYPE", 10);
                            LitePal.updateAll(RackCache.class, values2, "UID=? and KEYID=?", cachaID, bid);



                        }


                    }

                }
             // After the merge, the old user's person row and its offline cache are removed.
             db.delete("person", "UName = ?", new String[]{cachaUName});

                LitePal.deleteAll(OfflineCache.class, "UID = ?", cachaID);

            }




            // Runs for every row, including one just deleted, so its name can still match in the
            // deletion pass below.
            mStrings.add(UName);

        }
        cursor.close();

        // Deletes any stored row with the incoming user name, so after the insert there is one row
        // for that name. For example, if "a" is already stored it is deleted and then inserted
        // again with the fresh token.
        for (int i = 0; i < mStrings.size(); i++) {
            if (mloginResultInfo.getDATA().getUNAME().equals(mStrings.get(i))) {

                db.delete("person", "UName = ?", new String[]{mStrings.get(i)});


            }

        }


        // The table is left holding the new login's UID, token, name and member value.
        db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)",
                new Object[]{mloginResultInfo.getDATA().getUID(), mloginResultInfo.getDATA().getTOKEN(),mloginResultInfo.getDATA().getUNAME(),mloginResultInfo.getDATA().getMEMBER()});


        db.close();
        // Offline cache kept under UID "0" is cleared as well.
        LitePal.deleteAll(OfflineCache.class, "UID = ?", "0");

    }

    /**
     * Shows the server's STRRESULT text for an account that is under cancellation. Either button
     * dismisses the dialog and closes this activity, so it must only be called after
     * mloginResultInfo is set.
     */
    public void getCancellationDialog() {
        //加载自定义弹出框
        mcancellationDialog = new CancellationDialog(this, mloginResultInfo.getDATA().getSTRRESULT());
        //点击空白区域外对话框不会消失--用户必须在对话框中点击一个按钮进行关闭
        mcancellationDialog.setCanceledOnTouchOutside(false);
        // The window background is set after show().
        mcancellationDialog.show();
        //设置对话框透明背景
        mcancellationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mcancellationDialog.setSendListener(new CancellationDialog.SendListener() {
            @Override
            public void Send() {

                // "Send" opens the screen for undoing the cancellation before this activity
                // closes.
                mIntent = new Intent(WXEntryActivity.this, CancelCancellationActivity.class);
                startActivity(mIntent);

                mcancellationDialog.dismiss();
                finish();

            }

            @Override
            public void Back() {
                //取消
                mcancellationDialog.dismiss();
                finish();
            }
        });


    }
}
