/*
 * Lets the user bind a phone number to the account named by the uID extra: input is checked as it
 * is typed, an SMS code is requested, and the code is then submitted. Clicks post messages to a
 * Handler that chains the steps: 291 checks whether the number is free and, if so, posts 1110;
 * 1110 requests the SMS code; 1929 submits the bind and rewrites the local person row. The
 * account, pwd, DCODE and CCODE fields are shared state, written by the text watchers and the
 * country picker and read by every request.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.NewAccount.ChangeCountryActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding.NonPartyActivity;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.view.CounterDownButton;
import com.obvelix.NovelReader.UI.view.EditTextWithClear;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.CheckNewCodeInfo;
import com.obvelix.NovelReader.http.DataInfo.GetPhoneStateInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles clicks itself; onClick routes the back, country, countdown and submit views registered
 * in initEvent.
 */
public class BindingPhoneActivity extends Activity implements View.OnClickListener{
	private LinearLayout llCheckNewPhoneBack;
	private CounterDownButton checkNewPhoneCounterDownButton;
	private TextView btnCheckNewPhone;
	private DatabaseHelper dbHelper;
	private HttpUtils mHttpUtils;
	private Intent mIntent;
	private Gson gson;
	private RequestParams params;
	private CheckNewCodeInfo mCheckNewCodeInfo;
	private GetPhoneStateInfo mCheckNewPhoneInfo;
	private PhoneLoginResultInfo mCheckNewResultInfo;
	private EditTextWithClear EditTextCheckNewPhoneAccount;
	private EditText EditTextCheckNewPhonePwd;
	/**
	 * type comes from the intent and picks the flow: "1" skips the availability check and also
	 * closes NonPartyActivity on success, "0" only closes this screen.
	 */
	private String uID,account,pwd,type = "";
	/**
	 * Dialling code and country code start as the mainland values and are replaced only by
	 * onActivityResult; every request and the phone check read them.
	 */
	private String DCODE = "86";
	private String CCODE = "CN";
	private TextView btn_country;
	/**
	 * Holds the last SMS-code response; the submit button refuses to bind while it is null.
	 */
	private PhoneLoginBean mphoneLoginBean;
	String time = UIUtils.getNowTimeStampA();
	/**
	 * Each message builds a fresh RequestParams, HttpUtils and Gson, so body parameters from an
	 * earlier request never leak into the next one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			params = new RequestParams();
			mHttpUtils = new HttpUtils();
			gson = new Gson();
			switch (msg.what) {
				// Availability check: "occupy" shows a dialog whose two buttons both just dismiss
				// it, "available" posts 1110 to request the code, and any other state does
				// nothing.
				case 291:
					params.addBodyParameter("newPNo", account);
					params.addBodyParameter("dCode", DCODE);
					params.addBodyParameter("country", CCODE);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/checkpno",
							params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> info) {
									// An empty body is ignored silently; a body that parses to
									// null shows the busy toast.
									if (!StringUtils.isEmpty(info.result)) {
										mCheckNewPhoneInfo = gson.fromJson(info.result,
												GetPhoneStateInfo.class);
										if (mCheckNewPhoneInfo == null) {
											UIUtils.showToast("服务器正忙，请稍后再试！");
										} else {
											if (mCheckNewPhoneInfo.getState().equals("occupy")) {
												AlertDialog.Builder builder = new AlertDialog.Builder(BindingPhoneActivity.this);
												builder.setTitle("提示");
												builder.setMessage("该号码已经占用");
												builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
												builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
												builder.create().show();
											}else if (mCheckNewPhoneInfo.getState()
													.equals("available")) {
												handler.sendEmptyMessage(1110);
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
				// Bind request: sends the account uID, the typed number, the typed code and both
				// country values.
				case 1929:
					params.addBodyParameter("uID", uID);
					params.addBodyParameter("pNo", account);
					params.addBodyParameter("vCode", pwd);
					params.addBodyParameter("dCode", DCODE);
					params.addBodyParameter("country", CCODE);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/active",
							params, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> info) {
									if (!StringUtils.isEmpty(info.result)) {
										mCheckNewResultInfo = gson.fromJson(info.result,
												PhoneLoginResultInfo.class);
										if (mCheckNewResultInfo == null) {
											UIUtils.showToast("服务器正忙，请稍后再试！");
										} else {
											// The server answers with a result string; unknown
											// values fall through to default and show nothing.
											switch (mCheckNewResultInfo.getResult()) {
												case "false":
													UIUtils.showToast("处理失败，请重试!");
													break;
												case "true":
													// Marks the user as logged in before the local
													// record is replaced, so the flag is set even if the
													// database step fails.
													preferences.setlogin(BindingPhoneActivity.this,
															"is_user_login_showed", true);
													SQLiteDatabase db = dbHelper
															.getWritableDatabase();
													// 第一步，删除嵌套账户信息
													String deleteSql = "UID = ?";
													// Removes the stored row for the incoming uID first,
													// so the insert below leaves one fresh row with the
													// returned UID, token, name and member values
													// instead of adding a second one.
													db.delete("person", deleteSql,
															new String[]{uID});
													// 第二步，重新添加
													db.execSQL(
															"insert into person(UID, Token,UName,Member) values(?,?,?,?)",
															new Object[]{
																	mCheckNewResultInfo
																			.getUID(),
																	mCheckNewResultInfo
																			.getToken(),
																	mCheckNewResultInfo
																			.getUName(),
																	mCheckNewResultInfo
																			.getMember()});
													// 关闭数据库
													db.close();
													UIUtils.showToast("绑定成功！");
													// If the type extra was missing, type holds "null"
													// here and the screen stays open after the toast.
													if(type.equals("0")){
														finish();
													}else if(type.equals("1")){
														// Uses the static instance of NonPartyActivity, so
														// that screen must still exist when type is "1".
														NonPartyActivity.instance.finish();
														BindingPhoneActivity.this.finish();
													}
													break;
												case "invalid":
													UIUtils.showToast("验证码错误，请稍后重新获取验证码");
													break;
												case "occupy":
													UIUtils.showToast("该手机号已经被其他账户占用!");
													break;
												default:
													break;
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
				// SMS-code request: the signature covers app id, timestamp, number and both
				// country values, and the same timestamp is sent alongside so both sides sign the
				// same string.
				case 1110:
					long timestamp = System.currentTimeMillis();
					String signature = SignatureUtil.getSMSCode("YOUR_APP_ID", timestamp + "", account, DCODE, CCODE, "GET", "http://api.example/app/sso/getSMSCode");
					RxHttpUtils.createApi(ApiService.class)
							.getSMSCode("YOUR_APP_ID", timestamp, signature, account, DCODE, CCODE, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL, UIUtils.getIMEI(BindingPhoneActivity.this), UIUtils.getAndroidId(BindingPhoneActivity.this))
							.compose(Transformer.<PhoneLoginBean>switchSchedulers())
							.subscribe(new CommonObserver<PhoneLoginBean>() {

								@Override
								protected void onError(String resModel) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}

								@Override
								protected void onSuccess(PhoneLoginBean res) {
									// Stored on any successful response, whatever its RETCODE, so
									// the submit check only proves that a response arrived.
									mphoneLoginBean = res;
									if(mphoneLoginBean != null){
										if (mphoneLoginBean.getRETCODE() == 200) {
											// The countdown starts only when RETCODE is 200; for
											// example, 30006 shows the disabled-number toast and
											// leaves the button usable.
											checkNewPhoneCounterDownButton.startCountDown(60);
										} else if (mphoneLoginBean.getRETCODE() == 30006) {
											UIUtils.showToast("该手机号被禁用");
										} else {
											UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
										}
									}else{
										UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
									}
								}
							});
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, which is why the layout is
		// set ahead of super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_check_new_phone);
		super.onCreate(savedInstanceState);
		UIUtils.getWindow(getWindow());
		UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
		UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
		// Views must be bound before initData writes the country label and before initEvent
		// attaches listeners.
		findViews();
		initData();
		initEvent();
	}

	private void initEvent() {
		// Submit starts disabled; only the text watchers enable it, once both fields pass their
		// checks.
		btnCheckNewPhone.setEnabled(false);
		llCheckNewPhoneBack.setOnClickListener(this);
		checkNewPhoneCounterDownButton.setOnClickListener(this);
		btnCheckNewPhone.setOnClickListener(this);
		btn_country.setOnClickListener(this);

		EditTextCheckNewPhoneAccount.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			// Both fields are re-read on every change, because either edit can change the button
			// state. This is also the only place account and pwd are updated for the click
			// handlers.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				boolean isInputVerified = true;
				account = "" + EditTextCheckNewPhoneAccount.getText().toString();
				pwd = "" + EditTextCheckNewPhonePwd.getText().toString();
				boolean isPhone;
				// The mainland code gets the strict mobile pattern; any other code only gets a
				// length check of 4 to 20 characters.
				if (DCODE.equals("86")) {
					isPhone = isPhone(account);
				}else {
					isPhone = newPhone(account);
				}
				//判断密码
				boolean ispwd = checkPwd(pwd);
				if (!ispwd) {
					isInputVerified = false;
				}
				if (!isPhone) {
					isInputVerified = false;
				}
				if (isInputVerified) {
					btnCheckNewPhone.setEnabled(true);
					// Two fixed colour values mark the enabled and disabled states and must stay
					// paired with setEnabled.
					btnCheckNewPhone.setBackgroundColor(-12805943);
				} else {
					btnCheckNewPhone.setEnabled(false);
					btnCheckNewPhone.setBackgroundColor(-6370075);
				}
			}
		});
		EditTextCheckNewPhonePwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				boolean isPhone;
				boolean isInputVerified = true;
				account = "" + EditTextCheckNewPhoneAccount.getText().toString();
				pwd = "" + EditTextCheckNewPhonePwd.getText().toString();
				if (DCODE.equals("86")) {
					isPhone = isPhone(account);
				}else {
					isPhone = newPhone(account);
				}
				//判断密码
				boolean ispwd = checkPwd(pwd);
				if (!ispwd) {
					isInputVerified = false;
				}
				// Same rule as the account watcher, split into separate branches: both checks must
				// pass to enable submit.
				if (!isInputVerified) {
					btnCheckNewPhone.setEnabled(false);
					btnCheckNewPhone.setBackgroundColor(-6370075);
				} else if (!isPhone) {
					btnCheckNewPhone.setEnabled(false);
					btnCheckNewPhone.setBackgroundColor(-6370075);
				} else {
					btnCheckNewPhone.setEnabled(true);
					btnCheckNewPhone.setBackgroundColor(-12805943);
				}
			}
		});
	}

	/**
	 * @des 获取页面控件组件
	 */
	private void findViews() {
		llCheckNewPhoneBack = (LinearLayout) findViewById(R.id.ll_check_new_phone_back);
		EditTextCheckNewPhoneAccount = (EditTextWithClear) findViewById(R.id.EditText_check_new_phone_Account);
		EditTextCheckNewPhonePwd = (EditText) findViewById(R.id.EditText_check_new_phone_Pwd);
		checkNewPhoneCounterDownButton = (CounterDownButton) findViewById(R.id.check_new_phone_CounterDownButton);
		btnCheckNewPhone = (TextView) findViewById(R.id.btn_check_new_phone);
		btn_country = (TextView) findViewById(R.id.btn_country);
	}

