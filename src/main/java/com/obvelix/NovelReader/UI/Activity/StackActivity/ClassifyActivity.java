/*
 * Shows a two-pane category screen: a left list of category labels and a right grid of book
 * categories, with the data fetched through a presenter each time the screen resumes. onCreate
 * reads vip, state and prefer from the launching intent and resolves the user id. It then builds
 * both lists and attaches a fragment that gets those values as arguments. Taps on the left list
 * and the fragment's check callback both go through setChecked, which updates the selected label,
 * hands a position to the fragment and scrolls the label toward the middle. Leaving by the back
 * row or the back key returns vip and state as strings in the result intent.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.UI.Fragments.ClassifyTestFragment;
import com.obvelix.NovelReader.UI.adapters.ClassifyLeftAdapter;
import com.obvelix.NovelReader.UI.adapters.ClassifyRVRightAdapterss;
import com.obvelix.NovelReader.UI.base.BooksItemVO;
import com.obvelix.NovelReader.UI.base.Fruit;
import com.obvelix.NovelReader.UI.view.BaseActivity;
import com.obvelix.NovelReader.UI.view.ItemHeaderDecoration;
import com.obvelix.NovelReader.UI.view.SpacesItemDecoration;
import com.obvelix.NovelReader.mvp.presenter.BooksortsPresenter;
import com.obvelix.NovelReader.mvp.presenter.impl.BooksortsImpl;
import com.obvelix.NovelReader.mvp.view.BooksortsView;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity implements BooksortsView {
    @BindView(R.id.ll_book_detail_back)
    LinearLayout linearLayout;
    @BindView(R.id.leftRecyclerView)
    RecyclerView leftRecyclerView;
    @BindView(R.id.rv_recycler)
    RecyclerView recyclerView;


    private BooksortsPresenter booksortsPresenter;
    private ClassifyRVRightAdapterss classifyRVRightAdapterRight;



    private List<BooksItemVO> books;
    private Intent intent;
    private Bundle returnBundle;
    private String uID;
    private int UID;
    private int vip;
    private int state;
    private ClassifyLeftAdapter classifyLeftAdapter;
    private List<Fruit> mList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by a left tap and cleared by the next unchecked setChecked call, so the scroll that a
     * tap starts does not select the label a second time.
     */
    private boolean isMoved;
    /**
     * Index of the last tapped left label; it starts at 0, so tapping the first label before any
     * other does nothing.
     */
    private int targetPosition;
    private DatabaseHelper dbHelper;
    private int prefer;
    private ClassifyTestFragment ClassifyTestFragment;
    public List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_layout);
        ButterKnife.bind(this);
        targetPosition = 0;
        // Default used before the intent value is read; LayoutData picks the label order from 10,
        // 20 or any other value.
        prefer = 10;
        booksortsPresenter = new BooksortsImpl(this);
        dbHelper = new DatabaseHelper(UIUtils.getContext());
        returnBundle = new Bundle();
        /**獲取vip及state狀態*/
        if (getIntent() != null) {
            Intent getintent = getIntent();
            vip = getintent.getIntExtra("vip", 0);
            state = getintent.getIntExtra("state", 0);
            // prefer arrives as a string extra and is parsed to an int, so "20" becomes 20.
            prefer = Integer.parseInt(getintent.getStringExtra("prefer"));
        }

        UIUtils.getWindow(getWindow());
        UIUtils.FlymeSetStatusBarLightMode(getWindow(), true);
        UIUtils.MIUISetStatusBarLightMode(getWindow(), true);
        // getuID must run before LayoutData, because LayoutData passes UID to the fragment as an
        // argument.
        getuID();
        LayoutData();
    }

    @OnClick({R.id.ll_book_detail_back})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_book_detail_back:
                returnBundle.putString("vip", "" + vip);
                returnBundle.putString("state", "" + state);
                // Result code 0 goes back with the launching intent, plus vip and state as
                // strings, so vip 1 is returned as "1".
                ClassifyActivity.this.setResult(0, ClassifyActivity.this.getIntent().putExtras(returnBundle));
                ClassifyActivity.this.finish();
                break;
        }
    }

    private void LayoutData() {
        mList = new ArrayList<>();
        // This entry is always at index 0, so the three category labels take indices 1 to 3.
        Fruit fruit = new Fruit("最近访问", false);
        mList.add(fruit);
        // Each branch adds the same three labels; only their order changes with prefer.
        if (prefer == 10) {
            Fruit fruit1 = new Fruit("男生", false);
            Fruit fruit2 = new Fruit("女生", false);
            Fruit fruit3 = new Fruit("耽美", false);
            mList.add(fruit1);
            mList.add(fruit2);
            mList.add(fruit3);
        } else if (prefer == 20) {
            Fruit fruit1 = new Fruit("女生", false);
            Fruit fruit2 = new Fruit("耽美", false);
            Fruit fruit3 = new Fruit("男生", false);
            mList.add(fruit1);
            mList.add(fruit2);
            mList.add(fruit3);
        }else {
            Fruit fruit1 = new Fruit("耽美", false);
            Fruit fruit2 = new Fruit("女生", false);
            Fruit fruit3 = new Fruit("男生", false);
            mList.add(fruit1);
            mList.add(fruit2);
            mList.add(fruit3);
        }
        //线性布局
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        leftRecyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        classifyLeftAdapter = new ClassifyLeftAdapter(this, mList);
        leftRecyclerView.setAdapter(classifyLeftAdapter);
        /**
         * 左侧点击事件
         */
        classifyLeftAdapter.setOnitemClickLintener(new ClassifyLeftAdapter.OnItemClick() {
            @Override
            public void onItemClick(int p) {
                // Set even when p is already the target, so the next unchecked setChecked call
                // will skip reselecting.
                isMoved = true;
                // A repeated tap on the current label skips setChecked and scrolls nothing.
                if (targetPosition != p) {
                    targetPosition = p;
                    setChecked(targetPosition, true);
                    /**
                     * CurrentTag值的设置在setChecked中进行了修改
                     */
                }
            }
        });
        /**
         * 右侧列表
         */

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        // The grid has 6 columns, so an item reporting span 6 fills a row and span 2 takes a third
        // of it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                /**在这里返回每个position的列占比
                 */
                return books.get(position).getSpan();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        classifyRVRightAdapterRight = new ClassifyRVRightAdapterss(this, books);
        recyclerView.setAdapter(classifyRVRightAdapterRight);
        int spanCount = 1;
        int spacing = 20;//分割卡片间距
        boolean includeEdge = false;
        // Spacing of 20 between cards with a span count of 1 and no edge spacing.
        recyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));

        // The fragment gets Uid, vip, state and prefer as int arguments and this activity as its
        // listener, then is added to lin_fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ClassifyTestFragment = new ClassifyTestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Uid", UID);
        bundle.putInt("vip", vip);
        bundle.putInt("state", state);
        bundle.putInt("prefer", prefer);
        ClassifyTestFragment.setArguments(bundle);
        ClassifyTestFragment.setListener(this);
        transaction.add(R.id.lin_fragment, ClassifyTestFragment);
        transaction.commit();
    }

    /**
     * 获取uid
     */
    private void getuID() {
        // When the login flag is false, the user id is "0".
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            uID = "0";
        } else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from person", null);
            // The loop keeps the UID of the last row read, so with several rows in person the last
            // one wins.
            while (cursor.moveToNext()) {
                uID = cursor.getString(cursor.getColumnIndex("UID")) + "";
            }
            cursor.close();
            db.close();
        }
        // The string id is parsed to the int used by the fragment and the request; "0" gives 0.
        UID = Integer.parseInt(uID);
    }
    /**
     * Signs the request from the app id, the current time in milliseconds, prefer, UID, the method
     * and the URL. It then passes the same values and the signature to the presenter, which
     * answers through getBooksortsData or getBooksortsFail.
     */
    private void initEvent() {
        String APP_ID = "YOUR_APP_ID";
        Long timestamp = System.currentTimeMillis();
        String sign = SignatureUtil.booksorts(APP_ID, timestamp, prefer, UID, "GET", "http://a.booksite.example/app/list/booksorts");
        booksortsPresenter.booksorts(APP_ID, timestamp, sign, prefer, UID, this);
    }

    @Override
    public void getBooksortsData(List<BooksItemVO> booksItemDBList) {
        // A non-null list replaces books and is rebound to the right adapter; null shows the
        // server-busy message instead.
        if (booksItemDBList != null) {
            books = booksItemDBList;
            classifyRVRightAdapterRight.bindData(booksItemDBList);
        } else {
            UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
        }
    }

    @Override
    public void getBooksortsFail(String errorMessage) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * 当前item是否选中的方法
     *
     * @param pos
     * @param isChecked
     */
    private void setChecked(int pos, boolean isChecked) {
        Log.d("p-------->", String.valueOf(pos));
        if (isChecked) {
            //让当前点击处的item选中
            classifyLeftAdapter.setCheckedPosition(pos);
            // Before the first data arrives, a tap only changes the selected label and scrolls it.
            if (books != null) {
                //获取右侧要悬停的item文本
                String name=mList.get(pos).getName();
                // The presenter maps the label text to a position in the data, which the fragment
                // then scrolls to.
                int  posi=booksortsPresenter.byPosition(name);

                //滑动右侧的列表,并且悬停顶部
                ClassifyTestFragment.setData(posi);
                //更改置顶item的tag
                ItemHeaderDecoration.setCurrentTag(targetPosition + "");
            }
        } else { //手动滑动
            if (isMoved) {
                isMoved = false;
            } else {
                /**
                 * 设置选中项
                 */
                classifyLeftAdapter.setCheckedPosition(pos);
            }
            /**
             * 更改置顶item的tag
             */
            ItemHeaderDecoration.setCurrentTag(pos + "");
        }
        // 移动到中间位置
        moveToCenter(pos);
    }

    /**
     * 滑动recycleview到指定的位置
     *
     * @param moveChildPosition
     */
    private void moveToCenter(int moveChildPosition) {
        //将点击到的child移动到列表中间
        View childAt = leftRecyclerView.getChildAt(moveChildPosition - linearLayoutManager.findFirstVisibleItemPosition());
        // An off-screen label has no child view, so no scroll happens.
        if (childAt != null) {
            // Distance from the child's top to the list's middle: top 600 in a list 800 high gives
            // 200, scrolling down; a negative value scrolls up.
            int y = childAt.getTop() - leftRecyclerView.getHeight() / 2;
            leftRecyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void check(int position, boolean isChecked) {
        setChecked(position, isChecked);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is requested again on every resume, not only on first creation.
        initEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back row and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBundle.putString("vip", "" + vip);
            returnBundle.putString("state", "" + state);
            ClassifyActivity.this.setResult(0, ClassifyActivity.this.getIntent().putExtras(returnBundle));
            ClassifyActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
