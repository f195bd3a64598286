/*
 * Describes a POST to ApiUrls.blackApkStatisticApi whose only payload is the data string, answered
 * with a SuccessResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UploadRuningInfoRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Whatever content the caller packs into this string is sent as one value.
     */
    @Expose
    public String data;

    public UploadRuningInfoRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.blackApkStatisticApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
