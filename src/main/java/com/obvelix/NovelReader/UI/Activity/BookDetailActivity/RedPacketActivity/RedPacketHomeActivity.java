/*
 * Shows a screen where a logged-in user sets up and sends a red packet for one book, or browses
 * who has received that book's packets. onCreate builds the views and then initData. initData
 * loads the user's credentials from the local "person" table and preferences, requests the amount
 * options for the grid, and opens the tab chosen by the "type" extra. Three picker activities
 * return the packet type, start time and keep-days choices through onActivityResult; these are
 * copied into mStrings, which backs the settings list. OkHttp replies are parsed by Gson on the
 * network thread and handed to the main thread through mHandler, and any reply whose LOGIN is
 * "FALSE" clears the stored login.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.RedFunctionAdapter;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.RedFunctionGridAdapter;
import com.obvelix.NovelReader.UI.view.Scroll.GridViewForScrollView;
import com.obvelix.NovelReader.UI.view.Scroll.ListViewForScrollView;
import com.obvelix.NovelReader.http.DataInfo.RedFunctionInfo;
import com.obvelix.NovelReader.http.DataInfo.RedRecordInfo;
import com.obvelix.NovelReader.http.DataInfo.RedSendResultInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OnClickListener serves five views, and onClick tells them apart by view id.
 */
public class RedPacketHomeActivity extends Activity implements View.OnClickListener {

	private LinearLayout		redPacketClose;
	private LinearLayout		llSendRed;
	private TextView			tvSendRed;
	private TextView			sendRedLine;
	private LinearLayout		llRedRecord;
	private TextView			tvRedRecord;
	private TextView			redRecordLine;
	private ScrollView			slvRed;
	private GridViewForScrollView		gvRedHome;
	private ImageView			iv_grid_more;
	private ListViewForScrollView		lvRedHome;
	private EditText			etRedPacket;
	private TextView			redPacketSum;
	private TextView			btnRedPacket;
	private ListView			lvRedRecord;
	/**
	 * These hold the latest parsed replies. Each is written on an OkHttp worker thread and read
	 * inside the Runnable that is posted to the main thread.
	 */
	private RedFunctionInfo mRedFunctionInfo;
	private RedSendResultInfo mRedSendResultInfo;
	private RedRecordInfo mRedRecordInfo;
	/**
	 * Holds exactly four rows in this fixed order: pieces, type label, start-time label, keep-day
	 * label. Their positions match the cases in the lvRedHome click switch.
	 */
	private ArrayList<String> mStrings;
	private ArrayList<RedFunctionInfo.HBLISTBean> mHBLISTBeans;
	private RedFunctionAdapter mFunctionAdapter;
	private RedFunctionGridAdapter mRedFunctionGridAdapter;
	private RedRecordAdapter mRedRecordAdapter;
	private ArrayList<RedRecordInfo.HBUSERBean> mHBUSERBeans;
	private Gson gson;
	private DatabaseHelper dbHelper;
	private String uID;
	private String token;
	private String uName;
	private String bID;
	private String bName;
	private String remark;
	private String sTime;
	private Intent mIntent;
	private Handler mHandler;

