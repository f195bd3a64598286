/*
 * Posts the deletion of one work experience by id, with a from label, and gets a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class WorkExpDeleteRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long workId;
    /**
     * A String, so it stays null if never set, while workId stays 0.
     */
    @Expose
    public String from;

    public WorkExpDeleteRequest(HttpCallback<SuccessResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.workExpDeleteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
