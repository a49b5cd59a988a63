package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stands in for the wallet backend (the top-up API, the foundation services and the hosts the app
 * names outright) while the app runs on this machine. One plain HTTP server on 127.0.0.1 answers
 * every route from state kept in memory, seeded from stubs/server/backend-data.json. A proxy port in
 * front of it takes the JVM's http(s) proxy traffic; a CONNECT is answered with TLS under a
 * certificate made at start for the hosts the app names, and that certificate alone becomes the
 * JVM's trust store, so the app's own socket factories and trust managers still do the checking.
 */
public final class BackendReplacement {

    /** Hosts the app names (base URIs, app-versions, web pages); the certificate covers them all. */
    static final String[] HOSTS = {"api-m.paypal.com", "api.sandbox.paypal.com", "www.paypal.com", "*.paypal.com",
            "www.stage.example", "pinning.example", "*.example", "*.stage.example", "*.payments.example"};

    private static BackendReplacement running;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Backend backend;
    private HttpServer http;
    private ServerSocket front;
    private SSLContext tls;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastActivity;
    private KeyManagerFactory keyManagers;

    private BackendReplacement(JsonObject data) {
        backend = new Backend(data);
    }

    /**
     * Starts the replacement once per JVM (later calls return the running one) and points the JVM's
     * proxy and trust-store settings at it.
     */
    public static synchronized BackendReplacement start() throws Exception {
        if (running != null) {
            return running;
        }
        BackendReplacement r = new BackendReplacement(loadData());
        r.listen();
        running = r;
        return r;
    }

    /** The port that takes proxy traffic (plain requests and CONNECT tunnels). */
    public int proxyPort() {
        return front.getLocalPort();
    }

    /** Publishes the lowest app version still served on a platform ("android"), as the app-versions host answers. */
    public void setMinVersion(String platform, String minVersion) {
        backend.setMinVersion(platform, minVersion);
    }

    /** The user with this e-mail cancels the billing agreement outside the app. */
    public void revokeAgreement(String email) {
        backend.revokeAgreement(email);
    }

    /** The code last sent by SMS to a phone number (what its holder would read). */
    public String issuedCode(String nationalNumber) {
        return backend.issuedCode(nationalNumber);
    }

    /** The size ("WIDTHxHEIGHT") of the profile photo of the user with this e-mail, or null. */
    public String photoSize(String email) {
        return backend.photoSize(email);
    }

    /** The push token the device with this id has enabled notifications with, or null. */
    public String pushToken(String deviceId) {
        return backend.pushToken(deviceId);
    }

    /** The offer programs the user with this e-mail has saved. */
    public java.util.List<String> savedOfferPrograms(String email) {
        return backend.savedOfferPrograms(email);
    }

    private static JsonObject loadData() throws IOException {
        File f = new File(System.getProperty("backend.data", "stubs/server/backend-data.json"));
        try (InputStream in = new FileInputStream(f)) {
            return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void listen() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, 0), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(daemon("backend-http")));
        http.start();

        char[] pass = Long.toHexString(new SecureRandom().nextLong()).toCharArray();
        File dir = Files.createTempDirectory("backend-tls").toFile();
        dir.deleteOnExit();
        File keys = new File(dir, "keys.p12");
        File cert = new File(dir, "host.cer");
        File trust = new File(dir, "trust.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        }
        keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", new String(pass));
        keytool("-exportcert", "-alias", "host", "-keystore", keys.getPath(), "-storepass", new String(pass),
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "host", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", trust.getPath(), "-storepass", new String(pass));
        for (File f : new File[]{keys, cert, trust}) {
            f.deleteOnExit();
        }

        // Set before any SSLContext is made here: a provider may cache its default trust manager.
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        keyManagers = kmf;

        front = new ServerSocket(0, 50, local);
        Thread t = daemon("backend-proxy").newThread(this::acceptLoop);
        t.start();

        String port = String.valueOf(front.getLocalPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
    }

    /**
     * Made at the first tunnel, when the app already runs: the platform's first provider then serves this side
     * too (under Robolectric that is Conscrypt, which it installs when it sets up the application).
     */
    private synchronized SSLContext serverTls() throws IOException {
        if (tls == null) {
            try {
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), null, null);
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String a : args) {
            cmd.add(a);
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = front.accept();
                daemon("backend-tunnel").newThread(() -> tunnel(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * A CONNECT is answered and the socket becomes the server side of TLS; anything else is a plain
     * proxy request. Either way the bytes then flow to the HTTP server unchanged.
     */
    private void tunnel(Socket client) {
        lastActivity = System.currentTimeMillis();
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
            }
            String line = head.toString("ISO-8859-1");
            Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
            Socket outer = client;
            if (line.startsWith("CONNECT ")) {
                String host = line.substring(8, line.indexOf(' ', 8));
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) serverTls().getSocketFactory().createSocket(client,
                        host.substring(0, host.lastIndexOf(':')), client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                outer = ssl;
            } else {
                inner.getOutputStream().write(head.toByteArray());
            }
            Socket o = outer;
            daemon("backend-pipe").newThread(() -> pipe(o, inner)).start();
            pipe(inner, outer);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();
        com.sun.net.httpserver.Headers headers;
        JsonElement body = JsonNull.INSTANCE;
        Matcher m;

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The JSON body, or the form fields of a form-encoded one. */
        JsonObject obj() {
            if (body.isJsonObject()) {
                return body.getAsJsonObject();
            }
            JsonObject fields = new JsonObject();
            for (Map.Entry<String, String> f : form.entrySet()) {
                fields.addProperty(f.getKey(), f.getValue());
            }
            return fields;
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }
    }

    /** One answer: status, JSON body and extra headers. */
    static final class Resp {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        Resp header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inFlight.decrementAndGet();
            lastActivity = System.currentTimeMillis();
        }
    }

    /** Whether a request is being answered, or one came in or was answered in the last given milliseconds. */
    public boolean busyWithin(long millis) {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastActivity < millis;
    }

    private void answer(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            req.headers = ex.getRequestHeaders();
            parsePairs(ex.getRequestURI().getRawQuery(), req.query);
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = String.valueOf(req.header("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                parsePairs(text, req.form);
            } else if (!text.trim().isEmpty()) {
                try {
                    req.body = new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    parsePairs(text, req.form);
                }
            }
            resp = backend.handle(req);
        } catch (RuntimeException e) {
            resp = backend.error(500, "INTERNAL_SERVICE_ERROR", String.valueOf(e));
        }
        byte[] out = resp.body == null ? new byte[0] : gson.toJson(resp.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private static void parsePairs(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Runs the replacement on its own: prints the proxy port and waits. */
    public static void main(String[] args) throws Exception {
        BackendReplacement r = start();
        System.out.println("proxy 127.0.0.1:" + r.proxyPort() + " trust " + System.getProperty("javax.net.ssl.trustStore")
                + " pass " + System.getProperty("javax.net.ssl.trustStorePassword"));
        Thread.sleep(Long.MAX_VALUE);
    }
}
