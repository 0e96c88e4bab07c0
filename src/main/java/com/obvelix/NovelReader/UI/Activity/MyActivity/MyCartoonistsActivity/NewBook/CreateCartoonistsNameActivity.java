/*
 * First step of creating a comic: the user types a title and picks a reader preference, and
 * Complete asks the author API whether the title is free. The text watcher enables Complete only
 * for titles of at least 2 characters, and the radio group keeps the sex code in step with the
 * checked button. The handler sends a checkComicName request, and its STATE decides between
 * showing an inline hint and moving on to CreateCartoonistsClassActivity with the account fields,
 * title and preference. isComplete lets only one check run at a time.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.AuthorNameInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

/**
 * 创建漫画书名
 */

public class CreateCartoonistsNameActivity extends Activity implements View.OnClickListener{

    private Intent mIntent;
    private LinearLayout llCreateWorkBack;
    private TextView tvCreateWorkComplete;
    private EditText EditTextCreateWorkName;
    private TextView createWorkNameHint;
    private RadioGroup rg_create_work;
    private RadioButton createWorkWoman;
    private RadioButton createWorkMan;

    /**
     * Preference code sent as the prefer extra: "20" for the woman button and "10" for the man
     * button. onCreate checks the woman button after the listener is attached, so the value is
     * already "20" before the user chooses.
     */
    private String sex = "10";

    //用于上传信息
    private String UID;
    private String uName;
    private String token;
    private String bName;

    private Gson gson;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private AuthorNameInfo mAuthorNameInfo;

    /**
     * Cleared when a check is sent and set again in both callbacks, so repeated taps while a
     * request is pending send nothing.
     */
    private boolean isComplete = true;

    //静态对象去调用
    public static CreateCartoonistsNameActivity instance = null;

    /**
     * Message 291 posts checkComicName with uID, token and the title captured at tap time. uName
     * is not sent here, but it is forwarded to the next screen.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();

            if(msg.what == 291){

                params.addBodyParameter("uID",UID);
                params.addBodyParameter("token",token);
                params.addBodyParameter("doWhat","checkComicName");
                params.addBodyParameter("bName",bName);

                mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author-api.example/phone/author", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Re-enables checking before parsing, so any reply allows another attempt,
                        // including one whose STATE matches none of the three cases and changes
                        // nothing on screen.
                        isComplete = true;
                        mAuthorNameInfo = gson.fromJson(responseInfo.result,AuthorNameInfo.class);

                        if(mAuthorNameInfo == null){

                            UIUtils.showToast("服务器正忙，请稍后再试！");

                        }else if(mAuthorNameInfo.getSTATE().equals("OCCUPY")){

                            createWorkNameHint.setVisibility(View.VISIBLE);
                            createWorkNameHint.setText("该书名已经有人使用了，请考虑其它的书名");

                        }else if(mAuthorNameInfo.getSTATE().equals("SENSITIVE")){
                            createWorkNameHint.setVisibility(View.VISIBLE);
                            createWorkNameHint.setText("该书名敏感，请使用其他书名");

                        }else if(mAuthorNameInfo.getSTATE().equals("AVAILABLE")){

                            // AVAILABLE hides the hint and opens the category screen; this
                            // activity stays on the stack with checking re-enabled, so returning
                            // to it allows another check.
                            createWorkNameHint.setVisibility(View.GONE);

                            mIntent = new Intent(CreateCartoonistsNameActivity.this,CreateCartoonistsClassActivity.class);
                            mIntent.putExtra("prefer",""+sex);
                            mIntent.putExtra("uID",UID);
                            mIntent.putExtra("token",token);
                            mIntent.putExtra("uName",uName);
                            mIntent.putExtra("bName",bName);
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure also re-enables checking, so the user can tap Complete
                        // again.
                        isComplete = true;
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        this.setContentView(R.layout.create_work);

        super.onCreate(savedInstanceState);

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        // Publishes this activity through the static field, replacing any earlier instance.
        instance = this;
        findById();
        initEvent();

        mIntent = new Intent();
        mIntent = getIntent();

        UID = ""+mIntent.getStringExtra("uID");
        token = ""+mIntent.getStringExtra("token");
        uName = ""+mIntent.getStringExtra("uName");

        createWorkWoman.setChecked(true);

    }

    private void findById() {
        llCreateWorkBack = (LinearLayout) this.findViewById(R.id.ll_create_work_back);
        EditTextCreateWorkName = (EditText) this.findViewById(R.id.EditText_create_work_name);
        createWorkNameHint = (TextView) this.findViewById(R.id.create_work_name_hint);
        rg_create_work = (RadioGroup) this.findViewById(R.id.rg_create_work);
        createWorkWoman = (RadioButton) this.findViewById(R.id.create_work_woman);
        createWorkMan = (RadioButton) this.findViewById(R.id.create_work_man);
        tvCreateWorkComplete = (TextView) this.findViewById(R.id.tv_create_work_complete);
    }


    private void initEvent() {

        llCreateWorkBack.setOnClickListener(this);
        tvCreateWorkComplete.setOnClickListener(this);

        // Complete starts disabled and only the text watcher enables it, so an untouched empty
        // field can never trigger a check.
        tvCreateWorkComplete.setEnabled(false);

        rg_create_work.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(createWorkWoman.getId() == checkedId){
                    sex = "20";
                }else if(createWorkMan.getId() == checkedId){
                    sex = "10";
                }
            }
        });

        createWorkNameHint.setVisibility(View.GONE);

        EditTextCreateWorkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit hides an earlier occupied or sensitive hint, because that hint no
                // longer applies to the new text. For example, 1 character shows the 2-16 toast
                // and keeps Complete disabled, while 2 or more characters enable it.
                createWorkNameHint.setVisibility(View.GONE);

                if(StringUtils.isEmpty(EditTextCreateWorkName.getText().toString())){
                    UIUtils.showToast("书名不得为空！");

                    tvCreateWorkComplete.setEnabled(false);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_selector);
                }else if(EditTextCreateWorkName.getText().toString().length()<2){

                    UIUtils.showToast("书名需要2-16个字！");

                    tvCreateWorkComplete.setEnabled(false);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_selector);
                }else {

                    tvCreateWorkComplete.setEnabled(true);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_check);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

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
            case R.id.ll_create_work_back://返回
                finish();
                break;
            case R.id.tv_create_work_complete://完成

                // The title is captured on every tap, but only the first tap sends a request until
                // a callback resets isComplete.
                bName = ""+EditTextCreateWorkName.getText().toString();
                if(isComplete) {
                    isComplete = false;
                    handler.sendEmptyMessage(291);
                }
                break;
        }
    }
}
