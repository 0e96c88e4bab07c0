// Stand-in for the app's backend (stubs/server): the bookshelf (sync, reading-progress upload, delete, recommendations).
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShelfApi {
    private ShelfApi() {
    }

    static void register(Data d) {
        StubServer.route("/app/fav/shelfbooks", r -> {
            // 200 with the user's shelf (30 a page from offset pn) and the books updated since intBhSynTime;
            // 10010 for a guest and 10011 for a stale token, each with the per-channel recommendations.
            Data.User u = d.user(r);
            List<Object> tips = new ArrayList<>();
            for (Map<String, String> n : d.notices) {
                tips.add(o("OBJNAME", n.get("title"), "OBJTYPE", n.get("objType"), "OBJID", n.get("objID")));
            }
            if (u == null) {
                boolean guest = r.p("uID").isEmpty() || r.p("uID").equals("0");
                Map<String, Object> commend = o();
                for (String p : new String[]{"10", "20", "50"}) {
                    List<Object> group = new ArrayList<>();
                    for (Data.Book b : d.channel(p)) {
                        group.add(shelfCard(d, b, null));
                    }
                    commend.put("SORTLIST_" + p, l(group));
                }
                return Json.app(guest ? 10010 : 10011, guest ? "未登录" : "登录失效", null,
                        o("PN", r.p("pn"), "UCLIST", l(), "TIPLIST", tips, "KEYLIST", l(), "COMMENDLIST", commend));
            }
            long since = parseLong(r.p("intBhSynTime"));
            List<Object> keys = new ArrayList<>();
            List<Object> updated = new ArrayList<>();
            List<Data.Shelf> shelf = new ArrayList<>(u.shelf);
            shelf.sort((a, b) -> Long.compare(b.readTime, a.readTime));
            for (Data.Shelf s : StoreApi.page(shelf, r.i("pn", 0), 30)) {
                Data.Book b = d.book(s.bID);
                if (b == null || d.last(b) == null) {
                    continue;
                }
                keys.add(shelfCard(d, b, s));
            }
            for (Data.Shelf s : u.shelf) {
                Data.Book b = d.book(s.bID);
                if (b != null && d.last(b) != null && b.upTime > since) {
                    Data.Chapter last = d.last(b);
                    updated.add(o("SUBJECT", 1, "KEYID", Integer.parseInt(b.bID), "ISVIP", Integer.parseInt(b.isVip),
                            "ISBOUGHT", u.bought.contains(b.bID) ? 1 : 0, "CNUM", d.chapters(b).size(),
                            "NCID", last == null ? 0 : Integer.parseInt(last.cID), "NCNAME", last == null ? "" : last.cName,
                            "NCTYPE", last == null ? 0 : last.vip, "INTUPTIME", String.valueOf(b.upTime)));
                }
            }
            return Json.ok(u, o("PN", r.p("pn"), "UCLIST", updated, "TIPLIST", tips, "KEYLIST", keys));
        });
        StubServer.route("/app/user/addBookShelf", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE"));
            }
            // the book detail sends bID and cID ("0": not read yet)
            Data.Book b = d.book(r.p("bID"));
            if (b == null) {
                return Json.app(40001, "书籍不存在", u, o("RESULT", "FALSE"));
            }
            boolean isNew = d.shelf(u, b.bID) == null;
            d.addToShelf(u, b.bID, d.chapter(b, r.p("cID")) == null ? "" : r.p("cID"));
            return Json.ok(u, o("RESULT", "TRUE", "ISNEW", isNew ? "1" : "0", "UID", u.uID, "UNAME", u.uName, "TOKEN", u.token));
        });
        StubServer.route("/app/user/delBookShelf", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("RESULT", "FALSE"));
            }
            int removed = 0;
            for (String bID : r.p("bList").split("[,;]")) {
                Data.Shelf s = d.shelf(u, bID.trim());
                if (s != null) {
                    u.shelf.remove(s);
                    removed++;
                }
            }
            return Json.ok(u, o("RESULT", removed > 0 ? "TRUE" : "FALSE"));
        });
        StubServer.route("/phone/tbh", r -> {
            // bList "bID!cID!yyyy-MM-dd HH:mm:ss;..." : books the app added or read while offline; they join the shelf.
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE", "RESULT", "FALSE", "BLIST", "");
            }
            List<String> done = new ArrayList<>();
            for (String entry : r.p("bList").split(";")) {
                String[] f = entry.split("!");
                if (f.length >= 1 && d.book(f[0]) != null) {
                    d.addToShelf(u, f[0], f.length > 1 ? f[1] : "");
                    done.add(f[0]);
                }
            }
            return o("RESULT", done.isEmpty() ? "FALSE" : "TRUE", "BLIST", String.join(";", done));
        });
        StubServer.route("/phone/sbh", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE", "CNEXT", "0");
            }
            Data.Shelf s = d.shelf(u, r.p("bID"));
            if (s == null) {
                return o("CNEXT", "0");
            }
            if (r.p("doWhat").equals("edit")) {
                s.cNext = r.p("cNext").equals("1") ? "1" : "0";
            }
            return o("CNEXT", s.cNext);
        });
        StubServer.route("/phone/vbh", r -> shelfList(d, r, "VIPBH", true));
        StubServer.route("/phone/rbh", r -> shelfList(d, r, "RECENTBH", false));
        StubServer.route("/phone/dbh", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE", "RESULT", "FALSE");
            }
            Data.Shelf s = d.shelf(u, r.p("bID"));
            if (s != null) {
                u.shelf.remove(s);
            }
            return o("RESULT", s != null ? "TRUE" : "FALSE");
        });
        StubServer.route("/phone/cbh", r -> {
            List<Object> list = new ArrayList<>();
            for (Data.Book b : StoreApi.page(StoreApi.ranked(d.channel(StoreApi.prefer(r.p("prefer"))), "favs"), r.i("pn", 0), 20)) {
                Data.Chapter last = d.last(b);
                list.add(o("NCID", last.cID, "ISVIP", b.isVip, "BNAME", b.bName, "NTIME", Data.time(b.upTime),
                        "CNUM", String.valueOf(d.chapters(b).size()), "NTYPE", String.valueOf(last.vip), "NCNAME", last.cName, "BID", b.bID));
            }
            return o("COMMENDBH", list);
        });
    }

    /** A shelf row (Shelfbooks KEYLIST); with no shelf entry, a recommendation row at the first chapter. */
    static Map<String, Object> shelfCard(Data d, Data.Book b, Data.Shelf s) {
        Data.Chapter last = d.last(b);
        Data.Chapter at = s == null || s.cID.isEmpty() ? d.first(b) : d.chapter(b, s.cID);
        if (at == null) {
            at = d.first(b);
        }
        int no = d.chapters(b).indexOf(at) + 1;
        Data.User u = s == null ? null : owner(d, s);
        return o("SUBJECT", 1, "KEYID", Integer.parseInt(b.bID), "KEYNAME", b.bName, "ISVIP", Integer.parseInt(b.isVip),
                "COVERURL", d.cover(b), "AUTHORNAME", b.aName, "AUTHORID", Integer.parseInt(b.aID),
                "ISBOUGHT", u != null && u.bought.contains(b.bID) ? 1 : 0, "CNUM", String.valueOf(d.chapters(b).size()),
                "NCID", Integer.parseInt(last.cID), "NCNAME", last.cName, "NCTYPE", last.vip, "INTUPTIME", String.valueOf(b.upTime),
                "MCID", Integer.parseInt(at.cID), "MCNAME", at.cName, "MCNO", no, "MCTYPE", at.vip,
                "INTADMINTIME", String.valueOf(s == null ? b.upTime : s.readTime));
    }

    private static Data.User owner(Data d, Data.Shelf s) {
        for (Data.User u : d.users) {
            if (u.shelf.contains(s)) {
                return u;
            }
        }
        return null;
    }

    /** /phone/vbh (VIP books on the shelf) and /phone/rbh (recently read), newest first from offset pn. */
    private static Object shelfList(Data d, Req r, String key, boolean vipOnly) {
        Data.User u = d.user(r);
        if (u == null) {
            return o("LOGIN", "FALSE");
        }
        List<Data.Shelf> shelf = new ArrayList<>(u.shelf);
        shelf.sort((a, b) -> Long.compare(b.readTime, a.readTime));
        List<Object> list = new ArrayList<>();
        for (Data.Shelf s : shelf) {
            Data.Book b = d.book(s.bID);
            if (b == null || d.last(b) == null || (vipOnly && StoreApi.free(b))) {
                continue;
            }
            Data.Chapter last = d.last(b);
            list.add(o("NCID", last.cID, "ISVIP", b.isVip, "BNAME", b.bName, "MCID", s.cID.isEmpty() ? d.first(b).cID : s.cID,
                    "NTIME", Data.time(b.upTime), "CNUM", String.valueOf(d.chapters(b).size()), "NTYPE", String.valueOf(last.vip),
                    "ATIME", Data.time(s.readTime), "ISBOUGHT", u.bought.contains(b.bID) ? "1" : "0", "NCNAME", last.cName, "BID", b.bID));
        }
        return o("LOGIN", "TRUE", key, StoreApi.page(list, r.i("pn", 0), 20));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
