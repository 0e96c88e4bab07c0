/*
 * Screen for submitting a new phone number and its verification code for the account identified by
 * the uID and token extras. Text watchers on both fields call etChange, which enables the submit
 * button only when the number and the code both pass their PwdRuleUtil checks. onViewClicked sends
 * requests to the presenter: one to send the SMS and one to submit the number and code. It also
 * opens the country picker, whose result in onActivityResult updates the dialing code and the
 * number's length limit.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.Model.ReSetPhoneModel;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.ChangeCountryActivity;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.contract.ReSetPhoneContract;
import com.obvelix.NovelReader.presenter.ReSetPhonePresenter;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.PwdRuleUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.lang.ref.WeakReference;

public class ResetPhoneActivity extends BaseNormalActivity implements ReSetPhoneContract.View {

    @BindView(R.id.ll_check_new_phone_back)
    LinearLayout mLlCheckNewPhoneBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_country)
    TextView mBtnCountry;
    @BindView(R.id.EditText_check_new_phone_Account)
    EditText mEditTextCheckNewPhoneAccount;
    @BindView(R.id.iv)
    View iv;
    @BindView(R.id.EditText_check_new_phone_Pwd)
    EditText mEditTextCheckNewPhonePwd;
    @BindView(R.id.reset_phone_password_iv)
    View reset_phone_password_iv;
    @BindView(R.id.check_new_phone_CounterDownButton)
    CounterDownButton mCheckNewPhoneCounterDownButton;
    @BindView(R.id.btn_check_new_phone)
    TextView mBtnCheckNewPhone;

    /**
     * Holds the launching intent after initData, then is overwritten with the country-picker
     * intent when the country button is clicked.
     */
    private Intent mIntent;

    /**
     * Dialing code shown on the country button and sent with every SMS and submit request; "86"
     * also picks the isPhone rule in etChange and the 11-character limit.
     */
    private String DCODE = "86";
    private String CCODE = "CN";
    private String UID;
    private String token;
    private String title = "绑定";
    private ReSetPhonePresenter mResetPhonePresenter;
    /**
     * Last text of the phone and code fields, refreshed only by etChange, so both stay null until
     * the user edits a field.
     */
    private String pNo,pwd;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mIntent = getIntent();
        // getStringExtra returns null for a missing extra, and appending "" turns that into the
        // string "null", which is why the title check below also compares against "null".
        UID = mIntent.getStringExtra("uID")+"";
        token = mIntent.getStringExtra("token")+"";
        title = mIntent.getStringExtra("TITLE")+"";

        mBtnCountry.setText("+"+DCODE);
        // A missing or empty TITLE falls back to the default wording; otherwise the title is
        // placed before the phone label and after the "now" prefix of the button.
        if(!title.equals("")&&!title.equals("null")){
            mTvTitle.setText(title+"手机号");
            mBtnCheckNewPhone.setText("立即"+title);
        }else{
            mTvTitle.setText("绑定手机号");
            mBtnCheckNewPhone.setText("立即绑定");
        }

        WeakReference<ResetPhoneActivity> weakView = new WeakReference<>(this);
        mResetPhonePresenter = new ReSetPhonePresenter(weakView.get(), new ReSetPhoneModel());
    }

    @Override
    protected void initListener() {
        // Submit starts disabled, and only etChange, run on edits in either field, can enable it.
        mBtnCheckNewPhone.setEnabled(false);
        EditTextUtils.clearButtonListener(mEditTextCheckNewPhoneAccount, iv);
        EditTextUtils.clearButtonListener(mEditTextCheckNewPhonePwd, reset_phone_password_iv);
        mEditTextCheckNewPhoneAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etChange();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditTextCheckNewPhonePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_reset_phone;
    }

    @OnClick({R.id.btn_check_new_phone, R.id.btn_country, R.id.ll_check_new_phone_back, R.id.check_new_phone_CounterDownButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_new_phone:
                // Submits the values captured by the last etChange; the button only accepts clicks
                // after that check has passed.
                mResetPhonePresenter.reset(UID,token,pNo,pwd,DCODE,CCODE,this);
                break;
            case R.id.btn_country:
                mIntent = new Intent(this, ChangeCountryActivity.class);
                mIntent.putExtra("DCODE", DCODE);
                startActivityForResult(mIntent, 55);
                break;
            case R.id.ll_check_new_phone_back:
                finish();
                break;
            case R.id.check_new_phone_CounterDownButton:
                // Requests an SMS code only when pNo is non-empty per StringUtils.isEmpty;
                // otherwise the click does nothing.
                if(!StringUtils.isEmpty(pNo)){
                if(StringUtils.isEmpty(CCODE)){
                    UIUtils.showToast("请先选择地区号");
                    return;
                }

                mResetPhonePresenter.sms(UID,pNo,DCODE,CCODE,this);}
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the country picker
        if (requestCode == 55 && resultCode == 55) {
            if (!data.getStringExtra("DCODE").equals(DCODE)) {
                DCODE = "" + data.getStringExtra("DCODE");
            }
            if (!data.getStringExtra("CCODE").equals(CCODE)) {
                CCODE = "" + data.getStringExtra("CCODE");
            }
            mBtnCountry.setText("+" + DCODE);
            // setFilters replaces earlier filters, so switching from +86 to another code raises
            // the limit from 11 to 20 characters, and switching back lowers it again.
            if (DCODE.equals("86")) {
                mEditTextCheckNewPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                mEditTextCheckNewPhoneAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }
        }
    }

    @Override
    public void Success(PhoneLoginBean bean) {
        // Starts the SMS button's countdown with 60 once the presenter reports success.
        mCheckNewPhoneCounterDownButton.startCountDown(60);
    }

    /**
     * Example: with DCODE "86", a number that fails isPhone disables the button at once and the
     * code is never checked; a valid number still needs checkCode to accept the code before
     * upBtn(true).
     */
    private void etChange(){
        pNo = mEditTextCheckNewPhoneAccount.getText().toString();
        pwd = mEditTextCheckNewPhonePwd.getText().toString();
        if(DCODE.equals("86")){
            if (!PwdRuleUtil.isPhone(pNo)) {
                upBtn(false);
                return;
            }
        }else{
            if (!PwdRuleUtil.newPhone(pNo)) {
                upBtn(false);
                return;
            }
        }
        if (!PwdRuleUtil.checkCode(pwd)){
            upBtn(false);
            return;
        }
        upBtn(true);
    }
    /**
     * Keeps the enabled flag and background in step: the selector drawable when enabled, the
     * normal drawable when disabled.
     */
    private void upBtn(boolean enabled){
        mBtnCheckNewPhone.setEnabled(enabled);
        if(enabled){
            mBtnCheckNewPhone.setBackgroundResource(R.drawable.btn_login_selector);
        }else{
            mBtnCheckNewPhone.setBackgroundResource(R.drawable.btn_login_normal);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down, the soft keyboard is hidden when UIUtils.isShouldHideInput judges that
        // the touch should dismiss it for the focused view, and the event then takes the normal
        // Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                //获取InputMethodManager，隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            //必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
