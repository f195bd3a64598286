/*
 * GET to ApiUrls.geekAvatarCheckApi with no exposed fields; the callback is typed for a
 * GeekCheckAvatarResponse, which carries an audit status and a boolean flag.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GeekCheckAvatarRequest extends BaseApiRequest<GeekCheckAvatarResponse> {
    public GeekCheckAvatarRequest(HttpCallback<GeekCheckAvatarResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekAvatarCheckApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
