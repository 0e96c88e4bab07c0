/*
 * Shows the signed-in user's task list and lets them either claim a reward or open the screen for
 * a task that isn't finished. After the view is built, the user ID, token and name are read from
 * the local person table, and a taskList POST fetches the tasks. Its JSON is filtered into
 * mCOUNTBeen on the main thread and drawn by the inner adapter. A row's button either sends a
 * getPaid POST for that task, which reloads the list on success, or starts an activity chosen by
 * the task's status code. Network callbacks run on OkHttp threads and pass all UI and list changes
 * through mHandler.
 */
package com.obvelix.NovelReader.UI.Fragment.TaskFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.InviteWhiteActivity.InviteHomeActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.http.DataInfo.DpFavInfo;
import com.obvelix.NovelReader.http.DataInfo.TaskHomeInfo;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CountFragment extends Fragment {

    private ListView lv_work_manage;

    private TextView count_foot;

    private WorkManageAdapter mAdapter;
    /**
     * Created in initData, which runs on the main thread, so every Runnable posted to it from the
     * OkHttp callbacks runs on the main thread.
     */
    private Handler mHandler;
    private TaskHomeInfo mTaskHomeInfo;
    private DpFavInfo mDpFavInfo;       //领取奖励
    public Activity mActivity;
    private Gson gson;
    /**
     * One Intent is reused for every navigation click, so extras put for one target stay on it for
     * later clicks; for example, after a 202 click the next ClassifyActivity launch also carries
     * uID, token and uName.
     */
    private Intent mIntent;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Set by getUID, except tID and tNo, which a claim click sets just before calling post.
     */
    private String UID, tID, token, tNo, uName;
    /**
     * Holds the rows the adapter draws; it is cleared and refilled only inside Runnables posted to
     * mHandler, so the adapter never sees it change off the main thread.
     */
    private ArrayList<TaskHomeInfo.COUNTBean> mCOUNTBeen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews();
    }

    /**
     * The footer is added here, which comes before setAdapter in initData, so the ListView already
     * has it when the adapter is attached.
     */
    private View initViews() {
        View view = UIUtils.inflate(R.layout.cartoonists_fragment);
        lv_work_manage = view.findViewById(R.id.lv_work_manage);
        View view1 = UIUtils.inflate(R.layout.count_foot);
        count_foot = view1.findViewById(R.id.count_foot);
        lv_work_manage.addFooterView(view1);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    /**
     * The order matters: getUID must fill UID and token before postInfo reads them, and mHandler
     * and gson must exist before any response arrives.
     */
    private void initData() {
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mAdapter = new WorkManageAdapter();
        mHandler = new Handler();
        gson = new Gson();
        mIntent = new Intent();
        mCOUNTBeen = new ArrayList<>();
        getUID();
        lv_work_manage.setAdapter(mAdapter);
        try {
            postInfo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the credentials that both requests send.
     */
    private void getUID() {
        SQLiteDatabase sqLiteDatabase = mDatabaseHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from person",
                null);
        // Each row overwrites the fields, so with several rows the last one wins. UID and token
        // stay null only when the table is empty, and postInfo then sends nothing.
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
            token = cursor.getString(cursor.getColumnIndex("Token")) + "";
            uName = cursor.getString(cursor.getColumnIndex("UName")) + "";
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * Asynchronous: it returns once the call is enqueued, and the list updates later on the main
     * thread. post also calls it after a successful claim to reload the list.
     */
    public void postInfo() throws IOException {
        if (UID == null || token == null) {
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("uID", UID)
                .add("token", token)
                .add("doWhat", "taskList")
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://app-server.example/phone/task")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this callback on a worker thread with no Looper, and a toast needs
                // one, so the toast is posted to the main thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread; only the resulting list change
                // is moved to the main thread.
                String result = response.body().string();
                mTaskHomeInfo = gson.fromJson(result, TaskHomeInfo.class);
                // 数据加载到UI上,在UI线程执行
                mHandler.post(new Runnable() {
                    public void run() {
                        // Gson gives null only for an empty body, so any other JSON reaches the
                        // loop below.
                        if (mTaskHomeInfo != null) {
                            mCOUNTBeen.clear();
                            // A finished task (ISFINISH "100") is kept only while ISPAID is "0",
                            // and every unfinished task is kept. For example, rows with
                            // ISFINISH/ISPAID of 100/0, 100/1 and 50/1 give a list with the first
                            // and third rows.
                            for (int i = 0; i < mTaskHomeInfo.getCOUNT().size(); i++) {
                                if (mTaskHomeInfo.getCOUNT().get(i).getISFINISH().equals("100")) {
                                    if (mTaskHomeInfo.getCOUNT().get(i).getISPAID().equals("0")) {
                                        mCOUNTBeen.add(mTaskHomeInfo.getCOUNT().get(i));
                                    }
                                } else {
                                    mCOUNTBeen.add(mTaskHomeInfo.getCOUNT().get(i));
                                }
                            }
                            // The list is refilled in place rather than replaced, so the adapter
                            // keeps reading the same ArrayList.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Claims the reward for the task whose tID and tNo the row's click handler set just before
     * calling this. aType is sent as the fixed value "20".
     */
    public void post() throws IOException {
        FormBody formBody = new FormBody.Builder()
                .add("uID", UID)
                .add("token", token)
                .add("uName", uName)
                .add("doWhat", "getPaid")
                .add("aType", "20")
                .add("tID", tID)
                .add("tNo", tNo)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://app-server.example/phone/task")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same reason as in postInfo: the worker thread has no Looper, so the toast is
                // posted to the main thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                mDpFavInfo = gson.fromJson(result, DpFavInfo.class);
                // 数据加载到UI上,在UI线程执行
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mDpFavInfo != null) {
                            // The server's MSG is shown in both cases; only a non-FALSE RESULT
                            // triggers the reload.
                            if (mDpFavInfo.getRESULT().equals("FALSE")) {
                                UIUtils.showToast(mDpFavInfo.getMSG());
                            } else {
                                UIUtils.showToast(mDpFavInfo.getMSG());
                                try {
                                    // Fetches the list again so the rows match the server after
                                    // the claim.
                                    postInfo();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            UIUtils.showToast("服务器正忙，请稍后再试！");
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads mCOUNTBeen directly, so notifyDataSetChanged after the list is refilled is enough to
     * redraw it.
     */
    private class WorkManageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCOUNTBeen.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the task bean; rows read the bean from mCOUNTBeen
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the view lookups stored in the tag, so findViewById runs only
            // for newly inflated rows.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.count_item);
                viewHolder = new ViewHolder();
                viewHolder.ll_icon = convertView.findViewById(R.id.ll_icon);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_num = convertView.findViewById(R.id.tv_num);
                viewHolder.tv_context = convertView.findViewById(R.id.tv_context);
                viewHolder.tv_btn = convertView.findViewById(R.id.tv_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // If ATYPE is none of "1", "2" or "3", the icon and name are not set, and a recycled
            // row keeps the ones from its previous task.
            if (mCOUNTBeen.get(position).getATYPE().equals("1")) {
                viewHolder.ll_icon.setBackgroundResource(R.mipmap.flag_red);
                viewHolder.ll_icon.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
                viewHolder.tv_name.setText("福利币");
            } else if (mCOUNTBeen.get(position).getATYPE().equals("2")) {
                viewHolder.ll_icon.setBackgroundResource(R.mipmap.flag_blue);
                viewHolder.ll_icon.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
                viewHolder.tv_name.setText("经验");
            } else if (mCOUNTBeen.get(position).getATYPE().equals("3")) {
                viewHolder.ll_icon.setBackgroundResource(R.mipmap.flag_green);
                viewHolder.ll_icon.setPadding(UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10), UIUtils.dp2px(10));
                viewHolder.tv_name.setText("文学值");
            }
            // The amount is shown with a leading plus sign, so an AMOUNT of "50" is shown as
            // "+50".
            viewHolder.tv_num.setText("+" + mCOUNTBeen.get(position).getAMOUNT());
            viewHolder.tv_context.setText(mCOUNTBeen.get(position).getTINFO());
            // The button's label and background depend only on ISFINISH: "100" shows the claim
            // style, and any other value shows the style that sends the user to the task.
            if (mCOUNTBeen.get(position).getISFINISH().equals("100")) {
                viewHolder.tv_btn.setText("领取");
                viewHolder.tv_btn.setBackgroundResource(R.drawable.count_background);
                viewHolder.tv_btn.setPadding(UIUtils.dp2px(15), UIUtils.dp2px(5), UIUtils.dp2px(15), UIUtils.dp2px(5));
            } else {
                viewHolder.tv_btn.setText("去参与");
                viewHolder.tv_btn.setBackgroundResource(R.drawable.task_lan);
                viewHolder.tv_btn.setPadding(UIUtils.dp2px(15), UIUtils.dp2px(5), UIUtils.dp2px(15), UIUtils.dp2px(5));
            }
            viewHolder.tv_btn.setTag(position);
            // A new listener is set on each bind, so a recycled button always acts on the position
            // it is now showing, not the one it was first inflated for.
            viewHolder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same ISFINISH test as the label chooses between claiming and navigating,
                    // so the action always matches the text shown.
                    if (mCOUNTBeen.get(position).getISFINISH().equals("100")) {
                        try {
                            tID = mCOUNTBeen.get(position).getTID();
                            tNo = mCOUNTBeen.get(position).getTNO();
                            post();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // TASKST must be an integer string, since parseInt throws otherwise. Codes
                        // not listed below leave the click with no effect.
                        switch (Integer.parseInt(mCOUNTBeen.get(position).getTASKST())) {
                            case 201:
                                mIntent.setClass(getActivity(), InviteHomeActivity.class);
                                startActivity(mIntent);
                                break;
                            case 202:
                                mIntent.setClass(getActivity(), SignInActivity.class);
                                // Only the 202 target gets the user's credentials as extras.
                                mIntent.putExtra("uID", UID);
                                mIntent.putExtra("token", token);
                                mIntent.putExtra("uName", uName);
                                startActivity(mIntent);
                                break;
                            case 203:
                                // Codes 203, 204, 205, 206 and 209 all open ClassifyActivity with
                                // the same three extras.
                                mIntent.setClass(getActivity(), ClassifyActivity.class);
                                mIntent.putExtra("vip", 0);
                                mIntent.putExtra("state", 0);
                                mIntent.putExtra("prefer","10");
                                startActivity(mIntent);
                                break;
                            case 204:
                                mIntent.setClass(getActivity(), ClassifyActivity.class);
                                mIntent.putExtra("vip", 0);
                                mIntent.putExtra("state", 0);
                                mIntent.putExtra("prefer","10");
                                startActivity(mIntent);
                                break;
                            case 209:
                                mIntent.setClass(getActivity(), ClassifyActivity.class);
                                mIntent.putExtra("vip", 0);
                                mIntent.putExtra("state", 0);
                                mIntent.putExtra("prefer","10");
                                startActivity(mIntent);
                                break;
                            case 205:
                                mIntent.setClass(getActivity(), ClassifyActivity.class);
                                mIntent.putExtra("vip", 0);
                                mIntent.putExtra("state", 0);
                                mIntent.putExtra("prefer","10");
                                startActivity(mIntent);
                                break;
                            case 206:
                                mIntent.setClass(getActivity(), ClassifyActivity.class);
                                mIntent.putExtra("vip", 0);
                                mIntent.putExtra("state", 0);
                                mIntent.putExtra("prefer","10");
                                startActivity(mIntent);
                                break;
                        }

                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views, kept as the row view's tag.
         */
        private class ViewHolder {
            private LinearLayout ll_icon;
            private TextView tv_name;
            private TextView tv_num;
            private TextView tv_context;
            private TextView tv_btn;
        }
    }

}
