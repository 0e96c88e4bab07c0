// Stand-in for the app's backend (stubs/server): its in-memory state, loaded from data.json, and the lookups the handlers share.
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Everything the server knows: users (with their shelves, coins, sign-in days), books with volumes
 * and chapters, categories, ranks, banners, notices, comments, red packets, tasks. Handlers read
 * and change it under one lock (StubServer.dispatch).
 */
public final class Data {

    public static final class User {
        public String uID, pNo, dCode = "86", country = "CN", pwd, uName, token, sex = "0", sig = "", member = "0";
        public String portrait = "", email = "", province = "", city = "", district = "", countryID = "1";
        public String invitedBy = "", inviteTime = "";
        public String wx = "", qq = "", wb = "", hw = "", tags = "FROMDROID", penName = "", authorMail = "", authorTel = "";
        public boolean annulled, author;
        public int coins, fl, copper, invited, inviteCoins;
        public List<Shelf> shelf = new ArrayList<>();
        public List<String> signDays = new ArrayList<>();
        public List<String> bought = new ArrayList<>();
        public List<Map<String, Object>> records = new ArrayList<>();
        public List<String> tasksPaid = new ArrayList<>();
        /** Per-day counters ("2024-05-01:votes" -> used). */
        public Map<String, Integer> daily = new HashMap<>();

        int used(String what) {
            return daily.getOrDefault(today() + ":" + what, 0);
        }

        void use(String what, int n) {
            daily.put(today() + ":" + what, used(what) + n);
        }
    }

    public static final class Shelf {
        public String bID, cID = "", cNext = "0";
        public long addTime, readTime;
    }

    public static final class Book {
        public String bID, bName, aID, aName, prefer, btID, btName, stID = "", stName = "", state = "连载", intro = "";
        public String isVip = "0", price = "5";
        /** "1" sold by the chapter, "2" sold whole (bought at once). */
        public String saleType = "1";
        /** Author-studio fields: keys, comic (1 for a comic), picAuthor, txtAuthor, cType, tagA, tagB, auth. */
        public Map<String, String> extra = new HashMap<>();
        public List<String> tags = new ArrayList<>();
        public int clicks, favs, praise, votes, olive;
        public long upTime;
        public List<Volume> volumes = new ArrayList<>();
    }

    public static final class Volume {
        public String vID, vName, intro = "";
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static final class Chapter {
        public String cID, cName, text = "", aWord = "";
        public int vip;
        /** "1" published, "0" an author's draft, "2" withdrawn to the author's recycle bin (only "1" is shown to readers). */
        public String state = "1";
        public long upTime;
    }

    public static final class Comment {
        public String dpID, bID, uID, uName, title, star = "5", content, time;
        public int clicks, praise, favs;
        public List<Map<String, String>> replies = new ArrayList<>();
        public List<String> favUsers = new ArrayList<>();
        public List<String> praiseUsers = new ArrayList<>();
    }

    public static final class RedPacket {
        public String hbID, bID, sID, sName, remark = "", rType = "0", state = "1", time;
        public int sum, pieces;
        public List<Map<String, String>> got = new ArrayList<>();
    }

    // ---- loaded from data.json ----
    public List<User> users = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    /** Category lists by channel ("10" boy, "20" girl, "50" the third channel), each {btID, btName, stList}. */
    public Map<String, List<Map<String, String>>> sorts = new LinkedHashMap<>();
    /** Rank lists: {rank, title, by} where by names the book counter the rank sorts on. */
    public List<Map<String, String>> ranks = new ArrayList<>();
    public List<Map<String, String>> banners = new ArrayList<>();
    public List<Map<String, String>> notices = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<RedPacket> redPackets = new ArrayList<>();
    public List<Map<String, String>> countries = new ArrayList<>();
    public List<Map<String, String>> regions = new ArrayList<>();
    public List<Map<String, String>> rechargeItems = new ArrayList<>();
    public List<Map<String, String>> gifts = new ArrayList<>();
    public List<Map<String, String>> tasks = new ArrayList<>();
    public List<Map<String, String>> signGifts = new ArrayList<>();
    public List<Map<String, String>> topics = new ArrayList<>();
    public Map<String, String> version = new HashMap<>();
    public String buttonCode = "1";
    public String smsCode = "123456";
    public String imageHost = "http://pic.reader.example";
    public AdApi.Ads ads = new AdApi.Ads();

