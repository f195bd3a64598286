/*
 * Describes a GET to blueCollarLiveF1EntranceApi with no fields, answered with
 * BlueCollarF1GuideResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * @Description 蓝领F1页引导
 */
public class BlueCollarF1GuideRequest extends BaseApiRequest<BlueCollarF1GuideResponse>{

    /**
     * Builds the request without a callback, so no HttpCallback reaches the base class. The second
     * constructor supplies one.
     */
    public BlueCollarF1GuideRequest() {
        super();
    }

    public BlueCollarF1GuideRequest(HttpCallback<BlueCollarF1GuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blueCollarLiveF1EntranceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
