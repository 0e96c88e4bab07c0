package com.obvelix.NovelReader.rackModule.mvp.Presenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.DatabaseHelper;
import com.obvelix.NovelReader.SQLite.LitePal.FTimeCache;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.rackModule.data.RackInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.shared.preferences.preferences;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Presenter for RackContract.View. It fetches the rack from RackModel, merges the result into the
 * RackCache table through LitePal, stamps the sync time in FTimeCache, and tells the view to
 * refresh, prompt for sign-in or report failure.
 */
public class RackPresenter implements RackContract.Presenter {

    private RackContract.View mView;
    private RackModel mModel;
    private DatabaseHelper mDatabaseHelper;

    /**
     * "0" is also the UID under which recommendation rows are written, so until a real id is set,
     * the user's rows and those rows share one key.
     */
    private String uID = "0";
    private String token = "0";
    /**
     * This is sent with every request, but no code in this file assigns it; new sync times go into
     * FTimeCache instead.
     */
    private long intBhSynTime = 0;
    private List<RackInfo.DATABean.TIPLISTBean> mTIPLISTBeans;

    /**
     * This holds the offset of the latest follow-up page and is set just before the recursive
     * request.
     */
    private int mPn = 0;

    /**
     * pn is a start offset that grows in steps of 30 while full pages keep coming back. perpeo is
     * passed unchanged to follow-up pages and is read only by the 10011 and 10010 branches, where
     * it picks the order of the recommendation lists.
     */
    @Override
    public void getRackBooks(final int pn, final int perpeo) {

        getUID();

        getTime();


        // Integer.parseInt throws NumberFormatException if uID is not a decimal integer; the
        // default "0" parses to 0. uID, token and intBhSynTime are read right after getUID() and
        // getTime(), so each page request, including the recursive ones, uses the values they hold
        // at that moment.
        mModel.getRackBooks(Integer.parseInt(uID), pn, token, intBhSynTime, new RackContract.Model.LogCb() {
            @Override
            public void onSuccess(RackInfo o) {
                // A null body is handled like a failure but shows the fixed server_busy text,
                // because there is no MSG to display.
                if (o == null) {
                    mView.onRackFail();
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                    return;
                }

                // Rows with UID "0" hold the recommendation lists written by the 10011 and 10010
                // branches, and they are cleared before the user's rows are merged. If uID itself
                // is still "0", this delete also removes the user's rows, so every KEYLIST entry
                // below is then inserted fresh.
                if (o.getRETCODE() == 200) {
                    //清除书架缓存
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");
                    // KEYLIST is read without a null check under 200, unlike UCLIST. Rows for
                    // books missing from KEYLIST are never removed here; the merge only inserts or
                    // updates.
                    for (int i = 0; i < o.getDATA().getKEYLIST().size(); i++) {
                        // LitePal takes condition arguments as strings, hence the KEYID + ""
                        // conversion.
                        List<RackCache> rackCaches = LitePal.where("UID = ? and KEYID = ?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "").find(RackCache.class);
                        if (rackCaches.size() == 0) {
                            //本地书架无此配置,添加配置
                            LogUtils.i(o.getDATA().getKEYLIST().get(i).getKEYNAME() + ":" + rackCaches.size());
                            // Every field comes straight from the server entry except ATYPE and
                            // MPAGE, which start at "0", and UID, which is set to the current uID.
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getKEYLIST().get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getKEYLIST().get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getKEYLIST().get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getKEYLIST().get(i).getCOVERURL());
                            // Long.parseLong throws NumberFormatException when INTADMINTIME is not
                            // a plain number. Rows already saved for earlier entries stay, and the
                            // rest of this response is not processed: no UCLIST merge, no stamp
                            // and no view refresh.
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getKEYLIST().get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getKEYLIST().get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getKEYLIST().get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getKEYLIST().get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getKEYLIST().get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getKEYLIST().get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getKEYLIST().get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getKEYLIST().get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getKEYLIST().get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getKEYLIST().get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getKEYLIST().get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getKEYLIST().get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getKEYLIST().get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getKEYLIST().get(i).getSUBJECT());
                            rackCache.setUID(uID);
                            rackCache.save();
                        } else {
                            LogUtils.i(o.getDATA().getKEYLIST().get(i).getKEYNAME() + ":" + rackCaches.get(0).getINTADMINTIME());
                            //判断id有无变更
                            if (rackCaches.get(0).getMCID() != o.getDATA().getKEYLIST().get(i).getMCID()) {
                                LogUtils.i("本地与网络阅读章节id不同！");
                                String my_time = rackCaches.get(0).getINTADMINTIME() + "";
                                String dt_time = o.getDATA().getKEYLIST().get(i).getINTADMINTIME();
                                //判断本地时间是否在网络更新前
                                if (UIUtils.CompareTIME(my_time, dt_time).equals("-1")) {
                                    LogUtils.i("更新阅读章节！");
                                    // Only these five columns are written, and MPAGE keeps its
                                    // stored value. INTADMINTIME is copied together with the
                                    // chapter, so the next CompareTIME starts from the server's
                                    // time.
                                    ContentValues values = new ContentValues();
                                    values.put("MCID", o.getDATA().getKEYLIST().get(i).getMCID());
                                    values.put("MCNAME", o.getDATA().getKEYLIST().get(i).getMCNAME());
                                    values.put("MCNO", o.getDATA().getKEYLIST().get(i).getMCNO());
                                    values.put("MCTYPE", o.getDATA().getKEYLIST().get(i).getMCTYPE());
                                    values.put("INTADMINTIME", o.getDATA().getKEYLIST().get(i).getINTADMINTIME());
                                    // updateAll changes every row matching UID and KEYID, even
                                    // though only the first matching row was compared above.
                                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "");
                                }
                            }


                            // This compares the row as read before the MCID update. That update
                            // does not touch NCID, so the comparison is unaffected by it.
                            if (rackCaches.get(0).getNCID() != o.getDATA().getKEYLIST().get(i).getNCID()) {
                                LogUtils.i("更新最新章节!");
                                //删除原有章节数据
                                String k_address = o.getDATA().getKEYLIST().get(i).getKEYID() + "/cm" + o.getDATA().getKEYLIST().get(i).getKEYID() + ".txt";
                                UIUtils.delFile(k_address);
                                // Only the newest-chapter and purchase columns change here. The
                                // reading position and MPAGE are left as stored.
                                ContentValues values = new ContentValues();
                                values.put("CNUM", o.getDATA().getKEYLIST().get(i).getCNUM());
                                values.put("ISVIP", o.getDATA().getKEYLIST().get(i).getISVIP());
                                values.put("ISBOUGHT", o.getDATA().getKEYLIST().get(i).getISBOUGHT());
                                values.put("NCID", o.getDATA().getKEYLIST().get(i).getNCID());
                                values.put("NCNAME", o.getDATA().getKEYLIST().get(i).getNCNAME());
                                values.put("NCTYPE", o.getDATA().getKEYLIST().get(i).getNCTYPE());
                                values.put("INTUPTIME", o.getDATA().getKEYLIST().get(i).getINTUPTIME());
                                LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getKEYLIST().get(i).getKEYID() + "");
                            }
                        }
                    }
                    // A null or empty UCLIST skips this whole block, including the sync-time stamp
                    // at its end.
                    if (o.getDATA().getUCLIST() != null) {
                        if (o.getDATA().getUCLIST().size() != 0) {
                            for (int i = 0; i < o.getDATA().getUCLIST().size(); i++) {
                                List<RackCache> rackCaches = LitePal.where("UID = ? and KEYID = ?", uID, o.getDATA().getUCLIST().get(i).getKEYID() + "").find(RackCache.class);
                                // UCLIST only updates books already cached for uID. An entry with
                                // no local row is skipped rather than inserted, and this list
                                // never touches the reading position (MCID and its siblings).
                                if (rackCaches.size() > 0 && rackCaches.get(0).getNCID() != o.getDATA().getUCLIST().get(i).getNCID()) {
                                    LogUtils.i("更新最新章节!");
                                    //删除原有章节数据
                                    String k_address = o.getDATA().getUCLIST().get(i).getKEYID() + "/cm" + o.getDATA().getUCLIST().get(i).getKEYID() + ".txt";
                                    UIUtils.delFile(k_address);
                                    ContentValues values = new ContentValues();
                                    values.put("CNUM", o.getDATA().getUCLIST().get(i).getCNUM());
                                    values.put("ISVIP", o.getDATA().getUCLIST().get(i).getISVIP());
                                    values.put("ISBOUGHT", o.getDATA().getUCLIST().get(i).getISBOUGHT());
                                    values.put("NCID", o.getDATA().getUCLIST().get(i).getNCID());
                                    values.put("NCNAME", o.getDATA().getUCLIST().get(i).getNCNAME());
                                    values.put("NCTYPE", o.getDATA().getUCLIST().get(i).getNCTYPE());
                                    values.put("INTUPTIME", o.getDATA().getUCLIST().get(i).getINTUPTIME());
                                    LitePal.updateAll(RackCache.class, values, "UID=? and KEYID=?", uID, o.getDATA().getUCLIST().get(i).getKEYID() + "");
                                }
                            }
                            //更新当前同步时间戳
                            FTimeCache fTimeC = new FTimeCache();
                            fTimeC.setIntBhSynTime(UIUtils.getCTime());
                            // updateAll only changes FTimeCache rows that already match this UID
                            // and Token; with no matching row, nothing is stored. This stamp is
                            // written for every page that carries a non-empty UCLIST, even before
                            // paging has finished.
                            fTimeC.updateAll("UID = ? and Token = ?", uID, token);
                        }
                    }


                    // The marquee is set only from the first page, so follow-up page requests
                    // leave it alone. An empty TIPLIST keeps both mTIPLISTBeans and the marquee as
                    // they were. getTIPLIST() is called without a null check.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            // o_strings is built in the same order as mTIPLISTBeans, so index i in
                            // the marquee text matches entry i in mTIPLISTBeans.
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    // An empty page ends paging. For example, exactly 60 books give pages of 30
                    // and 30, and then a request at 60 returns 0 entries. Because pn is not 0
                    // there, the sync time is stamped. When the very first page is empty, this
                    // branch writes no stamp and only refreshes the view. A non-empty UCLIST in
                    // the same response may still have stamped it above.
                    if (o.getDATA().getKEYLIST().size() == 0) {
                        if (pn != 0) {
                            //更新当前同步时间戳
                            FTimeCache fTimeC = new FTimeCache();
                            fTimeC.setIntBhSynTime(UIUtils.getCTime());
                            fTimeC.updateAll("UID = ? and Token = ?", uID, token);
                        }
                        getDataUpView();
                    } else if (o.getDATA().getKEYLIST().size() > 0 && o.getDATA().getKEYLIST().size() < 30) {
                        //更新当前同步时间戳
                        FTimeCache fTimeC = new FTimeCache();
                        // This overwrites any stamp already written by the UCLIST block of the
                        // same response with a fresh getCTime().
                        fTimeC.setIntBhSynTime(UIUtils.getCTime());
                        fTimeC.updateAll("UID = ? and Token = ?", uID, token);

                        getDataUpView();
                    } else if (o.getDATA().getKEYLIST().size() == 30) {
                        mPn = pn + 30;
                        getRackBooks(mPn, perpeo);
                    }


                } else if (o.getRETCODE() == 10011) {
                    // Under 10011 this flag is set to false before the sign-in prompt at the end
                    // of the branch. No sync time is stamped on this path.
                    preferences.setlogin(UIUtils.getContext(), "is_user_login_showed", false);

                    //本地数据库删除鉴权过期用户数据
                    SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
                    // Only the person row goes; the user's own RackCache rows keyed by uID stay in
                    // place in this branch.
                    db.delete("person", "UID = ?", new String[]{uID});
                    // Closing the database from getWritableDatabase() closes the helper's shared
                    // instance, and the next getWritableDatabase() call opens it again.
                    db.close();


                    // The marquee is updated before the rack cache here, so it still changes if
                    // writing a recommendation list below throws.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    //按 perpeo 决定推荐书籍的写入顺序
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");
                    // perpeo 0 writes SORTLIST_10, then 20, then 50. perpeo 1 writes 20, 50, 10,
                    // and perpeo 2 writes 50, 20, 10. Any other value writes nothing, and because
                    // the UID "0" rows were just deleted, no recommendation rows remain. Only the
                    // first group, get(0), of each list is used; an empty outer list throws
                    // IndexOutOfBoundsException.
                    if (perpeo == 0) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            // Recommendation rows are all stored under UID "0", apart from rows
                            // keyed by a real uID, and the next 200 response deletes them.
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            // This has the same NumberFormatException case as the KEYLIST insert.
                            // A failure leaves the lists written so far in place and skips both
                            // getDataUpView and the sign-in prompt.
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 1) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 2) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    }
                    // getDataUpView runs before SignIn, so the UID "0" rows are already written
                    // when the prompt is requested.
                    getDataUpView();

                    //鉴权失效弹窗
                    mView.SignIn();

                } else if (o.getRETCODE() == 10010) {

                    //清除书架缓存
                    LitePal.deleteAll(RackCache.class, "UID = ?", "0");

                    // Unlike 10011, this branch leaves the login flag and the person row alone and
                    // requests no sign-in. It only replaces the UID "0" recommendations and shows
                    // the server's MSG.
                    if (pn == 0) {
                        if (o.getDATA().getTIPLIST().size() > 0) {
                            mTIPLISTBeans.clear();
                            mTIPLISTBeans.addAll(o.getDATA().getTIPLIST());
                            List<String> o_strings = new ArrayList<>();
                            for (int i = 0; i < mTIPLISTBeans.size(); i++) {
                                o_strings.add(mTIPLISTBeans.get(i).getOBJNAME());
                            }
                            mView.upMarquee(o_strings);
                        }
                    }

                    // This uses the same list orders as the 10011 branch: 0 gives 10, 20, 50; 1
                    // gives 20, 50, 10; 2 gives 50, 20, 10. Other values write nothing.
                    if (perpeo == 0) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 1) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    } else if (perpeo == 2) {
                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_50().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_20().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }

                        for (int i = 0; i < o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).size(); i++) {
                            RackCache rackCache = new RackCache();
                            rackCache.setATYPE("0");
                            rackCache.setAUTHORID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORID());
                            rackCache.setAUTHORNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getAUTHORNAME());
                            rackCache.setCNUM(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCNUM());
                            rackCache.setCOVERURL(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getCOVERURL());
                            rackCache.setINTADMINTIME(Long.parseLong(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTADMINTIME()));
                            rackCache.setINTUPTIME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getINTUPTIME());
                            rackCache.setISBOUGHT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISBOUGHT());
                            rackCache.setISVIP(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getISVIP());
                            rackCache.setKEYID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYID());
                            rackCache.setKEYNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getKEYNAME());
                            rackCache.setMCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCID());
                            rackCache.setMCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNAME());
                            rackCache.setMCNO(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCNO());
                            rackCache.setMCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getMCTYPE());
                            rackCache.setMPAGE("0");
                            rackCache.setNCID(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCID());
                            rackCache.setNCNAME(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCNAME());
                            rackCache.setNCTYPE(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getNCTYPE());
                            rackCache.setSUBJECT(o.getDATA().getCOMMENDLIST().getSORTLIST_10().get(0).get(i).getSUBJECT());
                            rackCache.setUID("0");
                            rackCache.save();
                        }
                    }
                    getDataUpView();
                    // The server's MSG is shown after the refresh, once the recommendation rows
                    // are in place.
                    UIUtils.showToast(o.getMSG());
                } else {
                    // Any other RETCODE leaves the cached rows, the marquee and the sync time
                    // unchanged, and shows the server's MSG.
                    mView.onRackFail();
                    UIUtils.showToast(o.getMSG());
                }
            }

            @Override
            public void onFail(String o) {
                // On a transport failure nothing is cached or stamped; the view gets onRackFail
                // and the message string is shown as given.
                mView.onRackFail();
                UIUtils.showToast(o);
            }
        });
    }

}