    // ---- made while running ----
    public transient List<String> imeis = new ArrayList<>();
    public transient Map<String, String> smsSent = new HashMap<>();
    public transient List<Map<String, Object>> orders = new ArrayList<>();
    public transient List<Map<String, Object>> sheets = new ArrayList<>();
    public transient int seq = 1000;

    static Data load(File file) {
        try {
            byte[] b = file != null ? Files.readAllBytes(file.toPath()) : shipped("data.json");
            Data d = Json.GSON.fromJson(new String(b, StandardCharsets.UTF_8), Data.class);
            d.imeis = new ArrayList<>();
            d.smsSent = new HashMap<>();
            d.orders = new ArrayList<>();
            d.sheets = new ArrayList<>();
            d.seq = 1000;
            long now = System.currentTimeMillis();
            for (Book bk : d.books) {
                if (bk.upTime == 0) {
                    bk.upTime = now - 3600_000L;
                }
            }
            // shipped comments and red packets carry no time: they are "a few hours old" whenever the server starts
            for (int i = 0; i < d.comments.size(); i++) {
                Comment c = d.comments.get(i);
                c.time = c.time == null ? time(now - (i + 2) * 3600_000L) : c.time;
                for (Map<String, String> rep : c.replies) {
                    rep.putIfAbsent("time", time(now - 3600_000L));
                }
            }
            for (Map<String, String> t : d.topics) {
                t.putIfAbsent("time", time(now - 86_400_000L));
            }
            for (User u : d.users) {
                for (Map<String, Object> rec : u.records) {
                    rec.putIfAbsent("time", time(now - 86_400_000L));
                }
            }
            for (RedPacket p : d.redPackets) {
                p.time = p.time == null ? time(now - 7200_000L) : p.time;
                for (Map<String, String> g : p.got) {
                    g.putIfAbsent("time", time(now - 3600_000L));
                }
            }
            StubServer.log("data: " + d.users.size() + " users, " + d.books.size() + " books"
                    + (file != null ? " from " + file : ""));
            return d;
        } catch (IOException e) {
            throw new IllegalStateException("stub server data: " + e, e);
        }
    }

