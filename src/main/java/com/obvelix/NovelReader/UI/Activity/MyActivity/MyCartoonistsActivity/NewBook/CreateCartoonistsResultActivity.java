/*
 * Shows the collected details of a new comic as a nine-row list, lets the user revise several rows
 * in child screens, and posts the whole set to the author endpoint. The launching intent supplies
 * user credentials, the name, category and tags. initData turns these into mContextList, whose
 * indices line up one-to-one with the labels in textString and the rows of MyListViewAdapter. Row
 * taps start child screens for a result, and onActivityResult writes the returned value into both
 * a field and its list slot. The save button validates, then hands off to the handler, which sends
 * the request and closes this and the earlier creation screens on success.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.CreateResultInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

/**
 * Activity 创建作品 汇总并提交作品信息
 */

public class CreateCartoonistsResultActivity extends Activity implements View.OnClickListener{
    private LinearLayout llCreateResultBack;
    private ListView lvCreateResult;
    private TextView tv_work_detail_home;//标题
    private TextView create_result_keep;//保存
    private String UID;//用户UID
    private String token;
    private Intent mIntent;//用于跳转页面传递参数
    private ArrayList<String> mContextList;//选项内容List
    private CreateResultInfo mCreateResultInfo;//请求结果实体类
    private Gson gson;
    /**
     * Start as empty strings, so the picture and text author rows show blank and the request skips
     * these fields until a child screen returns a value.
     */
    private String picAuthor = "";//图作者
    private String txtAuthor = "";//文作者
    private RequestParams params;
    private HttpUtils mHttpUtils;

    private String uName;
    private String bName;
    private String prefer;
    private String bTagName;
    private String cType;
    private String bIntro;
    private String auth;
    private String bTags;

