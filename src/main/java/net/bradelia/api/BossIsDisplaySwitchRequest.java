/*
 * GETs the VIP entrance display switch; with no declared constructor, Java's implicit one calls
 * the no-argument superclass constructor, so no callback is supplied here.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class BossIsDisplaySwitchRequest extends BaseApiRequest<BossIsDisplayVIPResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.vipSwitchDisplayEntranceApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
