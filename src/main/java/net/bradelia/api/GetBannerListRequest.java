/*
 * A GET to the brand topic banner list endpoint with no parameters; it has only the implicit
 * no-argument constructor, so no callback is passed to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBannerListRequest extends BaseApiRequest<GetBannerListResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.brandTopicBannerListApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
