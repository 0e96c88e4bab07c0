package com.obvelix.NovelReader.UI.Fragment.fragmentDetail;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.SQLite.PreferHelper;
import com.obvelix.NovelReader.UI.Fragment.BaseNewFragment;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.StringUtils;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Rack screen fragment. It keeps four groups of parallel string lists. The unsuffixed lists are
 * the home group, suffix 1 is filled by recommendCursor, suffix 2 by subCursor, and suffix 3 by
 * cursorCollect. Within a group, index k refers to the same lcBook row in every list.
 */
public class RackFragment extends BaseNewFragment implements View.OnClickListener {

    private DatabaseHelper mDatabaseHelper;
    private PreferHelper mPreferHelper;

    private View mRackHomeView;

    private String UID = "0";
    private String token;
    private String uName;
    private String Member;
    private String prefer = "";
    private String NCID ,ISVIP ,BNAME ,NTIME ,CNUM ,NTYPE ,NCNAME , BID ,GID ,MCID ,ISBOUGHT ,ATYPE;

    private ArrayList<String> NCIDlist;
    private ArrayList<String> ISVIPlist;
    private ArrayList<String> BNAMElist;
    private ArrayList<String> NTIMElist;
    private ArrayList<String> GIDlist;
    private ArrayList<String> CNUMlist;
    private ArrayList<String> NTYPElist;
    private ArrayList<String> NCNAMElist;
    private ArrayList<String> BIDlist;
    private ArrayList<String> ISBOUGHTlist;
    private ArrayList<String> MCIDlist;
    private ArrayList<String> ATYPElist;
    private ArrayList<String> ATIMElist;

    private ArrayList<String> NCIDlist1;
    private ArrayList<String> ISVIPlist1;
    private ArrayList<String> BNAMElist1;
    private ArrayList<String> NTIMElist1;
    private ArrayList<String> GIDlist1;
    private ArrayList<String> CNUMlist1;
    private ArrayList<String> NTYPElist1;
    private ArrayList<String> NCNAMElist1;
    private ArrayList<String> BIDlist1;
    private ArrayList<String> ISBOUGHTlist1;
    private ArrayList<String> MCIDlist1;
    private ArrayList<String> ATYPElist1;
    private ArrayList<String> ATIMElist1;

    private ArrayList<String> NCIDlist2;
    private ArrayList<String> ISVIPlist2;
    private ArrayList<String> BNAMElist2;
    private ArrayList<String> NTIMElist2;
    private ArrayList<String> GIDlist2;
    private ArrayList<String> CNUMlist2;
    private ArrayList<String> NTYPElist2;
    private ArrayList<String> NCNAMElist2;
    private ArrayList<String> BIDlist2;
    private ArrayList<String> ISBOUGHTlist2;
    private ArrayList<String> MCIDlist2;
    private ArrayList<String> ATYPElist2;
    private ArrayList<String> ATIMElist2;

    private ArrayList<String> NCIDlist3;
    private ArrayList<String> ISVIPlist3;
    private ArrayList<String> BNAMElist3;
    private ArrayList<String> NTIMElist3;
    private ArrayList<String> GIDlist3;
    private ArrayList<String> CNUMlist3;
    private ArrayList<String> NTYPElist3;
    private ArrayList<String> NCNAMElist3;
    private ArrayList<String> BIDlist3;
    private ArrayList<String> ISBOUGHTlist3;
    private ArrayList<String> MCIDlist3;
    private ArrayList<String> ATYPElist3;
    private ArrayList<String> ATIMElist3;

    private ImageView rack_book_icon;
    private LinearLayout ll_hand_title, ll_rack_book_detail, ll_rack_book_exceptional,
            ll_rack_book_commend, ll_rack_book_comment, ll_rack_book_delete;

    private TextView tv_book_name_rack;
    private ToggleButton tgp_ios;

    private List<FTimeCache> mFTimeCaches;
    private FTimeCache mTimeCache;

