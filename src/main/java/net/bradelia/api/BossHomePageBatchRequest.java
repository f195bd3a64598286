/*
 * Bundles the recruiter home page calls into one GET to the batch-run endpoint: the caller fills
 * the two sub-request fields, and the combined BossHomePageBatchResponse comes back through the
 * callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseBatchApiRequest;

// 招聘者主页批量请求接口（招聘者主页、招聘者Feed）
public class BossHomePageBatchRequest extends BaseBatchApiRequest<BossHomePageBatchResponse> {

    @Expose
    public BossFeedListRequest bossFeedListRequest;
    @Expose
    public TopTopicListRequest topTopicListRequest;

    public BossHomePageBatchRequest(HttpCallback<BossHomePageBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.batchRunApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        // Fixed tag that the batch base class asks for to label this bundle.
        return "BossHomePage";
    }
}
