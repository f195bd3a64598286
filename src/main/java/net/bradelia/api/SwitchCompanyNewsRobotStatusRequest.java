/*
 * Describes a POST that sets a brand's company news robot switch from brandId and switchFlag; the
 * reply is a plain HttpResponse with no extra fields.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class SwitchCompanyNewsRobotStatusRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public String brandId;
    /**
     * switchFlag is a String rather than a boolean, so the caller chooses its text value.
     */
    @Expose
    public String switchFlag;

    public SwitchCompanyNewsRobotStatusRequest(HttpCallback<HttpResponse> responseCallback) {
        super(responseCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.brandNewsSwitchApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
