/*
 * Describes a POST to ApiUrls.fastDealGeekListApi that carries one exposed string securityIds and
 * is answered by BossGetQuickHandleResumeListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetQuickHandleResumeListRequest extends BaseApiRequest<BossGetQuickHandleResumeListResponse> {
    /**
     * Several ids travel in this one String field, and the class does no joining or formatting, so
     * the caller shapes the value.
     */
    @Expose public String securityIds;

    public BossGetQuickHandleResumeListRequest(HttpCallback<BossGetQuickHandleResumeListResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.fastDealGeekListApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
