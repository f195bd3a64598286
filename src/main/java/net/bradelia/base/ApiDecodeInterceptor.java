/*
 * An application OkHttp interceptor that replaces a response body the server has encoded,
 * encrypted or compressed with the decoded bytes. Two header schemes are checked in order: three
 * zp-* headers naming a non-default processing method, decoded by SignerFacade.decodeBytes, or
 * else a content-encrypt: yes header, decoded by SignerFacade.decodeContent. URLs that ApiUrls
 * marks as not preferred are decoded with LBase's secret key, and all others get a null key.
 * Decoded bytes that do not look like a JSON object are logged and reported to the crash reporter
 * but still passed on. Responses that match neither scheme are returned unchanged.
 */
package net.bradelia.base;

import android.text.TextUtils;
import android.util.Base64;

import com.mitera.bradelia.config.ApiUrls;
import com.zalsara.lbase.LBase;
import com.zalsara.lbase.util.SP;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.http.RawResponseBody;
import com.lordera.signer.SignerFacade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okio.Okio;

/**
 * 解码服务端经过编码、加密或压缩的响应体
 */
public class ApiDecodeInterceptor implements Interceptor {

    private static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    // 缺少密钥时只导出一次SP内容
    private static volatile boolean shouldLogDecodeFailure = true;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The real response is fetched first, because its headers decide which decoding path
        // applies.
        Response originalResponse = chain.proceed(request);
        Response newResponse;
        ProcessingMethods.ProcessingMethod processingMethod = parseProcessingMethod(originalResponse);
        if (processingMethod != null) {
            try {
                byte[] resultBytes = null;
                byte[] originalBytes = null;

                String secretKey;
                String requestUrl = request.url().url().toString();
                // The secret key is looked up only for encrypted URLs; for all other URLs decoding
                // runs with a null key.
                boolean isEncryptedUrl = isEncryptedUrl(requestUrl);
                if (isEncryptedUrl) {
                    secretKey = LBase.getSecretKey();
                } else {
                    secretKey = null;
                }

                // With no key, the body is closed unread and resultBytes stays null, so the caller
                // gets the {"code":9999} placeholder instead of an exception.
                if (isEncryptedUrl && TextUtils.isEmpty(secretKey)) {
                    CrashReport.putUserData(LBase.getContext(), "requestUrl", requestUrl);
                    CrashReport.postCatchedException(new ApiDecodeLogoutException());
                    originalResponse.body().close();
                    if (shouldLogDecodeFailure) {
                        try {
                            // The flag is cleared before dumping, so the SP dump is attempted only
                            // once, even when that attempt throws.
                            shouldLogDecodeFailure = false;
                            TLog.info("ApiDecodeInterceptor", SP.dump());
                        } catch (Throwable t) {
                            CrashReport.postCatchedException(t);
                        }
                    }
                } else {
                    // bytes() consumes the original body, so the response built below must carry a
                    // fresh body.
                    originalBytes = originalResponse.body().bytes();

                    // 解码
                    resultBytes = SignerFacade.decodeBytes(originalBytes, secretKey,
                            processingMethod.encoding,
                            processingMethod.encryption,
                            processingMethod.compress);

                    // This is only a shape check on the first and last byte, not a JSON parse.
                    if (!isJsonObject(resultBytes)) {
                        try {
                            TLog.error("ApiDecodeInterceptor",
                                    "ProcessingMethod = [%s], data=[%s]",
                                    processingMethod,
                                    Base64.encodeToString(originalBytes, Base64.DEFAULT));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        CrashReport.putUserData(LBase.getContext(), "requestUrl", requestUrl);
                        // Only whether the key was null is recorded, never the key itself.
                        CrashReport.putUserData(LBase.getContext(), "secretKey", "null = " + (secretKey == null));

                        CrashReport.postCatchedException(new ApiDecodeException());
                    }
                }

                // If this is parsed into HttpResponse, code 9999 is neither success (0) nor in
                // 1..999, so ApiRequestCallback routes it as a business error.
                if (resultBytes == null) {
                    resultBytes = "{\"code\":9999}".getBytes();
                }

                // The new body keeps the original headers and streams the decoded bytes from
                // memory.
                RawResponseBody responseBody = new RawResponseBody(originalResponse.headers(),
                        Okio.buffer(Okio.source(new ByteArrayInputStream(resultBytes))));
                newResponse = originalResponse.newBuilder()
                        .body(responseBody)
                        .build();

            } catch (Exception ex) {
                throw ex;
            }
        } else if (isContentEncrypted(originalResponse)) {
            try {
                // string() reads the whole body. Empty content decodes to zero bytes, which then
                // fail isJsonObject and get reported.
                String originalContent = originalResponse.body().string();
                byte[] resultBytes;
                if (originalContent != null && originalContent.length() > 0) {
                    resultBytes = SignerFacade.decodeContent(originalContent,
                            getSecretKeyIfEncrypted(request.url().url().toString()));
                } else {
                    resultBytes = new byte[0];
                }
                if (!isJsonObject(resultBytes)) {
                    // The first log line carries the request, and the raw encrypted content is
                    // logged on its own line.
                    TLog.error("ApiDecodeInterceptor",
                            "Signer.getResultBytes decode error. original data = [%s]",
                            request);
                    TLog.error("ApiDecodeInterceptor",
                            originalContent);
                    CrashReport.postCatchedException(new ApiDecodeException());
                }
                RawResponseBody responseBody = new RawResponseBody(originalResponse.headers(), Okio.buffer(Okio.source(new ByteArrayInputStream(resultBytes))));
                newResponse = originalResponse.newBuilder()
                        .body(responseBody)
                        .build();
            } catch (Exception e) {
                throw e;
            }
        } else {
            newResponse = originalResponse;
        }
        return newResponse;

    }

