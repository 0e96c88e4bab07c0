/*
 * Final step of creating a new book. It takes the name and type chosen on earlier screens from the
 * intent and shows them in a seven-row list next to rows for the intro, keywords and
 * authorization. Tapping one of those three rows opens a child screen with startActivityForResult,
 * and the returned value replaces the row text in mContextList. Saving checks that all three are
 * set, then the handler sends an addBook request. A TRUE reply may store a local cache record, and
 * then this screen and the three earlier creation screens are closed.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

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
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.CreateBookCache;
import com.obvelix.NovelReader.http.DataInfo.CreateResultInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class CreateResultActivity extends Activity implements View.OnClickListener {
    private String UID, uName, token;//基本参数
    /**
     * Sent unchanged in the addBook request. btName and stName are also joined for the type row.
     */
    private String bName, prefer, btID, btName, stID, stName;//前面三个页面穿过来的参数
    /**
     * Null until the matching child screen returns a value. Submission is blocked while any of
     * them is empty.
     */
    private String bIntro, bKeys, auth;//作品简介、关键词、授权类别返回的内容

    private LinearLayout llCreateResultBack;
    private TextView create_result_keep;
    private ListView lvCreateResult;
    private MyListViewAdapter mMyListViewAdapter;

    private Intent mIntent;

    /**
     * Row titles indexed by list position. The array length sets the adapter's row count, and the
     * two 标题栏 entries sit at separator positions 0 and 5, whose text is never drawn.
     */
    private String[] textString = { "标题栏", "作品名称", "作品类型", "作品简介", "关键词", "标题栏", "授权类别"};
    private String titleBar = "标题栏";
    /**
     * Placeholder texts shown in rows 3, 4 and 6 until the child screens return real values, which
     * replace them in mContextList.
     */
    private String BookContext = "4-400字";
    private String BookKeyWord = "2-16字,以逗号隔开";
    private String titleBarSecond = "标题栏";
    private String BookAuthorization = "请选择授权类别";
    /**
     * Row values parallel to textString, index for index. onActivityResult replaces entries 3, 4
     * and 6 in place.
     */
    private ArrayList<String> mContextList;

    private RequestParams params;
    private HttpUtils mHttpUtils;
    private Gson gson;

    private CreateResultInfo mCreateResultInfo;
    private CreateBookCache createBookCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_result);
        super.onCreate(savedInstanceState);
        //首先设置沉浸式状态栏
        UIUtils.getWindow(getWindow());

