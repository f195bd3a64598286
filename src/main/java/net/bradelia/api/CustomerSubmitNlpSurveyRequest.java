/*
 * POSTs a survey submission made of a message id, request id, ids and survey id to the NLP survey
 * endpoint, typed to CustomerSubmitNlpSurveyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class CustomerSubmitNlpSurveyRequest extends BaseApiRequest<CustomerSubmitNlpSurveyResponse> {
    @Expose
    public String msgId;
    @Expose
    public String requestId;
    /**
     * Held as one String rather than a collection, so whatever the caller places here is passed on
     * as a single value.
     */
    @Expose
    public String ids;
    @Expose
    public String surveyId;


    public CustomerSubmitNlpSurveyRequest(HttpCallback<CustomerSubmitNlpSurveyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.submitNlpSurveyApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