    /**
     * True only for at least three bytes that start with '{' and end with '}'. For example "{}"
     * fails on length, "{a}" passes, and surrounding whitespace fails.
     */
    private static boolean isJsonObject(byte[] data) {
        return data != null
                && data.length > 2
                && data[0] == '{'
                && data[data.length - 1] == '}';
    }

    /**
     * Responses without a body are never treated as encrypted; the header value is compared
     * case-insensitively with "yes".
     */
    public boolean isContentEncrypted(Response response) {
        if (!HttpHeaders.hasBody(response)) {
            return false;
        }

        boolean result = false;
        Headers headers = response.headers();
        if (headers != null) {
            String encrypt = headers.get("content-encrypt");
            if (encrypt != null && encrypt.equalsIgnoreCase("yes")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * All three headers must be present. For example, codes "1","1","3" map to 1,1,0, which is not
     * default, so the body is decoded; "0","0","3" map to all zeros and return null.
     */
    public ProcessingMethods.ProcessingMethod parseProcessingMethod(Response response) {
        if (!HttpHeaders.hasBody(response)) {
            return null;
        }

        ProcessingMethods.ProcessingMethod newMethod = null;
        Headers headers = response.headers();
        if (headers != null) {
            String h1 = headers.get("zp-encoding");
            String h2 = headers.get("zp-encrypting");
            String h3 = headers.get("zp-compressing");
            if (h1 != null && h2 != null && h3 != null) {
                ProcessingMethods.ProcessingMethod method = new ProcessingMethods.ProcessingMethod();
                method.encoding = ProcessingMethods.EncodingType.fromCode(h1);
                method.encryption = ProcessingMethods.EncryptingType.fromCode(h2);
                method.compress = ProcessingMethods.CompressingType.fromCode(h3);
                if (!method.isDefault()) {
                    newMethod = method;
                }
            }
        }
        return newMethod;
    }

    /**
     * Only the part before any query string is checked against ApiUrls.
     */
    static boolean isEncryptedUrl(String url) {
        return ApiUrls.isNotPreferredApi(stripQuery(url));
    }

    /**
     * Runs the same test as isEncryptedUrl, but returns the key instead of a flag.
     */
    static String getSecretKeyIfEncrypted(String url) {
        if (ApiUrls.isNotPreferredApi(stripQuery(url))) {
            return LBase.getSecretKey();
        } else {
            return null;
        }
    }

    static String stripQuery(String url) {
        String newUrl = url;
        if (url.contains("?")) {
            newUrl = url.split("\\?")[0];
        }
        return newUrl;
    }

    /**
     * Carries a fixed message for crash reports when a decoded body fails the JSON shape check.
     */
    private static class ApiDecodeException extends Exception {
        public ApiDecodeException() {
            super("ApiDecodeException");
        }
    }

    /**
     * Carries a fixed message for crash reports when an encrypted URL arrives with no secret key.
     */
    private static class ApiDecodeLogoutException extends Exception {
        public ApiDecodeLogoutException() {
            super("ApiDecodeLogoutException");
        }
    }
}
