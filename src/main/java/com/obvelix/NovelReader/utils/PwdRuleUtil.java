/*
 * Static checks for phone numbers and verification codes. Each one returns false for text that
 * StringUtils.isEmpty treats as empty, including "null".
 */
package com.obvelix.NovelReader.utils;

import java.util.regex.Pattern;

/**
 * 手机号与验证码规则，与登录页的校验一致
 */
public class PwdRuleUtil {

    //国内手机号
    public static boolean isPhone(String phone) {
        return !StringUtils.isEmpty(phone) && Pattern.matches("^1[3|4|5|6|7|8|9]\\d{9}$", phone);
    }

    //其它地区手机号：4到20位
    public static boolean newPhone(String phone) {
        // Only the length is checked, so any characters pass.
        return !StringUtils.isEmpty(phone) && phone.length() >= 4 && phone.length() <= 20;
    }

    //验证码：4到6位
    public static boolean checkCode(String code) {
        return !StringUtils.isEmpty(code) && code.length() >= 4 && code.length() <= 6;
    }
}
