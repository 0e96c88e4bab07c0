/*
 * Lets an author write or edit a volume's short description, with a live count of characters left.
 * The launching Intent supplies the user, book and volume identifiers plus an isBool flag. For "0"
 * (new volume), saving just hands the text back to the caller. For any other value, saving posts
 * the text to the author endpoint through the handler, and the text goes back only when the server
 * replies with RESULT "TRUE". Both save paths reuse the launching Intent as the result with code
 * 2, and touch dispatch hides the soft keyboard on taps away from the focused field.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.SubsectionManage;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class SubsectionBriefActivity extends Activity implements View.OnClickListener {

    private LinearLayout llSubsectionBriefBack;
    private TextView subsectionBriefName;
    private TextView subsectionBriefKeep;
    private EditText etSubsectionBrief;
    private TextView tvSubsectionBriefNumber;

    /**
     * Base of the counter label, which shows number minus the current text length; for example, 30
     * typed characters show 还剩70字.
     */
    private int number=100;
    private String UID;//用户ID
    private String token;
    private String uName;//作者名称
    private String BID;//书籍ID
    private String vContent;//分卷简介
    private String vID;//分卷ID
    private String isBool;//0新建分卷，1修改分卷

    private Gson gson;
    private ChangeBookDetailInfo mChangeBookDetailInfo;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.subsection_brief);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);//白色状态
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);//白色状态
        findById();
        initEvent();

        mIntent=new Intent();
        mIntent=getIntent();
        // Appending "" turns a missing extra (null) into the string "null". A launch without
        // isBool therefore takes the edit branch, because "null" is not "0".
        UID=mIntent.getStringExtra("uID")+"";
        token=mIntent.getStringExtra("token")+"";
        uName=mIntent.getStringExtra("uName")+"";
        BID=mIntent.getStringExtra("BID")+"";
        vContent=mIntent.getStringExtra("vContent")+"";
        vID=mIntent.getStringExtra("vID")+"";
        isBool=mIntent.getStringExtra("isBool")+"";//0新建分卷，1修改分卷

        // In new-volume mode, any existing draft is only prefilled. In edit mode, the current
        // description also becomes the title.
        if (isBool.equals("0")){
            subsectionBriefName.setText("新建分卷");
            etSubsectionBrief.setHint("请输入分卷简介");
            if (!StringUtils.isEmpty(vContent)){
                etSubsectionBrief.setText(vContent);
                // Places the cursor after the prefilled text so typing continues at the end.
                etSubsectionBrief.setSelection(vContent.length());
            }
        }else {
            subsectionBriefName.setText(vContent);
            etSubsectionBrief.setText(vContent);
            etSubsectionBrief.setSelection(vContent.length());
        }

    }

    private void findById() {
        llSubsectionBriefBack = (LinearLayout) findViewById(R.id.ll_subsection_brief_back);
        subsectionBriefName = (TextView) findViewById(R.id.subsection_brief_name);
        subsectionBriefKeep = (TextView) findViewById(R.id.subsection_brief_keep);
        etSubsectionBrief = (EditText) findViewById(R.id.et_subsection_brief);
        tvSubsectionBriefNumber = (TextView) findViewById(R.id.tv_subsection_brief_number);

    }

    private void initEvent() {
        llSubsectionBriefBack.setOnClickListener(this);
        subsectionBriefKeep.setOnClickListener(this);

        etSubsectionBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the full limit directly; otherwise the remainder is computed
                // from the live text.
                if (StringUtils.isEmpty(etSubsectionBrief.getText().toString())) {
                    tvSubsectionBriefNumber.setText("还剩100字");
                } else {
                    tvSubsectionBriefNumber.setText("还剩" + (number - etSubsectionBrief.getText().toString().length()) + "字");
                }
            }
        });

    }

    /**
     * On ACTION_DOWN, asks UIUtils.isShouldHideInput whether the tap should close the keyboard,
     * then dispatches normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前得到焦点的View
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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
        // Views are told apart by id because one listener serves both the back button and the save
        // label.
        int i = v.getId();
        if (i == R.id.ll_subsection_brief_back) {
            finish();

        } else if (i == R.id.subsection_brief_keep) {
            // A new volume has no server record yet, so the text is returned without any request.
            if (isBool.equals("0")){
                mIntent.putExtra("vContent",""+etSubsectionBrief.getText().toString());
                setResult(2,mIntent);
                finish();
            }else {
                // The text is copied into the vContent field because the handler reads it from
                // there when building the request.
                if (StringUtils.isEmpty(etSubsectionBrief.getText().toString())){
                    vContent="";
                    handler.sendEmptyMessage(291);
                }else {
                    vContent=""+etSubsectionBrief.getText().toString();
                    handler.sendEmptyMessage(291);
                }
            }

        }
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the activity. The request
     * setup and the callbacks that finish the screen therefore start from that thread's queue.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();//请求参数
            HttpUtils http = new HttpUtils();
            gson = new Gson();
            // Only message 291 is handled; any other code creates the request objects and then
            // does nothing with them.
            if (msg.what == 291) {
                params.addBodyParameter("uID", UID);
                params.addBodyParameter("uName", uName);
                params.addBodyParameter("token", token);
                params.addBodyParameter("doWhat", "editVolumeContent");
                params.addBodyParameter("bID", BID);
                params.addBodyParameter("vContent", vContent);
                params.addBodyParameter("vID", vID);

                // Posts the edit as form fields: doWhat selects editVolumeContent, while uID,
                // uName and token identify the author.
                http.send(HttpRequest.HttpMethod.POST, "https://api.novelreader.example/phone/author",
                        params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                                // The reply is parsed into ChangeBookDetailInfo. A null result
                                // counts as a busy server, and the screen stays open.
                                mChangeBookDetailInfo = gson.fromJson(stringResponseInfo.result, ChangeBookDetailInfo.class);
                                if (mChangeBookDetailInfo == null) {
                                    UIUtils.showToast(UIUtils.getContext()
                                            .getResources().getString(R.string.server_busy));

                                } else if (mChangeBookDetailInfo.getRESULT().equals("TRUE")) {
                                    //向上一个页面返回值（分卷简介）
                                    mIntent.putExtra("vContent",vContent);
                                    // Same result code as the new-volume path, so the caller reads
                                    // vContent from the result the same way in both modes.
                                    setResult(2,mIntent);
                                    finish();
                                } else {
                                    // The server answered but did not accept the change. The
                                    // activity stays open so the author can retry.
                                    UIUtils.showToast("修改分卷简介失败！");
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                UIUtils.showToast(UIUtils.getContext()
                                        .getResources().getString(R.string.server_busy));

                            }
                        });
            }
        }
    };

}
