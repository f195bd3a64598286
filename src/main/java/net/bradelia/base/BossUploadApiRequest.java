/*
 * Base for upload requests built on ProgressRequest. getHeaders sends the same headers as
 * BaseApiRequest: the user agent, optional traceId and zp-tag, and the zp-accept-* processing
 * headers, and it logs the trace id.
 */
package net.bradelia.base;

import android.text.TextUtils;

import com.zalsara.lbase.LBase;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.client.ProgressRequest;
import com.lordera.http.config.RequestHeaders;

public abstract class BossUploadApiRequest<T> extends ProgressRequest {

    public BossUploadApiRequest(HttpCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.add("User-Agent", LBase.getFullUserAgent());

        String traceHeader = LBase.getExtraHeader().get("traceId");
        if (!TextUtils.isEmpty(traceHeader)) {
            headers.add("traceId", traceHeader);
        }

        String zpTag = LBase.getExtraHeader().get("zpTag");
        if (!TextUtils.isEmpty(zpTag)) {
            headers.add("zp-tag", zpTag);
        }

        // These headers announce the encoding, encryption and compression the client accepts,
        // which ApiDecodeInterceptor then reverses on the response.
        EncodingHeaders.addEncodingHeaders(headers);

        TLog.info("request", "traceId:%s", traceHeader);

        return headers;
    }
}