    /** A file shipped beside this class: from the class path, else from stubs/server/server/ in the project. */
    static byte[] shipped(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream(name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        List<File> tries = new ArrayList<>();
        tries.add(new File("stubs/server/server", name));
        try {
            File code = new File(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // target/classes -> project root
            tries.add(new File(code.getParentFile().getParentFile(), "stubs/server/server/" + name));
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        for (File f : tries) {
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
        }
        throw new IOException(name + " not found (looked in the class path and " + tries + ")");
    }

    // ---- lookups ----

    /** The signed-in user the request names by uID and token, or null. */
    User user(Req r) {
        User u = byId(r.p("uID"));
        if (u == null || u.annulled || !u.token.equals(r.p("token"))) {
            return null;
        }
        return u;
    }

    User byId(String uID) {
        for (User u : users) {
            if (u.uID.equals(uID)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String pNo) {
        for (User u : users) {
            if (!pNo.isEmpty() && pNo.equals(u.pNo)) {
                return u;
            }
        }
        return null;
    }

    User byName(String name) {
        for (User u : users) {
            if (u.uName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** A new account, as a first SMS login or a registration makes it. */
    User newUser(String pNo, String dCode, String uName, String pwd) {
        User u = new User();
        int max = 10000;
        for (User o : users) {
            max = Math.max(max, Integer.parseInt(o.uID));
        }
        u.uID = String.valueOf(max + 1);
        u.pNo = pNo;
        u.dCode = dCode.isEmpty() ? "86" : dCode;
        u.uName = uName.isEmpty() ? "书友" + u.uID : uName;
        u.pwd = pwd;
        u.token = "stub-token-" + u.uID + "-" + Long.toHexString(System.nanoTime() & 0xffffff);
        users.add(u);
        return u;
    }

    Book book(String bID) {
        for (Book b : books) {
            if (b.bID.equals(bID)) {
                return b;
            }
        }
        return null;
    }

    List<Chapter> chapters(Book b) {
        List<Chapter> out = new ArrayList<>();
        for (Volume v : b.volumes) {
            for (Chapter c : v.chapters) {
                if (c.state.equals("1")) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    Chapter chapter(Book b, String cID) {
        for (Chapter c : chapters(b)) {
            if (c.cID.equals(cID)) {
                return c;
            }
        }
        return null;
    }

    Volume volumeOf(Book b, Chapter c) {
        for (Volume v : b.volumes) {
            if (v.chapters.contains(c)) {
                return v;
            }
        }
        return null;
    }

    Chapter last(Book b) {
        List<Chapter> all = chapters(b);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    Chapter first(Book b) {
        List<Chapter> all = chapters(b);
        return all.isEmpty() ? null : all.get(0);
    }

    int words(Book b) {
        int n = 0;
        for (Chapter c : chapters(b)) {
            n += c.text.length();
        }
        return n;
    }

    Shelf shelf(User u, String bID) {
        for (Shelf s : u.shelf) {
            if (s.bID.equals(bID)) {
                return s;
            }
        }
        return null;
    }

    Shelf addToShelf(User u, String bID, String cID) {
        Shelf s = shelf(u, bID);
        if (s == null) {
            s = new Shelf();
            s.bID = bID;
            s.addTime = System.currentTimeMillis();
            u.shelf.add(s);
        }
        if (!cID.isEmpty()) {
            s.cID = cID;
        }
        s.readTime = System.currentTimeMillis();
        return s;
    }

    /** The books readers see (with a published chapter), of one channel or of all ("" ). */
    List<Book> channel(String prefer) {
        List<Book> out = new ArrayList<>();
        for (Book b : books) {
            if ((prefer.isEmpty() || b.prefer.equals(prefer)) && !chapters(b).isEmpty()) {
                out.add(b);
            }
        }
        return out;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String cover(Book b) {
        int id = Integer.parseInt(b.bID);
        return imageHost + "/pic/cover/" + id / 1000 + "/" + id + "_120.jpg";
    }

    String portrait(User u) {
        return u.portrait.isEmpty() ? imageHost + "/portrait/" + u.uID + ".png" : u.portrait;
    }

    /** User records (coins in and out) by kind, newest first. */
    void record(User u, String kind, String remark, int amount) {
        u.records.add(0, Json.o("kind", kind, "remark", remark, "amount", amount, "time", now(), "id", nextId()));
    }

    // ---- formats ----

    /** "yyyy-MM-dd HH:mm:ss" in GMT+08, the form the app's TimeUtils reads. */
    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return f.format(new Date(ms));
    }

    static String today() {
        return now().substring(0, 10);
    }

    /**
     * A chapter file as the app's reader stores it and decrypts it (PageFactory.openBook:
     * DES.decryptDES(text, "YOUR_DES_KEY")): the UTF-8 text, DES/ECB/PKCS5Padding under the first 8
     * bytes of that key (DESKeySpec), Base64 without line breaks.
     */
    static String encrypt(String text) {
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("DES");
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, f.generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour PNG (colour from the path) standing in for covers, portraits, banners and icons. */
    static byte[] png(String key, int w, int h) {
        int rgb = 0x404040 | (key.hashCode() & 0x7f7f7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
