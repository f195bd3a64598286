/*
 * Sends real API requests through the app's HTTP stack to a BackendStandIn that answers from JSON
 * files in a temporary folder and records each call's method, params and headers. Each test writes
 * its reply files, executes a request with a Result callback, waits on the main looper for
 * onSuccess or onFailed, then checks the parsed response and what the backend recorded. The tests
 * cover GET and POST params, batch splitting, business error codes, HTTP and connection failures,
 * common params and headers from TestAppConfig, and file downloads.
 */
package net.bradelia.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lordera.config.AppConfig;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.http.error.ServerException;
import com.mitera.bradelia.backend.BackendStandIn;
import com.mitera.bradelia.backend.StandInCalls;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.jobdetails.data.api.JobDetailApi;
import com.zalsara.lbase.AppBuildConfig;
import com.zalsara.lbase.HttpCommonParams;
import com.zalsara.lbase.LBase;

import net.bradelia.api.GeekGetBossResponse;
import net.bradelia.api.GeekGetBossTagRequest;
import net.bradelia.api.GetF3ItemCardRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.GetJobListByTagBatchRequest;
import net.bradelia.api.GetJobListByTagBatchResponse;
import net.bradelia.api.VolunteerSaveRequest;
import net.bradelia.api.VolunteerSaveResponse;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 接口请求经 App 的 HTTP client 以 https 发往后端 stand-in（BackendStandIn，数据目录由测试给出）
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestFlowTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // LBase is set up with the test config before the backend starts, so requests carry its
        // device id, channel and headers.
        App app = (App) RuntimeEnvironment.getApplication();
        // AppBuildConfig(true) and TestAppConfig together supply debug mode and the fixed values
        // checked in the header test.
        LBase.init(app, app, new AppBuildConfig(true), new TestAppConfig(app));
        backend = BackendStandIn.start(data.getRoot());
    }

    @After
    public void tearDown() throws InterruptedException {
        StandInCalls.stop(backend);
    }

    @Test
    public void getRequestSendsItsParamsAndParsesTheAnswer() throws Exception {
        // Reply for the GET path; the request's page and tag are checked on the recorded call
        // below.
        write("zprelation/interaction/geekGetJob.json", "{\"code\":0,\"message\":\"Success\",\"zpData\":"
                + "{\"hasMore\":true,\"cardList\":[{\"jobId\":301,\"jobName\":\"Android 工程师\"}]}}");
        // The empty braces make an anonymous subclass, which keeps GeekGetBossResponse as the type
        // argument the callback parses into.
        Result<GeekGetBossResponse> result = new Result<GeekGetBossResponse>() { };
        GeekGetBossTagRequest request = new GeekGetBossTagRequest(result);
        request.page = 2;
        request.tag = 5;
        request.execute();

        // await waits up to 10 seconds and fails if onFailed came first.
        GeekGetBossResponse response = result.await().value;
        assertTrue(response.hasMore);
        assertEquals(301L, response.cardList.get(0).jobId);
        assertEquals("Android 工程师", response.cardList.get(0).jobName);
        // onSuccess ran on the main looper's thread, which under Robolectric is the test thread,
        // not a network thread.
        assertSame(Looper.getMainLooper().getThread(), result.thread.get());
        BackendStandIn.Recorded sent = backend.last("zprelation/interaction/geekGetJob");
        assertEquals("GET", sent.method);
        // Int fields are recorded as strings, so page 2 is compared as "2".
        assertEquals("2", sent.params.get("page"));
        assertEquals("5", sent.params.get("tag"));
    }

    @Test
    public void postRequestSendsItsFormFields() throws Exception {
        // volunteerId 4711 comes back in the answer, while the request itself sends 0 for it.
        write("zpgeek/app/resume/volunteer/save.json", "{\"code\":0,\"message\":\"\",\"zpData\":{\"volunteerId\":4711}}");
        Result<VolunteerSaveResponse> result = new Result<VolunteerSaveResponse>() { };
        VolunteerSaveRequest request = new VolunteerSaveRequest(result);
        // A space and an ampersand check that form fields are encoded and decoded intact.
        request.name = "river clean-up & more";
        request.startDate = "2020-05-01";
        request.execute();

        assertEquals(4711L, result.await().value.volunteerId);
        BackendStandIn.Recorded sent = backend.last("zpgeek/app/resume/volunteer/save");
        assertEquals("POST", sent.method);
        assertEquals("river clean-up & more", sent.params.get("name"));
        assertEquals("2020-05-01", sent.params.get("startDate"));
        // volunteerId was never set, so its default of 0 is still sent as a form field.
        assertEquals("0", sent.params.get("volunteerId"));
    }

    @Test
    public void batchRequestSplitsIntoItsSubResponses() throws Exception {
        // Each sub-request has its own reply file, keyed by its own path.
        write("zprelation/interaction/geekGetJob.json", "{\"code\":0,\"zpData\":{\"cardList\":[{\"jobId\":7}]}}");
        write("zpitem/geek/getF3ItemCard.json", "{\"code\":0,\"zpData\":{\"guideType\":3,\"buttonUrl\":\"x://card\"}}");
        Result<GetJobListByTagBatchResponse> result = new Result<GetJobListByTagBatchResponse>() { };
        GetJobListByTagBatchRequest request = new GetJobListByTagBatchRequest(result);
        // Sub-requests are made without callbacks; the batch callback gets one response holding a
        // field per sub-request.
        request.bossTagRequest = new GeekGetBossTagRequest();
        request.bossTagRequest.page = 4;
        request.f3ItemCardRequest = new GetF3ItemCardRequest();
        request.execute();

        GetJobListByTagBatchResponse response = result.await().value;
        assertEquals(7L, response.bossTagRequest.cardList.get(0).jobId);
        assertEquals(3, response.f3ItemCardRequest.guideType);
        assertEquals("x://card", response.f3ItemCardRequest.buttonUrl);
        // Page 4 of the inner request is recorded on its own path, so the batch sends each part's
        // params.
        assertEquals("4", backend.last("zprelation/interaction/geekGetJob").params.get("page"));
        // The backend records the batched part with method BATCH rather than GET or POST.
        assertEquals("BATCH", backend.last("zpitem/geek/getF3ItemCard").method);
    }

    @Test
    public void businessErrorCodeGivesHttpErrorWithServerMessage() throws Exception {
        // Non-zero code 121 with a message and data goes to onFailed with the code, the server's
        // message as reason, and the parsed response.
        write("zpgeek/app/resume/volunteer/save.json", "{\"code\":121,\"message\":\"quota full\",\"zpData\":{\"volunteerId\":5}}");
        Result<VolunteerSaveResponse> result = new Result<VolunteerSaveResponse>() { };
        new VolunteerSaveRequest(result).execute();

        HttpError error = result.awaitFailure();
        assertEquals(121, error.getErrorCode());
        assertEquals("quota full", error.getErrorReason());
        // The error keeps the parsed body, so volunteerId 5 is still readable after the failure.
        assertEquals(5L, ((VolunteerSaveResponse) error.getResponse()).volunteerId);
    }

    /** 职位详情：响应类含客户端才填的 Bitmap 列表，Gson 仍能解析；业务错误码 1031 作为业务错误回调 */
    @Test
    public void jobDetailIsParsedAndItsBusinessErrorReachesTheCallback() throws Exception {
        write("zpgeek/app/geek/job/querydetail.json", "{\"code\":0,\"message\":\"Success\",\"zpData\":{\"jobBaseInfo\":"
                + "{\"jobId\":7730155,\"positionName\":\"Java 工程师\",\"salaryDesc\":\"15-25K\"}}}");
        ServerParamBean param = new ServerParamBean();
        param.jobId = 7730155;
        Result<GetJobDetailResponse> result = new Result<GetJobDetailResponse>() { };
        // Goes through JobDetailApi rather than execute(); the jobId is recorded as the string
        // 7730155.
        JobDetailApi.getInstance().fetchJobDetail(param, result);
        ServerJobBaseInfoBean job = result.await().value.jobBaseInfo;
        assertEquals("Java 工程师", job.positionName);
        assertEquals("15-25K", job.salaryDesc);
        assertEquals("7730155", backend.last("zpgeek/app/geek/job/querydetail").params.get("jobId"));

        // Overwriting the same file changes the next answer, since the backend reads the file
        // again for this call.
        write("zpgeek/app/geek/job/querydetail.json", "{\"code\":1031,\"message\":\"职位已关闭\",\"zpData\":{}}");
        Result<GetJobDetailResponse> closed = new Result<GetJobDetailResponse>() { };
        JobDetailApi.getInstance().fetchJobDetail(param, closed);
        HttpError error = closed.awaitFailure();
        assertEquals(1031, error.getErrorCode());
        assertEquals("职位已关闭", error.getErrorReason());
    }

    @Test
    public void serverErrorAndDroppedConnectionReachOnFailed() {
        // 500 answers the save path with an HTTP error; 0 on the item-card path gives the
        // dropped-connection case checked below as -99 with an IOException.
        backend.fail("zpgeek/app/resume/volunteer/save", 500);
        backend.fail("zpitem/geek/getF3ItemCard", 0);
        Result<VolunteerSaveResponse> serverError = new Result<VolunteerSaveResponse>() { };
        new VolunteerSaveRequest(serverError).execute();
        Result<net.bradelia.api.GetF3ItemCardResponse> dropped = new Result<net.bradelia.api.GetF3ItemCardResponse>() { };
        new GetF3ItemCardRequest(dropped).execute();

        // An HTTP 500 surfaces as a ServerException inside the HttpError.
        assertTrue(serverError.awaitFailure().getException() instanceof ServerException);
        assertEquals(-99, dropped.awaitFailure().getErrorCode());
        // The exception's text is the assertion message, so a wrong exception type shows what was
        // actually thrown.
        assertTrue(String.valueOf(dropped.failure.get().getException()),
                dropped.failure.get().getException() instanceof java.io.IOException);
    }

    @Test
    public void requestCarriesCommonParamsSignatureAndAcceptHeaders() {
        Result<net.bradelia.api.GetF3ItemCardResponse> result = new Result<net.bradelia.api.GetF3ItemCardResponse>() { };
        // No reply file is written here; the test only needs the request to complete successfully
        // before reading what was recorded.
        new GetF3ItemCardRequest(result).execute();
        result.await();

        BackendStandIn.Recorded sent = backend.last("zpitem/geek/getF3ItemCard");
        // uniqid and app_id come from TestAppConfig.getCommonParams; sig is checked for presence
        // only.
        assertEquals("test-device", sent.params.get("uniqid"));
        assertEquals("1003", sent.params.get("app_id"));
        assertTrue(sent.params.toString(), sent.params.containsKey("sig"));
        assertEquals("1", sent.headers.get("zp-accept-encoding"));
        assertEquals("1", sent.headers.get("zp-accept-encrypting"));
        assertEquals("3", sent.headers.get("zp-accept-compressing"));
        // user-agent carries getChannel's value, and traceid the traceId header from getHeaders,
        // looked up in lower case.
        assertEquals("test-agent", sent.headers.get("user-agent"));
        assertEquals("trace-1", sent.headers.get("traceid"));
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        // 10000 bytes of i * 31 cast to byte, a repeating non-zero pattern, so a truncated or
        // shifted copy fails the array check; for example i = 9 gives 279, stored as 23.
        byte[] payload = new byte[10000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 31);
        }
        File source = new File(data.getRoot(), "files/a.bin");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), payload);
        // Downloads go into a downloads folder under the app cache dir, passed as a path string
        // together with the file name a.bin.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        final AtomicReference<File> done = new AtomicReference<>();
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        HttpLauncher.download(new BaseFileDownloadRequest(backend.baseUrl() + "/files/a.bin", dir.getPath(), "a.bin",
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

        // Waits for either callback; the failure is then checked to be null before the bytes are
        // compared.
        waitOnMainLooper(() -> done.get() != null || failure.get() != null);

        assertNull(failure.get());
        assertArrayEquals(payload, Files.readAllBytes(done.get().toPath()));
    }

    @Test
    public void downloadAnsweredWithAnErrorStatusFails() {
        // 404 for this path; the test only checks that onSuccess is not called.
        backend.fail("/files/gone.bin", 404);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        final AtomicReference<File> done = new AtomicReference<>();
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        HttpLauncher.download(new BaseFileDownloadRequest(backend.baseUrl() + "/files/gone.bin", dir.getPath(), "gone.bin",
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

        assertNull(done.get());
    }

    /**
     * Writes the reply for an API path into the backend's folder, creating parent folders; the
     * path ends in .json while the recorded call is looked up without it.
     */
    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** 回调的结果：成功值或失败，及成功回调所在的线程；响应类型取自匿名子类的泛型参数 */
    private static class Result<T extends HttpResponse> extends ApiRequestCallback<T> {
        /**
         * Each holds the value from the last callback; AtomicReference makes writes from other
         * threads visible to the polling test thread.
         */
        final AtomicReference<RequestExtras<T>> success = new AtomicReference<>();
        final AtomicReference<HttpError> failure = new AtomicReference<>();
        /**
         * Set only by onSuccess, so a test can check which thread delivered the result.
         */
        final AtomicReference<Thread> thread = new AtomicReference<>();

        @Override
        public void onSuccess(RequestExtras<T> extras) {
            thread.set(Thread.currentThread());
            success.set(extras);
        }

        @Override
        public void onFailed(HttpError error) {
            failure.set(error);
        }

        /**
         * onComplete is unused; only the two result fields decide when waiting ends.
         */
        @Override
        public void onComplete() {
        }

        /**
         * Waits for either outcome, fails with the server's error reason as the message if
         * onFailed came, and otherwise returns the success extras.
         */
        RequestExtras<T> await() {
            waitOnMainLooper(() -> success.get() != null || failure.get() != null);
            assertNull(failure.get() == null ? null : failure.get().getErrorReason(), failure.get());
            return success.get();
        }

        /**
         * The reverse of await: returns the error and fails if a success arrived instead.
         */
        HttpError awaitFailure() {
            waitOnMainLooper(() -> success.get() != null || failure.get() != null);
            assertNull(success.get());
            return failure.get();
        }
    }

    /**
     * Polls for up to 10 seconds: each round idles the main looper so posted callbacks run, then
     * sleeps 20 ms for network threads; an interrupt becomes an AssertionError because callers
     * declare no checked exception.
     */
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
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("callback did not arrive", condition.getAsBoolean());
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
        /**
         * test-device is sent as uniqid, and the channel test-agent ends up as the user-agent
         * header.
         */
        @Override public String getDeviceId() { return "test-device"; }
        @Override public Context getContext() { return context; }
        @Override public String getChannel() { return "test-agent"; }
        @Override public boolean isDebug() { return true; }

        @Override
        public HttpCommonParams getCommonParams() {
            HttpCommonParams params = new HttpCommonParams();
            params.uniqid = "test-device";
            params.app_id = "1003";
            // v is set but not checked by any test here.
            params.v = "1.0";
            return params;
        }

        @Override public void logException(Throwable e) { }
        @Override public void logError(String tag, Throwable e) { }
        /**
         * Always reports logged out.
         */
        @Override public boolean isLoggedIn() { return false; }
        /**
         * Returns the city name itself as its code.
         */
        @Override public String getCityCode(String cityName) { return cityName; }
        @Override public String getVersionName() { return "1.0"; }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            // The key is in mixed case; the header test reads it back as traceid.
            headers.put("traceId", "trace-1");
            return headers;
        }
    }
}
