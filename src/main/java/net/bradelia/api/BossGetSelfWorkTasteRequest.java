/*
 * Describes a parameterless GET to ApiUrls.userWorkTasteApi whose constructor only forwards the
 * callback, with the reply typed as BossGetSelfWorkTasteResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetSelfWorkTasteRequest extends BaseApiRequest<BossGetSelfWorkTasteResponse> {

    public BossGetSelfWorkTasteRequest(HttpCallback<BossGetSelfWorkTasteResponse> callback) {
        super(callback);
    }

    @Override public String getUrl() {
        return ApiUrls.userWorkTasteApi;
    }

    @Override public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
