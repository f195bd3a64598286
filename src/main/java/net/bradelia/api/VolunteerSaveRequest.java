/*
 * Posts a volunteer entry with name, description, service length and a date range, and reads the
 * volunteer id back from VolunteerSaveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class VolunteerSaveRequest extends BaseApiRequest<VolunteerSaveResponse> {

    @Expose
    public long volunteerId;
    @Expose
    public String name;
    @Expose
    public String volunteerDescription;
    @Expose
    public String serviceLength;
    /**
     * Dates and service length are plain Strings; no format is checked here.
     */
    @Expose
    public String startDate;
    @Expose
    public String endDate;

    public VolunteerSaveRequest(ApiRequestCallback<VolunteerSaveResponse> apiRequestCallback) {
        super(apiRequestCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.volunteerSaveApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
