/*
 * Lets the user edit a comic's introduction in a text box that shows how many of 400 characters
 * remain, then hands the text back to the launching screen with result code 2. The launch intent
 * supplies the account fields, the book ID, the current intro and an isBool flag. When that flag
 * is "0", Save first posts the intro to the author API through the handler and returns it only
 * after the server answers RESULT "TRUE"; any other value returns the text locally without a
 * request. Back, whether the on-screen button or the hardware key, follows the same flag-dependent
 * rules, and taps outside the focused field hide the soft keyboard.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.ChangeBookDetailInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 动漫编辑简介
 */

public class CreateCartoonistsContextActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the launch intent after onCreate; results are written back into it, so the caller
     * receives its own extras plus an updated bIntro.
     */
    private Intent mIntent;
    private LinearLayout llCreateContextBack;
    private TextView createContextKeep;
    private EditText etCreateContext;
    private TextView tv_create_context_number;

    /**
     * Intro text, first taken from the launch intent and then replaced by the edited text just
     * before the save request, so the request and the returned extra carry the same value.
     */
    private String bIntro;
    /**
     * Mode flag from the isBool extra; only the exact string "0" selects the server-save path in
     * onClick and in the back handlers.
     */
    private String isbool;

    //用于上传信息
    private String UID;
    private String uName;
    private String token;
    private String bID;


    private Gson gson;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private ChangeBookDetailInfo mChangeBookDetailInfo;

    /**
     * Runs on the thread that created the activity. Message 291 is the only one acted on: it posts
     * an editComicIntro request carrying the account fields, bID and the current bIntro. The
     * request objects are rebuilt for every message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();

            if(msg.what == 291){

                params.addBodyParameter("uID",UID);
                params.addBodyParameter("uName",uName);
                params.addBodyParameter("token",token);
                params.addBodyParameter("doWhat","editComicIntro");
                params.addBodyParameter("bID",bID);
                params.addBodyParameter("bIntro",bIntro);

                mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author-api.example/phone/author", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null parse result, for example from an empty body, is reported as
                        // server busy; otherwise only RESULT equal to "TRUE" counts as success.
                        mChangeBookDetailInfo = gson.fromJson(responseInfo.result,ChangeBookDetailInfo.class);

                        if(mChangeBookDetailInfo == null){

                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

                        }else if(mChangeBookDetailInfo.getRESULT().equals("TRUE")){
                            // Success returns the intro that was sent rather than whatever the box
                            // holds now, then closes the screen.
                            mIntent.putExtra("bIntro",""+bIntro);
                            setResult(2,mIntent);
                            finish();
                        }else {
                            UIUtils.showToast("修改提交失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.create_context);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        findById();
        initEvent();

        mIntent = new Intent();
        mIntent = getIntent();
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // a null reference, so later equals and isEmpty calls never see null; a missing isBool
        // becomes "null" and takes the non-server path.
        UID = ""+mIntent.getStringExtra("uID");
        uName = ""+mIntent.getStringExtra("uName");
        token = ""+mIntent.getStringExtra("token");
        bID = ""+mIntent.getStringExtra("bID");
        bIntro = ""+mIntent.getStringExtra("bIntro");
        isbool = ""+mIntent.getStringExtra("isBool");

        // Prefills the box and places the cursor after the last character; for example, a
        // 12-character intro leaves the caret at position 12.
        if(!StringUtils.isEmpty(bIntro)){
            etCreateContext.setText(bIntro);
            etCreateContext.setSelection((bIntro).length());
        }

    }

    private void findById() {
        llCreateContextBack = (LinearLayout) this.findViewById(R.id.ll_create_context_back);
        createContextKeep = (TextView) this.findViewById(R.id.create_context_keep);
        etCreateContext = (EditText) this.findViewById(R.id.et_create_context);
        tv_create_context_number = (TextView) this.findViewById(R.id.tv_create_context_number);
    }


    private void initEvent() {

        llCreateContextBack.setOnClickListener(this);
        createContextKeep.setOnClickListener(this);

        etCreateContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts on every edit: a 15-character text shows 还剩385字, and an empty box shows
                // 还剩400字.
                if(StringUtils.isEmpty(etCreateContext.getText().toString())){

                    tv_create_context_number.setText("还剩400字");
                }else{

                    tv_create_context_number.setText("还剩"+(400-etCreateContext.getText().toString().length())+"字");
                }


            }
        });

    }

    /**
     * On a press, hides the keyboard when the UIUtils check reports the touch as outside the
     * focused input, then dispatches normally; other actions go to the window first and then to
     * onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_create_context_back://返回
                // In server mode, back returns whatever is typed, of any length, with result code
                // 2. Otherwise text shorter than 4 characters, including an empty box, closes
                // without setting a result.
                if(isbool.equals("0")){
                    mIntent.putExtra("bIntro",""+etCreateContext.getText().toString());
                    setResult(2,mIntent);
                    finish();
                }else{


                    if(StringUtils.isEmpty(etCreateContext.getText().toString())){
                        finish();
                    }else{
                        if(etCreateContext.getText().toString().length()<4) {
                            finish();
                        }else{

                            mIntent.putExtra("bIntro",""+etCreateContext.getText().toString());
                            setResult(2,mIntent);
                            finish();
                        }
                    }




                }


                break;
            case R.id.create_context_keep://保存

                // In server mode, Save rejects empty or under-4-character text with a toast;
                // otherwise it stores the text in bIntro and triggers the request. The screen
                // closes only from the success callback.
                if(isbool.equals("0")){
                    if(StringUtils.isEmpty(etCreateContext.getText().toString())){
                        UIUtils.showToast("字数为空，不能修改");
                    }else{

                        if(etCreateContext.getText().toString().length()<4) {
                            UIUtils.showToast("字数少于4个字，不能修改");
                        }else {
                            bIntro = ""+etCreateContext.getText().toString();
                            handler.sendEmptyMessage(291);
                        }
                    }
                }else{
                    // Outside server mode the same length rules apply, but valid text is returned
                    // to the caller at once.
                    if(StringUtils.isEmpty(etCreateContext.getText().toString())){
                        UIUtils.showToast("字数为空，不能保存");
                    }else{

                        if(etCreateContext.getText().toString().length()<4) {
                            UIUtils.showToast("字数少于4个字，不能保存");
                        }else {
                            mIntent.putExtra("bIntro",""+etCreateContext.getText().toString());
                            setResult(2,mIntent);
                            finish();
                        }
                    }




                }

                break;
        }
    }

    /**
     * Mirrors the back-button branch of onClick; returning true consumes the key, so the default
     * back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(isbool.equals("0")){
                mIntent.putExtra("bIntro",""+etCreateContext.getText().toString());
                setResult(2,mIntent);
                finish();
            }else{


                if(StringUtils.isEmpty(etCreateContext.getText().toString())){
                    finish();
                }else{
                    if(etCreateContext.getText().toString().length()<4) {
                        finish();
                    }else{

                        mIntent.putExtra("bIntro",""+etCreateContext.getText().toString());
                        setResult(2,mIntent);
                        finish();
                    }
                }




            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