	/**
	 * These defaults agree with one another: rType "1" gives the label that onActivityResult gives
	 * for 1, startTime "1" means immediate, and keepDay "2" pairs with nDay "7".
	 */
	private String rType = "1";//红包类型
	private String type = "收藏红包";
	private String startTime = "1";//开始时间类型
	private String startTimeName = "立刻";
	/**
	 * nday is the label shown in the list, while nDay is the number sent to the server;
	 * onActivityResult always updates the two together.
	 */
	private String keepDay = "2";//保留天数
	private String nday = "七天";
	private String nDay = "7";//上传给服务器的天数
	/**
	 * Both stay empty until the first hBSumType reply arrives or a grid cell is tapped, and the
	 * send button refuses to post while either is empty.
	 */
	private String hbSum = "";//红包总数目
	private String pieces = "";//红包平分份数
	/**
	 * Stays 1 until the grid has been expanded once; after that the expand button does nothing.
	 */
	private int more = 1;
	/**
	 * Offset of the next record page. It starts at 0 and is advanced by 20 from the adapter's
	 * footer row.
	 */
	private int pn = 0;
	/**
	 * Set to 1 when a record page comes back empty, so the footer row stops asking for more.
	 */
	private int vacancy = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// feature is requested after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//允许绘制系统栏背景
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// 设置状态栏颜色
		window.setStatusBarColor(getResources().getColor(R.color.black_20));
		setContentView(R.layout.red_packet_home);
		super.onCreate(savedInstanceState);
		UIUtils.getWindow(getWindow());
		//设置状态栏文字颜色
		UIUtils.FlymeSetStatusBarLightMode(getWindow(), false);
		UIUtils.MIUISetStatusBarLightMode(getWindow(), false);
		// initView must run first because initData attaches adapters to those views and change()
		// styles them. initListener comes last because its handlers use the adapters that initData
		// creates.
		initView();
		initData();
		initListener();
	}

	private void initListener(){
		redPacketClose.setOnClickListener(this);
		llSendRed.setOnClickListener(this);
		llRedRecord.setOnClickListener(this);
		iv_grid_more.setOnClickListener(this);
		btnRedPacket.setOnClickListener(this);

		gvRedHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The highlight is moved before the bounds check, so a tap outside the loaded
				// options still changes the selection but keeps the previous hbSum and pieces.
				mRedFunctionGridAdapter.setSelection(position);
				mRedFunctionGridAdapter.notifyDataSetChanged();
				if (mHBLISTBeans.size() > 0 && position < mHBLISTBeans.size()) {
					hbSum = "" + mRedFunctionInfo.getHBLIST().get(position).getHBSUM();
					pieces = "" + mRedFunctionInfo.getHBLIST().get(position).getPIECES();
				}
				redPacketSum.setText(hbSum);
				// getList rebuilds mStrings so that the pieces row shows the new value once the
				// list adapter is notified.
				getList();
				mFunctionAdapter.notifyDataSetChanged();
			}
		});

		lvRedHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the mStrings order. Position 0 (pieces) only follows the grid,
				// and 1 to 3 open pickers with request codes 1 to 3, passing the current code so
				// the picker can show it.
				switch (position) {
					case 0:
						break;
					case 1:
						mIntent = new Intent(RedPacketHomeActivity.this, RedPacketTypeActivity.class);
						startActivityForResult(mIntent, 1);
						break;
					case 2:
						mIntent = new Intent(RedPacketHomeActivity.this, RedPacketTimeActivity.class);
						mIntent.putExtra("startTime", startTime);
						startActivityForResult(mIntent, 2);
						break;
					case 3:
						mIntent = new Intent(RedPacketHomeActivity.this, RedPacketDayActivity.class);
						mIntent.putExtra("keepDay", keepDay);
						startActivityForResult(mIntent, 3);
						break;
				}
			}
		});
	}

	private void initData(){
		mIntent = new Intent();
		mIntent = getIntent();
		dbHelper = new DatabaseHelper(UIUtils.getContext());
		gson = new Gson();
		mHandler = new Handler();
		mStrings = new ArrayList<>();
		mHBLISTBeans = new ArrayList<>();
		mHBUSERBeans = new ArrayList<>();
		mFunctionAdapter = new RedFunctionAdapter(mStrings);
		mRedFunctionGridAdapter = new RedFunctionGridAdapter(mHBLISTBeans);
		mRedRecordAdapter = new RedRecordAdapter();
		// Concatenating "" turns a missing extra into the text "null" instead of a null reference.
		bID = mIntent.getStringExtra("bID") + "";
		bName = mIntent.getStringExtra("BOOKNAME") + "";
		// This local shadows the type field, so the field's label is left alone; the value "1"
		// opens the record tab.
		String type = mIntent.getStringExtra("type") + "";
		// Must run before send() and before change(1), because both build request bodies from uID
		// and token.
		getUID();
		// Fills mStrings before lvRedHome gets its adapter, so the first layout already has four
		// rows.
		getList();
		gvRedHome.setAdapter(mRedFunctionGridAdapter);
		lvRedHome.setAdapter(mFunctionAdapter);
		lvRedRecord.setAdapter(mRedRecordAdapter);
		send();
		if (type.equals("1")) {
			change(1);
		}else {
			change(0);
		}
	}

	private void initView(){
		redPacketClose = (LinearLayout) findViewById(R.id.red_packet_close);
		llSendRed = (LinearLayout) findViewById(R.id.ll_send_red);
		tvSendRed = (TextView) findViewById(R.id.tv_send_red);
		sendRedLine = (TextView) findViewById(R.id.send_red_line);
		llRedRecord = (LinearLayout) findViewById(R.id.ll_red_record);
		tvRedRecord = (TextView) findViewById(R.id.tv_red_record);
		redRecordLine = (TextView) findViewById(R.id.red_record_line);
		slvRed = (ScrollView) findViewById(R.id.slv_red);
		gvRedHome = (GridViewForScrollView) findViewById(R.id.gv_red_home);
		iv_grid_more = (ImageView) findViewById(R.id.iv_grid_more);
		lvRedHome = (ListViewForScrollView) findViewById(R.id.lv_red_home);
		lvRedRecord = (ListView) findViewById(R.id.lv_red_record);

		// 为ListView设置footer
		View inflate = UIUtils.inflate(R.layout.red_packet_footer);
		// The footer holds the remark box, the sum label and the send button, so those views are
		// looked up in the inflated footer, not in the activity layout.
		lvRedHome.addFooterView(inflate);
		etRedPacket = (EditText) inflate.findViewById(R.id.et_red_packet);
		redPacketSum = (TextView) inflate.findViewById(R.id.red_packet_sum);
		btnRedPacket = (TextView) inflate.findViewById(R.id.btn_red_packet);

		View inflate1 = UIUtils.inflate(R.layout.red_packet_detail_foot);
		lvRedRecord.addFooterView(inflate1);
	}

	/**
	 * Asks for the amount options shown in the grid. On success it replaces the grid data, selects
	 * option 0 and copies that option's sum and pieces into hbSum and pieces.
	 */
	private void send(){
		RequestBody requestBody = new FormBody.Builder()
				.add("doWhat", "hBSumType")
				.add("aType", "20")
				.add("uID", uID)
				.add("token", token)
				.build();

		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url("https://a.redpacket.example/phone/hongbao")
				.post(requestBody)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String json = null;
				if(response.body() != null) {
					json = response.body().string();
				}
				// When the body is null, json stays null and Gson returns null, which leads to the
				// server-busy toast below.
				mRedFunctionInfo = gson.fromJson(json, RedFunctionInfo.class);

				// Views may only be touched on the main thread. mHandler was created there in
				// initData, so the posted Runnable runs on that thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mRedFunctionInfo != null) {
							// Any non-null LOGIN skips the list update, and only the value "FALSE"
							// causes the logout steps: clearing the preference flag and deleting
							// this user's row.
							if (mRedFunctionInfo.getLOGIN() != null) {
								if (mRedFunctionInfo.getLOGIN().equals("FALSE")) {
									preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
									SQLiteDatabase db = dbHelper.getReadableDatabase();
									//删除表中特定的数据
									db.delete("person", "UID = ?", new String[]{uID});
									db.close();
									UIUtils.showToast("登录失效，需要重新登录");
								}
							} else {
								mHBLISTBeans.clear();
								mHBLISTBeans.addAll(mRedFunctionInfo.getHBLIST());
								mRedFunctionGridAdapter.setSelection(0);
								mRedFunctionGridAdapter.notifyDataSetChanged();
								if (mRedFunctionInfo.getHBLIST().size() > 0) {
									hbSum = "" + mRedFunctionInfo.getHBLIST().get(0).getHBSUM();
									pieces = "" + mRedFunctionInfo.getHBLIST().get(0).getPIECES();
								}
								redPacketSum.setText(hbSum);
								getList();
								mFunctionAdapter.notifyDataSetChanged();
							}
						} else {
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					}
				});
			}
		});
	}

	/**
	 * Sends the configured packet. onClick must have set sTime and remark first. dType is always
	 * "1", and a TRUE RESULT closes the screen with a fade.
	 */
	private void post(){
		RequestBody requestBody = new FormBody.Builder()
				.add("uID", uID)
				.add("token", token)
				.add("uName", uName)
				.add("doWhat", "setBookHB")
				.add("aType", "20")
				.add("bID", bID)
				.add("bName", bName)
				.add("rType", rType)
				.add("dType", "1")
				.add("hbSum", hbSum)
				.add("pieces", pieces)
				.add("sTime", sTime)
				.add("nday", nDay)
				.add("remark", remark)
				.build();

		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url("https://a.redpacket.example/phone/hongbao")
				.post(requestBody)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String json = null;
				if(response.body() != null) {
					json = response.body().string();
				}
				mRedSendResultInfo = gson.fromJson(json, RedSendResultInfo.class);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mRedSendResultInfo != null) {
							if (mRedSendResultInfo.getLOGIN() != null) {
								if (mRedSendResultInfo.getLOGIN().equals("FALSE")) {
									preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
									SQLiteDatabase db = dbHelper.getReadableDatabase();
									//删除表中特定的数据
									db.delete("person", "UID = ?", new String[]{uID});
									db.close();
									UIUtils.showToast("登录失效，需要重新登录");
								}
							} else {
								if (mRedSendResultInfo.getRESULT().equals("TRUE")) {
									UIUtils.showToast(mRedSendResultInfo.getMSG());
									finish();
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								} else {
									UIUtils.showToast(mRedSendResultInfo.getMSG());
								}
							}
						} else {
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					}
				});
			}
		});
	}

	/**
	 * Asks for one page of receivers at offset pn. Rows are appended to mHBUSERBeans, and an empty
	 * page sets vacancy to 1 so the footer stops paging.
	 */
	private void recordData(){
		RequestBody requestBody = new FormBody.Builder()
				.add("uID", uID)
				.add("token", token)
				.add("doWhat", "bookHBUser")
				.add("aType", "20")
				.add("bID", bID)
				.add("pn", pn + "")
				.build();

		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url("https://a.redpacket.example/phone/hongbao")
				.post(requestBody)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String json = null;
				if(response.body() != null) {
					json = response.body().string();
				}
				mRedRecordInfo = gson.fromJson(json, RedRecordInfo.class);

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mRedRecordInfo != null) {
							if (mRedRecordInfo.getLOGIN() != null) {
								if (mRedRecordInfo.getLOGIN().equals("FALSE")) {
									preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
									SQLiteDatabase db = dbHelper.getReadableDatabase();
									//删除表中特定的数据
									db.delete("person", "UID = ?", new String[]{uID});
									db.close();
									UIUtils.showToast("登录失效，需要重新登录");
								}
							} else {
								if (mRedRecordInfo.getHBUSER().size() == 0) {
									vacancy = 1;
									mRedRecordAdapter.notifyDataSetChanged();
								} else {
									vacancy = 0;
									// Pages are added to what is already there. change(1) clears
									// the list and resets pn before the first page is requested.
									mHBUSERBeans.addAll(mRedRecordInfo.getHBUSER());
									mRedRecordAdapter.notifyDataSetChanged();
								}
							}
						} else {
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					}
				});
			}
		});
	}

	/**
	 * The order here must stay in step with the position switch in the lvRedHome listener.
	 */
	private void getList(){
		mStrings.clear();
		mStrings.add(pieces);
		mStrings.add(type);
		mStrings.add(startTimeName);
		mStrings.add(nday);
	}

	/**
	 * Every row of person is read, and the last row's values win. If the login preference is
	 * false, all three fields fall back to "0", and that value is what gets sent.
	 */
	private void getUID(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		//查询数据
		Cursor cursor = db.rawQuery("select * from person", null);
		while (cursor.moveToNext()) {
			uID = cursor.getString(cursor.getColumnIndex("UID"));
			token = cursor.getString(cursor.getColumnIndex("Token"));
			uName = cursor.getString(cursor.getColumnIndex("UName"));
		}
		cursor.close();
		db.close();
		if(!(preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false))){
			uID = "0";
			token = "0";
			uName = "0";
		}
	}

	/**
	 * 0 shows the send form and 1 shows the record list. Every switch to 1 clears the rows and pn
	 * and reloads from the first page.
	 */
	private void change(int n){
		switch (n) {
			case 0:
				tvSendRed.setTextColor(Color.parseColor("#D33333"));
				sendRedLine.setVisibility(View.VISIBLE);
				tvRedRecord.setTextColor(Color.parseColor("#333333"));
				redRecordLine.setVisibility(View.INVISIBLE);
				slvRed.setVisibility(View.VISIBLE);
				lvRedRecord.setVisibility(View.GONE);
				break;
			case 1:
				mHBUSERBeans.clear();
				mRedRecordAdapter.notifyDataSetChanged();
				pn = 0;
				vacancy = 0;
				recordData();
				tvSendRed.setTextColor(Color.parseColor("#333333"));
				sendRedLine.setVisibility(View.INVISIBLE);
				tvRedRecord.setTextColor(Color.parseColor("#D33333"));
				redRecordLine.setVisibility(View.VISIBLE);
				slvRed.setVisibility(View.GONE);
				lvRedRecord.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.red_packet_close:
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.ll_send_red:
				change(0);
				break;
			case R.id.ll_red_record:
				change(1);
				break;
			case R.id.iv_grid_more:
				// The expansion happens only once: the button hides itself and more becomes 2, so
				// later taps fall through.
				if (more == 1) {
					mRedFunctionGridAdapter.setCount(2);
					mRedFunctionGridAdapter.notifyDataSetChanged();
					iv_grid_more.setVisibility(View.INVISIBLE);
					more = 2;
				}
				break;
			case R.id.btn_red_packet:
				remark = "" + etRedPacket.getText().toString();
				// An empty remark is replaced by a fixed default message before posting.
				if (StringUtils.isEmpty(remark)) {
					remark = "作品大卖!!!";
				}
				// This guard stops a post before the amount options have loaded.
				if (StringUtils.isEmpty(hbSum) || StringUtils.isEmpty(pieces)) {
					UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
					break;
				}
				// The first 19 characters form the current timestamp. The first 11 of those serve
				// as the date prefix, to which a fixed clock time is added.
				String TIME = UIUtils.getTIME().substring(0, 19);
				switch (Integer.parseInt(startTime)) {
					case 1:
						sTime = TIME;
						break;
					case 2:
						sTime = TIME.substring(0, 11) + "10:00:00";
						break;
					case 3:
						sTime = TIME.substring(0, 11) + "21:00:00";
						break;
					case 4:
						// Cases 4 and 5 turn today's fixed time into milliseconds and add
						// 24*60*60*1000 = 86,400,000 ms, which gives the same clock time tomorrow.
						// A startTime outside 1 to 5 leaves sTime as it was.
						long time10 = UIUtils.timeData(TIME.substring(0, 11) + "10:00:00");
						sTime = UIUtils.DataToTime(time10 + 24 * 60 * 60 * 1000 + "");
						break;
					case 5:
						long time20 = UIUtils.timeData(TIME.substring(0, 11) + "21:00:00");
						sTime = UIUtils.DataToTime(time20 + 24 * 60 * 60 * 1000 + "");
						break;
				}
				post();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so each picker must return 1, 2 or 3
		// together with a non-null Intent carrying its extra. The list is rebuilt only when the
		// returned code differs from the current one.
		switch (resultCode){
			case 1:
				if (!(data.getStringExtra("rType").equals(rType))) {
					rType = data.getStringExtra("rType");
					// A code without a case is still stored in rType, but the label keeps its old
					// value.
					switch (Integer.parseInt(rType)){
						case 0:
							type = "普通红包";
							break;
						case 1:
							type = "收藏红包";
							break;
						case 2:
							type = "书评红包";
							break;
						case 3:
							type = "订阅红包";
							break;
					}
					getList();
					mFunctionAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if (!(data.getStringExtra("startTime").equals(startTime))) {
					startTime = data.getStringExtra("startTime");
					switch (Integer.parseInt(startTime)){
						case 1:
							startTimeName = "立刻";
							break;
						case 2:
							startTimeName = "今天早上十点";
							break;
						case 3:
							startTimeName = "今天晚上九点";
							break;
						case 4:
							startTimeName = "明天早上十点";
							break;
						case 5:
							startTimeName = "明天晚上九点";
							break;
					}
					getList();
					mFunctionAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				if (!(data.getStringExtra("keepDay").equals(keepDay))) {
					keepDay = data.getStringExtra("keepDay");
					// Codes 1, 2 and 3 map to 1, 7 and 30 days sent as nDay; an unmatched code
					// changes keepDay only.
					switch (Integer.parseInt(keepDay)){
						case 1:
							nday = "24小时";
							nDay = "1";
							break;
						case 2:
							nday = "七天";
							nDay = "7";
							break;
						case 3:
							nday = "30天";
							nDay = "30";
							break;
					}
					getList();
					mFunctionAdapter.notifyDataSetChanged();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard is hidden when UIUtils decides the touch falls outside the
		// focused view, and the event is then dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (UIUtils.isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same fade as the close button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Lists one row per receiver, followed by one extra "more" row. That last row also triggers
	 * loading of the next page.
	 */
	private class RedRecordAdapter extends BaseAdapter {
		private static final int TYPE_NORMAL = 1;
		private static final int TYPE_MORE = 0;
		@Override
		public int getCount() {
			// The +1 is the trailing "more" row, which exists even when there are no receivers.
			return mHBUSERBeans.size() + 1;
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
			if (position == getCount() - 1) {
				return TYPE_MORE;
			} else {
				return TYPE_NORMAL;
			}
		}
		/**
		 * 返回所有layout的数量
		 */
		@Override
		public int getViewTypeCount() {
			// With two view types, ListView recycles row views and their Holders only among rows
			// of the same kind.
			return 2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == TYPE_NORMAL) {
				Holder holder;
				if (convertView == null) {
					convertView = UIUtils.inflate(R.layout.red_detail_item);
					holder = new Holder();
					holder.cvIcon = (CircleImageView) convertView.findViewById(R.id.cv_icon);
					holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
					holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
					holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
					convertView.setTag(holder);
				}else {
					holder = (Holder) convertView.getTag();
				}
				// The avatar path is built from the numeric UID. For example, UID 123456 gives
				// folder 12 (123456 / 10000) and file 123456_100.gif.
				int uIDInt = Integer.parseInt(mHBUSERBeans.get(position).getUID());
				Glide.with(RedPacketHomeActivity.this).load("http://pic.redpacket.example/pic/portrait/" + (uIDInt / 10000) + "/" + uIDInt + "_100.gif").into(holder.cvIcon);
				holder.tvName.setText(mHBUSERBeans.get(position).getUNAME());
				holder.tvTime.setText(TimeUtils.getTimeString(mHBUSERBeans.get(position).getPOSTTIME().substring(0, 19)));
				// The default unit is used when ATYPE matches none of the codes 10 to 50 below.
				String number = "铜板";
				switch (Integer.parseInt(mHBUSERBeans.get(position).getATYPE())){
					case 10:
						number = "文钱";
						break;
					case 20:
						number = "铜板";
						break;
					case 30:
						number = "福利券";
						break;
					case 40:
						number = "福利币";
						break;
					case 50:
						number = "现金";
						break;
				}
				holder.tvNumber.setText(mHBUSERBeans.get(position).getAMOUNT() + number);
			}else {
				Holder holder;
				if (convertView == null) {
					convertView = UIUtils.inflate(R.layout.list_item_more);
					holder = new Holder();
					holder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
					convertView.setTag(holder);
				}else {
					holder = (Holder) convertView.getTag();
				}
				if (holder.tv_more_data == null) {
					Log.i("logcat", "加载异常");
				}else {
					if (vacancy == 1) {
						holder.tv_more_data.setText("");
					}else {
						if (mHBUSERBeans.size() == 0) {
							holder.tv_more_data.setText("");
						}else {
							// Paging fires when the row count is a whole number of pages and
							// equals pn + 20. Example: first page of 20 rows, pn 0, 0+20 == 20, so
							// pn becomes 20 and page two is requested. Redraws before the reply
							// see 20+20 != 20 and do not request again. If page two brings 7 rows,
							// 27 % 20 = 7 and paging stops.
							int page = mHBUSERBeans.size() % 20;
							if (page == 0 && pn + 20 == mHBUSERBeans.size()) {
								holder.tv_more_data.setText("");
								pn += 20;
								recordData();
							}else {
								holder.tv_more_data.setText("");
							}
						}
					}
				}
			}
			return convertView;
		}
	}

	/**
	 * One holder class serves both row kinds: receiver rows fill the first four fields, and the
	 * "more" row fills only tv_more_data.
	 */
	private class Holder {
		private CircleImageView cvIcon;
		private TextView tvName;
		private TextView tvTime;
		private TextView tvNumber;
		private TextView tv_more_data;
	}
}
