// Stand-in for the app's backend (stubs/server): start-up calls, the store (home, categories, ranks, search), book info, catalogue and chapters.
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreApi {
    private StoreApi() {
    }

    static void register(Data d) {
        StubServer.route("/imei/add", r -> {
            // 200 the first time a device registers, 30012 ("already there") after; the app accepts both.
            String imei = r.p("imei");
            boolean known = d.imeis.contains(imei);
            if (!known) {
                d.imeis.add(imei);
            }
            return o("RETCODE", known ? "30012" : "200", "MSG", known ? "设备已登记" : "成功", "USERINFO", o(), "DATA", o("IMEI", imei));
        });
        StubServer.route("/version/s#getVersion", r -> {
            // No update unless the data's version.offer says "true"; then the data's code and name are offered.
            boolean offer = "true".equals(d.version.get("offer"));
            return o("VERSION", l(o("ISUPDATE", d.version.getOrDefault("force", "0"), "APK_DOWNLOAD_TYPE", "0",
                    "APK_DOWNLOAD_URL", d.version.getOrDefault("url", ""), "APK_UPDATE_INFO", d.version.getOrDefault("info", ""),
                    "NEW_VERSION_NAME", offer ? d.version.get("name") : d.version.getOrDefault("current", "1.0.0"),
                    "NEW_VERSION_CODE", offer ? d.version.get("code") : "0")));
        });
        StubServer.route("/version/s#getButton", r -> {
            Map<String, Object> buttons = o();
            for (String tab : new String[]{"shujia", "jingxuan", "faxian", "wode"}) {
                for (String state : new String[]{"_n", "_s"}) {
                    for (String size : new String[]{"@23", "@46", "@69"}) {
                        buttons.put(tab + state + size, d.imageHost + "/button/" + d.buttonCode + "/" + tab + state + size + ".png");
                    }
                }
            }
            for (String tab : new String[]{"mianfei", "fenlei", "wanjie", "paihang"}) {
                for (String size : new String[]{"@30", "@60", "@90"}) {
                    buttons.put(tab + size, d.imageHost + "/button/" + d.buttonCode + "/" + tab + size + ".png");
                }
            }
            return o("BUTTONCODE", d.buttonCode, "BUTTONS", buttons);
        });
        StubServer.route("/banner/s", r -> o("BANNERS", banners(d)));
        StubServer.route("/notice/s", r -> o("NOTICE", notices(d)));

        StubServer.route("/app/home/elitebook", r -> {
            String prefer = prefer(r.p("page"));
            List<Data.Book> books = d.channel(prefer);
            List<Object> columns = l(
                    o("LMID", "6002354", "LMNAME", "主编力荐", "LMTYPE", "1", "BOOKS", keyCards(d, books)),
                    o("LMID", "6002355", "LMNAME", "人气连载", "LMTYPE", "2", "BOOKS", keyCards(d, filter(books, "连载"))),
                    o("LMID", "6002356", "LMNAME", "完结精品", "LMTYPE", "3", "BOOKS", keyCards(d, filter(books, "完结"))));
            return Json.ok(d.user(r), o("LMLIST", columns, "BANNERS", banners(d), "NOTICE", notices(d)));
        });

        StubServer.route("/app/info/bookindex", r -> {
            Data.Book b = d.book(r.p("bID"));
            if (b == null) {
                return Json.app(40001, "书籍不存在", d.user(r), o());
            }
            b.clicks++;
            return Json.ok(d.user(r), bookIndex(d, b));
        });
        StubServer.route("/app/info/bookcata", r -> {
            Data.Book b = d.book(r.p("bID"));
            if (b == null) {
                return Json.app(40001, "书籍不存在", d.user(r), o());
            }
            List<Object> vols = new ArrayList<>();
            int no = 0;
            for (Data.Volume v : b.volumes) {
                List<Object> cs = new ArrayList<>();
                for (Data.Chapter c : v.chapters) {
                    if (!c.state.equals("1")) {
                        continue;
                    }
                    cs.add(o("CID", Integer.parseInt(c.cID), "CNAME", c.cName, "ISVC", c.vip, "CNO", ++no));
                }
                vols.add(o("VID", Integer.parseInt(v.vID), "VNAME", v.vName, "CHAPTERS", cs));
            }
            return Json.ok(d.user(r), o("ISFREE", free(b) ? 1 : 0, "BOOKCATA", vols));
        });
        StubServer.route("/app/book/pubchapter", r -> {
            Data.Book b = d.book(r.p("bID"));
            Data.Chapter c = b == null ? null : d.chapter(b, r.p("cID"));
            if (c == null) {
                return Json.app(40002, "章节不存在", d.user(r), o());
            }
            Data.User u = d.user(r);
            Data.Shelf s = u == null ? null : d.shelf(u, b.bID);
            if (s != null) {
                s.cID = c.cID;
                s.readTime = System.currentTimeMillis();
            }
            b.clicks++;
            return Json.ok(u, o("BID", b.bID, "BNAME", b.bName, "CID", c.cID, "CNAME", c.cName, "VNAME", d.volumeOf(b, c).vName,
                    "ISVC", String.valueOf(c.vip), "WORDNUM", String.valueOf(c.text.length()), "CTXT", Data.encrypt(c.text)));
        });
        StubServer.route("/app/book/vipchapter", r -> {
            Data.Book b = d.book(r.p("bID"));
            Data.Chapter c = b == null ? null : d.chapter(b, r.p("cID"));
            if (c == null) {
                return Json.app(40002, "章节不存在", d.user(r), o());
            }
            Data.User u = d.user(r);
            int code = u != null ? 200 : "0".equals(r.p("uID")) || r.p("uID").isEmpty() ? 10010 : 10011;
            // ISBOUGHT: "100" free chapter or free book, "1" bought, "0" not bought (CTXT is then the opening only)
            String bought = c.vip == 0 || free(b) ? "100" : u != null && PayApi.owns(u, b, c) ? "1" : "0";
            String text = bought.equals("0") ? c.text.substring(0, Math.min(40, c.text.length())) + "……" : c.text;
            return Json.app(code, code == 200 ? "成功" : "请登录", u, o("ISHOLIDAY", "0", "HOLIDAYTAG", "", "HOLIDAYINFO", "",
                    "DSB", "100", "RMB", "1", "ISFREE", free(b) ? "1" : "0", "SALETYPE", b.saleType, "ISBOUGHT", bought,
                    "UTB", u == null ? "0" : String.valueOf(u.coins), "UFL", u == null ? "0" : String.valueOf(u.fl),
                    "BID", b.bID, "BNAME", b.bName, "VNAME", d.volumeOf(b, c).vName, "CNAME", c.cName,
                    "WORDNUM", String.valueOf(c.text.length()), "CAMOUNT", "1", "CPRICE", b.price, "CTXT", Data.encrypt(text)));
        });

        StubServer.route("/app/top/commbooks", r -> {
            String prefer = prefer(r.p("prefer"));
            String rank = r.p("rank").isEmpty() ? d.ranks.get(0).get("rank") : r.p("rank");
            int pn = r.i("pn", 0);
            List<Object> top = new ArrayList<>();
            for (Map<String, String> k : d.ranks) {
                List<Data.Book> sorted = ranked(d.channel(prefer), k.get("by"));
                List<Object> subjects = new ArrayList<>();
                int no = pn;
                for (Data.Book b : page(sorted, pn, 20)) {
                    Map<String, Object> card = keyCard(d, b);
                    card.put("KEYNO", String.valueOf(++no));
                    card.put("ISVIP", b.isVip);
                    subjects.add(card);
                }
                top.add(o("RANK", k.get("rank"), "TITLE", k.get("title"), "CHECK", k.get("rank").equals(rank) ? "1" : "0", "SUBJECTS", subjects));
            }
            return Json.ok(d.user(r), o("TOPLIST", top));
        });
        StubServer.route("/app/list/booksorts", r -> {
            Map<String, Object> data = o("DEFAULTPREFER", Integer.parseInt(prefer(r.p("prefer"))));
            for (String p : new String[]{"10", "20", "50"}) {
                List<Object> sorts = new ArrayList<>();
                for (Map<String, String> s : d.sorts.getOrDefault(p, new ArrayList<>())) {
                    List<Object> covers = new ArrayList<>();
                    List<Data.Book> in = bySort(d, p, s.get("btID"));
                    for (Data.Book b : in) {
                        covers.add(o("BOOKID", b.bID));
                    }
                    // the category screen shows two covers per category
                    List<Data.Book> channel = d.channel(p);
                    for (int i = 0; covers.size() < 2 && i < channel.size(); i++) {
                        covers.add(o("BOOKID", channel.get(i).bID));
                    }
                    sorts.add(o("BTID", Integer.parseInt(s.get("btID")), "BTNAME", s.get("btName"), "BOOKNUM", in.size(), "BTCOVER", covers));
                }
                data.put("SORTLIST_" + p, sorts);
            }
            return Json.ok(d.user(r), data);
        });
        StubServer.route("/app/list/commbooks", r -> {
            String prefer = prefer(r.p("prefer"));
            List<Data.Book> in = new ArrayList<>();
            int vip = r.i("vip", 0);
            int state = r.i("state", 0);
            for (Data.Book b : r.i("bt", 0) == 0 ? d.channel(prefer) : bySort(d, prefer, r.p("bt"))) {
                // vip: 0 all, 10 free, 20 VIP, 30 monthly; state: 0 all, 10 ongoing, 20 finished
                boolean vipOk = vip == 0 || (vip == 10 && free(b)) || (vip == 20 && !free(b));
                boolean stateOk = state == 0 || (state == 10 && b.state.equals("连载")) || (state == 20 && b.state.equals("完结"));
                if (vipOk && stateOk) {
                    in.add(b);
                }
            }
            String[] by = {"clicks", "praise", "upTime", "words"};
            in = ranked(in, by[Math.min(3, Math.max(0, r.i("rank", 0) / 10))]);
            List<Object> keys = new ArrayList<>();
            for (Data.Book b : page(in, r.i("pn", 0), 20)) {
                Map<String, Object> card = keyCard(d, b);
                card.put("KEYID", Integer.parseInt(b.bID));
                card.put("AUTHORID", Integer.parseInt(b.aID));
                card.put("WORDNUM", d.words(b));
                card.put("SUBJECT", 1);
                keys.add(card);
            }
            return Json.ok(d.user(r), o("PREFER", prefer, "BTID", r.p("bt"), "ISVIP", r.p("vip"), "STATE", r.p("state"),
                    "RANK", r.p("rank"), "PN", r.p("pn"), "KEYLIST", keys));
        });

        StubServer.route("/app/query/boxbooks", r -> {
            List<Object> box = new ArrayList<>();
            for (Data.Book b : search(d, r.p("kw"))) {
                box.add(o("SUBJECT", 1, "KEYID", Integer.parseInt(b.bID), "KEYNAME", b.bName));
            }
            return Json.ok(null, o("BOXLIST", box));
        });
        StubServer.route("/app/query/hotbooks", r -> {
            List<Object> hot = new ArrayList<>();
            for (Data.Book b : page(ranked(d.channel(prefer(r.p("prefer"))), "clicks"), 0, 10)) {
                hot.add(o("SUBJECT", 1, "KEYID", Integer.parseInt(b.bID), "KEYNAME", b.bName));
            }
            return Json.ok(null, o("HOTLIST", hot));
        });
        StubServer.route("/app/query/keybooks", r -> {
            String kw = r.p("kw");
            List<Data.Book> found = search(d, kw);
            List<Object> keys = new ArrayList<>();
            for (Data.Book b : page(found, r.i("pn", 0), 20)) {
                Map<String, Object> card = keyCard(d, b);
                card.put("WORDNUM", d.words(b));
                card.put("POINTS", b.praise);
                card.put("STATE", b.state.equals("完结") ? "1" : "0");
                keys.add(card);
            }
            List<Object> tagged = new ArrayList<>();
            for (Data.Book b : d.channel("")) {
                if (b.tags.contains(kw)) {
                    tagged.add(o("SUBJECT", "1", "KEYID", b.bID, "KEYNAME", b.bName, "AUTHORID", b.aID, "AUTHORNAME", b.aName, "COVERURL", d.cover(b)));
                }
            }
            List<Object> like = new ArrayList<>();
            for (Data.Book b : ranked(d.channel(""), "clicks")) {
                if (!found.contains(b) && like.size() < 6) {
                    Map<String, Object> card = keyCard(d, b);
                    card.remove("WORDNUM");
                    like.add(card);
                }
            }
            return Json.ok(d.user(r), o("TAGID", tagged.isEmpty() ? "" : kw, "TAGNAME", tagged.isEmpty() ? "" : kw,
                    "TAGLISTNUM", String.valueOf(tagged.size()), "TAGLIST", tagged, "KEYLIST", keys, "LIKELIST", like));
        });
        StubServer.route("/app/query/commbooks", r -> {
            List<Object> list = new ArrayList<>();
            for (Data.Book b : page(ranked(d.channel(""), "favs"), 0, 6)) {
                list.add(o("SUBJECT", 1, "KEYID", Integer.parseInt(b.bID), "KEYNAME", b.bName, "COVERURL", d.cover(b)));
            }
            return Json.ok(null, o("COMMENDLIST", list));
        });

        StubServer.route("/top/s", r -> {
            String prefer = prefer(r.p("prefer"));
            String rank = r.p("rank");
            List<Object> top = new ArrayList<>();
            for (Map<String, String> k : d.ranks) {
                List<Object> books = new ArrayList<>();
                for (Data.Book b : page(ranked(d.channel(prefer), k.get("by")), r.i("pn", 0), 20)) {
                    books.add(bookCard(d, b));
                }
                top.add(o("RANK", k.get("rank"), "TITLE", k.get("title"), "CHECK", k.get("rank").equals(rank) ? "1" : "0", "BOOKS", books));
            }
            return o("TOPLIST", top);
        });
        StubServer.route("/pk/s", r -> {
            List<Object> books = new ArrayList<>();
            int rn = r.i("pn", 0);
            for (Data.Book b : page(ranked(d.channel(prefer(r.p("prefer"))), "olive"), r.i("pn", 0), 20)) {
                Map<String, Object> card = bookCard(d, b);
                card.put("RN", String.valueOf(++rn));
                card.put("PKVALUE", String.valueOf(b.olive));
                books.add(card);
            }
            return o("LIST", l(o("LMID", "6002370", "LMNAME", "新书PK榜", "LMTYPE", "1", "BOOKS", books)));
        });
        StubServer.Handler limit;
        StubServer.route("/limit/s", limit = r -> {
            // 91 the channel's free books; 94 every channel's VIP books for the cart (two or more);
            // 93 the channel's VIP books whole at the discount (VIPPRICE the offer, COSTSUM the full price)
            String channel = prefer(r.p("prefer"));
            List<Object> freeBooks = new ArrayList<>();
            List<Object> cheap = new ArrayList<>();
            List<Object> whole = new ArrayList<>();
            for (Data.Book b : d.channel("")) {
                int price = 0;
                for (Data.Chapter c : d.chapters(b)) {
                    price += c.vip == 0 || free(b) ? 0 : Integer.parseInt(b.price);
                }
                Map<String, Object> card = o("AID", b.aID, "ANAME", b.aName, "BNAME", b.bName, "STNAME", b.stName, "BID", b.bID,
                        "CONTENT", b.intro, "WORDNUM", String.valueOf(d.words(b)), "VIPPRICE", String.valueOf(price * PayApi.DISCOUNT / 100), "COSTSUM", String.valueOf(price));
                if (!free(b)) {
                    cheap.add(card);
                }
                if (b.prefer.equals(channel)) {
                    (free(b) ? freeBooks : whole).add(card);
                }
            }
            return o("LIST", l(o("LMID", "6002380", "LMNAME", "限时免费", "LMTYPE", "91", "LMREMARK", "每日更新", "BOOKS", freeBooks),
                    o("LMID", "6002381", "LMNAME", "精品特价", "LMTYPE", "94", "LMREMARK", "", "BOOKS", cheap),
                    o("LMID", "6002382", "LMNAME", "限时折扣", "LMTYPE", "93", "LMREMARK", "", "BOOKS", whole)));
        });
        StubServer.route("/lm/s", r -> {
            // one section of /limit/s (FreeMoreActivity sends no prefer: the default channel), the one lmID names
            List<Object> one = new ArrayList<>();
            for (Object section : (List<?>) ((Map<?, ?>) limit.handle(r)).get("LIST")) {
                if (r.p("lmID").equals(((Map<?, ?>) section).get("LMID"))) {
                    one.add(section);
                }
            }
            return o("LIST", one);
        });
        StubServer.route("/author/i", r -> {
            Data.Book any = null;
            List<Object> books = new ArrayList<>();
            for (Data.Book b : d.channel("")) {
                if (b.aID.equals(r.p("uID"))) {
                    any = b;
                    Map<String, Object> card = bookCard(d, b);
                    books.add(card);
                }
            }
            return o("ISEXITED", any == null ? "0" : "1", "USIGN", any == null ? "" : any.aName + "的书友们，谢谢支持", "URANK", "1",
                    "UFNUM", String.valueOf(books.size() * 128), "FUNUM", "3", "BNUM", String.valueOf(books.size()), "BOOKS", books);
        });
    }

    // ---- shared shapes ----

    /** "nanpin"/"nvpin"/"zciyuan" (the store tabs) or a prefer code; anything else is the boy channel. */
    static String prefer(String p) {
        switch (p.toLowerCase(Locale.ROOT)) {
            case "nvpin": case "20": case "1": return "20";
            case "zciyuan": case "50": case "2": return "50";
            default: return "10";
        }
    }

    static boolean free(Data.Book b) {
        return "0".equals(b.isVip);
    }

    static List<Data.Book> filter(List<Data.Book> books, String state) {
        List<Data.Book> out = new ArrayList<>();
        for (Data.Book b : books) {
            if (b.state.equals(state)) {
                out.add(b);
            }
        }
        return out;
    }

    static List<Data.Book> bySort(Data d, String prefer, String btID) {
        List<Data.Book> out = new ArrayList<>();
        for (Data.Book b : d.channel("")) {
            if (b.btID.equals(btID) && (prefer.isEmpty() || b.prefer.equals(prefer))) {
                out.add(b);
            }
        }
        return out;
    }

    /** Books by a counter, largest first: clicks, favs, praise, votes, olive, words, upTime, or "finished" (finished books first). */
    static List<Data.Book> ranked(List<Data.Book> books, String by) {
        List<Data.Book> out = new ArrayList<>(books);
        Comparator<Data.Book> c;
        switch (by == null ? "" : by) {
            case "favs": c = Comparator.comparingLong(b -> b.favs); break;
            case "praise": c = Comparator.comparingLong(b -> b.praise); break;
            case "votes": c = Comparator.comparingLong(b -> b.votes); break;
            case "olive": c = Comparator.comparingLong(b -> b.olive); break;
            case "upTime": c = Comparator.comparingLong(b -> b.upTime); break;
            case "words": c = Comparator.comparingLong(b -> StubServer.data().words(b)); break;
            case "finished": c = Comparator.comparingLong((Data.Book b) -> b.state.equals("完结") ? 1 : 0).thenComparingLong(b -> b.clicks); break;
            default: c = Comparator.comparingLong(b -> b.clicks);
        }
        out.sort(c.reversed());
        return out;
    }

    static <T> List<T> page(List<T> all, int pn, int size) {
        if (pn < 0 || pn >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(pn, Math.min(all.size(), pn + size)));
    }

    static List<Data.Book> search(Data d, String kw) {
        List<Data.Book> out = new ArrayList<>();
        if (kw.isEmpty()) {
            return out;
        }
        for (Data.Book b : d.channel("")) {
            if (b.bName.contains(kw) || b.aName.contains(kw) || b.tags.contains(kw) || b.btName.contains(kw)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The KEY* card the store lists use. */
    static Map<String, Object> keyCard(Data d, Data.Book b) {
        return o("SUBJECT", "1", "KEYID", b.bID, "KEYNAME", b.bName, "CONTENT", b.intro, "AUTHORID", b.aID, "AUTHORNAME", b.aName,
                "KEYTYPE", b.btName, "WORDNUM", String.valueOf(d.words(b)), "COVERURL", d.cover(b));
    }

    static List<Object> keyCards(Data d, List<Data.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Data.Book b : books) {
            out.add(keyCard(d, b));
        }
        return out;
    }

    /** The BOOK* card the legacy lists use. */
    static Map<String, Object> bookCard(Data d, Data.Book b) {
        return o("TYPE", b.btName, "AUTHORID", b.aID, "AUTHORNAME", b.aName, "BOOKID", b.bID, "BOOKNAME", b.bName,
                "CONTENT", b.intro, "WORDNUM", String.valueOf(d.words(b)));
    }

    static List<Object> banners(Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> b : d.banners) {
            out.add(o("BANNERIMG", b.get("img"), "OBJTYPE", b.get("objType"), "OBJID", b.get("objID"), "BANNERURL", b.getOrDefault("url", "")));
        }
        return out;
    }

    static List<Object> notices(Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> n : d.notices) {
            out.add(o("OBJNAME", n.get("title"), "OBJTYPE", n.get("objType"), "OBJID", n.get("objID"), "BANNERURL", n.getOrDefault("url", "")));
        }
        return out;
    }

    /** DATA of /app/info/bookindex (BookDetailInfoBean). */
    static Map<String, Object> bookIndex(Data d, Data.Book b) {
        Data.Chapter last = d.last(b);
        List<Object> tags = new ArrayList<>();
        int t = 0;
        for (String tag : b.tags) {
            tags.add(o("TAGID", String.valueOf(++t), "TAGNAME", tag));
        }
        List<Object> others = new ArrayList<>();
        for (Data.Book o2 : d.channel("")) {
            if (o2.aID.equals(b.aID) && o2 != b) {
                others.add(o("BID", o2.bID, "BNAME", o2.bName));
            }
        }
        List<Object> hb = new ArrayList<>();
        List<Object> hbUsers = new ArrayList<>();
        for (Data.RedPacket p : d.redPackets) {
            if (p.bID.equals(b.bID)) {
                hb.add(o("REMARK", p.remark, "RTYPE", p.rType, "SNAME", p.sName, "HBID", p.hbID, "ISAUTHOR", p.sID.equals(b.aID) ? "1" : "0",
                        "HBSTATE", p.state, "SID", p.sID));
                for (Map<String, String> g : p.got) {
                    hbUsers.add(o("AMOUNT", g.get("amount"), "ATYPE", "20", "SNAME", p.sName, "HBID", p.hbID, "UID", g.get("uID"),
                            "UNAME", g.get("uName"), "SID", p.sID));
                }
            }
        }
        List<Object> same = new ArrayList<>();
        for (Data.Book o2 : d.channel(b.prefer)) {
            if (o2 != b) {
                same.add(o("BOOKID", o2.bID, "BOOKNAME", o2.bName, "AUTHORID", o2.aID, "AUTHORNAME", o2.aName, "TYPE", o2.btName,
                        "CONTENT", o2.intro, "WORDNUM", String.valueOf(d.words(o2))));
            }
        }
        int vipCount = 0;
        for (Data.Chapter c : d.chapters(b)) {
            vipCount += c.vip;
        }
        // the contest is /pk/s: the book's channel by olive branches; PKBALANCE is what it lacks to the book above
        List<Data.Book> pk = ranked(d.channel(b.prefer), "olive");
        int pkPlace = pk.indexOf(b) + 1;
        return o("BID", b.bID, "BNAME", b.bName, "AID", b.aID, "ANAME", b.aName, "COVERURL", d.cover(b), "PREFER", b.prefer,
                "BTID", b.btID, "BTNAME", b.btName, "RANK", String.valueOf(RewardApi.place(d, b, "clicks")), "ISVIP", b.isVip,
                "STATE", b.state.equals("完结") ? "1" : "0", "WORDNUM", String.valueOf(d.words(b)),
                "CONTENT", b.intro, "NCID", last == null ? "0" : last.cID, "NEWCHAPTER", last == null ? "" : last.cName,
                "NCTYPE", last == null ? "0" : String.valueOf(last.vip), "INTUPTIME", String.valueOf(b.upTime),
                "CNUM", String.valueOf(d.chapters(b).size()), "ISFREE", free(b) ? "1" : "0", "SALETYPE", b.saleType, "PRICENUM", b.price,
                "COSTSUM", String.valueOf(vipCount * Integer.parseInt(b.price)), "ISPK", pkPlace > 0 ? "1" : "0", "PKPLACE", String.valueOf(pkPlace),
                "PKVALUE", String.valueOf(b.olive), "PKBALANCE", String.valueOf(pkPlace > 1 ? pk.get(pkPlace - 2).olive - b.olive : 0),
                "ASIGN", b.aName + "：感谢阅读", "ABOOK", others, "BTAG", tags,
                "HBLIST", hb, "HBUSER", hbUsers, "BOOKTJ", l(o("LMID", "6002357", "LMNAME", "同类推荐", "LMTYPE", "1", "BOOKS", same)));
    }
}
