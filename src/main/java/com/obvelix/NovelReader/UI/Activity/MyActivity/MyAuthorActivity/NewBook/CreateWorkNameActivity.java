/*
 * Lets an author type a title for a new book and pick a reader category, asks the server whether
 * the title may be used, and on approval opens CreateBigClassActivity with the collected details.
 * onCreate reads the user ID, token and author name from the launching intent. The text watcher
 * enables the Complete button only for titles of two or more characters. A click on Complete
 * stores the title in bName and posts message 291 to the handler, which sends the checkBookName
 * POST. Its callback either shows a rejection hint under the field or forwards every gathered
 * value, including the category code held in sex.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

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

public class CreateWorkNameActivity extends Activity implements View.OnClickListener {
    private LinearLayout llCreateWorkBack;//返回键
    private EditText EditTextCreateWorkName; //创建书名
    private TextView createWorkNameHint; //书名不可用提示
    private RadioGroup rg_create_work;
    private RadioButton createWorkWoman, createWorkMan; //类别
    /*完成*/
    private TextView tvCreateWorkComplete;
    /**
     * Category code sent as the prefer extra: the radio listener sets 10 for the men's button and
     * 20 for the women's. onCreate checks the women's button after initEvent has attached that
     * listener, so the value is already 20 when the screen first shows, not this initial 10.
     */
    private String sex = "10";
    /**
     * UID, token and uName come from the launch extras and are only forwarded. bName is captured
     * when Complete is clicked and reused by the handler and by the next screen's extras.
     */
    private String UID, token, uName, bName;//用户ID/令牌/作家姓名/书名
    private AuthorNameInfo mAuthorNameInfo;

    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;
    private Intent mIntent;
    /**
     * Set to the running activity in onCreate; because it is public and static, code outside this
     * class can reach the screen through it.
     */
    public static CreateWorkNameActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature request just above must come before the content is set, because
        // Android rejects window feature requests once content has been added.
        setContentView(R.layout.create_work);
        super.onCreate(savedInstanceState);
        //设置状态栏
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window, true);
        UIUtils.MIUISetStatusBarLightMode(window, true);
        instance = this;
        //查找控件
        findById();
        //创建事件监听
        initEvent();

        mIntent = new Intent();
        mIntent = getIntent();
        // These three values serve twice: as body parameters of the title check and as extras
        // passed on to CreateBigClassActivity.
        UID = "" + mIntent.getStringExtra("uID");
        token = "" + mIntent.getStringExtra("token");
        uName = "" + mIntent.getStringExtra("uName");
        /**默认选中女生**/
        createWorkWoman.setChecked(true);
    }


    private void findById() {
        //返回
        llCreateWorkBack = (LinearLayout) findViewById(R.id.ll_create_work_back);
        //书名
        EditTextCreateWorkName = (EditText) findViewById(R.id.EditText_create_work_name);
        createWorkNameHint = (TextView) findViewById(R.id.create_work_name_hint);
        //类别
        rg_create_work = (RadioGroup) findViewById(R.id.rg_create_work);
        createWorkWoman = (RadioButton) findViewById(R.id.create_work_woman);
        createWorkMan = (RadioButton) findViewById(R.id.create_work_man);
        /*完成*/
        tvCreateWorkComplete = (TextView) findViewById(R.id.tv_create_work_complete);
    }

    /**
     * Wires Back and Complete to onClick, maps the radio choice onto sex, and ties the Complete
     * button's state to the title length.
     */
    private void initEvent() {
        //返回
        llCreateWorkBack.setOnClickListener(this);
        //完成
        tvCreateWorkComplete.setOnClickListener(this);
        // Complete starts disabled and only the text watcher enables it, so an untouched empty
        // title never reaches the server.
        tvCreateWorkComplete.setEnabled(false);
        /***男生,女生***/
        rg_create_work.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The ID of the checked button arrives as i; any ID other than these two buttons
                // leaves sex unchanged.
                if (createWorkWoman.getId() == i) {//女生
                    sex = "20";
                } else if (createWorkMan.getId() == i) {//男生
                    sex = "10";
                }
            }
        });

        // The hint stays hidden until the server rejects a title.
        createWorkNameHint.setVisibility(View.GONE);
        /*创建书名判断*/
        EditTextCreateWorkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears an earlier OCCUPY or SENSITIVE message, since that message
                // referred to the previous title.
                createWorkNameHint.setVisibility(View.GONE);
                // Runs on every keystroke. An empty field, or a one-character title such as "A",
                // shows a toast, disables Complete and sets the inactive background. A title such
                // as "AB" or longer enables it with the active background.
                if (StringUtils.isEmpty(EditTextCreateWorkName.getText().toString())) {
                    UIUtils.showToast("书名不得为空！");
                    tvCreateWorkComplete.setEnabled(false);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_selector);
                } else if (EditTextCreateWorkName.getText().toString().length() < 2) {
                    UIUtils.showToast("书名需要2-16个字！");
                    tvCreateWorkComplete.setEnabled(false);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_selector);
                } else {
                    tvCreateWorkComplete.setEnabled(true);
                    tvCreateWorkComplete.setBackgroundResource(R.drawable.btn_login_check);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On a finger press, the soft keyboard is closed when UIUtils.isShouldHideInput approves
        // for the focused view and this event. The press is then dispatched normally, so the
        // touched view still receives it.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (UIUtils.isShouldHideInput(view, motionEvent)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(motionEvent)) {
            return true;
        }
        // Other actions go straight to the window's view hierarchy; only when no view consumes
        // them does the activity's own onTouchEvent get them.
        return onTouchEvent(motionEvent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_create_work_back: //返回键
                finish();
                break;
            case R.id.tv_create_work_complete:
                // The title is captured at click time, so the server check and the next screen
                // both use exactly the submitted text.
                bName = "" + EditTextCreateWorkName.getText().toString();

                // 291 is the only message the handler acts on; the request is built and sent from
                // handleMessage rather than inside the click.
                handler.sendEmptyMessage(291);
                break;
        }
    }


    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it binds to that thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A fresh request, HTTP client and parser are built for each message, so no parameters
            // from an earlier check carry over.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291://检查书名
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "checkBookName");
                    params.addBodyParameter("bName", bName);//书名
                    // Sends uID, token, doWhat=checkBookName and bName as a POST body.
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The reply's STATE decides the outcome. OCCUPY and SENSITIVE show a
                            // message under the field, and AVAILABLE moves on to the next screen.
                            // Any other state leaves the screen unchanged.
                            mAuthorNameInfo = gson.fromJson(responseInfo.result, AuthorNameInfo.class);
                            if (mAuthorNameInfo.getSTATE().equals("OCCUPY")) {
                                createWorkNameHint.setVisibility(View.VISIBLE);
                                createWorkNameHint.setText("该书名已经有人使用了，请考虑其它的书名");
                            } else if (mAuthorNameInfo.getSTATE().equals("SENSITIVE")) {
                                createWorkNameHint.setVisibility(View.VISIBLE);
                                createWorkNameHint.setText("该书名敏感，请使用其他书名");
                            } else if (mAuthorNameInfo.getSTATE().equals("AVAILABLE")) {
                                createWorkNameHint.setVisibility(View.GONE);
                                // Forwards everything gathered so far. prefer carries the category
                                // code, and isBool is always 1 from this screen.
                                mIntent = new Intent(CreateWorkNameActivity.this, CreateBigClassActivity.class);
                                mIntent.putExtra("prefer", "" + sex);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("uName", uName);
                                mIntent.putExtra("bName", bName);
                                mIntent.putExtra("isBool", "" + "1");
                                startActivity(mIntent);
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A failed request only shows the server-busy text; the title stays
                            // editable for another attempt.
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

}
