package com.obvelix.NovelReader.UI.api;

import com.obvelix.NovelReader.Base.ChangeCountryBean;
import com.obvelix.NovelReader.Base.PhoneLoginBean;
import com.obvelix.NovelReader.Base.editUserPhoneBean;
import com.obvelix.NovelReader.UI.base.Add;
import com.obvelix.NovelReader.UI.base.AudioMsgAll;
import com.obvelix.NovelReader.UI.base.Authorsigned;
import com.obvelix.NovelReader.UI.base.BookcataInfo;
import com.obvelix.NovelReader.UI.base.Booksorts;
import com.obvelix.NovelReader.UI.base.Boxbooks;
import com.obvelix.NovelReader.UI.base.Classifyinfo.SelecttAll;
import com.obvelix.NovelReader.UI.base.Commbooks;
import com.obvelix.NovelReader.UI.base.Comment.AddOneCom;
import com.obvelix.NovelReader.UI.base.Comment.AddOneComReply;
import com.obvelix.NovelReader.UI.base.Comment.FindCom;
import com.obvelix.NovelReader.UI.base.DeleteById;
import com.obvelix.NovelReader.UI.base.GetTopMsg;
import com.obvelix.NovelReader.UI.base.Hotbooks;
import com.obvelix.NovelReader.UI.base.Keybooks;
import com.obvelix.NovelReader.UI.base.ListCommbooks;
import com.obvelix.NovelReader.UI.base.Msg;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.Boutiqueinfo;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectAllVolumeByAudioId;
import com.obvelix.NovelReader.UI.base.Pagetableinfo.SelectByAudioId;
import com.obvelix.NovelReader.UI.base.Shelfbooks;
import com.obvelix.NovelReader.UI.base.SystemInterface.SystemGetLabel;
import com.obvelix.NovelReader.http.DataInfo.AccountInfo;
import com.obvelix.NovelReader.http.DataInfo.AddRackInfo;
import com.obvelix.NovelReader.http.DataInfo.AreaHomeInfo;
import com.obvelix.NovelReader.http.DataInfo.BookVipInfo;
import com.obvelix.NovelReader.http.DataInfo.BuyCIDInfo;
import com.obvelix.NovelReader.http.DataInfo.CityInfo;
import com.obvelix.NovelReader.http.DataInfo.DistrictInfo;
import com.obvelix.NovelReader.http.DataInfo.DownFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbatchpubInfo;
import com.obvelix.NovelReader.http.DataInfo.DownbuyFixInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadResultInfo;
import com.obvelix.NovelReader.http.DataInfo.DownloadSubInfo;
import com.obvelix.NovelReader.http.DataInfo.EditNameInfo;
import com.obvelix.NovelReader.http.DataInfo.EditSysLocationInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeBuyResultInfo;
import com.obvelix.NovelReader.http.DataInfo.FreeShoppingInfo;
import com.obvelix.NovelReader.http.DataInfo.LoginResultInfo;
import com.obvelix.NovelReader.http.DataInfo.ProvinceInfo;
import com.obvelix.NovelReader.http.DataInfo.SignInfo;
import com.obvelix.NovelReader.http.DataInfo.StackHomeInfo;
import com.obvelix.NovelReader.http.DataInfo.TokenLogOnInfo;
import com.obvelix.NovelReader.http.DataInfo.TopCommbooksInfo;
import com.obvelix.NovelReader.http.DataInfo.UserInfoBean;
import com.obvelix.NovelReader.http.DataInfo.VipDownloadInfo;
import com.obvelix.NovelReader.http.DataInfo.WechatBindInfo;
import com.obvelix.NovelReader.http.DataInfo.addDayFuliInfo;
import com.obvelix.NovelReader.http.DataInfo.addDaySignSignInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserPwdResultInfo;
import com.obvelix.NovelReader.http.DataInfo.editUserSexBean;
import com.obvelix.NovelReader.http.DataInfo.myInfoInfo;
import com.obvelix.NovelReader.rackModule.data.PubchapterInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 对网络接口进行声明
 */
public interface ApiService {

    /**
     * 注册/登录页

     */

    //1、通过验证码注册登录
    // /sso/vCodeLogOn

    @GET("/app/sso/vCodeLogOn")
    Observable<LoginResultInfo> vCodeLogOn(@Query("consumerKey") String consumerKey,
                                                 @Query("timestamp") long timestamp,
                                                 @Query("sign") String sign,
                                                 @Query("pNo") String pNo,
                                                 //手机号
                                                 @Query("dCode") String dCode,
                                                 //手机国家代码
                                                 @Query("vCode") String vCode,
                                                 //验证码
                                                 @Query("mType") String mType,
                                                 //手机型号
                                                 @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                                 //渠道号
                                                 @Query("imei") String imeiStr,
                                                 //手机imei值
                                                 @Query("androidID") String androidIDStr);
                                                 //手机块高键
    //2、通过获取验证码
    //  /sso/getSMSCode
    @GET("/app/sso/getSMSCode")
    Observable<PhoneLoginBean>getSMSCode( @Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("pNo") String pNo,
                                          @Query("dCode") String dCode,
                                          @Query("country") String country,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                          @Query("imei") String imeiStr,
                                          @Query("androidID") String androidIDStr);

    //获取国家电话区号
    @GET("/app/sso/getDailCode")
    Observable<ChangeCountryBean>getDailCode(@Query("consumerKey") String consumerKey);


    //3、wechat & authLogin & token
            //android —》server
    //wechat
         /*
          consumerKey
          timestamp
          sign
          code
          mType
          PACKINGCHANNEL
                  imeistr
          androidID
          */
    @GET("/app/sso/wechatLogOn")
    Observable<LoginResultInfo>wechatLogOn(@Query("consumerKey") String consumerKey,
                                           @Query("timestamp") long timestamp,
                                           @Query("sign") String sign,
                                           @Query("code") String code,
                                           @Query("mType") String mType,
                                           @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                           @Query("imei") String imeiStr,
                                           @Query("androidID") String androidIDStr);

    //QQ登陆
            /*
         consumerKey	[String]平台名称
		timestamp	[long]请求时间戳
		sign	[String]加密密钥
		accessToken	[String]QQ登录令牌
		mType	[String]设备型号信息
		PACKINGCHANNEL	[String]打包渠道
		imeistr	[String]手机imei值
		androidID	[String]手机块高键值
            */
    @GET("/app/sso/qqinterLogOn")
    Observable<LoginResultInfo>qqinterLogOn(@Query("consumerKey") String consumerKey,
                                            @Query("timestamp") long timestamp,
                                            @Query("sign") String sign,
                                            @Query("accessToken") String accessToken,
                                            @Query("mType") String mType,
                                            @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                            @Query("imei") String imeiStr,
                                            @Query("androidID") String androidIDStr);


