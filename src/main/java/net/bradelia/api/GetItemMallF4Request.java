/*
 * Parameterless GET request to ApiUrls.itemMallF4Api. It has no declared constructor, so the
 * implicit one calls BaseApiRequest's no-arg form.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * ItemMall F4 Request
 */
public class GetItemMallF4Request extends BaseApiRequest<GetItemMallF4Response> {

    /**
     * Fixed URL, not chosen by user role.
     */
    @Override
    public String getUrl() {
        return ApiUrls.itemMallF4Api;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
