// Stand-in for the app's backend (stubs/server): the ad service of the bundled ad SDK (its config, its event reports) and the AdMob platform's placeholder ads.
package server;

import static server.Json.o;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The config reply (/sdk/sdkinfo) is the SDK's wire form: the config JSON as UTF-8, hex-encoded,
 * then the whole text reversed (SdkConfigManager.parseConfig undoes it). It lists each platform of
 * the data's ad section with a position id per ad type and index it serves.
 */
public final class AdApi {

    /** data.json "ads". */
    public static final class Ads {
        public String appId = "";
        /** AdMob's request-signing key and its URL set (0 the ad server, 1 the plain GET pages). */
        public String key = "";
        public int turn;
        /** {sdkName, appid, weight}, the order the SDK tries them in comes from weight. */
        public List<Map<String, String>> platforms = new ArrayList<>();
        /** {type, index}: the SDK's position names ("rewardvod", "startup", ...) the app shows; with sdkName, that platform's only. */
        public List<Map<String, String>> positions = new ArrayList<>();
        /** The placeholder creative AdMob's ad requests get: title, content, image, skipTime (seconds to the reward). */
        public Map<String, String> creative = new LinkedHashMap<>();
        /** false: AdMob's ad requests get no ad (no fill). */
        public boolean fill = true;
        /** The SDK's event reports as they came: {sdkName, adType, event, index}; filled by the connection threads at once. */
        public transient List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    }

    /** The ad server's host, which the stand-in answers like every other. */
    private static final String TRACK_HOST = "http://ad.admobgen.example";

    private AdApi() {
    }

    static void register(Data d) {
        StubServer.route("/sdk/sdkinfo", r -> {
            Ads a = d.ads;
            if (!"sdkinfo".equals(r.p("method"))) {
                return new StubServer.Reply(400, "text/plain; charset=utf-8", "unknown method\n".getBytes(StandardCharsets.UTF_8));
            }
            List<Object> sdkList = new ArrayList<>();
            if (a.appId.equals(r.p("appid"))) {
                for (Map<String, String> p : a.platforms) {
                    Map<String, List<Object>> posidList = new LinkedHashMap<>();
                    for (Map<String, String> pos : a.positions) {
                        if (pos.containsKey("sdkName") && !pos.get("sdkName").equals(p.get("sdkName"))) continue;
                        posidList.computeIfAbsent(pos.get("type"), k -> new ArrayList<>()).add(o("index", Integer.parseInt(pos.get("index")),
                                "display", 1, "posw", Integer.parseInt(p.get("weight")), "reward", 0, "posid", posId(p, pos), "name", pos.get("type")));
                    }
                    sdkList.add(o("sdkName", p.get("sdkName"), "appid", p.get("appid"), "posidList", posidList));
                }
            }
            // "show": AdMob's own statistics for the splash, banner and flow positions the app has
            Map<String, Object> show = new LinkedHashMap<>();
            for (String type : new String[]{"startup", "banner", "flow"}) {
                show.put(type, a.positions.stream().anyMatch(pos -> pos.get("type").equals(type)) ? List.of("AdMob") : List.of());
            }
            Map<String, Object> config = o("downtip", 2, "show", show,
                    "turn", a.turn, "webv", 0, "adMinimumInterval", 1, "key", a.key, "flag", 0, "sdkList", sdkList);
            StringBuilder hex = new StringBuilder();
            for (byte b : Json.GSON.toJson(config).getBytes(StandardCharsets.UTF_8)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return new StubServer.Reply(200, "text/plain; charset=utf-8", hex.reverse().toString().getBytes(StandardCharsets.UTF_8));
        });
        // the SDK's event reports, and the hits of the ads' display and click tracking URLs (event "displayreport"
        // or "clickreport", the click with the touch points its macros were filled with)
        StubServer.Handler report = r -> {
            Map<String, String> e = new LinkedHashMap<>();
            for (String k : new String[]{"sdkName", "adType", "event", "index", "down", "up"}) {
                if (r.params.containsKey(k)) {
                    e.put(k, r.p(k));
                }
            }
            d.ads.events.add(e);
            return o("code", 0);
        };
        StubServer.route("/sdk/report", report);
        StubServer.route("/goad/track", report);
        // AdMob's own ads (zalverio.library.loader2.AdUrlSelector): the ad server (signed POST), its test
        // host and the plain GET pages
        for (String type : new String[]{"startup", "banner", "flow", "vod"}) {
            StubServer.route("/goad/ad/data/" + type, r -> ad(d, r, type));
            StubServer.route("/ad/reward/" + type, r -> ad(d, r, type));
        }
        StubServer.route("/public/getCommonStartUpAd.shtml", r -> ad(d, r, "startup"));
        StubServer.route("/public/getCommonBannerAd.shtml", r -> ad(d, r, "banner"));
        StubServer.route("/public/getCommonInformationAd.shtml", r -> ad(d, r, "flow"));
        // the ads' landing page
        StubServer.route("/goad/landing", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + d.ads.creative.get("title") + "</h1><p>" + r.p("adType") + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static String posId(Map<String, String> platform, Map<String, String> pos) {
        return platform.get("sdkName").toLowerCase() + "-" + pos.get("type") + "-" + pos.get("index");
    }

    /** One placeholder ad in the shape AdJsonParser reads: a picture ad, or for "vod" a reward video of that picture; "" when there is no fill. */
    private static Object ad(Data d, Req r, String type) {
        if (r.method.equals("POST") && r.p("json").isEmpty()) {
            return new StubServer.Reply(400, "text/plain; charset=utf-8", "no request body\n".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> c = d.ads.creative;
        if (!d.ads.fill) {
            return "";
        }
        Map<String, Object> ad = o("title", c.get("title"), "content", c.get("content"), "imageUrl", c.get("image"),
                "adMaterialType", type.equals("vod") ? 1 : 0, "uri", TRACK_HOST + "/goad/landing?adType=" + type);
        String track = TRACK_HOST + "/goad/track?sdkName=AdMob&adType=" + type + "&event=";
        ad.put("displayreport", List.of(track + "displayreport"));
        ad.put("clickreport", List.of(track + "clickreport&down=IT_CLK_PNT_DOWN_X,IT_CLK_PNT_DOWN_Y&up=IT_CLK_PNT_UP_X,IT_CLK_PNT_UP_Y"));
        if (type.equals("vod")) {
            ad.put("skipTime", Integer.parseInt(c.get("skipTime")));
        }
        return ad;
    }
}
