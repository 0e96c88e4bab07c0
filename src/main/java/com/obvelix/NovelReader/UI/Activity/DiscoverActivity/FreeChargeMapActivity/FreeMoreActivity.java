/*
 * Shows every book of a single free-charge section, using the same four-column grid, layout and
 * adapter as FreeChargeActivity. The section ID arrives in the lmID extra, and getUID reads the
 * user fields from the local person table. send(0) then posts lmID with aType 20, and
 * pull-to-refresh repeats the request. The OkHttp callback reads and parses the reply, then posts
 * the list swap and every toast through mHandler to the thread that created it.
 */
package com.obvelix.NovelReader.UI.Activity.DiscoverActivity.FreeChargeMapActivity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.Adapter.FreeChargeAdapter;
import com.obvelix.NovelReader.http.DataInfo.FreeChargeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FreeMoreActivity extends BaseNormalActivity implements View.OnClickListener {

    private LinearLayout ll_free_charge_back;

    private SwipeRefreshLayout swipe_refresh;

    private RecyclerView rv_free_charge;

    private Intent mIntent;

    private Gson gson;

    private Handler mHandler;

    private DatabaseHelper mDatabaseHelper;

    private ArrayList<FreeChargeInfo.LISTBean> mList;

    private FreeChargeAdapter mFreeChargeAdapter;

    private GridLayoutManager layoutManager;

    /**
     * Created empty and handed to the adapter; no code in this class writes to them afterwards.
     */
    private SparseBooleanArray mSelectedPositions;

    private ArrayList<String> BIDList;

    /**
     * Filled by getUID; all four hold the text 0 when the login flag is not set.
     */
    private String UID;

    private String token;

    private String Member;

    private String uName;

    /**
     * Posted as the lmID form field. The "" + prefix turns a missing extra into the text null
     * rather than a null field.
     */
    private String lmID;

    @Override
    protected void initView() {

        ll_free_charge_back = (LinearLayout) findViewById(R.id.ll_free_charge_back);

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        rv_free_charge = (RecyclerView) findViewById(R.id.rv_free_charge);

    }

    @Override
    protected void initData() {
        gson = new Gson();

        mHandler = new Handler();

        mIntent = new Intent();
        // Replaced at once by the intent that started this screen, which carries lmID.
        mIntent = getIntent();

        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());

        mList = new ArrayList<>();

        mSelectedPositions = new SparseBooleanArray();

        BIDList = new ArrayList<>();

        mFreeChargeAdapter = new FreeChargeAdapter(FreeMoreActivity.this, mList, mSelectedPositions, BIDList);

        layoutManager = new GridLayoutManager(FreeMoreActivity.this, 4, GridLayoutManager.VERTICAL, false);

        rv_free_charge.setLayoutManager(layoutManager);

        rv_free_charge.setAdapter(mFreeChargeAdapter);

        rv_free_charge.setItemAnimator(new DefaultItemAnimator());

        swipe_refresh.setColorSchemeResources(R.color.colorAccent);

        lmID=""+mIntent.getStringExtra("lmID");

        getUID();

        //**第一次请求网络数据**//
        send(0);
    }

    @Override
    protected void initListener() {
        ll_free_charge_back.setOnClickListener(this);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until a callback posts setRefreshing(false).
                swipe_refresh.setRefreshing(true);
                //**下拉刷新请求网络数据**//
                send(0);
            }
        });

        mFreeChargeAdapter.setOnItemClickListener(new FreeChargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mFreeChargeAdapter.getItemViewType(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_free_charge_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送请求
     */
    private void send(final int action) {
        // Both callbacks run on an OkHttp worker thread, so all UI work goes through mHandler.
        final OkHttpClient client = new OkHttpClient();
        String url = "";
        Request request = null;

        switch (action) {
            case 0:
                url = "http://a.bookserver.example/lm/s";
                FormBody body = new FormBody.Builder()
                        .add("lmID", lmID)
                        .add("aType", "20")
                        .build();

                request = new Request.Builder().url(url).post(body).build();


                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe_refresh.setRefreshing(false);
                                mFreeChargeAdapter.notifyDataSetChanged();
                            }
                        });

                        //网络异常提示
                        // The toast is posted through mHandler so it is shown on the handler's thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //获取成功
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe_refresh.setRefreshing(false);
                                mFreeChargeAdapter.notifyDataSetChanged();
                            }
                        });

                        // The refresh-stop runnable is posted before the body is read. An empty body, an error
                        // status or an unparsable body leads to the toast; any other is the one section, listed as FreeChargeActivity does.
                        String mResult = response.body().string();
                        LogUtils.i(mResult);
                        // One runnable is shared by all three failure paths, so they show the same
                        // message.
                        final Runnable busyToast = new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast("服务器异常，暂时没有数据！");
                            }
                        };
                        // The body is read and logged before the status check, so an error reply's
                        // text still appears in the log before this return.
                        if (!response.isSuccessful() || StringUtils.isEmpty(mResult)) {
                            //拿到字符串网络异常提示
                            mHandler.post(busyToast);
                            return;
                        }
                        final FreeChargeInfo info;
                        try {
                            // JsonSyntaxException extends JsonParseException, so malformed JSON as
                            // well as type mismatches fall back to the toast.
                            info = gson.fromJson(mResult, FreeChargeInfo.class);
                        } catch (JsonParseException e) {
                            mHandler.post(busyToast);
                            return;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // info is final so the posted runnable can capture it; refilling
                                // in place keeps the adapter's list reference.
                                mList.clear();
                                mList.addAll(info.getLIST());
                                mFreeChargeAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            default:
                break;
        }
    }

    /**
     * Keeps the values from the last person row, and an empty table leaves the fields null. The
     * check below then sets all four to the text 0 whenever the is_user_login_showed flag is false
     * or absent.
     */
    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
        }
        cursor.close();
        db.close();

        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            Member = "0";
            uName = "0";
        }
    }

    @Override
    public int getLayoutRes() {
        // The same layout as FreeChargeActivity, so initView looks up the same view IDs.
        return R.layout.free_charge_home;
    }
}
