/*
 * A search screen built from three sources: past queries stored as RecordCache rows through
 * LitePal, hot keywords fetched once through the KeyBooksPresenter, and suggestions requested
 * again on every text change. onCreate binds the views, wires the suggestion list, requests the
 * hot keywords, draws the history chips and then attaches the keyboard and text listeners. Each
 * way of starting a search (keyboard search key, search icon, suggestion tap, hot-keyword tap,
 * history tap) follows the same pattern. Apart from history taps, it stores the keyword if it is
 * not yet recorded and redraws the history. It then starts SearchResultActivityTest with the
 * keyword under "key_str" through the shared mIntent. Presenter results come back through the
 * KeyBooksView callbacks getBoxbooksData and getHotbooksData.
 */
package com.obvelix.NovelReader.UI.Activity.SearchHomeActivity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RecordCache;
import com.obvelix.NovelReader.UI.adapters.HintAdapterTest;
import com.obvelix.NovelReader.UI.base.Boxbooks;
import com.obvelix.NovelReader.UI.base.Hotbooks;
import com.obvelix.NovelReader.UI.view.BaseActivity;
import com.obvelix.NovelReader.UI.view.WordWrapView;
import com.obvelix.NovelReader.mvp.presenter.KeyBooksPresenter;
import com.obvelix.NovelReader.mvp.presenter.impl.KeyBooksImpl;
import com.obvelix.NovelReader.mvp.view.KeyBooksView;
import com.obvelix.NovelReader.utils.EditTextUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SearchActivityTest extends BaseActivity implements KeyBooksView {


    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_et_input)
    EditText searchEtInput;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.search_btn_back)
    TextView searchBtnBack;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.ww_search_history)
    WordWrapView wwSearchHistory;
    @BindView(R.id.rl_search_hint)
    RelativeLayout rlSearchHint;
    @BindView(R.id.ww_search_hint)
    WordWrapView wwSearchHint;
    @BindView(R.id.ll_search_home)
    LinearLayout llSearchHome;
    @BindView(R.id.lv_search_hint)
    RecyclerView lvSearchHint;
    @BindView(R.id.fl_search_content)
    FrameLayout flSearchContent;
    /**
     * Latest text taken from the input field; getBoxbooksData passes it to the adapter together
     * with the suggestions.
     */
    private String kw;

    /**
     * Backs the suggestion adapter directly, so the adapter shows whatever getBoxbooksData leaves
     * in this list. It holds at most six entries.
     */
    private List<Boxbooks.DATABean.BOXLISTBean> mList = new ArrayList<>();
    private List<Hotbooks.DATABean.HOTLISTBean> mData = new ArrayList<>();
    private HintAdapterTest hintAdapterTest;

    int spanCount = 1;
    int spacing = 40;
    boolean includeEdge = false;
    private String keyWord;
    /**
     * One Intent is reused for every launch; each launch resets its target class and overwrites
     * "key_str" before starting.
     */
    private Intent mIntent;
    private String history;
    private RecordCache recordCache;
    private SQLiteDatabase db;
    private List<String> historyWords = new ArrayList<String>();
    private KeyBooksPresenter keyBooksPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_detail_test);
        keyBooksPresenter = new KeyBooksImpl(this);
        // Binding must come before initData, init and Sousuo, because all of them touch bound
        // views. The hot-keyword callback also writes chips into wwSearchHint.
        ButterKnife.bind(this);
        mIntent = new Intent();
        initData();
        init();
        Sousuo();
        initEvent();

        EditTextUtils.clearButtonListener(searchEtInput, iv);
    }


    /**
     * Rebuilds the history chips from scratch. It removes the old chips, loads every RecordCache
     * row in the order findAll returns them, and adds one chip per name from the last row back to
     * the first, so the most recently appended name comes first.
     */
    private void Sousuo() {
        wwSearchHistory.removeAllViews();
        List<RecordCache> recordCaches = LitePal.findAll(RecordCache.class);
        historyWords.clear();
        if (recordCaches.size() != 0) {
            for (int i = 0; i < recordCaches.size(); i++) {
                history = recordCaches.get(i).getName();
                historyWords.add(history);
            }
        }

        if (historyWords.size() > 6) {
            // With more than six names, only the last six are shown. For example, with 8 names i
            // runs from 7 down to 2, giving six chips.
            for (int i = historyWords.size() - 1; i >= historyWords.size() - 6; i--) {
                TextView mTextView = new TextView(SearchActivityTest.this);
                mTextView.setTextColor(Color.parseColor("#444444"));
                mTextView.setTextSize(13);
                mTextView.setText(historyWords.get(i));
                wwSearchHistory.addView(mTextView);
                // Each listener reads the text of its own chip, so tapping a chip searches exactly
                // the stored name, without recording it again.
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                        mIntent.putExtra("key_str", mTextView.getText().toString());
                        startActivity(mIntent);
                    }
                });
            }
        } else {
            for (int i = historyWords.size() - 1; i >= 0; i--) {
                TextView mTextView = new TextView(SearchActivityTest.this);
                mTextView.setTextColor(Color.parseColor("#444444"));
                mTextView.setTextSize(13);
                mTextView.setText(historyWords.get(i));
                wwSearchHistory.addView(mTextView);
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                        mIntent.putExtra("key_str", mTextView.getText().toString());
                        startActivity(mIntent);
                    }
                });
            }

        }
    }

    private void initEvent() {
        //键盘开始搜索
        searchEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Every other action returns
                // false, so the default editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) searchEtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(SearchActivityTest.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                     /*进入相应搜索界面*/
                    kw = searchEtInput.getText().toString();
                    if (!StringUtils.isEmpty(kw)) {
                        if (!hasData(kw.trim())) {
                            insertData(kw.trim());
                            Sousuo();
                        }
                        mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                        mIntent.putExtra("key_str", kw);
                        startActivity(mIntent);
                    } else {
                        UIUtils.showToast("请输入您要搜索的书籍");
                    }
                    // Returning true consumes the search action, so the editor does not process it
                    // further.
                    return true;

                }
                return false;
            }
        });
        //关键字监听
        searchEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change swaps the home panel for the suggestion list and requests
                // suggestions for the full current text. An empty text is handled in
                // afterTextChanged instead.
                kw = searchEtInput.getText().toString();
                if (!StringUtils.isEmpty(kw)) {
                    llSearchHome.setVisibility(View.GONE);
                    lvSearchHint.setVisibility(View.VISIBLE);
                    // The same timestamp goes into both the request and its signature, so the two
                    // agree.
                    Long currentTime = System.currentTimeMillis();
                    keyBooksPresenter.boxBooks("YOUR_APP_ID", currentTime, SignatureUtil.boxBooks("YOUR_APP_ID", currentTime, "POST", "http://books.example/app/query/boxbooks"), kw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Restores the home panel and hides the suggestion list once the field has been
                // emptied, for example by the clear button.
                if (StringUtils.isEmpty(searchEtInput.getText().toString())) {
                    llSearchHome.setVisibility(View.VISIBLE);
                    lvSearchHint.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, the keyboard is hidden when UIUtils.isShouldHideInput decides the
        // touch falls outside the focused input. The event is then dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (UIUtils.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Events other than finger-down follow the platform's default order: the window's view
        // hierarchy first, then the activity's onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @OnClick({R.id.search_btn_back, R.id.rl_search_history, R.id.iv_search, R.id.ww_search_hint, R.id.rl_search_hint})
    public void onClicked(View view) {
        // The hint row and hint word-wrap view are bound to this method but have no case here, so
        // clicks on them do nothing.
        switch (view.getId()) {
            case R.id.search_btn_back:
                finish();
                break;
            case R.id.iv_search:
                // The text is trimmed before the check, so the same trimmed keyword is stored and
                // sent. A field holding only spaces counts as empty and shows the prompt.
                kw = searchEtInput.getText().toString().trim();
                if (!kw.equals("")) {
                    if (!hasData(kw.trim())) {
                        insertData(kw);
                        Sousuo();
                    }
                    mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                    mIntent.putExtra("key_str", kw);
                    startActivity(mIntent);
                } else {
                    UIUtils.showToast("请输入您要搜索的书籍");
                }
                break;
            case R.id.rl_search_history:
                // Clearing deletes every stored row and hides the chip container. Sousuo never
                // changes that visibility, so the container stays hidden for the rest of this
                // screen's life.
                deleteData();
                wwSearchHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Keeps the store at six rows. When exactly six exist, the first row returned by findAll is
     * deleted before the new one is saved. For example, with rows A to F, saving G leaves B to G.
     */
    private void insertData(String name) {
        List<RecordCache> recordCaches = LitePal.findAll(RecordCache.class);
        if (recordCaches.size() == 6) {
            LitePal.delete(RecordCache.class, recordCaches.get(0).getId());
        }
        recordCache = new RecordCache();
        recordCache.setName(name);
        recordCache.save();

    }

    private void deleteData() {
        LitePal.deleteAll(RecordCache.class);
    }

    /**
     * Scans every stored row for an exact, case-sensitive match. It returns false on an empty
     * store or when nothing matches.
     */
    private boolean hasData(String tempName) {
        boolean has = false;
        List<RecordCache> recordCaches = LitePal.findAll(RecordCache.class);
        if (recordCaches.size() != 0) {
            for (int i = 0; i < recordCaches.size(); i++) {
                if (tempName.equals(recordCaches.get(i).getName())) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }


    private void init() {
        // Requests 20 hot keywords. The count and the timestamp are passed to both the signature
        // and the request, so they match.
        Long currentTime = System.currentTimeMillis();
        keyBooksPresenter.hotbooks("YOUR_APP_ID", currentTime, SignatureUtil.upSign("YOUR_APP_ID", currentTime, 20, "POST", "http://books.example/app/query/hotbooks"), 20);
    }

    private void initData() {
        // Vertical list whose adapter shares mList. The adapter therefore reflects the list as
        // getBoxbooksData fills it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvSearchHint.setLayoutManager(linearLayoutManager);
        hintAdapterTest = new HintAdapterTest(SearchActivityTest.this, mList);
        lvSearchHint.setAdapter(hintAdapterTest);
        hintAdapterTest.setOnitemClickLintener(new HintAdapterTest.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes mList, which holds exactly the suggestions last
                // handed to the adapter.
                keyWord = mList.get(position).getKEYNAME();
                if (!keyWord.equals("")) {
                    if (!hasData(keyWord.trim())) {
                        insertData(keyWord);
                        Sousuo();
                    }
                    mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                    mIntent.putExtra("key_str", keyWord);
                    startActivity(mIntent);
                }
            }
        });
    }

    @Override
    public void getBoxbooksData(Boxbooks boxbooks) {
        // The list is cleared before the null checks. On a missing payload it stays empty and the
        // adapter is given the empty list.
        mList.clear();
        if (boxbooks.getDATA() != null && boxbooks.getDATA().getBOXLIST() != null) {
            // Keeps only the first six suggestions. A list of 10 contributes indexes 0 to 5.
            if (boxbooks.getDATA().getBOXLIST().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    mList.add(boxbooks.getDATA().getBOXLIST().get(i));
                }
            } else {
                mList.addAll(boxbooks.getDATA().getBOXLIST());
            }
            // The current input text is passed along with the list, so the adapter receives the
            // keyword these suggestions relate to.
            hintAdapterTest.addData(mList, kw);
        } else {
            hintAdapterTest.addData(mList, kw);
            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
        }
    }

    @Override
    public void getBoxbooksFail(String message) {

    }

    @Override
    public void getHotbooksData(final Hotbooks hotbooks) {
        if (hotbooks.getDATA() != null && hotbooks.getDATA().getHOTLIST() != null) {
            // Appends the fetched keywords and then adds one chip for every entry now in mData.
            mData.addAll(hotbooks.getDATA().getHOTLIST());
            for (int i = 0; i < mData.size(); i++) {
                final TextView mtv = new TextView(UIUtils.getContext());
                mtv.setText(mData.get(i).getKEYNAME());
                mtv.setTextColor(Color.parseColor("#444444"));
                mtv.setTextSize(13);
                wwSearchHint.addView(mtv);

                mtv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed chip text is stored in history, while the untrimmed chip
                        // text is sent as "key_str".
                        if (!hasData(mtv.getText().toString().trim())) {
                            insertData(mtv.getText().toString().trim());
                            Sousuo();
                        }
                        mIntent.setClass(SearchActivityTest.this, SearchResultActivityTest.class);
                        mIntent.putExtra("key_str", mtv.getText().toString());
                        startActivity(mIntent);
                    }
                });
            }
        }
    }

    @Override
    public void getHotbooksFail(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
