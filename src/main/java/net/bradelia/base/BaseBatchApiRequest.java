/*
 * Batch counterpart of BaseApiRequest that sends the same common headers. When a subclass supplies
 * a batch tag, it also registers the trace id as a "Batch|<tag>" segment with NetAnalysis. Its own
 * URL and method are null, every instance uses the batch key "batch_method_feed", and execute
 * hands it to HttpLauncher.
 */
package net.bradelia.base;

import android.text.TextUtils;

import com.mitera.apm.common.net.analysis.NetAnalysis;
import com.zalsara.lbase.LBase;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.client.BatchRequest;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;

public class BaseBatchApiRequest<T> extends BatchRequest<T> {

    public BaseBatchApiRequest(HttpCallback<T> requestCallback) {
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

        EncodingHeaders.addEncodingHeaders(headers);

        TLog.info("request", "traceId:%s", traceHeader);

        // Registration happens on each getHeaders call and only for a non-null, non-empty tag; the
        // trace id passed in may be null.
        String batchTag = getBatchTag();
        if (batchTag != null && !"".equals(batchTag)) {
            NetAnalysis.getInstance().registerSegment(traceHeader, "Batch|" + batchTag);
        }

        return headers;
    }

    /**
     * Returning null skips segment registration; subclasses override this to name their batch.
     */
    protected String getBatchTag() {
        return null;
    }


    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public RequestMethod getMethod() {
        return null;
    }

    public void execute() {
        HttpLauncher.execute(this);
    }

    @Override
    public String getBatchRequestKey() {
        // The key is fixed, so every subclass shares the same batch key.
        return "batch_method_feed";
    }
}
