// Stand-in for the app's backend (stubs/server): one parsed HTTP request, its query and form fields merged.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app sends its fields as a query (Retrofit/RxHttpUtils @Query, also on POST), as a form body
 * (xUtils, OkHttp FormBody) or as multipart (file uploads); all land in {@link #params}, files in
 * {@link #files}.
 */
public final class Req {
    final String method;
    final String scheme;
    String host;
    final String path;
    final String version;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    byte[] body = new byte[0];

    private Req(String method, String scheme, String host, String path, String version) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.version = version;
    }

    /** Made by hand (tests, other handlers). */
    public static Req of(String method, String path, Map<String, String> params) {
        Req r = new Req(method, "http", "localhost", path, "HTTP/1.1");
        r.params.putAll(params);
        return r;
    }

    static Req read(String requestLine, StubServer.Conn in, java.io.OutputStream out, String tunnelHost, String scheme) throws IOException {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2) {
            throw new IOException("bad request line: " + requestLine);
        }
        String target = parts[1];
        String version = parts.length > 2 ? parts[2] : "HTTP/1.0";
        String host = tunnelHost;
        int schemeEnd = target.indexOf("://");
        if (schemeEnd > 0) {
            // absolute-form, as a client sends it to a proxy
            scheme = target.substring(0, schemeEnd).toLowerCase(Locale.ROOT);
            int slash = target.indexOf('/', schemeEnd + 3);
            host = target.substring(schemeEnd + 3, slash < 0 ? target.length() : slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        String query = "";
        int q = target.indexOf('?');
        if (q >= 0) {
            query = target.substring(q + 1);
            target = target.substring(0, q);
        }
        Req r = new Req(parts[0].toUpperCase(Locale.ROOT), scheme, host, decode(target), version);
        String h;
        while ((h = in.line()) != null && !h.isEmpty()) {
            int c = h.indexOf(':');
            if (c > 0) {
                r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
        }
        if (r.host == null) {
            r.host = r.header("host");
        }
        if (r.host != null && r.host.contains(":")) {
            r.host = r.host.substring(0, r.host.lastIndexOf(':'));
        }
        r.form(query);
        if ("100-continue".equalsIgnoreCase(r.header("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = in.line();
                if (size == null) {
                    break;
                }
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while ((h = in.line()) != null && !h.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                b.write(in.bytes(n));
                in.line();
            }
            r.body = b.toByteArray();
        } else if (!r.header("content-length").isEmpty()) {
            r.body = in.bytes(Integer.parseInt(r.header("content-length")));
        }
        String type = r.header("content-type").toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.form(new String(r.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            r.multipart(r.header("content-type"));
        }
        return r;
    }

    public String host() {
        return host;
    }

    public String header(String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    /** A field's value, or "" when it was not sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void multipart(String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = from; i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (a[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
