/*
 * Lists the comics of the user stored in the local person table and leads to creating or managing
 * them. initData reads the UID, token and name, and each onResume posts message 0x123 to a Handler
 * that sends them in a POST to the author endpoint. The JSON reply fills mAuthorBookListInfo,
 * which WorkManageAdapter reads for its count and rows, and an empty list swaps the ListView for
 * the new-comic prompt. Tapping a row opens the management screen for that book, while the prompt
 * and the list footer open the naming screen for a new comic, each with the same credentials.
 */
package com.obvelix.NovelReader.UI.Fragment.CreatFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.CartoonistsManage.CartoonistsManageActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyCartoonistsActivity.NewBook.CreateCartoonistsNameActivity;
import com.obvelix.NovelReader.http.DataInfo.AuthorBookListInfo;
import com.obvelix.NovelReader.utils.UIUtils;

public class CartoonistsFragment extends Fragment implements View.OnClickListener {
    private ListView lv_work_manage;
    private Intent mIntent;
    private TextView new_cartoonists;
    private TextView work_manage_foot;
    private DatabaseHelper mDatabaseHelper;
    private HttpUtils mHttpUtils;
    private Gson gson;
    /**
     * Null until a reply parses, and while it is null the adapter reports zero rows; each
     * successful parse replaces it.
     */
    private AuthorBookListInfo mAuthorBookListInfo;
    private WorkManageAdapter mAdapter;
    private RequestParams params;
    private String UID;
    private String token;
    private String uName;
    //请求作者的漫画列表
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Params, HttpUtils and Gson are rebuilt for each message, so no body parameters carry
            // over between requests.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            gson = new Gson();
            switch (msg.what) {
                //请求作者的漫画列表
                case 0x123:
                    // Sends the UID and token loaded by getUID(), which stay null if the person
                    // table had no rows.
                    params.addBodyParameter("uID", UID);
                    params.addBodyParameter("token", token);
                    params.addBodyParameter("doWhat", "checkAuthor");
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://a.reader.example/phone/author", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            /** 当联网请求成功,获取数据并显示*/
                            mAuthorBookListInfo = gson.fromJson(responseInfo.result, AuthorBookListInfo.class);
                            if (mAuthorBookListInfo == null) {
                                UIUtils.showToast("服务器正忙，暂无漫画列表数据，请稍后再试！");
                            } else {
                                // Rows are refreshed first, and the check below then shows either
                                // the list or the prompt.
                                mAdapter.notifyDataSetChanged();
                                // For example, a reply with three comics shows the list with three
                                // rows plus the footer, and a reply with none hides the list and
                                // shows new_cartoonists.
                                if (mAuthorBookListInfo.getCOMICS().size() == 0) {
                                    lv_work_manage.setVisibility(View.GONE);
                                    new_cartoonists.setVisibility(View.VISIBLE);
                                } else {
                                    lv_work_manage.setVisibility(View.VISIBLE);
                                    new_cartoonists.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            //联网请求失败，断网或服务器未开启
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });

                    break;

            }
        }
    };
    public Activity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews();
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views from onCreateView and runs before onResume, so the adapter and
        // credentials are ready before the first request is sent.
        initData();
    }

    //每次显示时刷新漫画列表
    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen, such as coming back from the naming screen, sends a fresh
        // request.
        handler.sendEmptyMessage(0x123);
    }

    private View initViews() {
        View view = UIUtils.inflate(R.layout.cartoonists_fragment);
        lv_work_manage = (ListView) view.findViewById(R.id.lv_work_manage);
        new_cartoonists = (TextView) view.findViewById(R.id.new_cartoonists);
        View foot = UIUtils.inflate(R.layout.work_manage_foot);
        work_manage_foot = (TextView) foot.findViewById(R.id.work_manage_foot);
        // The footer makes the ListView one position longer than the adapter, with the footer at
        // the last position.
        lv_work_manage.addFooterView(foot);
        return view;
    }

    private void initData() {
        mIntent = new Intent();
        // The helper must exist before getUID() opens the database.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        mAdapter = new WorkManageAdapter();
        lv_work_manage.setAdapter(mAdapter);
        getUID();
        new_cartoonists.setOnClickListener(this);
        work_manage_foot.setOnClickListener(this);
        lv_work_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position getCount(), so this test keeps footer taps out of
                // the book lookup; with three comics, positions 0 to 2 open books and 3 is
                // skipped.
                if (position != mAdapter.getCount() && mAuthorBookListInfo != null) {
                    if (mAuthorBookListInfo.getCOMICS().size() > 0) {
                        mIntent = new Intent(getActivity(), CartoonistsManageActivity.class);
                        mIntent.putExtra("uID", UID);
                        mIntent.putExtra("token", token);
                        mIntent.putExtra("uName", uName);
                        // The position maps straight to the COMICS index because no header view
                        // comes before the rows.
                        mIntent.putExtra("BID", mAuthorBookListInfo.getCOMICS().get(position).getBID());
                        mIntent.putExtra("BNAME", mAuthorBookListInfo.getCOMICS().get(position).getBNAME());
                        startActivity(mIntent);
                    }
                }
            }
        });
    }

    //获取个人UID
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // Every row of person is read, and when there are several, the values of the last row are
        // kept.
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            // The "" + concatenation turns a null column value into the text "null" instead of
            // leaving a null reference.
            UID = "" + cursor.getString(cursor.getColumnIndex("UID"));
            token = "" + cursor.getString(cursor.getColumnIndex("Token"));
            uName = "" + cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_cartoonists:
                mIntent = new Intent(getActivity(), CreateCartoonistsNameActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                startActivity(mIntent);
                break;
            // Same target and extras as the prompt, so both entry points start a new comic the
            // same way.
            case R.id.work_manage_foot:
                mIntent = new Intent(getActivity(), CreateCartoonistsNameActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Reads mAuthorBookListInfo directly, so it must be notified after each replacement; getItem
     * and getItemId both return the position itself.
     */
    private class WorkManageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mAuthorBookListInfo == null) {
                return 0;
            } else {
                return mAuthorBookListInfo.getCOMICS().size();
            }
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
            ViewHolder mViewHolder;
            // Row views are recycled: a new view gets a ViewHolder in its tag, and a reused view
            // hands the holder back, so findViewById runs once per view.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.work_manage_item);
                mViewHolder = new ViewHolder();
                mViewHolder.tvWorkManageNameItem = (TextView) convertView.findViewById(R.id.tv_work_manage_name_item);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // This is reached only when getCount() is above zero, which requires
            // mAuthorBookListInfo to be non-null.
            mViewHolder.tvWorkManageNameItem.setText(mAuthorBookListInfo.getCOMICS().get(position).getBNAME());
            return convertView;
        }

        private class ViewHolder {
            private TextView tvWorkManageNameItem;
        }
    }
}
