/*
 * Wraps each MovieService endpoint in a static method that builds the Rx request from the caller's
 * arguments and passes it, with the caller's Observer, to setSubscribe. setSubscribe moves the
 * network work off the main thread and delivers results and errors to the Observer on the Android
 * main thread. All methods share one MovieService proxy, created when the class is first loaded,
 * so every call goes through the single RetrofitServiceManager client. No request is sent until
 * setSubscribe subscribes, and each call starts a new request.
 */
package com.obvelix.NovelReader.rackModule.retrofit;

import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.http.DataInfo.DeleteCollectInfo;
import com.obvelix.NovelReader.http.DataInfo.RackSubInfo;
import com.obvelix.NovelReader.http.DataInfo.ReadUpInfo;
import com.obvelix.NovelReader.rackModule.data.DelBookShelfInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;
import com.obvelix.NovelReader.rackModule.data.RackInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//处理网络请求方法
public class HttpEngine {

    /**
     * Initialized once when the class loads, which is the first point that makes
     * RetrofitServiceManager build its Retrofit instance. An exception thrown there surfaces as an
     * ExceptionInInitializerError on first use of HttpEngine.
     */
    private static MovieService movieService = RetrofitServiceManager.getInstance().create(MovieService.class);

    //获取书架
    public static void getRackBooks(String consumerKey, long timestamp, String sign, int uID, int pn, String token, long intBhSynTime, Observer<RackInfo> observer) {
        Observable<RackInfo> Observable = movieService.getRackBooks(consumerKey, timestamp, sign, uID, pn, token, intBhSynTime);
        setSubscribe(Observable, observer);
    }

    //获取阅读更新信息
    public static void getRackBooks(String uID, String token, String bList, Observer<ReadUpInfo> observer) {
        Observable<ReadUpInfo> readupInfoPb = movieService.getReadUp(uID, token, bList);
        setSubscribe(readupInfoPb, observer);
    }

    //获取目标书籍
    public static void getSth(String uID, String token, String bID, Observer<RackSubInfo> observer) {
        // The fixed doWhat value "info" picks the read action on the shared sbh endpoint. The
        // overload below sends "edit" together with cNext.
        Observable<RackSubInfo> readupInfoPb = movieService.getSbh(uID, token, "info", bID);
        setSubscribe(readupInfoPb, observer);
    }

    //修改目标书籍
    public static void getSth(String uID, String token, String bID, String cNext, Observer<RackSubInfo> observer) {
        // Same endpoint as the info overload, and only this variant sends the cNext query
        // parameter.
        Observable<RackSubInfo> readupInfoPb = movieService.getSbh(uID, token, "edit", bID, cNext);
        setSubscribe(readupInfoPb, observer);
    }

    //删除收藏
    public static void getDbh(String uID, String token, String bID, String isBought, String isVip, Observer<DeleteCollectInfo> observer) {
        Observable<DeleteCollectInfo> readupInfoPb = movieService.getDbh(uID, token, bID, isBought, isVip);
        setSubscribe(readupInfoPb, observer);
    }

    //获取阅读目录
    public static void getBookcate(String consumerKey, long timestamp, String sign, String bID, String isUpdate,String uID, Observer<BookcataInfo> observer) {
        // consumerKey, timestamp and sign are forwarded unchanged, because this method computes
        // none of them.
        Observable<BookcataInfo> readupInfoPb = movieService.getBookcate(consumerKey, timestamp, sign, bID, isUpdate,uID);
        setSubscribe(readupInfoPb, observer);
    }

    //获取章节
    public static void getPubchapter(String consumerKey, long timestamp, String sign,String bID,String cID,String uID,String token,
                                     String mType, String PACKINGCHANNEL, Observer<PubchapterInfo> observer) {
        Observable<PubchapterInfo> readupInfoPb = movieService.getPubchapter(consumerKey, timestamp, sign, bID,cID, uID,token,mType, PACKINGCHANNEL);
        setSubscribe(readupInfoPb, observer);
    }

    //删除书籍
    public static void getDelBookShelf(String consumerKey, long timestamp, String sign, String bList, String uID, String token,
                                       String mType, String PACKINGCHANNEL, Observer<DelBookShelfInfo> observer) {
        Observable<DelBookShelfInfo> readupInfoPb = movieService.getDelBookShelf(consumerKey, timestamp, sign, bList, uID, token, mType, PACKINGCHANNEL);
        setSubscribe(readupInfoPb, observer);
    }

    /**
     * The Observer's onSubscribe runs on the calling thread, so it can dispose the request early.
     * In RxJava the subscribeOn nearest the source chooses where the source is subscribed, so the
     * Retrofit call runs on the io scheduler. observeOn then moves onNext, onError and onComplete
     * to the main thread, where the Observer can touch views directly.
     */
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
