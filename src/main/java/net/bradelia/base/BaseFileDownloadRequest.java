/*
 * Download request that sends the user agent, plus traceId and zp-tag when LBase's extra headers
 * hold them. Unlike the API request bases, it adds no zp-accept-* processing headers and does not
 * log the trace id.
 */
package net.bradelia.base;

import android.text.TextUtils;

import com.zalsara.lbase.LBase;
import com.lordera.http.client.DownloadRequest;
import com.lordera.http.config.RequestHeaders;

public class BaseFileDownloadRequest extends DownloadRequest {

    public BaseFileDownloadRequest(String url, String savePath, String filename, BaseFileDownloadCallback downloadListener) {
        super(url, savePath, filename, downloadListener);
    }

    @Override
    public RequestHeaders getHeaders() {
        // A fresh header set is built on every call, so the extra-header values are read again
        // each time.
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

        return headers;
    }
}
