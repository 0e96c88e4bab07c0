/*
 * Shows a book's comment list with paging, and gates posting a new comment. On each resume the
 * list is cleared, and handler message 291 sends the book ID and an offset to the list endpoint.
 * Results are appended to a shared list that CommentAdapter renders with one extra footer row, and
 * binding that footer requests the next page when the last page was full. The post button first
 * checks the login state read by getUID. Message 1110 then asks the server whether a phone is
 * bound before the compose screen opens. Back navigation hands the book ID back as the result.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.BookCommentInfo;
import com.obvelix.NovelReader.http.DataInfo.PhoneLoginResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class CommentActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_rack_comment_back;
    private ListView lv_rack_comment_list;
    private RelativeLayout ll_rack_comment_btn;
    private Intent mIntent;
    private Bundle bundle;
    //基本数据
    private String Token;
    private String UID;
    private DatabaseHelper dbHelper;
    private String Member;
    private String bID;
    /**
     * Set to 1 when the last list request returned no comments, which blanks the footer and stops
     * further paging; reset to 0 on each non-empty page and on resume.
     */
    private int vacancy = 0;
    /**
     * Offset sent as pn in the list request; starts at 0 and grows by 10 each time the footer asks
     * for another page, so it marks the most recently requested page.
     */
    private int point = 0;
    //是否点击
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.comment_layout);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        Window window = getWindow();
        UIUtils.getWindow(window);
        UIUtils.FlymeSetStatusBarLightMode(window,true);
        UIUtils.MIUISetStatusBarLightMode(window,true);
        findView();

        mIntent = new Intent();
        bundle = new Bundle();

        // The list and adapter must exist before setAdapter below and before onResume, which
        // clears the list and notifies the adapter.
        mBookCommentList = new ArrayList<>();
        mCommentAdapter=new CommentAdapter();

        dbHelper = new DatabaseHelper(UIUtils.getContext());

        mIntent=getIntent();
        // Prefixing with an empty string turns a missing extra into the text "null" rather than a
        // null reference, so bID is never null.
        bID= ""+mIntent.getStringExtra("bookId");

        // Must run after dbHelper is created, since the logged-in branch reads the person table
        // through it.
        getUID();

        lv_rack_comment_list.setAdapter(mCommentAdapter);

        initEvent();
    }

    /**
     * 得到用户参数
     */
    private void getUID(){
    // When the login flag is off, all three values become "0", which onClick treats as not logged
    // in.
    boolean isUserLogin = preferences.getlogin(UIUtils.getContext(),"is_user_login_showed",false);   //是否登陆过
        if (!isUserLogin)
            {
             UID = "0";
        Token = "0";
        Member = "0";
        }
        else
         {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        // Every row is read in turn, so if the table holds several rows the last one's values win;
        // a null column becomes the text "null".
        while (cursor.moveToNext()) {
            UID = ("" + cursor.getString(cursor.getColumnIndex("UID")));
            Token = ("" + cursor.getString(cursor.getColumnIndex("Token")));
            Member = ("" + cursor.getString(cursor.getColumnIndex("Member")));
        }
                cursor.close();
                db.close();
            }
    }

    private void findView() {
        ll_rack_comment_back = (LinearLayout) this.findViewById(R.id.ll_rack_comment_back);
        lv_rack_comment_list = (ListView) this.findViewById(R.id.lv_rack_comment_list);
        ll_rack_comment_btn=(RelativeLayout) this.findViewById(R.id.ll_rack_comment_btn);
    }

    private void initEvent() {
        ll_rack_comment_back.setOnClickListener(this);
        ll_rack_comment_btn.setOnClickListener(this);
        //Item事件
        lv_rack_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equal to the list size is the footer row added by getCount, which has
                // no comment behind it and is ignored.
                if(position!=mBookCommentList.size())
                {
                // mIntent is the intent this activity was started with, so its extras such as
                // bookId travel along with bID and dpID.
                mIntent.setClass(CommentActivity.this,CommentDetailActivity.class);
                mIntent.putExtra("bID",bID);
                mIntent.putExtra("dpID",mBookCommentList.get(position).getDPID());
                startActivity(mIntent);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key and the back button both put the original bookId into the result with
            // code 0 before finishing.
            bundle.putString("bookId", mIntent.getStringExtra("bookId"));   //返回给上一个Activity的ID
            setResult(0, getIntent().putExtras(bundle));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rack_comment_back: {
                bundle.putString("bookId", mIntent.getStringExtra("bookId"));   //返回给上一个Activity的ID
                setResult(0, getIntent().putExtras(bundle));
                finish();
                break;
            }

            case R.id.ll_rack_comment_btn: {    //发表评论按钮
                // UID "0" comes from getUID when nobody is logged in, and Member "-1" marks a
                // guest; only other users reach the server check.
                if(UID.equals("0"))
                {
                    UIUtils.showToast("未登录用户不能发表评论！");
                }else if(Member.equals("-1"))
                {
                    UIUtils.showToast("游客暂时无法发表评论！");
                }else {
                    if(isClick)
                    {
                    handler.sendEmptyMessage(1110);  //验证用户是否绑定手机号
                    isClick=false;
                    }
                }
               break;
            }
            default:
                break;
        }
    }

    //解析数据所用的Json
    private Gson gson;
    private PhoneLoginResultInfo mCheckUserInfo;

    /**
     * Routes both network requests by message code: 291 loads a comment page and 1110 checks phone
     * binding. Each message builds fresh request params and a fresh HttpUtils, while gson and the
     * parsed results are kept in activity fields.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //数据装封包
            RequestParams bodyParams=new RequestParams();
            HttpUtils mHttpUtils=new HttpUtils();
            gson=new Gson();   //解析工具
            switch (msg.what) {
                case 291: {
                    bodyParams.addBodyParameter("bID", bID);
                    // pn carries the current offset, e.g. 0 for the first page and 10 once the
                    // footer has asked for the second.
                    bodyParams.addBodyParameter("pn", point+"");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST,"http://api.example/dp/list", bodyParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mBookCommentInfo = gson.fromJson(responseInfo.result,BookCommentInfo.class);
                            if (mBookCommentInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else {
                                    // An empty page means the list is exhausted; vacancy is set
                                    // before notifying so the footer redraws blank and skips
                                    // further requests. A non-empty page is appended after earlier
                                    // pages rather than replacing them.
                                    if(mBookCommentInfo.getBOOKDP().size()==0)
                                    {
                                        vacancy=1; //没有更多数据
                                        mCommentAdapter.notifyDataSetChanged();
                                    }else
                                    {
                                        vacancy=0;  //初始化
                                        mBookCommentList.addAll(mBookCommentInfo.getBOOKDP()); //加载数据
                                        mCommentAdapter.notifyDataSetChanged();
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
                case 1110: {
                    bodyParams.addBodyParameter("uID", UID);
                    bodyParams.addBodyParameter("token", Token);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/checkuser", bodyParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            LogUtils.i(responseInfo.result);
                            mCheckUserInfo = gson.fromJson(responseInfo.result, PhoneLoginResultInfo.class);
                            // Re-enabled before any branch so the button works again whatever the
                            // response holds.
                            isClick=true;
                            if (mCheckUserInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                if (StringUtils.isEmpty(mCheckUserInfo.getResult())) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                } else {
                                    // Only the exact text "false" blocks posting; any other
                                    // non-empty result opens the compose screen with the book ID.
                                    if (mCheckUserInfo.getResult().equals("false")) {
                                        UIUtils.showToast("根据国家政策，发表评论请先绑定手机号！");
                                    }else
                                    {
                                        mIntent.setClass(CommentActivity.this,CommentSetActivity.class);
                                        mIntent.putExtra("bID",bID);
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            isClick=true;
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                  }
            }
        }
    };

    private ArrayList<BookCommentInfo.BOOKDPBean>  mBookCommentList;   //评论数据
    private BookCommentInfo mBookCommentInfo;  //评论Json
    private CommentAdapter mCommentAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows fresh data after returning from the detail or compose
        // screens. Clearing the list and resetting point and vacancy first keeps the new first
        // page from being appended to old rows and lets paging start over.
        mBookCommentList.clear();
        mCommentAdapter.notifyDataSetChanged();
        point=0;
        vacancy=0;
        handler.sendEmptyMessage(291);
    }

    /**
     * Renders each loaded comment followed by one footer row; binding the footer is what triggers
     * loading the next page.
     */
    private class CommentAdapter extends BaseAdapter {

        private final static int TYPE_NORMAL = 1;  //普通布局
        private final static int TYPE_MORE = 0;  //加载更多

        @Override
        public int getCount() {
            // Both branches give size plus one: with no comments yet, the single row is the
            // footer.
            if(mBookCommentList.size()==0){ //数据项为0的情况下实际为1，用于显示正在加载的布局
                return 1;
            }
            return mBookCommentList.size() + 1;  //返回一个加载项
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        //当前条目类型     , 普通布局和加载更多的布局分别设计,getViewTypeCount改写布局数量,getItemViewType改写布局索引
        @Override
        public int getItemViewType(int position) {
            // The final position is always the footer, e.g. position 10 when 10 comments are
            // loaded. TYPE_MORE is 0 and TYPE_NORMAL is 1, which keeps both within the 0 to
            // getViewTypeCount()-1 range the list requires, so recycled views come back only for
            // rows of the same type.
            if (position == getCount() - 1)  //如果是最后一个条目
                return TYPE_MORE;  //用于显示加载更多
            return TYPE_NORMAL;    //普通布局
        }

        @Override
        public int getViewTypeCount() {
            return 2;   //返回布局数量
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_NORMAL) { //如果是普通条目
                ViewHolder holder;
                // A recycled view of this type already carries a ViewHolder with the comment
                // fields set, so the view lookups happen once per inflated view.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.book_comment_item);  //初始化
                    holder = new ViewHolder();
                    //顶部要加载的数据项
                    holder.iv_book_person_icon = (CircleImageView) convertView.findViewById(R.id.iv_book_person_icon);
                    holder.tv_book_person_title = (TextView) convertView.findViewById(R.id.tv_book_person_title);
                    holder.tv_book_person_name = (TextView) convertView.findViewById(R.id.tv_book_person_name);
                    holder.tv_book_person_star = (TextView) convertView.findViewById(R.id.tv_book_person_star);
                    holder.tv_book_person_content = (TextView) convertView.findViewById(R.id.tv_book_person_content);
                    holder.tv_book_person_read = (TextView) convertView.findViewById(R.id.tv_book_person_read);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //如果存在加载数据，则显示
                if(mBookCommentList.size()>0) {
                    // The UID is parsed as a number, and its avatar path uses UID/10000 as a
                    // folder; e.g. UID 123456 gives folder 12 and file 123456_100.gif.
                    image=Integer.parseInt(mBookCommentList.get(position).getUID());    //头像索引
                    Glide.with(CommentActivity.this)
                            .load("http://img.example/pic/portrait/" + (image/10000) + "/" + image + "_100.gif")
                            .into(holder.iv_book_person_icon);
                    //赋值
                    holder.tv_book_person_title.setText(mBookCommentList.get(position).getDPTITLE());
                    holder.tv_book_person_name.setText(mBookCommentList.get(position).getUNAME());
                    // A star value of "0" hides the rating line; the line is made visible again
                    // otherwise because the view may be recycled from a row where it was hidden.
                    if(mBookCommentList.get(position).getDPSTAR().equals("0"))
                    {
                        holder.tv_book_person_star.setVisibility(View.GONE);
                    }else
                    {
                    holder.tv_book_person_star.setVisibility(View.VISIBLE);
                    holder.tv_book_person_star.setText("评分为"+mBookCommentList.get(position).getDPSTAR()+"分");
                    }
                    // ISCONTENT "0" shows the post body; any other value replaces it with a
                    // spoiler notice that invites opening the comment.
                    if(mBookCommentList.get(position).getISCONTENT().equals("0"))
                    {
                        holder.tv_book_person_content.setText(mBookCommentList.get(position).getPOSTCONTENT());
                    }else
                    {
                    holder.tv_book_person_content.setText("该评论涉及剧透，请点开查看具体内容");
                    }
                    holder.tv_book_person_read.setText("阅读("+mBookCommentList.get(position).getCLICKNUM()+") | 评论("+mBookCommentList.get(position).getREPLYNUM()+")");
                }
            } else {  //如果是加载更多
                ViewHolder holder;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.list_item_more);  //进行加载
                    holder = new ViewHolder();
                    holder.tv_more_data=(TextView) convertView.findViewById(R.id.tv_more_data);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The footer text stays blank when the last page was empty, when nothing is
                // loaded, or when the count is not a multiple of 10, which means the last page was
                // short.
                if(vacancy==1)
                {
                    holder.tv_more_data.setText("");
                }else{
                //判断是否可继续加载
                 if(mBookCommentList.size()==0)
                 {
                     holder.tv_more_data.setText("");
                 }else  if(mBookCommentList.size()%10==0)   //整页数据时继续加载下一页
                 {
                     holder.tv_more_data.setText("加载中...");
                     // Guards against repeated requests, since the footer can be bound many times
                     // while a page is in flight. Trace: the first page of 10 arrives with point
                     // 0, so point becomes 10 and pn=10 is sent. Until that page arrives the size
                     // is still 10, not above 10, so no second request goes out; with 20 loaded,
                     // point moves to 20.
                     if(mBookCommentList.size()>point)   //本页尚未请求时才加载
                     {
                         point+=10;
                         handler.sendEmptyMessage(291);
                     }
                 }else
                 {
                     holder.tv_more_data.setText("");
                 }
                }
            }
            return convertView;
        }

        //缓存条目控件
        private class ViewHolder {
            /**
             * Shared by both row types: comment rows fill the six comment fields, and the footer
             * fills only tv_more_data.
             */
            private CircleImageView iv_book_person_icon;
            private TextView tv_book_person_title;
            private TextView tv_book_person_name;
            private TextView tv_book_person_star;
            private TextView tv_book_person_content;
            private TextView tv_book_person_read;

            private TextView tv_more_data;
        }

        /**
         * Holds the UID parsed for the row being bound; it is used only inside getView.
         */
        private int image;
    }
}
