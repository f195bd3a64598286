/*
 * Sends one recordId by GET to ApiUrls.liveRecruitPowerTypeApi, and the reply type is
 * CheckGetCourseResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CheckGetCourseRequest extends BaseApiRequest<CheckGetCourseResponse> {
    /**
     * A String id that is passed on as given; it is null if it is never set.
     */
    @Expose
    public String recordId;

    public CheckGetCourseRequest(HttpCallback<CheckGetCourseResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.liveRecruitPowerTypeApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
