/*
 * Base for API requests that builds the common headers: the full user agent, traceId and zp-tag
 * when LBase's extra headers hold them, and the zp-accept-* headers that list the processing
 * methods this client can decode. execute hands the request to HttpLauncher.
 */
package net.bradelia.base;

import android.text.TextUtils;

import com.zalsara.lbase.LBase;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.client.ApiRequest;
import com.lordera.http.config.RequestHeaders;

public abstract class BaseApiRequest<T> extends ApiRequest<T> {

    public BaseApiRequest() {
    }

    public BaseApiRequest(HttpCallback<T> requestCallback) {
        super(requestCallback);
    }

    @Override
    public RequestHeaders getHeaders() {
        RequestHeaders headers = new RequestHeaders();
        headers.add("User-Agent", LBase.getFullUserAgent());

        // Missing or empty values are left out instead of being sent blank, but the trace id is
        // logged even when it is null.
        String traceHeader = LBase.getExtraHeader().get("traceId");
        if (!TextUtils.isEmpty(traceHeader)) {
            headers.add("traceId", traceHeader);
        }

        String zpTag = LBase.getExtraHeader().get("zpTag");
        if (!TextUtils.isEmpty(zpTag)) {
            headers.add("zp-tag", zpTag);
        }

        EncodingHeaders.addEncodingHeaders(headers);

        TLog.info("request", "traceId:%s", traceHeader);

        return headers;
    }

    public void execute() {
        HttpLauncher.execute(this);
    }
}
