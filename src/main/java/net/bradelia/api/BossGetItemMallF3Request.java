/*
 * Describes a parameterless GET to ApiUrls.itemMallF3Api, typed as BossGetItemMallF3Response; like
 * BossGetCeoItemRequest, it declares no constructor and sets no callback itself.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossGetItemMallF3Request extends BaseApiRequest<BossGetItemMallF3Response> {
    @Override
    public String getUrl() {
        return ApiUrls.itemMallF3Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
