/*
 * Shows the privacy consent dialog at 80% of the screen width, with scrollable body text and a
 * line whose bracketed title is tinted and clickable. Disagreeing opens a HintDialog on top while
 * this dialog stays open. Consenting stores the first-start flag as false through SPUtils, posts a
 * ChoicenessBus event on the default EventBus and dismisses. ButterKnife binds the views in
 * onCreate before init() touches them.
 */
package com.obvelix.NovelReader.UI.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.EventBus.ChoicenessBus;
import com.obvelix.NovelReader.UI.view.MyClickableSpan;
import com.obvelix.NovelReader.UI.view.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:隐私对话框
 */

public class PrivacyDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_fuwu)
    TextView tvFuwu;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_consent)
    TextView tvConsent;
    private Context context;
    /**
     * Handed to MyClickableSpan together with the clause page address.
     */
    private Activity activity;
    private boolean Cancelable;
    /**
     * Store name and key that together hold the first-start flag written on consent.
     */
    String FIRST_LOGIN_SP_NAME="first_login_ap";
    String  SP_WORD_START_TIME="start_time";

    public PrivacyDialog( Activity activity,Context context, boolean Cancelable) {
        super(context, R.style.PrivacyDialog);
        this.context = context;
        this.Cancelable = Cancelable;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        this.setCanceledOnTouchOutside(false);
        // init() reads tvContent and tvFuwu, so it must run after ButterKnife.bind.
        init();
    }


    private void init() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//是否可以滚动
         //设置隐私服务
        SpannableString spanStrRegion = new SpannableString("您可通过《隐私和服务条款》查阅完整的协议内容。");
        ForegroundColorSpan spanStr1 = new ForegroundColorSpan(Color.parseColor("#467EFB"));
        // Index 4 is the opening 《 and index 12 the closing 》; the end index 13 is exclusive, so
        // the clickable range is exactly the bracketed title.
        spanStrRegion.setSpan(new MyClickableSpan("http://h5.reader.example/h5_html/clause.html", activity), 4, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour span covers the same range, so the clickable text is also the tinted text.
        spanStrRegion.setSpan(spanStr1, 4, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvFuwu.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvFuwu.setHighlightColor(Color.parseColor("#36969696"));    //点击后背景颜色变化
        tvFuwu.setText(spanStrRegion);
    }

    @OnClick({R.id.tv_disagree, R.id.tv_consent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                // Uses this dialog's context and Cancelable value; this dialog is not dismissed,
                // so once the hint closes the user is back at the consent choice.
                HintDialog hintDialog=new HintDialog( context, Cancelable);
                hintDialog.show();
                break;
            case R.id.tv_consent:
                //首次启动标识改为false
                new SPUtils(getContext(), FIRST_LOGIN_SP_NAME).putBoolean(SP_WORD_START_TIME, false);
                // Every subscriber to ChoicenessBus on the default bus is notified before the
                // dialog closes.
                EventBus.getDefault().post(new ChoicenessBus());
                dismiss();
                break;
        }
    }

}
