// Stand-in for the app's backend (stubs/server): the author and comic studio (/phone/author) and the public author page (/author/i is in StoreApi).
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An author's works are ordinary books whose aID is the author's uID; chapters an author saves
 * are drafts (state "0") until published, and readers see only published ones.
 */
final class AuthorApi {
    private AuthorApi() {
    }

    static void register(Data d) {
        StubServer.route("/phone/author#checkAuthor", r -> {
            // LOGIN is left out on success: MyFragment reads a present LOGIN as "session problem"
            Data.User u = d.user(r);
            if (u == null) {
                return o("LOGIN", "FALSE");
            }
            List<Object> books = new ArrayList<>();
            List<Object> comics = new ArrayList<>();
            for (Data.Book b : works(d, u)) {
                Data.Volume v = b.volumes.isEmpty() ? null : b.volumes.get(b.volumes.size() - 1);
                Map<String, Object> m = o("BID", b.bID, "BNAME", b.bName, "ISVIP", b.isVip, "UPTIME", Data.time(b.upTime));
                if ("1".equals(b.extra.get("comic"))) {
                    comics.add(m);
                } else {
                    m.put("DEFAULTVID", v == null ? "" : v.vID);
                    m.put("DEFAULTVNAME", v == null ? "" : v.vName);
                    books.add(m);
                }
            }
            return o("ISEXITED", u.author ? "1" : "0", "UMAIL", u.authorMail, "UTEL", u.authorTel, "DEFAULT", books.isEmpty() && !comics.isEmpty() ? "COMICS" : "BOOKS",
                    "BOOKS", books, "COMICS", comics, "AUDIOS", l());
        });
        route(d, "addAuthor", (r, u) -> {
            String state = penName(d, r.p("pName"), u);
            if (!state.equals("AVAILABLE")) {
                return o("RESULT", state);
            }
            u.author = true;
            u.penName = r.p("pName");
            u.authorMail = r.p("uMail");
            u.authorTel = r.p("uTel");
            return o("RESULT", "TRUE");
        });
        route(d, "checkPenName", (r, u) -> o("STATE", penName(d, r.p("pName"), u)));
        route(d, "checkBookName", (r, u) -> o("STATE", bookName(d, r.p("bName"))));
        route(d, "checkComicName", (r, u) -> o("STATE", bookName(d, r.p("bName"))));
        route(d, "getBookBType", (r, u) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> s : d.sorts.getOrDefault(channel(r.p("prefer")), new ArrayList<>())) {
                list.add(o("BTNAME", s.get("btName"), "BTID", s.get("btID")));
            }
            return o("BOOKBT", list);
        });
        route(d, "getBookSType", (r, u) -> {
            Map<String, String> st = new LinkedHashMap<>();
            for (Data.Book b : d.books) {
                if (b.btID.equals(r.p("bt")) && !b.stID.isEmpty()) {
                    st.put(b.stID, b.stName);
                }
            }
            if (st.isEmpty()) {
                st.put(r.p("bt") + "01", "综合");
            }
            List<Object> list = new ArrayList<>();
            st.forEach((id, name) -> list.add(o("STID", id, "STNAME", name)));
            return o("BOOKST", list);
        });
        route(d, "getComicTag", (r, u) -> o("BOOKTAG", l(o("TAGID", "1", "TAGNAME", "热血"), o("TAGID", "2", "TAGNAME", "恋爱"),
                o("TAGID", "3", "TAGNAME", "搞笑"), o("TAGID", "4", "TAGNAME", "奇幻"))));
        route(d, "addBook", (r, u) -> create(d, r, u, false));
        route(d, "addComic", (r, u) -> create(d, r, u, true));
        route(d, "getBookInfo", (r, u) -> {
            Data.Book b = work(d, r, u);
            if (b == null) {
                return o("BOOKINFO", l());
            }
            return o("BOOKINFO", l(o("BTNAME", b.btName, "BINTRO", b.intro, "BKEYS", b.extra.getOrDefault("keys", ""), "BTID", b.btID, "BNAME", b.bName,
                    "ISVIPBOOK", b.isVip, "STNAME", b.stName, "BSTATE", b.state.equals("完结") ? "1" : "0", "STID", b.stID, "PREFER", b.prefer,
                    "AUDITINFO", "")));
        });
        route(d, "getComicInfo", (r, u) -> {
            Data.Book b = work(d, r, u);
            if (b == null) {
                return o("BOOKINFO", l());
            }
            return o("BOOKINFO", l(o("PICAUTHOR", b.extra.getOrDefault("picAuthor", ""), "BNAME", b.bName, "AUDITINFO", "", "ISVIPBOOK", b.isVip,
                    "BTAGA", b.extra.getOrDefault("tagA", ""), "BSTATE", b.state.equals("完结") ? "1" : "0", "BTAGB", b.extra.getOrDefault("tagB", ""),
                    "TXTAUTHOR", b.extra.getOrDefault("txtAuthor", ""), "BINTRO", b.intro, "CTYPE", b.extra.getOrDefault("cType", ""))));
        });
        route(d, "editBookIntro", (r, u) -> edit(d, r, u, b -> b.intro = r.p("bIntro")));
        route(d, "editComicIntro", (r, u) -> edit(d, r, u, b -> b.intro = r.p("bIntro")));
        route(d, "editBookKeys", (r, u) -> edit(d, r, u, b -> b.extra.put("keys", r.p("bKeys"))));
        route(d, "editBookSType", (r, u) -> edit(d, r, u, b -> {
            b.stID = r.p("stID");
            b.stName = r.p("stName");
        }));
        route(d, "editBookState", (r, u) -> edit(d, r, u, b -> b.state = r.p("bState").equals("1") ? "完结" : "连载"));
        route(d, "editComicState", (r, u) -> edit(d, r, u, b -> b.state = r.p("bState").equals("1") ? "完结" : "连载"));

        // ---- volumes ----
        route(d, "getVolumeList", (r, u) -> {
            Data.Book b = work(d, r, u);
            List<Object> list = new ArrayList<>();
            for (Data.Volume v : b == null ? new ArrayList<Data.Volume>() : b.volumes) {
                list.add(o("VID", v.vID, "VNAME", v.vName, "ISEDIT", "0"));
            }
            return o("VLIST", list);
        });
        route(d, "getVolumeInfo", (r, u) -> {
            Data.Volume v = volume(work(d, r, u), r.p("vID"));
            return o("VINFO", v == null ? l() : l(o("VID", v.vID, "VINTRO", v.intro, "VNAME", v.vName, "ISEDIT", "0")));
        });
        route(d, "addVolume", (r, u) -> {
            Data.Book b = work(d, r, u);
            if (b == null || r.p("vName").trim().isEmpty()) {
                return o("RESULT", "FALSE");
            }
            Data.Volume v = new Data.Volume();
            v.vID = d.nextId();
            v.vName = r.p("vName");
            v.intro = r.p("vContent");
            b.volumes.add(v);
            return o("DEFAULTVID", v.vID, "DEFAULTVNAME", v.vName, "RESULT", "TRUE");
        });
        route(d, "delVolume", (r, u) -> {
            Data.Book b = work(d, r, u);
            Data.Volume v = volume(b, r.p("vID"));
            if (v == null || !v.chapters.isEmpty() || b.volumes.size() == 1) {
                return o("RESULT", "FALSE");
            }
            b.volumes.remove(v);
            Data.Volume last = b.volumes.get(b.volumes.size() - 1);
            return o("DEFAULTVID", last.vID, "DEFAULTVNAME", last.vName, "RESULT", "TRUE");
        });
        route(d, "editVolumeName", (r, u) -> {
            Data.Volume v = volume(work(d, r, u), r.p("vID"));
            if (v == null || r.p("vName").trim().isEmpty()) {
                return o("RESULT", "FALSE");
            }
            v.vName = r.p("vName");
            return o("RESULT", "TRUE");
        });
        route(d, "editVolumeContent", (r, u) -> {
            Data.Volume v = volume(work(d, r, u), r.p("vID"));
            if (v == null) {
                return o("RESULT", "FALSE");
            }
            v.intro = r.p("vContent");
            return o("RESULT", "TRUE");
        });

        // ---- chapters and drafts ----
        route(d, "getBookPub", (r, u) -> {
            Data.Book b = work(d, r, u);
            List<Object> vols = new ArrayList<>();
            for (Data.Volume v : b == null ? new ArrayList<Data.Volume>() : b.volumes) {
                List<Object> cs = new ArrayList<>();
                for (Data.Chapter c : v.chapters) {
                    if (c.state.equals("1")) {
                        cs.add(o("CID", c.cID, "UPTIME", Data.time(c.upTime == 0 ? b.upTime : c.upTime), "WORDNUM", String.valueOf(c.text.length()),
                                "ISVC", String.valueOf(c.vip), "VIEWCLASS", "3", "CNAME", c.cName, "CSTATE", "1"));
                    }
                }
                vols.add(o("VID", v.vID, "VNAME", v.vName, "CHAPTERS", cs));
            }
            return o("CLIST", vols);
        });
        route(d, "getBookWs", (r, u) -> {
            Data.Book b = work(d, r, u);
            List<Object> drafts = new ArrayList<>();
            for (Data.Volume v : b == null ? new ArrayList<Data.Volume>() : b.volumes) {
                for (Data.Chapter c : v.chapters) {
                    if (c.state.equals("2")) {
                        drafts.add(o("CID", c.cID, "VID", v.vID, "UPTIME", Data.time(c.upTime), "WORDNUM", String.valueOf(c.text.length()),
                                "ISVC", String.valueOf(c.vip), "VNAME", v.vName, "CNAME", c.cName, "CSTATE", c.state));
                    }
                }
            }
            return o("CLIST", drafts);
        });
        route(d, "addBookDraft", (r, u) -> {
            Data.Book b = work(d, r, u);
            Data.Volume v = volume(b, r.p("vID"));
            if (v == null && b != null && !b.volumes.isEmpty()) {
                v = b.volumes.get(b.volumes.size() - 1);
            }
            if (v == null || r.p("cName").trim().isEmpty()) {
                return o("RESULT", "FALSE");
            }
            Data.Chapter c = chapter(b, r.p("cID"));
            if (c == null) {
                c = new Data.Chapter();
                c.cID = String.valueOf(Integer.parseInt(b.bID) * 100 + count(b) + 1);
                c.state = "0";
                v.chapters.add(c);
            } else if (!volume(b, v.vID).chapters.contains(c)) {
                volumeOf(b, c).chapters.remove(c);
                v.chapters.add(c);
            }
            c.cName = r.p("cName");
            c.text = r.p("cContent");
            c.aWord = r.p("aWord");
            c.vip = r.p("isVipChapter").equals("1") ? 1 : 0;
            c.upTime = System.currentTimeMillis();
            return o("RESULT", "TRUE", "CID", c.cID, "DEFAULTVID", v.vID, "DEFAULTVNAME", v.vName);
        });
        route(d, "addBookChapter", (r, u) -> {
            // publishes a draft (now, or at pubTime: either way it is readable at once here)
            Data.Book b = work(d, r, u);
            Data.Chapter c = chapter(b, r.p("cID"));
            if (c == null) {
                return o("RESULT", "FALSE");
            }
            Data.Volume to = volume(b, r.p("vID"));
            if (to != null && !to.chapters.contains(c)) {
                volumeOf(b, c).chapters.remove(c);
                to.chapters.add(c);
            }
            c.state = "1";
            c.vip = r.p("isVipChapter").equals("1") ? 1 : c.vip;
            c.upTime = System.currentTimeMillis();
            b.upTime = c.upTime;
            Data.Volume v = volumeOf(b, c);
            return o("RESULT", "TRUE", "CID", c.cID, "DEFAULTVID", v.vID, "DEFAULTVNAME", v.vName);
        });
        route(d, "getBookDraftInfo", (r, u) -> {
            Data.Book b = work(d, r, u);
            Data.Chapter c = chapter(b, r.p("cID"));
            return o("DRAFTINFO", c == null ? l() : l(o("ISVIPCHAPTER", String.valueOf(c.vip), "VNAME", volumeOf(b, c).vName, "CNAME", c.cName,
                    "PUBTIME", "")));
        });
        route(d, "getBookPubChapter", (r, u) -> {
            Data.Chapter c = chapter(work(d, r, u), r.p("cID"));
            return o("PUBINFO", c == null ? l() : l(o("CCONTENT", c.text, "AWORD", c.aWord, "CNAME", c.cName, "CSTATE", c.state, "ISEDIT", "0", "ISDEL", "0")));
        });
        StubServer.Handler editPublished = r -> legacyAuthor(d, r, (q, u) -> {
            Data.Chapter c = chapter(work(d, q, u), q.p("cID"));
            if (c == null) {
                return o("RESULT", "FALSE");
            }
            if (!q.p("cName").trim().isEmpty()) {
                c.cName = q.p("cName");
            }
            if (!q.p("cContent").isEmpty()) {
                c.text = q.p("cContent");
            }
            if (!q.p("aWord").isEmpty()) {
                c.aWord = q.p("aWord");
            }
            c.upTime = System.currentTimeMillis();
            return o("RESULT", "TRUE");
        });
        StubServer.route("/phone/author#editBookPubChapter", editPublished);
        route(d, "wsBookPubChapter", (r, u) -> withdraw(d, r, u, "2"));
        route(d, "reWsBookPubChapter", (r, u) -> withdraw(d, r, u, "1"));
        route(d, "delBookDraft", (r, u) -> {
            Data.Book b = work(d, r, u);
            Data.Chapter c = chapter(b, r.p("cID"));
            if (c == null) {
                return o("RESULT", "FALSE");
            }
            volumeOf(b, c).chapters.remove(c);
            return o("RESULT", "TRUE");
        });
    }

    interface Body {
        Map<String, Object> apply(Req r, Data.User u) throws Exception;
    }

    interface Edit {
        void apply(Data.Book b);
    }

    private static void route(Data d, String doWhat, Body body) {
        StubServer.route("/phone/author#" + doWhat, r -> legacyAuthor(d, r, body));
    }

    private static Object legacyAuthor(Data d, Req r, Body body) throws Exception {
        Data.User u = d.user(r);
        return u == null ? o("LOGIN", "FALSE", "RESULT", "FALSE", "STATE", "FALSE") : body.apply(r, u);
    }

    /** Moves a published chapter to the recycle bin ("2") or back ("1"). */
    private static Map<String, Object> withdraw(Data d, Req r, Data.User u, String state) {
        Data.Chapter c = chapter(work(d, r, u), r.p("cID"));
        if (c == null || c.state.equals("0")) {
            return o("RESULT", "FALSE");
        }
        c.state = state;
        return o("RESULT", "TRUE");
    }

    private static Map<String, Object> edit(Data d, Req r, Data.User u, Edit edit) {
        Data.Book b = work(d, r, u);
        if (b == null) {
            return o("RESULT", "FALSE");
        }
        edit.apply(b);
        return o("RESULT", "TRUE");
    }

    static List<Data.Book> works(Data d, Data.User u) {
        List<Data.Book> out = new ArrayList<>();
        for (Data.Book b : d.books) {
            if (b.aID.equals(u.uID)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The request's bID, when it is one of the user's own works. */
    static Data.Book work(Data d, Req r, Data.User u) {
        Data.Book b = d.book(r.p("bID"));
        return b != null && b.aID.equals(u.uID) ? b : null;
    }

    /** Author prefer codes 10/20/30 to the store channels 10/20/50. */
    private static String channel(String prefer) {
        return prefer.equals("30") ? "50" : StoreApi.prefer(prefer);
    }

    private static Map<String, Object> create(Data d, Req r, Data.User u, boolean comic) {
        if (!u.author) {
            return o("RESULT", "FALSE");
        }
        String state = bookName(d, r.p("bName"));
        if (!state.equals("AVAILABLE")) {
            return o("RESULT", state);
        }
        Data.Book b = new Data.Book();
        int max = 800000;
        for (Data.Book o2 : d.books) {
            max = Math.max(max, Integer.parseInt(o2.bID));
        }
        b.bID = String.valueOf(max + 1);
        b.bName = r.p("bName");
        b.aID = u.uID;
        b.aName = u.penName.isEmpty() ? u.uName : u.penName;
        b.prefer = channel(r.p("prefer"));
        b.btID = r.p("btID");
        b.btName = r.p("btName");
        b.stID = r.p("stID");
        b.stName = r.p("stName");
        b.intro = r.p("bIntro");
        b.isVip = "0";
        b.price = "0";
        b.upTime = System.currentTimeMillis();
        b.extra.put("keys", r.p("bKeys"));
        b.extra.put("auth", r.p("auth"));
        if (comic) {
            b.extra.put("comic", "1");
            b.extra.put("picAuthor", r.p("picAuthor"));
            b.extra.put("txtAuthor", r.p("txtAuthor"));
            b.extra.put("cType", r.p("cType"));
            String[] tags = r.p("bTags").split(",");
            b.extra.put("tagA", tags[0]);
            b.extra.put("tagB", tags.length > 1 ? tags[1] : "");
        }
        Data.Volume v = new Data.Volume();
        v.vID = b.bID + "1";
        v.vName = "第一卷";
        b.volumes.add(v);
        d.books.add(b);
        return o("RESULT", "TRUE", "BID", b.bID, "BNAME", b.bName, "DEFAULTVID", v.vID, "DEFAULTVNAME", v.vName);
    }

    private static String penName(Data d, String name, Data.User self) {
        if (name.trim().isEmpty() || name.contains("管理员")) {
            return "SENSITIVE";
        }
        for (Data.User u : d.users) {
            if (u != self && name.equals(u.penName)) {
                return "OCCUPY";
            }
        }
        return "AVAILABLE";
    }

    private static String bookName(Data d, String name) {
        if (name.trim().isEmpty() || name.contains("管理员")) {
            return "SENSITIVE";
        }
        for (Data.Book b : d.books) {
            if (b.bName.equals(name)) {
                return "OCCUPY";
            }
        }
        return "AVAILABLE";
    }

    private static Data.Volume volume(Data.Book b, String vID) {
        if (b != null) {
            for (Data.Volume v : b.volumes) {
                if (v.vID.equals(vID)) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Any chapter of the book, published or draft. */
    private static Data.Chapter chapter(Data.Book b, String cID) {
        if (b != null) {
            for (Data.Volume v : b.volumes) {
                for (Data.Chapter c : v.chapters) {
                    if (c.cID.equals(cID)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private static Data.Volume volumeOf(Data.Book b, Data.Chapter c) {
        for (Data.Volume v : b.volumes) {
            if (v.chapters.contains(c)) {
                return v;
            }
        }
        return null;
    }

    private static int count(Data.Book b) {
        int n = 0;
        for (Data.Volume v : b.volumes) {
            n += v.chapters.size();
        }
        return n;
    }
}
