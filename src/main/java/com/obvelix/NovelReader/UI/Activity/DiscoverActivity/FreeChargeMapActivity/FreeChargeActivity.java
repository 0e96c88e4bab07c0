/*
 * Shows a four-column grid of free-charge book sections fetched from the server, filtered by a
 * channel preference read from the local channel table. initData loads that preference, wires the
 * adapter to the shared list, selection map and selected-ID list, and then sends the first POST;
 * pull-to-refresh repeats it. The OkHttp callback parses the reply into mFreeChargeInfo and posts
 * the list update through mHandler to the thread that created it. Item clicks map the flat grid
 * position back to a section and book in mFreeChargeInfo. Depending on the cell type, a click
 * opens the book details, opens the buy screen or toggles a selection, and the buy button forwards
 * all selected book IDs at once.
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
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.ToolsActivity.BaseNormalActivity;
import com.obvelix.NovelReader.UI.Adapter.FreeChargeAdapter;
import com.obvelix.NovelReader.http.DataInfo.FreeChargeInfo;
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

public class FreeChargeActivity extends BaseNormalActivity implements View.OnClickListener {

    private LinearLayout ll_free_charge_back;

    private SwipeRefreshLayout swipe_refresh;

    private RecyclerView rv_free_charge;

    /**
     * Reused across clicks: item types 1 and 2 and the buy button call setClass and putExtra on
     * this same instance, so extras from an earlier click stay attached unless a later click
     * overwrites them. Type 0 replaces it with a new Intent.
     */
    private Intent mIntent;

    private Gson gson;

    private Handler mHandler;

    private PreferHelper mPreferHelper;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on the main thread,
     * so the adapter keeps the same reference.
     */
    private ArrayList<FreeChargeInfo.LISTBean> mList;

    /**
     * The last parsed server reply. onItemClickVoid looks up books here rather than in mList, so
     * clicks always resolve against the most recent parse. It stays null until the first non-empty
     * body is parsed.
     */
    private FreeChargeInfo mFreeChargeInfo;

    /**
     * These view-type codes are compared with getItemViewType results in the item click listener,
     * so they must equal the values the adapter returns; any other value matches no case and the
     * click is ignored.
     */
    private final int ONE_VIEW = 2;

    private final int TWO_VIEW = 3;

    private final int FOUR_VIEW = 4;

    private final int FOUR_SELECTOR_VIEW = 5;

    private FreeChargeAdapter mFreeChargeAdapter;

    /**
     * Sent as the form field of the same name. It stays null only when the channel table has no
     * rows, and send then posts an empty string.
     */
    private String prefer;

    /**
     * Selection flags keyed by flat grid position and shared with the adapter; BIDList holds the
     * matching book IDs in the order they were picked.
     */
    private SparseBooleanArray mSelectedPositions;

    private ArrayList<String> BIDList;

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

        mPreferHelper = new PreferHelper(UIUtils.getContext());

        mList = new ArrayList<>();

        mSelectedPositions = new SparseBooleanArray();

        BIDList = new ArrayList<>();

        mFreeChargeAdapter = new FreeChargeAdapter(FreeChargeActivity.this, mList, mSelectedPositions, BIDList);


        final GridLayoutManager mLayoutManager = new GridLayoutManager(FreeChargeActivity.this, 4, GridLayoutManager.VERTICAL, false);


        // This must run before send(0), because the request body reads prefer.
        getPrefer();

        rv_free_charge.setLayoutManager(mLayoutManager);

        rv_free_charge.setAdapter(mFreeChargeAdapter);

        rv_free_charge.setItemAnimator(new DefaultItemAnimator());

        swipe_refresh.setColorSchemeResources(R.color.colorAccent);

        //**第一次请求网络数据**//
        send(0);
    }

    @Override
    protected void initListener() {
        ll_free_charge_back.setOnClickListener(this);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until the response or failure callback posts
                // setRefreshing(false).
                swipe_refresh.setRefreshing(true);
                //**下拉刷新请求网络数据**//
                send(0);
            }
        });

        mFreeChargeAdapter.setOnItemClickListener(new FreeChargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked cell's view type picks the action code 0 to 3 that onItemClickVoid
                // expects.
                int viewType = mFreeChargeAdapter.getItemViewType(position);
                switch (viewType) {
                    case ONE_VIEW:
                        onItemClickVoid(0, position);
                        break;
                    case TWO_VIEW:
                        onItemClickVoid(1, position);
                        break;
                    case FOUR_VIEW:
                        onItemClickVoid(2, position);
                        break;
                    case FOUR_SELECTOR_VIEW:
                        onItemClickVoid(3, position);
                        break;
                }
            }
        });

        mFreeChargeAdapter.MoreSetOnclick(new FreeChargeAdapter.MoreInterface() { //查看更多
            @Override
            public void onclick(View view, int position) {
                LogUtils.i("po:" + mFreeChargeAdapter.getTitle(0, position));
                // getTitle(0, position) supplies the ID that FreeMoreActivity reads from the lmID
                // extra to request that single section.
                startActivity(new Intent(FreeChargeActivity.this, FreeMoreActivity.class).putExtra("lmID", mFreeChargeAdapter.getTitle(0, position)));

            }
        });

        mFreeChargeAdapter.BtnOnclick(new FreeChargeAdapter.BtnInterface() { //购买按钮
            @Override
            public void onclick(View view, int position) {

                // The IDs are forwarded only when more than one book is selected; with zero or one
                // selected, nothing happens. Because the size is above one, index 0 always creates
                // the builder before any append, so ["a","b","c"] becomes "a,b,c".
                if (BIDList.size() > 1) {
                    StringBuilder sb = null;
                    for (int i = 0; i < BIDList.size(); i++) {
                        if (i == 0) {
                            sb = new StringBuilder(BIDList.get(i));
                        } else {
                            sb.append(",");
                            sb.append(BIDList.get(i));
                        }
                    }


                    mIntent.setClass(FreeChargeActivity.this, FreeShoppingActivity.class);
                    mIntent.putExtra("bList", sb.toString());

                    startActivity(mIntent);
                }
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

    //0 打开书籍详情
    //1、2 打开FreeBuyActivity
    //3 切换选中状态
    //注意position是整体list集合的position
    private void onItemClickVoid(int type, int position) {
        // num is the flat position where section i starts. Each section spans x = book count + 1
        // cells, so offset position - num of 0 is the section's own first cell, and offsets 1 to
        // x-1 map to book index offset - 1. Example: sections of 3 and 2 books start at 0 and 4.
        // For position 5, section 0 fails (5 < 4 is false); num then becomes 4, and offset 1
        // selects book 0 of section 1.
        int num = 0;//此变量是用来寻找model用的
        for (int i = 0; i < mFreeChargeInfo.getLIST().size(); i++) {
            int x = mFreeChargeInfo.getLIST().get(i).getBOOKS().size() + 1;
            boolean zz = position - num < x;
            boolean cc = position - num > 0;
            if (cc & zz) {
                switch (type) {
                    case 0:
                        mIntent = new Intent(FreeChargeActivity.this, BookActivity.class);
                        mIntent.putExtra("bookId", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBID());
                        mIntent.putExtra("lmId", mFreeChargeInfo.getLIST().get(i).getLMID());
                        startActivityForResult(mIntent, 1);
                        break;
                    case 1:
                        mIntent.setClass(FreeChargeActivity.this, FreeBuyActivity.class);
                        mIntent.putExtra("bID", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBID());
                        mIntent.putExtra("BName", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBNAME());
                        mIntent.putExtra("AName", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getANAME());
                        startActivity(mIntent);
                        break;
                    case 2:
                        mIntent.setClass(FreeChargeActivity.this, FreeBuyActivity.class);
                        mIntent.putExtra("bID", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBID());
                        mIntent.putExtra("BName", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBNAME());
                        mIntent.putExtra("AName", mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getANAME());
                        startActivity(mIntent);
                        break;
                    case 3:
                        // Toggling keeps BIDList and mSelectedPositions in step. remove(Object)
                        // drops the first equal ID, and notifyDataSetChanged redraws every cell so
                        // the adapter shows the new state.
                        if (mSelectedPositions.get(position)) {
                            BIDList.remove(mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBID());
                            mSelectedPositions.put(position, false);
                        } else {
                            BIDList.add(mFreeChargeInfo.getLIST().get(i).getBOOKS().get(position - num - 1).getBID());
                            mSelectedPositions.put(position, true);
                        }
                        mFreeChargeAdapter.notifyDataSetChanged();
                        break;
                }
            }
            num += x;
        }
    }

    /**
     * 发送请求，prefer表示频道的ID
     */
    private void send(final int action) {
        // enqueue runs both callbacks on an OkHttp worker thread, so every view change below is
        // posted through mHandler.
        final OkHttpClient client = new OkHttpClient();
        String url = "";
        Request request = null;

        switch (action) {
            case 0:
                url = "http://a.bookserver.example/limit/s";
                FormBody body = new FormBody.Builder()
                        .add("prefer", prefer != null ? prefer : "")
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
                        // The toast is shown on the main thread through mHandler.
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
                                // This is posted first on every response, so the spinner stops
                                // even for an error status or an empty body.
                                swipe_refresh.setRefreshing(false);
                                mFreeChargeAdapter.notifyDataSetChanged();
                            }
                        });

                        // An error status closes the response without reading the body and shows
                        // the busy toast; the list keeps its old contents.
                        if (!response.isSuccessful()) {
                            response.close();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast("服务器异常，暂时没有数据！");
                                }
                            });
                            return;
                        }
                        String mResult = null;
                        if (response.body() != null) {
                            mResult = response.body().string();
                        }
                        LogUtils.i(mResult);
                        if (!StringUtils.isEmpty(mResult)) {
                            // Parsing runs on the callback thread and stores the result in the
                            // shared field before the posted runnable reads it. A body of JSON
                            // null parses to null, and the runnable then shows the toast.
                            mFreeChargeInfo = gson.fromJson(mResult, FreeChargeInfo.class);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mFreeChargeInfo != null) {
                                        // Only the list is replaced; mSelectedPositions and
                                        // BIDList are left as they are.
                                        mList.clear();
                                        mList.addAll(mFreeChargeInfo.getLIST());

                                        mFreeChargeAdapter.notifyDataSetChanged();
                                    } else {
                                        UIUtils.showToast("服务器异常，暂时没有数据！");
                                    }
                                }
                            });
                        } else {
                            //拿到字符串网络异常提示
                            // This is reached only when the body is missing or empty.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast("服务器异常，暂时没有数据！");
                                }
                            });
                        }
                    }
                });
            default:
                break;
        }
    }

    /**
     * Reads every row of the channel table and keeps the last row's prefer value. "" + p turns a
     * null column into the text null. The database is opened and closed inside this call.
     */
    private void getPrefer() {
        SQLiteDatabase db = mPreferHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            String p = cursor.getString(cursor.getColumnIndex("prefer"));
            prefer = "" + p;
        }
        cursor.close();
        db.close();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.free_charge_home;
    }
}
