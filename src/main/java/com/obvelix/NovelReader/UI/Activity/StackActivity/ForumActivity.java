/*
 * Shows one forum topic with its replies and lets the user post a reply. A Handler drives all
 * network work: message 291 fetches a page of posts at offset point and fills the header views and
 * four parallel lists, and message 1110 posts the text typed in etForum, then resets paging and
 * sends 291 again to reload from the first page. The adapter renders the lists plus a final footer
 * row, and rendering that footer requests the next page when the loaded count is a multiple of
 * ten. The user's id, token and name come from the local person table, gated by a login
 * preference.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.Views.CircleImageView;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.http.DataInfo.CommentReplyInfo;
import com.obvelix.NovelReader.http.DataInfo.ForumDetailInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;

public class ForumActivity extends Activity implements View.OnClickListener {
	private LinearLayout llForumBack;
	private RelativeLayout rlForumMore;
	private ListView lvForum;
	private EditText etForum;
	private TextView tvForumSend;
	private TextView forumDetailHeadTitle, tvForumHeadTitleAttention, tvDetailHeadName, tvDetailHeadTime, forumDetailHeadContext, forumDetailHeadReturn;
	private CircleImageView ivDetailHeadIcon;
	private RelativeLayout llDetailHeadIcon;
	private BitmapUtils mUtils;
	private MyListViewAdapter mAdapter;
	private HttpUtils mHttpUtils;
	private Gson gson;
	private ForumDetailInfo mForumDetailInfo;
	private CommentReplyInfo mForumReplyInfo;
	private RequestParams params;
	private String tID, type;
	/**
	 * Parallel lists indexed by reply row: entry i of each belongs to the same post, so they are
	 * always added and cleared together.
	 */
	private ArrayList<String> UIDList, UNameList, ContentList, TimeList;
	private Intent mIntent;
	private int icon;
	/**
	 * Text and time of the topic's opening post, taken from the first item of the first page and
	 * shown in the header instead of as a list row.
	 */
	private String content = "";
	private String time = "";
	private String UID, token, uName, Member;
	private DatabaseHelper mDatabaseHelper;
	private String dpContent;
	/**
	 * Offset sent as pn; starts at 0 and grows by 10 each time the footer asks for another page.
	 */
	private int point = 0;
	/**
	 * Set to 1 when a page comes back empty, which blanks the footer so no further page is
	 * requested.
	 */
	private int vacancy = 0;
	/**
	 * Count of all posts received, including the opening post on the first page; paging continues
	 * only while it is a multiple of 10.
	 */
	private int size = 0;
	/**
	 * True while a page request started by the footer is in flight, so repeated footer renders
	 * send just one request.
	 */
	private boolean loading = false;

	/**
	 * Each message gets a fresh RequestParams, HttpUtils and Gson, so body parameters never carry
	 * over from an earlier request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			params = new RequestParams();
			mHttpUtils = new HttpUtils();
			gson = new Gson();
			switch (msg.what) {
				case 1110:
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "addTopicPost");
					params.addBodyParameter("aType", "20");
					params.addBodyParameter("tID", tID);
					params.addBodyParameter("type", type);
					params.addBodyParameter("tReply", dpContent);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/topic/post", params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							mForumReplyInfo = gson.fromJson(responseInfo.result, CommentReplyInfo.class);
							if (mForumReplyInfo == null) {
								UIUtils.showToast("服务器异常，稍后再试!");
							} else {
								// A LOGIN of FALSE for a logged-in user clears the login
								// preference and deletes that user's row, so the next getUID call
								// falls back to the "0" guest values.
								if (mForumReplyInfo.getLOGIN().equals("FALSE")) {
									if (!UID.equals("0")) {
										preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
										SQLiteDatabase db;
										db = mDatabaseHelper.getWritableDatabase();
										db.delete("person", "UID = ?", new String[]{UID});
										db.close();
										UIUtils.showToast("账户失效，需要重新验证登录！");
									}
								}
								// The paging state and lists are emptied before sending 291,
								// because that reload starts again at offset 0 and would otherwise
								// append the first page after the old rows.
								if (mForumReplyInfo.getRESULT().equals("TRUE")) {
									vacancy = 0;
									point = 0;
									size = 0;
									UIDList.clear();
									UNameList.clear();
									ContentList.clear();
									TimeList.clear();
									etForum.setText("");
									handler.sendEmptyMessage(291);
									UIUtils.showToast("" + mForumReplyInfo.getMSG());
								} else {
									UIUtils.showToast("" + mForumReplyInfo.getMSG());
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					});
					break;
				case 291:
					params.addBodyParameter("tID", tID);
					params.addBodyParameter("type", type);
					params.addBodyParameter("pn", point + "");
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://api.reader.example/topic/info", params, new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							loading = false;
							mForumDetailInfo = gson.fromJson(responseInfo.result, ForumDetailInfo.class);
							if (mForumDetailInfo == null) {
								UIUtils.showToast("服务器异常，稍后再试!");
							} else {
								// An empty page marks the end of the topic; the adapter redraws
								// with a blank footer.
								if (mForumDetailInfo.getTPLIST().size() == 0) {
									vacancy = 1;
									mAdapter.notifyDataSetChanged();
								} else {
									// size counts every item of the page, so a first page of 10
									// gives 10 even though only 9 become reply rows.
									size = size + mForumDetailInfo.getTPLIST().size();
									forumDetailHeadTitle.setText(mForumDetailInfo.getTINFO().get(0).getTNAME());
									// The poster's numeric UID picks the avatar path: UID 1234567
									// gives folder 123 (1234567 / 10000) and file 1234567_100.gif.
									// parseInt throws on a non-numeric UID.
									icon = Integer.parseInt(mForumDetailInfo.getTINFO().get(0).getUID());
									mUtils.display(ivDetailHeadIcon, "http://pic.reader.example/pic/portrait/" + icon / 10000 + "/" + icon + "_100.gif");
									tvDetailHeadName.setText(mForumDetailInfo.getTINFO().get(0).getUNAME());
									for (int i = 0; i < mForumDetailInfo.getTPLIST().size(); i++) {
										// On the first page, item 0 is the opening post and goes
										// to the header; every later item, and every item of later
										// pages, becomes a reply row.
										if (point == 0) {
											if (i == 0) {
												content = mForumDetailInfo.getTPLIST().get(i).getPOSTCONTENT();
												// Keeps the first 16 characters of the post time for
												// the header.
												time = mForumDetailInfo.getTPLIST().get(i).getPOSTTIME().substring(0, 16);
											} else {
												UIDList.add(mForumDetailInfo.getTPLIST().get(i).getUID());
												UNameList.add(mForumDetailInfo.getTPLIST().get(i).getUNAME());
												ContentList.add(mForumDetailInfo.getTPLIST().get(i).getPOSTCONTENT());
												TimeList.add(mForumDetailInfo.getTPLIST().get(i).getPOSTTIME());
											}
										} else {
											UIDList.add(mForumDetailInfo.getTPLIST().get(i).getUID());
											UNameList.add(mForumDetailInfo.getTPLIST().get(i).getUNAME());
											ContentList.add(mForumDetailInfo.getTPLIST().get(i).getPOSTCONTENT());
											TimeList.add(mForumDetailInfo.getTPLIST().get(i).getPOSTTIME());
										}
									}
									tvDetailHeadTime.setText(time);
									forumDetailHeadContext.setText(content);
									forumDetailHeadReturn.setText("回复 " + mForumDetailInfo.getTINFO().get(0).getREPLYNUM());
									// A CANREPLY of "-99" disables the input box and fills it with
									// a notice; any other value enables it.
									if (mForumDetailInfo.getTINFO().get(0).getCANREPLY().equals("-99")) {
										etForum.setEnabled(false);
										etForum.setText("本话题不可回复");
									} else {
										etForum.setEnabled(true);
									}
									vacancy = 0;
									mAdapter.notifyDataSetChanged();
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Clearing loading on failure lets a later footer render send another
							// request.
							loading = false;
							UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
						}
					});
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar has to be removed before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forum_home);
		super.onCreate(savedInstanceState);
		//设置状态栏颜色
		UIUtils.getWindow(getWindow());
		UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
		UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
		//初始化View
		findView();
		//初始化数据
		initData();
		//初始化事件
		initEvent();
	}

	private void findView() {
		llForumBack = (LinearLayout) findViewById(R.id.ll_forum_back);
		rlForumMore = (RelativeLayout) findViewById(R.id.rl_forum_more);
		lvForum = (ListView) findViewById(R.id.lv_forum);
		etForum = (EditText) findViewById(R.id.et_forum);
		tvForumSend = (TextView) findViewById(R.id.tv_forum_send);
		// The header holds the topic title, poster and opening post; the footer added here is a
		// separate static view, not the adapter's loading row.
		View headView = UIUtils.inflate(R.layout.forum_detail_head);
		lvForum.addHeaderView(headView);
		View bottomView = UIUtils.inflate(R.layout.comment_detail_foot);
		lvForum.addFooterView(bottomView);

		forumDetailHeadTitle = (TextView) headView.findViewById(R.id.forum_detail_head_title);
		llDetailHeadIcon = (RelativeLayout) headView.findViewById(R.id.ll_detail_head_icon);
		ivDetailHeadIcon = (CircleImageView) headView.findViewById(R.id.iv_detail_head_icon);
		tvDetailHeadName = (TextView) headView.findViewById(R.id.tv_detail_head_name);
		tvDetailHeadTime = (TextView) headView.findViewById(R.id.tv_detail_head_time);
		tvForumHeadTitleAttention = (TextView) headView.findViewById(R.id.tv_forum_head_title_attention);

		forumDetailHeadContext = (TextView) headView.findViewById(R.id.forum_detail_head_context);
		forumDetailHeadReturn = (TextView) headView.findViewById(R.id.forum_detail_head_return);
	}

	private void initData() {
		mUtils = new BitmapUtils(UIUtils.getContext());
		mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
		mAdapter = new MyListViewAdapter();
		UIDList = new ArrayList<String>();
		UNameList = new ArrayList<String>();
		ContentList = new ArrayList<String>();
		TimeList = new ArrayList<String>();
		mIntent = new Intent();
		mIntent = getIntent();
		// A missing extra becomes the string "null" through the + "" concatenation.
		tID = mIntent.getStringExtra("tID") + "";
		type = mIntent.getStringExtra("type") + "";
		// The message is queued on the main thread and handled after onCreate returns, so by then
		// getUID has run and the adapter is set.
		handler.sendEmptyMessage(291);
		getUID();
		lvForum.setAdapter(mAdapter);

		// Input stays disabled until the first page loads; the 291 handler decides whether to
		// enable it.
		etForum.setEnabled(false);
	}

	private void initEvent() {
		llForumBack.setOnClickListener(this);
		rlForumMore.setOnClickListener(this);
		tvForumSend.setOnClickListener(this);
		tvForumHeadTitleAttention.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_forum_back:
				this.finish();
				break;
			case R.id.rl_forum_more:
				UIUtils.showToast("暂未开放！");
				break;
			case R.id.tv_forum_head_title_attention:
				UIUtils.showToast("暂时无法关注！");
				break;
			case R.id.tv_forum_send://回帖
				// Blank text is ignored; dpContent keeps the text so the 1110 handler can read it
				// later.
				if (!StringUtils.isEmpty(etForum.getText().toString())) {
					dpContent = "" + etForum.getText().toString();
					handler.sendEmptyMessage(1110);
				}
				break;
		}
	}

	/**
	 * 获取本地UID
	 */
	private void getUID() {
		// Every row is read and each overwrites the previous values, so the last row wins; a null
		// column becomes "null".
		SQLiteDatabase db;
		db = mDatabaseHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from person", null);
		while (cursor.moveToNext()) {
			UID = cursor.getString(cursor.getColumnIndex("UID")) + "";
			token = cursor.getString(cursor.getColumnIndex("Token")) + "";
			uName = cursor.getString(cursor.getColumnIndex("UName")) + "";
			Member = cursor.getString(cursor.getColumnIndex("Member")) + "";
		}
		cursor.close();
		db.close();
		// Without the login preference set, all four values become "0", which the 1110 handler
		// treats as a guest when LOGIN comes back FALSE.
		if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
			UID = "0";
			token = "0";
			uName = "0";
			Member = "0";
		}
	}

	/**
	 * listView适配器
	 */
	private class MyListViewAdapter extends BaseAdapter {
		private static final int TYPE_NORMAL = 1;
		/**
		 * Both view types stay within 0 to getViewTypeCount() - 1, as BaseAdapter requires.
		 */
		private static final int TYPE_MORE = 0;
		private int icon;

		@Override
		public int getCount() {
			// Before any page has parsed only the footer row exists; afterwards there is one row
			// per reply plus the footer.
			if (mForumDetailInfo == null) {
				return 1;
			} else {
				return UIDList.size() + 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The last position is always the footer row.
			if (position == getCount() - 1) {
				return TYPE_MORE;
			} else {
				return TYPE_NORMAL;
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
			int type = getItemViewType(position);
			ViewHolder viewHolder;
			if (type == TYPE_NORMAL) {
				if (convertView == null) {
					convertView = UIUtils.inflate(R.layout.comment_detail_item);
					viewHolder = new ViewHolder();
					viewHolder.ivCommentDetailIcon = (CircleImageView) convertView.findViewById(R.id.iv_comment_detail_icon);
					viewHolder.tvCommentDetailTitle = (TextView) convertView.findViewById(R.id.tv_comment_detail_title);
					viewHolder.tvCommentDetailTime = (TextView) convertView.findViewById(R.id.tv_comment_detail_time);
					viewHolder.tvCommentDetailContext = (TextView) convertView.findViewById(R.id.tv_comment_detail_context);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Uses the same avatar path rule as the header, and the same requirement that the
				// UID is numeric.
				icon = Integer.parseInt(UIDList.get(position));
				Glide.with(ForumActivity.this).load("http://pic.reader.example/pic/portrait/" + icon / 10000 + "/" + icon + "_100.gif").into(viewHolder.ivCommentDetailIcon);
				viewHolder.tvCommentDetailTitle.setText(UNameList.get(position));
				// Characters 5 to 6 of the time give the month, parsed so a leading zero drops
				// ("03" shows as 3); characters 8 to 9 give the day as written.
				viewHolder.tvCommentDetailTime.setText(Integer.parseInt(TimeList.get(position).substring(5, 7)) + "月" + TimeList.get(position).substring(8, 10) + "日");
				viewHolder.tvCommentDetailContext.setText(ContentList.get(position));
			} else {
				if (convertView == null) {
					convertView = UIUtils.inflate(R.layout.list_item_more);
					viewHolder = new ViewHolder();
					viewHolder.tv_more_data = (TextView) convertView.findViewById(R.id.tv_more_data);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The footer is blank after an empty page; otherwise a size that is a positive
				// multiple of 10 shows the loading text and, if no request is pending, advances
				// point by 10 and fetches. Example: a first page of 10 gives size 10 and fetches
				// offset 10; a second page of 7 makes size 17 and the footer goes blank.
				if (vacancy == 1) {
					viewHolder.tv_more_data.setText("");
				} else {
					if (size > 0) {
						if (size % 10 == 0) {
							if (size > 0) {
								viewHolder.tv_more_data.setText("加载中...");
								if (!loading) {
									loading = true;
									point = point + 10;
									handler.sendEmptyMessage(291);
								}
							} else {
								viewHolder.tv_more_data.setText("");
							}
						} else {
							viewHolder.tv_more_data.setText("");
						}
					} else {
						viewHolder.tv_more_data.setText("");
					}
				}
			}
			return convertView;

		}

		/**
		 * One holder class serves both row types; footer holders set only tv_more_data.
		 */
		private class ViewHolder {
			private CircleImageView ivCommentDetailIcon;
			private TextView tvCommentDetailTitle;
			private TextView tvCommentDetailTime;
			private TextView tvCommentDetailContext;
			private TextView tv_more_data;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch down the keyboard is hidden when UIUtils.isShouldHideInput approves the
		// focused view, then the event is dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (UIUtils.isShouldHideInput(view, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent when nothing there
		// consumes them.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

}
