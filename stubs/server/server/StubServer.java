// Stand-in for the app's backend (stubs/server): a small HTTP proxy that answers every host the code names from in-memory state.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app's JVM reaches it only through http(s).proxyHost/proxyPort: plain http comes as absolute-form
 * request lines, https as CONNECT host:443, after which this server ends TLS itself with a certificate
 * naming every host (see {@link Tls}) and reads the plain requests inside. Requests are dispatched by
 * path, and for the legacy endpoints by path and doWhat ("/phone/account#getUserInfo"); the host is
 * ignored. Unknown paths answer 404 and are logged.
 *
 * <p>Standalone: {@code java -cp target/classes:<gson>:<okhttp> server.StubServer [--port 18080]
 * [--data stubs/server/server/data.json] [--keystore target/stub-server/stub-keystore.p12]}; it
 * prints the JVM flags the app needs ({@link #jvmFlags}). In a test: {@code StubServer.start(port)},
 * then read or change the state through {@link #data()} (e.g. {@code data().version.put("offer",
 * "true")} offers an update).
 */
public final class StubServer {

    /** One endpoint: returns a {@link Reply}, a String (sent as JSON text) or any object Gson writes. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Binary or non-JSON answer. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Routes by "path" or "path#doWhat". Other areas (the ad SDK's config and ad requests) add theirs with {@link #route}. */
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<Integer, ServerSocket> RUNNING = new ConcurrentHashMap<>();
    private static volatile Data data;
    private static volatile SSLContext tls;
    private static File tlsKeystore;
    private static boolean registered;

    private StubServer() {
    }

    public static void route(String key, Handler h) {
        ROUTES.put(key, h);
    }

    /** The state this JVM's server answers from (tests may look at it). */
    public static synchronized Data data() {
        if (data == null) {
            data = Data.load(null);
        }
        return data;
    }

    /** Starts the server in this JVM on daemon threads with the shipped data; returns once it listens. */
    public static void start(int port) throws IOException {
        start(port, null, null);
    }

