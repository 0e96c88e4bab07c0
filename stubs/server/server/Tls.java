// Stand-in for the app's backend (stubs/server): the certificate it ends https with, made once with the JDK's keytool.
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One self-signed certificate whose SubjectAlternativeName lists every host the code names
 * (hosts.txt beside this file) plus localhost and 127.0.0.1. Its keystore and the truststore the
 * app's JVM names in -Djavax.net.ssl.trustStore live under target/stub-server/ unless --keystore
 * says otherwise; both are PKCS12 with password {@link #PASSWORD}.
 */
final class Tls {
    static final String PASSWORD = "changeit";
    private static final String ALIAS = "stub-server";
    private static File dir = new File("target/stub-server");

    private Tls() {
    }

    static File truststore() {
        return new File(dir, "stub-truststore.p12");
    }

    static File certificate() {
        return new File(dir, "stub-server.pem");
    }

    static SSLContext context(File keystore) throws IOException {
        if (keystore != null) {
            dir = keystore.getAbsoluteFile().getParentFile();
        } else {
            keystore = new File(dir, "stub-keystore.p12");
        }
        List<String> hosts = hosts();
        File hostsStamp = new File(dir, "hosts.txt");
        String wanted = String.join("\n", hosts);
        boolean fresh = keystore.exists() && truststore().exists() && hostsStamp.exists()
                && new String(java.nio.file.Files.readAllBytes(hostsStamp.toPath()), StandardCharsets.UTF_8).equals(wanted);
        if (!fresh) {
            dir.mkdirs();
            keystore.delete();
            truststore().delete();
            certificate().delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String h : hosts) {
                san.append(h.matches("[0-9.]+") ? ",ip:" : ",dns:").append(h);
            }
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub-server", "-ext", san.toString(), "-ext", "BC=ca:true",
                    "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", ALIAS, "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-file", certificate().getPath());
            // certificates left unencrypted, so a JVM that names the truststore without its password still trusts it
            keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE", "-importcert", "-noprompt", "-alias", ALIAS, "-file", certificate().getPath(),
                    "-keystore", truststore().getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
            java.nio.file.Files.write(hostsStamp.toPath(), wanted.getBytes(StandardCharsets.UTF_8));
        }
        StubServer.log("certificate " + certificate().getAbsolutePath() + ", truststore " + truststore().getAbsolutePath()
                + " (PKCS12, password " + PASSWORD + ")");
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            // the first TLS provider: the JDK's, or Conscrypt where a test host (Robolectric) puts it first,
            // in which case the JDK's TLS classes cannot start in this JVM
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException("cannot load " + keystore + ": " + e, e);
        }
    }

    /** The hosts the code names, from hosts.txt (class path, or stubs/server/server/ in the project). */
    static List<String> hosts() throws IOException {
        byte[] b = Data.shipped("hosts.txt");
        List<String> out = new ArrayList<>();
        for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#") && !line.equals("localhost") && !line.equals("127.0.0.1")) {
                out.add(line);
            }
        }
        return out;
    }

    private static void keytool(String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = p.getInputStream().readAllBytes();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + String.join(" ", args) + " failed: " + new String(out, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
