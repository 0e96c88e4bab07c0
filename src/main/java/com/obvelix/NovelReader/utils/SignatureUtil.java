/*
 * Builds request signatures. Every public method passes its arguments, in order, to sign, which
 * joins them with "&" and hashes the result with MD5Utils.md5. The methods differ only in which
 * values sit between consumerKey and timestamp and the trailing method and url. Callers must pass
 * each value exactly as the request sends it, because any change in the text changes the digest.
 * No state is kept between calls.
 */
package com.obvelix.NovelReader.utils;

/**
 * 接口签名。每个方法对应一个接口，参数为 consumerKey、timestamp、该接口参与签名的参数、请求方式、完整地址，
 * 按顺序以"&"连接后取MD5（32位小写十六进制），见MD5Utils。
 */
public class SignatureUtil {

    /**
     * Each part goes through StringBuilder.append(Object), so numbers print in decimal without
     * padding and null prints as "null". Example: sign("k", 123L, "POST", "/a") hashes
     * "k&123&POST&/a". The separator is added before every part except the first.
     */
    private static String sign(Object... parts) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) s.append('&');
            s.append(parts[i]);
        }
        return MD5Utils.md5(s.toString());
    }

    /**
     * This and the other login signers through operatorLogOnsign add no extra value, so the digest
     * covers only the key, time, method and url.
     */
    public static String wechatLogOn(String consumerKey, String timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    public static String qqinterLogOn(String consumerKey, String timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    public static String weiborLogOn(String consumerKey, String timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    public static String huaweiLogOn(String consumerKey, String timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    public static String operatorLogOnsign(String consumerKey, String timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    /**
     * timestamp is a long here and is joined as its decimal digits.
     */
    public static String boxBooks(String consumerKey, long timestamp, String method, String url) {
        return sign(consumerKey, timestamp, method, url);
    }

    /**
     * Signers from here through editUserSig add one value after timestamp, the user id.
     */
    public static String tokenLogOn(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String userInfo(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String myInfo(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String signInfo(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String wechatBind(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String editUserName(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    public static String editUserSig(String consumerKey, String timestamp, String uID, String method, String url) {
        return sign(consumerKey, timestamp, uID, method, url);
    }

    /**
     * Signs the device identifier in the slot the uID signers use.
     */
    public static String imeiadd(String consumerKey, String timestamp, String imei, String method, String url) {
        return sign(consumerKey, timestamp, imei, method, url);
    }

    /**
     * prefer is an int joined as a decimal; for example 2 gives "…&2&GET&…".
     */
    public static String upSign(String consumerKey, long timestamp, int prefer, String method, String url) {
        return sign(consumerKey, timestamp, prefer, method, url);
    }

    /**
     * pcd comes before pwd; swapping them gives a different digest.
     */
    public static String pwdLogOn(String consumerKey, String timestamp, String pcd, String pwd, String method, String url) {
        return sign(consumerKey, timestamp, pcd, pwd, method, url);
    }

    public static String editUserSex(String consumerKey, String timestamp, String uID, String sex, String method, String url) {
        return sign(consumerKey, timestamp, uID, sex, method, url);
    }

    /**
     * doWhat follows uID; addDayFuli signs the same values in the same order.
     */
    public static String getUserCountry(String consumerKey, String timestamp, String uID, String doWhat, String method, String url) {
        return sign(consumerKey, timestamp, uID, doWhat, method, url);
    }

    public static String addDayFuli(String consumerKey, String timestamp, String uID, String doWhat, String method, String url) {
        return sign(consumerKey, timestamp, uID, doWhat, method, url);
    }

    /**
     * Here prefer comes before uID, which puts the user id later than in the uID-first signers
     * above.
     */
    public static String elitebook(String consumerKey, String timestamp, String prefer, String uID, String method, String url) {
        return sign(consumerKey, timestamp, prefer, uID, method, url);
    }

    /**
     * bList takes the place of prefer, still ahead of uID.
     */
    public static String evokecart(String consumerKey, String timestamp, String bList, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bList, uID, method, url);
    }

    /**
     * token follows uID.
     */
    public static String delBookShelf(String consumerKey, String timestamp, String uID, String token, String method, String url) {
        return sign(consumerKey, timestamp, uID, token, method, url);
    }

    /**
     * Both prefer and uID are ints, joined as decimals.
     */
    public static String booksorts(String consumerKey, long timestamp, int prefer, int uID, String method, String url) {
        return sign(consumerKey, timestamp, prefer, uID, method, url);
    }

    /**
     * Phone number, then dCode, then country.
     */
    public static String getSMSCode(String consumerKey, String timestamp, String pNo, String dCode, String country, String method, String url) {
        return sign(consumerKey, timestamp, pNo, dCode, country, method, url);
    }

    /**
     * vCode takes the slot that country holds in getSMSCode; userRestore signs the same five
     * values in the same order.
     */
    public static String vCodeLogOn(String consumerKey, String timestamp, String pNo, String dCode, String vCode, String method, String url) {
        return sign(consumerKey, timestamp, pNo, dCode, vCode, method, url);
    }

    public static String userRestore(String consumerKey, String timestamp, String pNo, String dCode, String vCode, String method, String url) {
        return sign(consumerKey, timestamp, pNo, dCode, vCode, method, url);
    }

    /**
     * Book id, chapter id, then user id; vipchapter uses the same order.
     */
    public static String pubchapter(String consumerKey, String timestamp, String bID, String cID, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, uID, method, url);
    }

    public static String vipchapter(String consumerKey, String timestamp, String bID, String cID, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, uID, method, url);
    }

    /**
     * isUpdate is an int joined as a decimal between bID and uID.
     */
    public static String bookcata(String consumerKey, long timestamp, String bID, int isUpdate, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, isUpdate, uID, method, url);
    }

    /**
     * lmID sits between bID and uID.
     */
    public static String bookindex(String consumerKey, long timestamp, String bID, String lmID, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, lmID, uID, method, url);
    }

    /**
     * cost sits between bID and uID; buycart puts bList where bID is.
     */
    public static String downbuyfix(String consumerKey, String timestamp, String bID, String cost, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cost, uID, method, url);
    }

    public static String buycart(String consumerKey, String timestamp, String bList, String cost, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bList, cost, uID, method, url);
    }

    /**
     * pn and size are ints and token is a long, all joined as decimals; no uID is signed.
     */
    public static String shelfbooks(String consumerKey, long timestamp, int pn, int size, long token, String method, String url) {
        return sign(consumerKey, timestamp, pn, size, token, method, url);
    }

    /**
     * uID comes before the three phone values; editUserPhone and editUserPwd sign the same order.
     */
    public static String userAnnul(String consumerKey, String timestamp, String uID, String pNo, String dCode, String vCode, String method, String url) {
        return sign(consumerKey, timestamp, uID, pNo, dCode, vCode, method, url);
    }

    public static String editUserPhone(String consumerKey, String timestamp, String uID, String pNo, String dCode, String vCode, String method, String url) {
        return sign(consumerKey, timestamp, uID, pNo, dCode, vCode, method, url);
    }

    public static String editUserPwd(String consumerKey, String timestamp, String uID, String pNo, String dCode, String vCode, String method, String url) {
        return sign(consumerKey, timestamp, uID, pNo, dCode, vCode, method, url);
    }

    /**
     * cNum follows cID; buySelect and downfix share this order.
     */
    public static String bookPrice(String consumerKey, String timestamp, String bID, String cID, String cNum, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, cNum, uID, method, url);
    }

    public static String buySelect(String consumerKey, String timestamp, String bID, String cID, String cNum, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, cNum, uID, method, url);
    }

    public static String downfix(String consumerKey, String timestamp, String bID, String cID, String cNum, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, cNum, uID, method, url);
    }

    /**
     * batch and then cList follow bID; downbatchvip shares this order.
     */
    public static String downbatchpub(String consumerKey, String timestamp, String bID, String batch, String cList, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, batch, cList, uID, method, url);
    }

    public static String downbatchvip(String consumerKey, String timestamp, String bID, String batch, String cList, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, batch, cList, uID, method, url);
    }

    /**
     * rank and pn follow uID, and pn arrives here as text rather than as the int of shelfbooks.
     */
    public static String topcommbooks(String consumerKey, String timestamp, String prefer, String uID, String rank, String pn, String method, String url) {
        return sign(consumerKey, timestamp, prefer, uID, rank, pn, method, url);
    }

    /**
     * Seven ints follow the timestamp: prefer, uID, bt, vip, state, rank and pn, each joined as a
     * decimal.
     */
    public static String listcommbook(String consumerKey, long timestamp, int prefer, int uID, int bt, int vip, int state, int rank, int pn, String method, String url) {
        return sign(consumerKey, timestamp, prefer, uID, bt, vip, state, rank, pn, method, url);
    }

    /**
     * cost and cNext sit between cID and uID.
     */
    public static String buychapter(String consumerKey, String timestamp, String bID, String cID, String cost, String cNext, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, cID, cost, cNext, uID, method, url);
    }

    /**
     * Only bID and uID are signed, in that order.
     */
    public static String evokewhole(String consumerKey, String timestamp, String bID, String uID, String method, String url) {
        return sign(consumerKey, timestamp, bID, uID, method, url);
    }

}