	/**
	 * @des 获取传递值及初始化变量
	 */
	private void initData() {
		mIntent = new Intent();
		mIntent = getIntent();
		// Prefixing with "" turns a missing extra into the text "null" rather than a null
		// reference, so later equals calls do not throw.
		uID = "" + mIntent.getStringExtra("uID");
		type = "" + mIntent.getStringExtra("type");
		dbHelper = new DatabaseHelper(UIUtils.getContext());
		btn_country.setText("+"+DCODE);
	}

	/**
	 * @des 点击空白区域隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press, hides the keyboard when UIUtils decides the touch lies outside the
		// focused input, then lets normal dispatch continue.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (UIUtils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go straight to the window and then to onTouchEvent, skipping the keyboard
		// check.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * @des 按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_check_new_phone_back:
				finish();
				break;
			case R.id.btn_country:
				mIntent = new Intent(BindingPhoneActivity.this, ChangeCountryActivity.class);
				mIntent.putExtra("DCODE", DCODE);
				startActivityForResult(mIntent, 55);
				break;
			case R.id.check_new_phone_CounterDownButton:
				boolean isPhone;
				// Re-validates the number with the rule for the current dialling code, since the
				// code may have changed after the last keystroke.
				if (DCODE.equals("86")) {
					isPhone = isPhone(account);
				}else {
					isPhone = newPhone(account);
				}
				if (!isPhone) {
					UIUtils.showToast("请输入正确的手机号！");
				} else {
					// Type "1" asks for the code directly; every other type checks first that the
					// number is not already taken.
					if(type.equals("1")){
						handler.sendEmptyMessage(1110);
					}else{
						handler.sendEmptyMessage(291);
					}
				}
				break;
			case R.id.btn_check_new_phone:
				// Blocks binding until some SMS-code response has been received.
				if(mphoneLoginBean == null){
					UIUtils.showToast("未获取验证码！");
				}else{
					handler.sendEmptyMessage(1929);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only when the picker returns result code 55; the request code is not checked.
		if (resultCode == 55) { // resultCode为回传的标记
			if (!data.getStringExtra("DCODE").equals(DCODE)) {
				DCODE = "" + data.getStringExtra("DCODE");
			}
			if (!data.getStringExtra("CCODE").equals(CCODE)) {
				CCODE = "" + data.getStringExtra("CCODE");
			}
			btn_country.setText("+" + DCODE);
			// The length limit follows the phone rule: 11 characters for the mainland pattern, 20
			// for the generic check's upper bound.
			if(DCODE.equals("86")){
				EditTextCheckNewPhoneAccount.setFilters( new InputFilter[] { new InputFilter.LengthFilter(11) } );
			}else{
				EditTextCheckNewPhoneAccount.setFilters( new InputFilter[] { new InputFilter.LengthFilter(20) } );
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * @des 手机号验证
	 */
	public static boolean isPhone(String account) {
		if (StringUtils.isEmpty(account)) {
			return false;
		} else {
			// Eleven characters: a leading 1, one character from the class, then nine digits; for
			// example "13812345678" matches, while "12812345678" fails on its second character.
			String reg = "^1[3|4|5|6|7|8|9]\\d{9}$";
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(account);
			return m.matches();
		}
	}
	/**
	 * @des 新手机号验证
	 */
	private boolean newPhone(String newPhone) {
		if (StringUtils.isEmpty(newPhone)) {
			return false;
		} else if (newPhone.length() >= 4) {
			// Accepts 4 to 20 characters of any kind; for example "1234" passes and a 21-character
			// string fails.
			return !(newPhone.length() > 20);
		} else {
			return false;
		}
	}

	/**
	 * @des 密码验证
	 */
	private boolean checkPwd(String pwd) {
		if (StringUtils.isEmpty(pwd)) {

			return false;

		} else if (pwd.length() >= 4) {

			// The code field must hold 4 to 6 characters: "12345" passes, while "123" and
			// "1234567" fail.
			return !(pwd.length() > 6);

		} else {

			return false;
		}
	}

}
