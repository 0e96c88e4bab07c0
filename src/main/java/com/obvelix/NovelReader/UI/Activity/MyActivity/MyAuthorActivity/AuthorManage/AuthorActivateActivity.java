/*
 * Runs the screen where a signed-in user applies to become an author by giving a pen name, email,
 * phone, QQ and WeChat. onCreate reads uID, token, UMAIL and UTEL from the launching intent,
 * pre-fills email and phone, and loads the prefer value from the channel table. Each valid
 * pen-name edit posts message 291 to the handler, which checks the name on the server; an
 * AVAILABLE reply sets the name flag, and the complete button is enabled only while that flag is 1
 * and the email passes checkMail. Pressing complete posts 1110 to send the application; a TRUE
 * reply with network posts 277, which fetches user tags, sets push tags and finishes. Every way
 * out sets result code 0 with uID and token put back into the launching intent.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.AuthorManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.JpushList.JpushUtil;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.http.DataInfo.AuthorApplyInfo;
import com.obvelix.NovelReader.http.DataInfo.AuthorNameInfo;
import com.obvelix.NovelReader.http.DataInfo.JpushTagInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.regex.Pattern;

/**
 * 作者激活界面
 */

public class AuthorActivateActivity extends Activity implements View.OnClickListener {
    //返回按键
    private LinearLayout llAuthorActivateBack;
    //笔名
    private EditText EditTextAuthorActivateName;
    //笔名提示
    private TextView authorActivateNameHint;
    //邮箱
    private EditText authorActivateMailbox;
    //电话
    private EditText EditTextAuthorActivatePhone;
    //qq
    private EditText EditTextAuthorActivateQq;
    //微信
    private EditText EditTextAuthorActivateWeChat;
    //完成
    private TextView tvAuthorActivate;

    /**
     * Replaced by getIntent() in onCreate, so every later read of uID and token comes from the
     * intent that started this screen.
     */
    private Intent mIntent;
    private Gson gson;
    /**
     * One bundle reused by every exit path to carry uID and token back with the result.
     */
    private Bundle bundle;
    /**
     * Parsed replies of the pen-name check, the application request and the tag request, stored by
     * the handler callbacks.
     */
    private AuthorNameInfo mAuthorNameInfo;
    private AuthorApplyInfo mAuthorApplyInfo;
    private JpushTagInfo mJpushTagInfo;
    //接口所需参数
    private String UID;
    /**
     * Built as "" plus the extra, so a missing extra becomes the text "null" instead of a null
     * reference; these copies are what the handler sends as request parameters.
     */
    private String token;
    private String UMAIL;
    private String UTEL;

    /**
     * Values copied from the inputs just before a request is sent; pName is also refreshed on each
     * valid name edit so the check request uses the current text.
     */
    private String pName = "";
    /**
     * Pen-name state flag: reset to 0 on every name edit and set to 1 only by an AVAILABLE reply
     * from the name check; the email watcher enables the button only when it is 1.
     */
    private int name = 0;
    private String uMail = "";
    private String uTel = "";
    private String qq = "";
    private String wechat = "";
    /**
     * Filled from the tag-list reply and used to build the push tag string.
     */
    private String tags = "";

