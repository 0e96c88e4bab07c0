/*
 * Second step of a password change: the user enters a new password twice, and it is sent to the
 * account endpoint with the old password, user ID and token from the previous screen. On success
 * both password screens close. onCreate assigns views, reads the intent extras and installs
 * listeners, in that order, because the listeners and post() use the fields those steps fill. The
 * text watchers only gate the finish button on length; the two entries are compared only on click,
 * which then calls post(). The network reply arrives off the main thread and goes through mHandler
 * before any UI is touched.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.Pwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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

public class NewPwdActivity extends Activity implements View.OnClickListener{
    private LinearLayout llBack;
    private EditText etNewPwd,etCopyPwd;
    private TextView btnFinish;

    /**
     * Session values copied from the launching intent and sent unchanged in the request form.
     */
    private String UID;
    private String token;
    private String oldPwd;
    /**
     * Reread from the fields on every text change and on the finish click, so post() sends the
     * text that was read last.
     */
    private String newPwd;
    private String copyPwd;

    /**
     * Written by the OkHttp callback thread and read by the Runnable that the callback posts to
     * the main thread.
     */
    private ResultInfo mResultInfo;
    private Gson gson;
    /**
     * Created in initData on the thread running onCreate, so Runnables posted to it run on the
     * main thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires requestWindowFeature before setContentView and throws if content
        // was added first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_pwd_home);
        super.onCreate(savedInstanceState);
        //---------------------闪送屏状态栏颜色以及图标-----------------------------------
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        //-------------------------------------------------------------------------------



        assignViews();

        initData();

        initEvent();
    }

    private void initEvent(){
        // Starts disabled because both fields are empty, and empty text fails checkPwd.
        btnFinish.setEnabled(false);
        llBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are reread because either watcher can complete a valid pair; e.g.
                // new "abc123" with confirm "abc12" stays disabled until the confirm field reaches
                // six characters.
                newPwd = "" + etNewPwd.getText().toString();
                copyPwd = "" + etCopyPwd.getText().toString();
                if (!checkPwd(newPwd)) {
                    btnFinish.setEnabled(false);
                    // One fixed background colour marks the disabled state; the other colour is
                    // set when both checks pass.
                    btnFinish.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(copyPwd)) {
                    btnFinish.setEnabled(false);
                    btnFinish.setBackgroundColor(0xff9ecce5);
                    return;
                }
                btnFinish.setEnabled(true);
                btnFinish.setBackgroundColor(0xff3c98c9);
            }
        });
        etCopyPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPwd = "" + etNewPwd.getText().toString();
                copyPwd = "" + etCopyPwd.getText().toString();
                // Same rule as the first watcher with the checks in reverse order; the result
                // depends only on the two lengths, so the order makes no difference.
                if (!checkPwd(copyPwd)) {
                    btnFinish.setEnabled(false);
                    btnFinish.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(newPwd)) {
                    btnFinish.setEnabled(false);
                    btnFinish.setBackgroundColor(0xff9ecce5);
                    return;
                }
                btnFinish.setEnabled(true);
                btnFinish.setBackgroundColor(0xff3c98c9);
            }
        });
    }

    private void initData(){
        gson = new Gson();
        mHandler = new Handler();
        //从上一个页面获取个人信息
        Intent mIntent = getIntent();
        // The "" prefix turns a missing extra into the four-character text "null" instead of a
        // null reference.
        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        oldPwd = ""+mIntent.getStringExtra("oldPwd");
    }

    private void assignViews(){
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        etNewPwd = (EditText)findViewById(R.id.et_new_Pwd);
        etCopyPwd = (EditText)findViewById(R.id.et_copy_Pwd);
        btnFinish = (TextView)findViewById(R.id.btn_finish);
    }

    /**
     * Sends the change as an asynchronous form POST with doWhat set to editPassWordB; it returns
     * at once, and the outcome is shown later from the callback.
     */
    public void post() throws IOException {
        OkHttpClient client = new OkHttpClient();

        //创建一个请求对象
        FormBody.Builder requestBody = new FormBody.Builder()
                .add("uID",UID)
                .add("token",token)
                .add("doWhat","editPassWordB")
                .add("oldPwd",oldPwd)
                .add("newPwd",newPwd);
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
                // onFailure runs on an OkHttp worker thread, so the toast is posted to the main
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the worker thread; a reply that cannot be parsed
                // leaves mResultInfo null, which shows the retry toast.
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
                            // Only an exact "TRUE" counts as success; any other value gets the
                            // busy toast.
                            if(mResultInfo.getRESULT().equals("TRUE")){
                                UIUtils.showToast("修改成功！");
                                // Closes the old-password screen through its static reference and
                                // then this one, so the user returns to the screen before both.
                                OldPwdActivity.instance.finish();
                                NewPwdActivity.this.finish();
                            }else {
                                UIUtils.showToast("服务器正忙！");
                            }
                        }else {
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
            case R.id.btn_finish:
                newPwd = "" + etNewPwd.getText().toString();
                copyPwd = "" + etCopyPwd.getText().toString();
                // The watchers have already checked length; only here are the two entries
                // compared, and a mismatch shows a toast without sending any request.
                if (newPwd.equals(copyPwd)){
                    try {
                        post();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    UIUtils.showToast("两次输入密码不同！");
                }
                break;
            default:

                break;
        }
    }

    //点击任意页面，关闭软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press checks whether the keyboard should be hidden; the event is then dispatched
        // normally.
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
        // Other actions go to the window and fall back to onTouchEvent, the same route the
        // framework's default dispatch takes.
        if(getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //检查密码是否合法
    private boolean checkPwd(String password){
        // Requires at least six characters: "abc12" fails and "abc123" passes.
        if (StringUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() < 6) {
            return false;
        }
        return true;
    }
}
