/*
 * Hooks into each OkHttp call to judge whether a response counts as a business failure, using an
 * EventMonitor found in the request's tags. When a monitor is attached it is switched off and made
 * non-verbose before the call proceeds. Afterwards the response body is read from a peeked copy,
 * with gzip decoding if needed, and passed to a Validator: the one from AppConfig, or else a
 * built-in check of the JSON "code" field. The result sets the monitor's biz-failed flag. Finally
 * the monitor either builds call info, if verbose, or is switched back on.
 */
package com.mitera.apm.common.net.analysis.interceptor;

import com.mitera.apm.ApmManager;
import com.mitera.apm.common.Validator;
import com.mitera.apm.common.net.analysis.EventMonitor;
import com.mitera.apm.common.net.analysis.MonitorKeys;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.common.util.StringUtils2;
import com.mitera.apm.config.AppConfig;
import com.mitera.apm.event.ApmAnalyzer;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

public class NetMonitorInterceptor implements Interceptor {
    private static final String TAG = ApmLog.toStringSafe("NetMonitorInterceptor");

    private NetMonitorInterceptor() {
    }

    public static NetMonitorInterceptor create() {
        return new NetMonitorInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The tag lookup is keyed by MonitorKeys.CLASS_TYPE. With no monitor the request still
        // proceeds, but all body analysis and monitor updates are skipped.
        EventMonitor monitor = chain.request().tag(MonitorKeys.CLASS_TYPE);
        if (monitor == null) {
            ApmLog.error(TAG, "MonitorEventListener not attached!");
        }
        if (monitor != null) {
            // Verbose is cleared here and read again after the response, where it decides between
            // buildCallInfo and setEnabled(true).
            monitor.setEnabled(false);
            monitor.setVerbose(false);
        }

        Response response;
        try {
            response = chain.proceed(chain.request());
        } catch (IllegalArgumentException e) {
            // write down the url
            e.printStackTrace();
            ApmAnalyzer.create()
                    .setActionAndType("action_net_error", "type_illegal_argument_exception")
                    .addParam("p2", chain.request().url().toString())
                    .commit();

            // The failing URL is first recorded as an analytics event under param p2. The error is
            // then rethrown as IOException, the only checked type intercept declares, so callers
            // see it as an ordinary call failure.
            throw new IOException("IllegalArgumentException → IOException: " + e.getMessage());
        }

        if (monitor != null) {
            String body;
            try {
                // The body comes from a peekBody copy, so the returned response can still be read
                // in full by the caller.
                body = readResponseBody(response);
                ApmLog.debug(TAG, body);
                if (!StringUtils2.isEmpty(body)) {
                    Validator<String> validator;
                    AppConfig config = ApmManager.getInstance().getConfig();
                    if (config != null) {
                        validator = config.getResponseValidator();
                    } else {
                        validator = null;
                    }
                    if (validator == null) {
                        validator = new JsonResponseValidator();
                    }

                    // A true result marks a business failure. With the JSON fallback, {"code":0}
                    // gives false, while {"code":5}, a body with no code (which defaults to -1)
                    // and non-JSON text all give true.
                    boolean is500 = validator.validate(body);
                    monitor.setBizFailed(is500);
                }
            } catch (Exception e) {
                ApmLog.error(TAG, e.getMessage());
            }

            if (monitor.isVerbose()) {
                monitor.buildCallInfo(chain.call());
            } else {
                monitor.setEnabled(true);
            }
        }

        return response;
    }

    /**
     * 原理：仅响应体是纯文本且未设置特殊编码时，拆解并读取。 目前支持纯文本、GZIP。
     */
    private String readResponseBody(Response response) throws IOException {
        if (!HttpHeaders.hasBody(response)) {
            return null;
        }

        if (hasUnsupportedEncoding(response.headers())) {
            return null;
        }

        BufferedSource source = peekSource(response);
        if (source == null) {
            return null;
        }

        // Loads the whole remaining peeked source into its buffer; when the body is gzip, this is
        // the decompressed data.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        return isPlainText(buffer) ?
                readBufferAsString(buffer) :
                null;
    }

    private String readBufferAsString(Buffer buffer) {
        // Decodes at most 16 MiB (16,777,216 bytes) as UTF-8; any decoding exception is swallowed
        // and yields null.
        long bytes = Math.min(buffer.size(), 1024 * 1024 * 16);
        String result = null;
        try {
            result = buffer.readString(bytes, Charset.forName("UTF-8"));
        } catch (Exception e) {
        }
        return result;
    }

    private boolean hasUnsupportedEncoding(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // No header, "identity" or "gzip" (in any case) is accepted; any other value, e.g. "br",
        // makes readResponseBody return null.
        return encoding != null &&
                !"identity".equalsIgnoreCase(encoding) &&
                !"gzip".equalsIgnoreCase(encoding);
    }

    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64
                    ? buffer.size()
                    : 64;

            // Only the first 64 bytes or fewer are copied into a separate buffer, so the checks
            // below consume nothing from the response buffer.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }

                // Up to 16 code points are checked; a control character that isn't whitespace,
                // such as NUL, marks the body as binary. A multi-byte character cut off at the
                // 64-byte boundary throws EOFException and also returns false.
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) &&
                        !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;

        } catch (EOFException e) {
            return false;
        }
    }

    private BufferedSource peekSource(Response response) throws IOException {
        final int LIMIT = 1024 * 1024 * 16;
        if (isGzipEncoded(response.headers())) {
            // peekBody copies at most LIMIT compressed bytes. Gzip decoding is applied only when
            // fewer than LIMIT arrived, meaning the whole compressed body fit; otherwise the raw
            // compressed bytes are returned, which isPlainText will usually reject.
            BufferedSource source = response.peekBody(LIMIT).source();
            if (source.buffer().size() < LIMIT) {
                return Okio.buffer(new GzipSource(source));
            } else {
                ApmLog.error(TAG, "gzip encoded response was too long");
                return response.peekBody(LIMIT).source();
            }

        } else {
            return response.peekBody(LIMIT).source();
        }
    }

    private boolean isGzipEncoded(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        return "gzip".equalsIgnoreCase(encoding);
    }


    private static class JsonResponseValidator implements Validator<String> {
        @Override
        public boolean validate(String body) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                int statusCode = jsonObject.optInt("code", -1);
                // Only a numeric "code" of exactly 0 passes; a JSON parse error is logged and
                // counted as failure.
                return statusCode != 0;
            } catch (Exception e) {
                ApmLog.error(TAG, e.getMessage());
                return true;
            }
        }
    }
}
