/*
 * Describes a POST to the mate save share geek endpoint with no fields of its own. Its reply,
 * MateShareGeekResponse, carries a GroupInfoBean named group.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MateShareGeekRequest extends BaseApiRequest<MateShareGeekResponse> {

    public MateShareGeekRequest(HttpCallback<MateShareGeekResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.mateSaveShareGeekApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
