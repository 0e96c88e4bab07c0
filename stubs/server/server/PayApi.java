// Stand-in for the app's backend (stubs/server): recharge orders (answered, never paid) and buying or downloading chapters with the in-app coins.
package server;

import static server.Json.l;
import static server.Json.o;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders are recorded and answered with an order the payment stand-ins can carry, but nothing here
 * ever marks one paid or adds coins: only the coins the data gives (or tasks, sign-in, red
 * packets) can buy chapters.
 */
final class PayApi {
    private static final int BATCH = 20;
    /** The limited-time offers (the cart and whole books from discover) cost this percent of the chapters' price. */
    static final int DISCOUNT = 80;

    private PayApi() {
    }

    static void register(Data d) {
        StubServer.Handler items = r -> AccountApi.legacy(d, r, u -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> it : d.rechargeItems) {
                list.add(o("ITEMNAME", it.get("name"), "ITEMTITLE", it.get("title"), "ITEMPRICE", it.get("price"), "ITEMFLQ", it.get("fl"), "ITEMINFO", it.get("info")));
            }
            return o("LOGIN", "TRUE", "MEMBER", u.member, "RESTNUM", String.valueOf(u.coins), "HUAWEINUM", String.valueOf(u.coins), "RESTFLQ", String.valueOf(u.fl),
                    "FLLIFE", "", "ISHOLIDAY", "0", "HOLIDAYINFO", "", "ITEMLIST", list);
        });
        StubServer.route("/app/order#getItemList", items);
        StubServer.route("/app/order#getHuaweiList", items);
        StubServer.route("/wx/order#addOrder", r -> AccountApi.legacy(d, r, u -> {
            Map<String, Object> order = order(d, u, r, "wx");
            return o("STATE", "SUCCESS", "PREPAYID", "stub-prepay-" + order.get("id"), "NONCESTR", "stub" + order.get("id"),
                    "TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000), "ORDERSIGN", "unsigned-stub-order");
        }));
        StubServer.route("/ali/order#addOrder", r -> AccountApi.legacy(d, r, u -> {
            Map<String, Object> order = order(d, u, r, "ali");
            return o("ORDERINFO", "out_trade_no=" + order.get("id") + "&total_amount=" + order.get("rmb") + "&subject=stub-recharge");
        }));
        StubServer.route("/huawei/order#addOrder", r -> AccountApi.legacy(d, r, u -> {
            Map<String, Object> order = order(d, u, r, "huawei");
            return o("orderInfo", l(o("productName", "铜板", "productDesc", "铜板充值", "merchantId", "stub-merchant",
                    "applicationID", "stub-app", "amount", order.get("rmb") + ".00", "requestId", order.get("id"), "country", "CN",
                    "currency", "CNY", "sdkChannel", "1", "urlVer", "2", "merchantName", "stub", "serviceCatalog", "X6", "url", "",
                    "sign", "unsigned-stub-order")));
        }));

        // ---- chapters bought with coins ----
        StubServer.route("/app/subscribe/bookprice", r -> app(d, r, (u, b) -> {
            // a book sold whole is priced whole, from its first chapter
            List<Data.Chapter> range = b.saleType.equals("2") ? d.chapters(b) : wanted(d, b, r);
            int free = 0;
            int vip = 0;
            int owned = 0;
            for (Data.Chapter c : range) {
                if (c.vip == 0 || StoreApi.free(b)) {
                    free++;
                } else if (owns(u, b, c)) {
                    owned++;
                } else {
                    vip++;
                }
            }
            int cost = vip * Integer.parseInt(b.price);
            Data.Chapter from = range.isEmpty() ? d.first(b) : range.get(0);
            return o("UTB", String.valueOf(u.coins), "FCNUM", String.valueOf(free), "VCNUM", String.valueOf(vip), "RCNUM", String.valueOf(range(d, b, r.p("cID"), 0).size()),
                    "COSTSUM", String.valueOf(cost), "DISSUM", String.valueOf(cost), "DISCOUNT", "100", "SALETYPE", b.saleType,
                    "ISBOUGHT", vip > 0 ? "0" : b.saleType.equals("2") ? "100" : "1", "DSB", "100", "RMB", "1", "ISFREE", StoreApi.free(b) ? "1" : "0", "ISHOLIDAY", "0",
                    "HOLIDAYTAG", "", "HOLIDAYINFO", "余额不足，去充值", "FROMCID", from.cID, "FROMCNAME", from.cName, "UFL", String.valueOf(u.fl));
        }));
        StubServer.route("/app/subscribe/buyselect", r -> app(d, r, (u, b) -> {
            List<Data.Chapter> range = wanted(d, b, r);
            String result = buy(d, u, b, range).replace("BOUGHT", "TRUE");
            return lists(d, u, b, range, o("SUBSCRIBE", result, "ISFREE", StoreApi.free(b) ? "1" : "0"));
        }));
        StubServer.route("/app/subscribe/buychapter", r -> app(d, r, (u, b) -> {
            Data.Chapter c = d.chapter(b, r.p("cID"));
            return o("SUBSCRIBE", c == null ? "FALSE" : buy(d, u, b, l(c)));
        }));
        StubServer.route("/app/subscribe/downfix", r -> app(d, r, (u, b) ->
                lists(d, u, b, wanted(d, b, r), o("ISFREE", StoreApi.free(b) ? "1" : "0"))));
        StubServer.route("/app/subscribe/buyfix", r -> app(d, r, (u, b) -> {
            List<Data.Chapter> all = d.chapters(b);
            String result = buy(d, u, b, all);
            if (result.equals("TRUE") && !u.bought.contains(b.bID)) {
                u.bought.add(b.bID);
            }
            return lists(d, u, b, all, o("ISFREE", StoreApi.free(b) ? "1" : "0", "SUBSCRIBE", result));
        }));
        StubServer.route("/app/subscribe/downbatchpub", r -> app(d, r, (u, b) -> {
            List<Object> texts = new ArrayList<>();
            for (String cID : r.p("cList").split(",")) {
                Data.Chapter c = d.chapter(b, cID.trim());
                if (c != null && (c.vip == 0 || StoreApi.free(b))) {
                    texts.add(o("CTXT", Data.encrypt(c.text), "CID", c.cID));
                }
            }
            return o("INTDEADLINE", "4070880000000", "ISFREE", StoreApi.free(b) ? "1" : "0", "BUYERID", u.uID, "CLIST", texts);
        }));
        StubServer.route("/app/subscribe/downbatchvip", r -> app(d, r, (u, b) -> {
            List<Object> texts = new ArrayList<>();
            for (String cID : r.p("cList").split(",")) {
                Data.Chapter c = d.chapter(b, cID.trim());
                if (c != null && owns(u, b, c)) {
                    texts.add(o("CID", c.cID, "CTXT", Data.encrypt(c.text)));
                }
            }
            return o("ISFREE", StoreApi.free(b) ? "1" : "0", "INTDEADLINE", 4070880000000L, "BUYERID", u.uID, "VLIST", texts);
        }));
        StubServer.route("/app/subscribe/evokecart", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("LOGIN", "FALSE"));
            }
            List<Object> books = new ArrayList<>();
            int all = 0;
            for (String bID : r.p("bList").split("[,;]")) {
                Data.Book b = d.book(bID.trim());
                if (b == null) {
                    continue;
                }
                int cost = unowned(u, b).size() * Integer.parseInt(b.price);
                all += cost;
                books.add(o("BID", b.bID, "BNAME", b.bName, "SUBSCRIBE", cost == 0 ? "BOUGHT" : "FALSE", "COSTSUM", String.valueOf(cost)));
            }
            return Json.ok(u, o("UTB", String.valueOf(u.coins), "ALLSUM", String.valueOf(all), "PAYSUM", String.valueOf(all * DISCOUNT / 100),
                    "BNUM", String.valueOf(books.size()), "DISCOUNT", String.valueOf(DISCOUNT), "BOOKS", books));
        });
        StubServer.route("/app/subscribe/buycart", r -> {
            Data.User u = d.user(r);
            if (u == null) {
                return Json.app(10011, "登录失效", null, o("SUBSCRIBE", "FALSE"));
            }
            List<Data.Book> books = new ArrayList<>();
            int all = 0;
            for (String bID : r.p("bList").split("[,;]")) {
                Data.Book b = d.book(bID.trim());
                if (b != null) {
                    books.add(b);
                    all += unowned(u, b).size() * Integer.parseInt(b.price);
                }
            }
            if (books.isEmpty()) {
                return Json.ok(u, o("SUBSCRIBE", "FALSE"));
            }
            if (all == 0) {
                return Json.ok(u, o("SUBSCRIBE", "BOUGHT"));
            }
            return Json.ok(u, o("SUBSCRIBE", buyWhole(d, u, books, all * DISCOUNT / 100)));
        });
        // ---- a whole book at the limited-time discount (discover, 限时折扣) ----
        StubServer.route("/app/subscribe/evokewhole", r -> app(d, r, (u, b) -> {
            int price = unowned(u, b).size() * Integer.parseInt(b.price);
            return o("PRICENUM", String.valueOf(price), "COSTSUM", String.valueOf(price * DISCOUNT / 100), "UTB", String.valueOf(u.coins),
                    "SUBSCRIBE", StoreApi.free(b) ? "WRONGTYPE" : price == 0 ? "BOUGHT" : "FALSE", "ISFREE", StoreApi.free(b) ? "1" : "0", "ISDISCOUNT", "1");
        }));
        StubServer.route("/app/subscribe/buywhole", r -> app(d, r, (u, b) -> {
            int price = unowned(u, b).size() * Integer.parseInt(b.price);
            if (StoreApi.free(b)) {
                return o("SUBSCRIBE", "WRONGTYPE");
            }
            return o("SUBSCRIBE", price == 0 ? "BOUGHT" : buyWhole(d, u, l(b), price * DISCOUNT / 100));
        }));
    }

    interface BookBody {
        Map<String, Object> apply(Data.User u, Data.Book b);
    }

    /** An /app/subscribe answer: 10010 logged out (uID 0), 10011 a dead session, 40001 for an unknown book, else the DATA built. */
    private static Object app(Data d, Req r, BookBody body) {
        Data.User u = d.user(r);
        if (u == null) {
            return Json.app("0".equals(r.p("uID")) || r.p("uID").isEmpty() ? 10010 : 10011, "请登录", null, o("SUBSCRIBE", "FALSE"));
        }
        Data.Book b = d.book(r.p("bID"));
        if (b == null) {
            return Json.app(40001, "书籍不存在", u, o());
        }
        return Json.ok(u, body.apply(u, b));
    }

    private static Map<String, Object> order(Data d, Data.User u, Req r, String channel) {
        Map<String, Object> order = o("id", d.nextId(), "uID", u.uID, "channel", channel, "rmb", r.p("rmb"), "bID", r.p("bID"), "cID", r.p("cID"),
                "time", Data.now(), "paid", false);
        d.orders.add(order);
        StubServer.log("order " + order.get("id") + " (" + channel + ", " + r.p("rmb") + " yuan) recorded, not paid");
        return order;
    }

    /** The chapters a download names: cNum -1 the free ones from cID to the end, else range(). */
    static List<Data.Chapter> wanted(Data d, Data.Book b, Req r) {
        List<Data.Chapter> out = range(d, b, r.p("cID"), r.i("cNum", -1));
        if (r.i("cNum", -1) == -1) {
            out.removeIf(c -> c.vip != 0 && !StoreApi.free(b));
        }
        return out;
    }

    /** cNum chapters from cID (cNum <= 0 or an unknown cID: from the first chapter to the end). */
    static List<Data.Chapter> range(Data d, Data.Book b, String cID, int cNum) {
        List<Data.Chapter> all = d.chapters(b);
        Data.Chapter from = d.chapter(b, cID);
        int start = from == null ? 0 : all.indexOf(from);
        int end = cNum <= 0 ? all.size() : Math.min(all.size(), start + cNum);
        return new ArrayList<>(all.subList(start, end));
    }

    static boolean owns(Data.User u, Data.Book b, Data.Chapter c) {
        return c.vip == 0 || StoreApi.free(b) || u.bought.contains(b.bID) || u.bought.contains(b.bID + ":" + c.cID);
    }

    private static List<Data.Chapter> unowned(Data.User u, Data.Book b) {
        List<Data.Chapter> out = new ArrayList<>();
        for (Data.Chapter c : StubServer.data().chapters(b)) {
            if (!owns(u, b, c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Buys the VIP chapters of the range the user lacks, coins first, then 福利币: TRUE, INSUFFICIENT or BOUGHT (nothing to buy). */
    private static String buy(Data d, Data.User u, Data.Book b, List<Data.Chapter> range) {
        List<Data.Chapter> need = new ArrayList<>();
        for (Data.Chapter c : range) {
            if (!owns(u, b, c)) {
                need.add(c);
            }
        }
        if (need.isEmpty()) {
            return "BOUGHT";
        }
        int cost = need.size() * Integer.parseInt(b.price);
        if (u.coins + u.fl < cost) {
            return "INSUFFICIENT";
        }
        u.fl -= Math.max(0, cost - u.coins);
        u.coins = Math.max(0, u.coins - cost);
        for (Data.Chapter c : need) {
            u.bought.add(b.bID + ":" + c.cID);
        }
        d.record(u, "subscribe", "订阅《" + b.bName + "》" + need.size() + "章", cost);
        return "TRUE";
    }

    /** Buys the books whole for the cost given, coins first, then 福利币: TRUE, or INSUFFICIENT. */
    private static String buyWhole(Data d, Data.User u, List<Data.Book> books, int cost) {
        if (u.coins + u.fl < cost) {
            return "INSUFFICIENT";
        }
        u.fl -= Math.max(0, cost - u.coins);
        u.coins = Math.max(0, u.coins - cost);
        for (Data.Book b : books) {
            if (!u.bought.contains(b.bID)) {
                u.bought.add(b.bID);
            }
            d.record(u, "subscribe", "整本订阅《" + b.bName + "》", cost / books.size());
        }
        return "TRUE";
    }

    /** Adds CLIST (free chapters) and VLIST (owned VIP chapters) in batches of 20 chapter ids, as the download screens read them. */
    private static Map<String, Object> lists(Data d, Data.User u, Data.Book b, List<Data.Chapter> range, Map<String, Object> data) {
        List<Integer> pub = new ArrayList<>();
        List<Integer> vip = new ArrayList<>();
        for (Data.Chapter c : range) {
            if (c.vip == 0 || StoreApi.free(b)) {
                pub.add(Integer.parseInt(c.cID));
            } else if (owns(u, b, c)) {
                vip.add(Integer.parseInt(c.cID));
            }
        }
        data.put("CLIST", batches(pub));
        data.put("VLIST", batches(vip));
        return data;
    }

    private static List<Object> batches(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i += BATCH) {
            out.add(o("BATCH", String.valueOf(i / BATCH + 1), "LIST", new ArrayList<>(ids.subList(i, Math.min(ids.size(), i + BATCH)))));
        }
        return out;
    }
}
