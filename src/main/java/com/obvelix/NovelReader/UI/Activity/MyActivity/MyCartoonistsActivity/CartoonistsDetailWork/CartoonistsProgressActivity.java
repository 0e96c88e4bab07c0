/*
 * Lets the user choose a new state for one work from a single-choice list, then either hands the
 * choice back to the caller or sends it to the server first. onCreate reads the user and work
 * identifiers and the current state code from the launching Intent, and that code decides which
 * titles and notes fill the two parallel lists shown by the adapter. Row clicks move lastPosition
 * and rewrite bState. Back leaves with result code 4 carrying bState, while the keep button goes
 * through the handler, which sends the change and finishes with result code 5 only when the server
 * answers TRUE.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsDetailWork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.http.DataInfo.ChangeBookDetailInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class CartoonistsProgressActivity extends Activity implements View.OnClickListener {

    private ImageView new_imageView;
    private ImageView old_imageView;

    private LinearLayout bookProgressBack;
    private TextView bookProgressKeep;
    private ListView lvBookProgress;

    /**
     * Index of the checked row; -1 means nothing is chosen yet, and in that case getView checks
     * row 0. Both start states handled in onCreate overwrite it.
     */
    private int lastPosition = -1;

    private MyAdapter mAdapter;

    private String labelFirst = "连载中";
    private String labelSecond = "已完结";
    private String labelThird = "锁定作品";

    private String noteFirst = "连载中的作品可以申请作品奖金，上架和作者福利。";
    private String noteSecond = "作品正文已完结，完结后可以继续更新番外。";
    private String noteThird = "锁定后所有数据清零，不再显示章节内容，请慎重。";

    /**
     * textString holds the row titles and contextString the matching notes; getView reads both at
     * the same index, so the two lists must stay the same length and order.
     */
    private ArrayList<String> textString;
    private ArrayList<String> contextString;

    /**
     * Kept after onCreate because every exit path puts bState into this same Intent before handing
     * it to setResult.
     */
    private Intent mIntent;	//启动Intent

    //获取头部用户UID/Token
    private String UID;
    private String uName;
    private String token;

    //大SkyNet
    private HttpUtils mHttpUtils;
    private RequestParams params;

    private String bID;
    /**
     * State code sent to the server and returned to the caller; it starts as the passed value and
     * is rewritten on each row click.
     */
    private String bState;

    private Gson gson;

    private ChangeBookDetailInfo mChangeBookDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_progress);
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        //初始化View
        findById();
        initEvent();
        //初始化数据
        textString = new ArrayList<>();
        contextString = new ArrayList<>();

        mIntent = new Intent();
        mIntent = getIntent();
        // Appending an empty string turns a missing extra into the text "null" rather than a null
        // reference, so the equals checks below cannot throw.
        UID = mIntent.getStringExtra("uID") + "";
        uName = mIntent.getStringExtra("uName") + "";
        token = mIntent.getStringExtra("token") + "";
        bID = mIntent.getStringExtra("bID") + "";
        bState = mIntent.getStringExtra("bState") + "";
        // Only the codes "0" and "100" fill the lists; any other code leaves them empty, and the
        // list then shows no rows.
        if (bState.equals("0")) {
            textString.add(labelFirst);
            textString.add(labelSecond);
            textString.add(labelThird);
            contextString.add(noteFirst);
            contextString.add(noteSecond);
            contextString.add(noteThird);
            lastPosition = 0;
        } else if (bState.equals("100")) {
            lastPosition = 0;
            textString.add(labelFirst);
            textString.add(labelThird);
            contextString.add(noteFirst);
            contextString.add(noteThird);
            // In the two-row list, row 1 holds labelThird, so a work that is already at "100"
            // opens with that row checked.
            lastPosition = 1;
        }

        mAdapter = new MyAdapter();
        lvBookProgress.setAdapter(mAdapter);
    }

    private void findById() {
        bookProgressBack = findViewById(R.id.book_progress_back);
        bookProgressKeep = findViewById(R.id.book_progress_keep);
        lvBookProgress = findViewById(R.id.lv_book_progress);
    }

    private void initEvent() {
        bookProgressBack.setOnClickListener(this);
        bookProgressKeep.setOnClickListener(this);
        lvBookProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                old_imageView = view.findViewById(R.id.iv_book_progress_item);
                old_imageView.setImageResource(R.drawable.checked);
                new_imageView = view.findViewById(R.id.iv_book_progress_item);
                if (!(lastPosition == position)) {
                    if (!(lastPosition == -1)) {
                        new_imageView.setImageResource(R.drawable.unchecked);
                    }
                }
                new_imageView = old_imageView;
                lastPosition = position;
                // Redrawing through the adapter makes getView check only the row at lastPosition
                // and uncheck every other row, including the previously chosen one.
                mAdapter.notifyDataSetChanged();
                // Maps the chosen row back to a code: row 0 gives "0", a row titled labelSecond
                // gives "1", and anything else gives "100". Example: in the two-row list opened
                // from "100", row 1 is labelThird, so bState becomes "100".
                if (lastPosition == 0) {
                    bState = "0";
                } else if (labelSecond.equals(textString.get(lastPosition))) {
                    bState = "1";
                } else {
                    bState = "100";
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key leaves the same way as the back view: bState, changed or not, goes back
            // under result code 4 without contacting the server, and returning true consumes the
            // key event.
            mIntent.putExtra("bState", bState + "");
            setResult(4, mIntent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_progress_back:
                mIntent.putExtra("bState", bState + "");
                setResult(4, mIntent);
                finish();
                break;
            case R.id.book_progress_keep:
                // The request is not built here; message 291 is posted to the handler, which
                // builds and sends it.
                handler.sendEmptyMessage(291);
                break;
            default:
                break;
        }
    }

    //ListView适配器
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows textString: 3 rows for state "0", 2 for "100" and 0 for any other
            // code.
            return textString.size();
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
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored as the tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.book_progress_item);
                viewHolder = new ViewHolder();
                viewHolder.ivBookProgressItem = convertView.findViewById(R.id.iv_book_progress_item);
                viewHolder.bookProgressItemName = convertView.findViewById(R.id.book_progress_item_name);
                viewHolder.bookProgressItemContext = convertView.findViewById(R.id.book_progress_item_context);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.bookProgressItemName.setText(textString.get(position));
            viewHolder.bookProgressItemContext.setText(contextString.get(position));
            // Every branch sets the image, so a recycled row never keeps the check mark from its
            // previous position.
            if (lastPosition == position) {
                viewHolder.ivBookProgressItem.setImageResource(R.drawable.checked);
            } else if (lastPosition == -1 && position == 0) {
                viewHolder.ivBookProgressItem.setImageResource(R.drawable.checked);
            } else {
                viewHolder.ivBookProgressItem.setImageResource(R.drawable.unchecked);
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivBookProgressItem;
            private TextView bookProgressItemName;
            private TextView bookProgressItemContext;
        }
    }

    //连接SkyNet
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //创建大SkyNet
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();

            // Only message 291 sends anything; the body carries the identifiers from the launching
            // Intent together with the currently selected bState.
            if (msg.what == 291) {
                params.addBodyParameter("uID", UID);
                params.addBodyParameter("uName", uName);
                params.addBodyParameter("token", token);
                params.addBodyParameter("doWhat", "editComicState");
                params.addBodyParameter("bID", bID);
                params.addBodyParameter("bState", bState);
                mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://author-api.example/phone/author", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null parse result, a RESULT other than TRUE and a network failure each
                        // leave the screen open with a toast so the user can retry; only TRUE
                        // finishes, with result code 5.
                        mChangeBookDetailInfo = gson.fromJson(responseInfo.result, ChangeBookDetailInfo.class);
                        if (mChangeBookDetailInfo == null) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        } else if (mChangeBookDetailInfo.getRESULT().equals("TRUE")) {
                            mIntent.putExtra("bState", bState + "");
                            setResult(5, mIntent);
                            finish();
                        } else {
                            UIUtils.showToast("修改提交失败，请稍后重试！");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }
        }
    };
}