    /**
     * i selects the timestamp column. 1 writes VTime and 2 writes RTime; any other value does
     * nothing. Only the first row found for UID is compared, and the stored token, name and member
     * must be non-null for equals to run.
     */
    private void changeFTime(int i) {

        String sql = "UID = ?";
        mFTimeCaches = LitePal.where(sql, UID).find(FTimeCache.class);

        switch (i) {
            case 1:
                if (mFTimeCaches.size() > 0) {
                    if (mFTimeCaches.get(0).getToken().equals(token) &&
                            mFTimeCaches.get(0).getUName().equals(uName) &&
                            mFTimeCaches.get(0).getMember().equals(Member)) {

                        mTimeCache = new FTimeCache();
                        // Keeps the first 19 characters, the "yyyy-MM-dd HH:mm:ss" form. For
                        // example, "2001-01-01 00:00:01" is exactly 19 long. getTIME must return
                        // at least 19 characters or substring throws.
                        mTimeCache.setVTime(UIUtils.getTIME().substring(0, 19));

                        // LitePal updateAll on a fresh object writes only the fields set on it. So
                        // here only VTime changes, on every row whose UID matches.
                        mTimeCache.updateAll(sql, UID);

                    } else {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setToken(token);
                        mTimeCache.setUName(uName);
                        mTimeCache.setMember(Member);
                        mTimeCache.setVTime(UIUtils.getTIME().substring(0, 19));

                        // The stored login differs from the current one, so the credentials are
                        // rewritten together with the time in one update.
                        mTimeCache.updateAll(sql, UID);

                    }
                } else {
                    mTimeCache = new FTimeCache();
                    mTimeCache.setUID(UID);
                    mTimeCache.setToken(token);
                    mTimeCache.setUName(uName);
                    mTimeCache.setMember(Member);
                    // A first save stores a fixed early time rather than the current one. The
                    // current time is only written on a later call, once a row for this UID
                    // exists.
                    mTimeCache.setVTime("2001-01-01 00:00:01");

                    mTimeCache.save();
                }
                break;
            case 2:
                if (mFTimeCaches.size() > 0) {
                    if (mFTimeCaches.get(0).getToken().equals(token) &&
                            mFTimeCaches.get(0).getUName().equals(uName) &&
                            mFTimeCaches.get(0).getMember().equals(Member)) {

                        mTimeCache = new FTimeCache();
                        // Same 19-character cut as VTime, written to RTime only.
                        mTimeCache.setRTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    } else {

                        mTimeCache = new FTimeCache();
                        mTimeCache.setToken(token);
                        mTimeCache.setUName(uName);
                        mTimeCache.setMember(Member);
                        mTimeCache.setRTime(UIUtils.getTIME().substring(0, 19));

                        mTimeCache.updateAll(sql, UID);

                    }
                } else {
                    mTimeCache = new FTimeCache();
                    mTimeCache.setUID(UID);
                    mTimeCache.setToken(token);
                    mTimeCache.setUName(uName);
                    mTimeCache.setMember(Member);
                    // Same fixed early time as the VTime branch, used only when no row exists yet.
                    mTimeCache.setRTime("2001-01-01 00:00:01");

                    mTimeCache.save();
                }
                break;
        }
    }

    /**
     * The loop keeps the prefer value of the last channel row. With no rows, prefer stays "" and
     * the default below applies.
     */
    private void getPrefer() {

        SQLiteDatabase sqLiteDatabase = mPreferHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from channel", null);
        while (cursor.moveToNext()) {
            prefer = cursor.getString(cursor.getColumnIndex("prefer"));
        }
        cursor.close();
        sqLiteDatabase.close();

        if (StringUtils.isEmpty(prefer)) {

            // The first connection was closed above, so a new one is opened for the write.
            SQLiteDatabase sqLiteDatabas = mPreferHelper.getWritableDatabase();

            // Sets "20" on every channel row. If the table is empty nothing is updated, but the
            // field still becomes "20".
            sqLiteDatabas.execSQL("update channel set prefer=?", new Object[]{"20"});
            sqLiteDatabas.close();
            prefer = "20";

        }
    }

