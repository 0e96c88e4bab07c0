/*
 * Shows the user's bookshelf as either a one-column list or a three-column grid, and forwards
 * every click, long press, refresh and menu action to a RackPresenter, which calls back through
 * the RackContract.View methods here to update the screen. Both adapters wrap the same mRackCaches
 * list, so UpView refills one list and both views change. A selection mode hides headers, footers
 * and pull-to-refresh and tracks picked books in isTrueKeyid for deletion. A bottom dialog built
 * per book offers detail, reward, vote, comment, delete and a cloud sync toggle. initViews must
 * run before initData, which builds all of this and ends by wiring listeners in initEvent.
 */
package com.obvelix.NovelReader.rackModule;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.UI.view.Dialog.SigninDialog;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.rackModule.UI.RackAdapter;
import com.obvelix.NovelReader.rackModule.UI.RackPAdapter;
import com.obvelix.NovelReader.rackModule.data.RackViewFooter;
import com.obvelix.NovelReader.rackModule.data.RackViewHolder;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.rackModule.mvp.Presenter.RackPresenter;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RackNewFragment extends BaseNewFragment implements RackContract.View {

    @BindView(R.id.rv_rack)
    RecyclerView mRvRack;//书架列表

    @BindView(R.id.rv_palace_rack)
    RecyclerView mPalaceRack;//书架九宫格

    @BindView(R.id.iv_search)
    ImageView mIvSearch;//搜索图标

    @BindView(R.id.tv_collect_classify)
    TextView tvCollectClassify;

    @BindView(R.id.ll_collect_classify)
    LinearLayout llCollectClassify;
    @BindView(R.id.iv_checklist)
    ImageView mIvChecklist;//更多菜单
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.swipe_palace_refresh)
    SwipeRefreshLayout mSwipePalaceRefresh;


    /**
     * Shown only in selection mode by setEnabled; a tap sends the KEYIDs currently in isTrueKeyid
     * to the presenter for deletion.
     */
    @BindView(R.id.bottom_button)
    LinearLayout bottomButton;//删除按钮
    @BindView(R.id.rl_selection_not_state)
    RelativeLayout rl_selection_not_state;//非选择模式下
    @BindView(R.id.rl_selection_state)
    RelativeLayout rl_selection_state;//选择模式下

    @BindView(R.id.tv_selection)
    TextView tv_selection;//全选按钮
    @BindView(R.id.tv_complete)
    TextView tv_complete;//完成按钮

    /**
     * Created in initData; every click handler and refresh depends on it, so it must exist before
     * initEvent runs.
     */
    private RackPresenter mPresenter;
    private Unbinder unbinder;
    /**
     * Shared backing list for both mAdapter and mPAdapter; it is refilled in place by UpView
     * rather than replaced, so both adapters keep pointing at the same data.
     */
    private List<RackCache> mRackCaches;
    private RackAdapter mAdapter;
    private RackPAdapter mPAdapter;
    private RackViewFooter mFooterView;
    private RackViewHolder mHolder;
    /**
     * Header and footer views of the list adapter; setEnabled hides them in selection mode and
     * restores them afterwards.
     */
    private View head;
    private View mFooter;

    /**
     * Grid counterparts of head and mFooter, handled the same way when type is 2.
     */
    private View palaceHead;//九宫格头部
    private View mPFooter;//九宫格底部
    private RackViewFooter mPFooterView;
    private RackViewHolder mPHolder;

    private PopupWindow popupWindow;
    /**
     * KEYIDs of the selected books, stored as strings so that remove in mRackIstrue matches by
     * value; cleared whenever selection mode is entered or left.
     */
    private ArrayList<String> isTrueKeyid;
    private Aly aly;

    private RackSubInfo mRackSubInfo;
    private LinearLayout rack_ll_layout;
    private LinearLayout rack_ll_trace;
    private TextView rack_tv_layout;

    private View mRackHomeView;
    private RackHomeDialog mRackHomeDialog;
    private Window mRackHomeWindow;
    private LinearLayout ll_hand_title;//是否开启云端同步LinearLayout
    private TextView tv_book_name_rack;//书籍名称
    private TextView tv_book_username_rack;//作者名称
    private ToggleButton tgp_ios;//是否开启云端同步
    private ImageView rack_book_icon;//封面
    private LinearLayout ll_rack_book_detail;//书籍详情
    private LinearLayout ll_rack_book_exceptional;//武器赏赐
    private LinearLayout ll_rack_book_commend;//投推荐票
    private LinearLayout ll_rack_book_comment;//评论本书
    private LinearLayout ll_rack_book_delete;//从书架删除
    /**
     * Book id of the book whose dialog is open, as a string; showInfo sets it and the sync toggle
     * sends it to the presenter.
     */
    private String dialogBID;//书的BID
    private int number;//第几个

    private WindowManager.LayoutParams rhHand;
    /**
     * Screen size in pixels, read in initData; the width is used to stretch the book dialog to
     * full width.
     */
    private int M_NSCREENWIDTH;
    private int M_NSCREENHEIGHT;

    private SigninDialog DialogSignin;

    /**
     * Sync flag sent with getSbh: "1" when the toggle is turned on, "0" when it is turned off.
     */
    private String cNext = "0";//是否开启同步

    /**
     * 初始化view
     */
    @Override
    public View initViews() {
        // Inflates the layout and binds the @BindView fields; the returned Unbinder is released in
        // onDestroyView.
        View view = UIUtils.inflate(R.layout.rack_new_layout);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initData() {
        // The order below matters: adapters and holders first, then the presenter, then the popup
        // views, since initEvent at the end attaches listeners to all of them.
        super.initData();

        mRackCaches = new ArrayList<>();
        // List mode: one-column GridLayoutManager with a header that carries the sign-in and
        // marquee views and a footer that is shown only for short shelves.
        mAdapter = new RackAdapter(R.layout.rack_new_item, mRackCaches);//书架列表
        head = UIUtils.inflate(R.layout.rack_new_head);//插入RecyclerView头
        mAdapter.addHeaderView(head);
        mHolder = new RackViewHolder(head);
        mFooter = UIUtils.inflate(R.layout.footer_lookup);//插入RecyclerView底部
        mAdapter.addFooterView(mFooter);
        mFooterView = new RackViewFooter(mFooter);
        isTrueKeyid = new ArrayList<>();
        aly = new Aly(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRvRack.setLayoutManager(gridLayoutManager);
        mRvRack.setAdapter(mAdapter);


        // Grid mode reuses mRackCaches with its own header and footer inflated from the same
        // layouts, so each mode has separate view instances.
        mPAdapter = new RackPAdapter(R.layout.rack_newsan_item, mRackCaches);//九宫格
        palaceHead = UIUtils.inflate(R.layout.rack_new_head);//插入九宫格头
        mPAdapter.addHeaderView(palaceHead);
        mPHolder = new RackViewHolder(palaceHead);
        mPFooter = UIUtils.inflate(R.layout.footer_lookup);//插入九宫格底部
        mPAdapter.addFooterView(mPFooter);
        mPFooterView = new RackViewFooter(mPFooter);
        GridLayoutManager gridLayoutManagerP = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mPalaceRack.setLayoutManager(gridLayoutManagerP);
        mPalaceRack.setAdapter(mPAdapter);


        WeakReference<RackNewFragment> weakReference = new WeakReference<RackNewFragment>(this);

        // The presenter gets this fragment as its view and loads the marquee and the shelf at
        // once.
        mPresenter = new RackPresenter(weakReference.get(), getActivity(), new RackModel());
        View contentView = UIUtils.inflate(R.layout.rack_popupwindow);

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set on the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        rack_ll_layout = contentView.findViewById(R.id.rack_ll_layout);
        rack_ll_trace = contentView.findViewById(R.id.rack_ll_trace);
        rack_tv_layout = contentView.findViewById(R.id.rack_tv_layout);

        mPresenter.getDataUpView();
        // The second argument comes from the reading preference that Choiceness also reloads with.
        mPresenter.getRackBooks(0, preferences.getChoiceness(getActivity()));//请求书架


        //获取屏幕宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        M_NSCREENWIDTH = dm.widthPixels;
        M_NSCREENHEIGHT = dm.heightPixels;
        // The saved rack_exhibit flag picks the start mode: false shows the list, true shows the
        // grid. The popup label names the mode a tap will switch to.
        if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mRvRack.setVisibility(View.VISIBLE);
            mSwipePalaceRefresh.setVisibility(View.GONE);
            mPalaceRack.setVisibility(View.GONE);
            rack_tv_layout.setText("书封模式");
        } else {
            mSwipeRefresh.setVisibility(View.GONE);
            mRvRack.setVisibility(View.GONE);
            mSwipePalaceRefresh.setVisibility(View.VISIBLE);
            mPalaceRack.setVisibility(View.VISIBLE);
            rack_tv_layout.setText("列表模式");
        }

        // Sign-in prompt shown by SignIn; it only closes through its own buttons since outside
        // touches are ignored.
        DialogSignin = new SigninDialog(getActivity());
        DialogSignin.setCanceledOnTouchOutside(false);
        DialogSignin.setSendListener(new SigninDialog.SendListener() {
            @Override
            public void Send() {
                // With the "aly" login method the token login runs in place; any other method
                // opens the full-screen login activity with a slide-up animation. The dialog is
                // dismissed either way.
                if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                    aly.logtoken();
                } else {
                    Intent intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                DialogSignin.dismiss();
            }

            @Override
            public void Back() {
                DialogSignin.dismiss();
            }
        });
        initEvent();
    }

    //初始化dialog
    private void initHomeDialog() {
        ll_hand_title = mRackHomeView.findViewById(R.id.ll_hand_title);
        tv_book_name_rack = mRackHomeView.findViewById(R.id.tv_book_name_rack);
        tv_book_username_rack = mRackHomeView.findViewById(R.id.tv_book_username_rack);
        tgp_ios = mRackHomeView.findViewById(R.id.tgp_ios);
        rack_book_icon = mRackHomeView.findViewById(R.id.rack_book_icon);
        ll_rack_book_detail = mRackHomeView.findViewById(R.id.ll_rack_book_detail);
        ll_rack_book_exceptional = mRackHomeView.findViewById(R.id.ll_rack_book_exceptional);
        ll_rack_book_commend = mRackHomeView.findViewById(R.id.ll_rack_book_commend);
        ll_rack_book_comment = mRackHomeView.findViewById(R.id.ll_rack_book_comment);
        ll_rack_book_delete = mRackHomeView.findViewById(R.id.ll_rack_book_delete);
        ll_hand_title.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        // Turning sync on or off sends the new state with the current book id to the presenter and
        // then closes the book dialog through dissPop(1).
        tgp_ios.setOnToggleChanged(isOn -> {
            if (isOn) {
                cNext = "1";
                mPresenter.getSbh(dialogBID, cNext);//同步书架
                dissPop(1);
            } else {
                cNext = "0";
                mPresenter.getSbh(dialogBID, cNext);//同步书架
                dissPop(1);
            }
        });
        ll_rack_book_detail.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        ll_rack_book_exceptional.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        ll_rack_book_commend.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        ll_rack_book_comment.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        ll_rack_book_delete.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
    }

    /**
     * 点击事件
     */
    private void initEvent() {
        tvCollectClassify.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        // Header and footer controls exist twice, once per mode, and each copy gets the same
        // handler.
        mHolder.mSignIn.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//登陆
        });
        mPHolder.mSignIn.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//登陆
        });
        mFooterView.footer_collect_classify.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        mPFooterView.footer_collect_classify.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());
        });
        rack_ll_layout.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//弹窗切换模式
        });
        rack_ll_trace.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//弹窗阅读痕迹
        });
        bottomButton.setOnClickListener(view -> {
            mPresenter.getDelBookShelf(isTrueKeyid);//删除书籍
        });

        tv_complete.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//完成
        });
        tv_selection.setOnClickListener(view -> {
            mPresenter.onViewClick(view, getActivity());//全选
        });

        //上下滚动内容
        mHolder.mMarqueeView.setOnItemClickListener((position, textView) -> {
            mPresenter.onItemClick(R.id.marqueeView, position, getActivity(), 1);

        });
        mPHolder.mMarqueeView.setOnItemClickListener((position, textView) -> {
            mPresenter.onItemClick(R.id.marqueeView, position, getActivity(), 2);
        });
        //刷新
        mSwipeRefresh.setOnRefreshListener(() ->
                mPresenter.getRackBooks(0, preferences.getChoiceness(getActivity()))
        );

        mSwipePalaceRefresh.setOnRefreshListener(() ->
                mPresenter.getRackBooks(0, preferences.getChoiceness(getActivity()))
        );

        //设置点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPresenter.onItemClick(R.id.rv_rack, position, getActivity(), 1);//点击列表书籍进入书籍详情
        });
        //设置子项点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                mPresenter.onItemClick(view.getId(), position, getActivity(), 1));
        //长按事件
        mAdapter.setOnItemLongClickListener((adapter, view, position) ->
                mPresenter.onItemLongClick(view.getId(), position, getActivity(), 1));

        //设置点击事件
        mPAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPresenter.onItemClick(R.id.rv_palace_rack, position, getActivity(), 2);//点击列表书籍进入书籍详情
        });
        //设置子项点击事件
        mPAdapter.setOnItemChildClickListener((adapter, view, position) ->
                mPresenter.onItemClick(view.getId(), position, getActivity(), 2));
        //设置长按事件
        mPAdapter.setOnItemLongClickListener((adapter, view, position) ->
                mPresenter.onItemLongClick(view.getId(), position, getActivity(), 2));
    }


    /**
     * Toolbar menu and search icons are bound by ButterKnife annotation rather than set by hand.
     */
    @OnClick({R.id.iv_checklist, R.id.iv_search})
    void onViewClicked(View view) {
        mPresenter.onViewClick(view, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initViews.
        unbinder.unbind();
    }

    @Override
    public void onRackFail() {
        // A failed load only has to stop both refresh spinners; the list keeps its old content.
        mSwipeRefresh.setRefreshing(false);
        mSwipePalaceRefresh.setRefreshing(false);
    }

    @Override
    public void setEnabled(boolean boo, int type) {

        isTrueKeyid.clear();
        tv_selection.setText("全选");
        for (int i = 0; i < mRackCaches.size(); i++) {
            mRackCaches.get(i).setIstrue(false);
        }

        if (!boo) {
            rl_selection_not_state.setVisibility(View.GONE);
            rl_selection_state.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).hide(true);
            if (type == 1) {
                mSwipeRefresh.setEnabled(false);
                head.setVisibility(View.GONE);//选择模式下隐藏RecyclerView头
                mAdapter.openItemAnimation();//开启item动画效果
                mFooter.setVisibility(View.GONE);//选择模式下隐藏RecyclerView底部
            } else if (type == 2) {
                mSwipePalaceRefresh.setEnabled(false);
                palaceHead.setVisibility(View.GONE);//选择模式下隐藏九宫格头
                mPAdapter.openItemAnimation();//开启item动画效果
                mPFooter.setVisibility(View.GONE);//选择模式下隐藏九宫格底部
            }

        } else {
            rl_selection_not_state.setVisibility(View.VISIBLE);
            rl_selection_state.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
            ((MainActivity) getActivity()).hide(false);
            if (type == 1) {
                mSwipeRefresh.setEnabled(true);
                head.setVisibility(View.VISIBLE);//非选择模式下显示RecyclerView头
                mAdapter.closeItemAnimation();
                // On exit the footer comes back only for a shelf of 1 to 8 books: with 5 books it
                // shows, while with 0 or 9 it stays hidden. UpView applies the same rule.
                if (mRackCaches.size() < 9 && mRackCaches.size() > 0) {
                    mFooter.setVisibility(View.VISIBLE);//非选择模式下显示RecyclerView底部
                } else {
                    mFooter.setVisibility(View.GONE);//非选择模式下隐藏RecyclerView底部
                }
            } else if (type == 2) {
                mSwipePalaceRefresh.setEnabled(true);
                palaceHead.setVisibility(View.VISIBLE);//非选择模式下显示九宫格头
                mPAdapter.closeItemAnimation();
                if (mRackCaches.size() < 9 && mRackCaches.size() > 0) {
                    mPFooter.setVisibility(View.VISIBLE);//非选择模式下显示九宫格底部
                } else {
                    mPFooter.setVisibility(View.GONE);//非选择模式下隐藏九宫格底部
                }
            }


        }
    }

    @Override
    public void allRackIstrue(int type) {
        isTrueKeyid.clear();
        if (tv_selection.getText().toString().equals("全选")) {
            for (int i = 0; i < mRackCaches.size(); i++) {
                mRackCaches.get(i).setIstrue(true);
                isTrueKeyid.add("" + mRackCaches.get(i).getKEYID());
            }
            tv_selection.setText("全不选");
            if (type == 1) {
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                mPAdapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < mRackCaches.size(); i++) {
                mRackCaches.get(i).setIstrue(false);
            }
            tv_selection.setText("全选");
            if (type == 1) {
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                mPAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void mRackIstrue(int position, int type) {
        if (mRackCaches.get(position).getIstrue()) {
            mRackCaches.get(position).setIstrue(false);
            isTrueKeyid.remove("" + mRackCaches.get(position).getKEYID());
            if (type == 1) {
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                mPAdapter.notifyDataSetChanged();
            }

        } else {
            isTrueKeyid.add("" + mRackCaches.get(position).getKEYID());
            mRackCaches.get(position).setIstrue(true);
            if (type == 1) {
                mAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                mPAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void upMarquee(List<String> list) {
        // The same marquee lines and animations go to the list header and the grid header, so both
        // modes show identical content.
        mHolder.mMarqueeView.setColor(0xFF333444);
        mHolder.mMarqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out);
        mPHolder.mMarqueeView.setColor(0xFF333444);
        mPHolder.mMarqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    @Override
    public void UpView(List<RackCache> list) {
        if (list.size() < 9 && list.size() > 0) {
            mFooter.setVisibility(View.VISIBLE);
            mPFooter.setVisibility(View.VISIBLE);
        } else {
            mFooter.setVisibility(View.GONE);
            mPFooter.setVisibility(View.GONE);
        }
        mSwipeRefresh.setRefreshing(false);
        mSwipePalaceRefresh.setRefreshing(false);
        mRackCaches.clear();
        mRackCaches.addAll(list);

        mAdapter.notifyDataSetChanged();
        mPAdapter.notifyDataSetChanged();

        if (list.size() == 0) {
            llCollectClassify.setVisibility(View.VISIBLE);
        } else {
            llCollectClassify.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPop(View view, int x, int y, int type) {
        popupWindow.showAtLocation(view, type, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    public void showInfo(int number, int bookId, String bookName, String username, String cYSBH) {
        mRackHomeDialog = new RackHomeDialog(getActivity(), R.style.download);
        mRackHomeWindow = mRackHomeDialog.getWindow();
        rhHand = mRackHomeWindow.getAttributes();
        mRackHomeWindow.setGravity(Gravity.BOTTOM);
        mRackHomeView = mRackHomeDialog.getCustomView();
        rhHand.width = M_NSCREENWIDTH;
        mRackHomeWindow.setAttributes(rhHand);
        mRackHomeDialog.setCanceledOnTouchOutside(true);
        initHomeDialog();
        dialogBID = bookId + "";
        this.number = number;
        tv_book_name_rack.setText(bookName);//书籍名称
        tv_book_username_rack.setText(username);//书籍作者
        Glide.with(this).load("http://pic.cover-host.example/pic/cover/" + bookId / 1000 + "/" + bookId + "_120.gif").into(rack_book_icon);//图片
        mRackHomeDialog.show();//显示弹窗
        // A null, empty or "0" cYSBH disables the sync toggle. Otherwise the presenter is asked
        // for the book's current sync state.
        if (StringUtils.isEmpty(cYSBH) || cYSBH.equals("0")) {//没有同步权限
            tgp_ios.setEnabled(false);
        } else {
            tgp_ios.setEnabled(true);//具有同步权限
            mPresenter.getSbh(dialogBID);//查询是否开启同步
        }
    }

    /**
     * 设置Toggle图片
     *
     * @param setSBH 0-关闭同步，其他-开启同步
     */
    @Override
    public void setToggle(int setSBH) {
        if (setSBH == 0) {
            tgp_ios.setToggleOff();//关闭同步
        } else {
            tgp_ios.setToggleOn();//开启同步
        }
    }

    @Override
    public void dissPop(int type) {
        switch (type) {
            case 0:
                popupWindow.dismiss();
                break;
            case 1:
                mRackHomeDialog.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void SignIn() {
        DialogSignin.show();
        // The transparent background is applied after show, on the dialog's window.
        DialogSignin.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void NinthPalace() {

        if (rack_tv_layout.getText().toString().equals("列表模式")) {
            preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", false);
            mSwipeRefresh.setVisibility(View.VISIBLE);
            mRvRack.setVisibility(View.VISIBLE);
            mSwipePalaceRefresh.setVisibility(View.GONE);
            mPalaceRack.setVisibility(View.GONE);
            rack_tv_layout.setText("九宫格模式");
        } else {
            preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", true);
            mSwipeRefresh.setVisibility(View.GONE);
            mRvRack.setVisibility(View.GONE);
            mSwipePalaceRefresh.setVisibility(View.VISIBLE);
            mPalaceRack.setVisibility(View.VISIBLE);
            rack_tv_layout.setText("列表模式");
        }
        popupWindow.dismiss();
    }

    /**
     * 阅读设置更新书架
     */
    public void Choiceness() {
        mPresenter.getRackBooks(0, preferences.getChoiceness(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
