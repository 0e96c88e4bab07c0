/*
 * Shows an author's comic work as a 14-row list and opens editor screens for some of its fields.
 * onCreate copies the user and work IDs from the launch intent, attaches the adapter, and posts
 * message 0x123 to the handler. The handler POSTs a getComicInfo request, parses the JSON into
 * mCartoonistsDetailInfo and refreshes the list. The adapter and the click listener read only the
 * first BOOKINFO entry of that field, and they treat null as "no data yet". When an editor returns
 * a changed value, onActivityResult posts 0x123 again, so the list reloads from the server.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsDetailWork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook.CreateCartoonistsContextActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook.CreateCartoonistsPicActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook.CreateCartoonistsTxtActivity;
import com.obvelix.NovelReader.http.DataInfo.CartoonistsDetailInfo;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

//漫画作品详情
public class CartoonistsDetailActivity extends Activity implements View.OnClickListener {
    /**
     * 标题栏
     * */
    private LinearLayout llCreateResultBack;
    private TextView tv_work_detail_home;
    private TextView create_result_keep;
    /**
     * 列表
     * */
    private ListView lvCreateResult;
    private MyListViewAdapter mMyListViewAdapter;
    /**
     * Row labels for list positions 1 to 13: position i shows textString[i - 1], and position 0 is
     * the audit header, so the adapter count is length + 1 = 14. The two "标题栏" entries, at
     * positions 1 and 9, are drawn as section bars, and their label text is not displayed.
     */
    private String[] textString = {"标题栏","作品名称","作品类别","作品标签","作品简介","图作者","文作者","更新进度","标题栏","参加原创大赛","申请上架","申请出版","申请奖励"};
    /**
     * Category names indexed by CTYPE / 10 - 1 in getView, so a CTYPE of "10" selects "单幅" and
     * "70" selects "条漫".
     */
    private String[] mStrings = {"单幅","四格","故事漫画","绘本","同人","连环画","条漫"};
    /**
     * Holds the launch intent after onCreate, then is reused for each editor intent built in the
     * click listener. The IDs are copied into fields first, so replacing it loses nothing that is
     * read later.
     */
    private Intent mIntent;

    /**
     * 获取网络取得的信息
     * */
    private CartoonistsDetailInfo mCartoonistsDetailInfo;
    /**
     * These four values come from the launch extras. They are sent with every fetch and passed on
     * to the intro and progress editors.
     */
    private String UID;
    private String token;
    private String uName;
    private String BID;
    /**
     * Dark red span laid over the start of the audit text so that only its label is colored.
     */
    private ForegroundColorSpan mSpan;//设置字的颜色
    /**
     * Replaced by a new instance on each handler message before the request is sent, so the
     * response callback always has a parser.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds content; called later, the
        // framework throws.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_result);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        //让字体变成黑色，魅族、小米
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);
        findById();
        initEvent();
        tv_work_detail_home.setText("作品信息");
        // Hides the keep action; nothing on this screen saves directly.
        create_result_keep.setVisibility(View.GONE);
        mIntent = new Intent();
        mIntent = getIntent();
        //取本类的数据
        UID = mIntent.getStringExtra("uID")+"";
        token = mIntent.getStringExtra("token")+"";
        uName = mIntent.getStringExtra("uName")+"";
        BID = mIntent.getStringExtra("BID")+"";
        mSpan = new ForegroundColorSpan(Color.parseColor("#d00000"));
        mMyListViewAdapter = new MyListViewAdapter();
        lvCreateResult.setAdapter(mMyListViewAdapter);
        // Posts the first fetch. Until its response arrives mCartoonistsDetailInfo stays null, so
        // the list shows only labels and the header is hidden.
        handler.sendEmptyMessage(0x123);
    }

    /**
     * 找控件
     * */
    private void findById() {
        llCreateResultBack = (LinearLayout) findViewById(R.id.ll_create_result_back);
        tv_work_detail_home = (TextView) findViewById(R.id.tv_work_detail_home);
        create_result_keep = (TextView) findViewById(R.id.create_result_keep);
        lvCreateResult = (ListView) findViewById(R.id.lv_create_result);
    }
    /**
     * 给控件添加点击事件
     * */
    private void initEvent() {
        // The back row is handled in onClick, which finishes the activity.
        llCreateResultBack.setOnClickListener(this);
        lvCreateResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks before a fetch succeeds, or after a response that parsed to null, land
                // here and show the server-busy toast.
                if (mCartoonistsDetailInfo == null){
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));

                }else{
                    // i is the list position, numbered the same way as in getView: 5 intro, 6
                    // picture author, 7 text author, 8 progress, and 10 to 13 features not yet
                    // open. Any other position, including the tag row 4, does nothing.
                    switch (i){
                        case 5:
                            mIntent = new Intent(CartoonistsDetailActivity.this,
                                    CreateCartoonistsContextActivity.class);
                            mIntent.putExtra("uID", UID);
                            mIntent.putExtra("uName", uName);
                            mIntent.putExtra("token", token);
                            mIntent.putExtra("bID", BID);
                            mIntent.putExtra("isBool", "0");
                            mIntent.putExtra("bIntro", ((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBINTRO());
                            // Request code 2. onActivityResult dispatches on the result code
                            // rather than on this request code, so the code the editor returns
                            // decides which branch runs.
                            startActivityForResult(mIntent, 2);
                            break;
                        case 6:
//                            根据PICAUTHOR这个条件判断时候能够修改
                            if (StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getPICAUTHOR())){
                                // The picture-author editor opens only while PICAUTHOR is empty;
                                // once a name is set, a toast is shown instead. No extras are
                                // passed to this editor.
                                mIntent = new Intent(CartoonistsDetailActivity.this,
                                        CreateCartoonistsPicActivity.class);
                                startActivityForResult(mIntent, 3);
                            }else{
                                UIUtils.showToast("作者名已经认定，不能修改！");
                            }
                            break;
                        case 7:
//                            根据TXTAUTHOR这个条件判断时候能够修改
                            if (StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getTXTAUTHOR())){
                                mIntent = new Intent(CartoonistsDetailActivity.this,
                                        CreateCartoonistsTxtActivity.class);

                                // Same rule as row 6, applied to TXTAUTHOR.
                                startActivityForResult(mIntent, 4);
                            }else{
                                UIUtils.showToast("作者名已经认定，不能修改！");
                            }
                            break;
                        case 8:
                            //BSTATE":1, //0连载中，1已完结，100已锁定
                            if (((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBSTATE().equals("1")){
                                // A BSTATE of "1" means finished, which blocks further progress
                                // changes. "0" and "100" open the progress editor with the current
                                // state.
                                UIUtils.showToast("作品已完结，不能修改状态！");
                            }else{
                                mIntent = new Intent(CartoonistsDetailActivity.this,
                                        CartoonistsProgressActivity.class);
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("uName", uName);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("bID", BID);
                                mIntent.putExtra("bState", ((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBSTATE()+"");
                                startActivityForResult(mIntent, 5);
                            }

                            break;
                        case 10:
                            // Positions 10 to 13 only show a toast; they match the last four
                            // labels.
                            UIUtils.showToast("暂未开放参加原创大赛");
                            break;
                        case 11:
                            UIUtils.showToast("暂未开放申请上架");
                            break;
                        case 12:
                            UIUtils.showToast("暂未开放申请出版");
                            break;
                        case 13:
                            UIUtils.showToast("暂未开放申请奖励");
                            break;
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

        // Each editor is expected to return its own result code, 1 to 5. Any other code, including
        // RESULT_CANCELED (0) and RESULT_OK (-1), skips every branch and no refetch happens.
        switch (resultCode) {
            case 1:
                //标签
                if(!StringUtils.isEmpty(mIntent.getStringExtra("bTagName"))){
                    // Rebuilds the tag text the way getView shows it: "#A#B" when a second tag
                    // exists, otherwise "#A". It refetches only when the returned bTagName
                    // differs; for example, "#x#y" returned against stored tags x and y triggers
                    // nothing.
                    if(!StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGB())){
                        if(!mIntent.getStringExtra("bTagName").equals("#" + ((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGA()
                                +"#" + ((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGB())){
                            handler.sendEmptyMessage(0x123);
                        }
                    }else{
                        if(!mIntent.getStringExtra("bTagName").equals("#" + ((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGA())){
                            handler.sendEmptyMessage(0x123);
                        }
                    }

                }
                break;
            case 2:
                //作品简介
                if(!StringUtils.isEmpty(mIntent.getStringExtra("bIntro"))){
                    // Refetches only if the returned intro differs from the one currently stored.
                    if(!mIntent.getStringExtra("bIntro").equals(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBINTRO())){
                        handler.sendEmptyMessage(0x123);
                    }
                }
                break;
            case 3:
                //图作者
                if(!StringUtils.isEmpty(mIntent.getStringExtra("picAuthor"))){
                    // Author names are not compared: any non-empty returned name triggers a
                    // refetch. Row 7 below follows the same rule.
                    handler.sendEmptyMessage(0x123);
                }
                break;
            case 4:
                //文作者
                if(!StringUtils.isEmpty(mIntent.getStringExtra("txtAuthor"))){
                    handler.sendEmptyMessage(0x123);
                }
                break;
            case 5:
                //更新进度
                if(!StringUtils.isEmpty(mIntent.getStringExtra("bState"))){
                    // Refetches only when the returned state differs from the stored BSTATE.
                    if(!mIntent.getStringExtra("bState").equals(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBSTATE())){
                        handler.sendEmptyMessage(0x123);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, mIntent);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_create_result_back:
                finish();
                break;
        }
    }
    /**
     * 设置listview的adapter
     * **/
    private class MyListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the audit header at position 0, giving 14 rows for 13 labels.
            return textString.length+1;
        }

        @Override
        public Object getItem(int i) {
            // Items are just positions; getView reads the work data by position instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        /**
         * Type values must stay below getViewTypeCount, because ListView uses them to pick a
         * recycling pool for each row.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;//作品标题栏
        private static final int TYPE_head = 3;//审核意见一栏
        private static final int TYPE_special = 2;//作品名称、作品类别

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header, 1 and 9 are section bars, 2 and 3 are name and category,
            // and all others are normal rows.
            if(position == 0){
                return TYPE_head;
            }else if((position == 1) || (position == 9)){
                return TYPE_TITLE;
            }else if((position  == 2) || (position  == 3)){
                return TYPE_special;
            }else{
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Four types, values 0 to 3; with a smaller count, TYPE_head (3) would fall outside
            // the recycler's range.
            return 4;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            // Normal rows are positions 4 to 8 and 10 to 13.
            if(type == TYPE_NORMAL){
                ViewHolder mViewHolder =null;
                    if (view == null) {
                        view = UIUtils.inflate(R.layout.create_result_item);
                        mViewHolder = new ViewHolder();
                        mViewHolder.create_result_Title = (TextView) view.findViewById(R.id.create_result_Title);
                        mViewHolder.create_result_context = (TextView) view.findViewById(R.id.create_result_context);

                        view.setTag(mViewHolder);
                    } else {
                        mViewHolder = (ViewHolder) view.getTag();
                    }
                mViewHolder.create_result_Title.setText(textString[i - 1]);
                // Cleared first because recycled views keep their previous text. Rows with no
                // data, and a BSTATE other than "0", "1" or "100", then show nothing.
                mViewHolder.create_result_context.setText("");
                if (mCartoonistsDetailInfo != null) {
//                    作品标签、图作者、文作者、更新进度 create_result_context
                    switch (i){
                        case 4:
                            // Tags are shown in the same "#A" or "#A#B" form that onActivityResult
                            // compares against.
                            if(StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGB())){
                                mViewHolder.create_result_context.setText("#" + ((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGA());
                            }else{
                                mViewHolder.create_result_context.setText("#" + ((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGA() + "#" + ((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBTAGB());
                            }
                            break;
                        case 5:
                            mViewHolder.create_result_context.setText(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBINTRO());
                            break;
                        case 6:
                            // An empty author leaves the cleared text in place.
                            if(!StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getPICAUTHOR())){
                                mViewHolder.create_result_context.setText(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getPICAUTHOR());
                            }
                            break;
                        case 7:
                            if(!StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getTXTAUTHOR())){
                                mViewHolder.create_result_context.setText(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getTXTAUTHOR());
                            }
                            break;
                        case 8:
                            //BSTATE":1, //0连载中，1已完结，100已锁定

                            switch (((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBSTATE()){
                                case "0":
                                    mViewHolder.create_result_context.setText("连载中");
                                    break;
                                case "1":
                                    mViewHolder.create_result_context.setText("已完结");
                                    break;
                                case "100":
                                    mViewHolder.create_result_context.setText("已锁定");
                                    break;
                            }
                            break;
                    }

                }
            }else if(type == TYPE_head){
                ViewHolder  mViewHolderhead = null;
                if (view == null) {
                    // The header row holds the optional audit comment from AUDITINFO.
                    view = UIUtils.inflate(R.layout.work_detail_head);
                    mViewHolderhead = new ViewHolder();
                    mViewHolderhead.ll_work_detail_head = (LinearLayout) view.findViewById(R.id.ll_work_detail_head);//审核意见背景
                    mViewHolderhead.tv_work_detail_head = (TextView) view.findViewById(R.id.tv_work_detail_head);//审核意见
                    view.setTag(mViewHolderhead);
                } else {
                    mViewHolderhead = (ViewHolder) view.getTag();
                }
                if(mCartoonistsDetailInfo != null){
//                  审核意见 AUDITINFO可能会有，可能没有
                    if(!StringUtils.isEmpty(((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getAUDITINFO())){
                        mViewHolderhead.ll_work_detail_head.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssb1 = new SpannableStringBuilder("审核意见:" +((CartoonistsDetailInfo.BOOKINFOBean) mCartoonistsDetailInfo.getBOOKINFO().get(0)).getAUDITINFO());
                        // The span runs from index 0 to 4, end exclusive, which covers the four
                        // label characters. The colon and the audit text keep the default color.
                        ssb1.setSpan(mSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        mViewHolderhead.tv_work_detail_head.setText(ssb1);

                    }else{
                        // Hidden when there is no audit text, so the header takes no visible
                        // space.
                        mViewHolderhead.ll_work_detail_head.setVisibility(View.GONE);
                    }
                }else{
                    mViewHolderhead.ll_work_detail_head.setVisibility(View.GONE);
                }
            }else if(type == TYPE_special){
                ViewHolder  mViewHolderNomal = null;
                if (view == null) {
                    view = UIUtils.inflate(R.layout.create_result_title);
                    mViewHolderNomal = new ViewHolder();
                    mViewHolderNomal.create_result_item_Title = (TextView) view.findViewById(R.id.create_result_item_Title);
                    mViewHolderNomal.create_result_item_context = (TextView) view.findViewById(R.id.create_result_item_context);
                    view.setTag(mViewHolderNomal);
                } else {
                    mViewHolderNomal = (ViewHolder) view.getTag();
                }
                mViewHolderNomal.create_result_item_Title.setText(textString[i - 1]);
                if(mCartoonistsDetailInfo != null){
                    if(i == 2){
                        // Position 2 shows the work name; position 3, the else branch, shows the
                        // category.
                        mViewHolderNomal.create_result_item_context.setText(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getBNAME());
                    }else{
                        // Integer division: a CTYPE of "30" gives 30 / 10 - 1 = 2, "故事漫画", and
                        // "35" also gives 2. CTYPE must parse as an int in 10 to 79 to index one
                        // of the seven names.
                        mViewHolderNomal.create_result_item_context.setText(mStrings[Integer.parseInt(((CartoonistsDetailInfo.BOOKINFOBean)mCartoonistsDetailInfo.getBOOKINFO().get(0)).getCTYPE())/10 - 1 ]);
                    }

                }
            }else{
                ViewHolder  mViewHolderTitle = null;
                if (view == null) {
                    // Section bars show a fixed layout. The holder is empty and is set only so the
                    // recycled view carries a tag like the other types.
                    view = UIUtils.inflate(R.layout.create_result_item_title);
                    mViewHolderTitle = new ViewHolder();
                    view.setTag(mViewHolderTitle);
                } else {
                    mViewHolderTitle = (ViewHolder) view.getTag();
                }
            }
            return view;
        }

        /**
         * One holder class serves all row types. Each layout fills only the fields it has, and the
         * others stay null.
         */
        private class ViewHolder {
            private TextView create_result_Title;//标题栏
            private TextView create_result_context;//内容
            private TextView create_result_item_Title;//作品名称、类别标题
            private TextView create_result_item_context;//作品名称、类别内容
            private LinearLayout ll_work_detail_head;//作品详情的头审核意见背景
            private TextView tv_work_detail_head;//作品详情的头审核意见

        }
    }

    /**
     * handler，请求作品信息并刷新列表
     * */
    Handler handler = new Handler(){
        // The handler is created with the no-argument constructor while the activity is
        // constructed, so it is bound to the main thread's looper. Posting 0x123 is how data is
        // both loaded and reloaded; any other what value only creates the helpers.
        public void handleMessage(Message msg) {
            RequestParams params = new RequestParams();
            HttpUtils whttpUtils = new HttpUtils();
            gson = new Gson();// 创建一个Gson对象
            if (msg.what == 0x123) {
                //发送参数标记哪个作品----配置好每项参数
                params.addBodyParameter("uID", UID);
                params.addBodyParameter("token", token);
                params.addBodyParameter("uName", uName);
                // doWhat selects the server action, and bID names the work to fetch.
                params.addBodyParameter("doWhat", "getComicInfo");
                params.addBodyParameter("bID", BID);
                whttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/phone/author", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("r:" + responseInfo.result);
                        // The field is overwritten before the null check, so a response that
                        // parses to null, such as an empty body, returns rows and clicks to the
                        // no-data state.
                        mCartoonistsDetailInfo = gson.fromJson(responseInfo.result, CartoonistsDetailInfo.class);
                        if (mCartoonistsDetailInfo == null) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        } else {
                            // Redraws every row from the new first BOOKINFO entry.
                            mMyListViewAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure, any previously loaded info is kept and the list is
                        // not redrawn.
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }
        }
    };
}