    /**
     * The last person row wins. With no rows, the fields keep their previous values.
     */
    private void getUID() {
        SQLiteDatabase sqLiteDatabase = mDatabaseHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from person", null);
        while (cursor.moveToNext()) {
            UID = cursor.getString(cursor.getColumnIndex("UID"));
            token = cursor.getString(cursor.getColumnIndex("Token"));
            uName = cursor.getString(cursor.getColumnIndex("UName"));
            Member = cursor.getString(cursor.getColumnIndex("Member"));
        }
        cursor.close();
        sqLiteDatabase.close();

        // This must run after the read. When the login flag is false, all four fields become "0"
        // whatever the table holds.
        if (!preferences.getlogin(UIUtils.getContext(), "is_user_login_showed", false)) {
            UID = "0";
            token = "0";
            uName = "0";
            Member = "0";
        }
    }

    /**
     * The lists must already be created; this only empties them.
     */
    private void ListHomeClear() {
        NCIDlist.clear();
        ISVIPlist.clear();
        BNAMElist.clear();
        NTIMElist.clear();
        GIDlist.clear();
        CNUMlist.clear();
        NTYPElist.clear();
        NCNAMElist.clear();
        BIDlist.clear();
        ISBOUGHTlist.clear();
        MCIDlist.clear();
        ATYPElist.clear();
        ATIMElist.clear();
    }

