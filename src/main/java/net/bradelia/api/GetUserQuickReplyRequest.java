/*
 * Parameterless GET to the fast reply endpoint, using the base class's no-argument constructor;
 * its reply is read as GetUserQuickReplyResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserQuickReplyRequest extends BaseApiRequest<GetUserQuickReplyResponse> {
    @Override
    public String getUrl() {
        return ApiUrls.fastReplyGetApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
