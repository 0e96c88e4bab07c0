// Stand-in for the app's backend (stubs/server): book comments (/dp/*), their likes and replies, the phone check before posting, and the forum topic.
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CommentApi {
    private CommentApi() {
    }

    static void register(Data d) {
        StubServer.route("/dp/list", r -> {
            List<Object> list = new ArrayList<>();
            int rn = r.i("pn", 0);
            for (Data.Comment c : StoreApi.page(forBook(d, r.p("bID")), r.i("pn", 0), 10)) {
                list.add(o("ISCONTENT", "0", "UNAME", c.uName, "CLICKNUM", String.valueOf(c.clicks), "RN", String.valueOf(++rn),
                        "DPSTAR", c.star, "DPID", c.dpID, "POSTCONTENT", c.content, "UID", c.uID, "DPTITLE", c.title,
                        "REPLYNUM", String.valueOf(c.replies.size())));
            }
            return o("BOOKDP", list);
        });
        StubServer.route("/dp/info", r -> {
            Data.Comment c = comment(d, r.p("dpID"));
            if (c == null) {
                return o("ISFAV", "0", "ISPRAISE", "0", "DPINFO", l(), "DPLIST", l());
            }
            c.clicks++;
            Data.Book b = d.book(c.bID);
            Data.User author = d.byId(c.uID);
            List<Object> posts = new ArrayList<>();
            // VIEWCLASS 99 is the comment itself, then the replies
            posts.add(o("POSTCONTENT", c.content, "POSTTIME", c.time, "UID", c.uID, "UNAME", c.uName, "VIEWCLASS", "99"));
            for (Map<String, String> rep : c.replies) {
                posts.add(o("POSTCONTENT", rep.get("content"), "POSTTIME", rep.get("time"), "UID", rep.get("uID"), "UNAME", rep.get("uName"), "VIEWCLASS", "1"));
            }
            int pn = r.i("pn", 0);
            Data.User u = d.user(r);
            return o("ISFAV", u != null && c.favUsers.contains(u.uID) ? "1" : "0", "ISPRAISE", u != null && c.praiseUsers.contains(u.uID) ? "1" : "0",
                    "DPINFO", l(o("BID", c.bID, "BNAME", b == null ? "" : b.bName, "DPTITLE", c.title, "DPSTAR", c.star, "UID", c.uID,
                            "UNAME", c.uName, "REPLYNUM", String.valueOf(c.replies.size()), "ISCONTENT", "0", "USIGN", author == null ? "" : author.sig)),
                    "DPLIST", StoreApi.page(posts, pn, 10));
        });
        StubServer.route("/dp/p", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return o("MSG", "登录失效，请重新登录");
            }
            if (d.book(r.p("bID")) == null || r.p("dpContent").trim().isEmpty()) {
                return o("MSG", "书评内容不能为空");
            }
            Data.Comment c = new Data.Comment();
            c.dpID = d.nextId();
            c.bID = r.p("bID");
            c.uID = u.uID;
            c.uName = u.uName;
            c.title = r.p("dpTitle");
            c.star = r.p("dpStar").isEmpty() ? "5" : r.p("dpStar");
            c.content = r.p("dpContent");
            c.time = Data.now();
            d.comments.add(0, c);
            return o("MSG", "书评发表成功");
        });
        StubServer.route("/dp/r", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE", "RESULT", "FALSE", "MSG", "登录失效，请重新登录");
            }
            Data.Comment c = comment(d, r.p("dpID"));
            if (c == null || r.p("dpContent").trim().isEmpty()) {
                return o("LOGIN", "TRUE", "RESULT", "FALSE", "MSG", "回复失败");
            }
            Map<String, String> rep = new java.util.LinkedHashMap<>();
            rep.put("uID", u.uID);
            rep.put("uName", u.uName);
            rep.put("content", r.p("dpContent"));
            rep.put("time", Data.now());
            c.replies.add(rep);
            return o("LOGIN", "TRUE", "RESULT", "TRUE", "MSG", "回复成功");
        });
        StubServer.route("/dp/dayfav", r -> rank(d, r, 1));
        StubServer.route("/dp/monthfav", r -> rank(d, r, 30));
        StubServer.route("/phone/fav#addDpFav", r -> {
            Data.User u = d.user(r);
            Data.Comment c = comment(d, r.p("dpID"));
            if (u == null) {
                return o("RESULT", "false", "MSG", "登录失效，请重新登录");
            }
            if (c == null || c.favUsers.contains(u.uID)) {
                return o("RESULT", "false", "MSG", "您已经赞过了");
            }
            c.favUsers.add(u.uID);
            c.favs++;
            return o("RESULT", "true", "MSG", "点赞成功");
        });
        StubServer.route("/phone/checkuser", r -> {
            // posting needs a bound phone: "true" when the signed-in user has one
            Data.User u = d.user(r);
            return o("result", u != null && u.pNo != null && !u.pNo.isEmpty() ? "true" : "false");
        });
        StubServer.route("/topic/info", r -> {
            Map<String, String> t = null;
            for (Map<String, String> x : d.topics) {
                if (x.get("tID").equals(r.p("tID"))) {
                    t = x;
                }
            }
            if (t == null) {
                return o("TINFO", l(), "TPLIST", l());
            }
            List<Object> posts = new ArrayList<>();
            posts.add(o("POSTCONTENT", t.get("content"), "UID", t.get("sID"), "UNAME", t.get("sName"), "VIEWCLASS", "99", "POSTTIME", t.get("time")));
            for (Data.Comment c : d.comments) {
                if (("topic:" + t.get("tID")).equals(c.bID)) {
                    posts.add(o("POSTCONTENT", c.content, "UID", c.uID, "UNAME", c.uName, "VIEWCLASS", "1", "POSTTIME", c.time));
                }
            }
            return o("TINFO", l(o("REPLYNUM", String.valueOf(posts.size() - 1), "SNAME", t.get("sName"), "UID", t.get("sID"), "CANREPLY", "1",
                    "TNAME", t.get("tName"), "UNAME", t.get("sName"), "SID", t.get("sID"))), "TPLIST", StoreApi.page(posts, r.i("pn", 0), 10));
        });
        StubServer.route("/topic/post", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE", "RESULT", "FALSE", "MSG", "登录失效，请重新登录");
            }
            if (r.p("tReply").trim().isEmpty()) {
                return o("LOGIN", "TRUE", "RESULT", "FALSE", "MSG", "内容不能为空");
            }
            Data.Comment c = new Data.Comment();
            c.dpID = d.nextId();
            c.bID = "topic:" + r.p("tID");
            c.uID = u.uID;
            c.uName = u.uName;
            c.title = "";
            c.content = r.p("tReply");
            c.time = Data.now();
            d.comments.add(c);
            return o("LOGIN", "TRUE", "RESULT", "TRUE", "MSG", "发表成功");
        });
    }

    static List<Data.Comment> forBook(Data d, String bID) {
        List<Data.Comment> out = new ArrayList<>();
        for (Data.Comment c : d.comments) {
            if (c.bID.equals(bID)) {
                out.add(c);
            }
        }
        return out;
    }

    static Data.Comment comment(Data d, String dpID) {
        for (Data.Comment c : d.comments) {
            if (c.dpID.equals(dpID)) {
                return c;
            }
        }
        return null;
    }

    /** Most-liked book comments posted within the last days days. */
    private static Object rank(Data d, Req r, int days) {
        String since = Data.time(System.currentTimeMillis() - days * 86_400_000L);
        List<Data.Comment> in = new ArrayList<>();
        for (Data.Comment c : d.comments) {
            if (!c.bID.startsWith("topic:") && c.time.compareTo(since) >= 0) {
                in.add(c);
            }
        }
        in.sort((a, b) -> b.favs - a.favs);
        List<Object> list = new ArrayList<>();
        for (Data.Comment c : StoreApi.page(in, r.i("pn", 0), 10)) {
            list.add(o("DPID", c.dpID, "DPTITLE", c.title, "DPSTAR", c.star, "UID", c.uID, "UNAME", c.uName, "POSTCONTENT", c.content,
                    "FAVNUM", String.valueOf(c.favs), "ISCONTENT", "0"));
        }
        return o("BOOKDP", list);
    }
}