    private PreferHelper mPreferHelper;
    /**
     * prefer column of the last row read from the channel table; stays null if the table has no
     * rows.
     */
    private String prefer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the window feature can no longer be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.author_activate);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // Views are looked up before initEvent, which attaches listeners to them and would fail on
        // unset fields.
        findById();
        initEvent();
        mPreferHelper = new PreferHelper(UIUtils.getContext());
        mIntent = new Intent();
        bundle = new Bundle();
        mIntent = getIntent();
        // Same extras as the result bundle later reads, but prefixed with "" for use as request
        // parameters.
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        UMAIL = "" + mIntent.getStringExtra("UMAIL");
        UTEL = "" + mIntent.getStringExtra("UTEL");
        // Pre-fills only non-empty values so the email and phone fields keep their hints
        // otherwise.
        if (!StringUtils.isEmpty(UMAIL)) {
            authorActivateMailbox.setText(UMAIL);
        }
        if (!StringUtils.isEmpty(UTEL)) {
            EditTextAuthorActivatePhone.setText(UTEL);
        }
        // Runs after mPreferHelper is created, since it opens the database through it.
        getPrefer();

    }

    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        //查询channel表，取最后一行的prefer
        Cursor cursor = db.rawQuery("select * from channel", null);
        // Each row overwrites prefer, so the last row wins; a row whose prefer is null gives the
        // text "null" because of the "" prefix.
        while (cursor.moveToNext()) {
            prefer = "" + cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        db.close();
    }

    private void initEvent() {
        // The button starts disabled and stays so until the name check returns AVAILABLE and the
        // email is valid.
        tvAuthorActivate.setEnabled(false);
        llAuthorActivateBack.setOnClickListener(this);
        tvAuthorActivate.setOnClickListener(this);
        EditTextAuthorActivateName.addTextChangedListener(new TextWatcher() {
            //变化前的文本
            String tmp = "";
            //设置的特殊字符
            String digits = "$\"\"''　‘’“”＄";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s变化之前的文本
                tmp = s.toString();
            }

            // setText in afterTextChanged puts the cursor at the start, so setSelection moves it
            // back to the end. The flag is reset first so a name that was available cannot keep
            // the button enabled after an edit. A name under two characters disables the button
            // and hides the hint; otherwise, e.g. typing "ab", pName is stored and message 291
            // starts a server check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s变化过程中的文本
                EditTextAuthorActivateName.setSelection(s.length());
                name = 0;
                if (!checkName(EditTextAuthorActivateName.getText().toString())) {
                    tvAuthorActivate.setEnabled(false);
                    tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_selector);
                    authorActivateNameHint.setVisibility(View.GONE);
                } else {
                    pName = "" + EditTextAuthorActivateName.getText().toString();
                    handler.sendEmptyMessage(291);
                }
            }

            // Each keystroke runs this twice. Typing "c" after "ab": tmp holds "ab", s is "abc",
            // so the filtered text "abc" is set with setText. That nested change runs the watcher
            // again with tmp "abc" and s "abc", so it returns at once and the loop stops. The
            // nested pass also re-runs onTextChanged.
            @Override
            public void afterTextChanged(Editable s) {
                //s变化之后的文本
                //如果EditText中的文本未改变，直接返回
                if (s.toString().equals(tmp)) {
                    return;
                } else {
                    // Removes every character found in digits; e.g. "a$b" becomes "ab".
                    StringBuilder newChar = new StringBuilder();
                    //生成新的字符串
                    for (int i = 0; i < s.toString().length(); i++) {
                        //如果包含特殊字符，跳过
                        if (digits.indexOf(s.toString().charAt(i)) >= 0) {
                            continue;
                        } else {
                            //否则添加
                            newChar.append(s.toString().charAt(i));
                        }
                    }
                    tmp = newChar.toString();
                    //设置新的字符串
                    EditTextAuthorActivateName.setText(tmp);
                    return;
                }
            }
        });
        // Only warns on losing focus with a name under two characters; it leaves the name flag
        // unchanged.
        EditTextAuthorActivateName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!checkName(EditTextAuthorActivateName.getText().toString())) {
                        tvAuthorActivate.setEnabled(false);
                        tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_selector);
                        UIUtils.showToast("请输入2-12位的笔名！");
                    }
                }
            }
        });
        // Same strip-and-reset filter as the name field, but its checks only switch the button and
        // never contact the server.
        authorActivateMailbox.addTextChangedListener(new TextWatcher() {
            //变化前的文本
            String tmp = "";
            //设置的特殊字符
            String digits = "$\"\"''　‘’“”＄";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s变化之前的文本
                tmp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s变化过程中的文本
                authorActivateMailbox.setSelection(s.length());
                // Email alone is not enough: the button is enabled only when the last name check
                // returned AVAILABLE and the email matches checkMail's pattern.
                if (name == 1) {
                    if (!checkMail(authorActivateMailbox.getText().toString())) {
                        tvAuthorActivate.setEnabled(false);
                        tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_selector);
                    } else {
                        tvAuthorActivate.setEnabled(true);
                        tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_check);
                    }
                } else {
                    tvAuthorActivate.setEnabled(false);
                    tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_selector);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                //s变化之后的文本
                //如果EditText中的文本未改变，直接返回
                if (s.toString().equals(tmp)) {
                    return;
                } else {
                    StringBuilder newChar = new StringBuilder();
                    //生成新的字符串
                    for (int i = 0; i < s.toString().length(); i++) {
                        //如果包含特殊字符，跳过
                        if (digits.indexOf(s.toString().charAt(i)) >= 0) {
                            continue;
                        } else {
                            //否则添加
                            newChar.append(s.toString().charAt(i));
                        }
                    }
                    tmp = newChar.toString();
                    //设置新的字符串
                    authorActivateMailbox.setText(tmp);
                    return;
                }
            }
        });
    }

    /**
     * Casts follow the layout; the name, phone, QQ and WeChat fields are EditText, and the hint
     * and complete button are TextView.
     */
    private void findById() {
        llAuthorActivateBack = (LinearLayout) findViewById(R.id.ll_author_activate_back);
        EditTextAuthorActivateName = (EditText) findViewById(R.id.EditText_author_activate_name);
        authorActivateNameHint = (TextView) findViewById(R.id.author_activate_name_hint);
        authorActivateMailbox = (EditText) findViewById(R.id.author_activate_mailbox);
        EditTextAuthorActivatePhone = (EditText) findViewById(R.id.EditText_author_activate_phone);
        EditTextAuthorActivateQq = (EditText) findViewById(R.id.EditText_author_activate_qq);
        EditTextAuthorActivateWeChat = (EditText) findViewById(R.id.EditText_author_activate_WeChat);
        tvAuthorActivate = (TextView) findViewById(R.id.tv_author_activate_complete);
    }

    /**
     * Both branches act on the view id, so one listener serves the back row and the complete
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_author_activate_back:
                // Uses the raw extras, not the prefixed fields, so a missing extra stays null in
                // the result.
                bundle.putString("uID", mIntent.getStringExtra("uID"));
                bundle.putString("token", mIntent.getStringExtra("token"));
                // Result code 0 is the value of RESULT_CANCELED, and every exit from this screen
                // uses it.
                setResult(0, getIntent().putExtras(bundle));
                finish();
                break;
            case R.id.tv_author_activate_complete:
                // All inputs are read fresh at click time, so edits made after the last check are
                // included in the application.
                pName = "" + EditTextAuthorActivateName.getText().toString();
                uMail = "" + authorActivateMailbox.getText().toString();
                uTel = "" + EditTextAuthorActivatePhone.getText().toString();
                qq = "" + EditTextAuthorActivateQq.getText().toString();
                wechat = "" + EditTextAuthorActivateWeChat.getText().toString();
                handler.sendEmptyMessage(1110);
                break;
        }
    }

    //点击输入框以外的区域就关闭输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when UIUtils.isShouldHideInput decides the touch
        // falls outside the focused field; the event is then passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back row: the same result and finish. Returning true stops the default back
        // handling from running too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            bundle.putString("uID", mIntent.getStringExtra("uID"));
            bundle.putString("token", mIntent.getStringExtra("token"));
            setResult(0, getIntent().putExtras(bundle));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Accepts any non-empty text of at least two characters; "a" gives false and "ab" gives true.
     */
    private boolean checkName(String Name) {
        if (StringUtils.isEmpty(Name)) {
            return false;
        } else if (Name.length() < 2) {
            return false;
        } else {
            return true;
        }
    }

    private boolean checkMail(String Mail) {
        if (StringUtils.isEmpty(Mail)) {
            return false;
        } else if (Mail.length() < 2) {
            return false;
        } else {
            return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(Mail).matches();
        }
    }

    /**
     * Every message builds fresh request parameters, a new HttpUtils and a new Gson, so nothing is
     * shared between requests except the activity fields the callbacks write.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils httpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 1110:
                    // Sends the pen name and contact fields copied in onClick, together with the
                    // ids from the launching intent.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "addAuthor");
                    params.addBodyParameter("pName", pName);
                    params.addBodyParameter("uMail", uMail);
                    params.addBodyParameter("uTel", uTel);
                    params.addBodyParameter("qq", qq);
                    params.addBodyParameter("wechat", wechat);
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://a.novelreader.example/phone/author", params, new RequestCallBack<String>() {
                        @Override

                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A reply that is not valid JSON is treated like a missing reply, so
                            // the user sees the server-busy message and stays on the screen.
                            try {
                                mAuthorApplyInfo = gson.fromJson(responseInfo.result, AuthorApplyInfo.class);
                            } catch (JsonParseException e) {
                                mAuthorApplyInfo = null;
                            }
                            if (mAuthorApplyInfo == null || mAuthorApplyInfo.getRESULT() == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

                            } else {
                                // OCCUPY and any unknown result keep the screen open so the user
                                // can retry; only TRUE leads to leaving it.
                                switch (mAuthorApplyInfo.getRESULT()) {
                                    case "OCCUPY":
                                        UIUtils.showToast("请不要重复申请！");
                                        break;
                                    case "TRUE":
                                        UIUtils.showToast("申请成功啦！");
                                        // With network, the tag request finishes the screen when
                                        // it returns; without it, the screen finishes here and
                                        // tags are not updated.
                                        if (UIUtils.isNetworkAvailable(AuthorActivateActivity.this)) {
                                            handler.sendEmptyMessage(277);
                                        } else {
                                            bundle.putString("uID", mIntent.getStringExtra("uID"));
                                            bundle.putString("token", mIntent.getStringExtra("token"));
                                            setResult(0, getIntent().putExtras(bundle));
                                            finish();
                                        }
                                        break;
                                    default:
                                        UIUtils.showToast("由于服务器原因，申请失败，请稍后再试！");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Asks the server whether pName can be used. pName is set by the name watcher
                // before this message is posted.
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "checkPenName");
                    params.addBodyParameter("pName", pName);
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://a.novelreader.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorNameInfo = gson.fromJson(responseInfo.result, AuthorNameInfo.class);
                            if (mAuthorNameInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                return;
                            }
                            // States other than the three handled leave the hint, flag and button
                            // unchanged.
                            switch (mAuthorNameInfo.getSTATE()) {
                                case "AVAILABLE":
                                    authorActivateNameHint.setVisibility(View.GONE);
                                    // Marks the name as usable so later email edits can enable the
                                    // button; the button is also updated here at once in case the
                                    // email is already valid.
                                    name = 1;
                                    if (!checkMail(authorActivateMailbox.getText().toString())) {
                                        tvAuthorActivate.setEnabled(false);
                                        tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_selector);
                                    } else {
                                        tvAuthorActivate.setEnabled(true);
                                        tvAuthorActivate.setBackgroundResource(R.drawable.btn_login_check);
                                    }
                                    break;
                                // SENSITIVE and OCCUPY show the reason under the field and leave
                                // the flag at 0, so the button stays disabled.
                                case "SENSITIVE":
                                    authorActivateNameHint.setVisibility(View.VISIBLE);
                                    authorActivateNameHint.setText("该笔名敏感，请使用其他笔名");
                                    break;
                                case "OCCUPY":
                                    authorActivateNameHint.setVisibility(View.VISIBLE);
                                    authorActivateNameHint.setText("该笔名已经有人使用了，请考虑其它的笔名");
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Posted only after a TRUE application reply while the network is available.
                case 277:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "getUserTagList");
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://a.novelreader.example/phone/account", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mJpushTagInfo = gson.fromJson(responseInfo.result, JpushTagInfo.class);
                            // Builds the tag string: with empty tags and prefer "3" it sets
                            // "FROMDROID,PREFER3"; with tags "A,B" it sets
                            // "A,B,FROMDROID,PREFER3"; an empty prefer uses NOPREPER instead. A
                            // null reply skips the tag step but still finishes.
                            if (mJpushTagInfo != null) {
                                tags = mJpushTagInfo.getUSERTAGS();
                                if (StringUtils.isEmpty(tags)) {
                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, "FROMDROID,NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, "FROMDROID,PREFER" + prefer);

                                    }
                                } else {
                                    if (StringUtils.isEmpty(prefer)) {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID,NOPREPER");
                                    } else {
                                        JpushUtil.setTags(1, tags + "," + "FROMDROID,PREFER" + prefer);
                                    }
                                }

                            }
                            // Both success and failure close the screen the same way, because the
                            // application has already succeeded at this point.
                            bundle.putString("uID", mIntent.getStringExtra("uID"));
                            bundle.putString("token", mIntent.getStringExtra("token"));
                            setResult(0, getIntent().putExtras(bundle));
                            finish();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            bundle.putString("uID", mIntent.getStringExtra("uID"));
                            bundle.putString("token", mIntent.getStringExtra("token"));
                            setResult(0, getIntent().putExtras(bundle));
                            finish();
                        }
                    });
                    break;
            }
        }
    };
}
