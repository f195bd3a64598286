package net.bradelia.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lordera.config.AppConfig;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.error.HttpError;
import com.lordera.http.error.ServerException;
import com.melrotor.lib.tlog.TLog;
import com.melrotor.lib.tlog.a.TLogConfig;
import com.mitera.bradelia.base.App;
import com.sun.net.httpserver.HttpServer;
import com.zalsara.lbase.AppBuildConfig;
import com.zalsara.lbase.HttpCommonParams;
import com.zalsara.lbase.LBase;

import net.bradelia.api.VolunteerSaveRequest;
import net.bradelia.api.VolunteerSaveResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 接口请求、失败与文件下载走完整的网络流程，服务端是测试自己在 127.0.0.1 上起的 HTTP 服务
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestFlowTest {

    private HttpServer server;
    private String baseUrl;
    private final AtomicReference<String> postedBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        final App app = (App) RuntimeEnvironment.getApplication();
        LBase.init(app, app, new AppBuildConfig(true), new TestAppConfig(app));
        // 与进程启动时一样只做一次（App 已做过时跳过）：HttpConfig 和 client 是进程级的
        if (HttpConfig.getInstance().pipeline == null) {
            TLogConfig tlogConfig = TLogConfig.create(app);
            tlogConfig.setDebug(true);
            tlogConfig.setFilePath(new File(app.getCacheDir(), "tlog").getPath());
            TLog.init(tlogConfig);
            ApiClientInitializer.initialize(app, null);
        }

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/zpgeek/volunteer/save", exchange -> {
            postedBody.set(readAll(exchange.getRequestBody()));
            reply(exchange, 200, "{\"code\":0,\"message\":\"\",\"zpData\":{\"volunteerId\":4711}}"
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/api/rejected", exchange -> reply(exchange, 200,
                "{\"code\":121,\"message\":\"quota full\",\"zpData\":{\"volunteerId\":5}}".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/broken", exchange -> reply(exchange, 500, "oops".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/a.bin", exchange -> reply(exchange, 200, payload()));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestIsParsedIntoResponseTypeOnMainThread() {
        final AtomicReference<VolunteerSaveResponse> result = new AtomicReference<>();
        final AtomicReference<Thread> successThread = new AtomicReference<>();
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        VolunteerSaveRequest request = new VolunteerSaveRequest(new ApiRequestCallback<VolunteerSaveResponse>() {
            @Override
            public void onSuccess(RequestExtras<VolunteerSaveResponse> extras) {
                successThread.set(Thread.currentThread());
                result.set(extras.value);
            }

            @Override
            public void onFailed(HttpError error) {
                failure.set(error);
            }

            @Override
            public void onComplete() {
            }
        }) {
            @Override
            public String getUrl() {
                return baseUrl + "/api/zpgeek/volunteer/save";
            }
        };
        request.extra_map = Collections.singletonMap("name", "river clean-up");
        request.execute();

        waitOnMainLooper(() -> result.get() != null || failure.get() != null);

        assertEquals(null, failure.get());
        assertEquals(4711L, result.get().volunteerId);
        assertTrue(result.get().isSuccess());
        assertSame(Looper.getMainLooper().getThread(), successThread.get());
        assertTrue(postedBody.get(), postedBody.get().contains("name=river%20clean-up"));
        assertTrue(postedBody.get(), postedBody.get().contains("uniqid=test-device"));
    }

    @Test
    public void serverErrorReachesOnFailedAsHttpError() {
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        final AtomicReference<Thread> failThread = new AtomicReference<>();
        VolunteerSaveRequest request = new VolunteerSaveRequest(new ApiRequestCallback<VolunteerSaveResponse>() {
            @Override
            public void onSuccess(RequestExtras<VolunteerSaveResponse> extras) {
            }

            @Override
            public void onFailed(HttpError error) {
                failThread.set(Thread.currentThread());
                failure.set(error);
            }

            @Override
            public void onComplete() {
            }
        }) {
            @Override
            public String getUrl() {
                return baseUrl + "/api/broken";
            }
        };
        request.execute();

        waitOnMainLooper(() -> failure.get() != null);

        assertEquals(-99, failure.get().getErrorCode());
        assertTrue(failure.get().getException() instanceof ServerException);
        assertSame(Looper.getMainLooper().getThread(), failThread.get());
    }

    @Test
    public void businessErrorCodeGivesHttpErrorWithServerMessage() {
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        final AtomicReference<Boolean> succeeded = new AtomicReference<>(false);
        VolunteerSaveRequest request = new VolunteerSaveRequest(new ApiRequestCallback<VolunteerSaveResponse>() {
            @Override
            public void onSuccess(RequestExtras<VolunteerSaveResponse> extras) {
                succeeded.set(true);
            }

            @Override
            public void onFailed(HttpError error) {
                failure.set(error);
            }

            @Override
            public void onComplete() {
            }
        }) {
            @Override
            public String getUrl() {
                return baseUrl + "/api/rejected";
            }
        };
        request.execute();

        waitOnMainLooper(() -> failure.get() != null);

        assertEquals(false, succeeded.get());
        assertEquals(121, failure.get().getErrorCode());
        assertEquals("quota full", failure.get().getErrorReason());
        assertEquals(5L, ((VolunteerSaveResponse) failure.get().getResponse()).volunteerId);
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        final AtomicReference<File> done = new AtomicReference<>();
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        HttpLauncher.download(new BaseFileDownloadRequest(baseUrl + "/files/a.bin", dir.getPath(), "a.bin",
                new BaseFileDownloadCallback() {
                    @Override
                    public void onSuccess(String url, File file) {
                        done.set(file);
                    }

                    @Override
                    public void onFial(String url, HttpError error) {
                        failure.set(error);
                    }
                }));

        waitOnMainLooper(() -> done.get() != null || failure.get() != null);

        assertEquals(null, failure.get());
        assertEquals(new File(dir, "a.bin"), done.get());
        assertArrayEquals(payload(), Files.readAllBytes(done.get().toPath()));
    }

    private static byte[] payload() {
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }

    private static void waitOnMainLooper(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("callback did not arrive", condition.getAsBoolean());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * 测试里的宿主信息：公共参数与请求头
     */
    private static class TestAppConfig implements AppConfig {
        private final Context context;

        TestAppConfig(Context context) {
            this.context = context;
        }

        @Override public String getAppKey() { return "com.mitera.bradelia"; }
        @Override public String getDeviceId() { return "test-device"; }
        @Override public Context getContext2() { return context; }
        @Override public String getChannel() { return "test-agent"; }
        @Override public boolean isDebug() { return true; }

        @Override
        public HttpCommonParams getCommonParams() {
            HttpCommonParams params = new HttpCommonParams();
            params.uniqid = "test-device";
            params.app_id = "1003";
            params.v = "1.0";
            return params;
        }

        @Override public void logException(Throwable e) { }
        @Override public void logError(String tag, Throwable e) { }
        @Override public boolean isLoggedIn() { return false; }
        @Override public String getConfigValue(String key) { return key; }
        @Override public String getUserId() { return "1.0"; }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("traceId", "trace-1");
            return headers;
        }
    }
}