//魅族Flyme判断
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);

        //小米MIUI判断
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

        findById();
        initEvent();
        mIntent = new Intent();
        mIntent = getIntent();
        UID = mIntent.getStringExtra("uID") + "";
        uName = mIntent.getStringExtra("uName") + "";
        token = mIntent.getStringExtra("token") + "";
        bName = mIntent.getStringExtra("bName") + "";
        prefer = mIntent.getStringExtra("prefer") + "";
        btID = mIntent.getStringExtra("btID") + "";
        btName = mIntent.getStringExtra("btName") + "";
        stID = mIntent.getStringExtra("stID") + "";
        stName = mIntent.getStringExtra("stName") + "";

        // Built in the same order as textString so each title lines up with its value. The type
        // row joins both class names with a dash, so "A" and "B" become "A-B".
        mContextList = new ArrayList<>();
        mContextList.add(titleBar);
        mContextList.add(bName);
        mContextList.add(btName + "-" + stName);
        mContextList.add(BookContext);
        mContextList.add(BookKeyWord);
        mContextList.add(titleBarSecond);
        mContextList.add(BookAuthorization);
        mMyListViewAdapter = new MyListViewAdapter();
        lvCreateResult.setAdapter(mMyListViewAdapter);
    }

    private void findById() {
        llCreateResultBack = (LinearLayout) findViewById(R.id.ll_create_result_back);
        create_result_keep = (TextView) findViewById(R.id.create_result_keep);
        lvCreateResult = (ListView) findViewById(R.id.lv_create_result);
    }

    private void initEvent() {
        llCreateResultBack.setOnClickListener(this);
        create_result_keep.setOnClickListener(this);
        // Only rows 3, 4 and 6 open an editor. The current value is passed along once it is set,
        // so the child screen can prefill it.
        lvCreateResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 3:
                        mIntent = new Intent(CreateResultActivity.this, CreateContextActivity.class);
                        if (StringUtils.isEmpty(bIntro) == false) {
                            mIntent.putExtra("bIntro", bIntro);
                        }
                        mIntent.putExtra("isBool", "1");
                        startActivityForResult(mIntent, 1);
                        break;
                    case 4:
                        // With isBool "1", CreateKeyActivity returns the text with result code 2
                        // and makes no network call, which matches the case-2 branch of
                        // onActivityResult.
                        mIntent = new Intent(CreateResultActivity.this, CreateKeyActivity.class);
                        if (StringUtils.isEmpty(bKeys) == false) {
                            mIntent.putExtra("bKeys", bKeys);
                        }
                        mIntent.putExtra("isBool", "1");//isBool为1时保存不联网，直接返回结果
                        startActivityForResult(mIntent, 2);
                        break;
                    case 6:
                        mIntent = new Intent(CreateResultActivity.this, CreateAuthorizationActivity.class);
                        if (StringUtils.isEmpty(auth) == false) {
                            mIntent.putExtra("auth", auth);
                        }
                        startActivityForResult(mIntent, 3);
                        break;
                }
            }
        });
    }

    /**
     * Dispatches on the result code, not the request code: 1 carries the intro, 2 the keywords and
     * 3 the authorization. A screen closed without setting a result arrives with RESULT_CANCELED,
     * which is 0 and matches no case, so data is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                // The first time, the stored value is null, so equals returns false and the row is
                // updated. After that the list is refreshed only when the text actually changed.
                if (!(data.getStringExtra("bIntro").equals(bIntro))) {
                    bIntro = data.getStringExtra("bIntro");
                    mContextList.set(3, bIntro);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (!(data.getStringExtra("bKeys").equals(bKeys))) {
                    bKeys = data.getStringExtra("bKeys");
                    mContextList.set(4, bKeys);
                    mMyListViewAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (!(data.getStringExtra("auth").equals(auth))) {
                    auth = data.getStringExtra("auth");
                    // Maps the authorization code to its label. A code other than "10", "20" or
                    // "30" is still stored for submission but leaves the row text unchanged.
                    if (auth.equals("10")) {
                        mContextList.set(6, "原创首发");
                    } else if (auth.equals("20")) {
                        mContextList.set(6, "驻站发布");
                    } else if (auth.equals("30")) {
                        mContextList.set(6, "宣传发布");
                    }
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
                // Checks run in the order intro, keywords, authorization, and only the first
                // missing one is reported. Name and type come from earlier screens and are not
                // checked again here.
                if (StringUtils.isEmpty(bIntro) == true) {
                    UIUtils.showToast("作品简介不得为空！");
                } else if (StringUtils.isEmpty(bKeys) == true) {
                    UIUtils.showToast("关键词不得为空！");
                } else if (StringUtils.isEmpty(auth) == true) {
                    UIUtils.showToast("请先完善授权类别！");
                } else {
                    handler.sendEmptyMessage(291);//提交新建作品
                }
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // New request objects for every message, so a retry after a failed submit starts from
            // empty parameters.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                case 291:
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "addBook");
                    params.addBodyParameter("bName", bName);
                    params.addBodyParameter("prefer", prefer);
                    params.addBodyParameter("btID", btID);
                    params.addBodyParameter("btName", btName);
                    params.addBodyParameter("stID", stID);
                    params.addBodyParameter("stName", stName);
                    params.addBodyParameter("bKeys", bKeys);
                    params.addBodyParameter("bIntro", bIntro);
                    params.addBodyParameter("auth", auth);
                    // Sends every collected field with doWhat set to addBook. The reply is handled
                    // in the callback below.
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A body that fails to parse is turned into null, so it gets the same
                            // server-busy toast as an empty reply.
                            try {
                                mCreateResultInfo = gson.fromJson(responseInfo.result, CreateResultInfo.class);
                            } catch (JsonParseException e) {
                                mCreateResultInfo = null;
                            }
                            if (mCreateResultInfo == null) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            } else {
                                switch (mCreateResultInfo.getRESULT()) {
                                    // OCCUPY means the book already exists, so a repeated tap does
                                    // not create a second one. The screen stays open.
                                    case "OCCUPY":
                                        UIUtils.showToast("新书已新建成功，不要重复提交！");
                                        break;
                                    case "TRUE":
                                        // The local cache row is written only when the reply gives
                                        // a default volume with both an id and a name. It records
                                        // the new book as non-VIP with the time from
                                        // UIUtils.getTIME.
                                        if (!StringUtils.isEmpty(mCreateResultInfo.getDEFAULTVID()) && !StringUtils.isEmpty(mCreateResultInfo.getDEFAULTVNAME())) {
                                            createBookCache = new CreateBookCache();
                                            createBookCache.setUID(UID);
                                            createBookCache.setBID(mCreateResultInfo.getBID());
                                            createBookCache.setBNAME(mCreateResultInfo.getBNAME());
                                            createBookCache.setDVID(mCreateResultInfo.getDEFAULTVID());
                                            createBookCache.setDVNAME(mCreateResultInfo.getDEFAULTVNAME());
                                            createBookCache.setISVIPBOOK("0");
                                            createBookCache.setUPTIME(UIUtils.getTIME());
                                            createBookCache.save();
                                        }
                                        // Closes this screen and the three earlier creation
                                        // screens through their static instance fields, so the
                                        // whole flow closes in one step.
                                        finish();
                                        CreateWorkNameActivity.instance.finish();
                                        CreateBigClassActivity.instance.finish();
                                        CreateClassActivity.instance.finish();
                                        break;
                                    // Any other RESULT value is reported as incomplete data and
                                    // the screen stays open.
                                    default:
                                        UIUtils.showToast("资料不完善，申请失败！");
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
            }
        }
    };

    /**
     * Draws the seven rows in three layouts chosen by position: separators at 0 and 5, read-only
     * name and type rows at 1 and 2, and tappable rows at 3, 4 and 6.
     */
    class MyListViewAdapter extends BaseAdapter {
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_TITLE = 1;
        private static final int TYPE_special = 2;

        @Override
        public int getCount() {
            // The row count comes from the titles array, so mContextList must hold at least as
            // many entries for get(position) to stay in range.
            return textString.length;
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
        public int getItemViewType(int position) {
            if(position == 0 || position == 5){
                return TYPE_TITLE;
            }else if (position == 1 || position == 2) {
                return TYPE_special;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            // Declaring three types makes ListView reuse a view only for a row of the same type,
            // so the tag cast in getView always finds a holder built for that layout.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(getItemViewType(position) == TYPE_NORMAL){
                ViewHolder mViewHolder;
                if(convertView == null){
                    convertView = UIUtils.inflate(R.layout.create_result_item);
                    mViewHolder = new ViewHolder();
                    mViewHolder.create_result_Title =(TextView) convertView.findViewById(R.id.create_result_Title);
                    mViewHolder.create_result_context = (TextView)convertView.findViewById(R.id.create_result_context);
                    mViewHolder.create_result_more= (ImageView)convertView.findViewById(R.id.create_result_more);
                    convertView.setTag(mViewHolder);
                }else{
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
                mViewHolder.create_result_Title.setText(textString[position]);
                mViewHolder.create_result_context.setText(mContextList.get(position));
            }else if(getItemViewType(position) == TYPE_special){
                ViewHolder mViewHolder;
                if(convertView == null){
                    convertView = UIUtils.inflate(R.layout.create_result_title);
                    mViewHolder = new ViewHolder();
                    mViewHolder.create_result_item_Title = (TextView)convertView.findViewById(R.id.create_result_item_Title);
                    mViewHolder.create_result_item_context =(TextView)convertView.findViewById(R.id.create_result_item_context);
                    convertView.setTag(mViewHolder);
                }else {
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
                mViewHolder.create_result_item_Title.setText(textString[position]);
                mViewHolder.create_result_item_context.setText(mContextList.get(position));
            }else{
                ViewHolder mViewHolder;
                if(convertView == null){
                    convertView = UIUtils.inflate(R.layout.create_result_item_title);
                    mViewHolder = new ViewHolder();
                    convertView.setTag(mViewHolder);
                }else{
                    mViewHolder = (ViewHolder) convertView.getTag();
                }
            }
            return convertView;
        }
        /**
         * One holder class serves both bound layouts. Only the fields that belong to the inflated
         * layout are filled, and the rest stay null.
         */
        private class ViewHolder {
            private TextView create_result_item_Title;
            private TextView create_result_item_context;
            private TextView create_result_Title;
            private TextView create_result_context;
            private ImageView create_result_more;
        }
    }
}
