/*
 * POSTs several security ids at once, with a search type and a job id, to the batch card use
 * endpoint, and returns a BossSearchBatchResponse whose failGeekCardList holds the entries that
 * failed.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 批量获取简历卡片使用次数Request
 */

public class BossSearchBatchUseRequest extends BaseApiRequest<BossSearchBatchResponse> {
    /**
     * All the ids travel in one String, so the caller joins them before sending.
     */
    @Expose
    public String securityIds;

    @Expose
    public int searchType;

    @Expose
    public long jobId;

    public BossSearchBatchUseRequest(HttpCallback<BossSearchBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.searchChatCardBatchUseApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
