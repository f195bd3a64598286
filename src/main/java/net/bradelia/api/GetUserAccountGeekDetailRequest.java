/*
 * Requests the geek account's base info by GET from a fixed endpoint, with userId as the only
 * parameter.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetUserAccountGeekDetailRequest extends BaseApiRequest<GetUserAccountGeekDetailResponse> {
    @Expose
    public long userId;//用户Id

    /**
     * Passes no callback to the base; userId starts at 0, already a long field's default.
     */
    public GetUserAccountGeekDetailRequest() {
        this.userId = 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.geekBaseInfoQueryApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
