// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: an OkHttp CookieJar kept in SharedPreferences.
package com.allen.library.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies are kept per host: the preference named after the host holds that host's cookies, one
 * per line, as OkHttp writes them in a Set-Cookie header.
 */
public class SPCookieStore implements CookieJar {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("rxhttp_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = read(url);
        for (Cookie cookie : cookies) {
            kept.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
        write(url.host(), kept);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Map<String, Cookie> kept = read(url);
        List<Cookie> matching = new ArrayList<>();
        boolean expired = false;
        for (Cookie cookie : new ArrayList<>(kept.values())) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                kept.values().remove(cookie);
                expired = true;
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (expired) {
            write(url.host(), kept);
        }
        return matching;
    }

    private Map<String, Cookie> read(HttpUrl url) {
        Map<String, Cookie> kept = new LinkedHashMap<>();
        String saved = prefs.getString(url.host(), "");
        for (String line : saved.split("\n")) {
            // Cookie.parse gives null for a line it rejects, and that line is dropped. A cookie
            // written without an expiry comes back with OkHttp's far-future expiry, so the expiry
            // check below never removes it.
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null) {
                kept.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
            }
        }
        return kept;
    }

    private void write(String host, Map<String, Cookie> kept) {
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : kept.values()) {
            lines.append(cookie).append('\n');
        }
        prefs.edit().putString(host, lines.toString()).apply();
    }
}
