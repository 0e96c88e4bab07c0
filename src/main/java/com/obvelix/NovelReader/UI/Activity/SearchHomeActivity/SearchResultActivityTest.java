/*
 * Search results page driven by a presenter. keyBooks() shows the loading dialog and asks
 * CommbooksImpl for one page, and results return through the CommbooksView callbacks getKeyData,
 * getKeyFail and getFinishRefresh. The shared point offset ties paging together: refresh and a new
 * word reset it to 0, load-more adds 20, and getKeyData reads it to choose between replacing and
 * appending rows. mList and mTagList hold the rows behind the two adapters, so item clicks index
 * into them to open a book.
 */
package com.obvelix.NovelReader.UI.Activity.SearchHomeActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Dialog.Loading;
import com.obvelix.NovelReader.UI.adapters.SearchResultAdapter;
import com.obvelix.NovelReader.UI.adapters.SearchTagAdapter;
import com.obvelix.NovelReader.UI.base.Commbooks;
import com.obvelix.NovelReader.UI.base.Keybooks;
import com.obvelix.NovelReader.UI.view.BaseActivity;
import com.obvelix.NovelReader.mvp.presenter.CommbooksPresenter;
import com.obvelix.NovelReader.mvp.presenter.impl.CommbooksImpl;
import com.obvelix.NovelReader.mvp.view.CommbooksView;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for the word in "key_str": books whose name, author or intro hold it (pages of 20,
 * the word highlighted) and, when the word is a tag, the books under that tag.
 */
public class SearchResultActivityTest extends BaseActivity implements CommbooksView {
    private TextView tvResultBack;
    private EditText etResultInput;
    private LinearLayout llSearchTag;
    private TextView tvSearchTag;
    private RecyclerView rvSearchTag;
    private RecyclerView rvSearchResult;
    private TextView tvSearchNone;
    private SmartRefreshLayout mRefreshLayout;