    /**
     * Category labels indexed by cType/10-1, so code "10" maps to index 0 and "70" to index 6.
     */
    private String[] mStrings = {"单幅", "四格", "故事漫画", "绘本", "同人", "连环画", "条漫"};
    /**
     * Row labels. Its length sets the adapter count, so it must stay the same size and order as
     * mContextList. Entries 0 and 7 are section headers.
     */
    private String[] textString = {"标题栏", "作品名称", "作品类别", "作品标签", "作品简介", "图作者", "文作者", "标题栏", "授权类别"};
    /**
     * Placeholder texts for rows whose value has not been chosen yet; the intro and authorization
     * placeholders are replaced once their child screens return.
     */
    private String firstTitle = "标题栏";//一级标题
    private String BookContext = "4-400字";//作品简介
    private String secondTitle = "标题栏";//二级标题
    private String BookAuthorization = "请选择授权类别";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.create_result);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(this.getWindow(), true);//Flyme系统状态栏字体变色
        UIUtils.MIUISetStatusBarLightMode(this.getWindow(), true);//小米系统状态栏字体变色
        //根据ID查找控件
        findById();
        //控件初始化
        initData();
        //事件监听
        initEvent();
    }

    /**
     * Maps row positions to child screens and request codes: 3 tags→1, 4 intro→2, 5 picture
     * author→3, 6 text author→4, 8 authorization→5. Rows 0, 1, 2 and 7 have no case and ignore
     * taps. Each current value is passed along only when non-empty, so the child receives what is
     * already chosen.
     */
    private void initEvent() {
        llCreateResultBack.setOnClickListener(this);
        create_result_keep.setOnClickListener(this);
        lvCreateResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 8:
                        mIntent = new Intent(CreateCartoonistsResultActivity.this, CreateCartoonistsAuthorizationActivity.class);
                        if (!StringUtils.isEmpty(auth)) {
                            mIntent.putExtra("auth", auth);
                        }
                        startActivityForResult(mIntent, 5);
                        break;
                    case 6:

                        mIntent = new Intent(CreateCartoonistsResultActivity.this, CreateCartoonistsTxtActivity.class);
                        if (!StringUtils.isEmpty(txtAuthor)) {
                            mIntent.putExtra("txtAuthor", txtAuthor);
                        }
                        startActivityForResult(mIntent, 4);
                        break;
                    case 5:
                        mIntent = new Intent(CreateCartoonistsResultActivity.this, CreateCartoonistsPicActivity.class);
                        if (!StringUtils.isEmpty(picAuthor)) {
                            mIntent.putExtra("picAuthor", picAuthor);
                        }
                        startActivityForResult(mIntent, 3);
                        break;
                    case 4:
                        mIntent = new Intent(CreateCartoonistsResultActivity.this, CreateCartoonistsContextActivity.class);
                        if (!StringUtils.isEmpty(bIntro)) {
                            mIntent.putExtra("bIntro", bIntro);
                        }
                        mIntent.putExtra("isBool", "1");
                        startActivityForResult(mIntent, 2);
                        break;
                    case 3:
                        mIntent = new Intent(CreateCartoonistsResultActivity.this, ReviseCartoonistsTagActivity.class);
                        if (!StringUtils.isEmpty(bTagName)) {
                            mIntent.putExtra("bTagName", bTagName);
                        }
                        // The tag screen also gets the credentials and the prefer value from the
                        // launching intent.
                        mIntent.putExtra("uID",UID);
                        mIntent.putExtra("token",token);
                        mIntent.putExtra("prefer",prefer);

                        startActivityForResult(mIntent, 1);
                        break;
                }
            }
        });
    }

    /**
     * Must run after findById because it sets the title text and the adapter on the found views.
     */
    private void initData() {
        tv_work_detail_home.setText("创建作品");
        mIntent = new Intent();
        mContextList = new ArrayList<>();
        //选项内容初始
        mIntent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // reference.
        UID = "" + mIntent.getStringExtra("uID");//用户UID
        token = "" + mIntent.getStringExtra("token");//token 业务验证密码
        uName = "" + mIntent.getStringExtra("uName");
        bName = "" + mIntent.getStringExtra("bName");//作品名称
        prefer = "" + mIntent.getStringExtra("prefer");
        cType = "" + mIntent.getStringExtra("cType");//漫画类别   “10”：单幅，“20”：四格，“30”：故事漫画，“40”：绘本，“50”：同人，“60”：连环画，“70”：条漫
        bTags = "" + mIntent.getStringExtra("bTags");//作品标签
        bTagName = "" + mIntent.getStringExtra("bTagName");//作品标签名字
        //将内容添加至List
        mContextList.add(firstTitle);
        mContextList.add(bName);
        // Example: cType "30" gives 30/10-1 = 2, so the row shows 故事漫画.
        mContextList.add(mStrings[Integer.parseInt(cType)/10-1]);
        mContextList.add(bTagName);
        mContextList.add(BookContext);
        mContextList.add(picAuthor);
        mContextList.add(txtAuthor);
        mContextList.add(secondTitle);
        mContextList.add(BookAuthorization);

        //设置ListView的Adapter
        mMyListViewAdapter = new MyListViewAdapter();
        // The adapter is kept in a field so onActivityResult can call notifyDataSetChanged after a
        // row changes.
        lvCreateResult.setAdapter(mMyListViewAdapter);
    }

    private void findById() {
        llCreateResultBack=(LinearLayout) findViewById(R.id.ll_create_result_back);
        tv_work_detail_home = (TextView) findViewById(R.id.tv_work_detail_home);
        create_result_keep = (TextView) findViewById(R.id.create_result_keep);
        lvCreateResult = (ListView) findViewById(R.id.lv_create_result);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode, so the code a child screen sets as its
        // result decides which field and row are updated. Each case updates only when the returned
        // value differs from the stored one.
        switch (resultCode) {
            case 5:
                if (!data.getStringExtra("auth").equals(auth)) {
                    auth = "" + data.getStringExtra("auth");
                    // Authorization codes 10, 20 and 30 get readable labels in row 8. Any other
                    // code is still stored in auth but leaves the row text as it was.
                    if (auth.equals("10")) {
                        mContextList.set(8, "原创首发");
                    } else if (auth.equals("20")) {
                        mContextList.set(8, "驻站发布");
                    } else if (auth.equals("30")) {
                        mContextList.set(8, "宣传发布");
                    }
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                if (!data.getStringExtra("txtAuthor").equals(txtAuthor)) {
                    txtAuthor = data.getStringExtra("txtAuthor");
                    mContextList.set(6, txtAuthor);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (!data.getStringExtra("picAuthor").equals(picAuthor)) {
                    picAuthor = data.getStringExtra("picAuthor");
                    mContextList.set(5, picAuthor);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (!data.getStringExtra("bIntro").equals(bIntro)) {
                    bIntro = data.getStringExtra("bIntro");
                    mContextList.set(4, bIntro);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // Change is detected on the tag ids in bTags, but both the ids and the display
                // name are replaced, and only the name goes into row 3.
                if (!data.getStringExtra("bTags").equals(bTags)) {
                    bTags = data.getStringExtra("bTags");
                    bTagName = data.getStringExtra("bTagName");
                    mContextList.set(3, bTagName);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_result_back:
                finish();
                break;
            case R.id.create_result_keep:
                // Intro is checked before authorization, so only the first missing item is
                // reported. Name, category and tags are not checked here, since they came from the
                // launching intent.
                if (StringUtils.isEmpty(bIntro)) {
                    UIUtils.showToast("作品简介不得为空！");
                } else if (StringUtils.isEmpty(auth)) {
                    UIUtils.showToast("请先完善授权类别！");
                } else {
                    // The request is built inside the handler under message code 291; any other
                    // message code does nothing there.
                    handler.sendEmptyMessage(291);
                }
                break;
        }
    }

    /**
     * Created as a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Fresh parameters, client and parser are made for every message, so no body fields
            // from an earlier submission carry over.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "addComic");
                    params.addBodyParameter("bName", bName);
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("cType", cType);
                    params.addBodyParameter("bTags", bTags);
                    params.addBodyParameter("bIntro", bIntro);
                    params.addBodyParameter("auth", auth);
                    // Author names are optional fields and are sent only when filled in.
                    if (!StringUtils.isEmpty(picAuthor)) {
                        params.addBodyParameter("picAuthor",picAuthor);
                    }
                    if (!StringUtils.isEmpty(txtAuthor)) {
                        params.addBodyParameter("txtAuthor", txtAuthor);
                    }



                    mHttpUtils.send(HttpRequest.HttpMethod.POST,
                            "https://a.comics.example/phone/author", params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> arg0) {
                                    // A parse failure is folded into the null case, so malformed
                                    // replies and replies without RESULT both lead to the
                                    // server-busy toast.
                                    try {
                                        mCreateResultInfo = gson.fromJson(arg0.result, CreateResultInfo.class);
                                    } catch (JsonParseException e) {
                                        mCreateResultInfo = null;
                                    }
                                    if (mCreateResultInfo == null || mCreateResultInfo.getRESULT() == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                    } else {
                                        // TRUE closes the name, class and tag screens through
                                        // their static instance fields and then this one, ending
                                        // the creation flow. OCCUPY means the book was already
                                        // created.
                                        if (mCreateResultInfo.getRESULT().equals("TRUE")) {
                                            CreateCartoonistsNameActivity.instance.finish();
                                            CreateCartoonistsClassActivity.instance.finish();
                                            CreateCartoonistsTagActivity.instance.finish();
                                            finish();
                                        } else if (mCreateResultInfo.getRESULT().equals("OCCUPY")){
                                            UIUtils.showToast("新书已新建成功，不要重复提交！");
                                        } else {
                                            UIUtils.showToast("资料不完善，申请失败！");
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    // Network or HTTP errors show the same server-busy message as
                                    // an unreadable reply.
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }
                            });
                    break;
            }
        }

    };
    private MyListViewAdapter mMyListViewAdapter;

    /**
     * Uses three row layouts chosen by getItemViewType. Positions 0 and 7 are header rows with no
     * text bound, 1 and 2 use create_result_title, and all other rows use create_result_item with
     * a label and a value.
     */
    private class MyListViewAdapter extends BaseAdapter{
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_special = 2;

        @Override
        public int getCount() {
            // Count follows textString (nine rows); mContextList.get(position) in getView relies
            // on the list having at least as many entries.
            return textString.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == TYPE_NORMAL) {
                ViewHolder holder = null;
                // A recycled view already carries its holder in the tag, so findViewById runs only
                // on first inflation.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item);
                    holder = new ViewHolder();

                    holder.create_result_Title = (TextView) convertView.findViewById(R.id.create_result_Title);
                    holder.create_result_context = (TextView) convertView.findViewById(R.id.create_result_context);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.create_result_Title.setText(textString[position]);
                holder.create_result_context.setText(mContextList.get(position));

            } else if (type == TYPE_special) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_title);
                    holder = new ViewHolder();
                    holder.create_result_item_Title = (TextView) convertView.findViewById(R.id.create_result_item_Title);
                    holder.create_result_item_context = (TextView) convertView.findViewById(R.id.create_result_item_context);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.create_result_item_Title.setText(textString[position]);
                holder.create_result_item_context.setText(mContextList.get(position));

            } else {
                // Header rows show fixed layout content only; the holder is attached to the view
                // but its fields stay empty.
                if (convertView == null) {
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    ViewHolder holder = new ViewHolder();

                    convertView.setTag(holder);
                } else {
                    ViewHolder holder = (ViewHolder) convertView.getTag();
                }
            }

            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Keep these positions in sync with the header and special entries in textString and
            // with getViewTypeCount.
            if (position == 0 || position == 7) {
                return TYPE_TITLE;
            } else if (position == 1 || position == 2) {
                return TYPE_special;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the type values 0 to 2, so the ListView only hands back a convertView of
            // the same layout, which the holder cast in getView depends on.
            return 3;
        }
        /**
         * One holder class serves both text layouts; each layout fills only its own pair of
         * fields.
         */
        private class ViewHolder{
            private TextView create_result_Title;
            private TextView create_result_context;
            private TextView create_result_item_Title;
            private TextView create_result_item_context;

        }
    }
}
