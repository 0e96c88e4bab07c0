/*
 * Sends the bookshelf network requests through HttpEngine and turns each RxJava response into a
 * Contract callback. getDelBookShelf, getPubchapter, getBookcate and getRackBooks first read the
 * clock once. They sign that timestamp together with the HTTP method and endpoint URL using
 * SignatureUtil, then send the same timestamp with the request, so the signature and the request
 * carry one value. getDbh and both getSth variants send no timestamp or signature. In every
 * observer a non-null body goes to onSuccess, and a null body or any error goes to onFail as the
 * localized server_busy text. The Disposable from onSubscribe is never stored, so requests cannot
 * be cancelled from here.
 */
package com.obvelix.NovelReader.rackModule.mvp.Model;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.rackModule.data.DelBookShelfInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.rackModule.data.RackInfo;
import com.obvelix.NovelReader.rackModule.mvp.Contract.RackContract;
import com.obvelix.NovelReader.rackModule.retrofit.HttpEngine;
import com.obvelix.NovelReader.utils.LogUtils;
import com.obvelix.NovelReader.utils.SignatureUtil;
import com.obvelix.NovelReader.utils.UIUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//书架逻辑实现
public class RackModel implements RackContract.Model {

    /**
     * Key sent to both SignatureUtil and HttpEngine for the shelf-deletion and shelf-listing
     * requests. The signature only checks out if both sides use this same value.
     */
    private String consumerKey="YOUR_CONSUMER_KEY";



    @Override
    public void getDelBookShelf(String user, String token, String source, final String book, final String status,
                                final LogDB db) {
        // Read once and reused: the millisecond value goes into the signature as a string and to
        // HttpEngine as a long.
        final long fTimeStamp = System.currentTimeMillis();
        String sign= SignatureUtil.delBookShelf(consumerKey,fTimeStamp+"",user,token,"POST","http://api.bookshelf.example/app/user/delBookShelf");
        HttpEngine.getDelBookShelf(consumerKey,fTimeStamp, sign,user,token,source,book,status,new Observer<DelBookShelfInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DelBookShelfInfo info) {
                if (info!=null){
                    db.onSuccess(info);
                }else {
                    // A null body is reported with the same text as a network error, so the
                    // presenter cannot tell the two apart.
                    db.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors only reach the callback when one was given; the stack trace is printed
                // either way.
                if (db!=null){
                    db.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getPubchapter(String user,  String token, String code,
                              String sort,String record,String size,String source,LogPb pb) {

        final long fTimeStamp = System.currentTimeMillis();
        // Only user, timestamp, token, code and sort go into the signature. The record, size and
        // source arguments are sent unsigned.
        String sign= SignatureUtil.pubchapter(user,fTimeStamp+"",token,code,sort,"GET","http://api.bookshelf.example/app/book/pubchapter");
        HttpEngine.getPubchapter(user, fTimeStamp, sign ,token,code,sort,record,size,source, new Observer<PubchapterInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PubchapterInfo info) {
                if (info!=null){
                    pb.onSuccess(info);
                }else {
                    pb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (pb!=null){
                    pb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getBookcate(String user, String token, String code, String sort, final LogBookcate cate) {
        final long fTimeStamp = System.currentTimeMillis();
        // code is parsed as an int for the signature, so a non-numeric code throws
        // NumberFormatException before any request is sent. The raw string is still what is sent.
        String sign= SignatureUtil.bookcata(user,fTimeStamp,token,Integer.parseInt(code),sort,"GET","http://api.bookshelf.example/app/info/bookcata");
        HttpEngine.getBookcate(user, fTimeStamp, sign, token,code,sort, new Observer<BookcataInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BookcataInfo info) {
                if (info!=null){
                    cate.onSuccess(info);
                }else {
                    cate.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (cate!=null){
                    cate.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getDbh(String user, String token, String code, String sort, String id
            , final LogDhb collect) {
        // Sent without a timestamp or signature. The sort and id values map to the interface's
        // sourceId and id.
        HttpEngine.getDbh(user, token, code,sort,id ,new Observer<DeleteCollectInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (collect!=null){
                    collect.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onNext(DeleteCollectInfo info) {
                if (info!=null){
                    collect.onSuccess(info);
                }else {
                    collect.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getSth(int action, String token, String code, LogShb shb) {
        // The int action is turned into text, for example 3 becomes "3", because HttpEngine takes
        // a String.
        HttpEngine.getSth(""+action,token,code,new Observer<RackSubInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RackSubInfo info) {
                if (info != null){
                    shb.onSuccess(info);
                }else {
                    shb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e:" + e.getMessage());
                e.printStackTrace();
                if (shb!=null){
                    shb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same as the Contract getSth but with an extra key argument for HttpEngine. It is not part of
     * RackContract.Model, so callers must hold a RackModel to use it.
     */
    public void getSth(int action, String token, String code, String key, LogShb shb) {
        HttpEngine.getSth(""+action,token,code,key,new Observer<RackSubInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RackSubInfo info) {
                if (info != null){
                    shb.onSuccess(info);
                }else {
                    shb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e:" + e.getMessage());
                e.printStackTrace();
                if (shb!=null){
                    shb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void getRackBooks(int pageIndex, int pageNumber, String sid, long token, final LogCb cb) {
        long fTimeStamp = System.currentTimeMillis();
        // The signature covers the page index, page size and token but not sid, which is sent
        // alongside. For example, page 1 of 20 signs pageIndex 1 and pageNumber 20 with the same
        // fTimeStamp passed on below.
        String sign= SignatureUtil.shelfbooks(consumerKey,fTimeStamp,pageIndex,pageNumber,token,"GET","http://api.bookshelf.example/app/fav/shelfbooks");
        HttpEngine.getRackBooks(consumerKey,fTimeStamp,sign, pageIndex,pageNumber,sid,token ,new Observer<RackInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(RackInfo info) {
                if (info!=null){
                    cb.onSuccess(info);
                }else {
                    cb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }
            @Override
            public void onError(Throwable e) {
                // Logs the message before printing the trace. The callback still gets only the
                // generic server_busy text.
                LogUtils.i("e:"+e.getMessage());
                e.printStackTrace();
                if (cb!=null){
                    cb.onFail(UIUtils.getContext().getResources().getString(R.string.server_busy));
                }
            }
            @Override
            public void onComplete() {
            }
        });
    }
}
