package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.BrowsingActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInActivity;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.Dialog.RackHomeDialog;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.NoticeInfo;
import com.obvelix.NovelReader.http.DataInfo.RackRecommendInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;

/**
 * 类描述：我的书架
 *
 */

public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    //布局
    private RackAdapterTwo mSubscriptionAdapter;
    private GridBookAdapterTwo mSubscriptionGridAdapter;
    private RackHomeDialog mRackHomeDialog;
    private Intent intent;
    //服务器数据
    private RackRecommendInfo mRackRecommendInfo;
    private BookListInfo mBookListInfo;
    private NoticeInfo mNoticeInfo;

    private String CIDRank;//当前的第几章
    private int read;//记录第几个推荐

    private ArrayList<String> BIDlist1;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> BNAMElist3;
    private ArrayList<String> MCIDlist3;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> GIDlist3;

    private String UID ="0";
    private String cNext ="0";//最新章节推送
    private String dialogBID;
    private String Member;
    private String token;
    private String uName;
    private String prefer = "";
    private int point1 = 0;
    private int point2 = 0;
    private int point3 = 0;
    private int state = 2;
    private boolean isUpList = true;
    //工具类
    private Aly aly;
    private JsonValidator mJsonValidator;


    /**
     * 刷新控件
     */
    private SwipeRefreshLayout srl_one;
    private SwipeRefreshLayout srl_two;
    private SwipeRefreshLayout srl_three;
    private SwipeRefreshLayout srl_gv_one;
    private SwipeRefreshLayout srl_gv_two;
    private SwipeRefreshLayout srl_gv_three;
    private LinearLayout ll_hand_title;
    private LinearLayout ll_rack_book_detail;
    private LinearLayout ll_rack_book_commend;
    private LinearLayout ll_rack_book_exceptional;
    private LinearLayout ll_rack_book_comment;
    private LinearLayout ll_rack_book_delete;
    private ToggleButton tgp_ios;
    private LinearLayout rack_ll_layout;
    private LinearLayout rack_ll_trace;
    private TextView rack_tv_layout;
    private TextView tv_sub_login;
    private View view1;

    private void initEventHomeDialog() {
        ll_hand_title.setOnClickListener(this);
        ll_rack_book_detail.setOnClickListener(this);
        ll_rack_book_exceptional.setOnClickListener(this);
        ll_rack_book_commend.setOnClickListener(this);
        ll_rack_book_comment.setOnClickListener(this);
        ll_rack_book_delete.setOnClickListener(this);
        // The update-push toggle works only for a logged-in user. Each change sets cNext to "1" or
        // "0" before message 1026 is sent, so the handler reads the new value.
        if (StringUtils.isEmpty(UID) || UID.equals("0")){
            tgp_ios.setEnabled(false);
        }else {
            tgp_ios.setEnabled(true);
            tgp_ios.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        cNext = "1";
                        handler.sendEmptyMessage(1026);

                    } else {
                        cNext = "0";
                        handler.sendEmptyMessage(1026);
                    }
                }
            });
        }

    }

    private PopupWindow popupWindow;

    private void initPopWindow() {
        View popView = UIUtils.inflate(R.layout.rack_popupwindow);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rack_ll_layout = (LinearLayout) popView.findViewById(R.id.rack_ll_layout);
        rack_ll_trace = (LinearLayout) popView.findViewById(R.id.rack_ll_trace);
        rack_tv_layout = (TextView) popView.findViewById(R.id.rack_tv_layout);
        rack_ll_layout.setOnClickListener(this);
        rack_ll_trace.setOnClickListener(this);
    }

    public void showPop(View anchor, int x, int y, int gravity) {
        // Focusable and outside-touch are set after showing, so update() is called to apply them
        // to the window already on screen.
        popupWindow.showAtLocation(anchor, gravity, x, y);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private ViewPager vp_rack_manage;
    private TextView tv_grid_more_data_two;
    private TextView tv_collect_classify;

    @Override
    public void onResume() {
        super.onResume();
        getUID();
        getPrefer();
        // Recommendations come from the network when one is available, otherwise from local data.
        if (UIUtils.isNetworkAvailable(getActivity())) {
            wifeRecommend();
        } else {
            clickRecommend();
        }

        // A UID of "0" means no user is logged in. In that case the login prompt and classify
        // entry are shown, and no collection is loaded.
        if (UID.equals("0")) {
            tv_sub_login.setVisibility(View.VISIBLE);
            tv_collect_classify.setVisibility(View.VISIBLE);
        } else {
            upCollect();
            if (UIUtils.isNetworkAvailable(getActivity())) {
                wifeCollect();
            }

            // When Member is "-1", only the cached adapter for the current display mode is
            // refreshed, and subscriptions are not fetched.
            if (Member.equals("-1")) {
                // The rack_exhibit preference picks the layout: false means list, true means grid.
                if (!preferences.getExhibit(UIUtils.getContext(), "rack_exhibit", false)) {
                    mSubscriptionAdapter.notifyDataSetChanged();
                } else {
                    tv_grid_more_data_two.setText("没有更多数据，请左右滑动试试！");
                    mSubscriptionGridAdapter.notifyDataSetChanged();
                }
                tv_sub_login.setVisibility(View.VISIBLE);
            } else {
                tv_sub_login.setVisibility(View.GONE);
                UpSubscription();
                if (UIUtils.isNetworkAvailable(getActivity())) {
                    wifeSubscription();
                }
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by every startActivityForResult call in this fragment. A "resume"
        // result reloads the user state and then refreshes the collection and subscription lists.
        if (requestCode == 1) {
            if (resultCode == 0 && data != null) {
                // Concatenating with "" turns a missing extra into the string "null", so only an
                // explicitly empty result returns early here.
                String result = "" + data.getStringExtra("result");
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                if ("resume".equals(data.getStringExtra("result"))) {
                    getUID();
                    getPrefer();
                    if (!UID.equals("0")) {
                        if (UIUtils.isNetworkAvailable(getActivity())) {
                            wifeCollect();
                        }
                        if (!Member.equals("-1")) {
                            tv_sub_login.setVisibility(View.GONE);
                            getBeList();
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeSubscription();
                            }
                        }
                    } else {
                        tv_sub_login.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rack_search:
                intent = new Intent(getActivity(), SearchActivityTest.class);
                startActivity(intent);
                break;
            case R.id.ll_checklist:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The popup is placed 80 px below the top of the tapped view, in screen
                // coordinates.
                showPop(v, location[0], location[1] + 80, Gravity.TOP);
                break;
            case R.id.rl_rack_recommend:
                // state, the background index and the pager page all use the same 0/1/2 tab order.
                // The state value also decides which list the "more" button pages.
                state = 0;
                read = 0;
                background(0);
                vp_rack_manage.setCurrentItem(0, false);
                getLvOne();
                break;
            case R.id.rl_rack_subscription:
                state = 1;
                read = 0;
                background(1);
                vp_rack_manage.setCurrentItem(1, false);
                getLvTwo();
                break;
            case R.id.rl_rack_collect:
                state = 2;
                read = 0;
                background(2);
                vp_rack_manage.setCurrentItem(2, false);
                getLvThree();
                break;
            case R.id.tv_collect_classify:
                intent = new Intent(getActivity(), ClassifyActivity.class);
                intent.putExtra("vip", 0);
                intent.putExtra("state", 0);
                intent.putExtra("prefer", prefer);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_sub_login:
                if (preferences.getLoginmethod(getActivity()).equals("aly")) {
                    aly.logtoken();
                } else {
                    intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                }
                break;
            case R.id.ll_hand_title:
                mRackHomeDialog.dismiss();
                break;
            case R.id.ll_rack_book_detail:
                mRackHomeDialog.dismiss();
                intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("lmId", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_rack_book_exceptional:
                mRackHomeDialog.dismiss();
                // This reuses the intent field instead of creating a new one, so extras put by an
                // earlier launch stay on it alongside these.
                intent.setClass(getActivity(), CommendActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("UID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                intent.putExtra("type", "1");
                intent.putExtra("isPk", "0");
                startActivity(intent);
                break;
            case R.id.ll_rack_book_commend:
                mRackHomeDialog.dismiss();
                intent.setClass(getActivity(), CommendActivity.class);
                intent.putExtra("bookId", dialogBID);
                intent.putExtra("UID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                intent.putExtra("type", "1");
                intent.putExtra("isPk", "0");
                startActivity(intent);
                break;
            case R.id.ll_rack_book_comment:
                mRackHomeDialog.dismiss();
                intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("bookId", dialogBID);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_rack_book_delete:
                handler.sendEmptyMessage(1056);
                break;
            case R.id.rack_ll_layout:
                // The label names the mode the user will switch to. After switching, the label
                // flips to the other mode and the preference is saved.
                if (rack_tv_layout.getText().toString().equals("列表模式")){
                    preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", false);
                    srl_gv_one.setVisibility(View.GONE);
                    srl_gv_two.setVisibility(View.GONE);
                    srl_gv_three.setVisibility(View.GONE);
                    srl_one.setVisibility(View.VISIBLE);
                    srl_two.setVisibility(View.VISIBLE);
                    srl_three.setVisibility(View.VISIBLE);

                    rack_tv_layout.setText("九宫格模式");
                }else {
                    preferences.setExhibit(UIUtils.getContext(), "rack_exhibit", true);
                    srl_gv_one.setVisibility(View.VISIBLE);
                    srl_gv_two.setVisibility(View.VISIBLE);
                    srl_gv_three.setVisibility(View.VISIBLE);
                    srl_one.setVisibility(View.GONE);
                    srl_two.setVisibility(View.GONE);
                    srl_three.setVisibility(View.GONE);
                    rack_tv_layout.setText("列表模式");
                }

                popupWindow.dismiss();
                break;
            case R.id.rack_ll_trace:
                popupWindow.dismiss();
                intent = new Intent(getActivity(), BrowsingActivity.class);
                startActivity(intent);
                break;
            case R.id.sign_in:
                intent = new Intent(getActivity(), SignInActivity.class);
                intent.putExtra("uID", UID);
                intent.putExtra("token", token);
                intent.putExtra("uName", uName);
                intent.putExtra("Member", Member);
                startActivity(intent);
                break;
            case R.id.tv_column_title:
                intent = new Intent(getActivity(), ForumActivity.class);
                // Only the first notice entry is used to open the forum.
                intent.putExtra("tID", mNoticeInfo.getNOTICE().get(0).getOBJID());
                intent.putExtra("type", mNoticeInfo.getNOTICE().get(0).getOBJTYPE());
                startActivity(intent);
                break;
            case R.id.tv_grid_more_data:
                switch (state) {
                    case 0://推荐
                        // Another page is requested only when the list size is a multiple of 30,
                        // meaning the last page came back full. With 60 entries the offset moves
                        // to 90; with 45 nothing more is loaded. An empty list also passes this
                        // check.
                        if (BIDlist1.size() % 30 == 0) {
                            point1 = point1 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeRecommend();
                            } else {
                                clickRecommend();
                            }
                        }
                        break;
                    case 1://追更
                        if (BIDlist2.size() % 30 == 0) {
                            point2 = point2 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeSubscription();
                            } else {
                                UpSubscription();
                            }
                        }
                        break;
                    case 2://收藏
                        if (BIDlist3.size() % 30 == 0) {
                            point3 = point3 + 30;
                            if (UIUtils.isNetworkAvailable(getActivity())) {
                                wifeCollect();
                            } else {
                                upCollect();
                            }
                        }
                        break;
                }
                break;
        }

    }

    /**
     * Grid adapter for the collection tab. BIDlist3, BNAMElist3, MCIDlist3 and CNUMlist3 are
     * parallel lists, and the same index in each describes one book.
     */
    private class GridBookAdapterThree extends BaseAdapter {
        private int icon;
        private Gson gson = new Gson();

        @Override
        public int getCount() {
            if (BIDlist3.size() != 0) {
                return BIDlist3.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not a book.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.rack_grid_item);
                holderView = new HolderView();
                holderView.book_icon = (ImageView) convertView.findViewById(R.id.book_icon);
                holderView.book_name = (TextView) convertView.findViewById(R.id.book_name);
                holderView.book_read_count = (TextView) convertView.findViewById(R.id.book_read_count);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Rows are bound whenever BIDlist3 has entries, even if no recommendation data has
            // loaded.
            if (mRackRecommendInfo != null || BIDlist3.size() != 0) {
                // The book id must parse as an int for the cover path. For example, BID 123456
                // gives folder 123 and file 123456_120.gif.
                icon = Integer.parseInt(BIDlist3.get(position));
                if (holderView.book_icon != null) {
                    Glide.with(RackFragment.this)
                            .load("http://pic.bookcovers.example/pic/cover/" + (icon / 1000) + "/" + icon + "_120.gif")
                            .into(holderView.book_icon);
                }
                holderView.book_name.setText(BNAMElist3.get(position));
                // When GIDlist3 is empty, every row shows 0% without touching local files.
                if (GIDlist3.size() == 0) {
                    holderView.book_read_count.setText("已读0%");
                } else {
                    // Reading progress comes only from a catalog file stored on the device. A book
                    // with no such file shows 0%.
                    if (UIUtils.fileIsExists(BIDlist3.get(position), "m" + BIDlist3.get(position))) {
                        // The cached catalog file is parsed only when its text passes JSON
                        // validation. Both reads use the same path, "cm" + BID + ".txt" under the
                        // book's own folder.
                        if (mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position)
                                + "/cm" + BIDlist3.get(position) + ".txt"))) {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist3.get(position)
                                    + "/cm" + BIDlist3.get(position) + ".txt"), BookListInfo.class);
                        }
                        if (mBookListInfo == null) {
                            holderView.book_read_count.setText("已读0%");
                        } else {
                            if (mBookListInfo.getBOOKCATA().size() == 0) {
                                holderView.book_read_count.setText("已读0%");
                            } else {
                                // CIDRanklist is one shared list for every row, so it is cleared
                                // here and only ever holds the chapters of the row being bound.
                                CIDRanklist.clear();
                                for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                    if (mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size() > 0) {
                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                            if (!StringUtils.isEmpty(mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID())) {
                                                CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                            } else {
                                                // An empty chapter id is stored as "0" instead of
                                                // being skipped, so each chapter keeps its place in
                                                // reading order.
                                                CIDRank = "0";
                                            }
                                            CIDRanklist.add(CIDRank);
                                        }
                                    }
                                }
                                // A last-read id of "0" means no chapter has been read, so the
                                // percentage is not computed.
                                if (MCIDlist3.get(position).equals("0")) {
                                    holderView.book_read_count.setText("已读0%");
                                } else {
                                    // Progress is (1-based position of the last-read chapter in
                                    // the local catalog × 100) / total chapter count, using
                                    // integer division. For example, a chapter at index 9 of a
                                    // 40-chapter book gives 10 × 100 / 40 = 25%. Multiplying
                                    // before dividing keeps small ratios from truncating to 0. A
                                    // chapter id missing from the catalog gives indexOf -1, so the
                                    // result is 0%.
                                    holderView.book_read_count.setText("已读" + (((CIDRanklist.indexOf(MCIDlist3.get(position)) + 1) * 100) / Integer.parseInt(CNUMlist3.get(position))) + "%");
                                }
                            }

                        }
                    } else {
                        // While isUpList is true, the first row with no local catalog file stores
                        // its position in read, and isUpList is then turned off. Switching tabs
                        // resets read to 0 but leaves isUpList as it is.
                        if (isUpList) {
                            read = position;
                            isUpList = false;
                        }
                        holderView.book_read_count.setText("已读0%");
                    }

                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class HolderView {
            public ImageView book_icon;
            public TextView book_name;
            private TextView book_read_count;
        }
    }
}
