/*
 * Drives the detail page through one Handler. onCreate loads the account with getUID and posts
 * 291, whose reply fills mBookDetailInfo and calls upView. Reading runs getCID, then readBook,
 * which needs the stored catalogue (0x110 fetches it and re-enters readBook). readBook flattens
 * the catalogue into MCIDList and mCIdRankList, then opens a stored chapter or posts 258 (free) or
 * 369 (paid). Those cases write the text to a file and call openChapter, which records the file in
 * BookList and starts the reader. MCID, MCNO and MCTYPE are shared by all these steps, and the
 * account fields are reloaded on each onResume.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity.BookNewReadActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.AuthorPersonalActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.GiftActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.HeroActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedDialogActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.RedPacketActivity.RedPacketHomeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Adapter.AuthorBookListAdapter;
import com.obvelix.NovelReader.UI.Adapter.RedPacket.BookRedAdapter;
import com.obvelix.NovelReader.UI.Dialog.Loading;
import com.obvelix.NovelReader.UI.api.ApiService;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.view.Scroll.HorizontalListView;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.AddRackInfo;
import com.obvelix.NovelReader.http.DataInfo.BookDetailInfoBean;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.CreateTxt;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.TimeUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Book detail, for the book in the "bookId" extra ("lmId": the section it was picked from). Shows
 * what /app/info/bookindex returns; reads (from the last chapter read, else the first), opens the
 * catalogue, adds to the shelf, and leads to the author, fans, gift, reward, comments and red
 * packets of the book. Leaving it tells the caller to refresh ("result" = "resume").
 */
public class BookActivity extends Activity implements View.OnClickListener {
    /**
     * Also passed to SignatureUtil.bookindex, so the address sent and the address signed are the
     * same string.
     */
    private static final String BOOKINDEX = "http://a.bookserver.example/app/info/bookindex";
    /**
     * Signed the same way in case 0x110, through SignatureUtil.bookcata.
     */
    private static final String BOOKCATA = "http://a.bookserver.example/app/info/bookcata";

    private LinearLayout llBookDetailBack;
    private ImageView ivBookCover;
    private TextView tvBookName;
    private TextView tvBookAuthor;
    private TextView tvBookClass;
    private TextView tvBookState;
    private TextView tvBookWords;
    private TextView tvBookRank;
    private TextView tvBookPrice;
    private TextView tvBookPk;
    private LinearLayout llBookTag;
    private TextView tvBookIntro;
    private RelativeLayout rlBookCatalog;
    private TextView tvNewChapter;
    private TextView tvUpTime;
    private LinearLayout llBookFans;
    private LinearLayout llBookGift;
    private LinearLayout llBookVote;
    private LinearLayout llBookComment;
    private TextView tvSendRed;
    private TextView tvRedRecord;
    private ListView lvBookRed;
    private TextView tvAuthorSign;
    private HorizontalListView hlvAuthorBook;
    private LinearLayout llBookTj;
    private TextView tvAddRack;
    private TextView tvRead;

