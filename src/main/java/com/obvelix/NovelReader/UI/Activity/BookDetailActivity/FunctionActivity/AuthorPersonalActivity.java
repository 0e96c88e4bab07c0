/*
 * Shows an author's profile page: a header with portrait, signature, counters and rank, and below
 * it a list of the author's books. initData reads the author id and name from the launching intent
 * and sends message 0x123 to the handler. The handler POSTs the id and parses the reply into
 * mAuthorPersonalInfo, which the header filler and the list adapter both read. Only a reply whose
 * ISEXITED is "1" fills the header and refreshes the list. Tapping a book opens BookActivity for
 * that book, and the other header controls only show fixed notices.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.http.DataInfo.AuthorPersonalInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class AuthorPersonalActivity extends Activity implements View.OnClickListener {

    private BookDetailAdapter mBookListAdapter;
    private CircleImageView cvIcon;
    private LinearLayout ll_author_back;
    private TextView author_name;
    private LinearLayout ll_author_more;
    private ListView lv_author_book;
    private TextView tvAbstract;
    private TextView tvNumber1;
    private TextView tvNumber2;
    private TextView tvNumber3;
    private LinearLayout authorPersonalDetail;
    private TextView tvRank;
    private TextView authorPersonalAttention;
    private LinearLayout authorPersonalTrends;
    private TextView tvBookNumber;
    private String AuthorID;
    private Intent mIntent;
    /**
     * Stays null until a reply is parsed; the adapter reports zero rows while it is null, so no
     * row is built before data arrives.
     */
    private AuthorPersonalInfo mAuthorPersonalInfo;
    private Gson gson;
    private BitmapUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.author_personal);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_author_back = (LinearLayout) findViewById(R.id.ll_author_back);
        author_name = (TextView) findViewById(R.id.author_name);
        ll_author_more = (LinearLayout) findViewById(R.id.ll_author_more);
        lv_author_book = (ListView) findViewById(R.id.lv_author_book);
        View detailHead = UIUtils.inflate(R.layout.author_personal_head);
        // The header becomes list position 0, which shifts every book down by one in the item
        // click handler; it is added before setAdapter, which older Android versions require.
        lv_author_book.addHeaderView(detailHead);
        cvIcon = (CircleImageView) detailHead.findViewById(R.id.cv_icon);
        tvAbstract = (TextView) detailHead.findViewById(R.id.tv_abstract);
        tvNumber1 = (TextView) detailHead.findViewById(R.id.tv_number1);
        tvNumber2 = (TextView) detailHead.findViewById(R.id.tv_number2);
        tvNumber3 = (TextView) detailHead.findViewById(R.id.tv_number3);
        authorPersonalDetail = (LinearLayout) detailHead.findViewById(R.id.author_personal_detail);
        tvRank = (TextView) detailHead.findViewById(R.id.tv_rank);
        authorPersonalAttention = (TextView) detailHead.findViewById(R.id.author_personal_attention);
        authorPersonalTrends = (LinearLayout) detailHead.findViewById(R.id.author_personal_trends);
        tvBookNumber = (TextView) detailHead.findViewById(R.id.tv_book_number);
    }

    private void initData() {
        mBookListAdapter = new BookDetailAdapter();
        utils = new BitmapUtils(UIUtils.getContext());
        mIntent = new Intent();
        // The received intent is kept and later reused to launch BookActivity, so that launch also
        // carries the uID and uName extras received here.
        mIntent = getIntent();
        // A missing extra becomes the text "null"; upHeadData parses this value as an integer, so
        // the id must be numeric.
        AuthorID = "" + mIntent.getStringExtra("uID");
        String uName = "" + mIntent.getStringExtra("uName");
        // The request is asynchronous, so the adapter and name are set right after with an empty
        // list that fills in when the reply arrives.
        handler.sendEmptyMessage(0x123);
        lv_author_book.setAdapter(mBookListAdapter);
        author_name.setText(uName);
    }

    private void initListener() {
        ll_author_back.setOnClickListener(this);
        ll_author_more.setOnClickListener(this);
        authorPersonalDetail.setOnClickListener(this);
        authorPersonalAttention.setOnClickListener(this);
        authorPersonalTrends.setOnClickListener(this);
        lv_author_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so position 1 maps to book index 0.
                if (position > 0){
                    mIntent.setClass(AuthorPersonalActivity.this, BookActivity.class);
                    mIntent.putExtra("bookId", mAuthorPersonalInfo.getBOOKS().get(position - 1).getBOOKID());//书籍id
                    mIntent.putExtra("lmId", "100");//列表id：今日更新，排行....
                    startActivity(mIntent);
                }
            }
        });
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils hu = new HttpUtils();
            gson = new Gson();
            switch (msg.what){
                case 0x123://作者详情请求
                    params.addBodyParameter("uID", AuthorID);
                    hu.send(HttpRequest.HttpMethod.POST, "https://api.novelsite.example/author/i", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mAuthorPersonalInfo = gson.fromJson(responseInfo.result, AuthorPersonalInfo.class);
                            // Gson returns null for an empty body, which is reported as the server
                            // being busy.
                            if (mAuthorPersonalInfo == null){
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else if (mAuthorPersonalInfo.getISEXITED().equals("1")){
                                upHeadData();
                                mBookListAdapter.notifyDataSetChanged();
                            }else {
                                UIUtils.showToast("该作者暂未开通作家专栏!");
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
            }
        }
    };

    /**
     * ListView 一个自定义的Adapter
     */
    private class BookDetailAdapter extends BaseAdapter {
        /**
         * Scratch values reused by each getView call, holding the formatted word count, the
         * numeric word count and the numeric book id.
         */
        private String word;
        private int words;
        private int icon;
        /**
         * A separate image loader from the activity's one, used only for book covers.
         */
        private BitmapUtils utils;

        public BookDetailAdapter() {
            utils = new BitmapUtils(UIUtils.getContext());
        }

        @Override
        public int getCount() {
            if (mAuthorPersonalInfo == null) {
                return 0;
            } else return mAuthorPersonalInfo.getBOOKS().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultHolder mHolder = null;
            // Recycled rows reuse the holder stored in their tag, so view lookups happen once per
            // row view.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.stack_item);
                mHolder = new ResultHolder();
                mHolder.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                mHolder.book_name = (TextView) convertView.findViewById(R.id.book_name);
                mHolder.book_detail = (TextView) convertView.findViewById(R.id.book_detail);
                mHolder.tv_author = (TextView) convertView.findViewById(R.id.tv_author);
                mHolder.tv_bookClassify = (TextView) convertView.findViewById(R.id.tv_bookClassify);
                mHolder.tv_bookWords = (TextView) convertView.findViewById(R.id.tv_bookWords);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ResultHolder) convertView.getTag();
            }
            icon = Integer.parseInt(mAuthorPersonalInfo.getBOOKS().get(position).getBOOKID());
            // Covers are grouped by the book id divided by 1000, so book 123456 loads from folder
            // 123.
            utils.display(mHolder.book_icon, "http://img.novelsite.example/pic/cover/" + icon / 1000 + "/" + icon + "_120.gif");
            mHolder.book_name.setText(mAuthorPersonalInfo.getBOOKS().get(position).getBOOKNAME());
            mHolder.book_detail.setText(mAuthorPersonalInfo.getBOOKS().get(position).getCONTENT());
            mHolder.tv_author.setText(mAuthorPersonalInfo.getBOOKS().get(position).getAUTHORNAME());
            mHolder.tv_bookClassify.setText(mAuthorPersonalInfo.getBOOKS().get(position).getTYPE());
            words = Integer.parseInt(mAuthorPersonalInfo.getBOOKS().get(position).getWORDNUM());
            // Counts of 10,000 or more are shown in units of ten thousand, truncated: 25000 shows
            // "2万字" and 19999 shows "1万字". A negative count is shown as "0字", and 0 to 9999 are
            // shown as-is.
            if (words >= 10000) {
                words = words / 10000;
                word = words + "万字";
            } else if (words < 0) {
                words = 0;
                word = words + "字";
            } else {
                word = words + "字";
            }
            mHolder.tv_bookWords.setText(word);
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView can rebind without searching the layout again.
     */
    private class ResultHolder {
        public ImageView book_icon;
        public TextView book_name;
        public TextView book_detail;
        public TextView tv_author;
        public TextView tv_bookClassify;
        public TextView tv_bookWords;
    }

    private void upHeadData(){
        int ua = Integer.parseInt(AuthorID);
        // Portraits are grouped by the author id divided by 10000, so id 1234567 loads from folder
        // 123.
        utils.display(cvIcon, "http://img.novelsite.example/pic/portrait/" + ua/10000 + "/" + ua + "_100.gif");

        tvAbstract.setText(mAuthorPersonalInfo.getUSIGN());
        tvNumber1.setText(mAuthorPersonalInfo.getBNUM());
        tvNumber2.setText(mAuthorPersonalInfo.getUFNUM());
        tvNumber3.setText(mAuthorPersonalInfo.getFUNUM());
        tvRank.setText("排名:" + mAuthorPersonalInfo.getURANK());
        // The header title shows the number of books returned, the same size that getCount
        // reports.
        tvBookNumber.setText("作品列表(" + mAuthorPersonalInfo.getBOOKS().size() + ")");
    }

    @Override
    public void onClick(View v) {
        // Only the back control closes the screen; the other header controls show a fixed message
        // and change nothing.
        switch (v.getId()){
            case R.id.ll_author_back:
                finish();
                break;
            case R.id.ll_author_more:
                UIUtils.showToast("暂未开放！");
                break;
            case R.id.author_personal_detail:
                UIUtils.showToast("作者尚未登记信息！");
                break;
            case R.id.author_personal_attention:
                UIUtils.showToast("客户端暂时无法关注！");
                break;
            case R.id.author_personal_trends:
                UIUtils.showToast("该作者尚无动态！");
                break;
        }
    }
}
