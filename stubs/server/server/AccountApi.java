// Stand-in for the app's backend (stubs/server): accounts (SMS code, logins, session check, profile, phone and password, bindings, region) and the legacy /phone/* account calls.
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * No SMS leaves the machine: getSMSCode and the other code senders record the data's smsCode for
 * the phone number and log it; a login or change with that code succeeds. Third-party logins find
 * the account bound to the identity the sign-in stand-in hands over, or make one for a new identity
 * and answer LINKTIP, so that the app offers to link it to an old account (/phone/link) or bind a phone
 * (/jsonp/phonesms act=active).
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Data d) {
        // ---- /app/sso ----
        StubServer.route("/app/sso/getSMSCode", r -> {
            sendCode(d, r.p("pNo"));
            Data.User u = d.byPhone(r.p("pNo"));
            return Json.ok(u, o("UID", u == null ? "0" : u.uID));
        });
        StubServer.route("/app/sso/getDailCode", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> c : d.countries) {
                list.add(o("CLETTER", c.get("letter"), "DCODE", c.get("dCode"), "CNAME", c.get("name"), "CCODE", c.get("cCode")));
            }
            return Json.ok(null, list);
        });
        StubServer.route("/app/sso/vCodeLogOn", r -> {
            String check = checkCode(d, r.p("pNo"), r.p("vCode"));
            if (!check.equals("TRUE")) {
                return login(null, check);
            }
            Data.User u = d.byPhone(r.p("pNo"));
            if (u == null) {
                u = d.newUser(r.p("pNo"), r.p("dCode"), "", "");
            }
            return login(u, u.annulled ? "ANNUL" : "TRUE");
        });
        StubServer.route("/app/sso/pwdLogOn", r -> {
            String pcd = r.p("pcd");
            Data.User u = d.byPhone(pcd);
            if (u == null) {
                u = d.byId(pcd);
            }
            if (u == null) {
                u = d.byName(pcd);
            }
            if (u == null || u.pwd == null || !u.pwd.equals(r.p("pwd"))) {
                return login(null, "FALSE");
            }
            return login(u, u.annulled ? "ANNUL" : "TRUE");
        });
        StubServer.route("/app/sso/wechatLogOn", r -> thirdLogin(d, "wx", r.p("code")));
        StubServer.route("/app/sso/qqinterLogOn", r -> thirdLogin(d, "qq", r.p("accessToken")));
        StubServer.route("/app/sso/weiboLogOn", r -> thirdLogin(d, "wb", r.p("weiboUID").isEmpty() ? r.p("accessToken") : r.p("weiboUID")));
        StubServer.route("/app/sso/huaweiLogOn", r -> thirdLogin(d, "hw", r.p("hwOpenid").isEmpty() ? r.p("accessToken") : r.p("hwOpenid")));
        StubServer.route("/app/sso/operatorLogOn", r -> {
            // one-click sign-in: the gateway stand-in's token ends with the phone number it stands for
            String token = r.p("accessToken");
            String pNo = token.substring(token.lastIndexOf('-') + 1);
            if (pNo.isEmpty()) {
                return login(null, "INVALID");
            }
            Data.User u = d.byPhone(pNo);
            if (u == null) {
                u = d.newUser(pNo, "86", "", "");
            }
            return login(u, u.annulled ? "ANNUL" : "TRUE");
        });
        StubServer.route("/app/sso/tokenLogOn", r -> {
            Data.User u = d.user(r);
            return o("MSG", u != null ? "成功" : "登录失效", "DATA", o("RESULT", u != null ? "TRUE" : "FALSE",
                    "STRRESULT", u != null ? "" : "登录失效，请重新登录"), "USERINFO", Json.userInfo(u));
        });
        StubServer.route("/app/sso/userSwitch", r -> {
            Data.User u = d.user(r);
            return o("MSG", "", "USERINFO", Json.userInfo(u), "DATA", o("RESULT", u != null ? "TRUE" : "FALSE",
                    "UID", r.p("uID"), "MEMBER", u != null ? u.member : "-1", "STRRESULT", ""));
        });
        StubServer.route("/app/sso/userInfo", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o());
            }
            return Json.ok(u, o("UNAME", u.uName, "EDITUNAME", nameSet(u) ? "1" : "0", "USEX", u.sex.equals("1") ? "女" : "男",
                    "UPROINCE", u.province, "PORTAITURL", d.portrait(u), "UCITY", u.city, "PHONENO", u.pNo == null ? "" : u.pNo,
                    "EMAIL", u.email, "USIG", u.sig, "EDITWX", bound(u.wx), "EDITQQ", bound(u.qq), "EDITWB", bound(u.wb)));
        });
        StubServer.route("/app/sso/userAnnul", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE", "STRRESULT", ""));
            }
            String check = codeResult(d, r.p("pNo"), r.p("vCode"));
            String result = !r.p("pNo").equals(u.pNo) ? "FALSE" : u.author ? "AUTHORFORBID" : check;
            if (result.equals("TRUE")) {
                u.annulled = true;
            }
            return Json.ok(u, o("RESULT", result, "STRRESULT", ""));
        });
        StubServer.route("/app/sso/userRestore", r -> {
            String check = codeResult(d, r.p("pNo"), r.p("vCode"));
            Data.User u = d.byPhone(r.p("pNo"));
            if (check.equals("TRUE") && u != null) {
                u.annulled = false;
            }
            return Json.ok(u, o("RESULT", u == null ? "FALSE" : check, "STRRESULT", ""));
        });
        for (String kind : new String[]{"wechat", "qqinter", "weibo"}) {
            StubServer.route("/app/sso/" + kind + "Bind", r -> bind(d, r, kind, true));
            StubServer.route("/app/sso/" + kind + "Annul", r -> bind(d, r, kind, false));
        }
        StubServer.route("/app/sso/editUserLocation#getUserCountry", r -> {
            Data.User u = d.user(r);
            return Json.ok(u, o("UCOUNTRYID", u == null ? "" : u.countryID, "COUNTRYLIST", regions(d, "0", "COUNTRY")));
        });
        StubServer.route("/app/sso/editUserLocation#getUserProvince", r ->
                Json.ok(d.user(r), o("UPROVINCEID", "", "PROVINCELIST", regions(d, r.p("countryID"), "PROVINCE"))));
        StubServer.route("/app/sso/editUserLocation#getUserCity", r ->
                Json.ok(d.user(r), o("UCITYID", "", "CITYLIST", regions(d, r.p("provinceID"), "CITY"))));
        StubServer.route("/app/sso/editUserLocation#getUserDistrict", r ->
                Json.ok(d.user(r), o("UDISTRICTID", "", "DISTRICTLIST", regions(d, r.p("cityID"), "BOROUGH"))));
        StubServer.Handler setLocation = r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE"));
            }
            if (!r.p("countryID").isEmpty()) {
                u.countryID = r.p("countryID");
            }
            u.province = r.p("provinceName");
            u.city = r.p("cityName");
            u.district = r.p("districtName");
            return Json.ok(u, o("RESULT", "TRUE"));
        };
        StubServer.route("/app/sso/editUserLocation#editUserLocation", setLocation);
        StubServer.route("/app/sso/editUserLocation#editSysLocation", setLocation);
        StubServer.route("/app/sso/editUserName", r -> {
            Data.User u = d.user(r);
            String name = r.p("newUName");
            String result = u == null ? "FALSE" : nameState(d, name, u).toUpperCase();
            if (result.equals("AVAILABLE")) {
                u.uName = name;
                result = "TRUE";
            }
            return o("MSG", "", "USERINFO", Json.userInfo(u), "DATA", o("UID", r.p("uID"), "UNAME", u == null ? "" : u.uName, "RESULT", result));
        });
        StubServer.route("/app/sso/editUserSex", r -> {
            Data.User u = d.user(r);
            if (u != null) {
                u.sex = r.p("newUSex").equals("1") ? "1" : "0";
            }
            return Json.app(u == null ? 10011 : 200, "", u, o("RESULT", u == null ? "FALSE" : "TRUE"));
        });
        StubServer.route("/app/sso/editUserSig", r -> {
            Data.User u = d.user(r);
            if (u != null) {
                u.sig = r.p("newUSig");
            }
            return Json.app(u == null ? 10011 : 200, "", u, o("RESULT", u == null ? "FALSE" : "TRUE"));
        });
        StubServer.route("/app/sso/editUserPhone", r -> {
            Data.User u = d.user(r);
            String result = u == null ? "FALSE" : codeResult(d, r.p("pNo"), r.p("vCode"));
            Data.User other = d.byPhone(r.p("pNo"));
            if (result.equals("TRUE") && other != null && other != u) {
                result = "OCCUPY";
            }
            if (result.equals("TRUE")) {
                u.pNo = r.p("pNo");
                u.dCode = r.p("dCode");
            }
            return o("MSG", "", "USERINFO", Json.userInfo(u), "DATA", o("RESULT", result));
        });
        StubServer.route("/app/sso/editUserPwd", r -> {
            Data.User u = d.byId(r.p("uID"));
            String result = u == null ? "FALSE" : !r.p("pNo").equals(u.pNo) ? "WRONGPNO" : checkCode(d, r.p("pNo"), r.p("vCode"));
            if (result.equals("FALSE")) {
                result = "INVALID";
            }
            if (result.equals("TRUE")) {
                u.pwd = r.p("newPwd");
            }
            return o("MSG", "", "USERINFO", Json.userInfo(u), "DATA", o("RESULT", result));
        });
        StubServer.route("/app/user/myInfo", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o());
            }
            return Json.ok(u, o("UNAME", u.uName, "RESTFLQ", String.valueOf(u.fl), "FLDATE", "", "MEMBER", u.member,
                    "RESTNUM", String.valueOf(u.coins), "PORTAITURL", d.portrait(u), "UID", u.uID));
        });

        // ---- legacy /phone/account ----
        StubServer.route("/phone/account#getUserTagList", r -> legacy(d, r, u -> o("USERTAGS", u.tags)));
        StubServer.route("/phone/account#getUserInfo", r -> legacy(d, r, u -> o("UNAME", u.uName, "EDITUNAME", nameSet(u) ? "1" : "0",
                "PORTAITURL", d.portrait(u), "EDITPNO", bound(u.pNo), "EDITWX", bound(u.wx), "EDITQQ", bound(u.qq), "EDITWB", bound(u.wb),
                "USEX", u.sex, "UPROINCE", u.province, "UCITY", u.city, "USIG", u.sig)));
        StubServer.route("/phone/account#getUserSex", r -> legacy(d, r, u -> o("USEX", u.sex)));
        StubServer.route("/phone/account#getUserSig", r -> legacy(d, r, u -> o("USIG", u.sig)));
        StubServer.route("/phone/account#getUserPwd", r -> legacy(d, r, u -> o("RESULT",
                u.pNo == null || u.pNo.isEmpty() ? "ADDPNO" : u.pwd != null && !u.pwd.isEmpty() ? "EDITPWD" : "RESETPWD",
                "PNO", u.pNo, "DCODE", u.dCode, "COUNTRY", u.country)));
        StubServer.route("/phone/account#editPassWordA", r -> legacy(d, r, u -> o("RESULT",
                u.pwd != null && u.pwd.equals(r.p("oldPwd")) ? "TRUE" : "FALSE")));
        StubServer.route("/phone/account#editPassWordB", r -> legacy(d, r, u -> {
            if (r.p("newPwd").isEmpty()) {
                return o("RESULT", "FALSE");
            }
            u.pwd = r.p("newPwd");
            return o("RESULT", "TRUE");
        }));
        StubServer.route("/phone/account#getSCList", r -> legacy(d, r, u -> o("SCLIST", records(u, "subscribe", r))));
        StubServer.route("/phone/account#getGiftList", r -> legacy(d, r, u -> o("GIFTLIST", records(u, "gift", r))));
        StubServer.route("/phone/account#getEarnList", r -> legacy(d, r, u -> o("EARNLIST", records(u, "earn", r))));
        StubServer.route("/phone/account#getTbList", r -> legacy(d, r, u -> o("COPLIST", records(u, "recharge", r))));
        StubServer.route("/phone/account#getLhbList", r -> legacy(d, r, u -> o("COPLIST", records(u, "fl", r))));

        // ---- legacy phone account calls (camel-case beans: result, state, uID, uName, token, member, pNo) ----
        StubServer.Handler checkPhone = r -> {
            String pNo = r.p("newPNo").isEmpty() ? r.p("pNo") : r.p("newPNo");
            Data.User other = d.byPhone(pNo);
            if (other != null && !other.uID.equals(r.p("uID"))) {
                return o("state", "occupy", "uName", other.uName);
            }
            sendCode(d, pNo);
            return o("state", "available");
        };
        StubServer.route("/phone/checkpno", checkPhone);
        StubServer.route("/phone/checkpcd", checkPhone);
        StubServer.route("/phone/active", r -> {
            // binds the phone the code was sent to (CheckPhoneActivity, BindingPhoneActivity)
            Data.User u = d.byId(r.p("uID"));
            String pNo = r.p("newPNo").isEmpty() ? r.p("pNo") : r.p("newPNo");
            String result = lower(checkCode(d, pNo, r.p("vCode")));
            Data.User other = d.byPhone(pNo);
            if (u == null) {
                result = "false";
            } else if (result.equals("true") && other != null && other != u) {
                result = "occupy";
            } else if (result.equals("true")) {
                u.pNo = pNo;
                u.dCode = r.p("dCode").isEmpty() ? u.dCode : r.p("dCode");
            }
            return session(u, result);
        });
        StubServer.route("/phone/change", r -> {
            Data.User u = d.byId(r.p("uID"));
            String result = u == null || !r.p("oldPNo").equals(u.pNo) ? "false" : lower(checkCode(d, r.p("newPNo"), r.p("vCode")));
            if (result.equals("true")) {
                u.pNo = r.p("newPNo");
            }
            return session(u, result);
        });
        StubServer.route("/phone/find", r -> {
            String pcd = r.p("pcd");
            Data.User u = d.byPhone(pcd) != null ? d.byPhone(pcd) : d.byId(pcd) != null ? d.byId(pcd) : d.byName(pcd);
            if (u == null) {
                return o("state", "none");
            }
            if (u.annulled) {
                return o("state", "forbid");
            }
            if (u.pNo == null || u.pNo.isEmpty()) {
                return o("state", "invalid");
            }
            sendCode(d, u.pNo);
            return o("state", "valid", "uID", u.uID, "pNo", u.pNo, "uName", u.uName);
        });
        StubServer.route("/phone/pwd", r -> {
            Data.User u = d.byId(r.p("uID"));
            String result = u == null ? "false" : lower(checkCode(d, u.pNo, r.p("vCode")));
            if (result.equals("true")) {
                u.pwd = r.p("pwd");
            }
            return session(u, result);
        });
        StubServer.route("/phone/checkname", r -> o("state", nameState(d, r.p("uName"), d.byId(r.p("uID")))));
        StubServer.Handler register = r -> {
            String state = nameState(d, r.p("uName"), null);
            if (!state.equals("available")) {
                return o("result", state, "state", state);
            }
            String check = lower(checkCode(d, r.p("pNo"), r.p("vCode")));
            if (!check.equals("true")) {
                return o("result", check);
            }
            if (d.byPhone(r.p("pNo")) != null) {
                return o("result", "occupy");
            }
            return session(d.newUser(r.p("pNo"), r.p("dCode"), r.p("uName"), r.p("pwd")), "true");
        };
        StubServer.route("/phone/reg", register);
        StubServer.route("/phone/link", r -> {
            // joins an old account (oldPcd/oldPwd) to the signed-in one; doWhat "vcode" also checks the SMS code,
            // a third-party type (qqinter, weibo, huawei, wechat) moves that identity from the signed-in account to the old one
            Data.User old = d.byPhone(r.p("oldPcd")) != null ? d.byPhone(r.p("oldPcd")) : d.byName(r.p("oldPcd"));
            if (old == null) {
                return o("result", "none");
            }
            if (old.annulled) {
                return o("result", "forbid");
            }
            if (!r.p("oldPwd").equals(old.pwd)) {
                return o("result", "false");
            }
            if (r.p("doWhat").equals("vcode") && !lower(checkCode(d, r.p("pNo"), r.p("vCode"))).equals("true")) {
                return o("result", "invalid");
            }
            Data.User u = d.user(r);
            String k = key(r.p("doWhat"));
            if (u != null && !k.isEmpty()) {
                setKind(old, k, kind(u, k));
                setKind(u, k, "");
            }
            return session(old, "true");
        });
        StubServer.route("/phone/default", r -> {
            Data.User u = d.byId(r.p("uID"));
            String result = u == null ? "false" : lower(checkCode(d, r.p("pNo"), r.p("vCode")));
            Data.User other = d.byPhone(r.p("pNo"));
            if (result.equals("true") && other != null && other != u) {
                result = "occupy";
            } else if (result.equals("true")) {
                u.pNo = r.p("pNo");
            }
            return session(u, result);
        });
        StubServer.route("/jsonp/phonesms", r -> {
            String pNo = r.p("pNo");
            Data.User owner = d.byPhone(pNo);
            if (r.p("act").isEmpty()) {
                // registration with the code (PhoneRegisterActivity)
                return register.handle(r);
            }
            if (r.p("act").equals("reg") && owner != null) {
                return Json.app(30003, "该号码已被使用", null, o("UNAME", owner.uName, "STATE", "OCCUPY", "UID", owner.uID));
            }
            if (owner != null && !owner.uID.equals(r.p("uID"))) {
                Map<String, Object> m = Json.app(30004, "该号码已绑定其他账户", null, o("UNAME", owner.uName, "STATE", "BOUND", "UID", owner.uID));
                m.put("result", "occupy");
                return m;
            }
            if (r.p("act").equals("active")) {
                // binds the number to the account with the code getSMSCode sent it (BindingPhoneLinkActivity)
                Data.User u = d.byId(r.p("uID"));
                String result = u == null ? "false" : lower(codeResult(d, pNo, r.p("vCode")));
                if (result.equals("true")) {
                    u.pNo = pNo;
                    u.dCode = r.p("dCode").isEmpty() ? u.dCode : r.p("dCode");
                }
                return session(u, result);
            }
            sendCode(d, pNo);
            Map<String, Object> m = Json.ok(null, o("UNAME", "", "STATE", "AVAILABLE", "UID", r.p("uID")));
            m.put("result", "true");
            return m;
        });
        StubServer.route("/droid/upPortrait", r -> legacy(d, r, u -> {
            // the picture itself is kept by its size only; the portrait URL changes so the app reloads it
            byte[] pic = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
            u.portrait = d.imageHost + "/portrait/" + u.uID + "_" + pic.length + "_" + d.nextId() + ".png";
            return o("LOGIN", "TRUE", "URL", l(u.portrait));
        }));
    }

    interface UserBody {
        Map<String, Object> apply(Data.User u) throws Exception;
    }

    /** Legacy answer: LOGIN FALSE for a stale session, else the body (LOGIN left out, as most callers expect). */
    static Object legacy(Data d, Req r, UserBody body) throws Exception {
        Data.User u = d.user(r);
        return u == null ? Json.loginFalse() : body.apply(u);
    }

    static void sendCode(Data d, String pNo) {
        if (!pNo.isEmpty()) {
            d.smsSent.put(pNo, d.smsCode);
            StubServer.log("SMS code for " + pNo + ": " + d.smsCode + " (not sent anywhere)");
        }
    }

    /** TRUE, FALSE (wrong code) or INVALID (no code was sent to that number). */
    static String checkCode(Data d, String pNo, String vCode) {
        String sent = d.smsSent.get(pNo);
        if (sent == null) {
            return "INVALID";
        }
        return sent.equals(vCode) ? "TRUE" : "FALSE";
    }

    /** checkCode as the /app/sso account screens read it: a wrong or unsent code is INVALID. */
    static String codeResult(Data d, String pNo, String vCode) {
        String check = checkCode(d, pNo, vCode);
        return check.equals("FALSE") ? "INVALID" : check;
    }

    static String lower(String s) {
        return s.toLowerCase(java.util.Locale.ROOT);
    }

    static String bound(String s) {
        return s == null || s.isEmpty() ? "0" : "1";
    }

    /** A name the user chose (not the "书友<uID>" a first SMS login gives). */
    static boolean nameSet(Data.User u) {
        return !u.uName.equals("书友" + u.uID);
    }

    /** available, occupy (someone else has it) or sensitive (a word the data bans). */
    static String nameState(Data d, String name, Data.User self) {
        if (name.isEmpty() || name.contains("管理员") || name.contains("客服")) {
            return "sensitive";
        }
        Data.User other = d.byName(name);
        return other != null && other != self ? "occupy" : "available";
    }

    static Map<String, Object> login(Data.User u, String result) {
        return Json.app(200, "", u, o("RESULT", result, "STRRESULT", "", "UID", u == null ? "" : u.uID, "UNAME", u == null ? "" : u.uName,
                "TOKEN", u == null ? "" : u.token, "MEMBER", u == null ? "" : u.member));
    }

    /** The camel-case session answer of the legacy phone calls (PhoneLoginResultInfo and its siblings). */
    static Map<String, Object> session(Data.User u, String result) {
        if (u == null || !result.equals("true")) {
            return o("result", result);
        }
        return o("result", result, "uID", u.uID, "uName", u.uName, "token", u.token, "member", u.member);
    }

    static Object thirdLogin(Data d, String kind, String id) {
        if (id.isEmpty()) {
            return login(null, "FALSE");
        }
        for (Data.User u : d.users) {
            if (id.equals(kind(u, kind))) {
                return login(u, u.annulled ? "ANNUL" : "TRUE");
            }
        }
        Data.User u = d.newUser("", "", "", "");
        setKind(u, kind, id);
        return login(u, "LINKTIP");
    }

    static Object bind(Data d, Req r, String kind, boolean bind) {
        Data.User u = d.user(r);
        String k = key(kind);
        if (u == null) {
            return Json.app(10011, "登录失效", null, o("STRRESULT", "", "RESULT", "FALSE"));
        }
        if (!bind) {
            if (u.pNo == null || u.pNo.isEmpty()) {
                return Json.ok(u, o("STRRESULT", "", "RESULT", "NOTACTIVE"));
            }
            boolean was = !kind(u, k).isEmpty();
            setKind(u, k, "");
            return Json.ok(u, o("STRRESULT", "", "RESULT", was ? "TRUE" : "FALSE"));
        }
        String id = !r.p("code").isEmpty() ? r.p("code") : !r.p("weiboUID").isEmpty() ? r.p("weiboUID") : r.p("accessToken");
        if (id.isEmpty()) {
            return Json.ok(u, o("STRRESULT", "", "RESULT", "INVALID"));
        }
        for (Data.User other : d.users) {
            if (other != u && id.equals(kind(other, k))) {
                return Json.ok(u, o("STRRESULT", "", "RESULT", "OCCUPY"));
            }
        }
        setKind(u, k, id);
        return Json.ok(u, o("STRRESULT", "", "RESULT", "TRUE"));
    }

    /** The user's field (wx, qq, wb, hw) of a sign-in type as the app names it, or "" for another word. */
    private static String key(String type) {
        switch (type) {
            case "wechat": return "wx";
            case "qqinter": return "qq";
            case "weibo": return "wb";
            case "huawei": return "hw";
            default: return "";
        }
    }

    private static String kind(Data.User u, String k) {
        switch (k) {
            case "wx": return u.wx;
            case "qq": return u.qq;
            case "wb": return u.wb;
            default: return u.hw;
        }
    }

    private static void setKind(Data.User u, String k, String id) {
        switch (k) {
            case "wx": u.wx = id; break;
            case "qq": u.qq = id; break;
            case "wb": u.wb = id; break;
            default: u.hw = id;
        }
    }

    static List<Object> regions(Data d, String parent, String prefix) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> g : d.regions) {
            if (g.get("parent").equals(parent)) {
                out.add(o(prefix + "ID", g.get("id"), prefix + "NAME", g.get("name")));
            }
        }
        return out;
    }

    /** A record list (subscribe, gift, earn, recharge, fl) in the legacy shape, of the month monthID (yyyyMM) if given, 20 from offset pn. */
    static List<Object> records(Data.User u, String kind, Req r) {
        List<Object> out = new ArrayList<>();
        String month = r.p("monthID").length() == 6 ? r.p("monthID").substring(0, 4) + "-" + r.p("monthID").substring(4) : "";
        for (Map<String, Object> rec : u.records) {
            if (kind.equals(rec.get("kind")) && String.valueOf(rec.get("time")).startsWith(month)) {
                Object amount = rec.get("amount");
                out.add(o("TRANTYPE", kind.equals("recharge") ? "100" : "200", "COPNUM", amount instanceof Number ? String.valueOf(((Number) amount).intValue()) : String.valueOf(amount), "TRANID", rec.get("id"), "REMARK", rec.get("remark"),
                        "TRANTIME", rec.get("time"), "TRANSTATE", "1", "FLNUM", "0"));
            }
        }
        return StoreApi.page(out, r.i("pn", 0), 20);
    }
}
