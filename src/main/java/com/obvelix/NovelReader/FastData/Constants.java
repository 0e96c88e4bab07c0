/*
 * Holds static app-id strings for QQ and WeChat; the class has no methods.
 */
package com.obvelix.NovelReader.FastData;

public class Constants {
    /**
     * QQ(QQAppId)
     */
    public static final String APP_QQ_ID            = "YOUR_QQ_APP_ID";


    /**
     * 微信(WeChatAppId)
     */
    public static final String APP_WX_ID            = "YOUR_WX_APP_ID";



}
