/*
 * Lets a signed-in user write a review of one book with a title, a star rating and a body, then
 * posts it to the server. onCreate reads the book id from the launching intent and the user id and
 * token from the local "person" table. If the login preference is off, it replaces the user id and
 * token with "0". A tap on the report button checks the three inputs and, if the guard flag
 * allows, sends message 0x123 to the handler. The handler builds the POST request, and the
 * callback either closes the screen or re-arms the flag so the user can retry.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.PraiseResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

public class CommentSetActivity extends Activity implements View.OnClickListener {

    private LinearLayout llRackCommentBack;
    private TextView tv_rack_comment_report;
    private RatingBar rack_comment_rb;
    private EditText etCommentTitle;
    private EditText etCommentMessage;
    private TextView et_rack_comment_number;

    private String UID; //用户id
    private String token;
    private String bID;//书籍id
    private String dpTitle;//评论标题
    private String dpStar = "0";//评论打分
    private String dpContent;//评论内容
    /**
     * Guards against double submission: cleared when a request is started and set back to true in
     * every response path, so taps while a request is pending do nothing.
     */
    private boolean isSet = true;
    private PraiseResultInfo mPraiseResultInfo;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_set_layout);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        Intent intent = getIntent();
        DatabaseHelper mSQLite = new DatabaseHelper(UIUtils.getContext());
        // If the "bookId" extra is absent, concatenating null gives the text "null", so bID is
        // never a Java null.
        bID = intent.getStringExtra("bookId") + "";
        assignViews();
        llRackCommentBack.setOnClickListener(this);
        tv_rack_comment_report.setOnClickListener(this);
        RatingBarChangeLister lis = new RatingBarChangeLister();
        rack_comment_rb.setOnRatingBarChangeListener(lis);
        SQLiteDatabase db = mSQLite.getWritableDatabase();
        // Every row is read but each pass overwrites the previous one, so the last row's UID and
        // Token win; with an empty table both stay null.
        Cursor mCursor = db.rawQuery("select * from person", null);
        while (mCursor.moveToNext()) {
            UID = mCursor.getString(mCursor.getColumnIndex("UID"));
            token = mCursor.getString(mCursor.getColumnIndex("Token"));
        }
        mCursor.close();
        db.close();

        // This runs after the table read, so a logged-out state always sends "0" for both values
        // whatever the table holds.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)){
            UID = "0";
            token = "0";
        }
    }

    private void assignViews() {

        llRackCommentBack = (LinearLayout) findViewById(R.id.ll_rack_comment_back);
        tv_rack_comment_report = (TextView) findViewById(R.id.tv_rack_comment_report);
        rack_comment_rb = (RatingBar) findViewById(R.id.rack_comment_rb);
        etCommentTitle = (EditText) findViewById(R.id.et_comment_title);
        etCommentMessage = (EditText) findViewById(R.id.et_comment_message);
        et_rack_comment_number = (TextView) findViewById(R.id.et_rack_comment_number);

        etCommentMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter on each edit, e.g. 12 characters shows "12/3000"; the 3000
                // is only displayed here and nothing in this method limits the length.
                dpContent = "" + etCommentMessage.getText().toString();
                et_rack_comment_number.setText(""+dpContent.length() + "/3000");
            }
        });
    }


    /**
     * On ACTION_DOWN it first asks UIUtils whether the touch should dismiss the keyboard for the
     * focused view, then dispatches normally. Every other action goes to the window first and
     * falls back to onTouchEvent only if nothing in the window consumed it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if(UIUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if(imm != null) {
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
        switch (v.getId()) {
            case R.id.ll_rack_comment_back:
                finish();
                break;
            case R.id.tv_rack_comment_report:
                // Title and content are re-read at tap time, so the value sent does not depend on
                // the text watcher having fired.
                dpTitle = "" + etCommentTitle.getText().toString();
                dpContent = "" + etCommentMessage.getText().toString();
                if (checkTitle(dpTitle)) {
                    // The rating is checked with the same non-empty rule as the title; it is a
                    // string holding twice the star count, starting at "0".
                    if (checkTitle(dpStar)){
                        if (checkContent(dpContent)){
                            // Only the first valid tap starts a request; the flag is restored in
                            // onSuccess or onFailure.
                            if (isSet){
                                isSet = false;
                                handler.sendEmptyMessage(0x123);
                            }
                        }else {
                            Toast.makeText(UIUtils.getContext(), "内容不得少于5个字！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(UIUtils.getContext(), "评分不能为空1",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), "标题不能为空!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /***
     * 判断是否为非空文本==添加评论
     */
    private boolean checkTitle(String text ){
//        1. 非空验证
        if (StringUtils.isEmpty(text)){
            return false;
        }
        if (text.length() >= 1){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Same as checkTitle but needs at least five characters, so "abcd" fails and "abcde" passes.
     */
    private boolean checkContent(String text ){
//        1. 非空验证
        if (StringUtils.isEmpty(text)){
            return false;
        }
        if (text.length() >= 5){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Created during activity construction, so it handles messages on the main thread; only what
     * code 0x123 triggers a request, and other codes do nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils hu = new HttpUtils();
            gson = new Gson();
            switch (msg.what){
                case 0x123://添加评论
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "addBookDp");
                    params.addBodyParameter("aType", "20");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("dpTitle", dpTitle);
                    params.addBodyParameter("dpStar", dpStar);
                    params.addBodyParameter("dpContent", dpContent);
                    params.addBodyParameter("isContent", "0");
                    hu.send(HttpRequest.HttpMethod.POST, "https://api.novelsite.example/dp/p", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                // A malformed body is caught and treated like a null result, which
                                // re-enables submission without closing the screen.
                                mPraiseResultInfo = gson.fromJson(responseInfo.result, PraiseResultInfo.class);
                            } catch (JsonSyntaxException e) {
                                mPraiseResultInfo = null;
                            }
                            if (mPraiseResultInfo != null){
                                // Any parsed result shows the server's message and closes the
                                // screen, whatever that message says.
                                Toast.makeText(UIUtils.getContext(), mPraiseResultInfo.getMSG(), Toast.LENGTH_SHORT).show();
                                isSet = true;
                                finish();
                            }else {
                                isSet = true;
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            isSet = true;
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 书籍评分结果返回
     */
    class RatingBarChangeLister implements RatingBar.OnRatingBarChangeListener {

        //        rating 评分结果
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Stores the rating doubled and truncated to an int as text, so 3.5 stars becomes "7"
            // and 0 stars becomes "0".
            dpStar = (int) (rating * 2) + "";
        }

    }

}