    /**
     * Built from the "bookId" extra plus "", so a missing extra becomes the text "null" rather
     * than null. It is used in every request, file name and shelf query.
     */
    private String bID;
    private String lmID;
    /**
     * Logged-out defaults: UID "0" sends most actions to login(), and Member "-1" also blocks red
     * packets. getUID restores all four whenever the login flag is off.
     */
    private String UID = "0";
    private String token = "0";
    private String uName = "0";
    private String Member = "-1";
    private DatabaseHelper mDatabaseHelper;
    private HttpUtils mHttpUtils;
    private RequestParams params;
    private Gson gson = new Gson();
    private JsonValidator mJsonValidator = new JsonValidator();
    /**
     * Shown only by case 291 and addBookShelf, and dismissed in every outcome of each.
     */
    private Loading dialog;
    private Aly aly;
    /**
     * First holds getIntent() for the extras read in onCreate, then is reused for every activity
     * this page starts.
     */
    private Intent mIntent;
    /**
     * Null until case 291 succeeds. While it is null, onClick refuses everything but back, and
     * onResume skips upRack.
     */
    private BookDetailInfoBean mBookDetailInfo;
    private BookListInfo mBookListInfo;
    private BookList mBookList;
    /**
     * Shared with the adapters built in initView. upView clears and refills these lists in place,
     * so the adapters keep seeing the same objects.
     */
    private ArrayList<BookDetailInfoBean.HBLISTBean> mRedList = new ArrayList<>();
    private ArrayList<BookDetailInfoBean.ABOOKBean> mAuthorBooks = new ArrayList<>();
    private BookRedAdapter mBookRedAdapter;
    private AuthorBookListAdapter mAuthorBookListAdapter;
    /**
     * Chapter ids of the catalogue in reading order, and the ISVC ("1" paid) of each at the same
     * index.
     */
    private ArrayList<String> MCIDList = new ArrayList<>();
    private ArrayList<String> mCIdRankList = new ArrayList<>();
    /**
     * Chapter to open: from the shelf row of this book, "0" when there is none (the first chapter).
     */
    private String MCID = "0";
    /**
     * Chapter number passed to the reader. It comes from the shelf row or, when readBook falls
     * back, from the first chapter.
     */
    private int MCNO = 0;
    /**
     * ISVC of the chosen chapter as an int. It is 0 unless the shelf row or the first-chapter
     * fallback gives another value.
     */
    private int MCTYPE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.book_detail_activity);
        super.onCreate(savedInstanceState);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        initView();
        mIntent = getIntent();
        bID = mIntent.getStringExtra("bookId") + "";
        // A missing or empty "lmId" is sent as "0".
        lmID = StringUtils.isEmpty(mIntent.getStringExtra("lmId")) ? "0" : mIntent.getStringExtra("lmId");
        // Opens the person table that getUID reads and logout deletes from.
        mDatabaseHelper = new DatabaseHelper(UIUtils.getContext());
        dialog = new Loading(this, R.style.LodingDialog);
        aly = new Aly(this);
        // The account is loaded first because the 291 request sends UID and includes it in the
        // signature.
        getUID();
        // Handled on the main looper, which this field's Handler was bound to when the activity
        // was constructed.
        handler.sendEmptyMessage(291);
    }

    private void initView() {
        llBookDetailBack = (LinearLayout) findViewById(R.id.ll_book_detail_back);
        ivBookCover = (ImageView) findViewById(R.id.iv_book_cover);
        tvBookName = (TextView) findViewById(R.id.tv_book_name);
        tvBookAuthor = (TextView) findViewById(R.id.tv_book_author);
        tvBookClass = (TextView) findViewById(R.id.tv_book_class);
        tvBookState = (TextView) findViewById(R.id.tv_book_state);
        tvBookWords = (TextView) findViewById(R.id.tv_book_words);
        tvBookRank = (TextView) findViewById(R.id.tv_book_rank);
        tvBookPrice = (TextView) findViewById(R.id.tv_book_price);
        tvBookPk = (TextView) findViewById(R.id.tv_book_pk);
        llBookTag = (LinearLayout) findViewById(R.id.ll_book_tag);
        tvBookIntro = (TextView) findViewById(R.id.tv_book_intro);
        rlBookCatalog = (RelativeLayout) findViewById(R.id.rl_book_catalog);
        tvNewChapter = (TextView) findViewById(R.id.tv_new_chapter);
        tvUpTime = (TextView) findViewById(R.id.tv_up_time);
        llBookFans = (LinearLayout) findViewById(R.id.ll_book_fans);
        llBookGift = (LinearLayout) findViewById(R.id.ll_book_gift);
        llBookVote = (LinearLayout) findViewById(R.id.ll_book_vote);
        llBookComment = (LinearLayout) findViewById(R.id.ll_book_comment);
        tvSendRed = (TextView) findViewById(R.id.tv_send_red);
        tvRedRecord = (TextView) findViewById(R.id.tv_red_record);
        lvBookRed = (ListView) findViewById(R.id.lv_book_red);
        tvAuthorSign = (TextView) findViewById(R.id.tv_author_sign);
        hlvAuthorBook = (HorizontalListView) findViewById(R.id.hlv_author_book);
        llBookTj = (LinearLayout) findViewById(R.id.ll_book_tj);
        tvAddRack = (TextView) findViewById(R.id.tv_add_rack);
        tvRead = (TextView) findViewById(R.id.tv_read);

        llBookDetailBack.setOnClickListener(this);
        tvBookAuthor.setOnClickListener(this);
        rlBookCatalog.setOnClickListener(this);
        llBookFans.setOnClickListener(this);
        llBookGift.setOnClickListener(this);
        llBookVote.setOnClickListener(this);
        llBookComment.setOnClickListener(this);
        tvSendRed.setOnClickListener(this);
        tvRedRecord.setOnClickListener(this);
        tvAddRack.setOnClickListener(this);
        tvRead.setOnClickListener(this);

        // Row grab buttons go to mRedClickListener, and the adapter's Callback opens the send
        // page, as tvSendRed does. mRedClickListener is a field initializer, so it is already set
        // when onCreate reaches initView.
        mBookRedAdapter = new BookRedAdapter(this, mRedList, mRedClickListener, new BookRedAdapter.Callback() {
            @Override
            public void click(View v) {
                openRedPacket("0");
            }
        });
        lvBookRed.setAdapter(mBookRedAdapter);
        mAuthorBookListAdapter = new AuthorBookListAdapter(this, mAuthorBooks);
        hlvAuthorBook.setAdapter(mAuthorBookListAdapter);
        hlvAuthorBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Another book by the author opens a new detail page with lmId "100". Returning
                // from it reloads this page through request code 1.
                openBookDetail(mAuthorBooks.get(position).getBID(), "100");
            }
        });
    }

    /**
     * Grab button of a red packet row: only a running packet (HBSTATE "1") opens the grab dialog.
     */
    private BookRedAdapter.MyClickListener mRedClickListener = new BookRedAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            // Needs both a user and a member record; without them, login() runs instead.
            if (UID.equals("0") || Member.equals("-1")) {
                login();
            } else if (mRedList.get(position).getHBSTATE().equals("1")) {
                mIntent = new Intent(BookActivity.this, RedDialogActivity.class);
                mIntent.putExtra("uID", UID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("bID", bID);
                mIntent.putExtra("BOOKNAME", mBookDetailInfo.getBNAME());
                mIntent.putExtra("HBID", mRedList.get(position).getHBID());
                mIntent.putExtra("SENDUID", mRedList.get(position).getSID());
                mIntent.putExtra("SENDUNAME", mRedList.get(position).getSNAME());
                mIntent.putExtra("REMARK", mRedList.get(position).getREMARK());
                // Request code 1 makes onActivityResult repeat 291, so the packet list is
                // refreshed after a grab.
                startActivityForResult(mIntent, 1);
            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fresh params and HttpUtils for each message, so body fields from an earlier
            // request never carry into the next one.
            params = new RequestParams();
            mHttpUtils = new HttpUtils();
            switch (msg.what) {
                //书籍详情
                case 291:
                    dialog.show();
                    // One timestamp is taken and used both in the body and in the signature. The
                    // signature also uses the same bID, lmID and UID that are sent, so the signed
                    // and sent values match.
                    long timestamp = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", timestamp + "");
                    params.addBodyParameter("sign", SignatureUtil.bookindex("YOUR_CONSUMER_KEY", timestamp, bID, lmID, UID, "GET", BOOKINDEX));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("lmID", lmID);
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, BOOKINDEX, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dialog.dismiss();
                            // A reply that is not valid JSON only shows the busy message; the
                            // dialog is already closed.
                            if (!mJsonValidator.validate(responseInfo.result)) {
                                UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                return;
                            }
                            JSONObject jsonObject = (JSONObject) JSON.parse(responseInfo.result);
                            // Needs RETCODE 200 and a DATA field. Otherwise the reply's MSG is
                            // shown as it came, and the page stays empty.
                            if (jsonObject.getIntValue("RETCODE") != 200 || jsonObject.get("DATA") == null) {
                                UIUtils.showToast(jsonObject.getString("MSG"));
                                return;
                            }
                            // DATA is turned back into text with fastjson and parsed by Gson into
                            // the bean that upView reads.
                            mBookDetailInfo = gson.fromJson(jsonObject.get("DATA").toString(), BookDetailInfoBean.class);
                            if (mBookDetailInfo != null) {
                                upView();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dialog.dismiss();
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                //目录：保存到本地后阅读
                case 0x110:
                    // No loading dialog here, because this case runs in the middle of a read that
                    // readBook started.
                    long cataTime = System.currentTimeMillis();
                    params.addBodyParameter("consumerKey", "YOUR_CONSUMER_KEY");
                    params.addBodyParameter("timestamp", cataTime + "");
                    params.addBodyParameter("sign", SignatureUtil.bookcata("YOUR_CONSUMER_KEY", cataTime, bID, 0, UID, "GET", BOOKCATA));
                    params.addBodyParameter("bID", bID);
                    params.addBodyParameter("isUpdate", "0");
                    params.addBodyParameter("uID", UID);
                    mHttpUtils.send(HttpRequest.HttpMethod.POST, BOOKCATA, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Gson parses the whole reply. Only a valid reply with RETCODE 200
                            // stores the catalogue.
                            if (mJsonValidator.validate(responseInfo.result)) {
                                BookcataInfo mBookCateInfo = gson.fromJson(responseInfo.result, BookcataInfo.class);
                                if (mBookCateInfo.getRETCODE() == 200) {
                                    // Only DATA is stored, so the file parses straight into BookListInfo.
                                    UIUtils.put(gson.toJson(mBookCateInfo.getDATA()), "m" + bID, bID);
                                    // readBook is entered again, so the read goes on once the
                                    // catalogue is stored. Its check is fileIsExists(bID, "m" +
                                    // bID).
                                    readBook();
                                    return;
                                }
                            }
                            // Invalid JSON or any other RETCODE ends the read here with a message.
                            UIUtils.showToast("服务器异常，暂时无法打开章节！");
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                        }
                    });
                    break;
                //免费章节
                case 258:
                    long timestamps = System.currentTimeMillis();
                    // MCID must already have been chosen by getCID and readBook. The same
                    // timestamp goes into both the signature and the call.
                    String sign3 = SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", timestamps + "", bID, MCID, UID, "GET", "http://a.bookserver.example/app/book/pubchapter");
                    RxHttpUtils.createApi(ApiService.class)
                            .pubchapter("YOUR_CONSUMER_KEY", timestamps, sign3, bID, MCID, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<PubchapterInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(PubchapterInfo infoBean) {
                                    if (infoBean.getDATA() == null) {
                                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                        return;
                                    }
                                    // The free text is written to c<MCID>.txt in bookDir. It is
                                    // then opened in "normal" mode with empty purchase fields.
                                    CreateTxt.writeTxtToFile(infoBean.getDATA().getCTXT(), bookDir(), "c" + MCID + ".txt");
                                    openChapter(bookDir() + "c" + MCID + ".txt", "normal", "", "", "", "");
                                }
                            });
                    break;
                //付费章节：未购买时打开试读
                case 369:
                    long timestamp2 = System.currentTimeMillis();
                    String sign2 = SignatureUtil.vipchapter("YOUR_CONSUMER_KEY", timestamp2 + "", bID, MCID, UID, "GET", "http://a.bookserver.example/app/book/vipchapter");
                    RxHttpUtils.createApi(ApiService.class)
                            .vipchapter("YOUR_CONSUMER_KEY", timestamp2, sign2, bID, MCID, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<BookVipInfo>() {
                                @Override
                                protected void onError(String errorMsg) {
                                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                                }

                                @Override
                                protected void onSuccess(BookVipInfo info) {
                                    // 10011 is handled as an expired login through logout().
                                    if (info.getRETCODE() == 10011) {
                                        logout();
                                    } else if (!info.getDATA().getISBOUGHT().equals("1") && !info.getDATA().getISBOUGHT().equals("100")) {
                                        CreateTxt.writeTxtToFile(info.getDATA().getCTXT(), bookDir(), "cintro" + MCID + ".txt");
                                        openChapter(bookDir() + "cintro" + MCID + ".txt", "intro", info.getDATA().getUTB(), info.getDATA().getCPRICE(),
                                                info.getDATA().getUFL(), info.getDATA().getSALETYPE().equals("2") ? info.getDATA().getCNAME() : "");
                                    } else {
                                        CreateTxt.writeTxtToFile(info.getDATA().getCTXT(), bookDir(), "c" + MCID + ".txt");
                                        openChapter(bookDir() + "c" + MCID + ".txt", "normal", "", "", "", "");
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    private void upView() {
        // The placeholder is shown while loading and also stays if loading fails.
        Glide.with(this).load(mBookDetailInfo.getCOVERURL())
                .apply(new RequestOptions().placeholder(R.drawable.book_cover_placeholder).error(R.drawable.book_cover_placeholder))
                .into(ivBookCover);
        tvBookName.setText(mBookDetailInfo.getBNAME());
        tvBookAuthor.setText(mBookDetailInfo.getANAME());
        tvBookClass.setText(mBookDetailInfo.getBTNAME());
        // Only STATE "0" reads 连载中; any other value, null included, reads 已完结.
        tvBookState.setText("0".equals(mBookDetailInfo.getSTATE()) ? "连载中" : "已完结");
        int wordnum = StringUtils.isEmpty(mBookDetailInfo.getWORDNUM()) ? 0 : Integer.parseInt(mBookDetailInfo.getWORDNUM());
        // Whole 万 by integer division: WORDNUM 123456 shows 12万字, 9999 shows 9999字, and an empty
        // value shows 0字.
        tvBookWords.setText(wordnum >= 10000 ? wordnum / 10000 + "万字" : wordnum + "字");
        tvBookRank.setText("排名：" + mBookDetailInfo.getRANK());
        // ISFREE "1" takes precedence over SALETYPE. Otherwise SALETYPE "2" shows only the
        // whole-book COSTSUM, and any other value shows the per-chapter PRICENUM with the
        // whole-book sum after it.
        if ("1".equals(mBookDetailInfo.getISFREE())) {
            tvBookPrice.setText("免费");
        } else if ("2".equals(mBookDetailInfo.getSALETYPE())) {
            tvBookPrice.setText("全本 " + mBookDetailInfo.getCOSTSUM() + "铜板");
        } else {
            tvBookPrice.setText(mBookDetailInfo.getPRICENUM() + "铜板/章（全本" + mBookDetailInfo.getCOSTSUM() + "铜板）");
        }
        // Contest books show their place and olive branches.
        if ("1".equals(mBookDetailInfo.getISPK())) {
            tvBookPk.setVisibility(View.VISIBLE);
            tvBookPk.setText("原创大赛第" + mBookDetailInfo.getPKPLACE() + "名　橄榄枝" + mBookDetailInfo.getPKVALUE() + "　差距" + mBookDetailInfo.getPKBALANCE());
        } else {
            tvBookPk.setVisibility(View.GONE);
        }
        // Cleared first because 291 runs again after every return with request code 1; without
        // this, tags would pile up.
        llBookTag.removeAllViews();
        if (mBookDetailInfo.getBTAG() != null) {
            for (BookDetailInfoBean.BTAGBean tag : mBookDetailInfo.getBTAG()) {
                TextView tvTag = new TextView(this);
                tvTag.setText(tag.getTAGNAME());
                tvTag.setTextSize(12);
                tvTag.setTextColor(getResources().getColor(R.color.myblue));
                tvTag.setBackgroundResource(R.drawable.book_tag_bg);
                tvTag.setPadding(UIUtils.dp2px(8), UIUtils.dp2px(2), UIUtils.dp2px(8), UIUtils.dp2px(2));
                llBookTag.addView(tvTag);
                // Margins are set after addView, once the tag has layout params from its parent.
                UIUtils.setMargins(tvTag, 0, 0, UIUtils.dp2px(8), 0);
            }
        }
        tvBookIntro.setText(mBookDetailInfo.getCONTENT());
        tvNewChapter.setText("最新：" + mBookDetailInfo.getNEWCHAPTER());
        // An empty INTUPTIME leaves whatever tvUpTime showed before.
        if (!StringUtils.isEmpty(mBookDetailInfo.getINTUPTIME())) {
            tvUpTime.setText(TimeUtils.timedate(mBookDetailInfo.getINTUPTIME()));
        }
        tvAuthorSign.setText(mBookDetailInfo.getASIGN());
        mAuthorBooks.clear();
        if (mBookDetailInfo.getABOOK() != null) {
            mAuthorBooks.addAll(mBookDetailInfo.getABOOK());
        }
        mAuthorBookListAdapter.notifyDataSetChanged();
        mRedList.clear();
        if (mBookDetailInfo.getHBLIST() != null) {
            mRedList.addAll(mBookDetailInfo.getHBLIST());
        }
        mBookRedAdapter.notifyDataSetChanged();
        upRecommend();
        upRack();
    }

    /**
     * One block per BOOKTJ section: its name, then a row per book.
     */
    private void upRecommend() {
        // Rebuilt from scratch on each load, for the same reason as the tags.
        llBookTj.removeAllViews();
        if (mBookDetailInfo.getBOOKTJ() == null) {
            return;
        }
        for (final BookDetailInfoBean.BOOKTJBean section : mBookDetailInfo.getBOOKTJ()) {
            TextView tvTitle = (TextView) UIUtils.inflate(R.layout.book_tj_title);
            tvTitle.setText(section.getLMNAME());
            llBookTj.addView(tvTitle);
            // A section without books still shows its title.
            if (section.getBOOKS() == null) {
                continue;
            }
            for (final BookDetailInfoBean.BOOKTJBean.BOOKSBean book : section.getBOOKS()) {
                View item = UIUtils.inflate(R.layout.book_tj_item);
                int id = Integer.parseInt(book.getBOOKID());
                // The cover path comes from the numeric id: the folder is id / 1000 and the file
                // is id_120.gif, so BOOKID "12345" gives 12/12345_120.gif.
                Glide.with(this).load("http://images.cover-host.example/pic/cover/" + id / 1000 + "/" + id + "_120.gif")
                        .into((ImageView) item.findViewById(R.id.iv_tj_icon));
                ((TextView) item.findViewById(R.id.tv_tj_name)).setText(book.getBOOKNAME());
                ((TextView) item.findViewById(R.id.tv_tj_author)).setText(book.getAUTHORNAME() + " | " + book.getTYPE());
                ((TextView) item.findViewById(R.id.tv_tj_content)).setText(book.getCONTENT());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The section's LMID is passed as the new page's lmId.
                        openBookDetail(book.getBOOKID(), section.getLMID());
                    }
                });
                llBookTj.addView(item);
            }
        }
    }

    /**
     * The add button reads 已在书架 once the shelf holds the book.
     */
    private void upRack() {
        // Shelf rows are keyed by UID and bID. When logged out, UID is "0", so only rows stored
        // under "0" count.
        List<RackCache> rackList = LitePal.where(" UID = ? and KEYID = ?", UID, bID).find(RackCache.class);
        if (rackList.size() != 0) {
            tvAddRack.setText("已在书架");
            // Disabled so the book cannot be sent to addBookShelf again from this button.
            tvAddRack.setEnabled(false);
        } else {
            tvAddRack.setText("加入书架");
            tvAddRack.setEnabled(true);
        }
    }

    private void addBookShelf() {
        // MCID is whatever getCID chose just before, so the shelf entry starts at the current
        // chapter.
        dialog.show();
        long timestamp = System.currentTimeMillis();
        // addBookShelf sends bID, cID and uID like pubchapter, and is signed the same way.
        String sign = SignatureUtil.pubchapter("YOUR_CONSUMER_KEY", timestamp + "", bID, MCID, UID, "POST", "http://a.bookserver.example/app/user/addBookShelf");
        RxHttpUtils.createApi(ApiService.class)
                .addBookShelf("YOUR_CONSUMER_KEY", timestamp, sign, bID, MCID, UID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AddRackInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The dialog is closed on error and on success alike.
                        dialog.dismiss();
                        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    }

                    @Override
                    protected void onSuccess(AddRackInfo info) {
                        dialog.dismiss();
                        // 10011 logs the account out. Success needs RETCODE 200, a DATA object and
                        // RESULT "TRUE", and only then does the button switch to 已在书架. Any other
                        // reply shows its MSG.
                        if (info.getRETCODE() == 10011) {
                            logout();
                        } else if (info.getRETCODE() == 200 && info.getDATA() != null && "TRUE".equals(info.getDATA().getRESULT())) {
                            UIUtils.showToast("已加入书架");
                            tvAddRack.setText("已在书架");
                            tvAddRack.setEnabled(false);
                        } else {
                            UIUtils.showToast(info.getMSG());
                        }
                    }
                });
    }

    /**
     * The chapter to open: the one the shelf row of this book points at, else the one whose file
     * (c<cID>.txt or cintro<cID>.txt) its BookList row names, where the reader left it, else "0".
     */
    private void getCID() {
        List<RackCache> rackList = LitePal.where(" UID = ? and KEYID = ?", UID, bID).find(RackCache.class);
        List<BookList> bookLists = LitePal.where("bookname = ?", mBookDetailInfo.getBNAME()).find(BookList.class);
        // The shelf row takes precedence; getMCID() + "" turns its value into text whatever its
        // type.
        if (rackList.size() != 0) {
            MCID = rackList.get(0).getMCID() + "";
            MCNO = rackList.get(0).getMCNO();
            MCTYPE = rackList.get(0).getMCTYPE();
        } else if (bookLists.size() != 0) {
            // Takes the digits of the file name, so c1234.txt and cintro1234.txt both give "1234".
            // BookList rows are found by book name only.
            MCID = new File(bookLists.get(0).getBookpath()).getName().replaceAll("\\D", "");
            MCTYPE = 0;
        } else {
            // With no record at all, "0" is used, and readBook turns it into the first chapter.
            MCID = "0";
            MCTYPE = 0;
        }
    }

    /**
     * Opens the chapter MCID from the stored catalogue (fetched first when missing): from its
     * stored file, else from the server as a free or a paid chapter.
     */
    private void readBook() {
        // Without storage access, it requests it and stops; readBook must run again after access
        // is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.verifyStoragePermissions(this);
            return;
        }
        // With no stored catalogue, it creates the book's folder and fetches the catalogue; on
        // success, case 0x110 calls readBook again.
        if (!UIUtils.fileIsExists(bID, "m" + bID)) {
            UIUtils.createSD(bID);
            handler.sendEmptyMessage(0x110);
            return;
        }
        // Read from cm<bID>.txt in this book's folder.
        String cata = UIUtils.ReadTxtFile(bookDir() + "cm" + bID + ".txt");
        // A stored catalogue that does not parse is deleted so the next attempt fetches it again.
        // This attempt ends without a message.
        mBookListInfo = mJsonValidator.validate(cata) ? gson.fromJson(cata, BookListInfo.class) : null;
        if (mBookListInfo == null) {
            UIUtils.delFile(bID + "/cm" + bID + ".txt");
            return;
        }
        MCIDList.clear();
        mCIdRankList.clear();
        // Walks volumes, then chapters, in order, keeping both lists aligned by index: volumes [a,
        // b] and [c] give MCIDList [a, b, c] and three matching ISVC values.
        for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
            for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                MCIDList.add(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID());
                mCIdRankList.add(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC());
            }
        }
        // A catalogue with volumes but no chapters stops here.
        if (MCIDList.size() == 0) {
            UIUtils.showToast("暂无可读章节！");
            return;
        }
        // Not read yet (or a chapter the catalogue no longer has): the first chapter.
        if (MCID.equals("0") || MCIDList.indexOf(MCID) == -1) {
            // From here on, MCID is in MCIDList, which the indexOf below and openChapter's chapter
            // index rely on.
            MCID = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID();
            MCNO = mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCNO();
            // ISVC must be numeric text here because it is parsed to an int.
            MCTYPE = Integer.parseInt(mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getISVC());
        }
        // A chapter already on disk opens in "normal" mode without any request.
        if (UIUtils.fileIsExists(bID, MCID)) {
            openChapter(bookDir() + "c" + MCID + ".txt", "normal", "", "", "", "");
        } else if (mCIdRankList.get(MCIDList.indexOf(MCID)).equals("1")) {
            handler.sendEmptyMessage(369);
        } else {
            handler.sendEmptyMessage(258);
        }
    }

    /**
     * Points the BookList row of this book (made when missing) at the chapter file and opens the
     * reader on it.
     */
    private void openChapter(String path, String mode, String UTB, String CPRICE, String UFL, String cName) {
        // Rows are matched on book name. The first match is reused; otherwise a new row is built.
        List<BookList> bookLists = LitePal.findAll(BookList.class);
        mBookList = new BookList();
        boolean found = false;
        for (int i = 0; i < bookLists.size(); i++) {
            if (mBookDetailInfo.getBNAME().equals(bookLists.get(i).getBookname())) {
                mBookList = bookLists.get(i);
                found = true;
                break;
            }
        }
        // Set before the branch, so both the updated row and the new row store the path.
        mBookList.setBookpath(path);
        if (found) {
            // Written back with updateAll on the same name, so every row with that name gets the
            // new path.
            mBookList.updateAll("bookname = ?", mBookDetailInfo.getBNAME());
        } else {
            mBookList.setBookname(mBookDetailInfo.getBNAME());
            mBookList.setCharset("utf-8");
            // A new row gets the name and "utf-8" before it is saved.
            mBookList.save();
        }
        // The chapter index is MCID's place in MCIDList, and readBook has already made sure it is
        // there. AID must be numeric text for parseInt.
        BookNewReadActivity.openBook(mBookList, MCIDList.indexOf(MCID), mode, bID, mBookDetailInfo.getBNAME(), mBookDetailInfo.getNEWCHAPTER(),
                mBookDetailInfo.getINTUPTIME(), mBookDetailInfo.getISVIP(), MCID, UTB, CPRICE, UFL, Integer.parseInt(mBookDetailInfo.getAID()),
                mBookDetailInfo.getANAME(), mBookDetailInfo.getCOVERURL(), MCTYPE, MCNO, cName, this);
    }

    private String bookDir() {
        // Chapter and catalogue files of this book live here, one folder per bID.
        return Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + bID + "/";
    }

    @Override
    public void onClick(View v) {
        // Everything past the back button needs the loaded detail.
        if (v.getId() != R.id.ll_book_detail_back && mBookDetailInfo == null) {
            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
            return;
        }
        switch (v.getId()) {
            case R.id.ll_book_detail_back:
                back();
                break;
            case R.id.tv_read:
                // getCID runs on every tap, so the chapter follows the latest shelf row and
                // BookList row.
                getCID();
                readBook();
                break;
            case R.id.rl_book_catalog:
                // The catalogue page gets the book's display fields; AID is parsed to an int, as
                // in openChapter.
                mIntent = new Intent(this, BookListActivity.class);
                mIntent.putExtra("bID", bID);
                mIntent.putExtra("BOOKNAME", mBookDetailInfo.getBNAME());
                mIntent.putExtra("NEWCHAPTER", mBookDetailInfo.getNEWCHAPTER());
                mIntent.putExtra("UPTIME", mBookDetailInfo.getINTUPTIME());
                mIntent.putExtra("ISVIP", mBookDetailInfo.getISVIP());
                mIntent.putExtra("AID", Integer.parseInt(mBookDetailInfo.getAID()));
                mIntent.putExtra("ANAME", mBookDetailInfo.getANAME());
                mIntent.putExtra("COVERURL", mBookDetailInfo.getCOVERURL());
                startActivity(mIntent);
                break;
            case R.id.tv_add_rack:
                // Adding needs only a user, not a member record.
                if (UID.equals("0")) {
                    login();
                } else {
                    // getCID runs first so the request carries the chapter to start from.
                    getCID();
                    addBookShelf();
                }
                break;
            case R.id.tv_book_author:
                mIntent = new Intent(this, AuthorPersonalActivity.class);
                mIntent.putExtra("uID", mBookDetailInfo.getAID());
                mIntent.putExtra("uName", mBookDetailInfo.getANAME());
                startActivity(mIntent);
                break;
            case R.id.ll_book_fans:
                mIntent = new Intent(this, HeroActivity.class);
                mIntent.putExtra("bookId", bID);
                startActivity(mIntent);
                break;
            case R.id.ll_book_gift:
                mIntent = new Intent(this, GiftActivity.class);
                mIntent.putExtra("bookId", bID);
                startActivity(mIntent);
                break;
            case R.id.ll_book_vote:
                if (UID.equals("0")) {
                    login();
                } else {
                    mIntent = new Intent(this, CommendActivity.class);
                    mIntent.putExtra("bookId", bID);
                    mIntent.putExtra("UID", UID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("Member", Member);
                    mIntent.putExtra("type", "1");
                    mIntent.putExtra("isPk", mBookDetailInfo.getISPK());
                    startActivity(mIntent);
                }
                break;
            case R.id.ll_book_comment:
                mIntent = new Intent(this, CommentActivity.class);
                mIntent.putExtra("bookId", bID);
                // Request code 1, so returning from comments reloads the detail.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.tv_send_red:
                openRedPacket("0");
                break;
            case R.id.tv_red_record:
                openRedPacket("1");
                break;
        }
    }

    /**
     * Red packet home of this book: type "0" the send page, "1" the record page.
     */
    private void openRedPacket(String type) {
        // Both the send page and the record page need a user with a member record.
        if (UID.equals("0") || Member.equals("-1")) {
            login();
            return;
        }
        mIntent = new Intent(this, RedPacketHomeActivity.class);
        mIntent.putExtra("bID", bID);
        mIntent.putExtra("BOOKNAME", mBookDetailInfo.getBNAME());
        mIntent.putExtra("type", type);
        startActivityForResult(mIntent, 1);
    }

    /**
     * Stacks a new detail page for that book; request code 1 reloads this one when it returns.
     */
    private void openBookDetail(String bookId, String lmId) {
        mIntent = new Intent(this, BookActivity.class);
        mIntent.putExtra("bookId", bookId);
        mIntent.putExtra("lmId", lmId);
        startActivityForResult(mIntent, 1);
    }

    private void login() {
        // The stored login method picks the flow, and both flows are given "BookRead". The
        // full-screen page slides in from the bottom.
        if (preferences.getLoginmethod(this).equals("aly")) {
            aly.logtoken("BookRead");
        } else {
            mIntent = new Intent(this, ThirdLoginFullScreeActivity.class);
            mIntent.putExtra("XML", "BookRead");
            startActivity(mIntent);
            overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
        }
    }

    /**
     * Token no longer valid: the local account is dropped.
     */
    private void logout() {
        // The flag is cleared first, so getUID below resets every account field to the logged-out
        // values.
        preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Only the row of the current UID is removed from person.
        db.delete("person", "UID = ?", new String[]{UID});
        db.close();
        UIUtils.showToast("账户失效！");
        getUID();
    }

    private void getUID() {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Every row of person is read, and the last one wins.
        Cursor cursor = db.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        db.close();
        // With the login flag off, any stored row is ignored and the logged-out values apply.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "-1";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made meanwhile applies at once.
        getUID();
        if (mBookDetailInfo != null) {
            // Before the first load, upView calls upRack itself.
            upRack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from comments or red packets: the counts and packets may have changed.
        if (requestCode == 1) {
            // Any result code with request code 1, including returns from another detail page or
            // the grab dialog, reloads with 291.
            handler.sendEmptyMessage(291);
        }
    }

    /**
     * The caller refreshes its shelf on "resume".
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("result", "resume");
        // Result code 0 is RESULT_CANCELED, so the caller has to check the "result" extra rather
        // than the code.
        setResult(0, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through back() too, so the caller also gets "resume" from it.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closed here so a loading dialog still showing does not outlive the activity's window.
        dialog.dismiss();
        super.onDestroy();
    }
}
