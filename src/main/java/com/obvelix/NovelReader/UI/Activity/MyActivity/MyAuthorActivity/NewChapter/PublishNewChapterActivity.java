/*
 * Runs a single screen for writing, saving, publishing, editing, deleting and restoring one book
 * chapter, in the mode chosen by the "state" intent extra. onCreate reads the user and book
 * identifiers, then either fills the fields from the local LitePal caches (states "0" and "1") or
 * asks the server for the published text through handler message 1929 (states "2" and "3"). Button
 * clicks in onClick first write the current fields into the CreateChapterCache row matched by BID
 * and DID, then post a message code to the Handler. The Handler sends a form POST that carries the
 * credentials and a doWhat action, and parses the JSON reply with Gson. Sub-screens for volume,
 * chapter type, author's note and content report back through onActivityResult, which updates the
 * shared fields (DVID, DVNAME, ISVIPCHAPTER, author, content) that later requests send.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.NewChapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.CreateBookCache;
import com.obvelix.NovelReader.SQLite.LitePal.CreateChapterCache;
import com.obvelix.NovelReader.UI.Activity.MyActivity.MyAuthorActivity.ChapterManage.ChapterEditResultActivity;
import com.obvelix.NovelReader.http.DataInfo.AuthorApplyInfo;
import com.obvelix.NovelReader.http.DataInfo.ChapterEditInfo;
import com.obvelix.NovelReader.http.DataInfo.PublishDraftInfo;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * Serves as the click listener for every clickable view, so the mode set in onCreate and the
 * fields changed by results and server replies all meet in onClick and the Handler.
 */
public class PublishNewChapterActivity extends Activity implements View.OnClickListener {
	//ActionBar
	private LinearLayout llPublishNewChapterBack;//返回
	private TextView tv_chapter_title;//标题

	/**
	 * Publish button; it is hidden in states "2" and "3", and its click saves locally and then
	 * posts message 291 with isKeep "0".
	 */
	private TextView publish_new_chapter_edit;//发布
	private TextView publishNewChapterKeep;//保存草稿

	private LinearLayout ll_publish_new_chapter;//更多布局
	private EditText etPublishNewChapter;//输入名字
	private TextView publishNewChapterSubsection;//更改分卷
	private TextView publishNewChapterClass;//更改章节类型
	private TextView publishNewChapterAuthor;//更作者的话
	private ImageView publish_new_chapter_delete;//删除
	private ImageView publish_new_chapter_restore;//还原
	private LinearLayout publishNewChapterContext;//更改内容
	private TextView tv_publish_new_chapter_context;//内容

	/**
	 * Each of these three holders is overwritten by every reply of its kind, and is null when Gson
	 * gets an empty body.
	 */
	private PublishDraftInfo mPublishDraftInfo;//保存草稿返回的信息类
	private AuthorApplyInfo mAuthorApplyInfo;//信息类
	private ChapterEditInfo mChapterEditInfo;//章节信息返回的信息类
	/**
	 * Created anew at the start of each handleMessage call, before any request is sent.
	 */
	private Gson gson;//GSON
	private Intent mIntent;

	/**
	 * Built as "" + getStringExtra(...), so a missing extra becomes the four-character string
	 * "null" rather than null, and that string is sent to the server as is.
	 */
	private String token;
	private String uName;
	private String UID;
	private String BID;//书籍ID

	/**
	 * Stays empty until state "0" finds a book cache row, the intent supplies it, or the volume
	 * picker returns one. While it or DVNAME is empty, saving skips the local row update.
	 */
	private String DVID = "";//分卷ID
	/**
	 * "0" means the chapter has no server id yet. The delete dialog then removes only the local
	 * draft. Any other value sends message 1110 first, and a successful 291 reply replaces it with
	 * the server's CID.
	 */
	private String CID = "0";//章节ID
	/**
	 * Local draft order number; with BID it selects the single CreateChapterCache row that saves
	 * update and delete() removes. It comes from mCursor in state "0" and from the intent in state
	 * "1".
	 */
	private String DID;//排序ID
	private String DVNAME = "";//分卷名称
	/**
	 * Filled only in state "0" from the book cache. The chapter type chooser opens only when this
	 * is non-empty and not "0".
	 */
	private String ISVIPBOOK = "";//书籍是否是VIP
	private String ISVIPCHAPTER = "";//章节是否是VIP
	/**
	 * Chooses what a successful 291 reply does. The publish button sets "0", which only stores the
	 * CID and shows a toast. The save button sets "1", which also opens ChapterPublishActivity.
	 */
	private String isKeep = "0";//是否保存完本地保存后上传
	/**
	 * Selects the mode: "0" new chapter, "1" local draft, "2" edit a published chapter, "3"
	 * read-only preview with restore. Any other value, including "null", matches no case in
	 * onCreate.
	 */
	private String state;//状态
	/**
	 * Set only in state "2". The 327 reply opens the publish screen when it equals "3", without
	 * checking RESULT.
	 */
	private String CSTATE;//状态
	private String cName;//保存名字和章节标题
	private String author = "";//作者的话
	private String content = "";//章节内容
	/**
	 * Upper DID bound read by the renumbering loop in delete().
	 */
	private int delete;

