/*
 * Describes a parameterless GET to ApiUrls.compensateItemApi, typed as BossGetCeoItemResponse; it
 * declares no constructor, so it sets no callback itself.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetCeoItemRequest extends BaseApiRequest<BossGetCeoItemResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.compensateItemApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
