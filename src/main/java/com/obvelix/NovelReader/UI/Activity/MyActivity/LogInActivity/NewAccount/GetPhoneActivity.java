/*
 * Runs the first step of phone-number sign-up. The user enters a phone number and a verification
 * code, picks a country calling code and ticks the agreement toggle. Two text watchers keep the
 * "next" button enabled only while both fields are valid for the current calling code. The
 * countdown button posts a message to handler, which requests the SMS code over HTTP and stores
 * the parsed reply in getPhoneBean. The "next" click later reads the UID from that stored reply,
 * so it depends on a request having already succeeded. Picking a country returns through
 * onActivityResult, which updates DCODE, CCODE and the input length limit.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.Base.GetPhone;
import com.obvelix.NovelReader.Base.GetPhoneBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.StackActivity.H5StackActivity;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.MD5Utils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Pattern;

public class GetPhoneActivity extends Activity implements View.OnClickListener{
    private HttpUtils mHttpUtils;
    private CounterDownButton get_phone_CounterDownButton;
    private TextView btn_get_phone,btn_country,tv_provision,tv_perpoprovision;
    private LinearLayout ll_get_phone_back;
    private ImageView xieyi_normal,xieyi_selector;
    private EditTextWithClear EditText_get_phone_Account;
    private EditText EditText_get_phone_Pwd;
    private Intent mIntent;
    /**
     * Last parsed reply from the SMS request, written in onSuccess; its UID is forwarded to
     * GetNameActivity, so it is null until a reply has arrived.
     */
    private GetPhoneBean getPhoneBean;
    /**
     * DCODE and CCODE start at "86" and "CN" and change only in onActivityResult; DCODE chooses
     * between the isPhone and newPhone checks everywhere.
     */
    private String account,pwd,DCODE="86",CCODE="CN",xml;
    /**
     * Static reference to the most recently created instance, set in onCreate and never cleared in
     * this class.
     */
    public static GetPhoneActivity instance=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is added, so this must stay ahead
        // of setContentView or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_get_phone);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        instance = this;
        findViews();
        mIntent =new Intent();
        mIntent=  this.getIntent();
        // Prefixing "" turns a missing "XML" extra into the literal string "null" rather than a
        // null reference, and that value is passed on unchanged to the next screen.
        xml = ""+mIntent.getStringExtra("XML");
        btn_country.setText("+"+DCODE);
        initEvent();
    }

    private void findViews(){
        EditText_get_phone_Account=(EditTextWithClear)findViewById(R.id.EditText_get_phone_Account);
        EditText_get_phone_Pwd=(EditText)findViewById(R.id.EditText_get_phone_Pwd);
        ll_get_phone_back=(LinearLayout)findViewById(R.id.ll_get_phone_back);
        btn_get_phone = (TextView)findViewById(R.id.btn_get_phone);
        get_phone_CounterDownButton=(CounterDownButton) findViewById(R.id.get_phone_CounterDownButton);
        btn_country=(TextView)findViewById(R.id.btn_country);
        tv_provision=(TextView)findViewById(R.id.tv_provision);
        tv_perpoprovision=(TextView)findViewById(R.id.tv_perpoprovision);
        xieyi_normal=(ImageView)findViewById(R.id.xieyi_normal);
        xieyi_selector=(ImageView)findViewById(R.id.xieyi_selector);
    }
    private void initEvent(){
        // The button stays disabled until one of the watchers below sees a valid number and code.
        btn_get_phone.setEnabled(false);
        ll_get_phone_back.setOnClickListener(this);
        btn_get_phone.setOnClickListener(this);
        get_phone_CounterDownButton.setOnClickListener(this);
        btn_country.setOnClickListener(this);
        tv_provision.setOnClickListener(this);
        tv_perpoprovision.setOnClickListener(this);
        xieyi_normal.setOnClickListener(this);
        xieyi_selector.setOnClickListener(this);
        // Both watchers re-read both fields, so the enabled state always reflects the pair,
        // whichever field just changed.
        EditText_get_phone_Account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account="" + EditText_get_phone_Account.getText().toString();
                pwd="" + EditText_get_phone_Pwd.getText().toString();
                boolean phoneFormat;
                if (DCODE.equals("86")){
                    phoneFormat = isPhone(account);
                }else {
                    phoneFormat = newPhone(account);
                }
                // The number is checked first; an invalid number disables the button without
                // looking at the code.
                if (!phoneFormat) {
                    btn_get_phone.setEnabled(false);
                    // The lighter colour marks the disabled state and the darker colour below
                    // marks the enabled state; both watchers use the same pair.
                    btn_get_phone.setBackgroundColor(0xff9ecce5);
                    return;
                }
                if (!checkPwd(pwd)){
                    btn_get_phone.setEnabled(false);
                    btn_get_phone.setBackgroundColor(0xff9ecce5);
                }else{
                    btn_get_phone.setEnabled(true);
                    btn_get_phone.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        EditText_get_phone_Pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                account="" + EditText_get_phone_Account.getText().toString();
                pwd="" + EditText_get_phone_Pwd.getText().toString();
                boolean phoneFormat;
                if (DCODE.equals("86")){
                    phoneFormat = isPhone(account);
                }else {
                    phoneFormat = newPhone(account);
                }
                // Checks in the opposite order to the number watcher, code first and then number,
                // but both paths end in the same enabled state for the same input.
                if (!checkPwd(pwd)){
                    btn_get_phone.setEnabled(false);
                    btn_get_phone.setBackgroundColor(0xff9ecce5);
                }else{
                    if (!phoneFormat) {
                        btn_get_phone.setEnabled(false);
                        btn_get_phone.setBackgroundColor(0xff9ecce5);
                        return;
                    }
                    btn_get_phone.setEnabled(true);
                    btn_get_phone.setBackgroundColor(0xff3c98c9);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On ACTION_DOWN, closes the soft keyboard when UIUtils.isShouldHideInput approves the focused
     * view and touch, then dispatches normally. Other actions go to the window first and fall back
     * to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_phone_back:
                finish();
                break;
            case R.id.btn_get_phone:
                // Agreement counts as accepted only while xieyi_selector is visible; the two
                // agreement images are swapped in the xieyi cases below.
                if (xieyi_selector.getVisibility()==View.GONE){
                    UIUtils.showToast("请先同意用户协议！");
                }else {
                    // While the countdown button still shows this label text, the code counts the
                    // SMS code as never requested and stops here.
                    if (get_phone_CounterDownButton.getText().equals("获取验证码")){
                        Toast.makeText(UIUtils.getContext(),"未获取验证码！",Toast.LENGTH_SHORT).show();
                    }else {
                        mIntent = new Intent();
                        mIntent.setClass(GetPhoneActivity.this, GetNameActivity.class);
                        mIntent.putExtra("pNo", EditText_get_phone_Account.getText().toString());
                        // The text of EditText_get_phone_Pwd travels as the "VCode" extra, and pwd
                        // holds whatever the watchers last read.
                        mIntent.putExtra("VCode", "" + pwd);
                        // Reads the UID from the last SMS reply held in getPhoneBean.
                        mIntent.putExtra("UID", getPhoneBean.getDATA().getUID());
                        mIntent.putExtra("dCode", DCODE);
                        mIntent.putExtra("CCODE", CCODE);
                        mIntent.putExtra("XML", xml);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.get_phone_CounterDownButton:
                boolean phoneFormat;
                // Repeats the watchers' number check, using account as the watchers last stored
                // it.
                if (DCODE.equals("86")){
                    phoneFormat = isPhone(account);
                 }else {
                    phoneFormat = newPhone(account);
                }
                if (!phoneFormat) {
                    UIUtils.showToast("请输入正确的手机号！");
                }else {
                    // The handler ignores msg.what, so any message it receives starts the request.
                    handler.sendEmptyMessage(291);
                }
                break;
            case R.id.btn_country:
                mIntent = new Intent(GetPhoneActivity.this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE",DCODE);
                // onActivityResult reacts to result code 55 from the country screen and does not
                // check this request code.
                startActivityForResult(mIntent, 55);
                break;
            case R.id.tv_provision:
                mIntent = new Intent(GetPhoneActivity.this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-service.example/h5_html/userprivacy.html");
                startActivity(mIntent);
                break;
            case R.id.tv_perpoprovision:
                mIntent = new Intent(GetPhoneActivity.this, H5StackActivity.class);
                mIntent.putExtra("url", "http://h5.reader-service.example/h5_html/usercontract.html");
                startActivity(mIntent);
                break;
            case R.id.xieyi_normal:
                // Ticking shows the selected image and hides the plain one; the next case reverses
                // this, so exactly one of the two is visible after any tap.
                xieyi_selector.setVisibility(View.VISIBLE);
                xieyi_normal.setVisibility(View.GONE);
                break;
            case R.id.xieyi_selector:
                xieyi_selector.setVisibility(View.GONE);
                xieyi_normal.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity.
     * handleMessage builds the request, signs it and sends it asynchronously.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            mHttpUtils =  new HttpUtils();
            // The same timestamp goes into both the body and the signature, so both must use this
            // one value.
            final String ts = UIUtils.getNowTimeStampA();
            params.addBodyParameter("act","reg");
            params.addBodyParameter("aType","20");
            params.addBodyParameter("pNo",account);
            params.addBodyParameter("dCode",DCODE);
            params.addBodyParameter("country",CCODE);
            params.addBodyParameter("deviceID",UIUtils.getIMEI(GetPhoneActivity.this));
            params.addBodyParameter("timestamp",ts);
            // The signature comes from MD5Utils.upSign over a GetPhone built from the same type,
            // country, calling code, action, number and timestamp as the body parameters.
            String sign = MD5Utils.upSign(new GetPhone(20,CCODE,DCODE,"reg",account,ts,"GET","http://datas.reader-service.example/jsonp/phonesms"));
            params.addBodyParameter("sign",sign);
            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://datas.reader-service.example/jsonp/phonesms", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> mri) {
                    // The raw reply is logged, and an empty reply is ignored without a message.
                    LogUtils.i("s:" + mri.result);
                    if (!StringUtils.isEmpty(mri.result)){
                        Gson gson = new Gson();
                        getPhoneBean= gson.fromJson(mri.result,GetPhoneBean.class);
                        // Code 200 starts the 60-second countdown only when the state is
                        // "AVAILABLE"; any other state under 200 does nothing visible.
                        if (getPhoneBean.getRETCODE()==200){
                            if (getPhoneBean.getDATA().getSTATE().equals("AVAILABLE")){
                                get_phone_CounterDownButton.startCountDown(60);
                            }
                        }else if (getPhoneBean.getRETCODE()==30003){
                            if (getPhoneBean.getDATA().getSTATE().equals("OCCUPY")){
                                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(GetPhoneActivity.this);
                                mAlertDialog.setTitle("提示");
                                mAlertDialog.setMessage("该号码已经被账户"+getPhoneBean.getDATA().getUNAME()+"绑定，请解绑后在进行注册");
                                mAlertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                mAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                mAlertDialog.create().show();
                            }
                        }else if (getPhoneBean.getRETCODE()==30004){
                            if (getPhoneBean.getDATA().getSTATE().equals("BOUND")){
                                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(GetPhoneActivity.this);
                                mAlertDialog.setTitle("提示");
                                mAlertDialog.setMessage("该号码已经在账户"+getPhoneBean.getDATA().getUNAME()+"中使用，请使用其他号码");
                                mAlertDialog.setNeutralButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                mAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                mAlertDialog.create().show();
                            }
                        }else {
                            // Any other return code shows the server's MSG text as a toast.
                            UIUtils.showToast(getPhoneBean.getMSG());
                        }
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                   // A transport failure shows the server_busy string resource; getPhoneBean keeps
                   // its previous value.
                   UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only result code 55, so other results leave DCODE and CCODE unchanged.
        if (resultCode==55){
            if(!data.getStringExtra("DCODE").equals(DCODE)){
                // The "" prefix stores a missing extra as "null", so it cannot become a null
                // reference.
                DCODE = "" + data.getStringExtra("DCODE");
            }
            if(!data.getStringExtra("CCODE").equals(CCODE)){
                CCODE=""+data.getStringExtra("CCODE");
            }
            // The button state is not re-evaluated here; it updates on the next text change in
            // either field.
            btn_country.setText("+"+DCODE);
            // Eleven characters fits isPhone's full length for "86", and twenty is newPhone's
            // upper bound.
            if (DCODE.equals("86")){
                EditText_get_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }else {
                EditText_get_phone_Account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty input is rejected first. The pattern needs a 1, one character from the bracket class,
     * then exactly nine digits, eleven characters in all. "13812345678" passes, while
     * "12812345678" fails because 2 is not in the class, and "1381234567" fails at ten characters.
     */
    public static boolean isPhone(String phone) {
        if (StringUtils.isEmpty(phone)){
            return false;
        }
        String pattern = "^1[3|4|5|6|7|8|9]\\d{9}$";
        Pattern isMatch = Pattern.compile(pattern);
        return isMatch.matcher(phone).matches();
    }
    /**
     * Used for calling codes other than "86"; it checks only length and accepts 4 to 20 characters
     * inclusive, with no digit check. "1234" passes, and "123" or a 21-character string fails.
     */
    private boolean newPhone(String phone) {
        if (StringUtils.isEmpty(phone)){
            return false;
        }
        if (phone.length() < 4) {
            return false;
        }
        if (phone.length() > 20) {
            return false;
        }
        return true;
    }
    /**
     * Accepts a non-empty code of 4 to 6 characters inclusive, so "12345" passes and "123" or
     * "1234567" fails; the characters themselves are not checked.
     */
    private boolean checkPwd(String pwd) {
        if (StringUtils.isEmpty(pwd)){
            return false;
        }
        if (pwd.length() < 4) {
            return false;
        }
        if (pwd.length() > 6) {
            return false;
        }
        return true;
    }
}
