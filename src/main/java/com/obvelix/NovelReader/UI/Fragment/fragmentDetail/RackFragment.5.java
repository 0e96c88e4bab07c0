package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.ReadList.db.BookList;
import com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.LogInActivity.FastLogin.PhoneLogin.ThirdLoginFullScreeActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;
import com.obvelix.NovelReader.UI.Activity.StackActivity.ForumActivity;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.marqueeview.MarqueeView;
import com.obvelix.NovelReader.http.DataInfo.BookListInfo;
import com.obvelix.NovelReader.http.DataInfo.NoticeInfo;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.Aly;
import com.obvelix.NovelReader.utils.JsonValidator;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

// Notice marquee setup and click handling for the bookshelf list and grid,
// which open books, forum, recharge and login screens.
public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private String token;
    private BookList mBookList;
    private String mBookPath;

    /**
     * BIDlist, BNAMElist and MCIDlist are parallel, one entry per book on the shelf, so all three
     * must keep the same order and length.
     */
    private ArrayList<String> BIDlist;
    private ArrayList<String> BNAMElist;
    private ArrayList<String> MCIDlist;//保存的cid
    /**
     * These two lists are rebuilt on each open and always hold the chapters of the last catalogue
     * read.
     */
    private ArrayList<String> CIDRanklist;
    private ArrayList<String> isVipList;

    private Gson gson;
    private BookListInfo mBookListInfo;
    private NoticeInfo mNoticeInfo;
    private int mInt;
    private String Member;
    private Intent intent;

    private String CIDRank;
    private String isvip;
    private JsonValidator mJsonValidator;


    private Aly aly;

    private MarqueeView lv_marqueeView1;
    private MarqueeView lv_marqueeView2;
    private MarqueeView lv_marqueeView3;
    private MarqueeView gv_marqueeView1;
    private MarqueeView gv_marqueeView2;
    private MarqueeView gv_marqueeView3;
    private boolean isStart = false;
    private String UID = "0";


    private void MarqueeClick(int position) {
        // position indexes NOTICE directly, so it must be below its size; the checks here only
        // cover null and empty.
        if (mNoticeInfo != null && mNoticeInfo.getNOTICE().size() > 0) {

            // Only OBJTYPE "9001", "10000" and "1001" lead anywhere, and any other type is
            // ignored. The notice's OBJID is passed as tID or bookId.
            if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("9001")) {
                intent = new Intent(getActivity(), ForumActivity.class);
                intent.putExtra("tID", mNoticeInfo.getNOTICE().get(position).getOBJID());
                intent.putExtra("type", mNoticeInfo.getNOTICE().get(position).getOBJTYPE());
                startActivity(intent);

            } else if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("10000")) {//充值

                // UID stays "0" until it is set elsewhere. "0", like Member "-1" below, sends the
                // user to login instead of recharge.
                if (UID.equals("0")) {

                    // If the last login method is "aly", login goes through aly.logtoken.
                    // Otherwise the full-screen login opens, sliding up from the bottom.
                    if (preferences.getLoginmethod(getActivity()).equals("aly")) {//如果最近登录是aly吊什么
                        aly.logtoken();
                    } else {
                        intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                    }

                } else {
                    if (Member.equals("-1")) {

                        if (preferences.getLoginmethod(getActivity()).equals("aly")) {//如果最近登录是aly吊什么
                            aly.logtoken();
                        } else {
                            intent = new Intent(getActivity(), ThirdLoginFullScreeActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_login_bottom_in, R.anim.anim_login_bottom_silent);
                        }
                    } else {
                        // Recharge receives the current UID and token as extras.
                        intent = new Intent(getActivity(), RechargeHomeActivity.class);
                        intent.putExtra("uID", UID);
                        intent.putExtra("token", token);
                        startActivity(intent);

                    }
                }




            } else if (mNoticeInfo.getNOTICE().get(position).getOBJTYPE().equals("1001")) {//小说
                intent = new Intent(getActivity(), BookActivity.class);
                intent.putExtra("bookId", mNoticeInfo.getNOTICE().get(position).getOBJID());
                intent.putExtra("lmId", "1");
                // The book opens for a result with request code 1, and lmId is always "1" here.
                startActivityForResult(intent, 1);
            }
        }
    }



    //设置轮播文本
    private void setMarquee() {
        // isStart lets the marquees start only once, so later notice data does not restart them.
        if (!isStart) {
            isStart = true;
            // All six views, three for list mode and three for grid mode, share one text list, so
            // both layouts show the same notices.
            List<String> info = new ArrayList<String>();

            // mNoticeInfo must be non-null here. A null OBJNAME becomes the text "null" through
            // the string concatenation.
            for (int i = 0; i < mNoticeInfo.getNOTICE().size(); i++) {
                info.add("" + mNoticeInfo.getNOTICE().get(i).getOBJNAME());

            }


            // 0xff333444 is an ARGB colour with full alpha, so the text is opaque.
            lv_marqueeView1.setColor(0xff333444);
            lv_marqueeView2.setColor(0xff333444);
            lv_marqueeView3.setColor(0xff333444);
            gv_marqueeView1.setColor(0xff333444);
            gv_marqueeView2.setColor(0xff333444);
            gv_marqueeView3.setColor(0xff333444);
            lv_marqueeView1.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            lv_marqueeView2.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            lv_marqueeView3.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView1.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView2.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            gv_marqueeView3.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);


        }
    }

    /**
     * Grid cells map straight onto BIDlist, unlike listClick, which subtracts one from every
     * position.
     */
    private void gvClick(int position) {

        // Without write permission the click only asks for it and is dropped, so the user must tap
        // again once it is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

            UIUtils.verifyStoragePermissions(getActivity());
        } else {

            if (!UIUtils.fileIsExists(BIDlist.get(position), "m" + BIDlist.get(position))) {//目录信息文件不存在

                // mInt is set before the message is sent, because sendEmptyMessage carries only
                // the code and not the position.
                mInt = position;
                UIUtils.createSD(BIDlist.get(mInt));
                handler.sendEmptyMessage(327);


            } else {//目录信息文件存在

                mInt = position;
                gson = new Gson();
                // The catalogue file is .../LCReader/LCBooks/<BID>/cm<BID>.txt, while delFile
                // takes the part after LCBooks/. Invalid JSON is deleted and the click ends there,
                // so a second tap goes down the missing-catalogue branch.
                if (!mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt"))) {
                    UIUtils.delFile(BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt");
                } else {

                    mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt"), BookListInfo.class);
                    // Gson returns null for empty input, and that case is also deleted rather than
                    // parsed again.
                    if (mBookListInfo == null) {
                        UIUtils.delFile(BIDlist.get(position) + "/" + "cm" + BIDlist.get(position) + ".txt");
                    } else {

                        // A catalogue with no volumes leaves the lists as they were and opens
                        // nothing.
                        if (mBookListInfo.getBOOKCATA().size() > 0) {
                            // CIDRanklist and isVipList are rebuilt as parallel lists over every
                            // chapter of every volume, in catalogue order. Index k in both refers
                            // to the same chapter, so volumes of 2 and 3 chapters give 5 entries,
                            // and the third chapter overall sits at index 2.
                            CIDRanklist.clear();
                            isVipList.clear();
                            for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                    CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                    isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                    CIDRanklist.add(CIDRank);
                                    isVipList.add(isvip);

                                }
                            }
                            // A saved CID of "0" starts at the first chapter of the first volume,
                            // so that volume must hold at least one chapter, or get(0) throws.
                            if (MCIDlist.get(position).equals("0")) {
                                if (!UIUtils.fileIsExists(BIDlist.get(position), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                    handler.sendEmptyMessage(600);//先報初始化cg
                                } else {
                                    // The shelf row is matched by book name. updateAll changes
                                    // every row with that name, then the method returns. With no
                                    // match, a new row is saved with the chapter path and a utf-8
                                    // charset.
                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                    mBookList = new BookList();
                                    // The chapter file is "c" plus the CID, beside the catalogue
                                    // file, e.g. BID 123 and CID 456 give
                                    // .../LCReader/LCBooks/123/c456.txt.
                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                    for (int i = 0; i < Rack.size(); i++) {
                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                mBookList = Rack.get(i);
                                                mBookList.setBookpath(mBookPath);
                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                return;
                                            }
                                        }
                                    }


                                    mBookList.setBookpath(mBookPath);
                                    mBookList.setBookname(BNAMElist.get(position));
                                    mBookList.setCharset("utf-8");
                                    mBookList.save();


                                }


                            } else {

                                // A saved CID that is not in the catalogue is only logged, and
                                // nothing opens.
                                if (CIDRanklist.indexOf(MCIDlist.get(position)) < 0) {
                                    Log.i("logcat", MCIDlist.get(position));
                                } else {

                                    // The chapter's ISVC flag picks the message when its file is
                                    // missing: "1" sends 873, any other value sends 600.
                                    if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(position))).equals("1")) {

                                        if (!UIUtils.fileIsExists(BIDlist.get(position), MCIDlist.get(position))) {
                                            handler.sendEmptyMessage(873);
                                        } else {


                                            List<BookList> Rack = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + MCIDlist.get(position) + ".txt";
                                            for (int i = 0; i < Rack.size(); i++) {
                                                if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                    if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                        mBookList = Rack.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                        return;
                                                    }
                                                }
                                            }


                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BNAMElist.get(position));
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();

                                        }
                                    } else {//不是vip小说

                                        if (!UIUtils.fileIsExists(BIDlist.get(position), MCIDlist.get(position))) {

                                            handler.sendEmptyMessage(600);//先報初始化cg
                                        } else {
                                            List<BookList> Rack = LitePal.findAll(BookList.class);
                                            mBookList = new BookList();
                                            mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position) + "/" + "c" + MCIDlist.get(position) + ".txt";
                                            for (int i = 0; i < Rack.size(); i++) {
                                                if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                    if (Rack.get(i).getBookname().equals(BNAMElist.get(position))) {
                                                        mBookList = Rack.get(i);
                                                        mBookList.setBookpath(mBookPath);
                                                        mBookList.updateAll("bookname = ?", BNAMElist.get(position));
                                                        return;
                                                    }
                                                }
                                            }


                                            mBookList.setBookpath(mBookPath);
                                            mBookList.setBookname(BNAMElist.get(position));
                                            mBookList.setCharset("utf-8");
                                            mBookList.save();

                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private void listClick(int position) {


        if (position > 0) {

            // List rows are shifted one place against BIDlist: row 0 is not a book and the row at
            // BIDlist.size() + 1 is ignored. With 3 books, rows 1 to 3 open indexes 0 to 2 and row
            // 4 does nothing.
            if (position == BIDlist.size() + 1) {
                Log.i("logcat", "不予点击！");
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                    UIUtils.verifyStoragePermissions(getActivity());
                } else {

                    // Same flow as gvClick, with every index taken as position - 1.
                    if (!UIUtils.fileIsExists(BIDlist.get(position - 1), "m" + BIDlist.get(position - 1))) {//目录信息文件不存在
                        mInt = position - 1;
                        UIUtils.createSD(BIDlist.get(mInt));
                        handler.sendEmptyMessage(327);


                    } else {//目录信息文件存在
                        mInt = position - 1;
                        gson = new Gson();

                        if (!mJsonValidator.validate(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt"))) {
                            UIUtils.delFile(BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt");

                        } else {
                            mBookListInfo = gson.fromJson(UIUtils.ReadTxtFile(Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt"), BookListInfo.class);
                            if (mBookListInfo == null) {
                                UIUtils.delFile(BIDlist.get(position - 1) + "/" + "cm" + BIDlist.get(position - 1) + ".txt");
                            } else {

                                if (mBookListInfo.getBOOKCATA().size() > 0) {
                                    CIDRanklist.clear();
                                    isVipList.clear();
                                    for (int i = 0; i < mBookListInfo.getBOOKCATA().size(); i++) {
                                        for (int j = 0; j < mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().size(); j++) {
                                            CIDRank = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getCID();
                                            isvip = mBookListInfo.getBOOKCATA().get(i).getCHAPTERS().get(j).getISVC();
                                            CIDRanklist.add(CIDRank);
                                            isVipList.add(isvip);
                                        }
                                    }

                                    if (MCIDlist.get(position - 1).equals("0")) {
                                        if (mBookListInfo.getBOOKCATA().size() == 0) {
                                            handler.sendEmptyMessage(600);
                                        } else {
                                            // The first volume must hold at least one chapter, or
                                            // get(0) throws.
                                            if (!UIUtils.fileIsExists(BIDlist.get(position - 1), mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID())) {
                                                handler.sendEmptyMessage(600);//先報初始化cg
                                            } else {
                                                // The path is stored on every row with this book
                                                // name, or on a new utf-8 row if none exists.
                                                List<BookList> Rack = LitePal.findAll(BookList.class);
                                                mBookList = new BookList();
                                                mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + mBookListInfo.getBOOKCATA().get(0).getCHAPTERS().get(0).getCID() + ".txt";
                                                for (int i = 0; i < Rack.size(); i++) {
                                                    if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                        if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                            mBookList = Rack.get(i);
                                                            mBookList.setBookpath(mBookPath);
                                                            mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                            return;
                                                        }
                                                    }
                                                }


                                                mBookList.setBookpath(mBookPath);
                                                mBookList.setBookname(BNAMElist.get(position - 1));
                                                mBookList.setCharset("utf-8");
                                                mBookList.save();


                                            }
                                        }
                                    } else {

                                        // A saved CID missing from the catalogue is only logged.
                                        if (CIDRanklist.indexOf(MCIDlist.get(position - 1)) < 0) {
                                            Log.i("logcat", MCIDlist.get(position - 1));
                                        } else {

                                            // The ISVC flag picks between message 873 and 600 when
                                            // the chapter file is missing, as in gvClick.
                                            if (isVipList.get(CIDRanklist.indexOf(MCIDlist.get(position - 1))).equals("1")) {
                                                if (!UIUtils.fileIsExists(BIDlist.get(position - 1), MCIDlist.get(position - 1))) {
                                                    handler.sendEmptyMessage(873);
                                                } else {
                                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + MCIDlist.get(position - 1) + ".txt";
                                                    for (int i = 0; i < Rack.size(); i++) {
                                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                                mBookList = Rack.get(i);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                                return;
                                                            }
                                                        }
                                                    }


                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setBookname(BNAMElist.get(position - 1));
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();

                                                }
                                            } else {//不是vip小说
                                                if (!UIUtils.fileIsExists(BIDlist.get(position - 1), MCIDlist.get(position - 1))) {
                                                    handler.sendEmptyMessage(600);//先報初始化cg
                                                } else {
                                                    List<BookList> Rack = LitePal.findAll(BookList.class);
                                                    mBookList = new BookList();
                                                    mBookPath = Environment.getExternalStorageDirectory().getPath() + "/LCReader/LCBooks/" + BIDlist.get(position - 1) + "/" + "c" + MCIDlist.get(position - 1) + ".txt";
                                                    for (int i = 0; i < Rack.size(); i++) {
                                                        if (!StringUtils.isEmpty(Rack.get(i).getBookname())) {
                                                            if (Rack.get(i).getBookname().equals(BNAMElist.get(position - 1))) {
                                                                mBookList = Rack.get(i);
                                                                mBookList.setBookpath(mBookPath);
                                                                mBookList.updateAll("bookname = ?", BNAMElist.get(position - 1));
                                                                return;
                                                            }
                                                        }
                                                    }


                                                    mBookList.setBookname(BNAMElist.get(position - 1));
                                                    mBookList.setBookpath(mBookPath);
                                                    mBookList.setCharset("utf-8");
                                                    mBookList.save();
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }


    }

    private void wifeRecommend() {
        handler.sendEmptyMessage(291);
    }

}
