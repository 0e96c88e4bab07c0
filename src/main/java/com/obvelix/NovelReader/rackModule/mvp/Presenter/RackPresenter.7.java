package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.CommentHomeActivity.CommentActivity;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.FunctionActivity.CommendActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.BrowsingActivity;
import com.obvelix.NovelReader.UI.Activity.RackActivity.SignInNewActivity;
import com.obvelix.NovelReader.UI.Activity.SearchHomeActivity.SearchActivityTest;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ClassifyActivity;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.UIUtils;

// Handles view clicks on the rack screen, opening the related activities and running
// the book actions from the popup menu.
public class RackPresenter implements RackContract.Presenter {
    private String uID = "0";
    private String token = "0";
    private String uName = "0";
    private String Member = "0";
    private int isVip = 0;
    private int isBought = 0;
    private String prefer = "";
    private RackContract.View mView;
    private Intent mIntent;
    private String dialogBID = "0";
    private boolean isOpen = false;
    private int layoutid = 0;
    private Aly aly;

    @Override
    public void onViewClick(View v, Activity activity) {
        switch (v.getId()) {
            case R.id.sign_in: {
                // uID keeps its default "0" until a session is loaded, so "0" is treated as logged
                // out and sends the user to log in instead of signing in.
                if (uID.equals("0")) {
                    // The stored login method picks the flow: "aly" uses the token login, and any
                    // other value opens the full-screen login activity.
                    if (preferences.getLoginmethod(activity).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(activity, ThirdLoginFullScreeActivity.class);
                        activity.startActivity(mIntent);
                        // This must follow startActivity so the bottom slide-in animation applies
                        // to the login screen just started.
                        activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }

                } else if (Member.equals("-1")) {
                    if (preferences.getLoginmethod(activity).equals("aly")) {
                        aly.logtoken();
                    } else {
                        mIntent = new Intent(activity, ThirdLoginFullScreeActivity.class);
                        activity.startActivity(mIntent);
                        activity.overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }
                } else {
                    // Only reached with a non-"0" uID and a Member other than "-1", so the sign-in
                    // screen always gets the session fields.
                    mIntent = new Intent(activity, SignInNewActivity.class);
                    mIntent.putExtra("uID", uID);
                    mIntent.putExtra("token", token);
                    mIntent.putExtra("uName", uName);
                    mIntent.putExtra("Member", Member);
                    activity.startActivity(mIntent);
                }
                break;
            }
            case R.id.iv_checklist: {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];//获取点击view的x坐标
                // The popup is placed 80 px below the icon's top edge in screen coordinates; an
                // icon at y=200 puts it at y=280.
                int y = location[1] + 80;
                mView.showPop(v, x, y, Gravity.TOP);
                break;
            }
            case R.id.iv_search: {
                mIntent = new Intent(activity, SearchActivityTest.class);
                activity.startActivity(mIntent);
                break;
            }
            case R.id.ll_rack_book_detail: {
                mView.dissPop(1);
                mIntent = new Intent(activity, BookActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("lmId", "1");
                // Request code 1 is shared by the detail, comment and classify screens, so a
                // result cannot tell them apart by code alone.
                activity.startActivityForResult(mIntent, 1);
                break;
            }
            case R.id.ll_rack_book_comment: {
                //评论
                mView.dissPop(1);
                mIntent = new Intent(activity, CommentActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                activity.startActivityForResult(mIntent, 1);
                break;
            }
            case R.id.ll_rack_book_commend: {
                mView.dissPop(1);
                mIntent.setClass(activity, CommendActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("UID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("Member", Member);
                mIntent.putExtra("type", "1");
                mIntent.putExtra("isPk", "0");
                activity.startActivity(mIntent);
                break;
            }
            case R.id.ll_rack_book_delete:
                // Deleting needs a login; the book's isBought and isVip ints go out as decimal
                // strings, such as 0 becoming "0".
                if (uID.equals("0")) {
                    UIUtils.showToast("请登录");
                } else {
                    getDbh(dialogBID, isBought + "", isVip + "");
                }
                break;
            case R.id.ll_rack_book_exceptional:
                mView.dissPop(1);
                mIntent.setClass(activity, CommendActivity.class);
                mIntent.putExtra("bookId", dialogBID);
                mIntent.putExtra("UID", uID);
                mIntent.putExtra("token", token);
                mIntent.putExtra("uName", uName);
                mIntent.putExtra("Member", Member);
                mIntent.putExtra("type", "1");
                mIntent.putExtra("isPk", "0");
                activity.startActivity(mIntent);
                break;
            case R.id.rack_ll_layout:
                mView.NinthPalace();
                break;
            case R.id.rack_ll_trace:
                mView.dissPop(0);
                mIntent = new Intent(activity, BrowsingActivity.class);
                activity.startActivity(mIntent);
                break;

            case R.id.ll_hand_title:
                mView.dissPop(1);
                break;
            case R.id.tv_selection://全选
                mView.allRackIstrue(layoutid);
                break;
            case R.id.tv_complete://完成
                // Edit mode is marked closed before the rack items are enabled again for the
                // current layoutid.
                isOpen = false;
                mView.setEnabled(true, layoutid);
                break;

            case R.id.tv_collect_classify://更多收藏分类
                // prefer must be refreshed first because its value is copied into the extra below.
                getPrefer();
                mIntent = new Intent(activity, ClassifyActivity.class);
                // vip and state go as int extras, unlike the string extras used elsewhere here.
                mIntent.putExtra("vip", 0);
                mIntent.putExtra("state", 0);
                mIntent.putExtra("prefer", prefer);
                activity.startActivityForResult(mIntent, 1);
                break;

            case R.id.footer_collect_classify://更多收藏分类
                getPrefer();
                mIntent = new Intent(activity, ClassifyActivity.class);
                mIntent.putExtra("vip", 0);
                mIntent.putExtra("state", 0);
                mIntent.putExtra("prefer", prefer);
                activity.startActivityForResult(mIntent, 1);
                break;
        }

    }



}