    // 微博登陆
/*
consumerKey	[String]平台名称
timestamp	[long]请求时间戳
sign	[String]加密密钥
weiboUID	[String]新浪微博授权UId
accessToken	[String]新浪微博授权Token
mType	[String]设备型号信息
PACKINGCHANNEL	[String]打包渠道
imeistr	[String]手机imei值
androidID	[String]手机块高键值
*/
    @GET("/app/sso/weiboLogOn")
    Observable<LoginResultInfo>weiborLogOn(@Query("consumerKey") String consumerKey,
                                           @Query("timestamp") long timestamp,
                                           @Query("sign") String sign,
                                           @Query("weiboUID") String weiboUID,
                                           @Query("accessToken") String accessToken,
                                           @Query("mType") String mType,
                                           @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                           @Query("imei") String imeiStr,
                                           @Query("androidID") String androidIDStr);

    //华为登陆
/*
consumerKey	[String]平台名称
timestamp	[long]请求时间戳
sign	[String]加密密钥
accessToken	[String]华为登录令牌
hwOpenid	[String]华为Open_id
hwName	[String]华为账户昵称
hwPortrait	[String]华为账户头像
mType	[String]设备型号信息
PACKINGCHANNEL	[String]打包渠道
imeistr	[String]手机imei值
androidID	[String]手机块高键值
*/
    @GET("/app/sso/huaweiLogOn")
    Observable<LoginResultInfo>huaweiLogOn(@Query("consumerKey") String consumerKey,
                                           @Query("timestamp") long timestamp,
                                           @Query("sign") String sign,
                                           @Query("accessToken") String accessToken,
                                           @Query("hwOpenid") String hwOpenid,
                                           @Query("hwName") String hwName,
                                           @Query("hwPortrait") String hwPortrait,
                                           @Query("mType") String mType,
                                           @Query("PACKINGCHANNEL") String packingChannel,
                                           @Query("imei") String imeiStr,
                                           @Query("androidID") String androidIDStr);

    //密码登陆
    @GET("/app/sso/pwdLogOn")
    Observable<LoginResultInfo>pwdLogOn(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("pcd") String pcd,
                                        @Query("pwd") String pwd,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                        @Query("imei") String imeiStr,
                                        @Query("androidID") String androidIDStr);

    //运营商一键登陆
    @POST("/app/sso/operatorLogOn")
    Observable<LoginResultInfo>operatorLogOn(@Query("consumerKey") String consumerKey,
                                             @Query("timestamp") long timestamp,
                                             @Query("sign") String sign,
                                             @Query("accessToken") String accessToken,
                                             @Query("mType") String mType,
                                             @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                             @Query("imei") String imeiStr,
                                             @Query("androidID") String androidIDStr);

    //token登陆
    @GET("/app/sso/tokenLogOn")
    Observable<TokenLogOnInfo>tokenLogOn(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                         @Query("imei") String imeiStr,
                                         @Query("androidID") String androidIDStr);

    //    解绑 /sso/userAnnul
    @GET("/app/sso/userAnnul")
    Observable<WechatBindInfo>userAnnul(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("uID") String uID,
                                        @Query("token") String token,
                                        @Query("pNo") String pNo,
                                        @Query("dCode") String dCode,
                                        @Query("vCode") String vCode,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                        @Query("imei") String imeiStr,
                                        @Query("androidID") String androidIDStr);
    //重新绑定 /sso/userRestore
    @GET("/app/sso/userRestore")
    Observable<WechatBindInfo>userRestore(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("pNo") String pNo,
                                          @Query("dCode") String dCode,
                                          @Query("vCode") String vCode,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                          @Query("imei") String imeiStr,
                                          @Query("androidID") String androidIDStr);

    //微信绑定
    @GET("/app/sso/wechatBind")
    Observable<WechatBindInfo>wechatBind(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("code") String code,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                         @Query("imei") String imeiStr,
                                         @Query("androidID") String androidIDStr);

    //微信解绑
    @GET("/app/sso/wechatAnnul")
    Observable<WechatBindInfo>wechatAnnul(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("uID") String uID,
                                          @Query("token") String token,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                          @Query("imei") String imeiStr,
                                          @Query("androidID") String androidIDStr);

    //QQ绑定
    @GET("/app/sso/qqinterBind")
    Observable<WechatBindInfo>qqinterBind(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("uID") String uID,
                                          @Query("token") String token,
                                          @Query("accessToken") String accessToken,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                          @Query("imei") String imeiStr,
                                          @Query("androidID") String androidIDStr);

    //QQ解绑
    @GET("/app/sso/qqinterAnnul")
    Observable<WechatBindInfo>qqinterAnnul(@Query("consumerKey") String consumerKey,
                                           @Query("timestamp") long timestamp,
                                           @Query("sign") String sign,
                                           @Query("uID") String uID,
                                           @Query("token") String token,
                                           @Query("mType") String mType,
                                           @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                           @Query("imei") String imeiStr,
                                           @Query("androidID") String androidIDStr);

    //微博绑定
    @GET("/app/sso/weiboBind")
    Observable<WechatBindInfo>weiboBind(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("uID") String uID,
                                        @Query("token") String token,
                                        @Query("weiboUID") String weiboUID,
                                        @Query("accessToken") String accessToken,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                        @Query("imei") String imeiStr,
                                        @Query("androidID") String androidIDStr);

    //微博解绑
    @GET("/app/sso/weiboAnnul")
    Observable<WechatBindInfo>weiboAnnul(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                         @Query("imei") String imeiStr,
                                         @Query("androidID") String androidIDStr);


    //获取数据的UI

    /*
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	[String]用户ID
	token	[String]用户令牌
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	imeistr	[String]手机imei值
	androidID	[String]手机块高键值
                                        */
    @GET("/app/sso/userInfo")
    Observable<UserInfoBean>userInfo(@Query("consumerKey") String consumerKey,
                                     @Query("timestamp") long timestamp,
                                     @Query("sign") String sign,
                                     @Query("uID") String uID,
                                     @Query("token") String token,
                                     @Query("mType") String mType,
                                     @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                     @Query("imei") String imeiStr,
                                     @Query("androidID") String androidIDStr);


    //用户信息

    /*   *
       consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	[String]用户ID
	token	[String]授权令牌
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	imeistr	[String]手机imei值
	androidID	[String]手机块高值
	*/
    @GET("/app/user/myInfo")
    Observable<myInfoInfo>myInfo(@Query("consumerKey") String consumerKey,
                                 @Query("timestamp") long timestamp,
                                 @Query("sign") String sign,
                                 @Query("uID") String uID,
                                 @Query("token") String token,
                                 @Query("mType") String mType,
                                 @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                 @Query("imei") String imeiStr,
                                 @Query("androidID") String androidIDStr);


