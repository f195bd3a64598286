/*
 * Groups a boss-tag request and an F3 item-card request into one GET call to ApiUrls.batchRunApi
 * under the batch tag "GetJobListByTag". The reply is split into GetJobListByTagBatchResponse by
 * JSON key.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 按标签获取职位列表batch - 标签列表和F3道具卡
 */
public class GetJobListByTagBatchRequest extends BaseBatchApiRequest<GetJobListByTagBatchResponse> {

    /**
     * Both nested requests start null, and the caller assigns the ones to include.
     */
    @Expose
    public GeekGetBossTagRequest bossTagRequest;

    @Expose
    public GetF3ItemCardRequest f3ItemCardRequest;

    public GetJobListByTagBatchRequest(HttpCallback<GetJobListByTagBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * The protected hook that BaseBatchApiRequest asks for. Each batch class returns a different
     * fixed string.
     */
    @Override
    protected String getBatchTag() {
        return "GetJobListByTag";
    }
}
