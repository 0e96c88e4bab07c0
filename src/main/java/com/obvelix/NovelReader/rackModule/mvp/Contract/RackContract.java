/*
 * Sets out the shelf screen's model-view-presenter split. The presenter takes clicks and long
 * presses from the view and asks the Model for data. Model methods report back through one
 * callback interface per response type, and the presenter then pushes the results to the View
 * methods. Every Model callback carries either the parsed body or a failure message string, never
 * both.
 */
package com.obvelix.NovelReader.rackModule.mvp.Contract;

import android.app.Activity;

import com.obvelix.NovelReader.SQLite.LitePal.RackCache;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.rackModule.data.DelBookShelfInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.rackModule.data.RackInfo;

import java.util.List;

public interface RackContract {
    /**
     * Called by the presenter to redraw the shelf: cached books, item state by position and
     * questType, the carousel strings and a popup anchored at x and y.
     */
    interface View{
        void SignIn();
        void NinthPalace();
        void UpView(List<RackCache> datas);
        void allRackIstrue(int distrue);
        void mRackIstrue(int pos,int questType);
        void setToggle(int pos);
        void onRackFail();
        void setEnabled(boolean btn,int questType);
        void upMarquee(List<String> data);
        void showPop(android.view.View view,int x,int y,int pos);
        void dissPop(int questType);
        void showInfo(int questType, int pos,String sourceId,String bookId,String bookName);

    }

    /**
     * Driven by the screen's events. The Activity is passed in on each call, so the presenter
     * needs no stored reference for clicks.
     */
    interface Presenter{
        void getDataUpView();
        void getRackBooks(int questType,int pageNumber);
        void getSbh(String sourceId, String bookId);
        /**
         * Overload without a source id, for lookups that need only the book id.
         */
        void getSbh(String bookId);
        //选择点击
        void onItemClick(int distrue,int questType,Activity activity,int pos);
        //选择长按
        boolean onItemLongClick(int distrue,int questType,Activity activity,int pos);
        void onViewClick(android.view.View view,Activity activity);
    }

    /**
     * Network side of the shelf. Each request takes a callback that gets exactly one of onSuccess
     * or onFail.
     */
    interface Model{
        interface LogCb{
            void onSuccess(RackInfo info);
            void onFail(String error);
        }
        interface LogShb{
            void onSuccess(RackSubInfo info);
            void onFail(String error);
        }

        interface LogPb{
            void onSuccess(PubchapterInfo info);
            void onFail(String error);
        }

        interface LogBookcate{
            void onSuccess(BookcataInfo info);
            void onFail(String error);
        }

        interface LogDhb{
            void onSuccess(DeleteCollectInfo info);
            void onFail(String error);
        }

        interface LogDB {
            void onSuccess(DelBookShelfInfo info);
            void onFail(String error);
        }

        void getDelBookShelf(String user, String token, String source,String book,String status,LogDB db);
        void getBookcate(String user, String token, String source, String book, LogBookcate cate);
        void getDbh(String user, String token, String code,String sourceId,String id,LogDhb collect);
        void getPubchapter(String user, String token, String code, String sort,String record,String size,String source,LogPb pb);
        /**
         * The action is an int here, but the model sends it as text.
         */
        void getSth(int action,String token,String code,LogShb shb);
        /**
         * The token here is a long, unlike the String token of the other requests.
         */
        void getRackBooks(int pageIndex, int pageNumber, String sid,long token, LogCb cb);
    }

}