    private CommbooksPresenter commbooksPresenter;
    private SearchResultAdapter mResultAdapter;
    private SearchTagAdapter mTagAdapter;
    /**
     * Rows behind the result adapter; click indexes refer to this list, so it must stay in the
     * order given to the adapter.
     */
    private List<Keybooks.DATABean.KEYLISTBean> mList = new ArrayList<>();
    /**
     * Tag rows, filled only when a first page arrives.
     */
    private List<Keybooks.DATABean.TAGLISTBean> mTagList = new ArrayList<>();
    /**
     * Shown by keyBooks and dismissed in getFinishRefresh and onDestroy.
     */
    private Loading dialog;
    private Intent mIntent;
    /**
     * Search word sent with every page; after the extra sets it, only a non-blank search from the
     * input box replaces it.
     */
    private String kw;
    /**
     * Parsed user id, sent as an int with every query.
     */
    private int UID;
    /**
     * Offset sent as "pn": 0 for a new word, then 20 more for each load-more.
     */
    private int point = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_activity);
        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        tvResultBack = (TextView) findViewById(R.id.tv_result_back);
        etResultInput = (EditText) findViewById(R.id.et_result_input);
        llSearchTag = (LinearLayout) findViewById(R.id.ll_search_tag);
        tvSearchTag = (TextView) findViewById(R.id.tv_search_tag);
        rvSearchTag = (RecyclerView) findViewById(R.id.rv_search_tag);
        rvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);
        tvSearchNone = (TextView) findViewById(R.id.tv_search_none);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        // One Intent is reused for every book opened here; each openBook overwrites its class and
        // extras.
        mIntent = new Intent();
        dialog = new Loading(this, R.style.LodingDialog);
        commbooksPresenter = new CommbooksImpl(this);
        // Appending "" makes a missing extra the text "null" rather than null.
        kw = getIntent().getStringExtra("key_str") + "";
        etResultInput.setText(kw);
        getuID();

        rvSearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mResultAdapter = new SearchResultAdapter(this);
        rvSearchResult.setAdapter(mResultAdapter);
        // The click index is looked up in mList, so the adapter must be fed from that same list.
        mResultAdapter.setOnitemClickLintener(new SearchResultAdapter.OnItemClick() {
            @Override
            public void onAllItemClick(int i) {
                openBook(mList.get(i).getKEYID());
            }
        });
        rvSearchTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTagAdapter = new SearchTagAdapter(this);
        rvSearchTag.setAdapter(mTagAdapter);
        mTagAdapter.setOnitemClickLintener(new SearchTagAdapter.OnItemClick() {
            @Override
            public void onAllItemClick(int i) {
                openBook(mTagList.get(i).getKEYID());
            }
        });

        // Load-more is allowed even when the content does not fill the screen, so a short first
        // page can still be extended.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this))
                .setRefreshFooter(new ClassicsFooter(this))
                .setEnableLoadmoreWhenContentNotFull(true)
                .setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                    @Override
                    public void onLoadmore(RefreshLayout refreshLayout) {
                        // For example, after two load-mores point is 40, which requests the third
                        // page of 20.
                        point += 20;
                        keyBooks();
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        point = 0;
                        keyBooks();
                    }
                });

        tvResultBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A new word typed here is searched from its first page.
        etResultInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or all-space input is rejected with a toast and leaves kw and point
                    // unchanged.
                    if (!StringUtils.isEmpty(etResultInput.getText().toString().trim())) {
                        kw = etResultInput.getText().toString().trim();
                        point = 0;
                        keyBooks();
                    } else {
                        UIUtils.showToast("请输入您要搜索的书籍");
                    }
                    // Returning true consumes the search key; other editor actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        keyBooks();
    }

    private void keyBooks() {
        // The dialog stays up until getFinishRefresh calls hideLoading.
        showLoading();
        long currentTime = System.currentTimeMillis();
        // keybooks is signed like its sibling query boxbooks: key, time, method and URL.
        commbooksPresenter.keyBooks("YOUR_APP_ID", currentTime, SignatureUtil.boxBooks("YOUR_APP_ID", currentTime, "POST", "http://books.example/app/query/keybooks"),
                UID, UIUtils.getIMEI(this), kw, point);
    }

    private void openBook(String bookId) {
        mIntent.setClass(SearchResultActivityTest.this, BookActivity.class);
        mIntent.putExtra("bookId", bookId);
        mIntent.putExtra("lmId", "0");
        // Opened for a result with request code 1; lmId is always "0" from this screen.
        startActivityForResult(mIntent, 1);
    }

    /**
     * UID is 0 when logged out, else the UID of the last person row.
     */
    private void getuID() {
        String uID = "0";
        if (preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            SQLiteDatabase db = new DatabaseHelper(UIUtils.getContext()).getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID")) + "";
            }
            cursor.close();
            db.close();
        }
        // The last row's UID text is parsed here; for example, "1024" becomes 1024.
        UID = Integer.parseInt(uID);
    }

    @Override
    public void getKeyData(Keybooks keybooks) {
        // A reply without DATA changes nothing, so the current rows stay on screen.
        if (keybooks.getDATA() == null) {
            return;
        }
        // A first page replaces the rows; later pages are added below them.
        if (point == 0) {
            mList.clear();
            mTagList.clear();
            if (keybooks.getDATA().getTAGLIST() != null) {
                mTagList.addAll(keybooks.getDATA().getTAGLIST());
            }
            if (mTagList.size() > 0) {
                llSearchTag.setVisibility(View.VISIBLE);
                // The header shows TAGNAME with TAGLISTNUM in full-width brackets; for example, a
                // count of 12 reads as the tag name followed by （12）.
                tvSearchTag.setText(keybooks.getDATA().getTAGNAME() + "（" + keybooks.getDATA().getTAGLISTNUM() + "）");
            } else {
                llSearchTag.setVisibility(View.GONE);
            }
            // The whole tag list is handed over on each first page.
            mTagAdapter.addData(mTagList);
        }
        if (keybooks.getDATA().getKEYLIST() != null) {
            mList.addAll(keybooks.getDATA().getKEYLIST());
        }
        // The adapter receives the full accumulated list, not just the new page, together with kw.
        mResultAdapter.addData(mList, kw);
        // The empty view appears only when both lists are empty; for example, a tag hit with no
        // key rows still hides it.
        tvSearchNone.setVisibility(mList.size() == 0 && mTagList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getKeyFail(String message) {
        // The presenter's message is dropped and a fixed busy text is shown.
        UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
    }

    @Override
    public void getFinishRefresh(Boolean isRefresh) {
        // Only the indicator that is running is finished; the first search, started by neither
        // gesture, just updates load-more and hides the dialog.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh(0, true);
        } else if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore(0, true);
        }
        // Load-more stays enabled only when the presenter passes true.
        mRefreshLayout.setEnableLoadmore(isRefresh);
        hideLoading();
    }

    /**
     * Label results do not apply to this screen, so both label callbacks are empty.
     */
    @Override
    public void getLabelData(Commbooks hotbooksListVO) {
    }

    @Override
    public void getLabelFail(String message) {
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * The message is ignored; the dialog shows its own layout.
     */
    @Override
    public void showLoading(String message) {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String message) {
        UIUtils.showToast(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its activity's window.
        dialog.dismiss();
        super.onDestroy();
    }
}
