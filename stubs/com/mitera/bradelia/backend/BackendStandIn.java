package com.mitera.bradelia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitera.bradelia.config.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's HTTP backend (the real server can't be had): an HTTPS server on the API address that
 * HostConfig gives (bradelia.api.host). It answers each path with the JSON file that its data folder holds for
 * that path (/api/a/b/c -> dataDir/a/b/c.json, other paths -> dataDir/path), else a plain success body;
 * batch/batchRunV2 is answered by joining the answers of its sub-calls under their method names. Every request is
 * recorded (method, path, query and form params, headers). The TLS certificate is made at run time, once per JVM,
 * and set as the JVM trust store (javax.net.ssl.trustStore), so start this before the app builds its HTTP client.
 */
public class BackendStandIn {

    public static final String SUCCESS = "{\"code\":0,\"message\":\"Success\",\"zpData\":{}}";
    private static final String BATCH_PATH = "batch/batchRunV2";
    private static final String KEYSTORE_PROPERTY = "bradelia.backend.keystore";
    private static final char[] PASSWORD = "bradelia".toCharArray();

    /** 收到的一次请求；batch 的子调用以方法 BATCH 记下 */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Recorded(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }
    }

    private final File dataDir;
    private final HttpsServer server;
    private final ExecutorService executor;
    private final List<Recorded> recorded = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private BackendStandIn(File dataDir, HttpsServer server, ExecutorService executor) {
        this.dataDir = dataDir;
        this.server = server;
        this.executor = executor;
    }

    /** Starts the stand-in on HostConfig's API address, answering from dataDir. */
    public static BackendStandIn start(File dataDir) throws Exception {
        String[] address = HostConfig.currentAddr.getApiAddr().split(":");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 0);
        SSLContext sslContext = new HandshakeCertificates.Builder().heldCertificate(certificate()).build().sslContext();
        // 先建一个 SSLEngine：JDK 的 TLS 类在 Robolectric 装入 Conscrypt 之前用 JDK 自己的 EC 参数初始化
        sslContext.createSSLEngine();
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        final BackendStandIn standIn = new BackendStandIn(dataDir, server, executor);
        server.createContext("/", exchange -> {
            try {
                standIn.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.close();
            }
        });
        server.setExecutor(executor);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "https://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** The last request recorded for an API path ("a/b/c" or "/api/a/b/c"), or null. */
    public Recorded last(String apiPath) {
        String path = apiPath.startsWith("/") ? apiPath : "/api/" + apiPath;
        for (int i = recorded.size() - 1; i >= 0; i--) {
            if (recorded.get(i).path.equals(path)) {
                return recorded.get(i);
            }
        }
        return null;
    }

    /** How many requests were recorded for an API path. */
    public int count(String apiPath) {
        String path = apiPath.startsWith("/") ? apiPath : "/api/" + apiPath;
        int count = 0;
        for (Recorded r : recorded) {
            if (r.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** Requests to this API path get the HTTP status given, or (status 0) their connection closed unanswered. */
    public void fail(String apiPath, int status) {
        failures.put(apiPath.startsWith("/") ? apiPath : "/api/" + apiPath, status);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey().toLowerCase(), entry.getValue().get(0));
        }
        recorded.add(new Recorded(exchange.getRequestMethod(), path, params, headers));

        Integer failure = failures.get(path);
        if (failure != null) {
            if (failure != 0) {
                exchange.sendResponseHeaders(failure, -1);
            }
            exchange.close();
            return;
        }
        String relative = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
        byte[] answer;
        String type = "application/json;charset=utf-8";
        File json = new File(dataDir, relative + ".json");
        File plain = new File(dataDir, relative);
        if (json.isFile()) {
            answer = Files.readAllBytes(json.toPath());
        } else if (plain.isFile()) {
            answer = Files.readAllBytes(plain.toPath());
            type = "application/octet-stream";
        } else if (BATCH_PATH.equals(relative)) {
            answer = batch(params).getBytes(StandardCharsets.UTF_8);
        } else {
            answer = SUCCESS.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * batch_method_feed 形如 ["method=a.b.c&k=v", ...]：每个子调用按 a/b/c 取答复，zpData 的字段与 code、message 放在同一层，
     * 以方法名为 key 放进 zpData
     */
    private String batch(Map<String, String> params) throws IOException {
        JsonObject data = new JsonObject();
        String feed = params.get("batch_method_feed");
        if (feed != null && feed.length() > 2) {
            for (String call : feed.substring(1, feed.length() - 1).split("\",\\s*\"")) {
                Map<String, String> subParams = new LinkedHashMap<>();
                for (String pair : call.replace("\"", "").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        subParams.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                String method = subParams.get("method");
                if (method == null) {
                    continue;
                }
                recorded.add(new Recorded("BATCH", "/api/" + method.replace('.', '/'), subParams, new LinkedHashMap<>()));
                File file = new File(dataDir, method.replace('.', '/') + ".json");
                String text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : SUCCESS;
                JsonObject sub = JsonParser.parseString(text).getAsJsonObject();
                JsonElement zpData = sub.remove("zpData");
                if (zpData != null && zpData.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : zpData.getAsJsonObject().entrySet()) {
                        sub.add(entry.getKey(), entry.getValue());
                    }
                }
                data.add(method, sub);
            }
        }
        JsonObject root = JsonParser.parseString(SUCCESS).getAsJsonObject();
        root.add("zpData", data);
        return root.toString();
    }

    /**
     * 证书每个 JVM 只生成一次并存进临时 PKCS12 文件（文件路径记在系统属性里，另一个类加载器里的 stand-in 也用它），
     * 同一文件设为 JVM 的信任库
     */
    private static synchronized HeldCertificate certificate() throws Exception {
        String path = System.getProperty(KEYSTORE_PROPERTY);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        if (path != null && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                keyStore.load(in, PASSWORD);
            }
            X509Certificate cert = (X509Certificate) keyStore.getCertificate("server");
            PrivateKey key = (PrivateKey) keyStore.getKey("server", PASSWORD);
            return new HeldCertificate(new KeyPair(cert.getPublicKey(), key), cert);
        }
        HeldCertificate held = new HeldCertificate.Builder()
                .commonName("backend stand-in")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        keyStore.load(null, PASSWORD);
        keyStore.setKeyEntry("server", held.keyPair().getPrivate(), PASSWORD, new Certificate[]{held.certificate()});
        keyStore.setCertificateEntry("trusted", held.certificate());
        File file = File.createTempFile("bradelia-backend", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, PASSWORD);
        }
        System.setProperty(KEYSTORE_PROPERTY, file.getPath());
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return held;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** multipart 表单：文本字段记其值，文件字段记文件名，另以 "字段名.size" 记字节数 */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            String key = latin1ToUtf8(name.group(1));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                into.put(key, latin1ToUtf8(file.group(1)));
                into.put(key + ".size", String.valueOf(content.length()));
            } else {
                into.put(key, latin1ToUtf8(content));
            }
        }
    }

    private static String latin1ToUtf8(String text) {
        return new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
