/*
 * Sends a GET to ApiUrls.bossSchoolCircleHideApi with no fields of its own, and the boolean
 * outcome comes back as a SuccessBooleanResponse through the handler given to the constructor.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @description: 校园圈设置不参与招聘
 */
public class SchoolCircleHideRequest extends BaseApiRequest<SuccessBooleanResponse> {
    public SchoolCircleHideRequest(HttpCallback<SuccessBooleanResponse> handler) {
        super(handler);
    }

    @Override
    public String getUrl() {
        return ApiUrls.bossSchoolCircleHideApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
