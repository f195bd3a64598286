/*
 * Deletes one volunteer entry by id through a GET request; like VolunteerSaveRequest it takes an
 * ApiRequestCallback rather than an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class VolunteerDeleteRequest extends BaseApiRequest<VolunteerDeleteResponse> {

    /**
     * A long, so an unset id is 0.
     */
    @Expose
    public long volunteerId;

    public VolunteerDeleteRequest(ApiRequestCallback<VolunteerDeleteResponse> apiRequestCallback) {
        super(apiRequestCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.volunteerDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
