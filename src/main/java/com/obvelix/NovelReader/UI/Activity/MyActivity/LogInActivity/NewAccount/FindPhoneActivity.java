/*
 * Collects a phone number and dialing code, checks the number locally as it is typed, and asks the
 * server whether an account is bound to it before moving on to the code step. Each text change
 * stores the input in account and enables or disables the submit button. A click posts an empty
 * message to the handler, whose handleMessage builds the POST from account, DCODE and CCODE. The
 * country picker returns new DCODE and CCODE values through onActivityResult. A valid reply
 * forwards uID, pNo, uName, both codes and the XML extra to FindCodeActivity, and other known
 * states show a message in tv_find_phone_toast.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.http.DataInfo.FindPhoneInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class FindPhoneActivity extends Activity {
    private LinearLayout ll_find_phone_back;
    private EditTextWithClear EditText_find_phone_Account;
    private TextView btn_find_phone;
    private TextView tv_find_phone_toast;
    private Intent mIntent;
    private TextView btn_country;
    private FindPhoneInfo mFindPhoneInfo;
    private HttpUtils mHttpUtils;
    /**
     * Static handle to the most recently created instance, set in onCreate and never cleared here;
     * FindPwdActivity finishes this screen through it after a successful reset.
     */
    public static FindPhoneActivity instance;

    /**
     * Current input text, refreshed on every text change and read later by the handler when the
     * request is built.
     */
    private String account;

    /**
     * Shown on btn_country as "+" plus this value; while it equals 86, checkAccount validates the
     * input, otherwise newPhone does.
     */
    private String DCODE = "86";//电话代码
    /**
     * Sent as the country parameter and replaced only by the picker result.
     */
    private String CCODE = "CN";//国家代码

    /**
     * Blocks duplicate submissions: a click clears it and only onSuccess or onFailure sets it
     * back, so taps while a request is in flight are ignored.
     */
    private boolean isBtn = true;

    /**
     * XML extra from the launching intent, passed on unchanged to FindCodeActivity; appending ""
     * turns a missing extra into the text "null".
     */
    private String xml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐去标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, which is why the no-title request
        // comes first.
        setContentView(R.layout.my_find_phone);
        super.onCreate(savedInstanceState);

        //获取并设置状态栏
        UIUtils.getWindow(getWindow());
        //将状态栏文字改成黑色
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);//魅族
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);//小米

        // Published before the views are bound, so later screens in the flow can finish this one.
        instance = this;
        //初始化控件
        ll_find_phone_back = (LinearLayout) findViewById(R.id.ll_find_phone_back);
        EditText_find_phone_Account = (EditTextWithClear) findViewById(R.id.EditText_find_phone_Account);
        btn_find_phone = (TextView) findViewById(R.id.btn_find_phone);
        tv_find_phone_toast = (TextView) findViewById(R.id.tv_find_phone_toast);
        btn_country = (TextView) findViewById(R.id.btn_country);
        mIntent = new Intent();

        // Replaces the empty Intent created just above; only the launching intent's extras are
        // read.
        mIntent = getIntent();
        xml = mIntent.getStringExtra("XML") + "";
        btn_country.setText("+" + DCODE);
        // Starts disabled because the field is empty and no number has passed validation yet.
        btn_find_phone.setEnabled(false);
        //按钮监听事件
        ll_find_phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPhoneActivity.this.finish();
            }
        });
        //选择国家
        btn_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(FindPhoneActivity.this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE", DCODE);
                // Sends request code 55, but onActivityResult matches on the result code, so the
                // picker has to finish with result code 55 for the new codes to be applied.
                startActivityForResult(mIntent, 55);
            }
        });
        //设置EditTextWithClear事件，判断账号是否符合条件
        EditText_find_phone_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the CharSequence argument, so every keystroke
                // revalidates the full text and hides any earlier server message.
                account = EditText_find_phone_Account.getText().toString() + "";
                tv_find_phone_toast.setVisibility(View.GONE);
                boolean isPhone = false;
                if (DCODE.equals("86")) {
                    isPhone = checkAccount(account);
                } else {
                    isPhone = newPhone(account);
                }
                // The light color marks the disabled state and the darker one the enabled state;
                // for example, "123" with DCODE 86 fails checkAccount because it is shorter than 4
                // and stays disabled.
                if (!isPhone) {
                    btn_find_phone.setEnabled(false);
                    btn_find_phone.setBackgroundColor(0xff9ecce5);
                } else {
                    btn_find_phone.setEnabled(true);
                    btn_find_phone.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //按钮监听事件，判断账号是否存在于服务器
        btn_find_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap made while isBtn is true sends the message, and the request itself is
                // built on the handler.
                if (isBtn) {
                    isBtn = false;
                    handler.sendEmptyMessage(291);
                }
            }
        });
    }

    //解决输入框失去焦点隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down, if UIUtils.isShouldHideInput says the focused view should give up the
        // keyboard, hides the soft input and then dispatches normally; other actions go straight
        // to the window and fall back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event))
            return true;
        return onTouchEvent(event);
    }

    //接收国家代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, so any other result, including a cancel,
        // leaves both codes untouched.
        switch (resultCode) {
            case 55:
                // Copies each code only when it differs from the current one.
                if (!data.getStringExtra("DCODE").equals(DCODE)) {
                    DCODE = "" + data.getStringExtra("DCODE");
                }
                if (!data.getStringExtra("CCODE").equals(CCODE)) {
                    CCODE = "" + data.getStringExtra("CCODE");
                }
                btn_country.setText("+" + DCODE);
                // The length cap follows the dialing code: 18 characters for 86 and 20 otherwise,
                // the same upper bound newPhone enforces.
                if (DCODE.equals("86")) {
                    EditText_find_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else {
                    EditText_find_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //判断手机号是否符合要求
    private boolean checkAccount(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        } else if (phone.length() < 4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule as checkAccount plus an upper bound: lengths 4 through 20 pass, so 21 characters
     * fail.
     */
    private boolean newPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        } else if (phone.length() < 4) {
            return false;
        } else if (phone.length() > 20) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Every message, whatever its code, sends one POST built from the current account, DCODE and
     * CCODE using a fresh HttpUtils.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            params.addBodyParameter("pcd", account);
            params.addBodyParameter("dCode", DCODE);
            params.addBodyParameter("country", CCODE);
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/phone/find",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            // Re-enables submission before parsing, so later taps work whatever
                            // state the reply carries.
                            isBtn = true;
                            Gson gson = new Gson();//创建Gson对象
                            mFindPhoneInfo = gson.fromJson(arg0.result, FindPhoneInfo.class);
                            String result = mFindPhoneInfo.getState();
                            // The reply state decides the path: only "valid" leaves this screen,
                            // "invalid", "none" and "forbid" show a message in place, and any
                            // other state does nothing.
                            switch (result) {
                                case "invalid":
                                    tv_find_phone_toast.setText("该账号暂未绑定手机号，请用电脑端找回密码");
                                    tv_find_phone_toast.setVisibility(View.VISIBLE);
                                    break;
                                case "valid":
                                    // Forwards the account identity and both codes so the next
                                    // screens can continue without asking for them again.
                                    mIntent = new Intent(FindPhoneActivity.this, FindCodeActivity.class);
                                    mIntent.putExtra("uID", mFindPhoneInfo.getUID());
                                    mIntent.putExtra("pNo", mFindPhoneInfo.getPNo());
                                    mIntent.putExtra("uName", mFindPhoneInfo.getUName());
                                    mIntent.putExtra("DCODE", DCODE);
                                    mIntent.putExtra("CCODE", CCODE);
                                    mIntent.putExtra("XML", xml);
                                    startActivity(mIntent);
                                    break;
                                case "none":
                                    tv_find_phone_toast.setText("该账户不存在");
                                    tv_find_phone_toast.setVisibility(View.VISIBLE);
                                    break;
                                case "forbid":
                                    tv_find_phone_toast.setText("该账户已被禁止登录");
                                    tv_find_phone_toast.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // Unlocks the button and shows the shared server-busy string from
                            // resources.
                            isBtn = true;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
        }
    };

}
