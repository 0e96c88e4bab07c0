// Stand-in for the app's backend (stubs/server): rewards to books and comments (praise, gifts, votes, olive branches), red packets and fan ranks.
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything here is paid with the user's in-app coins (UTB, 铜板) the data gives; nothing real is charged. */
final class RewardApi {
    private static final int DAILY_VOTES = 3;
    private static final int DAILY_OLIVE = 2;

    private RewardApi() {
    }

    static void register(Data d) {
        StubServer.route("/phone/praise#bookPraiseInfo", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            return o("RCOUNT", String.valueOf(gap(d, b, "praise")), "RLIST", String.valueOf(place(d, b, "praise")), "UTB", String.valueOf(u.coins));
        }));
        StubServer.route("/phone/praise#addBookPraise", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            int reward = r.i("reward", 0);
            if (b == null || reward <= 0) {
                return o("MSG", "打赏失败");
            }
            if (u.coins < reward) {
                return o("MSG", "余额不足，请先充值");
            }
            u.coins -= reward;
            b.praise += reward;
            d.record(u, "gift", "打赏《" + b.bName + "》", reward);
            return o("MSG", "打赏成功，感谢您对作者的支持");
        }));
        StubServer.route("/phone/praise#dpPraiseInfo", r -> user(d, r, u -> {
            Data.Comment c = CommentApi.comment(d, r.p("dpID"));
            return o("UTB", String.valueOf(u.coins), "RLIST", c == null ? "0" : String.valueOf(c.praise));
        }));
        StubServer.route("/phone/praise#addDpPraise", r -> user(d, r, u -> {
            Data.Comment c = CommentApi.comment(d, r.p("dpID"));
            int reward = r.i("reward", 0);
            if (c == null || reward <= 0) {
                return o("MSG", "打赏失败");
            }
            if (u.coins < reward) {
                return o("MSG", "余额不足，请先充值");
            }
            u.coins -= reward;
            c.praise += reward;
            c.praiseUsers.add(u.uID);
            d.record(u, "gift", "打赏书评《" + c.title + "》", reward);
            return o("MSG", "打赏成功");
        }));
        StubServer.route("/phone/praise#addBookGift", r -> gift(d, r));
        StubServer.route("/phone/gift#bookGiftInfo", r -> {
            Data.User u = d.user(r);
            List<Object> list = new ArrayList<>();
            for (Map<String, String> g : d.gifts) {
                list.add(o("GIFTNUM", g.get("cost"), "GIFTNAME", g.get("name")));
            }
            if (u == null) {
                return o("LOGIN", "FALSE", "GNOTICE", "礼物将以铜板计入作者收入", "GLIST", list);
            }
            return o("LOGIN", "TRUE", "GNOTICE", "礼物将以铜板计入作者收入", "MEMBER", u.member, "DISCOUNT", "100", "UTB", String.valueOf(u.coins), "GLIST", list);
        });
        StubServer.route("/phone/vote#info", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            return o("BNUM", String.valueOf(b == null ? 0 : b.votes), "BCOUNT", String.valueOf(gap(d, b, "votes")),
                    "UNUM", String.valueOf(DAILY_VOTES - u.used("votes")));
        }));
        StubServer.route("/phone/vote#add", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            int n = r.i("vNum", 1);
            if (b == null || n <= 0) {
                return o("MSG", "投票失败");
            }
            if (n > DAILY_VOTES - u.used("votes")) {
                return o("MSG", "今日推荐票已用完");
            }
            u.use("votes", n);
            b.votes += n;
            return o("MSG", "投票成功");
        }));
        StubServer.route("/phone/ganlanzhi#ganlanzhiInfo", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            Map<String, Object> m = o("PKPLACE", String.valueOf(place(d, b, "olive")), "PKVALUE", String.valueOf(b == null ? 0 : b.olive),
                    "PKBALANCE", String.valueOf(gap(d, b, "olive")));
            String[] keys = {"GLZA", "GLZB", "GLZC", "GLZD", "GLZE"};
            for (int i = 0; i < keys.length; i++) {
                m.put(keys[i], String.valueOf(DAILY_OLIVE - u.used("glz" + (1001 + i))));
            }
            return m;
        }));
        StubServer.route("/phone/ganlanzhi#addGanlanzhi", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            String type = r.p("glzType");
            int n = r.i("glzNum", 0);
            if (b == null || n <= 0 || !type.matches("100[1-5]")) {
                return o("MSG", "赠送失败");
            }
            if (n > DAILY_OLIVE - u.used("glz" + type)) {
                return o("MSG", "橄榄枝不足");
            }
            u.use("glz" + type, n);
            b.olive += n * (Integer.parseInt(type) - 1000);
            return o("MSG", "赠送成功");
        }));

        // ---- red packets ----
        StubServer.route("/phone/hongbao#hBSumType", r -> user(d, r, u ->
                o("HBLIST", l(o("HBSUM", "100", "PIECES", "5"), o("HBSUM", "500", "PIECES", "10"), o("HBSUM", "1000", "PIECES", "20")))));
        StubServer.route("/phone/hongbao#setBookHB", r -> user(d, r, u -> {
            Data.Book b = d.book(r.p("bID"));
            int sum = r.i("hbSum", 0);
            int pieces = r.i("pieces", 0);
            if (b == null || sum <= 0 || pieces <= 0) {
                return o("RESULT", "FALSE", "MSG", "红包设置有误");
            }
            if (u.coins < sum) {
                return o("RESULT", "FALSE", "MSG", "余额不足，请先充值");
            }
            u.coins -= sum;
            Data.RedPacket p = new Data.RedPacket();
            p.hbID = d.nextId();
            p.bID = b.bID;
            p.sID = u.uID;
            p.sName = u.uName;
            p.remark = r.p("remark");
            p.rType = r.p("rType").isEmpty() ? "1" : r.p("rType");
            p.time = Data.now();
            p.sum = sum;
            p.pieces = pieces;
            d.redPackets.add(0, p);
            d.record(u, "gift", "《" + b.bName + "》红包", sum);
            return o("RESULT", "TRUE", "MSG", "红包已发出");
        }));
        StubServer.route("/phone/hongbao#getBookHB", r -> user(d, r, u -> {
            Data.RedPacket p = packet(d, r.p("hbID"));
            if (p == null || !p.state.equals("1")) {
                return o("RESULT", "FALSE", "MSG", "红包已经抢完了");
            }
            for (Map<String, String> g : p.got) {
                if (g.get("uID").equals(u.uID)) {
                    return o("RESULT", "FALSE", "MSG", "您已经领过这个红包了");
                }
            }
            int share = rest(p) / (p.pieces - p.got.size());
            Map<String, String> g = new LinkedHashMap<>();
            g.put("uID", u.uID);
            g.put("uName", u.uName);
            g.put("amount", String.valueOf(share));
            g.put("time", Data.now());
            g.put("hdID", d.nextId());
            p.got.add(g);
            if (p.got.size() >= p.pieces) {
                p.state = "100";
            }
            u.coins += share;
            d.record(u, "earn", "领取红包", share);
            return o("RESULT", "TRUE", "MSG", "恭喜您抢到" + share + "铜板");
        }));
        StubServer.route("/phone/hongbao#oneHBUser", r -> user(d, r, u -> {
            Data.RedPacket p = packet(d, r.p("hbID"));
            if (p == null) {
                return o("HBUSER", l(), "ISGOT", "0", "SUMSTATE", "20");
            }
            Data.Book b = d.book(p.bID);
            String mine = "0";
            List<Object> users = new ArrayList<>();
            for (Map<String, String> g : p.got) {
                if (g.get("uID").equals(u.uID)) {
                    mine = g.get("amount");
                }
                users.add(o("AMOUNT", g.get("amount"), "ATYPE", "20", "REMARK", g.getOrDefault("remark", ""), "SNAME", p.sName, "UID", g.get("uID"),
                        "UNAME", g.get("uName"), "POSTTIME", g.get("time"), "SID", p.sID, "HDID", g.getOrDefault("hdID", "")));
            }
            return o("BID", p.bID, "BNAME", b == null ? "" : b.bName, "SID", p.sID, "SNAME", p.sName, "ISAUTHOR", b != null && b.aID.equals(p.sID) ? "1" : "0",
                    "REMARK", p.remark, "HBSTATE", p.state, "SUMSTATE", "20", "ALLSUM", String.valueOf(p.sum), "RESTSUM", String.valueOf(rest(p)),
                    "MYAMOUNT", mine, "ISGOT", mine.equals("0") ? "0" : "1", "ALLPIC", String.valueOf(p.pieces),
                    "RESTPIC", String.valueOf(p.pieces - p.got.size()), "HBUSER", StoreApi.page(users, r.i("pn", 0), 50));
        }));
        StubServer.route("/phone/hongbao#replyBookHB", r -> user(d, r, u -> {
            Data.RedPacket p = packet(d, r.p("hbID"));
            if (p != null) {
                for (Map<String, String> g : p.got) {
                    if (g.get("uID").equals(u.uID)) {
                        g.put("remark", r.p("remark"));
                        return o("RESULT", "TRUE", "MSG", "感谢语已发送");
                    }
                }
            }
            return o("RESULT", "FALSE", "MSG", "领取红包后才能留言");
        }));
        StubServer.route("/phone/hongbao#bookHBUser", r -> user(d, r, u -> {
            List<Object> users = new ArrayList<>();
            for (Data.RedPacket p : d.redPackets) {
                if (p.bID.equals(r.p("bID"))) {
                    for (Map<String, String> g : p.got) {
                        users.add(o("AMOUNT", g.get("amount"), "HDID", g.getOrDefault("hdID", ""), "ATYPE", "20", "POSTTIME", g.get("time"),
                                "SNAME", p.sName, "UID", g.get("uID"), "UNAME", g.get("uName"), "SID", p.sID));
                    }
                }
            }
            return o("HBUSER", StoreApi.page(users, r.i("pn", 0), 20));
        }));
        StubServer.route("/phone/hongbao#myHBGet", r -> user(d, r, u -> {
            List<Object> got = new ArrayList<>();
            int sum = 0;
            for (Data.RedPacket p : d.redPackets) {
                for (Map<String, String> g : p.got) {
                    if (g.get("uID").equals(u.uID)) {
                        Data.Book b = d.book(p.bID);
                        sum += Integer.parseInt(g.get("amount"));
                        got.add(o("HBID", p.hbID, "POSTTIME", g.get("time"), "SID", p.sID, "SNAME", p.sName, "BID", p.bID, "AMOUNT", g.get("amount"),
                                "BNAME", b == null ? "" : b.bName, "ATYPE", "20", "REMARK", p.remark, "RTYPE", p.rType));
                    }
                }
            }
            return o("HBNUM", got.size(), "HBSUM", sum, "HBDETAIL", StoreApi.page(got, r.i("pn", 0), 20));
        }));
        StubServer.route("/phone/hongbao#myHBSet", r -> user(d, r, u -> {
            List<Object> set = new ArrayList<>();
            int sum = 0;
            for (Data.RedPacket p : d.redPackets) {
                if (p.sID.equals(u.uID)) {
                    Data.Book b = d.book(p.bID);
                    sum += p.sum;
                    set.add(o("BNAME", b == null ? "" : b.bName, "HBID", p.hbID, "RTYPE", p.rType, "REMARK", p.remark, "POSTTIME", p.time, "BID", p.bID,
                            "HBSTATE", p.state, "HBSUM", String.valueOf(p.sum), "RETURNSTATE", "0",
                            "ISAUTHOR", b != null && b.aID.equals(u.uID) ? "1" : "0", "ATYPE", "20"));
                }
            }
            return o("HBNUM", set.size(), "HBSUM", sum, "HBLIST", StoreApi.page(set, r.i("pn", 0), 20));
        }));

        // ---- fan ranks ----
        StubServer.route("/fan/i#bookFanInfo", r -> {
            // a book's fans: the users who rewarded it most (gift records naming it)
            Data.Book b = d.book(r.p("bID"));
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Data.User u : d.users) {
                int total = 0;
                for (Map<String, Object> rec : u.records) {
                    if ("gift".equals(rec.get("kind")) && b != null && String.valueOf(rec.get("remark")).contains(b.bName)) {
                        total += ((Number) rec.get("amount")).intValue();
                    }
                }
                if (total > 0) {
                    // USTAGE is the fan level 1..11 (one per 1000 given), UTITLE its name
                    int stage = Math.min(11, 1 + total / 1000);
                    fans.add(o("UID", u.uID, "UNAME", u.uName, "USTAGE", String.valueOf(stage), "UTITLE", stage >= 10 ? "盟主" : stage >= 4 ? "舵主" : "书童",
                            "TOTAL", total));
                }
            }
            fans.sort((x, y) -> Integer.compare((Integer) y.get("TOTAL"), (Integer) x.get("TOTAL")));
            for (int i = 0; i < fans.size(); i++) {
                fans.get(i).put("UPLACE", String.valueOf(i + 1));
            }
            return o("BOOKFAN", StoreApi.page(fans, r.i("pn", 0), 20));
        });
        StubServer.route("/fan/i#newHBList", r -> {
            List<Object> hb = new ArrayList<>();
            List<Object> users = new ArrayList<>();
            for (Data.RedPacket p : d.redPackets) {
                Data.Book b = d.book(p.bID);
                hb.add(o("BNAME", b == null ? "" : b.bName, "REMARK", p.remark, "RTYPE", p.rType, "SNAME", p.sName, "HBID", p.hbID, "STARTTIME", p.time,
                        "ISAUTHOR", b != null && b.aID.equals(p.sID) ? "1" : "0", "HBSTATE", p.state, "SID", p.sID, "BID", p.bID));
                for (Map<String, String> g : p.got) {
                    users.add(o("AMOUNT", g.get("amount"), "UID", g.get("uID"), "ATYPE", "20", "SNAME", p.sName, "HBID", p.hbID,
                            "UNAME", g.get("uName"), "SID", p.sID));
                }
            }
            return o("HBLIST", StoreApi.page(hb, r.i("pn", 0), 20), "HBUSER", users);
        });
        StubServer.route("/fan/i#pkHBList", r -> {
            // rank: week|all + amount (books by red-packet sums), send (senders), get (receivers)
            String rank = r.p("rank");
            long since = rank.startsWith("week") ? System.currentTimeMillis() - 7 * 86_400_000L : 0;
            String sinceText = Data.time(since);
            Map<String, int[]> totals = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (Data.RedPacket p : d.redPackets) {
                if (rank.endsWith("amount") && p.time.compareTo(sinceText) >= 0) {
                    Data.Book b = d.book(p.bID);
                    totals.computeIfAbsent(p.bID, k -> new int[1])[0] += p.sum;
                    names.put(p.bID, b == null ? "" : b.bName);
                } else if (rank.endsWith("send") && p.time.compareTo(sinceText) >= 0) {
                    totals.computeIfAbsent(p.sID, k -> new int[1])[0] += p.sum;
                    names.put(p.sID, p.sName);
                } else if (rank.endsWith("get")) {
                    for (Map<String, String> g : p.got) {
                        if (g.get("time").compareTo(sinceText) >= 0) {
                            totals.computeIfAbsent(g.get("uID"), k -> new int[1])[0] += Integer.parseInt(g.get("amount"));
                            names.put(g.get("uID"), g.get("uName"));
                        }
                    }
                }
            }
            List<Map.Entry<String, int[]>> sorted = new ArrayList<>(totals.entrySet());
            sorted.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, int[]> e : sorted) {
                list.add(rank.endsWith("amount")
                        ? o("NUM", String.valueOf(e.getValue()[0]), "BNAME", names.get(e.getKey()), "BID", e.getKey())
                        : o("NUM", String.valueOf(e.getValue()[0]), "UID", e.getKey(), "UNAME", names.get(e.getKey())));
            }
            return o("HBLIST", StoreApi.page(list, r.i("pn", 0), 20));
        });
    }

    static Object user(Data d, Req r, AccountApi.UserBody body) throws Exception {
        return AccountApi.legacy(d, r, body);
    }

    private static Object gift(Data d, Req r) {
        Data.User u = d.user(r);
        if (u == null) {
            return o("LOGIN", "FALSE", "RESULT", "FALSE");
        }
        Data.Book b = d.book(r.p("bID"));
        int cost = r.i("gvalue", 0);
        String name = null;
        for (Map<String, String> g : d.gifts) {
            if (g.get("cost").equals(String.valueOf(cost))) {
                name = g.get("name");
            }
        }
        if (b == null || name == null) {
            return o("RESULT", "FALSE");
        }
        if (u.coins < cost) {
            return o("RESULT", "INSUFFICIENT");
        }
        u.coins -= cost;
        b.praise += cost;
        d.record(u, "gift", "赠送《" + b.bName + "》" + name, cost);
        return o("RESULT", "TRUE", "SID", u.uID, "SNAME", u.uName, "RID", b.aID, "RNAME", b.aName, "GNAME", name, "GCOST", String.valueOf(cost));
    }

    static Data.RedPacket packet(Data d, String hbID) {
        for (Data.RedPacket p : d.redPackets) {
            if (p.hbID.equals(hbID)) {
                return p;
            }
        }
        return null;
    }

    static int rest(Data.RedPacket p) {
        int rest = p.sum;
        for (Map<String, String> g : p.got) {
            rest -= Integer.parseInt(g.get("amount"));
        }
        return rest;
    }

    /** The book's place (1-based) among all books by a counter. */
    static int place(Data d, Data.Book b, String by) {
        return b == null ? 0 : StoreApi.ranked(d.books, by).indexOf(b) + 1;
    }

    /** How much the book lacks to pass the one above it (0 at the top). */
    static int gap(Data d, Data.Book b, String by) {
        if (b == null) {
            return 0;
        }
        List<Data.Book> sorted = StoreApi.ranked(d.books, by);
        int i = sorted.indexOf(b);
        if (i <= 0) {
            return 0;
        }
        Data.Book above = sorted.get(i - 1);
        long mine = by.equals("votes") ? b.votes : by.equals("olive") ? b.olive : b.praise;
        long theirs = by.equals("votes") ? above.votes : by.equals("olive") ? above.olive : above.praise;
        return (int) (theirs - mine + 1);
    }
}
