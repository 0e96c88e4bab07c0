// Stand-in for the app's backend (stubs/server): daily sign-in, the video bonus, tasks, invitations and feedback sheets.
package server;

import static server.Json.l;
import static server.Json.o;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TaskApi {
    private static final int VIDEO_FL = 10;
    private static final int INVITE_COINS = 100;

    private TaskApi() {
    }

    static void register(Data d) {
        // ---- sign-in (/app/user and the legacy /phone/sign) ----
        StubServer.route("/app/user/signInfo", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o());
            }
            LocalDate today = today();
            int got = cycle(u);
            List<Object> slots = new ArrayList<>();
            for (int i = 0; i < d.signGifts.size(); i++) {
                Map<String, String> g = d.signGifts.get(i);
                int offset = i - got + (signedToday(u) ? 1 : 0);
                slots.add(o("DAY", String.valueOf(today.plusDays(offset).getDayOfMonth()), "ISGOT", i < got ? "1" : "0", "NO", g.get("no"),
                        "GIFTTYPE", g.get("type"), "GIFTNUM", g.get("num"), "DOUBLE", i == d.signGifts.size() - 1 ? "1" : "0"));
            }
            return Json.ok(u, o("SIGNINFO", slots, "DAYNUM", monthDays(u), "RESTDAY", String.valueOf(today.lengthOfMonth() - today.getDayOfMonth()),
                    "ISSIGNED", signedToday(u) ? "1" : "0", "VEDIOAVAILABLE", u.used("video") == 0 ? "1" : "0",
                    "MONTH", String.valueOf(today.getMonthValue()), "VEDIOFL", String.valueOf(VIDEO_FL)));
        });
        StubServer.route("/app/user/addDaySign", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE", "STRRESULT", "登录失效"));
            }
            if (signedToday(u)) {
                return Json.ok(u, o("STRRESULT", "今天已经签到过了", "RESULT", "OCCUPY"));
            }
            Map<String, String> g = sign(d, u);
            boolean dbl = g.get("no").equals(String.valueOf(d.signGifts.size()));
            return Json.ok(u, o("STRRESULT", "签到成功", "RESULT", "TRUE", "GOTREMARK", "签到成功，获得" + g.get("type"),
                    "GIFTNUM", g.get("num"), "GOTNUM", String.valueOf(monthDays(u)), "DOUBLE", dbl ? "1" : "0"));
        });
        StubServer.route("/app/user/addDayFuli", r -> {
            // the video bonus (doWhat "motivateVedio"): once a day
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE", "STRRESULT", "登录失效"));
            }
            if (u.used("video") > 0) {
                return Json.ok(u, o("STRRESULT", "今日福利已领取", "RESULT", "OCCUPY"));
            }
            u.use("video", 1);
            u.fl += VIDEO_FL;
            d.record(u, "fl", "看视频福利", VIDEO_FL);
            return Json.ok(u, o("STRRESULT", "获得" + VIDEO_FL + "福利券", "RESULT", "TRUE"));
        });
        StubServer.route("/phone/sign#userSignInfo", r -> AccountApi.legacy(d, r, u -> {
            List<Object> slots = new ArrayList<>();
            for (Map<String, String> g : d.signGifts) {
                slots.add(o("NO", g.get("no"), "GIFTTYPE", g.get("type"), "GIFTNUM", g.get("num"),
                        "DOUBLE", g.get("no").equals(String.valueOf(d.signGifts.size())) ? "1" : "0"));
            }
            LocalDate today = today();
            return o("ISSIGNED", signedToday(u) ? "1" : "0", "DAYNUM", String.valueOf(cycle(u)),
                    "RESTDAY", String.valueOf(today.lengthOfMonth() - today.getDayOfMonth()), "SIGNINFO", slots);
        }));
        StubServer.route("/phone/sign#addUserSign", r -> AccountApi.legacy(d, r, u -> {
            if (signedToday(u)) {
                return o("MSG", "今天已经签到过了");
            }
            Map<String, String> g = sign(d, u);
            return o("MSG", "签到成功，获得" + g.get("num") + g.get("type"));
        }));

        // ---- tasks ----
        StubServer.route("/phone/task#taskList", r -> AccountApi.legacy(d, r, u -> {
            List<Object> all = new ArrayList<>();
            List<Object> fresh = new ArrayList<>();
            List<Object> daily = new ArrayList<>();
            for (Map<String, String> t : d.tasks) {
                int done = progress(d, u, t);
                int need = Integer.parseInt(t.get("need"));
                boolean paid = u.tasksPaid.contains(key(t));
                Map<String, Object> row = o("AMOUNT", t.get("amount"), "ISPAID", paid ? "1" : "0", "TNO", key(t), "ATYPE", "1",
                        "TASKST", t.getOrDefault("st", "0"), "TINFO", t.get("info"), "TTASKNUM", t.get("need"), "DEADLINE", t.get("kind").equals("DAILY") ? Data.today() : "",
                        "ISFINISH", done >= need ? "100" : "0", "FTASKNUM", String.valueOf(Math.min(done, need)), "TID", t.get("tID"), "TASKBT", t.get("name"));
                all.add(row);
                (t.get("kind").equals("FRESH") ? fresh : daily).add(row);
            }
            return o("DEFAULT", "COUNT", "COUNT", all, "FRESH", fresh, "DAILY", daily);
        }));
        StubServer.route("/phone/task#getPaid", r -> AccountApi.legacy(d, r, u -> {
            for (Map<String, String> t : d.tasks) {
                if (t.get("tID").equals(r.p("tID"))) {
                    if (u.tasksPaid.contains(key(t))) {
                        return o("RESULT", "FALSE", "MSG", "奖励已经领取过了");
                    }
                    if (progress(d, u, t) < Integer.parseInt(t.get("need"))) {
                        return o("RESULT", "FALSE", "MSG", "任务还没有完成");
                    }
                    u.tasksPaid.add(key(t));
                    u.fl += Integer.parseInt(t.get("amount"));
                    d.record(u, "fl", "任务奖励：" + t.get("name"), Integer.parseInt(t.get("amount")));
                    return o("RESULT", "TRUE", "MSG", "领取成功，获得" + t.get("amount") + "书券");
                }
            }
            return o("RESULT", "FALSE", "MSG", "任务不存在");
        }));

        // ---- invitations: the invite code is the inviter's uID ----
        StubServer.route("/phone/invite#myInfo", r -> AccountApi.legacy(d, r, u ->
                o("MYINFO", l(o("MEMNUM", String.valueOf(u.invited), "RESTCOIN", String.valueOf(u.inviteCoins), "ALLCOIN", String.valueOf(u.invited * INVITE_COINS))))));
        StubServer.route("/phone/invite#guestList", r -> AccountApi.legacy(d, r, u -> {
            List<Object> guests = new ArrayList<>();
            for (Data.User g : d.users) {
                if (g.invitedBy.equals(u.uID)) {
                    guests.add(o("GNAME", g.uName, "GID", g.uID, "INVITETIME", g.inviteTime, "ATYPE", "20"));
                }
            }
            return o("GLIST", StoreApi.page(guests, r.i("pn", 0), 20));
        }));
        StubServer.route("/phone/invite#validCode", r -> AccountApi.legacy(d, r, u -> {
            Data.User inviter = d.byId(r.p("iCode"));
            if (inviter == null || inviter == u) {
                return o("RESULT", "FALSE", "MSG", "邀请码无效");
            }
            if (!u.invitedBy.isEmpty()) {
                return o("RESULT", "FALSE", "MSG", "您已经填写过邀请码了");
            }
            u.invitedBy = inviter.uID;
            u.inviteTime = Data.now();
            inviter.invited++;
            inviter.inviteCoins += INVITE_COINS;
            return o("RESULT", "TRUE", "MSG", "填写成功");
        }));
        StubServer.route("/phone/invite#changeCoin", r -> AccountApi.legacy(d, r, u -> {
            int n = r.i("gcNum", 0);
            if (n <= 0 || n > u.inviteCoins) {
                return o("RESULT", "FALSE", "MSG", "金币不足", "MEMNUM", String.valueOf(u.invited),
                        "ALLCOIN", String.valueOf(u.invited * INVITE_COINS), "RESTCOIN", String.valueOf(u.inviteCoins));
            }
            u.inviteCoins -= n;
            u.coins += n;
            d.record(u, "earn", "金币兑换铜板", n);
            return o("RESULT", "TRUE", "MSG", "兑换成功", "MEMNUM", String.valueOf(u.invited),
                    "ALLCOIN", String.valueOf(u.invited * INVITE_COINS), "RESTCOIN", String.valueOf(u.inviteCoins));
        }));

        // ---- feedback sheets ----
        StubServer.route("/phone/sheet#addSheet", r -> AccountApi.legacy(d, r, u -> {
            if (r.p("sDesc").trim().isEmpty()) {
                return o("RESULT", "FALSE");
            }
            d.sheets.add(0, o("sID", d.nextId(), "uID", u.uID, "uName", u.uName, "desc", r.p("sDesc"), "urgent", r.p("isUrgent").equals("100") ? "100" : "0",
                    "time", Data.now(), "state", "0", "replies", new ArrayList<Map<String, Object>>()));
            return o("RESULT", "TRUE");
        }));
        StubServer.route("/phone/sheet#getSheetList", r -> AccountApi.legacy(d, r, u -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : d.sheets) {
                if (u.uID.equals(s.get("uID"))) {
                    list.add(o("SDESC", s.get("desc"), "POSTTIME", s.get("time"), "SID", s.get("sID"), "SSTATE", s.get("state")));
                }
            }
            return o("SHEETNUM", String.valueOf(list.size()), "SHEETLIST", StoreApi.page(list, r.i("pn", 0), 10));
        }));
        StubServer.route("/phone/sheet#showSheet", r -> AccountApi.legacy(d, r, u -> {
            Map<String, Object> s = sheet(d, r.p("sID"));
            if (s == null) {
                return o("SHEETINFO", l(), "REPLYLIST", l());
            }
            return o("SHEETINFO", l(o("ISURGENT", s.get("urgent"), "SDESC", s.get("desc"), "UID", s.get("uID"), "UNAME", s.get("uName"),
                    "POSTTIME", s.get("time"), "SID", s.get("sID"), "SSTATE", s.get("state"))), "REPLYLIST", s.get("replies"));
        }));
        StubServer.route("/phone/sheet#replySheet", r -> AccountApi.legacy(d, r, u -> {
            Map<String, Object> s = sheet(d, r.p("sID"));
            if (s == null || r.p("sReply").trim().isEmpty()) {
                return o("RESULT", "FALSE");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> replies = (List<Map<String, Object>>) s.get("replies");
            replies.add(o("POSTCONTENT", r.p("sReply"), "UID", u.uID, "UNAME", u.uName, "POSTTIME", Data.now()));
            s.put("state", "20");
            return o("RESULT", "TRUE");
        }));
        StubServer.route("/phone/sheet", r -> AccountApi.legacy(d, r, u -> {
            // the rating a user gives a handled sheet (SprayerDetailActivity's isService doWhat)
            Map<String, Object> s = sheet(d, r.p("sID"));
            if (s == null) {
                return o("RESULT", "FALSE");
            }
            s.put("state", "50");
            return o("RESULT", "TRUE");
        }));
    }

    static LocalDate today() {
        return LocalDate.now(ZoneId.of("GMT+08:00"));
    }

    static boolean signedToday(Data.User u) {
        return u.signDays.contains(today().toString());
    }

    static int monthDays(Data.User u) {
        String month = today().toString().substring(0, 7);
        int n = 0;
        for (String day : u.signDays) {
            if (day.startsWith(month)) {
                n++;
            }
        }
        return n;
    }

    /** Days got in the current seven-day reward cycle (1..7 once signed). */
    static int cycle(Data.User u) {
        int days = monthDays(u);
        return days == 0 ? 0 : (days - 1) % 7 + 1;
    }

    /** Marks today signed and pays the slot's reward (书券 into fl, 铜板 into coins). */
    static Map<String, String> sign(Data d, Data.User u) {
        Map<String, String> g = d.signGifts.get(cycle(u) % d.signGifts.size());
        u.signDays.add(today().toString());
        int n = Integer.parseInt(g.get("num"));
        if (g.get("type").equals("铜板")) {
            u.coins += n;
        } else {
            u.fl += n;
        }
        d.record(u, "fl", "签到奖励", n);
        return g;
    }

    private static String key(Map<String, String> t) {
        return t.get("kind").equals("DAILY") ? t.get("tID") + "@" + Data.today() : t.get("tID");
    }

    /** How far the user is with a task, from what the state shows. */
    static int progress(Data d, Data.User u, Map<String, String> t) {
        switch (t.get("check")) {
            case "phone": return u.pNo == null || u.pNo.isEmpty() ? 0 : 1;
            case "sign": return signedToday(u) ? 1 : 0;
            case "shelf": return u.shelf.size();
            case "invite": return u.invited;
            case "comment":
                int n = 0;
                for (Data.Comment c : d.comments) {
                    n += c.uID.equals(u.uID) ? 1 : 0;
                }
                return n;
            default: return 0;
        }
    }

    private static Map<String, Object> sheet(Data d, String sID) {
        for (Map<String, Object> s : d.sheets) {
            if (sID.equals(s.get("sID"))) {
                return s;
            }
        }
        return null;
    }
}