    //弹框 user/signInfo
    @GET("/app/user/signInfo")
    Observable<SignInfo>signInfo(@Query("consumerKey") String consumerKey,
                                 @Query("timestamp") long timestamp,
                                 @Query("sign") String sign,
                                 @Query("uID") String uID,
                                 @Query("token") String token,
                                 @Query("mType") String mType,
                                 @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                 @Query("imei") String imeiStr,
                                 @Query("androidID") String androidIDStr);


    //弹框签到 user/addDaySign
    /*   *
       consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	[String]用户ID
	token	[String]授权令牌
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	imeistr	[String]手机imei值
	androidID	[String]手机块高值
	*/
    @POST("/app/user/addDaySign")
    Observable<addDaySignSignInfo>addDaySign(@Query("consumerKey") String consumerKey,
                                             @Query("timestamp") long timestamp,
                                             @Query("sign") String sign,
                                             @Query("uID") String uID,
                                             @Query("token") String token,
                                             //必需要校验令牌
                                             @Query("mType") String mType,
                                             @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                             @Query("imei") String imeiStr,
                                             @Query("androidID") String androidIDStr);


    //弹框2/user/addDayFuli
    /*
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	[String]用户ID
	token	[String]授权令牌
	doWhat	[int]操作语句ID,	为零,签到.否则福利
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	imeistr	[String]手机imei值
	androidID	[String]手机块高值
    */
    @POST("/app/user/addDayFuli")
    Observable<addDayFuliInfo>addDayFuli(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("doWhat") String doWhat,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                         @Query("imei") String imeiStr,
                                         @Query("androidID") String androidIDStr);

    //切换用户

    /*    *
   *consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	[String]欲获取的用户ID
	token	[String]用户token
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	imeistr	[String]手机imei值
	androidID	[String]手机块高值
	*/
    @GET("/app/sso/userSwitch")
    Observable<AccountInfo>userSwitch(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("uID") String uID,
                                      @Query("token") String token,
                                      @Query("mType") String mType,
                                      @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                      @Query("imei") String imeiStr,
                                      @Query("androidID") String androidIDStr);


    //小说阅读器

    /*   *
       consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	kw	    [String]图书名字
	执行	/app/query/boxbooks
查询本地书柜的书籍
	*/
    @POST("/app/query/boxbooks")
    Observable<Boxbooks> boxBooks(@Query("consumerKey") String consumerKey,
                                    @Query("timestamp") long timestamp,
                                    @Query("sign") String sign,
                                    @Query("kw") String kw);
/*   *
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	    [int]当前用户id
	kw	    [String]图书名字
	deviceID	[String]设备号
	pn	[int]当前页数
    执行	/app/query/keybooks
	搜索
    */
    @POST("/app/query/keybooks")
    Observable<Keybooks> keyBooks(@Query("consumerKey") String consumerKey,
                                     @Query("timestamp") long timestamp,
                                     @Query("sign") String sign,
                                     @Query("uID") int uID,
                                     @Query("deviceID") String deviceID,
                                     @Query("kw") String kw,
                                     @Query("pn") int pn);
/*   *
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	uID	    [int]当前用户id
	kw	    [String]图书名字
	deviceID	[String]设备号
	pn	[int]当前页数
	执行	/app/query/commbooks
	搜索
    */
    @POST("/app/query/commbooks")
    Observable<Commbooks> commBooks(@Query("consumerKey") String consumerKey,
                                    @Query("timestamp") long timestamp,
                                    @Query("sign") String sign,
                                    @Query("uID") int uID,
                                    @Query("deviceID") String deviceID,
                                    @Query("kw") String kw,
                                    @Query("pn") int pn);
/* *
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	prefer	[int]数据属性
	执行	/app/query/hotbooks
	热门关键字
    */
    @POST("/app/query/hotbooks")
    Observable<Hotbooks> hotbookss(@Query("consumerKey") String consumerKey,
                                     @Query("timestamp") long timestamp,
                                     @Query("sign") String sign,
                                     @Query("prefer") int prefer);
    //首页数据概况  booktype recd 等等

    /*
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	prefer	[int]数据属性
	uID	[int]当前用户id
	执行	/app/list/booksorts
	查询首页
    */
    @GET("/app/list/booksorts")
    Observable<Booksorts> booksorts(@Query("consumerKey") String consumerKey,
                                    @Query("timestamp") long timestamp,
                                    @Query("sign") String sign,
                                    @Query("prefer") int prefer,
                                    @Query("uID") int uID);

    /* *
        consumerKey	[String]平台名称
        timestamp	[long]请求时间戳
        sign	[String]加密密钥
        prefer	[int]数据属性
        uID	[int]当前用户id
        bt	[int]查询包类型（-9为免费，0为近期热门，1以下为对应包类型）
        vip	[int]（bt为-9时候有效）是否vip,0或非0
        state	[int]（bt为-9时候有效）大神抢先看,0/1
        rank	[int]（）返回数据类型
        pn	[int]当前页数
        执行	/app/list/commbooks
        查出免费数据
     */
    @GET("/app/list/commbooks")
    Observable<ListCommbooks> listcooksorts(@Query("consumerKey") String consumerKey,
                                    @Query("timestamp") long timestamp,
                                    @Query("sign") String sign,
                                    @Query("prefer") int prefer,
                                    @Query("uID") int uID,
                                    @Query("bt") int bt,
                                    @Query("vip") int vip,
                                    @Query("state") int state,
                                    @Query("rank") int rank,
                                    @Query("pn") int pn);

    //查询小说信息
    /*   *
        consumerKey	[String]平台名称
        timestamp	[long]请求时间戳
        sign	[String]加密密钥
        bID	[int]图书ID
        isUpdate	[int]查询章数据过程中是否更新书籍数据.0为不更新,非0更新
        uID	[String]用户ID
        执行	/app/info/bookcata
        查询具体的数据收据
     */
    @GET("/app/info/bookcata")
    Observable<BookcataInfo> bookcata(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("bID") int bID,
                                      @Query("isUpdate") int isUpdate,
                                      @Query("uID") String uID
                                      );

    //书架 + 分页 /查询书架
    /*     consumerKey	[String]平台名称
        timestamp	[long]请求时间戳
        sign	[String]加密密钥
        uID	[int]查询用户ID,无uID或为0表示为匿名用户
        pn	[int]页码,从0开始.非法页码默认为0,超出返回数据最后一页
        token	[String]书架缓存用户对比token
        intBhSynTime	[long]用户端最后一次同步时间,
                            若书架修改时间大于用户最后同步时间,将会返回全书架数据.否则增量更新书架.
    */
    @GET("/app/fav/shelfbooks")
    Observable<Shelfbooks> shelfbooks(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("uID") int uID,
                                      @Query("pn") int pn,
                                      @Query("token") String token,
                                      @Query("intBhSynTime") long intBhSynTime
    );


    //小说详情

