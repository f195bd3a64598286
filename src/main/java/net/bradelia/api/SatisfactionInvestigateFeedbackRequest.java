/*
 * Submits a satisfaction survey answer for surveyId, with the picked value and the written
 * comment, to the investigate result endpoint using GET, and reads the reply as SuccessResponse;
 * surveyId and value hold 0 when unset.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class SatisfactionInvestigateFeedbackRequest extends BaseApiRequest<SuccessResponse> {

    @Expose
    public long surveyId;
    @Expose
    public int value;               //	评价用户勾选内容
    @Expose
    public String comment;          //	评价用户填写内容

    public SatisfactionInvestigateFeedbackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.investigateResultApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
