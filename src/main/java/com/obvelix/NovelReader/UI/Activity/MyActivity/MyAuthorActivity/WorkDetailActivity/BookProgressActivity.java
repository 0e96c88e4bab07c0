/*
 * Lets an author change a book's publication state and send the change to the server. onCreate
 * reads the user, token, book id and current state from the launching intent and uses the state to
 * pick which options the list offers. Tapping a row moves the check mark and remaps bState. The
 * keep button posts message 291 to the handler, which POSTs the new state and finishes only on a
 * "TRUE" reply. Back (button or key) returns bState with result code 4 without contacting the
 * server.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.WorkDetailActivity;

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

public class BookProgressActivity extends Activity implements View.OnClickListener{

    private LinearLayout bookProgressBack;
    private TextView bookProgressKeep;
    private ListView lvBookProgress;

    private MyAdapter mAdapter;
    /**
     * Filled from intent extras with "" prepended, so a missing extra becomes the string "null"
     * instead of a null reference.
     */
    private String UID, uName, token;
    private String bID, bState;
    private ArrayList<String> textString, contextString;
    /**
     * Index of the checked row in textString; -1 means no row is checked yet.
     */
    private int lastPosition = -1;
    private ImageView old_imageView;
    private ImageView new_imageView;
    /**
     * Ends up holding the intent that started this activity, which is then reused to carry the
     * "bState" result back.
     */
    private Intent mIntent;
    private HttpUtils mHttpUtils;
    private ChangeBookDetailInfo mChangeBookDetailInfo;
    private RequestParams params;
    private Gson gson;

    /**
     * Row titles; the click handler compares against textCompleted to tell the completed row apart
     * by text, not by position.
     */
    private String textOngoing = "连载中";
    private String textCompleted = "已完结";
    private String textLocked = "锁定作品";
    private String contextOngoing = "连载中的作品可以申请作品奖金，上架和作者福利。";
    private String contextCompleted = "作品正文已完结，完结后可以继续更新番外。";
    private String contextLocked = "锁定后所有数据清零，不再显示章节内容，请慎重。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_progress);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(),true);

        findById();
        initEvent();
        textString = new ArrayList<String>();
        contextString = new ArrayList<String>();
        mIntent = new Intent();
        mIntent = getIntent();
        // Each extra is turned into a String here, so the equals checks below never see null.
        UID = "" + mIntent.getStringExtra("uID");
        uName = "" + mIntent.getStringExtra("uName");
        token = "" + mIntent.getStringExtra("token");
        bID = "" + mIntent.getStringExtra("bID");
        bState = "" + mIntent.getStringExtra("bState");

        // State "0" offers all three options with row 0 (ongoing) checked. Any state other than
        // "0" or "100" leaves both lists empty and lastPosition at -1, so the list shows no rows.
        if(bState.equals("0")) {
            textString.add(textOngoing);
            textString.add(textCompleted);
            textString.add(textLocked);
            contextString.add(contextOngoing);
            contextString.add(contextCompleted);
            contextString.add(contextLocked);
            lastPosition = 0;
        }else if(bState.equals("100")){
            lastPosition = 0;
            textString.add(textOngoing);
            textString.add(textLocked);
            contextString.add(contextOngoing);
            contextString.add(contextLocked);
            lastPosition = 1;
        }

        // Created after the lists are filled, since getCount and getView read textString and
        // contextString directly.
        mAdapter = new MyAdapter();
        lvBookProgress.setAdapter(mAdapter);
    }

    private void findById(){
        bookProgressBack = (LinearLayout)findViewById(R.id.book_progress_back);
        bookProgressKeep = (TextView)findViewById(R.id.book_progress_keep);
        lvBookProgress = (ListView)findViewById(R.id.lv_book_progress);
    }

    private void initEvent(){
        bookProgressBack.setOnClickListener(this);
        bookProgressKeep.setOnClickListener(this);
        // The icon changes made in this handler are replaced by the redraw from
        // notifyDataSetChanged, where getView checks only the row at lastPosition.
        lvBookProgress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                old_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                old_imageView.setImageResource(R.drawable.checked);
                new_imageView = (ImageView) view.findViewById(R.id.iv_book_progress_item);
                if (lastPosition != -1 && lastPosition != position) {
                    new_imageView.setImageResource(R.drawable.unchecked);
                }
                new_imageView = old_imageView;
                // Recording the tapped row before the redraw is what makes getView move the check
                // mark to it.
                lastPosition = position;
                mAdapter.notifyDataSetChanged();
                // The state follows the chosen row: row 0 gives "0", the completed row gives "1",
                // any other row gives "100".
                if (lastPosition == 0) {
                    bState = "0";
                } else if (textString.get(lastPosition).equals(textCompleted)) {
                    bState = "1";
                } else {
                    bState = "100";
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the currently selected state with result code 4 but does not send it to the
        // server; the caller receives it either way.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            mIntent.putExtra("bState",""+bState);
            setResult(4,mIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows one row per entry in textString, with the matching entry of contextString as its
     * description, so both lists must stay the same length.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, which avoids looking up
            // child views again when scrolling.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.book_progress_item);
                mViewHolder = new ViewHolder();
                mViewHolder.ivBookProgressItem = (ImageView) convertView.findViewById(R.id.iv_book_progress_item);
                mViewHolder.bookProgressItemName = (TextView) convertView.findViewById(R.id.book_progress_item_name);
                mViewHolder.bookProgressItemContext = (TextView) convertView.findViewById(R.id.book_progress_item_context);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
                mViewHolder.bookProgressItemName.setText(textString.get(position));
                mViewHolder.bookProgressItemContext.setText(contextString.get(position));
                // Every branch sets the icon, because a recycled row may still show the icon of
                // the row it showed before.
                if(lastPosition == position){
                    mViewHolder.ivBookProgressItem.setImageResource(R.drawable.checked);
                }else if(lastPosition == -1 && position == 0){
                    mViewHolder.ivBookProgressItem.setImageResource(R.drawable.checked);
                }else{
                    mViewHolder.ivBookProgressItem.setImageResource(R.drawable.unchecked);
                }
            return convertView;
        }

        private class ViewHolder {
            private ImageView ivBookProgressItem;
            private TextView bookProgressItemName;
            private TextView bookProgressItemContext;
        }

    }

    /**
     * Runs on the main thread's looper. Each message builds a fresh RequestParams, HttpUtils and
     * Gson.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                // submit the selected book state
                case 291:
                    // The body sends the identity fields from the intent along with the
                    // "editBookState" action, so the server receives bState as it stands when keep
                    // is pressed.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("uName", uName);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "editBookState");
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("bState", bState);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            // A reply that Gson turns into null, such as an empty body, is treated
                            // like a network failure and shows the server-busy toast.
                            mChangeBookDetailInfo = gson.fromJson(info.result, ChangeBookDetailInfo.class);
                            if(mChangeBookDetailInfo == null){
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }else{
                                // Only a RESULT of exactly "TRUE" closes the screen with the new
                                // state; any other value keeps the user here with a failure toast
                                // so they can retry.
                                if(mChangeBookDetailInfo.getRESULT().equals("TRUE")){
                                    mIntent.putExtra("bState",""+bState);
                                    setResult(4,mIntent);
                                    finish();
                                }else{
                                    UIUtils.showToast("修改提交失败，请稍后重试！");
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Same result path as the back key: returns bState without a server call.
            case R.id.book_progress_back:
                mIntent.putExtra("bState",""+bState);
                setResult(4,mIntent);
                finish();
                break;
            // Sending through the handler posts the request to the message queue rather than
            // starting it inside the click callback.
            case R.id.book_progress_keep:
                handler.sendEmptyMessage(291);
                break;
        }
    }
}
