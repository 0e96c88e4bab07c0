/*
 * Verifies a user's phone number with an SMS code and completes sign-in. Click handlers post
 * message codes to a Handler: 291 asks the server to text a code and starts the resend countdown,
 * and 1110 posts the typed code for verification. The launching Intent supplies the user id, the
 * number and an XML tag, and the tag decides which screens close after success. The confirm button
 * is enabled only while the input passes checkPwd. It also needs a reply from the code request, so
 * the code must be requested before it is confirmed.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.Base.FindCodeBean;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class CheckPhoneActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_check_phone_back;
    private TextView tv_hint;
    private String hint ="您的通行证是手机号码，立刻验证确保账户安全。 +86 ";
    private TextView tv_change_new_phone;
    private CounterDownButton check_phone_CounterDownButton;
    public static CheckPhoneActivity instance;
    private TextView btn_check_phone;
    private HttpUtils mHttpUtils;
    private FindCodeBean findCodeBean;
    private EditText EditText_check_phone_Pwd;
    private  String uID;
    private  String pNo;
    private String xml;
    private Intent mIntent;
    private PhoneLoginResultInfo mCheckResultInfo;
    private DatabaseHelper dbHelper;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise the platform rejects the
        // feature request; super.onCreate then runs after the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_check_phone);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow()); //皮肤设置状态栏
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        // Keeps the live instance in a static field so other code can reach this screen; it is
        // overwritten on each creation.
        instance = this;
        // findViews must run before initData and initEvent because both use the view fields it
        // assigns.
        findViews();
        initData();
        initEvent();
    }

    private void initData() {
        mIntent = new Intent();
        mIntent = getIntent();
        // Appending "" turns a missing XML extra into the text "null", so the switch after a
        // successful check falls to its default branch and only this screen closes.
        xml = mIntent.getStringExtra("XML")+"";
        uID = mIntent.getStringExtra("uID");
        pNo = mIntent.getStringExtra("pNo");
        dbHelper = new DatabaseHelper(this);
        // Shows the fixed hint followed by the phone number from the Intent, e.g. "... +86
        // 13800000000".
        tv_hint.setText(hint+pNo);
    }

    private void findViews() {
        ll_check_phone_back = findViewById(R.id.ll_check_phone_back);
        tv_hint = findViewById(R.id.tv_hint);
        EditText_check_phone_Pwd = findViewById(R.id.EditText_check_phone_Pwd);
        check_phone_CounterDownButton = findViewById(R.id.check_phone_CounterDownButton);
        btn_check_phone = findViewById(R.id.btn_check_phone);
        tv_change_new_phone = findViewById(R.id.tv_change_new_phone);
    }

    private void initEvent() {
        // Starts disabled because the field is empty and checkPwd rejects it until at least four
        // characters are typed.
        btn_check_phone.setEnabled(false);
        ll_check_phone_back.setOnClickListener(this);
        check_phone_CounterDownButton.setOnClickListener(this);
        btn_check_phone.setOnClickListener(this);
        tv_change_new_phone.setOnClickListener(this);
        //输入框的监听
        EditText_check_phone_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //这里的方法会跟着输入框内的文字变化而动态变化
                pwd = EditText_check_phone_Pwd.getText().toString();
                if (!checkPwd(pwd)) {
                    btn_check_phone.setEnabled(false);
                    // Uses the disabled colour so the button looks inactive; the else branch sets
                    // the active colour.
                    btn_check_phone.setBackgroundColor(0xff9ecce5);
                } else {
                    btn_check_phone.setEnabled(true);
                    btn_check_phone.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs on the thread that created the activity, so both network callbacks and the widgets they
     * touch are reached from the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fresh parameter set and HttpUtils client are built for every message, and only
            // case 1110 fills the parameters.
            RequestParams params = new RequestParams();
            mHttpUtils = new HttpUtils();
            switch (msg.what) {
                case 291:
                    long dt = System.currentTimeMillis();
                    String key = "YOUR_APP_KEY";
                    // The timestamp serves as the message id; the same value dt is passed to the
                    // API as well, so the signature and the request agree.
                    String sMsgid = dt + "";
                    String sMethod = "GET";
                    String path = "http://api.reader.example/app/sso/getSMSCode";
                    String sDcode = DCODE;
                    String sCcode = CCODE;
                    // The signature covers key, message id, phone number, dial code, country code,
                    // HTTP method and path, so changing any argument here or in the call below
                    // requires the other to match.
                    String md5 = SignatureUtil.getSMSCode(key, sMsgid, pNo, sDcode, sCcode, sMethod, path);
                    // Besides the signed fields, the request carries the device name, the packing
                    // channel, the IMEI and the Android id.
                    RxHttpUtils.createApi(ApiService.class).getSMSCode(key, dt, md5, pNo, sDcode, sCcode, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(CheckPhoneActivity.this), UIUtils.getAndroidId(CheckPhoneActivity.this))
                            .compose(Transformer.<PhoneLoginBean>switchSchedulers())
                            .subscribe(new CommonObserver<PhoneLoginBean>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PhoneLoginBean mPhoneLoginBean) {
                                    // Stored on any successful reply, whatever its RETCODE, so the
                                    // confirm click only requires that a reply arrived.
                                    mphoneLoginBean = mPhoneLoginBean;
                                    if (mphoneLoginBean != null) {
                                        if ((mphoneLoginBean.getRETCODE()) == 200) {
                                            // Only RETCODE 200 starts the 60-second resend
                                            // countdown on the button.
                                            check_phone_CounterDownButton.startCountDown(60);
                                        } else if ((mphoneLoginBean.getRETCODE()) == 30006) {
                                            // RETCODE 30006 shows a toast saying the number is
                                            // disabled.
                                            UIUtils.showToast("该手机号被禁用");
                                        } else {
                                            UIUtils.showToast((UIUtils.getContext().getResources().getString(R.string.server_busy)));
                                        }
                                    }else{
                                        UIUtils.showToast((UIUtils.getContext().getResources().getString(R.string.server_busy)));
                                    }
                                }
                            });
                    break;

                case 1110:

                    // Sends the user id, the number, dial code 86, country CN and the typed code
                    // as POST form fields.
                    params.addBodyParameter("uID", uID);
                    params.addBodyParameter("pNo", pNo);
                    params.addBodyParameter("dCode", DCODE);
                    params.addBodyParameter("country", CCODE);
                    params.addBodyParameter("vCode", pwd);

                    mHttpUtils.send(HttpRequest.HttpMethod.POST,
                            "https://api.reader.example/phone/active",
                            params, new RequestCallBack<String>() {

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // Logs only the length of the reply, not its body.
                                    LogUtils.i("r:" + (responseInfo.result != null ? responseInfo.result.length() : 0));
                                    if (responseInfo.result != null) {
                                        //Json的解析类对象
                                        Gson gson = new Gson();
                                        // Parses the JSON reply; the result string selects the
                                        // branch below.
                                        mCheckResultInfo = gson.fromJson(responseInfo.result, PhoneLoginResultInfo.class);
                                        switch (mCheckResultInfo.getResult()) {
                                            // "invalid" asks the user to request a new code;
                                            // "false" reports a failed check; any other result
                                            // leaves the screen unchanged.
                                            case "invalid":
                                                Toast.makeText(UIUtils.getContext(), "验证码错误，请重新获取验证码", Toast.LENGTH_SHORT).show();
                                                break;
                                            case "true":
                                                // Records the login flag in preferences before the
                                                // user record is written.
                                                preferences.setlogin(CheckPhoneActivity.this, "is_user_login_showed", true);

                                                //将个人信息保存进数据库
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                // Stores uid, token, name and member value from the
                                                // reply as a new person row.
                                                db.execSQL("insert into person(UID, Token,UName,Member) values(?,?,?,?)"
                                                        , new Object[]{
                                                                mCheckResultInfo.getUID(),
                                                                mCheckResultInfo.getToken(),
                                                                mCheckResultInfo.getUName(),
                                                                mCheckResultInfo.getMember()
                                                        });
                                                db.close();
                                                // The XML tag chosen by the caller decides how many
                                                // screens close: "account" closes two other screens
                                                // and this one, "MFragment" closes one other and
                                                // this one, and any other tag closes only this
                                                // screen.
                                                switch (xml + "") {
                                                    case "account":
                                                        AccountActivity.instance.finish();
                                                        LogHomeActivity.instance.finish();
                                                        finish();
                                                        break;
                                                    case "MFragment":
                                                        LogHomeActivity.instance.finish();
                                                        finish();
                                                        break;
                                                    default:
                                                        finish();
                                                }
                                                break;
                                            case "false":
                                                Toast.makeText(UIUtils.getContext(), "验证失败！", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });

                    break;
            }
        }
    };
    /**
     * Dial code and country code used by both requests; the handler reads them when a message is
     * handled, not when it is constructed.
     */
    private String DCODE = "86";
    private String CCODE = "CN";
    //手机号验证码
    private PhoneLoginBean mphoneLoginBean;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_phone_back:
                finish();
                break;
            case R.id.check_phone_CounterDownButton:
                // Each tap posts a new code request; the countdown begins only after the server
                // answers 200.
                handler.sendEmptyMessage(291);
                break;
            case R.id.btn_check_phone:
                // Blocks verification until the code request has received a successful reply.
                if (mphoneLoginBean == null) {
                    UIUtils.showToast("请先发送验证码！");
                } else {
                    handler.sendEmptyMessage(1110);
                }
                break;
            case R.id.tv_change_new_phone:
                // Replaces mIntent with a new Intent that forwards the same uid, number and XML
                // tag to the change-number screen.
                mIntent = new Intent(CheckPhoneActivity.this, CheckNewPhoneActivity.class);
                mIntent.putExtra("uID", uID);
                mIntent.putExtra("pNo", pNo);
                mIntent.putExtra("XML", xml);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Checks only emptiness and length, e.g. "123" returns false while "1234" returns true, so any
     * four or more characters enable the button.
     */
    private boolean checkPwd(String Pwd) {
        if (StringUtils.isEmpty(Pwd)) {
            return false;
        }
        if (Pwd.length()< 4 ) {
            return false;
        }
        return true;
    }
}
