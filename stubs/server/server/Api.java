// Stand-in for the app's backend (stubs/server): the route table, plus the answers by path pattern (chapter files, images).
package server;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    private static final Pattern CHAPTER_FILE = Pattern.compile("/m/bookpage/\\d+/(\\d+)/c(\\d+)\\.txt");

    private Api() {
    }

    /**
     * Every area's routes. AdApi is the ad-service stand-in: the ad SDK's config request, its event
     * reports and the AdMob platform's ad requests.
     */
    static void register() {
        Data d = StubServer.data();
        StoreApi.register(d);
        ShelfApi.register(d);
        AccountApi.register(d);
        CommentApi.register(d);
        RewardApi.register(d);
        TaskApi.register(d);
        AuthorApi.register(d);
        PayApi.register(d);
        AdApi.register(d);
    }

    /** Paths answered by pattern: chapter files and any picture (covers, portraits, banners, tab icons). */
    static StubServer.Handler fallback(Req r) {
        Matcher m = CHAPTER_FILE.matcher(r.path);
        if (m.matches()) {
            return q -> {
                Data d = StubServer.data();
                Data.Book b = d.book(m.group(1));
                Data.Chapter c = b == null ? null : d.chapter(b, m.group(2));
                if (c == null) {
                    return new StubServer.Reply(404, "text/plain; charset=utf-8", "no such chapter\n".getBytes(StandardCharsets.UTF_8));
                }
                return new StubServer.Reply(200, "text/plain; charset=utf-8", Data.encrypt(c.text).getBytes(StandardCharsets.UTF_8));
            };
        }
        String p = r.path.toLowerCase(Locale.ROOT);
        boolean imageHost = r.host() != null && (r.host().startsWith("pic.") || r.host().startsWith("img.")
                || r.host().startsWith("images.") || r.host().startsWith("covers."));
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif") || p.endsWith(".webp") || imageHost) {
            return q -> new StubServer.Reply(200, "image/png", Data.png(q.path, 120, 160));
        }
        return null;
    }
}
