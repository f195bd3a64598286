/*
 * Describes a POST to ApiUrls.defaultAvatarEditApi with a single head image string, answered with
 * an UpdateDefaultHeadImageResponse through an HttpCallback.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class UpdateDefaultHeadImageRequest extends BaseApiRequest<UpdateDefaultHeadImageResponse> {
    /**
     * The only exposed field; it stays null until the caller assigns it after construction.
     */
    @Expose
    public String headImg;

    public UpdateDefaultHeadImageRequest(HttpCallback<UpdateDefaultHeadImageResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.defaultAvatarEditApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