	/**
	 * Changed only by the 1929 reply: server "0" becomes "1", anything else becomes "2". While it
	 * is still "0", state "2" refuses content and note edits, because those checks require exactly
	 * "1".
	 */
	private String ISEDIT = "0";//是否允许编辑0默认，1允许编辑，2不允许编辑
	private String ISDEL = "0";//是否允许删除0默认，1允许删除，2不允许删除

	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static PublishNewChapterActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题布局
		setContentView(R.layout.publish_new_chapter);
		super.onCreate(savedInstanceState);

		UIUtils.getWindow(getWindow());
		UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
		UIUtils.MIUISetStatusBarLightMode(getWindow(), true);

		instance = this;

		// Views must be looked up and given listeners before the state switch below, which sets
		// their text, visibility and clickability.
		findById();
		initEvent();
		// This placeholder is replaced at once by the launching intent on the next statement.
		mIntent = new Intent();
		//获取intent
		mIntent = getIntent();
		//获取UID
		UID = "" + mIntent.getStringExtra("uID");
		//获取token
		token = "" + mIntent.getStringExtra("token");
		//获取用户昵称
		uName = "" + mIntent.getStringExtra("uName");
		//获取书籍ID
		BID = "" + mIntent.getStringExtra("BID");

		//状态
		state = "" + mIntent.getStringExtra("state");
		// Only the four listed states do anything. Any other value leaves every field at its
		// default and loads nothing.
		switch (state) {
			case "0"://发布章节
				// New chapter: the loop keeps the volume and VIP flag of the last cached book row
				// the query returns. With no rows, DVID and DVNAME stay empty.
				List<CreateBookCache> mCreateBookCaches =
						LitePal.where("UID = ? and BID = ?", UID, BID)
								.find(CreateBookCache.class);
				if (mCreateBookCaches.size() != 0) {
					for (int i = 0; i < mCreateBookCaches.size(); i++) {
						DVID = mCreateBookCaches.get(i).getDVID();
						DVNAME = mCreateBookCaches.get(i).getDVNAME();
						ISVIPBOOK = mCreateBookCaches.get(i).getISVIPBOOK();
					}
				}
				publishNewChapterSubsection.setText(DVNAME);
				// The chapter type follows the book: an empty or "0" book flag gives a public
				// chapter ("0"), anything else gives VIP ("1"). For example, ISVIPBOOK "1" shows
				// "VIP".
				if (StringUtils.isEmpty(ISVIPBOOK)) {
					ISVIPCHAPTER = "0";
					publishNewChapterClass.setText("公众");
				} else {
					if (ISVIPBOOK.equals("0")) {
						ISVIPCHAPTER = "0";
						publishNewChapterClass.setText("公众");
					} else {
						ISVIPCHAPTER = "1";
						publishNewChapterClass.setText("VIP");
					}
				}
				// Chooses the DID for this new draft from the drafts already stored for the book.
				mCursor();
				publish_new_chapter_delete.setVisibility(View.VISIBLE);
				break;
			case "1"://发布草稿章节
				// Local draft: ids come from the intent, and the text comes from the last cached
				// row matching BID and DID.
				DVID = "" + mIntent.getStringExtra("vID");
				CID = "" + mIntent.getStringExtra("cID");
				DID = "" + mIntent.getStringExtra("DID");
				List<CreateChapterCache> mCreateChapterCaches =
						LitePal.where("BID = ? and DID = ?", BID, DID)
								.find(CreateChapterCache.class);
				if (mCreateChapterCaches.size() != 0) {
					for (int i = 0; i < mCreateChapterCaches.size(); i++) {
						DVNAME = mCreateChapterCaches.get(i).getVNAME();
						cName = mCreateChapterCaches.get(i).getCNAME();
						content = mCreateChapterCaches.get(i).getCCONTENT();
						author = mCreateChapterCaches.get(i).getAWORD();
						ISVIPCHAPTER = mCreateChapterCaches.get(i).getISVIPCHAPTER();
					}
				}
				tv_chapter_title.setText("预览章节");
				etPublishNewChapter.setText(cName);
				// Places the cursor after the loaded title.
				etPublishNewChapter.setSelection(cName.length());
				publishNewChapterSubsection.setText(DVNAME);
				// Any flag other than "0", including "null", is shown as VIP.
				if (ISVIPCHAPTER.equals("0")) {
					publishNewChapterClass.setText("公众");
				} else {
					publishNewChapterClass.setText("VIP");
				}
				if (StringUtils.isEmpty(author)) {
					publishNewChapterAuthor.setText("作者的话");
				} else {
					// The label shows the note's length. For example, a 12-character note reads
					// "作者的话 (12字)".
					publishNewChapterAuthor.setText("作者的话 (" + author.length() + "字)");
				}
				tv_publish_new_chapter_context.setText(content);
				publish_new_chapter_delete.setVisibility(View.VISIBLE);
				break;
			case "2"://修改章节
				// Editing a published chapter: ids come from the intent and the text arrives later
				// through message 1929. Publish is hidden, and volume and type are locked.
				DVID = "" + mIntent.getStringExtra("vID");
				CID = "" + mIntent.getStringExtra("cID");
				DVNAME = "" + mIntent.getStringExtra("vName");
				ISVIPCHAPTER = "" + mIntent.getStringExtra("ISVIPCHAPTER");
				CSTATE = "" + mIntent.getStringExtra("CSTATE");
				tv_chapter_title.setText("预览章节");
				publishNewChapterSubsection.setText(DVNAME);
				if (ISVIPCHAPTER.equals("0")) {
					publishNewChapterClass.setText("公众");
				} else {
					publishNewChapterClass.setText("VIP");
				}
				publish_new_chapter_edit.setVisibility(View.GONE);
				publish_new_chapter_delete.setVisibility(View.VISIBLE);
				publishNewChapterSubsection.setClickable(false);
				publishNewChapterClass.setClickable(false);
				// The fields stay empty until this asynchronous reply fills them and sets ISEDIT
				// and ISDEL.
				handler.sendEmptyMessage(1929);
				break;
			case "3"://预览图书
				// Preview: every editable control is disabled and only the restore button is
				// shown. The text is loaded by message 1929 as in state "2".
				DVID = "" + mIntent.getStringExtra("vID");
				CID = "" + mIntent.getStringExtra("cID");
				DVNAME = "" + mIntent.getStringExtra("vName");
				ISVIPCHAPTER = "" + mIntent.getStringExtra("ISVIPCHAPTER");
				tv_chapter_title.setText("预览章节");
				publishNewChapterSubsection.setText(DVNAME);
				if (ISVIPCHAPTER.equals("0")) {
					publishNewChapterClass.setText("公众");
				} else {
					publishNewChapterClass.setText("VIP");
				}
				publish_new_chapter_restore.setVisibility(View.VISIBLE);
				publish_new_chapter_edit.setVisibility(View.GONE);
				publishNewChapterKeep.setVisibility(View.GONE);
				publish_new_chapter_delete.setVisibility(View.GONE);
				etPublishNewChapter.setEnabled(false);
				publishNewChapterSubsection.setClickable(false);
				publishNewChapterClass.setClickable(false);
				publishNewChapterAuthor.setClickable(false);
				publishNewChapterContext.setClickable(false);
				handler.sendEmptyMessage(1929);
				break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void findById() {
		llPublishNewChapterBack = (LinearLayout) findViewById(R.id.ll_publish_new_chapter_back);
		tv_chapter_title = (TextView) findViewById(R.id.tv_chapter_title);

		publish_new_chapter_edit = (TextView) findViewById(R.id.publish_new_chapter_edit);
		publishNewChapterKeep = (TextView) findViewById(R.id.publish_new_chapter_keep);
		ll_publish_new_chapter = (LinearLayout) findViewById(R.id.ll_publish_new_chapter);
		etPublishNewChapter = (EditText) findViewById(R.id.et_publish_new_chapter);
		publishNewChapterSubsection = (TextView) findViewById(R.id.publish_new_chapter_subsection);
		publishNewChapterClass = (TextView) findViewById(R.id.publish_new_chapter_class);
		publishNewChapterAuthor = (TextView) findViewById(R.id.publish_new_chapter_author);
		publishNewChapterContext = (LinearLayout) findViewById(R.id.publish_new_chapter_context);
		tv_publish_new_chapter_context = (TextView) findViewById(R.id.tv_publish_new_chapter_context);
		publish_new_chapter_delete = (ImageView) findViewById(R.id.publish_new_chapter_delete);
		publish_new_chapter_restore = (ImageView) findViewById(R.id.publish_new_chapter_restore);
	}

	/**
	 * 给每个控件定义监听
	 */
	private void initEvent() {
		llPublishNewChapterBack.setOnClickListener(this);
		publish_new_chapter_edit.setOnClickListener(this);
		publishNewChapterKeep.setOnClickListener(this);
		ll_publish_new_chapter.setOnClickListener(this);
		publishNewChapterSubsection.setOnClickListener(this);
		publishNewChapterClass.setOnClickListener(this);
		publishNewChapterAuthor.setOnClickListener(this);
		publishNewChapterContext.setOnClickListener(this);
		publish_new_chapter_delete.setOnClickListener(this);
		publish_new_chapter_restore.setOnClickListener(this);

		// Returns false so the EditText still handles the touch normally. The only added effect is
		// the refusal toast once the server has marked the chapter non-editable.
		etPublishNewChapter.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (ISEDIT.equals("2")) {
					UIUtils.showToast("本章节不可编辑,如需修改章节，请联系编辑！");
				}
				return false;
			}
		});
	}

	/**
	 * 查询所有草稿项
	 */
	private void mCursor() {
		// Sets DID to the DID of the last row returned plus one. For example, rows returned as 1,
		// 2, 3 give "4", and no rows give "1". A DID that is not numeric makes Integer.parseInt
		// throw NumberFormatException.
		List<CreateChapterCache> mCursor = LitePal.where("BID = ? ", BID)
				.find(CreateChapterCache.class);
		if (mCursor.size() != 0) {
			for (int i = 0; i < mCursor.size(); i++) {
				DID = "" + (Integer.parseInt(mCursor.get(i).getDID()) + 1);
			}
		} else {
			DID = "1";
		}
	}

	/**
	 * 删除草稿
	 */
	private void delete() {
		// Removes the draft row first. Only for state "1" does it then renumber the rows that
		// remain.
		LitePal.deleteAll(CreateChapterCache.class, "BID=? and DID=?", BID, DID);
		//判断是哪种状态的草稿章节删除
		if (state.equals("1")) {
			//查询这本
			List<CreateChapterCache> mUpDataCreateChapterCaches =
					LitePal.where("BID = ? ", BID)
							.find(CreateChapterCache.class);
			// DID becomes the DID of the last remaining row the query returns.
			if (mUpDataCreateChapterCaches.size() != 0) {
				for (int i = 0; i < mUpDataCreateChapterCaches.size(); i++) {
					DID = "" + Integer.parseInt(mUpDataCreateChapterCaches.get(i).getDID());
				}
			}
			if (!DID.equals("" + delete)) {
				// Shifts later rows down by one. For example, with DID 2 and delete 5, the loop
				// runs for i = 1..3 and moves rows 3→2, 4→3 and 5→4. Ascending order matters so
				// that a row is moved only after the slot below it has been freed.
				for (int i = 1; i < (delete - Integer.parseInt(DID) + 1); i++) {
					ContentValues values = new ContentValues();//实例化一个Values对象
					values.put("DID", "" + (Integer.parseInt(DID) + i - 1));
					LitePal.updateAll(CreateChapterCache.class, values,
							"DID=? and BID=?", "" + (Integer.parseInt(DID) + i), BID);
				}
			}
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On a press, hides the soft keyboard when UIUtils.isShouldHideInput judges the touch to
		// be outside the focused view, then dispatches normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			if (UIUtils.isShouldHideInput(v, event)) {
				InputMethodManager imm =
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// Other actions go straight to the window and then to onTouchEvent, the same order
		// Activity.dispatchTouchEvent uses apart from its press-only onUserInteraction call.
		if (getWindow().superDispatchTouchEvent(event))
			return true;
		return onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_publish_new_chapter_back:
				finish();
				break;
			case R.id.publish_new_chapter_edit://发布
				// Reads the title at click time, since the EditText is not tracked as it changes.
				cName = "" + etPublishNewChapter.getText().toString();
				// Empty content blocks both the local save and the upload.
				if (StringUtils.isEmpty(content)) {
					UIUtils.showToast("章节内容为空无法保存");
				} else {
					// Writes ISUPDATED "0" to mark the row as not yet synced; a successful 291
					// reply sets it to "1". updateAll changes only an existing row matching DID
					// and BID and never inserts one.
					if (!StringUtils.isEmpty(DVID) && !StringUtils.isEmpty(DVNAME)) {
						ContentValues values = new ContentValues();//实例化一个Values对象
						values.put("VID", DVID);
						values.put("VNAME", DVNAME);
						if (StringUtils.isEmpty(cName)) {
							values.put("CNAME", "无标题章节");
						} else {
							values.put("CNAME", cName);
						}
						values.put("CCONTENT", content);
						values.put("AWORD", author);
						values.put("APPTIME", UIUtils.getTIME());
						values.put("ISUPDATED", "0");
						values.put("ISVIPCHAPTER", ISVIPCHAPTER);

						LitePal.updateAll(CreateChapterCache.class,
								values, "DID=? and BID=?", DID, BID);
					}
					// When offline, publishing just keeps the local copy with no message, while
					// the save button below shows a toast.
					if (UIUtils.isNetworkAvailable(PublishNewChapterActivity.this)) {
						isKeep = "0";//保存是否完后上传
						// Both buttons stay disabled until a callback runs, so a second tap cannot
						// post a duplicate draft.
						publish_new_chapter_edit.setClickable(false);
						publishNewChapterKeep.setClickable(false);
						handler.sendEmptyMessage(291);
					}
				}
				break;
			case R.id.publish_new_chapter_keep: //保存章节
				cName = "" + etPublishNewChapter.getText().toString();
				// Local save and draft upload apply only to states "0" and "1". State "2" sends
				// the published-chapter edit, message 327, without touching the cache.
				if (state.equals("0") || state.equals("1")) {
					if (StringUtils.isEmpty(content)) {
						UIUtils.showToast("章节内容为空无法保存");
					} else {
						if (!StringUtils.isEmpty(DVID) && !StringUtils.isEmpty(DVNAME)) {
							ContentValues values = new ContentValues();//实例化一个Values对象
							values.put("VID", DVID);
							values.put("VNAME", DVNAME);
							if (StringUtils.isEmpty(cName)) {
								values.put("CNAME", "无标题章节");
							} else {
								values.put("CNAME", cName);
							}
							values.put("CCONTENT", content);
							values.put("AWORD", author);
							values.put("APPTIME", UIUtils.getTIME());
							values.put("ISUPDATED", "0");
							values.put("ISVIPCHAPTER", ISVIPCHAPTER);

							LitePal.updateAll(CreateChapterCache.class,
									values, "DID=? and BID=?", DID, BID);
						}
						if (UIUtils.isNetworkAvailable(PublishNewChapterActivity.this)) {
							isKeep = "1";//保存是否完后上传
							publish_new_chapter_edit.setClickable(false);
							publishNewChapterKeep.setClickable(false);
							handler.sendEmptyMessage(291);
						} else {
							UIUtils.showToast("网络异常状态无法提交发布！");
						}
					}
				} else if (state.equals("2")) {
					publish_new_chapter_edit.setClickable(false);
					publishNewChapterKeep.setClickable(false);
					handler.sendEmptyMessage(327);
				}
				break;
			case R.id.publish_new_chapter_subsection:
				if (UIUtils.isNetworkAvailable(PublishNewChapterActivity.this)) {
					// The volume picker passes the current DVNAME and reports back with resultCode
					// 1.
					mIntent = new Intent(this, ChapterSubsectionActivity.class);
					mIntent.putExtra("uID", UID);
					mIntent.putExtra("token", token);
					mIntent.putExtra("uName", uName);
					mIntent.putExtra("BID", BID);
					mIntent.putExtra("DVNAME", DVNAME);
					startActivityForResult(mIntent, 1);
				} else {
					UIUtils.showToast("无网络不能选择分卷！");
				}
				break;
			case R.id.publish_new_chapter_class://更改章节类型
				// Only a VIP book can change the chapter type. In states "1" to "3" ISVIPBOOK
				// stays empty, so nothing opens.
				if (!StringUtils.isEmpty(ISVIPBOOK)) {
					if (!ISVIPBOOK.equals("0")) {
						mIntent = new Intent(this, ChapterClassActivity.class);
						mIntent.putExtra("ISVIPCHAPTER", ISVIPCHAPTER);
						startActivityForResult(mIntent, 2);
					}
				}
				break;
			case R.id.publish_new_chapter_context://更改章节内容
				// An empty title is replaced by the placeholder name before being handed to the
				// content editor.
				if (StringUtils.isEmpty(etPublishNewChapter.getText().toString())) {
					cName = "无标题章节";
				} else {
					cName = "" + etPublishNewChapter.getText().toString();
				}
				// State "2" needs the server's edit permission. The other states open the editor
				// directly, and state "3" has this view made unclickable.
				if (state.equals("2")) {
					if (ISEDIT.equals("1")) {
						mIntent = new Intent(this, ChapterContentActivity.class);
						mIntent.putExtra("DID", DID);
						mIntent.putExtra("BID", BID);
						mIntent.putExtra("VID", DVID);
						mIntent.putExtra("VNAME", DVNAME);
						mIntent.putExtra("CNAME", cName);
						mIntent.putExtra("CCONTENT", content);
						mIntent.putExtra("AWORD", author);
						mIntent.putExtra("ISVIPCHAPTER", ISVIPCHAPTER);
						mIntent.putExtra("state", state);
						startActivityForResult(mIntent, 4);
					} else {
						UIUtils.showToast("本章节不可编辑,如需修改章节，请联系编辑！");
					}
				} else {
					mIntent = new Intent(this, ChapterContentActivity.class);
					mIntent.putExtra("DID", DID);
					mIntent.putExtra("BID", BID);
					mIntent.putExtra("VID", DVID);
					mIntent.putExtra("VNAME", DVNAME);
					mIntent.putExtra("CNAME", cName);
					mIntent.putExtra("CCONTENT", content);
					mIntent.putExtra("AWORD", author);
					mIntent.putExtra("ISVIPCHAPTER", ISVIPCHAPTER);
					mIntent.putExtra("state", state);
					startActivityForResult(mIntent, 4);
				}
				break;
			case R.id.publish_new_chapter_author: //更改作者的话
				if (state.equals("2")) {
					if (ISEDIT.equals("1")) {
						mIntent = new Intent(this, ChapterAuthorWordActivity.class);
						mIntent.putExtra("author", author);
						startActivityForResult(mIntent, 3);
					} else {
						UIUtils.showToast("本章节不可编辑,如需修改章节，请联系编辑！");
					}
				} else {
					mIntent = new Intent(this, ChapterAuthorWordActivity.class);
					mIntent.putExtra("author", author);
					startActivityForResult(mIntent, 3);
				}
				break;
			case R.id.publish_new_chapter_delete://删除章节
				// Deleting a published chapter needs server permission and network, and goes
				// through message 600. Drafts ask for confirmation first.
				if (state.equals("2")) {
					if (ISDEL.equals("1")) {
						if (UIUtils.isNetworkAvailable(PublishNewChapterActivity.this)) {
							handler.sendEmptyMessage(600);
						} else {
							UIUtils.showToast("无网状态不能进行删除操作！");
						}
					} else {
						UIUtils.showToast("本章节不可删除,如需修改章节，请联系编辑！");
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("删了可就找不回来咯");
					builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// A draft never uploaded (CID "0") is only removed locally. An
							// uploaded one is deleted on the server first, and message 1110
							// removes the local row only after success.
							if (CID.equals("0")) {
								delete();
								finish();
							} else {
								if (UIUtils.isNetworkAvailable(PublishNewChapterActivity.this)) {
									handler.sendEmptyMessage(1110);
								} else {
									UIUtils.showToast("无网状态不能进行删除操作！");
								}
							}
						}
					});
					builder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
						//用户取消
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//隐藏对话框
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
				break;
			case R.id.publish_new_chapter_restore://还原（发布到后台）
				// Restore is sent without a network check; an offline failure reaches the
				// onFailure toast.
				handler.sendEmptyMessage(873);
				break;
		}
	}

	/**
	 * 处理网络请求
	 */

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			RequestParams params = new RequestParams();
			HttpUtils mHttpUtils = new HttpUtils();
			gson = new Gson();
			switch (msg.what) {
				// Uploads the draft with the current CID: "0" for a draft not yet uploaded,
				// otherwise the id an earlier reply returned.
				case 291://是新建章节
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "addBookDraft");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("isVipChapter", ISVIPCHAPTER);
					params.addBodyParameter("cID", CID);
					if (StringUtils.isEmpty(cName)) {
						params.addBodyParameter("cName", "无标题章节");
					} else {
						params.addBodyParameter("cName", cName);
					}
					params.addBodyParameter("cContent", content);
					params.addBodyParameter("aWord", author);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// Re-enables the buttons disabled in onClick before looking at
									// the result.
									publish_new_chapter_edit.setClickable(true);
									publishNewChapterKeep.setClickable(true);
									mPublishDraftInfo = gson.fromJson(arg0.result, PublishDraftInfo.class);
									if (mPublishDraftInfo == null) {
										UIUtils.showToast("服务器忙，请稍后再试！");
									} else {
										if (isKeep.equals("0")) {
											if (mPublishDraftInfo.getRESULT().equals("TRUE")) {
												// Keeps the server CID in memory and in the local
												// row, so a later delete goes through message 1110
												// instead of removing only the local row.
												CID = "" + mPublishDraftInfo.getCID();
												ContentValues values = new ContentValues();//实例化一个Values对象
												values.put("CID", CID);
												values.put("ISUPDATED", "1");
												values.put("APPTIME", UIUtils.getTIME());

												LitePal.updateAll(CreateChapterCache.class,
														values, "DID=? and BID=?", DID, BID);
												UIUtils.showToast("保存成功！");
											} else {
												UIUtils.showToast("网络同步失败，已保存本地！");
											}
										} else {
											if (mPublishDraftInfo.getRESULT().equals("TRUE")) {
												CID = "" + mPublishDraftInfo.getCID();
												ContentValues values = new ContentValues();//实例化一个Values对象
												values.put("CID", CID);
												values.put("ISUPDATED", "1");
												values.put("APPTIME", UIUtils.getTIME());

												LitePal.updateAll(CreateChapterCache.class,
														values, "DID=? and BID=?", DID, BID);
												mIntent = new Intent(PublishNewChapterActivity.this,
														ChapterPublishActivity.class);
												mIntent.putExtra("DID", DID);
												mIntent.putExtra("uID", UID);
												mIntent.putExtra("uName", uName);
												mIntent.putExtra("token", token);
												mIntent.putExtra("BID", BID);
												mIntent.putExtra("vID", DVID);
												mIntent.putExtra("cID", CID);
												startActivity(mIntent);
											} else {
												UIUtils.showToast("数据同步失败，暂时无法发布！");
											}
										}
									}
								}

								// The failure toast says the copy was saved locally. That is true
								// only when onClick's local update ran, which needs DVID and
								// DVNAME.
								@Override
								public void onFailure(HttpException arg0, String arg1) {
									publish_new_chapter_edit.setClickable(true);
									publishNewChapterKeep.setClickable(true);
									UIUtils.showToast("网络同步失败，已保存本地！");
								}
							});
					break;
				// Sends the edited text of a published chapter. Unlike 291, it has no isVipChapter
				// field.
				case 327://修改章节 状态为2
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "editBookPubChapter");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("cID", CID);
					if (StringUtils.isEmpty(cName)) {
						params.addBodyParameter("cName", "无标题章节");
					} else {
						params.addBodyParameter("cName", cName);
					}
					params.addBodyParameter("cContent", content);
					params.addBodyParameter("aWord", author);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									publish_new_chapter_edit.setClickable(true);
									publishNewChapterKeep.setClickable(true);
									mAuthorApplyInfo = gson.fromJson(arg0.result, AuthorApplyInfo.class);
									if (mAuthorApplyInfo == null) {
										UIUtils.showToast("服务器异常！");
									} else {
										// CSTATE "3" opens the publish screen. Other states open
										// the result screen, with "0" for a TRUE result and "1"
										// otherwise.
										if (CSTATE.equals("3")) {
											mIntent = new Intent(PublishNewChapterActivity.this,
													ChapterPublishActivity.class);
											mIntent.putExtra("uID", UID);
											mIntent.putExtra("uName", uName);
											mIntent.putExtra("token", token);
											mIntent.putExtra("BID", BID);
											mIntent.putExtra("vID", DVID);
											mIntent.putExtra("cID", CID);
											startActivity(mIntent);
										} else {
											if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
												mIntent = new Intent(PublishNewChapterActivity.this,
														ChapterEditResultActivity.class);
												mIntent.putExtra("state", "0");
												startActivity(mIntent);
											} else {
												mIntent = new Intent(PublishNewChapterActivity.this,
														ChapterEditResultActivity.class);
												mIntent.putExtra("state", "1");
												startActivity(mIntent);
											}
										}
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									publish_new_chapter_edit.setClickable(true);
									publishNewChapterKeep.setClickable(true);
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}
							});
					break;
				// Withdraws a published chapter. On TRUE the screen closes; there is no local
				// cache step.
				case 600://删除v章节的接口
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "wsBookPubChapter");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("cID", CID);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									mAuthorApplyInfo = gson.fromJson(arg0.result, AuthorApplyInfo.class);
									if (mAuthorApplyInfo == null) {
										UIUtils.showToast("服务器异常！");
									} else {
										if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
											UIUtils.showToast("删除成功！");
											finish();
										} else {
											UIUtils.showToast("服务器异常，删除失败！");
										}
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}
							});
					break;
				// Restores a withdrawn chapter, which is how preview state "3" is meant to end. On
				// TRUE the screen closes.
				case 873://还原接口
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "reWsBookPubChapter");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("cID", CID);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									mAuthorApplyInfo = gson.fromJson(arg0.result, AuthorApplyInfo.class);
									if (mAuthorApplyInfo == null) {
										UIUtils.showToast("服务器异常！");
									} else {
										if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
											UIUtils.showToast("还原成功！");
											finish();
										} else {
											UIUtils.showToast("服务器异常，还原失败！");
										}
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}
							});
					break;
				// Deletes the draft on the server, and only on TRUE removes and renumbers the
				// local row through delete().
				case 1110://删除在后台的章节
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "delBookDraft");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("cID", CID);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									mAuthorApplyInfo = gson.fromJson(arg0.result, AuthorApplyInfo.class);
									if (mAuthorApplyInfo == null) {
										UIUtils.showToast("服务器异常，删除失败！");
									} else {
										if (mAuthorApplyInfo.getRESULT().equals("TRUE")) {
											delete();
											finish();
										} else {
											UIUtils.showToast("服务器异常，删除失败！");
										}
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}
							});
					break;
				// Loads the first PUBINFO entry. The "" + prefix turns a missing field into the
				// text "null".
				case 1929://获取已发布章节数据
					params.addBodyParameter("uID", UID);
					params.addBodyParameter("token", token);
					params.addBodyParameter("uName", uName);
					params.addBodyParameter("doWhat", "getBookPubChapter");
					params.addBodyParameter("bID", BID);
					params.addBodyParameter("vID", DVID);
					params.addBodyParameter("cID", CID);
					mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://novel-api.example/phone/author",
							params, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									mChapterEditInfo = gson.fromJson(arg0.result, ChapterEditInfo.class);
									if (mChapterEditInfo == null) {
										UIUtils.showToast("服务器异常！");
									} else {
										// An empty PUBINFO list leaves the fields and permissions
										// unchanged, with ISEDIT and ISDEL still "0".
										if (mChapterEditInfo.getPUBINFO().size() != 0) {
											cName = "" + mChapterEditInfo.getPUBINFO().get(0).getCNAME();
											author = "" + mChapterEditInfo.getPUBINFO().get(0).getAWORD();
											content = "" + mChapterEditInfo.getPUBINFO().get(0).getCCONTENT();
											etPublishNewChapter.setText(cName);
											etPublishNewChapter.setSelection(cName.length());
											if (StringUtils.isEmpty(author)) {
												publishNewChapterAuthor.setText("作者的话");
											} else {
												publishNewChapterAuthor.setText("作者的话 (" + author.length() + "字)");
											}
											tv_publish_new_chapter_context.setText(content);
											if (mChapterEditInfo.getPUBINFO().get(0).getISEDIT().equals
													("0")) {//可编辑
												ISEDIT = "1";
											} else {//不可编辑
												ISEDIT = "2";
												if (state.equals("2")) {
													// Only state "2" needs focus removed here, since
													// state "3" has already disabled the EditText.
													etPublishNewChapter.setFocusable(false);
													etPublishNewChapter.setFocusableInTouchMode(false);
												}
											}
											// Same mapping as editing: server "0" allows deletion
											// ("1"), anything else forbids it ("2").
											if (mChapterEditInfo.getPUBINFO().get(0).getISDEL().equals
													("0")) {//可删除
												ISDEL = "1";
											} else {//不可删除
												ISDEL = "2";
											}
										} else {
											UIUtils.showToast("服务器获取数据异常！");
										}
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
								}
							});
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode: the sub-screens return 1 for volume, 2 for
		// type, 3 for note and 4 for content. A cancelled result (0) matches no case.
		switch (resultCode) {//resultCode为回传的标记
			case 1:
				// Replaces the volume only when its name changed, and updates DVID together with
				// DVNAME so the next save uses the matching id.
				if (!data.getStringExtra("DVNAME").equals(DVNAME)) {
					DVNAME = "" + data.getStringExtra("DVNAME");
					DVID = "" + data.getStringExtra("DVID");
					publishNewChapterSubsection.setText(DVNAME);
				}
				break;
			case 2:
				if (!data.getStringExtra("ISVIPCHAPTER").equals(ISVIPCHAPTER)) {
					ISVIPCHAPTER = "" + data.getStringExtra("ISVIPCHAPTER");
					if (ISVIPCHAPTER.equals("0")) {
						publishNewChapterClass.setText("公众");
					} else {
						publishNewChapterClass.setText("VIP");
					}
				}
				break;
			case 3://更改作者的话
				if (!data.getStringExtra("author").equals(author)) {
					author = "" + data.getStringExtra("author");
					if (StringUtils.isEmpty(author)) {
						publishNewChapterAuthor.setText("作者的话");
					} else {
						publishNewChapterAuthor.setText("作者的话 (" + author.length() + "字)");
					}
				}
				break;
			case 4://更改章节内容
				// Empty returned content is ignored, so this path can never clear the chapter
				// text.
				if (!StringUtils.isEmpty(data.getStringExtra("content"))) {
					if (!data.getStringExtra("content").equals(content)) {
						content = "" + data.getStringExtra("content");
						tv_publish_new_chapter_context.setText(content);
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
