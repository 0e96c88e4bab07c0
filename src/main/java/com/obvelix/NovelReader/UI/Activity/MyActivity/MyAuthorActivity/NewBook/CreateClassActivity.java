/*
 * Lets an author pick a book subtype from a server list and either pass it to the next creation
 * screen or save it for an existing book. On start, a posted message fetches subtypes for the type
 * btID, and the result fills mCreateClassInfo, which the adapter and item clicks both read. The
 * isBool extra picks the mode. With "1", a tap starts CreateResultActivity with the launch values
 * plus the chosen stID and stName. With any other value, a tap posts an editBookSType request, and
 * on success the screen returns stName to its caller with result code 1.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewBook;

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
import com.obvelix.NovelReader.http.DataInfo.CreateClassInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class CreateClassActivity extends Activity implements View.OnClickListener{
    private LinearLayout llCreateClassBack;
    private ListView lvCreateClass;
    /**
     * Copies of the launch extras, passed on to the next screen or to the server. stID and stName
     * are set only by an item tap in edit mode, so stName stays null until then.
     */
    private String UID,uName,token,bName,prefer,btID,btName,isBool,stID,stName,bID;
    /**
     * Set in onCreate to the running screen and never cleared in this class, so it holds whichever
     * instance was created last.
     */
    public static CreateClassActivity instance = null;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Gson gson;
    /**
     * Filled only by the subtype fetch. The adapter and the click listener index into its BOOKST
     * list, and the adapter reports zero rows while it is null.
     */
    private CreateClassInfo mCreateClassInfo;
    private MyAdapter mAdapter;
    /**
     * Starts as the launching intent and carries results back through setResult. The creation
     * branch replaces it with the intent for the next screen, but only edit mode returns results
     * through it, so the two uses never meet.
     */
    private Intent mIntent;
    private ChangeBookDetailInfo mChangeBookDetailInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // must call before setContentView
        setContentView(R.layout.create_class);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(CreateClassActivity.this.getWindow());
        UIUtils.FlymeSetStatusBarLightMode(CreateClassActivity.this.getWindow(),true);
        UIUtils.MIUISetStatusBarLightMode(CreateClassActivity.this.getWindow(),true);
        instance = this;
        findById();
        initEvent();
        mIntent = new Intent();
        // A missing extra comes back null, and + "" turns it into the text "null". So a launch
        // without isBool is not "1" and runs in edit mode.
        mIntent = getIntent();
        UID = mIntent.getStringExtra("uID")+"";
        uName = mIntent.getStringExtra("uName")+"";
        token = mIntent.getStringExtra("token")+"";
        bName = mIntent.getStringExtra("bName")+"";
        prefer = mIntent.getStringExtra("prefer")+"";
        btID = mIntent.getStringExtra("btID")+"";
        btName = mIntent.getStringExtra("btName")+"";
        isBool = mIntent.getStringExtra("isBool")+"";
        bID = mIntent.getStringExtra("bID")+"";
        // Posting the fetch instead of running it lets onCreate finish first, so mAdapter is
        // attached before the response calls notifyDataSetChanged.
        handler.sendEmptyMessage(291);
        mAdapter = new MyAdapter();
        lvCreateClass.setAdapter(mAdapter);
    }

    private void findById() {
        llCreateClassBack = (LinearLayout) findViewById(R.id.ll_create_class_back);
        lvCreateClass = (ListView) findViewById(R.id.lv_create_class);
    }

    private void initEvent() {
        llCreateClassBack.setOnClickListener(this);
        lvCreateClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "1" is the creation flow: the chosen subtype goes on to CreateResultActivity
                // along with every launch value except bID. Any other value edits the subtype of
                // book bID on the server.
                if (isBool.equals("1")){
                    mIntent = new Intent(CreateClassActivity.this,CreateResultActivity.class);
                    mIntent.putExtra("uID",UID);
                    mIntent.putExtra("uName",uName);
                    mIntent.putExtra("token",token);
                    mIntent.putExtra("bName",bName);
                    mIntent.putExtra("prefer",prefer);
                    mIntent.putExtra("btID",btID);
                    mIntent.putExtra("btName",btName);
                    mIntent.putExtra("stID",mCreateClassInfo.getBOOKST().get(position).getSTID());
                    mIntent.putExtra("stName",mCreateClassInfo.getBOOKST().get(position).getSTNAME());
                    startActivity(mIntent);
                }else {
                    // Kept in fields because the handler reads them when it builds the
                    // editBookSType request.
                    stID = ""+mCreateClassInfo.getBOOKST().get(position).getSTID();
                    stName = ""+mCreateClassInfo.getBOOKST().get(position).getSTNAME();
                    handler.sendEmptyMessage(1110);
                }

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the on-screen back button act alike. In edit mode a tapped subtype name is
        // returned with code 1 even if the server has not answered yet; with no tap, no result is
        // set.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (isBool.equals("1")){
                finish();
            }else {
                if (stName != null){
                    mIntent.putExtra("stName",""+stName);
                    setResult(1,mIntent);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_create_class_back){
            if (isBool.equals("1")){
                finish();
            }else {
                if (stName != null){
                    mIntent.putExtra("stName",""+stName);
                    setResult(1,mIntent);
                }
                finish();
            }

        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A new params object, client and parser for each message, so body parameters from an
            // earlier request never carry into the next one.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what){
                // Fetches the subtype list for type btID. A null parse shows a busy toast;
                // otherwise the list redraws from mCreateClassInfo.
                case 291:
                    params.addBodyParameter("uID",UID);
                    params.addBodyParameter("token",token);
                    params.addBodyParameter("prefer",prefer);
                    params.addBodyParameter("doWhat","getBookSType");
                    params.addBodyParameter("bt",btID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.backend.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Gson returns null for an empty body, which the check below catches.
                            mCreateClassInfo = gson.fromJson(responseInfo.result,CreateClassInfo.class);
                            if (mCreateClassInfo == null){
                                UIUtils.showToast("服务器正忙，请稍后再试！");
                            }else{
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                // Saves the tapped subtype for book bID. Only a RESULT of exactly "TRUE" returns
                // stName with code 1 and closes the screen; anything else keeps it open with an
                // error toast.
                case 1110:
                    params.addBodyParameter("uID",UID);
                    params.addBodyParameter("uName",uName);
                    params.addBodyParameter("token",token);
                    params.addBodyParameter("doWhat","editBookSType");
                    params.addBodyParameter("bID",bID);
                    params.addBodyParameter("stID",stID);
                    params.addBodyParameter("stName",stName);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.backend.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            mChangeBookDetailInfo = gson.fromJson(responseInfo.result,ChangeBookDetailInfo.class);
                            if (mChangeBookDetailInfo == null){
                                UIUtils.showToast("服务器正忙，暂时无法修改！");
                            }else{
                                if (mChangeBookDetailInfo.getRESULT().equals("TRUE")){
                                    mIntent.putExtra("stName",""+stName);
                                    setResult(1,mIntent);
                                    finish();
                                }else {
                                    UIUtils.showToast("修改提交失败，请稍后重试！");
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
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first fetch succeeds, so no item can be tapped before
            // mCreateClassInfo exists.
            if(mCreateClassInfo ==null)
                return 0;
            return mCreateClassInfo.getBOOKST().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the subtype; the click listener reads BOOKST directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if(convertView ==null){
                //布局
                convertView = UIUtils.inflate(R.layout.create_class_item);
                mViewHolder = new ViewHolder();
                //View Holder
                mViewHolder.CreateClassTitle = (TextView) convertView.findViewById(R.id.create_class_Title);
                convertView.setTag(mViewHolder);
            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.CreateClassTitle.setText(mCreateClassInfo.getBOOKST().get(position).getSTNAME());
            return convertView;
        }
        private class ViewHolder {
            private TextView CreateClassTitle;
        }
    }
}