    //按序号清空对应的一组列表
    private void listClear(int i) {
        // The case number is one lower than the list suffix: 0 clears suffix 1, 1 clears suffix 2,
        // and 2 clears suffix 3. Other values do nothing.
        switch (i) {
            case 0:
                NCIDlist1.clear();
                ISVIPlist1.clear();
                BNAMElist1.clear();
                NTIMElist1.clear();
                GIDlist1.clear();
                CNUMlist1.clear();
                NTYPElist1.clear();
                NCNAMElist1.clear();
                BIDlist1.clear();
                ISBOUGHTlist1.clear();
                MCIDlist1.clear();
                ATYPElist1.clear();
                ATIMElist1.clear();
                break;
            case 1:
                NCIDlist2.clear();
                ISVIPlist2.clear();
                BNAMElist2.clear();
                NTIMElist2.clear();
                GIDlist2.clear();
                CNUMlist2.clear();
                NTYPElist2.clear();
                NCNAMElist2.clear();
                BIDlist2.clear();
                ISBOUGHTlist2.clear();
                MCIDlist2.clear();
                ATYPElist2.clear();
                ATIMElist2.clear();
                break;
            case 2:
                NCIDlist3.clear();
                ISVIPlist3.clear();
                BNAMElist3.clear();
                NTIMElist3.clear();
                GIDlist3.clear();
                CNUMlist3.clear();
                NTYPElist3.clear();
                NCNAMElist3.clear();
                BIDlist3.clear();
                ISBOUGHTlist3.clear();
                MCIDlist3.clear();
                ATYPElist3.clear();
                ATIMElist3.clear();
                break;
        }
    }
    //更新循环读取数据库数据
    private void subCursor(SQLiteDatabase sd, int i) {
        // i indexes NTIMElist2, which drives the loop and is never appended here. The query
        // matches GID "0", ISBOUGHT "1", the current UID, and NTIME equal to entry i. The caller
        // owns sd and closes it.
        if (i == 0) {

            Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and ISBOUGHT = ? and UID = ? and NTIME = ?",
                    new String[]{"0", "1", UID, NTIMElist2.get(i)});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                // Every row appends one value to each of these eleven lists, keeping them aligned.
                // NTIMElist2 and ATIMElist2 are not touched.
                ISBOUGHTlist2.add(ISBOUGHT);
                NCIDlist2.add(NCID);
                ISVIPlist2.add(ISVIP);
                BNAMElist2.add(BNAME);
                CNUMlist2.add(CNUM);
                NTYPElist2.add(NTYPE);
                NCNAMElist2.add(NCNAME);
                BIDlist2.add(BID);
                GIDlist2.add(GID);
                MCIDlist2.add(MCID);
                ATYPElist2.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // One query already returns every row with a given NTIME, so a repeated time is
            // skipped to avoid adding the same rows twice. For example, [t1, t1, t2] queries only
            // at i = 0 and i = 2. Equal times must sit next to each other in NTIMElist2 for this
            // to hold.
            if (!NTIMElist2.get(i).equals(NTIMElist2.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and ISBOUGHT = ? and UID = ? and NTIME = ?",
                        new String[]{"0", "1", UID, NTIMElist2.get(i)});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist2.add(ISBOUGHT);
                    NCIDlist2.add(NCID);
                    ISVIPlist2.add(ISVIP);
                    BNAMElist2.add(BNAME);
                    CNUMlist2.add(CNUM);
                    NTYPElist2.add(NTYPE);
                    NCNAMElist2.add(NCNAME);
                    BIDlist2.add(BID);
                    GIDlist2.add(GID);
                    MCIDlist2.add(MCID);
                    ATYPElist2.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * Same pattern as subCursor, driven by NTIMElist1 and filling suffix 1. The query matches any
     * GID containing a hyphen and has no ISBOUGHT filter. Negative i does nothing.
     */
    private void recommendCursor(SQLiteDatabase sd, int i) {
        if (i == 0) {

            // "%-%" is a LIKE pattern: a hyphen anywhere in GID.
            Cursor cursor = sd.rawQuery("select * from lcBook where GID like ? and UID = ? and NTIME = ?",
                    new String[]{"%-%", UID, NTIMElist1.get(i)});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                // One value per row goes to each list, keeping the suffix 1 lists aligned.
                // NTIMElist1 is the driver and is not appended.
                ISBOUGHTlist1.add(ISBOUGHT);
                NCIDlist1.add(NCID);
                ISVIPlist1.add(ISVIP);
                BNAMElist1.add(BNAME);
                CNUMlist1.add(CNUM);
                NTYPElist1.add(NTYPE);
                NCNAMElist1.add(NCNAME);
                BIDlist1.add(BID);
                GIDlist1.add(GID);
                MCIDlist1.add(MCID);
                ATYPElist1.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // The same adjacent-duplicate skip, keyed on NTIMElist1.
            if (!NTIMElist1.get(i).equals(NTIMElist1.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID like ? and UID = ? and NTIME = ?",
                        new String[]{"%-%", UID, NTIMElist1.get(i)});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist1.add(ISBOUGHT);
                    NCIDlist1.add(NCID);
                    ISVIPlist1.add(ISVIP);
                    BNAMElist1.add(BNAME);
                    CNUMlist1.add(CNUM);
                    NTYPElist1.add(NTYPE);
                    NCNAMElist1.add(NCNAME);
                    BIDlist1.add(BID);
                    GIDlist1.add(GID);
                    MCIDlist1.add(MCID);
                    ATYPElist1.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * Driven by ATIMElist3 and filling suffix 3. The query matches GID "0", ISSHOW "0" and ATIME
     * equal to entry i. Unlike the other two readers, it also reads NTIME, so NTIMElist3 grows
     * here alongside the others. ATIMElist3 is not appended.
     */
    private void cursorCollect(SQLiteDatabase sd, int i) {
        if (i == 0) {

            Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and UID = ? and ATIME = ? and ISSHOW = ?",
                    new String[]{"0", UID, ATIMElist3.get(i), "0"});
            while (cursor.moveToNext()) {
                NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                NTIME = cursor.getString(cursor.getColumnIndex("NTIME"));
                CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                // Twelve lists are appended per row, including NTIMElist3. They must stay the same
                // length.
                ISBOUGHTlist3.add(ISBOUGHT);
                NCIDlist3.add(NCID);
                ISVIPlist3.add(ISVIP);
                BNAMElist3.add(BNAME);
                NTIMElist3.add(NTIME);
                CNUMlist3.add(CNUM);
                NTYPElist3.add(NTYPE);
                NCNAMElist3.add(NCNAME);
                BIDlist3.add(BID);
                GIDlist3.add(GID);
                MCIDlist3.add(MCID);
                ATYPElist3.add(ATYPE);
            }
            cursor.close();
        } else if (i > 0) {
            // Skips a repeated ATIME for the same reason as subCursor. Equal times must be
            // adjacent in ATIMElist3.
            if (!ATIMElist3.get(i).equals(ATIMElist3.get(i - 1))) {
                Cursor cursor = sd.rawQuery("select * from lcBook where GID = ? and UID = ? and ATIME = ? and ISSHOW = ?",
                        new String[]{"0", UID, ATIMElist3.get(i), "0"});
                while (cursor.moveToNext()) {
                    NCID = cursor.getInt(cursor.getColumnIndex("NCID")) + "";
                    ISVIP = cursor.getInt(cursor.getColumnIndex("ISVIP")) + "";
                    BNAME = cursor.getString(cursor.getColumnIndex("BNAME"));
                    NTIME = cursor.getString(cursor.getColumnIndex("NTIME"));
                    CNUM = cursor.getInt(cursor.getColumnIndex("CNUM")) + "";
                    NTYPE = cursor.getInt(cursor.getColumnIndex("NTYPE")) + "";
                    NCNAME = cursor.getString(cursor.getColumnIndex("NCNAME"));
                    BID = cursor.getInt(cursor.getColumnIndex("BID")) + "";
                    GID = cursor.getInt(cursor.getColumnIndex("GID")) + "";
                    MCID = cursor.getInt(cursor.getColumnIndex("MCID")) + "";
                    ISBOUGHT = cursor.getInt(cursor.getColumnIndex("ISBOUGHT")) + "";
                    ATYPE = cursor.getInt(cursor.getColumnIndex("ATYPE")) + "";

                    ISBOUGHTlist3.add(ISBOUGHT);
                    NCIDlist3.add(NCID);
                    ISVIPlist3.add(ISVIP);
                    BNAMElist3.add(BNAME);
                    NTIMElist3.add(NTIME);
                    CNUMlist3.add(CNUM);
                    NTYPElist3.add(NTYPE);
                    NCNAMElist3.add(NCNAME);
                    BIDlist3.add(BID);
                    GIDlist3.add(GID);
                    MCIDlist3.add(MCID);
                    ATYPElist3.add(ATYPE);
                }
                cursor.close();
            }
        }
    }

    /**
     * mRackHomeView must already be inflated. Every id is looked up in that view, not in the
     * fragment root.
     */
    private void initHomeDialog() {
        ll_hand_title = mRackHomeView.findViewById(R.id.ll_hand_title);
        tv_book_name_rack = mRackHomeView.findViewById(R.id.tv_book_name_rack);
        tgp_ios = mRackHomeView.findViewById(R.id.tgp_ios);
        rack_book_icon = mRackHomeView.findViewById(R.id.rack_book_icon);
        ll_rack_book_detail = mRackHomeView.findViewById(R.id.ll_rack_book_detail);
        ll_rack_book_exceptional = mRackHomeView.findViewById(R.id.ll_rack_book_exceptional);
        ll_rack_book_commend = mRackHomeView.findViewById(R.id.ll_rack_book_commend);
        ll_rack_book_comment = mRackHomeView.findViewById(R.id.ll_rack_book_comment);
        ll_rack_book_delete = mRackHomeView.findViewById(R.id.ll_rack_book_delete);

    }

}
