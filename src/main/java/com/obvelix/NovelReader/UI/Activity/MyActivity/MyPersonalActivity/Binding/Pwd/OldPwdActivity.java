/*
 * First step of a password change: the user enters the current password, which is sent to the
 * account endpoint for checking along with the user ID and token from the launching intent. If the
 * server answers TRUE, NewPwdActivity starts with the same ID and token plus the checked password,
 * and that screen later finishes this one through the static instance field. onCreate sets
 * instance, then assigns views, reads extras and installs listeners, in that order. An eye button
 * toggles masking of the password field. The next button stays disabled until the entry has six
 * characters.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.ResultInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OldPwdActivity extends Activity implements View.OnClickListener{
    private LinearLayout llBack;
    private EditText etOldPwd;
    private TextView ivBtnCloseeyes, tv_pwd, btnNext;

    private String UID;
    private String token;
    /**
     * Updated on each edit and again on the next-button click, then passed to NewPwdActivity after
     * the server confirms it.
     */
    private String oldPwd;

    private ResultInfo mResultInfo;
    private Gson gson;
    private Handler mHandler;
    /**
     * Holds the launching intent after initData, then is replaced by the intent that opens
     * NewPwdActivity on success.
     */
    private Intent mIntent;

    /**
     * True while the field masks its text; flipped after each eye-button toggle.
     */
    private boolean isHidden = true;

    /**
     * Set in onCreate so NewPwdActivity can finish this screen once the new password is accepted.
     */
    public static OldPwdActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.old_pwd_home);
        super.onCreate(savedInstanceState);
        //---------------------闪送屏状态栏颜色以及图标-----------------------------------
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //-------------------------------------------------------------------------------

        instance = OldPwdActivity.this;

        assignViews();

        initData();

        initEvent();
    }

    private void initEvent(){
        // Disabled at start because the empty field fails checkPwd.
        btnNext.setEnabled(false);
        llBack.setOnClickListener(this);
        ivBtnCloseeyes.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // E.g. typing "abc12" keeps the button disabled, and the sixth character enables
                // it and switches to the other colour.
                oldPwd = "" + etOldPwd.getText().toString();
                if (!checkPwd(oldPwd)) {
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(0xff9ecce5);
                    return;
                }
                btnNext.setEnabled(true);
                btnNext.setBackgroundColor(0xff3c98c9);
            }
        });
    }

    private void initData(){
        gson = new Gson();
        mHandler = new Handler();
        //从上一个页面获取个人信息
        mIntent = new Intent();
        mIntent = getIntent();
        // The "" prefix gives the text "null" for a missing extra instead of a null reference.
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
    }

    private void assignViews(){
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        etOldPwd = (EditText)findViewById(R.id.et_old_Pwd);
        ivBtnCloseeyes = (TextView)findViewById(R.id.iv_btn_close_eyes);
        tv_pwd = (TextView)findViewById(R.id.tv_pwd);
        btnNext = (TextView)findViewById(R.id.btn_next);
    }

    /**
     * Asks the server to check the current password, with doWhat set to editPassWordA; the call is
     * asynchronous, so the outcome appears only in the callback.
     */
    public void post() throws IOException {
        OkHttpClient client = new OkHttpClient();

        //创建一个请求对象
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("uID",UID)
                .add("token",token)
                .add("doWhat","editPassWordA")
                .add("oldPwd",oldPwd);
        FormBody formbody = requestBody.build();
        Request request = new Request.Builder()
                .url("https://a.reader-service.example/phone/account")
                .post(formbody)
                .build();

        //发送请求获取响应
        Call call = client.newCall(request);
        call.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs off the main thread, so the toast goes through mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread; a JSON parse failure leaves mResultInfo
                // null, which the posted Runnable reports as server busy.
                String mResultStr = response.body().string();
                try {
                    mResultInfo = gson.fromJson(mResultStr,ResultInfo.class);
                } catch (JsonParseException e) {
                    mResultInfo = null;
                }

                // 在这里进行UI操作，将结果显示到界面上
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResultInfo!=null){
                            // Only the exact text "TRUE" moves on; any other result is shown as a
                            // wrong current password.
                            if(mResultInfo.getRESULT().equals("TRUE")){
                                mIntent = new Intent(OldPwdActivity.this,NewPwdActivity.class);
                                mIntent.putExtra("uID",UID);
                                mIntent.putExtra("token",token);
                                // The checked password is passed on because the second request
                                // sends it as oldPwd alongside the new one.
                                mIntent.putExtra("oldPwd",oldPwd);
                                // This screen stays open beneath the next one instead of finishing
                                // here.
                                startActivity(mIntent);
                            }else{
                                UIUtils.showToast("当前密码错误，可以去登录界面找回密码！");
                            }
                        }else{
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_btn_close_eyes:
                // isHidden holds the state before the click: when the text is masked, it is shown
                // as plain text and the icon and label change; otherwise it is masked again.
                if (isHidden) {
                    //设置EditText文本为可见的
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivBtnCloseeyes.setBackgroundResource(R.drawable.openeyes);
                    tv_pwd.setText("隐藏密码");
                } else {
                    // 设置EditText文本为隐藏的
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivBtnCloseeyes.setBackgroundResource(R.drawable.closeeyes);
                    tv_pwd.setText("显示密码");
                }
                // Flipped after the branch so it matches what the field now shows.
                isHidden = !isHidden;
                etOldPwd.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = etOldPwd.getText();
                // E.g. with "abc123" typed, the selection is set to index 6, after the last
                // character.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.btn_next:
                // Reread at click time so the request sends exactly what the field holds, even
                // though the watcher already stored it.
                oldPwd = "" + etOldPwd.getText().toString();
                try {
                    post();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;
        }
    }

    //点击任意页面，关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when UIUtils decides the touch calls for it, and the
        // event is then dispatched normally.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-press events skip the keyboard check and take the framework's usual route, the
        // window first and then onTouchEvent.
        if(getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //检查密码是否合法
    private boolean checkPwd(String password){
        // Rejects text that StringUtils reports as empty and anything under six characters;
        // "12345" fails and "123456" passes.
        if (StringUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() < 6) {
            return false;
        }
        return true;
    }
}
