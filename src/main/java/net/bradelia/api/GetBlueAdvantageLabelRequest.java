/*
 * A GET to the geek label config endpoint with no parameters and a reply type of
 * GetBlueAdvantageLabelResponse; the class only chooses the URL and method.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBlueAdvantageLabelRequest  extends BaseApiRequest<GetBlueAdvantageLabelResponse> {
    public GetBlueAdvantageLabelRequest(HttpCallback<GetBlueAdvantageLabelResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekLabelConfigApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