    public static synchronized void start(int port, File dataFile, File keystore) throws IOException {
        if (RUNNING.containsKey(port)) {
            return;
        }
        if (data == null || dataFile != null) {
            data = Data.load(dataFile);
            registered = false; // the handlers hold the state they were made with
        }
        if (!registered) {
            registered = true;
            Api.register();
        }
        if (tlsKeystore == null) {
            Tls.context(keystore); // makes the certificate and the truststore the app's JVM names
            tlsKeystore = keystore == null ? new File("") : keystore;
        }
        final ServerSocket ss;
        try {
            ss = new ServerSocket(port, 64, InetAddress.getByName("127.0.0.1"));
        } catch (java.net.BindException e) {
            // another class loader of this JVM (a second Robolectric sandbox) or the standalone server has it
            log("port " + port + " is taken; requests go to whatever stand-in already listens there");
            return;
        }
        RUNNING.put(port, ss);
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    final Socket s = ss.accept();
                    Thread c = new Thread(() -> serve(s), "stub-server-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    if (!ss.isClosed()) {
                        log("accept failed: " + e);
                    }
                }
            }
        }, "stub-server-" + port);
        t.setDaemon(true);
        t.start();
        log("listening on 127.0.0.1:" + port);
    }

    /**
     * Made at the first CONNECT, from the TLS provider that is first by then: a test host (Robolectric)
     * puts Conscrypt first after the server started, and the JDK's TLS classes cannot start after that.
     */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            tls = Tls.context(tlsKeystore.getPath().isEmpty() ? null : tlsKeystore);
        }
        return tls;
    }

    public static void main(String[] args) throws Exception {
        int port = 18080;
        File dataFile = null;
        File keystore = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--data": dataFile = new File(args[i + 1]); break;
                case "--keystore": keystore = new File(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        start(port, dataFile, keystore);
        log("JVM flags for the app: " + jvmFlags(port));
        Thread.currentThread().join();
    }

    /** The flags that send the app's JVM through this server. */
    public static String jvmFlags(int port) {
        return "-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + Tls.truststore().getAbsolutePath()
                + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=" + Tls.PASSWORD;
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    // ---- connections ----

    private static void serve(Socket s) {
        try {
            s.setSoTimeout(300_000); // idle keep-alive connections end after five minutes
            Conn in = new Conn(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = in.line();
            if (line == null) {
                return;
            }
            if (line.toUpperCase(Locale.ROOT).startsWith("CONNECT ")) {
                String hostPort = line.split(" ")[1];
                while (in.line() != null && !in.lastLine.isEmpty()) {
                    // skip the CONNECT headers
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String host = hostPort.contains(":") ? hostPort.substring(0, hostPort.lastIndexOf(':')) : hostPort;
                byte[] pending = in.leftover();
                SSLSocket ssl = (SSLSocket) (pending.length == 0
                        ? tls().getSocketFactory().createSocket(s, host, s.getPort(), true)
                        : tls().getSocketFactory().createSocket(s, new ByteArrayInputStream(pending), true));
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                requests(new Conn(ssl.getInputStream()), ssl.getOutputStream(), null, host, "https");
            } else {
                requests(in, out, line, null, "http");
            }
        } catch (IOException e) {
            // client went away or TLS failed; nothing to answer
            if (!(e instanceof java.net.SocketException) && !(e instanceof java.io.EOFException)
                    && !(e instanceof java.net.SocketTimeoutException)) {
                log("connection: " + e);
            }
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Serves requests on one connection (keep-alive) until the client closes or asks to. */
    private static void requests(Conn in, OutputStream out, String first, String tunnelHost, String scheme) throws IOException {
        String line = first;
        while (true) {
            if (line == null) {
                line = in.line();
            }
            if (line == null) {
                return;
            }
            if (line.isEmpty()) {
                line = null;
                continue;
            }
            Req r = Req.read(line, in, out, tunnelHost, scheme);
            boolean close = "close".equalsIgnoreCase(r.header("connection")) || r.version.equals("HTTP/1.0");
            Reply reply = dispatch(r);
            StringBuilder head = new StringBuilder();
            head.append("HTTP/1.1 ").append(reply.status).append(reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Error").append("\r\n");
            head.append("Content-Type: ").append(reply.type).append("\r\n");
            head.append("Content-Length: ").append(reply.body.length).append("\r\n");
            head.append(close ? "Connection: close\r\n" : "Connection: keep-alive\r\n");
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!r.method.equals("HEAD")) {
                out.write(reply.body);
            }
            out.flush();
            if (close) {
                return;
            }
            line = null;
        }
    }

    static Reply dispatch(Req r) {
        Handler h = null;
        String doWhat = r.p("doWhat");
        if (!doWhat.isEmpty()) {
            h = ROUTES.get(r.path + "#" + doWhat);
        }
        if (h == null) {
            h = ROUTES.get(r.path);
        }
        if (h == null) {
            h = Api.fallback(r);
        }
        if (h == null) {
            log("404 " + r.method + " " + r.scheme + "://" + r.host + r.path + (doWhat.isEmpty() ? "" : " doWhat=" + doWhat));
            return new Reply(404, "text/plain; charset=utf-8", ("no stand-in for " + r.path + "\n").getBytes(StandardCharsets.UTF_8));
        }
        try {
            Object o;
            synchronized (Data.class) {
                o = h.handle(r);
            }
            if (o instanceof Reply) {
                return (Reply) o;
            }
            String json = o instanceof String ? (String) o : Json.GSON.toJson(o);
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("500 " + r.path + ": " + e);
            e.printStackTrace(System.out);
            return new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Byte reader over a socket that can hand back what it buffered beyond the last line. */
    static final class Conn {
        private final InputStream in;
        private final byte[] buf = new byte[8192];
        private int pos;
        private int len;
        String lastLine;

        Conn(InputStream in) {
            this.in = in;
        }

        int read() throws IOException {
            if (pos == len) {
                len = in.read(buf, 0, buf.length);
                pos = 0;
                if (len <= 0) {
                    len = 0;
                    return -1;
                }
            }
            return buf[pos++] & 0xff;
        }

        /** One CRLF- or LF-ended line in ISO-8859-1, or null at end of stream. */
        String line() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = read()) != -1 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            if (c == -1 && b.size() == 0) {
                lastLine = null;
                return null;
            }
            lastLine = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
            return lastLine;
        }

        byte[] bytes(int n) throws IOException {
            byte[] out = new byte[n];
            for (int i = 0; i < n; i++) {
                int c = read();
                if (c == -1) {
                    throw new java.io.EOFException("body cut short");
                }
                out[i] = (byte) c;
            }
            return out;
        }

        byte[] leftover() {
            byte[] b = new byte[len - pos];
            System.arraycopy(buf, pos, b, 0, b.length);
            pos = len;
            return b;
        }
    }
}