    //小说详情 --添加书架
    //app/user/addBookShelf
    @POST("/app/user/addBookShelf")
    Observable<AddRackInfo>addBookShelf(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("bID") String bID,
                                        @Query("cID") String cID,
                                        @Query("uID") String uID,
                                        @Query("token") String token,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //VIP章节详情
       /*
    consumerKey	[String]平台名称
	timestamp	[long]请求时间戳
	sign	[String]加密密钥
	bID	[String]欲查询书籍ID
	cID	[String]欲查询书籍章节ID
	token	[String]用户token
	uID	[String]用户ID
	mType	[String]设备型号信息
	PACKINGCHANNEL	[String]打包渠道
	*/
    @POST("/app/book/vipchapter")
    Observable<BookVipInfo>vipchapter(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("bID") String bID,
                                      @Query("cID") String cID,
                                      @Query("uID") String uID,
                                      @Query("token") String token,
                                      @Query("mType") String mType,
                                      @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //    免费试读章节
    /*      consumerKey	[String]平台名称
            timestamp	[long]请求时间戳
            sign	[String]加密密钥
            bID	[String]欲查询书籍ID
            cID	[String]欲查询书籍章节ID
            token	[String]用户token
            uID	[String]用户ID
            mType	[String]设备型号信息
            PACKINGCHANNEL	[String]打包渠道
            */
    @POST("/app/book/pubchapter")
    Observable<PubchapterInfo>pubchapter(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("bID") String bID,
                                         @Query("cID") String cID,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //整本购买立即购买
              /*consumerKey	名词	String	签名检验参数: 平台名称
                timestamp	名词	long	签名检验参数: 请求时间戳
                sign	名词	String	签名检验参数: 加密密钥
                bID	        名词	String	欲查询书籍ID
                cost	    名词	String	欲购买的总价格
                token	    动词	String	用户token
                uID	        动词	String	用户ID
                mType	    名词	String	设备型号信息
                PACKINGCHANNEL	名词	String	打包渠道*/
    @POST("/app/subscribe/buywhole")
    Observable<FreeBuyResultInfo> buywhole(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("bID") String bID,
                                      @Query("cost") String cost,
                                      @Query("uID") String uID,
                                      @Query("token") String token,
                                      @Query("mType") String mType,
                                      @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //选中章节立即购买
    /*
      consumerKey	名词	String	签名检验参数: 平台名称
timestamp	    名词	long	签名检验参数: 请求时间戳
sign	        名词	String	签名检验参数: 加密密钥
bID	            名词	String	欲查询书籍ID
cID	            名词	String	欲查询书籍章节ID
cNum	        名词	String	购买的总章数
token	        动词	String	用户token
uID	            动词	String	用户ID
mType	        名词	String	设备型号信息
PACKINGCHANNEL	名词	String	打包渠道


     */
    @POST("/app/subscribe/buyselect")
    Observable<DownloadResultInfo> buySelect(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("bID") String bID,
                                         @Query("cID") String cID,
                                         @Query("cNum") String cNum,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //章节购买
       /*
                consumerKey	名词	String	签名检验参数: 平台名称
                timestamp	名词	long	签名检验参数: 请求时间戳
                sign	    名词	String	签名检验参数: 加密密钥
                bID	        名词	String	欲查询书籍ID
                cID	        名词	String	欲查询书籍章节ID
                cost	    名词	String	欲购买的参考金额
                cNext	    名词	String	每次购买预计的章节跨度.(cID为"-1",表示按照章数计算)
                token	    名词	String	用户token
                uID	        名词	String	用户ID
                mType	    名词	String	设备型号信息
                PACKINGCHANNEL	名词	String	打包渠道
                     */
    @POST("/app/subscribe/buychapter")
    Observable<BuyCIDInfo> buychapter(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("bID") String bID,
                                          @Query("cID") String cID,
                                          @Query("cost") String cost,
                                          @Query("cNext") String cNext,
                                          @Query("uID") String uID,
                                          @Query("token") String token,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //         consumerKey	名词	String	签名检验参数: 平台名称
               // timestamp	名词	long	签名检验参数: 请求时间戳
               // sign	        名词	String	签名检验参数: 加密密钥
               // bID	                名词	String	欲查询书籍ID
    //        token	                动词	String	用户token
    //        uID	                动词	String	用户ID
    //        mType	                名词	String	设备型号信息
    //        PACKINGCHANNEL	        名词	String	打包渠道

    @POST("/app/subscribe/evokewhole")
    Observable<FreeBuyInfo>evokewhold(@Query("consumerKey") String consumerKey,
                                      @Query("timestamp") long timestamp,
                                      @Query("sign") String sign,
                                      @Query("bID") String bID,
                                      @Query("uID") String uID,
                                      @Query("token") String token,
                                      @Query("mType") String mType,
                                      @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //看书下载首选V章
    /*      *  consumerKey	名词	String	签名检验参数: 平台名称
                         timestamp	名词	long	签名检验参数: 请求时间戳
                         sign	        名词	String	签名检验参数: 加密密钥
                         bID	                名词	String	欲查询书籍ID
                         cID	                名词	String	欲查询书籍章节ID
                         cNum	                名词	String	下载的总章数
                         token	                名词	String	用户token
                         uID	                动词	String	用户ID
                         mType	                名词	String	设备型号信息
                         PACKINGCHANNEL	        名词	String	打包渠道
                         */
    @POST("/app/subscribe/downfix")
    Observable<DownFixInfo> downFix(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("bID") String bID,
                                        @Query("cID") String cID,
                                        @Query("cNum") String cNum,
                                        @Query("uID") String uID,
                                        @Query("token") String token,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //查询所选章节的价格
    @POST("/app/subscribe/bookprice")
    Observable<DownloadSubInfo> bookPrice(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("bID") String bID,
                                          @Query("cID") String cID,
                                          @Query("cNum") String cNum,
                                          @Query("uID") String uID,
                                          @Query("token") String token,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //VIP下载数据
        /*
        consumerKey	名词	String	签名检验参数: 平台名称
                timestamp	名词	long	签名检验参数: 请求时间戳
                sign	        名词	String	签名检验参数: 加密密钥
                bID	                名词	String	欲查询书籍ID
                batch	        名词	String	需要批量检查权限的数量
                cList	                名词	String	查询的vip章节列表--使用","分割
                token	                名词	String	用户token
                uID	                动词	String	用户ID
                mType	                名词	String	设备型号信息
                PACKINGCHANNEL	         名词	String	打包渠道
                     */
    @POST("/app/subscribe/downbatchvip")
    Observable<VipDownloadInfo>downbatchvip(@Query("consumerKey") String consumerKey,
                                            @Query("timestamp") long timestamp,
                                            @Query("sign") String sign,
                                            @Query("bID") String bID,
                                            @Query("batch") String batch,
                                            @Query("cList") String cList,
                                            @Query("uID") String uID,
                                            @Query("token") String token,
                                            @Query("mType") String mType,
                                            @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

        //非VIP下载数据
/*consumerKey	         名词	String	签名检验参数: 平台名称
                    timestamp	         名词	long	签名检验参数: 请求时间戳
                    sign	             名词	String	签名检验参数: 加密密钥
                    bID	                 名词	String	欲查询书籍ID
                    batch	             名词	String	需要批量检查权限的数量
                    cList	             名词	String	查询的非vip章节列表--使用","分割
                    token	             名词	String	用户token
                    uID	                 名词	String	用户ID
                    mType	             名词	String	设备型号信息
                    PACKINGCHANNEL	      名词	String	打包渠道*/
    @POST("/app/subscribe/downbatchpub")
    Observable<DownbatchpubInfo>downbatchpub(@Query("consumerKey") String consumerKey,
                                             @Query("timestamp") long timestamp,
                                             @Query("sign") String sign,
                                             @Query("bID") String bID,
                                             @Query("batch") String batch,
                                             @Query("cList") String cList,
                                             @Query("uID") String uID,
                                             @Query("token") String token,
                                             @Query("mType") String mType,
                                             @Query("PACKINGCHANNEL") String PACKINGCHANNEL);

    //小说整本购买的urls
        /*  consumerKey	名词	String	签名检验参数: 平台名称
                timestamp	名词	long	签名检验参数: 请求时间戳
                sign	        名词	String	签名检验参数: 加密密钥
                bID	                名词	String	欲查询书籍ID
                cost	                名词	String	欲购买的总价格
                token	                名词	String	用户token
                uID	                动词	String	用户ID
                mType	                名词	String	设备型号信息
                PACKINGCHANNEL	         名词	String	打包渠道*/
    @POST("/app/subscribe/buyfix")
    Observable<DownbuyFixInfo>buyFix(@Query("consumerKey") String consumerKey,
                                     @Query("timestamp") long timestamp,
                                     @Query("sign") String sign,
                                     @Query("bID") String bID,
                                     @Query("cost") String cost,
                                     @Query("uID") String uID,
                                     @Query("token") String token,
                                     @Query("mType") String mType,
                                     @Query("PACKINGCHANNEL") String PACKINGCHANNEL);
//书券购物车购买
    /*consumerKey	名词	String	签名检验参数: 平台名称
timestamp	名词	long	签名检验参数: 请求时间戳
sign	    名词	String	签名检验参数: 加密密钥
bList	    名词	String	查询的章节列表--使用","分割(前置购物车中添加数据bID,cID)
cost	    名词	String	欲购买的总价格
token	动词	String	用户token
uID	动词	String	用户ID
mType	    名词	String	设备型号信息
PACKINGCHANNEL	名词	String	打包渠道*/
    @POST("/app/subscribe/buycart")
    Observable<FreeBuyResultInfo>buycart(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("bList") String bList,
                                         @Query("cost") String cost,
                                         @Query("uID") String uID,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL);


    //查询免费的订阅
        /*consumerKey	名词	String	签名检验参数: 平台名称
                    timestamp	名词	long	签名检验参数: 请求时间戳
                    sign	        名词	String	签名检验参数: 加密密钥
                    bList   	名词	String    查询的章节列表--使用","分割
                    token	                名词	String	用户token
                    uID	                动词	String	用户ID
                    mType	                名词	String	设备型号信息
                    PACKINGCHANNEL	         名词	String	打包渠道*/

    @POST("/app/subscribe/evokecart")
    Observable<FreeShoppingInfo>evokecart(@Query("consumerKey") String consumerKey,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("bList") String bList,
                                          @Query("uID") String uID,
                                          @Query("token") String token,
                                          @Query("mType") String mType,
                                          @Query("PACKINGCHANNEL") String PACKINGCHANNEL);


    /*
    //国家
地区数据概况

/app/sso/editUserLocation
    consumerKey	名词	String	签名检验参数: 平台名称
    timestamp	名词	long	签名检验参数: 请求时间戳
    sign	        名词	String	签名检验参数: 加密密钥
    mType	    名词	String	设备型号信息
    PACKINGCHANNEL	名词	String	打包渠道
    imeistr	名词	String	手机imei值
    androidID	名词	String	手机块高键值
    doWhat	名词	int	执行语句: 0 , 1 省,  2市, 3区
    countryID	动词	String	国家ID
    provinceID	动词	String	省ID
    cityID      动词	String	市ID
    districtID	动词	String	区县ID

    * */
    @POST("/app/sso/editUserLocation")
    Observable<AreaHomeInfo> getUserCountry(@Query("consumerKey") String consumerKey,
                                            @Query("timestamp") long timestamp,
                                            @Query("sign") String sign,
                                            @Query("uID") String uID,
                                            @Query("doWhat") String doWhat,
                                            @Query("token") String token,
                                            @Query("mType") String mType,
                                            @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                            @Query("imei") String imeiStr,
                                            @Query("androidID") String androidIDStr);

   /* 省份

/app/sso/editUserLocation
    consumerKey	名词	String	签名检验参数: 平台名称
            timestamp	名词	long	签名检验参数: 请求时间戳
            sign	名词	String	签名检验参数: 加密密钥
            mType	名词	String	设备型号信息
            PACKINGCHANNEL	名词	String	打包渠道
            imeistr	名词	String	手机imei值
            androidID	名词	String	手机块高键值
            doWhat	名词	int	执行语句: 0 , 1 省,  2市, 3区
            countryID	动词	String	国家ID
            provinceID	动词	String	省ID
            cityID	动词	String	市ID
            districtID	动词	String	区县ID*/
    @POST("/app/sso/editUserLocation")
    Observable<ProvinceInfo> getUserProvince(@Query("consumerKey") String consumerKey,
                                             @Query("timestamp") long timestamp,
                                             @Query("sign") String sign,
                                             @Query("uID") String uID,
                                             @Query("doWhat") String doWhat,
                                             @Query("countryID") String countryID,
                                             @Query("token") String token,
                                             @Query("mType") String mType,
                                             @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                             @Query("imei") String imeiStr,
                                             @Query("androidID") String androidIDStr);

    //城市
    /*
    /app/sso/editUserLocation
    consumerKey	名词	String	签名检验参数: 平台名称
            timestamp	名词	long	签名检验参数: 请求时间戳
            sign	名词	String	签名检验参数: 加密密钥
            mType	名词	String	设备型号信息
            PACKINGCHANNEL	名词	String	打包渠道
            imeistr	名词	String	手机imei值
            androidID	名词	String	手机块高键值
            doWhat	名词	int	执行语句: 0 , 1 省,  2市, 3区
            countryID	动词	String	国家ID
            provinceID	动词	String	省ID
            cityID	动词	String	市ID
            districtID	动词	String	区县ID*/

    @POST("/app/sso/editUserLocation")
    Observable<CityInfo> getUserCity(@Query("consumerKey") String consumerKey,
                                     @Query("timestamp") long timestamp,
                                     @Query("sign") String sign,
                                     @Query("uID") String uID,
                                     @Query("doWhat") String doWhat,
                                     @Query("countryID") String countryID,
                                     @Query("provinceID") String provinceID,
                                     @Query("token") String token,
                                     @Query("mType") String mType,
                                     @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                     @Query("imei") String imeiStr,
                                     @Query("androidID") String androidIDStr);

    //县区
    /*
    /app/sso/editUserLocation
    consumerKey	名词	String	签名检验参数: 平台名称
            timestamp	名词	long	签名检验参数: 请求时间戳
            sign	名词	String	签名检验参数: 加密密钥
            mType	名词	String	设备型号信息
            PACKINGCHANNEL	名词	String	打包渠道
            imeistr	名词	String	手机imei值
            androidID	名词	String	手机块高键值
            doWhat	名词	int	执行语句: 0 , 1 省,  2市, 3区
            countryID	动词	String	国家ID
            provinceID	动词	String	省ID
            cityID	动词	String	市ID
            districtID	动词	String	区县ID*/

    @POST("/app/sso/editUserLocation")
    Observable<DistrictInfo> getUserDistrict(@Query("consumerKey") String consumerKey,
                                             @Query("timestamp") long timestamp,
                                             @Query("sign") String sign,
                                             @Query("uID") String uID,
                                             @Query("doWhat") String doWhat,
                                             @Query("countryID") String countryID,
                                             @Query("provinceID") String provinceID,
                                             @Query("cityID") String cityID,
                                             @Query("token") String token,
                                             @Query("mType") String mType,
                                             @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                             @Query("imei") String imeiStr,
                                             @Query("androidID") String androidIDStr);


    //编辑国家
    /*consumerKey	名词	String	签名检验参数: 平台名称
            timestamp	名词	long	签名检验参数: 请求时间戳
            sign	名词	String	签名检验参数: 加密密钥
            mType	名词	String	设备型号信息
            PACKINGCHANNEL	名词	String	打包渠道
            imeistr	名词	String	手机imei值
            androidID	名词	String	手机块高键值
            doWhat	名词	int	执行语句: 0 , 1 省,  2市, 3区
            uID	动词	String	用户ID
            token	动词	String  用户私钥TOKEN
            countryID	动词	String	国家ID
            provinceID	动词	String	省ID
            cityID	动词	String	市ID
            districtID	动词	String	区县ID
            countryName	动词	String	国家名字  -----这个是重传的
            provinceName	动词	String	省名字
            cityName	动词	String	市名字
            districtName	动词	String	区县名字*/

    @POST("/app/sso/editUserLocation")
    Observable<EditSysLocationInfo> editUserLocation(@Query("consumerKey") String consumerKey,
                                                     @Query("timestamp") long timestamp,
                                                     @Query("sign") String sign,
                                                     @Query("uID") String uID,
                                                     @Query("doWhat") String doWhat,
                                                     @Query("countryID") String countryID,
                                                     @Query("provinceID") String provinceID,
                                                     @Query("cityID") String cityID,
                                                     @Query("districtID") String districtID,
                                                     @Query("countryName") String countryName,
                                                     @Query("provinceName") String provinceName,
                                                     @Query("cityName") String cityName,
                                                     @Query("districtName") String districtName,
                                                     @Query("token") String token,
                                                     @Query("mType") String mType,
                                                     @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                                     @Query("imei") String imeiStr,
                                                     @Query("androidID") String androidIDStr);

    //按地区名称编辑所在地

    @POST("app/sso/editUserLocation")
    Observable<EditSysLocationInfo> editSysLocation(@Query("consumerKey") String consumerKey,
                                                    @Query("timestamp") long timestamp,
                                                    @Query("sign") String sign,
                                                    @Query("uID") String uID,
                                                    @Query("doWhat") String doWhat,
                                                    @Query("countryName") String countryName,
                                                    @Query("provinceName") String provinceName,
                                                    @Query("cityName") String cityName,
                                                    @Query("districtName") String districtName,
                                                    @Query("token") String token,
                                                    @Query("mType") String mType,
                                                    @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                                    @Query("imei") String imeiStr,
                                                    @Query("androidID") String androidIDStr);

    //修改头像

    @Multipart//如果想要上传文件到服务器，则需要将表单请求改成Multipart。
    @POST//忽略全局url直接使用此Url
    Observable<ResponseBody>uploadImg(@Url String url, @Part MultipartBody.Part file);


    /*
consumerKey	[String]平台名称
timestamp	[long]请求时间戳
sign	[String]加密密钥
uID	[String]用户ID
newUName	[String]请求参数,新的名字
token	[String]用户token
mType	[String]设备型号信息
PACKINGCHANNEL	[String]打包渠道
imeistr	[String]手机imei值
androidID	[String]手机块高键值
    *
    接口地址：/app/sso/editUserName
请求方式：POST
接口描述：修改名称.*/
    @POST("/app/sso/editUserName")
    Observable<EditNameInfo>editUserName(@Query("consumerKey") String consumerKey,
                                         @Query("timestamp") long timestamp,
                                         @Query("sign") String sign,
                                         @Query("uID") String uID,
                                         @Query("newUName") String newUName,
                                         @Query("token") String token,
                                         @Query("mType") String mType,
                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                         @Query("imei") String imeiStr,
                                         @Query("androidID") String androidIDStr);

    //修改性别
/*
consumerKey	[String]平台名称
timestamp	[long]请求时间戳
sign	[String]加密密钥
uID	[String]用户ID
newUSex	[String]请求参数,用户的性别
token	[String]用户token
mType	[String]设备型号信息
PACKINGCHANNEL	[String]打包渠道
imeistr	[String]手机imei值
androidID	[String]手机块高键值
*/
    @POST("/app/sso/editUserSex")
    Observable<editUserSexBean>editUserSex(@Query("consumerKey") String consumerKey,
                                           @Query("timestamp") long timestamp,
                                           @Query("sign") String sign,
                                           @Query("uID") String uID,
                                           @Query("newUSex") String newUSex,
                                           @Query("token") String token,
                                           @Query("mType") String mType,
                                           @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                           @Query("imei") String imeiStr,
                                           @Query("androidID") String androidIDStr);

    //修改个性签名
/*
consumerKey	[String]平台名称
timestamp	[long]请求时间戳
sign	[String]加密密钥
uID	[String]用户ID
newUSig	[String]请求参数,用户的个性签名
token	[String]用户token
mType	[String]设备型号信息
PACKINGCHANNEL	[String]打包渠道
imeistr	[String]手机imei值
androidID	[String]手机块高键值
*/
    @POST("/app/sso/editUserSig")
    Observable<editUserSexBean>editUserSig(@Query("consumerKey") String consumerKey,
                                                         @Query("timestamp") long timestamp,
                                                         @Query("sign") String sign,
                                                         @Query("uID") String uID,
                                                         @Query("newUSig") String newUSig,
                                                         @Query("token") String token,
                                                         @Query("mType") String mType,
                                                         @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                                         @Query("imei") String imeiStr,
                                                         @Query("androidID") String androidIDStr);

    //修改手机号
    @POST("/app/sso/editUserPhone")
    Observable<editUserPhoneBean>editUserPhone(@Query("consumerKey") String consumerKey,
                                               @Query("timestamp") long timestamp,
                                               @Query("sign") String sign,
                                               @Query("uID") String uID,
                                               @Query("token") String token,
                                               @Query("pNo") String pNo,
                                               @Query("dCode") String dCode,
                                               @Query("vCode") String vCode,
                                               @Query("mType") String mType,
                                               @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                               @Query("imei") String imeiStr,
                                               @Query("androidID") String androidIDStr);

    //修改密码
    @POST("/app/sso/editUserPwd")
    Observable<editUserPwdResultInfo>editUserPwd(@Query("consumerKey") String consumerKey,
                                                 @Query("timestamp") long timestamp,
                                                 @Query("sign") String sign,
                                                 @Query("uID") String uID,
                                                 @Query("pNo") String pNo,
                                                 @Query("dCode") String dCode,
                                                 @Query("vCode") String vCode,
                                                 @Query("newPwd") String newPwd,
                                                 @Query("token") String token,
                                                 @Query("mType") String mType,
                                                 @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                                 @Query("imei") String imeiStr,
                                                 @Query("androidID") String androidIDStr);

    //排行数据
    /* consumerKey	名词	String	签名检验参数: 平台名称
            timestamp	名词	long	签名检验参数: 请求时间戳
            sign	名词	String	签名检验参数: 加密密钥
            prefer	名词	String	数据类型
            uID	名词	String	用户ID
            rank	名词	String	返回数据类型
            pn	名词	String	当前页数
            mType	名词	String	设备型号信息
            PACKINGCHANNEL	名词	String	打包渠道
            imeistr	名词	String	手机imei值
            androidID	名词	String	手机块高键值 */
    @GET("/app/top/commbooks")
    Observable<TopCommbooksInfo> topcommbooks(@Query("consumerKey") String consumerKey,
                                              @Query("timestamp") long timestamp,
                                              @Query("sign") String sign,
                                              @Query("prefer") String prefer,
                                              @Query("uID") String uID,
                                              @Query("rank") String rank,
                                              @Query("pn") String pn,
                                              @Query("mType") String mType,
                                              @Query("PACKINGCHANNEL") String PACKINGCHANNEL,
                                              @Query("imei") String imeiStr,
                                              @Query("androidID") String androidIDStr);


    //获取数据的UI
    /*
       GET
       请求参数：
       参数名	参数类型	数据类型	描述
       consumerKey	名词	String	签名检验参数: 平台名称
       timestamp	名词	long	签名检验参数: 请求时间戳
       sign	名词	String	签名检验参数: 加密密钥
       page	名词	String	分页参数,从0开始
       uID	名词	String	用户ID
       token	名词	String	用户token
       country	名词	String	国家
       province	名词	String	省份
       city	名词	String	城市
       isWifi	名词	String	只移动数据下是否显示图片
       mType	名词	String	设备型号信息
       PACKINGCHANNEL	名词	String	打包渠道
       */
    @GET("/app/home/elitebook")
    Observable<StackHomeInfo> elitebook(@Query("consumerKey") String consumerKey,
                                        @Query("timestamp") long timestamp,
                                        @Query("sign") String sign,
                                        @Query("page") String page,
                                        @Query("uID") String uID,
                                        @Query("token") String token,
                                        @Query("country") String country,
                                        @Query("province") String province,
                                        @Query("city") String city,
                                        @Query("isWifi") String isWifi,
                                        @Query("mType") String mType,
                                        @Query("PACKINGCHANNEL") String PACKINGCHANNEL);


    //有声作品
    @POST("/AudioKey/add")
    Observable<Add> adds(@Query("audioName") String audioName,
                         @Query("audioSort") int audioSort,
                         @Query("audioType") int audioType,
                         @Query("tagList") String tagList,
                         @Query("content") String content,
                         @Query("keyWord") String keyWord,
                         @Query("audioState") int audioState,
                         @Query("isVipAudio") int isVipAudio,
                         @Query("authorId") int authorId,
                         @Query("intAid") int intAid,
                         @Query("authorName") String authorName,
                         @Query("chapterNum") int chapterNum,
                         @Query("prefer") int prefer,
                         @Query("comMrank") int comMrank,
                         @Query("audioPoints") int audioPoints,
                         @Query("isLock") int isLock,
                         @Query("isAuditing") int isAuditing,
                         @Query("isMonthly") int isMonthly,
                         @Query("intAddTime") long intAddTime,
                         @Query("intUpdateTime") long intUpdateTime,
                         @Query("postIp") String postIp,
                         @Query("upState") int upState,
                         @Query("audioImg") String audioImg,
                         @Query("sugId") int sugId);

    /**
     * Only these nine values reach the server. Fields that adds sends, such as tagList, keyWord,
     * authorId or sugId, are not part of this request, so an update cannot change them through
     * this call. No audioId is passed, so the request carries nothing named after the audio id.
     * The int parameters are primitives and are always written into the query string, so a caller
     * that leaves one at 0 sends "0" rather than leaving the field out. The String parameters
     * audioImg, audioName and content are left out of the URL when null. The leading "/" resolves
     * the path from the host root, so any path segments in the base URL are not kept.
     */
    @POST("/AudioKey/updateById")
    Observable<Add> updateById(@Query("audioImg") String audioImg,
                               @Query("audioName") String audioName,
                               @Query("audioSort") int audioSort,
                               @Query("audioType") int audioType,
                               @Query("content") String content,
                               @Query("audioState") int audioState,
                               @Query("upState") int upState,
                               @Query("intAid") int intAid,
                               @Query("isVipAudio") int isVipAudio);

    @POST("/AudioKey/deleteById")
    Observable<DeleteById> deleteById(@Query("audioId") int audioId);

    @GET("/AudioKey/selectByAudioId")
    Observable<List<SelectByAudioId>> selectById(@Query("audio_id") int audioId);

    /**
     * This call takes no parameters and has no paging, so each call asks for the whole collection
     * in one response. The Observable is cold: nothing is requested until it is subscribed to, and
     * each new subscription sends a fresh request. A caller that subscribes twice, for example
     * once for a count and once for the items, makes two network calls. A non-2xx status reaches
     * onError as an HTTP exception, not as an empty list.
     */
    @GET("/AudioKey/queryAudioMsgAll")
    Observable<List<AudioMsgAll>> queryAudioMsgAll();

    /**
     * The Java name and the path differ. The method is boutiqueifo, but it calls
     * /AudioKey/lookSugMsg and maps each element to Boutiqueinfo. Callers search by method name,
     * while server logs show the path, so keep both in mind when renaming either one. There are no
     * parameters, so the server alone decides what the result holds.
     */
    @GET("/AudioKey/lookSugMsg")
    Observable<List<Boutiqueinfo>> boutiqueifo();

    /**
     * The element type is AudioMsgAll, the same type queryAudioMsgAll uses. The JSON from
     * /tops/allAudioTop must therefore have the same field layout, or the fields that don't match
     * will stay unset after parsing. Changing AudioMsgAll for one endpoint changes how both are
     * parsed. The id is a primitive int, so it is always sent, and 0 goes out as "0".
     */
    @GET("/tops/allAudioTop")
    Observable<List<AudioMsgAll>> allAudioTop(@Query("id") int id);

    /**
     * This takes no arguments and returns a list. The request is sent only when the returned
     * Observable is subscribed to, and each subscription sends another one.
     */
    @GET("/editorTop/getTopMsg")
    Observable<List<GetTopMsg>> getTopMsg();

    /**
     * The path segment "selecttAll" is matched literally by the server. It has to stay exactly as
     * written even if the Java method is renamed. The result is parsed into SelecttAll elements,
     * so the server's array must match that type's fields.
     */
    @GET("/Audio/selecttAll")
    Observable<List<SelecttAll>> selecttAll();

    //分卷
    @POST("/Volume/addVolume")
    Observable<Msg> addVolume(@Query("audioId") int audioId,
                              @Query("intBid") int intBid,
                              @Query("isEdit") short isEdit,
                              @Query("postIp") String postIp,
                              @Query("volumeName") String volumeName,
                              @Query("volumePath") String volumePath,
                              @Query("volumeSynopsis") String volumeSynopsis);

    /**
     * The paging parameters are primitives, so pageNum and pageSize are always sent. There is no
     * default on the client side, and leaving them at 0 sends pageSize=0. The third name is
     * lowercase "intbid", while addVolume and getRecycle send "intBid". Query names are sent
     * exactly as written, so do not unify the casing of one call without checking what its own
     * endpoint reads. audioId and intbid are both required to be present, because ints cannot be
     * omitted.
     */
    @GET("/Volume/selectAllVolumeByAudioId")
    Observable<List<SelectAllVolumeByAudioId>> selectAllVolumeByAudioId(@Query("audioId") int audioId,
                                                                        @Query("intbid") int intbid,
                                                                        @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);

    /**
     * Although the path names a delete, the response is declared as a list of
     * SelectAllVolumeByAudioId. The server's reply must be a volume array for parsing to succeed,
     * and whatever list comes back is what the caller receives after the delete. The call keys on
     * "id", not "audioId", and on lowercase "intbid". As a POST with only query parameters, it
     * goes out with an empty body.
     */
    @POST("/Volume/deleteVolume")
    Observable<List<SelectAllVolumeByAudioId>> getDeleteVolume(@Query("id") int id,
                                                               @Query("intbid") int intbid);

    /**
     * The isDelete flag travels as a plain int next to audioId and "intBid", written in camelCase
     * here. All three are primitives, so every request carries all three. The result shares its
     * element type with selectAllVolumeByAudioId, so the two endpoints must return the same record
     * layout.
     */
    @GET("/Volume/getRecycle")
    Observable<List<SelectAllVolumeByAudioId>> getRecycle(@Query("audioId") int audioId,
                                                          @Query("intBid") int intBid,
                                                          @Query("isDelete") int isDelete);

    /**
     * The numeric filters are always sent: audioId and isEdit as ints, pointNum and intAddTime as
     * longs. Unset numbers go out as "0", so they cannot be omitted. Only the String filters
     * volumeName and timeLength are dropped from the URL when null. A caller that wants one of
     * these to be "not filtered" can only pass null for the Strings; for the numbers, the server
     * receives whatever value is given.
     */
    @GET("/Volume/getVolumeByState")
    Observable<List<SelectAllVolumeByAudioId>> getVolumeByState(@Query("audioId") int audioId,
                                                                @Query("isEdit") int isEdit,
                                                                @Query("volumeName") String volumeName,
                                                                @Query("pointNum") long pointNum,
                                                                @Query("timeLength") String timeLength,
                                                                @Query("intAddTime") long intAddTime);

    //评论
    @POST("/ComInfo/addOneCom")
    Observable<List<AddOneCom>> addComment(@Query("content") String content,
                                           @Query("createTime") long createTime,
                                           @Query("fromId") int fromId,
                                           @Query("fromName") String fromName,
                                           @Query("ownerId") int ownerId);

    /**
     * The single id is always sent. Even a lookup by one id comes back as a list of FindCom, so
     * the caller has to handle an empty list as well as more than one element.
     */
    @GET("/ComInfo/findCom")
    Observable<List<FindCom>> findCom(@Query("id") int id);

    /**
     * The path is /ComInfo/findAllComf under ComInfo, but the elements are parsed as
     * AddOneComReply, the same type addOneComReply returns. Both endpoints must therefore produce
     * the same reply layout. The filter is "ownerId", not the comment id used by findCom.
     */
    @GET("/ComInfo/findAllComf")
    Observable<List<AddOneComReply>> findAllComreply(@Query("ownerId") int ownerId);

    @POST("/ComReply/addOneComReply")
    Observable<List<AddOneComReply>> addOneComReply(@Query("comId") int comId,
                                                    @Query("content") String content,
                                                    @Query("createTime") long createTime,
                                                    @Query("fromId") int fromId,
                                                    @Query("fromName") String fromName,
                                                    @Query("toId") int toId,
                                                    @Query("toName") String toName);

    //作者签约
    @POST("/authorMsg/addMsg")
    Observable<List<Authorsigned>> authorsigned(@Query("authorId") int authorId,
                                                @Query("email") String email,
                                                @Query("penName") String penName,
                                                @Query("phone") String phone,
                                                @Query("qq") String qq,
                                                @Query("wechat") String wechat);

    //标签
    @GET("/Label/getLabel")
    Observable<List<SystemGetLabel>> checkOrder(@Query("authorid") String authorid);

    /**
     * The author key is "authorId" in camelCase, while checkOrder reads labels with "authorid".
     * Each call must keep its own spelling to match its endpoint. The POST body is empty and every
     * value is in the query string. The response is parsed as the same SystemGetLabel list that
     * checkOrder returns.
     */
    @POST("/Label/addLabels")
    Observable<List<SystemGetLabel>> addLabels(@Query("authorId") int authorId,
                                               @Query("id") int id,
                                               @Query("labelName") String labelName);

    @DELETE("/Label/deleteLabelById")
    Observable<List<SystemGetLabel>> deleteLabelById(@Query("authorId") int authorId,
                                                     @Query("id") int id);

}
