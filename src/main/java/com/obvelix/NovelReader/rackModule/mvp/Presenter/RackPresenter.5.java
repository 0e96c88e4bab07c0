package com.obvelix.NovelReader.rackModule.mvp.Presenter;
import android.view.View;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.global.GlobalContends;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.rackModule.data.DelBookShelfInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.mvp.Model.RackModel;
import com.obvelix.NovelReader.utils.UIUtils;
import java.util.List;

import org.litepal.LitePal;

/**
 * Rack presenter; uID, token and dialogBID start as "0" and are sent as they stand until changed.
 */
public class RackPresenter implements RackContract.Presenter {

    private RackContract.View mView;
    private RackModel mModel;
    private String uID = "0";
    private String token = "0";
    private String dialogBID = "0";
    private boolean isOpen = false;
    private int layoutid = 0;

    public void getDbh(String uid, String bookId, String bookName) {
        mModel.getDbh(uID, token, uid, bookId, bookName, new RackContract.Model.LogDhb() {
            @Override
            public void onSuccess(DeleteCollectInfo bookDbhInfo) {
                if (bookDbhInfo == null) {
                    UIUtils.showToast(UIUtils.getContext().getResources().getString(R.string.server_busy));
                } else if (bookDbhInfo.getRESULT().equals("TRUE")) {
                    // On "TRUE", the cache row is keyed by dialogBID rather than the bookId
                    // argument, and the success toast shows only if that row existed. The popup is
                    // dismissed and the view refreshed either way.
                    if (LitePal.where("UID = ? and KEYID = ?", uID, dialogBID).find(RackCache.class).size() > 0) {
                        LitePal.deleteAll(RackCache.class, "UID=? and KEYID=?", uID, dialogBID);
                        UIUtils.showToast("删除成功!");
                    }
                    mView.dissPop(1);
                    getDataUpView();

                } else {
                    UIUtils.showToast("服务器异常，删除失败，请稍后再试!");
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }



    @Override
    public void getSbh(String bookId, String bookName) {
        // Integer.parseInt throws NumberFormatException unless uID is numeric; the default "0"
        // parses to 0.
        mModel.getSth(Integer.parseInt(uID), token, bookId, bookName, new RackContract.Model.LogShb() {
            @Override
            public void onSuccess(RackSubInfo shubInfo) {


            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast(error);
            }
        });
    }

    public void getDelBookShelf(final List bList) {
        // An empty selection stops here, so no request is sent.
        if (bList.size() == 0) {
            UIUtils.showToast("请选择您要删除的书籍！");
            return;
        }
        // Strip the list's brackets and spaces to get a comma-separated id string
        String bookIds = bList.toString().substring(1, bList.toString().length() - 1).replace(" ", "");

        // Example: a list [12, 34] becomes the id string "12,34".
        mModel.getDelBookShelf(bookIds, uID, token, UIUtils.getPhoneName(), GlobalContends.PACKINGCHANNEL
                , new RackContract.Model.LogDB() {
                    @Override
                    public void onSuccess(DelBookShelfInfo delBookShelfInfo) {
                        if (delBookShelfInfo != null && delBookShelfInfo.getDATA().getRESULT().equals("TRUE")) {
                            // Cached rows are removed only after the server reports "TRUE", each
                            // matched by its element's toString() as KEYID.
                            for (int i = 0; i < bList.size(); i++) {
                                LitePal.deleteAll(RackCache.class, "UID = ? and KEYID = ?", uID, bList.get(i).toString());
                            }
                            getDataUpView();
                            mView.setEnabled(true,layoutid);
                            UIUtils.showToast("删除成功!");
                            isOpen = false;
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the view is re-enabled, but the cache and isOpen stay
                        // unchanged.
                        mView.setEnabled(true,layoutid);
                    }
                });
    }


    @Override
    public void getSbh(String bookId) {
        mModel.getSth(Integer.parseInt(uID), token, bookId, new RackContract.Model.LogShb() {
            @Override
            public void onSuccess(RackSubInfo shubInfo) {
                if (shubInfo != null) {
                    // CNEXT "0" maps to toggle 0, and any other value maps to 1.
                    if (shubInfo.getCNEXT().equals("0")) {
                        mView.setToggle(0);
                    } else {
                        mView.setToggle(1);
                    }
                }
            }

            @Override
            public void onFail(String error) {
                UIUtils.showToast(error);

            }
        });

    }
}
