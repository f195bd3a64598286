/*
 * Asks, through a GET, for the type judgement of one work experience given its id and start date,
 * returning WorkExpJudgeTypeResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class WorkExpJudgeTypeRequest extends BaseApiRequest<WorkExpJudgeTypeResponse> {

    @Expose
    public long workId;
    /**
     * startDate is an int here, while VolunteerSaveRequest keeps its dates as Strings.
     */
    @Expose
    public int startDate;

    public WorkExpJudgeTypeRequest(HttpCallback<WorkExpJudgeTypeResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workTypeCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
