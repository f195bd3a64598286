/*
 * Describes a POST to ApiUrls.geekBaseInfoUpdateApi whose only parameter is the entrance string,
 * with an UpdateGeekBaseInfoResponse delivered through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateGeekBaseInfoRequest extends BaseApiRequest<UpdateGeekBaseInfoResponse> {
    /**
     * Null by default, since the constructor sets only the callback.
     */
    @Expose
    public String entrance;

    public UpdateGeekBaseInfoRequest(HttpCallback<UpdateGeekBaseInfoResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBaseInfoUpdateApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
