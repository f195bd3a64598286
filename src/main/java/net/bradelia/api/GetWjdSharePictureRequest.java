/*
 * Requests share-picture data with a GET to ApiUrls.wjdSharePictureAltApi, answered by
 * GetWjdSharePictureResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetWjdSharePictureRequest extends BaseApiRequest<GetWjdSharePictureResponse> {
    @Expose
    public String securityId;
    /**
     * An int rather than a boolean; the code sets no range for it, and it defaults to 0 when
     * unset.
     */
    @Expose
    public int switchText;

    public GetWjdSharePictureRequest(HttpCallback<GetWjdSharePictureResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.wjdSharePictureAltApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
