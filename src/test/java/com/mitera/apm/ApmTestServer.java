/*
 * A local HTTP server for APM tests. Runner reserves a port in a system property before the app
 * starts, and start() binds the server there and clears per-test state. respond() sets the body
 * returned for a path, and await() and awaitTrue() idle the main looper until a path has been hit
 * or a condition holds. Requests are parsed as form pairs from the query or the body; only those
 * with no appKey or with KEY are recorded and get the configured responses. initApm configures
 * ApmManager with KEY, IV, user id 42 and device id "device-1", which the tests expect to find in
 * requests.
 */
package com.mitera.apm;

import android.content.Context;
import android.os.Looper;

import com.mitera.apm.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的本机 APM 服务（127.0.0.1）：按路径返回设定的响应，记录每个路径最后收到的参数
 */
public final class ApmTestServer {

    /**
     * AES key and IV, 16 bytes each in UTF-8, shared with tests that encrypt expected values
     * themselves.
     */
    public static final String KEY = "0123456789abcdef";
    public static final String IV = "fedcba9876543210";

    private static HttpServer server;
    /**
     * Maps path to response body. A ConcurrentHashMap because the server's handler thread reads
     * what the test thread writes.
     */
    private static final Map<String, byte[]> responses = new ConcurrentHashMap<>();
    /**
     * Maps path to the parameters of the latest recorded request; a later request on the same path
     * overwrites the earlier one.
     */
    private static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();

    /**
     * App 启动时就按系统属性定下 APM 地址（ApiUrls），所以这个 runner 在 App 启动前选好端口写进属性，
     * start() 再在这个端口上起服务
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("bradelia.apm.url", "http://127.0.0.1:" + socket.getLocalPort() + "/api/apm/");
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }
    }

    /** 启动服务（每个进程一次），APM 地址经系统属性指向它，返回 http://127.0.0.1:端口 */
    public static synchronized String start() throws IOException {
        if (server == null) {
            String url = System.getProperty("bradelia.apm.url", "");
            int port = url.startsWith("http://127.0.0.1:") ? Integer.parseInt(url.replaceAll("^http://127\\.0\\.0\\.1:(\\d+)/.*$", "$1")) : 0;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            // Every path goes to this one handler, so any path under the server answers.
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                // The query takes precedence over the body: a POST that also carries a query
                // string has its body ignored.
                Map<String, String> params = parseForm(query != null ? query : body);
                // App 启动时以它自己的 appKey 发出的请求不算测试收到的，也拿不到测试设定的响应
                boolean fromTest = !params.containsKey("appKey") || KEY.equals(params.get("appKey"));
                if (fromTest) {
                    received.put(path, params);
                }
                // Paths with no configured response, and requests not from the test, get a body
                // with code 0.
                byte[] defaultResponse = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
                byte[] response = fromTest ? responses.getOrDefault(path, defaultResponse) : defaultResponse;
                exchange.sendResponseHeaders(200, response.length);
                exchange.getResponseBody().write(response);
                exchange.close();
            });
            server.start();
            // Rewrites the property with the port actually bound, which differs from the reserved
            // one when the parsed port was 0.
            System.setProperty("bradelia.apm.url", base() + "/api/apm/");
        }
        // Cleared on every call, not only the first, so each test starts without earlier requests
        // or responses; a test must call start() before respond().
        received.clear();
        responses.clear();
        return base();
    }

    private static String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void respond(String path, String body) {
        respond(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void respond(String path, byte[] body) {
        responses.put(path, body);
    }

    /** 等到该路径收到请求（期间运行主线程消息），返回其表单/查询参数 */
    public static Map<String, String> await(String path) {
        awaitTrue(() -> received.containsKey(path));
        return received.get(path);
    }

    public static void awaitTrue(BooleanSupplier condition) {
        // Up to 800 rounds of idling plus a 25 ms sleep, about 20 s, before failing. The main
        // looper is idled each round because the callbacks that make the condition true may be
        // posted there.
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** 如 App 启动时一样初始化 APM */
    public static void initApm(Context context) {
        AppConfig config = AppConfig.builder()
                .setAuthority("com.mitera.bradelia.apm.fileprovider")
                .setSKey(KEY)
                .setIvParameter(IV)
                .setUserIdSupplier(() -> 42L)
                .setUniqueIdSupplier(() -> "device-1")
                .build();
        ApmManager.getInstance().init(context, config, false);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        // Pairs without '=' or with an empty name are dropped: "a=1&b&=2" gives {a=1}. An empty
        // form gives an empty map.
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
