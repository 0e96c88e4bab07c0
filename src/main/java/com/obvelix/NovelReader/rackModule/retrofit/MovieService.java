/*
 * Declares the HTTP endpoints as a Retrofit interface. RetrofitServiceManager turns it into a
 * proxy, and HttpEngine calls each method and subscribes to the returned Observable. Every
 * argument is sent as a URL query parameter, even on the POST endpoints, so those requests carry
 * no form or JSON body. A null String argument drops its parameter from the URL instead of sending
 * an empty value. Each Observable emits one response object, which the Gson converter parses from
 * JSON, or else it emits an error.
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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

//管理网络请求接口
public interface MovieService {
    //删除收藏
    @POST("/phone/dbh")
    Observable<DeleteCollectInfo> getDbh(@Query("uID") String uID, @Query("token") String token, @Query("bID") String bID, @Query("isBought") String isBought, @Query("isVip") String isVip);

    //获取阅读更新
    @POST("/phone/tbh")
    Observable<ReadUpInfo> getReadUp(@Query("uID") String uID, @Query("token") String token, @Query("bList") String bList);

    /**
     * The only GET endpoint here. Unlike every other method, it takes uID as an int, and pn and
     * intBhSynTime also travel as numbers rather than Strings.
     */
    @GET("/app/fav/shelfbooks")
    Observable<RackInfo> getRackBooks(@Query("consumerKey") String consumerKey, @Query("timestamp") long timestamp, @Query("sign") String sign, @Query("uID") int uID, @Query("pn") int pn, @Query("token") String token, @Query("intBhSynTime") long intBhSynTime);

    //获取书籍信息
    @POST("/phone/sbh")
    Observable<RackSubInfo> getSbh(@Query("uID") String uID, @Query("token") String token, @Query("doWhat") String doWhat, @Query("bID") String bID);

    //获取书籍信息，带cNext
    @POST("/phone/sbh")
    Observable<RackSubInfo> getSbh(@Query("uID") String uID, @Query("token") String token, @Query("doWhat") String doWhat, @Query("bID") String bID, @Query("cNext") String cNext);

    //书籍目录
    @POST("/app/info/bookcata")
    Observable<BookcataInfo> getBookcate(@Query("consumerKey") String consumerKey, @Query("timestamp") long timestamp, @Query("sign") String sign, @Query("bID") String bID, @Query("isUpdate") String isUpdate,@Query("uID") String uID);

    //获取章节
    @POST("/app/book/pubchapter")
    Observable<PubchapterInfo> getPubchapter(@Query("consumerKey") String consumerKey, @Query("timestamp") long timestamp, @Query("sign") String sign, @Query("bID") String bID,
                                             @Query("cID") String cID, @Query("uID") String uID, @Query("token") String token, @Query("mType") String mType, @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //删除书籍
    @POST("/app/user/delBookShelf")
    Observable<DelBookShelfInfo> getDelBookShelf(@Query("consumerKey") String consumerKey, @Query("timestamp") long timestamp, @Query("sign") String sign, @Query("bList") String bList,
                                                 @Query("uID") String uID, @Query("token") String token, @Query("mType") String mType, @Query("PACKINGCHANNEL") String PACKINGCHANNEL);
}
