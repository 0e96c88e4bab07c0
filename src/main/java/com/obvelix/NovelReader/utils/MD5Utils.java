/*
 * Builds a request signature by joining the phone request's values with '&' in a fixed order, then
 * hashing the result with MD5 and writing it as lowercase hex.
 */
package com.obvelix.NovelReader.utils;

import com.obvelix.NovelReader.Base.GetPhone;

import java.security.MessageDigest;

/**
 * 签名：参数按顺序以"&"连接后取MD5（32位小写十六进制）
 */
public class MD5Utils {

    /**
     * 短信接口(/jsonp/phonesms)签名：act, aType, pNo, dCode, country, [uID], timestamp, 请求方式, 地址
     */
    public static String upSign(GetPhone phone) {
        StringBuilder s = new StringBuilder();
        s.append(phone.getAct()).append('&').append(phone.getAppType()).append('&').append(phone.getPhoneNo())
                .append('&').append(phone.getdCode()).append('&').append(phone.getCountry());
        // uId is joined only when it is set, so requests without a user sign a string with one
        // field fewer.
        if (phone.uId != null) s.append('&').append(phone.uId);
        s.append('&').append(phone.getTimestamp()).append('&').append(phone.getMethod()).append('&').append(phone.getRequestUrl());
        return md5(s.toString());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking stops negative bytes from sign-extending, so each byte gives exactly two
                // hex digits; -1, for example, gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wraps the checked exceptions, which arise only if MD5 or UTF-8 is unavailable.
            throw new IllegalStateException(e);
        }
    }
}
