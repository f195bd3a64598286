/*
 * Describes a GET request to ApiUrls.f1InterviewRecJobTipApi, typed to
 * GetRecommendJobInterviewGuideResponse, with one exposed long parameter, expectId. It declares no
 * constructor, so it has only the implicit no-argument one and takes no callback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 *面试管理页-引导我最新发布的人工智能岗位
 */

public class GetRecommendJobInterviewGuideRequest extends BaseApiRequest<GetRecommendJobInterviewGuideResponse> {

    @Expose
    public long expectId;

    @Override
    public String getUrl() {
        return ApiUrls.f1InterviewRecJobTipApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
