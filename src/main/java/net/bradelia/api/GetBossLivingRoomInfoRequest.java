/*
 * A GET to the boss living room info endpoint with no parameters; it has only the implicit
 * no-argument constructor, so no callback is passed to the base class.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetBossLivingRoomInfoRequest extends BaseApiRequest<GetBossLivingRoomInfoResponse> {

    @Override
    public String getUrl() {
        return ApiUrls.bossLivingRoomInfoApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
