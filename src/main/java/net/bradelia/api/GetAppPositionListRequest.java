/*
 * Sends a GET to ApiUrls.positionListApi with one exposed city string; the response class is
 * spelled GetAppPositionListRsponse, and the callback must use that exact type.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetAppPositionListRequest extends BaseApiRequest<GetAppPositionListRsponse> {
    /**
     * Stays null unless it is set before sending.
     */
    @Expose
    public String city;

    public GetAppPositionListRequest(HttpCallback<GetAppPositionListRsponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.positionListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
